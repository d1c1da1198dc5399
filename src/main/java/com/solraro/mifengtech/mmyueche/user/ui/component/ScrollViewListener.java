/*
 * A ScrollView that passes its new vertical scroll offset to an optional OnScrollListener after
 * each scroll change.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滑动监听的scrollview
 */

public class ScrollViewListener extends ScrollView {

    private OnScrollListener onScrollListener;

    public ScrollViewListener(Context context) {
        super(context);
    }

    public ScrollViewListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the absolute scroll offset in px after the change, not the difference from oldt.
        // The listener receives no call when none has been set.
        if(onScrollListener != null)
            onScrollListener.slidingDistance(t);

    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface  OnScrollListener{
        void slidingDistance(int scrollY);
    }
}
