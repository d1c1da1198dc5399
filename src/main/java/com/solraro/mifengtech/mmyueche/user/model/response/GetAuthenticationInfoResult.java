/*
 * Holds real-name verification state, with the verified ID card number and name.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class GetAuthenticationInfoResult {

    public int is_auth; // 是否已实名:0:否，1:是
    public String id_card; // 身份证号
    public String name; // 姓名
}
