package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

/**
 "id": 优惠券配置ID
 "name": 优惠券名称
 "business_name": 业务名称
 "money": 优惠金额
 "validity": 优惠券使用时间段
 "status": 优惠券状态：-1.无可用，0未使用，1已使用，2可使用，3不可使用，4尚未开始
 "status_str": 优惠券状态：描述
 "describe": 优惠券说明
 */
public class CustomerCouponGetByOrderlistResult {
    public String id;
    public String name;
    public String business_name;
    public String money;
    public String validity;
    /**
     * status ranges from -1 to 4 per the doc above; a missing value reads as 0, unused.
     */
    public int status;
    public String status_str;
    public List<Describe> describe;
    /**
     * Non-static inner class, so each Describe holds a reference to its enclosing result.
     */
    public class Describe {
        public String explain;
    }

}
