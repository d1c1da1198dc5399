/*
 * One entry of a class list: ids, price, area names, send date and time, and nested lists of
 * booking time spans, goods types, stops and preferred addresses. Every field is public and is
 * read or filled directly, with no accessors.
 */
package com.solraro.mifengtech.mmyueche.user.model.cjss;

import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.io.Serializable;
import java.util.List;

/**
 * 班次列表
 */

public class ClassesInfoModel implements Serializable{
    public String classes_id;//班次id
    public String price;//班次价格
    public String receive_area_name;// 收货区域
    public String collection_area_name;// 收件区域
    public String search_receive_area_name;// 搜索收货区域名称
    public String search_collection_area_name;// 搜索收件区域名称
    public String line_id;//班线id
    public String line_sub_id;//班线子集id
    public String send_date;//发车日期
    public String send_time;//发车时间
    /**
     * Each span pairs a begin and end time string; the list holds one entry per bookable window.
     */
    public List<BookIngTimeSpan> booking_time_span;//预约收件时间段
    public List<GoodsInfoModel> goods_info;// 车上的物品类型
    /**
     * Stops reuse SiteResult from the response package, so this model shares server result
     * classes.
     */
    public List<SiteResult> site_list; //站点集合
    public List<ClassesInfoResult.PreferredAddress> preferred_address;//常用地址

    /**
     * A non-static inner class, so each instance belongs to an enclosing ClassesInfoModel.
     */
    public class BookIngTimeSpan implements Serializable{
        public String booking_time_begin;//预约收件开始时间。如10:00:00
        public String booking_time_end;//预约收件结束时间
    }

    public class PreferredAddress  implements Serializable{
        public int type;//常用地址类型(1家，2公司，3其它)
        public String name;//常用地址名称（类型为“其他”类型名称）
        public String address;//常用地址详情
        public String latitude;//纬度
        public String longitude;//经度
    }
}
