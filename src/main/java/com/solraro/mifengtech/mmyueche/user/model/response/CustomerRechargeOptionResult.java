/*
 * Holds one recharge choice: amount paid and bonus amount granted.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerRechargeOptionResult {

    public String pay; // 充值金额
    public String presented; // 赠送金额
}
