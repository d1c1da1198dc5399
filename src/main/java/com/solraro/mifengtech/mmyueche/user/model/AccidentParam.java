package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

/**
 * Field defaults matter here: type is an int and reads 0 when unset, while business_type and
 * status are Integers and stay null.
 */
public class AccidentParam implements Serializable {
    public int type;  //投诉类型
    public String accident_sn;    //事故单号
    public String class_sn;//班次编号
    public String customer_sn;//乘客编号
    public String user_id;//用户ID
    public String order_sn;//订单编号
    public String line_id;//线路ID
    public String content;//投诉内容
    public String image_urls;//图片地址
    public String phone;//	联系方式
    public Integer business_type;//业务类型（1：省际专车 2.市内包车）
    public Integer status;//订单状态（4.行程中 5.已到达  	"0. 未出行 1.已通知乘客进站 2.已添加行程备注 3.已到达乘客所在目的地"）
    public String itinerary_desc;//"行程备注"
    public String address;//行程地址
    public String driver_id;//司机ID
    public String driver_sn;//	司机编号
    public String lon_lat;//	司机经纬度
    /**
     * Stays 1 unless the caller sets it, so an unset channel is always sent as 1.
     */
    public int source = 1;//	事故渠道   默认:1, 投诉建议:5

}
