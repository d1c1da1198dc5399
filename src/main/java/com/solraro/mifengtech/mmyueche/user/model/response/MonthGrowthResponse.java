/*
 * Plain holder pairing a month label with its growth entries. The getter returns the stored list
 * itself, which stays null until setGrowth_list is called.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

/**
 * One month of growth-value entries.
 */
public class MonthGrowthResponse {

    /**
     * 月份
     */
    private String month;
    /**
     * 该月成长值明细
     */
    private List<GrowthItem> growth_list;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<GrowthItem> getGrowth_list() {
        return growth_list;
    }

    public void setGrowth_list(List<GrowthItem> growth_list) {
        this.growth_list = growth_list;
    }
}
