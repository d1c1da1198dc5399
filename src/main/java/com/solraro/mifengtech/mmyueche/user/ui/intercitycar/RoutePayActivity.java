/*
 * Shows the payment screen for one intercity car order and takes the user from the unpaid order to
 * its details page or back home. initLoad reads the order id and flags from the intent and calls
 * requestOrdersInfo. That call fills the header rows, and setData fills the prices and starts a
 * countdown measured against server time. The pay button checks server time again, then pays
 * through PayLayout. After a successful payment, checkOrderStatus polls the order until it reads
 * as paid or runs out of retries, then posts message 2000 to handleMessage, which opens the
 * matching order details screen. The back key and the nav arrow both go through goBack, which asks
 * before leaving while the order can still be paid.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Screen state shared across callbacks is mCurrentBean, which stays null until the first
 * successful load, and mCountDownTimer, which stays null until the order is found payable.
 */
public class RoutePayActivity extends DefaultActivity {

    /**
     * Intent extra key under which every jump2Me overload stores the order id; initLoad reads it
     * back into mOrderId.
     */
    private static final String ORDER_KEY = "order.key";
    /**
     * Routes the system back key through goBack, so leaving follows the same server-time check as
     * the nav bar arrow.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
    /**
     * Carries only the order id, so initLoad falls back to is_electronic_invoice 1, businessType 0
     * and isEndorse false.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, RoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        return intent;
    }

    /**
     * The invoice flag picks the label mode in initLoad: 0 shows the layout's own label text, and
     * 1 replaces it with the invoice notice.
     */
    public static Intent jump2Me(Activity activity, String orderId,int is_electronic_invoice) {
        Intent intent = new Intent(activity, RoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("is_electronic_invoice", is_electronic_invoice);
        return intent;
    }

    /**
     * businessType 3 makes handleMessage open ZtcOrdersInfoActivity after payment; any other value
     * is passed on to InterCityCarOrdersInfoActivity.
     */
    public static Intent jump2Me(Activity activity, String orderId,int is_electronic_invoice,int businessType) {
        Intent intent = new Intent(activity, RoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("is_electronic_invoice", is_electronic_invoice);
        intent.putExtra("businessType", businessType);
        return intent;
    }
    /**
     * isEndorse changes only the nav title; loading and payment run the same way.
     */
    public static Intent jump2Me(Activity activity, String orderId,boolean isEndorse) {
        Intent intent = new Intent(activity, RoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("isEndorse",isEndorse);
        return intent;
    }
    @Override
    public int getLayoutId() {
        // Both layouts must declare every id bound by @BindView below, because the same fields are
        // bound whichever layout is inflated.
        if(GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_routepay_care_mode;
        }else {
            return R.layout.activity_routepay;
        }

    }

    @BindView(R.id.tv_route_pay_start_city)
    TextView mStartCity;//上车城市
    @BindView(R.id.tv_route_pay_end_city)
    TextView mEndCity;//下车城市
    @BindView(R.id.tv_route_pay_order_sn)
    TextView mOrderSnTv;//订单编号
    @BindView(R.id.tv_route_pay_send_time)
    TextView mSendTimeTv;//发车时间
    @BindView(R.id.tv_route_pay_amount)
    TextView mAmountTv;//总金额
    @BindView(R.id.tv_route_pay_discount)
    TextView mDiscountTv;//优惠券
    @BindView(R.id.layout_route_pay_method_root)
    LinearLayout mPayMethodRootLayout;//支付方式
    /**
     * Shows the live countdown, or the stopped-class or timeout message when the order can no
     * longer be paid.
     */
    @BindView(R.id.tv_route_pay_title_time)

    TextView mTitleTimeTv;//支付状态显示
    /**
     * Sends the actual payment request for the method the user picked, and reports back through
     * PayLayout.PayCallback.
     */
    @BindView(R.id.layout_route_pay_select_layout)
    PayLayout mPaySelectLayout;

    @BindView(R.id.sv_route_pay_main)
    ScrollView mMainSv;
    /**
     * Shown in place of mMainSv when loading fails or the server returns no order data.
     */
    @BindView(R.id.crv_route_pay_no_data)
    CommonRemindView mCommonRemindView;
    /**
     * Its text becomes the reorder label when the class is stopped or time is up; onClick then
     * sends the user to reOrder instead of paying.
     */
    @BindView(R.id.btn_pay)
    Button mPayBtn;
    @BindView(R.id.ll_baby_price_layout)
    LinearLayout ll_baby_price_layout;
    @BindView(R.id.ll_baby_price_item)
    LinearLayout ll_baby_price_item;
    @BindView(R.id.tv_baby)
    TextView tv_baby;

    @BindView(R.id.tv_activity_name)
    TextView tv_activity_name;
    @BindView(R.id.tv_activity_des)
    TextView tv_activity_des;

    @BindView(R.id.tv_mj_activity_name)
    TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des)
    TextView tv_mj_activity_des;

    @BindView(R.id.re_ljyh)
    RelativeLayout re_ljyh;
    @BindView(R.id.re_mjyh)
    RelativeLayout re_mjyh;

    @BindView(R.id.re_insurance)
    RelativeLayout re_insurance;
    @BindView(R.id.tv_insurance_des)
    TextView tv_insurance_des;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    @BindView(R.id.tv_electronic_invoice)
    TextView tv_electronic_invoice;//电子发票标签

    /**
     * Read from the intent in initLoad; both the load request and the payment polling use it.
     */
    private String mOrderId;
    private boolean IsEndorse=false;
    /**
     * Defaults to 1 when the extra is missing, so the invoice notice is shown unless a caller
     * passes another value.
     */
    private int is_electronic_invoice=1;//电子发票标签
    /**
     * Only the value 3 is tested, in handleMessage.
     */
    private int businessType=0;
    /**
     * Created in setData only when the order is still payable; cancelled on a 1002 payment error
     * and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Holds the latest loaded order; the pay, refund-rule and back handlers read it and treat null
     * as not yet loaded.
     */
    private InterCityCarOrdersInfoResult mCurrentBean;
    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from updating views or opening a dialog after
        // the activity is gone.
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    @Override
    public void initLoad() {
        // The extras must be read before the title is chosen and before any request, because later
        // steps branch on them.
        IsEndorse=getIntent().getBooleanExtra("isEndorse",false);
        is_electronic_invoice=getIntent().getIntExtra("is_electronic_invoice",1);
        businessType=getIntent().getIntExtra("businessType",0);
        mPayBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        if (IsEndorse){
            showNavTitleDefault("待改签", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }else {
            showNavTitleDefault("确认支付",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goBack();
                        }
                    });
        }
        mOrderId = getIntent().getStringExtra(ORDER_KEY);
        // The fallback text is set before the request starts, so the error and empty-data paths
        // can show it at once.
        mCommonRemindView.setText("获取支付数据失败，请您到订单列表进行支付");
        requestOrdersInfo();
        // Any value other than 0 or 1 leaves the label at the layout's default visibility.
        if(is_electronic_invoice==0){
            tv_electronic_invoice.setVisibility(View.VISIBLE);
        }else if(1==is_electronic_invoice){
            tv_electronic_invoice.setText("本线路提供电子发票，行程结束后可到个人中心/发票中心申请");
            tv_electronic_invoice.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            tv_electronic_invoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the order with the same call checkOrderStatus uses. The timeout and stopped-class
     * dialogs also call it from their close buttons, which rebuilds the screen from fresh data.
     */
    private void requestOrdersInfo() {
        OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.getInterCityOrderInfo(mOrderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                RoutePayActivity.this.showToast(e.getResult_msg());
                mMainSv.setVisibility(View.GONE);
                mCommonRemindView.showOnlyTextView();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestId) {
                // A null response returns without changing the screen, so whatever was shown
                // before stays in place.
                if (response == null) {
                    return;
                }
                InterCityCarOrdersInfoResult data = response.getResult();
                if (data == null) {
                    mMainSv.setVisibility(View.GONE);
                    mCommonRemindView.showOnlyTextView();
                    return;
                }
                if(data.can_rebook==1){
                    tv_can_rebook.setVisibility(View.VISIBLE);
                }else {
                    tv_can_rebook.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.latest_refund_rule)) {
                    tv_latest_refund_rule.setText(data.latest_refund_rule);
                    tv_latest_refund_rule.setVisibility(View.VISIBLE);
                }else {
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }

                if(data.is_buy_insurance==1){
                    // Shows unit price times count; a price of 5 and a count of 2 give "￥5x2".
                    tv_insurance_des.setText("￥"+data.insurance_price+"x"+data.insurance_num);
                    re_insurance.setVisibility(View.VISIBLE);
                }else {
                    re_insurance.setVisibility(View.GONE);
                }

                // Scans the activities once: type 2 fills the re_mjyh row and type 1 fills the
                // re_ljyh row. If several entries share a type, the last one wins, and other types
                // are ignored.
                List<CanJoinActivityResult> activityList = data.activity_list;
                CanJoinActivityResult ljActivity =null;
                CanJoinActivityResult mjActivity =null;
                if(activityList!=null&&data.activity_list.size()>0){
                    for (CanJoinActivityResult list:data.activity_list){
                        if(list.activity_type==2){
                            mjActivity=list;
                        }
                        if(list.activity_type==1){
                            ljActivity=list;
                        }
                    }
                }

                // The row is shown only when both the name and the deduction are present; a
                // deduction of "3" shows as "-¥3".
                if(mjActivity !=null&&mjActivity.activity_name!=null&&mjActivity.activity_deduction_amount!=null){
                    tv_mj_activity_name.setText(mjActivity.activity_name);
                    tv_mj_activity_des.setText("-¥" + mjActivity.activity_deduction_amount);
                    re_mjyh.setVisibility(View.VISIBLE);
                }else {
                    re_mjyh.setVisibility(View.GONE);
                }

                if(ljActivity!=null&&ljActivity.activity_name!=null&&ljActivity.activity_deduction_amount!=null){
                    tv_activity_name.setText(ljActivity.activity_name);
                    tv_activity_des.setText("-¥" + ljActivity.activity_deduction_amount);
                    re_ljyh.setVisibility(View.VISIBLE);
                }else {
                    re_ljyh.setVisibility(View.GONE);
                }

                // data was already null-checked above, so this branch always reaches setData.
                if (data != null) {
                    setData(data);
                } else {
                    mMainSv.setVisibility(View.GONE);
                    mCommonRemindView.showOnlyTextView();
                }
            }
        });
    }

