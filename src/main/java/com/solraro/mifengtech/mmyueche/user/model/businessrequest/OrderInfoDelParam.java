package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/*
 * 删除所有的历史订单--不删除进行中的订单
 * ---------------------------
 * 删除订单（可以批量删除）
 */

@SuppressWarnings("unused")
public class OrderInfoDelParam extends BaseRequest.BusinessParamBean{
    /**
     * 使用逗号分割
     */
    public String order_ids;
}
