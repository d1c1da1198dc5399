// Stand-in for the Tencent navigation SDK's NavigatorDrive: plans drive routes. A route here is the straight
// line between the two points, driven at an average city speed; the answer comes on the main thread.
package com.tencent.navix.api.navigator;

import android.os.Handler;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavigatorDrive {
    /** Average driving speed, km/h. */
    private static final double AVERAGE_SPEED_KMH = 40;
    /** One route point about every this many metres. */
    private static final double POINT_SPACING_M = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void searchRoute(RoutePlanRequester request, DriveRoutePlanRequestCallback callback) {
        if (request.start == null || request.end == null) {
            handler.post(() -> callback.onResultCallback(null, new NavError(1, "start or end point missing")));
            return;
        }
        double startLat = request.start.getLatitude();
        double startLng = request.start.getLongitude();
        double endLat = request.end.getLatitude();
        double endLng = request.end.getLongitude();
        double meters = TencentLocationUtils.distanceBetween(startLat, startLng, endLat, endLng);
        int steps = Math.max(1, (int) Math.ceil(meters / POINT_SPACING_M));
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            points.add(new LatLng(startLat + (endLat - startLat) * f, startLng + (endLng - startLng) * f));
        }
        int minutes = (int) Math.ceil(meters / 1000 / AVERAGE_SPEED_KMH * 60);
        NavRoutePlan<NavDriveRoute> plan = new NavRoutePlan<>(
                Collections.singletonList(new NavDriveRoute(points, (int) Math.round(meters), minutes)));
        handler.post(() -> callback.onResultCallback(plan, null));
    }

    /** No guidance runs here, so there is nothing to stop. */
    public void stopNavigation() {
    }
}
