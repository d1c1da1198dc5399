/*
 * One fee line of an order's amount breakdown, with its category code, fee name, amount and
 * payment status.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class AmountDetailResult implements Serializable {
    //1=基础费用.2=其他费用,3=优惠信息
    public int type;
    public String fee_name;
    /**
     * Kept as a String, so it must be parsed before any arithmetic.
     */
    public String amount;
    public int pay_status;
}
