/*
 * Builds a scrollable-style calendar out of plain child views: for each month from the minimum to
 * the maximum date it adds a month title, a weekday header row and rows of square day cells sized
 * to one seventh of the view's width. initCalendar parses three yyyy-MM-dd strings into the shared
 * minDate, maxDate and currentDate fields. It then hands each day cell to setTextStyle, which
 * greys out days outside the range and gives in-range days a tag, a click listener and, for today
 * and the current date, a ring or filled circle. A click moves the highlight from selectedDateText
 * to the tapped cell, updates currentDate and reports it through CalendarViewAction. setIsCareMode
 * must be called before initCalendar for its larger text sizes to appear.
 */
package com.common.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.utils.CustomDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements Handler.Callback only through handleMessage, which consumes no message.
 */
public class CustomCalendarView extends LinearLayout implements Handler.Callback {

    private Context mContext;
    /**
     * Range bounds and selected date, parsed at midnight by initCalendar and read by setTextStyle
     * and the day click listeners to decide range membership and highlighting.
     */
    Date minDate;
    Date maxDate;
    Date currentDate;
    /**
     * The one day cell currently drawn as selected; click listeners restyle it before moving the
     * highlight, and initCalendar resets it to null because the old cells are discarded.
     */
    TextView selectedDateText;
    private CalendarViewAction calendarViewAction;
    /**
     * Read only while views are built, so changing it has no effect until initCalendar runs again.
     */
    private boolean isCareMode = false;

