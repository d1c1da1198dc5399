/*
 * Shows a bus-ticket order that is waiting for payment, counts down to its payment deadline and
 * hands the payment itself to the shared pay layout. initLoad reads the intent extras, then
 * requestOrdersInfo fetches the order details and setData fills the views and stores the result in
 * mCurrentBean. The pay, refund-rule, reorder and back paths all read mCurrentBean. Each decision
 * about a stopped trip or an expired deadline compares a server timestamp from getServerTimestamp
 * with the order's pay_over_time. After a successful payment, checkOrderStatus polls the order and
 * then posts message 2000, which handleMessage turns into the success toast and the order detail
 * screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.TcuBusOrdersInfoCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusTripOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 支付界面
 */

public class TcuBusRoutePayActivity extends DefaultActivity {

    @BindView(R.id.tv_route_pay_title_time)         TextView        mTitleTimeTv;           //支付倒计时时间
    @BindView(R.id.tv_route_pay_start_city)         TextView        mStartCity;             //开始地点
    @BindView(R.id.tv_route_pay_end_city)           TextView        mEndCity;               //目的地点
    @BindView(R.id.tv_route_pay_order_sn)           TextView        mOrderSnTv;             //订单编号
    @BindView(R.id.tv_route_pay_send_time)          TextView        mSendTimeTv;            //发车时间
    @BindView(R.id.tv_route_pay_adult_price_count)  TextView        mAdultPriceCountTv;     //成人票单价
    @BindView(R.id.tv_route_pay_children_price_count)   TextView    mChildrenPriceCountTv;  //儿童票单价
    /**
     * Shown only when children_num is non-empty and not zero.
     */
    @BindView(R.id.layout_route_pay_children_price_root) RelativeLayout mChildrenPriceRootLayout;
    @BindView(R.id.tv_route_pay_amount)             TextView        mAmountTv;              //支付金额
    @BindView(R.id.btn_pay)                         Button          mPayBtn;                //去支付
    @BindView(R.id.layout_route_pay_select_layout) PayLayout        mPaySelectLayout;        //支付方式选择父布局
    @BindView(R.id.sv_route_pay_main)               ScrollView      mMainSv;                //主要的布局
    @BindView(R.id.layout_route_pay_method_root)    LinearLayout    mPayMethodRootLayout;   //支付方式的父布局
    @BindView(R.id.crv_route_pay_no_data)           CommonRemindView mCommonRemindView;     //获取数据失败布局
    /**
     * Shown only when the baby count is above zero; babies are listed at a zero price.
     */
    @BindView(R.id.layout_route_pay_baby_price_root)RelativeLayout layout_route_pay_baby_price_root;
    @BindView(R.id.tv_route_pay_baby_price_count)TextView  tv_route_pay_baby_price_count;
    @BindView(R.id.iv_detail) ImageView iv_detail;
    /**
     * Opened and closed by taps on ll_detail_unfold.
     */
    @BindView(R.id.ll_order_info) LinearLayout ll_order_info;
    /**
     * Visible only when the order's can_rebook is exactly 1.
     */
    @BindView(R.id.tv_can_rebook) TextView tv_can_rebook;
    /**
     * Its text and visibility depend on the is_electronic_invoice extra.
     */
    @BindView(R.id.tv_electronic_invoice) TextView tv_electronic_invoice;
    @BindView(R.id.tv_refund_rule) TextView tv_refund_rule;

    /**
     * Intent extra key for the order id that is paid and polled.
     */
    private static final String ORDER_KEY = "order.key";
    /**
     * Row for the activity_list entry of type 1.
     */
    @BindView(R.id.re_ljyh) RelativeLayout re_ljyh;
    @BindView(R.id.tv_activity_name) TextView tv_activity_name;
    @BindView(R.id.tv_activity_des) TextView tv_activity_des;
    /**
     * Row for the activity_list entry of type 2.
     */
    @BindView(R.id.re_mjyh) RelativeLayout re_mjyh;
    @BindView(R.id.tv_mj_activity_name) TextView tv_mj_activity_name;
    @BindView(R.id.tv_mj_activity_des) TextView tv_mj_activity_des;
    /**
     * Row for the coupon deduction, hidden when the order has no coupon amount.
     */
    @BindView(R.id.rl_yhq) RelativeLayout rl_yhq;
    @BindView(R.id.t_coupon_deduction_amount) TextView t_coupon_deduction_amount;

