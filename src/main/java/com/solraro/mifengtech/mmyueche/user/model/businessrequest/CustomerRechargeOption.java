package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*                                          充 值 菜 单
 * ------------------------------*/

/**
 * 充值金额管理--list
 */
public class CustomerRechargeOption extends BaseRequest.BusinessParamBean {
    /** 登陆用户id */
    public String customerid;//客户id
    /** 城市id */
    public String areaid;//地区id
}
