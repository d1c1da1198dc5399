/*
 * Carries an invoice's amount, issuing method, status and title type as integer codes. Constants
 * name each code, and two methods turn the codes into display text.
 */
package com.solraro.mifengtech.mmyueche.user.model.base;

import java.io.Serializable;

public class InvoiceBase implements Serializable {

    /**
     * 纸质发票
     */
    public static final int INVOICE_TYPE_PAPER = 0;
    /**
     * 电子发票
     */
    public static final int INVOICE_TYPE_ELECTRONICS = 1;
    /**
     * 未开票
     */
    public static final int INVOICE_STATUS_NOT_OPEN = 0;
    /**
     * 开票中
     */
    public static final int INVOICE_STATUS_OPENING = 1;
    /**
     * 已开票
     */
    public static final int INVOICE_STATUS_HAVE_OPEN = 2;
    /**
     * 开票失败
     */
    public static final int INVOICE_STATUS_OPEN_FAIL = 3;

    /**
     * 抬头类型 单位
     */
    public static final int INVOICE_TITLE_TYPE_COMPANY = 0;
    /**
     * 抬头类型 个人
     */
    public static final int INVOICE_TITLE_TYPE_PERSONAL = 1;

    public String amount; //金额
    /**
     * All three codes default to -1, which matches none of the constants above.
     */
    public Integer open_invoice_type = -1; //开发票方式 0-纸质 1-电子发票
    public Integer status = -1; //发票状态  0-未开票 1-开票中 2-已开 3-开票失败
    public Integer title_type = -1; // 1-个人 0-单位


    /**
     * Only 0 gives 纸质发票. Any other value, including the -1 default, gives 电子发票.
     */
    public String getInvoiceTypeText(){
        String text = open_invoice_type == INVOICE_TYPE_PAPER ? "纸质发票" : "电子发票";
        return text;
    }

    /**
     * Codes 0 to 2 map to their own labels. Code 3, the -1 default and every other value fall
     * through to the default, 开票失败.
     */
    public String getStatusText(){
        String text;
        switch (status){
            case INVOICE_STATUS_NOT_OPEN:
                text = "未开票";
                break;
            case INVOICE_STATUS_OPENING:
                text = "开票中";
                break;
            case INVOICE_STATUS_HAVE_OPEN:
                text = "已开票";
                break;
            default:
                text = "开票失败";
                break;
        }

        return text;
    }
}
