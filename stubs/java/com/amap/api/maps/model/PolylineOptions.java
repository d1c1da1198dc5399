// Stand-in for the AMap SDK's PolylineOptions: the points and look of a new line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    List<Integer> colorValues;
    float width;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** One colour per segment. */
    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues = colors;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }
}
