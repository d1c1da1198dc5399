/*
 * Holds one scheduled departure of a line, extending ClassesBase with prices, seat and ticket-type
 * rules, stations, enterprise and insurance settings, comments and booking spans. Several fields
 * arrive as boxed Integers or nullable strings, and checkAttributes replaces those nulls with 0 or
 * an empty string after ClassesBase has run its own checks. The boolean helpers and getSendTime
 * read those fields, so they are meant to be called after checkAttributes.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.base.ClassesBase;
import com.solraro.mifengtech.mmyueche.user.model.cjss.GoodsInfoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassesInfoResult extends ClassesBase implements Serializable {
    public int type; // 线路班次类型 1班车 2专车 3包车；

    public String original_price; //    原价格

    public String price; //    售价

    public int price_model;

    public String product_id;

    public String line_id;

    public String real_send_time;

    public String subscribe_advance_time; //提前多少小时可订车//6:10

    public String line_trajectory;

    public String supplier_sn;

    public String supplier_name;

    public String supplier_type;

    /**
     * Boxed, so it can be null until checkAttributes sets it to 0.
     */
    public Integer sell_num;

    public String seat_no;

    public int is_choose_seat;

    public String start_area_id; //始发站id

    public String arrive_area_id; //终点站id

    /**
     * The value 1 means real-name authentication is required. Null is replaced with 0 by
     * checkAttributes, and isAuthAutoNym reads this field.
     */
    public Integer is_auth_autonym;         //    是否需要实名认证 1是 0否

    public String flight_no;            //    航班号,

    public SeatInfoResult seat_info;            //    座位信息

    public Integer baby_sell_num;            //    婴儿票剩余张数（便于显示 允许售卖数量 最后判断入口还是在座位信息）

    public String line_sub_id; //对应的线路ID

    public String line_sub_name; //对应的线路名称

    public String search_start_area_name;

    public String search_arrive_area_name;

    public String children_choose_tips; //儿童选择须知提示

    public String children_price; //儿童价格

    public String children_price_scale;

    public Integer is_sell_children_ticket; //    是否售儿童 0不支持 1支持

    public Integer is_sell_baby_ticket; //    是否出婴儿票(默认0) 0不出婴儿票 1出婴儿票(允许)

    public String passenger_seats; //车辆座位数

    public String not_sell_children_baby; //当日前一天剩余时间无法进行争抢的提示文案

    public String only_sell_children; //  只能购买一张儿童票（特指巴士不支持争抢但可以购买儿童的情况）

    public String can_sell_baby; //    支持婴儿（二次文案 以支持特定几天购买）

    public String can_not_sell_baby; //    支持婴儿（二次文案 以上两者设置均不符合条件时）

    public String passenger_notice_url;

    public String changing_rule_url;

    public String enterprise_name; //    企业名称

    public List<SiteResult> arrive_site_list; //    上车站点list

    public int can_share;

    /**
     * Starts at -1 so that an unset limit differs from 0. checkAttributes leaves it unchanged.
     */
    public Integer rolling_max_passenger_num = -1; //   滚动购票的最大购买人数

    public String enterprise_discount;
    public int is_charter;

    public String send_time;

    public int is_enterprise; // 档期所属线路是否为企业线路 0个人线路 1是企业线路

    public int business_mode; // 班线业务模式 1-普通模式 2-专车模式(企业定制模式) 3-接送机

    public int is_electronic_invoice; // 0 不需要电子发票，1 需要电子发票

    public String send_date; // 日期    2016-04-01

    public String send_start_time;

    public String send_end_time;

    public LineSubAbout line_sub_about; // 自定义的关于该线路的数据

    public String insurance_notice_url; // 保险说明地址

    public String refund_protocol; // 包车退改规则

    public LineNotifyResult line_notify; // 包车通知

    public List<InsuranceResult> insurance_product_info; // 保险

    public String send_time_suffix; // 上车时间后缀（未提交用车人列表时，设置列表提示显示上车时间后缀），

    public int can_rebook; // 订单是否可以重新发起（乘客列表没有用车人后[因实名权限被取消和用车人证件过期而不可用]，用户需要重新进行新增或选择乘客操作[用车人]，展示后返回enable类型字段再进行订单提交） 订单连续购买=>上次有效用车人可直接提交订单

    public List<CommentInfoResult> comment_info; // 评论相关列表

    public List<PreferredAddress> preferred_address; // 推荐地址

    public List<GoodsInfoModel> goods_info;

    public List<BookIngTimeSpan> booking_time_span;

    public String booking_popup_img;

    public int inventory_model; // 班线库存展示模式（1正常 2累加）

    public int transport_pud_mode; // 接送模式（1接 2送 3接送）
    public int is_required_flight_no; // 输入航班号是否为必填（默认0 非必填  1：必填）

    /**
     * 以下是前端定义的数据
     **/
    /**
     * 是否更改了地址
     */
    public boolean isUpdateAddress = false;

    /**
     * Static, so it can be built without an enclosing ClassesInfoResult.
     */
    public static class LineSubAbout implements Serializable {

        public String title;
        public String remark;
        /**
         * Starts as an empty list, so it can be iterated without a null check unless it is
         * reassigned.
         */
        public List<Imgs> imgs = new ArrayList<Imgs>();
    }

    public static class Imgs implements Serializable {
        public String img_url;
    }

    /**
     * Inner and non-static, as is BookIngTimeSpan below, so each instance needs an enclosing
     * ClassesInfoResult.
     */
    public class PreferredAddress implements Serializable {
        public String address;
        public String longitude;
        public String latitude;
        public int type;
        public String name;
    }

    public class BookIngTimeSpan implements Serializable {

        public String booking_time_begin;
        public String booking_time_end;
    }

    /**
     * Any non-zero value counts as true, not only 1. Unboxing a null field throws
     * NullPointerException, so checkAttributes must run first. The same applies to the two ticket
     * helpers below.
     */
    public boolean isAuthAutoNym() {
        return is_auth_autonym != 0;
    }

    /**
     * For example, a send_date of "2016-04-01" and a send_time of "08:30" give "2016-04-01 08:30".
     * After checkAttributes has turned a null send_time into "", the second branch is taken and
     * the result is the date followed by a single space.
     */
    public String getSendTime() {
        return send_time == null ? send_date : send_date + " " + send_time;
    }

    public boolean isSellChildrenTicket() {
        return is_sell_children_ticket != 0;
    }

    public boolean isSellBabyTicket() {
        return is_sell_baby_ticket != 0;
    }

    @Override
    public void checkAttributes() {
        // Runs the ClassesBase checks before this class sets its own defaults.
        super.checkAttributes();
        // Null flags become 0 so that the boolean helpers can unbox them.
        if (is_auth_autonym == null) {
            is_auth_autonym = 0;
        }

        if (is_sell_children_ticket == null) {
            is_sell_children_ticket = 0;
        }

        if (is_sell_baby_ticket == null) {
            is_sell_baby_ticket = 0;
        }

        if (baby_sell_num == null) {
            baby_sell_num = 0;
        }

        if (sell_num == null) {
            sell_num = 0;
        }

        // Null strings become "" so that callers can use them without null checks.
        if (send_start_time == null) {
            send_start_time = "";
        }
        if (send_end_time == null) {
            send_end_time = "";
        }
        if (send_date == null) {
            send_date = "";
        }
        if (send_time == null) {
            send_time = "";
        }
        // Only the strings listed in this method get a default. Others, such as original_price and
        // children_price, can still be null afterwards.
        if (price == null) {
            price = "";
        }
        if (children_price_scale == null) {
            children_price_scale = "";
        }
        if (not_sell_children_baby == null) {
            not_sell_children_baby = "";
        }
        if (only_sell_children == null) {
            only_sell_children = "";
        }
        if (can_sell_baby == null) {
            can_sell_baby = "";
        }
        if (can_not_sell_baby == null) {
            can_not_sell_baby = "";
        }
        if (passenger_notice_url == null) {
            passenger_notice_url = "";
        }
    }
}
