/*
 * Serializable full invoice record. It covers the PDF path, number, content, tax number and title
 * data, amount, and delivery by post or email with express details. It also holds audit and
 * repeat-check results and the passengers and orders the invoice covers. Integer fields default to
 * 0 and strings to null when the response leaves them out.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PassengerModel;

import java.io.Serializable;
import java.util.List;

public class InvoiceInfoResult implements Serializable {
    public String invoice_pdf_path;

    public String invoice_num;

    public String invoice_content;

    public String tax_no;

    public String title;

    public String phone;

    public String amount;

    public String title_id;

    public String type;

    public int is_default;

    public String tips;

    public String remark;

    public int title_type;

    /**
     * Reuses PassengerModel from the businessrequest package for each passenger on the invoice.
     */
    public List<PassengerModel> passenger_list;

    public String open_datetime;

    public String invoice_status;

    public String contact;

    public String contact_phone;

    public int order_num;

    public String email;

    public String ticket_num;

    public String express_company;

    public String express_no;

    public String express_address;

    public String create_datetime;

    public String cons_bank_account;

    public String company_address;

    public String audit_cause;

    public String apply_type;

    public String invoice_id;

    public int open_invoice_type;

    public String support_type;

    public int repeat_status;

    public String repeat_tips;

    public String sample_picture;

    public String send_type;

    public String send_status;

    /**
     * Reuses OrderInfoCreateResult for each covered order, so changes to that class affect how
     * these entries are read.
     */
    public List<OrderInfoCreateResult> order_list;

    public String business_type;

    public String company_phone;

    public String company_tel;
}
