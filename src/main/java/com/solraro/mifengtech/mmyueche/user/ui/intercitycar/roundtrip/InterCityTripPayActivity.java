/*
 * Shows a payment page for one or two intercity trip orders and takes the user through paying for
 * them. initLoad reads the order id, trip type and booking flag from the Intent and requests the
 * order info. The trips, sorted by round type, fill up to two cards, the pay button total and
 * mPayOverTime, which is the earliest deadline among the trips. startPayCountDown, the pay button
 * and goBack each check that deadline against server time before they act. After the pay selector
 * reports success, checkOrderStatus polls the order once a second and hands off through handler
 * message 2000 to the order detail page.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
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

/**
 * 订单支付页
 */
public class InterCityTripPayActivity extends DefaultActivity {

    /**
     * Intent extra keys. jump2Me fills ORDER_KEY, TRIP_TYPE_KEY and FROM_BOOKING_KEY. ORDER_SN_KEY
     * is read in initLoad, but none of the jump2Me overloads sets it, so mOrderSn is null unless
     * the caller adds it.
     */
    public static final String ORDER_KEY = "order.key";
    public static final String ORDER_SN_KEY = "order.sn.key";
    public static final String TRIP_TYPE_KEY = "trip.type.key";
    public static final String FROM_BOOKING_KEY = "from.booking.key";
    /**
     * Order id from the Intent. It is used for the info request, the pay request, status polling
     * and the order detail page.
     */
    private String mOrderId;
    private String mOrderSn;
    /**
     * Earliest non-empty pay_over_time among the loaded trips, or null when no trip has one. Every
     * deadline check treats a null or empty value as already timed out.
     */
    private String mPayOverTime;
    private int mTripType;
    /**
     * True when the page was opened from the booking flow. It changes what goBack does and makes a
     * confirmed payment close the booking flow pages too.
     */
    private boolean mFromBooking;
    /**
     * Loaded trips sorted by round type; index 0 feeds card 1 and index 1, if present, feeds card
     * 2. It stays null until a successful response with at least one trip.
     */
    private List<TripOrderInfoResult> mTripList;
    /**
     * Count of status polls since the last pay success. onPaySuccess resets it, and each
     * checkOrderStatus call raises it before its request.
     */
    private int whileCount = 0;

    private TextView mTitleTimeTv;
    private ScrollView mMainSv;
    private CommonRemindView mCommonRemindView;
    private LinearLayout mPayMethodRootLayout;
    private PayLayout mPaySelectLayout;
    private Button mPayBtn;

    /**
     * Views of the first trip card, always tagged as outbound. bindTripCard chooses between this
     * set and the card-2 set below by its isOutbound flag.
     */
    private LinearLayout mTripCard1;
    private TextView mTripTag1;
    private TextView mTripRoute1;
    private TextView mTripGetOn1;
    private TextView mTripGetDown1;
    private TextView mTripOrderSn1;
    private TextView mTripSendTime1;
    private TextView mTripAdultPrice1;
    private LinearLayout mTripAdultPriceGroup1;
    private RelativeLayout mTripChildrenRoot1;
    private TextView mTripChildrenPrice1;
    private LinearLayout mTripChildrenPriceGroup1;
    private LinearLayout mTripDetailExtra1;
    private RelativeLayout mTripBabyRoot1;
    private TextView mTripBabyPrice1;
    private RelativeLayout mTripCouponRoot1;
    private TextView mTripCoupon1;
    private RelativeLayout mTripInsuranceRoot1;
    private TextView mTripInsurancePrice1;
    private RelativeLayout mTripMjRoot1;
    private TextView mTripMjName1;
    private TextView mTripMjDes1;
    private RelativeLayout mTripLjRoot1;
    private TextView mTripLjName1;
    private TextView mTripLjDes1;
    private TextView mTripAmount1;
    private LinearLayout mTripDetailUnfold1;
    private ImageView mTripDetailIv1;
    private TextView mTripLatestRefundRule1;
    private ImageView mTripCanRebookIcon1;
    private TextView mTripCanRebook1;
    private TextView mTripRefundProtocol1;
    private TextView mTripElectronicInvoice1;

    /**
     * The same views for the second card, which is shown only when the response holds more than
     * one trip.
     */
    private LinearLayout mTripCard2;
    private TextView mTripTag2;
    private TextView mTripRoute2;
    private TextView mTripGetOn2;
    private TextView mTripGetDown2;
    private TextView mTripOrderSn2;
    private TextView mTripSendTime2;
    private TextView mTripAdultPrice2;
    private LinearLayout mTripAdultPriceGroup2;
    private RelativeLayout mTripChildrenRoot2;
    private TextView mTripChildrenPrice2;
    private LinearLayout mTripChildrenPriceGroup2;
    private LinearLayout mTripDetailExtra2;
    private RelativeLayout mTripBabyRoot2;
    private TextView mTripBabyPrice2;
    private RelativeLayout mTripCouponRoot2;
    private TextView mTripCoupon2;
    private RelativeLayout mTripInsuranceRoot2;
    private TextView mTripInsurancePrice2;
    private RelativeLayout mTripMjRoot2;
    private TextView mTripMjName2;
    private TextView mTripMjDes2;
    private RelativeLayout mTripLjRoot2;
    private TextView mTripLjName2;
    private TextView mTripLjDes2;
    private TextView mTripAmount2;
    private LinearLayout mTripDetailUnfold2;
    private ImageView mTripDetailIv2;
    private TextView mTripLatestRefundRule2;
    private ImageView mTripCanRebookIcon2;
    private TextView mTripCanRebook2;
    private TextView mTripRefundProtocol2;
    private TextView mTripElectronicInvoice2;

