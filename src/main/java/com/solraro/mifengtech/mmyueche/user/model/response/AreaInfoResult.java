/*
 * Describes one area with its codes, names, parent area, send time, bookable date range and
 * station count.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class AreaInfoResult implements Serializable {
    public String area_id;
    public String area_code;
    public String area_name;
    public String area_short;
    public String area_full;
    public String pinyin;
    public String p_area_id;
    public String p_area_name;
    public String send_time;
    public String classes_id;
    public String min_date;
    public String max_date;
    public int site_num;
    /**
     * 0全城，1有车站，2无车站
     */
    public int trip_type;

}
