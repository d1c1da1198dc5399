/*
 * Request parameters for adding a tip (小费) to the order identified by call_sn.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class CustomerAddTip extends BaseRequest.BusinessParamBean{
    public String call_sn;//Y 订单编号
    public String tip;//Y 小费
}
