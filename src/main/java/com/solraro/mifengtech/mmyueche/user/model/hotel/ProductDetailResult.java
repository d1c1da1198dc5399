/*
 * Serializable price and room detail record that nests facilities, a PolicyResult and image
 * strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 价格详情(房间详情)
 */
public class ProductDetailResult implements Serializable {
    public String accommodation_date;
    public String price;
    public String total_price;
    public int sell_num;
    public int max_booking_rooms;
    public String bed_width;
    public int bed_type;
    public String usable_area;
    public int max_occupancy;
    public int includes_breakfast_flag;
    public String room_type_popular_amenities;
    public ArrayList<FacilityResult> facility;
    public PolicyResult policy;
    public String[] images;
    /**
     * Self-referencing list in which each entry is another ProductDetailResult, so details can
     * nest to any depth with the same fields at every level.
     */
    public List<ProductDetailResult> price_detail;
    public int stay_days;
    public int room_num;
    //房间类型名称
    public String room_type_name;
    public int cancel_type;
}
