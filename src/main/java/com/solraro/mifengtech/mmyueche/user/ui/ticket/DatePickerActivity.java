/*
 * Lets the user pick a departure date on a MonthDateView and returns it to the caller as a
 * Calendar. initViews wires the selection listener, preselects any Calendar passed in
 * EXTRA_SELECT_CALENDAR and reads the EXTRA_CODE value. initLoad sends that code to the
 * calendar-list service and turns the returned dated items into start and end ranges to highlight.
 * A selection finishes with RESULT_OK and the Calendar under DATA_SELECT_CALENDAR.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCalendarGetlistParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCalendarGetlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MonthDateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 开车日历表
 *
 */
public class DatePickerActivity extends DefaultActivity {
    @BindView(R.id.date_view)
    MonthDateView date_view;
    private String mCode;
    public static final String EXTRA_CODE = "code";

    @Override
    public void initViews(Bundle bundle) {
        super.initViews(bundle);
        date_view.setOnDateSelectListener(new MonthDateView.OnDateSelectListener() {
            @Override
            public void onDateSelect(int year, int month, int day) {
                // Starts from the current moment, so the time-of-day fields keep the current time.
                // The month goes straight into Calendar.MONTH, so the view's month must be
                // zero-based as Calendar expects.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                Intent intent = new Intent();
                intent.putExtra(DATA_SELECT_CALENDAR, calendar);
                setResult(RESULT_OK, intent);
                finishWithAnim();
            }
        });
        if (getIntent() != null) {
            Calendar mSelectedCalendar = (Calendar) getIntent().getSerializableExtra(EXTRA_SELECT_CALENDAR);
            if (mSelectedCalendar != null) {
                date_view.selectDate(mSelectedCalendar);
            }
            mCode = getIntent().getStringExtra(EXTRA_CODE);
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择出发日期");
        httpCustomer_calendar_getlist();
    }

    /**
     * A null or empty result leaves the view without ranges.
     */
    private void httpCustomer_calendar_getlist() {
        TicketCommonServiceTask task = new TicketCommonServiceTask(this);
        CustomerCalendarGetlistParam param = new CustomerCalendarGetlistParam();
        param.code = mCode;
        task.customer_calendar_getlist(param, new ProgressResponseCallback<BaseResponse<CustomerCalendarGetlistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerCalendarGetlistResult> datas, int requestCode) {
                if (datas.result != null && datas.result.size() != 0) {
                    List<MonthDateView.SelectDate> data = new ArrayList<>();
                    MonthDateView.SelectDate mSelectDate = null;
                    Calendar calendar = Calendar.getInstance();
                    boolean hasInitStart = false;
                    boolean hasInitEnd = false;
                    // Items are paired in order, with type 0 as a start and type 1 as an end. For
                    // types 0,1,0, the first two fill one range; the third finds a start already
                    // set, saves that range and opens a new one holding only a start, which is
                    // added after the loop. For types 1,0, the end is set first and the start then
                    // fills the same range, so one range comes out.
                    for (CustomerCalendarGetlistResult item : datas.result) {
                        // Each item's calendar text is parsed by DateUtils.parseDate2 into the one
                        // reused Calendar before its fields are read.
                        calendar.setTime(DateUtils.parseDate2(item.calendar));
                        if (item.type == 0 && hasInitStart || item.type == 1 && hasInitEnd) { //当前区间的开始或结束已设置过时，先保存当前区间再开始新区间
                            data.add(mSelectDate);
                            hasInitStart = hasInitEnd = false;
                        }
                        if (!(hasInitStart || hasInitEnd)) {    //当开始或结束都没设置时才新建
                            mSelectDate = new MonthDateView.SelectDate();
                        }
                        if (item.type == 0) {
                            mSelectDate.startYear = calendar.get(Calendar.YEAR);
                            mSelectDate.startMonth = calendar.get(Calendar.MONTH);
                            mSelectDate.startDay = calendar.get(Calendar.DAY_OF_MONTH);
                            hasInitStart = true;
                        } else if (item.type == 1) {
                            mSelectDate.endYear = calendar.get(Calendar.YEAR);
                            mSelectDate.endMonth = calendar.get(Calendar.MONTH);
                            mSelectDate.endDay = calendar.get(Calendar.DAY_OF_MONTH);
                            hasInitEnd = true;
                        }
                    }
                    data.add(mSelectDate); // 最后一个区间，不管开始有没有结束都要加进去
                    date_view.setSelectDateRanges(data);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_datepicker;
    }

    /**
     * Keys for the returned Calendar and for the incoming preselected date.
     */
    public static final String DATA_SELECT_CALENDAR = "calendar";
    public static final String EXTRA_SELECT_CALENDAR = "select_calendar";
}
