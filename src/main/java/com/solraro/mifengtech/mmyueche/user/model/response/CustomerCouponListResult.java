/*
 * Holds one coupon list entry: name, business, face value, validity, numeric status and its text,
 * plus explanation lines held in the inner Describe type.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

public class CustomerCouponListResult {
    private String id;
    public String name;
    public String business_name; //使用业务
    public String money; //面额
    public String validity; //有效日期
    public int status; //状态：-1.无可用，0未使用，1已使用，2可使用，3不可使用，4尚未开始（1，2，3，4表示有可用，-1表示无可用，）
    public String status_str; //状态文字说明
    public List<Describe> describe; //说明措辞
    public class Describe {
        public String explain;
    }
}
