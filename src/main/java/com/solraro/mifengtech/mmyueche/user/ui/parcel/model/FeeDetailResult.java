/*
 * Holds a parcel fee breakdown: billing mode, first-weight and continued-weight prices and units,
 * converted weight and estimated price; only the billing mode is an int, the rest are strings.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

import java.io.Serializable;

public class FeeDetailResult implements Serializable{
    public String volume;
    public String volumn;
    public int billing_mode;//计费方式
    public String first_weight;//首重
    public String first_per_weight_price;//首重价格(元)
    public String continued_per_weight_fee;//续重费用(元)
    public String continued_weight_unit;//续重单位
    public String conversion_weight;
    public String continued_weight_fee;//续重费用
    public String estimate_price;//预计价格
}
