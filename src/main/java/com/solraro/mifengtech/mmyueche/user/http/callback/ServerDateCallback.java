package com.solraro.mifengtech.mmyueche.user.http.callback;

/**
 * Receives the server time in milliseconds.
 */
public interface ServerDateCallback {
    void callback(long serverTimestamp);
}
