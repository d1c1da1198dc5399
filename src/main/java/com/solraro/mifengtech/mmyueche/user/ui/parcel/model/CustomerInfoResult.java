/*
 * Holds the sender's and receiver's names, phones, addresses and coordinates for a parcel order as
 * plain strings, with no logic.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;

public class CustomerInfoResult implements Serializable {
    public String send_customer_name;
    public String send_customer_phone;
    public String receive_customer_name;
    public String receive_customer_phone;
    public String send_address;
    public String receive_address;
    public String receive_lon_lat;
    public String send_lon_lat;
}
