/*
 * Serializable summary row for a hotel in a result list; the prices are strings while distance is
 * an int.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

public class HotelResult implements Serializable {
    public String hotel_name;
    public String hotel_sn;
    public int hotel_star_level;
    public String hotel_popular_amenities;
    public String hotel_cover_img_url;
    public String price;
    public String original_price;
    public int distance;
}
