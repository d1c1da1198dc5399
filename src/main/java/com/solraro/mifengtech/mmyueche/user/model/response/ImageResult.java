/*
 * Serializable image entry: a URL plus integer type and media type codes.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ImageResult implements Serializable {
    public String image_url;
    public int type; //1:默认图片
    public int media_type;
}
