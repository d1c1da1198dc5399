/*
 * Holds a wallet summary: change balance, coupon count and activity text.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CutomeWalletGetResult {

    public String balance; // 零钱余额
    public String coupon_num; // 优惠券数量
    public String activity_content;//活动文本内容
}
