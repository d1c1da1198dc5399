// Stand-in for the Tencent Map SDK's Polygon: an area on the map that can tell whether a point lies inside.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polygon {
    private final Collection<Polygon> owner;
    private final List<LatLng> points;

    /** owner is the map's list of areas, which the area leaves on remove(). */
    public Polygon(PolygonOptions options, Collection<Polygon> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
    }

    /** Even-odd ray casting: a ray from the point crosses the edge an odd number of times when inside. */
    public boolean contains(LatLng point) {
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    public void remove() {
        owner.remove(this);
    }
}
