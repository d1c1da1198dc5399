/*
 * Builds a scrollable-style stack of month grids from a minimum to a maximum date and lets the
 * user pick a start and end day inside that range. initCalendar must run first: it parses the
 * bounds, inflates one tagged cell per day and wires click listeners. Selection state lives in
 * startDate/endDate and moves through handleDateClick or setTimeRange. Each change restyles every
 * cell with updateAllDateViewsStyle and then paints the in-between days with
 * refreshTimeRangeBackground, in that order. Results reach the host only through the
 * CalendarViewAction callback or the getters.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.core.R;
import com.common.core.utils.CustomDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义日历控件
 */
public class DateRangeCalendarView extends LinearLayout implements Handler.Callback {
    /**
     * The three bounds are set by initCalendarBase and stay at their previous values (null on
     * first use) if parsing fails.
     */
    Date minDate;
    Date maxDate;
    Date currentDate;
    private Context mContext;
    /**
     * Holds only real day cells, each tagged with its Date. Leading blank cells are not stored
     * here, so every loop over this list can rely on a tag.
     */
    private List<RelativeLayout> dateTextViews = new ArrayList<>();
    // 时间范围背景色
    private String timeRangeColor = "#1A5F67EC";
    // 主题色
    private String themeColor = "#5F67EC";

    /**
     * Optional host callback; every call site checks it for null, so a view without one works
     * silently.
     */
    private CalendarViewAction calendarViewAction;
    // 开始日期
    private Date startDate;
    // 结束日期
    private Date endDate;
    // 开始日期文本View
    private RelativeLayout startDateText;
    // 结束日期文本View
    private RelativeLayout endDateText;

    /**
     * loadComplete is fired from onWindowFocusChanged; onTimeRangeSelected is fired only when the
     * host calls getDateRange.
     */
    public interface CalendarViewAction {
        void loadComplete();

        void onTimeRangeSelected(Date startDate, Date endDate);
    }

