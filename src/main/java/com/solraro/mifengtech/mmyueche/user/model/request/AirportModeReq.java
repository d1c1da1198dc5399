/*
 * Serializable request for the airport operating mode that combines area and site ids, passenger
 * counts, flight details and time-span fields.
 */
package com.solraro.mifengtech.mmyueche.user.model.request;

import java.io.Serializable;

/**
 * 机场运营模式
 */

public class AirportModeReq implements Serializable {
    public String start_area_id;
    public int special_offer_status;
    public String arrive_area_id;
    public int business_mode;
    public String get_on_site_id;
    public String get_down_site_id;
    public String selectedDate;
    public int adult_num;
    public int children_num;
    public String transport_hub_sn;
    public String flight_no;
    /**
     * start_date, send_time, flight_date and flight_arrive_datetime are all plain strings, and no
     * date format is enforced here.
     */
    public String start_date;
    public String send_time;
    public String selectedTimeSpan;
    public String user_id;
    public String booking_time_span;
    /**
     * is_last_span and is_required_flight_no are ints, so they read as 0 when not set.
     */
    public int is_last_span;
    public int is_required_flight_no;
    public String line_sub_id;
    public String area_id;
    public String classes_id;
    public int type;
    public String flight_date;
    public String flight_arrive_datetime;
}
