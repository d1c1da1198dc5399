// Stand-in for the AMap search SDK's DrivePath: one drive route, its length and steps.
package com.amap.api.services.route;

import java.util.List;

public class DrivePath {
    private final float distance;
    private final List<DriveStep> steps;

    public DrivePath(float distance, List<DriveStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
