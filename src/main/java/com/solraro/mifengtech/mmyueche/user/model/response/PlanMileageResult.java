/*
 * Serializable fare plan for a trip. It holds the planned total and mileage, pricing method,
 * stepped, one-off and overrun rules as RuleResult, amount details, refund rules, payment
 * deadline, order and distance serials, and a need-to-pay flag.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class PlanMileageResult implements Serializable {
    public String plan_total_amount;

    public int pricing_method;

    public RuleResult exceed_price_rule;

    /**
     * Held as an int, so it reads 0 when the response omits it.
     */
    public int need_pay;

    public String amount;

    public String[] refund_rule;

    public String pay_over_time;

    public String fee_name;

    public List<RuleResult> price_rule_step;

    public List<AmountDetailResult> plan_amount_detail;

    public String plan_trace;

    public String order_sn;

    public int type;//1:实时订单;2:预约单

    public String plan_mileage;

    public String distance_sn;
    public List<RuleResult> price_rule_once_fee;
}
