/*
 * Provides shared OkHttp media type constants plus two helpers that turn strings or file names
 * into content types, returning null instead of throwing on failure.
 */
package com.common.core.http.bean;

import java.net.URLConnection;
import java.net.URLEncoder;

public class MediaType {

    public static final okhttp3.MediaType MEDIA_TYPE_PLAIN = okhttp3.MediaType.parse("text/plain; charset=utf-8");
    public static final okhttp3.MediaType MEDIA_TYPE_JSON = okhttp3.MediaType.parse("application/json;charset=utf-8");
    public static final okhttp3.MediaType MEDIA_TYPE_PNG = okhttp3.MediaType.parse("image/png");
    public static final okhttp3.MediaType MEDIA_TYPE_STREAM = okhttp3.MediaType.parse("application/octet-stream");

    /**
     * Wraps OkHttp's parser; any exception is printed and null is returned, so callers must handle
     * null.
     */
    public static okhttp3.MediaType parse(String media) {
        try {
            return okhttp3.MediaType.parse(media);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the type by file extension after URL-encoding the name. For example, "a b.png"
     * becomes "a+b.png" and still maps through its .png extension. Returns null when the extension
     * is unknown or encoding throws.
     */
    public static String getContentTypeFor(String filename) {
        try {
            return URLConnection.getFileNameMap().getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
