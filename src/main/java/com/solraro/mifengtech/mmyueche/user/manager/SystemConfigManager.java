package com.solraro.mifengtech.mmyueche.user.manager;

import android.text.TextUtils;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.SharedPreferencesUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.GetSystemConfig;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;

/**
 * Keeps server system settings in a lazily created singleton backed by the "sysconfig" preferences
 * file as JSON. loadSystemConfig fetches them: on success the config is held in memory, its color
 * and images are passed to GlobalData, the caller is notified, and the JSON is written to
 * preferences. On error a caller receives the stored copy as success if one exists, otherwise the
 * error. Until a fetch succeeds, getSystemConfig parses the stored copy, and the getters convert
 * seconds to milliseconds with fixed defaults when no config exists.
 */
public class SystemConfigManager {

    /**
     * Created on first getInstance with no synchronization.
     */
    private static SystemConfigManager mSystemConfigManager;

    private static final String FILE_NAME = "sysconfig";
    private static final String KEY_SYSCONFIG = "key_sysconfig";
    private static final String KEY_HOME_MENU = "key_home_menu";

    private SharedPreferencesUtils mSharedPreferencesUtils;
    /**
     * Set only by a successful fetch; stored copies read by getSystemConfig are not assigned here.
     */
    private SystemConfig mSystemConfig;

    private SystemConfigManager() {
        mSharedPreferencesUtils = SharedPreferencesUtils.get(MmApplication.getInstance(), FILE_NAME);
    }

    public static SystemConfigManager getInstance() {
        if (mSystemConfigManager == null) {
            mSystemConfigManager = new SystemConfigManager();
        }
        return mSystemConfigManager;
    }


    public long getWaitTime() {
        // Same value as getSnatch_order_wait_time.
        return getSnatch_order_wait_time();
    }

    /*
    获取轨迹时间
     */
    public long getTrackTimeInterval() {
        SystemConfig systemConfig = getSystemConfig();
        // Floor of 2000 ms: an interval of 5 s gives 5000, while 1 s gives 1000, which is below
        // the floor, so 2000 is returned.
        long min = 2000l;
        if (systemConfig == null) return min;
        long value = systemConfig.client_upload_track_time_interval * 1000L;
        if (value > min) return value;
        return min;
    }

    public long getSnatch_order_wait_time() {
        SystemConfig systemConfig = getSystemConfig();
        if (systemConfig == null) return 2000l;
        // No floor here: a configured 0 yields 0 ms; 2000 applies only when there is no config.
        return systemConfig.snatch_order_wait_time * 1000L;
    }

    public long getTracktime() {
        SystemConfig systemConfig = getSystemConfig();
        if (systemConfig == null) return 2000l;
        // Gather interval in seconds times 1000, with the same no-config default and no floor.
        return systemConfig.client_gather_track_time_interval * 1000L;
    }


    public String getCustomerServicePhone() {
        SystemConfig systemConfig = getSystemConfig();
        // The empty string is only for a missing config; otherwise the field is returned as
        // stored.
        if (systemConfig == null) return "";
        return systemConfig.customer_service_phone;
    }

    public void loadSystemConfig(ResponseCallback<SystemConfig> responseCallback) {
        httpGet_system_config(responseCallback);
    }

    public SystemConfig getSystemConfig() {
        // Before a fetch succeeds, each call re-reads and re-parses the stored JSON and returns it
        // without keeping it; null when nothing is stored.
        if (mSystemConfig == null) {
            String jsonValue = mSharedPreferencesUtils.getString(KEY_SYSCONFIG, "");
            SystemConfig jsonToObject = null;
            if (!TextUtils.isEmpty(jsonValue)) {
                jsonToObject = JsonUtils.jsonToObject(jsonValue, SystemConfig.class);
            }
            if (mSystemConfig == null) return jsonToObject;
        }

        return mSystemConfig;
    }

    // 等待司机接单的时候
    public int getCallOrderWaitTime() {
        SystemConfig systemConfig = getSystemConfig();
        // Unlike the other getters this stays in the server's units, with 120 used for no config
        // or a value of zero or less.
        if (systemConfig == null || systemConfig.customer_callorder_wait_time <= 0)
            return 120;
        return systemConfig.customer_callorder_wait_time;
    }

    /* 获取系统设置 */
    private void httpGet_system_config(final ResponseCallback<SystemConfig> responseCallback) {

        new CommonServiceTask(SystemConfigManager.this).get_system_config(new GetSystemConfig(), -1, new SimpleCallback<BaseResponse<SystemConfig>>() {
            @Override
            public void onSuccess(BaseResponse<SystemConfig> data, int requestId) {
                // An empty or missing result returns early: the previous config stays, nothing is
                // saved and the caller's onSuccess is not called.
                if (data.result == null || data.result.size() == 0)
                    return;
                mSystemConfig = data.getResult();
                if (mSystemConfig != null && mSystemConfig.color != null) {
                    GlobalData.getInstance().saveSystemColor(mSystemConfig.color);
                }
                if (mSystemConfig != null && mSystemConfig.images != null) {
                    GlobalData.getInstance().saveSystemImage(mSystemConfig.images);
                }
                if (responseCallback != null) {
                    // The caller is notified before the JSON is persisted.
                    responseCallback.onSuccess(mSystemConfig, requestId);
                }

                mSharedPreferencesUtils.putString(KEY_SYSCONFIG, JsonUtils.objectToStr(mSystemConfig));

            }

            @Override
            public void onStart(int requestId) {
                if (responseCallback != null) {
                    responseCallback.onStart(requestId);
                }
            }

            @Override
            public void onFinish(int requestId) {
                if (responseCallback != null) {
                    responseCallback.onFinish(requestId);
                }
            }

            @Override
            public void onError(ResponseException data, int requestId) {
                // Without a callback, errors are ignored and the stored copy is not read.
                if (responseCallback != null) {
                    String jsonValue = mSharedPreferencesUtils.getString(KEY_SYSCONFIG, "");
                    SystemConfig jsonToObject = null;
                    if (!TextUtils.isEmpty(jsonValue)) {
                        jsonToObject = JsonUtils.jsonToObject(jsonValue, SystemConfig.class);
                    }
                    if (jsonToObject != null) {
                        // A stored copy is delivered as success, indistinguishable from fresh
                        // data, and mSystemConfig is left unset.
                        responseCallback.onSuccess(jsonToObject, requestId);
                    } else {
                        responseCallback.onError(data, requestId);
                    }


                }
            }
        });
    }

}
