/*
 * Holds one departure station's name, serial number and id.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerStationGetlistResult {

    public String station_name; // 始发站名称
    public String station_sn; // 始发站编号
    public String station_id; // 始发站ID
}