    /**
     * Order that is paid and polled. When a rebook id is present, details are fetched for that id
     * instead.
     */
    private String mOrderId;
    private CountDownTimer mCountDownTimer;
    private boolean IsEndorse = false;
    /**
     * Trip type sent with every detail query; 2 also picks the trip order screen after payment.
     */
    private int mTripType = 1;
    private String mRebookOrderId;      //改签订单的id
    private int is_electronic_invoice = 1;
    @BindView(R.id.ll_refund_rule) LinearLayout ll_refund_rule;
    @BindView(R.id.tv_latest_refund_rule) TextView tv_latest_refund_rule;            //最新的退改规则

    /**
     * Hardware back runs the same server-time check as the title bar's back button, so a live
     * unpaid order asks for confirmation instead of closing.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
    //订单详情信息
    private InterCityCarOrdersInfoResult mCurrentBean;

    /**
     * Puts only the order id in the intent; initLoad then falls back to trip type 1, no
     * endorsement, invoice flag 1 and no rebook id.
     */
    public static Intent jump2Me(Activity activity, String orderId){

        Intent intent = new Intent(activity,TcuBusRoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        return intent;
    }

    /**
     * The invoice flag decides the notice in initLoad: 0 shows it with the layout's own text, 1
     * swaps in the electronic invoice text and the prompt color.
     */
    public static Intent jump2Me(Activity activity, String orderId,int is_electronic_invoice){
        Intent intent = new Intent(activity,TcuBusRoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("is_electronic_invoice", is_electronic_invoice);
        return intent;
    }
    /**
     * The endorsement flag only switches the title bar text between the rebooking title and the
     * payment title.
     */
    public static Intent jump2Me(Activity activity, String orderId,boolean IsEndorse){

        Intent intent = new Intent(activity,TcuBusRoutePayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        intent.putExtra("isEndorse", IsEndorse);
        return intent;
    }

    /**
     * Builds on the three-argument overload and adds the trip type and the rebook id. When that id
     * is non-empty, requestOrdersInfo fetches details for it, while payment and polling still use
     * orderId.
     */
    public static Intent jump2Me(Activity activity, String orderId,boolean IsEndorse,int tripType, String rebookOrderId){

        Intent intent = jump2Me(activity, orderId, IsEndorse);
        intent.putExtra("trip_type", tripType);
        intent.putExtra("rebook_order_id", rebookOrderId);
        return intent;
    }

    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_tcubus_routepay_care_mode;
        } else {
            return R.layout.activity_tcubus_routepay;
        }
    }

    /**
     * Cancelling the timer stops its onFinish from opening the timeout dialog after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    @Override
    public void initLoad() {
        // Care mode on the pay layout follows the display mode.
        mPaySelectLayout.setIsCareMode(GlobalData.getInstance().getDisplayMode());
        // Defaults apply when the calling overload did not put the extra: false, trip type 1 and
        // invoice flag 1; mRebookOrderId stays null.
        IsEndorse=getIntent().getBooleanExtra("isEndorse",false);
        mTripType = getIntent().getIntExtra("trip_type", 1);
        mRebookOrderId = getIntent().getStringExtra("rebook_order_id");
        is_electronic_invoice = getIntent().getIntExtra("is_electronic_invoice", 1);
        //设置按钮为实底
        mPayBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        if (IsEndorse) {
            showNavTitleDefault("待改签", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        } else {
            showNavTitleDefault("确认支付", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }

        mOrderId = getIntent().getStringExtra(ORDER_KEY);
        // The failure text is set before the request, so onError or an empty result can show it at
        // once.
        mCommonRemindView.setText("获取支付数据失败，请您到订单列表进行支付");

        requestOrdersInfo();

        // Values other than 0 and 1 leave the notice as the layout defines it.
        if(is_electronic_invoice == 0){
            tv_electronic_invoice.setVisibility(View.VISIBLE);
        }else if(1 == is_electronic_invoice){
            tv_electronic_invoice.setText("本线路提供电子发票，行程结束后可到个人中心/发票中心申请");
            tv_electronic_invoice.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            tv_electronic_invoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取订单详情
     */
    private void requestOrdersInfo(){
        String orderId;
        // The rebook id, when present, wins over the main order id for this lookup, and the trip
        // type goes with it.
        if (!TextUtils.isEmpty(mRebookOrderId)) {
            orderId = mRebookOrderId;
        } else {
            orderId = mOrderId;
        }
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName())
                .getInterCityOrderInfo(orderId, mTripType,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

            @Override
            public void onStart(int eventFlag) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int eventFlag) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException error, int eventFlag) {
                // A failed fetch hides all the scroll content and leaves only the reminder text,
                // so there is no pay button to press without data.
                showToast(error.getResult_msg());
                mMainSv.setVisibility(View.GONE);
                mCommonRemindView.showOnlyTextView();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int eventFlag) {

                // A null response leaves the screen as it was, including data from an earlier
                // load.
                if (response == null) {
                    return;
                }
                InterCityCarOrdersInfoResult info = response.getResult();
                if (info == null) {
                    mMainSv.setVisibility(View.GONE);
                    mCommonRemindView.showOnlyTextView();
                    return;
                }
                if (info.can_rebook == 1) {
                    tv_can_rebook.setVisibility(View.VISIBLE);
                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                }
                // The latest refund rule line appears only for a non-empty rule text.
                if (!TextUtils.isEmpty(info.latest_refund_rule)) {
                    tv_latest_refund_rule.setText(info.latest_refund_rule);
                    tv_latest_refund_rule.setVisibility(View.VISIBLE);
                } else {
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
                if (info != null) {
                    setData(info);
                } else {
                    mMainSv.setVisibility(View.GONE);
                    mCommonRemindView.showOnlyTextView();
                }
            }
        });
    }

    /**
     * 设置界面上的数据
     * @param bean
     */
    private void setData(final InterCityCarOrdersInfoResult bean){
        // Stored first, so the click handlers, reOrder and goBack, which all read mCurrentBean,
        // see the order loaded most recently.
        mCurrentBean = bean;
        mStartCity.setText(bean.address_info.get_on_address);
        mEndCity.setText(bean.address_info.get_down_address);
        mOrderSnTv.setText(bean.order_sn);
        // Utils.toInt turns the string count into a number for the check; for example, baby_num
        // "2" shows "￥0.00x2".
        if(Utils.toInt(bean.baby_num) >0){
            tv_route_pay_baby_price_count.setText("￥0.00x"+bean.baby_num);
            layout_route_pay_baby_price_root.setVisibility(View.VISIBLE);
        }else{
            layout_route_pay_baby_price_root.setVisibility(View.GONE);
        }
        String sendTimeStr=bean.getSendTime();
        // The suffix is appended after a space, and only when it is non-null.
        if (bean.send_time_suffix != null) {
            sendTimeStr += " " + bean.send_time_suffix;
        }
        mSendTimeTv.setText(sendTimeStr);
        // Price and count are joined as text, not multiplied: adult_price "30" with adult_num "2"
        // shows the money symbol followed by "30*2". The total comes from actual_amount as sent by
        // the server.
        mAdultPriceCountTv.setText(getString(R.string.money_symbol) + bean.adult_price + "*" + bean.adult_num);
        mChildrenPriceCountTv.setText(getString(R.string.money_symbol) + bean.children_price + "*" + bean.children_num);
        mAmountTv.setText(getString(R.string.money_symbol) + bean.actual_amount);
        mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mPayBtn.setText("确认支付" + getString(R.string.money_symbol) + bean.actual_amount);

        if (!TextUtils.isEmpty(bean.coupon_deduction_amount)) {
            t_coupon_deduction_amount.setText("-￥"+bean.coupon_deduction_amount);
            rl_yhq.setVisibility(View.VISIBLE);
        } else {
            rl_yhq.setVisibility(View.GONE);
        }

        // A later entry of the same type overwrites an earlier one, so with two type 1 entries
        // only the second is shown. Types other than 1 and 2 are ignored.
        CanJoinActivityResult mjActivity = null;
        CanJoinActivityResult ljActivity = null;
        List<CanJoinActivityResult> activityList = bean.activity_list;
        if (activityList != null && bean.activity_list.size()>0) {
            for (CanJoinActivityResult activity : bean.activity_list) {
                if (activity.activity_type == 2) {
                    mjActivity = activity;
                }
                if (activity.activity_type == 1) {
                    ljActivity = activity;
                }
            }
        }

        // A row needs both the name and the deduction amount; otherwise it is hidden.
        if (mjActivity != null && mjActivity.activity_name != null && mjActivity.activity_deduction_amount != null) {
            tv_mj_activity_name.setText(mjActivity.activity_name);
            tv_mj_activity_des.setText("-¥"+mjActivity.activity_deduction_amount);
            re_mjyh.setVisibility(View.VISIBLE);
        } else {
            re_mjyh.setVisibility(View.GONE);
        }

        if (ljActivity != null && ljActivity.activity_name != null && ljActivity.activity_deduction_amount != null) {
            tv_activity_name.setText(ljActivity.activity_name);
            tv_activity_des.setText("-¥"+ljActivity.activity_deduction_amount);
            re_ljyh.setVisibility(View.VISIBLE);
        } else {
            re_ljyh.setVisibility(View.GONE);
        }

        //有儿童票时显示儿童票价
        if((!TextUtils.isEmpty(bean.children_num)) && (Integer.valueOf(bean.children_num) != 0)){
            mChildrenPriceRootLayout.setVisibility(View.VISIBLE);
        }else{
            mChildrenPriceRootLayout.setVisibility(View.GONE);
        }
        // The order state waits for the server time, so deadline decisions use the server's clock
        // rather than the phone's.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long currentTime) {
                //判断停班和时间
                if(bean.isStopClasses()){
                    // A stopped trip is checked before the deadline, so it wins even while time
                    // remains. Both of these cases hide the payment methods and relabel the
                    // button, and btn_pay then calls reOrder.
                    mTitleTimeTv.setText("该班次已停班，请选择乘坐其它班次！");
                    mPayBtn.setText("重新下单");
                    //隐藏支付方式布局
                    mPayMethodRootLayout.setVisibility(View.GONE);
                }else if(CommonUtils.isPayOverTime(currentTime, bean.pay_over_time)){
                    mTitleTimeTv.setText("订单支付超时，请重新下单！");
                    mPayBtn.setText("重新下单");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                }else{
                    mPayMethodRootLayout.setVisibility(View.VISIBLE);
                    //创建并开始计时
                    mCountDownTimer = CommonUtils.createPayCountDownTime(bean.pay_over_time, new CommonUtils.CountDownTimerCallback() {
                        @Override
                        public void onTick(long remainTime) {
                            // remainTime is formatted as the minutes and seconds of a UTC date, so
                            // 125000 ms becomes "02:05" and then "02分05秒". A remaining time of an
                            // hour or more shows only the minutes within the hour.
                            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String showTime = format.format(new Date(remainTime));
                            String showHintStr = "请在<font color='#FF5250'>"+showTime.replace(":", "分")+"秒 </font>内支付，超时订单会自动取消!";
                            mTitleTimeTv.setText(Html.fromHtml(showHintStr));
                        }

                        @Override
                        public void onFinish() {
                            // At the deadline, the timeout dialog offers a new order or, on close,
                            // a reload through requestOrdersInfo, which then shows the expired
                            // state.
                            mTitleTimeTv.setText("支付倒计时：00分:00秒");
                            createTimeOutDialog();
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btn_pay,
            R.id.ll_detail_unfold, R.id.tv_refund_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_detail_unfold:
                // isShown also needs every parent to be visible. The arrow icon is swapped to
                // match the new state.
                if (ll_order_info.isShown()) {
                    ll_order_info.setVisibility(View.GONE);
                    iv_detail.setImageResource(R.mipmap.icon_array_dow);
                } else {
                    iv_detail.setImageResource(R.mipmap.icon_array_up);
                    ll_order_info.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_refund_rule:
                // Does nothing until details have loaded, or when the order has no refund protocol
                // URL.
                if (mCurrentBean == null) return;
                String protocol = mCurrentBean.refund_protocol;
                if (protocol == null || "".equals(protocol)) return;
                // The suffix starts with '&', so it extends a query string that the protocol URL
                // already carries.
                toWebActivityWithAnim("退改签规则", protocol + "&terminal=3&platform=tfx");
                break;
            case R.id.btn_pay:
                // The server time is read again at tap time, because the screen may have stayed
                // open past the deadline since setData ran.
                getServerTimestamp(new ServerDateCallback() {
                    @Override
                    public void callback(long currentTime) {
                        if (mCurrentBean == null) return;
                        if(mCurrentBean.isStopClasses() || CommonUtils.isPayOverTime(currentTime, mCurrentBean.pay_over_time)){
                            reOrder();
                            return;
                        }
                        //去支付
                        mPaySelectLayout.requestPay(TcuBusRoutePayActivity.this, 3, mOrderId, new PayLayout.PayCallback() {
                            @Override
                            public void onStartRequest() {
                                showProgressDialog();
                            }

                            @Override
                            public void onErrorRequest(ResponseException error, int eventFlag) {
                                // Result state 1002 stops the countdown and shows the stopped-trip
                                // dialog: its close button reloads the order and the other button
                                // starts a new order. Any other error is only shown as a toast.
                                if(error.getResult_state() == 1002){
                                    if(mCountDownTimer != null){
                                        mCountDownTimer.cancel();
                                    }
                                    TwoBtnTipDialog dialog = new TwoBtnTipDialog(TcuBusRoutePayActivity.this);
                                    dialog.setSubmitListener(v -> reOrder());
                                    dialog.setCancelListener(v -> requestOrdersInfo());
                                    dialog.setContent("班次已停班，请选择乘坐其他班次！");
                                    dialog.setBtnText("关闭", "重新下单");
                                    dialog.show();
                                }else{
                                    showToast(error.getResult_msg());
                                }
                            }

                            @Override
                            public void onFinishRequest() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPaySuccess() {
                                // Success does not open the order screen yet; checkOrderStatus
                                // first asks the server about the order.
                                checkOrderStatus(mOrderId);
                            }

                            @Override
                            public void onPayFail(String errorText) {
                                showToast(errorText);
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2000 is posted by checkOrderStatus, either once the order reports status 2 or
        // when its tries run out.
        if(msg.what == 2000){
            dismissProgressDialog();
            showToast("支付成功!");

            sendBroadcast(new Intent("broadcast_update_login"));
            Intent intent ;
            // Trip type 2 opens the trip order screen through its own jump2Me; other types open
            // the care-mode or the normal detail screen. Every branch then gets the same order_id
            // and isCreateOrder extras.
            if(mTripType == 2) {
                intent = TcuBusTripOrderInfoActivity.jump2Me(TcuBusRoutePayActivity.this, mOrderId, true, mTripType);
            }else {
                if (GlobalData.getInstance().getDisplayMode()) { //关怀模式
                    intent = new Intent(TcuBusRoutePayActivity.this, TcuBusOrdersInfoCareModeActivity.class);
                } else { //普通模式
                    intent = new Intent(TcuBusRoutePayActivity.this, TcuBusOrdersInfoActivity.class);
                }
            }
            intent.putExtra("order_id", mOrderId);
            intent.putExtra("isCreateOrder",true);
            startActivityWithAnim(intent,true);
        }
    }
    /**
     * Closing reloads the order, whose deadline has passed, so setData shows the expired state;
     * the other button calls reOrder.
     */
    private void createTimeOutDialog() {
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);
        dialog.setSubmitListener(v -> reOrder());
        dialog.setCancelListener(v -> requestOrdersInfo());
        dialog.setContent("订单支付超时，请重新下单！");
        dialog.setBtnText("关闭", "重新下单");
        dialog.show();
    }

    /**
     * 重新下单
     */
    private void reOrder() {
        // In normal mode this needs mCurrentBean, because the bus main screen opens with the
        // order's start and arrival areas. Each caller here runs only after details have loaded or
        // checks for null first.
        if (GlobalData.getInstance().getDisplayMode()) {
            //前往关怀模式主界面
            Intent intent = new Intent(TcuBusRoutePayActivity.this, CareModeMainActivity.class);
            startActivityWithAnim(intent, true);
        } else {
            //前往普通模式主界面，带上出发和到达区域
            Intent intent = TcuBusMainActivity.jump2Me(TcuBusRoutePayActivity.this, 0,
                    mCurrentBean.start_area_name, mCurrentBean.start_area_id,
                    mCurrentBean.arrive_area_name, mCurrentBean.arrive_area_id);
            startActivityWithAnim(intent, true);
        }
    }

    /**
     * 创建退出该界面的dialog
     */
    private void createExitDialog() {
        // Only the cancel listener is set. It leaves for the care-mode main screen or the home
        // page, depending on the display mode.
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(TcuBusRoutePayActivity.this);
        dialog.setCancelListener(v -> {
            if (GlobalData.getInstance().getDisplayMode()) {
                Intent intent = new Intent(TcuBusRoutePayActivity.this, CareModeMainActivity.class);
                startActivityWithAnim(intent, true);
            } else {
                Intent intent = new Intent(TcuBusRoutePayActivity.this, HomePageActivity.class);
                startActivityWithAnim(intent, true);
            }
        });
        dialog.setContent("确认要退出支付页面么？");
        dialog.setBtnText("确定", "取消");
        dialog.show();
    }
    /**
     * 回退
     */
    private void goBack() {
        // With no details loaded, no deadline, or the deadline passed, there is nothing to pay, so
        // the page is left at once; normal mode opens the bus main screen with no areas preset.
        // Otherwise the user must confirm leaving.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long currentTime) {
                //没有信息的时候直接退出界面
                if(mCurrentBean == null || TextUtils.isEmpty(mCurrentBean.pay_over_time)
                        || CommonUtils.isPayOverTime(currentTime, mCurrentBean.pay_over_time)){
                    if (GlobalData.getInstance().getDisplayMode()) {
                        startActivityWithAnim(new Intent(TcuBusRoutePayActivity.this, CareModeMainActivity.class), true);
                    } else {
                        startActivityWithAnim(TcuBusMainActivity.jump2Me(TcuBusRoutePayActivity.this, 0, null, null, null, null) , true);
                    }
                    return;
                }
                createExitDialog();
            }
        });
    }
    /**
     * Counts the status queries made by checkOrderStatus on this screen.
     */
    private int whileCount = 0;
    /**
     * Polls once a second, and each call adds one to whileCount. Calls one to five retry after
     * 1000 ms unless the status is 2, and the sixth call posts message 2000 whatever its result,
     * so the success screen follows after about five seconds of waiting at most.
     */
    private void checkOrderStatus(String orderId) {
        whileCount++;
        // Queries with the trip type of this order.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName())
                .getInterCityOrderInfo(orderId, mTripType,
                new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

                    @Override
                    public void onStart(int eventFlag) {

                    }

                    @Override
                    public void onFinish(int eventFlag) {

                    }

                    @Override
                    public void onError(ResponseException error, int eventFlag) {
                        // An error retries the same way as an unfinished result, so a failing
                        // network still ends in message 2000 after six tries.
                        if (whileCount > 5) {
                            mHandler.sendEmptyMessage(2000);
                        } else {
                            mHandler.postDelayed(() -> checkOrderStatus(orderId),
                                    1000L);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int eventFlag) {
                        // Status 2 ends the polling at once; a null result or a null status counts
                        // as not done yet.
                        if (response.getResult() != null && response.getResult().status != null
                                && response.getResult().status.intValue() == 2) {
                            mHandler.sendEmptyMessage(2000);
                        } else if (whileCount > 5) {
                            mHandler.sendEmptyMessage(2000);
                        } else {
                            mHandler.postDelayed(() -> checkOrderStatus(orderId),
                                    1000L);
                        }
                    }
                });
    }
}
