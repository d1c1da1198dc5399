/*
 * Detailed view of one invoice, extending InvoiceBase. It adds content, company address, phone and
 * bank data, postal recipient and express tracking, open and apply times, email and email state,
 * travel number, title and tax number.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.base.InvoiceBase;

import java.io.Serializable;

public class InterCityCarInvoiceInfoResult extends InvoiceBase implements Serializable {


    public static int EMAIL_STATUS_SENDED = 1;
    public static int EMAIL_STATUS_NO_SENDED = 0;

    public String content;                     //发票内容;

    public String contacts_phone;              //联系电话;

    public String business_address;            //营业地址;

    public String business_phone;              //营业电话;

    public String bank_name;                   //开户银行;

    public String bank_account;                //银行账户;

    public String contacts;                    //收件人姓名;

    public String address;                     //收件地址;

    public String apply_remark;                // 备注

    public String express_company;             //快递公司;

    public String express_order;               //快递单号;

    public String open_time;                   // 开具时间

    public String email;

    /**
     * This is a boxed Integer that may be null, so compare it to EMAIL_STATUS_SENDED with a null
     * check first, because unboxing null throws.
     */
    public Integer email_status;                    //邮件状态，1已发送。0未发送

    public String travel_num;

    public String title;

    public String tax_num;

    public String apply_time;
}
