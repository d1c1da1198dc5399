/*
 * Holds one tracking step of a parcel: site, contact phone and hours, status code, name and
 * description, timestamp, and the operator and carrier who handled it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;

public class TraceResult implements Serializable {
    public String site_name;
    public int is_service_point;
    public String contact_phone;//网点站点服务电话
    public int trace_status;
    public String trace_name;
    public String business_hour;
    public String trace_desc;
    public String current_datetime;
    public int operator_type;//操作员类型
    public String operator_sn;
    public String operator_name;
    public String operator_phone;
    public String carrier_name;
    public String carrier_phone;
}
