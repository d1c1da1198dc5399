/*
 * Holds system-message request fields. Unlike most requests here, it extends no base bean.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

public class CommonSystemMessageParam {
    public String user_id;
    public String client_type = "1";
}
