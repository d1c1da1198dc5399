/*
 * Static helpers for the express map screens, with no shared state. One turns a route's site list
 * into Scope objects for the map. The other measures the straight-line distance between two points
 * using the Tencent location SDK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    /**
     * Returns null for a null info and an empty list when there are no sites. Otherwise it returns
     * one Scope per site whose site_model equals 2, in list order, and skips all other sites.
     * Example: sites with models 1, 2, 2 give two Scopes.
     */
    public static List<Scope> getScopeList(ClassesInfoResult info) {
        if (info == null) {
            return null;
        }
        List<Scope> scopeList = new ArrayList<>();
        if (info.site_list != null && info.site_list.size() > 0) {
            for (SiteResult siteResult : info.site_list) {
                if (siteResult.site_model == 2) {
                    Scope scope = new Scope();
                    {
                        scope.scope_id = siteResult.site_id;
                        scope.add_price = siteResult.add_price;
                        // The site's coordinate string is copied as is, and both scope_name and
                        // site_name take the site's name.
                        scope.long_lati_tude = siteResult.site_lonlat;
                        scope.scope_name = siteResult.site_name;
                        scope.flag = siteResult.site_type;
                        scope.buy_status = siteResult.buy_status;
                        scope.site_time = siteResult.site_time;
                        scope.site_model = siteResult.site_model;
                        scope.site_time_suffix = siteResult.site_time_suffix;
                        scope.site_tips = siteResult.site_tips;
                        scope.site_name = siteResult.site_name;
                        scope.default_lonlat = siteResult.default_lonlat;
                        scope.default_address = siteResult.default_address;
                        scope.estimate_receive_time = siteResult.estimate_receive_time;
                    }
                    scopeList.add(scope);
                }
            }
        }

        return scopeList;
    }

    /**
     * Passes the latitude and then the longitude of each point to distanceBetween. A null from or
     * to throws a NullPointerException.
     */
    public static double calculateLineDistance(LatLng from, LatLng to) {
        return TencentLocationUtils.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }
}
