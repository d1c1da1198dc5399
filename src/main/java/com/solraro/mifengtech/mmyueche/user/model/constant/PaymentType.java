package com.solraro.mifengtech.mmyueche.user.model.constant;

public interface PaymentType {

    /**
     * These are Strings, not ints, and TicketOrderPay.pay_type takes these same values.
     */
    String PAY_TYPE_ALIPAY = "8";//支付方式,finance表 alipay = 8
    String PAY_TYPE_WEIXIN = "9";//支付方式,finance表 WEIXIN = 9
}
