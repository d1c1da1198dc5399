/*
 * Single-week page: Utils.getWeekDays supplies the days, every day counts as this page, and each
 * tap is reported through onClickCurrentWeek. It uses the same row height as a month page so both
 * share a row size.
 */
package com.common.core.widget.ncalendar.view;

import android.content.Context;

import com.common.core.widget.ncalendar.listener.OnClickWeekViewListener;
import com.common.core.widget.ncalendar.utils.Attrs;
import com.common.core.widget.ncalendar.utils.Utils;

import org.joda.time.DateTime;

import java.util.List;

/**
 * One week in a single row.
 */
public class WeekView extends CalendarView {

    private final OnClickWeekViewListener mOnClickWeekViewListener;

    public WeekView(Context context, DateTime dateTime, OnClickWeekViewListener listener) {
        super(context, dateTime);
        mOnClickWeekViewListener = listener;
    }

    @Override
    protected List<DateTime> getDays(DateTime dateTime) {
        return Utils.getWeekDays(dateTime);
    }

    @Override
    protected boolean isCurrentPage(DateTime dateTime) {
        // Every day is drawn in the normal text colour, even days of a neighbouring month, since a
        // week page has no hint days.
        return true;
    }

    /**
     * The same row height as a month page (Attrs.monthCalendarHeight holds six rows).
     */
    @Override
    protected float getRowHeight() {
        return Attrs.monthCalendarHeight / 6f;
    }

    @Override
    protected void onClickDay(DateTime dateTime) {
        if (mOnClickWeekViewListener != null) {
            // A null listener only skips the report; CalendarView has already moved the selection.
            mOnClickWeekViewListener.onClickCurrentWeek(dateTime);
        }
    }
}
