package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 网约车订单取消
 */

@SuppressWarnings("unused")
public class OrderInfoCancleParam extends BaseRequest.BusinessParamBean {
    /**
     * 用户ID
     */
    public String customer_id;

    /**
     * 订单ID
     */
    public String order_id;

    /**
     * 取消原因
     */
    public String cancel_cause;
}
