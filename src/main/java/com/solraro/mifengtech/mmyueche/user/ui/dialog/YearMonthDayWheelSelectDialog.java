/*
 * Shows a bottom-anchored dialog with three wheels for picking a year, a month and a day, and
 * reports the chosen names when confirmed. The constructor builds the three name lists, and
 * initView attaches an adapter and listeners to each wheel. Finishing a scroll on the month wheel,
 * or on the year wheel while February is selected, rebuilds the day list so its length fits the
 * month. setCurrentDate moves all three wheels to today, and the confirm button passes the three
 * selected names to the registered listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.OnWheelScrollListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearMonthDayWheelSelectDialog extends SimpleDialog {

    /**
     * Number of rows each wheel shows at once, applied in setWheelView.
     */
    private static final int SIZE_VISIBLE_ITEMS = 5;

    @BindView(R.id.wv_birthday_wheel_select_a)
    WheelView wheelViewYear;
    @BindView(R.id.wv_birthday_wheel_select_b)
    WheelView wheelViewMonth;
    @BindView(R.id.wv_birthday_wheel_select_c)
    WheelView wheelViewDay;

    /**
     * Adapters are created lazily by the initWheel methods, so they stay null until initView has
     * run; show checks for this before pushing lists into them.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterYear;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterMonth;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterDay;

    /**
     * Receives the selected names on confirm; when it is null, confirm only dismisses.
     */
    private WheelSingleSelectListener mWheelSingleSelectListener;

    private Context mContext;

    /**
     * Delegates to the themed constructor with the full-screen dialog style, which is what runs
     * init.
     */
    public YearMonthDayWheelSelectDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        this.mContext = context;
    }

    public YearMonthDayWheelSelectDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.mContext = context;
        init();
    }

    /**
     * Runs from the constructor after super, so field initializers have already run and the lists
     * built here replace them.
     */
    private void init() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mYearList = getYearWheelList();
        mMonthList = getMonthWheelList();
        // Code 0 gives 31 days, which matches the month wheel starting at its first item, "01".
        mDayList = getDayWheelList(0);
    }

    private List<WheelSingleBean> mYearList = new ArrayList<>();

    private List<WheelSingleBean> mMonthList = new ArrayList<>();

    private List<WheelSingleBean> mDayList = new ArrayList<>();

    @Override
    public void show() {
        wheelViewYear.setLineColor(mContext.getResources().getColor(R.color.color_f7f7f7));
        wheelViewMonth.setLineColor(mContext.getResources().getColor(R.color.color_f7f7f7));
        wheelViewDay.setLineColor(mContext.getResources().getColor(R.color.color_f7f7f7));

        // Refreshes each adapter from the current lists before showing, so list changes made while
        // hidden appear.
        if (mAdapterYear != null) {
            mAdapterYear.replaceAllItems(mYearList);
        }
        if (mAdapterMonth != null) {
            mAdapterMonth.replaceAllItems(mMonthList);
        }
        if (mAdapterDay != null) {
            mAdapterDay.replaceAllItems(mDayList);
        }
        super.show();
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);

        initDataViews();
    }

    private void initDataViews() {
        initWheelYear();
        initWheelMonth();
        initWheelDay();
    }

    private void initWheelYear() {
        if (mAdapterYear == null) {
            if (mYearList == null) {
                mYearList = new ArrayList<>();
            }
            mAdapterYear = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mYearList, wheelViewYear) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterYear.replaceAllItems(mYearList);
        }
        wheelViewYear.setViewAdapter(mAdapterYear);
        setWheelAdapterItem(mAdapterYear);
        setWheelView(wheelViewYear);

        wheelViewYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });

        // In February the day count follows the year, so a finished year scroll rebuilds the days
        // when that count changes.
        wheelViewYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only February's length depends on the year, so other months are skipped.
                // Comparing sizes avoids resetting the day wheel when the new year gives the same
                // length, such as moving between two non-leap years.
                if (mAdapterDay != null && "02".equals(mMonthList.get(wheelViewMonth.getCurrentItem()).getName())) {
                    // Year names are four-digit strings made with the "yyyy" pattern, so they
                    // parse straight to ints.
                    int year = Integer.valueOf(mYearList.get(wheel.getCurrentItem()).getName());
                    List<WheelSingleBean> days = getDayWheelList(isLeapYear(year) ? 3 : 2);
                    if (days.size() != mDayList.size()) {
                        mDayList = days;
                        // Rebuilding also moves the day wheel back to its first item, "01".
                        initWheelDay();
                    }
                }
            }
        });

        // Starts on item 0, which getYearWheelList fills with the current year.
        wheelViewYear.setCurrentItem(0);
    }

    private void initWheelMonth() {
        if (mAdapterMonth == null) {
            if (mMonthList == null) {
                mMonthList = new ArrayList<>();
            }
            mAdapterMonth = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mMonthList, wheelViewMonth) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterMonth.replaceAllItems(mMonthList);
        }
        wheelViewMonth.setViewAdapter(mAdapterMonth);
        setWheelAdapterItem(mAdapterMonth);
        setWheelView(wheelViewMonth);

        wheelViewMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        wheelViewMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (mAdapterDay != null) {
                    // Month names are zero-padded, e.g. "04", which Integer.valueOf parses to 4.
                    // The variable is then reused as the day-list code: 2 for February (3 in a
                    // leap year of the selected year), 1 for 30-day months, 0 for all others.
                    int month = Integer.valueOf(mMonthList.get(wheel.getCurrentItem()).getName());
                    // 2月份
                    if (month == 2) {
                        month = isLeapYear(Integer.valueOf(mYearList.get(wheelViewYear.getCurrentItem()).getName())) ? 3 : 2;
                    }// 小月
                    else if (month == 4 || month == 6 || month == 9 || month == 11) {
                        month = 1;
                    } else {
                        month = 0;
                    }

                    // The day list is rebuilt after every finished month scroll, even when its
                    // length is unchanged, so the day always returns to "01".
                    mDayList = getDayWheelList(month);
                    initWheelDay();
                }
            }
        });

        wheelViewMonth.setCurrentItem(0);
    }

    /**
     * Moves each wheel to today's value by matching names. The day list is first rebuilt for the
     * current month. Any exception is printed and ignored, leaving the
     * wheels where they were.
     */
    public void setCurrentDate() {
        // Needs the wheels bound and the lists built, so call it after the views are initialised.
        try {
            Calendar c = Calendar.getInstance();
            int currentYear = c.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added to match the names "01" to "12".
            int currentMonth = c.get(Calendar.MONTH) + 1;
            int currentDay = c.get(Calendar.DAY_OF_MONTH);

            if (mYearList != null) {
                for (int i = 0; i < mYearList.size(); i++) {
                    String mYearName = mYearList.get(i).getName();
                    if (mYearName.equals(currentYear + "")) {
                        wheelViewYear.setCurrentItem(i);
                        break;
                    }
                }
            }

            if (mMonthList != null) {
                // Zero-pads the month, for example 4 becomes "04", to match the month names.
                String month = currentMonth < 10 ? "0" + currentMonth : "" + currentMonth;
                for (int i = 0; i < mMonthList.size(); i++) {
                    String mMouthName = mMonthList.get(i).getName();
                    if (mMouthName.equals(month)) {
                        wheelViewMonth.setCurrentItem(i);
                        break;
                    }
                }
            }

            // Uses the same mapping as the month scroll listener. For example, April gives code 1,
            // which makes a 30-day list.
            int dayCode = currentMonth == 2 ? (isLeapYear(currentYear) ? 3 : 2)
                    : (currentMonth == 4 || currentMonth == 6 || currentMonth == 9 || currentMonth == 11) ? 1 : 0;
            mDayList = getDayWheelList(dayCode);
            // Rebuilding resets the day wheel to item 0 before today's day is looked up.
            initWheelDay();

            // Zero-pads the day to match the day names; if no name matches, the wheel stays on
            // "01".
            if (mDayList != null) {
                String day = currentDay < 10 ? "0" + currentDay : "" + currentDay;
                for (int i = 0; i < mDayList.size(); i++) {
                    String mDayName = mDayList.get(i).getName();
                    if (mDayName.equals(day)) {
                        wheelViewDay.setCurrentItem(i);
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the Gregorian rule: divisible by 4, except century years, which must also be
     * divisible by 400.
     */
    private static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Sets the text size to 18 and the grey text colour for unselected rows.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter mAdapterVehicleCity) {
        mAdapterVehicleCity.setTextSize(18);
        mAdapterVehicleCity.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }


    /**
     * Styling shared by all three wheels: a 1 dp divider line, its colour, and the visible row
     * count.
     */
    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(SIZE_VISIBLE_ITEMS);

        // Redraws on every change so that the adapter's highlight of the current item follows the
        // selection.
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        // Sets the window's vertical offset to the screen height, as reported by ScreenUtils.
        params.y = ScreenUtils.getScreenHeight(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_yearmonthday_wheel_select;
    }

    @OnClick({R.id.btn_birthday_wheel_select_cancel, R.id.btn_birthday_wheel_select_confirm})
    public void onClick(View view) {
        // The dialog closes for either button; only the confirm button goes on to report the
        // selection.
        dismiss();
        if (view.getId() == R.id.btn_birthday_wheel_select_confirm) {
            if (mWheelSingleSelectListener != null) {
                // Passes the names of the three current items: a four-digit year, a two-digit
                // month and a two-digit day.
                mWheelSingleSelectListener.selectedValue(mYearList.get(wheelViewYear.getCurrentItem()).getName(),
                        mMonthList.get(wheelViewMonth.getCurrentItem()).getName(),
                        mDayList.get(wheelViewDay.getCurrentItem()).getName());
            }
        }
    }

    public void setWheelSingleSelectListener(WheelSingleSelectListener listener) {
        this.mWheelSingleSelectListener = listener;
    }

    public interface WheelSingleSelectListener {
        void selectedValue(String year, String month, String day);
    }

    /**
     * Builds 151 years in descending order. Item 0 is the current year, and each following item is
     * one year earlier, down to 150 years back.
     */
    public List<WheelSingleBean> getYearWheelList() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        List<WheelSingleBean> yearList = new ArrayList<>();

        for (int workingYear = 0; workingYear < 151; workingYear++) {
            if (workingYear != 0) {
                // The first pass is skipped so that the current year is formatted unchanged; every
                // later pass steps the calendar back one year.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
            }
            String year = sdf.format(calendar.getTime());
            WheelSingleBean mWheelSingleBean = new WheelSingleBean();
            mWheelSingleBean.setName(year);
            yearList.add(mWheelSingleBean);
        }
        return yearList;
    }

    /**
     * 获取月份
     */
    public List<WheelSingleBean> getMonthWheelList() {
        List<WheelSingleBean> monthList = new ArrayList<>();

        // Makes twelve names, "01" to "12"; single digits get a leading zero.
        for (int i = 1; i < 13; i++) {
            WheelSingleBean workingYearBean = new WheelSingleBean();
            if (i < 10) {
                workingYearBean.setName("0" + i);
            } else {
                workingYearBean.setName(i + "");
            }
            monthList.add(workingYearBean);
        }
        return monthList;
    }

    /**
     * 获取天，包括大月、小月、2月
     */
    public List<WheelSingleBean> getDayWheelList(int month) {
        // Code 1 gives 30 days, code 2 gives 28, code 3 gives 29 (February of a leap year), and
        // any other code gives 31.
        List<WheelSingleBean> dayList = new ArrayList<>();

        // daySum is one more than the number of days because the loop below stops before it. For
        // example, code 2 sets 29, which produces "01" to "28".
        int daySum;
        // 小月
        if (month == 1) {
            daySum = 31;
        }// 2月份
        else if (month == 2) {
            daySum = 29;
        }// 闰年2月份
        else if (month == 3) {
            daySum = 30;
        }// 大月份
        else {
            daySum = 32;
        }

        for (int i = 1; i < daySum; i++) {
            WheelSingleBean workingDayBean = new WheelSingleBean();
            if (i < 10) {
                workingDayBean.setName("0" + i);
            } else {
                workingDayBean.setName(i + "");
            }
            dayList.add(workingDayBean);
        }
        return dayList;
    }

    private void initWheelDay() {
        // The first-init flag stops repeated rebuilds from adding another copy of the styling
        // listener each time.
        boolean firstInit = mAdapterDay == null;
        if (mAdapterDay == null) {
            if (mDayList == null) {
                mDayList = new ArrayList<>();
            }
            mAdapterDay = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mDayList, wheelViewDay) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterDay.replaceAllItems(mDayList);
        }
        wheelViewDay.setViewAdapter(mAdapterDay);
        setWheelAdapterItem(mAdapterDay);
        if (firstInit) {
            setWheelView(wheelViewDay);

            wheelViewDay.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                }
            });
        }

        // Every rebuild selects the first day.
        wheelViewDay.setCurrentItem(0);
    }

    /**
     * Text adapter that adds vertical padding to rows and gives the wheel's current item the
     * default text colour.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> items, WheelView wheelView) {
            super(context, items);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int cachedIndex, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedIndex, cachedView, parent);
            // Only newly created views are padded; recycled views already carry the padding.
            if (cachedView == null) {
                int padding = DisplayUtil.dip2px(YearMonthDayWheelSelectDialog.this.getContext(), 5);
                view.setPadding(0, padding, 0, padding);
            }
            // The current item gets the default text colour; other rows keep the grey set through
            // setWheelAdapterItem.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(YearMonthDayWheelSelectDialog.this.getContext(), R.color.color_txt_default));
            }
            return view;
        }
    }
}
