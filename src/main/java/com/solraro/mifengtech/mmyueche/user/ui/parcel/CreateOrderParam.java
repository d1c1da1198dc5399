/*
 * Collects the fields for creating a parcel order: line, pickup date and time, service sites and
 * total price, with the address and goods details nested inside. It is Serializable, so the whole
 * set can be passed as an Intent extra.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import java.io.Serializable;

public class CreateOrderParam implements Serializable {
    public Integer line_direction;
    public String line_sn;
    public String customer_sn;
    public String pickup_date;
    public String pickup_time;
    public String receive_service_site_sn;
    public String send_service_site_sn;
    public String service_type;
    public String source;
    public String total_price; // 总费用

    public AddressItem address;

    public GoodsParam item_info;
}
