/*
 * Wraps NestedScrollView with a flag that, when cleared, makes the view neither intercept nor
 * handle touch events, so dragging no longer scrolls it. With the flag set, both calls fall
 * through to the parent's behavior. Only touch handling is gated, so scrolling started from code
 * is unaffected.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockableScrollView extends NestedScrollView {
    /**
     * Starts enabled, so the view behaves like a plain NestedScrollView until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEnabled(boolean enabled) {
        isScrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return isScrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 如果滑动被禁用，则不拦截触摸事件
        if (!isScrollEnabled) {
            return false;
        }
        // 否则调用父类默认实现
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 如果滑动被禁用，则不处理触摸事件
        if (!isScrollEnabled) {
            return false;
        }
        // 否则调用父类默认实现
        return super.onTouchEvent(ev);
    }
}
