/*
 * Serializable product or product category record. It holds names, icons and images, company name,
 * phone and mileage, seats and luggage, price, tags, sort order and a pricing method with fixed,
 * stepped, one-off and overrun rules. product_list nests more ProductResult entries, so one object
 * can act as a category that holds its products.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class ProductResult implements Serializable {
    /**
     * Recursive list: nested entries are full ProductResult objects and may carry their own
     * product_list.
     */
    public List<ProductResult> product_list;

    public String category_img_url;

    public String product_name;

    public String service_company_name;

    public String product_sn;

    public String category_sn;

    public String product_icon_url;

    public String[] refund_rule;

    public String other_fee_remark;

    public List<RuleResult> price_rule_step;


    public String passenger_seats;

    /**
     * categoryNme and category_name are separate fields, and each is filled only from its own key.
     */
    public String categoryNme;

    public String service_company_phone;

    public int pricing_method;

    public String service_company_mileage;

    public String category_status;
    //Baseprice不足这个里程时
    public List<RuleResult> price_rule_once_fee;

    /**
     * A single RuleResult, unlike the stepped and one-off rules, which are lists.
     */
    public RuleResult price_rule_fix;

    public RuleResult exceed_price_rule;

    public String luggage_info;

    public int kind; //1:实时订单，2:预约单 ，3:平台差价单

    public int tv_passenger_seats;

    public String price;

    public String tags;

    public int sort;

    public List<AmountDetailResult> plan_amount_detail;

    public String product_description;

    public String category_name;

    public String[] product_img_detail;

    public String use_mode;

}
