// Stand-in for the Tencent navigation SDK's NavDriveRoute: one drive route, its length, time and points.
package com.tencent.navix.api.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class NavDriveRoute {
    public final List<LatLng> routePoints;
    private final int distance;
    private final int time;

    public NavDriveRoute(List<LatLng> routePoints, int distance, int time) {
        this.routePoints = routePoints;
        this.distance = distance;
        this.time = time;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Driving time in minutes. */
    public int getTime() {
        return time;
    }
}
