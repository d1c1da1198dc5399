/*
 * Holds the client theme: a changing_over value, a colour string and a list of theme images.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class ClientTheme implements Serializable {
    /**
     * changing_over
     * color : FF5E74FC
     * theme_img : [{"type":"1","platform_img_is_mini":"0"}]
     */

    public String changing_over;
    public String color;
    /**
     * Each element is a ClientThemeImg.
     */
    public List<ClientThemeImg> theme_img;

}
