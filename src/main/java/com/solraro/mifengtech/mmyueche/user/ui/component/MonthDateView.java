/*
 * Draws a vertically scrolling column of months, each a title row over a 7-column grid of square
 * day cells with lunar or holiday labels, and lets the user tap days that fall inside configured
 * date ranges. onDraw starts at the month of the network-supplied "now", skips whole months
 * already scrolled above the top, and records the first month it draws (mCalendar) and that
 * month's top (mCalendarStartY). doClickAction reads those two fields to turn a tap back into a
 * date, so a tap is only mapped correctly after a draw. Drags and flings change mScrollY, which
 * onDraw clamps to between -mMaxScrollY and 0. Until setSelectDateRanges is called, only the
 * current month is drawn and no day can be selected.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.common.core.utils.DateUtils;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.CalendarFactory;
import com.solraro.mifengtech.mmyueche.user.common.utils.CalendarUtils;

import java.util.Calendar;
import java.util.List;

public class MonthDateView extends View {

    /**
     * Days per grid row; also the divisor that turns view width into cell size.
     */
    private static final int NUM_COLUMNS = 7;

    private int mCurrYear, mCurrMonth, mCurrDay;
    private DisplayMetrics mDisplayMetrics;
    private int mDayColor = Color.parseColor("#000000");
    private int mSelectDayColor = Color.parseColor("#ffffff");
    private int mSelectBGColor = Color.parseColor("#f29920");
    private int mCurrentColor = Color.parseColor("#f29920");
    /**
     * Height of one grid or title row in pixels; 150 only until onSizeChanged sets it to the
     * column width.
     */
    private int mRowSize = 150;
    private int mColumnSize, mDaySize = 14;
    private int mSelYear, mSelMonth, mSelDay;
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * "Today" as returned by DateUtils.getNetWorkCalendar(), used as the first month drawn and as
     * the reference for today, tomorrow and the day after.
     */
    private Calendar mNowCalendar;
    private OnDateSelectListener mOnDateSelectListener;
    private Paint mPaint, linePaint, yearMonthPaint;
    /**
     * Fed only by vertical drag moves and read on ACTION_UP to decide on a fling.
     */
    private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
    /**
     * Position of the previous touch event, updated on every event, so move deltas are per event
     * rather than from the press point.
     */
    private int previousX = 0;
    private int previousY = 0;
    private float mTouchSlop;
    private boolean isScrolled;
    /**
     * Vertical offset of the content: 0 shows the first month at the top and negative values
     * scroll later months up.
     */
    private int mScrollY;
    private Context mContext;
    /**
     * Largest distance the content may scroll up, as a positive number.
     */
    private int mMaxScrollY;
    private int mInEffectiveColor;
    //选中日期范围的集合
    private List<SelectDate> selectDateRanges;


    /**
     * Reads "now" once, so today and the default selection (today) stay fixed for the life of the
     * view. Day text size is mDaySize scaled by the font scale, e.g. 14 at scaledDensity 3 gives
     * 42 px.
     */
    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mDisplayMetrics = getResources().getDisplayMetrics();
        mNowCalendar = DateUtils.getNetWorkCalendar();
        mInEffectiveColor = ResourceUtils.getColor(getContext(), R.color.color_cccccc);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setColor(Color.parseColor("#DFDFDF"));

        yearMonthPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        yearMonthPaint.setColor(Color.parseColor("#EBEBEB"));

        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();

        mCurrYear = mNowCalendar.get(Calendar.YEAR);
        mCurrMonth = mNowCalendar.get(Calendar.MONTH);
        mCurrDay = mNowCalendar.get(Calendar.DAY_OF_MONTH);
        mPaint.setTextSize(mDaySize * mDisplayMetrics.scaledDensity);
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
    }

    public void setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        mOnDateSelectListener = onDateSelectListener;
    }

    /**
     * Cells are square: a 1080 px wide view gives 1080 / 7 = 154 px columns and rows, with the 2
     * px remainder unused. The scroll limit is recomputed here because month heights depend on
     * mRowSize.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mColumnSize = getWidth() / NUM_COLUMNS;
        mRowSize = mColumnSize;
        updateMaxScrollY();
    }

    /**
     * Recomputes the scroll limit because the total height of the months shown depends on the
     * ranges.
     */
    public void setSelectDateRanges(List<SelectDate> selectDateRanges) {
        this.selectDateRanges = selectDateRanges;
        postInvalidate();
        updateMaxScrollY();
    }

    /**
     * Total month height minus the visible height, floored at 0. For example, 3000 px of months in
     * a 1200 px view allows 1800 px of scroll, while 900 px of months allows none.
     */
    private void updateMaxScrollY() {
        mMaxScrollY = getMaxScrollHeight();
        if (mMaxScrollY <= getMeasuredHeight()) {
            mMaxScrollY = 0;
        } else {
            mMaxScrollY -= getMeasuredHeight();
        }
    }

    /**
     * 判断点击的日期是 是否可以选择
     */
    private boolean isEffectiveDay(int year, int month, int day) {
        // A null or empty range list makes every day unselectable.
        if (selectDateRanges == null || selectDateRanges.size() == 0) {
            return false;
        }
        // A day is selectable if any one range accepts it; the first match returns.
        for (SelectDate selectRange : selectDateRanges) {
            //判断所点击的日期是否在范围内
            boolean leftByDay = true;
            boolean rightByDay = true;
            // A zero startYear skips the lower bound, including the not-before-today check.
            // Otherwise, per the comment above, a non-negative result means the day is on or after
            // the start, and a second check also requires it to be on or after today.
            if (selectRange.startYear != 0) {
                //  大于等于0表示 所点击的日期在范围内
                int i = DateUtils.after(year, month, day, selectRange.startYear, selectRange.startMonth, selectRange.startDay);
                int iCurrent = DateUtils.after(year, month, day, mCurrYear, mCurrMonth, mCurrDay);
                if (i < 0 || iCurrent < 0) {
                    leftByDay = false;
                }
            }

            // A zero endYear leaves the range open at the end.
            if (selectRange.endYear != 0) {
                //  小于等于0表示 所点击的日期在范围内
                int i = DateUtils.after(year, month, day, selectRange.endYear, selectRange.endMonth, selectRange.endDay);
                if (i > 0) {
                    rightByDay = false;
                }
            }

            if (leftByDay && rightByDay) {
                return true;
            }

        }
        return false;
    }

    /**
     * 获取日历的滚动总高度
     */
    private int getMaxScrollHeight() {
        //选定的日期范围为空时 表示只有当月
        if (selectDateRanges == null) {
            return 0;
        }
        // Adds the heights of the months that onDraw can walk through, so the scroll limit matches
        // what is drawn.
        int sum = 0;
        for (SelectDate selectFullDate : selectDateRanges) {
            // Months before the current year are never counted.
            int startYear = selectFullDate.startYear > mCurrYear ? selectFullDate.startYear : mCurrYear;

            for (int i = startYear; i <= selectFullDate.endYear; i++) {
                for (int j = selectFullDate.startMonth; j <= (i < selectFullDate.endYear ? 11 : selectFullDate.endMonth); j++) {
                    // Only months in the range's own start year are counted, and months of the
                    // current year before the current month are skipped. Example: current month
                    // index 4 and a range from month 3 to month 6 in the same year counts months
                    // 4, 5 and 6.
                    if (i == selectFullDate.startYear && !(i == mCurrYear && j < mCurrMonth)) {
                        sum += getMonthHeight(i, j);
                    }
                }
            }
        }
        return sum;
    }


    private int getMonthHeight(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int c_year = calendar.get(Calendar.YEAR);
        return getMonthHeight(c_year, month);
    }

    /**
     * firstDayLeft - 1 is the number of blank cells before day 1. Example: 31 days with
     * firstDayLeft 7 gives 37 cells, (37 - 1) / 7 + 1 = 6 day rows, so the height is 7 * mRowSize
     * including the title.
     */
    private int getMonthHeight(int c_year, int month) {
        int monthDayCount = CalendarUtils.getMonthDays(c_year, month);
        int firstDayLeft = CalendarUtils.getFirstDayWeek(c_year, month);
        int totalDay = firstDayLeft - 1 + monthDayCount;
        int row = (totalDay - 1) / NUM_COLUMNS + 1;
        //日期行数加上年月标题行
        return mRowSize * (row + 1);
    }

    /**
     * Decides where onDraw stops. With no ranges only the current month is shown. Otherwise a
     * month must be in a range's start year, at or after its start month, and either at or before
     * its end month or in a year before the end year.
     */
    private boolean isValidateMonth(int year, int month) {
        if (selectDateRanges == null) {
            return year == mCurrYear && month == mCurrMonth;
        }
        for (SelectDate selectFullDate : selectDateRanges) {
            if (year == selectFullDate.startYear && month >= selectFullDate.startMonth &&
                    (month <= selectFullDate.endMonth || year < selectFullDate.endYear)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Walks months forward from "now" and draws each visible month, stopping at the first month
     * isValidateMonth rejects or once drawing passes the bottom of the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Clamping happens here, not in the touch code, so mScrollY can briefly exceed its bounds
        // between frames.
        if (mScrollY > 0) {
            mScrollY = 0;
        }
        if (mScrollY < -mMaxScrollY) {
            mScrollY = -mMaxScrollY;
        }

        // Copies "now" so the walk can add months without changing mNowCalendar.
        Calendar c = Calendar.getInstance();
        c.setTime(mNowCalendar.getTime());
        int tempScrollY = mScrollY;
        int tempHeight = 0;
        boolean isFirstMonth = true;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            int c_year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            if (!isValidateMonth(c_year, month)) {
                c.add(Calendar.MONTH, 1);
                break;
            }
            int monthDayCount = CalendarUtils.getMonthDays(c_year, month);
            int firstDayLeft = CalendarUtils.getFirstDayWeek(c_year, month);
            int totalDay = firstDayLeft - 1 + monthDayCount;
            int row = (totalDay - 1) / NUM_COLUMNS + 1;
            int monthHeight = (row + 1) * mRowSize;
            if (tempScrollY > 0) {
                c.add(Calendar.MONTH, -1);
                tempScrollY -= getMonthHeight(c);
                continue;
            } else if (tempScrollY <= -monthHeight) {
                c.add(Calendar.MONTH, 1);
                tempScrollY += monthHeight;
                continue;
            }
            // tempScrollY is the partial offset of the first visible month (0 or negative), so its
            // top may sit above the view.
            tempHeight += tempScrollY;
            // Saved so doClickAction can start its row count from the same month and pixel offset.
            if (isFirstMonth) {
                mCalendar.setTime(c.getTime());
                mCalendarStartY = tempHeight;
            }
            //真实月份加1
            int realMonth = (month + 1);
            String curDate = c_year + "年" + realMonth + "月";
            // ascent is negative, so subtracting half of ascent + descent puts the text baseline
            // at the vertical centre of the title row.
            float baseLineY = mPaint.ascent() + mPaint.descent();
            int x = (int) (getWidth() / 2 - mPaint.measureText(curDate) / 2);
            int y = (int) ((mRowSize / 2) - baseLineY / 2) + tempHeight;
            float textEndY = y + (mRowSize / 2) + baseLineY / 2;
            // textEndY works out to tempHeight + mRowSize, so the grey band exactly covers the
            // title row.
            canvas.drawRect(0, tempHeight, getWidth(), textEndY, yearMonthPaint);

            // Leaves onDraw entirely once a title row would end below the view; no later month is
            // drawn.
            if (textEndY > getMeasuredHeight()) {
                return;
            }

            mPaint.setColor(mDayColor);
            canvas.drawText(curDate, x, y, mPaint);
            CalendarFactory cFactory = new CalendarFactory();
            for (int j = 0; j < monthDayCount; j++) {
                String day;
                int solarDay = j + 1;
                // Cell position counts the leading blanks. Example: firstDayLeft 3 puts day 1 (j =
                // 0) in column 2 of row 0.
                int c_column = (j + firstDayLeft - 1) % 7;
                int c_row = (j + firstDayLeft - 1) / 7;

                day = String.valueOf(solarDay);
                String lunarDay = cFactory.getChineseDay(c_year, realMonth, solarDay);
                //0表示今天 1表示明天 2表示后天
                int daySpace = DateUtils.after(c_year, month, solarDay, mCurrYear, mCurrMonth, mCurrDay);
                // The selected day gets a filled cell, offset by one mRowSize for the title row,
                // and the selected text color. Today, tomorrow and the day after use the highlight
                // color.
                if (solarDay == mSelDay && month == mSelMonth && c_year == mSelYear) {
                    mPaint.setColor(mSelectBGColor);
                    int leftX = mColumnSize * c_column;
                    int rightX = mColumnSize * c_column + mColumnSize;
                    int top_height = mRowSize * c_row + tempHeight;
                    int bottom_height = top_height + mRowSize;
                    canvas.drawRect(leftX, mRowSize + top_height, rightX, mRowSize + bottom_height, mPaint);
                    //被点击的颜色
                    mPaint.setColor(mSelectDayColor);
                } else if (daySpace >= 0 && daySpace <= 2) {
                    mPaint.setColor(mCurrentColor);
                } else {
                    mPaint.setColor(mDayColor);
                }
                // Days 0, 1 and 2 from today replace the lunar label with the relative-day words.
                switch (daySpace) {
                    case 1:
                        lunarDay = "明天";
                        break;
                    case 2:
                        lunarDay = "后天";
                        break;
                    case 0:
                        lunarDay = "今天";
                    default:
                        break;
                }
                //可选择的日期
                boolean isEffect = isEffectiveDay(c_year, month, solarDay);
                // Unselectable days are greyed last, so this overrides the selected and highlight
                // colors.
                if (!isEffect) {
                    mPaint.setColor(mInEffectiveColor);
                }

                int day_x = (int) (mColumnSize * c_column + (mColumnSize - mPaint.measureText(day)) / 2.0F);
                int day_y = (int) (mRowSize * c_row + (mRowSize / 2) - (mPaint.ascent() + mPaint.descent()) / 2.0F);

                // The day number sits in the upper part of its cell and the label is drawn half a
                // row lower.
                canvas.drawText(day, day_x, day_y + mRowSize + tempHeight - getTextHeight() / 2, mPaint);
                //非今日 显示节日信息
                String tempShow = lunarDay;
                // Only today keeps its label without a holiday lookup. Other days try a holiday by
                // the solar date, then by the lunar month and date from the no-argument getters on
                // the same factory that just ran getChineseDay, and finally fall back to the lunar
                // day or relative-day word.
                if (daySpace != 0) {
                    tempShow = cFactory.getHolidayStr(c_year, month, solarDay);
                    if (TextUtils.isEmpty(tempShow)) {
                        tempShow = cFactory.getHolidayStr(cFactory.getChineseMonth(), cFactory.getChineseDate());
                    }
                    if (TextUtils.isEmpty(tempShow)) {
                        tempShow = lunarDay;
                    } else if (isEffect && (solarDay != mSelDay || month != mSelMonth || c_year != mSelYear)) {
                        mPaint.setColor(mCurrentColor);
                    }
                }
                int lunarDay_x = (int) (mColumnSize * c_column + (mColumnSize - mPaint.measureText(tempShow)) / 2.0F);
                int lunarDay_y = (int) (mRowSize * c_row + (mRowSize / 2) - (mPaint.ascent() + mPaint.descent()) / 2.0F);
                canvas.drawText(tempShow, lunarDay_x, lunarDay_y + mRowSize / 2 + mRowSize + tempHeight - getTextHeight(), mPaint);

                // A day in the last column ends a grid row, so a separator is drawn along the
                // bottom of that row.
                if ((solarDay + firstDayLeft - 1) % 7 == 0) {
                    canvas.drawLine(0, (mRowSize * c_row + mRowSize + mRowSize + tempHeight), getWidth(), (mRowSize * c_row + mRowSize + mRowSize + tempHeight), linePaint);
                }
                // Stops all drawing once a row top passes the bottom of the view.
                if (mRowSize * c_row + tempHeight > getMeasuredHeight()) {
                    return;
                }
            }
            c.add(Calendar.MONTH, 1);
            tempHeight += monthHeight;
            // Only the first drawn month carries the partial scroll offset; later months are
            // stacked directly below it.
            tempScrollY = 0;
            isFirstMonth = false;
        }
    }

    private int getTextHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Full font height plus 2 px, used to pull both text lines up inside the cell.
        return (int) (Math.ceil(fm.descent - fm.ascent) + 2);
    }

    /**
     * Vertical drags scroll the view, a fast release starts a fling, and a release without
     * scrolling is treated as a tap. The method returns true so the view keeps getting the gesture
     * after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_MOVE:
                // Despite the names, these are distances moved since the previous event, not
                // speeds.
                float xVelocity = Math.abs(event.getX() - previousX);
                float yVelocity = Math.abs(event.getY() - previousY);
                // A move counts as a scroll only if it is at least the system touch slop and more
                // vertical than horizontal; the content then follows the finger by the same delta.
                if (yVelocity >= mTouchSlop && yVelocity > xVelocity) {
                    isScrolled = true;
                    mScrollY = (int) (mScrollY + (event.getY() - previousY));
                    invalidate();
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScrolled) {
                    //手离开屏幕速度大于1000向下减速
                    float velocityY = mVelocityTracker.getYVelocity();
                    // computeCurrentVelocity(1000) gives pixels per second, so only releases
                    // faster than 1000 px/s fling.
                    if (Math.abs(velocityY) > 1000) {
                        // The animator runs from 0 to velocity/500 over 500 ms. Each frame adds
                        // the current animated value (not a delta) to mScrollY, e.g. 2000 px/s
                        // adds up to 4 px per frame.
                        mValueAnimator = ValueAnimator.ofFloat(0, velocityY / 500);
                        //注册减速器
                        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        //设置时间
                        mValueAnimator.setDuration(500);
                        //开始动画
                        mValueAnimator.start();
                        //添加刷新监听器
                        mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
                    } else {
                        // A slow release after a drag is reported as not handled, and the previous
                        // position is not updated.
                        return false;
                    }
                } else {
                    float eventX = event.getX();
                    // Taps within paddingRight of either side edge are ignored.
                    if (eventX >= getPaddingRight() && eventX <= getMeasuredWidth() - getPaddingRight()) {
                        // The tap point is the midpoint between the release and the last recorded
                        // position (the press point or last move).
                        int tempX = ((int) event.getX() + previousX) / 2;
                        int tempY = ((int) event.getY() + previousY) / 2;
                        doClickAction(tempX, tempY);
                    } else {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                isScrolled = false;
                // A new press stops a running fling so the content stays under the finger.
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }
                break;
        }
        previousX = (int) event.getX();
        previousY = (int) event.getY();
        return true;
    }

    /**
     * Only stores the date; the view redraws it on its next draw.
     */
    public void selectDate(Calendar calendar) {
        setSelectYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void setSelectYearMonth(int year, int month, int day) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
    }

    /**
     * Top y of the first drawn month, zero or negative when it is partly scrolled off; set in
     * onDraw.
     */
    private int mCalendarStartY;
    private ValueAnimator mValueAnimator;

    /**
     * Applies each fling frame to mScrollY and asks for a redraw from any thread.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            //滚动的y坐标加上动画的增量，以此来获取每次滑动的距离
            mScrollY += (float) valueAnimator.getAnimatedValue();
            postInvalidate();
        }
    };

    /**
     * Maps a tap to a day by counting rows from the first month drawn in the last onDraw.
     */
    private void doClickAction(int x, int y) {
        Calendar c = Calendar.getInstance();
        c.setTime(mCalendar.getTime());
        int tempY = y - mCalendarStartY;
        // 1-based row index from the top of that month, using mColumnSize because rows are square.
        // Example: tempY 400 with 150 px cells gives row 3.
        int row = (tempY - 1) / mColumnSize + 1;
        int tempRow = 0;
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            int c_year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int monthDayCount = CalendarUtils.getMonthDays(c_year, month);
            int firstDayLeft = CalendarUtils.getFirstDayWeek(c_year, month);
            int totalDay = firstDayLeft - 1 + monthDayCount;
            int dayRows = (totalDay - 1) / NUM_COLUMNS + 1;
            tempRow += dayRows + 1;
            //点击在年月标题行
            if (row + dayRows == tempRow) {
                return;
            } else if (row > tempRow) {
                c.add(Calendar.MONTH, 1);
                continue;
            }
            int c_col = x / mColumnSize;
            // 1-based day row within the month. Example: dayRows 5 (tempRow 6) and row 3 give
            // c_row 2.
            int c_row = dayRows - (tempRow - row);

            int selectDay = 0;
            // In the first row, cells before firstDayLeft - 1 are leading blanks.
            if (c_row == 1) {
                if (c_col < firstDayLeft - 1) {
                    return;
                }
                selectDay = c_col + 1 - (firstDayLeft - 1);
            } else {
                // The first row holds 8 - firstDayLeft days. Example: firstDayLeft 3 gives 5 days,
                // so row 2, column 0 is day 6.
                selectDay = 8 - firstDayLeft + (c_row - 2) * 7 + (c_col + 1) + 0;
            }
            // Cells after the last day are trailing blanks.
            if (selectDay > monthDayCount) {
                return;
            }
            c.set(Calendar.DAY_OF_MONTH, selectDay);

            //可选择的日期
            boolean isEffect = isEffectiveDay(c_year, month, selectDay);
            // Taps on unselectable days change nothing and fire no callback.
            if (isEffect) {
                setSelectYearMonth(c_year, month, selectDay);
                invalidate();
                if (mOnDateSelectListener != null) {
                    mOnDateSelectListener.onDateSelect(c_year, month, selectDay);
                }
            }

            return;
        }
    }

    /**
     * Receives the tapped date; month is 0-based, as in Calendar.MONTH.
     */
    public interface OnDateSelectListener {
        public void onDateSelect(int year, int month, int day);
    }

    public int getSelYear() {
        return mSelYear;
    }

    public int getSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public void setmDayColor(int mDayColor) {
        this.mDayColor = mDayColor;
    }

    public void setSelectDayColor(int mSelectDayColor) {
        this.mSelectDayColor = mSelectDayColor;
    }

    public void setSelectBGColor(int mSelectBGColor) {
        this.mSelectBGColor = mSelectBGColor;
    }

    public void setCurrentColor(int mCurrentColor) {
        this.mCurrentColor = mCurrentColor;
    }

    public void setDaySize(int mDaySize) {
        this.mDaySize = mDaySize;
    }

    /**
     * Resets the selection to the fixed "today" read in the constructor and redraws.
     */
    public void setTodayToView() {
        setSelectYearMonth(mCurrYear, mCurrMonth, mCurrDay);
        invalidate();
    }

    /**
     * One selectable range with 0-based months. A zero start or end year means isEffectiveDay
     * ignores that bound.
     */
    public static class SelectDate {
        public int startYear;
        public int startMonth;
        public int startDay;
        public int endYear;
        public int endMonth;
        public int endDay;
    }

}
