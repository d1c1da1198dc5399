/*
 * Adds per-file download progress, with bytes read so far and the expected length.
 */
package com.common.core.http.callback;

import com.common.core.http.bean.DownFileParam;

public interface DownProgressCallBack extends DownCallBack {
    void onProgress(DownFileParam downFileParam, long bytesRead, long contentLength, int requestCode);
}
