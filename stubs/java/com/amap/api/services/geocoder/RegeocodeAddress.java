// Stand-in for the AMap search SDK's RegeocodeAddress: the address of a point and the areas around it.
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Every field is set once by the constructor and has no setter, unlike the SDK's RegeocodeAddress,
 * whose values can also be changed through setters.
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String township;
    private final StreetNumber streetNumber;
    private final List<AoiItem> aois;

    public RegeocodeAddress(String formatAddress, String city, String cityCode, String district, String township,
                            StreetNumber streetNumber, List<AoiItem> aois) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.township = township;
        this.streetNumber = streetNumber;
        this.aois = aois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    /** The city's administrative code, e.g. "450100". */
    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
