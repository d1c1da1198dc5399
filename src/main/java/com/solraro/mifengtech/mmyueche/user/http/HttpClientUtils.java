package com.solraro.mifengtech.mmyueche.user.http;

import com.common.core.http.OkHttpUtils;

/**
 * Request housekeeping for screens.
 */
public class HttpClientUtils {

    /**
     * Cancels every pending request sent with this tag (the tag a Task was created with). The
     * callbacks of a cancelled request are not called.
     */
    public static void cancelHttpRequest(Object tag) {
        OkHttpUtils.cancelRequest(tag);
    }
}
