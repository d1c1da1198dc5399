/*
 * Shows a payment page for one bus trip order, or two trips fetched together, and lets the user
 * pay before a deadline checked against server time. initLoad reads the intent extras and calls
 * requestOrdersInfo. That request sorts the trips by round type and hands them to setData, which
 * fills up to two trip cards, sums the amount to pay, keeps the earliest deadline in mPayOverTime
 * and starts the countdown. A pay click checks the deadline again and calls requestPay. After a
 * reported success, checkOrderStatus polls the order and sends message 2000 to handleMessage,
 * which opens the order detail page. Back presses go through goBack, which reads the same
 * mTripList and mPayOverTime state.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TripOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TcuBusTripPayActivity extends DefaultActivity {
    /**
     * The jump2Me overloads write literal key strings equal to these constants, and initLoad reads
     * the same literals. A changed constant value would not reach either place.
     */
    public static final String FROM_BOOKING_KEY = "from.booking.key";
    public static final String ORDER_KEY = "order.key";
    /**
     * initLoad reads this extra, but no jump2Me overload writes it, so it is null unless a caller
     * puts it on the intent directly.
     */
    public static final String ORDER_SN_KEY = "order.sn.key";
    public static final String TRIP_TYPE_KEY = "trip.type.key";

    private CommonRemindView mCommonRemindView;
    /**
     * Set only by startPayCountDown and cancelled in onDestroy. The reference is kept so the timer
     * can be stopped when the page goes away.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * When true, back and a confirmed payment also call
     * RoundTripBookingHolder.finishAllFlowActivities, and goBack skips the deadline check.
     */
    private boolean mFromBooking;
    private ScrollView mMainSv;
    private String mOrderId;
    private String mOrderSn;
    private Button mPayBtn;
    private LinearLayout mPayMethodRootLayout;
    /**
     * Holds the smallest non-empty pay_over_time across all fetched trips, or null if none has
     * one. Every deadline check treats an empty value as already expired.
     */
    private String mPayOverTime;
    private PayLayout mPaySelectLayout;
    /**
     * The fields ending in 1 belong to the first trip card and those ending in 2 to the second.
     * bindTripCard picks one set by its isMain flag.
     */
    private TextView mTitleTimeTv;
    private TextView mTripAdultPrice1;
    private TextView mTripAdultPrice2;
    private TextView mTripAmount1;
    private TextView mTripAmount2;
    private TextView mTripBabyPrice1;
    private TextView mTripBabyPrice2;
    private RelativeLayout mTripBabyRoot1;
    private RelativeLayout mTripBabyRoot2;
    private TextView mTripCanRebook1;
    private TextView mTripCanRebook2;
    private ImageView mTripCanRebookIcon1;
    private ImageView mTripCanRebookIcon2;
    private LinearLayout mTripCard1;
    private LinearLayout mTripCard2;
    private TextView mTripChildrenPrice1;
    private TextView mTripChildrenPrice2;
    private RelativeLayout mTripChildrenRoot1;
    private RelativeLayout mTripChildrenRoot2;
    private TextView mTripCoupon1;
    private TextView mTripCoupon2;
    private RelativeLayout mTripCouponRoot1;
    private RelativeLayout mTripCouponRoot2;
    private LinearLayout mTripDetailExtra1;
    private LinearLayout mTripDetailExtra2;
    private ImageView mTripDetailIv1;
    private ImageView mTripDetailIv2;
    private LinearLayout mTripDetailUnfold1;
    private LinearLayout mTripDetailUnfold2;
    private TextView mTripElectronicInvoice1;
    private TextView mTripElectronicInvoice2;
    private TextView mTripGetDown1;
    private TextView mTripGetDown2;
    private TextView mTripGetOn1;
    private TextView mTripGetOn2;
    private TextView mTripLatestRefundRule1;
    private TextView mTripLatestRefundRule2;
    /**
     * The sorted trip list from the last successful fetch. It is null before data arrives, which
     * goBack and toRefundProtocolWeb check for.
     */
    private List<TripOrderInfoResult> mTripList;
    private TextView mTripLjDes1;
    private TextView mTripLjDes2;
    private TextView mTripLjName1;
    private TextView mTripLjName2;
    private RelativeLayout mTripLjRoot1;
    private RelativeLayout mTripLjRoot2;
    private TextView mTripMjDes1;
    private TextView mTripMjDes2;
    private TextView mTripMjName1;
    private TextView mTripMjName2;
    private RelativeLayout mTripMjRoot1;
    private RelativeLayout mTripMjRoot2;
    private TextView mTripOrderSn1;
    private TextView mTripOrderSn2;
    private TextView mTripRefundProtocol1;
    private TextView mTripRefundProtocol2;
    private TextView mTripRoute1;
    private TextView mTripRoute2;
    private TextView mTripSendTime1;
    private TextView mTripSendTime2;
    private TextView mTripTag1;
    private TextView mTripTag2;
    private int mTripType;
    /**
     * Counts status polls after a payment. onPaySuccess resets it to 0 and each checkOrderStatus
     * call adds one before it sends the request.
     */
    private int whileCount = 0;

    /**
     * Defaults tripType to 0 and fromBooking to false. All overloads end in the four-argument
     * version.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        return jump2Me(activity, orderId, 0);
    }

    public static Intent jump2Me(Activity activity, String orderId, int tripType) {
        return jump2Me(activity, orderId, tripType, false);
    }

    public static Intent jump2Me(Activity activity, String orderId, int tripType, boolean fromBooking) {
        Intent intent = new Intent(activity, TcuBusTripPayActivity.class);
        intent.putExtra("order.key", orderId);
        intent.putExtra("trip.type.key", tripType);
        intent.putExtra("from.booking.key", fromBooking);
        return intent;
    }

    /**
     * The care display mode swaps in a separate layout. That layout must define every view id that
     * initLoad looks up, or the lookups return null.
     */
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_tcubus_trip_pay_layout_care_mode;
        }
        return R.layout.activity_tcubus_trip_pay_layout;
    }

    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancelling stops onTick and onFinish from writing to views and opening a dialog after
        // the activity is destroyed.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
    }

    /**
     * The system back key and the title bar's back button both go through goBack, so they follow
     * the same exit rules.
     */
    public void onBackPressed() {
        goBack();
    }

    /**
     * Finds the views for both cards, wires the click listeners to onClick, and reads the intent
     * extras before requestOrdersInfo runs. The request needs mOrderId, mOrderSn and mTripType,
     * and its callbacks write to the views looked up here.
     */
    public void initLoad() {
        this.mTitleTimeTv = (TextView) findViewById(R.id.tv_trip_pay_title_time);
        this.mMainSv = (ScrollView) findViewById(R.id.sv_trip_pay_main);
        this.mCommonRemindView = (CommonRemindView) findViewById(R.id.crv_trip_pay_no_data);
        this.mPayMethodRootLayout = (LinearLayout) findViewById(R.id.layout_trip_pay_method_root);
        this.mPaySelectLayout = (PayLayout) findViewById(R.id.layout_trip_pay_select_layout);
        this.mPayBtn = (Button) findViewById(R.id.btn_pay);
        this.mTripCard1 = (LinearLayout) findViewById(R.id.ll_trip_card_1);
        this.mTripTag1 = (TextView) findViewById(R.id.tv_trip_tag_1);
        this.mTripRoute1 = (TextView) findViewById(R.id.tv_trip_route_1);
        this.mTripGetOn1 = (TextView) findViewById(R.id.tv_trip_get_on_1);
        this.mTripGetDown1 = (TextView) findViewById(R.id.tv_trip_get_down_1);
        this.mTripOrderSn1 = (TextView) findViewById(R.id.tv_trip_order_sn_1);
        this.mTripSendTime1 = (TextView) findViewById(R.id.tv_trip_send_time_1);
        this.mTripAdultPrice1 = (TextView) findViewById(R.id.tv_trip_adult_price_1);
        this.mTripChildrenRoot1 = (RelativeLayout) findViewById(R.id.layout_trip_children_1);
        this.mTripChildrenPrice1 = (TextView) findViewById(R.id.tv_trip_children_price_1);
        this.mTripDetailExtra1 = (LinearLayout) findViewById(R.id.ll_trip_detail_extra_1);
        this.mTripBabyRoot1 = (RelativeLayout) findViewById(R.id.layout_trip_baby_1);
        this.mTripBabyPrice1 = (TextView) findViewById(R.id.tv_trip_baby_price_1);
        this.mTripCouponRoot1 = (RelativeLayout) findViewById(R.id.rl_trip_coupon_1);
        this.mTripCoupon1 = (TextView) findViewById(R.id.tv_trip_coupon_1);
        this.mTripMjRoot1 = (RelativeLayout) findViewById(R.id.rl_trip_mj_1);
        this.mTripMjName1 = (TextView) findViewById(R.id.tv_trip_mj_name_1);
        this.mTripMjDes1 = (TextView) findViewById(R.id.tv_trip_mj_des_1);
        this.mTripLjRoot1 = (RelativeLayout) findViewById(R.id.rl_trip_lj_1);
        this.mTripLjName1 = (TextView) findViewById(R.id.tv_trip_lj_name_1);
        this.mTripLjDes1 = (TextView) findViewById(R.id.tv_trip_lj_des_1);
        this.mTripAmount1 = (TextView) findViewById(R.id.tv_trip_amount_1);
        this.mTripDetailUnfold1 = (LinearLayout) findViewById(R.id.ll_trip_detail_unfold_1);
        this.mTripDetailIv1 = (ImageView) findViewById(R.id.iv_trip_detail_1);
        this.mTripLatestRefundRule1 = (TextView) findViewById(R.id.tv_trip_latest_refund_rule_1);
        this.mTripCanRebookIcon1 = (ImageView) findViewById(R.id.iv_trip_can_rebook_icon_1);
        this.mTripCanRebook1 = (TextView) findViewById(R.id.tv_trip_can_rebook_1);
        this.mTripRefundProtocol1 = (TextView) findViewById(R.id.tv_trip_refund_protocol_1);
        this.mTripElectronicInvoice1 = (TextView) findViewById(R.id.tv_trip_electronic_invoice_1);
        this.mTripCard2 = (LinearLayout) findViewById(R.id.ll_trip_card_2);
        this.mTripTag2 = (TextView) findViewById(R.id.tv_trip_tag_2);
        this.mTripRoute2 = (TextView) findViewById(R.id.tv_trip_route_2);
        this.mTripGetOn2 = (TextView) findViewById(R.id.tv_trip_get_on_2);
        this.mTripGetDown2 = (TextView) findViewById(R.id.tv_trip_get_down_2);
        this.mTripOrderSn2 = (TextView) findViewById(R.id.tv_trip_order_sn_2);
        this.mTripSendTime2 = (TextView) findViewById(R.id.tv_trip_send_time_2);
        this.mTripAdultPrice2 = (TextView) findViewById(R.id.tv_trip_adult_price_2);
        this.mTripChildrenRoot2 = (RelativeLayout) findViewById(R.id.layout_trip_children_2);
        this.mTripChildrenPrice2 = (TextView) findViewById(R.id.tv_trip_children_price_2);
        this.mTripDetailExtra2 = (LinearLayout) findViewById(R.id.ll_trip_detail_extra_2);
        this.mTripBabyRoot2 = (RelativeLayout) findViewById(R.id.layout_trip_baby_2);
        this.mTripBabyPrice2 = (TextView) findViewById(R.id.tv_trip_baby_price_2);
        this.mTripCouponRoot2 = (RelativeLayout) findViewById(R.id.rl_trip_coupon_2);
        this.mTripCoupon2 = (TextView) findViewById(R.id.tv_trip_coupon_2);
        this.mTripMjRoot2 = (RelativeLayout) findViewById(R.id.rl_trip_mj_2);
        this.mTripMjName2 = (TextView) findViewById(R.id.tv_trip_mj_name_2);
        this.mTripMjDes2 = (TextView) findViewById(R.id.tv_trip_mj_des_2);
        this.mTripLjRoot2 = (RelativeLayout) findViewById(R.id.rl_trip_lj_2);
        this.mTripLjName2 = (TextView) findViewById(R.id.tv_trip_lj_name_2);
        this.mTripLjDes2 = (TextView) findViewById(R.id.tv_trip_lj_des_2);
        this.mTripAmount2 = (TextView) findViewById(R.id.tv_trip_amount_2);
        this.mTripDetailUnfold2 = (LinearLayout) findViewById(R.id.ll_trip_detail_unfold_2);
        this.mTripDetailIv2 = (ImageView) findViewById(R.id.iv_trip_detail_2);
        this.mTripLatestRefundRule2 = (TextView) findViewById(R.id.tv_trip_latest_refund_rule_2);
        this.mTripCanRebookIcon2 = (ImageView) findViewById(R.id.iv_trip_can_rebook_icon_2);
        this.mTripCanRebook2 = (TextView) findViewById(R.id.tv_trip_can_rebook_2);
        this.mTripRefundProtocol2 = (TextView) findViewById(R.id.tv_trip_refund_protocol_2);
        this.mTripElectronicInvoice2 = (TextView) findViewById(R.id.tv_trip_electronic_invoice_2);
        this.mPayBtn.setOnClickListener(view -> TcuBusTripPayActivity.this.onClick(view));
        this.mTripDetailUnfold1.setOnClickListener(view -> TcuBusTripPayActivity.this.onClick(view));
        this.mTripDetailUnfold2.setOnClickListener(view -> TcuBusTripPayActivity.this.onClick(view));
        this.mTripRefundProtocol1.setOnClickListener(view -> TcuBusTripPayActivity.this.onClick(view));
        this.mTripRefundProtocol2.setOnClickListener(view -> TcuBusTripPayActivity.this.onClick(view));
        // Care mode on the pay layout follows the display mode.
        this.mPaySelectLayout.setIsCareMode(GlobalData.getInstance().getDisplayMode());
        this.mOrderId = getIntent().getStringExtra("order.key");
        this.mOrderSn = getIntent().getStringExtra("order.sn.key");
        this.mTripType = getIntent().getIntExtra("trip.type.key", 0);
        this.mFromBooking = getIntent().getBooleanExtra("from.booking.key", false);
        this.mPayBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        showNavTitleDefault("支付", new View.OnClickListener() {
            public void onClick(View view) {
                TcuBusTripPayActivity.this.goBack();
            }
        });
        // The message is set before the request so the error and empty-result paths only need to
        // make this view visible.
        this.mCommonRemindView.setText("获取支付数据失败，请您到订单列表进行支付");
        requestOrdersInfo();
    }

    /**
     * A progress dialog covers the request. On an error or an empty result, the scroll view is
     * hidden and the remind text is shown instead. Otherwise the trips are sorted and passed to
     * setData.
     */
    private void requestOrdersInfo() {
        new TcuBusCarTask(TcuBusTripPayActivity.class.getSimpleName()).getOrderInfoV3(this.mOrderId, this.mOrderSn, this.mTripType, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
            public void onStart(int requestTag) {
                TcuBusTripPayActivity.this.showProgressDialog();
            }

            public void onFinish(int requestTag) {
                TcuBusTripPayActivity.this.dismissProgressDialog();
            }

            public void onError(ResponseException responseException, int requestTag) {
                TcuBusTripPayActivity.this.showToast(responseException.getResult_msg());
                TcuBusTripPayActivity.this.mMainSv.setVisibility(View.GONE);
                TcuBusTripPayActivity.this.mCommonRemindView.showOnlyTextView();
            }

            public void onSuccess(BaseResponse<TripOrderInfoResult> baseResponse, int requestTag) {
                if (baseResponse == null || baseResponse.result == null || baseResponse.result.isEmpty()) {
                    TcuBusTripPayActivity.this.mMainSv.setVisibility(View.GONE);
                    TcuBusTripPayActivity.this.mCommonRemindView.showOnlyTextView();
                    return;
                }
                // Sorts a copy, which leaves baseResponse.result in the order it was received.
                ArrayList<TripOrderInfoResult> tempList = new ArrayList<>(baseResponse.result);
                // Sorts by ascending round type. Types 1 and 2 become cards 1 and 2, and entries
                // whose round_type is 0 or negative go last, because getRoundType maps them to 99.
                Collections.sort(tempList, new Comparator<TripOrderInfoResult>() {
                    public int compare(TripOrderInfoResult o1, TripOrderInfoResult o2) {
                        return TcuBusTripPayActivity.this.getRoundType(o1) - TcuBusTripPayActivity.this.getRoundType(o2);
                    }
                });
                TcuBusTripPayActivity.this.setData(tempList);
            }
        });
    }

    /**
     * Maps a non-positive round_type to 99 so that such trips sort after any trip with a real
     * round type. For example, 1 stays 1, 2 stays 2, and 0 becomes 99.
     */
    private int getRoundType(TripOrderInfoResult tripOrderInfoResult) {
        return tripOrderInfoResult.round_type > 0 ? tripOrderInfoResult.round_type : 99;
    }

    /**
     * Callers must pass a non-empty list, because list.get(0) is read without a check. Only the
     * first two trips get cards, but the loop below uses every trip for the total and the
     * deadline.
     */
    private void setData(List<TripOrderInfoResult> list) {
        this.mTripList = list;
        this.mMainSv.setVisibility(View.VISIBLE);
        this.mCommonRemindView.setVisibility(View.GONE);
        bindTripCard(list.get(0), true);
        if (list.size() > 1) {
            this.mTripCard2.setVisibility(View.VISIBLE);
            bindTripCard(list.get(1), false);
        } else {
            this.mTripCard2.setVisibility(View.GONE);
        }
        this.mPayOverTime = null;
        double totalPrice = 0.0d;
        for (TripOrderInfoResult tripOrderInfoResult : list) {
            // Keeps the smallest string by compareTo. This is the earliest time only when all
            // values share one fixed-width date format. Empty values are skipped, so if every trip
            // lacks a deadline, mPayOverTime stays null.
            if (!TextUtils.isEmpty(tripOrderInfoResult.pay_over_time) && (this.mPayOverTime == null || tripOrderInfoResult.pay_over_time.compareTo(this.mPayOverTime) < 0)) {
                this.mPayOverTime = tripOrderInfoResult.pay_over_time;
            }
            totalPrice += Utils.toDouble(tripOrderInfoResult.actual_amount);
        }
        this.mPayBtn.setText("确认支付 " + getString(R.string.money_symbol) + String.format(Locale.getDefault(), "%.2f", totalPrice));
        // Runs last because the countdown reads the mPayOverTime just computed.
        startPayCountDown();
    }

    /**
     * Writes one trip into card 1 when isMain is true and card 2 otherwise. The tag, the tag
     * colour and all the rows below depend on that choice. Each call resets the card's detail area
     * to collapsed, so binding again closes any section the user had opened.
     */
    private void bindTripCard(TripOrderInfoResult btmOrderInfoResult, boolean isMain) {
        int tagBackground;
        boolean showUnfold = true;
        TextView tvTripTag = isMain ? this.mTripTag1 : this.mTripTag2;
        TextView tvTripRoute = isMain ? this.mTripRoute1 : this.mTripRoute2;
        TextView tvTripGetOn = isMain ? this.mTripGetOn1 : this.mTripGetOn2;
        TextView tvTripGetDown = isMain ? this.mTripGetDown1 : this.mTripGetDown2;
        TextView tvTripOrderSn = isMain ? this.mTripOrderSn1 : this.mTripOrderSn2;
        TextView tvTripSendTime = isMain ? this.mTripSendTime1 : this.mTripSendTime2;
        TextView tvTripAdultPrice = isMain ? this.mTripAdultPrice1 : this.mTripAdultPrice2;
        RelativeLayout tripChildrenRoot = isMain ? this.mTripChildrenRoot1 : this.mTripChildrenRoot2;
        TextView tvTripChildrenPrice = isMain ? this.mTripChildrenPrice1 : this.mTripChildrenPrice2;
        LinearLayout layoutTripDetailExtra = isMain ? this.mTripDetailExtra1 : this.mTripDetailExtra2;
        RelativeLayout tripBabyRoot = isMain ? this.mTripBabyRoot1 : this.mTripBabyRoot2;
        TextView tvTripBabyPrice = isMain ? this.mTripBabyPrice1 : this.mTripBabyPrice2;
        RelativeLayout tripCouponRoot = isMain ? this.mTripCouponRoot1 : this.mTripCouponRoot2;
        TextView tvTripCoupon = isMain ? this.mTripCoupon1 : this.mTripCoupon2;
        RelativeLayout tripMjRoot = isMain ? this.mTripMjRoot1 : this.mTripMjRoot2;
        TextView tvTripMjName = isMain ? this.mTripMjName1 : this.mTripMjName2;
        TextView tvTripMjDes = isMain ? this.mTripMjDes1 : this.mTripMjDes2;
        RelativeLayout tripLjRoot = isMain ? this.mTripLjRoot1 : this.mTripLjRoot2;
        TextView tvTripLjName = isMain ? this.mTripLjName1 : this.mTripLjName2;
        TextView tvTripLjDes = isMain ? this.mTripLjDes1 : this.mTripLjDes2;
        TextView tvTripAmount = isMain ? this.mTripAmount1 : this.mTripAmount2;
        LinearLayout tripDetailUnfold = isMain ? this.mTripDetailUnfold1 : this.mTripDetailUnfold2;
        ImageView iv = isMain ? this.mTripDetailIv1 : this.mTripDetailIv2;
        TextView tvTripLatestRefundRule = isMain ? this.mTripLatestRefundRule1 : this.mTripLatestRefundRule2;
        ImageView ivTripCanRebookIcon = isMain ? this.mTripCanRebookIcon1 : this.mTripCanRebookIcon2;
        TextView tvTripCanRebook = isMain ? this.mTripCanRebook1 : this.mTripCanRebook2;
        TextView tvTripRefundProtocol = isMain ? this.mTripRefundProtocol1 : this.mTripRefundProtocol2;
        TextView tvTripElectronicInvoice = isMain ? this.mTripElectronicInvoice1 : this.mTripElectronicInvoice2;
        tvTripTag.setText(isMain ? "去程" : "返程");
        if (isMain) {
            tagBackground = R.drawable.tcubus_trip_tag_green;
        } else {
            tagBackground = R.drawable.tcubus_trip_tag_orange;
        }
        tvTripTag.setBackgroundResource(tagBackground);
        // If address_info is null, the route and stop texts are left as they were, not cleared.
        if (btmOrderInfoResult.address_info != null) {
            tvTripRoute.setText(btmOrderInfoResult.address_info.start_area_name + "-" + btmOrderInfoResult.address_info.arrive_area_name);
            tvTripGetOn.setText(btmOrderInfoResult.address_info.get_on_address);
            tvTripGetDown.setText(btmOrderInfoResult.address_info.get_down_address);
        }
        tvTripOrderSn.setText(btmOrderInfoResult.order_sn);
        // A null date or time becomes an empty string, so a trip with neither still shows the
        // single space between them.
        String timeV = (btmOrderInfoResult.send_date == null ? "" : btmOrderInfoResult.send_date) + " " + (btmOrderInfoResult.send_time == null ? "" : btmOrderInfoResult.send_time);
        if (!TextUtils.isEmpty(btmOrderInfoResult.send_time_suffix)) {
            timeV = timeV + " " + btmOrderInfoResult.send_time_suffix;
        }
        tvTripSendTime.setText(timeV);
        tvTripAdultPrice.setText(getString(R.string.money_symbol) + btmOrderInfoResult.adult_price + "x" + btmOrderInfoResult.adult_num);
        // children_num goes through Utils.toInt and the children row appears only above zero. The
        // adult row is always shown.
        if (Utils.toInt(btmOrderInfoResult.children_num) > 0) {
            tvTripChildrenPrice.setText(getString(R.string.money_symbol) + btmOrderInfoResult.children_price + "x" + btmOrderInfoResult.children_num);
            tripChildrenRoot.setVisibility(View.VISIBLE);
        } else {
            tripChildrenRoot.setVisibility(View.GONE);
        }
        tvTripAmount.setText(getString(R.string.money_symbol) + btmOrderInfoResult.actual_amount);
        // Becomes true if any optional price row is shown: baby, coupon, full-reduction activity
        // or the other activity. It decides whether the unfold control appears at all.
        boolean hasUnfold = false;
        if (Utils.toInt(btmOrderInfoResult.baby_num) > 0) {
            // The baby row always shows a unit price of 0.00 times the count; no price field is
            // read for it.
            tvTripBabyPrice.setText(getString(R.string.money_symbol) + "0.00x" + btmOrderInfoResult.baby_num);
            tripBabyRoot.setVisibility(View.VISIBLE);
            hasUnfold = true;
        } else {
            tripBabyRoot.setVisibility(View.GONE);
        }
        if (Utils.toDouble(btmOrderInfoResult.coupon_deduction_amount) > 0.0d) {
            tvTripCoupon.setText("-" + getString(R.string.money_symbol) + btmOrderInfoResult.coupon_deduction_amount);
            tripCouponRoot.setVisibility(View.VISIBLE);
            hasUnfold = true;
        } else {
            tripCouponRoot.setVisibility(View.GONE);
        }
        CanJoinActivityResult mjActivityResult = null;
        CanJoinActivityResult ljActivityResult = null;
        // Type 2 fills the mj row and type 1 fills the lj row. If the list has several entries of
        // one type, the last one wins, and other types are ignored.
        if (btmOrderInfoResult.activity_list != null && btmOrderInfoResult.activity_list.size() > 0) {
            for (CanJoinActivityResult activityResult : btmOrderInfoResult.activity_list) {
                if (activityResult.activity_type == 2) {
                    mjActivityResult = activityResult;
                }
                if (activityResult.activity_type == 1) {
                    ljActivityResult = activityResult;
                }
            }
        }
        // A row is hidden unless its activity has both a name and a deduction amount.
        if (mjActivityResult == null || mjActivityResult.activity_name == null || mjActivityResult.activity_deduction_amount == null) {
            tripMjRoot.setVisibility(View.GONE);
        } else {
            tvTripMjName.setText(mjActivityResult.activity_name);
            tvTripMjDes.setText("-" + getString(R.string.money_symbol) + mjActivityResult.activity_deduction_amount);
            tripMjRoot.setVisibility(View.VISIBLE);
            hasUnfold = true;
        }
        if (ljActivityResult == null || ljActivityResult.activity_name == null || ljActivityResult.activity_deduction_amount == null) {
            tripLjRoot.setVisibility(View.GONE);
        } else {
            tvTripLjName.setText(ljActivityResult.activity_name);
            tvTripLjDes.setText("-" + getString(R.string.money_symbol) + ljActivityResult.activity_deduction_amount);
            tripLjRoot.setVisibility(View.VISIBLE);
            hasUnfold = true;
        }
        if (!hasUnfold) {
            showUnfold = false;
        }
        tripDetailUnfold.setVisibility(showUnfold ? View.VISIBLE : View.GONE);
        // Collapsed and pointing down on every bind, matching the state toggleDetail expects when
        // it reads isShown.
        layoutTripDetailExtra.setVisibility(View.GONE);
        iv.setImageResource(R.mipmap.icon_array_dow);
        if (TextUtils.isEmpty(btmOrderInfoResult.latest_refund_rule)) {
            tvTripLatestRefundRule.setVisibility(View.GONE);
        } else {
            tvTripLatestRefundRule.setText(btmOrderInfoResult.latest_refund_rule);
            tvTripLatestRefundRule.setVisibility(View.VISIBLE);
        }
        // Only the exact string "1" shows the rebook icon and text. Null or any other value hides
        // both.
        if ("1".equals(btmOrderInfoResult.can_rebook)) {
            ivTripCanRebookIcon.setVisibility(View.VISIBLE);
            tvTripCanRebook.setVisibility(View.VISIBLE);
        } else {
            ivTripCanRebookIcon.setVisibility(View.GONE);
            tvTripCanRebook.setVisibility(View.GONE);
        }
        // The link is shown only when refund_protocol is non-empty. toRefundProtocolWeb checks the
        // same field again before opening it.
        if (TextUtils.isEmpty(btmOrderInfoResult.refund_protocol)) {
            tvTripRefundProtocol.setVisibility(View.GONE);
        } else {
            tvTripRefundProtocol.setVisibility(View.VISIBLE);
        }
        // A value of "1" hides the invoice text, and any other value, null included, shows it.
        if ("1".equals(btmOrderInfoResult.is_electronic_invoice)) {
            tvTripElectronicInvoice.setVisibility(View.GONE);
        } else {
            tvTripElectronicInvoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for server time so the device clock does not decide expiry. When the deadline is
     * missing or past, the title shows the timeout text, the pay methods are hidden and the
     * timeout dialog opens, and no timer is created. Otherwise the pay methods are shown and a
     * timer is built from mPayOverTime.
     */
    private void startPayCountDown() {
        getServerTimestamp(new ServerDateCallback() {
            public void callback(long serverTimestamp) {
                if (TextUtils.isEmpty(TcuBusTripPayActivity.this.mPayOverTime) || CommonUtils.isPayOverTime(serverTimestamp, TcuBusTripPayActivity.this.mPayOverTime)) {
                    TcuBusTripPayActivity.this.mTitleTimeTv.setText("订单支付超时，请重新下单！");
                    TcuBusTripPayActivity.this.mPayMethodRootLayout.setVisibility(View.GONE);
                    TcuBusTripPayActivity.this.createTimeOutDialog();
                    return;
                }
                TcuBusTripPayActivity.this.mPayMethodRootLayout.setVisibility(View.VISIBLE);
                TcuBusTripPayActivity.this.mCountDownTimer = CommonUtils.createPayCountDownTime(TcuBusTripPayActivity.this.mPayOverTime, new CommonUtils.CountDownTimerCallback() {
                    public void onTick(long millisUntilFinished) {
                        // Shows minutes modulo 60 and seconds, with the colon then replaced. For
                        // example, 125000 ms gives "02:05", which becomes "02分05" followed by the
                        // seconds mark. A whole hour is not shown: 3725000 ms also gives 02 and
                        // 05.
                        TcuBusTripPayActivity.this.mTitleTimeTv.setText(Html.fromHtml("请在<font color='#FF5250'>" + String.format(Locale.getDefault(), "%02d:%02d", millisUntilFinished / 60000 % 60, millisUntilFinished / 1000 % 60).replace(":", "分") + "秒 </font>内支付，超时订单会自动取消!"));
                    }

                    // On expiry the title is set to zero and the same timeout dialog used above is
                    // opened.
                    public void onFinish() {
                        TcuBusTripPayActivity.this.mTitleTimeTv.setText("支付倒计时：00分00秒");
                        TcuBusTripPayActivity.this.createTimeOutDialog();
                    }
                });
            }
        });
    }

    /**
     * Dispatches the five listeners wired in initLoad by view id. Unknown ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // The deadline is checked again against fresh server time at the moment of the
                // click, because the countdown may have been set up long before. Only an unexpired
                // deadline reaches requestPay.
                getServerTimestamp(new ServerDateCallback() {
                    public void callback(long serverTimestamp) {
                        if (TextUtils.isEmpty(TcuBusTripPayActivity.this.mPayOverTime) || CommonUtils.isPayOverTime(serverTimestamp, TcuBusTripPayActivity.this.mPayOverTime)) {
                            TcuBusTripPayActivity.this.createTimeOutDialog();
                        } else {
                            TcuBusTripPayActivity.this.requestPay();
                        }
                    }
                });
                return;
            // Each unfold row toggles only its own card's extra area and arrow.
            case R.id.ll_trip_detail_unfold_1:
                toggleDetail(this.mTripDetailExtra1, this.mTripDetailIv1);
                return;
            case R.id.ll_trip_detail_unfold_2:
                toggleDetail(this.mTripDetailExtra2, this.mTripDetailIv2);
                return;
            case R.id.tv_trip_refund_protocol_1:
                toRefundProtocolWeb(true);
                return;
            case R.id.tv_trip_refund_protocol_2:
                toRefundProtocolWeb(false);
                return;
            default:
                return;
        }
    }

    /**
     * isShown is false when the layout or any of its ancestors is not visible. In that case this
     * call expands the layout and turns the arrow up; otherwise it collapses and turns the arrow
     * down.
     */
    private void toggleDetail(LinearLayout extraLayout, ImageView iv) {
        if (extraLayout.isShown()) {
            extraLayout.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.icon_array_dow);
            return;
        }
        iv.setImageResource(R.mipmap.icon_array_up);
        extraLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps card 1 to mTripList index 0 and card 2 to index 1. Without data, a missing second trip,
     * or an empty refund_protocol, nothing happens.
     */
    private void toRefundProtocolWeb(boolean isMain) {
        if (this.mTripList != null && !this.mTripList.isEmpty()) {
            TripOrderInfoResult tripOrderInfoResult = null;
            if (isMain) {
                tripOrderInfoResult = this.mTripList.get(0);
            } else if (this.mTripList.size() > 1) {
                tripOrderInfoResult = this.mTripList.get(1);
            }
            if (tripOrderInfoResult != null && !TextUtils.isEmpty(tripOrderInfoResult.refund_protocol)) {
                // The appended parameters begin with "&", so they join a query string that
                // refund_protocol already carries.
                toWebActivityWithAnim("退改签规则", tripOrderInfoResult.refund_protocol + "&terminal=3&platform=tfx");
            }
        }
    }

    /**
     * Hands the order id to PayLayout, which runs the payment with the chosen method and reports
     * through the callbacks. A reported success does not navigate at once: it starts status
     * polling under a progress dialog.
     */
    private void requestPay() {
        this.mPaySelectLayout.requestPay(this, 3, this.mOrderId, new PayLayout.PayCallback() {
            public void onStartRequest() {
                TcuBusTripPayActivity.this.showProgressDialog();
            }

            public void onErrorRequest(ResponseException responseException, int requestTag) {
                TcuBusTripPayActivity.this.showToast(responseException.getResult_msg());
            }

            public void onFinishRequest() {
                TcuBusTripPayActivity.this.dismissProgressDialog();
            }

            public void onPaySuccess() {
                TcuBusTripPayActivity.this.showProgressDialog("支付结果确认中...");
                // Resetting before the first poll gives each payment attempt the full set of
                // retries.
                TcuBusTripPayActivity.this.whileCount = 0;
                TcuBusTripPayActivity.this.checkOrderStatus(TcuBusTripPayActivity.this.mOrderId);
            }

            public void onPayFail(String tipStr) {
                TcuBusTripPayActivity.this.showToast(tipStr);
            }
        });
    }

    /**
     * Message 2000 comes only from checkOrderStatus. It closes the dialog, shows a toast, sends
     * the update broadcast and opens the order detail page with this order id and trip type. When
     * the page came from booking, it also finishes the booking flow, and it always finishes
     * itself.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2000) {
            dismissProgressDialog();
            showToast("支付成功!");
            sendBroadcast(new Intent("broadcast_update_login"));
            Intent intent = new Intent(this, TcuBusTripOrderInfoActivity.class);
            intent.putExtra("order_id", this.mOrderId);
            intent.putExtra("isCreateOrder", true);
            intent.putExtra("trip_type", this.mTripType);
            startActivityWithAnim(intent, true);
            if (this.mFromBooking) {
                RoundTripBookingHolder.finishAllFlowActivities();
            }
            finish();
        }
    }

    /**
     * Only the submit button has a listener, and it finishes the page. The other button just
     * closes the dialog, leaving the page open with its pay methods hidden.
     */
    private void createTimeOutDialog() {
        TwoBtnTipDialog twoBtnTipDialog = new TwoBtnTipDialog(this);
        twoBtnTipDialog.setSubmitListener(view -> TcuBusTripPayActivity.this.finish());
        twoBtnTipDialog.setContent("订单支付超时，请重新下单！");
        twoBtnTipDialog.setBtnText("取消", "确定");
        twoBtnTipDialog.show();
    }

    /**
     * Only the cancel listener is set, and it finishes the page. The label order passed to
     * setBtnText is the reverse of the one createTimeOutDialog uses.
     */
    private void createExitDialog() {
        TwoBtnTipDialog twoBtnTipDialog = new TwoBtnTipDialog(this);
        twoBtnTipDialog.setCancelListener(view -> TcuBusTripPayActivity.this.finish());
        twoBtnTipDialog.setContent("确认要退出支付页面么？");
        twoBtnTipDialog.setBtnText("确定", "取消");
        twoBtnTipDialog.show();
    }

    /**
     * From booking, back always goes to the order detail page. Otherwise the page closes at once
     * when there is no data or the deadline is missing or past, and asks for confirmation while
     * payment is still possible.
     */
    private void goBack() {
        if (this.mFromBooking) {
            backToOrderInfo();
        } else {
            getServerTimestamp(new ServerDateCallback() {
                public void callback(long serverTimestamp) {
                    if (TcuBusTripPayActivity.this.mTripList == null || TcuBusTripPayActivity.this.mTripList.isEmpty() || TextUtils.isEmpty(TcuBusTripPayActivity.this.mPayOverTime) || CommonUtils.isPayOverTime(serverTimestamp, TcuBusTripPayActivity.this.mPayOverTime)) {
                        TcuBusTripPayActivity.this.finish();
                    } else {
                        TcuBusTripPayActivity.this.createExitDialog();
                    }
                }
            });
        }
    }

    /**
     * Opens the order detail page for this order, ends the booking flow activities, then finishes
     * this page.
     */
    private void backToOrderInfo() {
        startActivityWithAnim(TcuBusTripOrderInfoActivity.jump2Me(getActivity(), this.mOrderId, true, this.mTripType), true);
        RoundTripBookingHolder.finishAllFlowActivities();
        finish();
    }

    /**
     * Each call adds one to whileCount and then fetches the order again. After a reply that is not
     * fully paid, or after an error, it retries one second later while the count is at most 5. For
     * example, polls 1 to 5 retry and poll 6 sends 2000 whatever its result, so there are at most
     * six requests. A fully paid reply sends 2000 at once.
     */
    private void checkOrderStatus(final String oId) {
        this.whileCount++;
        new TcuBusCarTask(TcuBusTripPayActivity.class.getSimpleName()).getOrderInfoV3(oId, this.mOrderSn, this.mTripType, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
            public void onStart(int requestTag) {
            }

            public void onFinish(int requestTag) {
            }

            public void onError(ResponseException responseException, int requestTag) {
                if (TcuBusTripPayActivity.this.whileCount > 5) {
                    TcuBusTripPayActivity.this.mHandler.sendEmptyMessage(2000);
                } else {
                    TcuBusTripPayActivity.this.mHandler.postDelayed(() -> TcuBusTripPayActivity.this.checkOrderStatus(oId), 1000);
                }
            }

            public void onSuccess(BaseResponse<TripOrderInfoResult> baseResponse, int requestTag) {
                if (TcuBusTripPayActivity.this.isAllTripPaid(baseResponse)) {
                    TcuBusTripPayActivity.this.mHandler.sendEmptyMessage(2000);
                } else if (TcuBusTripPayActivity.this.whileCount > 5) {
                    TcuBusTripPayActivity.this.mHandler.sendEmptyMessage(2000);
                } else {
                    TcuBusTripPayActivity.this.mHandler.postDelayed(() -> TcuBusTripPayActivity.this.checkOrderStatus(oId), 1000);
                }
            }
        });
    }

    /**
     * Returns true only for a non-empty result in which every trip has status "2". A null or empty
     * response counts as not paid, so polling goes on.
     */
    private boolean isAllTripPaid(BaseResponse<TripOrderInfoResult> baseResponse) {
        if (baseResponse == null || baseResponse.result == null || baseResponse.result.isEmpty()) {
            return false;
        }
        for (TripOrderInfoResult tripOrderInfoResult : baseResponse.result) {
            if (!"2".equals(tripOrderInfoResult.status)) {
                return false;
            }
        }
        return true;
    }
}
