package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class CanJoinActivityResult implements Serializable { // 活动
    public String uuid;
    public String activity_id;
    public int activity_type;
    public String activity_name;
    public String activity_desc;
    public String activity_deduction_amount; // 优惠金额
    public String free_ticket_num; // 免费票数
    /**
     * Only 1 allows coupons; an unset value stays 0.
     */
    public int can_use_coupon; // 1: 可用优惠券
    public String discounts_amount;   //优惠金额
    public int discounts_type;        //优惠类型 1-定额优惠 2-定额加免费票 3-折扣
    public String discounts_condition;   //优惠审核条件 N-无需审核 C-审核车票 B-审核用户头像
    /**
     * Rule lists reuse this class, so each rule entry has the same fields as the activity itself.
     */
    public List<CanJoinActivityResult> fr_rule; // 满减规则列表
    public List<CanJoinActivityResult> ir_rule; // 赠票规则列表

}
