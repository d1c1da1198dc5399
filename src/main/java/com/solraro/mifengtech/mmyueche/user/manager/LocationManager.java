/*
 * Controls location updates through the navigation SDK's NavigatorZygote and keeps the last known
 * Location along with a set of registered listeners. startLocation and getCurrentLocation start
 * the SDK and add an observer with an update interval. stopLocation removes that observer and also
 * stops drive navigation. Foreground location is driven indirectly, by broadcasting action strings
 * to whichever receiver listens for them. onDestroy sends the stop broadcast and empties the
 * listener set.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;
import android.content.Intent;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.tencent.navix.api.NavigatorZygote;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.navigator.NavigatorDrive;

import java.util.HashSet;
import java.util.Set;

/**
 * 定位服务
 */
public class LocationManager {
    private Location mLastLocation;
    /**
     * Intent action strings. A receiver must register for exactly these values to react.
     */
    public String BroadcastFilter_StartLocation = "location_service_start";
    public String BroadcastFilter_StartLocationOne = "location_service_start_one";
    public String BroadcastFilter_StopLocation = "location_service_stop";
    private Context mContext;

    public void setmLastLocation(Location mLastLocation) {
        this.mLastLocation = mLastLocation;
    }

    /**
     * A HashSet, so adding the same listener twice keeps a single entry.
     */
    private Set<LocationListener> mLocationListeners = new HashSet<>();

    public interface LocationListener {
        public void onLocationChanged(Location location);
    }

    public void addLocationListener(LocationListener locationListener) {
        mLocationListeners.add(locationListener);
    }

    public void removeLocationListener(LocationListener locationListener) {
        mLocationListeners.remove(locationListener);
    }

    public LocationManager(Context context) {
        mContext = context;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    /**
     * interreva is passed unchanged as the observer's interval. Any exception is swallowed, so a
     * failed start leaves the observer unregistered with no signal to the caller.
     */
    public void startLocation(GeoLocationObserver observer, int interreva) {
        try {
            NavigatorZygote navigatorZygote = NavigatorZygote.with(MmApplication.getInstance());
            navigatorZygote.start();
            LocationApi locationApi = navigatorZygote.locationApi();
            locationApi.addLocationObserver(observer, interreva);
        } catch (Exception e) {
            // 启动定位失败时忽略
        }

    }

    /**
     * Observer removal and the navigation stop share one try block. If removal throws, the
     * navigation stop and the log line are skipped.
     */
    public void stopLocation(GeoLocationObserver observer) {
        try {
            NavigatorZygote navigatorZygote = NavigatorZygote.with(MmApplication.getInstance());
            LocationApi locationApi = navigatorZygote.locationApi();
            if (locationApi != null) {
                locationApi.removeLocationObserver(observer);
            }
            // Stopping location here also stops any drive navigation running on the same SDK
            // instance.
            NavigatorDrive navigator = navigatorZygote.navigator(NavigatorDrive.class);  // 获得驾驶导航器
            if (navigator != null) {
                navigator.stopNavigation();
            }
            CmLog.e("日志","停止定位");
        } catch (Exception e) {
            // 停止定位失败时忽略
        }

    }

    /**
     * Unlike startLocation, exceptions reach the caller and the interval is fixed at 1000. The
     * returned LocationApi lets the caller remove the observer later.
     */
    public LocationApi getCurrentLocation(GeoLocationObserver observer) {
        NavigatorZygote navigatorZygote = NavigatorZygote.with(MmApplication.getInstance());
        navigatorZygote.start();
        LocationApi locationApi = navigatorZygote.locationApi();
        locationApi.addLocationObserver(observer, 1000);
        return locationApi;
    }

    public void startLocationForeground() {
        if (mContext != null) {
            // The broadcast is only sent when a context was supplied, otherwise the call does
            // nothing.
            Intent intent = new Intent(BroadcastFilter_StartLocation);
            mContext.sendBroadcast(intent);
        }
    }

    public void stopLocationForeground() {
        if (mContext != null) {
            Intent intent = new Intent(BroadcastFilter_StopLocation);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Sends the stop broadcast first, then drops all listeners.
     */
    public void onDestroy() {
        stopLocationForeground();
        if (mLocationListeners != null) {
            mLocationListeners.clear();
        }
    }
}
