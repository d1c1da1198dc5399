/*
 * Holds the fields for a recharge-amount request as public strings with no defaults, so each is
 * null until set. It extends BaseRequest.BusinessParamBean.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

//营销------------------------------------------------

/**
 * 充值金额管理--list
 */
public class CustomerRechargeAmount extends BaseRequest.BusinessParamBean {
    /** 登陆用户id */
    public String customerid;//客户id
    public String rchamount;//充值金额
    public String area_id;//创建订单时请求的城市id
    public String is_show;//充值页面所需参数
}
