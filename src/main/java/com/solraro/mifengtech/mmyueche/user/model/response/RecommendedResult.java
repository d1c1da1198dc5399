/*
 * Recommended trip with boarding and drop-off names, site and scope ids and coordinates. All
 * coordinates are strings and must be parsed before numeric use.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class RecommendedResult {
    // 出发地名称
    public String get_on_address;
    //出发地站点id
    public String get_on_site_id;
    //出发地区域id
    public String get_on_scope_id;
    //出发地纬度
    public String get_on_latitude;
    //出发地经度
    public String get_on_longitude;
    // 目的地名称
    public String get_down_address;
    //目的地站点id
    public String get_down_site_id;
    // 目的地区域id
    public String get_down_scope_id;
    //目的地纬度
    public String get_down_latitude;
    //目的地经度
    public String get_down_longitude;
}
