package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

/**
 * @description: 派单中数据结果
 */
public class TaskOrderResult implements Serializable {
    public String order_sn; //订单编号
    public String amount; //订单总额
    public String line_id; //线路ID
    /**
     * Integer, may be null; check before unboxing.
     */
    public Integer business_type; //1 城际快添 2 城际快连 3 落地公交 4 校园快添 5 校园快线
    public String name; //名字
    public String classes_sn; //班次Sn
    public String classes_send_time; //发车时间
    public String classes_send_date; //发车日期
    public String start_area_name; //始点
    public String end_area_name; //终点
    public int status; //订单状态(1 派单中 2 已派单 3 成行 4 发车 5 完成)
    /**
     * Separate from classes_send_time; the two are not kept in step here.
     */
    public String send_datetime;   //发车时间

    public String get_on_address;
    public String get_down_address;
}
