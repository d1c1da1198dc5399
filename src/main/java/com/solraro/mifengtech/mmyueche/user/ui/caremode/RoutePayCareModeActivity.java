/*
 * Shows an intercity order that is waiting for payment, in care mode, counts down the time left to
 * pay and runs the payment. initLoad reads the extras set by a jump2Me overload and calls
 * requestOrdersInfo. On success that fills the discount, insurance and rule rows and passes the
 * order to setData, which stores it in mCurrentBean. After fetching server time, setData either
 * blocks payment (shift stopped or time window over) or starts mCountDownTimer. The pay button,
 * back key and timeout dialog each check mCurrentBean against server time to choose between paying
 * and leaving for the main screen. After payment succeeds, checkOrderStatus polls the order and
 * posts message 2000, which handleMessage turns into a toast, a broadcast and a jump to the order
 * detail screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CityOrderInfoActivityCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 确认支付页面
 */

public class RoutePayCareModeActivity extends DefaultActivity{

    /**
     * The hardware back key goes through the same server-time check as the title bar's back arrow,
     * so an unexpired order asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @BindView(R.id.tv_route_pay_title_time) TextView mTitleTimeTv;
    @BindView(R.id.tv_route_pay_start_city) TextView mStartCity;
    @BindView(R.id.tv_route_pay_end_city) TextView mEndCity;
    @BindView(R.id.tv_route_pay_order_sn) TextView mOrderSnTv;
    @BindView(R.id.tv_route_pay_send_time) TextView mSendTimeTv;
    @BindView(R.id.tv_route_pay_amount) TextView mAmountTv;
    @BindView(R.id.tv_route_pay_discount) TextView mDiscountTv;
    @BindView(R.id.layout_route_pay_select_layout) PayLayout mPaySelectLayout;
    @BindView(R.id.btn_pay) Button mPayBtn;
    @BindView(R.id.layout_route_pay_method_root) LinearLayout mPayMethodRootLayout;
    @BindView(R.id.sv_route_pay_main) ScrollView mMainSv;
    @BindView(R.id.crv_route_pay_no_data) CommonRemindView mCommonRemindView;
    @BindView(R.id.iv_detail) ImageView iv_detail;
    @BindView(R.id.ll_order_info) LinearLayout ll_order_info;
    @BindView(R.id.ll_refund_rule) LinearLayout ll_refund_rule;
    @BindView(R.id.tv_electronic_invoice) TextView tv_electronic_invoice;
    @BindView(R.id.re_mjyh) RelativeLayout re_mjyh;
    @BindView(R.id.re_ljyh) RelativeLayout re_ljyh;
    @BindView(R.id.re_insurance) RelativeLayout re_insurance;
    @BindView(R.id.tv_mj_activity_name) TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des) TextView tv_mj_activity_des;
    @BindView(R.id.tv_activity_name) TextView tv_activity_name;
    @BindView(R.id.tv_activity_des) TextView tv_activity_des;
    @BindView(R.id.tv_insurance_des) TextView tv_insurance_des;
    @BindView(R.id.tv_can_rebook) TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule) TextView tv_latest_refund_rule;
    @BindView(R.id.ll_adult_price_item) LinearLayout ll_adult_price_item;
    @BindView(R.id.tv_baby) TextView tv_baby;
    @BindView(R.id.ll_children_price_layout) LinearLayout ll_children_price_layout;
    @BindView(R.id.ll_baby_price_layout) LinearLayout ll_baby_price_layout;
    @BindView(R.id.ll_child_price_item) LinearLayout ll_child_price_item;
    @BindView(R.id.ll_baby_price_item) LinearLayout ll_baby_price_item;
    /**
     * Only the exit-confirmation dialog is stored here, so createTimeOutDialog can dismiss it
     * before showing its own dialog.
     */
    TwoBtnTipDialog mCancelDialog;
    @BindView(R.id.tv_refund_rule) TextView tv_refund_rule;

