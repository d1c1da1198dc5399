/*
 * Serializable result of creating an order. It holds ids and serial numbers, amounts, payment
 * deadline, sender and receiver, route areas, stations, addresses and times. InvoiceInfoResult
 * also reuses it for its order entries.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class OrderInfoCreateResult implements Serializable {
    public String order_id;

    public int source;

    public String amount;

    public String sn;

    public String pay_endtime;

    public String total_amount;

    public String end_area_name;

    public String end_site_name;

    public String receiver;

    public String sender;

    /**
     * Boxed Integer, so tips_status is null when absent.
     */
    public Integer tips_status;

    public String get_down_address;

    public String get_on_address;

    public String send_time;

    public String start_area_name;

    public String collection_area_name;

    public String order_sn;

    public String receive_area_name;

    public String tisps;

    public String order_time;

    public String start_station_name;

    public String start_station_address;

    public String start_timestamp;
}
