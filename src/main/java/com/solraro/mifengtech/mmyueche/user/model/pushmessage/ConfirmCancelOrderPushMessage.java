/*
 * Push message subtype with an order id, a text message and an int flag named isidentical.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

/**
 * 取消订单extra中的message
 */
public class ConfirmCancelOrderPushMessage extends BasePushMessage {

    public String order_id;
    public String message;
    public int isidentical;
}
