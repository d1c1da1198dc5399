package com.solraro.mifengtech.mmyueche.user.model.response;

public class CustomerCalendarGetlistResult {

    public String calendar; // 日历
    /**
     * A missing type reads as 0, which is none of the listed values 1 to 3.
     */
    public int type; // 日期类型 1.普通工作日 2.节假日 3.工作休息日，仅用于休假日历，其它传null
}
