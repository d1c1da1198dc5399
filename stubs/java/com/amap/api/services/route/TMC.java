// Stand-in for the AMap search SDK's TMC: the traffic state of a stretch of a drive step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TMC {
    private final String status;
    private final List<LatLonPoint> polyline;

    public TMC(String status, List<LatLonPoint> polyline) {
        this.status = status;
        this.polyline = polyline;
    }

    /** "畅通", "缓行", "拥堵", "严重拥堵" or "未知". */
    public String getStatus() {
        return status;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
