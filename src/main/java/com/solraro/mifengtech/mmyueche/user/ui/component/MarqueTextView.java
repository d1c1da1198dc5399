/*
 * A text view that keeps its marquee running without real focus, exposes the marquee's current
 * scroll offset, and turns a tap, but not a drag, into a callback. onTouchEvent tracks each
 * gesture from its down point; a move beyond the touch slop marks it as a drag, and lifting the
 * finger then fires nothing. The scroll offset is read through reflection on TextView's private
 * marquee object, and the object and its method are cached in two fields after the first lookup.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MarqueTextView extends TextView {

    private boolean isScroll;
    private Object mMarquee;
    private Method mMethod;
    private OnMarqueClickListener mOnMarqueClickListener;

    private float mPreviousX;
    private float mPreviousY;

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Reporting focus at all times lets TextView run its marquee even when the view is not
     * focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public float getMarqueeScroll() {
        try {
            // Reads the current scroll offset of TextView's private marquee via reflection
            if (mMethod == null || mMarquee == null) {
                Field field = TextView.class.getDeclaredField("mMarquee");
                field.setAccessible(true);

                mMarquee = field.get(this);
                Class marqueeClass = field.getType();
                mMethod = marqueeClass.getDeclaredMethod("getScroll");
                mMethod.setAccessible(true);
            }

            // If the marquee does not exist yet or the layout is still null, the exception is
            // caught and the method returns 0.
            float scroll = (float) mMethod.invoke(mMarquee);
            // Negates the offset and multiplies it by the paragraph direction, 1 for left-to-right
            // and -1 for right-to-left text; a scroll of 40 in left-to-right text returns -40.
            return -scroll * getLayout().getParagraphDirection(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setOnMarqueClickListener(OnMarqueClickListener listener) {
        mOnMarqueClickListener = listener;
    }

    public interface OnMarqueClickListener {
        void onMarqueClick(MotionEvent event);
    }

    /**
     * super.onTouchEvent is never called, so TextView's own touch handling does not run here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The down event also returns true, which keeps the rest of the gesture coming to this
            // view.
            case MotionEvent.ACTION_DOWN:
                isScroll = false;
                mPreviousX = event.getX();
                mPreviousY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 24 px and a down point at x 100, a move to x 130 differs
                // by 30 and marks a drag.
                int t = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Each move is compared with the down point until a drag is marked. Exceeding the
                // touch slop on either axis marks a drag.
                if (Math.abs(event.getX() - mPreviousX) > t || Math.abs(event.getY() - mPreviousY) > t) {
                    isScroll = true;
                    mPreviousX = event.getX();
                    mPreviousY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture never fires the click listener.
                return true;
            case MotionEvent.ACTION_UP:
                if (isScroll) {
                    return false;
                }
                if (mOnMarqueClickListener != null) {
                    mOnMarqueClickListener.onMarqueClick(event);
                }
            default:
                break;
        }
        return true;
    }

}
