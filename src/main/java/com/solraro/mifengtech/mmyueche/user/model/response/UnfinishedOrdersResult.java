/*
 * Plain holder of one unfinished order summary; every field, including amount, pay status and
 * time, is a string.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class UnfinishedOrdersResult {
    public String id;
    public String end_place;
    public String order_num;
    public String Pay_status;
    public String  type;
    public String Amount_money;
    public String start_place;
    public String status;
    public String use_time;
}
