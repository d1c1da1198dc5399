package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One class holds both company details and order entries; fields of the other kind stay null or 0.
 * company_vehicle_type nests this same class, and company_pick_up_fence holds JSON text that must
 * be parsed separately.
 */
public class CompanyInfoResult implements Serializable {
    /*公司名称*/
    public String company_name;
    /*公司服务电话*/
    public String company_tel;
    /*公司地址*/
    public String company_address;
    /*公司地址定位*/
    public String company_address_lonlat;
    /*公司业务时间描述*/
    public String company_business_hours_desc;
    /*公司服务说明文档*/
    public String company_service_instruction;
    /*公司车型介绍*/
    public List<CompanyInfoResult> company_vehicle_type;
    /*公司介绍*/
    public String company_introduction;
    /*公司图片*/
    public String company_img_url;
    /*联系人*/
    public String contacts;
    /*json .格式:
        start_date=>区域开始时间:2017-08-31
        start_time=>区域开始时间:2017-08-31
        end_date=>区域结束时间:2017-08-31
        end_time=>区域结束时间:2017-08-31
    */
    public String company_pick_up_fence;
    /*公司服务说明文档*/
    public String company_collect_fee_instruction;
    /*公司蓝牙定位*/
    public String company_take_types;

    /**
     * 下单接口
     */
    /*订单sn*/
    public String order_sn;
    /*出发地名称*/
    public String pick_up_address;
    /*时间  格式 2017-10-26 11:00:00*/
    public String times;
    /*星期几*/
    public String week_day;
    /*是否可删除 0：否，1：是*/
    public int can_delete;
    /*是否可撤单 0：否，1：是*/
    public int can_cancel;
    /*车型typeSn*/
    public String vehicle_type_sn;
    /*车牌号码*/
    public String plate_num;
    /*车注册日期*/
    public String vehicle_registration_date;
    /*状态 1：服务中，2：已完成，3：已撤销*/
    public int status;
    /*距离*/
    public double distance;
    /*用户sn*/
    public String customer_sn;
    /*车型名称*/
    public String vehicle_type_name;

    public String company_sn;
    /*上车时间*/
    public String booking_date;

    public String booking_time;

    public String stop_booking_time;

    public String contact_phone;

    /**
     * Both coordinates share one string, so split it before use.
     */
    public String pick_up_lon_lat;

    /**
     * Stays 0 when the response leaves it out.
     */
    public int take_type;


}
