/*
 * Holds the shared extra key string used to pass an order id.
 */
package com.solraro.mifengtech.mmyueche.user.common.constant;

public class CommonFields {

    public static final String EXTRA_ORDER_ID = "order_id";

}
