package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 订单反馈主页面
 */
@SuppressWarnings("unused")
public class FeedbackOrderInfoParam extends BaseRequest.BusinessParamBean {
    /**
     * 订单ID
     */
    public String order_id;
}
