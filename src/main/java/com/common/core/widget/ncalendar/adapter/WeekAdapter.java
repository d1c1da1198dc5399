/*
 * Pager adapter that creates WeekView pages. The page at each position starts seven days per step
 * away from mDateTime, counted from mCurr. Each page gets the shared click listener and is cached
 * by position for reuse.
 */
package com.common.core.widget.ncalendar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.common.core.widget.ncalendar.listener.OnClickWeekViewListener;
import com.common.core.widget.ncalendar.view.WeekView;

import org.joda.time.DateTime;

public class WeekAdapter extends CalendarAdapter {

    private OnClickWeekViewListener mOnClickWeekViewListener;

    public WeekAdapter(Context context, int count, int curr, DateTime dateTime, OnClickWeekViewListener listener) {
        super(context, count, curr, dateTime);
        this.mOnClickWeekViewListener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeekView weekView = (WeekView) mCalendarViews.get(position);
        if (weekView == null) {
            int offset = position - mCurr;
            // Weeks step by 7 days, e.g. with mCurr 50, position 48 gives mDateTime minus 14 days.
            DateTime dateTime = mDateTime.plusDays(offset * 7);
            weekView = new WeekView(mContext, dateTime, mOnClickWeekViewListener);
            mCalendarViews.put(position, weekView);
        }
        // The map is read again here, and by now it holds the view for this position, cached or
        // just built.
        container.addView(mCalendarViews.get(position));
        return mCalendarViews.get(position);
    }
}
