package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**查询附近车辆列表*/
public class CustomerSearchNearbyCar extends BaseRequest.BusinessParamBean {
    /**城市id*/
    public String area_id;
    /**预约用车:1  即刻用车:2  急速用车:3*/
    public int btype;
    /**当前位置的经度*/
    public String longitude;
    /**当前位置的纬度*/
    public String latitude;
    /**车服务等级 默认为0 0:经济型 1:普通型 2:现代型 3:豪华型*/
    public int car_type;
}
