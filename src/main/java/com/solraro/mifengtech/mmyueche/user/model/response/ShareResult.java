/*
 * Serializable share or invite entry: link id, title, description, icon, URL and expiry as
 * strings, with share_type and type coded as their field comments list, plus mini-program fields.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ShareResult implements Serializable {
    public String share_link_id;
    public String share_title;
    public String share_desc;
    public String share_icon;
    public String share_link_url;
    public String share_link_expire_datetime;
    public String share_type; //目标链接类型(01-内部链接，02-外部链接，03-文章，04-网页)
    public int type;          //类型：0-分享，1-邀请
    public String app_id;
    public String user_name;
    public int miniprogram_type;
}
