package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * Add or edit a contact: a null id adds and a set id edits. type and sex take the string
 * constants, so both a child and a woman are "0".
 */
public class ContactsParam extends BaseRequest.BusinessParamBean {

    public static final String TYPE_CHILDREN = "0";
    public static final String TYPE_ADULT = "1";

    public static final String SEX_MAN = "1";
    public static final String SEX_WOMAN = "0";

    public String id; //	联系人id  不传来为添加
    public String user_id;
    public String type; //	Y	【0:儿童， 1：成人】
    public String name; //	Y	【姓名】
    public String id_type;//	Y	证件类型(数据字典)
    public String id_card;//	Y	证件类型对应的证件号码
    public String phone; //	Y	联系电话
    public String birthday; //	N	生日
    public String nation; //N	民族
    public String nationality;//	N	国籍
    public String sex; //		N	性别 1-男 0-女
}
