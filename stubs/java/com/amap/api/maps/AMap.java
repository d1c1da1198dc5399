// Stand-in for the AMap SDK's AMap: keeps the markers, lines, camera and listeners of one map view as state.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Length of an animated camera move. */
    private static final long ANIMATION_MS = 250;

    final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /** The SDK's default view: Beijing at city zoom. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private LocationSource locationSource;
    private int myLocationType;
    private OnCameraChangeListener onCameraChangeListener;
    OnMarkerClickListener onMarkerClickListener;
    OnMapTouchListener onMapTouchListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The camera takes its new place at once; listeners hear of the change on the main thread, and of
     * its end once the move's duration has passed.
     */
    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.move.apply(this);
        final CameraPosition position = cameraPosition;
        handler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(position);
            }
        });
        handler.postDelayed(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChangeFinish(position);
            }
        }, ANIMATION_MS);
    }

    /** A drag on the map view moves the camera; the end of the drag finishes the change. */
    void dragCamera(CameraPosition position, boolean finished) {
        cameraPosition = position;
        if (onCameraChangeListener != null) {
            if (finished) {
                onCameraChangeListener.onCameraChangeFinish(position);
            } else {
                onCameraChangeListener.onCameraChange(position);
            }
        }
    }

    /** The map's location layer is never switched on here, so the source is kept but not activated. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        onMapTouchListener = listener;
    }

    /** The map has nothing to load here, so it reports loaded on the main thread's next turn. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        if (listener != null) {
            handler.post(listener::onMapLoaded);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }
}