    /**
     * Timer returned by CommonUtils.createPayCountDownTime, kept so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Builds the Intent for this page without starting it, using trip type 0 and fromBooking
     * false.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        return jump2Me(activity, orderId, 0);
    }

    /**
     * Same as the four-argument form with fromBooking false.
     */
    public static Intent jump2Me(Activity activity, String orderId, int tripType) {
        return jump2Me(activity, orderId, tripType, false);
    }

    /**
     * With fromBooking true, both the back path and a confirmed payment close the whole booking
     * flow through InterCityRoundTripHolder.
     */
    public static Intent jump2Me(Activity activity, String orderId, int tripType, boolean fromBooking) {
        Intent intent = new Intent(activity, InterCityTripPayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra(TRIP_TYPE_KEY, tripType);
        intent.putExtra(FROM_BOOKING_KEY, fromBooking);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // The care-mode layout is used when the global display mode is on. Both layouts must
        // define every id looked up in initLoad, because those views are used without null checks.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_intercity_trip_pay_layout_care_mode;
        }
        return R.layout.activity_intercity_trip_pay_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Cancelling stops onTick and onFinish from writing to mTitleTimeTv or opening the timeout
        // dialog after the page is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack, so leaving can ask for confirmation or jump to the order
        // detail page instead of just closing.
        goBack();
    }

