/*
 * Animates the bar by rewriting its layout width from a main-looper Handler. startRunProgress
 * builds one Runnable that posts itself again and works out the fraction left from wall-clock
 * time, so a late tick jumps ahead rather than stretching the countdown. Only one run is tracked
 * at a time, in mRunnable, and stopProgress and the window attach and detach hooks cancel or
 * repost it through that shared field.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 倒计时进度条: a bar whose width shrinks from both ends (the layout centres it) until the given
 * time is up, then tells its listener.
 */
public class BothLineProgress extends View {

    /**
     * Bound to the main looper, so each width change runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;
    private OnBothLineProgressFinishListener mListener;

    public BothLineProgress(Context context) {
        this(context, null);
    }

    public BothLineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FF9F29"));
    }

    public void setOnBothLineProgressFinishListener(OnBothLineProgressFinishListener listener) {
        mListener = listener;
    }

    /**
     * Shrinks the bar from fullWidth to minWidth px over seconds, one step every stepMillis.
     */
    public void startRunProgress(final int seconds, final int stepMillis, final int minWidth, final int fullWidth) {
        // Cancels any earlier countdown, so two Runnables never resize the bar at once.
        stopProgress();
        final long start = System.currentTimeMillis();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Example: with seconds 10 and 2.5 s gone, left is 1 - 2500/10000 = 0.75, so a
                // fullWidth of 400 becomes 300 px, never less than minWidth.
                float left = 1f - (System.currentTimeMillis() - start) / (seconds * 1000f);
                if (left <= 0) {
                    resetViewWidth(minWidth);
                    // Cleared before the listener is called, so a later onAttachedToWindow does
                    // not repost a finished run and fire onFinished a second time.
                    mRunnable = null;
                    if (mListener != null) {
                        mListener.onFinished();
                    }
                    return;
                }
                resetViewWidth(Math.max(minWidth, (int) (fullWidth * left)));
                mHandler.postDelayed(this, stepMillis);
            }
        };
        mHandler.post(mRunnable);
    }

    public void stopProgress() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mRunnable = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A run paused by onDetachedFromWindow resumes here. Removing it first keeps a single
        // pending copy, and the elapsed time still counts from the original start, so time spent
        // detached is not added back.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDetachedFromWindow();
    }

    public void resetViewWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Until the view has layout params from a parent, the width change is skipped.
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
    }

    public interface OnBothLineProgressFinishListener {
        void onFinished();
    }
}
