package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class CreateOrderV4Result implements Serializable{
    public String order_sn;
    public String order_id; //订单ID 非支付为 '' （空）
    // 重新预约订单id (非必传)
    public String rebook_order_id;
    /**
     * trip_type is primitive, so a missing value reads as 0, which matches neither listed type.
     */
    public int trip_type; //订单类型: 1.调度单,2.机场
    public String pay_over_time; //倒计时
    public String need_pay;//需要支付金额
}
