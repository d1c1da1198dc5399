// Stand-in for the AMap SDK's MapView: a plain view holding one AMap; touches go to the map's touch
// listener, a drag moves the camera and a tap hits a marker. Nothing is drawn.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    /** Reach of a tap around a marker's point, in dp. */
    private static final float MARKER_TOUCH_RADIUS_DP = 24;

    private final AMap map = new AMap(this);
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    // Lifecycle calls: there is no renderer to start, stop or save.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.onMapTouchListener != null) {
            map.onMapTouchListener.onTouch(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only single-finger drags and taps are read here, so pinches and twists never zoom,
        // rotate or tilt the camera, whatever UiSettings holds, unlike the SDK's map view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(x - downX, y - downY) > slop) {
                    dragging = map.getUiSettings().scrollGesturesEnabled;
                }
                if (dragging) {
                    map.dragCamera(panned(lastX - x, lastY - y), false);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.dragCamera(map.getCameraPosition(), true);
                } else {
                    tap(x, y);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private CameraPosition panned(float dx, float dy) {
        Projection projection = map.getProjection();
        CameraPosition camera = map.getCameraPosition();
        Point center = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + dx), Math.round(center.y + dy)));
        return new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
    }

    /** The newest visible marker within reach gets the tap; without a listener its info window opens. */
    private void tap(float x, float y) {
        map.markers.removeIf(Marker::isRemoved);
        Projection projection = map.getProjection();
        // A tap counts anywhere within a 24 dp circle around the marker's point, whatever its icon
        // size or anchor, whereas the SDK hits the drawn icon.
        float radius = MARKER_TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        List<Marker> markers = new ArrayList<>(map.markers);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(point.x - x, point.y - y) <= radius) {
                if (map.onMarkerClickListener == null || !map.onMarkerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
    }
}
