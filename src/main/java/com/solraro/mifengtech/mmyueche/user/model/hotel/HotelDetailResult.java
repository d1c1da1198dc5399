/*
 * Serializable hotel detail record with public fields; it nests one PolicyResult and a list of
 * FacilityResult, and both stay null until assigned.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelDetailResult implements Serializable {
    public String hotel_name;
    public String hotel_address;
    /**
     * Coordinates are kept as a single string, not as separate numeric values.
     */
    public String hotel_lon_lat;
    public String hotel_cover_img_url;
    public int hotel_star_level;
    public String open_date;
    public String renovation_date;
    public int room_num;
    public String introduction;
    public String hotel_contact_phone;
    public PolicyResult policy;
    public ArrayList<FacilityResult> facility;
    public String hotel_sn;
}
