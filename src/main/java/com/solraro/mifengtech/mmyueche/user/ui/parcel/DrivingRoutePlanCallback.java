/*
 * Adapts the navigation SDK's driving-route callback to OrderInfoActivity. It keeps the activity
 * and the start and end coordinates given at construction, then hands them, together with the plan
 * and the error, to onDrivingRouteResult.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;

public final class DrivingRoutePlanCallback implements DriveRoutePlanRequestCallback {
    public final OrderInfoActivity activity;
    public final double startLat;
    public final double startLon;
    public final double endLat;
    public final double endLon;

    public DrivingRoutePlanCallback(OrderInfoActivity orderInfoActivity, double startLat, double startLon, double endLat, double endLon) {
        this.activity = orderInfoActivity;
        this.startLat = startLat;
        this.startLon = startLon;
        this.endLat = endLat;
        this.endLon = endLon;
    }

    @Override
    public final void onResultCallback(NavRoutePlan navRoutePlan, NavError navError) {
        // The plan and the error are forwarded exactly as received, with no null or error check
        // here, so the receiving method sees every outcome.
        this.activity.onDrivingRouteResult(this.startLat, this.startLon, this.endLat, this.endLon, navRoutePlan, navError);
    }
}
