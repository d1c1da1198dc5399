/*
 * Divides its height into equal slots, one per entry of mItems, and uses that same division for
 * drawing and for touch, so slot i runs from i*height/n to (i+1)*height/n. Touches update mChoose
 * and redraw, and onDraw paints the chosen letter in the theme colour from GlobalData and the
 * others in grey. setItems clears the choice, so an old index never highlights a letter in a new
 * list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

/**
 * 字母索引条: draws the given letters top to bottom and reports the letter under the finger
 * while it is pressed or dragged.
 */
public class SideBar extends View {

    private String[] mItems = new String[0];
    /**
     * Index of the letter under the finger, -1 when none is touched.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12sp converted to pixels, so the letters follow the user's font size setting.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(String[] items) {
        // A null list is stored as empty, so onDraw draws nothing and onTouchEvent returns false.
        mItems = items == null ? new String[0] : items;
        mChoose = -1;
        invalidate();
    }

    protected String[] getItems() {
        return mItems;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / mItems.length;
        for (int i = 0; i < mItems.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor(GlobalData.getInstance().getThemeColor()) : Color.parseColor("#666666"));
            // Baseline that centres the glyph in slot i: ascent is negative, so subtracting half
            // of ascent plus descent moves the text down from the slot centre.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mItems[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.length == 0) {
            return false;
        }
        // Example: 27 letters on a 540 px bar with the finger at y 100 gives 100/540*27 = 5, the
        // sixth letter. Dragging below the bar gives an index past the end, which the check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * mItems.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                break;
            default:
                // The listener hears each letter once while the finger stays on it.
                if (index != mChoose && index >= 0 && index < mItems.length) {
                    mChoose = index;
                    if (mOnTouchingLetterChangedListener != null) {
                        mOnTouchingLetterChangedListener.onTouchingLetterChanged(mItems[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every action keeps the gesture here, so the later move and up events
        // still arrive.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
