/*
 * Serializable service company or user entry whose service_company_list nests more entries of the
 * same type, so the data can form a tree.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class UserResult implements Serializable {
    public String service_phone;
    public String service_company_sn;
    public String name;
    public int user_type;
    public List<UserResult>service_company_list;
}
