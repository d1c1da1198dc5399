/*
 * Plain holder for share-link data: title, summary, link, images, share action type, invite logo,
 * order and activity ids, with no logic.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CreateShareLinkeResult {

    public String title;
    public String summary_describe;
    public String link_info;
    public String icon;
    public String cover_image;
    public String action_type; // 行为类型 分享方式：微信：===》通过微信好友,朋友圈 = 微信分享@ action_type:"web"

    public String invite_logo; // 存储邀请短链LOGO地址

    public String order_id;

    public String activity_id;

    public String or_code;
}
