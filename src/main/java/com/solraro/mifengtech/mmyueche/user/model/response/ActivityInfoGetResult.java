/*
 * Carries one activity's id, images, invitation links, share icon, name, share text and share link
 * id as public strings. It has no logic, so any field that is never assigned stays null.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class ActivityInfoGetResult {
    public String activityid;         //活动id
    public String activityimage;      //图片
    public String invithtml;          //邀请跳转地址
    /**
     * Its comment matches the one on invithtml, and nothing in this class tells the two apart.
     */
    public String binvithtml;          //邀请跳转地址
    public String invitimage;         //邀请图标
    public String beinvitimage;       //被邀请成功后跳转
    public String icon;           //分享的icon
    public String activityname;       //活动名称
    public String activityhtml;       //分享推荐文本
    public String sharelinkId;         //分享连接id
}
