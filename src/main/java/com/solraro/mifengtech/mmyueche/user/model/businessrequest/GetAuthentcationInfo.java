package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取认证信息
 */
public class GetAuthentcationInfo extends BaseRequest.BusinessParamBean{
    /**乘客id*/
    public String customer_id;
}
