/*
 * Serializable hotel search filter with string filter values and int counts.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

public class HotelSearchParam implements Serializable {
    public String check_in_date;
    public String check_out_date;
    public String area_code;
    public String lon_lat;
    public int adult_num;
    public int child_num;
    public String star_level;
    public String price_range;
    public String hotle_type;
    public String bed_type;
    public int room_num;
    /**
     * Starts at 1 rather than 0, so a search built without setting it still sends sort option 1.
     */
    public int sort_by = 1;
}
