package com.solraro.mifengtech.mmyueche.user.http.task;

import com.alibaba.fastjson.JSON;
import com.common.core.http.bean.HttpHeader;
import com.common.core.http.callback.StringCallBack;
import com.common.core.http.request.PostStringRequest;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Base of the Task classes. A request is the BaseRequest posted as JSON; the answer is a
 * BaseResponse parsed into the type the callback names. result_state 0 reaches onSuccess, any
 * other state (and every network or parse failure) reaches onError as a ResponseException. The
 * int given with a request is its request code and comes back unchanged in every callback.
 */
public class BaseTask {

    /**
     * System property naming the server that answers in place of the hosts written in the URLs,
     * e.g. "http://127.0.0.1:45678". When set, every request URL takes its scheme, host and port;
     * path and query stay. Unset, URLs are used as written.
     */
    public static final String BACKEND_PROPERTY = "mmyueche.backend";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static final int STATE_SUCCESS = 0;
    private static final int STATE_FAILURE = -1;
    /**
     * Token已过期，请您重新登录
     */
    private static final int STATE_TOKEN_EXPIRED = 51;

    private static final String MSG_NETWORK = "网络异常，请检查网络并重试!";
    private static final String MSG_PARSE = "数据解析失败，请稍后再试!";

    /**
     * Tag of every request this task sends; HttpClientUtils.cancelHttpRequest(tag) cancels them.
     */
    private Object mTag;

    public BaseTask(Object tag) {
        mTag = tag;
    }

    public void sendPost(String url, BaseRequest request, int requestCode, ResponseCallback callback) {
        new JsonPostRequest(backendUrl(url), JSON.toJSONString(request), mTag, requestCode)
                .execute(new ResponseHandler(callback, responseType(callback)));
    }

    public void sendPost(String url, String version, BaseRequest request, int requestCode, ResponseCallback callback) {
        request.version = version;
        sendPost(url, request, requestCode, callback);
    }

    /**
     * Applies the BACKEND_PROPERTY setting to a request URL.
     */
    static String backendUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }

    /**
     * The T of ResponseCallback&lt;T&gt; as the callback's class fixes it, e.g.
     * BaseResponse&lt;HotelDetailResult&gt; for new SimpleCallback&lt;BaseResponse&lt;HotelDetailResult&gt;&gt;(){}.
     * A raw callback, or one whose T is not a BaseResponse, gets a plain BaseResponse.
     */
    private static Type responseType(ResponseCallback callback) {
        Type type = typeArgument(callback.getClass(), new HashMap<>());
        Class<?> raw = null;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        }
        return raw != null && BaseResponse.class.isAssignableFrom(raw) ? type : BaseResponse.class;
    }

    private static Type typeArgument(Class<?> cls, Map<TypeVariable<?>, Type> bindings) {
        List<Type> supertypes = new ArrayList<>();
        if (cls.getGenericSuperclass() != null) {
            supertypes.add(cls.getGenericSuperclass());
        }
        supertypes.addAll(Arrays.asList(cls.getGenericInterfaces()));
        for (Type supertype : supertypes) {
            Class<?> raw;
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            if (supertype instanceof ParameterizedType) {
                raw = (Class<?>) ((ParameterizedType) supertype).getRawType();
                TypeVariable<?>[] variables = raw.getTypeParameters();
                Type[] arguments = ((ParameterizedType) supertype).getActualTypeArguments();
                for (int i = 0; i < variables.length; i++) {
                    Type bound = bindings.get(arguments[i]);
                    next.put(variables[i], bound != null ? bound : arguments[i]);
                }
            } else {
                raw = (Class<?>) supertype;
            }
            if (raw == ResponseCallback.class) {
                return next.get(ResponseCallback.class.getTypeParameters()[0]);
            }
            if (ResponseCallback.class.isAssignableFrom(raw)) {
                return typeArgument(raw, next);
            }
        }
        return null;
    }

    /**
     * POST of a JSON body. Adds to PostStringRequest that an HTTP error status is a failure and
     * that a cancelled call reports nothing.
     */
    private static class JsonPostRequest extends PostStringRequest {

        JsonPostRequest(String url, String content, Object tag, int requestCode) {
            super(url, Headers.of(), content, tag, requestCode, JSON_TYPE);
        }

        @Override
        protected void onResponse(Call call, Response response, List<HttpHeader> headers, StringCallBack stringCallBack, Object reverse)
                throws IOException {
            if (!response.isSuccessful()) {
                response.close();
                onFailure(call, new IOException("HTTP " + response.code()), stringCallBack, reverse);
                return;
            }
            super.onResponse(call, response, headers, stringCallBack, reverse);
        }

        @Override
        protected void onFailure(Call call, IOException e, StringCallBack stringCallBack, Object reverse) {
            if (call.isCanceled()) {
                sendFinishCallBack(null);
                return;
            }
            super.onFailure(call, e, stringCallBack, reverse);
        }
    }

    /**
     * Turns the raw answer into the ResponseCallback steps.
     */
    private static class ResponseHandler implements StringCallBack {
        private final ResponseCallback mCallback;
        private final Type mType;

        ResponseHandler(ResponseCallback callback, Type type) {
            mCallback = callback;
            mType = type;
        }

        @Override
        public void onStart(int requestCode) {
            mCallback.onStart(requestCode);
        }

        @Override
        public void onSuccess(String responseStr, List<HttpHeader> headers, int requestCode) {
            BaseResponse response;
            try {
                response = JSON.parseObject(responseStr, mType);
            } catch (Exception e) {
                mCallback.onError(new ResponseException(STATE_FAILURE, MSG_PARSE, e), requestCode);
                return;
            }
            if (response == null) {
                mCallback.onError(new ResponseException(STATE_FAILURE, MSG_PARSE), requestCode);
                return;
            }
            if (response.result_state == STATE_SUCCESS) {
                mCallback.onSuccess(response, requestCode);
                return;
            }
            if (response.result_state == STATE_TOKEN_EXPIRED) {
                // The token requests carry is read from the saved user; dropping it ends the
                // session, so the next login check sends the user to sign in again.
                GlobalData.getInstance().saveLoginUserInfo(null);
            }
            mCallback.onError(new ResponseException(response.result_state, response.result_msg), requestCode);
        }

        @Override
        public void onError(Exception e, int requestCode) {
            mCallback.onError(new ResponseException(STATE_FAILURE, MSG_NETWORK, e), requestCode);
        }

        @Override
        public void onFinish(int requestCode) {
            mCallback.onFinish(requestCode);
        }
    }
}
