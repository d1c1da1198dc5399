/*
 * Plain lists of start stations and end sites for choosing a run, each entry holding only an id
 * and a name.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.util.List;

public class TicketClassStationSiteResult {
    public List<Station> start_station_list;
    public List<Site> end_site_list;

    public static class Site {
        public String site_id;
        public String site_name;
    }

    public static class Station {
        public String station_id;
        public String station_name;
    }
}
