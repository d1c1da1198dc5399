/*
 * Request parameters for editing a customer's sex, nickname and email, keyed by customer id.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 *用户修改个人基本信息model
 */


public class UpdateInfo extends BaseRequest.BusinessParamBean {
    public String customer_id;
    public String sex;
    public String nickname;
    public String email;
}
