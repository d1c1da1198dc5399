/*
 * Keeps one smooth-moving car marker per nearby driver on an AMap map, keyed by driver id.
 * animateCar matches the stored markers against each new driver list. Known drivers are animated
 * to their new position. New drivers reuse markers freed by drivers who left, or get a fresh
 * marker. Leftover markers are removed before the store is replaced, and clearCar removes every
 * stored marker and empties the store.
 */
package com.solraro.mifengtech.mmyueche.user.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerSearchNearbyCarResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class MapManager {
    private Context mContext;
    private AMap mAmap;
    // 存储车移动点集合的markers
    private ConcurrentHashMap<String, SmoothMoveMarker> mCarSmoothMoveMarkers
            = new ConcurrentHashMap<>();

    public MapManager(Context mContext, AMap mAmap) {
        this.mContext = mContext;
        this.mAmap = mAmap;
    }


    /**
     * 周边车辆位置动画
     */
    public synchronized void animateCar(List<CustomerSearchNearbyCarResult> carPList) {
        // Runs synchronized so overlapping updates do not interleave. Markers for this round
        // collect here and replace the store at the end; currentMarkers is a working copy from
        // which matched drivers are removed, so whatever remains belongs to drivers missing from
        // the list.
        Map<String, SmoothMoveMarker> smoothMoveMarkerMap = new HashMap<>();
        Map<String, SmoothMoveMarker> currentMarkers = new HashMap<>(mCarSmoothMoveMarkers);
        // 如果司机没有已经存在的地图上，则需要创建新的司机marker
        List<CustomerSearchNearbyCarResult> newCarP = new ArrayList<>();
        for (int i = 0; i < carPList.size(); i++) {
            CustomerSearchNearbyCarResult model = carPList.get(i);
            String driverId = model.driver_id;
            if (!currentMarkers.containsKey(driverId)) {
                newCarP.add(model);
            } else {
                // 存在已存在的marker就更新位置
                SmoothMoveMarker smoothMarker = currentMarkers.remove(driverId);
                List<LatLng> points = new ArrayList<>();
                points.add(smoothMarker.getPosition());
                points.add(new LatLng(model.latitude, model.longitude));
                smoothMarker.setPoints(points);
                // The duration is the configured track time divided by 1000 and truncated, so 5000
                // gives 5.
                smoothMarker.setTotalDuration(
                        (int)(SystemConfigManager.getInstance().getTracktime() / 1000));
                smoothMarker.startSmoothMove();
                smoothMoveMarkerMap.put(driverId, smoothMarker);
            }
        }
        // 将剩下的没用到的老的点复用到新的点上面
        Queue<SmoothMoveMarker> extraMarkers = new ArrayDeque<>(currentMarkers.values());
        for (int i = 0; i < newCarP.size(); i++) {
            CustomerSearchNearbyCarResult model = newCarP.get(i);
            // 找准备删除的点，如果没有则只创建
            SmoothMoveMarker smoothMoveMarker = extraMarkers.poll();
            if (smoothMoveMarker == null) {
                smoothMoveMarker = new SmoothMoveMarker(mAmap);
                smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(
                        R.mipmap.icon_car));
            }
            // 设置点的集合，替换要移动到的新的点
            List<LatLng> points = new ArrayList<>();
            // Only the new driver's position is set, with no start point carried over from the
            // marker's previous driver.
            points.add(new LatLng(model.latitude, model.longitude));
            smoothMoveMarker.setPoints(points);
            // 清除标题
            if (smoothMoveMarker.getMarker() != null) {
                // A reused marker keeps the previous driver's title unless it is cleared here.
                smoothMoveMarker.getMarker().setTitle(null);
            }
            smoothMoveMarkerMap.put(model.driver_id, smoothMoveMarker);
        }
        // 将不用的司机点从地图上移除
        SmoothMoveMarker smoothMoveMarker;
        while ((smoothMoveMarker = extraMarkers.poll()) != null) {
            smoothMoveMarker.getMarker().remove();
        }
        // 将新的司机marker添加进存储中
        mCarSmoothMoveMarkers.clear();
        mCarSmoothMoveMarkers.putAll(smoothMoveMarkerMap);
    }

    /**
     * 清除车
     */
    public void clearCar() {
        for (SmoothMoveMarker smoothMoveMarker : mCarSmoothMoveMarkers.values()) {
            if (smoothMoveMarker.getMarker() != null) {
                smoothMoveMarker.getMarker().remove();
            }
        }
        mCarSmoothMoveMarkers.clear();
    }
}
