/*
 * Carries a car estimate's price string and its second-markup coupon value.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerCarEstimateResult {

    public String apprice;
    public String secoupon; // 二次加价优惠券
}
