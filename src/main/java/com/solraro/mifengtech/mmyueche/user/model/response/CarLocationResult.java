/*
 * Reports a vehicle's live state for one trip: vehicle info, class, line, product and order
 * statuses, the station list and each passenger's pickup and drop-off points.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import com.solraro.mifengtech.mmyueche.user.model.VehicleResult;

import java.io.Serializable;
import java.util.List;

public class CarLocationResult implements Serializable {
    public VehicleResult vehicle_info;
    public String classes_id;
    /**
     * These boxed codes start at -1 so that an unset value can be told apart from a real 0. The
     * int statuses below have no such marker and default to 0.
     */
    public Integer class_status = -1;
    public Integer line_type = -1;
    public Integer product_type = -1;
    public Integer classes_type = -1;
    public int order_status;
    public int affirm_status;
    public int dispatch_type;
    public List<SiteResult> site_list;
    public List<Passenger> passenger_list;
    public Integer start_area_type = -1;
    public Integer end_area_type = -1;

    /**
     * Static, so a Passenger can be created without a CarLocationResult. Coordinates are kept as
     * strings, so they must be parsed before any use as numbers.
     */
    public static class Passenger implements Serializable {
        public int type;
        public String get_on_address;
        public String get_on_latitude;
        public String get_on_longitude;
        public String get_down_address;
        public String get_down_latitude;
        public String get_down_longitude;
        public int get_on_status;
        public int is_user_position;

    }
}
