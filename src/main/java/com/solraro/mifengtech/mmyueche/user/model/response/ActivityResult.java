/*
 * Carries one activity's id, name, description, join and survey ids, shuttle cities and dates,
 * post-submit tips and attached coupons as public fields. Because it implements Serializable,
 * every object it holds, including each CouponResult, must also be serializable for Java
 * serialization to succeed.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class ActivityResult implements Serializable {

    /**
     * activity_id :
     * activity_name :
     * activity_desc :
     * activity_join_id :
     * survey_id :答卷那id
     * submit_after_tips:"
     * coupons : [{"coupon_config_sn":"","coupon_name":""}]
     * arrive_city_name:上车地城市名称
     * leave_city_name:下车地城市名
     * classes_datetime:班车日期
     * write_datetime:提交日期
     */

    public String activity_id;
    public String activity_name;
    public String activity_desc;
    public String activity_join_id;

    public String arrive_city_name;
    public String leave_city_name;
    public String classes_datetime;
    public String write_datetime;

    public String survey_id;
    public String submit_after_tips;
    /**
     * Stays null unless assigned. Each element follows the coupon_config_sn and coupon_name shape
     * shown in the block comment above.
     */
    public List<CouponResult> coupons;
}
