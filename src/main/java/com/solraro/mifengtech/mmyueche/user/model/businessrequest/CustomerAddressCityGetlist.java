/*
 * Request with no fields of its own; it carries only inherited members.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerAddressCityGetlist extends BaseRequest.BusinessParamBean{
}
