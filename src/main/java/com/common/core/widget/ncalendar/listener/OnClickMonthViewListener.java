package com.common.core.widget.ncalendar.listener;

import org.joda.time.DateTime;

/**
 * Taps on a month page: a day of the shown month, or a day of the month before or after that
 * fills the page's first or last row.
 */
public interface OnClickMonthViewListener {
    void onClickCurrentMonth(DateTime dateTime);

    void onClickLastMonth(DateTime dateTime);

    void onClickNextMonth(DateTime dateTime);
}
