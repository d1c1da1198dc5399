/*
 * Describes one service point by its code, name, send and receive area ids, address, coordinates,
 * hours, phone, image and an integer distance.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;
import java.util.List;

public class ServicePointResult implements Serializable{
    public String address_sn;
    public String name;
    public String send_area_id;
    public String receive_area_id;
    public String address;
    public String lon_lat;
    public String business_hours;
    public String phone;
    public String image_url;
    public int distance;

    /**
     * Nested list of the same type, so one instance can also carry a whole set of points.
     */
    public List<ServicePointResult> list;

}
