/*
 * Carries one home banner or ad entry: the mini program jump target, banner and ad images and
 * links, the route's start and end areas, a daily limit and share texts. All fields are public,
 * and the class has no logic.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class BannerResult implements Serializable {

    public String user_name; // 是小程序端用户名
    public String app_id; // 小程序id
    public String function_Key; // 功能标识
    public String function_page; // 功能路径
    public String banner_img; // 首页banner图
    public String banner_link; // 首页banner跳转地址
    public String activity_id; // 活动id
    public String line_id;
    public int miniprogram_type; // 小程序跳转类型 0-跳转当前小程序版本 1-跳转测试版小程序 2-跳转体验版小程序

    public String ads_sn;
    public String ads_img;
    public String ads_link;
    /**
     * Unset stays 0, as do daily_limit and interval_seconds below.
     */
    public int ads_link_type;
    public String ads_mini_img;
    public String start_area_id;
    public String start_area_name;
    public String end_area_id;
    public String end_area_name;
    public int daily_limit;
    public String line_direction;
    public String share_icon;
    public int interval_seconds;
    public String share_desc;
    public String share_title;
    /**
     * Carries the same comment as app_id, and both fields are kept side by side.
     */
    public String mini_app_id; // 小程序id


}
