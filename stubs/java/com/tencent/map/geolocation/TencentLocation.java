// Stand-in for the Tencent location SDK's TencentLocation: one position fix with its address.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    /** Direction of travel, degrees clockwise from north. */
    float getBearing();

    /** Radius in metres within which the device is. */
    float getAccuracy();

    long getTime();

    String getAddress();

    String getProvince();

    String getCity();

    /** The city's administrative code, e.g. "450100". */
    String getCityCode();

    String getDistrict();

    String getStreet();

    String getStreetNo();
}
