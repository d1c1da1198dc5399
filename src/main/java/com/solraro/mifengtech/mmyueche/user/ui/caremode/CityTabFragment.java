/*
 * Drives an intercity ride search form: the user picks a start area, a destination area and a
 * date, and can also tap one of up to three recent lines. When the form loads, it restores the
 * last saved start and destination. If no start was saved, it resolves the start area from the
 * current location's adCode. The city pickers and the calendar return through onActivityResult,
 * keyed by request codes 205, 206 and 1000. mStartArea and mEndArea are kept in step with the text
 * views and their tags. getClassesTimeSpan fetches the bookable date range into mMinDate and
 * mMaxDate, which toClassesListActivity then passes on to the classes list screen together with
 * the chosen areas and date.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.classes.CityClassesListCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.select.CitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submit is enabled through checkActivateSubmit, which reads the visible texts. Because of that,
 * any path that changes an area should refresh the button state afterwards.
 */
public class CityTabFragment extends SimpleFragment {

    @BindView(R.id.btn_intercitycar_switch)
    ImageView btn_intercitycar_switch;
    /**
     * Caps both how many history entries are requested and how many chips are drawn.
     */
    private static final int MAX_LINE_COUNT = 3;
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
    @BindView(R.id.ll_city)
    LinearLayout ll_city;
    @BindView(R.id.ll_history_line)
    LinearLayout ll_history_line;

    /**
     * Persists the last start and arrived cities, and is handed to CitySelectActivity when picking
     * a start or destination.
     */
    private InterCityCarSelectCity mCitySelector;
    private String mSelectedDate; // yyyy-MM-dd
    /**
     * Both stay null until getClassesTimeSpan or setDefaultDate assigns them.
     * toClassesListActivity fills in today and today plus three months if either is still null.
     */
    private String mMinDate;// yyyy-MM-dd
    private String mMaxDate;// yyyy-MM-dd

