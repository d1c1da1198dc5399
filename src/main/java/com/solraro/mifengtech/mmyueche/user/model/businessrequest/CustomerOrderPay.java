package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 支付订单
 */
public class CustomerOrderPay extends BaseRequest.BusinessParamBean{
    /**订单号*/
    public String orderid;
    /**优惠券id*/
    public String couponid;
    /**支付总金额*/
    public String totalamount;
    /**支付类型 0.余额支付 1.支付宝 2.微信支付*/
    public String pay_type;
    /**用户ip*/
    public String ip;
}
