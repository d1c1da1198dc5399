/*
 * A LinearLayout whose onInterceptTouchEvent returns a caller-set flag. When the flag is true,
 * touch events stop at this view and are handled by its own onTouchEvent instead of reaching its
 * children. It defaults to false, so children receive touches normally.
 */
package com.common.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class EventFrameLayout extends LinearLayout {

    private boolean isInterceptTouchEvent = false;

    public EventFrameLayout(Context context) {
        super(context);
    }

    public EventFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Takes effect from the next event dispatched through onInterceptTouchEvent.
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        isInterceptTouchEvent = interceptTouchEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //默认不拦截，由 isInterceptTouchEvent 决定
        return isInterceptTouchEvent;
    }

}
