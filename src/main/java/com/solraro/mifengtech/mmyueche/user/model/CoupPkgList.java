/*
 * One class models a coupon package, its order state and its individual coupons. coup_pkg_info
 * nests another instance holding the package details, and coup_details nests a list of instances
 * for the coupons it contains. Prices, amounts and datetimes are strings, while counts, statuses
 * and yes/no flags are ints.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;
import java.util.List;

public class CoupPkgList implements Serializable {
    public String coup_pkg_sn;
    public String order_sn;
    public String coup_pkg_name;
    public String primary_img_url;
    public String coup_desc;
    public String coup_unit;
    public String coup_pkg_price;
    public String coup_name;
    public int coup_num;
    public String origin_price;
    public int order_status;
    public String cancel_datetime;
    public String cancel_reason;
    public String expired_start_date;
    public String expired_end_date;
    public String expired_desc;
    public int is_refund;
    public String release_datetime;
    public int is_sale;
    public String tags;
    public String refund_datetime;
    public String business_type_str;
    public int expired_type;
    public String use_rule;
    public int remain_num;
    public String order_price;
    public int un_used_count;
    public int used_count;
    public String pay_out_datetime;
    public String line_name;
    public CoupPkgList coup_pkg_info;
    public List<CoupPkgList> coup_details;
    public String refund_amount;


}