    /**
     * Extra key for the order id; initLoad reads it back with the same constant, so every jump2Me
     * overload must put the id under this key.
     */
    private static final String ORDER_KEY = "order.key";
    private String mOrderId;
    /**
     * When true, initLoad titles the screen for rebooking instead of payment; the rest of the flow
     * is the same.
     */
    private boolean IsEndorse = false;
    private InterCityCarOrdersInfoResult mCurrentBean;
    /**
     * Created in setData only while the payment window is still open; cancelled in onDestroy and
     * when the server reports result state 1002 during payment.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Defaults to 1 when the extra is absent. 0 just shows the invoice notice with its layout
     * text, 1 replaces the text and colour, and any other value leaves the notice untouched.
     */
    private int is_electronic_invoice = 1 ;
    /**
     * Chooses the detail screen opened after payment: 3 opens ZtcOrdersInfoActivity, and anything
     * else, including the default 0, opens the care-mode city order detail.
     */
    private int businessType = 0;

    /**
     * Builds the launch intent with only the order id, so the invoice flag falls back to 1,
     * businessType to 0 and the endorse flag to false.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, RoutePayCareModeActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        return intent;
    }

    /**
     * Same as the id-only overload, plus an explicit invoice flag; businessType stays 0.
     */
    public static Intent jump2Me(Activity activity, String orderId,int is_electronic_invoice) {
        Intent intent = new Intent(activity, RoutePayCareModeActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("is_electronic_invoice", is_electronic_invoice);
        return intent;
    }

    /**
     * The fullest overload; a businessType of 3 routes the post-payment jump to
     * ZtcOrdersInfoActivity.
     */
    public static Intent jump2Me(Activity activity, String orderId,int is_electronic_invoice,int businessType) {
        Intent intent = new Intent(activity, RoutePayCareModeActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("is_electronic_invoice", is_electronic_invoice);
        intent.putExtra("businessType", businessType);
        return intent;
    }

    /**
     * Launches the screen in rebooking mode, which only changes the title; the invoice flag stays
     * at its default of 1.
     */
    public static Intent jump2Me(Activity activity, String orderId, boolean IsEndorse) {
        Intent intent = new Intent(activity, RoutePayCareModeActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("isEndorse", IsEndorse);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_routepay_care_mode;
    }

    /**
     * Cancelling the timer stops later onTick and onFinish calls from updating the title or
     * opening the timeout dialog after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Reads every extra before the order request starts, so the later callbacks see the final
     * values of IsEndorse, is_electronic_invoice and businessType.
     */
    @Override
    public void initLoad() {
        IsEndorse = getIntent().getBooleanExtra("isEndorse", false);
        is_electronic_invoice = getIntent().getIntExtra("is_electronic_invoice", 1);
        businessType = getIntent().getIntExtra("businessType", 0);
        // The pay button takes the app-wide gradient, and the payment selector is told to draw
        // itself in care mode.
        mPayBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        mPaySelectLayout.setIsCareMode(true);
        // Both titles wire the back arrow to goBack, which routes through the same check as
        // onBackPressed.
        if (IsEndorse) {
            showNavTitleDefault("待改签", v -> goBack());
        } else {
            showNavTitleDefault("确认支付", v -> goBack());
        }

        mOrderId = getIntent().getStringExtra(ORDER_KEY);

        // The failure text is set before the request, so it is ready when the error or
        // empty-result path calls showOnlyTextView.
        mCommonRemindView.setText("获取支付数据失败，请您到订单列表进行支付");
        requestOrdersInfo();
        if(is_electronic_invoice == 0){
            tv_electronic_invoice.setVisibility(View.VISIBLE);
        }else if(1 == is_electronic_invoice){
            tv_electronic_invoice.setText("本线路提供电子发票，行程结束后可到个人中心/发票中心申请");
            tv_electronic_invoice.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            tv_electronic_invoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the order detail and fills the page. It runs once from initLoad and again whenever
     * the cancel button of the timeout or stopped-shift dialog asks for fresh order data.
     */
    private void requestOrdersInfo() {

        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int resultTag) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int resultTag) {
                dismissProgressDialog();
            }

            // On a network or server error the scroll content is hidden and only the failure text
            // stays, telling the user to pay from the order list.
            @Override
            public void onError(ResponseException e, int resultTag) {
                showToast(e.getResult_msg());
                mMainSv.setVisibility(View.GONE);
                mCommonRemindView.showOnlyTextView();
            }

            // Activity rows are filled before setData. The main scroll view is made visible at the
            // end, which undoes the hiding done by an earlier failed attempt.
            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int resultTag) {
                CanJoinActivityResult items = null;
                CanJoinActivityResult ljitems = null;
                // A null response returns without touching any view; the progress dialog is still
                // closed by onFinish.
                if (response == null) {
                    return;
                }
                InterCityCarOrdersInfoResult result = response.getResult();
                // An empty result swaps the page for the failure text and skips setData, so
                // mCurrentBean keeps any earlier value, or stays null.
                if (result == null) {
                    mMainSv.setVisibility(View.GONE);
                    mCommonRemindView.showOnlyTextView();
                    return;
                }
                // The rebooking notice shows only when can_rebook is exactly 1; any other value
                // hides it.
                if (result.can_rebook == 1) {
                    tv_can_rebook.setVisibility(View.VISIBLE);
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(result.latest_refund_rule)) {
                    tv_latest_refund_rule.setText(result.latest_refund_rule);
                    tv_latest_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
                // Insurance is shown as unit price times count. For example, a price of 3 and a
                // count of 2 give "￥3x2".
                if (result.is_buy_insurance == 1) {
                    tv_insurance_des.setText("￥" + result.insurance_price + "x" + result.insurance_num);
                    re_insurance.setVisibility(View.VISIBLE);
                }else {
                    re_insurance.setVisibility(View.GONE);
                }
                // Sorts the activities by type: type 2 feeds the tv_mj_* row and type 1 feeds the
                // tv_activity_* row. When several share a type, the last one in the list wins
                // because the loop overwrites.
                if (result.activity_list != null && result.activity_list.size() > 0) {
                    for (CanJoinActivityResult item : result.activity_list) {
                        if (item.activity_type == 2){
                            items = item;
                        }
                        if (item.activity_type == 1){
                            ljitems = item;
                        }
                    }
                }
                // A row is shown only if its activity has both a name and a deduction amount. For
                // example, an amount of 5 shows as "-¥5"; otherwise the row is hidden.
                if (items != null && items.activity_name != null && items.activity_deduction_amount != null){
                    tv_mj_activity_name.setText(items.activity_name);
                    tv_mj_activity_des.setText("-¥" + items.activity_deduction_amount);
                    re_mjyh.setVisibility(View.VISIBLE);
                }else {
                    re_mjyh.setVisibility(View.GONE);
                }
                if (ljitems != null && ljitems.activity_name != null && ljitems.activity_deduction_amount != null){
                    tv_activity_name.setText(ljitems.activity_name);
                    tv_activity_des.setText("-¥" + ljitems.activity_deduction_amount);
                    re_ljyh.setVisibility(View.VISIBLE);
                }else {
                    re_ljyh.setVisibility(View.GONE);
                }
                if (result != null) {
                    setData(result);
                } else {
                    mMainSv.setVisibility(View.GONE);
                    mCommonRemindView.showOnlyTextView();
                }

                // Set last so that a successful load shows the content even if an earlier request
                // had hidden it.
                mMainSv.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Assumes address_info is non-null, since it is dereferenced directly. It stores the bean for
     * the click and back handlers, renders fares and amounts, then defers the countdown decision
     * until server time arrives.
     */
    private void setData(InterCityCarOrdersInfoResult bean) {
        mCurrentBean = bean;
        mStartCity.setText(bean.address_info.get_on_address);
        mEndCity.setText(bean.address_info.get_down_address);
        mOrderSnTv.setText(bean.order_sn);
        // The suffix, when present, is appended after a space; a null suffix leaves just the
        // formatted send time.
        String sendTimeStr = bean.getSendTime();
        if (bean.send_time_suffix != null){
             sendTimeStr += (" " + bean.send_time_suffix);
        }
        mSendTimeTv.setText(sendTimeStr);

        // Adult fare rows are rebuilt from scratch. removeAllViews keeps a repeated
        // requestOrdersInfo from stacking duplicate rows; an empty or null group leaves the
        // existing rows and their container as they are.
        if (bean.adult_mix_price_group != null && bean.adult_mix_price_group.size() > 0){
            ll_adult_price_item.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 35));
            for (int i = 0; i < bean.adult_mix_price_group.size(); i++) {
                final SeatInfoResult seatInfoResult = bean.adult_mix_price_group.get(i);
                TextView view = new TextView(getActivity());
                // Each row shows base, site and seat surcharges summed by MoneyCalculateUtils,
                // then the seat count. For example, base 50, site 5, seat 10 and num 2 give a
                // total of 65 followed by "*2".
                view.setText("￥" + MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price), seatInfoResult.add_seat_price) + "*" + seatInfoResult.num);
                view.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Tapping a row toasts its breakdown. Surcharges are added only when non-empty, so
                // base 50 with site 5 and no seat surcharge reads "基础价¥50 + 站点加价¥5".
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String toast = "基础价¥" + seatInfoResult.base_price;
                        if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                            toast += " + 站点加价¥" + seatInfoResult.add_site_price;
                        }
                        if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                            toast += " + 座位加价¥" + seatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), toast);
                    }
                });
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ll_adult_price_item.addView(view, params);
            }
        }

        // Child fares use the same row-building rules as adults, but the whole child section is
        // also shown or hidden here depending on whether the group has entries.
        if (bean.children_mix_price_group != null && bean.children_mix_price_group.size() > 0){
            ll_child_price_item.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 35));
            for (int i = 0; i < bean.children_mix_price_group.size(); i++) {
                final SeatInfoResult seatInfoResult = bean.children_mix_price_group.get(i);
                TextView view = new TextView(getActivity());
                view.setText("￥" + MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price), seatInfoResult.add_seat_price) + "*" + seatInfoResult.num);
                view.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String toast = "基础价¥" + seatInfoResult.base_price;
                        if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                            toast += " + 站点加价¥" + seatInfoResult.add_site_price;
                        }
                        if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                            toast += " + 座位加价¥" + seatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), toast);
                    }
                });
                ll_child_price_item.addView(view, params);
            }
            // The child section becomes visible only after its rows have been added.
            ll_children_price_layout.setVisibility(View.VISIBLE);
        }else {
            ll_children_price_layout.setVisibility(View.GONE);
        }

        // The payable total is shown both in the amount field, using the secondary theme colour,
        // and on the pay button's label.
        mAmountTv.setText(getString(R.string.money_symbol) + bean.actual_amount);
        mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mPayBtn.setText("确认支付" + getString(R.string.money_symbol) + bean.actual_amount);
        // Infants are listed at 0.00 each. Utils.toInt turns baby_num into a count, and the
        // section is shown only when that count is above zero.
        if (Utils.toInt(bean.baby_num) > 0) {
            tv_baby.setText("￥" + "0.00" + " * " + bean.baby_num);
            tv_baby.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            tv_baby.setGravity(Gravity.CENTER_VERTICAL);
            tv_baby.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_baby.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ll_baby_price_layout.setVisibility(View.VISIBLE);
        } else {
            ll_baby_price_layout.setVisibility(View.GONE);
        }
        // With no coupon deduction, the field shows the "none available" text instead of an
        // amount.
        if (TextUtils.isEmpty(bean.coupon_deduction_amount)) {
            mDiscountTv.setText("无可用");
        } else {
            mDiscountTv.setText("-" + getString(R.string.money_symbol) + bean.coupon_deduction_amount);
        }

        // The expiry decision uses the server's timestamp instead of the device clock, so a wrong
        // phone clock cannot extend or shorten the payment window.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long currentTimestamp) {
                // A stopped shift is checked before the timeout, so it wins when both apply.
                // Either case turns the button into a reorder action and hides the payment
                // methods.
                if (bean.isStopClasses()) {
                    mTitleTimeTv.setText("该班次已停班，请选择乘坐其它班次！");
                    mPayBtn.setText("重新下单");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                } else if (CommonUtils.isPayOverTime(currentTimestamp, bean.pay_over_time)) {
                    mTitleTimeTv.setText("订单支付超时，请重新下单！");
                    mPayBtn.setText("重新下单");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                } else {
                    mPayMethodRootLayout.setVisibility(View.VISIBLE);
                    // Only in the still-payable branch is the timer created, from pay_over_time.
                    // The payment methods are re-shown here in case an earlier refresh had hidden
                    // them.
                    mCountDownTimer = CommonUtils.createPayCountDownTime(bean.pay_over_time, new CommonUtils.CountDownTimerCallback() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The remaining milliseconds are formatted as a UTC time so no
                            // time-zone offset shifts the minutes. For example, 125000 ms gives
                            // "02:05"; the hour part is not shown.
                            SimpleDateFormat fmt = new SimpleDateFormat("mm:ss");
                            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String dateStr = fmt.format(new Date(millisUntilFinished));
                            // The colon becomes the minutes character and the seconds character is
                            // added in the HTML, so "02:05" renders as "02分05秒", highlighted in
                            // red.
                            String timeStr = dateStr.replace(":", "分");
                            String timeStrNew = "请在<font color='#FF5250'>" + timeStr + "秒 </font>内支付，超时订单会自动取消!";
                            mTitleTimeTv.setText(Html.fromHtml(timeStrNew));
                        }

                        @Override
                        public void onFinish() {
                            mTitleTimeTv.setText("支付倒计时：00分:00秒");
                            createTimeOutDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the refund-rule link, the pay button and the detail toggle in one switch on the
     * clicked view's id.
     */
    @OnClick({R.id.btn_pay, R.id.ll_detail_unfold, R.id.tv_refund_rule})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refund_rule:
                // The rule link does nothing until an order has loaded or when the protocol URL is
                // empty.
                if (mCurrentBean == null) return;
                String url = mCurrentBean.refund_protocol;
                if (url == null || "".equals(url)) return;
                // The terminal and platform parameters are joined with "&", so refund_protocol is
                // expected to already carry a query string.
                toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                break;
            case R.id.btn_pay:
                // Expiry is checked again at tap time against fresh server time, because the
                // displayed state may have gone stale since setData ran.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long currentTimestamp) {
                        if (mCurrentBean == null) return;
                        // A stopped shift or an expired window sends the user to reorder instead
                        // of opening payment.
                        if (mCurrentBean.isStopClasses() || CommonUtils.isPayOverTime(currentTimestamp, mCurrentBean.pay_over_time)) {
                            reOrder();
                        } else {
                            // The payment itself is run by PayLayout with the selected method and
                            // this order id. Its callbacks drive the progress dialog, error
                            // handling and the status poll.
                            mPaySelectLayout.requestPay(RoutePayCareModeActivity.this, 0, mOrderId, new PayLayout.PayCallback() {
                                @Override
                                public void onStartRequest() {
                                    showProgressDialog();
                                }

                                @Override
                                public void onErrorRequest(ResponseException e, int resultTag) {

                                    // On result state 1002, the countdown is stopped and the
                                    // stopped-shift dialog appears: reorder, or close and reload
                                    // the order. Any other error just shows the server message.
                                    if (e.getResult_state() == 1002){
                                        if (mCountDownTimer != null) {
                                            mCountDownTimer.cancel();
                                        }
                                        TwoBtnTipDialog mDialog = new TwoBtnTipDialog(RoutePayCareModeActivity.this);
                                        mDialog.setSubmitListener(v -> reOrder());

                                        //重新查询订单内容
                                        mDialog.setCancelListener(v -> requestOrdersInfo());
                                        mDialog.setContent("班次已停班，请选择乘坐其他班次！");
                                        mDialog.setBtnText("关闭","重新下单");
                                        mDialog.show();
                                    } else {
                                        showToast(e.getResult_msg());
                                    }
                                }

                                @Override
                                public void onFinishRequest() {
                                    dismissProgressDialog();
                                }

                                // A client-side success is confirmed against the server by polling
                                // the order status before the success screen is shown.
                                @Override
                                public void onPaySuccess() {
                                    checkOrderStatus(mOrderId);
                                }

                                @Override
                                public void onPayFail(String error) {
                                    showToast(error);
                                }
                            });
                        }
                    }
                });
                break;
            // Toggles the order detail block and swaps the arrow icon. isShown is also false when
            // an ancestor is hidden, in which case the block is made visible.
            case R.id.ll_detail_unfold:
                if (ll_order_info.isShown()){
                    ll_order_info.setVisibility(View.GONE);
                    iv_detail.setImageResource(R.mipmap.icon_array_dow);
                }else {
                    iv_detail.setImageResource(R.mipmap.icon_array_up);
                    ll_order_info.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Message 2000, posted by checkOrderStatus, finishes the payment flow: it closes progress,
     * toasts success, sends the "broadcast_update_login" broadcast and opens the order detail.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2000) {
            dismissProgressDialog();
            showToast("支付成功!");
            sendBroadcast(new Intent("broadcast_update_login"));
            // businessType 3 opens ZtcOrdersInfoActivity with the order id and a created-order
            // flag; every other type opens the care-mode city order detail.
            if (businessType == 3){
                Intent intent = new Intent(this,ZtcOrdersInfoActivity.class);
                intent.putExtra("order_id",mOrderId);
                intent.putExtra("isCreateOrder",true);
                startActivityWithAnim(intent,true);
            }else {
                startActivityWithAnim(CityOrderInfoActivityCareMode.Jump2Me(this, mOrderId, true, businessType), true);
            }
        }
    }

    /**
     * Called from the countdown's onFinish. Submit reorders, and the cancel button reloads the
     * order, which lets setData show the expired state.
     */
    private void createTimeOutDialog() {
        // Dismisses any open exit-confirmation dialog so it does not sit under the timeout dialog.
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
        }
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        //直接下单
        dialog.setSubmitListener(v -> reOrder());

        //重新查询订单内容
        dialog.setCancelListener(v -> requestOrdersInfo());
        dialog.setContent("订单支付超时，请重新下单！");
        dialog.setBtnText("关闭","重新下单");
        dialog.show();
    }

    /**
     * Reordering means returning to the main screen that matches the current display mode: the
     * care-mode main activity or the standard home page.
     */
    private void reOrder() {
        if (GlobalData.getInstance().getDisplayMode()) {
            startActivityWithAnim(new Intent(this, CareModeMainActivity.class), true);
        } else {
            startActivityWithAnim(new Intent(this, HomePageActivity.class), true);
        }
    }

    /**
     * Asks for confirmation before leaving an order that can still be paid. Only the cancel
     * listener is set, and it navigates to the main screen for the current display mode.
     */
    private void createExitDialog() {
        mCancelDialog = new TwoBtnTipDialog(this);
        mCancelDialog.setCancelListener(v -> {
            if (GlobalData.getInstance().getDisplayMode()) {
                startActivityWithAnim(new Intent(this, CareModeMainActivity.class), true);
            } else {
                startActivityWithAnim(new Intent(this, HomePageActivity.class), true);
            }
        });
        mCancelDialog.setContent("确认要退出支付页面么？");
        mCancelDialog.setBtnText("确定","取消");
        mCancelDialog.show();
    }

    /**
     * Leaving needs no confirmation when nothing can be paid anymore: no loaded order, no
     * pay_over_time, or an expired window per server time. Otherwise the exit dialog is shown.
     */
    private void goBack() {
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long currentTimestamp) {
                if (mCurrentBean == null || TextUtils.isEmpty(mCurrentBean.pay_over_time) ||
                        CommonUtils.isPayOverTime(currentTimestamp, mCurrentBean.pay_over_time)) {
                    if (GlobalData.getInstance().getDisplayMode()) {
                        startActivityWithAnim(new Intent(RoutePayCareModeActivity.this, CareModeMainActivity.class), true);
                    } else {
                        startActivityWithAnim(new Intent(RoutePayCareModeActivity.this, HomePageActivity.class), true);
                    }
                } else {
                    createExitDialog();
                }
            }
        });
    }



    private void cancelOrderRequest() {
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).interCityOrderCancel(mOrderId, new SimpleCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, int resultTag) {

            }
        });
    }


    /**
     * Counts calls to checkOrderStatus; the polling loop compares it against 5 to decide when to
     * stop retrying.
     */
    private int whileCount = 0;

    /**
     * 检查订单状态是否是已支付
     *
     * @param orderId
     */
    private void checkOrderStatus(final String orderId) {
        // The counter rises before each request. Calls 1 to 5 retry after 1000 ms on failure or
        // unpaid status, and call 6 posts message 2000 regardless, so at most six requests are
        // made.
        whileCount++;
        new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

            @Override
            public void onStart(int resultTag) {
            }

            @Override
            public void onFinish(int resultTag) {
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int resultTag) {
                // Status 2 counts as paid and ends polling at once. The result and status are
                // null-checked first, since either may be missing.
                if (response.getResult() != null && response.getResult().status != null
                        && response.getResult().status == 2) {
                    mHandler.sendEmptyMessage(2000);
                } else {
                    // Once more than five attempts have run, the success message is posted even
                    // though status 2 has not been seen; otherwise the same order is polled again
                    // after one second.
                    if (whileCount > 5) {
                        mHandler.sendEmptyMessage(2000);
                    } else {
                        mHandler.postDelayed(() -> checkOrderStatus(orderId), 1000);
                    }
                }
            }

            // Errors follow the same retry limit as unpaid responses, so a failing network still
            // reaches message 2000 after the sixth attempt.
            @Override
            public void onError(ResponseException e, int resultTag) {
                if (whileCount > 5) {
                    mHandler.sendEmptyMessage(2000);
                } else {
                    mHandler.postDelayed(() -> checkOrderStatus(orderId), 1000);
                }
            }

        });
    }
}
