/*
 * Shows intercity trips between two cities, one day per ViewPager page, with a date header,
 * previous/next day buttons, a pop-up calendar and a control that swaps the two cities. initLoad
 * reads the cities and dates from the launching Intent, keeps each city as both text and tag on
 * its TextView, builds a StrokeFgtAdapter and moves the pager to the chosen day. Every day change
 * goes through getDataBySelectedDate, which updates the header and button states and then the
 * pager page. Page positions are day counts from the minimum date, or from today when no range was
 * given. A LocalBroadcast listener, registered in initLoad and removed in onDestroy, reloads the
 * page that is currently shown.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarFragment;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.StrokeFgtAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @DESC: 行程界面
 */
public class StrokeActivity extends DefaultActivity {

    /**
     * 起点
     */
    private final static String START_DATA_KEY = "start.data.key";
    /**
     * 目的地
     */
    private final static String END_DATA_KEY = "end.data.key";
    /**
     * 当前时间
     */
    private final static String DATE_DATA_KEY = "date.data.key";
    /**
     * 最小时间
     */
    private final static String DATE_MIN_KEY = "date.min.key";
    /**
     * Holds the calendar; the day buttons hide it before changing day, and the date header toggles
     * it.
     */
    @BindView(R.id.layout_stroke_calendar)
    FrameLayout mCalendarLayout;
    /**
     * 日历界面
     */
    private ExCalendarFragment mCurrentCalendarFgt;
    /**
     * Set on the first tap of the date header, when the calendar fragment is created; later taps
     * only toggle its visibility.
     */
    private boolean haveCalendar;
    /**
     * 最大时间
     */
    private final static String DATE_MAX_KEY = "date.max.key";

    @BindView(R.id.tv_stroke_previous_day)
    TextView mPreviousDayTv;
    @BindView(R.id.tv_stroke_next_day)
    TextView mNextDayTv;
    @BindView(R.id.tv_stroke_selected_date)
    TextView mSelectedDateTv;
    /**
     * Today as given by DateSynchronizationManager; it is the base for pager positions and the
     * limit for the previous-day button when no min/max range exists.
     */
    private String mTodayDate;
    /**
     * The day currently shown, as yyyy-MM-dd text; the header, the button states and
     * getBeforeNextDay all read it, and changedDate rewrites it.
     */
    private String mCurrentDate;
    @BindView(R.id.vp_xrv_stroke_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;
    private StrokeFgtAdapter mFgtAdapter;
    /**
     * Key for the LocalBroadcast registration; onDestroy unregisters with the same key.
     */
    private final String activityName = StrokeActivity.class.getSimpleName();
    /**
     * Optional inclusive date range from the Intent; when either value is empty the code counts
     * positions from today and passes -1 as maxNum.
     */
    private String mMinData;
    private String mMaxData;


    /**
     * Builds the launch Intent; initLoad reads the cities back with getSerializableExtra and the
     * dates with getStringExtra, so the dates must be yyyy-MM-dd text for the parsing done later.
     */
    public static Intent getJumpIntent(Activity who, SelectCityResult mStartArea, SelectCityResult mArrivedArea,
                                       String select_date, String minData, String maxData) {
        Intent intent = new Intent(who, StrokeActivity.class);
        intent.putExtra(START_DATA_KEY, mStartArea);
        intent.putExtra(END_DATA_KEY, mArrivedArea);
        intent.putExtra(DATE_DATA_KEY, select_date);
        intent.putExtra(DATE_MIN_KEY, minData);
        intent.putExtra(DATE_MAX_KEY, maxData);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_layout;
    }

    /**
     * Handles every bound click; the start-city, end-city and line ids all swap the cities, while
     * the day buttons and the calendar all end in getDataBySelectedDate so the header and the
     * pager stay in step.
     */
    @OnClick({R.id.iv_stroke_line, R.id.iv_stroke_back, R.id.tv_stroke_next_day, R.id.tv_stroke_selected_date,
            R.id.tv_stroke_previous_day, R.id.tv_stroke_start_city, R.id.tv_stroke_end_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.tv_stroke_start_city:
            case R.id.tv_stroke_end_city:
            case R.id.iv_stroke_line:
                /*
                  1、切换起始地和目的地
                 */
                SelectCityResult startCity = (SelectCityResult) mStartCityTv.getTag();
                SelectCityResult endCity = (SelectCityResult) mEndCityTv.getTag();
                // The tags set in initLoad hold the city objects, so the swap exchanges both the
                // shown names and the data later given to the adapter.
                mStartCityTv.setText(endCity.name);
                mStartCityTv.setTag(endCity);
                mEndCityTv.setText(startCity.name);
                mEndCityTv.setTag(startCity);
                /*
                  2、更新界面资源
                 */
                SelectCityResult start = (SelectCityResult) mStartCityTv.getTag();
                // Read again after the swap, so start is now the former destination and end is the
                // former origin.
                SelectCityResult end = (SelectCityResult) mEndCityTv.getTag();
                // The pager is cleared and given a new adapter instead of updating the old pages,
                // so each page loads again with the swapped cities.
                mViewPager.removeAllViews();
                // Page count is the inclusive day span: a max date four days after the min gives 4
                // and then 5 pages; it stays -1 when either bound is empty or a date fails to
                // parse.
                int maxNum = -1;
                if (!TextUtils.isEmpty(mMinData) && !TextUtils.isEmpty(mMaxData)) {
                    maxNum = calculationTimeSpace(mMinData, mMaxData);
                    if (maxNum != -1) {
                        maxNum++;
                    }
                }
                // Saved so the pager returns to the same day once the new adapter is set.
                String date = mCurrentDate;
                int selectPosition = calculationTimeSpace(
                        TextUtils.isEmpty(mMinData) || TextUtils.isEmpty(mMaxData) ? mTodayDate : mMinData,
                        mCurrentDate);
                mFgtAdapter = new StrokeFgtAdapter(getSupportFragmentManager(), mCurrentDate, selectPosition, start, end, maxNum);
                mViewPager.setAdapter(mFgtAdapter);
                getDataBySelectedDate(date);
                break;
            case R.id.tv_stroke_next_day:
                // Hides an open calendar before moving one day forward.
                if (mCalendarLayout.isShown()) {
                    mCalendarLayout.setVisibility(View.GONE);
                }
                getDataBySelectedDate(getBeforeNextDay(1));
                break;
            case R.id.tv_stroke_selected_date:
                // The calendar fragment is created once with the same min/max limits; its listener
                // hides the calendar and jumps to the picked day.
                if (!haveCalendar) {
                    // 用户第一次点击才显示出来
                    haveCalendar = true;
                    mCurrentCalendarFgt = ExCalendarFragment.newInstance(mMinData, mMaxData);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.layout_stroke_calendar_content, mCurrentCalendarFgt)
                            .commit();
                    mCurrentCalendarFgt.setOnSelectedListener(date1 -> {
                        mCalendarLayout.setVisibility(View.GONE);
                        getDataBySelectedDate(date1);
                    });
                }
                // Toggles the calendar; notifyDataSetChanged runs each time it is shown.
                if (mCalendarLayout.isShown()) {
                    mCalendarLayout.setVisibility(View.GONE);
                } else {
                    mCalendarLayout.setVisibility(View.VISIBLE);
                    mCurrentCalendarFgt.notifyDataSetChanged();
                }
                break;
            case R.id.tv_stroke_previous_day:
                if (mCalendarLayout.isShown()) {
                    mCalendarLayout.setVisibility(View.GONE);
                }
                // Moves one day back; Calendar.add rolls across month and year boundaries.
                getDataBySelectedDate(getBeforeNextDay(-1));
                break;
            default:
                break;
        }
    }

