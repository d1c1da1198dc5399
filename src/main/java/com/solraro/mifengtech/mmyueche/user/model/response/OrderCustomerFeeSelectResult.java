/*
 * Carries a single string field, a service fee value.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class OrderCustomerFeeSelectResult {
    public String fee;  //服务费
}
