package com.solraro.mifengtech.mmyueche.user.calendar;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Allows only the days from startDay to endDay, both included (yyyy-MM-dd). A missing bound
 * leaves that side open.
 */
public class RangeLimit implements ILimitCondition {

	private LocalDate mStartDay;

	private LocalDate mEndDay;

	public RangeLimit(String startDay, String endDay) {
		this.mStartDay = TextUtils.isEmpty(startDay) ? null : new LocalDate(startDay);
		this.mEndDay = TextUtils.isEmpty(endDay) ? null : new LocalDate(endDay);
	}

	@Override
	public boolean isLimit(DateTime dateTime) {
		// Compared by day only, so the time of day carried by dateTime does not matter.
		LocalDate day = dateTime.toLocalDate();
		return (mStartDay != null && day.isBefore(mStartDay)) || (mEndDay != null && day.isAfter(mEndDay));
	}
}
