/*
 * Shows an inter-city express order that is waiting for payment, and moves it to the paid, expired
 * or re-ordered state. initLoad reads the order id from the launching intent and fetches the
 * order. setData fills the sender, receiver, goods and price views, then asks for the server time
 * to choose between the expired state and a live countdown. A pay click checks expiry again
 * against server time, then hands the order id to PayLayout, whose callbacks show progress, handle
 * errors and switch the page to its paid state. The fields mCurrentBean, mCountDownTimer and
 * isPaySuccess carry state between loading, paying and leaving.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ServerDateCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class CJSSPayActivity extends DefaultActivity {

    /**
     * Extra key shared by jump2Me, which writes the order id, and initLoad, which reads it back.
     */
    private static final String ORDER_KEY = "order.key";

    @BindView(R.id.layout_route_pay_children_price_root)
    RelativeLayout mChildrenPriceRootLayout;
    @BindView(R.id.btn_order_detail)
    Button btn_order_detail;
    @BindView(R.id.tv_route_pay_order_sn)
    TextView mOrderSnTv;
    @BindView(R.id.tv_route_pay_title_time)
    TextView mTitleTimeTv;

    @BindView(R.id.collection_time)
    TextView collection_time;
    @BindView(R.id.goods_info)
    TextView goods_info;


    @BindView(R.id.sv_route_pay_main)
    ScrollView mMainSv;

    @BindView(R.id.tv_jjr)
    TextView tv_jjr;
    @BindView(R.id.tv_jjr_dh)
    TextView tv_jjr_dh;
    @BindView(R.id.tv_jjr_dz)
    TextView tv_jjr_dz;

    @BindView(R.id.tv_sjr)
    TextView tv_sjr;
    @BindView(R.id.tv_sjr_dh)
    TextView tv_sjr_dh;
    @BindView(R.id.tv_sjr_dz)
    TextView tv_sjr_dz;


    @BindView(R.id.tv_qjsj)
    TextView tv_qjsj;

    @BindView(R.id.tv_base_price)
    TextView tv_base_price;
    @BindView(R.id.tv_weight_add_price)
    TextView tv_weight_add_price;
    @BindView(R.id.tv_route_pay_amount)
    TextView mAmountTv;

    @BindView(R.id.btn_repeat)
    Button btn_repeat;

    /**
     * This panel and ll_pay_success below become visible only in onPaySuccess.
     */
    @BindView(R.id.ll_pay_success_action)
    LinearLayout ll_pay_success_action;
    @BindView(R.id.ll_pay_success)
    LinearLayout ll_pay_success;


    /**
     * Payment method area, shown while the order can still be paid and hidden once it has expired
     * or been paid.
     */
    @BindView(R.id.layout_route_pay_method_root)
    LinearLayout mPayMethodRootLayout;
    @BindView(R.id.layout_route_pay_select_layout)
    PayLayout mPaySelectLayout;
    @BindView(R.id.btn_pay)
    Button mPayBtn;

    @BindView(R.id.btn_share)
    Button btn_share;

    @BindView(R.id.tv_goods_info_weight)
    TextView tv_goods_info_weight;

    /**
     * Order id from the launching intent, used both to fetch the order info and as the target of
     * the payment request.
     */
    private String mOrderId;

    /**
     * Payment window countdown, created only when the order has not expired; it is cancelled on
     * payment success, on error state 1002 and in onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Last order passed to setData, null until the first successful fetch; the click handlers and
     * reOrder read it.
     */
    private InterCityCarOrdersInfoResult mCurrentBean;

    /**
     * Set only after a successful payment; goBack uses it to skip the exit confirmation.
     */
    private boolean isPaySuccess = false;

    @Override
    public int getLayoutId() {
        return com.solraro.mifengtech.mmyueche.user.R.layout.activity_cjss_pay;
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title bar's back action, so an unpaid order asks
        // for confirmation first.
        goBack();
    }

    /**
     * Only builds the intent, with the id under ORDER_KEY; the caller is responsible for starting
     * it.
     */
    public static Intent jump2Me(Activity activity, String orderId) {
        Intent intent = new Intent(activity, CJSSPayActivity.class);
        intent.putExtra(ORDER_KEY, orderId);
        return intent;
    }

    @Override
    public void initLoad() {
        // The button background and amount colour come from the global theme values, not from the
        // layout.
        mPayBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        mAmountTv.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        showNavTitleDefault("城际闪送", (v) -> goBack());
        mOrderId = getIntent().getStringExtra(ORDER_KEY);
        // mOrderId must be assigned before this call, because the request is built from it.
        expressOrderInfo();
    }

    /**
     * Public so it can be run again: the 关闭 buttons of the timeout and stopped-shift dialogs call
     * it to reload the order and re-evaluate expiry.
     */
    public void expressOrderInfo() {
        new InterCityCarTask(this)
                .expressOrderInfo(mOrderId, new SimpleCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> data, int apiId) {
                        setData(data.getResult());
                    }

                    @Override
                    public void onError(ResponseException error, int apiId) {
                        // On failure the views keep their previous content and only the server
                        // message is shown.
                        showToast(error.getResult_msg());
                    }
                });
    }

    private void setData(InterCityCarOrdersInfoResult interCityCarOrdersInfoResult) {
        // A null result returns early, so mCurrentBean keeps whatever it held before.
        if (interCityCarOrdersInfoResult == null) {
            return;
        } else {
            mCurrentBean = interCityCarOrdersInfoResult;
        }

        // collection_time is split on a space: sj[0] is the date part checked against today, and
        // sj[1] is the time part shown after 今天.
        String[] sj = interCityCarOrdersInfoResult.collection_time.split(" ");
        if (CommonUtils.isToday(sj[0])) {
            tv_qjsj.setText("取件时间：今天 " + sj[1]);
        } else {
            tv_qjsj.setText("取件时间：" + interCityCarOrdersInfoResult.collection_time);
        }
        tv_jjr.setText(interCityCarOrdersInfoResult.sender_info.sender);
        tv_jjr_dh.setText(interCityCarOrdersInfoResult.sender_info.sender_phone);
        tv_jjr_dz.setText(interCityCarOrdersInfoResult.sender_info.collection_area_name + interCityCarOrdersInfoResult.sender_info.collection_address);

        tv_sjr.setText(interCityCarOrdersInfoResult.receiver_info.receiver);
        tv_sjr_dh.setText(interCityCarOrdersInfoResult.receiver_info.receiver_phone);
        tv_sjr_dz.setText(interCityCarOrdersInfoResult.receiver_info.receive_area_name + interCityCarOrdersInfoResult.receiver_info.receive_address);
        mOrderSnTv.setText(interCityCarOrdersInfoResult.order_sn);
        goods_info.setText(interCityCarOrdersInfoResult.goods_info.goods_type_value);

        // Weight and volume are joined as they are, so weight 5 and volume 0.2 read "5kg
        // 不超过0.2m³".
        tv_goods_info_weight.setText(interCityCarOrdersInfoResult.goods_info.weight + "kg  不超过" + interCityCarOrdersInfoResult.goods_info.volume + "m³");

        if (CommonUtils.isToday(sj[0])) {
            collection_time.setText("今天 " + sj[1]);
        } else {
            collection_time.setText(interCityCarOrdersInfoResult.collection_time);
        }

        tv_base_price.setText("￥" + interCityCarOrdersInfoResult.price);
        tv_weight_add_price.setText("+￥" + interCityCarOrdersInfoResult.weight_add_price);

        mAmountTv.setText("￥" + interCityCarOrdersInfoResult.actual_amount);
        // Expiry is judged against a server timestamp instead of the device clock, and everything
        // below waits for that answer.
        getServerTimestamp(new ServerDateCallback() {
            @Override
            public void callback(long serverTime) {

                if (CommonUtils.isPayOverTime(serverTime, interCityCarOrdersInfoResult.pay_over_time)) {
                    // Expired: the pay button is relabelled 重新下单, and its click handler, which
                    // runs the same expiry check, then calls reOrder; no countdown is created.
                    mTitleTimeTv.setText("订单支付超时，请重新下单！");
                    mPayBtn.setText("重新下单");
                    mPayMethodRootLayout.setVisibility(View.GONE);
                } else {

                    mPayBtn.setText("确认支付" + getString(com.solraro.mifengtech.mmyueche.user.R.string.money_symbol) + interCityCarOrdersInfoResult.actual_amount);
                    mPayMethodRootLayout.setVisibility(View.VISIBLE);

                    // The timer runs toward pay_over_time and is kept in mCountDownTimer so that
                    // payment and onDestroy can cancel it.
                    mCountDownTimer = CommonUtils.createPayCountDownTime(interCityCarOrdersInfoResult.pay_over_time, new CommonUtils.CountDownTimerCallback() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Formatting the remaining milliseconds as a date in UTC renders them
                            // as a plain minutes:seconds duration with no time-zone shift; 754000
                            // ms gives 12:34, shown as 12分34秒.
                            SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String text = "请在<font color='#FF5250'>"
                                    + format.format(new Date(millisUntilFinished)).replace(":", "分")
                                    + "秒 </font>内支付，超时订单会自动取消!";

                            mTitleTimeTv.setText(Html.fromHtml(text));
                        }

                        @Override
                        public void onFinish() {
                            // At zero the text is pinned to 00分:00秒 and the timeout dialog offers
                            // a new order or a reload.
                            mTitleTimeTv.setText("支付倒计时：00分:00秒");
                            createTimeOutDialog();
                        }
                    });
                }
                // Runs in both branches, so the scroll view is shown only after the server time
                // has been handled.
                mMainSv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dispatches every button; all branches except iv_back read mCurrentBean, which setData fills
     * once the order has loaded.
     */
    @OnClick({R.id.btn_order_detail, R.id.iv_back, R.id.btn_pay, R.id.btn_repeat, R.id.btn_share})
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_back:
                // The in-layout back icon goes straight to the home page, without the confirmation
                // that goBack shows.
                toOrderItem();
                break;

            case R.id.btn_order_detail:

                intent = new Intent(this, CJSSOrderDetailActivity.class);
                intent.putExtra("order_id", mCurrentBean.order_id);
                intent.putExtra("isCreateOrder", true);
                startActivityWithAnim(intent, true);
                break;

            case R.id.btn_share:
                // A null share_info makes shareOrder return without any feedback.
                shareOrder(mCurrentBean.share_info);
                break;

            case R.id.btn_pay:

                // The same button serves as both pay and 重新下单, and this check against server time
                // at click time decides which; it also catches an order that expired while the
                // page stayed open.
                ServerDateCallback callback = new ServerDateCallback() {
                    @Override
                    public void callback(long serverTime) {

                        boolean payOverTime = CommonUtils.isPayOverTime(serverTime, mCurrentBean.pay_over_time);


                        if (payOverTime) {
                            reOrder();
                        } else {
                            // PayLayout carries out the payment for mOrderId with the selected
                            // method and reports back through the callbacks below.
                            mPaySelectLayout.requestPayCJSS(com.solraro.mifengtech.mmyueche.user.ui.express.CJSSPayActivity.this, mOrderId, new PayLayout.PayCallback() {
                                @Override
                                public void onStartRequest() {
                                    showProgressDialog();
                                }

                                @Override
                                public void onErrorRequest(ResponseException error, int apiId) {
                                    // For result state 1002 the countdown is stopped and a dialog
                                    // offers reOrder or a reload through expressOrderInfo; any
                                    // other error only shows its message.
                                    if (error.getResult_state() == 1002) {
                                        if (mCountDownTimer != null) {
                                            mCountDownTimer.cancel();
                                        }
                                        TwoBtnTipDialog dialog = new TwoBtnTipDialog(com.solraro.mifengtech.mmyueche.user.ui.express.CJSSPayActivity.this);

                                        dialog.setSubmitListener(view -> reOrder());

                                        dialog.setCancelListener(v -> expressOrderInfo());

                                        dialog.setContent("该班次已停班，请选择其他班次！");
                                        dialog.setBtnText("关闭", "重新下单");
                                        dialog.show();
                                    } else {
                                        showToast(error.getResult_msg());
                                    }
                                }

                                @Override
                                public void onFinishRequest() {
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onPaySuccess() {
                                    try {
                                        // Pauses 500 ms before the view changes, which are posted
                                        // with runOnUiThread so they run on the main thread
                                        // whichever thread delivered this callback.
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                    runOnUiThread(() -> {
                                        showToast("支付成功!");
                                        if (mCountDownTimer != null) {
                                            mCountDownTimer.cancel();
                                        }

                                        // From now on goBack leaves at once, without the exit
                                        // dialog.
                                        isPaySuccess = true;

                                        // The pay button, countdown text and method area are
                                        // hidden and the success panels shown, so no pay action
                                        // remains on screen.
                                        mPayBtn.setVisibility(View.GONE);
                                        mTitleTimeTv.setVisibility(View.GONE);

                                        ll_pay_success.setVisibility(View.VISIBLE);
                                        ll_pay_success_action.setVisibility(View.VISIBLE);

                                        mPayMethodRootLayout.setVisibility(View.GONE);
                                    });
                                }

                                @Override
                                public void onPayFail(String message) {
                                    // A failed payment only shows the message; the countdown and
                                    // the pay button stay as they were.
                                    showToast(message);
                                }
                            });
                        }
                    }
                };
                getServerTimestamp(callback);
                break;
            case R.id.btn_repeat:

                reOrder();
                break;
        }
    }

    /**
     * Opened by the countdown's onFinish: 重新下单 calls reOrder, and 关闭 reloads the order, which then
     * shows the expired state.
     */
    private void createTimeOutDialog() {
        TwoBtnTipDialog dialog = new TwoBtnTipDialog(this);

        dialog.setSubmitListener(view -> reOrder());

        dialog.setCancelListener(v -> expressOrderInfo());

        dialog.setContent("订单支付超时，请重新下单！");
        dialog.setBtnText("关闭", "重新下单");
        dialog.show();
    }

    /**
     * 重新下单
     */
    private void reOrder() {
        // Opens the order form prefilled with this order's areas. Each area extra is added only
        // when its sender or receiver info is present, and the form must read the keys mStartArea
        // and mArrivedArea.
        Intent intent = new Intent(this, ExpressMainActivity.class);

        SelectCityResult selectCityResult = new SelectCityResult();
        SelectCityResult selectCityResult2 = new SelectCityResult();

        if (mCurrentBean.sender_info != null) {
            selectCityResult.name = mCurrentBean.sender_info.collection_area_name;
            selectCityResult.id = mCurrentBean.sender_info.collection_area_id;
            intent.putExtra("mStartArea", selectCityResult);
        }

        if (mCurrentBean.receiver_info != null) {
            selectCityResult2.name = mCurrentBean.receiver_info.receive_area_name;
            selectCityResult2.id = mCurrentBean.receiver_info.receive_area_id;
            intent.putExtra("mArrivedArea", selectCityResult2);
        }
        startActivityWithAnim(intent, true);
    }

    private void createExitDialog() {
        // Only the cancel listener is set, and it leads to the home page; in the other dialogs
        // here the cancel listener goes with the first label, which in this dialog is 确定.
        TwoBtnTipDialog oneBtnTipDialog = new TwoBtnTipDialog(this);
        oneBtnTipDialog.setCancelListener(v -> toOrderItem());
        oneBtnTipDialog.setContent("确认要退出支付页面么？");
        oneBtnTipDialog.setBtnText("确定", "取消");
        oneBtnTipDialog.show();
    }

    private void goBack() {
        // Once paid the user leaves at once; otherwise they must confirm first.
        if (isPaySuccess) {
            toOrderItem();
        } else {
            createExitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from updating views, or opening the timeout dialog,
        // after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void toOrderItem() {
        // Both exit paths lead to the home page, not to the previous screen.
        startActivityWithAnim(new Intent(this, HomePageActivity.class), true);
    }


    /**
     * 分享
     */
    private void shareOrder(ShareResult result) {
        // Returns silently when the order carries no share info.
        if (null == result) {
            return;
        }
        try {
            // The SDK client is created with the app id taken from the order's share info, not
            // from a value fixed in the app.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), result.app_id);
            int wxSdkVersion                   = api.getWXAppSupportAPI();
            // Installed apps below this API level get an upgrade toast instead of a share attempt.
            if (wxSdkVersion < 654314752) {
                showToast("请将微信版本升级到7.0.13及以上");
                return;
            }

            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            // 兼容低版本的网页链接
            miniProgram.webpageUrl = "http://www.qq.com";
            // 正式版:0，测试版:1，体验版:2
            miniProgram.miniprogramType = result.miniprogram_type;
            // 小程序原始id
            miniProgram.userName = result.user_name;
            // 小程序页面路径
            miniProgram.path = result.share_link_url;

            // The mini-program card takes its title and description from the share info; the path
            // set above picks the page that opens.
            WXMediaMessage msg = new WXMediaMessage(miniProgram);
            // 小程序消息title
            msg.title = result.share_title;
            // 小程序消息desc
            msg.description = result.share_desc;
            // The thumbnail is a bundled icon compressed to PNG bytes; PNG is lossless, so the
            // quality argument of 100 has no effect.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), com.solraro.mifengtech.mmyueche.user.R.mipmap.icon_cjss_share);

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            msg.thumbData = output.toByteArray();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID labels this request, so the SDK's reply can be matched to it.
            req.transaction = UUID.randomUUID().toString();
            req.message = msg;
            // WXSceneSession sends the card to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            // 调用api接口，发送数据到微信
            api.sendReq(req);
        } catch (Exception e) {
            // Any exception while building or sending the message ends in a 分享失败 toast instead of
            // a crash.
            e.printStackTrace();
            ToastUtils.show(getActivity(), "分享失败!");
        }
    }
}
