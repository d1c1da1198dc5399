/*
 * Integer payment-type codes; interface constants are implicitly public static final.
 */
package com.solraro.mifengtech.mmyueche.user.common.constant;

public interface PaymentType {

    //微信
    int PAY_TYPE_WEIXIN = 9;

    //支付宝
    int PAY_TYPE_ALIPAY = 8;
}
