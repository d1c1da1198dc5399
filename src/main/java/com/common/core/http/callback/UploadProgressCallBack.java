/*
 * Adds upload progress hooks, one for the whole request and one per file, each reporting bytes
 * against a total length.
 */
package com.common.core.http.callback;

import com.common.core.http.bean.FileParam;

public interface UploadProgressCallBack extends StringCallBack {
    void onProgress(long bytesRead, long contentLength, int requestCode);

    void onProgress(FileParam fileParam, long bytesRead, long contentLength, int requestCode);
}
