/*
 * Pairs a display name with its pinyin initial used for sorting.
 */
package com.solraro.mifengtech.mmyueche.user.model;

public class SortModel {
    //显示数据名
    public String name;
    //显示数据拼音的首字母
    public String sortLetters;
}
