/*
 * Filter fields for a 班次 list query, all strings. It extends no base bean, and client_type has no
 * default here.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

public class CustomerClassesGetlistParam {
    public String client_type;
    public String start_time;
    public String area_name_start;
    public String end_site_name;
    public String arrive_station_id;
    public String station_id;
    public String type;
    public String code;
}
