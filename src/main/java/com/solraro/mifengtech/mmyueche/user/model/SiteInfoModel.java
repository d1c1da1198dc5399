package com.solraro.mifengtech.mmyueche.user.model;

/**
 * A point picked on the site map: a recommended point (poi) or a fenced site with its surcharge.
 */
public class SiteInfoModel {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    /**
     * 是否为地图推荐点
     */
    public boolean isPoi;
    public String scope_id;         //围栏(站点)id
    public String add_price;        //加价
    public String estimate_receive_time;

    public SiteInfoModel(String title, String address, double latitude, double longitude) {
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
