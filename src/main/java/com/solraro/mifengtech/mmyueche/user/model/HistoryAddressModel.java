/*
 * Serializable saved address with a name, address text and coordinates kept as strings, plus
 * site_model and a contact phone.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class HistoryAddressModel implements Serializable {
    public String uuid;
    public String id;
    public String name;
    public String address;
    public String longitude;
    public String latitude;
    public String estimate_receive_time;
    public int site_model;
    public String phone; //电话号码
}
