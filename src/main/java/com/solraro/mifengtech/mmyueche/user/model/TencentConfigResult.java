/*
 * Serializable holder for a key, a secret key and a token string.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class TencentConfigResult implements Serializable {
    public String key;
    public String secretKey;
    public String token;
}
