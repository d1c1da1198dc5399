/*
 * Adds per-file start and finish hooks for downloads, carrying that file's parameters.
 */
package com.common.core.http.callback;

import com.common.core.http.bean.DownFileParam;

public interface DownCallBack extends CallBack {
    void onStart(DownFileParam downFileParam, int requestCode);

    void onFinish(DownFileParam downFileParam, int requestCode);
}
