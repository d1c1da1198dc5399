package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取待付款数据
 */
public class CustomerOrderGetwaitpayinfo extends BaseRequest.BusinessParamBean{
    /**订单号*/
    public String order_id;
    /**优惠券id*/
    public String couponid;
}
