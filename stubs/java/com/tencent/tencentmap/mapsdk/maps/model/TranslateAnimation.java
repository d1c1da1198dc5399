// Stand-in for the Tencent Map SDK's TranslateAnimation: moves a marker to a target point.
package com.tencent.tencentmap.mapsdk.maps.model;

public class TranslateAnimation extends Animation {
    final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
