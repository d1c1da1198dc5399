/*
 * Lets the user drag this layout's height between a minimum and a maximum, then snaps it to one of
 * the two when the finger lifts. dispatchTouchEvent feeds each event to a gesture detector whose
 * callbacks are this class. onDown resets tracking, onScroll moves mCurrentHeight and writes it
 * into the layout params, and up or cancel calls startScrollAnimator, which picks a bound from the
 * height and vertical velocity and animates there. Every applied height, dragged or animated, is
 * passed to the optional OnSwapScrollListener. The animators capture their start height when
 * built, so they are rebuilt before each snap.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;

/**
 * 滑动layout
 */

public class SwapLinearLayout extends LinearLayout implements GestureDetector.OnGestureListener {
    private int mMaxHeight  = 500;
    private int mMinHeight = 100;
    /**
     * Until setScrollRegion runs this is 0, below the default minimum of 100, so small drag steps
     * are refused.
     */
    private int mCurrentHeight;
    /**
     * Previous onScroll step, summed with the current one to test against the touch slop.
     */
    private float mLastDistanceY;
    /**
     * Set by the first scroll of a gesture and cleared in onDown; while true, dispatchTouchEvent
     * stops forwarding events to children.
     */
    private boolean mIsScroll;
    private int mScaledTouchSlop;

    private VelocityTracker mVelocityTracker;
    private ValueAnimator mMinAnimator;
    private GestureDetectorCompat mGestureDetectorCompat;
    private ValueAnimator mMaxAnimator;
    private OnSwapScrollListener mOnSwapScrollListener;

    public void setOnSwapScrollListener(OnSwapScrollListener onSwapScrollListener) {
        mOnSwapScrollListener = onSwapScrollListener;
    }

    /**
     * 填入最小最大的高度
     * @param minHeight
     * @param maxHeight
     */
    public void setScrollRegion(int minHeight, int maxHeight){
        mMinHeight = minHeight;
        mMaxHeight = maxHeight;
        // Takes the current height to be the maximum, so call this while the layout is shown at
        // its full height.
        mCurrentHeight = maxHeight;
    }

    public SwapLinearLayout(Context context) {
        this(context, null);
    }

    public SwapLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mGestureDetectorCompat = new GestureDetectorCompat(getContext(), this);
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initAnimator();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event first, so a drag that starts on a child still
        // resizes this layout. Once a scroll has begun, or the detector has consumed the event,
        // children stop receiving it and get a cancel when the gesture ends. The method returns
        // true either way.
        boolean result = mGestureDetectorCompat.onTouchEvent(ev);
        // Every finger release or cancel attempts a snap, whether or not a scroll happened.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startScrollAnimator();
        }
        if (result || mIsScroll){
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }

        // Events the detector did not take, before any scroll has begun, reach the children
        // normally.
        super.dispatchTouchEvent(ev);
        return true;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mGestureDetectorCompat.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new press cancels a running snap so the finger takes over from the current height, and
        // starts a fresh velocity tracker.
        mIsScroll = false;
        mMinAnimator.cancel();
        mMaxAnimator.cancel();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        // Returning false leaves a plain press to the children; dispatchTouchEvent still forwards
        // it because no scroll has started.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // 启动动画
            startScrollAnimator();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap without scrolling still tries to snap from wherever the height was left.
        startScrollAnimator();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // The tracker sees only scroll events; computeCurrentVelocity(1000) gives pixels per
        // second for startScrollAnimator.
        mVelocityTracker.addMovement(e2);
        mVelocityTracker.computeCurrentVelocity(1000);
        mIsScroll = true;

        // distanceY is positive when the finger moves up, so dragging up grows the height. The
        // last two steps together must exceed the slop: with a slop of 8, steps of 5 and then 4
        // sum to 9, so the second step is applied.
        if (Math.abs(mLastDistanceY + distanceY) > mScaledTouchSlop) {
            // 避免重复操作
            synchronized (this) {
                int currentHeight = (int) (mCurrentHeight + distanceY);
                // A step that would leave the range is dropped whole rather than clamped, so the
                // height can stop short of a bound by up to one step; mLastDistanceY is also left
                // unchanged on these returns.
                if (currentHeight < mMinHeight) {
                    return true;
                }
                if (currentHeight > mMaxHeight) {
                    return true;
                }
                mCurrentHeight = currentHeight;
                requestSwapLayout(distanceX, distanceY);
            }
        }

        mLastDistanceY = distanceY;

        if (e2.getAction() == MotionEvent.ACTION_UP || e2.getAction() == MotionEvent.ACTION_CANCEL) {
            // 启动动画
            startScrollAnimator();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    private void requestSwapLayout(float distanceX, float distanceY) {
        // Writes into the existing params, so the view must already have layout params, as it does
        // once added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = mCurrentHeight;
        setLayoutParams(params);
        requestLayout();
        if (mOnSwapScrollListener != null) {
            mOnSwapScrollListener.onSwapScroll(distanceX, distanceY, mCurrentHeight, mMaxHeight, mMinHeight);
        }
    }

    private void startScrollAnimator() {
        float velocityY = mVelocityTracker.getYVelocity();
        // When the speed is below 2000 px/s and the height is already at or past a bound, nothing
        // is animated.
        if (Math.abs(velocityY) < 2000 && (mCurrentHeight <= mMinHeight || mCurrentHeight >= mMaxHeight)) {
            return;
        }

        // With the defaults of 100 and 500, the dividing height is 300.
        int middleHeight = (mMaxHeight + mMinHeight) / 2;
        mMinAnimator.cancel();
        mMaxAnimator.cancel();
        // Rebuilt so that both animators start from the current height rather than the one
        // captured earlier.
        initAnimator();
        // At or above the middle, the layout opens fully unless it is moving down faster than 2000
        // px/s; below the middle it always collapses. A height of 350 at 2500 px/s collapses, 350
        // at -2500 opens, and 250 at -3000 collapses.
        if (mCurrentHeight >= middleHeight && !(velocityY > 2000)) {
            mMaxAnimator.start();
        } else {
            mMinAnimator.start();
        }
    }

    private void initAnimator() {
        // Both animators share one update listener and run for 500 ms.
        mMinAnimator = ValueAnimator.ofInt(mCurrentHeight, mMinHeight);
        mMaxAnimator = ValueAnimator.ofInt(mCurrentHeight, mMaxHeight);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame applies the animated height through requestSwapLayout, which also
                // reports it to the listener.
                mCurrentHeight = (Integer) animation.getAnimatedValue();
                requestSwapLayout(0, 0);
                if (mOnSwapScrollListener != null) {
                    mOnSwapScrollListener.onSwapScroll(0, 0, mCurrentHeight, mMaxHeight, mMinHeight);
                }
            }
        };
        mMinAnimator.addUpdateListener(listener);
        mMaxAnimator.addUpdateListener(listener);
        mMinAnimator.setDuration(500);
        mMaxAnimator.setDuration(500);
    }


    public interface OnSwapScrollListener {

        /**
         * @param distanceX     X轴的偏移距离
         * @param distanceY     Y轴的偏移距离
         * @param currentHeight 当前高度
         * @param maxHeight     最大高度
         * @param minHeight     最小高度
         */
        void onSwapScroll(float distanceX, float distanceY, int currentHeight, int maxHeight, int minHeight);
    }

}
