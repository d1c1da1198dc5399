package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**网约车发票开票参数*/
public class InterCityCarOpenInvoiceParam extends BaseRequest.BusinessParamBean{
    /**个人（普票）*/
    public static final String TITLE_TYPE_PERSONAL = "1";
    /**商业（专票）*/
    public static final String TITLE_TYPE_BUSINESS = "0";

    /**用户ID*/
    public String user_id;

    /**开票台头*/
    public String title;

    /**税号*/
    public String tax_num;

    /**电子邮箱*/
    public String email;

    /**申请备注*/
    public String apply_remark;

    /**发票抬头类型*/
    public String title_type;

    /**订单IDS*/
    public String order_ids;

    /**详细地址*/
    public String address;

    /**联系人*/
    public String contacts;

    /**联系电话*/
    public String contacts_phone;

    /**单位地址*/
    public String business_address;

    /**单位电话*/
    public String business_phone;

    /**开户银行*/
    public String bank_name;

    /**开户行账号*/
    public String bank_account;
}
