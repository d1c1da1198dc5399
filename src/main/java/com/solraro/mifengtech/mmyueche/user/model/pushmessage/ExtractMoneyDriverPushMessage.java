/*
 * Push message subtype whose three fields, message included, are all ints rather than strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.pushmessage;

import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;

public class ExtractMoneyDriverPushMessage extends BasePushMessage {
    public int extract_id;
    public int message;
    public int status;
}
