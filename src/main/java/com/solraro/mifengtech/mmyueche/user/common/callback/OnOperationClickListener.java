package com.solraro.mifengtech.mmyueche.user.common.callback;

/**
 * Tap on one item of a list-like view.
 */
public interface OnOperationClickListener<T> {
    void onOperationItemClick(T item);
}
