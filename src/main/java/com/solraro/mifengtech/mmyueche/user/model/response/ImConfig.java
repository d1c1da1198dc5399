/*
 * Serializable settings for an instant-messaging connection: app key, file URL, server host and
 * port, the user's peer id, a web URL and a skill group.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ImConfig implements Serializable {
    public String app_key;
    public String app_http_url;// 上传下载图片文件
    public String app_service_address;// 连接ip
    public int app_service_port;// 连接端口号
    public String peer_id;// 用户uid,全局唯一
    public String web_url;
    public String skill_group;
}
