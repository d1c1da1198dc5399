/*
 * One dictionary entry with its key, id and display name.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class CommonDictResult implements Serializable {
    public String dict_key;
    public String dict_id;
    public String dict_name;

}
