/*
 * Server status reply with a message; isStatus is true only when status is 1, and any other code
 * reads as false.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ServerStatusCheckResult implements Serializable {
    public int status;
    public String message;

    public boolean isStatus() {
        return status == 1;
    }
}
