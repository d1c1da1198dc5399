/*
 * Holds the detail of one ride order: call and trip coordinates and places, times, payment, cancel
 * and order status codes, and driver and complaint data. There are no methods; all fields are
 * public and set by direct assignment.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerOrderGetorderinfoResult {

    public String order_id; //订单ID
    /**
     * Latitude and longitude are kept as strings here and must be parsed before any distance math
     * or map placement.
     */
    public String call_latitude; //叫车纬度
    public String call_longitude; //叫车经度
    public String call_place; //出发地
    public String call_time; //呼叫时间
    public int calltype; //用车时机：0为实时，1为预约
    public int paystatus; //支付状态（0未付款1已付款）
    public String cardescription; //车辆描述
    public int cancelstatus; //取消状态（0用户不能取消1用户可以取消）
    public int orderstatus; //订单状态（预约成功：在预约时间内一直是这个状态，实时是点击了叫车：0等待接单，1已接单，2完成，3取消订单不接单，-1司机取消订单，-3乘客取消订单）
    public String driver_id;
    public String end_latitude;
    public String end_longitude;
    public String end_place;
    public String fb_id; //反馈ID
    public String headimage; //头像
    public String name;
    public String platenumber; //车牌
    public int sex; //性别（0.未知，1.男，2.女）
    public String apt_times;//预约时间（时间戳）
    public String start_latitude; //0.0,
    public String start_longitude; //0.0,
    public String start_place; //上车地点
    public String start_place_city; //出发地市
    public String end_place_city; //目的地市

    public String status_tips; //用于车型完成时提示

    public int is_complain;
    public int complain_exceed;

    /**
     * The passenger id sits beside driver_id, so both parties of the order can be identified from
     * this one object.
     */
    public String customer_id; // 乘客id

    public String driverphone;
}
