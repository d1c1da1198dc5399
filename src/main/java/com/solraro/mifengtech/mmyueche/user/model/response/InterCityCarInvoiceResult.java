/*
 * Extends OrdersBase with one invoice's amount and limit, business type, orders, travel flag,
 * title, content, shuttle month, open time, status, id, message and type.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.base.OrdersBase;

import java.io.Serializable;
import java.util.List;

public class InterCityCarInvoiceResult extends OrdersBase implements Serializable{

    public String amount;

    public String amount_limit;

    public String business_type;

    /**
     * Each entry is a full InterCityCarInvoiceOrderResult, and the list is null if the response
     * omits it.
     */
    public List<InterCityCarInvoiceOrderResult> order_list;

    public String travel;               //差旅

    public String title;

    public String content;

    public String month;               //班车月份

    public String open_datetime;

    public String invoice_status;

    public String invoice_id;

    public String message;

    public String type;

}
