/*
 * Pager adapter that creates MonthView pages. Each page shows the month offset by position - mCurr
 * from mDateTime and receives the shared click listener. Each view is kept in mCalendarViews under
 * its position and reused.
 */
package com.common.core.widget.ncalendar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.common.core.widget.ncalendar.listener.OnClickMonthViewListener;
import com.common.core.widget.ncalendar.view.MonthView;

import org.joda.time.DateTime;

public class MonthAdapter extends CalendarAdapter {

    private OnClickMonthViewListener mOnClickMonthViewListener;

    public MonthAdapter(Context context, int count, int curr, DateTime dateTime, OnClickMonthViewListener listener) {
        super(context, count, curr, dateTime);
        this.mOnClickMonthViewListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView monthView = (MonthView) mCalendarViews.get(position);
        if (monthView == null) {
            // For example, with mCurr 100, position 97 gives three months before mDateTime.
            int offset = position - mCurr;
            DateTime dateTime = mDateTime.plusMonths(offset);
            monthView = new MonthView(mContext, dateTime, mOnClickMonthViewListener);
            mCalendarViews.put(position, monthView);
        }
        // The view is added to the container on each instantiation, whether new or cached.
        container.addView(monthView);
        return monthView;
    }
}
