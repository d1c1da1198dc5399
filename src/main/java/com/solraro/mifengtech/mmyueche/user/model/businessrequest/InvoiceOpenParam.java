/*
 * Collects the data for an invoice request: order and title identifiers, company and contact
 * details, option flags, and a list of paying passengers. It implements Serializable rather than
 * extending BaseRequest.BusinessParamBean, and passenger_list holds PassengerModel entries, which
 * are Serializable too. The int fields start at 0; for title_type, 0 means a company title, which
 * its note says must come with tax_no.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import java.io.Serializable;
import java.util.List;

public class InvoiceOpenParam implements Serializable {

    public String invoice_id;
    public String order_id;
    public String user_sn;
    public String title_id;
    public String company_name;
    public String tax_no;
    public String remark;

    /**
     * 业务类型：
     * 公路客运： 5001
     * 公路客运（站务）：5003
     * 公路客运（其他）：5005
     * 投诉：3001
     */
    public String business_type;

    /**
     * 是否添加默认发票备注：
     * 1.是
     * 0.否
     */
    public int add_default_remark;

    /**
     * 是否重复开票：
     * 1.将之前开过的移除，重新开具；
     * 0.按照已经开过的发票
     */
    public int repeat_type;

    /**
     * 0：是单位  1：是个人，传0时要传税号
     */
    public int title_type;

    public int is_default;
    public String type;
    public String title;
    public String phone;
    public String contact;
    public String contact_phone;
    public String email;
    public String express_address;
    public String cons_bank_account;
    public String company_address;
    public String company_phone;
    public String company_tel;

    /**
     * 付费乘客信息
     */
    public List<PassengerModel> passenger_list;

}
