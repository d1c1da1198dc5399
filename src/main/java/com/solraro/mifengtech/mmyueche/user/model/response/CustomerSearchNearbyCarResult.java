/*
 * Holds one nearby driver's id, label, sex and numeric latitude and longitude.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerSearchNearbyCarResult {

    public String position; // 标签
    public String sex; // 性别
    public String driver_id; // 司机ID
    public double latitude; // 纬度
    public double longitude; // 经度
}
