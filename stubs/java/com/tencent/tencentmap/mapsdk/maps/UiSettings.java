// Stand-in for the Tencent Map SDK's UiSettings: the map's gesture and control switches.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    /**
     * Only this switch is read; the others change nothing here, unlike the SDK.
     */
    boolean scrollGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean gestureScaleByMapCenter;
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setGestureScaleByMapCenter(boolean byCenter) {
        gestureScaleByMapCenter = byCenter;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
