package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * Pick-up order detail. Coordinates are doubles here, unlike the string coordinates in
 * RecommendedResult.
 */
public class OrderGreetSelectResult {
    /**
     * 起点
     */
    public String start_place;
    /**
     * 终点
     */
    public String end_place;

    /**
     * 终点坐标
     */
    public double end_longitude;

    /**
     * 终点坐标
     */
    public double end_latitude;

    /**
     * 起点点坐标
     */
    public double start_longitude;

    /**
     * 起点坐标
     */
    public double start_latitude;

    /**
     * 呼叫地点
     */
    public String call_place;
    /**
     * 呼叫地点坐标
     */
    public double call_longitude;
    /**
     * 呼叫地点坐标
     */
    public double call_latitude;
    /**
     * 呼叫时间
     */
    public String call_time;
    /**
     * 使用人
     */
    public String use_man;
    /**
     * 联系人
     */
    public String contact_phone;
    /**
     * 车型 1-商务 2-舒适 3豪华
     */
    public int car_type;

    /**
     * Interface fields are implicitly public static final, so these act as fixed values for
     * order_status.
     */
    public static interface OrderStatus{
        int ALREADY_ORDER_RECEIVE=1;//：已接单：待见面
        int WAIT_MEET_PERSION=2;//：待见面
        int ALREADY_ARRIVE=3;//：已到达
        int TRAVELING=4;//：行程中
        int COMPLETE=5;//：行程结束
    }

    /**
     * 是否要用户确认
     * 0,1
     */
    public int is_send_affirm;
    public int pay_status;
    public int cancel_status;
    /**
     * A double here, while the same field name is a string in OrderConfirmorderSelectResult.
     */
    public double road_brige_amount;
    public String use_time;
    /**
     * 计费类型 0-普通计费 1-高速计费
     */
    public int b_type;//计费类型 0-普通计费 1-高速计费
    public String end_place_city;
    public String start_place_city;
    public String reserver_time;        //接人时间
    public String reserver_residue_time;       //预约的时间
    public int reserver_status;
    public int type;                    //接人时间:1,出发时间:2,派送时间:3;

    //订单状态
    public int order_status;
    /**
     * Plain int flag, so a missing value reads as 0.
     */
    public int bt_view;                 //显示价格按钮
}
