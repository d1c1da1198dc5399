/*
 * Keeps one process-wide offset between the device clock and a reference clock, so callers can
 * read corrected time. synchronizationDate asks the server for a timestamp. On an error, an empty
 * reply or JSON that does not parse, it falls back to DateUtils.getInternetTime on a background
 * thread. getRealTime adds the offset to the device clock, and getCurrentDate formats that value.
 * Until a sync completes the offset is 0, so corrected time equals device time.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class DateSynchronizationManager {
    /**
     * Written from the response callback or the fallback thread and read by the synchronized
     * getters. volatile makes each write visible to those readers.
     */
    private static volatile long mIntervalTime;

    private DateSynchronizationManager() {
    }

    /**
     * 同步时间
     */
    public static synchronized void synchronizationDate() {
        CommonServiceTask commonServiceTask = new CommonServiceTask(DateSynchronizationManager.class.getSimpleName());
        commonServiceTask.getServerTimestamp(new ResponseCallback<BaseResponse<String>>() {

            @Override
            public void onStart(int requestType) {

            }

            @Override
            public void onFinish(int requestType) {

            }

            @Override
            public void onError(ResponseException responseException, int requestType) {
                otherSynchronizationMethod();
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int requestType) {
                // A missing or empty result list goes to the fallback. Otherwise only the first
                // element is parsed.
                if (response == null || response.result == null || response.result.size() <= 0) {
                    otherSynchronizationMethod();
                    return;
                }

                try {
                    String result = response.result.get(0);
                    JSONObject jsonObject = new JSONObject(result);
                    // getLong throws when the key is missing. Example: device 1,700,000,000,000
                    // ms and server 1,700,000,005,000 ms give an offset of 5,000 ms.
                    long serverTime = jsonObject.getLong("server_timestamp");
                    // A positive offset means the device clock is behind the server.
                    mIntervalTime = serverTime - System.currentTimeMillis();
                } catch (JSONException e) {
                    e.printStackTrace();
                    otherSynchronizationMethod();
                }
            }
        });
    }

    private static void otherSynchronizationMethod() {
        // Runs the fallback off the calling thread. The offset changes whenever the thread
        // finishes, and nothing here retries.
        new Thread() {

            @Override
            public void run() {
                mIntervalTime = DateUtils.getInternetTime() - System.currentTimeMillis();
            }
        }.start();
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static synchronized String getCurrentDate() {
        // getRealTime is in milliseconds and is divided by 1000 before formatting. For example,
        // 1,700,000,005,000 ms becomes 1,700,000,005.
        return DateUtils.formatYMD(getRealTime() / 1000);
    }

    /**
     * 获取当前真实时间戳
     *
     * @return
     */
    public static synchronized long getRealTime() {
        return System.currentTimeMillis() + mIntervalTime;
    }
}
