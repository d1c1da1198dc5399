package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 实名认证
 */
public class ReaNameAuthentication extends BaseRequest.BusinessParamBean{
    /**乘客id*/
    public String customer_id;

    /**名字*/
    public String name;

    /**身份证号*/
    public String id_card;
}
