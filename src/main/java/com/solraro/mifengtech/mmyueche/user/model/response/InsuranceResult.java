/*
 * Serializable insurance product entry with id, name, description, item, quota and prices. It also
 * has the policy number, status, passenger name and insured name.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class InsuranceResult implements Serializable {
    public String insurance_product_id;

    public String insurance_product_name;

    public String insurance_product_desc;

    public String insurance_product_item;

    /**
     * This is a boxed Double, so it is null when absent, and unboxing it without a null check
     * throws NullPointerException.
     */
    public Double insurance_product_price;

    public int is_default_choose;

    public String insurance_product_quota;

    // 1-成人 2-儿童、家长/看护人
    public String insurance_price;

    public String policy_no;

    public int insurance_status;

    public String passenger_name;

    public String insured_name;



}
