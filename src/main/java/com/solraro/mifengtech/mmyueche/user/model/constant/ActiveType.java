package com.solraro.mifengtech.mmyueche.user.model.constant;

/**
 * 活动类型
 */
public interface ActiveType {
    /**注册*/
    int REGISTER  = 1;
    /**邀新*/
    int INVITATION = 2;
    /**分享*/
    int SHARE = 3;
    /**充值*/
    int RECHARGE = 4;
    /**商家推广*/
    int MERCHANT_GENERALIZE = 9;
}
