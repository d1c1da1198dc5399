/*
 * Serializable preview of a scheduled run's route: send time, track points, current item and
 * supplier, with a list of stop sites and two separate lists of TaskResult entries.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class SitePreviewResult implements Serializable {
    public String classes_send_time;  //班次发车时间,格式为 'HH:mm'
    public String line_trajectory;  // 线路轨迹经纬度点集
    public String current_ct_id;
    public String current_ct_name;
    public String supplier_name;
    public String supplier_sn;
    public Integer supplier_type;

    public List<TaskResult> ct_list;
    public List<SiteResult> site_list;
    public List<TaskResult> task_list;
}
