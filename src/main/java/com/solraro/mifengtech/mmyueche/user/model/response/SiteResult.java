/*
 * Serializable stop site record holding names, coordinates, times, prices, flags, images and a
 * nested list of child sites of the same type. getLatLng reads the first point of site_lonlat into
 * a map LatLng, and isUserSite reads the user-added flag; every other member is a plain public
 * field.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class SiteResult implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public static final int STATUS_START = 1;
    public static final int STATUS_END = 2;

    public String name;

    /**
     * 停靠类型
     */
    public int site_type;
    /**
     * 停靠站所属区域名称
     */
    public String area_name;
    /** 车站名称 */
    public String site_name;
    /** 经度 */
    public String site_longitude;
    /** 纬度 */
    public String site_latitude;
    /** 经纬度，格式为 "经度,纬度"，多个以 ";" 分隔 */
    public String site_lonlat;
    public String lon_lat;
    /** 停靠站地址 */
    public String site_address;
    /** 停靠站时间描述 */
    public String site_time;
    public String site_time_suffix; // 时间后缀
    /** 备注 **/
    public String site_tips;
    /** 0：非换乘站点，1：换乘站点 **/
    public int is_tranship;
    /** 是否默认选中停靠站(1:真，0:假) */
    public int is_default_choose;
    /** 是否是途经点(1:是，0:否) **/
    public Integer is_rest_site;
    /** 该站点车票销售数量 **/
    public int sell_num;
    public int site_model;
    /**  是否允许预约排队 **/
    public int allow_waitlist;

    public String site_id;

    /**
     * 停靠站排序字符串
     */
    public String sort;

    public String send_time;

    /** 收到时间 */
    public String estimate_receive_time;
    /** 车票价格 */
    public String adult_price;

    /** 0 不显示 1显示 */
    public int allow_waitlist_view;

    /** 儿童价格 */
    public String child_price;

    /** 婴儿价格 */
    public String baby_price;

    public int buy_status;

    public String area_id;
    /**
     * 幼儿票销售权限
     */
    public int baby_sell_num;
    /**
     * 追加金额
     */
    public String add_price;

    /**
     * 站点图片信息
     */
    public List<ImageResult> site_images;
    /**
     * 表示当前是首站还是末站
     */
    public int flag;

    public String default_address;

    public String default_lonlat;
    /** 所属区域编号**/
    public String city_code;
    /** 所属区域名称**/
    public String city_name;
    public String cityName;
    /**用于区分首末站**/
    public int requestCode;

    /** 子站点 **/
    public List<SiteResult> site_list;

    /**车站图**/
    public List<ImageResult> rest_site_images;


    /**该站是否是用户新增
     *
     * 是否标志 1是0否
     * */
    public Integer is_user_site = 0 ;

    //是否为适配器 item 固定站点
    public boolean isFixedSite = false;

    /**
     * Any nonzero value counts as user-added; the field starts at 0, so a new object reports
     * false.
     */
    public boolean isUserSite(){
         return is_user_site != 0;
    }

    // 取 site_lonlat 中第一个点，格式为 "经度,纬度"
    public LatLng getLatLng() {
        if (site_lonlat != null) {
            // Only the first ';'-separated point is used: for "113.26,23.13;113.30,23.10" it takes
            // "113.26,23.13".
            String[] ss = site_lonlat.split(";");
            if (ss.length > 0) {
                String[] sss = ss[0].split(",");
                // The point must split into exactly two parts on the comma; otherwise the method
                // falls through to null.
                if (sss.length == 2) {
                    // LatLng takes latitude first, so the stored longitude,latitude order is
                    // swapped: "113.26,23.13" gives latitude 23.13 and longitude 113.26; a
                    // non-numeric part throws NumberFormatException here.
                    return new LatLng(Double.parseDouble(sss[1]), Double.parseDouble(sss[0]));
                }
            }
        }
        return null;
    }

}
