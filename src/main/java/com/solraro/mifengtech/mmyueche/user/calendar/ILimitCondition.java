package com.solraro.mifengtech.mmyueche.user.calendar;

import org.joda.time.DateTime;

/**
 * Decides which days of the calendar cannot be picked.
 */
public interface ILimitCondition {

    /**
     * @return true when dateTime may not be selected
     */
    boolean isLimit(DateTime dateTime);
}
