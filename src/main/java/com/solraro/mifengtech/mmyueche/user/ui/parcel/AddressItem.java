/*
 * Holds one saved address with its owner, area, location and contact fields. It is Serializable so
 * it can be passed as an Intent extra, and it can nest a sender entry and a receiver entry of the
 * same type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import java.io.Serializable;

public class AddressItem implements Serializable {
    public String address_sn;
    public String area_id;
    public String area_code;
    public String area_name;
    public String customer_sn;
    public String detail_address;
    public String door_number;
    public String lon_lat;
    public String name;
    public String phone;
    public AddressItem receive_info;
    public AddressItem send_info;

}
