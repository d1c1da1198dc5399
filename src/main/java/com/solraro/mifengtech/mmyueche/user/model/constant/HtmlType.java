package com.solraro.mifengtech.mmyueche.user.model.constant;

/**
 * h5界面加载的类型
 */
public interface HtmlType {
    int RIDING_PROTOCAL  = 1;//乘车协议
    int BILLING_RULE  = 2;//计费规则
    int RECHARGE_PROTOCAL  = 3;//充值协议
    int DISCOUNT_COUPON_USE_RULE  = 4;//优惠券使用规则
    int COMMON_PROBLEAM  = 5;//平台原型的常见问题
    int PASSENGER_COMMON_PROBLEAM  = 6;//原型客的常见问题
    /**
     * Values 7, 8 and 11 are distinct even though they share a description, so send the exact one
     * required.
     */
    int PROTOCAL_RULE  = 7;//注册协议
    int PASSENGER_PROTOCAL_RULE  = 8;//注册协议
    int INVOICE_RULE  = 9;//发票规则
    int WITHDRAW_RULE  = 10;//提现规则
    int REGISTER_RULE  = 11;//注册协议

    /**
     * The value jumps from 11 to 13, and 12 is not defined.
     */
    int TICKET_INTRODUCE  = 13;//汇客通票务介绍
}
