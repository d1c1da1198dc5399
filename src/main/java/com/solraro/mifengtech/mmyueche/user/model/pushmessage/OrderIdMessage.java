/*
 * Push message subtype that carries customer, driver and order ids, all as strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

public class OrderIdMessage extends BasePushMessage {
    public String customer_id;
    public String driver_id;
    public String order_id;
}
