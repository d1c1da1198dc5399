/*
 * Static entry point for HTTP work. It lazily holds one shared OkHttpClient and keeps a registry
 * of extra clients. It hands out fresh request builders, posts runnables to the Android main
 * thread, and cancels calls either by tag or all at once. Cancellation visits the shared client
 * first and then a copy of the registry. A registered client that had a call cancelled by tag is
 * dropped from the registry.
 */
package com.common.core.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.core.http.builder.DownFileBuilder;
import com.common.core.http.builder.GetBuilder;
import com.common.core.http.builder.PostFormBuilder;
import com.common.core.http.builder.PostStringBuilder;
import com.common.core.http.builder.UpFileBuilder;
import com.common.core.utils.CmLog;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /**
     * Built once by initHttpClient and then reused; it stays null until the first call to
     * initHttpClient or getOkHttpClient.
     */
    private static OkHttpClient mOkHttpClient;

    /**
     * Default timeout in milliseconds, so 30000 gives 30 seconds each for connect, read and write.
     */
    public static final long DEFAULT_TIME = 30000;

    /**
     * Clients registered from outside; cancellation visits these as well as the shared client.
     */
    private static Set<OkHttpClient> mOkHttpClients = new HashSet<>();

    /**
     * Bound to the main looper, so posted runnables run on the UI thread. If a runnable throws,
     * its message is logged and the exception does not propagate out of the message loop.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                CmLog.e("异常日志", e.getMessage());
            }
        }
    };

    public static void initHttpClient() {
        initHttpClient(DEFAULT_TIME, DEFAULT_TIME, DEFAULT_TIME);
    }

    /**
     * Only the first call has any effect. Once the shared client exists, later calls return
     * without rebuilding it, so timeouts passed afterwards are ignored.
     */
    public static void initHttpClient(long connectTime, long readTime, long writeTime) {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                    .connectTimeout(connectTime, TimeUnit.MILLISECONDS)
                    .readTimeout(readTime, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTime, TimeUnit.MILLISECONDS);
            mOkHttpClient = okHttpBuilder.build();
        }
    }

    /**
     * Builds the client with the 30-second defaults if nothing has initialized it yet, so the
     * result is never null.
     */
    public static OkHttpClient getOkHttpClient() {
        initHttpClient();
        return mOkHttpClient;
    }

    public static void addOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClients.add(okHttpClient);
    }

    public static void removeOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClients.remove(okHttpClient);
    }

    public static void runMainThread(Runnable runnable) {
        mHandler.post(runnable);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static DownFileBuilder downFile() {
        return new DownFileBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static UpFileBuilder uploadFile() {
        return new UpFileBuilder();
    }

    /**
     * A null tag returns at once. The shared client is passed even when null because the private
     * overload skips null clients.
     */
    public static void cancelRequest(Object tag) {
        if (null == tag)
            return;
        cancelRequest(mOkHttpClient, tag);
        // Iterate over a copy because the private overload removes matching clients from the live
        // set, which would break iteration over that set.
        Set<OkHttpClient> clients = new HashSet<>();
        clients.addAll(mOkHttpClients);
        for (OkHttpClient okHttpClient : clients) {
            cancelRequest(okHttpClient, tag);
        }
    }

    /**
     * Matches each call by equals on its request tag, checking both running and queued calls.
     * Every match cancels the call and removes this client from the registry.
     */
    private static void cancelRequest(OkHttpClient okHttpClient, Object tag) {
        if (okHttpClient == null || okHttpClient.dispatcher() == null) {
            return;
        }
        Dispatcher dispatcher = okHttpClient.dispatcher();
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                removeOkHttpClient(okHttpClient);
            }
        }
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                removeOkHttpClient(okHttpClient);
            }
        }
    }

    public static void cancelAllRequest() {
        // The shared client is skipped while it does not exist; this method does not call initHttpClient.
        if (mOkHttpClient != null)
            mOkHttpClient.dispatcher().cancelAll();
        Set<OkHttpClient> clients = new HashSet<>();
        clients.addAll(mOkHttpClients);
        for (OkHttpClient okHttpClient : clients) {
            okHttpClient.dispatcher().cancelAll();
        }
        // Removes only the clients that were just cancelled, so any client added during the loop
        // stays registered.
        mOkHttpClients.removeAll(clients);
    }
}
