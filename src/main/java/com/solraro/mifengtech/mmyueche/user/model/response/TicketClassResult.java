/*
 * Serializable summary of one run in a ticket search list: stations, send time, vehicle type,
 * duration, price, run type, remaining tickets and infant sale flag.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class TicketClassResult implements Serializable {

    public String classes_id;
    public String start_station_name;  //始发站站名
    public String end_site_name;
    public String send_time;
    public String car_type;
    public String time_tips;
    public String duration_distance;
    public String price;
    public int classes_type; //班次类型
    public int ticketnum;
    public int ticket_c_child_status;    //是否销售幼儿票  1可售

}
