/*
 * Holds one city entry: name, id, pinyin, postal code and plate abbreviation.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerAddressCityGetlistResult {

    public String city; // 城市名字
    public String areaid; // 城市ID
    public String pinyin; // 拼音
    public String code; // 邮编
    public String shortcarcode; // 车牌简写
}
