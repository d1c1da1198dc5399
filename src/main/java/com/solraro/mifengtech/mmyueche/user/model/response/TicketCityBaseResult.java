/*
 * Shared fields for city picker entries: id, name, code and pinyin for search and sort; type codes
 * the entry kind and starts at 1.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;

public class TicketCityBaseResult implements Serializable {
    /**
     * 1=城市，2=交通枢纽，3=停靠站
     */
    public int type = 1;
    public String id;
    public String name;
    public String code;
    public String pinyin_full;
    public String pinyin_short;
    /**
     * 用于搜索，搜索时只显示此字段
     */
    public String full_path;
    /**
     * 用于排序
     */
    public String pinyin;
}
