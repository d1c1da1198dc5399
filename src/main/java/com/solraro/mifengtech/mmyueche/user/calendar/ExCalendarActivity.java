package com.solraro.mifengtech.mmyueche.user.calendar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

/**
 * 日期选择: lists the months of CalendarAdapter and returns the picked day as RESULT_OK with
 * "data.select.key" (yyyy-MM-dd). With a range only the days in it can be picked; without one,
 * today and later.
 */
public class ExCalendarActivity extends DefaultActivity {

    private static final String DATE_MIN_KEY = "date.min.key";
    private static final String DATE_MAX_KEY = "date.max.key";
    private static final String DATE_SELECTED_KEY = "date.selected.key";
    private static final String DATA_SELECT_KEY = "data.select.key";

    /**
     * @param startDate 可选的第一天 yyyy-MM-dd
     * @param endDate   可选的最后一天 yyyy-MM-dd
     */
    public static Intent getIntentByRange(Context context, String startDate, String endDate) {
        Intent intent = new Intent(context, ExCalendarActivity.class);
        intent.putExtra(DATE_MIN_KEY, startDate);
        intent.putExtra(DATE_MAX_KEY, endDate);
        return intent;
    }

    /**
     * As getIntentByRange, with selectedDate shown as picked.
     */
    public static Intent getIntentByRange2(Context context, String minDate, String maxDate, String selectedDate) {
        Intent intent = getIntentByRange(context, minDate, maxDate);
        intent.putExtra(DATE_SELECTED_KEY, selectedDate);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ex_calendar;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择日期");
        String minDate = getIntent().getStringExtra(DATE_MIN_KEY);
        String maxDate = getIntent().getStringExtra(DATE_MAX_KEY);
        CalendarAdapter adapter;
        if (TextUtils.isEmpty(minDate) && TextUtils.isEmpty(maxDate)) {
            adapter = new CalendarAdapter(this);
        } else {
            adapter = new CalendarAdapter(this, minDate, maxDate, getIntent().getStringExtra(DATE_SELECTED_KEY));
        }
        // Must be set before the list inflates its pages, since only new pages take it.
        adapter.setOnMonthCalendarChangedListener(dateTime -> {
            Intent data = new Intent();
            data.putExtra(DATA_SELECT_KEY, dateTime.toString("yyyy-MM-dd"));
            setResult(RESULT_OK, data);
            finishWithAnim();
        });
        ListView lv_calendar = findViewById(R.id.lv_calendar);
        lv_calendar.setAdapter(adapter);
        lv_calendar.setSelection(adapter.getInitPosition());
    }
}
