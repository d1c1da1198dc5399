/*
 * Holds a single call serial string, with no other fields or logic.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

/**
 * 订单接单后info
 */
public class CustomerOrderCallorderResult {
    public String call_sn;
}
