package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * Plain config holder with no defaults: absent strings and the nested color and images stay null,
 * and absent numbers, including the wait times and track intervals, stay 0.
 */
public class SystemConfig {
    public String  local_app_id;
    public long snatch_order_wait_time;   //抢票时效；抢票成功后订单确认费用页面有效时间
    public int customer_callorder_wait_time;   //呼叫派车等待时效，如果超过这个时效，前台可提示用户没成功接到单
    public long client_gather_track_time_interval;
    public long client_upload_track_time_interval;
    public int sync_task_order_time_interval;
    public int is_view_woman_driver;
    public String weixin_appid;
    public String get_lost_goods_tips;
    public String customer_service_phone;
    public String bc_platform_phone;
    public String wx_mp_user_name;
    public String wx_mp_tq_page_url;
    public String wx_mp_kc_page_url;
    public int wx_mp_miniprogram_type;
    public String business_types; //客户可见的业务

    public String weixin_privatekey;
    public String lease_index_page;
    public String lease_order_list_page;
    public String traveling_index_page;
    public String traveling_order_list_page;
    public String platform_name;
    public int online_service_status;
    public int online_service_type;
    public int security_center;
    public ColorResult color;
    public String slogan;
    public ImagesConfigResult images; //图标

    public String extract_money_tips;

}
