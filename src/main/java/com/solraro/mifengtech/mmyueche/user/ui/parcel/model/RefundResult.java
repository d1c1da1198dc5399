/*
 * Holds a refund's status code, refund and service amounts, and refund time as plain fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel.model;

public class RefundResult implements java.io.Serializable {
    public int refund_status;
    public String refund_amount;
    public String service_amount;
    public String refund_datetime;
}
