// Stand-in for the AMap SDK's Circle: a round area on the map (centre, radius in metres).
package com.amap.api.maps.model;

public class Circle {
    private LatLng center;
    private double radius;

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
