/*
 * One ad with its title, description, image URL and jump link as strings.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class CommonAdsGetResult implements Serializable {
    public String name;         //广告标题
    public String description;  //广告说明
    public String image;        //图片URL
    public String html;         //广告跳转

}
