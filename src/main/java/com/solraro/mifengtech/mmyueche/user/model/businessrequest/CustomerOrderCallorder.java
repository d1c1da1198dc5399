package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

import java.io.Serializable;

/**
 * 创建订单逻辑处理
 */
public class CustomerOrderCallorder extends BaseRequest.BusinessParamBean implements Serializable {
    /** 乘客id*/
    public String customerid;
    /** 订单号*/
    public String call_sn;
    /** 上车地址*/
    public String startaddress;
    /** 上车经度*/
    public String startlongitude;
    /** 上车纬度*/
    public String startlatitude;
    /** 目的地*/
    public String endaddress;
    /** 目的地经度*/
    public String endlongitude;
    /** 目的地纬度*/
    public String endlatitude;
    /** 用车时间*/
    public String usetime;
    /** 0即刻用车 1预约用车*/
    public String call_type;
    /** 小费*/
    public String tip;
    /** 1.正常下单 2.急速下单*/
    public String btype;
    /** 用车人职称*/
    public String useman;
    /** 当前所在位置*/
    public String calladress;
    /** 当前经度*/
    public String calllongitude;
    /** 当前纬度*/
    public String calllatitude;
    /** 车服务等级 默认为0 0:经济型 1:普通型 2:现代型 3:豪华型*/
    public String car_type;
    /** app版本*/
    public String mac;
    /** 手机imei*/
    public String imei;
    /** 手机imsi*/
    public String imsi;
    /** 用户电话 接单后司机第一时间联系的号码*/
    public String usemanphone;
    /** 起点城市区县级别编码*/
    public String startplacecity;
    /** 终点城市区县级别编码*/
    public String endplacecity;
    /** 是否选择驾驶员性别 0：是 1：否*/
    public String driversex;
}
