package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 判断是否可以支付
 */
public class NonPay extends BaseRequest.BusinessParamBean{
    /**乘客id*/
    public String customer_id;
    /**驾驶员id*/
    public String driver_id;
}
