/*
 * Adds a postal code to the fields inherited from the site entry.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerCityGetlistResult extends CustomerSiteGetlistResult {

    public String code; // 邮编
}
