/*
 * Pick-up and drop-off choice for an intercity ride. For each end it holds an address, a site id,
 * coordinates, a surcharge and a scope id, all kept as strings.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class InterCityCarLocation implements Serializable {
    public String get_on_address;
    public String get_on_site_id;
    public String get_on_longitude; //上车点经纬度
    public String get_on_latitude;
    public String get_down_latitude;//下车点经纬度
    public String get_down_longitude;
    public String get_down_address;
    public String get_down_site_id;
    public String get_on_addprice;//上车点附加费
    public String get_down_addprice;//下车点附加费


    public String get_on_scope_id;//上车范围id
    public String get_down_scope_id;//下车范围id
}
