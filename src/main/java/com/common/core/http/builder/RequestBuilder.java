package com.common.core.http.builder;

import com.common.core.http.request.OkHttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;

/**
 * Shared part of the request builders: URL, cancel tag, request code, headers and params. Each
 * setter returns the concrete builder so calls can chain.
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected int requestCode;
    protected Map<String, String> nameValues = new LinkedHashMap<>();
    protected Headers.Builder builder = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * Tag used by OkHttpUtils.cancelRequest.
     */
    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    /**
     * Passed back to every callback of the request.
     */
    @SuppressWarnings("unchecked")
    public T requestCode(int requestCode) {
        this.requestCode = requestCode;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        builder.add(name, value);
        return (T) this;
    }

    public abstract OkHttpRequest build();
}
