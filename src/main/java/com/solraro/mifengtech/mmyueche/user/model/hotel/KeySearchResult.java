/*
 * Serializable keyword search hit that carries a hotel id, a location string, a name, an address,
 * a type and a price.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

public class KeySearchResult implements Serializable {
    public String hotel_sn;
    public String lon_lat;
    public String name;
    public String address;
    public int type;
    public String price;
}
