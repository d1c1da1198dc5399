/*
 * Holds the parameters for deleting a saved address. Both fields start null until set.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

//乘客端添加----------------------

public class DelAddressParam extends BaseRequest.BusinessParamBean {
    public String user_id;
    public String address_id;//常用地址id
}
