package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取驾驶员和订单信息
 */
public class CustomerMessage extends BaseRequest.BusinessParamBean{
    /**客户id*/
    public String customer_id;
}
