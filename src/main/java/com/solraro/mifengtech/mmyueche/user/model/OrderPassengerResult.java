package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.response.UserBaseResult;

import java.io.Serializable;

public class OrderPassengerResult extends UserBaseResult implements Serializable {
    public String order_detail_id;
    public String id_type;
    public String id_type_show;//证件类型
    public String id_card;
    public String name; //姓名
    public String seat_no; //座位号
    /** 车票状态 => 0 默认 1 限制 2 启用 */
    public int order_detail_status;
    /**
     * 订单详情关系车票状态 => 0 未出票 1 未使用 2 已使用 3 已过期 4 已退票 5 车票退改中 6 已改签
     */
    public int order_detail_ticket_status;
    public String ticket_price;//原车票价格
    public int carry_baby_num;//携带婴儿数量(0 未携带婴儿 1 已携带婴儿)
    public String check_code;//验证码
    public int check_status;//校验状态 => 0 验证码未校验 1 验证码已校验
    public String refund_datetime;//退款时间
    public String refund_amount;//退款金额
    public String refund_cause;//退款原因
    public String refund_explain;//退款说明
    public int refund_status;//退款状态 0 待核验退票信息 1 核验成功
    /**
     * Default 0 keeps isCarryBaby false when the value is never sent.
     */
    public int is_carry_baby = 0;
    public String service_amount;//改签手续费
    /** 车票取票状态 => 0 未取票 1 已取票 */
    public int riding_status;
    public int can_refund;// 退票是否可选中 0不可选1可选
    public String refund_insurance_amount;//保险退款金额
    // 是否退保险 0:否1:是
    public int is_refund_insurance;
    /** 类型 => 1 普票 2 保险票 */
    public int type;

    /**
     * Decides from is_carry_baby alone. carry_baby_num is not consulted, so only an explicit 1
     * counts.
     */
    @Override
    public boolean isCarryBaby() {
        return is_carry_baby == 1;
    }
}
