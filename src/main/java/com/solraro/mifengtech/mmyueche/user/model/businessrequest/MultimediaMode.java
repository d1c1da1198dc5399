package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import java.io.Serializable;

/**
 * 多媒体消息
 */
public class MultimediaMode implements Serializable {
    /**多媒体类型*/
    public int multimedia_type;
    /**多媒体路径*/
    public String multimedia_path;
    /**多媒体在oss中的位置*/
    public String multimedia_oss_path;
}
