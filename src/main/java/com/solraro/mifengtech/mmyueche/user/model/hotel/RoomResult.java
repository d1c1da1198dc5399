/*
 * Serializable room type and product record; several categorical values, such as bed_type,
 * window_type and smoking_type, are coded as ints.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;
import java.util.List;

public class RoomResult implements Serializable {
    public String room_type_name;
    public String product_sn;
    public String room_type_sn;
    public String original_price;
    public String price;
    public int refund_type;
    public String usable_area;
    public int bed_type;
    public int status;
    public String bed_width;
    public int max_occupancy;
    public String cover_img_url;
    /**
     * Nested RoomResult list, so one record can hold its own product records with the same fields.
     */
    public List<RoomResult> products;
    public String popular_amenities;
    public int window_type;
    public int smoking_type;
    public int includes_breakfast_flag;
    public String[] refund_rule;
    public int cancel_type;
}
