package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 订单取消，同取消原因传参
 */

@SuppressWarnings("unused")
public class OrderInfoCancelParam extends BaseRequest.BusinessParamBean {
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
