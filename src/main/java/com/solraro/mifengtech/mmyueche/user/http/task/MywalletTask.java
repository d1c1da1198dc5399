/*
 * Sends the wallet and rewards requests: balance, recharge options and custom amounts, recharging,
 * balance history, coupons, invite details and activity info. Each method builds a new
 * BaseRequest, sets optid to the operation name, attaches the caller's parameter object, and posts
 * it with the caller's request code and callback. All eight methods use the same common endpoint,
 * so optid alone tells the operations apart. Only the balance-history and coupon-list calls also
 * take a CommonParamBean, which they set as common_param.
 */
package com.solraro.mifengtech.mmyueche.user.http.task;

import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ActivityInfoGet;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCouponList;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerInviteGetdetail;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerMoneyDetails;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerMoneyRecharge;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerRechargeAmount;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerRechargeOption;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CutomeWalletGet;

/**
 * Adds no fields. The requests are independent, so calls can be made in any order.
 */
public class MywalletTask extends BaseTask {
    public MywalletTask(Object context) {
        super(context);
    }

    //查钱包余额
    public void customer_wallet_get(final CutomeWalletGet businessParam, final int requestCode, final ResponseCallback callback) {
        // Each call builds a new request, so concurrent calls never share optid or parameters.
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_wallet_get";
        request.business_param = businessParam;
        // The common endpoint is written as a literal in every method, so changing it means
        // editing all eight.
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //查询充值优惠活动
    public void customer_recharge_option(final CustomerRechargeOption businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_recharge_option";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //自定义充值金额
    public void customer_recharge_amount(final CustomerRechargeAmount businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // A separate operation from customer_recharge_option; each sends only its own parameter
        // object.
        request.optid = "customer_recharge_amount";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //customer_money_recharge充值
    public void customer_money_recharge(final CustomerMoneyRecharge businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        // The recharge parameters are assigned into business_param by reference, not copied.
        request.optid = "customer_money_recharge";
        request.business_param = businessParam;
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //获取余额明细
    public void customer_money_details(final CustomerMoneyDetails businessParam, final BaseRequest.CommonParamBean commonParmBean, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_money_details";
        request.business_param = businessParam;
        // The caller's CommonParamBean is stored as given; a null is not checked here and is
        // passed on to sendPost as part of the request.
        request.common_param = commonParmBean;
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //查询用户优惠券
    public void customer_coupon_list(final CustomerCouponList businessParam, final BaseRequest.CommonParamBean commonParamBean, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_coupon_list";
        request.business_param = businessParam;
        // Same pattern as customer_money_details: the caller's CommonParamBean is stored as
        // common_param without a check.
        request.common_param = commonParamBean;
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //我的小红花
    public void customer_invite_getdetail(final CustomerInviteGetdetail businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "customer_invite_getdetail";
        request.business_param = businessParam;
        // callback is a raw ResponseCallback, so the result type is not fixed here and the caller
        // must know what this operation returns.
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }

    //查询活动信息
    public void activity_info_get(final ActivityInfoGet businessParam, final int requestCode, final ResponseCallback callback) {
        final BaseRequest request = new BaseRequest();
        request.optid = "activity_info_get";
        request.business_param = businessParam;
        // activity_info_get posts to the common endpoint, while activity_info_getlist in
        // MainPageTask posts to the customer one.
        super.sendPost("https://api.example:443/ap/common", request, requestCode, callback);
    }
}
