/*
 * Drives an intercity trip query panel: the user picks a departure and destination area, an
 * outbound date and, in round-trip mode, a return date, then opens a schedule list screen. The
 * picker and calendar screens hand their choices back through onActivityResult. It stores them in
 * the area and date fields and mirrors them into the TextViews, whose tags also carry the area
 * objects. Network tasks resolve the located start area, a lone destination, and up to three
 * recommended lines used as one-tap shortcuts. checkActivateSubmit then enables the query button
 * from the shown text.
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
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip.InterCityRoundTripHolder;
import com.solraro.mifengtech.mmyueche.user.ui.select.CitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * initLoad dereferences bound views such as btn_submit and tv_end_area without null checks, so it
 * relies on them being bound before it runs; getFragmentLayoutId supplies the layout that holds
 * them.
 */
public class IntercityPanelFragment extends SimpleFragment {


    /**
     * Caps both the request passed to HelperMainPage.assemblyData and the number of line chips
     * drawn; if five lines come back, only the first three are shown.
     */
    private static final int MAX_LINE_COUNT = 3;
    /**
     * Request code for the return-date calendar; the outbound calendar uses 1000 and the start and
     * end city pickers use 205 and 206, all handled in onActivityResult.
     */
    private static final int CALENDAR_BACK_REQUEST_CODE = 1001;
    /**
     * Trip modes kept in mTripMode; the value is forwarded as-is to CitySelectActivity.jump2Me and
     * getAreaInfoV3, while the round-trip holder's tripType is set to a literal 2 separately.
     */
    private static final int TRIP_MODE_SINGLE = 1;
    private static final int TRIP_MODE_ROUND = 2;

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

