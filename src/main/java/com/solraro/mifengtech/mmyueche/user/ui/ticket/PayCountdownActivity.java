/*
 * Runs the pay-before-deadline step for a ticket order. initLoad reads the order and route details
 * from the launching intent, fetches the class info to show whether the run is fixed or rolling,
 * and starts a countdown to the order's pay_endtime. Pressing the pay button asks PayLayout to
 * pay; success waits delay ms then opens the order detail, failure resets the pay flag. isStartPay
 * and isCountDownFinish together decide when the timeout dialog appears: at expiry if no payment
 * is in progress, otherwise after a payment fails. onDestroy stops the timer.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.OrderInfoCreateResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageAlertDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.UpDownConfirmDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TicketOrderInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

import java.text.SimpleDateFormat;

public class PayCountdownActivity extends DefaultActivity {

    /**
     * Intent key for the serialized OrderInfoCreateResult read in initLoad.
     */
    public static final String EXTRA_ORDERINFOCREATERESULT="OrderInfoCreateResult";
    /**
     * Intent key for the class type: 0, also used when absent, selects the fixed departure
     * wording; any other value selects the rolling wording.
     */
    public static  String classes_type_key="classes_type";

    @BindView(R.id.tv_route_pay_title_time)
    TextView tv_route_pay_title_time;

    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.tv_start)
    TextView tv_start;

    @BindView(R.id.tv_end)
    TextView tv_end;


    @BindView(R.id.tv_route_pay_send_time)
    TextView tv_route_pay_send_time;

    @BindView(R.id.tv_route_pay_order_sn)
    TextView tv_route_pay_order_sn;

    @BindView(R.id.tv_route_pay_amount)
    TextView tv_route_pay_amount;

    @BindView(R.id.tv_pay_count_down_start_address_info)
    TextView mStartAddressInfoTv;

    @BindView(R.id.layout_route_pay_select_layout)
    PayLayout payLayout;

    OrderInfoCreateResult orderInfoCreateResult;

    @BindView(R.id.tv_is_electronic_invoice)
    TextView tv_is_electronic_invoice;

    @BindView(R.id.tv_runtype)
    TextView tv_runtype;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_date_tips)
    TextView tv_date_tips;

    @BindView(R.id.tv_start_city)
    TextView tv_start_city;
    @BindView(R.id.tv_end_city)
    TextView tv_end_city;

    @BindView(R.id.ll_runtype)
    LinearLayout ll_runtype;


    private String mClassId;

    private CountDownTimer mCountDownTimer;
    private final int COUNTDOWN_WHAT_CODE = 0;

    /**
     * Milliseconds between a successful payment and opening the order details, while the progress
     * dialog stays up.
     */
    private int delay = 2000; // 延迟操作时长
    /**
     * Set when a payment request starts and cleared on failure or after the success delay; the
     * timer's onFinish reads it to hold back the timeout dialog while a payment is in flight.
     */
    private volatile boolean isStartPay = false; //标记是否开始支付
    /**
     * Set by the timer's onFinish; onPayFail checks it so a failure after expiry still shows the
     * timeout dialog.
     */
    private volatile boolean isCountDownFinish = false; //标记是否倒计时结束

    /**
     * Created on the first back-navigation tap and reused afterwards; its action is set again on
     * every tap.
     */
    UpDownConfirmDialog upDownConfirmDialog = null;


     /**
      * 1 when the route supports electronic invoices, read from the intent with 0 as default.
      */
     private  int is_electronic_invoice=0;

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The timer is cancelled on destroy so its callbacks stop touching this screen's views.
        cancelCountDownTimer();

    }

    @Override
    public void initLoad() {
        showNavTitleDefault("确认支付", view -> {
            if (upDownConfirmDialog == null) {
                // Warns that tickets are scarce before leaving; only the cancel action does
                // anything, closing the class list and opening the home page, while confirm leaves
                // the user on this screen.
                upDownConfirmDialog = new UpDownConfirmDialog(this, "车票难求,请三思而行", "我再想想", "去意已决");
            }
            upDownConfirmDialog.setAction(new UpDownConfirmDialog.UpDownConfirmDialogAction() {
                @Override
                public void cancel() {
                    AppManager.getAppManager().finishActivity(TicketClassListActivity.class);
                    startActivityWithAnim(new Intent(PayCountdownActivity.this, HomePageActivity.class), true);
                }

                @Override
                public void confirm() {

                }
            });
            upDownConfirmDialog.show();
        });


        // mClassId must be set before getDataFromService, which sends it in the class-info
        // request.
        mClassId=getIntent().getStringExtra("mClassId");

        tv_start_city.setText(getIntent().getStringExtra("mStartAreaName"));
        tv_end_city.setText(getIntent().getStringExtra("mEndAreaame"));

        // Its callback fills tv_runtype and tv_date_tips and reveals ll_runtype.
        getDataFromService();

        is_electronic_invoice=getIntent().getIntExtra("is_electronic_invoice",0);
        mHandler.sendEmptyMessage(COUNTDOWN_WHAT_CODE);


        OrderInfoCreateResult serializableExtra = (OrderInfoCreateResult) getIntent().getSerializableExtra(EXTRA_ORDERINFOCREATERESULT);

        // Value 1 sets the invoice-centre hint but hides it; any other value shows the notice that
        // this route has no electronic invoices.
        if(is_electronic_invoice==1){
            tv_is_electronic_invoice.setText("若需电子发票，请在\"我的-发票中心\"开具");
            tv_is_electronic_invoice.setVisibility(View.GONE);


        }
        else{
            tv_is_electronic_invoice.setText("本线路暂不支持电子发票，请到车站咨询台或售票窗口办理");
            tv_is_electronic_invoice.setVisibility(View.VISIBLE);
        }


        // Without an order there is nothing to pay or count down, so the flow returns to the home
        // page before any order field is read or the timer is created.
        if (serializableExtra == null) {
            showToast("订单信息异常!");
            AppManager.getAppManager().finishActivity(TicketClassListActivity.class);
            startActivityWithAnim(new Intent(this, HomePageActivity.class), true);
            return;
        }

        orderInfoCreateResult=serializableExtra;

        tv_start.setText(orderInfoCreateResult.start_station_name);
        tv_end.setText(orderInfoCreateResult.end_site_name);

        mStartAddressInfoTv.setText(orderInfoCreateResult.start_station_address);

        tv_route_pay_order_sn.setText(orderInfoCreateResult.order_sn);

        // 滚动班添加 发车时间区分
        if(getIntent().getIntExtra(classes_type_key,0) == 0){
            // Example: start_timestamp "08:30" shows "08:30发车" for class type 0 and "08:30前滚动发车"
            // (rolling departures before that time) otherwise.
            tv_route_pay_send_time.setText(orderInfoCreateResult.start_timestamp+"发车");
        }else {
            tv_route_pay_send_time.setText(orderInfoCreateResult.start_timestamp+"前滚动发车");
        }

        // Example: total_amount 25 gives "￥25" here and "确认支付￥25" on the button.
        tv_route_pay_amount.setText("￥"+orderInfoCreateResult.total_amount);
        // Started only after the order is known; CommonUtils builds from pay_endtime the timer
        // that drives the title countdown.
        createPayCountDownTime(orderInfoCreateResult.pay_endtime);

        btn_pay.setText("确认支付￥"+orderInfoCreateResult.total_amount);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_paycountdown;
    }

    @OnClick({R.id.btn_pay})
    public void onClick(View v) {


        if (v.getId() == R.id.btn_pay) {

            // Set before the request so a timer expiring during payment does not show the timeout
            // dialog at once.
            isStartPay = true; //表示开始了支付
            payLayout.requestPay(this, 1, orderInfoCreateResult.order_id, new PayLayout.PayCallback() {
                @Override
                public void onPaySuccess() {
                    //延迟加载 2S

                    showProgressDialog("请稍后...");

                    // isStartPay stays true for the 2000 ms delay, so a timer finishing in that
                    // window shows no timeout dialog; then the order detail opens.
                    mHandler.postDelayed(() -> {
                        isStartPay = false;
                        dismissProgressDialog();
                        startActivityWithAnim(TicketOrderInfoActivity.Jump2Me(PayCountdownActivity.this, orderInfoCreateResult.order_id, 0, true), true);
                    }, delay);

                }

                @Override
                public void onPayFail(String msg) {
                    isStartPay = false;
                    // The timer already expired while paying and its onFinish skipped the dialog,
                    // so it is shown here instead.
                    if (isCountDownFinish) {
                        createCancelDialog();
                    }
                }

                @Override
                public void onStartRequest() {

                }

                @Override
                public void onErrorRequest(ResponseException exception, int index) {

                }

                @Override
                public void onFinishRequest() {

                }
            });
        }
    }


    private void createPayCountDownTime(String pay_endtime) {

         // The returned timer is kept so onDestroy can cancel it.
         mCountDownTimer = CommonUtils.createPayCountDownTime(pay_endtime, new CommonUtils.CountDownTimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are formatted by CommonUtils; the label reads 支付倒计时：
                // (payment countdown) followed by that text.
                String timeStr = CommonUtils.formatRemainingTime(millisUntilFinished);
                String sss = "";
                SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                sss = "支付倒计时：" + timeStr;
                tv_route_pay_title_time.setText(sss);
            }

            @Override
            public void onFinish() {
                // %1$s is the first argument, so the label ends in a zeroed 00分:00秒.
                String sss = String.format("支付倒计时：%1$s", "00分:00秒");

                tv_route_pay_title_time.setText("" + sss);
                // Set before the check below so a payment failing afterwards sees the expiry and
                // shows the dialog itself.
                isCountDownFinish = true;
                if (!isStartPay) {
                    createCancelDialog(); //正常支付的时候，不需要多次弹出dialog
                }
            }
        });
    }

    private void createCancelDialog() {
        // Its one button sends the cancel request, closes the class list and opens the home page
        // without waiting for the request's result.
        MessageAlertDialog dialog = new MessageAlertDialog(PayCountdownActivity.this);
        dialog.setTitle("支付超时");
        dialog.setContent("订单自动取消,请重新下单");
        dialog.setButtonText("重新下单");
        dialog.setAlertCallback(() -> {
            // 取消订单
            cancelOrder();
            AppManager.getAppManager().finishActivity(TicketClassListActivity.class);
            startActivityWithAnim(new Intent(this, HomePageActivity.class), true);
        });
        dialog.show();
    }

    private void cancelOrder() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();

        // With no logged-in user no cancel request is sent, but the dialog callback still
        // navigates away.
        if (loginUserInfo == null) {
            return;
        }
        TicketServiceTask serviceTask = new TicketServiceTask(PayCountdownActivity.class.getSimpleName());
        // Every callback is empty, so the outcome of the cancel request is ignored.
        serviceTask.ticketOrderCancel(loginUserInfo.user_id, orderInfoCreateResult.order_id, new ResponseCallback<BaseResponse>() {
            @Override
            public void onStart(int index) {

            }

            @Override
            public void onSuccess(BaseResponse response, int index) {

            }

            @Override
            public void onError(ResponseException exception, int index) {

            }

            @Override
            public void onFinish(int index) {

            }
        });
    }

    private void cancelCountDownTimer(){
        // The null check and reset make repeated calls harmless.
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void getDataFromService() {
        TicketCommonServiceTask serviceTask = new TicketCommonServiceTask(WriteTicketInfoActivity.class.getSimpleName());

        serviceTask.getTicketClassInfo(mClassId, new ProgressResponseCallback<BaseResponse<TicketClassInfo>>() {
            @Override
            public void onSuccess(BaseResponse<TicketClassInfo> response, int index) {
                if (response != null) {
                    TicketClassInfo info = response.getResult();
                    /**
                     * classes_type
                     * 班次类型：0-固定班，1-滚动班
                     */
                    int classes_type = info.classes_type;
                    // classes_type 1 labels the row 滚动班 (rolling), any other value 固定班 (fixed);
                    // both branches show send_time_show as the date hint.
                    if (classes_type == 1) {
                        tv_runtype.setText("滚动班");
                        tv_date_tips.setText(info.send_time_show);
                    } else {
                        tv_runtype.setText("固定班");
                        tv_date_tips.setText(info.send_time_show);

                    }

                    // The run-type row appears only after a non-null response.
                    ll_runtype.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(ResponseException exception, int index) {
                super.onError(exception, index);
            }
        });
    }


}
