// Stand-in for the Tencent Map SDK's MapView: a plain view holding one TencentMap; a drag moves the camera,
// a tap hits a marker or the map, and info windows are shown as child views. Nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends FrameLayout {
    /** Reach of a tap around a marker's point, in dp. */
    private static final float MARKER_TOUCH_RADIUS_DP = 24;

    private final TencentMap map = new TencentMap(this);
    private final Map<Marker, View> infoWindows = new HashMap<>();
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TencentMap getMap() {
        return map;
    }

    // Lifecycle calls: there is no renderer to start or stop; a destroyed map drops its overlays.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** The SDK draws the adapter's view as a picture, so one view may serve several windows: it moves here. */
    void showInfoWindow(Marker marker, View view) {
        hideInfoWindow(marker);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindows.put(marker, view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        placeInfoWindow(marker, view);
    }

    void hideInfoWindow(Marker marker) {
        View view = infoWindows.remove(marker);
        if (view != null) {
            removeView(view);
        }
    }

    /** Puts each open info window just above its marker's point. */
    void placeInfoWindows() {
        for (Map.Entry<Marker, View> entry : infoWindows.entrySet()) {
            placeInfoWindow(entry.getKey(), entry.getValue());
        }
    }

    private void placeInfoWindow(Marker marker, View view) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        Point point = map.getProjection().toScreenLocation(marker.getPosition());
        view.setTranslationX(point.x - view.getMeasuredWidth() / 2f);
        view.setTranslationY(point.y - view.getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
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

    /** The newest clickable marker within reach gets the tap, else the map does. */
    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        float radius = MARKER_TOUCH_RADIUS_DP * getResources().getDisplayMetrics().density;
        List<Marker> markers = new ArrayList<>(map.markers);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isClickable() || marker.getPosition() == null) {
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
        if (map.onMapClickListener != null) {
            map.onMapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }
}