    @Override
    public void initLoad() {
        // Views are looked up first because the click listeners and the request callbacks below
        // use them.
        mTitleTimeTv = findViewById(R.id.tv_trip_pay_title_time);
        mMainSv = findViewById(R.id.sv_trip_pay_main);
        mCommonRemindView = findViewById(R.id.crv_trip_pay_no_data);
        mPayMethodRootLayout = findViewById(R.id.layout_trip_pay_method_root);
        mPaySelectLayout = findViewById(R.id.layout_trip_pay_select_layout);
        mPayBtn = findViewById(R.id.btn_pay);
        mTripCard1 = findViewById(R.id.ll_trip_card_1);
        mTripTag1 = findViewById(R.id.tv_trip_tag_1);
        mTripRoute1 = findViewById(R.id.tv_trip_route_1);
        mTripGetOn1 = findViewById(R.id.tv_trip_get_on_1);
        mTripGetDown1 = findViewById(R.id.tv_trip_get_down_1);
        mTripOrderSn1 = findViewById(R.id.tv_trip_order_sn_1);
        mTripSendTime1 = findViewById(R.id.tv_trip_send_time_1);
        mTripAdultPrice1 = findViewById(R.id.tv_trip_adult_price_1);
        mTripAdultPriceGroup1 = findViewById(R.id.ll_trip_adult_price_group_1);
        mTripChildrenRoot1 = findViewById(R.id.layout_trip_children_1);
        mTripChildrenPrice1 = findViewById(R.id.tv_trip_children_price_1);
        mTripChildrenPriceGroup1 = findViewById(R.id.ll_trip_children_price_group_1);
        mTripDetailExtra1 = findViewById(R.id.ll_trip_detail_extra_1);
        mTripBabyRoot1 = findViewById(R.id.layout_trip_baby_1);
        mTripBabyPrice1 = findViewById(R.id.tv_trip_baby_price_1);
        mTripCouponRoot1 = findViewById(R.id.rl_trip_coupon_1);
        mTripCoupon1 = findViewById(R.id.tv_trip_coupon_1);
        mTripInsuranceRoot1 = findViewById(R.id.rl_trip_insurance_1);
        mTripInsurancePrice1 = findViewById(R.id.tv_trip_insurance_price_1);
        mTripMjRoot1 = findViewById(R.id.rl_trip_mj_1);
        mTripMjName1 = findViewById(R.id.tv_trip_mj_name_1);
        mTripMjDes1 = findViewById(R.id.tv_trip_mj_des_1);
        mTripLjRoot1 = findViewById(R.id.rl_trip_lj_1);
        mTripLjName1 = findViewById(R.id.tv_trip_lj_name_1);
        mTripLjDes1 = findViewById(R.id.tv_trip_lj_des_1);
        mTripAmount1 = findViewById(R.id.tv_trip_amount_1);
        mTripDetailUnfold1 = findViewById(R.id.ll_trip_detail_unfold_1);
        mTripDetailIv1 = findViewById(R.id.iv_trip_detail_1);
        mTripLatestRefundRule1 = findViewById(R.id.tv_trip_latest_refund_rule_1);
        mTripCanRebookIcon1 = findViewById(R.id.iv_trip_can_rebook_icon_1);
        mTripCanRebook1 = findViewById(R.id.tv_trip_can_rebook_1);
        mTripRefundProtocol1 = findViewById(R.id.tv_trip_refund_protocol_1);
        mTripElectronicInvoice1 = findViewById(R.id.tv_trip_electronic_invoice_1);
        mTripCard2 = findViewById(R.id.ll_trip_card_2);
        mTripTag2 = findViewById(R.id.tv_trip_tag_2);
        mTripRoute2 = findViewById(R.id.tv_trip_route_2);
        mTripGetOn2 = findViewById(R.id.tv_trip_get_on_2);
        mTripGetDown2 = findViewById(R.id.tv_trip_get_down_2);
        mTripOrderSn2 = findViewById(R.id.tv_trip_order_sn_2);
        mTripSendTime2 = findViewById(R.id.tv_trip_send_time_2);
        mTripAdultPrice2 = findViewById(R.id.tv_trip_adult_price_2);
        mTripAdultPriceGroup2 = findViewById(R.id.ll_trip_adult_price_group_2);
        mTripChildrenRoot2 = findViewById(R.id.layout_trip_children_2);
        mTripChildrenPrice2 = findViewById(R.id.tv_trip_children_price_2);
        mTripChildrenPriceGroup2 = findViewById(R.id.ll_trip_children_price_group_2);
        mTripDetailExtra2 = findViewById(R.id.ll_trip_detail_extra_2);
        mTripBabyRoot2 = findViewById(R.id.layout_trip_baby_2);
        mTripBabyPrice2 = findViewById(R.id.tv_trip_baby_price_2);
        mTripCouponRoot2 = findViewById(R.id.rl_trip_coupon_2);
        mTripCoupon2 = findViewById(R.id.tv_trip_coupon_2);
        mTripInsuranceRoot2 = findViewById(R.id.rl_trip_insurance_2);
        mTripInsurancePrice2 = findViewById(R.id.tv_trip_insurance_price_2);
        mTripMjRoot2 = findViewById(R.id.rl_trip_mj_2);
        mTripMjName2 = findViewById(R.id.tv_trip_mj_name_2);
        mTripMjDes2 = findViewById(R.id.tv_trip_mj_des_2);
        mTripLjRoot2 = findViewById(R.id.rl_trip_lj_2);
        mTripLjName2 = findViewById(R.id.tv_trip_lj_name_2);
        mTripLjDes2 = findViewById(R.id.tv_trip_lj_des_2);
        mTripAmount2 = findViewById(R.id.tv_trip_amount_2);
        mTripDetailUnfold2 = findViewById(R.id.ll_trip_detail_unfold_2);
        mTripDetailIv2 = findViewById(R.id.iv_trip_detail_2);
        mTripLatestRefundRule2 = findViewById(R.id.tv_trip_latest_refund_rule_2);
        mTripCanRebookIcon2 = findViewById(R.id.iv_trip_can_rebook_icon_2);
        mTripCanRebook2 = findViewById(R.id.tv_trip_can_rebook_2);
        mTripRefundProtocol2 = findViewById(R.id.tv_trip_refund_protocol_2);
        mTripElectronicInvoice2 = findViewById(R.id.tv_trip_electronic_invoice_2);

        // All five listeners go to onClick, which dispatches by view id.
        mPayBtn.setOnClickListener(this::onClick);
        mTripDetailUnfold1.setOnClickListener(this::onClick);
        mTripDetailUnfold2.setOnClickListener(this::onClick);
        mTripRefundProtocol1.setOnClickListener(this::onClick);
        mTripRefundProtocol2.setOnClickListener(this::onClick);

        // Care mode on the pay selector follows the display mode.
        mPaySelectLayout.setIsCareMode(GlobalData.getInstance().getDisplayMode());

        // mOrderSn and mTripType are sent with mOrderId in the order info request. mTripType
        // defaults to 0 when the extra is absent.
        mOrderId = getIntent().getStringExtra(ORDER_KEY);
        mOrderSn = getIntent().getStringExtra(ORDER_SN_KEY);
        mTripType = getIntent().getIntExtra(TRIP_TYPE_KEY, 0);
        mFromBooking = getIntent().getBooleanExtra(FROM_BOOKING_KEY, false);

        mPayBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        showNavTitleDefault("支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        // Text for the failure state; it is shown only if requestOrdersInfo fails or returns no
        // trips.
        mCommonRemindView.setText("获取支付数据失败，请您到订单列表进行支付");
        // The request must come after the views and extras are set, because its callbacks use
        // both.
        requestOrdersInfo();
    }

    /**
     * 请求订单数据
     */
    private void requestOrdersInfo() {
        // Loads the order info with a progress dialog shown from onStart to onFinish.
        new OrderServiceTask(InterCityTripPayActivity.class.getSimpleName())
                .getInterCityOrderInfoV3(mOrderId, mOrderSn, mTripType, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
                    @Override
                    public void onStart(int index) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int index) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException error, int index) {
                        // The toast shows the server's message. The page then hides its content
                        // and leaves only the remind text, which points the user to the order
                        // list.
                        showToast(error.getResult_msg());
                        mMainSv.setVisibility(View.GONE);
                        mCommonRemindView.showOnlyTextView();
                    }

                    @Override
                    public void onSuccess(BaseResponse<TripOrderInfoResult> response, int index) {
                        // A null response, a null result or an empty list is handled like an
                        // error, so setData always receives at least one trip.
                        if (response == null || response.result == null || response.result.isEmpty()) {
                            mMainSv.setVisibility(View.GONE);
                            mCommonRemindView.showOnlyTextView();
                            return;
                        }
                        // Sorting a copy leaves the response's own list in its original order.
                        ArrayList<TripOrderInfoResult> list = new ArrayList<>(response.result);
                        // Ascending by getRoundType. Trips with a positive round_type come first,
                        // and the rest follow in their original relative order, because
                        // Collections.sort is stable.
                        Collections.sort(list, new Comparator<TripOrderInfoResult>() {
                            @Override
                            public int compare(TripOrderInfoResult o1, TripOrderInfoResult o2) {
                                return getRoundType(o1) - getRoundType(o2);
                            }
                        });
                        setData(list);
                    }
                });
    }

    /**
     * Sort key: round_type when it is positive, otherwise 99. For round types 2, 0 and 1 the keys
     * are 2, 99 and 1, giving the order 1, 2, 0.
     */
    private int getRoundType(TripOrderInfoResult trip) {
        return trip.round_type > 0 ? trip.round_type : 99;
    }

    /**
     * 绑定数据
     *
     * @param list
     */
    private void setData(List<TripOrderInfoResult> list) {
        // The sorted list is stored for toRefundProtocolWeb and goBack. The main content is then
        // shown in place of the remind view.
        mTripList = list;

        mMainSv.setVisibility(View.VISIBLE);
        mCommonRemindView.setVisibility(View.GONE);
        // The first trip always fills card 1 and gets the outbound tag, whatever its round_type.
        bindTripCard(mTripList.get(0), true);

        if (mTripList.size() > 1) {
            mTripCard2.setVisibility(View.VISIBLE);
            bindTripCard(mTripList.get(1), false);
        } else {
            mTripCard2.setVisibility(View.GONE);
        }

        // Resetting before the loop lets a reload pick up a fresh deadline.
        mPayOverTime = null;
        double money = 0;
        for (TripOrderInfoResult trip : list) {
            // String compareTo keeps the smallest value, which is the earliest time only if every
            // pay_over_time uses the same sortable format. Empty values are skipped, so
            // mPayOverTime stays null if no trip has one.
            if (!TextUtils.isEmpty(trip.pay_over_time) && (mPayOverTime == null || trip.pay_over_time.compareTo(mPayOverTime) < 0)) {
                mPayOverTime = trip.pay_over_time;
            }
            money += Utils.toDouble(trip.actual_amount);
        }
        // %.2f uses the default locale, so some locales show a comma as the decimal separator.
        mPayBtn.setText("确认支付 " + getString(R.string.money_symbol) + String.format(Locale.getDefault(), "%.2f", money));
        //支付倒计时
        startPayCountDown();
    }

    /**
     * 绑定班次数据
     *
     * @param trip       数据
     * @param isOutbound 是否显示去程
     */
    private void bindTripCard(TripOrderInfoResult trip, boolean isOutbound) {
        // Picks the card-1 or card-2 views once, so the rest of the method serves both cards.
        TextView tagTv = isOutbound ? mTripTag1 : mTripTag2;
        TextView routeTv = isOutbound ? mTripRoute1 : mTripRoute2;
        TextView getOnTv = isOutbound ? mTripGetOn1 : mTripGetOn2;
        TextView getDownTv = isOutbound ? mTripGetDown1 : mTripGetDown2;
        TextView orderSnTv = isOutbound ? mTripOrderSn1 : mTripOrderSn2;
        TextView sendTimeTv = isOutbound ? mTripSendTime1 : mTripSendTime2;
        TextView adultPriceTv = isOutbound ? mTripAdultPrice1 : mTripAdultPrice2;
        LinearLayout adultPriceGroup = isOutbound ? mTripAdultPriceGroup1 : mTripAdultPriceGroup2;
        RelativeLayout childrenRoot = isOutbound ? mTripChildrenRoot1 : mTripChildrenRoot2;
        TextView childrenPriceTv = isOutbound ? mTripChildrenPrice1 : mTripChildrenPrice2;
        LinearLayout childrenPriceGroup = isOutbound ? mTripChildrenPriceGroup1 : mTripChildrenPriceGroup2;
        LinearLayout detailExtra = isOutbound ? mTripDetailExtra1 : mTripDetailExtra2;
        RelativeLayout babyRoot = isOutbound ? mTripBabyRoot1 : mTripBabyRoot2;
        TextView babyPriceTv = isOutbound ? mTripBabyPrice1 : mTripBabyPrice2;
        RelativeLayout couponRoot = isOutbound ? mTripCouponRoot1 : mTripCouponRoot2;
        TextView couponTv = isOutbound ? mTripCoupon1 : mTripCoupon2;
        RelativeLayout insuranceRoot = isOutbound ? mTripInsuranceRoot1 : mTripInsuranceRoot2;
        TextView insurancePriceTv = isOutbound ? mTripInsurancePrice1 : mTripInsurancePrice2;
        RelativeLayout mjRoot = isOutbound ? mTripMjRoot1 : mTripMjRoot2;
        TextView mjNameTv = isOutbound ? mTripMjName1 : mTripMjName2;
        TextView mjDesTv = isOutbound ? mTripMjDes1 : mTripMjDes2;
        RelativeLayout ljRoot = isOutbound ? mTripLjRoot1 : mTripLjRoot2;
        TextView ljNameTv = isOutbound ? mTripLjName1 : mTripLjName2;
        TextView ljDesTv = isOutbound ? mTripLjDes1 : mTripLjDes2;
        TextView amountTv = isOutbound ? mTripAmount1 : mTripAmount2;
        LinearLayout detailUnfold = isOutbound ? mTripDetailUnfold1 : mTripDetailUnfold2;
        ImageView detailIv = isOutbound ? mTripDetailIv1 : mTripDetailIv2;
        TextView latestRefundTv = isOutbound ? mTripLatestRefundRule1 : mTripLatestRefundRule2;
        ImageView canRebookIcon = isOutbound ? mTripCanRebookIcon1 : mTripCanRebookIcon2;
        TextView canRebookTv = isOutbound ? mTripCanRebook1 : mTripCanRebook2;
        TextView refundProtocolTv = isOutbound ? mTripRefundProtocol1 : mTripRefundProtocol2;
        TextView electronicInvoiceTv = isOutbound ? mTripElectronicInvoice1 : mTripElectronicInvoice2;
        // Set when any optional row is shown: baby, coupon, insurance or either activity. It
        // decides whether the expand toggle appears.
        boolean hasDetailData = false;

        // The tag and its colour come from the card position, not from the trip data.
        tagTv.setText(isOutbound ? "去程" : "返程");
        tagTv.setBackgroundResource(isOutbound ? R.drawable.tcubus_trip_tag_green : R.drawable.tcubus_trip_tag_orange);
        // Without address_info, the route and address views keep whatever text they already held.
        if (trip.address_info != null) {
            routeTv.setText(trip.address_info.start_area_name + "-" + trip.address_info.arrive_area_name);
            getOnTv.setText(trip.address_info.get_on_address);
            getDownTv.setText(trip.address_info.get_down_address);
        }
        orderSnTv.setText(trip.order_sn);
        // A null date or time becomes empty, so a trip with only send_time shows a leading space.
        String sendTime = (trip.send_date == null ? "" : trip.send_date) + " " + (trip.send_time == null ? "" : trip.send_time);
        if (!TextUtils.isEmpty(trip.send_time_suffix)) {
            sendTime += " " + trip.send_time_suffix;
        }
        sendTimeTv.setText(sendTime);

        // A missing or empty mix price group falls back to one line such as ¥30x2.
        // resetMixPriceGroup first puts that line back into the group, in case an earlier bind
        // replaced it with per-seat views.
        if (trip.adult_mix_price_group == null || trip.adult_mix_price_group.isEmpty()) {
            resetMixPriceGroup(adultPriceGroup, adultPriceTv);
            adultPriceTv.setText(getString(R.string.money_symbol) + trip.adult_price + "x" + trip.adult_num);
        } else {
            fillMixPriceGroup(adultPriceGroup, trip.adult_mix_price_group, "x");
        }
        // The children row appears only when children_num parses to a positive int. It then
        // follows the same mix-or-single rule as the adult row.
        if (Utils.toInt(trip.children_num) > 0) {
            if (trip.children_mix_price_group == null || trip.children_mix_price_group.isEmpty()) {
                resetMixPriceGroup(childrenPriceGroup, childrenPriceTv);
                childrenPriceTv.setText(getString(R.string.money_symbol) + trip.children_price + "x" + trip.children_num);
            } else {
                fillMixPriceGroup(childrenPriceGroup, trip.children_mix_price_group, "x");
            }
            childrenRoot.setVisibility(View.VISIBLE);
        } else {
            childrenRoot.setVisibility(View.GONE);
        }

        // actual_amount is shown exactly as the server sent it, with no reformatting.
        amountTv.setText(getString(R.string.money_symbol) + trip.actual_amount);

        // Babies are listed at a fixed 0.00 price; for example, baby_num 1 shows ¥0.00x1.
        if (Utils.toInt(trip.baby_num) > 0) {
            babyPriceTv.setText(getString(R.string.money_symbol) + "0.00x" + trip.baby_num);
            babyRoot.setVisibility(View.VISIBLE);
            hasDetailData = true;
        } else {
            babyRoot.setVisibility(View.GONE);
        }

        // The coupon row appears only for a positive parsed deduction, and the raw string is shown
        // after a minus sign.
        if (Utils.toDouble(trip.coupon_deduction_amount) > 0) {
            couponTv.setText("-" + getString(R.string.money_symbol) + trip.coupon_deduction_amount);
            couponRoot.setVisibility(View.VISIBLE);
            hasDetailData = true;
        } else {
            couponRoot.setVisibility(View.GONE);
        }

        // The insurance row needs is_buy_insurance to be exactly 1. It shows the unit price times
        // insurance_num.
        if (trip.is_buy_insurance == 1) {
            insurancePriceTv.setText(getString(R.string.money_symbol) + trip.insurance_price + "x" + trip.insurance_num);
            insuranceRoot.setVisibility(View.VISIBLE);
            hasDetailData = true;
        } else {
            insuranceRoot.setVisibility(View.GONE);
        }

        CanJoinActivityResult mj = null;
        CanJoinActivityResult lj = null;
        //获取活动信息
        if (trip.activity_list != null && trip.activity_list.size() > 0) {
            // Type 2 fills the mj row and type 1 fills the lj row. If several items share a type,
            // the last one in the list wins.
            for (CanJoinActivityResult item : trip.activity_list) {
                if (item.activity_type == 2) {
                    mj = item;
                }
                if (item.activity_type == 1) {
                    lj = item;
                }
            }
        }
        // An activity row needs both a name and a deduction amount; otherwise it stays hidden even
        // though a matching activity was found.
        if (mj == null || mj.activity_name == null || mj.activity_deduction_amount == null) {
            mjRoot.setVisibility(View.GONE);
        } else {
            mjNameTv.setText(mj.activity_name);
            mjDesTv.setText("-" + getString(R.string.money_symbol) + mj.activity_deduction_amount);
            mjRoot.setVisibility(View.VISIBLE);
            hasDetailData = true;
        }
        if (lj == null || lj.activity_name == null || lj.activity_deduction_amount == null) {
            ljRoot.setVisibility(View.GONE);
        } else {
            ljNameTv.setText(lj.activity_name);
            ljDesTv.setText("-" + getString(R.string.money_symbol) + lj.activity_deduction_amount);
            ljRoot.setVisibility(View.VISIBLE);
            hasDetailData = true;
        }

        // Every bind collapses the details and resets the arrow, so toggleDetail always starts
        // from the closed state.
        detailUnfold.setVisibility(hasDetailData ? View.VISIBLE : View.GONE);
        detailExtra.setVisibility(View.GONE);
        detailIv.setImageResource(R.mipmap.icon_array_dow);

        if (!TextUtils.isEmpty(trip.latest_refund_rule)) {
            latestRefundTv.setText(trip.latest_refund_rule);
            latestRefundTv.setVisibility(View.VISIBLE);
        } else {
            latestRefundTv.setVisibility(View.GONE);
        }
        // can_rebook is compared with the string "1". Any other value, including null, hides both
        // the icon and the text.
        if ("1".equals(trip.can_rebook)) {
            canRebookIcon.setVisibility(View.VISIBLE);
            canRebookTv.setVisibility(View.VISIBLE);
        } else {
            canRebookIcon.setVisibility(View.GONE);
            canRebookTv.setVisibility(View.GONE);
        }
        // Only the link's visibility is set here. The URL is read again from mTripList when the
        // link is tapped.
        if (!TextUtils.isEmpty(trip.refund_protocol)) {
            refundProtocolTv.setVisibility(View.VISIBLE);
        } else {
            refundProtocolTv.setVisibility(View.GONE);
        }
        // Value "0" shows the view with its layout text, and "1" replaces the text and colour. Any
        // other value leaves the view's visibility unchanged.
        if ("0".equals(trip.is_electronic_invoice)) {
            electronicInvoiceTv.setVisibility(View.VISIBLE);
        } else if ("1".equals(trip.is_electronic_invoice)) {
            electronicInvoiceTv.setText("本线路提供电子发票，行程结束后可到个人中心/发票中心申请");
            electronicInvoiceTv.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            electronicInvoiceTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the group's children with one bold, theme-coloured TextView per seat price entry.
     * Each shows the sum of base, site and seat prices, then symbol and the seat count. For
     * example, 30, 5 and 2 with num 2 show ¥ with the sum 37, then x2.
     */
    private void fillMixPriceGroup(ViewGroup viewGroup, List<SeatInfoResult> list, String symbol) {
        viewGroup.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            SeatInfoResult seatInfo = list.get(i);
            TextView textView = new TextView(getActivity());
            textView.setText(getString(R.string.money_symbol) + MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(seatInfo.base_price, seatInfo.add_site_price), seatInfo.add_seat_price) + symbol + seatInfo.num);
            // Color.parseColor throws IllegalArgumentException if the global theme colour string
            // cannot be parsed.
            textView.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an entry toasts its price breakdown. The site and seat parts are
                    // added only when they are non-empty.
                    String toastMsg = "基础价¥" + seatInfo.base_price;
                    if (!TextUtils.isEmpty(seatInfo.add_site_price)) {
                        toastMsg += " + 站点加价¥" + seatInfo.add_site_price;
                    }
                    if (!TextUtils.isEmpty(seatInfo.add_seat_price)) {
                        toastMsg += " + 座位加价¥" + seatInfo.add_seat_price;
                    }
                    ToastUtils.show(getActivity(), toastMsg);
                }
            });
            viewGroup.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Undoes fillMixPriceGroup by clearing the group and putting the single price TextView back as
     * its only child.
     */
    private void resetMixPriceGroup(ViewGroup priceGroup, TextView priceTv) {
        priceGroup.removeAllViews();
        priceGroup.addView(priceTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 支付倒计时
     */
    private void startPayCountDown() {
        // The deadline is checked against server time, not the device clock. A missing deadline
        // counts as expired: the pay methods are hidden and the timeout dialog opens.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTimestamp) {
                //校验是否支付超时
                if (TextUtils.isEmpty(mPayOverTime) || CommonUtils.isPayOverTime(serverTimestamp, mPayOverTime)) {
                    mTitleTimeTv.setText("订单支付超时，请重新下单！");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                    createTimeOutDialog();
                    return;
                }
                // The pay methods appear only after the deadline is confirmed to still be in the
                // future.
                mPayMethodRootLayout.setVisibility(View.VISIBLE);
                //开启支付倒计时
                mCountDownTimer = CommonUtils.createPayCountDownTime(mPayOverTime, new CommonUtils.CountDownTimerCallback() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Minutes are taken modulo 60, and the colon is replaced with 分. For
                        // example, 125000 ms gives 02:05, shown as 02分05秒, while 3700000 ms shows
                        // 01分40秒.
                        String sDate = "请在<font color='#FF5250'>" +
                                String.format(Locale.getDefault(), "%02d:%02d", millisUntilFinished / 60000 % 60, millisUntilFinished / 1000 % 60).replace(":", "分") +
                                "秒 </font>内支付，超时订单会自动取消!";
                        mTitleTimeTv.setText(Html.fromHtml(sDate));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the title shows zero and the timeout dialog
                        // opens; its confirm button closes the page.
                        mTitleTimeTv.setText("支付倒计时：00分00秒");
                        //支付超时
                        createTimeOutDialog();
                    }
                });
            }
        });
    }

    /**
     * Handles the clicks registered in initLoad, matched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_trip_detail_unfold_1:
                toggleDetail(mTripDetailExtra1, mTripDetailIv1);
                break;
            case R.id.ll_trip_detail_unfold_2:
                toggleDetail(mTripDetailExtra2, mTripDetailIv2);
                break;
            case R.id.tv_trip_refund_protocol_1:
                toRefundProtocolWeb(true);
                break;
            case R.id.tv_trip_refund_protocol_2:
                toRefundProtocolWeb(false);
                break;
            // Paying rechecks the deadline with server time at the moment of the tap. A page left
            // open past the deadline therefore shows the timeout dialog instead of calling
            // requestPay.
            case R.id.btn_pay:
                //支付
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverTimestamp) {
                        //校验是否支付超时
                        if (TextUtils.isEmpty(mPayOverTime) || CommonUtils.isPayOverTime(serverTimestamp, mPayOverTime)) {
                            //支付超时
                            createTimeOutDialog();
                            return;
                        }
                        requestPay();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Uses isShown, which is also false when an ancestor is hidden, to choose between collapsing
     * and expanding. The arrow icon is swapped to match.
     */
    private void toggleDetail(LinearLayout detailExtra, ImageView detailIv) {
        if (detailExtra.isShown()) {
            detailExtra.setVisibility(View.GONE);
            detailIv.setImageResource(R.mipmap.icon_array_dow);
        } else {
            detailIv.setImageResource(R.mipmap.icon_array_up);
            detailExtra.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Card 1 maps to the first trip and card 2 to the second. Nothing opens when the list is null
     * or empty, card 2 has no trip, or refund_protocol is empty.
     */
    private void toRefundProtocolWeb(boolean isOutbound) {
        if (mTripList != null && !mTripList.isEmpty()) {
            TripOrderInfoResult trip;
            if (isOutbound) {
                trip = mTripList.get(0);
            } else {
                trip = mTripList.size() <= 1 ? null : mTripList.get(1);
            }
            if (trip != null && !TextUtils.isEmpty(trip.refund_protocol)) {
                // The extra parameters are appended with '&', so refund_protocol is expected to
                // already contain a query string.
                toWebActivityWithAnim("退改签规则", trip.refund_protocol + "&terminal=3&platform=tfx");
            }
        }
    }

    private void requestPay() {
        // Hands the payment to PayLayout with mOrderId. A reported success is then confirmed by
        // polling the order status before the page moves on.
        mPaySelectLayout.requestPay(this, 0, mOrderId, new PayLayout.PayCallback() {
            @Override
            public void onStartRequest() {
                showProgressDialog();
            }

            @Override
            public void onErrorRequest(ResponseException error, int index) {
                showToast(error.getResult_msg());
            }

            @Override
            public void onFinishRequest() {
                dismissProgressDialog();
            }

            @Override
            public void onPaySuccess() {
                showProgressDialog("支付结果确认中...");
                // Resetting the counter gives each successful payment its own set of polls.
                whileCount = 0;
                checkOrderStatus(mOrderId);
            }

            @Override
            public void onPayFail(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2000 comes from checkOrderStatus and ends the flow. It broadcasts a refresh,
        // opens the order detail page marked as a new order, closes the booking flow pages when
        // mFromBooking is set, and finishes this page.
        if (msg.what == 2000) {
            dismissProgressDialog();

            showToast("支付成功!");

            //发送刷新消息
            sendBroadcast(new Intent("broadcast_update_login"));
            // 去订单详情页面
            Intent intent = new Intent(this, InterCityTripOrderInfoActivity.class);
            intent.putExtra("order_id", mOrderId);
            intent.putExtra("isCreateOrder", true);
            intent.putExtra("trip_type", mTripType);
            startActivityWithAnim(intent, true);
            if (mFromBooking) {
                InterCityRoundTripHolder.finishAllFlowActivities();
            }
            finish();

        }
    }

    /**
     * 支付超时的弹窗
     */
    private void createTimeOutDialog() {
        // The submit listener finishes the page; this dialog sets no cancel listener.
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        dialog.setSubmitListener(v -> finish());
        dialog.setContent("订单支付超时，请重新下单！");
        dialog.setBtnText("取消", "确定");
        dialog.show();
    }

    /**
     * 提示离开支付页面
     */
    private void createExitDialog() {
        // The default exit action simply finishes the page.
        createExitDialog(v -> finish());
    }

    /**
     * 提示离开支付页面
     */
    private void createExitDialog(View.OnClickListener listener) {

        // The leaving action is attached with setCancelListener, and the button texts are passed
        // in the opposite order to createTimeOutDialog.
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        dialog.setCancelListener(listener);
        dialog.setContent("确认要退出支付页面么？");
        dialog.setBtnText("确定", "取消");
        dialog.show();
    }

    private void goBack() {
        // From the booking flow, confirming leads to the order detail page. Otherwise server time
        // decides: with no trips loaded, or an expired or missing deadline, the page closes at
        // once, while a live order asks for confirmation first.
        if (mFromBooking) {
            createExitDialog(v -> backToOrderInfo());
        } else {
            getServerTimestamp(new ServerDateCallback() {
                @Override
                public void callback(long serverTimestamp) {
                    if (mTripList == null || mTripList.isEmpty()) {
                        finish();
                        return;
                    }
                    //校验是否支付超时
                    if (TextUtils.isEmpty(mPayOverTime) || CommonUtils.isPayOverTime(serverTimestamp, mPayOverTime)) {
                        finish();
                    } else {
                        createExitDialog();
                    }
                }
            });
        }
    }

    /**
     * 返回到订单详情页面。
     */
    private void backToOrderInfo() {
        // Opens the detail page for this order, closes the earlier booking screens tracked by
        // InterCityRoundTripHolder, then finishes this page.
        Intent intent = InterCityTripOrderInfoActivity.jump2Me(getActivity(), mOrderId, true, mTripType);
        startActivityWithAnim(intent, true);
        InterCityRoundTripHolder.finishAllFlowActivities();
        finish();
    }

    private void checkOrderStatus(final String orderId) {
        // Polls the order info once a second until every trip reports status "2" or whileCount
        // goes above 5, so one payment sends at most six requests. Errors are retried the same
        // way. Once the limit is reached, message 2000 is sent either way, so the detail page
        // still opens.
        whileCount++;
        new OrderServiceTask(InterCityTripPayActivity.class.getSimpleName())
                .getInterCityOrderInfoV3(orderId, mOrderSn, mTripType, new ResponseCallback<BaseResponse<TripOrderInfoResult>>() {
                    @Override
                    public void onStart(int index) {
                    }

                    @Override
                    public void onFinish(int index) {

                    }

                    @Override
                    public void onError(ResponseException error, int index) {
                        if (whileCount > 5) {
                            mHandler.sendEmptyMessage(2000);
                        } else {
                            //轮询
                            mHandler.postDelayed(() -> checkOrderStatus(orderId), 1000);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<TripOrderInfoResult> response, int index) {
                        if (isAllTripPaid(response)) {
                            mHandler.sendEmptyMessage(2000);
                        } else {
                            if (whileCount > 5) {
                                mHandler.sendEmptyMessage(2000);
                            } else {
                                //轮询
                                mHandler.postDelayed(() -> checkOrderStatus(orderId), 1000);
                            }
                        }
                    }
                });
    }

    /**
     * True only when the response holds at least one trip and every trip's status is the string
     * "2". A null or empty result counts as not paid and leads to another poll while attempts
     * remain.
     */
    private boolean isAllTripPaid(BaseResponse<TripOrderInfoResult> response) {
        if (response == null || response.result == null || response.result.isEmpty()) {
            return false;
        }
        for (TripOrderInfoResult trip : response.result) {
            if (!"2".equals(trip.status)) {
                return false;
            }
        }
        return true;
    }

}
