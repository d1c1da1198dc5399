/*
 * Serializable holder of a resolved position: place names, address text, and latitude and
 * longitude as public fields.
 */
package com.solraro.mifengtech.mmyueche.user.tencent.map;

import java.io.Serializable;

public class MyLocation implements Serializable {
    public String city;
    public String cityCode;
    public String country;
    public String province;
    public String district;
    public String address;
    public double latitude;
    public double longitude;
}
