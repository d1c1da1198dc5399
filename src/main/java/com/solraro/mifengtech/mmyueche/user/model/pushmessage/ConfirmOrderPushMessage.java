/*
 * Push message subtype with a text message, a road_brige_amount string and an order id, all
 * public.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

public class ConfirmOrderPushMessage extends BasePushMessage {
    public String message;
    public String road_brige_amount;
    public String order_id;
}
