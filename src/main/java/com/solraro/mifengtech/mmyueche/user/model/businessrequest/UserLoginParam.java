package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class UserLoginParam extends BaseRequest.BusinessParamBean {
    public static final String LOGIN_TYPE_CODE = "1";
    public static final String LOGIN_TYPE_PWD = "2";

    public String source = "1";//注册来源
    public String source_detail = "天府行";//注册来源说明
    public String openid;//openid
    /**
     * Holds LOGIN_TYPE_CODE ("1") or LOGIN_TYPE_PWD ("2"), which are Strings, not ints.
     */
    public String login_type;//登录类型
    public String phone;//手机号
    public String nickname;//昵称
    public String sex;//性别
    public String password;//密码
    public String verification_code;// 验证码
    public String area_code;// 城市编码
    public String longitude;// 经度
    public String latitude;// 纬度
    public String mobile_phone_model;// 手机型号
    public String imei;// 国际移动设备码身份
    public String imsi;// 国际移动用户码
    public String mac;// mac地址

    /**
     * Defaults to 1 like source, but this field is an int while source is a String.
     */
    public int conduct_type = 1;//渠道类型
    public String conduct_id;//渠道编号
}
