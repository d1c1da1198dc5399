/*
 * Describes one coupon share or assist activity: its status and type codes, assist counts, share
 * link and expiry, route areas, offered coupons and each friend's assist detail.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class CouponActivityResult implements Serializable {
    public String activity_id; // 活动ID
    public String activity_title; // 活动标题
    public int status; // 活动状态，0未开始，1进行中，2已结束，3活动异常
    public String nickname; // 助力活动的用户(唯一)
    public String avatar_url; // 助力用户头像
    public int type; // 活动类型,1优惠券分享,2优惠券助力
    public int assist_num; // 已助力人数
    public String link_to; // 分享地址
    public String rule_img_url; // 助力规则图片链接
    public int total_assist_num; // 所需助力数
    /**
     * Unset stays 0, which is neither of the listed codes.
     */
    public int is_joining; // 1.已加入活动,2.无
    public int remainder_assist_num; // 剩余助力数
    public List<CouponResult> coupon_list; // 优惠券列表
    /**
     * Self-typed, so each friend's entry has every field of this class. The helper's nickname and
     * avatar_url are among them.
     */
    public List<CouponActivityResult> assist_detail; // 好友助力详情
    public String share_link_expire_datetime;//分享链接到期时间
    public String start_area_id;
    public String end_area_id;
    public String start_area_name; // 起点城市名称
    public String end_area_name; // 到达站名称
    public int can_join_again;//0-不可再参与，1-可再参与
}
