/*
 * Sends a body-less GET to the base URL and hands the response text to a StringCallBack on the
 * main thread. OkHttpRequest builds and dispatches the call; this class supplies the GET request
 * and the success delivery.
 */
package com.common.core.http.request;

import com.common.core.http.bean.HttpHeader;
import com.common.core.http.callback.StringCallBack;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GetRequest extends OkHttpRequest<StringCallBack> {
    public GetRequest(String url, Headers headers, Map<String, String> nameValues, Object tag, int requestCode) {
        super(url, headers, nameValues, tag, requestCode);
    }

    @Override
    public RequestBody buildHttpRequestBody() {
        return null;
    }

    @Override
    public Request generateRequest(Request.Builder requestBuilder, RequestBody requestBody) {
        return requestBuilder.get().build();
    }

    @Override
    protected void onResponse(Call call, Response response, List<HttpHeader> headers, StringCallBack stringCallBack, Object reverse)
            throws IOException {
        // body().string() reads the whole body on the worker thread and closes it. With no
        // callback, the body is closed unread so the connection is released.
        if (stringCallBack != null) sendSuccessResultCallBack(response.body().string(), headers, stringCallBack);
        else response.body().close();
    }

    protected void sendSuccessResultCallBack(final String resStr, final List<HttpHeader> headers, final StringCallBack stringCallBack) {
        if (stringCallBack == null) return;
        runMainThread(new Runnable() {
            public void run() {
                stringCallBack.onSuccess(resStr, headers, requestCode);
            }
        });
    }
}
