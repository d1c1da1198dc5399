// Stand-in for the AMap search SDK's PoiItem: one place a search found.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String cityName;
    private final String cityCode;

    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String cityName, String cityCode) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getTitle() {
        return title;
    }

    /** The place's address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getCityName() {
        return cityName;
    }

    /** The city's administrative code, e.g. "450100". */
    public String getCityCode() {
        return cityCode;
    }
}
