/*
 * Push message subtype that carries a call serial and a text message.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

public class CallSnMessage extends BasePushMessage {
    public String call_sn;
    public String message;
}
