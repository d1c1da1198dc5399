/*
 * Serializable site record holding names, coordinates, prices and sale counts for a pick-up or
 * drop-off point.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class Scope implements Serializable {

    /**
     * Values meant for flag, matching the 1 and 2 split documented on site_type.
     */
    public static final int GET_ON = 1;
    public static final int GET_OFF = 2;

    public String scope_id;
    public String scope_name;        //范围名称
    /**
     * Starts at 0 rather than null.
     */
    public Integer sort = 0;    //排序
    public String default_address;
    public String default_lonlat;
    public String latitude;
    public String longitude;
    public String address;        //下车点时使用
    public String add_price;  //加价
    public String adult_price;  //成人站点价格(非加价,若线路为公共线路，则为公共城市站点加价金额)
    public String baby_price;  //婴儿站点价格(非加价,若线路为公共线路，则为公共城市站点加价金额)
    public int is_tranship;  //是否中转点(0 不是中转点；1 是中转点)
    public String long_lati_tude;        //经纬度
    public String site_name;//站点名称
    public String site_time;  //站点时间(格式：HH:MM),尾班车发车时常使用
    public String site_time_suffix;//站点时间尾缀：次日,尾班车发车时常使用
    public int site_type; //站点类型：1 上车点  2 下车点
    public int site_model;
    public String site_tips; //站点提示语
    public String estimate_receive_time; //预计收车时间
    public int sell_num;
    /**
     * Boxed, so it stays null until assigned; comparing it with == against GET_ON unboxes and
     * throws NullPointerException when unset.
     */
    public Integer flag; // GET_ON , GET_OFF
    public int buy_status;
    public int baby_sell_num;
}
