/*
 * Wraps two asynchronous AMap searches, reverse geocoding and drive-route distance, behind
 * listeners with one success and one failure method. Each call builds its own search object,
 * installs an adapter that checks AMap's success code and that a usable result is present, then
 * starts the query. The answer arrives later through the given listener as either the data or
 * AMap's code.
 */
package com.solraro.mifengtech.mmyueche.user.map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solraro.mifengtech.mmyueche.user.common.utils.AMapUtil;

/**
 * AMap searches of the car-hailing screens, answered through small listeners.
 */
public class MapUtils2 {
    /**
     * AMap's code for a successful search.
     */
    private static final int SUCCESS = 1000;

    /**
     * Radius in metres around the point in which areas (AOIs) are named.
     */
    private static final int GEOCODE_RADIUS = 200;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeAddress address);

        /**
         * errorCode is AMap's code as received; it is 1000 when the search itself succeeded but
         * returned no address.
         */
        void onRegeocodeSearchedFail(int errorCode);
    }

    public interface OnRouteSearchListener {
        /**
         * distance in metres, of the first drive path.
         */
        void onRouteSearch(float distance);

        /**
         * Also called with 1000 when the search succeeded but found no drive path.
         */
        void onRouteSearchFail(int errorCode);
    }

    /**
     * 逆地址编码：经纬度转地址
     */
    public static void geocodeSearchAddress(Context context, double latitude, double longitude, final OnGeocodeSearchListener listener) {
        // A new GeocodeSearch per call keeps concurrent lookups from sharing one listener.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // Both the result and its address are checked, since a success code alone does not
                // guarantee data.
                if (code == SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                    listener.onRegeocodeSearched(result.getRegeocodeAddress());
                } else {
                    listener.onRegeocodeSearchedFail(code);
                }
            }

            // Only reverse geocoding is started here, so forward results never arrive and are
            // ignored.
            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
        // "autonavi" marks the point as AMap coordinates rather than GPS; GEOCODE_RADIUS limits
        // the surrounding areas named.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), GEOCODE_RADIUS, "autonavi"));
    }

    /**
     * 驾车路线规划：求起点到终点的路程
     */
    public static void searchRouteResult(Context context, LatLng start, LatLng end, final OnRouteSearchListener listener) {
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                // The size check keeps an empty path list away from get(0); only the first path's
                // distance is reported.
                if (code == SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                    listener.onRouteSearch(result.getPaths().get(0).getDistance());
                } else {
                    listener.onRouteSearchFail(code);
                }
            }

            // Only a drive route is requested, so the bus, walk and ride callbacks stay empty.
            @Override
            public void onBusRouteSearched(BusRouteResult result, int code) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int code) {
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(AMapUtil.convertToLatLonPoint(start),
                AMapUtil.convertToLatLonPoint(end));
        // Mode 0 with no waypoints, no avoided areas and an empty avoided road.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, ""));
    }
}
