package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

public class NonPayResult {
    public List<Order> orders;
    /**
     * The order status, type and payment codes all arrive as strings, not numbers.
     */
    class Order {
        public String use_time;  //用车时间：yyyy-mm-dd hh:mm
        public String start_place; //起点
        public String end_place;
        public String status;//1 待接单 2 待上车 3待支付 4行程中 5已完成 9已取消
        public String type;//1 快车 2 拼车 3预约
        public String Pay_status;//0 未付款 1 已付款 2 待上车 3 已完成
        public String id;//订单号
        public String Amount_money;//输出 订单金额
    }
}
