/*
 * Holds a list of service scopes, each tagged get-on (flag 1) or get-off (flag 2) and carrying an
 * id, an add_price and a boundary string. getOnMap and getOffMap parse the boundaries into vertex
 * lists keyed by scope id and cache them on first call. getScopeIds finds which scope polygons
 * contain a point and joins their ids with commas. getMinScope, getFirstScope and getMaxScopeCjss
 * take such a string back and pick one matching Scope of a given flag.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.Scope;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class MapSelectCarScopeHelp {
    /**
     * Flag values compared with Scope.flag.
     */
    private final int getOn = 1;
    private final int getOff = 2;
    /**
     * The caller's list is kept, not copied, while the cached maps are built only once. Later
     * changes to the list therefore reach the lookups but not the maps.
     */
    private final List<Scope> mList;
    private ArrayMap<String, List<LatLng>> mGetOnMap;
    private ArrayMap<String, List<LatLng>> mGetOffMap;

    public MapSelectCarScopeHelp(List<Scope> list) {
        mList = list;
    }

    public ArrayMap<String/*scopeid*/, List<LatLng>> getOnMap() {
        if(mGetOnMap == null) {
            mGetOnMap = getMap(getOn);
        }
        return mGetOnMap;
    }

    public ArrayMap<String/*scopeid*/, List<LatLng>> getOffMap() {
        if(mGetOffMap == null) {
            mGetOffMap = getMap(getOff);
        }
        return mGetOffMap;
    }

    /**
     * Among scopes of this flag whose id is in scopeIds, keeps the one with the largest add_price.
     * A candidate replaces the current pick unless the pick is strictly larger, so ties go to the
     * later scope. Example: matching prices 5, 8, 8 yield the third scope. Returns null for empty
     * scopeIds or no match.
     */
    public Scope getMinScope(int flag, String scopeIds) {
        if(TextUtils.isEmpty(scopeIds)) {
            return null;
        }

        Scope scope = null;
        for(Scope s : mList) {
            // Whole ids of the comma-joined string are compared, so id "1" does not match "12".
            if(s.flag == flag && containsId(scopeIds, s.scope_id)) {
                if(scope == null || !(Utils.toDouble(scope.add_price) > Utils.toDouble(s.add_price))) {
                    scope = s;
                }
            }
        }
        return scope;
    }

    /**
     * Returns the first matching scope in list order, ignoring add_price.
     */
    public Scope getFirstScope(int flag, String scopeIds) {
        if(TextUtils.isEmpty(scopeIds)) {
            return null;
        }

        for(Scope s : mList) {
            if(s.flag == flag && containsId(scopeIds, s.scope_id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Picks by the same rule as getMinScope: the largest add_price, with ties going to the later
     * scope.
     */
    public Scope getMaxScopeCjss(int flag, String scopeIds) {
        if(TextUtils.isEmpty(scopeIds)) {
            return null;
        }

        Scope scope = null;
        for(Scope s : mList) {
            if(s.flag == flag && containsId(scopeIds, s.scope_id)) {
                if(scope == null || !(Utils.toDouble(scope.add_price) > Utils.toDouble(s.add_price))) {
                    scope = s;
                }
            }
        }
        return scope;
    }

    /**
     * A null id never matches, because equals(null) is false.
     */
    private boolean containsId(String scopeIds, String id) {
        for(String s : scopeIds.split(",")) {
            if(s.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a map from scope id to boundary vertices for one flag. A later scope with the same id
     * replaces an earlier one.
     */
    private ArrayMap<String, List<LatLng>> getMap(int flag) {
        int size = mList.size();
        ArrayMap<String, List<LatLng>> map = new ArrayMap<>();
        List<LatLng> list = null;

        for(int i = 0; i < size; i++) {
            list = new ArrayList<>();
            Scope scope = mList.get(i);
            if(flag != scope.flag) {
                continue;
            }
            if(scope != null) {
                // 坐标串格式: 经度,纬度;经度,纬度;...
                String[] array = scope.long_lati_tude.split(";");
                for(String s : array) {
                    String[] array2 = s.split(",");
                    // Each pair holds longitude first, but LatLng takes latitude first, hence the
                    // swapped indices. Example: "116.4,39.9" gives LatLng(39.9, 116.4).
                    list.add(new LatLng(Double.valueOf(array2[1]), Double.valueOf(array2[0])));
                }
                map.put(scope.scope_id, list);
            }
        }
        return map;
    }

    /**
     * Returns a new list of the scopes with this flag, in their original order.
     */
    public List<Scope> getScopeList(int flag) {
        List<Scope> list = new ArrayList<>();
        for(Scope scope : mList) {
            if(scope.flag == flag) {
                list.add(scope);
            }
        }
        return list;
    }

    /**
     * 获取包含该点的第一个服务范围Id
     *
     * @param map        表示不同服务范围的map集合
     * @param getOnPoint 表示上车点
     */
    public String getScopeId(ArrayMap<String/*scopeId*/, Polygon> map, LatLng getOnPoint) {
        if(map == null || map.size() == 0) {
            return null;
        }

        String scopeId = null;
        // Keys are visited in ArrayMap's iteration order. When polygons overlap, that order, not
        // the order of the Scope list, decides which id is returned. Returns null when no polygon
        // contains the point.
        for(String key : map.keySet()) {
            Polygon polygon = map.get(key);
            if(polygon != null && polygon.contains(getOnPoint)) {
                scopeId = key;
                break;
            }
        }
        return scopeId;
    }

    /**
     * 获取包含该点的所有服务范围Id，以逗号分隔
     *
     * @param map        表示不同服务范围的map集合
     * @param getOnPoint 表示上车点
     */
    public String getScopeIds(ArrayMap<String/*scopeId*/, Polygon> map, LatLng getOnPoint) {
        // Result is the matching ids joined by commas, for example "3,7". The get*Scope methods
        // match whole ids against this format.
        if(map == null || map.size() == 0) {
            return null;
        }

        // Stays null when no polygon contains the point.
        String scopeId = null;
        for(String key : map.keySet()) {
            Polygon polygon = map.get(key);
            if(polygon != null && polygon.contains(getOnPoint)) {
                if(scopeId == null) {
                    scopeId = key;
                } else {
                    scopeId = scopeId + "," + key;
                }
            }
        }
        return scopeId;
    }
}
