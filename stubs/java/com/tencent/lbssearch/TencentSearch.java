// Stand-in for the Tencent search SDK's TencentSearch (location web service): answers from the places of
// places.json (standin.Places) instead of the network, on the main thread.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Address2GeoParam;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Address2GeoResultObject;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import standin.Device;
import standin.Places;

public class TencentSearch {
    /** Status the service gives for a missing key. */
    private static final int STATUS_BAD_KEY = 311;
    /** Status the service gives when nothing matches. */
    private static final int STATUS_NO_RESULT = 347;
    /** A point farther than this from a place is only "near" it. */
    private static final double AT_PLACE_M = 50;
    /** Places per search answer, as the service's default page. */
    private static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String key;

    public TencentSearch(Context context, String key, String secretKey) {
        this.key = key;
    }

    /** The address of a point: that of the nearest place, with the places within the radius when asked. */
    public void geo2address(Geo2AddressParam param, HttpResponseListener<? super Geo2AddressResultObject> listener) {
        if (TextUtils.isEmpty(key)) {
            fail(listener, STATUS_BAD_KEY, "key格式错误");
            return;
        }
        LatLng point = param.location;
        Places.Place nearest = Places.nearest(point.latitude, point.longitude);
        Geo2AddressResultObject.ReverseAddressResult result = new Geo2AddressResultObject.ReverseAddressResult();
        result.address = nearest.address;
        result.formatted_addresses = new Geo2AddressResultObject.FormattedAddresses();
        result.formatted_addresses.recommend = nearest.distanceTo(point.latitude, point.longitude) <= AT_PLACE_M
                ? nearest.title : nearest.title + "附近";
        result.ad_info = adInfo(nearest);
        if (param.getPoi) {
            result.pois = new ArrayList<>();
            for (Places.Place place : Places.around(point.latitude, point.longitude, param.poiOptions.radius)) {
                Poi poi = new Poi();
                poi.title = place.title;
                poi.address = place.address;
                poi.latLng = new LatLng(place.lat, place.lng);
                poi.ad_info = adInfo(place);
                result.pois.add(poi);
            }
        }
        Geo2AddressResultObject answer = new Geo2AddressResultObject();
        answer.result = result;
        succeed(listener, answer);
    }

    /** The point of an address: the place whose title or address the text names, or is part of. */
    public void address2geo(Address2GeoParam param, HttpResponseListener<? super Address2GeoResultObject> listener) {
        if (TextUtils.isEmpty(key)) {
            fail(listener, STATUS_BAD_KEY, "key格式错误");
            return;
        }
        String text = param.address == null ? "" : param.address.trim();
        Places.Place found = null;
        for (Places.Place place : Places.all()) {
            boolean byTitle = text.contains(place.title) || place.title.contains(text);
            boolean byAddress = text.contains(place.address) || place.address.contains(text);
            if (!text.isEmpty() && (byTitle || (found == null && byAddress))) {
                found = place;
                if (byTitle) {
                    break;
                }
            }
        }
        if (found == null) {
            fail(listener, STATUS_NO_RESULT, "查询无结果");
            return;
        }
        Address2GeoResultObject answer = new Address2GeoResultObject();
        answer.result = new Address2GeoResultObject.Address2GeoResult();
        answer.result.latLng = new LatLng(found.lat, found.lng);
        succeed(listener, answer);
    }

    /**
     * Places whose title, address or category holds the keyword, in the region's city (anywhere for
     * 全国, or when the city has none and the region may extend), nearest to the device first, one page.
     */
    public void search(SearchParam param, HttpResponseListener<? super SearchResultObject> listener) {
        if (TextUtils.isEmpty(key)) {
            fail(listener, STATUS_BAD_KEY, "key格式错误");
            return;
        }
        String keyword = param.keyword == null ? "" : param.keyword.trim();
        List<Places.Place> inCity = new ArrayList<>();
        List<Places.Place> elsewhere = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            if (!keyword.isEmpty() && (place.title.contains(keyword) || place.address.contains(keyword)
                    || place.category.contains(keyword))) {
                (sameCity(place.city, param.region.city) ? inCity : elsewhere).add(place);
            }
        }
        List<Places.Place> found = inCity.isEmpty() && param.region.autoExtend ? elsewhere : inCity;
        TencentLocation device = Device.currentLocation();
        found.sort((a, b) -> Double.compare(a.distanceTo(device.getLatitude(), device.getLongitude()),
                b.distanceTo(device.getLatitude(), device.getLongitude())));
        SearchResultObject answer = new SearchResultObject();
        answer.data = new ArrayList<>();
        for (Places.Place place : found.subList(0, Math.min(PAGE_SIZE, found.size()))) {
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = place.title;
            data.address = place.address;
            data.latLng = new LatLng(place.lat, place.lng);
            data.distance = (float) place.distanceTo(device.getLatitude(), device.getLongitude());
            data.ad_info = adInfo(place);
            answer.data.add(data);
        }
        succeed(listener, answer);
    }

    /** "南宁" and "南宁市" name the same city; "全国" (the whole country) takes in every city. */
    private static boolean sameCity(String placeCity, String regionCity) {
        if (regionCity == null) {
            return false;
        }
        String region = regionCity.trim();
        return !region.isEmpty() && (region.equals("全国") || placeCity.equals(region) || placeCity.equals(region + "市")
                || region.equals(placeCity.replaceAll("市$", "")));
    }

    private static AdInfo adInfo(Places.Place place) {
        AdInfo adInfo = new AdInfo();
        adInfo.city = place.city;
        adInfo.adcode = place.adcode;
        return adInfo;
    }

    private <T> void succeed(HttpResponseListener<? super T> listener, T answer) {
        handler.post(() -> listener.onSuccess(0, answer));
    }

    private void fail(HttpResponseListener<?> listener, int status, String message) {
        handler.post(() -> listener.onFailure(status, message, null));
    }
}
