/*
 * Posts the request-level name/value pairs as a URL-encoded form and hands the response text to a
 * StringCallBack on the main thread. The base class builds and enqueues the call. After onSuccess
 * is posted, onResponse defers to the base to send onFinish and release the client.
 */
package com.common.core.http.request;

import com.common.core.http.bean.HttpHeader;
import com.common.core.http.callback.StringCallBack;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostFormRequest extends OkHttpRequest<StringCallBack> {
    public PostFormRequest(String url, Headers headers, Map<String, String> nameValues, Object tag, int requestCode) {
        super(url, headers, nameValues, tag, requestCode);
    }

    @Override
    public RequestBody buildHttpRequestBody() {
        // Each pair becomes one form field, encoded as application/x-www-form-urlencoded.
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : nameValues.keySet()) {
            builder.add(key, nameValues.get(key));
        }
        return builder.build();
    }

    @Override
    public Request generateRequest(Request.Builder requestBuilder, RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    protected void onResponse(Call call, Response response, List<HttpHeader> headers, StringCallBack stringCallBack, Object reverse)
            throws IOException {
        // string() reads the whole body and closes it. With no callback, the body is closed unread
        // so the connection is released.
        if (stringCallBack != null) sendSuccessResultCallBack(response.body().string(), headers, stringCallBack);
        else response.body().close();
        // The base sends onFinish after onSuccess has been posted, so success is queued to the
        // main thread first.
        super.onResponse(call, response, headers, stringCallBack, tag);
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
