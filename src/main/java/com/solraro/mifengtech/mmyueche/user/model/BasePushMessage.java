/*
 * Push message base whose getMessage returns this same object, cast unchecked to whatever subtype
 * the caller asks for.
 */
package com.solraro.mifengtech.mmyueche.user.model;

public class BasePushMessage {

    public String business_type;


    public <T extends BasePushMessage> T getMessage() {
        final T result = (T) this;
        return result;
    }

}
