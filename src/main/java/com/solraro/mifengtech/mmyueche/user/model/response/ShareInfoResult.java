/*
 * Serializable share payload: app id, user name, path and program type for a mini-program, plus
 * title, description, page link and cover image.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ShareInfoResult implements Serializable {
   public String app_id;
   public String user_name;
   public String path;
    public int miniprogram_type;

   public String  title;
   public String  description;
   public String  webpage_url;
   public String cover_img_url;
}
