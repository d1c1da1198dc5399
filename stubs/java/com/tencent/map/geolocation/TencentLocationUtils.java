// Stand-in for the Tencent location SDK's TencentLocationUtils: distance between two points.
package com.tencent.map.geolocation;

public class TencentLocationUtils {
    private static final double EARTH_RADIUS_M = 6371000;

    /** Great-circle distance in metres (haversine). */
    public static double distanceBetween(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
