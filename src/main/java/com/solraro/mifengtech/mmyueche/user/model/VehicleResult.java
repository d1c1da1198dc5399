/*
 * Serializable vehicle and driver snapshot: model, plate, driver contact and score, color, track,
 * string coordinates, remaining sites and direction.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

/**
 * @description: 车辆信息数据结果
 */
public class VehicleResult implements Serializable {

    public String brand_name; //车型
    public String plate_num; //车牌号
    public String driver_name; //司机名字
    public String driver_phone; //司机电话
    public String driver_score; //司机评分
    public String vehicle_color; //车辆颜色
    public String track;    //轨迹
    public String longitude;
    public String latitude;
    public String surplus_sites;
    public String direction;
    /**
     * The only numeric field, left at 0 until assigned.
     */
    public long updateTime;

}
