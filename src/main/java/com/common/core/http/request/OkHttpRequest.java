/*
 * Base for the request types: it holds the URL, headers, parameters, tag and request code, and
 * turns them into an enqueued OkHttp call. execute asks the subclass for a body via
 * buildHttpRequestBody and a request via generateRequest. generateCall then picks or derives a
 * client, and onExecute enqueues the call. Responses and failures arrive on OkHttp worker threads
 * and are routed to the onResponse and onFailure hooks. onStart runs on the calling thread, and
 * the result callbacks here are posted to the main thread. The client is registered with
 * OkHttpUtils when the call is made and removed when the finish callback is sent.
 */
package com.common.core.http.request;

import android.text.TextUtils;

import com.common.core.http.OkHttpUtils;
import com.common.core.http.bean.HttpHeader;
import com.common.core.http.callback.CallBack;
import com.common.core.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class OkHttpRequest<T extends CallBack> {
    protected String url;
    protected Headers headers;
    protected Map<String, String> nameValues;
    protected Object tag;
    protected int requestCode;
    /**
     * Timeouts are in milliseconds; 0 keeps the shared client's settings.
     */
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;
    private OkHttpClient okHttpClient;
    protected T callBack;

    public OkHttpRequest(String url, Headers headers, Map<String, String> nameValues, Object tag, int requestCode) {
        this.url = url;
        this.headers = headers;
        this.nameValues = nameValues;
        this.tag = tag;
        this.requestCode = requestCode;
    }

    private Request.Builder getDefaultBuilder() {
        Request.Builder requestBuilder = new Request.Builder();
        if (TextUtils.isEmpty(url)) throw new RuntimeException("url is can not empty");
        requestBuilder.url(url).tag(tag).headers(headers);
        return requestBuilder;
    }

    protected void runMainThread(Runnable runnable) {
        OkHttpUtils.runMainThread(runnable);
    }

    /**
     * The timeout setters must be called before execute, because generateCall reads them when the
     * call is built.
     */
    public void readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public void writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public void connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    public void execute(T callBack) {
        this.callBack = callBack;
        // An empty URL throws here, before onStart, so no callback fires for it.
        Request.Builder requestBuilder = getDefaultBuilder();
        // FORCE_NETWORK skips any cached response.
        requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
        if (callBack != null) callBack.onStart(requestCode);
        onExecute(generateCall(generateRequest(requestBuilder, buildHttpRequestBody())), callBack, null);
    }

    /**
     * reverse is per-call context, handed back unchanged to onResponse or onFailure; downloads
     * pass their DownFileParam, and execute passes null.
     */
    protected void onExecute(Call call, final T callBack, final Object reverse) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpRequest.this.onFailure(call, e, callBack, reverse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<HttpHeader> headers = parseResponseHttpHeader(response);
                try {
                    OkHttpRequest.this.onResponse(call, response, headers, callBack, reverse);
                } catch (IOException e) {
                    // An IOException thrown while a subclass handles the response is treated like
                    // a transport failure.
                    OkHttpRequest.this.onFailure(call, e, callBack, reverse);
                }
            }
        });
    }

    protected Call generateCall(Request request) {
        // Any positive timeout makes a derived client, and unset ones become 30000 ms. For
        // example, readTimeOut 5000 gives read 5000 with write and connect 30000. The defaults are
        // written back to the fields.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            // unset timeouts fall back to 30 seconds
            readTimeOut = readTimeOut > 0 ? readTimeOut : 30000L;
            writeTimeOut = writeTimeOut > 0 ? writeTimeOut : 30000L;
            connTimeOut = connTimeOut > 0 ? connTimeOut : 30000L;
            okHttpClient = OkHttpUtils.getOkHttpClient().newBuilder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            okHttpClient = OkHttpUtils.getOkHttpClient();
        }
        // Registered here and removed in sendFinishCallBack.
        OkHttpUtils.addOkHttpClient(okHttpClient);
        return okHttpClient.newCall(request);
    }

    public RequestBody buildHttpRequestBody() {
        return null;
    }

    protected abstract Request generateRequest(Request.Builder requestBuilder, RequestBody requestBody);

    /**
     * The default failure path sends the error and then the finish callback.
     */
    protected void onFailure(Call call, IOException e, T stringCallBack, Object reverse) {
        sendFailureResultCallBack(e, requestCode, stringCallBack);
        sendFinishCallBack(stringCallBack);
    }

    /**
     * The default success path only finishes; subclasses post their result before calling it.
     */
    protected void onResponse(Call call, Response response, List<HttpHeader> headers, T stringCallBack, Object reverse) throws IOException {
        sendFinishCallBack(stringCallBack);
    }

    protected List<HttpHeader> parseResponseHttpHeader(Response response) {
        List<HttpHeader> headers = new ArrayList<>();
        Headers respHeaders = response.headers();
        // Headers.get returns the last value of a repeated name, so the list holds one entry per
        // distinct name.
        if (respHeaders == null || respHeaders.size() == 0) return headers;
        for (String key : respHeaders.names()) {
            headers.add(new HttpHeader(key, respHeaders.get(key)));
            // The server's Date header value is handed to DateUtils.
            if ("Date".equals(key)) {
                DateUtils.setHeaderDate(respHeaders.get(key));
            }
        }
        return headers;
    }

    protected void sendFailureResultCallBack(final Exception e, final int requestCode, final T callBack) {
        if (callBack == null) return;
        runMainThread(new Runnable() {
            public void run() {
                callBack.onError(e, requestCode);
            }
        });
    }

    /**
     * The client is removed even when there is no callback to notify.
     */
    protected void sendFinishCallBack(final T callBack) {
        OkHttpUtils.removeOkHttpClient(okHttpClient);
        if (callBack == null) return;
        runMainThread(new Runnable() {
            public void run() {
                callBack.onFinish(requestCode);
            }
        });
    }

}
