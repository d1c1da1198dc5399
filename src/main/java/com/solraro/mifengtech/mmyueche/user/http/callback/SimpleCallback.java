package com.solraro.mifengtech.mmyueche.user.http.callback;

import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;

/**
 * ResponseCallback whose steps do nothing, so a caller overrides only the ones it needs. It is
 * abstract so that each use is an anonymous subclass that keeps the response type.
 */
public abstract class SimpleCallback<T> implements ResponseCallback<T> {

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSuccess(T response, int requestCode) {
    }

    @Override
    public void onError(ResponseException exception, int requestCode) {
    }

    @Override
    public void onFinish(int requestCode) {
    }
}
