/*
 * Everything is derived from mMonth: getFirstDay, getOffset and getDayCount put day i in grid cell
 * offset + i, which is column cell % 7 and row cell / 7. onMeasure sizes the view to the rows this
 * mapping needs, and onDraw paints each cell. onTouchEvent inverts the same mapping from a touch
 * point back to a day, so the three must change together. The setters only store state and redraw.
 * updateView also asks for a new layout, because another month can need a different number of
 * rows.
 */
package com.solraro.mifengtech.mmyueche.user.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.common.core.widget.ncalendar.listener.OnClickMonthViewListener;
import com.common.core.widget.ncalendar.utils.Attrs;

import org.joda.time.DateTime;

/**
 * One month drawn as a grid of days in the style set in Attrs. Days refused by the limit
 * condition are drawn in the hint colour and ignore taps; a tap on any other day is reported as
 * a click in the current month.
 */
public class EnhancedMonthView extends View {

    /**
     * Any day of the month shown.
     */
    private DateTime mMonth;

    /**
     * Null when nothing is picked. It is matched against days by calendar date only, so its time
     * of day is ignored.
     */
    private DateTime mSelectDateTime;

    /**
     * Null lets every day be picked and drawn in the normal colour.
     */
    private ILimitCondition mLimitCondition;

    private OnClickMonthViewListener mOnClickMonthViewListener;

    /**
     * One paint serves all cells, and onDraw resets its colour for each day.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EnhancedMonthView(Context context, DateTime dateTime, OnClickMonthViewListener listener) {
        super(context);
        mMonth = dateTime;
        mOnClickMonthViewListener = listener;
        // With centred alignment, the x given to drawText is the middle of the cell.
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void updateView(DateTime dateTime) {
        mMonth = dateTime;
        // A new month can need four, five or six rows, so the view is measured again before it is
        // redrawn.
        requestLayout();
        invalidate();
    }

    public void clear() {
        mSelectDateTime = null;
        invalidate();
    }

    public DateTime getSelectDateTime() {
        return mSelectDateTime;
    }

    public void setSelectDateTime(DateTime dateTime) {
        mSelectDateTime = dateTime;
        invalidate();
    }

    public void setLimitCondition(ILimitCondition condition) {
        mLimitCondition = condition;
        invalidate();
    }

    private DateTime getFirstDay() {
        return mMonth.withDayOfMonth(1).withTimeAtStartOfDay();
    }

    /**
     * Blank cells before day 1. Joda numbers Monday 1 to Sunday 7; rows start on Sunday unless
     * Attrs.firstDayOfWeek is 1 (Monday).
     */
    private int getOffset() {
        int dayOfWeek = getFirstDay().getDayOfWeek();
        return Attrs.firstDayOfWeek == 1 ? dayOfWeek - 1 : dayOfWeek % 7;
    }

    private int getDayCount() {
        return getFirstDay().dayOfMonth().getMaximumValue();
    }

    /**
     * Attrs.monthCalendarHeight holds six rows; a month needing fewer rows is shorter.
     */
    private float getRowHeight() {
        return Attrs.monthCalendarHeight / 6f;
    }

    private boolean isLimit(DateTime day) {
        return mLimitCondition != null && mLimitCondition.isLimit(day);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cells in use, rounded up to whole weeks. For example, 31 days after an offset of 6 give
        // (6 + 31 + 6) / 7 = 6 rows, and a 28-day month with offset 0 gives 34 / 7 = 4 rows.
        int rows = (getOffset() + getDayCount() + 6) / 7;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (getRowHeight() * rows));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Attrs.backgroundColor);
        float columnWidth = getWidth() / 7f;
        float rowHeight = getRowHeight();
        DateTime firstDay = getFirstDay();
        int offset = getOffset();
        mPaint.setTextSize(Attrs.solarTextSize);
        for (int i = 0; i < getDayCount(); i++) {
            DateTime day = firstDay.plusDays(i);
            int cell = offset + i;
            float centerX = (cell % 7) * columnWidth + columnWidth / 2;
            float centerY = (cell / 7) * rowHeight + rowHeight / 2;
            if (mSelectDateTime != null && mSelectDateTime.toLocalDate().equals(day.toLocalDate())) {
                mPaint.setColor(Attrs.selectCircleColor);
                canvas.drawCircle(centerX, centerY, Math.min(Attrs.selectCircleRadius, rowHeight / 2), mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(isLimit(day) ? Attrs.hintColor : Attrs.solarTextColor);
            }
            // Shifts the baseline by half of ascent plus descent (ascent is negative), so the
            // digits sit vertically centred on centerY.
            canvas.drawText(String.valueOf(i + 1), centerX, centerY - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Takes the row from y and the column from x, using the same cell sizes as onDraw. A
            // tap on a blank cell before day 1 or after the last day gives an index outside the
            // month and is ignored.
            int cell = (int) (event.getY() / getRowHeight()) * 7 + (int) (event.getX() / (getWidth() / 7f));
            int index = cell - getOffset();
            if (index >= 0 && index < getDayCount()) {
                DateTime day = getFirstDay().plusDays(index);
                if (!isLimit(day) && mOnClickMonthViewListener != null) {
                    mOnClickMonthViewListener.onClickCurrentMonth(day);
                }
            }
        }
        // The view must consume every event, ACTION_DOWN included, to receive the ACTION_UP it
        // acts on.
        return true;
    }
}
