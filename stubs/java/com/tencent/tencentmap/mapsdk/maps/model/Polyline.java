// Stand-in for the Tencent Map SDK's Polyline: a line drawn on the map.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;
    private int color;
    private float width;

    /** owner is the map's list of lines, which the line leaves on remove(). */
    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void remove() {
        owner.remove(this);
    }
}
