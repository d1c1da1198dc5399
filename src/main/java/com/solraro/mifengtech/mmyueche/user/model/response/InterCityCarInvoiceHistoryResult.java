/*
 * Adds an apply time and an invoice id to InvoiceBase for one entry of an invoice history list.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.base.InvoiceBase;

import java.io.Serializable;

public class InterCityCarInvoiceHistoryResult  extends InvoiceBase implements Serializable{

    public String apply_time;                  //申请时间

    public String invoice_id;
}
