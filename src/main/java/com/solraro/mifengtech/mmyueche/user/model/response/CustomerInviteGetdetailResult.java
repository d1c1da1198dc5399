package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerInviteGetdetailResult {

    /**
     * Both totals are strings; parse before summing or comparing.
     */
    public String invite_coupon; // 用户邀请优惠券总金额
    public String invite_num; // 成功邀请用户总人数

    /**
     * status_code String 响应状态码 - 0：成功 - 10000：失败
     *         msg String 提示信息
     */
}
