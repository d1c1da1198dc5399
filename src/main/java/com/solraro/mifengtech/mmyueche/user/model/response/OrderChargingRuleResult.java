/*
 * Pricing rule for an order: start, mileage, time and minimum prices as strings, a list of
 * billing-rule lines and a car-type note.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

public class OrderChargingRuleResult {
    /**
     * 起步价
     */
    public String start_price;
    /**
     * 里程价
     */
    public String mileage_price;
    /**
     * 时长
     */
    public String time_price;
    /**
     * 最低消费
     */
    public String min_price;
    /**
     * 计费说明
     */
    public List<String> billing_rule;
    /**
     * 车型说明
     */
    public String car_type;
}
