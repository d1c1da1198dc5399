/*
 * An XRecyclerView that builds a LoadingMoreFooterInterCity as its load-more row and drives it
 * with that class's own state constants, showing the footer only in the loading state.
 */
package com.common.core.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * XRecyclerView whose load-more row is the intercity footer (the animated bee).
 */
public class XRecyclerViewInterCity extends XRecyclerView {

    public XRecyclerViewInterCity(Context context) {
        super(context);
    }

    public XRecyclerViewInterCity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerViewInterCity(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateFootView() {
        return new LoadingMoreFooterInterCity(getContext());
    }

    @Override
    protected void setFootState(int state) {
        // This also runs from the base constructor, after the footer has been created, so
        // getFootView already returns it; the cast holds because onCreateFootView above made it.
        LoadingMoreFooterInterCity footer = (LoadingMoreFooterInterCity) getFootView();
        footer.setState(state);
        if (state == LoadingMoreFooterInterCity.STATE_LOADING) {
            footer.setVisible();
        } else {
            footer.hide();
        }
    }
}
