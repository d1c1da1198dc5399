// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding against the places of places.json
// (standin.Places); the answer comes on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class GeocodeSearch {
    /** Code of a successful search. */
    private static final int SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address of the nearest place, with the places within the radius as areas, nearest first. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lng = query.point.getLongitude();
        Places.Place nearest = Places.nearest(lat, lng);
        List<AoiItem> aois = new ArrayList<>();
        for (Places.Place place : Places.around(lat, lng, query.radius)) {
            aois.add(new AoiItem(place.title));
        }
        RegeocodeAddress address = new RegeocodeAddress(nearest.address, nearest.city, nearest.adcode,
                nearest.district, "", new StreetNumber(nearest.street, nearest.streetNumber), aois);
        RegeocodeResult result = new RegeocodeResult(address);
        handler.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