    /**
     * Stores the bean for the click and back handlers, then fills the route, price rows and
     * totals. Finally it asks for server time to choose between the stopped-class state, the
     * timeout state and a running countdown.
     */
    private void setData(final InterCityCarOrdersInfoResult bean) {
        mCurrentBean = bean;
        mStartCity.setText(bean.address_info.get_on_address);
        mEndCity.setText(bean.address_info.get_down_address);
        mOrderSnTv.setText(bean.order_sn);
        String day = bean.getSendTime();
        String time = bean.send_time_suffix;
        // Appends the time suffix after a space only when it is present; otherwise just the day
        // from getSendTime is shown.
        if (bean.send_time_suffix != null) {
            day = day + " " + time;
        }
        mSendTimeTv.setText(day);
        //成人价
        if (bean.adult_mix_price_group != null && bean.adult_mix_price_group.size() > 0) {
            // Clearing first keeps a reload, for example from a dialog's close button, from
            // stacking duplicate price rows.
            ll_adult_price_item.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(getActivity(), 35.0f));
            for (int i = 0; i < bean.adult_mix_price_group.size(); i++) {
                final SeatInfoResult seatInfoResult = bean.adult_mix_price_group.get(i);
                TextView tv = new TextView(getActivity());
                // The shown price is the base price plus the site and seat surcharges, summed by
                // MoneyCalculateUtils. Base 50, site 5 and seat 10 with num 2 give 65, shown as
                // the price followed by "*2".
                String marketingPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price), seatInfoResult.add_seat_price);
                tv.setText("￥" + marketingPrice + "*" + seatInfoResult.num);
                tv.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Tapping a row toasts the price breakdown; site and seat parts are left out when
                // they are empty.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String msg = "基础价¥" + seatInfoResult.base_price;
                        if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                            msg = msg + " + 站点加价¥" + seatInfoResult.add_site_price;
                        }
                        if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                            msg = msg + " + 座位加价¥" + seatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), msg);
                    }
                });
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ll_adult_price_item.addView(tv, lp);
            }
        }
        //儿童
        if (bean.children_mix_price_group != null && bean.children_mix_price_group.size() > 0) {
            // Same row building as the adult block; unlike the adult container, the children
            // container is also hidden when the group is empty.
            ll_child_price_item.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(getActivity(), 35.0f));
            for (int i = 0; i < bean.children_mix_price_group.size(); i++) {
                final SeatInfoResult seatInfoResult = bean.children_mix_price_group.get(i);
                TextView tv = new TextView(getActivity());
                String marketingPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(seatInfoResult.base_price, seatInfoResult.add_site_price), seatInfoResult.add_seat_price);
                tv.setText("￥" + marketingPrice + "*" + seatInfoResult.num);
                tv.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String msg = "基础价¥" + seatInfoResult.base_price;
                        if (!TextUtils.isEmpty(seatInfoResult.add_site_price)) {
                            msg = msg + " + 站点加价¥" + seatInfoResult.add_site_price;
                        }
                        if (!TextUtils.isEmpty(seatInfoResult.add_seat_price)) {
                            msg = msg + " + 座位加价¥" + seatInfoResult.add_seat_price;
                        }
                        ToastUtils.show(getActivity(), msg);
                    }
                });
                ll_child_price_item.addView(tv, lp);
            }
            ll_children_price_layout.setVisibility(View.VISIBLE);
        } else {
            ll_children_price_layout.setVisibility(View.GONE);
        }

        // baby_num arrives as text and is converted with Utils.toInt; babies are listed at zero
        // price, and the row is hidden when the count is not above 0.
        if(Utils.toInt(bean.baby_num)>0){
            tv_baby.setText("￥0.00 * "+bean.baby_num);
            tv_baby.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            tv_baby.setGravity(Gravity.CENTER_VERTICAL);
            tv_baby.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_baby.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ll_baby_price_layout.setVisibility(View.VISIBLE);
        }else {
            ll_baby_price_layout.setVisibility(View.GONE);
        }

        // The total and the pay button both show actual_amount as sent by the server; no amount is
        // computed on the client.
        mAmountTv.setText(RoutePayActivity.this.getString(R.string.money_symbol) + bean.actual_amount);//总金额
        mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mPayBtn.setText("确认支付"+RoutePayActivity.this.getString(R.string.money_symbol)+ bean.actual_amount);
        // An empty coupon deduction means no coupon applies, so a "none available" text is shown
        // instead of a minus amount.
        if (TextUtils.isEmpty(bean.coupon_deduction_amount)) {
            mDiscountTv.setText("无可用");
        } else {
            mDiscountTv.setText("-" + getString(R.string.money_symbol) + bean.coupon_deduction_amount);
        }
        // Server time is used so the device clock cannot change the result. A stopped class is
        // checked first, so it wins over a timeout, and only the remaining case shows the pay
        // methods and starts the countdown.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTime) {
                if (bean.isStopClasses()) {
                    mTitleTimeTv.setText("该班次已停班，请选择乘坐其它班次！");
                    mPayBtn.setText("重新下单");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                } else if (CommonUtils.isPayOverTime(serverTime, bean.pay_over_time)) {
                    mTitleTimeTv.setText("订单支付超时，请重新下单！");
                    mPayBtn.setText("重新下单");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                } else {
                    mPayMethodRootLayout.setVisibility(View.VISIBLE);
                    // The timer counts down toward pay_over_time, and each tick passes the
                    // remaining milliseconds.
                    mCountDownTimer = CommonUtils.createPayCountDownTime(bean.pay_over_time, new CommonUtils.CountDownTimerCallback() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
                            // Formatting in UTC treats the remaining milliseconds as a duration
                            // with no time zone shift. 125000 ms gives "02:05", which becomes
                            // "02分05" and then "02分05秒" in the text.
                            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String time = dateFormat.format(new Date(millisUntilFinished));
                            time = time.replace(":", "分");
                            String text = "请在" + "<font color='#FF5250'>" + time + "秒 </font>内支付，超时订单会自动取消!";
                            mTitleTimeTv.setText(Html.fromHtml(text));
                        }

                        @Override
                        public void onFinish() {
                            mTitleTimeTv.setText("支付倒计时：00分:00秒");
                            // When the countdown reaches zero, the zero time is shown and the
                            // timeout dialog lets the user reorder or reload.
                            createTimeOutDialog();
                        }
                    });
                }
            }
        });
    }
    /**
     * Handles the pay button, the refund-rule link and the order-detail toggle.
     */
    @OnClick({R.id.btn_pay,R.id.tv_refund_rule,R.id.ll_detail_unfold})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Server time is fetched again at click time, so an order that stopped or timed
                // out since loading goes to reOrder instead of paying.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long serverTime) {
                        if (mCurrentBean == null) {
                            return;
                        }
                        if (mCurrentBean.isStopClasses() || CommonUtils.isPayOverTime(serverTime, mCurrentBean.pay_over_time)) {
                            reOrder();
                            return;
                        }
                        // Pays for mOrderId with mode 0; progress is shown while the request runs,
                        // and success starts the status polling.
                        mPaySelectLayout.requestPay(RoutePayActivity.this, 0, mOrderId, new PayLayout.PayCallback() {
                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException e, int code) {
                                // Result state 1002 is handled as a stopped class. The countdown
                                // is cancelled so its own timeout dialog cannot appear on top,
                                // then the user may reorder or close, and closing reloads the
                                // order.
                                if(e.getResult_state()==1002){
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    TwoBtnTipDialog dialog = new TwoBtnTipDialog(RoutePayActivity.this);
                                    dialog.setSubmitListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            reOrder();
                                        }
                                    });
                                    dialog.setCancelListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestOrdersInfo();
                                        }
                                    });
                                    dialog.setContent("班次已停班，请选择乘坐其他班次！");
                                    dialog.setBtnText("关闭", "重新下单");
                                    dialog.show();
                                }else {
                                    showToast(e.getResult_msg());
                                }
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                // A client-side success alone does not finish the flow;
                                // checkOrderStatus confirms it with the server first.
                                checkOrderStatus(mOrderId);
                            }

                            @Override
                            public void onPayFail(String errorMsg) {
                                RoutePayActivity.this.showToast(errorMsg);
                            }
                        });
                    }
                });

                break;


            case R.id.ll_detail_unfold:
                // Toggles the order detail panel and flips the arrow icon to match its new state.
                if (ll_order_info.isShown()) {
                    ll_order_info.setVisibility(View.GONE);
                    iv_detail.setImageResource(R.mipmap.icon_array_dow);
                } else {
                    iv_detail.setImageResource(R.mipmap.icon_array_up);
                    ll_order_info.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.tv_refund_rule://退改签规则
                // Nothing happens until an order is loaded and it has a non-empty refund protocol.
                if (mCurrentBean == null) {
                    return;
                }
                String rule = mCurrentBean.refund_protocol;
                if (rule == null || "".equals(rule)) {
                    return;
                }

                // The fixed parameters start with "&", so the protocol URL is expected to carry a
                // query string already.
                toWebActivityWithAnim("退改签规则", rule + "&terminal=3&platform=tfx");
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Message 2000 comes only from checkOrderStatus. It closes the polling progress dialog,
        // broadcasts an update, and opens the details screen that matches businessType, marking
        // the order as newly created.
        switch (message.what) {
            case 2000:
                dismissProgressDialog();
                showToast("支付成功!");
                sendBroadcast(new Intent("broadcast_update_login"));
                if(businessType==3){
                    Intent intent=new Intent(this,ZtcOrdersInfoActivity.class);
                    intent.putExtra("order_id",mOrderId);
                    intent.putExtra("isCreateOrder",true);
                    startActivityWithAnim(intent,true);
                }else {
                    startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(this, mOrderId,true,businessType), true);
                }

                break;
        }
    }

    /**
     * 弹出超时提示窗
     */
    private void createTimeOutDialog() {
        // Submit goes to reOrder; close reloads the order, which redraws the screen in its
        // timed-out state.
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        dialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reOrder();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestOrdersInfo();
            }
        });
        dialog.setContent("订单支付超时，请重新下单！");
        dialog.setBtnText("关闭", "重新下单");
        dialog.show();
    }

    /**
     * 重新下单
     */
    private void reOrder() {
        // Reordering only opens the home page; this screen passes no order data along.
        startActivityWithAnim(new Intent(RoutePayActivity.this,HomePageActivity.class), true);
    }
    /**
     * 弹出退出支付提示窗
     */
    private void createExitDialog() {
        // Only the cancel listener is set. As in createTimeOutDialog, the first label passed to
        // setBtnText goes with that listener, so the button labelled confirm leads home.
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RoutePayActivity.this,HomePageActivity.class);
                startActivityWithAnim(intent, true);
            }
        });
        dialog.setContent("确认要退出支付页面么？");
        dialog.setBtnText("确定", "取消");
        dialog.show();
    }

    /**
     * Asks before leaving only when the order is loaded, has a pay deadline and has not timed out
     * on server time; every other case goes straight to the home page.
     */
    private void goBack() {
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTime) {
                if (mCurrentBean != null && !TextUtils.isEmpty(mCurrentBean.pay_over_time)) {
                    if (!CommonUtils.isPayOverTime(serverTime, mCurrentBean.pay_over_time)) {
                        createExitDialog();
                    } else {
                        startActivityWithAnim(new Intent(RoutePayActivity.this,HomePageActivity.class), true);
                    }
                } else {
                    startActivityWithAnim(new Intent(RoutePayActivity.this,HomePageActivity.class), true);
                }
            }
        });
    }

    /**
     * Asks the server to cancel the current order and ignores the reply.
     */
    private void cancelOrderRequest() {
        OrderServiceTask orderServiceTask = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        orderServiceTask.interCityOrderCancel(mOrderId, new SimpleCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse, int requestId) {}
        });
    }

    /**
     * Counts status checks for the current payment confirmation; the first check shows the
     * progress dialog, and a count above 5 ends the polling.
     */
    private int whileCount = 0;

    /**
     * Polls the order after payment until status 2 is seen or the count runs out. Calls 1 to 5
     * retry after 1 second on a failure or an unpaid status, so the sixth call posts 2000 whatever
     * happens: at most six requests about five seconds apart. onStart and onFinish stay empty
     * because handleMessage dismisses the dialog.
     */
    private void checkOrderStatus(final String orderId) {
        whileCount++;
        if (whileCount == 1) {
            showProgressDialog("支付结果确认中...");
        }
        OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
        task.getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onFinish(int requestId) {
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                if (whileCount > 5) {
                    mHandler.sendEmptyMessage(2000);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkOrderStatus(orderId);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestId) {
                // status is null-checked before comparing with 2, since a missing status counts as
                // not yet paid.
                if (response.getResult() != null && response.getResult().status != null
                        && response.getResult().status == 2) {
                    mHandler.sendEmptyMessage(2000);
                } else {
                    if (whileCount > 5) {
                        mHandler.sendEmptyMessage(2000);
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkOrderStatus(orderId);
                            }
                        }, 1000);
                    }
                }
            }
        });
    }
    /**
     * Bound views used by the detail toggle in onClick and by the price rows built in setData.
     */
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    @BindView(R.id.ll_adult_price_item)
    LinearLayout ll_adult_price_item;

    @BindView(R.id.ll_children_price_layout)
    LinearLayout ll_children_price_layout;
    @BindView(R.id.ll_child_price_item)
    LinearLayout ll_child_price_item;

}
