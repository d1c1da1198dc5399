/*
 * Upload configuration for object storage: endpoint, bucket name, provider code, access
 * credentials and a security token field. Region and expiration go with provider 2.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

/**
 * deliver_upload_config所返回的实体类
 */
public class OssConfigResult implements Serializable {
    /**
     * 连接ip；provider是区分换oss还是ali的参数
     */
    public String endpoint;
    public String bucketName;
    /**
     * Held as a String, so compare it with equals against "1" or "2", not as a number.
     */
    public String provider;//1 (阿里云)、2(腾讯云)
    public String region;//provider等于2时返回
    public String expiration;//provider等于2时返回带有效时间
    public String access_key_id;
    public String access_key_secret;
    public String security_token;//为空 候补字段
}
