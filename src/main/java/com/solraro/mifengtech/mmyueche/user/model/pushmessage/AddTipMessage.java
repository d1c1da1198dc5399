/*
 * Push message subtype that carries a call serial and a tip stored as a double.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

public class AddTipMessage extends BasePushMessage {
    public String call_sn;
    public double tip;


}
