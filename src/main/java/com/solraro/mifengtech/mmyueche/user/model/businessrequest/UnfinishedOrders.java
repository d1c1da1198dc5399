/*
 * Request parameters naming a passenger id and a driver id, sent as a business parameter bean.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class UnfinishedOrders extends BaseRequest.BusinessParamBean {

    public String customer_id;//乘客id
    public String driver_id;//司机id
}
