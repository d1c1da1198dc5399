package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.io.Serializable;

/*
 * 获取班次列表
 */

@SuppressWarnings("unused")
public class TicketClassesGetListParam extends BaseRequest.BusinessParamBean implements Serializable {
    /**
     * 出发时间
     */
    public String start_date;

    /**
     * 出发地域类型：【0：省，1：市，2：县区】
     */
    public int start_area_type;

    /**
     * 出发地域编码：省，市，县区
     */
    public String start_area_value;

    /**
     * 目的地域类型：【0：省，1：市，2：县区】
     */
    public int end_area_type;

    /**
     * 目的地域编码：省，市，县区
     */
    public String end_area_value;

    /**
     * 时间段 (json)--0:0:00 - 6:00; 1:6:00 - 12:00; 2:12:00 - 18:00; 3:18:00 - 0:00;
     */
    public String time_span = "0";
}
