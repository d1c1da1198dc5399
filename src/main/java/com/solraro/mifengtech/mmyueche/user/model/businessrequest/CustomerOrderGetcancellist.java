package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 获取取消行程的集合
 */
public class CustomerOrderGetcancellist extends BaseRequest.BusinessParamBean{
    /**客户类型*/
    public String client_type;
    /**0订单取消 1订单处理终态(系统未接单取消订单)*/
    public String type;
}
