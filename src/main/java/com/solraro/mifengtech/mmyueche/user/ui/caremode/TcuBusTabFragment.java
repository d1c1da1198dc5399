/*
 * Builds a trip search form: a start area, an end area and a travel date, submitted to a screen
 * listing bus classes. initLoad fills the start area from the last saved choice, or from a
 * location lookup when there is no saved choice and a last location exists. It then fills the end
 * area from the last saved choice and sets the date to the current date. The area and date fields
 * open picker screens for a result, and onActivityResult writes each choice back through the
 * setters. The TextView tags mirror mStartArea and mEndArea. checkActivateSubmit runs after each
 * change and enables submit only when all three labels have text.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.DateUtils;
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
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusCitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class TcuBusTabFragment extends SimpleFragment {

    @BindView(R.id.btn_intercitycar_switch)
    ImageView btn_intercitycar_switch;

    /**
     * Holds the recent-line chips built by showCommonlyLines; it is refilled on every resume.
     */
    @BindView(R.id.mRecyclerViewCommonlyLine)
    TagLayout mWarpCommonlyLine;
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Both areas start as empty objects but can become null through the setters, the swap or a
     * failed lookup, so every reader checks for null.
     */
    private SelectCityResult mStartArea = new SelectCityResult();
    private SelectCityResult mEndArea = new SelectCityResult();
    /**
     * Selector used to load and save the last chosen start and arrival areas.
     */
    private InterCityCarSelectCity mCitySelector;
    /**
     * Date string of the current selection, passed to the calendar as its preselection and to the
     * class list on submit.
     */
    private String mSelectedDate;
    private String mMinDate;
    private String mMaxDate;
    @BindView(R.id.ll_city)
    LinearLayout ll_city;
    @BindView(R.id.ll_history_line)
    LinearLayout ll_history_line;

    private static final int MAX_LINE_COUNT = 4;
    private static final int REQUEST_CODE_START_AREA = 205;
    private static final int REQUEST_CODE_END_AREA = 206;

    /**
     * Runs the location lookup only when no start area was saved and a last location is available;
     * otherwise setStartArea receives the saved value, which may be null. That lookup finishes
     * later, after the checkActivateSubmit call at the end of this method.
     */
    @Override
    protected void initLoad() {
        mCitySelector = new InterCityCarSelectCity();

        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));

        SelectCityResult startArea = mCitySelector.getLastSelectStartCityCJGJ();
        if (startArea != null || MmApplication.getInstance().getLocationManager() == null
                || MmApplication.getInstance().getLocationManager().getLastLocation() == null) {
            setStartArea(startArea);
        } else {
            getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode());
        }
        setEndArea(mCitySelector.getLastSelectArrivedCityCJGJ());
        setDate(null);

        checkActivateSubmit();
    }

    /**
     * 显示常用路线
     */
    private void showCommonlyLines(List<RecommendLinesResult> results) {
        // Guards against the view being unbound, since this also runs from onResume.
        if (mWarpCommonlyLine == null) {
            return;
        }
        // Clears old chips first, so an empty or null list leaves the row empty rather than stale.
        mWarpCommonlyLine.removeAllViews();
        if (results == null || results.size() == 0) {
            return;
        }

        // Caps the chips at MAX_LINE_COUNT: with 6 results, only the first 4 are shown.
        int max = Math.min(results.size(), MAX_LINE_COUNT);
        for (int i = 0; i < max; i++) {
            final RecommendLinesResult item = results.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_lines_warp, mWarpCommonlyLine, false);
            TextView tvStart = (TextView) view.findViewById(R.id.tv_start);
            TextView tvEnd = (TextView) view.findViewById(R.id.tv_end);
            ImageView ivGmg = (ImageView) view.findViewById(R.id.iv_gmg);

            tvStart.setText(item.start_area_name);
            tvEnd.setText(item.end_area_name);
            // Display mode enlarges both area names to 18sp.
            if (GlobalData.getInstance().getDisplayMode()) {
                tvStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            // The extra icon is shown only for lines whose type is 1.
            ivGmg.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommonlyLineClick(item);
                }
            });
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10dp right margin separates chips placed next to each other.
            lp.rightMargin = DisplayUtil.dip2px(getActivity(), 10);
            mWarpCommonlyLine.addView(view, lp);
        }
    }

    /**
     * Clears any pending login callback and registers a new one, so the fill-and-submit steps run
     * through LoginUtil's login flow.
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
                // Start must be set before end: setStartArea clears the end area when the start
                // name changes, so the reverse order would wipe the end just written.
                setStartArea(start);
                setEndArea(end);
                checkActivateSubmit();
                // Submitting by performClick sends the tap through the bound click handler, so the
                // same checks and navigation run as for a manual tap.
                btn_submit.performClick();//重新登录后跳转
            }
        }, getActivity());
    }

    /**
     * 加载历史线路
     */
    private void getLoadHistoryData() {

        // Asks HelperMainPage for at most MAX_LINE_COUNT history lines; the whole history block is
        // hidden when none come back.
        List<RecommendLinesResult> tcuBusHistoryData = HelperMainPage.getTcuBusHistoryData(MAX_LINE_COUNT);
        showCommonlyLines(tcuBusHistoryData);
        ll_history_line.setVisibility(tcuBusHistoryData != null && tcuBusHistoryData.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        getLoadHistoryData();
    }

    @OnClick({R.id.tv_start_area, R.id.tv_end_area, R.id.btn_intercitycar_switch, R.id.tv_selectedDate, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_intercitycar_switch:
                // Ignores taps while a swap animation is running, so rotations cannot overlap.
                if (!isEnd) {
                    return;
                }
                // Rotates by one full turn relative to the current angle, so repeated swaps keep
                // turning in the same direction.
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_intercitycar_switch, "rotation",
                        btn_intercitycar_switch.getRotation() + 360f)
                        .setDuration(300);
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
                // Swaps the fields and tags directly instead of calling setStartArea, which would
                // clear the end area on a name change. Because only the two values trade places,
                // the set of empty labels stays the same and the submit state needs no recheck.
                SelectCityResult temp = mStartArea;
                mStartArea = mEndArea;
                mEndArea = temp;
                if (mStartArea != null) {
                    tv_start_area.setText(mStartArea.name);
                    tv_start_area.setTag(mStartArea);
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
            case R.id.tv_start_area: {
                // Mode 1 opens the city picker for a start area; the result returns under
                // REQUEST_CODE_START_AREA.
                Intent intent = TcuBusCitySelectActivity.jump2Me(getActivity(), 1, mCitySelector, null);
                startActivityForResultWithAnim(intent, REQUEST_CODE_START_AREA);
            }
            break;

            case R.id.tv_end_area: {
                // An end area can only be picked after a start area, since the picker is given the
                // start's code, id and name (mode 2).
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                Intent intent = TcuBusCitySelectActivity.jump2Me(getActivity(), 2
                        , mStartArea.code, mStartArea.id, mCitySelector, mStartArea.name);
                startActivityForResultWithAnim(intent, REQUEST_CODE_END_AREA);
            }
            break;
            case R.id.btn_submit:
                // Everything in this case is skipped when Utils.isFastClick returns false.
                if (Utils.isFastClick()) {
                    if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }
                    // Saves both choices before leaving, so initLoad restores them next time.
                    mCitySelector.saveSelectStartCityCJGJ(mStartArea);
                    mCitySelector.saveSelectArrivedCityCJGJ(mEndArea);
                    // The tags are written together with the fields by every setter and by the
                    // swap, so a non-null tag is used as the value to send.
                    if (tv_start_area.getTag() != null) {
                        mStartArea = (SelectCityResult) tv_start_area.getTag();
                    }
                    if (tv_end_area.getTag() != null) {
                        mEndArea = (SelectCityResult) tv_end_area.getTag();
                    }
                    Intent intent = new Intent(getActivity(), TcuBusClassesListActivity.class);
                    intent.putExtra("start.data.key", mStartArea);
                    intent.putExtra("end.data.key", mEndArea);
                    intent.putExtra("date.data.key", mSelectedDate);
                    // Sends a date window from the synced current date to two months later; the
                    // calendar case below uses the same range.
                    intent.putExtra("date.min.key", DateSynchronizationManager.getCurrentDate());
                    intent.putExtra("date.max.key", modifyMaxDate(DateSynchronizationManager.getCurrentDate()));
                    startActivityWithAnim(intent, false);
                }
                break;
            case R.id.tv_selectedDate:
                if (Utils.isFastClick()) {
                    if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                        return;
                    }
                    if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                        return;
                    }
                    Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(), DateSynchronizationManager.getCurrentDate(), modifyMaxDate(DateSynchronizationManager.getCurrentDate())
                            , mSelectedDate);
                    // Request code 1000 is matched in onActivityResult to read the chosen date.
                    startActivityForResultWithAnim(intent, 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * True while no switch animation is running; the rotation listener clears it at start and sets
     * it again at end.
     */
    private boolean isEnd = true;

    private void setStartArea(SelectCityResult startArea) {
        // Returns early if the views are unbound, which can happen when the location callback
        // arrives after the view is gone.
        if (tv_start_area == null) {
            return;
        }

        // Clears the end area only for a named start that differs from the shown text. If "A" is
        // shown and "B" arrives, the end is cleared; "A" again or a null start keeps the end area.
        if (startArea != null && !TextUtils.isEmpty(startArea.name) && !startArea.name.equals(tv_start_area.getText().toString())) {
            mEndArea = null;
            tv_end_area.setText("");
        }
        mStartArea = startArea;
        tv_start_area.setText(startArea != null ? startArea.name : "");
        tv_start_area.setTag(startArea);
    }

    private void setEndArea(SelectCityResult endArea) {
        mEndArea = endArea;
        // A null end area shows an empty label, which keeps submit disabled.
        tv_end_area.setText(endArea != null ? endArea.name : "");
        tv_end_area.setTag(endArea);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, but the submit state is still rechecked below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START_AREA: {
                    SelectCityResult startCity = (SelectCityResult) data.getSerializableExtra("city_station");
                    mCitySelector.saveSelectStartCityCJGJ(startCity);
                    setStartArea(startCity);
                    // After a start is picked, asks for its arrival areas; a single match fills
                    // the end area automatically.
                    requestArrivedArea(startCity.code, startCity.area_id);
                }
                break;
                case REQUEST_CODE_END_AREA: {
                    SelectCityResult arrivedCity = (SelectCityResult) data.getSerializableExtra("city_station");
                    // Rejects an end area whose id equals the start's: it clears the end, shows a
                    // message, rechecks submit and returns before saving.
                    if (mStartArea != null && arrivedCity != null && mStartArea.id.equals(arrivedCity.id)) {
                        setEndArea(null);
                        showToast("出发地与目的地不能相同！");
                        checkActivateSubmit();
                        return;
                    }
                    mCitySelector.saveSelectArrivedCityCJGJ(arrivedCity);
                    setEndArea(arrivedCity);
                }
                break;
                case 1000:
                    setDate(data.getStringExtra("data.select.key"));
                    break;
            }
        }
        checkActivateSubmit();
    }

    private void setDate(String date) {
        // A null or empty date falls back to the synced current date, as in initLoad.
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = date;
        String sDate = DateUtils.getMMdd(date);
        tv_selectedDate.setText(sDate);
        // The label is the DateUtils.getMMdd text plus " 周" and the CommonUtils.getWeek value,
        // with " 今天" added when the date is today.
        if (CommonUtils.isToday(date)) {
            tv_selectedDate.setText(sDate + " 周" + CommonUtils.getWeek(date) + " 今天");
        } else {
            tv_selectedDate.setText(sDate + " 周" + CommonUtils.getWeek(date));
        }

    }

    private void checkActivateSubmit() {
        // Checks the trimmed label text rather than the fields, so a label holding only spaces
        // still counts as empty.
        if (TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                || TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                || TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * Resets the stored date window and puts the selection back to the current date.
     */
    public void setDefaultDate() {
        this.mMinDate = DateSynchronizationManager.getCurrentDate();
        this.mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

    /**
     * Parses a yyyy-MM-dd date and adds two calendar months. Calendar clamps the day to the target
     * month's length, so the 31st moves to the last day of that month. If parsing fails, the
     * calendar keeps the current time, so the result is two months from now.
     */
    private String modifyMaxDate(String minDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(minDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, 2);
        String maxDate = sdf.format(c.getTime());
        return maxDate;
    }

    /**
     * 根据定位获取起点城市
     */
    private void getLocationStartAreaInfo(String adCode) {
        // Queries area info by the location's adCode and uses only the first result as the start
        // area.
        new TcuBusCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfo(adCode, "", 1, 1, null, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestPort) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestPort) {
                if (result != null && result.result != null && result.result.size() > 0) {
                    AreaInfoResult model = result.result.get(0);
                    SelectCityResult startCity = new SelectCityResult();
                    startCity.name = model.area_name;
                    startCity.id = model.area_id;
                    startCity.code = model.area_code;
                    startCity.pinyin = model.pinyin;
                    startCity.pinyin_short = model.area_short;
                    startCity.pinyin_full = model.area_full;
                    setStartArea(startCity);
                } else {
                    // An empty result or an error shows an empty start area instead of leaving the
                    // request unanswered.
                    setStartArea(null);
                }
            }

            @Override
            public void onError(ResponseException e, int requestPort) {
                setStartArea(null);
            }

            @Override
            public void onFinish(int requestPort) {

            }
        });
    }

    private void requestArrivedArea(String code, String id) {
        // Asks for the arrival areas of the picked start, using its code and area_id.
        new TcuBusCarTask(InterCityCarSelectCity.class.getSimpleName()).getAreaInfo("", code, 2, 1, id, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestPort) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestPort) {
                if (result == null) {
                    return;
                }
                List<AreaInfoResult> list = result.result;
                // Fills the end area only when exactly one arrival exists and the view is still
                // bound; otherwise the user picks one. Errors are ignored, so the end area stays
                // as it was.
                if (list != null && list.size() == 1 && tv_end_area != null) {
                    AreaInfoResult alias = list.get(0);
                    SelectCityResult cityResult = new SelectCityResult();
                    cityResult.id = alias.area_id;
                    cityResult.name = alias.area_name;
                    cityResult.code = alias.area_code;
                    setEndArea(cityResult);
                    checkActivateSubmit();
                }
            }

            @Override
            public void onError(ResponseException e, int requestPort) {

            }

            @Override
            public void onFinish(int requestPort) {

            }
        });
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_care_mode_home_tcubus;
    }
}
