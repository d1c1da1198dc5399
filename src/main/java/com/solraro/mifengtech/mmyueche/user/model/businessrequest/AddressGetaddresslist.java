/*
 * Request parameters for listing a user's saved addresses, keyed by user_id.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class AddressGetaddresslist extends BaseRequest.BusinessParamBean {
    public String user_id;
}
