package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 根据订单编号获取已完成行程订单详情
 */
public class CustomerOrderGetfinisheddetail extends BaseRequest.BusinessParamBean{
    /**订单编号*/
    public String order_id;
}
