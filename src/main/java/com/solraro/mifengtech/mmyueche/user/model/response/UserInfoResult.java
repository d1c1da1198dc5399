/*
 * Serializable logged-in user profile extending UserBaseResult: push keys, token and ids, map key,
 * display and real names, agreement links, level and growth data, real-name state and page links.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class UserInfoResult extends UserBaseResult implements Serializable {
    /**
     * Values for is_auth_autonym, compared as strings.
     */
    public static final String AUTH_YES = "1";  //已实名认证
    public static final String AUTH_NO = "0";   //未实名认证

    public String pms_app_key;
    public String pms_master_secret;
    public String pms_alias_type;
    public String pms_tag;
    public String token;
    public String user_id;
    public String user_sn;     //用户编号
    public String amap_key;    //高德地图key
    public String head_pic;
    public String nickname;
    public String real_name;
    public String password;

    public String status;
    public String tfxing_use_protocol; //用户协议链接
    public String tfxing_privacy_protocol; //隐私协议链接
    public String tfxing_privacy_service_protocol; //服务协议链接
    public String tfxing_driver_privacy_service_protocol; //司机端服务协议

    /**
     * This field hides UserBaseResult.email; code holding the object through a UserBaseResult
     * reference reads the parent field, not this one.
     */
    public String email;
    /** 积分 **/
    public int growth_num = 0;
    /** 用户等级 **/
    public int level;
    public String level_name;
    /**
     * 等级颜色
     */
    public String level_color;

    /** 登陆页面地址 **/
    public String login_page;
    public String ticket_conplan;
    public String refund_ticket_conplan;

    public String is_auth_autonym; //是否实名认证：1-是，0-否
    public int is_membership;

    public String pms_message_secret;

    public String driver_login_page;
    //快递发票规则地址
    public String express_invoice_rule;

    public String express_service_protocol; //寄件服务协议链接
}
