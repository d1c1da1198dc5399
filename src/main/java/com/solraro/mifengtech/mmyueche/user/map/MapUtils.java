package com.solraro.mifengtech.mmyueche.user.map;

import com.amap.api.maps.model.LatLng;

/**
 * The AMap-typed face of tencent.map.MapUtils for the car-hailing screens: the same corner and angle
 * math, with AMap points.
 */
public class MapUtils {
    private static MapUtils instance;

    private MapUtils() {
    }

    public static MapUtils getInstance() {
        if (instance == null)
            instance = new MapUtils();
        return instance;
    }

    /**
     * Drops the single instance; the next getInstance makes a new one.
     */
    public void release() {
        instance = null;
    }

    /**
     * North-west corner of the two points: larger latitude, smaller longitude.
     */
    public static LatLng getLeftTopPosition(double startLat, double startLon, double endLat, double endLon) {
        return toAMap(com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getLeftTopPosition(startLat, startLon, endLat, endLon));
    }

    /**
     * South-east corner of the two points: smaller latitude, larger longitude.
     */
    public static LatLng getRightBottomPosition(double startLat, double startLon, double endLat, double endLon) {
        return toAMap(com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getRightBottomPosition(startLat, startLon, endLat, endLon));
    }

    public static double getAngle(double fromLat, double fromLon, double toLat, double toLon) {
        return com.solraro.mifengtech.mmyueche.user.tencent.map.MapUtils.getAngle(fromLat, fromLon, toLat, toLon);
    }

    private static LatLng toAMap(com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
        return new LatLng(latLng.latitude, latLng.longitude);
    }
}
