package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 拨打电话时 短信提示费用
 */
public class OrderCustomerFeeSelect extends BaseRequest.BusinessParamBean {
    /**城市id*/
    public String area_id;
    /**班次类型 1.正常下单 2.急速下单*/
    public String b_type;
    /**车服务等级 默认为0 0:经济型 1:普通型 2:现代型 3:豪华型*/
    public String car_type;
    /**打车费用*/
    public String fee;
}
