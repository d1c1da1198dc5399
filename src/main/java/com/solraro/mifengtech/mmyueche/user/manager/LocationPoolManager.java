/*
 * Keeps the device's last known location, persisted as JSON so it survives restarts, and collects
 * timestamped location samples into a queue that is uploaded as a driver position track. Calling
 * startUploadPosition turns on a repeating upload cycle driven by a Handler message, using the
 * interval from SystemConfigManager. stopUploadPosition ends that cycle and drops any queued
 * samples. Uploads also happen whenever the queue grows past ten entries. Each upload drains the
 * whole queue into a single request.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.common.core.utils.DateUtils;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.JsonUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.DriverPositionUpdateParam;
import com.solraro.mifengtech.mmyueche.user.model.response.DriverPositionUpdateResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class LocationPoolManager {
    private Location mLastLocation;
    private boolean isUploadPosition = false;
    private Context mContext;

    private SharedPreferencesUtils mSharedPreferencesUtils;
    private static final String NAME_LOCATIONPOOL = "name_locationpool";
    private static final String KEY_LOCATION = "key_location";

    private String driverId;
    private String mOrderId;
    /**
     * New samples are pushed onto the head and read back from the tail, so the queue is drained
     * oldest-first.
     */
    private Deque<Location> mQueue = new ArrayDeque<>();
    /**
     * Message 1 is a self-rescheduling timer. Each tick uploads and then posts itself again after
     * the track interval, and stops rescheduling once isUploadPosition is false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (isUploadPosition) {
                httpDriver_position_update();
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, SystemConfigManager.getInstance().getTrackTimeInterval());
            }
        }
    };

    public LocationPoolManager(Context context) {
        mContext = context;
        mSharedPreferencesUtils = SharedPreferencesUtils.get(context, NAME_LOCATIONPOOL);
    }

    private ResponseCallback mResponseCallback;

    /**
     * Null locations are ignored. The size check runs whether or not periodic upload is active, so
     * pushing 11 samples sends them all at once and empties the queue.
     */
    public void pushLocation(Location location) {
        if (location == null) {
            return;
        }
        // The sample's time is replaced with network time. Upload formats this value as
        // location_time.
        location.setTime(DateUtils.getInternetTime());
        mQueue.push(location);
        if (mQueue.size() > 10) {
            httpDriver_position_update();
        }
    }

    /**
     * Falls back to the JSON stored by setCurrentLocation when nothing is held in memory. It
     * returns null if that is empty too.
     */
    public Location getLastLocation() {
        if (mLastLocation == null) {
            String locationJson = mSharedPreferencesUtils.getString(KEY_LOCATION, "");
            if (!TextUtils.isEmpty(locationJson)) {
                mLastLocation = JsonUtils.jsonToObject(locationJson, Location.class);
            }

        }
        return mLastLocation;
    }

    public void setCurrentLocation(Location location) {
        mLastLocation = location;
        mSharedPreferencesUtils.putString(KEY_LOCATION, JsonUtils.objectToStr(location));
    }

    /**
     * Sends one upload straight away, then arms the timer. removeMessages(1) keeps a second call
     * from leaving two timers running.
     */
    public void startUploadPosition(String driverId, String orderId, ResponseCallback<BaseResponse<DriverPositionUpdateResult>> responseCallback) {
        isUploadPosition = true;
        pushLocation(mLastLocation);

        mOrderId = orderId;
        this.driverId = driverId;
        mResponseCallback = responseCallback;
        httpDriver_position_update();
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, SystemConfigManager.getInstance().getTrackTimeInterval());
    }

    /**
     * Clearing the queue throws away samples that were never sent. driverId is left as it was.
     */
    public void stopUploadPosition() {
        isUploadPosition = false;
        mHandler.removeMessages(1);
        mQueue.clear();
        mOrderId = null;
        mResponseCallback = null;
    }

    /**
     * Reads driverId, mOrderId and mResponseCallback as they are at the moment of the call. Every
     * queued sample is removed, even if the request later fails.
     */
    private void httpDriver_position_update() {
        MainPageTask mainPageTask = new MainPageTask(this);
        DriverPositionUpdateParam param = new DriverPositionUpdateParam();
        param.driver_id = driverId;
        param.customer_id = GlobalData.getInstance().getCustomID() + "";
        param.order_id = mOrderId;
        param.upload_type = "1";

        List<DriverPositionUpdateParam.AddressTrack> track = new ArrayList<>();
        // The queue is drained from the tail. With samples A, B, C pushed in that order, track
        // becomes [A, B, C].
        for (int i = mQueue.size(); i > 0; i--) {
            Location data = mQueue.pollLast();
            DriverPositionUpdateParam.AddressTrack bean = new DriverPositionUpdateParam.AddressTrack();
            bean.position = "0";
            bean.geo_position = data.getAddress();
            bean.latitude = String.valueOf(data.getLatitude());
            bean.longitude = String.valueOf(data.getLongitude());
            bean.ip = DeviceInfo.getIp(mContext);
            bean.imei = DeviceInfo.getPhoneDeviceId(MmApplication.getInstance());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            bean.location_time = simpleDateFormat.format(data.getTime());
            track.add(bean);
        }
        // Only the final element, the most recently pushed sample, gets is_newest "1". An empty
        // queue still sends a request, with an empty track.
        if (track.size() > 0) {
            track.get(track.size() - 1).is_newest = "1";
        }
        param.track = track;
        mainPageTask.driver_position_update(param, mResponseCallback);
    }
}
