/*
 * Business parameters of a customer login, filled through the setters and sent inside a
 * BaseRequest, where the public fields are serialized under these names.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 客户登录：手机号、验证码、所在区域
 */
public class CustomerInfoLogin extends BaseRequest.BusinessParamBean {
    public String phone;
    public String key;
    public String area_id;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
