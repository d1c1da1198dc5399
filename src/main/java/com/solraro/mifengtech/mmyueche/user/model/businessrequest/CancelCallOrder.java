/*
 * Request parameters for cancelling the call order identified by call_sn.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CancelCallOrder extends BaseRequest.BusinessParamBean {
    public String call_sn;
}
