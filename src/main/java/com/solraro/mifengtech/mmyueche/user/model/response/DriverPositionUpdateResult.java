/*
 * Holds a driver's latest coordinates as strings, plus a stop point.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class DriverPositionUpdateResult {

    public String longitude; //司机经度
    public String latitude; //司机纬度
    public String position; //司机停靠点
}
