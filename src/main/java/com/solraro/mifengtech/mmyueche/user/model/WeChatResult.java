/*
 * Serializable holder of app ids, a user name, a path and an int miniprogram_type.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class WeChatResult implements Serializable {
    public String app_id;
    public String user_name;
    public String path;
    public String local_app_id;
    public int miniprogram_type;
}
