/*
 * Ticket order record extending HistoryTicketOrderResult with a payment HTML page, a weather area
 * code and a position; longitude is a double, latitude a string.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class TicketOrderResult extends HistoryTicketOrderResult {

    public String order_pay_html;
    public String area_code;//天气查询需要的参数
    public double longitude;
    public String latitude;

}
