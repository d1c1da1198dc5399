/*
 * Draws a row of equal-width text tabs across the padded width, with the selected title in
 * selectColor above a bar of lineHeight at the bottom edge and the others in unSelectColor.
 * setTitles and select change the titles and mSelectIndex that onDraw reads, and each posts a
 * redraw. onTouchEvent follows one gesture from its down point: a move beyond the touch slop marks
 * it as a drag, and an up without a drag maps x to a slot and reports that index to the listener.
 * A tap does not change the selection itself; the caller must call select.
 */
package com.common.core.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.common.core.R;
import com.common.core.utils.ResourceUtils;

/**
 * TabPage的指示器
 * 可以方便的指明View展示的内容
 */
public class TabPageIndicator extends View {

    /**
     * May be null, in which case a valid tap is still consumed but nobody is told.
     */
    private OnTabPageClickListener mOnTabPageClickListener;

    public void setOnTabPageClickListener(OnTabPageClickListener onTabPageClickListener) {
        mOnTabPageClickListener = onTabPageClickListener;
    }

    public interface OnTabPageClickListener {
        /**
         * index is the zero-based slot in titles that was tapped.
         */
        void onTabPageClick(int index);
    }

    /**
     * One paint is shared by text and bar; onDraw overwrites its color for each tab, and its text
     * size is set once in the constructor.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int unSelectColor;
    private int selectColor;
    private int lineColor;
    private float lineHeight;
    private boolean lineAlignText;
    private float textSize;
    // * 居中显示
    // * 选中有颜色反馈
    public TabPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults here match the attribute fallbacks: gray unselected text, black selected
        // text and line, a 1dp line and 16sp text.
        if (attrs != null) {
            // 获取属性数据
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabPageIndicator, defStyleAttr, 0);
            lineAlignText = ta.getBoolean(R.styleable.TabPageIndicator_lineAlignText, false);
            unSelectColor = ta.getColor(R.styleable.TabPageIndicator_unSelectColor, 0xff888888);
            selectColor = ta.getColor(R.styleable.TabPageIndicator_selectColor, 0xff000000);
            lineColor = ta.getColor(R.styleable.TabPageIndicator_lineColor, 0xff000000);
            // 1dp is converted to pixels by display density, e.g. 3 px at density 3.
            lineHeight = ta.getDimension(R.styleable.TabPageIndicator_lineHeight, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
            textSize = ta.getDimension(R.styleable.TabPageIndicator_textSize, ResourceUtils.spToPx(getContext(), 16));
            ta.recycle();
        } else {
            unSelectColor = 0xff888888;
            selectColor = 0xff000000;
            lineColor = 0xff000000;
            lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
            textSize = ResourceUtils.spToPx(getContext(), 16);
        }
        paint.setTextSize(textSize);
        // Slop in pixels that separates a tap from a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    private int mSelectIndex;
    private String[] titles;

    public void setTitles(String[] titles) {
        // The array is kept by reference, and selection goes back to the first tab.
        this.titles = titles;
        this.mSelectIndex = 0;
        postInvalidate();
    }

    public void select(int index) {
        // No bounds check: an index outside titles leaves every tab drawn unselected.
        this.mSelectIndex = index;
        postInvalidate();
    }


    private Point point = new Point();
    private float mTouchSlop;
    /**
     * Once set, it stays true until the next down, so returning to the start point does not turn a
     * drag back into a tap.
     */
    private boolean mMoved;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                point.set((int) event.getX(), (int) event.getY());
                mMoved = false;
                // Consuming the down is what lets this view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // 移动超过阈值时不再消费事件
                if (Math.abs(event.getX() - point.x) >= mTouchSlop
                        || Math.abs(event.getY() - point.y) >= mTouchSlop
                ) {
                    mMoved = true;
                    return false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mMoved || titles == null || titles.length == 0) {
                    return false;
                }
                // Integer slots drop the remainder, e.g. 290 px of content over 3 titles gives 96
                // px slots, leaving 2 px at the right.
                int itemWidth = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / titles.length;
                float x = event.getX();
                // Taps inside the left or right padding are ignored.
                if (x < getPaddingLeft() || x > getMeasuredWidth() - getPaddingRight()) {
                    return false;
                }
                // With 93px slots and left padding 10, x = 100 gives (100 - 10) / 93 = 0, the
                // first tab.
                int index = (int) ((x - getPaddingLeft()) / itemWidth);
                // This catches taps in the remainder pixels, e.g. x - paddingLeft = 289 gives 289
                // / 96 = 3, which is past the last index.
                if (index >= titles.length) {
                    return false;
                }
                if (null != mOnTabPageClickListener) {
                    mOnTabPageClickListener.onTabPageClick(index);
                }
                return true;
        }
        // Any other action, such as a cancel, is still consumed.
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (titles == null || titles.length == 0) {
            return;
        }
        // 等宽 居中
        int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Full measured height, not reduced by padding, so the bar sits on the bottom edge of the
        // view.
        int contentHeight = getMeasuredHeight();
        // Slots use the same integer width as onTouchEvent, so drawn tabs line up with tap
        // targets.
        int itemWidth = contentWidth / titles.length;
        for (int i = 0; i < titles.length; i++) {
            // Each entry must be non-null, or toString throws.
            String text = titles[i].toString();
            float textWidth = paint.measureText(text);
            // Centers the text in its slot; if the text is wider than the slot, joff is negative
            // and the text spills left.
            float joff = (itemWidth - textWidth) / 2;
            float startX = getPaddingLeft() + i * itemWidth + joff;
            float startY = contentHeight;
            // For example, height 100, ascent -40 and descent 10 put the baseline at (100 - 10 +
            // 40) / 2 = 65.
            float baseLineY = (startY -
                    (Math.abs(paint.getFontMetrics().descent)) + (Math.abs(paint.getFontMetrics().ascent)))
                    / 2;
            if (mSelectIndex == i) {
                // 选中
                paint.setColor(selectColor);
                float h = startY - lineHeight;
                // The bar spans only the text width, lineHeight tall, measured up from the bottom.
                canvas.drawRect(startX, h, startX + textWidth, startY, paint);
            } else {
                // 未选中
                paint.setColor(unSelectColor);
            }
            // The color is set before drawing, so the selected title also uses selectColor.
            canvas.drawText(text, startX, baseLineY, paint);
        }
    }

}
