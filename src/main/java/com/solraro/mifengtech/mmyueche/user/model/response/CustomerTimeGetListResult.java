/*
 * Holds one selectable time option; entries start unselected, with is_selected 0.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerTimeGetListResult {

    public String name; // 时间
    public String type; // 类型
    public int is_selected = 0; // 是否选中：1:选中，0:未选中
}
