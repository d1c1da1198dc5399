/*
 * Supplies one calendar page per month, from the current month through the next two. Each page is
 * a CalendarLayout with an optional preselected day and one of two limits: everything before
 * today, or a start–end range. Taps inside a page are recorded in mCurrentDateTime and passed on
 * to the adapter's listener. Every later bind compares each page's selection with that recorded
 * date.
 */
package com.solraro.mifengtech.mmyueche.user.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.component.WeekDayView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CalendarAdapter extends BaseAdapter {
	private final int TYPE_HISTORY = 1;

	private final int TYPE_WEEK = 2;

	private final int TYPE_RANGE = 3;

	private final int TYPE_AFTER_TODAY = 4;

	/**
	 * Counts the months added after the current one, so the list holds MAX_MONTH_COUNT + 1
	 * entries: this month and the next two.
	 */
	private final static int MAX_MONTH_COUNT = 2;

	private List<DateTime> mList = new ArrayList<DateTime>();

	private Context mContext;

	private int mType;


	/**
	 * Last date tapped in any page, shared by all pages; getView uses it to clear pages whose
	 * selection differs.
	 */
	private DateTime mCurrentDateTime;

	private CalendarLayout.OnMonthCalendarChangedListener mListener;

	private String mStartDate;

	private String mEndDate;

	private String mCurrentDate;

	private int initPosition;

	// default is Enable after today
	public CalendarAdapter(Context context) {
		mContext = context;
		mType = TYPE_AFTER_TODAY;
		init();
	}

	/**
	 * Calls the default constructor first, so the month list is built, then replaces the
	 * after-today type with a range limit.
	 */
	public CalendarAdapter(Context context, String startDate, String endDate) {
		this(context);
		mType = TYPE_RANGE;
		this.mStartDate = startDate;
		this.mEndDate = endDate;
	}

	public CalendarAdapter(Context context, String startDate, String endDate, String currentDate) {
		this(context);
		mType = TYPE_RANGE;
		this.mStartDate = startDate;
		this.mEndDate = endDate;
		this.mCurrentDate = currentDate;
	}

	private void init() {
        DateTime dateTime = new DateTime();
		mList.add(dateTime);
		// Each step adds one month to the previous entry, so with MAX_MONTH_COUNT 2 the list ends
		// at this month plus two.
		for (int index = 0; index < MAX_MONTH_COUNT; index ++) {
			mList.add(dateTime = dateTime.plusMonths(1));
		}

        // Find the position of the current month.
        DateTime current = new DateTime();
        // Compares year and month text only, and stops at the first entry whose text equals
        // today's.
        for (int index = 0; index < mList.size(); index ++) {
            if (current.toLocalDate().toString("yyyy-MM").equals(mList.get(index).toLocalDate().toString("yyyy-MM"))) {
                initPosition = index;
                break;
            }
        }
	}

	public void setOnMonthCalendarChangedListener(CalendarLayout.OnMonthCalendarChangedListener listener) {
		this.mListener = listener;
	}

    public int getInitPosition() {
        return initPosition;
    }

    @Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view = null;
		CalendarAdapter.ViewHolder holder = null;

		// This setup runs only when a view is inflated. Recycled views keep the limit,
		// preselection and listener they were built with.
		if (convertView == null) {
			holder = new CalendarAdapter.ViewHolder();


            // When GlobalData display mode is on, the alternate item layout is used and, further
            // down, the weekday size is raised to 18.
            if (GlobalData.getInstance().getDisplayMode()) {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_calendar_item_care_mode, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.activity_calendar_item, null);
            }
			WeekDayView weekDayView = (WeekDayView) view.findViewById(R.id.wdv_calendar_item_weekday);

            weekDayView.setWeekdayColor(Color.parseColor("#2D2E33"));
			weekDayView.setWeekendColor(Color.parseColor("#FF5250"));
			weekDayView.setTopLineColor(Color.WHITE);
            if (GlobalData.getInstance().getDisplayMode()) {
                weekDayView.setWeekSize(18);
            }

			holder.mYearTv = (TextView) view.findViewById(R.id.wdv_calendar_year);
			holder.mCalendarLayout = (CalendarLayout) view.findViewById(R.id.layout_calendar_item_content);

            if (mCurrentDate != null) {
                // A value that fails to parse is printed and ignored, so the page has no
                // preselected day.
                try {
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
                    DateTime former = formatter.parseDateTime(mCurrentDate);
                    holder.mCalendarLayout.setSelectedDateTime(former);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}

			// Today's date string is rebuilt on each inflation, so a page inflated on a later day
			// limits from that later day.
			if (mType == TYPE_AFTER_TODAY) {
                DateTime dateTime = new DateTime();
				String todayDateStr = dateTime.toLocalDate().toString("yyyy-MM-dd");
				holder.mCalendarLayout.setLimitCondition(new AfterTodayLimit(todayDateStr));
			} else if (mType == TYPE_RANGE) {
				holder.mCalendarLayout.setLimitCondition(new RangeLimit(this.mStartDate, this.mEndDate));
			}

			// The wrapper is attached only if a listener was set before this page was inflated. It
			// records the tapped date before forwarding it.
			if (mListener != null) {
				holder.mCalendarLayout.setOnMonthCalendarChangedListener(new CalendarLayout.OnMonthCalendarChangedListener() {
					@Override
					public void onMonthCalendarChanged(DateTime dateTime) {
						mCurrentDateTime = dateTime;
						if (mListener != null) {
							mListener.onMonthCalendarChanged(dateTime);
						}
					}
				});
			}
            view.setTag(holder);
		} else {
            view = convertView;
			holder = (CalendarAdapter.ViewHolder) view.getTag();
		}
		// When a tap in some page left a different selected date, this page's older selection is
		// dropped on rebind.
		DateTime selectDateTime = holder.mCalendarLayout.getSelectDateTime();
		if (mCurrentDateTime != null && selectDateTime != null && mCurrentDateTime.compareTo(selectDateTime) != 0) {
			holder.mCalendarLayout.clear();
		}

        // The title turns yyyy-MM into yyyy年MM月 by replacing the hyphen and appending the month
        // character.
        DateTime dateTime = mList.get(position);
		holder.mCalendarLayout.updateView(dateTime);
        holder.mYearTv.setText(dateTime.toLocalDate().toString("yyyy-MM").replace("-", "年") + "月");

		return view;
	}

	/**
	 * Caches the views found at inflation, so recycled pages skip findViewById.
	 */
	class ViewHolder {
		public TextView mYearTv;
		public CalendarLayout mCalendarLayout;
	}
}
