/*
 * Base for calendar pages that lay a list of days out in seven columns, row by row. The
 * constructor builds the list once through getDays. Measuring, drawing and touch all use the same
 * rule: index i sits at row i / 7 and column i % 7, and each row is getRowHeight() tall.
 * Subclasses decide which days exist, which belong to the page, the row height and what a tap
 * reports. The selected day is shared state, written by taps or setSelectDateTime and read by
 * onDraw.
 */
package com.common.core.widget.ncalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.common.core.widget.ncalendar.utils.Attrs;
import com.common.core.widget.ncalendar.utils.Utils;

import org.joda.time.DateTime;

import java.util.List;

/**
 * A page of days drawn in rows of seven in the Attrs style: today in a hollow circle, the
 * selected day in a filled one, days outside the page's month in the hint colour. A tap selects
 * the day and reports it through onClickDay.
 */
public abstract class CalendarView extends View {

    protected DateTime mInitialDateTime;
    protected DateTime mSelectDateTime;
    /**
     * Built once in the constructor and never rebuilt, so a page always shows the days of the date
     * it was created with.
     */
    protected List<DateTime> mDateTimeList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, DateTime dateTime) {
        super(context);
        mInitialDateTime = dateTime;
        // getDays runs inside the super constructor, before the subclass constructor body, so
        // subclass fields such as listeners are still null when it is called.
        mDateTimeList = getDays(dateTime);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    protected abstract List<DateTime> getDays(DateTime dateTime);

    /**
     * Whether the day belongs to this page (others are drawn as hints).
     */
    protected abstract boolean isCurrentPage(DateTime dateTime);

    protected abstract void onClickDay(DateTime dateTime);

    protected abstract float getRowHeight();

    /**
     * Whether the day's cell is drawn and takes taps; all are by default.
     */
    protected boolean isDayVisible(DateTime dateTime) {
        return true;
    }

    public DateTime getSelectDateTime() {
        return mSelectDateTime;
    }

    public void setSelectDateTime(DateTime dateTime) {
        mSelectDateTime = dateTime;
        invalidate();
    }

    private int getRows() {
        // Rounds up to whole rows: 35 days give 41 / 7 = 5 rows, 36 give 6, 7 give 1.
        return (mDateTimeList.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored; the height is always rows times row height, while the width
        // follows the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) (getRowHeight() * getRows()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Attrs.backgroundColor);
        float columnWidth = getWidth() / 7f;
        float rowHeight = getRowHeight();
        // Capped at half a row so a circle never spills into the next row.
        float radius = Math.min(Attrs.selectCircleRadius, rowHeight / 2);
        mPaint.setTextSize(Attrs.solarTextSize);
        for (int i = 0; i < mDateTimeList.size(); i++) {
            DateTime day = mDateTimeList.get(i);
            if (!isDayVisible(day)) {
                continue;
            }
            // Example: width 700 gives columnWidth 100, and i = 9 lands in column 2, row 1, so
            // centerX = 250 and centerY = 1.5 rows.
            float centerX = (i % 7) * columnWidth + columnWidth / 2;
            float centerY = (i / 7) * rowHeight + rowHeight / 2;
            int textColor = isCurrentPage(day) ? Attrs.solarTextColor : Attrs.hintColor;
            // Compares calendar dates only, so the time of day in either value does not matter;
            // the selection takes precedence over today's ring.
            if (mSelectDateTime != null && mSelectDateTime.toLocalDate().equals(day.toLocalDate())) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Attrs.selectCircleColor);
                canvas.drawCircle(centerX, centerY, radius, mPaint);
                // The number is drawn in the background colour so it shows on the filled circle.
                textColor = Attrs.backgroundColor;
            } else if (Utils.isToday(day)) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(Attrs.hollowCircleStroke);
                mPaint.setColor(Attrs.selectCircleColor);
                canvas.drawCircle(centerX, centerY, radius, mPaint);
            }
            // Resets the style, because the today branch leaves the paint set to STROKE.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(textColor);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred on centerY.
            canvas.drawText(String.valueOf(day.getDayOfMonth()), centerX,
                    centerY - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift selects a day. Returning true for every event, including DOWN, keeps the
        // gesture coming so the UP arrives. The width check avoids mapping taps before layout.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Example: rowHeight 100, width 700, tap at x 330, y 250 gives row 2 and column 3, so
            // index 17; a tap below the last row falls outside the list and is ignored.
            int index = (int) (event.getY() / getRowHeight()) * 7 + (int) (event.getX() / (getWidth() / 7f));
            if (index >= 0 && index < mDateTimeList.size() && isDayVisible(mDateTimeList.get(index))) {
                DateTime day = mDateTimeList.get(index);
                // The selection is set before onClickDay, so the callback already sees the new
                // getSelectDateTime.
                setSelectDateTime(day);
                onClickDay(day);
            }
        }
        return true;
    }
}
