/*
 * Collects query parameters in the inherited nameValues map. On build() it appends them to the URL
 * and creates a GetRequest with no separate parameter map.
 */
package com.common.core.http.builder;

import android.net.Uri;
import android.text.TextUtils;

import com.common.core.http.request.GetRequest;

import java.util.Map;

public class GetBuilder extends RequestBuilder<GetBuilder> implements HttpParamInterface<GetBuilder> {

    @Override
    public GetBuilder addParam(String key, String value) {
        nameValues.put(key, value);
        return this;
    }

    @Override
    public GetBuilder addParams(Map<String, String> params) {
        nameValues.putAll(params);
        return this;
    }

    @Override
    public GetBuilder removeParam(String key) {
        nameValues.remove(key);
        return this;
    }

    @Override
    public GetBuilder removeAllParams() {
        nameValues.clear();
        return this;
    }

    @Override
    public GetRequest build() {
        // The parameters are already folded into the URL, so null is passed where other builders
        // pass nameValues.
        return new GetRequest(buildGetUrl(url, nameValues), builder.build(), null, tag, requestCode);
    }

    private String buildGetUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url))
            return url;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }
}
