// Stand-in for the Tencent navigation SDK's LocationApi: hands the device position (standin.Device) to
// observers on the main thread, at once and then every interval, until they are removed.
package com.tencent.navix.api.location;

import android.os.Handler;
import android.os.Looper;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;

import java.util.HashMap;
import java.util.Map;

import standin.Device;

public class LocationApi {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<GeoLocationObserver, Runnable> observers = new HashMap<>();

    public void addLocationObserver(final GeoLocationObserver observer, final int intervalMs) {
        removeLocationObserver(observer);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                observer.onGeoLocationChanged(new TencentGeoLocation(Device.currentLocation()));
                if (observers.get(observer) == this) {
                    handler.postDelayed(this, intervalMs);
                }
            }
        };
        observers.put(observer, tick);
        handler.post(tick);
    }

    public void removeLocationObserver(GeoLocationObserver observer) {
        Runnable tick = observers.remove(observer);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }
}
