package com.solraro.mifengtech.mmyueche.user.model.response;

public class FeedbackOrderInfoResult {

    public String use_time; // 开始预约时间
    public String start_place; // 开始地点
    public String end_place; // 结束地点
    public String order_status_zh; // 状态描述
    /**
     * These codes differ from orderstatus in CustomerOrderGetorderinfoResult.
     */
    public int order_status; // 状态：0待服务 1已完成 2订单取消 3用户取消 4司机取消
    public int order_type; // 订单类型：0:预约点，1:实时
}
