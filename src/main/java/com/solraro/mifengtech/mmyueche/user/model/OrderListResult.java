package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

/**
 * Serializable, so every field must stay a serializable type; all fields are strings or
 * primitives.
 */
public class OrderListResult implements Serializable {

    public String order_sn; //订单编号
    public String amount; //订单总额
    public String start_area_name; //始点
    public String arrive_area_name; //终点
    /**
     * Read together with waitlist_expired_time (status 55) and custom_order_type (status 99)
     * below.
     */
    public int status;
    public String send_date; //发车日期(当天,次日)
    public String send_time;//发车时间
    public String real_send_time;//实际发车时间
    public String send_start_time;   //发车开始时间
    public String send_end_time;   //发车结束时间
    public int service_score;  //服务评分
    public int is_comment; //0待评论 1 待评论
    public int business_type; //1城际快添 2城际快运 3落地快线 4校园快添 5校园快线 6城际约车
    /**
     * Same code table as business_type, but held as a String, so compare against "6", not 6.
     */
    public String classes_type; //1城际快添 2城际快运 3 4校园快添 5校园快线 6城际约车
    public int task_status;
    public int trip_type;
    public String product_name;
    public String booking_go_time_begin;
    public String booking_go_time_end;
    public String get_on_address;
    public String get_down_address;
    public String status_view;
    public String line_type;
    public String order_id;
    public int order_type;
    public String start_area_type;
    public String end_area_type;
    public String is_close;//1 订单可关闭;0订单不可关闭
    public String pay_over_time;//当order_type=1时,此值为1,放弃支付倒计时结束时间;当order_type=2时，此值为1,补单支付倒计时结束时间
    public String is_over_time; //0 倒计时未结束 1 倒计时已结束
    public String is_stop_classes; //0 正常 1 停开班次
    public String collection_area_name;  //上车点
    public String receive_area_name;  //下车点
    public String actual_amount; //优惠后的车费
    public String need_pay;
    //status=55(timing_stop 定时未支付)
    public String waitlist_expired_time;//排队到期时间
    //status=99(abnormal 异常)
    public int custom_order_type;//异常状态 -1 自动发车 -2 车辆故障 -3 用户主动停开
    //status_show	订单标签(限制主线路异常显示) => 0 默认不显示 1 已退票 2 已取消 3 自动发车 4 车辆故障 5 用户主动停开
    public String status_show;
}
