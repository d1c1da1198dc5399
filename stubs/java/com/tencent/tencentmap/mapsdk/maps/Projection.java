// Stand-in for the Tencent Map SDK's Projection: between map points and pixels of the map view (standin.Mercator).
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import standin.Mercator;

public class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    /** Width of the map view less the map's padding; the screen's before the view is laid out. */
    int viewWidth() {
        int width = map.mapView.getWidth() - map.paddingLeft - map.paddingRight;
        return width > 0 ? width : map.mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int height = map.mapView.getHeight() - map.paddingTop - map.paddingBottom;
        return height > 0 ? height : map.mapView.getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return map.mapView.getResources().getDisplayMetrics().density;
    }

    /**
     * This and fromScreenLocation ignore the camera's tilt and bearing, unlike the SDK, whose
     * projection follows a rotated or tilted map.
     */
    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double size = Mercator.worldSize(camera.zoom, density());
        double[] center = Mercator.toWorld(camera.target.latitude, camera.target.longitude, size);
        double[] p = Mercator.toWorld(point.latitude, point.longitude, size);
        int x = (int) Math.round(map.paddingLeft + viewWidth() / 2.0 + p[0] - center[0]);
        int y = (int) Math.round(map.paddingTop + viewHeight() / 2.0 + p[1] - center[1]);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = Mercator.worldSize(camera.zoom, density());
        double[] center = Mercator.toWorld(camera.target.latitude, camera.target.longitude, size);
        double[] p = Mercator.fromWorld(center[0] + point.x - map.paddingLeft - viewWidth() / 2.0,
                center[1] + point.y - map.paddingTop - viewHeight() / 2.0, size);
        return new LatLng(p[0], p[1]);
    }
}
