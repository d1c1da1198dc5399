package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerOrderGetwaitpayinfoResult {
    public String ordersn; //订单号
    public String cardescrip; //车辆描述
    public String driverphone;
    public String headimage; //头像
    public String nickname;
    public String platenumber; //车牌
    public int sex; //性别
    public String actualamount; //实付金额
    public String start_place; //上车地点
    public String end_place; //下车地点
    public String fb_id; //反馈ID
    public String order_id; //订单ID
    /**
     * totalamount, couponamount and actualamount are strings; convert them before comparing
     * amounts.
     */
    public String totalamount;//总价格
    public String couponamount; //优惠金额
    public String  couponid; //优惠券ID

    /**
     * No value 4 is listed; a missing field reads as 0, the same as no balance.
     */
    public int isenough; //是否有到账金额0是没有，1有且充足，2有不足，3部分，5全部
    public String lq_amount; //赠送余额 返回数值，不可为非数值（包括“”）
    public String rchamount; //充值余额 返回数值，不可为非数值（包括“”）
    public String giveamount;

    public String rechangetip; //提示文案：立即充值。

    public int complain_exceed; //1.可以投诉，0.不可以

    public int is_complain;
}
