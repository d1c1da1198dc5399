/*
 * Builds the POST body for an OkHttp request and delivers the response text to a StringCallBack on
 * the main thread. With no file params the body is a URL-encoded form of nameValues. Otherwise it
 * is multipart form data: each name/value becomes a text part and each file becomes a file part.
 * When the callback is an UploadProgressCallBack, each file part is wrapped in a body that streams
 * the file in chunks and reports progress for that file and for the whole upload. mTotalLength and
 * mAlreadySize hold the whole-upload figures and are reset each time the body is built.
 */
package com.common.core.http.request;

import android.text.TextUtils;

import com.common.core.http.bean.FileParam;
import com.common.core.http.bean.HttpHeader;
import com.common.core.http.callback.StringCallBack;
import com.common.core.http.callback.UploadProgressCallBack;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UpFileRequest extends OkHttpRequest<StringCallBack> {

    private List<FileParam> fileParams;

    /**
     * Bytes of all files written so far, shared by every progress body of one upload. It is atomic
     * because the writes happen on OkHttp's thread while the main thread reads it.
     */
    private AtomicLong mAlreadySize = new AtomicLong(0);
    private long mTotalLength;

    public UpFileRequest(String url, Headers headers, Map<String, String> nameValues,
                         List<FileParam> fileParams,
                         Object tag, int requestCode) {
        super(url, headers, nameValues, tag, requestCode);
        this.fileParams = fileParams;
    }

    @Override
    public RequestBody buildHttpRequestBody() {
        // A null or empty file list selects the plain form branch, and no progress is reported for
        // it.
        if (fileParams == null || fileParams.size() == 0) {  //表单提交
            FormBody.Builder builder = new FormBody.Builder();
            for (Iterator iterator = nameValues.keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                builder.add(key, nameValues.get(key));
            }
            return builder.build();
        } else {//文件上传
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            addParams(builder);
            // The total is the sum of file sizes in bytes. For example, files of 1000 and 3000
            // bytes give mTotalLength 4000, and the counter starts again from zero.
            if (callBack != null && callBack instanceof UploadProgressCallBack) {
                long tempSize = 0;
                for (FileParam fParam : fileParams) {
                    tempSize += fParam.getFile().length();
                }
                mTotalLength = tempSize;
                mAlreadySize.set(0);
                for (FileParam fileParam : fileParams) {
                    RequestBody fileBody = createProgressRequestBody(getMediaType(fileParam), fileParam, (UploadProgressCallBack) callBack);
                    builder.addFormDataPart(fileParam.getKey(), fileParam.getFilename(), fileBody);
                }
            } else {
                for (FileParam fileParam : fileParams) {

                    // Without a progress callback the file goes to OkHttp as is, with the media
                    // type picked by getMediaType.
                    RequestBody fileBody = RequestBody.create(getMediaType(fileParam), fileParam.getFile());
                    builder.addFormDataPart(fileParam.getKey(), fileParam.getFilename(), fileBody);
                }

            }

            return builder.build();
        }

    }

    /**
     * writeTo can run more than once on the same body, for example on a retry. mWritten holds what
     * this body already added to the shared counter, and subtracting it first keeps the total from
     * counting twice. If 500 bytes were counted before a failed attempt, the next call removes
     * those 500 before reading the file again.
     */
    public RequestBody createProgressRequestBody(final MediaType contentType, final FileParam fileParam, final UploadProgressCallBack callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return fileParam.getFile().length();
            }

            private long mWritten;

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                mAlreadySize.addAndGet(-mWritten);
                mWritten = 0;
                Source source = null;
                try {
                    source = Okio.source(fileParam.getFile());
                    Buffer buf = new Buffer();
                    long remaining = contentLength();
                    /** 已经读取的大小*/
                    long readed = 0;
                    /** 一次读长度*/
                    long readOnce = 0;

                    // Each pass reads up to 2048 bytes, writes them to the sink, bumps the
                    // per-file and shared counts, then posts progress. A 5000-byte file read in
                    // full chunks reports 2048, 4096 and then 5000.
                    while ((readOnce = source.read(buf, 2048)) != -1) {
                        sink.write(buf, readOnce);
                        readed += readOnce;
                        mAlreadySize.addAndGet(readOnce);
                        mWritten = readed;
                        progressCallBack(fileParam, remaining, readed, callback);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Checked exceptions are rethrown as IOException, as writeTo's signature
                    // requires, and unchecked ones are wrapped in one. The finally block closes
                    // the file source on every path.
                    throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * Both reports run later on the main thread. The per-file values are captured when posted. The
     * overall value is read from mAlreadySize only when the Runnable runs, so it can already
     * include later chunks.
     */
    private void progressCallBack(final FileParam fileParam, final long contentLength, final long readed, final UploadProgressCallBack callback) {
        if (callback == null) {
            return;
        }
        runMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(fileParam, readed, contentLength, requestCode);
                callback.onProgress(mAlreadySize.get(), mTotalLength, requestCode);
            }
        });
    }

    /**
     * Each name/value becomes its own part with a Content-Disposition header and a body that has
     * no media type.
     */
    private void addParams(MultipartBody.Builder builder) {
        if (nameValues == null || nameValues.size() == 0) {
            return;
        }
        for (String key : nameValues.keySet()) {
            builder.addPart(Headers.of("Content-Disposition",
                    "form-data; name=\"" + key + "\""),
                    RequestBody.create(null, nameValues.get(key)));
        }
    }

    /**
     * FileParam parses the mediaType
     */
    private MediaType getMediaType(FileParam fileParam) {
        // The choice goes in order: first FileParam's own media type string if it parses, then a
        // type guessed from the filename, and last the generic stream type.
        MediaType contentType;
        if (!TextUtils.isEmpty(fileParam.getMediaType()) && (contentType = com.common.core.http.bean.MediaType.parse(fileParam.getMediaType())) != null) {
            return contentType;
        } else {
            String contentTypeFor = com.common.core.http.bean.MediaType.getContentTypeFor(fileParam.getFilename());
            if (contentTypeFor != null && (contentType = com.common.core.http.bean.MediaType.parse(contentTypeFor)) != null) {
                return contentType;
            } else {
                return com.common.core.http.bean.MediaType.MEDIA_TYPE_STREAM;
            }
        }
    }

    @Override
    public Request generateRequest(Request.Builder requestBuilder, RequestBody requestBody) {

        // The same POST is used for both the form body and the multipart body.
        return requestBuilder.post(requestBody).build();
    }

    @Override
    protected void onResponse(Call call, Response response, List<HttpHeader> respHeaders, StringCallBack callBack, Object tag) throws IOException {
        if (callBack != null) {
            // The whole response body is read into a String on the calling thread before onSuccess
            // is posted. The superclass then receives this.tag rather than the tag argument.
            sendSuccessResultCallBack(response.body().string(), respHeaders, callBack);
        }
        super.onResponse(call, response, respHeaders, callBack, this.tag);
    }

    /**
     * Posts onSuccess with the response text, the headers and requestCode to the main thread. A
     * null callback skips it.
     */
    protected void sendSuccessResultCallBack(final String responseStr, final List<HttpHeader> respHeaders, final StringCallBack callback) {
        if (callback == null) {
            return;
        }
        runMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(responseStr, respHeaders, requestCode);
            }
        });
    }

}
