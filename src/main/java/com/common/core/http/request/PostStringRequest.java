/*
 * Posts a caller-supplied string as the whole request body with the given media type. It hands the
 * response text to a StringCallBack on the main thread. The base class builds and enqueues the
 * call, and after onSuccess is posted, the base onResponse sends onFinish.
 */
package com.common.core.http.request;

import com.common.core.http.bean.HttpHeader;
import com.common.core.http.callback.StringCallBack;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostStringRequest extends OkHttpRequest<StringCallBack> {
    private String content;
    private MediaType mediaType;

    public PostStringRequest(String url, Headers headers, String content, Object tag, int requestCode, MediaType mediaType) {
        // There are no name/value pairs; content is the only payload.
        super(url, headers, null, tag, requestCode);
        this.mediaType = mediaType;
        this.content = content;
    }

    @Override
    public RequestBody buildHttpRequestBody() {
        // In OkHttp 3, a media type without a charset makes the content encode as UTF-8 and
        // appends "charset=utf-8".
        return RequestBody.create(mediaType, content);
    }

    @Override
    public Request generateRequest(Request.Builder requestBuilder, RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }

    @Override
    protected void onResponse(Call call, Response response, List<HttpHeader> headers, StringCallBack stringCallBack, Object reverse)
            throws IOException {
        // string() reads and closes the body. With no callback, the body is closed unread so the
        // connection is released.
        if (stringCallBack != null) sendSuccessResultCallBack(response.body().string(), headers, stringCallBack);
        else response.body().close();
        // onFinish is sent by the base after onSuccess has been posted.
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
