/*
 * One element of a coupon page list, whose type code selects the layout: a single coupon, a single
 * coupon without a view-all button, or an activity promotion.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class CouponItemResult implements Serializable {
    public int type; //元素显示样式，10单张优惠券，12单张优惠券且没有查看全部优惠券按钮，20活动推广
    public String activity_id; // 活动ID
    public String page_url; // 路由跳转
    public String activity_img_url; // 活动宣传图Url
    public String activity_btn_img_url; // 按钮文案Url
}
