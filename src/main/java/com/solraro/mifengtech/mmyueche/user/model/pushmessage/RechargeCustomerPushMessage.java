/*
 * Push message subtype with three int fields; message is an int here, as it is in
 * ExtractMoneyDriverPushMessage.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

/**
 *充值到账
 */
public class RechargeCustomerPushMessage extends BasePushMessage {
    public  int recharge_id;
    public  int rec_status;
    public  int message;
}
