/*
 * Hosts one EnhancedMonthView that fills the layout, and forwards selection, limit and redraw
 * calls to it. Construction first copies styled XML attributes and GlobalData theme and display
 * settings into the shared Attrs fields. It then creates the month view for the current date. A
 * tap on a day of the shown month selects that day and notifies the registered month listener.
 */
package com.solraro.mifengtech.mmyueche.user.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.core.widget.ncalendar.listener.OnClickMonthViewListener;
import com.common.core.widget.ncalendar.utils.Attrs;
import com.common.core.widget.ncalendar.utils.MyLog;
import com.common.core.widget.ncalendar.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

import org.joda.time.DateTime;

public class CalendarLayout extends RelativeLayout implements OnClickMonthViewListener {



    /**
     * Called with the tapped date after a day of the shown month has been selected.
     */
    public interface OnMonthCalendarChangedListener {
        void onMonthCalendarChanged(DateTime dateTime);
    }

	private EnhancedMonthView monthView;

	private OnMonthCalendarChangedListener mOnMonthCalendarChangedListener;

    public CalendarLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CalendarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attrs fields are written through the class name, so they are shared, and each new
     * CalendarLayout overwrites the values earlier ones left.
     */
    private void init(Context context, AttributeSet attrs) {
        // A null attrs, as passed by the one-argument constructor, yields only the defaults below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);

        Attrs.solarTextColor = typedArray.getColor(R.styleable.NCalendar_solarTextColor, getResources().getColor(R.color.solarTextColor));
        Attrs.lunarTextColor = typedArray.getColor(R.styleable.NCalendar_lunarTextColor, getResources().getColor(R.color.lunarTextColor));
        // The selection circle color always comes from the GlobalData theme color string, never
        // from a layout attribute.
        Attrs.selectCircleColor = Color.parseColor(GlobalData.getInstance().getThemeColor());
        Attrs.hintColor = typedArray.getColor(R.styleable.NCalendar_hintColor, getResources().getColor(R.color.hintColor));

        // Display mode raises the default text sizes to 20sp solar and 12sp lunar, instead of 18sp
        // and 10sp. Explicit attributes still win.
        if (GlobalData.getInstance().getDisplayMode()) {
            Attrs.solarTextSize = typedArray.getDimension(R.styleable.NCalendar_solarTextSize, Utils.sp2px(context, 20.0F));
            Attrs.lunarTextSize = typedArray.getDimension(R.styleable.NCalendar_lunarTextSize, Utils.sp2px(context, 12.0F));
        } else {
            Attrs.solarTextSize = typedArray.getDimension(R.styleable.NCalendar_solarTextSize, Utils.sp2px(context, 18.0F));
            Attrs.lunarTextSize = typedArray.getDimension(R.styleable.NCalendar_lunarTextSize, Utils.sp2px(context, 10.0F));
        }

        Attrs.selectCircleRadius = typedArray.getDimension(R.styleable.NCalendar_selectCircleRadius, Utils.dp2px(context, 20));
		MyLog.d("selectCircleRadius::" + Attrs.selectCircleRadius);
        Attrs.isShowLunar = typedArray.getBoolean(R.styleable.NCalendar_isShowLunar, true);

        Attrs.pointSize = typedArray.getDimension(R.styleable.NCalendar_pointSize, (int) Utils.dp2px(context, 2));
        Attrs.pointColor = typedArray.getColor(R.styleable.NCalendar_pointColor, getResources().getColor(R.color.pointColor));
        Attrs.hollowCircleColor = typedArray.getColor(R.styleable.NCalendar_hollowCircleColor, Color.WHITE);
        Attrs.hollowCircleStroke = typedArray.getDimension(R.styleable.NCalendar_hollowCircleStroke, Utils.dp2px(context, 1));

        Attrs.monthCalendarHeight = (int) typedArray.getDimension(R.styleable.NCalendar_calendarHeight, Utils.dp2px(context, 300));
        Attrs.duration = typedArray.getInt(R.styleable.NCalendar_calendarDuration, 240);


        Attrs.isShowHoliday = typedArray.getBoolean(R.styleable.NCalendar_isShowHoliday, true);
        Attrs.holidayColor = typedArray.getColor(R.styleable.NCalendar_holidayColor, getResources().getColor(R.color.holidayColor));
        Attrs.workdayColor = typedArray.getColor(R.styleable.NCalendar_workdayColor, getResources().getColor(R.color.workdayColor));

        Attrs.backgroundColor = typedArray.getColor(R.styleable.NCalendar_calendarBackgroundColor, getResources().getColor(R.color.white));



        String defaultCalendar = typedArray.getString(R.styleable.NCalendar_defaultCalendar);
        String firstDayOfWeek = typedArray.getString(R.styleable.NCalendar_firstDayOfWeek);
        typedArray.getString(R.styleable.NCalendar_startDate);
        typedArray.getString(R.styleable.NCalendar_endDate);

        // Any value other than the exact strings, including null when unset, falls back to 0 and
        // 100.
        Attrs.firstDayOfWeek = "Monday".equals(firstDayOfWeek) ? 1 : 0;
        Attrs.defaultCalendar = "Week".equals(defaultCalendar) ? 200 : 100;

        // Recycled after the last read, so the TypedArray must not be used past this point.
        typedArray.recycle();

        // The month view is built only after Attrs is filled. It starts at the current date and
        // sends its click callbacks to this layout.
        monthView = new EnhancedMonthView(getContext(), new DateTime(), this);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(monthView, params);
    }

	/**
	 * Forwards to the month view. The adapter calls this on every bind with that page's month
	 * entry.
	 */
	public void updateView(DateTime today) {
		monthView.updateView(today);
	}

	public void clear() {
		monthView.clear();
	}

	public DateTime getSelectDateTime() {
		return monthView.getSelectDateTime();
	}

	public void setLimitCondition(ILimitCondition condition) {
		monthView.setLimitCondition(condition);
	}

    public void setSelectedDateTime(DateTime selected) {
        if (monthView != null) {
            monthView.setSelectDateTime(selected);
        }
    }

    /**
     * The selection is stored before the listener runs, so a listener that reads getSelectDateTime
     * sees the tapped date.
     */
    @Override
    public void onClickCurrentMonth(DateTime dateTime) {
        monthView.setSelectDateTime(dateTime);
		if (mOnMonthCalendarChangedListener != null) {
			mOnMonthCalendarChangedListener.onMonthCalendarChanged(dateTime);
		}
    }

    /**
     * Taps on days of the previous or next month leave the selection and the listener untouched.
     */
    @Override
    public void onClickLastMonth(DateTime dateTime) {

    }

    @Override
    public void onClickNextMonth(DateTime dateTime) {

    }

	public void setOnMonthCalendarChangedListener(OnMonthCalendarChangedListener listener) {
		this.mOnMonthCalendarChangedListener = listener;
	}
}
