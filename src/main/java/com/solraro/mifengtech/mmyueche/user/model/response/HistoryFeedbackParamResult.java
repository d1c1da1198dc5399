/*
 * Holds one past feedback record: its id, time, text, linked order and two type fields.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class HistoryFeedbackParamResult {
    public String id;
    public String fb_time;
    public String content;
    public String order_id;
    public String type;
    public int feedback_type;
}
