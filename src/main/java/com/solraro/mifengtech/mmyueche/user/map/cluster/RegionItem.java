/*
 * Cluster item pairing a map position with a title; both are stored as given to the constructor
 * and returned unchanged by the getters.
 */
package com.solraro.mifengtech.mmyueche.user.map.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * 范围Item，例如城市区域
 * 传入这个对象作为范围
 */

public class RegionItem implements ClusterItem {
    private LatLng mLatLng;
    private String mTitle;
    public RegionItem(LatLng latLng,String title){
        mLatLng= latLng;
        mTitle = title;
    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    public String getTitle() {
        return mTitle;
    }
}
