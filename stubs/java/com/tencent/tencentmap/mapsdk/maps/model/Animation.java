// Stand-in for the Tencent Map SDK's marker Animation: duration and interpolator of a marker move.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Animation {
    long duration = 250;
    Interpolator interpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
