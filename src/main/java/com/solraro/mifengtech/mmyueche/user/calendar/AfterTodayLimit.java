/*
 * Marks as limited every date strictly earlier than a fixed day, which is parsed once from a date
 * string at construction.
 */
package com.solraro.mifengtech.mmyueche.user.calendar;

import org.joda.time.DateTime;

public class AfterTodayLimit implements ILimitCondition {

	private DateTime mDisabledDay;

	public AfterTodayLimit(String disabledDay) {
		this.mDisabledDay = new DateTime(disabledDay);
	}

	@Override
	public boolean isLimit(DateTime dateTime) {
		return mDisabledDay != null && dateTime.compareTo(mDisabledDay) == -1;
	}
}
