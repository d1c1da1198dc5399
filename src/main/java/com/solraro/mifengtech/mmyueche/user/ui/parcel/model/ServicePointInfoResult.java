/*
 * Holds the details of the sending and receiving service points of a parcel order: name, area id
 * and name, address, code, contact person and phone, business hours, images and coordinates, each
 * as a string.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;

public class ServicePointInfoResult implements Serializable {
    public String send_site_name;
    public String send_site_area_id;
    public String send_site_area_name;
    public String send_site_address;
    public String send_site_sn;
    public String send_site_contact_person;
    public String send_site_contact_phone;
    public String send_site_business_hour;
    public String send_site_images;
    public String send_site_lon_lat;
    public String sss_hour;//特殊时段

    /**
     * The receive_site_ fields mirror the send_site_ group one for one, except that sss_hour has
     * no receive-side counterpart.
     */
    public String receive_site_sn;
    public String receive_site_name;
    public String receive_site_area_id;
    public String receive_site_area_name;
    public String receive_site_address;
    public String receive_site_contact_person;
    public String receive_site_contact_phone;
    public String receive_site_business_hour;
    public String receive_site_images;
    public String receive_site_lon_lat;
}