    /**
     * The context is kept for creating child views, inflating cells and reading display density in
     * dip2px.
     */
    public DateRangeCalendarView(Context context) {
        super(context);
        this.mContext = context;
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public DateRangeCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 初始化日历
     *
     * @param minDate     可选时间范围，最小时间
     * @param maxDate     可选时间范围，最大时间
     * @param currentDate 当前时间
     */
    public void initCalendar(String minDate, String maxDate, String currentDate) {
        // Resets to the default theme so that a colour passed earlier through the four-argument
        // overload does not carry over.
        this.themeColor = "#5F67EC";
        initCalendarBase(minDate, maxDate, currentDate);
    }

    /**
     * 初始化日历，可以自定义主题色
     *
     * @param minDate     可选时间范围，最小时间
     * @param maxDate     可选时间范围，最大时间
     * @param currentDate 当前时间
     * @param themeColor  主题色
     */
    public void initCalendar(String minDate, String maxDate, String currentDate, String themeColor) {
        this.themeColor = themeColor;
        initCalendarBase(minDate, maxDate, currentDate);
    }

    /**
     * 初始化日历布局
     */
    private void initCalendarBase(String minDateString, String maxDateString, String currentDateString) {
        // Rebuilds the whole view, so calling it again discards the old cells and any selection.
        setGravity(Gravity.CENTER_HORIZONTAL);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfYearMonthDay = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdfYearMonth = new SimpleDateFormat("yyyy-MM");
        // 重置选中的时间
        resetSelection();
        // 储存日历格子
        dateTextViews.clear();
        try {
            // All three strings must match yyyy-MM-dd. Parsed dates fall at midnight, which makes
            // the later min/max comparisons inclusive by whole day.
            minDate = sdf.parse(minDateString);
            maxDate = sdf.parse(maxDateString);
            currentDate = sdf.parse(currentDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        removeAllViews();
        // Cell size comes from the current width, so this must run after layout. Before layout
        // getWidth() is 0 and every cell is 0×0; at a width of 700px each cell is 100×100px.
        int width = getWidth() / 7;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
        // 月份差
        long monthLen = CustomDateUtils.getDifferMonth(minDate, maxDate);
        // 如果月份差小于两个月。就强制展示两个月日历
        if (monthLen < 2) {
            // Because the loop below runs from 0 to monthLen inclusive, this minimum yields at
            // least three month blocks.
            monthLen = 2;
        }
        // 循环添加月历
        for (int i = 0; i <= monthLen; i++) {
            // 月份标题
            TextView tv = new TextView(mContext);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#2D2E33"));
            // Block i is titled with the month i months after minDate.
            tv.setText(sdfYearMonthDay.format(CustomDateUtils.monthAddSubtract(minDate, i)));
            // 文字居中
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(tv);
            // 星期列表
            LinearLayout linearLayoutDayofWeek = new LinearLayout(mContext);
            // 设置水平布局
            linearLayoutDayofWeek.setOrientation(LinearLayout.HORIZONTAL);
            // 遍历循环7个星期
            for (int itemweek = 0; itemweek < 7; itemweek++) {
                // Header columns use indexes 0 to 6, matching the 1-based day columns below
                // shifted by one.
                TextView textView = new TextView(mContext);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(lp);
                String weekText = getWeekStr(itemweek);
                textView.setText(weekText);
                // 周六 周日单独设置文字颜色
                if (weekText.equals("日") || weekText.equals("六")) {
                    textView.setTextColor(Color.parseColor("#FF5250"));
                } else {
                    textView.setTextColor(Color.parseColor("#2D2E33"));
                }
                linearLayoutDayofWeek.addView(textView);
            }
            addView(linearLayoutDayofWeek);

            // 日历的具体日期
            Date dayofMonth = CustomDateUtils.monthAddSubtract(minDate, i);
            // 年-月
            String yearMonth = sdfYearMonth.format(dayofMonth);

            // 这个月的第一天的星期索引
            int beginDayofWeek = CustomDateUtils.getDayofWeekVal(CustomDateUtils.getSupportBeginDayofMonth(dayofMonth));
            // The Calendar is used only to pass year and a 1-based month to the month-length
            // helper.
            Calendar cal = Calendar.getInstance();
            cal.setTime(dayofMonth);
            // 获取这个月共几天
            int dayofMonthNum = CustomDateUtils.getMonthOfDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
            // 计算下来共有多少行
            int rowNum = (int) Math.ceil((dayofMonthNum + beginDayofWeek - 1) / 7.0);
            // Counts days already placed. It stays 0 while leading blank cells are emitted.
            int itemday = 0;
            // 循环添加行
            for (int itemRow = 1; itemRow <= rowNum; itemRow++) {
                LinearLayout linearLayoutWeek = new LinearLayout(mContext);
                // 分别添加每行中的7天
                for (int itemWeek = 1; itemWeek <= 7; itemWeek++) {
                    // 已经加完这个月的所有天数
                    if (itemday >= dayofMonthNum) {
                        // Stops the last row early, so it may hold fewer than seven cells and no
                        // trailing blanks are added.
                        break;
                    }
                    // 填充日期视图
                    RelativeLayout view_date_item = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.view_daterange_item, null);
                    ((TextView) view_date_item.findViewById(R.id.tv_tag)).setText("");
                    // Every cell is inflated with empty text. Blank leading cells keep that state,
                    // with no tag, no listener and no entry in dateTextViews.
                    TextView tv_date = (TextView) view_date_item.findViewById(R.id.tv_date);
                    tv_date.setText("");
                    // lp is one object shared by every header and cell view created here, so this
                    // top margin applies to all views holding it.
                    lp.setMargins(0, 10, 0, 0);
                    view_date_item.setLayoutParams(lp);
                    // 特殊情况，本月第一天
                    if (itemday == 0) {
                        // 第一天是从这一行的第几列开始加
                        int flagDay = beginDayofWeek - itemWeek;
                        // Example with beginDayofWeek 3: flagDay is 2 and 1 for columns 1 and 2,
                        // which stay blank, and 0 in column 3, which receives day 1. Rows then
                        // number ceil((31+3-1)/7) = 5 for a 31-day month.
                        if (flagDay == 0) {
                            itemday += 1;
                            tv_date.setText(itemday + "");
                            setTextStyle(yearMonth, itemday, view_date_item);
                            dateTextViews.add(view_date_item);
                        }
                    } else {
                        // 非本月第一天
                        itemday += 1;
                        tv_date.setText(itemday + "");
                        setTextStyle(yearMonth, itemday, view_date_item);
                        dateTextViews.add(view_date_item);
                    }
                    // 添加到行的容器中
                    linearLayoutWeek.addView(view_date_item);
                }
                // 添加到月容器中
                addView(linearLayoutWeek);
            }
        }
    }

    // 重置选择的时间
    private void resetSelection() {
        // 开始日期
        startDate = null;
        // 结束日期
        endDate = null;
        // The cell references are cleared along with the dates so that a later click cannot pair a
        // new date with a stale cell.
        startDateText = null;
        endDateText = null;
    }

    /**
     * 设置文字样式
     *
     * @param yearMonth          格式：yyyy-mm
     * @param dayofMonth         日期
     * @param view_date_complete 日期格子
     */
    private void setTextStyle(String yearMonth, int dayofMonth, RelativeLayout view_date_complete) {
        // 格式化的字符串日期
        String dateString = yearMonth + (dayofMonth < 10 ? "-0" : "-") + dayofMonth;
        // 日期对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The string is rebuilt from yyyy-MM plus a zero-padded day. Day 7 gets the suffix -07
            // and day 12 gets -12, so it parses with the same pattern as the bounds.
            Date dateTime = sdf.parse(dateString);
            // The tag is the only link from a cell back to its date; both refresh loops read it.
            view_date_complete.setTag(dateTime);
            // 可选择日期范围，单独设置
            if (dateTime.getTime() >= minDate.getTime() && dateTime.getTime() <= maxDate.getTime()) {
                ((TextView) view_date_complete.findViewById(R.id.tv_date)).setTextColor(Color.parseColor("#2D2E33"));
                // 今天的日期加边框
                if (CustomDateUtils.isToday(dateTime.getTime())) {
                    // The today border is drawn here, but updateDateViewStyle just below resets
                    // and re-applies it, so the final look comes from that method.
                    view_date_complete.setBackground(createOvalDrawableBorder(themeColor));
                }
                // 给日期设置点击事件
                view_date_complete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this cell's date and view, so a click needs no
                        // lookup.
                        handleDateClick(dateTime, view_date_complete);
                    }
                });
                // 刷新日期的显示状态
                updateDateViewStyle(view_date_complete, dateTime);
            } else {
                // 不可选择日期范围，单独设置
                ((TextView) view_date_complete.findViewById(R.id.tv_date)).setTextColor(Color.parseColor("#C5C8CB"));
                // Days outside min..max stay visible but greyed out and cannot be clicked.
                view_date_complete.setOnClickListener(null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理日期点击事件
     */
    private void handleDateClick(Date date, RelativeLayout dateTextView) {
        // 第一次点击日期，记录到 startDate;
        if (startDate == null && endDate == null) {
            // A selection has three states: none, start only, or both. Each click moves to the
            // next state, and a click from the last state starts over.
            startDate = date;
            startDateText = dateTextView;
        } else if (startDate != null && endDate == null) {
            // 第二次点击，记录到 endDate，若早于 startDate 则交换;
            endDate = date;
            endDateText = dateTextView;
            // The swap keeps startDate no later than endDate, and it moves the cell references
            // with the dates. Clicking the start day again sets both to the same day. That cell
            // then shows only the start style, because the start branch is checked first, and no
            // day lies between them.
            if (startDate.getTime() > endDate.getTime()) {
                Date swapDate = startDate;
                startDate = endDate;
                endDate = swapDate;
                RelativeLayout swapView = startDateText;
                startDateText = endDateText;
                endDateText = swapView;
            }
        } else if (startDate != null && endDate != null) {
            // From the full state the old pair is dropped and the clicked day becomes the new
            // start, with no end.
            resetSelection();
            // 第三次点击，重置 startDate 和 endDate, 并设置点击日期到 startDate;
            startDate = date;
            startDateText = dateTextView;
        }

        // Order matters: the restyle resets each background to null, a border or a fill, and only
        // afterwards is the range colour laid over the middle days. Reversed, the restyle would
        // wipe the range colour.
        updateAllDateViewsStyle();
        // 刷新背景色
        refreshTimeRangeBackground();
    }

    // 更新所有时间的显示状态
    private void updateAllDateViewsStyle() {
        // Blank leading cells are not in this list, so they are never restyled.
        for (RelativeLayout cell : dateTextViews) {
            Date cellDate = (Date) cell.getTag();
            if (cellDate != null) {
                updateDateViewStyle(cell, cellDate);
            }
        }
    }


    // 更新day显示状态
    private void updateDateViewStyle(RelativeLayout cell, Date date) {
        // 恢复默认样式
        cell.setBackground(null);
        TextView dateTextView = (TextView) cell.findViewById(R.id.tv_date);
        if (date.getTime() >= minDate.getTime() && date.getTime() <= maxDate.getTime()) {
            // In-range days here use pure black, slightly darker than the colour set in
            // setTextStyle.
            dateTextView.setTextColor(Color.parseColor("#000000"));
        } else {
            dateTextView.setTextColor(Color.parseColor("#C5C8CB"));
        }
        // The day number is restored every time because a start or end cell for today may have had
        // it replaced by a label.
        dateTextView.setText(String.valueOf(date.getDate()));

        // 如果是今天，则背景有个边框
        if (CustomDateUtils.isToday(date.getTime())) {
            // Today's border is skipped when today is the start or end, since the filled shape
            // below replaces it.
            boolean isStatusDate = (startDate != null && isSameDay(date, startDate)) ||
                    (endDate != null && isSameDay(date, endDate));
            if (!isStatusDate) {
                cell.setBackground(createOvalDrawableBorder(themeColor));
            }
        }

        TextView tagTextView = (TextView) cell.findViewById(R.id.tv_tag);
        // The tag text is cleared first so that a former start or end cell loses its label.
        tagTextView.setText("");

        // 开始日期
        if (startDate != null && isSameDay(date, startDate)) {
            // Start cells get a fill rounded on the left and the start label; end cells below get
            // one rounded on the right and the end label.
            cell.setBackground(createOvalDrawable(themeColor, 1));
            dateTextView.setTextColor(Color.parseColor("#FFFFFF"));
            tagTextView.setText("入住");
            if (CustomDateUtils.isToday(date.getTime())) {
                // If the start day is today, its number is replaced by a one-character today
                // label.
                dateTextView.setText("今");
            }
        } else if (endDate != null && isSameDay(date, endDate)) {
            // 结束日期
            cell.setBackground(createOvalDrawable(themeColor, 2));
            dateTextView.setTextColor(Color.parseColor("#FFFFFF"));
            tagTextView.setText("离店");
            if (CustomDateUtils.isToday(date.getTime())) {
                dateTextView.setText("今");
            }
        }
    }

    // 判断是否是同一天
    private boolean isSameDay(Date date1, Date date2) {
        // Compares year, month and day in the default time zone, so the time of day does not
        // matter.
        if (date1 == null || date2 == null) return false;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    // 刷新背景色
    private void refreshTimeRangeBackground() {
        // 清除中间日期的范围背景色
        for (RelativeLayout cell : dateTextViews) {
            // Untagged cells are skipped; only tagged ones carry a date to compare.
            Date cellDate = (Date) cell.getTag();
            if (cellDate == null) continue;

            // 如果是开始日期、结束日期、无背景或形状背景，跳过（保留它们的背景）
            if ((startDate != null && isSameDay(cellDate, startDate)) ||
                    (endDate != null && isSameDay(cellDate, endDate)) || cell.getBackground() == null || cell.getBackground() instanceof GradientDrawable) {
                continue;
            }

            cell.setBackground(null);
        }

        // 如果有开始和结束日期，则高亮中间的日期
        if (startDate != null && endDate != null) {
            for (RelativeLayout cell : dateTextViews) {
                Date cellDate = (Date) cell.getTag();
                if (cellDate == null) continue;
                // Both checks are strict, so the start and end days themselves never get the range
                // fill. A cell for today inside the range has its border replaced by the fill.
                if (isAfterDay(cellDate, startDate) && isBeforeDay(cellDate, endDate)) {
                    cell.setBackgroundColor(Color.parseColor(timeRangeColor));
                }
            }
        }
    }

    // 判断日期是否在某日之后（不含当天）
    private boolean isAfterDay(Date date, Date compareDate) {
        if (date == null || compareDate == null) return false;
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        Calendar compareCal = Calendar.getInstance();
        compareCal.setTime(compareDate);
        // Zeroing all time fields makes the comparison by whole day. A cell at midnight on the
        // start day is therefore not after the start.
        dateCal.set(Calendar.HOUR_OF_DAY, 0);
        dateCal.set(Calendar.MINUTE, 0);
        dateCal.set(Calendar.SECOND, 0);
        dateCal.set(Calendar.MILLISECOND, 0);
        compareCal.set(Calendar.HOUR_OF_DAY, 0);
        compareCal.set(Calendar.MINUTE, 0);
        compareCal.set(Calendar.SECOND, 0);
        compareCal.set(Calendar.MILLISECOND, 0);
        return dateCal.after(compareCal);
    }

    // 判断日期是否在某日之前（不含当天）
    private boolean isBeforeDay(Date date, Date compareDate) {
        if (date == null || compareDate == null) return false;
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(date);
        Calendar compareCal = Calendar.getInstance();
        compareCal.setTime(compareDate);
        // Same day-level truncation as isAfterDay, so the end day is not before itself.
        dateCal.set(Calendar.HOUR_OF_DAY, 0);
        dateCal.set(Calendar.MINUTE, 0);
        dateCal.set(Calendar.SECOND, 0);
        dateCal.set(Calendar.MILLISECOND, 0);
        compareCal.set(Calendar.HOUR_OF_DAY, 0);
        compareCal.set(Calendar.MINUTE, 0);
        compareCal.set(Calendar.SECOND, 0);
        compareCal.set(Calendar.MILLISECOND, 0);
        return dateCal.before(compareCal);
    }


    /**
     * 动态创建圆角背景
     *
     * @param color    填充色
     * @param leftPart 左边圆角1，右边圆角2
     */
    public Drawable createOvalDrawable(String color, int leftPart) {
        // Despite the name, this is a rectangle with only two rounded corners, which join visually
        // with the range fill between start and end.
        GradientDrawable drawable = new GradientDrawable();
        // 设置矩形形状
        drawable.setShape(GradientDrawable.RECTANGLE);
        // 设置填充色
        drawable.setColor(Color.parseColor(color));
        drawable.setStroke(1, Color.parseColor(color)); // 设置边框颜色和宽度
        // Any value other than 1 falls into the right-rounded branch.
        if (leftPart == 1) {
            //左边圆角
            float leftCornerRadius = dip2px(5);
            float rightCornerRadius = dip2px(0);
            float leftCornerRadiusBottom = dip2px(5);
            float rightCornerRadiusBottom = dip2px(0);
            // 设置圆角，顺序：左上、右上、右下、左下
            drawable.setCornerRadii(new float[]{
                    leftCornerRadius, leftCornerRadius,
                    rightCornerRadius, rightCornerRadius,
                    rightCornerRadiusBottom, rightCornerRadiusBottom,
                    leftCornerRadiusBottom,
                    leftCornerRadiusBottom
            });

        } else {//右边圆角
            float leftCornerRadius = dip2px(0);
            float rightCornerRadius = dip2px(5);
            float leftCornerRadiusBottom = dip2px(0);
            float rightCornerRadiusBottom = dip2px(5);
            // 设置圆角，顺序：左上、右上、右下、左下
            drawable.setCornerRadii(new float[]{
                    leftCornerRadius, leftCornerRadius,
                    rightCornerRadius, rightCornerRadius,
                    rightCornerRadiusBottom, rightCornerRadiusBottom,
                    leftCornerRadiusBottom,
                    leftCornerRadiusBottom
            });
        }
        return drawable;
    }

    public Drawable createOvalDrawableBorder(String color) {
        // A transparent oval with a 1px ring in the theme colour, used to mark today without
        // hiding its number.
        GradientDrawable drawable = new GradientDrawable();
        // 形状为圆形
        drawable.setShape(GradientDrawable.OVAL);
        // 设置无背景
        drawable.setColor(Color.TRANSPARENT);
        // 设置边框颜色和宽度
        drawable.setStroke(1, Color.parseColor(color));
        return drawable;
    }

    // 窗口获得焦点时回调加载完成
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires every time the window regains focus, not just once, so loadComplete can be called
        // many times.
        if (hasFocus) {
            if (calendarViewAction != null) {
                calendarViewAction.loadComplete();
            }
        }
    }

    //根据手机的分辨率从dp转成px
    public int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 3.0, 5dp gives
        // 15.5, which truncates to 15px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置时间范围背景色
     *
     * @param timeRangeColor 颜色值
     */
    public void setTimeRangeColor(String timeRangeColor) {
        this.timeRangeColor = timeRangeColor;
        // Only the middle-day fills are repainted. Previous fills are removed by the first loop
        // there and redrawn in the new colour.
        refreshTimeRangeBackground();
    }

    /**
     * 获取开始日期
     *
     * @return Date 开始日期对象，如果未选择则返回 null
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * 获取结束日期
     *
     * @return Date 结束日期对象，如果未选择则返回 null
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * 主动设置时间范围，会高亮显示选择范围
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    public void setTimeRange(Date startDate, Date endDate) {
        // If either date is null the call is ignored and the current selection stays.
        if (startDate == null || endDate == null) return;

        // 确保开始日期小于等于结束日期
        if (startDate.getTime() > endDate.getTime()) {
            Date temp = startDate;
            startDate = endDate;
            endDate = temp;
        }

        // Only the dates are stored; startDateText and endDateText keep whatever they held. Dates
        // outside min..max are accepted, and cells only show them where a grid day matches.
        this.startDate = startDate;
        this.endDate = endDate;

        updateAllDateViewsStyle();

        // 刷新背景色
        refreshTimeRangeBackground();

    }

    /**
     * 清除选择的时间范围
     * 重置开始和结束日期，清除所有选中状态和背景色
     */
    public void clearSelection() {
        // Clears state first, then restyles and repaints, so every cell loses its start/end look
        // and range fill.
        resetSelection();
        // 更新所有日期的显示状态
        updateAllDateViewsStyle();
        // 刷新背景色
        refreshTimeRangeBackground();
    }

    /**
     * 设置日历视图回调
     *
     * @param calendarViewAction 日历视图回调接口
     */
    public void setCalendarViewAction(CalendarViewAction calendarViewAction) {
        this.calendarViewAction = calendarViewAction;
    }

    // 处理消息
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        // Returning false lets a Handler using this callback go on to its own handleMessage.
        return false;
    }

    /**
     * 获取选择的日期范围
     * 通过回调返回开始日期和结束日期，未选择的为 null
     */
    public void getDateRange() {
        // Reports the selection through the callback rather than returning it; without a callback
        // this does nothing.
        if (calendarViewAction != null) {
            calendarViewAction.onTimeRangeSelected(startDate, endDate);
        }
    }

    /**
     * 根据星期索引获取对应的星期文字表示
     *
     * @param whichWeek 星期索引 (0-6)，0代表周日，1-6代表周一至周六
     * @return 对应的星期文字表示
     */
    private String getWeekStr(int whichWeek) {
        String dayofWeekText = "";
        // Indexes outside 0 to 6 match no case and return the empty initial value.
        switch (whichWeek) {
            case 0:
                dayofWeekText = "日";
                break;
            case 1:
                dayofWeekText = "一";
                break;
            case 2:
                dayofWeekText = "二";
                break;
            case 3:
                dayofWeekText = "三";
                break;
            case 4:
                dayofWeekText = "四";
                break;
            case 5:
                dayofWeekText = "五";
                break;
            case 6:
                dayofWeekText = "六";
                break;
        }
        return dayofWeekText;
    }
}
