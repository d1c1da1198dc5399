package com.common.core.widget.ncalendar.listener;

import org.joda.time.DateTime;

/**
 * Tap on a day of a week page.
 */
public interface OnClickWeekViewListener {
    void onClickCurrentWeek(DateTime dateTime);
}
