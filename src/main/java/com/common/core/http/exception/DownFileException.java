/*
 * Wraps a download failure together with the DownFileParam of the failed file, so an onError
 * receiver can tell which file it was.
 */
package com.common.core.http.exception;

import com.common.core.http.bean.DownFileParam;

public class DownFileException extends Exception {
    private DownFileParam downFileParam;

    public DownFileException(Exception e, DownFileParam downFileParam) {
        super(e);
        this.downFileParam = downFileParam;
    }

    public DownFileParam getDownFileParam() {
        return downFileParam;
    }
}
