/*
 * Drives a bus-trip booking panel. The user picks a start area, an end area, a go date and, in
 * round-trip mode, a return date, and the panel then opens a single-trip or round-trip class list
 * screen. initLoad restores the last cities through mCitySelector or, if none is stored, resolves
 * one from the last location fix. Each start change refreshes up to four tappable recommended
 * lines. City pickers and calendars return through onActivityResult, which updates the fields and
 * then recomputes whether the submit button is enabled from the texts shown.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusCitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.RoundTripBookingHolder;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TcuBusPanelFragment extends SimpleFragment {
    /**
     * Caps the recommended lines. It is passed to HelperMainPage.assemblyDataTcuBus and also
     * applied with Math.min in showCommonlyLines, so at most four entries are inflated even if a
     * longer list arrives.
     */
    private static final int MAX_LINE_COUNT = 4;
    /**
     * mTripMode is compared against these values, and they are also passed to the city picker and
     * to both area-info requests.
     */
    private static final int TRIP_MODE_SINGLE = 1;
    private static final int TRIP_MODE_ROUND = 2;
    /**
     * Calendar results split by request code: 1000 feeds setDate for the go date, and this code
     * feeds setBackDate.
     */
    private static final int CALENDAR_BACK_REQUEST_CODE = 1001;   //返程日历
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.tv_mSelectWeek)
    TextView tv_mSelectWeek;
    @BindView(R.id.btn_intercitycar_switch)
    ImageView btn_intercitycar_switch;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.mRecyclerViewCommonlyLine)
    TagLayout mWarpCommonlyLine;

    @BindView(R.id.ll_trip_single)
    LinearLayout ll_trip_single;
    @BindView(R.id.ll_trip_round)
    LinearLayout ll_trip_round;
    @BindView(R.id.tv_trip_single)
    TextView tv_trip_single;
    @BindView(R.id.tv_trip_round)
    TextView tv_trip_round;
    /**
     * Moved horizontally under whichever tab is selected by moveIndicator.
     */
    @BindView(R.id.view_single_indicator)
    View view_single_indicator;
    @BindView(R.id.ll_back_date)
    LinearLayout ll_back_date;
    @BindView(R.id.tv_back_date)
    TextView tv_back_date;
    @BindView(R.id.iv_back_date)
    ImageView iv_back_date;

    /**
     * Starts as single, so the updateTripModeUI call in initLoad hides the return-date row on
     * first show.
     */
    private int mTripMode = TRIP_MODE_SINGLE;
    /**
     * Always set through setDate, which falls back to today when given an empty value;
     * modifyMaxDate parses these date strings as yyyy-MM-dd.
     */
    private String mSelectedDate;
    /**
     * Stays empty until round mode is entered or the return calendar answers; setDate clears it
     * again when DateUtil.DayCompare returns true for the go/back pair.
     */
    private String mBackDate;   // 返程日期
    /**
     * Written only by setDefaultDate; the click handlers compute their own min/max range and do
     * not read these two fields.
     */
    private String mMinDate;
    private String mMaxDate;

    /**
     * Remembers the last start and arrival selections; it is created in initLoad and is also
     * handed to the city picker.
     */
    private InterCityCarSelectCity mCitySelector;

    /**
     * Current selection. It becomes null through setStartArea(null), setEndArea(null) or a swap
     * with an empty side; the text views' tags are set alongside it.
     */
    private SelectCityResult mStartArea;
    private SelectCityResult mEndArea;

    /**
     * Starts with empty objects rather than null, so the null checks pass before initLoad runs,
     * while the TextUtils.isEmpty(name) checks still treat both sides as unselected.
     */
    public TcuBusPanelFragment() {
        this.mStartArea = new SelectCityResult();
        this.mEndArea = new SelectCityResult();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_tcubus_panel;
    }

    /**
     * Runs the first-load setup. The order matters: the start area is set before the end area, so
     * the end area survives the clearing that setStartArea can do.
     */
    @Override
    protected void initLoad() {
        // 换乘图标
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        // The custom swap icon is loaded only when the theme supplies one and the view is bound;
        // otherwise the layout's own image stays.
        if (clientTheme != null && clientTheme.changing_over != null) {
            if (null != btn_intercitycar_switch)
                ImageLoaderUtils.displayImage(clientTheme.changing_over, btn_intercitycar_switch);
        }

        // 初始化城市选择器
        mCitySelector = new InterCityCarSelectCity();

        // Gives the submit button a selector drawable built from the theme.
        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));

        // 设置城市
        SelectCityResult sOldCity = mCitySelector.getLastSelectStartCityCJGJ();
        // A location lookup runs only when no start city is remembered and a last location exists;
        // the result arrives later through getLocationStartAreaInfo. Otherwise setStartArea gets
        // the remembered value, which may be null and then clears the start text.
        if (sOldCity == null && MmApplication.getInstance().getLocationManager() != null
            && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager()
                .getLastLocation().getAdCode());
        } else {
            setStartArea(sOldCity);
        }
        // When the start city comes from the location request instead, its later setStartArea call
        // clears this end area if the resolved name differs from the displayed start text.
        SelectCityResult eOldCity = mCitySelector.getLastSelectArrivedCityCJGJ();
        setEndArea(eOldCity);

        // 设置日期（默认初始时间为当前时间）
        setDate(null);

        // No animation on first show, so the indicator jumps straight to the single tab.
        updateTripModeUI(false);
    }

    /**
     * Returns early when the mode is unchanged. Entering round mode with no return date copies the
     * go date into it, so the return row never shows blank right after switching.
     */
    private void switchTripMode(int mode) {
        if (mTripMode == mode) return;
        mTripMode = mode;

        updateTripModeUI(true);

        if (mTripMode == TRIP_MODE_ROUND) {
            if (TextUtils.isEmpty(mBackDate)) {
                setBackDate(mSelectedDate);
            }
        }

        checkActivateSubmit();
    }

    /**
     * Colors the two tabs, shows or hides the return-date row and its icon, and restyles the
     * indicator. Positioning is posted because the tab widths may not be known yet.
     */
    private void updateTripModeUI(boolean animate) {
        if (tv_trip_single == null || tv_trip_round == null || view_single_indicator == null)
            return;

        // The theme color comes as a string and is parsed on every call; the unselected tabs use a
        // fixed dark gray.
        int colorSelected = Color.parseColor(GlobalData.getInstance().getThemeColor());
        int colorNormal = Color.parseColor("#2D2E33");

        boolean isSingle = (mTripMode == TRIP_MODE_SINGLE);

        tv_trip_single.setTextColor(isSingle ? colorSelected : colorNormal);
        tv_trip_round.setTextColor(isSingle ? colorNormal : colorSelected);

        int backDateVisibility = isSingle ? View.GONE : View.VISIBLE;
        if (ll_back_date != null) ll_back_date.setVisibility(backDateVisibility);
        if (iv_back_date != null) iv_back_date.setVisibility(backDateVisibility);

        // 设置View的背景形状（圆角）
        view_single_indicator.setBackground(GlobalData.getInstance().getGradientDrawable(
            50, 50, 50, 50, GlobalData.getInstance().getThemeColor()));

        // Posting queues moveIndicator behind pending work on the view's message queue, giving
        // layout a chance to set widths first.
        view_single_indicator.post(() -> {
            moveIndicator(animate);
        });
    }

    /**
     * Moves the indicator to the tab of the current mode, retrying after layout if that tab has no
     * width yet.
     */
    private void moveIndicator(boolean animate) {
        if (view_single_indicator == null || ll_trip_single == null || ll_trip_round == null)
            return;

        View target = (mTripMode == TRIP_MODE_SINGLE) ? ll_trip_single : ll_trip_round;

        // A width of 0 means the tab has not been measured. A one-shot global layout listener
        // removes itself and retries with the same animate flag, so at most one retry is queued
        // per call.
        if (target.getWidth() == 0) {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    moveIndicator(animate);
                }
            });
            return;
        }

        // 计算目标位置
        float targetX = target.getLeft() + (target.getWidth() - view_single_indicator.getWidth()) / 2f;

        // A user switch slides the indicator over 200 ms; the first show sets the position
        // instantly.
        if (animate) {
            ObjectAnimator.ofFloat(view_single_indicator, "x", targetX).setDuration(200).start();
        } else {
            view_single_indicator.setX(targetX);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mStartArea != null) {
            getRecommendLines(mStartArea.id);
        }
    }

    /**
     * Stays false while the swap icon's rotation runs; taps on the swap button are ignored until
     * it is true again.
     */
    private boolean isEnd = true;

    /**
     * Handles every panel tap. The date, return-date and submit branches act only when
     * Utils.isFastClick() returns true, and all city-dependent actions require a named start city
     * before a named end city.
     */
    @OnClick({
        R.id.tv_start_area,
        R.id.btn_submit,
        R.id.tv_end_area,
        R.id.btn_intercitycar_switch,
        R.id.tv_selectedDate,
        R.id.tv_mSelectWeek,
        R.id.ll_trip_single,
        R.id.ll_trip_round,
        R.id.ll_back_date
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_trip_single:
                switchTripMode(TRIP_MODE_SINGLE);
                break;

            case R.id.ll_trip_round:
                switchTripMode(TRIP_MODE_ROUND);
                break;

            case R.id.ll_back_date:
                if (Utils.isFastClick()) {
                    if (mStartArea != null && !TextUtils.isEmpty(mStartArea.name)) {
                        if (mEndArea != null && !TextUtils.isEmpty(mEndArea.name)) {
                            // The return calendar spans from the go date to two months after today
                            // and preselects the existing return date, or the go date when there
                            // is none.
                            String firstDate = mSelectedDate;
                            String lastDate = modifyMaxDate(DateSynchronizationManager.getCurrentDate());
                            String selectDate = TextUtils.isEmpty(mBackDate) ? mSelectedDate : mBackDate;
                            Intent calendarIntent = ExCalendarActivity.getIntentByRange2(getActivity(), firstDate, lastDate, selectDate);
                            startActivityForResultWithAnim(calendarIntent, CALENDAR_BACK_REQUEST_CODE);
                        } else {
                            ToastUtils.show(getActivity(), "请您先选择目的地");
                        }
                    } else {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                    }
                }
                break;

            case R.id.tv_start_area:
                // Start picker under request 205, called with type 1, an empty code and the
                // current mode; its result is handled in onActivityResult.
                startActivityForResultWithAnim(TcuBusCitySelectActivity.jump2Me(
                    getActivity(), 1, "", mCitySelector, null, mTripMode),
                    205);
                break;

            case R.id.btn_submit:
                if (Utils.isFastClick()) {
                    if (null == mStartArea || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (null == mEndArea || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }

                    // The cities are saved before the tag values are read. Because every setter
                    // and the swap set each tag together with its field, both normally hold the
                    // same object.
                    mCitySelector.saveSelectStartCityCJGJ(mStartArea);
                    mCitySelector.saveSelectArrivedCityCJGJ(mEndArea);

                    if (tv_start_area.getTag() != null) {
                        mStartArea = (SelectCityResult) tv_start_area.getTag();
                    }
                    if (tv_end_area.getTag() != null) {
                        mEndArea = (SelectCityResult) tv_end_area.getTag();
                    }

                    // Both screens receive the same window: from today to two months after today.
                    final String minDate = DateSynchronizationManager.getCurrentDate();
                    final String maxDate = modifyMaxDate(minDate);

                    if (mTripMode == TRIP_MODE_ROUND) {
                        // 往返模式

                        if (TextUtils.isEmpty(mBackDate)) {
                            ToastUtils.show(getActivity(), "请您选择返程日期");
                            return;
                        }

                        // 初始化数据保存类
                        RoundTripBookingHolder.reset();
                        RoundTripBookingHolder holder = RoundTripBookingHolder.getInstance();
                        holder.tripType = 2;
                        holder.startArea = mStartArea;
                        holder.endArea = mEndArea;
                        holder.minDate = minDate;
                        holder.maxDate = maxDate;
                        holder.goDate = mSelectedDate;
                        holder.backDate = mBackDate;

                        Intent intent = new Intent(getActivity(), TcuBusRoundClassesListActivity.class);
                        intent.putExtra("start.data.key", mStartArea);
                        intent.putExtra("end.data.key", mEndArea);
                        intent.putExtra("date.data.key", mSelectedDate);
                        intent.putExtra("date.min.key", minDate);
                        intent.putExtra("date.max.key", maxDate);
                        // The extras match the single-trip ones plus round.type.key set to 1; the
                        // return date reaches the next screen only through RoundTripBookingHolder.
                        intent.putExtra("round.type.key", 1);

                        startActivityWithAnim(intent, false);

                    } else {
                         //单程
                        Intent intent = new Intent(getActivity(), TcuBusClassesListActivity.class);
                        intent.putExtra("start.data.key", mStartArea);
                        intent.putExtra("end.data.key", mEndArea);
                        intent.putExtra("date.data.key", mSelectedDate);
                        intent.putExtra("date.min.key", minDate);
                        intent.putExtra("date.max.key", maxDate);
                        startActivityWithAnim(intent, false);
                    }
                }
                break;

            case R.id.tv_end_area:
                if (null == mStartArea || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                // Destination picker under request 206, passed the start area's code, id and name
                // together with the current mode.
                startActivityForResultWithAnim(TcuBusCitySelectActivity.jump2Me(
                    getActivity(), 2, mStartArea.code, mStartArea.id, mCitySelector,
                    mStartArea.name, mTripMode), 206);
                break;

            case R.id.tv_selectedDate:
            case R.id.tv_mSelectWeek:
                if (Utils.isFastClick()) {
                    if (null == mStartArea || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (null == mEndArea || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }

                    // The go-date calendar spans from today to two months later and preselects the
                    // current go date; its result arrives under request 1000.
                    String firstDate = DateSynchronizationManager.getCurrentDate();
                    String lastDate = modifyMaxDate(DateSynchronizationManager.getCurrentDate());

                    String selectDate = mSelectedDate;
                    Intent calendarIntent = ExCalendarActivity.getIntentByRange2(getActivity(), firstDate, lastDate, selectDate);
                    startActivityForResultWithAnim(calendarIntent, 1000);
                }
                break;

            case R.id.btn_intercitycar_switch:
                // Ignores taps while the previous rotation is still running.
                if (!isEnd)
                    return;

                ImageView view1 = btn_intercitycar_switch;
                float rotation = view1.getRotation();
                // Rotating to the current angle plus 360 gives a full turn on every tap, even
                // though the rotation value keeps growing.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view1, "rotation", rotation + 360);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        super.onAnimationStart(animation, isReverse);
                        isEnd = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        super.onAnimationEnd(animation, isReverse);
                        isEnd = true;
                    }
                });
                animator.start();

                // The swap exchanges the fields directly instead of calling setStartArea, so the
                // end-clearing rule is skipped. mCitySelector is only updated on submit.
                SelectCityResult s = mStartArea;
                SelectCityResult e = mEndArea;

                mStartArea = e;
                mEndArea = s;

                if (e != null) {
                    tv_start_area.setText(e.name);
                    tv_start_area.setTag(mStartArea);

                    // Only the new start side triggers a recommended-line refresh, and only when
                    // it is non-null.
                    getRecommendLines(mStartArea.id);
                } else {
                    tv_start_area.setText("");
                    tv_start_area.setTag(null);
                }

                if (mEndArea != null) {
                    tv_end_area.setText(mEndArea.name);
                    tv_end_area.setTag(mEndArea);
                } else {
                    tv_end_area.setText("");
                    tv_end_area.setTag(null);
                }

                break;
        }
    }

    /**
     * When a named city differs from the displayed start text, the end field and its text are
     * cleared. For example, with start "A" shown, picking "B" drops the destination, while picking
     * "A" again keeps it.
     */
    private void setStartArea(SelectCityResult city) {
        if (tv_start_area == null) return;

        if (city != null && !TextUtils.isEmpty(city.name)) {
            if (!city.name.equals(tv_start_area.getText().toString())) {
                mEndArea = null;
                tv_end_area.setText("");
            }
        }

        mStartArea = city;
        tv_start_area.setText(city != null ? city.name : "");
        tv_start_area.setTag(city);

        // Recommended lines are refreshed for any non-null start area, including one whose name is
        // empty.
        if (mStartArea != null)
            getRecommendLines(mStartArea.id);
    }

    /**
     * Unlike setStartArea, this has no bound-view check, so it expects tv_end_area to be bound.
     */
    private void setEndArea(SelectCityResult city) {
        mEndArea = city;
        tv_end_area.setText(city != null ? city.name : "");
        tv_end_area.setTag(city);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000: // 日历选择
                if (resultCode == Activity.RESULT_OK) {
                    setDate(data.getStringExtra("data.select.key"));
                }
                break;

            case 205: // 出发地选择
                if (resultCode == Activity.RESULT_OK) {
                    // A new start city is saved and shown, and then an arrival lookup runs; that
                    // lookup fills the destination automatically when it returns exactly one area.
                    SelectCityResult newArea = (SelectCityResult) data.getSerializableExtra("city_station");
                    mCitySelector.saveSelectStartCityCJGJ(newArea);
                    setStartArea(newArea);
                    requestArrivedArea(newArea.code, newArea.area_id);
                }
                break;

            case 206: // 目的地选择
                if (resultCode == Activity.RESULT_OK) {
                    SelectCityResult newArea = (SelectCityResult) data.getSerializableExtra("city_station");

                    // Picking the same area id as the start clears the destination and shows a
                    // toast. The early return means the trailing checkActivateSubmit is not
                    // reached, so it is called here.
                    if (null != mStartArea && null != newArea && mStartArea.id.equals(newArea.id)) {
                        setEndArea(null);
                        showToast("出发地与目的地不能相同！");
                        checkActivateSubmit();
                        return;
                    }

                    mCitySelector.saveSelectArrivedCityCJGJ(newArea);
                    setEndArea(newArea);
                }
                break;

            case CALENDAR_BACK_REQUEST_CODE: // 返程日历
                if (resultCode == Activity.RESULT_OK) {
                    setBackDate(data.getStringExtra("data.select.key"));
                }
                break;
        }
        checkActivateSubmit();
    }

    /**
     * Empty input falls back to today's date from DateSynchronizationManager. The label shows
     * month-day, the text view shows the weekday, and a "今天" suffix is added when the date is
     * today.
     */
    private void setDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = date;
        String dateText = DateUtils.getMMdd(date);
        tv_selectedDate.setText(dateText);
        // The size is read from a dimension resource in pixels and applied with COMPLEX_UNIT_PX,
        // so it is not scaled a second time.
        tv_selectedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_17));

        if (CommonUtils.isToday(date)) {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(date) + " 今天");
        } else {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(date));
        }

        // 按去程日期校验返程日期，不符合时清除返程日期
        if (!TextUtils.isEmpty(mBackDate) && DateUtil.DayCompare(mSelectedDate, mBackDate)) {
            setBackDate(null);
        }
    }

    /**
     * The field is stored before the bound-view check, so submit sees the date even when the label
     * cannot be updated.
     */
    private void setBackDate(String date) {
        mBackDate = date;
        if (tv_back_date == null) return;

        if (TextUtils.isEmpty(date)) {
            tv_back_date.setText("");
        } else {
            String monthDay = DateUtils.getMMdd(date) + " 周" + CommonUtils.getWeek(date);
            if (CommonUtils.isToday(date)) {
                monthDay += " 今天";
            }
            tv_back_date.setText(monthDay);
        }
    }

    /**
     * Decides from the displayed texts, not from the fields. For example, a start name and a date
     * with an empty end text leave the button disabled.
     */
    private void checkActivateSubmit() {
        String startText = tv_start_area.getText().toString().trim();
        String endText = tv_end_area.getText().toString().trim();
        String dateText = tv_selectedDate.getText().toString().trim();

        if (!TextUtils.isEmpty(startText) && !TextUtils.isEmpty(endText) && !TextUtils.isEmpty(dateText)) {
            btn_submit.setEnabled(true);
        } else {
            btn_submit.setEnabled(false);
        }
    }

    /**
     * Public reset that sets mMinDate and mMaxDate and puts the go date back to today; setDate may
     * then clear the return date.
     */
    public void setDefaultDate() {
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

    /**
     * Adds two calendar months to a yyyy-MM-dd string. A month-end day clamps to the last day of
     * the target month, as Calendar.add does. On a parse failure the stack trace is printed and
     * the Calendar keeps the current time, so the result is two months after now.
     */
    private String modifyMaxDate(String minDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            Date minD = sdf.parse(minDate);
            c.setTime(minD);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 目前只支持往后两个月的日历时间，因此如果需要改变，改变此位置两个月就行。
        c.add(Calendar.MONTH, 2);

        return sdf.format(c.getTime());
    }

    /**
     * Hides the container when the list is null or empty. Otherwise it clears the container and
     * inflates one clickable view per line, up to MAX_LINE_COUNT.
     */
    private void showCommonlyLines(List<RecommendLinesResult> lines) {
        if (mWarpCommonlyLine == null) {
            return;
        }

        if (lines == null || lines.size() == 0) {
            mWarpCommonlyLine.setVisibility(View.GONE);
            return;
        } else {
            mWarpCommonlyLine.setVisibility(View.VISIBLE);
        }

        mWarpCommonlyLine.removeAllViews();
        int len = Math.min(lines.size(), MAX_LINE_COUNT);
        for (int i = 0; i < len; i++) {
            final RecommendLinesResult item = lines.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_lines_warp, mWarpCommonlyLine, false);
            TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
            TextView tvEnd = (TextView) view.findViewById(R.id.tv_end);
            ImageView ivgmg = (ImageView) view.findViewById(R.id.iv_gmg);
            tvStart.setText(item.start_area_name);
            tvEnd.setText(item.end_area_name);
            // Display mode enlarges both area names to 18sp.
            if (GlobalData.getInstance().getDisplayMode()) {
                tvStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            int visibility = View.GONE;
            // The marker icon is shown only for lines of type 1.
            if (item.type == 1) {
                visibility = View.VISIBLE;
            }
            ivgmg.setVisibility(visibility);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommonlyLineClick(item);
                }
            });

            // Each line gets a 10dp right margin so neighbouring entries in the TagLayout don't
            // touch.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DisplayUtil.dip2px(getActivity(), 10);
            mWarpCommonlyLine.addView(view, layoutParams);
        }
    }

    /**
     * Clears any previous LoginUtil callback and registers a new one. When LoginUtil invokes
     * onlogin, it fills both cities from the tapped line and submits.
     */
    private void onCommonlyLineClick(final RecommendLinesResult item) {
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                SelectCityResult start = new SelectCityResult();
                SelectCityResult end = new SelectCityResult();
                start.id = item.start_area_id;
                start.name = item.start_area_name;
                start.code = item.start_area_code;
                end.id = item.end_area_id;
                end.name = item.end_area_name;
                end.code = item.end_area_code;
                // The start is set before the end, so setStartArea's clearing runs first and does
                // not wipe the new destination.
                setStartArea(start);
                setEndArea(end);
                checkActivateSubmit();
                // performClick goes through onClick's btn_submit branch, including its isFastClick
                // gate and city checks.
                btn_submit.performClick();
            }
        }, getActivity());
    }

    /**
     * Fetches recommended lines for an area id together with the custom serial number. Errors are
     * ignored, so the previous entries stay visible; on success the result is shaped by
     * HelperMainPage.assemblyDataTcuBus with the same cap before being shown.
     */
    private void getRecommendLines(String areaId) {
        TcuBusCarTask task = new TcuBusCarTask(InterCityCarFragment.class.getSimpleName());
        String customSn = GlobalData.getInstance().getCustomSn();
        task.getRecommendLines(areaId, customSn, new ResponseCallback<BaseResponse<RecommendLinesResult>>() {
            @Override
            public void onError(ResponseException e, int requestId) {
            }

            @Override
            public void onSuccess(BaseResponse<RecommendLinesResult> response, int requestId) {
                showCommonlyLines(HelperMainPage.assemblyDataTcuBus(response.result, MAX_LINE_COUNT));
            }

            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * Resolves the start area from a location adCode, calling getAreaInfo with type 1 and the
     * current mode. Only the first returned area is used, and an error or empty result sets the
     * start to null.
     */
    private void getLocationStartAreaInfo(String adCode) {
        TcuBusCarTask task = new TcuBusCarTask(InterCityCarFragment.class.getSimpleName());
        task.getAreaInfo(adCode, "", 1, mTripMode, null, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onError(ResponseException e, int requestId) {
                setStartArea(null);
            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> response, int requestId) {
                if (response != null && response.result != null && response.result.size() > 0) {
                    AreaInfoResult result = response.result.get(0);
                    SelectCityResult city = new SelectCityResult();
                    city.name = result.area_name;
                    city.id = result.area_id;
                    city.code = result.area_code;
                    city.pinyin = result.pinyin;
                    city.pinyin_short = result.area_short;
                    city.pinyin_full = result.area_full;
                    setStartArea(city);
                } else {
                    setStartArea(null);
                }
            }

            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * Looks up destinations for a new start using its code and area id, with type 2. Only a result
     * of exactly one area fills the end area automatically; zero or several leave the end area as
     * it was.
     */
    private void requestArrivedArea(String areaCode, String areaId) {
        TcuBusCarTask task = new TcuBusCarTask(InterCityCarSelectCity.class.getSimpleName());
        task.getAreaInfo("", areaCode, 2, mTripMode, areaId,
            new ResponseCallback<BaseResponse<AreaInfoResult>>() {
                @Override
                public void onError(ResponseException e, int requestId) {

                }

                @Override
                public void onSuccess(BaseResponse<AreaInfoResult> response, int requestId) {
                    if (response == null) return;
                    List<AreaInfoResult> result = response.result;
                    if (null != result && result.size() == 1) {
                        AreaInfoResult data = result.get(0);
                        SelectCityResult city = new SelectCityResult();
                        city.id = data.area_id;
                        city.name = data.area_name;
                        city.code = data.area_code;
                        city.trip_type = data.trip_type;
                        setEndArea(city);
                        checkActivateSubmit();
                    }
                }

                @Override
                public void onStart(int requestId) {

                }

                @Override
                public void onFinish(int requestId) {
                }
            });
    }
}
