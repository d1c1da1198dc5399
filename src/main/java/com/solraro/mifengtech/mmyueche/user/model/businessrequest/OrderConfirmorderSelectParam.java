/*
 * Confirms a change of driver on an order. The order id and driver id both start null.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 重新确认订单改变司机
 */
public class OrderConfirmorderSelectParam extends BaseRequest.BusinessParamBean {
    public String order_id;//订单号
    public String driver_id;//驾驶员id
}
