/*
 * Holds one coupon record: string constants for business type and usage status, int constants for
 * coupon kind, and nested item, detail and recommend lists. Its one method,
 * getNewlineApplicationScope, turns the comma-separated application_scope into one piece per line
 * and stores the result in a private field that later calls reuse.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CouponResult2 implements Serializable{

    /** 业务类型 */
    public static final String BUSINESS_TYPE_SPECIAL_FAST = "1"; // 专快
    public static final String BUSINESS_TYPE_INTERCITY = "2"; // 城际

    /** 使用状态 */
    public static final String STATUS_TYPE_NO_USE = "0"; // 未使用
    public static final String STATUS_TYPE_HAVE_USE = "1"; // 已使用
    public static final String STATUS_TYPE_EXPIRED = "-1"; // 已失效

    /** 优惠券类型 */
    public static final int COUPON_TYPE_VOUCHERS = 1;// 代金券
    public static final int COUPON_TYPE_DISCOUNT = 2;// 折扣券

    public String business_type;
    public String coupon_config_sn;
    public String coupon_sn;
    public int coupon_io_type;
    public String coupon_name;
    public String amount;
    public String discount;
    public String discount_amount;
    public String restrictions;
    public String application_scope;
    public String coupon_channel_name;
    public String coupon_channel;

    /**
     * coupon_type = 1 为 可减免金额
     * coupon_type = 2 为 折扣
     */
    public Integer coupon_type = -1;


    /** 最大可优惠 */
    public String astrict;

    /** 优惠券图片 **/
    public String coupon_img_url;

    public String start_time;

    public String end_time;

    public String free_ticket_num;

    public String coupon_id;
    public String status_show;
    /** 状态值:-1 已失效 0 未使用 1已使用 */
    public int status;

    public String business_mode;
    public String pc_sn;
    public String channel;
    public String can_use_vehicle_type;
    public String classes_start_date;
    public String classes_end_date;

    //动态生效时间段集合
    public List<CouponItemResult> item;

    // 每日使用上限
    public int daily_use_limit;

    public List<CouponResult> detail;

    public List<CouponItemResult> recommend;
    /**
     * Filled only by getNewlineApplicationScope. Once it is non-empty it stays fixed, even if
     * application_scope later changes.
     */
    private String newLine_application_scope;


    /**
     * Rebuilds only when the stored text is empty and application_scope has text. For example,
     * "A,B,C" becomes "A\nB\nC", and "A,B," becomes "A\nB" because split drops trailing empty
     * pieces. Otherwise the stored value is returned as is.
     */
    public String getNewlineApplicationScope() {
        if (TextUtils.isEmpty(newLine_application_scope) && !TextUtils.isEmpty(application_scope)) {
            String[] split = application_scope.split(",");
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                sb.append(split[i]);
                // The newline goes only between pieces, so the result never ends with one.
                if (i != split.length - 1) {
                    sb.append("\n");
                }
            }
            this.newLine_application_scope = sb.toString();
        }
        return newLine_application_scope;
    }
}
