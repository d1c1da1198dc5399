package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 乘客取消订单
 */
public class OrderCancelorderUpdate extends BaseRequest.BusinessParamBean{
    /**订单号*/
    public String order_id;
    /**订单取消时间*/
    public String canceltime;
    /**0:乘客 1:驾驶员*/
    public String type;
    /**是否已付款  0否1是*/
    public String ispay;
    /**取消原因*/
    public String cause;
    /**支付金额*/
    public String amount;
}
