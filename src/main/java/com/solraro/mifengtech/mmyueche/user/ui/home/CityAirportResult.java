/*
 * Serializable area group from the hub-list reply, holding the area's code, its name and its hubs
 * in transport_list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import java.io.Serializable;
import java.util.List;

public class CityAirportResult implements Serializable {
    public String area_code;
    public String area_name;
    public String transport_hub_name;
    public String transport_hub_sn;
    public List<AirportItem> transport_list;
}
