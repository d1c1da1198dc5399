package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 用户更换手机号
 */
@SuppressWarnings("unused")
public class CustomerUpdatePhoneParam extends BaseRequest.BusinessParamBean {
    /**
     * 用户ID
     */
    public String user_id;

    /**
     * 用户新手机号
     */
    public String new_phone;

    /**
     * 验证码
     */
    public String verification_code;
}
