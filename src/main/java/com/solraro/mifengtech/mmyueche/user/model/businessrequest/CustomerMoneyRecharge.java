package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 创建充值订单
 */
public class CustomerMoneyRecharge extends BaseRequest.BusinessParamBean {
    /**客户id*/
    public String customerid;
    /**充值金额*/
    public String rchamount;
    /** 支付方式 0：支付宝 1：微信*/
    public String pay_type;
    /** 用户IP*/
    public String ip;
    /**
     * City id for the recharge; it is a String, so nothing in this class checks its format.
     */
    public String area_id;//城市id
}
