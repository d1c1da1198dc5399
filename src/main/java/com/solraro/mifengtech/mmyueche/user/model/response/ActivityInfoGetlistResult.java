package com.solraro.mifengtech.mmyueche.user.model.response;

public class ActivityInfoGetlistResult {
    public String activityid;         //活动id
    public String activityimage;      //图片
    public String invithtml;          //邀请跳转地址
    public String binvithtml;          //邀请跳转地址
    public String invitimage;         //邀请图标
    public String beinvitimage;       //被邀请成功后跳转
    /**
     * actiontype is text, so compare it with "1" or "2", not with integers.
     */
    public String actiontype;         //动作类型【1: 发起，2：参与】
    public String activityname;       //活动名称
}
