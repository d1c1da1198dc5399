package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.VehicleResult;

import java.util.List;

/**
 * Every code field is a boxed Integer, so each may be null and must be checked before unboxing.
 */
public class OrderMonitoringInfoResult {

    /**
     * 	订单ID
     */
    public String classes_id;
    /**
     * 	班线类型 0-包车 1-区域班线
     */
    public Integer line_type;

    /**
     * 	1-未接单(未分配) 2--已接单(已分配)'
     */
    public Integer class_status;
    /**
     * 	产品类型 1-区域 2-定点
     */
    public Integer product_type;
    /**
     * 	是否需要调度  0-不需要 1-需要
     */
    public Integer dispatch_type;
    /**
     * 	是否需要乘车人确认
     */
    public Integer affirm_status;
    /**
     * 	上车地类型 1-站点类型 2-地点类型
     */
    public Integer start_area_type;
    /**
     * 	下车地类型 1-站点类型 2-地点类型
     */
    public Integer end_area_type;

    /**
     * 车辆列表
     */
    public List<VehicleResult> vehicle_list;

    /**
     * 站点列表
     */
    public List<SiteResult> site_list;

    /**
     * classes_type 类型 1-日通勤 2-周通勤 3往返
     */
    public Integer classes_type;



}
