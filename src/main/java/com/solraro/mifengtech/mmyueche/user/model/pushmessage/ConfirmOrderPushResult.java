/*
 * Uses the same three field names as ConfirmOrderPushMessage, but here they are private and this
 * class declares no accessors.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

/**
 *确认完成订单的extra中的message
 */
public class ConfirmOrderPushResult extends BasePushMessage {
    private String message;
    private String road_brige_amount;
    private String order_id;
}
