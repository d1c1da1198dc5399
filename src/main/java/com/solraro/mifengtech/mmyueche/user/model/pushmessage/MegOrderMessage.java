/*
 * Push message subtype that carries an order id and a text message.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

public class MegOrderMessage extends BasePushMessage {
    public String order_id;
    public String message;
}
