/*
 * Serializable vehicle task: ids, status, plate, ticket counts, send time and the vehicle's
 * position, heading and site; getLatLng turns the stored position string into a map point.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.Serializable;

public class TaskResult implements Serializable {

    public String ct_id;
    public String task_id;
    public int task_status;
    public String ct_name;
    public String plate_num;
    public int total_ticket_num;
    public int check_ticket_num;

    public String classes_send_date; // yyyy-MM-dd
    public String classes_send_time; // hh:mm

    public String vehicle_lon_lat; // 经度,纬度
    public float vehicle_direction; // 车辆朝向
    public String current_site_id; // 当前站
    public int sell_num; // 售卖数量
    public int is_leave_current_site; // 是否离开站点。1:是；0:否

    public LatLng getLatLng() {
        LatLng latLng;
        try {
            // Only the first two comma parts are read; "116.40,39.90" becomes latitude 39.90 and
            // longitude 116.40, since LatLng takes latitude first.
            String[] ss = vehicle_lon_lat.split(",");
            latLng = new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0]));
        } catch (Exception e) {
            // Any failure, whether a null field, a missing comma or a non-number, yields null
            // instead of an exception.
            latLng = null;
        }
        return latLng;
    }
}
