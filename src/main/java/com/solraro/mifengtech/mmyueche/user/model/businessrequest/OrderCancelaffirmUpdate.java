/*
 * Answers an order that was changed but not yet confirmed. type is preset to "1" for the passenger
 * side.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 取消已改未确认的订单
 */
public class OrderCancelaffirmUpdate extends BaseRequest.BusinessParamBean{
    public String order_id;
    public String type = "1";//乘客传1

    public String isidentical;//确认变更传 “0” 取消订单 传 “1”
}
