/*
 * One theme image with its URL, type code and mini-program flag.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class ClientThemeImg implements Serializable{
    /**
     * type : 1
     * platform_img_is_mini : 0
     */

    public String url;
    public int type;
    public int platform_img_is_mini;

}
