/*
 * Gathers one parcel order's details: status, return and sign or cancel times, action flags, route
 * and site codes, pickup date and time, goods, price and payment deadline. It also carries the
 * nested customer, service point, refund, driver and share objects.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import com.solraro.mifengtech.mmyueche.user.model.response.ShareResult;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.GoodsParam;

import java.io.Serializable;
import java.util.List;

public class SmallExpressOrderInfoResult implements Serializable {
    public String order_sn;
    public int order_status;
    public String return_time;//退回时间
    /**
     * can_notify, can_cancel and can_delete are int flags, not booleans.
     */
    public int can_notify;
    public int can_cancel;//是否可以取消
    public int can_delete;//是否可以删除
    public int service_type;
    public String direction;
    public String start_area;
    public String start_site_sn;
    public String end_area;
    public String end_site_sn;
    public String pickup_date;
    public String send_customer_name;
    public String pickup_time;
    public String receive_customer_name;
    public GoodsParam item_info;
    public String total_price;
    public String order_time;
    public String pay_time_out_datetime;
    public String lon_lat;
    public ShareResult share_info;
    public CustomerInfoResult customer_info;
    public ServicePointInfoResult service_point_info;
    public RefundResult refundResult;
    public DriverInfoResult driver_info;
    /**
     * One entry per tracking step; each step holds its own status, time, operator and carrier.
     */
    public List<TraceResult> trace_info;
    public String sign_time;
    public String cancel_time;
}
