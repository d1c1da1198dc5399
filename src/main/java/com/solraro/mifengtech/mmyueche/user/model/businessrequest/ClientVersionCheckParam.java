/*
 * Request parameters for a client version check, with fixed defaults.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

public class ClientVersionCheckParam extends BaseRequest.BusinessParamBean {

    public String client_type = "1";
    /**
     * Defaults to 3, the C端 value in the code list beside it.
     */
    public String terminal_type = "3";   //1-后台  2-手机客户端 3 -C端
    /**
     * Is an empty string, not null, when the caller sets nothing.
     */
    public String system_version = "";
}
