/*
 * Plain holder of a key, a master secret and an alias type, all strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class UmKeySecretResult {
    public String master_secret;
    public String app_key;
    public String  alias_type;
}
