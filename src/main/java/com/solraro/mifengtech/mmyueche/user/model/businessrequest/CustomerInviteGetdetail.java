/*
 * Invite detail request in which both customerid and areaid are marked as required.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerInviteGetdetail extends BaseRequest.BusinessParamBean {
    public String customerid; //必须
    public String areaid;    //必须
}
