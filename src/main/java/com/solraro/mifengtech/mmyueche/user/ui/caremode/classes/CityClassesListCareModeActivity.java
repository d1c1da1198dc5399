/*
 * Lists the intercity classes between two areas on one chosen date, in care mode, and leads a
 * chosen class into ordering. initLoad reads the route, date range and optional rebooking data
 * from the Intent, then builds the date strip, the service tip and the paged list. The route, the
 * date, the site filters and mCommonParamBean.page_index together make up each list request, and
 * any change to route or date resets the page to 1 before reloading. Tapping a class, reserving it
 * or applying for a line first passes through a LoginUtil login callback, and only then opens the
 * next screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.CalendarNavView;
import com.common.core.widget.CustomCalendarView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoAirportLineActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.LineApplyActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter.ClassesListAdapter;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CityClassesListCareModeActivity extends DefaultActivity {

    /**
     * Intent extra keys that initLoad reads for the start area, the arrival area, the selected
     * date and the allowed date range.
     */
    public static final String START_DATA_KEY = "start.data.key";
    public static final String END_DATA_KEY = "end.data.key";
    public static final String DATE_DATA_KEY = "date.data.key";
    public static final String DATE_MIN_KEY = "date.min.key";
    public static final String DATE_MAX_KEY = "date.max.key";

    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;
    @BindView(R.id.iv_stroke_line)
    ImageView iv_stroke_line;
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;
    @BindView(R.id.tv_stroke_endorse)
    TextView tv_stroke_endorse;
    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;
    @BindView(R.id.recycler_view)
    XRecyclerViewInterCity mRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    /**
     * Read from the Intent and passed unchanged to both list request variants.
     */
    private String line_sub_id;
    SelectCityResult mStartArea = null;
    SelectCityResult mArrivedArea = null;
    /**
     * Optional send-time and boarding/alighting site filters; clearWhere resets all three whenever
     * the route or date changes.
     */
    private String send_time = null;
    private String get_on_site_id = null;
    private String get_down_site_id = null;
    /**
     * Dates are "yyyy-MM-dd" strings: the date strip and the popup calendar write mCurrentDate in
     * that format, and mMaxData is parsed with it.
     */
    private String mCurrentDate;
    private String mMinData;
    private String mMaxData;
    /**
     * Shared paging state; page_index is raised by load-more, reset to 1 by refreshData, and
     * stepped back by onError.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * Defaults to 1 when the Intent has no "trip_type", and is forwarded as an extra to the order
     * screen.
     */
    private int mTripType = 1;
    private CityClassesListAdapterCareMode mAdapter;
    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    CustomCalendarView customCalendarView;
    PopupWindow popupWindow;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    /**
     * A non-empty rebook_order_id switches the screen to rebooking: swapping the route is blocked
     * and the round-trip list request is used.
     */
    private String rebook_order_id;
    private int mRebookRoundType = 1;
    private String mRebookFirstClassId;
    private String mRebookFirstClassSendTime;
    private String mRemark = null;

    @Override
    public void initLoad() {
        line_sub_id = getIntent().getStringExtra("line_sub_id");
        rebook_order_id = getIntent().getStringExtra("rebook_order_id");
        mTripType = getIntent().getIntExtra("trip_type", 1);
        mRebookRoundType = getIntent().getIntExtra("round_type", 1);
        mRebookFirstClassId = getIntent().getStringExtra("first_class_id");
        mRebookFirstClassSendTime = getIntent().getStringExtra("first_class_send_time");
        mRemark = getIntent().getStringExtra("mRemark");
        // Rebooking keeps the route fixed, so the swap icon is disabled and shown with a different
        // image.
        if (rebook_order_id != null && !"".equals(rebook_order_id)) {
            tv_stroke_endorse.setVisibility(View.VISIBLE);
            iv_stroke_line.setImageResource(R.mipmap.icon_zhuanhuan_no);
            iv_stroke_line.setEnabled(false);
        }

        mStartArea = (SelectCityResult) getIntent().getSerializableExtra(START_DATA_KEY);
        mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra(END_DATA_KEY);
        mCurrentDate = getIntent().getStringExtra(DATE_DATA_KEY);
        mMinData = getIntent().getStringExtra(DATE_MIN_KEY);
        mMaxData = getIntent().getStringExtra(DATE_MAX_KEY);

        //判断 当前时间早于最小时间
        if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
            mMinData = mCurrentDate;
        }

        // Both areas are needed for titles, tags and request ids, so a missing one ends the screen
        // early.
        if (mStartArea == null || mArrivedArea == null) {
            showToast("数据错误");
            finishActivity();
            return;
        }

        // Names longer than six characters are cut: an eight-character name shows its first six
        // characters plus "...", while a name of exactly six is shown whole.
        if (mStartArea.name != null && mStartArea.name.length() > 6) {
            mStartCityTv.setText(mStartArea.name.substring(0, 6) + "...");
        } else {
            mStartCityTv.setText(mStartArea.name);
        }
        if (mArrivedArea.name != null && mArrivedArea.name.length() > 6) {
            mEndCityTv.setText(mArrivedArea.name.substring(0, 6) + "...");
        } else {
            mEndCityTv.setText(mArrivedArea.name);
        }

        // The tags keep the full SelectCityResult objects so the swap button can read the
        // untruncated names and ids later.
        mStartCityTv.setTag(mStartArea);
        mEndCityTv.setTag(mArrivedArea);
        // The latest date is compared with today plus one month; if that date is on or after
        // mMaxData, mMaxData is replaced with it. Any exception, such as a missing or badly
        // formatted max date, leaves mMaxData as received.
        try {
            Calendar cd = Calendar.getInstance();
            cd.setTime(new Date());
            int monthNo = 1;
            cd.add(Calendar.MONTH, monthNo);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (!cd.getTime().before(sdf.parse(mMaxData))) {
                mMaxData = sdf.format(cd.getTime());
            }
        } catch (Exception e) {
        }
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance().getGradientDrawable(), GlobalData.getInstance().getDisplayMode());
        // A date picked on the strip becomes mCurrentDate; site and time filters are dropped and
        // the list reloads from page 1. A null date changes nothing.
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            mCurrentDate = sdf.format(date);

            clearWhere();
            refreshData();
        });

        tv_tips.setText(getResources().getString(R.string.intercity_service_tips));
        setPhoneUnderline();

        initList();

        // The floating service button appears only when the system config exists and its
        // online_service_status equals 1.
        if (SystemConfigManager.getInstance().getSystemConfig() != null
                && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1) {
            FloatDragView.addFloatDragView(this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The service session gets the source page, a "start-end" line name built from
                    // the current areas (after any swap) and the current travel date.
                    HashMap map = new HashMap<>();
                    map.put("sourcepage", "城际班次列表");
                    map.put("linename", mStartArea.name+"-"+mArrivedArea.name);
                    map.put("traveldate", mCurrentDate);
                    OnlineServiceUtils.getInstance().startService(CityClassesListCareModeActivity.this, map);
                }
            }, R.mipmap.icon_new_service);
        }


    }

    /**
     * Turns the last occurrence of the customer service phone number in the tip into an orange,
     * underlined link that calls CallServicePhone. If the text lacks the number the tip stays
     * plain.
     */
    private void setPhoneUnderline() {
        String content = tv_tips.getText().toString();
        String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
        if (!content.contains(phone)) {
            return;
        }
        int index = content.lastIndexOf(phone);
        if (index == -1) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_f29727));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                CallServicePhone();
            }
        }, index, index + phone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableString);
        // ClickableSpan receives taps only when the TextView uses a link movement method.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the LoginUtil.clear calls made before every setIlogin registration in initList.
        LoginUtil.clear();
    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty; each successful response fills it through addList.
        mAdapter = new CityClassesListAdapterCareMode(getActivity(), new ArrayList<StrokeBean>());
        mAdapter.setClassesListAdapterCallback(new ClassesListAdapter.ClassesListAdapterCallback() {
            @Override
            public void reserve(StrokeBean mStrokeBean) {
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        getDataFromServer(mStrokeBean);
                    }
                }, CityClassesListCareModeActivity.this);
            }

            @Override
            public void applyClasses(StrokeBean mStrokeBean) {
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // Line application passes the class as a serializable "StrokeBean" extra
                        // plus the current date as "sendDate".
                        Intent intent = new Intent(CityClassesListCareModeActivity.this, LineApplyActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("StrokeBean", mStrokeBean);
                        intent.putExtra("sendDate", mCurrentDate);
                        intent.putExtras(mBundle);
                        startActivityWithAnim(intent, false);
                    }
                }, CityClassesListCareModeActivity.this);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, bean) -> {
            // Stopped or sold-out rows ignore taps entirely, without a toast.
            if (bean.isStopClasses() || bean.isSellOut()) {
                return;
            }

            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    getDataFromServer(bean);
                }
            }, CityClassesListCareModeActivity.this);
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewInterCity.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more raises the page before requesting; onError steps it back if the
                // request fails.
                mCommonParamBean.page_index++;
                requestDataFromServer();
            }
        });

        // Created after the listeners but before the first request, which they all depend on. This
        // first load runs without the progress dialog that refreshData shows.
        mCommonParamBean = CommonUtils.createCommonParam();
        requestDataFromServer();
    }

    /**
     * Reloads from page 1 with a progress dialog; the callback's onSuccess clears the old rows
     * when page 1 arrives.
     */
    public void refreshData() {
        mCommonParamBean.page_index = 1;
        showProgressDialog();
        requestDataFromServer();
    }

    @OnClick({R.id.iv_stroke_back, R.id.iv_stroke_line, R.id.ll_calendar_layout, R.id.iv_icon_approach})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.iv_stroke_line: {
                // Swapping clears the filters, exchanges the tagged areas, rewrites both truncated
                // titles and reloads page 1.
                clearWhere();
                SelectCityResult mSwap = (SelectCityResult) mStartCityTv.getTag();
                SelectCityResult mFrom = (SelectCityResult) mEndCityTv.getTag();

                if (mFrom.name != null && mFrom.name.length() > 6) {
                    mStartCityTv.setText(mFrom.name.substring(0, 6) + "...");
                } else {
                    mStartCityTv.setText(mFrom.name);
                }
                if (mSwap.name != null && mSwap.name.length() > 6) {
                    mEndCityTv.setText(mSwap.name.substring(0, 6) + "...");
                } else {
                    mEndCityTv.setText(mSwap.name);
                }
                mStartCityTv.setTag(mFrom);
                mEndCityTv.setTag(mSwap);
                mStartArea = mFrom;
                mArrivedArea = mSwap;

                mCommonParamBean.page_index = 1;
                refreshData();
                break;
            }
            case R.id.ll_calendar_layout:
                showCalendar();
                break;
            case R.id.iv_icon_approach:
                // Stores false for the intercity guide flag.
                GlobalData.getInstance().saveIntercityGuideFlags(false);
                break;
            default:
                break;
        }
    }

    private void clearWhere() {
        get_on_site_id = null;
        get_down_site_id = null;
        send_time = null;
    }

    /**
     * Inflates a fresh calendar popup on every call; the old view and window references are
     * dropped and replaced.
     */
    private void showCalendar() {
        if (customCalendarView != null) {
            customCalendarView = null;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        customCalendarView = view.findViewById(R.id.customCalendarView);
        customCalendarView.setIsCareMode(GlobalData.getInstance().getDisplayMode());

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        if (GlobalData.getInstance().getDisplayMode()) {
            iv_close.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        // A picked day closes the popup, moves the date strip to that day, drops the filters and
        // reloads page 1.
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                clearWhere();
                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(date, GlobalData.getInstance().getGradientDrawable());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = sdf.format(date);
                mCommonParamBean.page_index = 1;
                refreshData();
            }

            @Override
            public void loadComplete() {
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate, GlobalData.getInstance().getThemeColor());
            }
        });
        if (popupWindow != null) {
            popupWindow = null;
        }
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv_triangle = view.findViewById(R.id.iv_triangle);
        LinearLayout ll_placeholder = view.findViewById(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // The placeholder is as tall as the nav bar plus the date strip, so the full-screen popup
        // leaves that header area uncovered and the calendar appears below it.
        layoutParams.height = rl_nav.getHeight() + ff_calendar.getHeight();
        ll_placeholder.setLayoutParams(layoutParams);
        popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);
    }

    private void requestDataFromServer() {
        // 2: rebooking an existing order, 1: normal query
        int option_type = rebook_order_id != null && !"".equals(rebook_order_id) ? 2 : 1;

        InterCityCarTask task = new InterCityCarTask(getClass().getSimpleName());
        if (option_type == 2) {
            // Rebooking uses the round-trip query and also sends the user id (null when not logged
            // in), the rebook order id, round type and the first class's id and send time. A null
            // arrival id is sent as an empty string.
            task.getRoundTripClassesList(line_sub_id, mStartArea == null ? "" : mStartArea.id, mArrivedArea.id != null ? mArrivedArea.id : "", mCurrentDate, get_on_site_id, get_down_site_id, send_time, option_type,
                    GlobalData.getInstance().getLoginUserInfo() != null ? GlobalData.getInstance().getLoginUserInfo().user_id : null,
                    rebook_order_id, 1, mRebookRoundType, mRebookFirstClassId, null, null,
                    mRebookFirstClassSendTime,
                    1, null,
                    null, mCommonParamBean, buildClassesListCallback());
        } else {
            task.getClassesList(line_sub_id, mStartArea == null ? "" : mStartArea.id, mArrivedArea.id != null ? mArrivedArea.id : "", mCurrentDate, get_on_site_id, get_down_site_id, send_time, option_type,
                    mCommonParamBean, 1, buildClassesListCallback());
        }
    }

    /**
     * A new callback is built per request; it reads mCommonParamBean.page_index when it runs, so
     * page 1 handling depends on the page value at response time.
     */
    private ResponseCallback<BaseResponse<StrokeBean>> buildClassesListCallback() {
        return new ResponseCallback<BaseResponse<StrokeBean>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {
                // Runs after success and error alike, closing the dialog and stopping both the
                // pull-to-refresh and load-more indicators.
                dismissProgressDialog();
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                // Rolling the page back keeps retries on the same page: if page 3 fails,
                // page_index returns to 2 and the next load-more asks for 3 again. Page 1 is never
                // lowered.
                if (mCommonParamBean.page_index > 1) {
                    mCommonParamBean.page_index--;
                }
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<StrokeBean> result, int requestCode) {
                // Page 1 replaces the list, and later pages append to it.
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.getList().clear();
                    if (result != null && result.result != null && result.result.size() >= 0) {
                        GlobalData.getInstance().getIntercityGuideFlags();
                    }
                }
                // The empty view appears only for an empty or missing first page; an empty later
                // page keeps the existing rows visible.
                if (mCommonParamBean.page_index == 1 && (result == null || result.result == null || result.result.size() == 0)) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
                mRecyclerView.setLoadingMoreEnabled(true);
                if (result != null && result.result != null) {
                    mAdapter.addList(result.result);
                }
                mAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * 班次详情
     */
    final void getDataFromServer(StrokeBean classesBean) {
        // Booking mode 2 opens the airport line screen only when rebook_order_id is null; an empty
        // string, which requestDataFromServer treats as a normal query, falls through to the
        // class-info branch.
        if (classesBean.booking_mode == 2 && rebook_order_id == null) {
            Intent intent = ClassesInfoAirportLineActivity.getJumpIntent(getActivity(), mStartArea,
                    mArrivedArea, mCurrentDate, classesBean.business_mode,
                    rebook_order_id, classesBean.special_offer_status);
            startActivityWithAnim(intent, false);
        } else {
            new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName())
                    .getClassInfo(classesBean.classes_id, GlobalData.getInstance().getUserId(), new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                        @Override
                        public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                            // A null response or result ends quietly, with no toast and no
                            // navigation.
                            if (response == null) {
                                return;
                            }
                            ClassesInfoResult mClassesInfoResult = response.getResult();
                            if (mClassesInfoResult == null) {
                                return;
                            }

                            // If a boarding site was chosen and the detail marks it as a boarding
                            // site (type 1) with buy_status 0, the class is reported sold out and
                            // ordering stops.
                            if (get_on_site_id != null) {
                                for (SiteResult site : mClassesInfoResult.site_list) {
                                    if (get_on_site_id.equals(site.site_id) && site.buy_status == 0 && site.site_type == 1) {
                                        showSellOutTip();
                                        return;
                                    }
                                }
                            }

                            // The same check runs for the chosen drop-off site, matching site_type
                            // 2.
                            if (get_down_site_id != null) {
                                for (SiteResult site : mClassesInfoResult.site_list) {
                                    if (get_down_site_id.equals(site.site_id) && site.buy_status == 0 && site.site_type == 2) {
                                        showSellOutTip();
                                        return;
                                    }
                                }
                            }
                            // This local send_time shadows the field of the same name. It is
                            // filled only when a boarding site was chosen and start_area_type is
                            // 1, taking the time of the matching type-1 site, with the last match
                            // winning.
                            String send_time = null;
                            if (get_on_site_id != null && mClassesInfoResult.start_area_type == 1) {
                                if (mClassesInfoResult.site_list != null && mClassesInfoResult.site_list.size() > 0) {
                                    for (SiteResult site : mClassesInfoResult.site_list) {
                                        if (site.site_type == 1 && site.site_id.equals(get_on_site_id)) {
                                            send_time = site.send_time;
                                        }
                                    }
                                }
                            }

                            // The order screen receives the remark, rebook id, class id, both
                            // areas, the chosen sites and the derived send time, plus the detail's
                            // flight-number requirement and flight number, the booking mode and
                            // the current date.
                            Intent intent = CityCreateOrderCareModeActivity.getJumpIntent(mRemark, rebook_order_id, getActivity(), classesBean.classes_id, null, mStartArea, mArrivedArea,
                                    get_on_site_id, get_down_site_id,send_time, mClassesInfoResult.is_required_flight_no, mClassesInfoResult.flight_no, classesBean.booking_mode, 0, 1,
                                    mCurrentDate, 1);
                            intent.putExtra("trip_type", mTripType);
                            startActivityWithAnim(intent, false);

                        }

                        @Override
                        public void onError(ResponseException exception, int requestCode) {
                            showToast(exception.getResult_msg());
                        }
                    });
        }
    }

    private void showSellOutTip() {
        showToast("该班次已经售罄!");
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 100 rebuilds the date strip with the current range and selection, provided the
        // view and both bounds are present.
        if (msg.what == 100) {
            if (mCalendarNavView != null && mMinData != null && mMaxData != null) {
                mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance().getGradientDrawable(), GlobalData.getInstance().getDisplayMode());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_classes_list_layout_care_mode_city;
    }
}
