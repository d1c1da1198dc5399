package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerRechargeAmountResult {

    /**
     * The amount is a string, e.g. "200"; parse it before arithmetic.
     */
    public String amount_money; //充值金额
    /**
     * 响应结果示例
     * {"data":
     {"amount_money": "200", 充值金额},
     "status_code": "0",
     "msg": "提交成功，等待审核"
     }
     */
}
