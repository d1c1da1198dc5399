package com.common.core.widget.ncalendar.view;

import android.content.Context;

import com.common.core.widget.ncalendar.listener.OnClickMonthViewListener;

import org.joda.time.DateTime;

/**
 * Month page that shows only its own month: the cells of the neighbouring months stay empty and
 * take no taps.
 */
public class ExMonthView extends MonthView {

    public ExMonthView(Context context, DateTime dateTime, OnClickMonthViewListener listener) {
        super(context, dateTime, listener);
    }

    @Override
    protected boolean isDayVisible(DateTime dateTime) {
        return isCurrentPage(dateTime);
    }
}
