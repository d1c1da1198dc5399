/*
 * Serializable request fields for a WeChat app payment call; package_ carries a trailing
 * underscore because package is a Java keyword.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class WeiXinResult implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String package_;
    public String timestamp;
    public String noncestr;
    public String sign;

    public String app_key;
}
