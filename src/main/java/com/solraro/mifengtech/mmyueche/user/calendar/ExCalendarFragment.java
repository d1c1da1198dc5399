/*
 * newInstance stores the bounds as arguments, and initLoad reads them back. With neither bound the
 * adapter is built without a range; otherwise it is built with one. The list is then scrolled to
 * the adapter's initial month. Unlike the activity, it passes no pre-selected day and stays open
 * after a pick. notifyDataSetChanged lets the host redraw later.
 */
package com.solraro.mifengtech.mmyueche.user.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * The month list of ExCalendarActivity embedded in a screen; a picked day (yyyy-MM-dd) goes to
 * the OnSelectedListener.
 */
public class ExCalendarFragment extends DefaultFragment {

    private static final String DATE_MIN_KEY = "date.min.key";
    private static final String DATE_MAX_KEY = "date.max.key";

    /**
     * Null until initLoad runs, which notifyDataSetChanged checks for.
     */
    private CalendarAdapter mAdapter;

    private OnSelectedListener mOnSelectedListener;

    public static ExCalendarFragment newInstance(String minDate, String maxDate) {
        ExCalendarFragment fragment = new ExCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATE_MIN_KEY, minDate);
        bundle.putString(DATE_MAX_KEY, maxDate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_ex_calendar;
    }

    @Override
    protected void initLoad() {
        // Arguments are null when the fragment was created without newInstance. Both bounds then
        // count as missing, and no range applies.
        String minDate = getArguments() == null ? null : getArguments().getString(DATE_MIN_KEY);
        String maxDate = getArguments() == null ? null : getArguments().getString(DATE_MAX_KEY);
        if (TextUtils.isEmpty(minDate) && TextUtils.isEmpty(maxDate)) {
            mAdapter = new CalendarAdapter(getActivity());
        } else {
            mAdapter = new CalendarAdapter(getActivity(), minDate, maxDate);
        }
        // mOnSelectedListener is read at pick time, so a listener set after initLoad still
        // receives picks. With none set, the pick is dropped.
        mAdapter.setOnMonthCalendarChangedListener(dateTime -> {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(dateTime.toString("yyyy-MM-dd"));
            }
        });
        ListView lv_calendar = findViewById(R.id.lv_calendar);
        lv_calendar.setAdapter(mAdapter);
        lv_calendar.setSelection(mAdapter.getInitPosition());
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    /**
     * Redraws the months; does nothing before the list is set up.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public interface OnSelectedListener {
        void onSelected(String date);
    }
}
