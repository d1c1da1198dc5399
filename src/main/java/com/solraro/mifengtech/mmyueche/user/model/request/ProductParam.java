/*
 * Serializable product order request that mixes route, contact, pricing and flight fields;
 * pass_point_list nests further ProductParam entries for intermediate points.
 */
package com.solraro.mifengtech.mmyueche.user.model.request;

import java.io.Serializable;
import java.util.List;

public class ProductParam implements Serializable {
    public String product_sn;
    public String get_on_site_id;
    public String site_id;
    public String startCityCode;
    public String startCityName;
    public String endCityCode;
    public int trip_type;
    public String endCityName;
    public String get_on_address;
    public String address;
    public String lon_lat;
    public String get_on_lon_lat;
    public String order_amount;
    public String contacts;
    public String contacts_phone;
    public String remark;
    public String service_company_sn;
    public String get_down_site_id;
    public String get_down_address;
    public int sort_num;
    /**
     * Integer rather than int, so null can mean not set, unlike the int fields that default to 0;
     * use_mode works the same way.
     */
    public Integer pricing_method;
    public int source_platform;
    public String distance_sn;
    public int total_num;
    public String get_down_lon_lat;
    public List<ProductParam> pass_point_list;
    public int order_type;
    public Integer use_mode;
    public String customer_sn;
    public String plan_mileage;
    public int modeType;
    public int use_days;
    public String flight_no;
    public String flight_date;
    public String sent_date_time;
    /**
     * Defaults to 1, so an instance built without assigning it sends 1.
     */
    public int bespoke_type = 1;

}
