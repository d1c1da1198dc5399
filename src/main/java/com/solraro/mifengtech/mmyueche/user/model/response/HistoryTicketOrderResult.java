/*
 * Describes one ticket order in a history list: route, boarding place and coordinates, ticket
 * count and code, payment deadline, price and several html fields.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class HistoryTicketOrderResult {
    public String geton_address;
    public String order_id;
    /**
     * Latitude and longitude are strings, so they must be parsed before any numeric use.
     */
    public String latitude;
    public String longitude;
    public String endpalace;
    public String order_pay_html;
    public int status;
    public String area_code;
    public String statusstr;
    public String ticket_code;
    public String custom_type;
    public String startpalace;
    public String pay_endtime;
    public String starttime;
    public String price;
    public String link_html;
    public int ticket_num;
    public int classestype;
    public int waitnum;
    public String order_finish_html;
    public String ticket_conplan;

}