    /**
     * Changes the day: changedDate first updates the header and buttons, then the pager moves to
     * the page whose index is the day count from the base date. For example, a date three days
     * after the min date selects page 3. A span of -1, as returned on a parse failure, sends the
     * pager to page 250 instead.
     */
    private void getDataBySelectedDate(String date) {
        changedDate(date);
        int selectedPosition = calculationTimeSpace(
                TextUtils.isEmpty(mMinData) || TextUtils.isEmpty(mMaxData) ? mTodayDate : mMinData, date);
        if (selectedPosition != -1) {
            mViewPager.setCurrentItem(selectedPosition);
        } else {
            mViewPager.setCurrentItem(250);
        }
    }

    /**
     * 当时间切换时候的处理
     *
     * @param newData 新日期
     */
    public void changedDate(String newData) {
        // Each StrokeFragment also calls this from lazyLoad, so swiping to a page updates the
        // header to that page's date.
        this.mCurrentDate = newData;
        setTitleDate();
        changePreNextState();
    }

    @Override
    public void initLoad() {
        // Today comes from DateSynchronizationManager, not from the device clock, so positions and
        // button limits follow that shared source.
        mTodayDate = DateSynchronizationManager.getCurrentDate();
        mCurrentDate = getIntent().getStringExtra(DATE_DATA_KEY);
        mMinData = getIntent().getStringExtra(DATE_MIN_KEY);
        mMaxData = getIntent().getStringExtra(DATE_MAX_KEY);
        // Both cities must be present in the Intent; the name is shown, and the object is kept as
        // the view tag for the swap in onClick.
        SelectCityResult mStartArea = (SelectCityResult) getIntent().getSerializableExtra(START_DATA_KEY);
        SelectCityResult mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra(END_DATA_KEY);
        mStartCityTv.setText(mStartArea.name);
        mStartCityTv.setTag(mStartArea);
        mEndCityTv.setText(mArrivedArea.name);
        mEndCityTv.setTag(mArrivedArea);
        int selectPosition;
        int maxNum = -1;
        // Same page-count rule as the swap branch of onClick: the inclusive day span, or -1.
        if (!TextUtils.isEmpty(mMinData) && !TextUtils.isEmpty(mMaxData)) {
            maxNum = calculationTimeSpace(mMinData, mMaxData);
            if (maxNum != -1) {
                maxNum++;
            }
        }
        String item = mCurrentDate;
        // Initial page index for the adapter, counted in days from the min date or, without a
        // range, from today.
        selectPosition = calculationTimeSpace(
                TextUtils.isEmpty(mMinData) || TextUtils.isEmpty(mMaxData) ? mTodayDate : mMinData,
                mCurrentDate);
        mFgtAdapter = new StrokeFgtAdapter(getSupportFragmentManager(), mCurrentDate, selectPosition, mStartArea,
                mArrivedArea, maxNum);
        mViewPager.setAdapter(mFgtAdapter);
        getDataBySelectedDate(item);
        // Refresh requests arrive through LocalBroadcast; only the action string below is handled.
        LocalBroadcast.getInstance().register(activityName, (action, bundle) -> {
            /*
             * 刷新班次列表
             * */
            if ("refresh.intercitycar.classes.list".equals(action)) {
                // Each StrokeFragment has a random id. The adapter maps the current pager item to
                // one id, and only the fragment with that id reloads, so neighbouring pages are
                // left as they are.
                String id = mFgtAdapter.getFragmentIdByPosition(mViewPager.getCurrentItem());
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment instanceof StrokeFragment
                                && ((StrokeFragment) fragment).getFragmentId().equals((id))) {
                            ((StrokeFragment) fragment).refreshData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Enables or greys out the day buttons by comparing strings with mCurrentDate, so dates must
     * match the range text exactly. With a range, previous is off on the min date and next is off
     * on the max date, and both are off when min equals max. Without a range, only previous is
     * off, and only on today.
     */
    private void changePreNextState() {
        if (!TextUtils.isEmpty(mMinData) && !TextUtils.isEmpty(mMaxData)) {
            if (mMinData.equals(mCurrentDate) && mMaxData.equals(mCurrentDate)) {
                mPreviousDayTv.setEnabled(false);
                mPreviousDayTv.setTextColor(getResources().getColor(R.color.color_919598));
                mNextDayTv.setEnabled(false);
                mNextDayTv.setTextColor(getResources().getColor(R.color.color_919598));
            } else if (mMinData.equals(mCurrentDate)) {
                mPreviousDayTv.setEnabled(false);
                mNextDayTv.setEnabled(true);
                mPreviousDayTv.setTextColor(getResources().getColor(R.color.color_919598));
                mNextDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
            } else if (mMaxData.equals(mCurrentDate)) {
                mNextDayTv.setEnabled(false);
                mPreviousDayTv.setEnabled(true);
                mNextDayTv.setTextColor(getResources().getColor(R.color.color_919598));
                mPreviousDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
            } else {
                mPreviousDayTv.setEnabled(true);
                mNextDayTv.setEnabled(true);
                mPreviousDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
                mNextDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
            }
        } else {
            if (mTodayDate.equals(mCurrentDate)) {
                mPreviousDayTv.setEnabled(false);
                mNextDayTv.setEnabled(true);
                mPreviousDayTv.setTextColor(getResources().getColor(R.color.color_919598));
                mNextDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
            } else {
                mPreviousDayTv.setEnabled(true);
                mNextDayTv.setEnabled(true);
                mPreviousDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
                mNextDayTv.setTextColor(getResources().getColorStateList(R.drawable.selector_text));
            }
        }
    }


    /**
     * 设置头部信息
     */
    private void setTitleDate() {
        String title;
        // The header shows the date followed by a today marker, or by the week day from
        // CommonUtils.
        if (CommonUtils.isToday(mCurrentDate)) {
            title = mCurrentDate + " (今天)";
        } else {
            title = mCurrentDate + " " + "周" + CommonUtils.getWeek(mCurrentDate);
        }
        mSelectedDateTv.setText(title);
    }

    /**
     * Returns mCurrentDate shifted by i days: +1 for next, -1 for previous. If the date fails to
     * parse, the stack trace is printed and the shift is applied to the current time instead.
     */
    @SuppressLint("SimpleDateFormat")
    private String getBeforeNextDay(int i) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(mCurrentDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.DATE, i);
        String date = dateFormat.format(calendar.getTime());
        return date;
    }

    /**
     * Whole days from minData to maxData, negative when maxData is earlier; the millisecond
     * difference is divided down and cut to an int. A parse failure returns -1.
     */
    @SuppressLint("SimpleDateFormat")
    private int calculationTimeSpace(String minData, String maxData) {
        int timeCount = -1;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = simpleDateFormat.parse(maxData);
            Date d2 = simpleDateFormat.parse(minData);
            timeCount = (int) ((d1.getTime() - d2.getTime()) / 1000 / 3600 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeCount;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initLoad, using the same key.
        LocalBroadcast.getInstance().unregister(activityName);
        super.onDestroy();
    }
}
