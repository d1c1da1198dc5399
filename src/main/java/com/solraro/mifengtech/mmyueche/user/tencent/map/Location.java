package com.solraro.mifengtech.mmyueche.user.tencent.map;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

/**
 * A position with its address, as the app keeps it: a fix from the Tencent location SDK, or a point
 * picked on the map. cityCode and adCode both hold the city's administrative code (e.g. "450100").
 * Serializable with only String and number fields, so default serialization covers everything.
 */
public class Location implements Serializable {
    private double latitude;
    private double longitude;
    private float bearing;
    private float accuracy;
    private long time;
    private String address;
    private String province;
    private String city;
    private String cityCode;
    private String adCode;
    private String district;
    private String street;
    private String streetnum;

    public Location() {
    }

    public Location(TencentLocation location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        bearing = location.getBearing();
        accuracy = location.getAccuracy();
        time = location.getTime();
        address = location.getAddress();
        province = location.getProvince();
        city = location.getCity();
        cityCode = location.getCityCode();
        adCode = location.getCityCode();
        district = location.getDistrict();
        street = location.getStreet();
        streetnum = location.getStreetNo();
    }

    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Direction of travel in degrees clockwise from north.
     */
    public float getBearing() {
        return bearing;
    }

    /**
     * Radius in metres around the point within which the device is.
     */
    public float getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetnum() {
        return streetnum;
    }
}
