/*
 * City entry whose raw Site records are turned on demand into child entries of this same class
 * with type 3, then cached. getSiteList builds the cache on its first call with a non-null
 * site_list; clearList drops both lists, after which getSiteList returns null until site_list is
 * set again.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketCityGetListSite extends TicketCityBaseResult implements Serializable {

    public List<Site> site_list;
    /**
     * Cache of converted entries; filled by getSiteList and emptied by clearList.
     */
    private List<TicketCityGetListSite> mList;

    public List<TicketCityGetListSite> getSiteList() {
        if (site_list == null) {
            return null;
        }
        // Built only once, so later edits to site_list stay hidden until clearList resets the
        // cache.
        if (mList == null) {
            mList = covertSiteList(site_list);
        }
        return mList;
    }

    public void clearList() {
        site_list = null;
        mList = null;
    }

    private List<TicketCityGetListSite> covertSiteList(List<Site> site_list) {
        List<TicketCityGetListSite> list = new ArrayList<>();
        for (Site cStation : site_list) {
            // Each child gets no site_list of its own, so calling getSiteList on a child returns
            // null.
            TicketCityGetListSite cStationResult = new TicketCityGetListSite();
            cStationResult.id = cStation.site_id;
            cStationResult.name = cStation.site_name;
            cStationResult.pinyin_full = cStation.pinyin_full;
            cStationResult.pinyin_short = cStation.pinyin_short;
            cStationResult.full_path = cStation.full_path;
            cStationResult.pinyin = cStation.pinyin;
            cStationResult.type = 3;
            list.add(cStationResult);
        }
        return list;
    }

    public static class Site implements Serializable {
        public String site_id;
        public String site_name;
        public String pinyin_full;
        public String pinyin_short;
        public String full_path;
        public String pinyin;
    }
}
