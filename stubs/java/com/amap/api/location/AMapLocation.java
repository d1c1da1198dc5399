// Stand-in for the AMap location SDK's AMapLocation: one position fix with its address and error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String cityCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 for a good fix; the device position here always gives one. */
    public int getErrorCode() {
        return 0;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** The city's administrative code, e.g. "450100". */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
