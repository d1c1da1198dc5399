/*
 * Serializable city or area entry carrying names, pinyin forms, type, site data and codes.
 * Equality and hashing use only id and code, so entries differing only in names, type or site data
 * count as the same key in sets and maps.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;

import java.io.Serializable;

public class SelectCityResult implements Serializable {
    public String id;
    public String name;     //短地区名
    public int type;//1 已开通 2 站点模式 3 动态模式 4 全国 0 不可用
    public String pinyin;   //拼音
    public String pinyin_short;  //拼音首字母
    public String pinyin_full;  //全拼
    public String p_area_id; //城市id
    public String p_area_name; //城市名称
    public String area_id; //地表id
    public String area_name;//完整地区名
    //site_num=0 数量是站点数量(开通城市为未开通城市,未开通城市为城市开通城市,全国可用地表为未开通城市,地表可用地表为未开通城市)
    public int site_num;
    public SiteResult site_result;
    public int trip_type;//出行方式
    public String code;
    public String area_code;
    public String lon_lat;
    /**
     * 上一级 已开通站点城市首字母分区，用于排序
     */
    public int childCount;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SelectCityResult)) {
            return false;
        }
        SelectCityResult other = (SelectCityResult) o;
        // Null-safe check: a null id equals only another null id, and code is checked the same way
        // below.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else {
            if (!id.equals(other.id)) {
                return false;
            }
        }
        if (code == null) {
            if (other.code != null) {
                return false;
            }
        } else {
            if (!code.equals(other.code)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal objects hash alike; with both null the
        // result is 37 * (37 * 17) = 23273.
        final int MULTIPLIER = 37;
        int result = 17;
        result = MULTIPLIER * result + (id == null ? 0 : id.hashCode());
        result = MULTIPLIER * result + (code == null ? 0 : code.hashCode());
        return result;
    }
}
