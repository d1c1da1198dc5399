/*
 * Lifecycle hooks for an HTTP request, each tagged with its request code.
 */
package com.common.core.http.callback;

public interface CallBack {
    void onStart(int requestCode);

    void onError(Exception e, int requestCode);

    void onFinish(int requestCode);
}
