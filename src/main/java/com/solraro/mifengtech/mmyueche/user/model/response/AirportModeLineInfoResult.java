/*
 * Describes one bookable line schedule: booking window strings, a recommendation bubble, stations,
 * a line notice, seat and sale limits, and the line category. Booking time spans nest as a list of
 * this same type, so each span can carry its own begin and end times and flags.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class AirportModeLineInfoResult implements Serializable {

    public String classes_id;
    public String send_time;
    public String booking_time_begin;
    public String booking_time_end;
    public String booking_time_spans;
    public String start_date;
    public RecommendedResult bubble_recommend;
    public String search_start_area_name;
    public String search_arrive_area_name;
    public String booking_popup_img;
    public int is_default_choose;
    public int status;
    public int is_sell_out;
    public List<SiteResult> site_list;
    /**
     * Self-typed, so each nested span has every field of this class. Nothing here bounds how deep
     * the nesting goes.
     */
    public List<AirportModeLineInfoResult> booking_time_span;

    /**
     * Like the other int flags here, this is 0 when never set, which reads as not required.
     */
    public int is_required_flight_no;

    public int rolling_max_passenger_num;

    public LineNotifyResult line_notify;
    // 近期限制
    public int max_sell_num;
    // 可选最后一天时间场次
    public int is_last_span;
    // 线路品类 1-巴士 2-专车 3-包车 4-拼车 5-穿梭巴士
    public int classes_type;
    public int passenger_seats;

}
