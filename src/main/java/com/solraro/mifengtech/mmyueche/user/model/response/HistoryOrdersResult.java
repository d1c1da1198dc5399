/*
 * Serializable record of one past trip order. Times, places and money are strings, and status and
 * type are integer codes.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class HistoryOrdersResult implements Serializable {
    public String id;
    public String use_time;
    public String start_place;
    public String end_place;
    public int status;
    public int type;
    public String pay_status;
    public String amount_money;
    public String status_zh;
    public int order_type;
}
