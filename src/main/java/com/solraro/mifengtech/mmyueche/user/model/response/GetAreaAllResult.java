/*
 * Holds one area entry: city name, both areaid and id fields, pinyin, postal code and plate
 * abbreviation.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class GetAreaAllResult implements Serializable{

    public String city; // 城市名字
    public String areaid; // 城市ID
    public String pinyin; // 拼音
    public String code; // 邮编
    public String shortcarcode; // 车牌简写
    public String id; // 城市ID
}
