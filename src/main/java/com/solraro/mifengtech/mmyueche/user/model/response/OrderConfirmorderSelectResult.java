/*
 * Fare and status summary for an order being confirmed. It holds route ends, the total and each
 * fee part as strings, estimated time and distance, and waiting and mileage overrun values. It
 * also has a confirmation flag and order, pay and cancel status codes.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class OrderConfirmorderSelectResult {
    /**
     * 起点
     */
    public String start_place;
    /**
     * 终点
     */
    public String end_place;
    /**
     * 总消费
     */
    public String amount;
    /**
     * 起步费
     */
    public String start_amount;
    /**
     * 乘车费用
     */
    public String mileage_amount;
    /**
     * 夜间费用
     */
    public String night_mileage_amount;
    /**
     * 服务费
     */
    public String service_amount;
    /**
     * 费用时长
     */
    public String time_amount;
    /**
     * 过桥费
     */
    public String road_brige_amount;
    /**
     * 预计行驶时间
     */
    public int journey_time;
    /**
     * 预计行驶距离
     */
    public String kilometeers;
    /**
     * 等待超时费用
     */
    public String exceed_waite_amount;
    /**
     * 里程超出费用
     */
    public String exceed_amount;
    /**
     * 等待超出
     */
    public int exceed_waite;
    /**
     * 里程超出
     */
    public int exceed_mileage;
    /**
     * 1需要--0   无需要
     */
    public int is_send_affirm;
    /**
     * 1-2 -3-4-5-（6,7,...）,9,10
     * 订单状态
     */
    public int order_status;

    /**
     * Pay status code, 0 when missing from the response.
     */
    public int pay_status;

    /**
     * Cancel status code, also 0 when missing.
     */
    public int cancel_status;

}
