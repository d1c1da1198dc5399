// Stand-in for the Tencent search SDK's Address2GeoParam: a geocoding request (address to point).
package com.tencent.lbssearch.object.param;

public class Address2GeoParam {
    public final String address;

    public Address2GeoParam(String address) {
        this.address = address;
    }
}
