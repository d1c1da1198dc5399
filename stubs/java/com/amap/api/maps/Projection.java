// Stand-in for the AMap SDK's Projection: between map points and pixels of the map view (standin.Mercator).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import standin.Mercator;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** Size of the map view; the screen's before the view is laid out. */
    int viewWidth() {
        int width = map.mapView.getWidth();
        return width > 0 ? width : map.mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int height = map.mapView.getHeight();
        return height > 0 ? height : map.mapView.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return map.mapView.getResources().getDisplayMetrics().density;
    }

    /**
     * Tilt and bearing are ignored here, so points land as on a flat, north-up map, while the
     * SDK's projection follows the camera's rotation and tilt.
     */
    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double size = Mercator.worldSize(camera.zoom, density());
        double[] center = Mercator.toWorld(camera.target.latitude, camera.target.longitude, size);
        double[] p = Mercator.toWorld(point.latitude, point.longitude, size);
        return new Point((int) Math.round(viewWidth() / 2.0 + p[0] - center[0]),
                (int) Math.round(viewHeight() / 2.0 + p[1] - center[1]));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = Mercator.worldSize(camera.zoom, density());
        double[] center = Mercator.toWorld(camera.target.latitude, camera.target.longitude, size);
        double[] p = Mercator.fromWorld(center[0] + point.x - viewWidth() / 2.0, center[1] + point.y - viewHeight() / 2.0, size);
        return new LatLng(p[0], p[1]);
    }
}
