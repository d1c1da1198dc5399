package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

//乘客端添加获取未完成订单------------------------------------------------

/**
 * 获取进行中订单
 */
public class CustomerUnfinishOrder extends BaseRequest.BusinessParamBean {
    /** 登陆用户id */
    public String customer_id;//客户id
}
