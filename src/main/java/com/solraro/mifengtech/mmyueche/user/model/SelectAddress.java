/*
 * Holds a chosen address with area and city ids and double coordinates.
 */
package com.solraro.mifengtech.mmyueche.user.model;

public class SelectAddress {
    public String area_id;
    public String city_id;
    public double latitude;
    public double longitude;
    public String address;
}
