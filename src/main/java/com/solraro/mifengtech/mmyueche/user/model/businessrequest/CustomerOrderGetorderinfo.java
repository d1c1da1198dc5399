package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取订单和驾驶员消息
 */
public class CustomerOrderGetorderinfo extends BaseRequest.BusinessParamBean{
    /**订单号*/
    public String orderid;
}
