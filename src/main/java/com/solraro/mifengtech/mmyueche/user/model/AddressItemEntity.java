package com.solraro.mifengtech.mmyueche.user.model;

import com.amap.api.services.core.PoiItem;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.io.Serializable;

/**
 * An address in search results, history and site lists: title and address line (snippet), the
 * point and its city. Passed between screens as an extra and kept as JSON in the search history.
 */
public class AddressItemEntity implements Serializable {
    public String title;
    public String snippet;
    public LatLonPointEntity latLonPoint;
    public String cityCode;
    public String cityName;
    public String area_code;
    /**
     * 名称、地址与距离：地址搜索列表的一行
     */
    public String name;
    public String address;
    public double distance;
    /**
     * 经纬度 "经度,纬度"
     */
    public String lon_lat;
    public String site_id;
    public String addressid;
    /**
     * 推荐地址：isPreferred 为 true，type 1 上车点，2 下车点
     */
    public boolean isPreferred;
    public Integer type;
    private String time;

    public AddressItemEntity() {
    }

    /**
     * 腾讯地点搜索结果
     */
    public AddressItemEntity(SearchResultObject.SearchResultData data) {
        title = data.title;
        snippet = data.address;
        latLonPoint = new LatLonPointEntity(data.latLng.latitude, data.latLng.longitude);
        if (data.ad_info != null) {
            cityCode = data.ad_info.adcode;
            cityName = data.ad_info.city;
        }
    }

    /**
     * 高德地点搜索结果
     */
    public AddressItemEntity(PoiItem poiItem) {
        title = poiItem.getTitle();
        snippet = poiItem.getSnippet();
        latLonPoint = new LatLonPointEntity(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
        cityCode = poiItem.getCityCode();
        cityName = poiItem.getCityName();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public LatLonPointEntity getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * 站点发车时间
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
