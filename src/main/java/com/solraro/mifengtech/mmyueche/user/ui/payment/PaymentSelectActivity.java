/*
 * Shows the fare for one unpaid order and lets the passenger pay it through Alipay or WeChat Pay,
 * or open the recharge screen when balance is chosen. initData takes order_id and an optional road
 * and bridge amount from the launching intent. initLoad then requests the wait-pay info, and each
 * successful reply fills the page through initPage. initPage also sets the complaint state, driver
 * phone, payable amount and coupon tag that later clicks read. Picking a coupon returns through
 * onActivityResult and fetches the info again with that coupon id. Paying sends the order, coupon
 * tag and pay type, hands the reply to PaymentHelper, and opens the trip detail on success.
 */
package com.solraro.mifengtech.mmyueche.user.ui.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DeviceInfo;
import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.manager.PaymentHelper;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderGetwaitpayinfo;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerOrderPay;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetwaitpayinfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderPayResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.FeeTipsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.MyTravelDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.FastCarSelectCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.RechargeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.ComplainTimeoutActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackDetailActivity;

public class PaymentSelectActivity extends DefaultActivity {

    /**
     * Request code used when opening coupon selection; onActivityResult acts only on results that
     * carry it.
     */
    private static final int REQUEST_SELECT_COUPON = 1000;
    private String order_id;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.civ_pic)//header img
    CircleImageView civ_pic;
    @BindView(R.id.tv_driver_name)
    TextView tv_driver_name;
    @BindView(R.id.tv_car_card)
    TextView tv_car_card;
    @BindView(R.id.iv_driver_sex)
    ImageView iv_driver_sex;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.cb_balance)
    CheckBox cb_balance;
    @BindView(R.id.cb_weixin)
    CheckBox cb_weixin;
    @BindView(R.id.cb_alipay)
    CheckBox cb_alipay;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_isenough)
    TextView tv_isenough;
    @BindView(R.id.tv_rechangetip)
    TextView tv_rechangetip;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;

    /**
     * Amount text from the last wait-pay reply, shown in the money label and the pay button; it is
     * null until the first reply arrives.
     */
    private String payMoney;
    /**
     * Road and bridge fee taken from the intent and possibly null. A positive value makes every
     * successful wait-pay reply open the fee tips dialog.
     */
    private String road_brige_amount = null;
    private String phone;
    /**
     * Coupon id handed to the coupon picker; it is set from each reply and from a picked coupon.
     */
    private String currentCouponid;

    /**
     * These three fields start at 0 and are filled only by initPage, so the complain action reads
     * the defaults until the first reply is handled.
     */
    public int is_complain;//是否已投诉
    public String fb_id;//投诉反馈id
    public int complain_exceed;//是否超出投诉时限


    @Override
    public boolean initData() {
        // Both checks end the screen through destroyActivity when there is no intent or no
        // non-empty order_id, since every request below needs that id.
        if (getIntent() == null) {
            return destroyActivity("操作异常");
        }
        else if (TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            return destroyActivity("操作异常");
        }
        order_id = getIntent().getStringExtra("order_id");
        road_brige_amount = getIntent().getStringExtra("road_brige_amount");
        return super.initData();
    }

    @Override
    public void initLoad() {
        // The complain action branches first on is_complain and then on complain_exceed. An
        // existing complaint opens its feedback detail by fb_id, an exceeded time limit opens the
        // timeout screen, and otherwise a new feedback of type 2 is opened for this order.
        showNavTitleDefault("支付车费", "投诉", v -> {
            if (is_complain == 1) {//是否已投诉，是
                //跳转投诉反馈详情界面
                Intent it = new Intent();
                it.putExtra("fb_id",fb_id);
                it.setClass(PaymentSelectActivity.this, FeedbackDetailActivity.class);
                startActivityWithAnim(it,false);
            } else {//否
               if(complain_exceed == 1){//投诉超过时限
                   toActivityWithAnim(ComplainTimeoutActivity.class);
               }else {//投诉没有超过时限
                   Intent it = new Intent();
                   it.putExtra("request_feedback_type", 2);//请求反馈类型
                   it.putExtra("request_order_id", order_id);//关联订单ID
                   it.setClass(PaymentSelectActivity.this, FeedbackActivity.class);
                   startActivityWithAnim(it,false);
               }
            }
        });
        // The first request sends no coupon id; initPage then records whatever coupon id the reply
        // carries.
        httpCustomerOrderGetWaitPayInfo(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_pay, R.id.tr_alipay, R.id.tr_weixin_pay, R.id.tr_balance_pay, R.id.iv_telphone, R.id.ll_coupon})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_telphone://电话
                if (!TextUtils.isEmpty(phone)) {
                    startPhoneActivity(phone);
                }
                break;
            case R.id.tr_alipay://支付宝
                selectPayCheckBox(cb_alipay);
                break;
            case R.id.tr_weixin_pay://微信
                selectPayCheckBox(cb_weixin);
                break;
            case R.id.tr_balance_pay://余额
                selectPayCheckBox(cb_balance);
                break;
            case R.id.btn_pay://支付
                // Pay checks the boxes in the order Alipay, WeChat, balance. selectPayCheckBox
                // keeps at most one checked, and with none checked this case does nothing.
                if (cb_alipay.isChecked()) {
                    httpCustomerOrderPay("8");
                } else if (cb_weixin.isChecked()) {
                    httpCustomerOrderPay("9");
                } else if (cb_balance.isChecked()) {
                    // Balance does not pay here; it only opens the recharge screen.
                    startActivityWithAnim(new Intent(getActivity(), RechargeActivity.class), true);
                }
                break;
            case R.id.ll_coupon://优惠券
                // Passes the order and the current coupon id to the picker; the chosen coupon
                // comes back in onActivityResult under REQUEST_SELECT_COUPON.
                Intent it = FastCarSelectCouponActivity.jump2Me(getActivity(), order_id, currentCouponid);
                startActivityForResultWithAnim(it, REQUEST_SELECT_COUPON);
                break;
        }
    }

    /**
     * Works as a toggle over the three boxes: all are cleared, then the tapped one is set to the
     * opposite of its old state and the pay button is enabled to match. Tapping an unchecked
     * WeChat box while Alipay is checked leaves only WeChat checked and the button enabled.
     * Tapping the checked WeChat box again leaves none checked and the button disabled.
     */
    private void selectPayCheckBox(CompoundButton mcb) {
        boolean state = mcb.isChecked();
        cb_weixin.setChecked(false);
        cb_alipay.setChecked(false);
        cb_balance.setChecked(false);
        mcb.setChecked(!state);
        btn_pay.setEnabled(!state);
        // The button text follows the tapped box even when that tap unchecked it.
        if (mcb == cb_balance) {
            btn_pay.setText("立刻充值");
        } else {
            btn_pay.setText("确认支付" + payMoney + "元");
        }
    }

    private void showFeeTipsDialog(CustomerOrderGetwaitpayinfoResult result){
        FeeTipsDialog dialog = new FeeTipsDialog(getActivity(), road_brige_amount, result.start_place, result.end_place);
        dialog.show();
        dialog.setAction(new FeeTipsDialog.FeeTipsDialogAction() {
            @Override
            public void callPhone() {
                String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
                // With no customer service number configured, the call is skipped.
                if (customerServicePhone == null) {
                    return;
                }
                PaymentSelectActivity.this.startPhoneActivity(customerServicePhone);
            }

            @Override
            public void consult() {
                PaymentSelectActivity.this.toActivityWithAnim(FeedbackActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without couponid leaves the coupon and the amount
        // unchanged.
        if (requestCode == REQUEST_SELECT_COUPON && resultCode == RESULT_OK) {
            String couponid = data.getStringExtra("couponid");
            String couponamount = data.getStringExtra("couponamount");
            if (couponid != null) {//选择了可用的优惠券
                currentCouponid = couponid;
                tv_coupon.setText(couponamount + " >");
                tv_coupon.setTag(couponid);
                // Refetches so the amount and button text reflect the coupon. This reply also
                // reruns the road and bridge check, so the fee dialog can appear again.
                httpCustomerOrderGetWaitPayInfo(couponid);
            }
        }
    }

    private void initPage(CustomerOrderGetwaitpayinfoResult result) {
        // Overwrites the coupon id with the reply's value, which may be null when the reply names
        // no coupon.
        currentCouponid = result.couponid;
        //投诉
        is_complain = result.is_complain;
        // fb_id is read only when a complaint exists; otherwise it keeps any earlier value.
        if(is_complain == 1){
            fb_id = result.fb_id;
        }
        complain_exceed = result.complain_exceed;

        phone = result.driverphone;
        //余额
        if (result.isenough == 0) {
            tv_isenough.setText("余额支付(余额不足)");
        }
        tv_rechangetip.setText(result.rechangetip);
        //司机
        ImageLoaderUtils.displayImage(result.headimage, civ_pic);
        tv_driver_name.setText(result.nickname);
        payMoney = result.actualamount;
        tv_money.setText(getString(R.string.money_symbol) + payMoney);
        tv_car_card.setText(result.cardescrip + "." + result.platenumber);
        // Sex 0 shows the female icon and 1 the male icon; any other value leaves the image
        // unchanged.
        if (result.sex == 0) {
            iv_driver_sex.setImageResource(R.mipmap.icon_female);
        } else if (result.sex == 1) {
            iv_driver_sex.setImageResource(R.mipmap.icon_male);
        }
        // The coupon row is made visible only when the reply has both an amount and an id.
        // Otherwise its visibility and the coupon tag keep their earlier values, and that tag is
        // what a payment sends.
        if (result.couponamount != null && result.couponid != null) {
            tv_coupon.setText(result.couponamount + " >");
            tv_coupon.setTag(result.couponid);
            ll_coupon.setVisibility(View.VISIBLE);
        }

        // Shown last, after every field above has been filled.
        ll_page.setVisibility(View.VISIBLE);
        // Resets the button to the confirm-pay text with the new amount; for example, amount 23.5
        // gives 确认支付23.5元.
        btn_pay.setText("确认支付" + payMoney + "元");
    }

    /**
     * @param pay_type 8 阿里支付 9 微信支付
     */
    public void httpCustomerOrderPay(String pay_type) {
        // Builds the pay request from the order id, the device IP and the pay type. The coupon
        // comes from tv_coupon's tag, so it follows the last coupon shown rather than
        // currentCouponid.
        CustomerOrderPay businessRequest = new CustomerOrderPay();
        businessRequest.orderid = order_id;
        businessRequest.ip = DeviceInfo.getIp(this);
        businessRequest.pay_type = pay_type;

        if (tv_coupon.getTag() != null) {
            // The tag is an Object, so concatenating an empty string turns it into the id text.
            businessRequest.couponid = tv_coupon.getTag() + "";
        }

        // Request id 1 is passed back to onSuccess, which does not use it here.
        new MainPageTask(this).customer_order_pay(businessRequest,
                1, new ProgressResponseCallback<BaseResponse<CustomerOrderPayResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderPayResult> result, int requestId) {
                        // A null reply or a null result ends here without any message.
                        if (result != null) {
                            CustomerOrderPayResult momentResult = result.getResult();
                            if (momentResult != null) {
                                // pay_type picks the SDK path: 8 hands the detail string to Alipay
                                // and 9 hands packageBag to WeChat Pay. Both success callbacks go
                                // to paySuccess, and both failure callbacks show msg as a toast.
                                if ("8".equals(pay_type)) {//阿里支付
                                    PaymentHelper.alipay(PaymentSelectActivity.this, result.getResult().detail, "", new PaymentHelper.OnAlipayCallback() {
                                        @Override
                                        public void onAlipaySuccess(String result) {
                                            paySuccess();
                                        }

                                        @Override
                                        public void onAlipayFail(String resultStatus, String memo, String msg) {
                                            PaymentSelectActivity.this.showToast(msg);

                                        }
                                    });
                                } else if ("9".equals(pay_type)) {//微信支付
                                    PaymentHelper.weixinPay(PaymentSelectActivity.this, result.getResult().packageBag, "", new PaymentHelper.OnWeixinCallback() {
                                        @Override
                                        public void onWeixinSuccess(String result) {
                                            paySuccess();
                                        }

                                        @Override
                                        public void onWeixinFail(String result, int errcode, String msg) {
                                            PaymentSelectActivity.this.showToast(msg);

                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    private void paySuccess(){
        // Opens the trip detail for this order once the payment SDK reports success.
        Intent it = new Intent();
        it.setClass(getActivity(), MyTravelDetailActivity.class);
        it.putExtra("order_id", order_id);
        startActivityWithAnim(it,true);
    }

    public void httpCustomerOrderGetWaitPayInfo(String couponid) {
        // Sends the order id and, when one is given, the coupon id; a null coupon id leaves that
        // request field unset.
        CustomerOrderGetwaitpayinfo businessRequest = new CustomerOrderGetwaitpayinfo();
        businessRequest.order_id = order_id;
        if (couponid != null) {
            businessRequest.couponid = couponid;
        }

        new MainPageTask(this).customer_order_getwaitpayinfo(businessRequest,
                1, new ProgressResponseCallback<BaseResponse<CustomerOrderGetwaitpayinfoResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<CustomerOrderGetwaitpayinfoResult> result, int requestId) {
                        if (result != null) {
                            CustomerOrderGetwaitpayinfoResult momentResult = result.getResult();
                            if (momentResult != null) {
                                // The fee dialog shows only when road_brige_amount is non-null,
                                // not blank after trimming, and converts to more than 0. For
                                // example, "12.5" shows it, while "0" or "  " does not. The dialog
                                // opens before initPage fills the page.
                                if(road_brige_amount != null && !"".equals(road_brige_amount.trim()) && Utils.toDouble(road_brige_amount) > 0){//有桥路费用
                                    showFeeTipsDialog(result.getResult());
                                }
                                initPage(result.getResult());
                            }
                        }
                    }
                });
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_select;
    }
}
