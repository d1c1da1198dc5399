/*
 * Holds one coupon or discount card with its identifiers, validity dates, amounts, scope, business
 * type and status codes, plus nested item and recommendation lists and a detail object of the same
 * type. The constants name the business type, coupon type and status codes.
 * getNewlineApplicationScope turns the comma-separated application_scope into one line per entry
 * and caches the result in a private field, so once a non-empty result is stored, later changes to
 * application_scope are not reflected.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CouponResult implements Serializable { //优惠券
    public static final String BUSINESS_TYPE_SPECIAL_FAST = "1";//精品快线优惠券
    public static final String BUSINESS_TYPE_INTERCITY = "2";//城际精选优惠券
    public static final int COUPON_TYPE_VOUCHERS = 1;//优惠券
    public static final int COUPON_TYPE_DISCOUNT = 2;//打折卡

    /**
     * These status codes are Strings, whereas the status field below is an int.
     */
    public static final String STATUS_TYPE_NO_USE = "0";//未使用
    public static final String STATUS_TYPE_HAVE_USE = "1";//已使用
    public static final String STATUS_TYPE_EXPIRED = "-1";//已过期

    public String coupon_config_sn; // 标识
    public String coupon_sn;
    public String coupon_name;
    public String channel; // 获取渠道提示
    public String start_datetime;
    public String end_datetime;
    public String end_time;
    public String discount_amount; //优惠层数
    public String can_use_vehicle_type;
    public String can_use_time;
    public int status; //状态  0：未使用，1：已使用，-1：已过期
    public String status_show;
    public String discount;//打折
    public String amount;//价格
    /**
     * Starts at -1 so that an unset type differs from the COUPON_TYPE constants 1 and 2.
     */
    public Integer coupon_type = -1;//优惠券类型 1：优惠券，2：打折券
    public String application_scope;//应用范围
    public String business_type; //业务类型
    public String business_mode; //企业标识
    public String start_time;
    public String classes_start_date;
    public String classes_end_date;
    public String coupon_id;
    public String coupon_img_url;
    public List<CouponItemResult> item;
    public List<CouponItemResult> recommend;
    public String coupon_channel_name;//渠道名称
    public String astrict;//约束条件
    public String restrictions;//限制条件
    public String pc_sn;  //企业标识  如果不是企业的则为 000  //企业标识
    public int overdue_mode; // 过期方式（1-有效天数 2-固定过期时间）
    public int availability_day; // 有效天数
    public int daily_use_limit; // 每日使用限制（无限制或者1）
    public String free_ticket_num;
    public int coupon_io_type; // 10-普通 11-自动领取 12-被分享 13-系统推送 20-汇票小助手赠送 30-积分兑换（已弃用）31-身份认证 40-分享优惠券
    /**
     * Private cache for getNewlineApplicationScope. It is null until that method first builds a
     * non-empty value.
     */
    private String newLine_application_scope;  //换行参杂 老数据的应用范围

    public String getNewlineApplicationScope() {
        // Returns the cached text once it is non-empty.
        if (!TextUtils.isEmpty(newLine_application_scope)) {
            return newLine_application_scope;
        }
        // When application_scope is null or empty, the method returns the cache's current value,
        // which is then null or empty, and stores nothing.
        if (TextUtils.isEmpty(application_scope)) {
            return newLine_application_scope;
        }

        // String.split drops trailing empty pieces, so "a,b," yields only "a" and "b".
        String[] scopes = application_scope.split(",");
        StringBuilder scopeBuilder = new StringBuilder();

        // Adds a line break between entries but none after the last, so "a,b,c" becomes "a\nb\nc".
        for (int i = 0; i < scopes.length; i++) {
            scopeBuilder.append(scopes[i]);
            if (i != scopes.length - 1) {
                scopeBuilder.append("\n");
            }
        }
        newLine_application_scope = scopeBuilder.toString();
        return newLine_application_scope;
    }

    /**
     * Self-typed, so the detail object has every field of this class.
     */
    public CouponResult detail;

}
