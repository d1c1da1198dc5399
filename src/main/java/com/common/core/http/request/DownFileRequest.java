/*
 * Downloads a list of files concurrently, one OkHttp call per DownFileParam, and writes each
 * response body to that file's save path. execute builds each file's request and enqueues it: a
 * GET with query parameters or a form-body POST, plus any per-file headers and an optional resume
 * Range header. Results arrive on OkHttp worker threads through onResponse or onFailure. Both
 * paths post that file's callbacks to the main thread and bump the shared downIndex counter. The
 * overall onFinish goes out once the counter reaches the number of files.
 */
package com.common.core.http.request;

import android.net.Uri;
import android.text.TextUtils;

import com.common.core.http.bean.DownFileParam;
import com.common.core.http.bean.HttpHeader;
import com.common.core.http.bean.HttpMethod;
import com.common.core.http.callback.DownCallBack;
import com.common.core.http.callback.DownProgressCallBack;
import com.common.core.http.exception.DownFileException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DownFileRequest extends OkHttpRequest<DownCallBack> {
    /**
     * Request-wide resume switch. Null means unset, and a file's own range flag can still turn
     * resuming on for that file.
     */
    private Boolean isRange;
    private List<DownFileParam> downFileParams;
    /**
     * Counts finished files across OkHttp worker threads. It is guarded by synchronized(this) in
     * writeFileFromStream and onFailure.
     */
    private int downIndex;

    public DownFileRequest(String url, Headers headers, Map<String, String> nameValues, List<DownFileParam> downFileParams
            , Object tag, int requestCode) {
        super(url, headers, nameValues, tag, requestCode);
        this.downFileParams = downFileParams;
    }

    public void setRange(boolean isRange) {
        this.isRange = isRange;
    }

    /**
     * Each file gets its own request and call, so downloads run in parallel and can complete in
     * any order. downIndex is reset before the first enqueue because completions can start
     * counting as soon as a call is queued. An empty list enqueues nothing, so only the overall
     * onStart is delivered.
     */
    @Override
    public void execute(DownCallBack callBack) {
        if (callBack != null)
            callBack.onStart(requestCode);
        downIndex = 0;
        for (DownFileParam param : downFileParams) {
            if (callBack != null)
                callBack.onStart(param, requestCode);
            RequestBody body = null;
            // Any method other than GET gets a form body, which generateRequest then sends as a
            // POST.
            if (HttpMethod.GET != param.getHttpMethod()) {
                body = buildHttpRequestBody(param);
            }
            onExecute(generateCall(generateRequest(getRequestBuilder(param), body)), callBack, param);
        }
    }

    private Request.Builder getRequestBuilder(DownFileParam downFileParam) {
        Headers headers = getRequestHeaders(downFileParam);
        Request.Builder builder = new Request.Builder();
        if (HttpMethod.GET == downFileParam.getHttpMethod()) {
            // For GET, the merged request-level and per-file parameters go into the query string.
            // For other methods the same values travel in the form body instead.
            Map<String, String> requstParams = getRequstParams(downFileParam);
            builder.url(buildGetUrl(downFileParam.getFileUrl(), requstParams)).tag(tag).headers(headers);
        } else {
            builder.url(downFileParam.getFileUrl()).tag(tag).headers(headers);
        }
        return builder;
    }

    private Headers getRequestHeaders(DownFileParam downFileParam) {
        boolean range = false;
        // Resuming is on if either the request-wide flag or the file's own flag is true. A null
        // flag counts as false.
        if (isRange != null && isRange || downFileParam.getRange() != null && downFileParam.getRange()) {
            range = true;
        }
        boolean hasHeaders = downFileParam.getHeaders() != null && downFileParam.getHeaders().size() > 0;
        Headers headers;
        if (range || hasHeaders) {
            // Headers is immutable, so building on a copy leaves the shared request headers
            // unchanged for the other files.
            Headers.Builder headersBuider = this.headers.newBuilder();
            if (hasHeaders) {
                Map<String, String> map = downFileParam.getHeaders();
                for (String key : map.keySet()) {
                    // add appends rather than replaces, so a key already in the request headers is
                    // sent twice.
                    headersBuider.add(key, map.get(key));
                }
            }
            if (range) {
                // The resume offset is the current size of the save file. For example, 1024 bytes
                // already on disk gives "bytes=1024-", and a missing file has length 0, giving
                // "bytes=0-".
                headersBuider.add("Range", "bytes=" + new File(downFileParam.getSavePath()).length() + "-");
            }
            headers = headersBuider.build();
        } else {
            headers = this.headers;
        }
        return headers;
    }

    private Map<String, String> getRequstParams(DownFileParam downFileParam) {
        Map<String, String> requstParams = new HashMap<>();
        //请求参数赋值
        if (nameValues != null) {
            requstParams.putAll(nameValues);
        }
        // Per-file values are put after the request-level ones, so on a shared key the file's
        // value wins. For example, request page=1 with file page=2 sends page=2.
        if (downFileParam.getRequestParams() != null) {
            requstParams.putAll(downFileParam.getRequestParams());
        }
        return requstParams;
    }

    private String buildGetUrl(String url, Map<String, String> nameValues) {
        // A null or empty URL is returned unchanged, with no parameters added.
        if (TextUtils.isEmpty(url)) return url;

        Uri parseUri = Uri.parse(url);
        Uri.Builder builder = parseUri.buildUpon();
        for (String key : nameValues.keySet()) {
            // appendQueryParameter encodes each name and value and keeps any query already in the
            // URL.
            builder.appendQueryParameter(key, nameValues.get(key));
        }
        parseUri = builder.build();
        return parseUri.toString();
    }

    /**
     * This takes a parameter, so it does not override the no-argument base method. execute calls
     * it directly.
     */
    public RequestBody buildHttpRequestBody(DownFileParam downFileParam) {
        Map<String, String> requstParams = getRequstParams(downFileParam);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : requstParams.keySet()) {
            builder.add(key, requstParams.get(key));
        }
        return builder.build();
    }

    @Override
    public Request generateRequest(Request.Builder requestBuilder, RequestBody requestBody) {
        // A null body means GET; any body makes the request a POST.
        if (requestBody == null) {
            return requestBuilder.get().build();
        } else {
            return requestBuilder.post(requestBody).build();
        }
    }

    @Override
    protected void onFailure(Call call, IOException e, DownCallBack callBack, Object reverse) {
        sendFailureResultCallBack(new DownFileException(e, (DownFileParam) reverse), requestCode, callBack);
        // Several worker threads share the counter. Incrementing and comparing under one lock
        // means exactly one thread sees the final count and sends onFinish.
        synchronized (this) {
            downIndex++;
            if (downIndex == downFileParams.size()) {
                sendFinishCallBack(callBack);
            }
        }
    }

    @Override
    protected void onResponse(Call call, Response response, List<HttpHeader> headers, DownCallBack callBack, Object reverse) throws IOException {
        writeFileFromStream(response, headers, callBack, reverse);
    }

    /**
     * Streams the body to disk in 2048-byte chunks. fileSize is the response Content-Length, which
     * is -1 when the server sends none.
     */
    private void writeFileFromStream(Response response, List<HttpHeader> headers, DownCallBack callBack, Object reverse) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            byte[] fileReader = new byte[2048];
            long fileSize = -1;
            long downloadedFileSize = 0;
            File saveFile = new File(((DownFileParam) reverse).getSavePath());
            // Missing parent directories are created first, so opening the output stream does not
            // fail on a new path.
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            fileSize = response.body().contentLength();
            inputStream = response.body().byteStream();
            // A partial (206) response is appended to the existing file; otherwise it is truncated
            // and overwritten.
            fileOutputStream = new FileOutputStream(saveFile, response.code() == 206);

            // With no progress receiver, the plain copy loop avoids a main-thread post for every
            // chunk.
            if (callBack == null || !(callBack instanceof DownProgressCallBack)) {
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(fileReader, 0, read);
                }
            } else {
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    // Only bytes from this response are counted. On a resumed 206 download,
                    // progress starts at 0 and is measured against the length of the range sent,
                    // not the whole file.
                    downloadedFileSize += read;
                    fileOutputStream.write(fileReader, 0, read);
                    // One main-thread post per chunk read; a 1 MB body gives about 512 progress
                    // calls.
                    showDownProgressOnMainThread((DownFileParam) reverse, downloadedFileSize, fileSize, (DownProgressCallBack) callBack);
                }
            }

            fileOutputStream.flush();
            // Success is posted only after every byte is written and flushed.
            setSuccessCallback((DownFileParam) reverse, callBack);
        } catch (IOException e) {
            // Read or write errors become an error callback for this file only; the other
            // downloads carry on.
            sendFailureResultCallBack(new DownFileException(e, (DownFileParam) reverse), requestCode, callBack);
        } finally {
            // Close failures are ignored, so they never replace the success or error already
            // reported.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
            }
            // The count runs in finally, so success and failure each advance it once per file.
            synchronized (this) {
                downIndex++;
                if (downIndex == downFileParams.size()) {
                    sendFinishCallBack(callBack);
                }
            }
        }
    }

    private void setSuccessCallback(DownFileParam downFileParam, DownCallBack callBack) {
        if (callBack == null) return;
        runMainThread(new Runnable() {
            public void run() {
                callBack.onFinish(downFileParam, requestCode);
            }
        });
    }

    private void showDownProgressOnMainThread(final DownFileParam downFileParam, final long bytesRead, final long contentLength, final DownProgressCallBack callBack) {
        if (callBack == null) return;
        runMainThread(new Runnable() {
            public void run() {
                callBack.onProgress(downFileParam, bytesRead, contentLength, requestCode);
            }
        });
    }

}
