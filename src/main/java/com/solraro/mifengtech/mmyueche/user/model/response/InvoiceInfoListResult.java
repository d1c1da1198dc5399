/*
 * Serializable row of an invoice list: price, status code and its display text, ticket id and bar
 * code.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class InvoiceInfoListResult implements Serializable{
    public String price;

    public String invoice_status;

    public String invoice_status_str;

    public String ticket_id;

    public String bar_code;
}
