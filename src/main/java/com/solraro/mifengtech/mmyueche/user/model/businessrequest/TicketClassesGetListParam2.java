/*
 * Query for a ticket class list: start and end areas with their type codes, a departure date, and
 * a time span defaulting to whole day.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import java.io.Serializable;

public class TicketClassesGetListParam2 implements Serializable{

    //出发区域id
    public String start_area_value;
    //出发区域类型
    public int start_area_type;
    //目的区域id
    public String end_area_value;
    //目的区域类型
    public int end_area_type;
    //出发时间(发车时间)
    public String start_date;
    //时间片,0：全天，1：上午，2：下午，3：晚上
    public String time_span = "0";
}