    public CustomCalendarView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Variant that styles days with the bundled oval drawable resources rather than a
     * caller-supplied colour.
     */
    public void initCalendar(String minDate, String maxDate, String currentDate) {
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // The first format parses the input strings, the second renders the month title, and the
        // third yields the year-month prefix that setTextStyle extends with a day number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdfMonth1 = new SimpleDateFormat("yyyy-MM");

        try {
            this.minDate = sdf.parse(minDate);
            this.maxDate = sdf.parse(maxDate);
            this.currentDate = sdf.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Clearing all children lets this method be called repeatedly to rebuild the calendar for
        // a new range or selection.
        this.removeAllViews();
        selectedDateText = null;
        // Relies on the view already being laid out: a width of 700 px gives 100 px square cells,
        // while a width of 0 gives zero-size cells.
        int params = getWidth() / 7;
        LayoutParams pas = new LayoutParams(params, params);

        // The loop bound is inclusive, so a difference of 0 still draws the month of minDate and a
        // difference of 2 draws three months.
        long month = CustomDateUtils.getDifferMonth(this.minDate, this.maxDate);
        for (int n = 0; n <= month; n++) {

            TextView textView = new TextView(mContext);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (isCareMode) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
            textView.setTextColor(Color.parseColor("#2D2E33"));
            textView.setText(sdfMonth.format(CustomDateUtils.monthAddSubtract(this.minDate, n)));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.addView(textView);

            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(HORIZONTAL);

            for (int j = 0; j < 7; j++) {
                TextView week = new TextView(mContext);
                if (isCareMode) {
                    week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                }
                week.setGravity(Gravity.CENTER);
                week.setLayoutParams(pas);
                String lebal = getWeekStr(j);
                week.setText(lebal);
                // The first and last header columns hold the weekend labels and get the accent
                // colour.
                if (lebal.equals("日") || lebal.equals("六")) {
                    week.setTextColor(Color.parseColor("#FF5250"));
                } else {
                    week.setTextColor(Color.parseColor("#2D2E33"));
                }
                layout.addView(week);
            }

            this.addView(layout);

            // Offsetting from minDate by n months keeps each block's title, weekday offset and day
            // count consistent with the same date.
            Date date = CustomDateUtils.monthAddSubtract(this.minDate, n);
            String month1 = sdfMonth1.format(date);
            // Treated as a 1-based column index, matched below against l, which runs from 1 to 7
            // starting at the 日 column.
            int day = CustomDateUtils.getDayofWeekVal(CustomDateUtils.getSupportBeginDayofMonth(date));

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int allDay = CustomDateUtils.getMonthOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

            // Rows needed for the leading blanks plus all days: 31 days starting in column 3 gives
            // ceil((31 + 3 - 1) / 7) = ceil(33 / 7) = 5 rows.
            double count = Math.ceil((allDay + day - 1) / 7.0);

            int daySum = 0;
            for (int k = 1; k <= count; k++) {

                LinearLayout layout1 = new LinearLayout(mContext);

                for (int l = 1; l <= 7; l++) {
                    // Once every day is placed, the remaining columns of the last row get no cell
                    // at all.
                    if (daySum < allDay) {
                        TextView textViewDay = new TextView(mContext);
                        if (isCareMode) {
                            textViewDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                            textViewDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        textViewDay.setGravity(Gravity.CENTER);
                        textViewDay.setLayoutParams(pas);

                        // Until day 1 is reached the cell is added with no text, which leaves
                        // blank leading cells so day 1 lands under its weekday column.
                        if (daySum == 0) {
                            if (day - l == 0) {
                                daySum++;
                                textViewDay.setText(daySum + "");
                                setTextStyle(month1, daySum, textViewDay);
                            }
                        } else {
                            daySum++;
                            textViewDay.setText(daySum + "");
                            setTextStyle(month1, daySum, textViewDay);
                        }

                        layout1.addView(textViewDay);
                    }
                }
                this.addView(layout1);
            }
        }
    }

    /**
     * Same layout as the three-argument variant, but the selection and today markers are drawn in
     * colorStr, which must be a colour string Color.parseColor accepts.
     */
    public void initCalendar(String minDate, String maxDate, String currentDate, String colorStr) {
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdfMonth1 = new SimpleDateFormat("yyyy-MM");
        try {
            this.minDate = sdf.parse(minDate);
            this.maxDate = sdf.parse(maxDate);
            this.currentDate = sdf.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        this.removeAllViews();
        selectedDateText = null;

        int params = getWidth() / 7;
        LayoutParams pas = new LayoutParams(params, params);/////单元格大小/////

        long month = CustomDateUtils.getDifferMonth(this.minDate, this.maxDate);
        // Forces at least three month blocks (n from 0 to 2) even when the range spans fewer
        // months.
        if (month < 2) {
            month = 2;
        }
        for (int n = 0; n <= month; n++) {

            /////设置年月/////
            TextView textView = new TextView(mContext);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (isCareMode) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
            textView.setTextColor(Color.parseColor("#2D2E33"));
            textView.setText(sdfMonth.format(CustomDateUtils.monthAddSubtract(this.minDate, n)));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            this.addView(textView);

            /////设置星期/////
            LinearLayout layout = new LinearLayout(mContext);//////星期布局/////
            layout.setOrientation(HORIZONTAL);

            for (int j = 0; j < 7; j++) {
                TextView week = new TextView(mContext);
                if (isCareMode) {
                    week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                }
                week.setGravity(Gravity.CENTER);
                week.setLayoutParams(pas);
                String lebal = getWeekStr(j);
                week.setText(lebal);
                if (lebal.equals("日") || lebal.equals("六")) {
                    week.setTextColor(Color.parseColor("#FF5250"));
                } else {
                    week.setTextColor(Color.parseColor("#2D2E33"));
                }
                layout.addView(week);
            }

            this.addView(layout);

            /////设置天/////
            Date date = CustomDateUtils.monthAddSubtract(this.minDate, n);
            String month1 = sdfMonth1.format(date);

            int day = CustomDateUtils.getDayofWeekVal(CustomDateUtils.getSupportBeginDayofMonth(date));///////当月第一天是星期几/////

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int allDay = CustomDateUtils.getMonthOfDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);///////当月天数/////

            double count = Math.ceil((allDay + day - 1) / 7.0);

            int daySum = 0;
            for (int k = 1; k <= count; k++) {///////行数/////

                LinearLayout layout1 = new LinearLayout(mContext);///////天数布局/////

                for (int l = 1; l <= 7; l++) {
                    if (daySum < allDay) {
                        TextView textViewDay = new TextView(mContext);
                        if (isCareMode) {
                            textViewDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                            textViewDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                        textViewDay.setGravity(Gravity.CENTER);
                        textViewDay.setLayoutParams(pas);


                        if (daySum == 0) {
                            if (day - l == 0) {
                                daySum++;
                                textViewDay.setText(daySum + "");

                                setTextStyle(month1, daySum, textViewDay, colorStr);
                            }
                        } else {
                            daySum++;
                            textViewDay.setText(daySum + "");

                            setTextStyle(month1, daySum, textViewDay, colorStr);
                        }

                        layout1.addView(textViewDay);
                    }
                }
                this.addView(layout1);
            }
        }
    }


    /**
     * Builds a yyyy-MM-dd string for the cell, parses it and compares it with the range fields;
     * in-range days become clickable and tagged, others are only greyed out.
     */
    private void setTextStyle(String month, int day, TextView textView, String colorStr) {

        String timeStr;
        // Zero-pads single digits so the string matches the parse format: day 5 gives the suffix
        // "-05", day 12 gives "-12".
        if (day < 10) {
            timeStr = month + "-0" + day;
        } else {
            timeStr = month + "-" + day;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(timeStr);
            // Both bounds are inclusive; all values are parsed at midnight by the same pattern, so
            // equal calendar days compare equal.
            if (date.getTime() >= this.minDate.getTime() && date.getTime() <= this.maxDate.getTime()) {

                textView.setTextColor(Color.parseColor("#2D2E33"));

                // Today gets an outline ring; if today is also currentDate, the filled circle set
                // next replaces the ring.
                if (CustomDateUtils.isToday(date.getTime())) {
                    textView.setBackground(createOvalDrawableBorder(colorStr));
                }

                if (date.getTime() == this.currentDate.getTime()) {
                    textView.setBackground(createOvalDrawable(colorStr));
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    selectedDateText = textView;
                }

                // Captured for the listener so each cell re-parses its own date when clicked.
                String dateStr = timeStr;

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // currentDate still holds the previously selected date here, so the old
                        // cell gets its today ring back if it was today and loses its background
                        // otherwise.
                        if (selectedDateText != null) {
                            if (CustomDateUtils.isToday(currentDate.getTime())) {
                                selectedDateText.setBackground(createOvalDrawableBorder(colorStr));
                            } else {
                                selectedDateText.setBackground(null);
                            }
                            selectedDateText.setTextColor(Color.parseColor("#2D2E33"));
                        }

                        textView.setBackground(createOvalDrawable(colorStr));
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        selectedDateText = textView;

                        try {
                            // On a parse failure currentDate becomes null and null is passed to
                            // itemOnClick.
                            currentDate = sdf.parse(dateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            currentDate = null;
                        }

                        if (calendarViewAction != null) {
                            calendarViewAction.itemOnClick(currentDate);
                        }
                    }
                });
                // The tag lets callers find a day cell by its yyyy-MM-dd string; out-of-range
                // cells carry no tag.
                textView.setTag(timeStr);
            } else {
                // Out-of-range days receive no listener, so tapping them changes nothing.
                textView.setTextColor(Color.parseColor("#C5C8CB"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same selection logic as the colour variant, using drawable resources for the ring and filled
     * circle.
     */
    private void setTextStyle(String month, int day, TextView textView) {

        String dateStr;
        if (day < 10) {
            dateStr = month + "-0" + day;
        } else {
            dateStr = month + "-" + day;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            if (date.getTime() >= this.minDate.getTime() && date.getTime() <= this.maxDate.getTime()) {

                textView.setTextColor(Color.parseColor("#2D2E33"));

                if (CustomDateUtils.isToday(date.getTime())) {
                    textView.setBackgroundResource(R.drawable.oval_border_5f67ec);
                }

                if (date.getTime() == this.currentDate.getTime()) {
                    textView.setBackgroundResource(R.drawable.oval_fill_5f67ec);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    selectedDateText = textView;
                }

                String timeStr = dateStr;

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (selectedDateText != null) {
                            if (CustomDateUtils.isToday(currentDate.getTime())) {
                                selectedDateText.setBackgroundResource(R.drawable.oval_border_5f67ec);
                            } else {
                                selectedDateText.setBackground(null);
                            }
                            selectedDateText.setTextColor(Color.parseColor("#2D2E33"));
                        }

                        textView.setBackgroundResource(R.drawable.oval_fill_5f67ec);
                        textView.setTextColor(Color.parseColor("#FFFFFF"));
                        selectedDateText = textView;
                        try {
                            currentDate = sdf.parse(timeStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            currentDate = null;
                        }

                        if (calendarViewAction != null) {
                            calendarViewAction.itemOnClick(currentDate);
                        }
                    }
                });
                textView.setTag(dateStr);
            } else {
                textView.setTextColor(Color.parseColor("#C5C8CB"));

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个实心圆的drawable
     */
    public Drawable createOvalDrawable(String colorStr) {
        // Fill and 1 px stroke share colorStr, giving a solid circle behind the selected day's
        // white text.
        GradientDrawable drawable = new GradientDrawable();
        // 设置形状
        drawable.setShape(GradientDrawable.OVAL);
        // 设置颜色
        drawable.setColor(Color.parseColor(colorStr));
        //边线
        drawable.setStroke(1, Color.parseColor(colorStr));

        return drawable;
    }

    /**
     * 创建一个只有边线的圆的drawable
     */
    public Drawable createOvalDrawableBorder(String colorStr) {
        // Transparent fill with a 1 px stroke in colorStr, used to mark today without marking it
        // selected.
        GradientDrawable drawable = new GradientDrawable();
        // 设置形状
        drawable.setShape(GradientDrawable.OVAL);
        // 设置颜色
        drawable.setColor(Color.TRANSPARENT);
        //边线
        drawable.setStroke(1, Color.parseColor(colorStr));

        return drawable;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Fires every time the window regains focus, not once, so loadComplete may be called
        // repeatedly.
        if (hasWindowFocus && calendarViewAction != null) {
            calendarViewAction.loadComplete();
        }

    }

    /**
     * Maps header column 0 to 6 to the Chinese weekday labels starting with 日; any other index
     * yields an empty string.
     */
    private String getWeekStr(int week) {
        String weekStr = "";
        switch (week) {
            case 0:
                weekStr = "日";
                break;
            case 1:
                weekStr = "一";
                break;
            case 2:
                weekStr = "二";
                break;
            case 3:
                weekStr = "三";
                break;
            case 4:
                weekStr = "四";
                break;
            case 5:
                weekStr = "五";
                break;
            case 6:
                weekStr = "六";
                break;
            default:
                break;
        }

        return weekStr;
    }

    public int dip2px(float dpValue) {
        // Converts dp to pixels, adding 0.5 before truncation to round: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setCalendarViewAction(CalendarViewAction calendarViewAction) {
        this.calendarViewAction = calendarViewAction;
    }

    /**
     * Receives the date of each tapped in-range day and a signal whenever the window regains
     * focus.
     */
    public interface CalendarViewAction {
        void itemOnClick(Date date);

        void loadComplete();
    }

    /**
     * invalidate only redraws the existing views; sizes change only when initCalendar rebuilds the
     * views.
     */
    public void setIsCareMode(boolean isCareModel) {
        this.isCareMode = isCareModel;
        if (isCareMode) {
            invalidate();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells the Handler this callback did not handle the message.
        int key = msg.what;
        return false;
    }
}
