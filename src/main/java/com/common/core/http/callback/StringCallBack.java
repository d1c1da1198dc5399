/*
 * Adds a success hook that delivers the response body text and the parsed headers.
 */
package com.common.core.http.callback;

import com.common.core.http.bean.HttpHeader;

import java.util.List;

public interface StringCallBack extends CallBack {
    void onSuccess(String responseStr, List<HttpHeader> headers, int requestCode);
}
