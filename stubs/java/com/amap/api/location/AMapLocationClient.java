// Stand-in for the AMap location SDK's AMapLocationClient: hands the device position (standin.Device) to its
// listener on the main thread, once or every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;

import standin.Device;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            TencentLocation device = Device.currentLocation();
            AMapLocation location = new AMapLocation("lbs");
            location.setLatitude(device.getLatitude());
            location.setLongitude(device.getLongitude());
            location.setTime(device.getTime());
            location.setCity(device.getCity());
            location.setCityCode(device.getCityCode());
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (!option.onceLocation) {
                // The interval always stays at its 2000 ms default, because this stub's option has
                // no setInterval, unlike the SDK's.
                handler.postDelayed(this, option.interval);
            }
        }
    };

    /**
     * The context is ignored here, while the SDK's client needs it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
