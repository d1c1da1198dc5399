/*
 * Holds a ticket order id, pay type code and client IP for payment.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

public class TicketOrderPay {
	public String order_id;
	/**
	 * Values match PaymentType's PAY_TYPE_WEIXIN and PAY_TYPE_ALIPAY.
	 */
	public String pay_type;//微信支付传:9, 支付宝传:8
	public String ip;//用户机器ip
}
