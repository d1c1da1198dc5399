// Stand-in for the AMap search SDK's PoiSearch: keyword search in a city over the places of places.json
// (standin.Places); the answer comes on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.Places;

public class PoiSearch {
    /** Code of a successful search. */
    private static final int SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Places whose title, address or category holds the keyword and whose city is the query's city
     * ("南宁" or "南宁市"; any city when none is given), in data order, the query's page.
     */
    public void searchPOIAsyn() {
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        String city = query.city == null ? "" : query.city.trim().replaceAll("市$", "");
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean byKeyword = !keyword.isEmpty() && (place.title.contains(keyword) || place.address.contains(keyword)
                    || place.category.contains(keyword));
            if (byKeyword && (city.isEmpty() || place.city.replaceAll("市$", "").equals(city))) {
                found.add(place);
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            Places.Place place = found.get(i);
            page.add(new PoiItem(place.title, place.address, new LatLonPoint(place.lat, place.lng), place.city, place.adcode));
        }
        PoiResult result = new PoiResult(query, page);
        handler.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, SUCCESS);
            }
        });
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum;
        String extensions = "base";

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
