// Stand-in for the Tencent Map SDK's CameraUpdateFactory: builds camera moves (to a point, a zoom, a box).
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

import standin.Mercator;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> new CameraPosition(position.target, Mercator.clampZoom(position.zoom),
                position.tilt, position.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(map -> {
            CameraPosition old = map.getCameraPosition();
            return new CameraPosition(target, old.zoom, old.tilt, old.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition old = map.getCameraPosition();
            return new CameraPosition(target, Mercator.clampZoom(zoom), old.tilt, old.bearing);
        });
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(map -> {
            CameraPosition old = map.getCameraPosition();
            return new CameraPosition(old.target, Mercator.clampZoom(old.zoom + amount), old.tilt, old.bearing);
        });
    }

    /**
     * Centres the box and takes the largest zoom at which it fits the map view less the padding
     * on every side.
     */
    /** Centres the box at the largest zoom at which it fits the map view less the padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            Projection projection = map.getProjection();
            double[] fit = Mercator.fit(bounds.southwest.latitude, bounds.southwest.longitude,
                    bounds.northeast.latitude, bounds.northeast.longitude,
                    Math.max(1, projection.viewWidth() - 2 * padding), Math.max(1, projection.viewHeight() - 2 * padding),
                    projection.density());
            CameraPosition old = map.getCameraPosition();
            return new CameraPosition(new LatLng(fit[1], fit[2]), (float) fit[0], old.tilt, old.bearing);
        });
    }
}
