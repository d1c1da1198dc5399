// Stand-in for the AMap search SDK's DriveStep: one stretch of a drive route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Every field is set once by the constructor and has no setter, unlike the SDK's DriveStep, which
 * also offers setters.
 */
public class DriveStep {
    private final String instruction;
    private final String road;
    private final String action;
    private final float distance;
    private final List<LatLonPoint> polyline;
    private final List<TMC> tmcs;

    public DriveStep(String instruction, String road, String action, float distance, List<LatLonPoint> polyline,
                     List<TMC> tmcs) {
        this.instruction = instruction;
        this.road = road;
        this.action = action;
        this.distance = distance;
        this.polyline = polyline;
        this.tmcs = tmcs;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getRoad() {
        return road;
    }

    public String getAction() {
        return action;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public List<TMC> getTMCs() {
        return tmcs;
    }
}
