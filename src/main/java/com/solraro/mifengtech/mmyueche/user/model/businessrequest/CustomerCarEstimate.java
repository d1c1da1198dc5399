package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * Estimate request. Coordinates, distance and every code here are strings, so numbers must be
 * turned into text before they are set.
 */
public class CustomerCarEstimate extends BaseRequest.BusinessParamBean {
    public String endaddress;//必须  目的地
    public String start_longitude;//必须  上车地经度
    public String startplacecity; //上车地城市
    public String customerid;  //用戶Id
    public String startaddress; //必须  上车地
    public String start_latitude;//必须  上车地纬度
    public String end_longitude;
    public String tataldistace;
    public String type; // 1 是实时 2 是预约
    public String btype; //用车类型
    public String end_latitude;
    public String appointmenttime;
    public String areaid;   //地区ID 必须
    public String calltype; // 叫车类型 0普通叫车 1快递叫车

}