    /**
     * Starts as an empty object rather than null, so the null checks pass and the empty name is
     * what gates the destination and date pickers.
     */
    private SelectCityResult mStartArea = new SelectCityResult();
    private SelectCityResult mEndArea = new SelectCityResult();
    /**
     * True while no swap rotation is running. It is cleared at animation start and set back at its
     * end, so taps during the spin are ignored.
     */
    private boolean isEnd = true;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_care_mode_home_city;
    }

    @Override
    protected void initLoad() {
        mCitySelector = new InterCityCarSelectCity();

        btn_submit.setBackground(GlobalData.getInstance().createSelectorDrawableTheme(getActivity()));

        /* 出发地 */
        SelectCityResult lastLocationCity = mCitySelector.getLastSelectStartCity();
        // Location lookup runs only when no start city was saved and a last location exists.
        // Otherwise the saved value, which may be null, is shown directly.
        if (lastLocationCity == null && MmApplication.getInstance().getLocationManager() != null
                && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            /* 如果没有历史定位 获取定位所在城市 */
            String adCode = MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode();
            // Asynchronous: the start area is filled in later by the response callback, not before
            // the date and submit steps below.
            getLocationStartAreaInfo(adCode);
        } else {
            setStartArea(lastLocationCity);
        }

        /* 目的地 */
        setEndArea(mCitySelector.getLastSelectArrivedCity());

        // Also called from onResume. Both calls are needed because initLoad builds the form once,
        // while resume must pick up lines recorded elsewhere.
        getLoadHistoryData();

        /* 出发日期 */
        setDate(null);
        // At this point submit reflects only the synchronously restored areas and today's date.
        checkActivateSubmit();
    }

    @Override
    public void onResume() {
        super.onResume();
        getLoadHistoryData();
    }

    /**
     * Rebuilds the chip row from scratch on every call. A null TagLayout means the views are
     * unbound, so nothing is drawn.
     */
    private void showCommonlyLines(List<RecommendLinesResult> list) {
        if (mWarpCommonlyLine == null) {
            return;
        }
        /* 清空原来的View */
        mWarpCommonlyLine.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        // Example: a list of 5 lines draws 3 chips, and a list of 2 draws 2.
        final int size = Math.min(list.size(), MAX_LINE_COUNT);
        for (int i = 0; i < size; i++) {
            final RecommendLinesResult item = list.get(i);
            View parent = LayoutInflater.from(getActivity()).inflate(R.layout.item_recommend_lines_warp, mWarpCommonlyLine, false);

            TextView tv_start = (TextView) parent.findViewById(R.id.tv_start);
            TextView tv_end = (TextView) parent.findViewById(R.id.tv_end);
            ImageView iv_gmg = (ImageView) parent.findViewById(R.id.iv_gmg);

            tv_start.setText(item.start_area_name);
            tv_end.setText(item.end_area_name);
            // When the display mode flag is on, chip text is enlarged to 18sp.
            if (GlobalData.getInstance().getDisplayMode()) {
                tv_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_end.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            iv_gmg.setVisibility(View.GONE);

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCommonlyLineClick(item);
                }
            });

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10dp right margin separates adjacent chips inside the TagLayout.
            params.rightMargin = DisplayUtil.dip2px(getActivity(), 10f);
            mWarpCommonlyLine.addView(parent, params);
        }
    }

    /**
     * 常常去的 点击事件
     */
    private void onCommonlyLineClick(final RecommendLinesResult item) {
        // The selection and query are registered as a LoginUtil.ILogin callback after clear(), so
        // they run through LoginUtil's onlogin hook rather than straight from the tap.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                final SelectCityResult startArea = new SelectCityResult();
                final SelectCityResult endArea = new SelectCityResult();
                startArea.id = item.start_area_id;
                startArea.name = item.start_area_name;
                endArea.id = item.end_area_id;
                endArea.name = item.end_area_name;
                // Start must be set before end. setStartArea clears the destination when the start
                // name changes, so the reverse order would wipe the destination just set.
                setStartArea(startArea);
                setEndArea(endArea);

                // isJump is true, so the classes list opens once the date range request completes.
                getClassesTimeSpan(item.start_area_id, item.end_area_id, true);
            }
        }, getActivity());
    }

    // /////////////////////////////////// 历史记录 ///////////////////////////////
    // /////////////////////////////////////////////////////////////////////////
    private void getLoadHistoryData() {
        List<RecommendLinesResult> cityResult = HelperMainPage.getCityHistoryData(MAX_LINE_COUNT);
        showCommonlyLines(cityResult);

        // The history block is hidden when no recent lines exist.
        ll_history_line.setVisibility(cityResult != null && cityResult.size() > 0 ? View.VISIBLE : View.GONE);
    }


    // /////////////////////////////////////////////////////////////////////////

    @OnClick({R.id.btn_intercitycar_switch, R.id.tv_start_area, R.id.tv_end_area, R.id.tv_selectedDate, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_intercitycar_switch: {
                // Ignores taps while the previous rotation is still running.
                if (!isEnd) return;

                // Rotates a full turn from the current angle over 300 ms, so repeated swaps keep
                // spinning the same way.
                ObjectAnimator anim = ObjectAnimator.ofFloat(btn_intercitycar_switch, "rotation", btn_intercitycar_switch.getRotation() + 360f).setDuration(300);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation, boolean isReverse) {
                        isEnd = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation, boolean isReverse) {
                        isEnd = true;
                    }
                });
                anim.start();
                // The swap exchanges the fields and the view texts and tags directly, bypassing
                // setStartArea so the destination is not cleared. Example: start A and end null
                // become start empty and end A.
                SelectCityResult startCity = mStartArea;
                SelectCityResult endCity = mEndArea;
                mStartArea = endCity;
                mEndArea = startCity;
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
            }
            case R.id.tv_start_area:
                /* 出发地 选择 */
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(),
                        1, mCitySelector, null), 205);
                // Request code 205 returns to onActivityResult, which saves the city and tries to
                // auto-fill the destination.
                break;
            case R.id.tv_end_area:
                /* 目的地 选择 */
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(),
                        2, mStartArea.code, mStartArea.id, mCitySelector, mStartArea.name), 206);
                break;
            case R.id.tv_selectedDate:
                /* 出发日期 选择 */
                if (!Utils.isFastClick()) return;

                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                } else if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择目的地");
                } else {
                    // The calendar range runs from the current date to three months later, with
                    // mSelectedDate preselected. mMinDate and mMaxDate are not used here.
                    Intent intent = ExCalendarActivity.getIntentByRange2(getActivity(),
                            DateSynchronizationManager.getCurrentDate(),
                            modifyMaxDate(DateSynchronizationManager.getCurrentDate()),
                            mSelectedDate);
                    startActivityForResultWithAnim(intent, 1000);
                }
                break;
            case R.id.btn_submit:
                /* 提交 */
                if (!Utils.isFastClick()) return;

                if (mStartArea == null || mEndArea == null) {
                    return;
                }

                // The choices are persisted before the query, so the next initLoad restores them
                // even if the request fails.
                mCitySelector.saveSelectStartCity(mStartArea);
                mCitySelector.saveSelectArrivedCity(mEndArea);

                // The tags are written together with the fields in every setter and in the swap,
                // so these reads normally return the same objects.
                if (tv_start_area.getTag() != null) {
                    mStartArea = (SelectCityResult) tv_start_area.getTag();
                }
                if (tv_end_area.getTag() != null) {
                    mEndArea = (SelectCityResult) tv_end_area.getTag();
                }

                UMengUtils.UMengEventClick("首页查询按钮", "首页", "中部");

                // Passing true means a successful range query navigates on to the classes list.
                getClassesTimeSpan(mStartArea.id, mEndArea.id, true);

                break;
            default:
                break;
        }
    }

    private void setStartArea(SelectCityResult area) {
        // Returns when the views are unbound, for example when an area lookup answers after the
        // fragment's views are gone.
        if (tv_start_area == null) return;

        // The destination is cleared only when a non-empty new name differs from the shown start.
        // Example: showing A and picking B clears it, while picking A again keeps it.
        if (area != null && !TextUtils.isEmpty(area.name) && !area.name.equals(tv_start_area.getText().toString())) {
            mEndArea = null;
            tv_end_area.setText("");
        }
        mStartArea = area;
        tv_start_area.setText(area != null ? area.name : "");
        tv_start_area.setTag(area);
    }

    /**
     * Accepts null, which blanks the destination text and its tag.
     */
    private void setEndArea(SelectCityResult area) {
        mEndArea = area;
        tv_end_area.setText(area != null ? area.name : "");
        tv_end_area.setTag(area);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // A missing date extra yields null, which setDate replaces with today.
                    setDate(data.getStringExtra("data.select.key"));
                }
                break;
            case 205:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    // After a start is picked, it is saved and shown. requestArrivedArea then
                    // pre-fills the destination when the server returns a single candidate.
                    SelectCityResult city = (SelectCityResult) data.getSerializableExtra("city_station");
                    mCitySelector.saveSelectStartCity(city);
                    setStartArea(city);
                    requestArrivedArea(city.code, city.area_id);
                }
                break;
            case 206:
                if (resultCode == android.app.Activity.RESULT_OK) {
                    SelectCityResult city = (SelectCityResult) data.getSerializableExtra("city_station");
                    // A destination with the same id as the start is rejected: the destination is
                    // cleared, a toast is shown, and the method returns after refreshing submit.
                    if (mStartArea != null && city != null && mStartArea.id.equals(city.id)) {
                        setEndArea(null);
                        showToast("出发地与目的地不能相同！");
                        checkActivateSubmit();
                        return;
                    }
                    mCitySelector.saveSelectArrivedCity(city);
                    setEndArea(city);

                    // Passing false only refreshes mMinDate and mMaxDate and does not navigate.
                    getClassesTimeSpan(mStartArea.id, mEndArea.id, false);
                }
                break;
        }
        // Runs after every request code, including cancelled results.
        checkActivateSubmit();
    }

    /**
     * An empty or null date falls back to the current date. The label is the getMMdd form plus "
     * 周" and CommonUtils.getWeek, with " 今天" appended when CommonUtils.isToday is true.
     */
    private void setDate(String date) {
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }
        mSelectedDate = date;
        String mMdd = DateUtils.getMMdd(date);
        tv_selectedDate.setText(mMdd);

        if (CommonUtils.isToday(date)/* 今天 */) {
            tv_selectedDate.setText(mMdd + " 周" + CommonUtils.getWeek(date) + " 今天");
        } else {
            tv_selectedDate.setText(mMdd + " 周" + CommonUtils.getWeek(date));
        }
    }

    /**
     * Judges the visible texts rather than the fields, so whitespace-only text counts as empty and
     * keeps submit disabled.
     */
    private void checkActivateSubmit() {
        boolean bStartEmpty = TextUtils.isEmpty(tv_start_area.getText().toString().trim());
        boolean bEndEmpty = TextUtils.isEmpty(tv_end_area.getText().toString().trim());
        boolean bDateEmpty = TextUtils.isEmpty(tv_selectedDate.getText().toString().trim());
        if (bStartEmpty || bEndEmpty || bDateEmpty/* 必选项不能为空 */) {
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setEnabled(true);
        }
    }

    /**
     * 添加默认选择日期
     */
    public void setDefaultDate() {
        // Resets the range to today through today plus three months, and resets the selected date
        // to today as well.
        mMinDate = DateSynchronizationManager.getCurrentDate();

        mMaxDate = modifyMaxDate(mMinDate);

        setDate(null);
    }

    /**
     * Adds three calendar months to a yyyy-MM-dd string. If parsing fails, the calendar keeps the
     * current time, so the result is three months from now. Calendar clamps month-end days, so the
     * 31st moved into a 30-day month gives the 30th.
     */
    private String modifyMaxDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            Date date = sdf.parse(dateStr);
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, 3);//开放三个月
        return sdf.format(c.getTime());
    }

    // //////////////////////////////////////////////////////////////////////////

    // //////////////////////////////////////////////////////////////////////////
    private void getLocationStartAreaInfo(String adCode) {
        // Looks up the area by adCode alone, with an empty code and a null id. The first result
        // becomes the start. An empty result or an error clears the start instead.
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfo(adCode, "", null,
                new ResponseCallback<BaseResponse<AreaInfoResult>>() {
                    @Override
                    public void onStart(int requestCode) {
                    }

                    @Override
                    public void onFinish(int requestCode) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<AreaInfoResult> data, int requestCode) {
                        if (data != null && data.result != null && data.result.size() > 0) {
                            AreaInfoResult area = data.result.get(0);
                            SelectCityResult city = new SelectCityResult();
                            city.name = area.area_name;
                            city.id = area.area_id;
                            city.code = area.area_code;
                            city.pinyin = area.pinyin;
                            city.pinyin_short = area.area_short;
                            city.pinyin_full = area.area_full;
                            setStartArea(city);
                        } else {
                            setStartArea(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        setStartArea(null);
                    }
                });
    }

    /**
     * Asks for destinations reachable from the chosen start, with an empty adCode.
     */
    private void requestArrivedArea(String startAreaCode, String startAreaId) {
        new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName())
                .getAreaInfo("", startAreaCode, startAreaId,
                        new ResponseCallback<BaseResponse<AreaInfoResult>>() {

                            @Override
                            public void onStart(
                                    int requestCode) {
                            }

                            @Override
                            public void onFinish(
                                    int requestCode) {
                            }

                            @Override
                            public void onSuccess(
                                    BaseResponse<AreaInfoResult> data,
                                    int requestCode) {
                                // A null tv_end_area means the views were unbound before the
                                // response arrived.
                                if (data == null || tv_end_area == null
                                ) {
                                    return;
                                }
                                List<AreaInfoResult> results = data.result;
                                // Fills the destination only when exactly one area comes back.
                                // Zero or several results leave the current destination as it is,
                                // and errors are ignored.
                                if (results != null
                                        && results.size() == 1) {

                                    AreaInfoResult arrivedResult = results.get(0);
                                    SelectCityResult endArea = new SelectCityResult();
                                    endArea.id = arrivedResult.area_id;
                                    endArea.name = arrivedResult.area_name;
                                    endArea.code = arrivedResult.area_code;
                                    setEndArea(endArea);
                                    checkActivateSubmit();
                                }
                            }

                            @Override
                            public void onError(
                                    ResponseException e,
                                    int requestCode) {

                            }
                        });
    }

    // ////////////////////////////////////////////////////////////
    private void getClassesTimeSpan(String startAreaId, String endAreaId, final boolean isJump) {
        // The first result string is parsed as JSON. Its min_date and max_date become the bookable
        // range.
        new InterCityCarTask(InterCityCarFragment.class.getSimpleName())
                .getClassesTime(startAreaId, endAreaId,
                        new ResponseCallback<BaseResponse<String>>() {

                            @Override
                            public void onStart(
                                    int requestCode) {
                            }

                            @Override
                            public void onFinish(
                                    int requestCode) {
                            }

                            @Override
                            public void onSuccess(
                                    BaseResponse<String> data,
                                    int requestCode) {
                                // Drops the response when the views were unbound in the meantime.
                                if (tv_selectedDate == null) return;
                                if (data != null && data.result != null && data.result.size() > 0) {

                                    String info = data.result.get(0);

                                    try {
                                        JSONObject jsonObject = new JSONObject(info);
                                        // optString returns an empty string for a missing key, so
                                        // these fields become empty rather than null.
                                        mMinDate = jsonObject.optString("min_date");
                                        mMaxDate = jsonObject.optString("max_date");

                                        checkActivateSubmit();

                                        if (isJump) {
                                            toClassesListActivity();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        setDefaultDate();
                                    }
                                } else if (isJump) {
                                    // With an empty result, navigation still happens.
                                    // toClassesListActivity supplies default dates if none are
                                    // stored.
                                    toClassesListActivity();
                                }
                            }

                            @Override
                            public void onError(
                                    ResponseException e,
                                    int requestCode) {
                                if (tv_selectedDate == null) return;
                                // On a request error, the default range is applied and no
                                // navigation happens.
                                setDefaultDate();
                            }
                        });
    }

    private void toClassesListActivity() {
        // Both areas must be set. Callers reach this only after their own null checks, but async
        // callbacks may run after a swap or reset.
        if (mStartArea == null || mEndArea == null) {
            return;
        }
        // 班次信息选择
        if (mSelectedDate == null) {
            mSelectedDate = DateSynchronizationManager.getCurrentDate();
        }
        if (mMinDate == null || mMaxDate == null) {
            // 默认最低使用当前 最高往后推3个月
            mMinDate = DateSynchronizationManager.getCurrentDate();
            mMaxDate = modifyMaxDate(mMinDate);
        }
        // The extra keys used here must match what CityClassesListCareModeActivity reads.
        Intent intent = new Intent(getActivity(),
                CityClassesListCareModeActivity.class);
        intent.putExtra("start.data.key", mStartArea);
        intent.putExtra("end.data.key", mEndArea);
        intent.putExtra("date.data.key", mSelectedDate);
        intent.putExtra("date.min.key", mMinDate);
        intent.putExtra("date.max.key", mMaxDate);
        startActivityWithAnim(intent, false);
    }
}
