// Stand-in for the Tencent Map SDK's TencentMap: keeps the overlays, camera and listeners of one map view as state.
package com.tencent.tencentmap.mapsdk.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    /** Length of an animated camera move when the caller gives none. */
    private static final long DEFAULT_ANIMATION_MS = 500;

    final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    /** The SDK's default view: Beijing at city zoom. */
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.908823, 116.39747), 10, 0, 0);
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private boolean multipleInfoWindows;
    OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    TencentMap(MapView mapView) {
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
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    /** Removes every marker, line and area. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (Polyline polyline : new ArrayList<>(polylines)) {
            polyline.remove();
        }
        for (Polygon polygon : new ArrayList<>(polygons)) {
            polygon.remove();
        }
    }

    public void clearAllOverlays() {
        clear();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, durationMs, callback);
    }

    /**
     * The camera takes its new place at once; listeners hear of the change on the main thread,
     * and of its end once the move's duration has passed.
     */
    private void changeCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // The camera jumps straight to its end position with no in-between frames, unlike the SDK,
        // which moves it step by step; only the finish waits for durationMs.
        cameraPosition = update.move.apply(this);
        final CameraPosition position = cameraPosition;
        handler.post(() -> {
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChange(position);
            }
        });
        handler.postDelayed(() -> {
            mapView.placeInfoWindows();
            if (onCameraChangeListener != null) {
                onCameraChangeListener.onCameraChangeFinished(position);
            }
            // onCancel is never called: a later move does not cut this one short, so each finish
            // callback still runs, unlike the SDK, which reports an interrupted animation through
            // onCancel.
            if (callback != null) {
                callback.onFinish();
            }
        }, durationMs);
    }

    /** A drag on the map view moves the camera; the end of the drag finishes the change. */
    void dragCamera(CameraPosition position, boolean finished) {
        cameraPosition = position;
        mapView.placeInfoWindows();
        if (onCameraChangeListener != null) {
            if (finished) {
                onCameraChangeListener.onCameraChangeFinished(position);
            } else {
                onCameraChangeListener.onCameraChange(position);
            }
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored, as is the style below: no location dot is shown here, unlike the SDK, which
        // draws the device position when this is on.
        myLocationEnabled = enabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void enableMultipleInfowindow(boolean enabled) {
        multipleInfoWindows = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The map has nothing to load here, so it reports loaded on the main thread's next turn. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        addOnMapLoadedCallback(callback);
    }

    public void addOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void onMarkerRemoved(Marker marker) {
            markers.remove(marker);
        }

        /**
         * Asks the adapter for the window's view; without an adapter a marker with a title shows
         * the title. Unless multiple windows are on, the other windows close.
         */
        @Override
        public boolean onShowInfoWindow(Marker marker) {
            View view = null;
            if (infoWindowAdapter != null) {
                view = infoWindowAdapter.getInfoWindow(marker);
                if (view == null) {
                    view = infoWindowAdapter.getInfoContents(marker);
                }
            } else if (marker.getTitle() != null) {
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                view = title;
            }
            if (view == null) {
                return false;
            }
            if (!multipleInfoWindows) {
                for (Marker other : new ArrayList<>(markers)) {
                    if (other != marker) {
                        other.hideInfoWindow();
                    }
                }
            }
            mapView.showInfoWindow(marker, view);
            return true;
        }

        @Override
        public void onHideInfoWindow(Marker marker) {
            mapView.hideInfoWindow(marker);
        }
    };

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
