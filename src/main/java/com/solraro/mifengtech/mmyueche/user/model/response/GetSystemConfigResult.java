package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * One key/value entry per config item; the wx_mp_* and interval fields stay null unless the
 * response includes them.
 */
public class GetSystemConfigResult {

    public String system_key; // 配置标识
    /**
     * A raw string whose meaning depends on system_key.
     */
    public String value; // 配置内容
    /**
     * 从微信公众号首页跳转到小程序首页，需要传 page 参数为：packageB/views/home/home
     * 从微信公众号首页跳转到他去小程序，需要传 page 参数为：packageTQ/views/home/views
     * 从微信公众号跳转到课程小程序，需要传 page 参数为：packageKC/views/home/home
     * 例如：
     *  https://example.com/page.html?pagepath=pages/index/index?id=abc&type=wx
     */
    public String wx_mp_miniprogram_type;
    /**
     * 微信小程序
     * 1、原始id 固定 YOUR_MINIPROGRAM_ORIGINAL_ID
     * 2、 pagepath的取值是根据参数type的不同而取不同的值
     * 3、 type的取值有wx,android(下载安装),ios(下载安装)  top(未安装跳转)
     *    type == top 的时候，pagepath存储的是小程序链接
     *    其余的情况 pagepath存储的是公众号的名字
     */
    public String wx_mp_user_name;
    // 课程小程序
    public String wx_mp_kc_page_url;
    public String wx_mp_tq_page_url;
    /**
     * 车况
     */
    public String client_upload_track_time_interval;
    /**
     * 车况(依据事件和位移改变有效轨迹)
     */
    public String client_gather_track_time_interval;
    /**
     * 进入应用市场的appid - 用于json字段传递
     */
    public String local_app_id;
    /**
     * 客服电话 小程序专用
     */
     public String customer_service_phone;
}
