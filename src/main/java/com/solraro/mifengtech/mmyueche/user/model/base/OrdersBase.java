/*
 * Plain order record: every value is a public field and there is no logic. Nearly all the fields
 * are strings, so prices, amounts and timestamps arrive as text that callers must parse. There are
 * two status fields, and the doc comment on status points to order_status as the real one.
 */
package com.solraro.mifengtech.mmyueche.user.model.base;

import java.io.Serializable;

public class OrdersBase implements Serializable {
    /**
     * 签收时间
     */
    public String sign_time;
    /**
     * 订单编号
     */
    public String order_sn;
    /**
     * 总费用
     */
    public String total_price;
    /**
     * 接货时间
     */
    public String collection_time;
    /**
     * 订单id
     */
    public String order_id;
    /**
     * Kept as a string, like the other price and amount fields.
     */
    public String weight_add_price;
    /**
     * order_status才是订单状态字段
     */
    public Integer status;
    /**
     * 寄件人
     */
    public String sender;
    /**
     * 接收时间
     */
    public String receive_datetime;
    /**
     * 运费
     */
    public String amount;
    /**
     * 实际运费
     */
    public String actual_amount;
    /**
     * 取货日期
     */
    public String pickup_date;
    /**
     * 班次id
     */
    public String classes_id;
    /**
     * 取货地点
     */
    public String collection_area_name;
    /**
     * 班次价格
     */
    public String price;
    /**
     * 取消时间
     */
    public String cancel_time;
    public String receive_area_id;
    /**
     * 地区名称
     */
    public String receive_area_name;
    /**
     * 发货方客户信息
     */
    public String send_customer_name;
    public String arrive_area_id;
    /**
     * 到达地区域名称
     */
    public String arrive_area_name;
    /**
     * 收货人
     */
    public String receiver;
    /**
     * 创建时间
     */
    public String order_time;
    public String order_datetime;
    /**
     * 取消时间
     */
    public String cancel_datetime;
    public String return_datetime;
    public String arrived_site_time;
    /**
     * 收货方客户名称(可能为空字符串)
     */
    public String receive_customer_name;
    public String collection_area_id;
    /**
     * 目的地
     */
    public String end_area;
    /**
     * 接单码
     */
    public String verification_code;
    /**
     * 始发地地区id
     */
    public String start_area_id;

    public String courier_code;

    /**
     * 下单时间
     */
    public String create_time;

    public String return_time;

    /**
     * 起始地
     */
    public String start_area;

    /**
     * 地区名称
     */
    public String start_area_name;

    /**
     * This field, order_status and the flags below are primitive ints, so they are 0 rather than
     * null when never assigned. That differs from the Integer status above.
     */
    public int can_edit_info;
    /**
     * 订单的状态
     */
    public int order_status;

    /**
     * Starts at 1 instead of the primitive default of 0.
     */
    public int marketType = 1;
    public int can_cancel;
    public int can_delete;  //（删除1为可以删除）
    public int can_share;
    public int can_notify;

}
