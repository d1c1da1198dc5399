/*
 * Holds one balance movement: date, amount, description and direction code.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerMoneyDetailsResult {

    public String date; // 时间
    public String money; // 金额
    public String tips; // 描述
    public int type; // 类型：0:出账，1:入账
}
