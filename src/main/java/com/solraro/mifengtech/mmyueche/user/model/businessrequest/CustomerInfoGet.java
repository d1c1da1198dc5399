/*
 * Customer info request that carries both a customerid field and a user_id field.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerInfoGet extends BaseRequest.BusinessParamBean {
    public String customerid;//用戶Id
    public String user_id;
}
