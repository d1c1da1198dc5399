/*
 * Gathers form fields in the inherited nameValues map. build() passes that map straight into a
 * PostFormRequest, together with the inherited url, tag, request code and the result of the
 * inherited builder's build(). No field is validated or filtered on the way.
 */
package com.common.core.http.builder;

import com.common.core.http.request.PostFormRequest;

import java.util.Map;

public class PostFormBuilder extends RequestBuilder<PostFormBuilder> implements HttpParamInterface<PostFormBuilder> {

    @Override
    public PostFormBuilder addParam(String key, String value) {
        nameValues.put(key, value);
        return this;
    }

    @Override
    public PostFormBuilder addParams(Map<String, String> params) {
        nameValues.putAll(params);
        return this;
    }

    @Override
    public PostFormBuilder removeParam(String key) {
        nameValues.remove(key);
        return this;
    }

    @Override
    public PostFormBuilder removeAllParams() {
        nameValues.clear();
        return this;
    }

    @Override
    public PostFormRequest build() {
        return new PostFormRequest(url, builder.build(), nameValues, tag, requestCode);
    }
}
