package com.common.core.http.builder;

import com.common.core.http.bean.MediaType;
import com.common.core.http.request.PostStringRequest;

/**
 * Builder of a POST with a raw string body; the body is plain text unless mediaType says
 * otherwise.
 */
public class PostStringBuilder extends RequestBuilder<PostStringBuilder> {

    private String content;
    private okhttp3.MediaType mediaType = MediaType.MEDIA_TYPE_PLAIN;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public PostStringRequest build() {
        return new PostStringRequest(url, builder.build(), content, tag, requestCode, mediaType);
    }
}
