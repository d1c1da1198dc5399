/*
 * One ticket ad with its title, description, image URL and jump link.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CommonTicketadsGetResult {
    public String name;         //广告标题
    public String description;  //广告说明
    public String image;        //图片URL
    public String html;         //广告跳转

}
