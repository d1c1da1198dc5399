/*
 * Holds one site or city node. Its list holds child entries of the same type, so the data can form
 * a tree.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

public class CustomerSiteGetlistResult implements Serializable{

    public String id; // 城市ID
    public String name; // 城市名字
    public List<CustomerSiteGetlistResult> list;
//api没有列举
    public String full_path;
    public String pinyin;
}
