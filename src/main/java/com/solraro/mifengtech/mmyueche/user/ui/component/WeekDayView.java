/*
 * Draws a one-row calendar header of seven weekday labels in equal columns, with a thin rule along
 * the top edge. The first and last columns use the weekend colour and the rest use the weekday
 * colour. A single Paint serves both measuring and drawing: its text size sets the view's height,
 * and onDraw recolours it for the rule and for each label.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 日历的星期标题: 日 to 六 in seven equal columns, Sunday first, with a line along the top.
 */
public class WeekDayView extends View {

    /**
     * onDraw treats indexes 0 and 6 as weekend columns, so the order of this array decides which
     * labels are coloured as weekend.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private int mWeekdayColor = Color.BLACK;
    private int mWeekendColor = Color.RED;
    private int mTopLineColor = Color.LTGRAY;
    /**
     * Its colour changes on every draw step, so the three colour fields are the only lasting
     * record of the chosen colours.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WeekDayView(Context context) {
        this(context, null);
    }

    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Runs after centre alignment is set, so the view starts with 14 sp text and a matching
        // height before any setter is called.
        setWeekSize(14);
    }

    public void setWeekdayColor(int color) {
        mWeekdayColor = color;
        invalidate();
    }

    public void setWeekendColor(int color) {
        mWeekendColor = color;
        invalidate();
    }

    public void setTopLineColor(int color) {
        mTopLineColor = color;
        invalidate();
    }

    /**
     * @param size 字号(sp)
     */
    public void setWeekSize(int size) {
        // Converts sp to pixels with the display metrics. For example, 14 sp at a scaled density
        // of 2.0 gives 28 px.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        // The measured height depends on the text size, so a new layout is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 2.5 times the text size, so 28 px text asks for 70 px. resolveSize keeps
        // that value unless the parent gives an exact size or a smaller limit.
        int height = (int) (mPaint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mTopLineColor);
        canvas.drawLine(0, 0, getWidth(), 0, mPaint);
        // For example, a width of 700 px gives columns 100 px wide, and label i is centred at 100
        // × i + 50.
        float columnWidth = getWidth() / 7f;
        // ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically. With height 70, ascent -26 and descent 7, the baseline is 35 + 9.5 =
        // 44.5.
        float y = getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            mPaint.setColor(i == 0 || i == 6 ? mWeekendColor : mWeekdayColor);
            canvas.drawText(WEEK_DAYS[i], columnWidth * i + columnWidth / 2, y, mPaint);
        }
    }
}
