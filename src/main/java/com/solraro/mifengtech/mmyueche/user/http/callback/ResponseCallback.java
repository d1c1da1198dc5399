package com.solraro.mifengtech.mmyueche.user.http.callback;

import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;

/**
 * Result of one BaseTask request. T is the type the answer is parsed into (BaseResponse of the
 * result item), so callers create it as an anonymous subclass that names T. Every call gets the
 * request code passed to sendPost. onStart runs on the calling thread, the others on the main
 * thread, in the order onSuccess or onError, then onFinish.
 */
public interface ResponseCallback<T> {

    void onStart(int requestCode);

    void onSuccess(T response, int requestCode);

    void onError(ResponseException exception, int requestCode);

    void onFinish(int requestCode);
}
