// Stand-in for the AMap SDK's SmoothMoveMarker: a marker that glides along a list of points.
package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final AMap map;
    private BitmapDescriptor descriptor;
    private Marker marker;
    private List<LatLng> points = new ArrayList<>();
    private int totalDurationSeconds;
    private ValueAnimator animator;

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /** The marker is placed on the first point (and made on the first call). */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        if (animator != null) {
            animator.cancel();
        }
        if (points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor));
        } else {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDurationSeconds = seconds;
    }

    /** Moves the marker from the first point to the last along the line, over the total duration. */
    public void startSmoothMove() {
        if (marker == null || points.size() < 2) {
            return;
        }
        final List<LatLng> line = points;
        final double[] lengths = new double[line.size()];
        for (int i = 1; i < line.size(); i++) {
            LatLng a = line.get(i - 1);
            LatLng b = line.get(i);
            // Segment lengths here are straight-line distances in raw latitude and longitude
            // degrees, unlike the AMap SDK, which measures them in metres on the ground, so the
            // speed along the line differs.
            lengths[i] = lengths[i - 1] + Math.hypot(b.latitude - a.latitude, b.longitude - a.longitude);
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(totalDurationSeconds * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            double along = lengths[lengths.length - 1] * (float) a.getAnimatedValue();
            int i = 1;
            while (i < line.size() - 1 && lengths[i] < along) {
                i++;
            }
            double span = lengths[i] - lengths[i - 1];
            double f = span == 0 ? 1 : (along - lengths[i - 1]) / span;
            LatLng from = line.get(i - 1);
            LatLng to = line.get(i);
            // This stub only moves the marker, unlike the AMap SDK, which also turns it to face
            // along the segment.
            marker.setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
        });
        animator.start();
    }

    public LatLng getPosition() {
        return marker != null ? marker.getPosition() : (points.isEmpty() ? null : points.get(0));
    }

    public Marker getMarker() {
        return marker;
    }
}
