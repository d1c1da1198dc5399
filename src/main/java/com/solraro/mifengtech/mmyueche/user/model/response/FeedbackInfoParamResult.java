package com.solraro.mifengtech.mmyueche.user.model.response;

public class FeedbackInfoParamResult {

    public String fb_id; //反馈ID
    public int type; //类型：0:即时反馈，1:历史反馈
    public int feedback_type; //反馈类型：其他映射附录
    public String fb_time; //反馈时间
    public String fb_content; //反馈内容
    public String fb_images; //反馈图片
    public String re_name; //回复人姓名
    public String re_time; //反馈回复时间
    public String re_content; //反馈回复内容
    public String use_time; //用车时间
    public String start_place; //出发地
    public String end_place; //目的地
    public String order_status_zh; //订单状态描述
    public int order_status; //订单状态
    /**
     * Here 0 is a booking and 1 real time, the reverse of calltype in
     * CustomerOrderGetorderinfoResult.
     */
    public int order_type; //订单类型：0:预约单，1:实时单
}
