/*
 * Integer status codes for ticket orders, from awaiting payment (11) through issued, refunded,
 * returned and collected tickets, with 99 for payment failure. Values are not consecutive, so
 * compare against the constants rather than ranges.
 */
package com.solraro.mifengtech.mmyueche.user.model.constant;

public interface TicketOrderStatus {
	/*支付失败*/
	int ORDERS_STATUS_ERROE = 99;
	//待支付
	int ORDERS_STATUS_WAIT_PAY = 11; 
	//取消
	int ORDERS_STATUS_CANCEL = 12;
	//待出票
	int ORDERS_STATUS_WAITING_TICKET = 13;                    
	//已出票
	int ORDERS_STATUS_ALREADY_TICKET = 14;                   
	//出票失败
	int ORDERS_STATUS_TICKETING_FAIL = 15;       
	//已退款       
	int ORDERS_STATUS_ALREADY_REFUND_MONEY = 16; 
	//出票中
	int ORDERS_STATUS_TICKETING = 25; 
	//已退票                                
	int ORDERS_STATUS_ALREADY_RETURN_TICKET = 34;
	//已取票                                
	int ORDERS_STATUS_ALREADY_GET_TICKET = 44;    
}
