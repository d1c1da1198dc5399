/*
 * Plain Serializable holder of public transport-hub fields, so instances can pass through Intents
 * and Bundles.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import java.io.Serializable;

public class AirportItem implements Serializable {
    public int type;
    public String transport_hub_name;
    public String transport_hub_sn;
    public String area_name;
    public String area_id;
    public String lon_lat;
}
