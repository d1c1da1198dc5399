package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import java.io.Serializable;

/**
 * 租车获取历史班次
 */
public class PudClassesListParam implements Serializable {
    /**
     * 线路id
     */
    public String line_sub_id;

    /**
     * 上车点id
     */
    public String get_on_site_id;

    /**
     * 下车点id
     */
    public String get_down_site_id;

    /**
     * 出发时间
     */
    public String send_time;

    /**
     * 地区编码
     */
    public String area_code;

    /**
     * 查询开始时间
     */
    public String start_date;

    /**
     * 地区id
     */
    public String area_id;

    /**
     * 站点用途（ 0:上车点，1下车点）
     */
    public int type;

    /**
     * 1 计费字段 0 线路主被叫字段
     */
    public int division;

    /**
     * 经纬度 format lat|lng (如：34.53648|113.04886)
     */
    public String lon_lat;

    /***交通枢纽编号*/
    public String transport_hub_sn;
}
