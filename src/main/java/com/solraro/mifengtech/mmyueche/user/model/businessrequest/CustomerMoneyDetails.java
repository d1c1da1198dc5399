package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

//营销------------------------------------------------

/**
 * 获取账户明细
 */
public class CustomerMoneyDetails extends BaseRequest.BusinessParamBean {
    /** 登陆用户id */
    public String customerid;//客户id
}
