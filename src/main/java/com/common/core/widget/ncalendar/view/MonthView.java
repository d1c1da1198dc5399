/*
 * Month page: the days come from Utils.getMonthDays, and a day counts as this page when it is in
 * the same month as the date the page was built with. A tapped day goes to one of three listener
 * callbacks: this month, an earlier month or a later month.
 */
package com.common.core.widget.ncalendar.view;

import android.content.Context;

import com.common.core.widget.ncalendar.listener.OnClickMonthViewListener;
import com.common.core.widget.ncalendar.utils.Attrs;
import com.common.core.widget.ncalendar.utils.Utils;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One month in whole weeks; the neighbouring months' days fill the first and last rows.
 */
public class MonthView extends CalendarView {

    /**
     * May be null; taps then only move the selection.
     */
    private final OnClickMonthViewListener mOnClickMonthViewListener;

    public MonthView(Context context, DateTime dateTime, OnClickMonthViewListener listener) {
        super(context, dateTime);
        mOnClickMonthViewListener = listener;
    }

    @Override
    protected List<DateTime> getDays(DateTime dateTime) {
        return Utils.getMonthDays(dateTime);
    }

    @Override
    protected boolean isCurrentPage(DateTime dateTime) {
        return Utils.isEqualsMonth(dateTime, mInitialDateTime);
    }

    /**
     * Attrs.monthCalendarHeight holds six rows.
     */
    @Override
    protected float getRowHeight() {
        // Example: a height of 600 gives rows of 100, so a month that needs five rows measures 500
        // tall.
        return Attrs.monthCalendarHeight / 6f;
    }

    @Override
    protected void onClickDay(DateTime dateTime) {
        // The selection has already changed in CalendarView before this runs, even with no
        // listener.
        if (mOnClickMonthViewListener == null) {
            return;
        }
        if (isCurrentPage(dateTime)) {
            mOnClickMonthViewListener.onClickCurrentMonth(dateTime);
        } else if (dateTime.isBefore(mInitialDateTime)) {
            mOnClickMonthViewListener.onClickLastMonth(dateTime);
        } else {
            mOnClickMonthViewListener.onClickNextMonth(dateTime);
        }
    }
}
