package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * An unset type or sex reads as 0, and 0 is not among the listed type codes.
 */
public class CustomerAddPassenger extends BaseRequest.BusinessParamBean{
    public String id_card;//Y 证件号码
    public String name;//	Y	乘车人姓名
    public String birthday;//Y 出生日期
    public String id;  //N 乘车人ID
    public int type;//Y  证件类型 1 身份证； 2 护照；4 港澳通行证；5 台胞证；
    public int sex;  // 1-男 0-女
}