    @BindView(R.id.iv_back_date)
    ImageView iv_back_date;
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_back_date)
    TextView tv_back_date;
    @BindView(R.id.ll_back_date)
    LinearLayout ll_back_date;
    /**
     * Container for the recommended-line chips; it is hidden when a lookup returns no lines.
     */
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
    @BindView(R.id.view_single_indicator)
    View view_single_indicator;

    /**
     * Created in initLoad before setStartArea runs, because setStartArea, submit and the picker
     * results all persist choices through it; any use before initLoad would hit null.
     */
    private InterCityCarSelectCity mCitySelector;

    /**
     * Starts in single mode and is changed only by switchTripMode; the indicator, return-date row,
     * area lookups and submit target all read it.
     */
    private int mTripMode = TRIP_MODE_SINGLE;
    private String mSelectedDate;   //当前显示的日期
    private String mBackDate;       //返程日期
    private String mMinDate;      //最小可选日期
    private String mMaxDate;      //最大可选日期

    private SelectCityResult mStartArea = new SelectCityResult();   //出发地
    private SelectCityResult mEndArea = new SelectCityResult();     //目的地

    /**
     * True while no swap rotation is running; the animator listener flips it so taps during the
     * spin are ignored.
     */
    private boolean isEnd = true;

    @Override
    protected void initLoad() {
        // The swap button image is replaced by the themed one only when the theme supplies it;
        // otherwise the layout's image stays.
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme != null && clientTheme.changing_over != null && btn_intercitycar_switch != null) {
            ImageLoaderUtils.displayImage(clientTheme.changing_over, btn_intercitycar_switch);
        }
        mCitySelector = new InterCityCarSelectCity();
        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));
        // Restores the last saved start. When none is saved but a last location exists, the start
        // is looked up asynchronously from that location's ad code; otherwise setStartArea gets
        // the saved value, possibly null.
        SelectCityResult startCity = mCitySelector.getLastSelectStartCity();

        if (startCity == null && MmApplication.getInstance().getLocationManager() != null
                && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode());
        } else {
            setStartArea(startCity);
        }

        if (startCity != null) {
            getRecommendLines(startCity.id);
        }

        // Must follow setStartArea, which sets mEndArea to null when the new start name differs
        // from the shown text; restoring the destination afterwards keeps the saved one.
        setEndArea(mCitySelector.getLastSelectArrivedCity());
        // Passing null makes setDate default to the synchronized current date.
        setDate(null);
        // No animation on first display; the indicator jumps straight under the single-trip tab.
        updateTripModeUI(false);
        checkActivateSubmit();
    }

    /**
     * A tap on the active mode returns at once, so the indicator does not re-animate and an
     * existing return date is untouched.
     */
    private void switchTripMode(int trip_mode) {
        if (mTripMode == trip_mode) {
            return;
        }

        mTripMode = trip_mode;
        updateTripModeUI(true);

        // Entering round mode with no return date pre-fills one: today from
        // DateSynchronizationManager, replaced by mSelectedDate when DayCompare(mSelectedDate,
        // today) returns true. Leaving round mode keeps mBackDate, so it reappears on switching
        // back.
        if (mTripMode == TRIP_MODE_ROUND) {
            if (TextUtils.isEmpty(mBackDate)) {
                String minDate = DateSynchronizationManager.getCurrentDate();
                if (!TextUtils.isEmpty(mSelectedDate) && DateUtil.DayCompare(mSelectedDate, minDate)) {
                    minDate = mSelectedDate;
                }

                setBackDate(minDate);
            }
        }

        checkActivateSubmit();
    }

    /**
     * Recolours the two tab labels with the theme colour or a fixed unselected colour, shows the
     * return-date row and icon only in round mode, then positions the indicator. Color.parseColor
     * throws IllegalArgumentException if the theme colour string cannot be parsed.
     */
    private void updateTripModeUI(boolean animation) {
        if (tv_trip_single == null || tv_trip_round == null || view_single_indicator == null) {
            return;
        }

        int selectColor = Color.parseColor(GlobalData.getInstance().getThemeColor());
        int unselectColor = Color.parseColor("#2D2E33");

        boolean singled = mTripMode == TRIP_MODE_SINGLE;
        tv_trip_single.setTextColor(singled ? selectColor : unselectColor);
        tv_trip_round.setTextColor(singled ? unselectColor : selectColor);

        int visibility = singled ? View.GONE : View.VISIBLE;
        if (ll_back_date != null) {
            ll_back_date.setVisibility(visibility);
        }

        if (iv_back_date != null) {
            iv_back_date.setVisibility(visibility);
        }

        view_single_indicator.setBackground(GlobalData.getInstance().getGradientDrawable(50, 50, 50, 50, GlobalData.getInstance().getThemeColor()));
        // Posting defers the move until after the current layout pass, when the tab widths are
        // more likely known.
        view_single_indicator.post(() -> moveIndicator(animation));
    }

    /**
     * The null checks guard calls that arrive later from post or global-layout callbacks.
     */
    private void moveIndicator(boolean animation) {
        if (view_single_indicator == null || ll_trip_single == null || ll_trip_round == null) {
            return;
        }

        View target = mTripMode == TRIP_MODE_SINGLE ? ll_trip_single : ll_trip_round;
        // A zero width means the tab is not measured yet; the listener removes itself before
        // retrying, so it fires once per wait and not on every later layout.
        if (target.getWidth() == 0) {
            // 尚未完成布局，等布局完成后再移动指示器
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    moveIndicator(animation);
                }
            });

            return;
        }

        // Centres the indicator under the target tab: with the tab at left 200, width 200 and an
        // indicator 40 wide, x = 200 + (200 - 40) / 2 = 280. Dividing by 2.0F keeps half-pixel
        // offsets.
        float x = target.getLeft() + (target.getWidth() - view_single_indicator.getWidth()) / 2.0F;
        // Mode switches slide the indicator over 200 ms; the initial placement jumps straight
        // there with setX.
        if (animation) {
            ObjectAnimator.ofFloat(view_single_indicator, "x", x).setDuration(200).start();
        } else {
            view_single_indicator.setX(x);
        }
    }

    @OnClick({R.id.tv_start_area, R.id.btn_submit, R.id.tv_selectedDate, R.id.tv_end_area, R.id.ll_back_date,
            R.id.btn_intercitycar_switch, R.id.tv_mSelectWeek, R.id.ll_trip_single, R.id.ll_trip_round})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_intercitycar_switch:
                // The swap itself happens right after the animation starts, so this guard limits
                // swaps to one per 300 ms spin.
                if (!isEnd) {
                    return;
                }
                // Rotating to the current angle plus 360 gives a full turn from wherever the
                // button stands, so repeated taps keep spinning the same way.
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_intercitycar_switch, "rotation", btn_intercitycar_switch.getRotation() + 360f).setDuration(300);

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        isEnd = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        isEnd = true;
                    }
                });

                animator.start();
                // Swaps the two area objects, then rewrites each TextView's text and tag; a null
                // side shows empty text. Only the new start triggers a recommended-lines request.
                SelectCityResult tmp = mStartArea;
                mStartArea = mEndArea;
                mEndArea = tmp;
                if (mStartArea != null) {
                    tv_start_area.setText(mStartArea.name);
                    tv_start_area.setTag(mStartArea);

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
            // Utils.isFastClick gates the whole query path; when start or end is null nothing
            // happens.
            case R.id.btn_submit:
                if (Utils.isFastClick()) {
                    if (mStartArea == null || mEndArea == null) {
                        return;
                    }

                    // Persists the current pair so initLoad can restore it next time, then reloads
                    // the fields from the TextView tags, which hold the objects last shown.
                    mCitySelector.saveSelectStartCity(mStartArea);
                    mCitySelector.saveSelectArrivedCity(mEndArea);
                    if (tv_start_area.getTag() != null) {
                        mStartArea = (SelectCityResult) tv_start_area.getTag();
                    }
                    if (tv_end_area.getTag() != null) {
                        mEndArea = (SelectCityResult) tv_end_area.getTag();
                    }

                    // Round trips need a return date; without one a toast asks for it and nothing
                    // opens.
                    if (mTripMode == TRIP_MODE_ROUND) {
                        if (TextUtils.isEmpty(mBackDate)) {
                            ToastUtils.show(getActivity(), "请您选择返程日期");
                            return;
                        }

                        String minDate = DateSynchronizationManager.getCurrentDate();
                        // The bookable window runs from today to three months later, computed by
                        // modifyMaxDate.
                        String maxDate = modifyMaxDate(minDate);

                        // The round-trip holder is reset and then refilled, so no earlier trip's
                        // values remain in it; the same start, end, date and range also travel as
                        // intent extras.
                        InterCityRoundTripHolder.reset();
                        InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
                        holder.tripType = 2;
                        holder.startArea = mStartArea;
                        holder.endArea = mEndArea;
                        holder.minDate = minDate;
                        holder.maxDate = maxDate;
                        holder.goDate = mSelectedDate;
                        holder.backDate = mBackDate;
                        Intent intent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
                        intent.putExtra("start.data.key", mStartArea);
                        intent.putExtra("end.data.key", mEndArea);
                        intent.putExtra("date.data.key", mSelectedDate);
                        intent.putExtra("date.min.key", minDate);
                        intent.putExtra("date.max.key", maxDate);
                        // Extras use the same keys as the single-trip intent in
                        // toClassesListActivity, plus round.type.key set to 1.
                        intent.putExtra("round.type.key", 1);
                        UMengUtils.UMengEventClick("首页查询按钮", "首页", "中部");
                        startActivityWithAnim(intent, false);
                    } else {
                        UMengUtils.UMengEventClick("首页查询按钮", "首页", "中部");
                        // Single trips go through toClassesListActivity, which fills in a missing
                        // date or range first.
                        toClassesListActivity();
                    }
                }
                break;
            // The return-date calendar opens only after both a start and a destination are chosen;
            // otherwise a toast names the missing one.
            case R.id.ll_back_date:
                if (!Utils.isFastClick()) {
                    return;
                }
                if (mStartArea != null && !TextUtils.isEmpty(mStartArea.name)) {
                    if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }

                    String current = DateSynchronizationManager.getCurrentDate();
                    String maxDate = modifyMaxDate(current);
                    // Passes the outbound date and three months from today as the range, with the
                    // current return date as the selection, or the outbound date when none is set.
                    String backDate = TextUtils.isEmpty(mBackDate) ? mSelectedDate : mBackDate;
                    Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(), mSelectedDate, maxDate, backDate);
                    startActivityForResultWithAnim(intent, CALENDAR_BACK_REQUEST_CODE);
                } else {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                }
                break;
            case R.id.tv_start_area:

                // The start picker opens as type 1 with an empty code and null name; its result
                // comes back under request 205.
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 1, "", mCitySelector,
                        null, mTripMode), 205);
                break;
            case R.id.tv_end_area:

                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                // The destination picker is type 2 and receives the start's code, id and name; its
                // result comes back under 206.
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 2, mStartArea.code,
                        mStartArea.id, mCitySelector, mStartArea.name, mTripMode), 206);
                break;
            // Both the date and weekday labels open the outbound calendar, ranged from today to
            // three months ahead with the current outbound date preselected; it returns under
            // 1000.
            case R.id.tv_mSelectWeek:
            case R.id.tv_selectedDate:
                if (!Utils.isFastClick()) {
                    return;
                }
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }

                if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择目的地");
                    return;
                }

                String current = DateSynchronizationManager.getCurrentDate();
                String maxDate = modifyMaxDate(DateSynchronizationManager.getCurrentDate());
                Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(), current, maxDate, mSelectedDate);
                startActivityForResultWithAnim(intent, 1000);
                break;
            // The tab taps only change the mode; switchTripMode ignores a tap on the active tab.
            case R.id.ll_trip_single:
                switchTripMode(TRIP_MODE_SINGLE);
                break;
            case R.id.ll_trip_round:
                switchTripMode(TRIP_MODE_ROUND);
                break;
            default:
                break;

        }
    }

    /**
     * Returns before touching any state if the views are not bound.
     */
    private void setStartArea(SelectCityResult startArea) {
        if (tv_start_area == null) {
            return;
        }

        // A different non-empty start name invalidates the destination: mEndArea becomes null and
        // the end text is cleared.
        if (startArea != null && !TextUtils.isEmpty(startArea.name)
                && !startArea.name.equals(tv_start_area.getText().toString())) {
            mEndArea = null;
            tv_end_area.setText("");
        }

        // Null is accepted: the start text becomes empty and the null is persisted as well. Only a
        // non-null start loads recommended lines.
        mStartArea = startArea;
        tv_start_area.setText(startArea == null ? "" : startArea.name);
        mCitySelector.saveSelectStartCity(mStartArea);
        // The tag carries the full object so the submit path can read it back.
        tv_start_area.setTag(startArea);
        if (startArea != null) {
            getRecommendLines(startArea.id);
        }
    }

    /**
     * Unlike setStartArea, this has no null guard on the view and persists the value every time,
     * including null.
     */
    private void setEndArea(SelectCityResult endArea) {
        mEndArea = endArea;
        tv_end_area.setText(endArea == null ? "" : endArea.name);
        tv_end_area.setTag(endArea);
        mCitySelector.saveSelectArrivedCity(mEndArea);
    }

    /**
     * All picker and calendar results arrive here by request code; the submit button is refreshed
     * at the end for every code, even when the screen was cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A new start clears the saved destination and then asks the server for destinations;
            // requestArrivedArea fills one in only if exactly one comes back.
            case 205:
                //修改出发地
                if (resultCode == Activity.RESULT_OK) {
                    SelectCityResult startStation = (SelectCityResult) data.getSerializableExtra("city_station");
                    //记录上次出发地
                    mCitySelector.saveSelectStartCity(startStation);
                    mCitySelector.saveSelectArrivedCity(null);
                    setStartArea(startStation);
                    requestArrivedArea(startStation.code, startStation.area_id);
                }

                break;
            case 206:
                //修改目的地
                if (resultCode == Activity.RESULT_OK) {
                    SelectCityResult endStation = (SelectCityResult) data.getSerializableExtra("city_station");
                    //出发地目的地不能是相同的地方
                    if (mStartArea != null && endStation != null && mStartArea.id.equals(endStation.id)) {
                        setEndArea(null);
                        showToast("出发地与目的地不能相同！");
                        checkActivateSubmit();
                        return;
                    }
                    mCitySelector.saveSelectArrivedCity(endStation);
                    setEndArea(endStation);
                }

                break;
            case 1000:
                //点击日历修改日期
                if (resultCode == Activity.RESULT_OK) {
                    // setDate stores the picked date into the field and refreshes both labels, and
                    // may clear the return date.
                    String mSelectedDate = data.getStringExtra("data.select.key");
                    setDate(mSelectedDate);
                }

                break;
            case CALENDAR_BACK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The return calendar result only updates mBackDate and its label; the
                    // outbound date is unchanged.
                    String mSelectedDate = data.getStringExtra("data.select.key");
                    setBackDate(mSelectedDate);
                }

                break;
            default:
                break;
        }

        checkActivateSubmit();
    }

    /**
     * An empty date means today from DateSynchronizationManager. The labels show the
     * DateUtils.getMMdd text and the weekday, with a today marker added when CommonUtils.isToday
     * holds.
     */
    private void setDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = date;
        String dateString;

        dateString = DateUtils.getMMdd(mSelectedDate);
        tv_selectedDate.setText(dateString);
        if (CommonUtils.isToday(mSelectedDate)) {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(mSelectedDate) + " 今天");
        } else {
            tv_mSelectWeek.setText(" 周" + CommonUtils.getWeek(mSelectedDate));
        }

        // When DayCompare(mSelectedDate, mBackDate) returns true, the return date and its label
        // are cleared, so the user must choose it again.
        if (!TextUtils.isEmpty(mBackDate) && DateUtil.DayCompare(mSelectedDate, mBackDate)) {
            setBackDate(null);
        }
    }

    /**
     * The field is set before the view check, so a date set while the label is unbound is still
     * used by submit but not shown.
     */
    private void setBackDate(String backDate) {
        mBackDate = backDate;
        if (tv_back_date == null) {
            return;
        }

        // Null or empty shows a blank label; otherwise it is the MMdd text plus the weekday, with
        // the today marker when the date is today.
        if (TextUtils.isEmpty(mBackDate)) {
            tv_back_date.setText("");
        } else {
            String backDateString = DateUtils.getMMdd(mBackDate);
            backDateString += " 周" + CommonUtils.getWeek(mBackDate);
            if (CommonUtils.isToday(mBackDate)) {
                backDateString += " 今天";
            }

            tv_back_date.setText(backDateString);
        }
    }

    /**
     * Reads the shown text rather than the fields, and whitespace-only text counts as empty. The
     * return date is not checked here; the submit path checks it instead.
     */
    private void checkActivateSubmit() {
        //判断输入信息完整性
        if (TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                || TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                || TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * 重置展示日期为当前时间
     */
    public void setDefaultDate() {
        // Resets the outbound date to today and fixes the single-trip range to today through three
        // months ahead; the return date is cleared only if setDate clears it.
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

    /**
     * 返回给定日期三个月后的一天
     */
    private String modifyMaxDate(String date) {
        // Parses yyyy-MM-dd, adds three calendar months and formats the result back. Calendar
        // clamps the day, so a date on the 31st whose target month has 30 days ends on the 30th.
        // If parsing fails, the calendar keeps the current time, so the result is three months
        // from now.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, 3);
        return sdf.format(c.getTime());
    }

    /**
     * 展示常用班次
     */
    private void showCommonlyLines(List<RecommendLinesResult> values) {
        // Does nothing while the container is unbound; a null or empty list hides it. Otherwise
        // the old chips are removed and rebuilt from scratch.
        if (mWarpCommonlyLine == null) {
            return;
        }
        if (values == null || values.size() == 0) {
            mWarpCommonlyLine.setVisibility(View.GONE);
            return;
        }

        mWarpCommonlyLine.setVisibility(View.VISIBLE);
        mWarpCommonlyLine.removeAllViews();
        // assemblyData already received MAX_LINE_COUNT, but the cap is applied again so at most
        // three chips appear whatever it returns.
        int size = Math.min(values.size(), MAX_LINE_COUNT);
        for (int i = 0; i < size; i++) {
            RecommendLinesResult item = values.get(i);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_lines_warp, mWarpCommonlyLine, false);

            TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
            TextView tvEnd = (TextView) view.findViewById(R.id.tv_end);
            ImageView ivGmg = (ImageView) view.findViewById(R.id.iv_gmg);

            tvStart.setText(item.start_area_name);
            tvEnd.setText(item.end_area_name);

            // Display mode enlarges the chip text to 18sp; otherwise the layout's size applies.
            if (GlobalData.getInstance().getDisplayMode()) {
                tvStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

            ivGmg.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommonlyLineClick(item);
                }
            });

            // Each chip wraps its content with a 10dp right margin, converted to pixels by
            // DisplayUtil.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtil.dip2px(getActivity(), 10.0F);
            mWarpCommonlyLine.addView(view, params);
        }

    }

    /**
     * Calls LoginUtil.clear, then registers a callback; the line is applied and a list screen
     * opened only when LoginUtil invokes onlogin.
     */
    private void onCommonlyLineClick(RecommendLinesResult item) {
        //判断是否已登陆
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                // Builds both areas from the line's ids, codes and names; setStartArea runs first
                // so that its clearing of the destination does not wipe the new end.
                SelectCityResult startArea = new SelectCityResult(), endArea = new SelectCityResult();
                startArea.id = item.start_area_id;
                startArea.code = item.start_area_code;
                startArea.name = item.start_area_name;
                endArea.id = item.end_area_id;
                endArea.code = item.end_area_code;
                endArea.name = item.end_area_name;

                setStartArea(startArea);
                setEndArea(endArea);
                checkActivateSubmit();
                // In round mode a missing return date defaults to the outbound date, then the same
                // holder values and extras as the submit path are prepared.
                if (mTripMode == TRIP_MODE_ROUND) {
                    if (TextUtils.isEmpty(mBackDate)) {
                        setBackDate(mSelectedDate);
                    }

                    String minDate = DateSynchronizationManager.getCurrentDate();
                    String maxDate = modifyMaxDate(minDate);

                    InterCityRoundTripHolder.reset();
                    InterCityRoundTripHolder holder = InterCityRoundTripHolder.getInstance();
                    holder.tripType = 2;
                    holder.startArea = mStartArea;
                    holder.endArea = mEndArea;
                    holder.minDate = minDate;
                    holder.maxDate = maxDate;
                    holder.goDate = mSelectedDate;
                    holder.backDate = mBackDate;
                    Intent intent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
                    intent.putExtra("start.data.key", mStartArea);
                    intent.putExtra("end.data.key", mEndArea);
                    intent.putExtra("date.data.key", mSelectedDate);
                    intent.putExtra("date.min.key", minDate);
                    intent.putExtra("date.max.key", maxDate);
                    intent.putExtra("round.type.key", 1);
                    startActivityWithAnim(intent, false);
                } else {
                    toClassesListActivity();
                }
            }
        }, getActivity());
    }

    /**
     * @param areaId 出发地Id
     */
    private void getRecommendLines(String areaId) {
        // onStart, onFinish and onError are empty, so a failed request leaves the old chips in
        // place. The task is tagged with InterCityCarFragment's simple name.
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getRecommendLines(areaId, new ResponseCallback<BaseResponse<RecommendLinesResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<RecommendLinesResult> result, int requestId) {
                List<RecommendLinesResult> values = HelperMainPage.assemblyData(result.result, MAX_LINE_COUNT);
                showCommonlyLines(values);
            }

            @Override
            public void onError(ResponseException e, int requestId) {

            }
        });
    }

    private void getLocationStartAreaInfo(String code) {
        ResponseCallback callback = new ResponseCallback<BaseResponse<AreaInfoResult>>() {

            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestId) {
                // Takes only the first area returned for the located ad code and copies its name,
                // id, code and pinyin fields; an empty result or an error sets the start to null,
                // which blanks the start text.
                if (result != null && result.result != null && result.result.size() > 0) {
                    AreaInfoResult item = result.result.get(0);

                    SelectCityResult area = new SelectCityResult();
                    area.name = item.area_name;
                    area.id = item.area_id;
                    area.code = item.area_code;
                    area.pinyin = item.pinyin;
                    area.pinyin_short = item.area_short;
                    area.pinyin_full = item.area_full;

                    setStartArea(area);
                } else {
                    setStartArea(null);
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                setStartArea(null);
            }
        };

        // Round mode uses the V3 lookup and passes mTripMode; the single-trip lookup passes the
        // code, an empty string and null.
        if (mTripMode == TRIP_MODE_ROUND) {
            new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfoV3(code, "", null, mTripMode, callback);
        } else {
            new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfo(code, "", null, callback);
        }
    }

    /**
     * Called with the new start's code and area_id after the start picker returns.
     */
    private void requestArrivedArea(String startAreaCode, String id) {
        ResponseCallback callback = new ResponseCallback<BaseResponse<AreaInfoResult>>() {

            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestId) {
                if (result == null) {
                    return;
                }

                List<AreaInfoResult> array = result.result;
                // Only a single candidate is selected automatically; zero or several leave the
                // destination empty for the user to pick. Errors are ignored.
                if (array != null && 1 == array.size()) {
                    AreaInfoResult item = array.get(0);
                    SelectCityResult endArea = new SelectCityResult();
                    endArea.id = item.area_id;
                    endArea.name = item.area_name;
                    endArea.code = item.area_code;
                    setEndArea(endArea);
                    checkActivateSubmit();
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {

            }
        };

        if (mTripMode == TRIP_MODE_ROUND) {
            new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName()).getAreaInfoV3("", startAreaCode, id, mTripMode, callback);
        } else {
            new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName()).getAreaInfo("", startAreaCode, id, callback);
        }
    }

    /**
     * A null start or end aborts silently. A missing date or range is filled on demand: today as
     * the date and today plus three months as the range, which then stays in mMinDate and mMaxDate
     * for later calls.
     */
    private void toClassesListActivity() {
        if (mStartArea == null || mEndArea == null) {
            return;
        }
        if (mSelectedDate == null) {
            mSelectedDate = DateSynchronizationManager.getCurrentDate();
        }
        if (mMinDate == null || mMaxDate == null) {
            mMinDate = DateSynchronizationManager.getCurrentDate();
            mMaxDate = modifyMaxDate(mMinDate);
        }

        // These extras share their keys with the round-trip intent.
        Intent intent = new Intent(getActivity(), ClassesListActivity.class);
        intent.putExtra("start.data.key", mStartArea);
        intent.putExtra("end.data.key", mEndArea);
        intent.putExtra("date.data.key", mSelectedDate);
        intent.putExtra("date.min.key", mMinDate);
        intent.putExtra("date.max.key", mMaxDate);
        startActivityWithAnim(intent, false);

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_intercity_panel;
    }
}
