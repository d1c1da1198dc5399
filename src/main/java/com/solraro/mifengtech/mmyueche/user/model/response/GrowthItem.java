/*
 * Holds one growth-value event behind private fields with getters and setters: amount paid,
 * business name, event type, growth points added and event timestamp. The accessors read and write
 * their field directly, with no checks or conversion, so values pass through unchanged. The int
 * fields growth_num and event_type read as 0 until set, and the string fields read as null.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class GrowthItem {

    /**
     * 支付金额
     */
    private String actual_amount;
    /**
     * 业务名称
     */
    private String business_name;
    /**
     * 事件类型
     */
    private int event_type;
    /**
     * 增加成长值
     */
    private int growth_num;
    /**
     * 事件时间(时间戳)
     */
    private String time;

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public int getGrowth_num() {
        return growth_num;
    }

    public void setGrowth_num(int growth_num) {
        this.growth_num = growth_num;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
