/*
 * City entry whose raw Station records become cached child entries of this class with type 2.
 * getStationList converts station_list on its first call and returns that same list afterwards; a
 * null station_list gives null, and clearList drops both lists.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketCityGetListStation extends TicketCityBaseResult implements Serializable {

    public List<Station> station_list;
    /**
     * Cache of converted entries, filled lazily and cleared by clearList.
     */
    private List<TicketCityGetListStation> mList;

    public List<TicketCityGetListStation> getStationList() {
        if (station_list == null) {
            return null;
        }
        // Edits to station_list after the first call are not reflected until clearList resets the
        // cache.
        if (mList == null) {
            mList = covertStationList(station_list);
        }
        return mList;
    }

    public void clearList() {
        station_list = null;
        mList = null;
    }

    private List<TicketCityGetListStation> covertStationList(List<Station> station_list) {
        List<TicketCityGetListStation> list = new ArrayList<>();
        for (Station cStation : station_list) {
            TicketCityGetListStation cStationResult = new TicketCityGetListStation();
            cStationResult.id = cStation.station_id;
            cStationResult.name = cStation.station_name;
            cStationResult.pinyin_full = cStation.pinyin_full;
            cStationResult.pinyin_short = cStation.pinyin_short;
            cStationResult.full_path = cStation.full_path;
            cStationResult.pinyin = cStation.pinyin;
            // Type 2 marks a transport hub entry, per the base class type comment.
            cStationResult.type = 2;
            list.add(cStationResult);
        }
        return list;
    }

    public static class Station implements Serializable {
        public String station_id;
        public String station_name;
        public String pinyin_full;
        public String pinyin_short;
        public String full_path;
        public String pinyin;
    }

}
