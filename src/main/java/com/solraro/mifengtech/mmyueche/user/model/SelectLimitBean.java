/*
 * Selection limits: maximum count, already chosen ids, prompt texts and whether babies may be
 * carried, all starting non-null.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import java.io.Serializable;

public class SelectLimitBean implements Serializable {
    public int maxSelectCount = 0;// 最大可选择数量
    public String selectedId = "";// 已选择过的，id，拼接id，id1,id2 分割
    public String notChoosePrompt = "";// 不能选择提示
    public boolean isSellChildren = true;// 是否能携带婴儿
    public String notSellChildrenTips = "";// 否能携带婴儿文案
}
