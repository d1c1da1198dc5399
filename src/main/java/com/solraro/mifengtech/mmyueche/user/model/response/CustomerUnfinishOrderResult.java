package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerUnfinishOrderResult {
    public String order_id;
    public int customer_status; //乘客状态值
    /**
     * Values 1 to 8 are listed below; a missing value reads as 0, which is not among them.
     */
    public int order_status; //订单状态值

//    order_status 节点数据返回
//    1.乘客弹起提示框“正在呼叫”，字段状态值为4
//    2.乘客弹起提示框“预约成功”，
//    3.乘客弹起提示框“待服务”
//    4.乘客弹起提示框“您有服务正在进行”，
//    5.乘客弹起提示框“服务已结束”，并进入“待支付”页面
//    6.乘客弹起提示框“您有服务待支付”，并进入“快捷支付”——乘客选择混合支付 只可以微信支付宝支付
//    7.乘客弹起提示框“您有服务待支付”，并进入“快捷支付”——乘客选择全部是 余额支付，
//    8.乘客弹起提示框“您的服务支付剩余AAA元”——乘客选择系统选择，点击立即支付，进入混合支付，只可以微信支付宝支付
}
