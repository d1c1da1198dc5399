package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取预约行程的集合
 */
public class CustomerOrderGetappointlist extends BaseRequest.BusinessParamBean{
    /**客户id*/
    public String customerid;
}
