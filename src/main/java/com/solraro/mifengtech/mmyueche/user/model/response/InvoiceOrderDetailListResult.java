/*
 * Serializable invoicing summary for a set of orders. It has passengers, order count, amounts and
 * maximum, invoice lists and info rows, support and send types, content, a sample picture and a
 * notice.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class InvoiceOrderDetailListResult implements Serializable{
    public List<CustomerPassengerGetListResult> passenger_list;

    public int order_num;

    public String amount;

    public String content;

    public List<InvoiceInfoResult> invoice_list;

    public List<InvoiceInfoListResult> info_list;

    public String max_amount;

    /**
     * Holds InvoiceInfoResult entries, the same type used by invoice_list.
     */
    public List<InvoiceInfoResult> invoice_type_infos;

    /**
     * Integer flag held as an int, so it is 0 when the field is absent.
     */
    public int is_exceed_max_amount;

    public String total_amount;

    public int open_invoice_type;

    public int invoice_num;

    public String support_type;

    public String send_type;

    public String invoice_content;

    public String sample_picture;

    public String invoice_notice;

}
