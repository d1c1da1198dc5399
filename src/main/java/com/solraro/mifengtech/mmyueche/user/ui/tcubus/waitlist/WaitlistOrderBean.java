/*
 * Holds one waitlist order's fields, with nested lists of schedules and passengers. It also offers
 * two display helpers: one joins the departure periods into one line, and one maps the numeric
 * status to a Chinese label.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import java.util.List;

public class WaitlistOrderBean {
    public String waitlist_order_sn;
    public int status;
    public String depart_date;
    public List<String> depart_periods;
    public String price;
    public String actual_amount;
    public String pay_amount;
    public String refund_amount;
    public String pay_over_time;
    public int adult_num;
    public int children_num;
    public int baby_num;
    public String contacts;
    public String contacts_phone;
    public int use_coupon;
    public String children_price;
    public int exchange_deadline_hour;
    public String cjgj_order_id;
    public List<Schedule> classes_list;
    public List<Passenger> passenger_list;

    /**
     * Skips null and empty entries, so {"a", "", null, "b"} gives "a,b"; a null or empty list
     * gives "".
     */
    public String getDepartPeriodsText() {
        if (depart_periods == null || depart_periods.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (String item : depart_periods) {
            if (item == null || item.isEmpty()) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Marked transient, so it is left out of the object's serialized form.
     */
    public transient boolean schedules_expanded;

    public String getStatusText() {
        // Codes 0 to 4 have labels; any other value shows "未知状态".
        switch (status) {
            case 0:
                return "已取消";
            case 1:
                return "待支付";
            case 2:
                return "候补中";
            case 3:
                return "候补成功";
            case 4:
                return "已过期";
            default:
                return "未知状态";
        }
    }

    public static class Schedule {
        public String send_datetime;
        public String get_on_site_name;
        public String get_down_site_name;
    }

    public static class Passenger {
        public String passenger_name;
        public String id_type;
        public String id_card;
        public String passenger_type;
        public String is_carry_baby;
    }
}
