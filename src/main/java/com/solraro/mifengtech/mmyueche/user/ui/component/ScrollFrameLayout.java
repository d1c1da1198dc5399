/*
 * A FrameLayout that first sends every touch event to a gesture detector and then dispatches it
 * normally to its children. During a scroll it reports the horizontal movement to ScrollListener,
 * and it calls onUp when a gesture ends with ACTION_UP or ACTION_CANCEL. Because init creates the
 * detector in every constructor, dispatchTouchEvent can rely on it being present.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

public class ScrollFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener{

    private boolean mIsScroll;
    private GestureDetectorCompat mGestureDetectorCompat;
    public ScrollListener scrollListener;

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ScrollFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetectorCompat.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (scrollListener != null)
                scrollListener.onUp();
        }

        super.dispatchTouchEvent(ev);
        // Returns true whether or not a child handled the event, so this layout keeps receiving
        // the rest of each gesture, and scroll deltas keep coming even when no child consumes the
        // touch.
        return true;
    }

    private void init() {
        mGestureDetectorCompat = new GestureDetectorCompat(getContext(), this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mIsScroll = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mIsScroll = true;
        if (scrollListener != null)
            scrollListener.scroll(-distanceX);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public interface ScrollListener {
        void scroll(float distanceX);
        void onUp();
    }
}
