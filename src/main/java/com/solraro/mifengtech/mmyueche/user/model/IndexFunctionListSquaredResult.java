/*
 * One home page entry button: label, tip and icons, with a type flag that picks text (0) or image
 * (1). Its target is a business module key, a third-party link or mini-program info. Route entries
 * also carry start and end areas, plus the nearest departure time and price as strings.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class IndexFunctionListSquaredResult implements Serializable {

    public String function_Key;
    public String view_name;
    public String tips;
    public String icon_url;
    public String small_icon_url;  //线路小图标地址
    public int type;  //按钮类型 ：0 文本  1：图片

    public String business_module_key;  //业务模块编号
    public String link_url;  //	三方链接地址
    public WeChatResult wechat_mp_info;  //  小程序信息

    public String line_classification_id;  //相应页面线路分类id（-1代表首页）
    public String start_area_id;  //	始发地id
    public String start_area_name;  //	始发地名称
    public String end_area_id;  //	目的地id
    public String end_area_name;  //	目的地名称
    public String nearest_classes_send_time;  //最近班车发车时间 2020-07-05 12:00:00
    public String nearest_classes_price;  //	最近班车价格

}
