/*
 * Describes one file download: source URL, local save path, HTTP method, request parameters,
 * headers and a nullable range flag. The public constructors leave parameters, headers and range
 * null. The nested Builder fills all of them. Request parameters can be set only through the
 * Builder or a subclass, because their setter is protected.
 */
package com.common.core.http.bean;

import java.util.HashMap;
import java.util.Map;

public class DownFileParam {

    private String fileUrl;
    private String savePath;
    private Map<String, String> requestParams;
    /**
     * GET unless the three-argument constructor supplies a method, and that method may be null.
     */
    private HttpMethod httpMethod = HttpMethod.GET;
    private Map<String, String> headers;
    /**
     * Boxed so it can be null, meaning the flag was never set; callers that unbox it must allow
     * for that.
     */
    private Boolean isRange;

    public DownFileParam(String fileUrl, String savePath) {
        this.fileUrl = fileUrl;
        this.savePath = savePath;
    }

    public DownFileParam(String fileUrl, String savePath, HttpMethod httpMethod) {
        this.fileUrl = fileUrl;
        this.savePath = savePath;
        this.httpMethod = httpMethod;
    }

    protected void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Boolean getRange() {
        return isRange;
    }

    public void setRange(Boolean range) {
        isRange = range;
    }

    /**
     * Collects fields and maps, then copies them into a new DownFileParam. The maps are handed
     * over by reference, so changes made to this builder after build() show up in the built
     * object.
     */
    public static class Builder {
        private String fileUrl;
        private String savePath;
        /**
         * Has no GET default here. build() passes this value through, so the built param's method
         * stays null unless setHttpMethod was called.
         */
        private HttpMethod httpMethod;
        private Map<String, String> requestParams = new HashMap<>();
        private Map<String, String> headers = new HashMap<>();
        private Boolean isRange;

        public Builder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setHttpMethod(HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder addParam(String key, String value) {
            requestParams.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, String> map) {
            requestParams.putAll(map);
            return this;
        }

        public Builder removeParam(String key) {
            requestParams.remove(key);
            return this;
        }

        /**
         * Replaces all headers with this single pair. For example, after addHeader("a","1"),
         * calling header("b","2") leaves only b.
         */
        public Builder header(String key, String value) {
            headers.clear();
            return addHeader(key, value);
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder removeHeader(String key) {
            headers.remove(key);
            return this;
        }

        /**
         * Autoboxes the primitive, so once this is called the built param's range is never null.
         */
        public Builder setRange(boolean isRange) {
            this.isRange = isRange;
            return this;
        }

        public DownFileParam build() {
            DownFileParam param = new DownFileParam(fileUrl, savePath, httpMethod);
            param.setRequestParams(requestParams);
            param.setHeaders(headers);
            param.setRange(isRange);
            return param;
        }
    }
}
