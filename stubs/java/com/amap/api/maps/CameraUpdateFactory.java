// Stand-in for the AMap SDK's CameraUpdateFactory: builds camera moves (to a point and zoom, to a box).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import standin.Mercator;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> {
            CameraPosition old = map.getCameraPosition();
            return new CameraPosition(target, Mercator.clampZoom(zoom), old.tilt, old.bearing);
        });
    }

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
