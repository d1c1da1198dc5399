/*
 * Serializable bag of public fields for a hotel booking request; the int counts default to zero
 * and the strings to null until set.
 */
package com.solraro.mifengtech.mmyueche.user.model.hotel;

import java.io.Serializable;

/**
 * 创建酒店订单的参数
 */
public class HotelCreateOrderParam implements Serializable {
    public String customer_sn;
    public String product_sn;
    public String guest_name;
    public String guest_phone;
    public int room_num;
    public int adult_num;
    public int child_num;
    public String check_in_date;
    public String check_out_date;
    public String remark;
}
