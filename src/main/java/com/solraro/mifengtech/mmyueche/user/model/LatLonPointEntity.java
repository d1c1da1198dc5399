package com.solraro.mifengtech.mmyueche.user.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * A coordinate that can travel in an Intent and be saved as JSON.
 */
public class LatLonPointEntity implements Serializable {
    public double latitude;
    public double longitude;

    public LatLonPointEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
