/*
 * Shows the list of inter-city classes for one leg of a round trip (go when the round type is 1,
 * return when it is 2) between two areas on a chosen date, fetched page by page through
 * InterCityCarTask. The shared InterCityRoundTripHolder singleton connects this screen to the rest
 * of the flow: it supplies the fallback date, the first leg's data sent with a return-leg request,
 * and the leg record that a chosen class is written into before InterCityTripBookingActivity
 * opens. Date changes (from the nav strip or the popup calendar) clear the site and time filters
 * and reload page 1. Filter changes also reload page 1. The isRequesting flag stops a second
 * request from starting while one is in flight. After a non-empty result, a second call fetches
 * line operating info that drives the business and activity banners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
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

import com.common.core.utils.GlideUtils;
import com.common.core.widget.CalendarNavView;
import com.common.core.widget.CustomCalendarView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImagesConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.express.ExpressMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.LineApplyActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.InterCityConditionScreeningDialog;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.ParcelMainActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 作用：选择来回车次班次列表
 */
public class InterCityRoundClassesListActivity extends DefaultActivity {
    /**
     * Intent extra keys read in initLoad; showSingleTripTipDialog sends the same literal strings
     * to ClassesListActivity, so a changed value here must be matched there.
     */
    public static final String ROUND_TYPE_KEY = "round.type.key";
    public static final String START_DATA_KEY = "start.data.key";
    public static final String END_DATA_KEY = "end.data.key";
    public static final String DATE_DATA_KEY = "date.data.key";
    public static final String DATE_MIN_KEY = "date.min.key";
    public static final String DATE_MAX_KEY = "date.max.key";

    @BindView(R.id.recycler_view)
    XRecyclerViewInterCity mRecyclerView;
    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.iv_activity_center)
    ImageView iv_activity_center;
    @BindView(R.id.iv_xjky)
    ImageView iv_xjky;
    @BindView(R.id.iv_charter_bg)
    ImageView iv_charter_bg;
    @BindView(R.id.tv_charter_phone)
    TextView tv_charter_phone;
    @BindView(R.id.iv_cjss_logo)
    ImageView iv_cjss_logo;
    @BindView(R.id.ll_ll_charter_l)
    LinearLayout ll_ll_charter_l;
    @BindView(R.id.ll_activity_layout)
    LinearLayout ll_activity_layout;
    @BindView(R.id.ll_charter)
    FrameLayout ll_charter;
    @BindView(R.id.ll_business)
    LinearLayout ll_business;
    @BindView(R.id.ll_cjss)
    LinearLayout ll_cjss;
    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    /**
     * Shown instead of the list when the first page comes back empty.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;
    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    @BindView(R.id.iv_stroke_line)
    ImageView iv_stroke_line;
    /**
     * The three dot markers show which filter (boarding site, alighting site, time) is active;
     * clearWhere hides all of them.
     */
    @BindView(R.id.iv_dian_start)
    ImageView iv_dian_start;
    @BindView(R.id.iv_dian_end)
    ImageView iv_dian_end;
    @BindView(R.id.iv_dian_time)
    ImageView iv_dian_time;
    /**
     * Filter bar, hidden in onSuccess when the first returned class has booking_mode 2.
     */
    @BindView(R.id.ll_where)
    LinearLayout ll_where;
    @BindView(R.id.tv_trip_tag)
    TextView tv_trip_tag;

    private InterCityRoundClassesListAdapter mAdapter;
    /**
     * Date sent with each list request; after a calendar pick it is formatted as yyyy-MM-dd.
     */
    private String mCurrentDate;
    SelectCityResult mStartArea = null;
    SelectCityResult mArrivedArea = null;
    // 1：去程，2：返程
    private int mRoundType = 1;

    /**
     * Lower and upper date bounds handed to both the nav strip and the popup calendar; for the
     * return leg the lower bound may be raised to the first leg's date.
     */
    private String mMinData;
    private String mMaxData;

    /**
     * Filter values sent with every list request; null means no filter was picked since the last
     * clearWhere, and "-1" is stored when the dialog returns its unrestricted choice.
     */
    private String send_time = null;
    private String get_on_site_id = null;
    private String get_down_site_id = null;
    /**
     * Rebuilt from scratch on every showCalendar call; the date callback dismisses it.
     */
    PopupWindow popupWindow;
    CustomCalendarView customCalendarView;
    /**
     * Holds page_index for paging; created at the end of initList, so every path that reads it
     * (refreshData, load more, filter callback) relies on initList having run first.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    /**
     * Set when a list request starts and cleared in onFinish and onError; while set, new requests
     * are dropped and load-more ends at once.
     */
    private boolean isRequesting = false;

    @Override
    public int getLayoutId() {
        // Care mode picks an alternate layout; both layouts must supply every id bound above,
        // because the bindings apply to whichever one is inflated.
        boolean isCareMode = GlobalData.getInstance().getDisplayMode();
        if (isCareMode) {
            return R.layout.activity_intercity_round_classes_list_layout_care_mode;
        } else {
            return R.layout.activity_intercity_round_classes_list_layout;
        }
    }

    @Override
    public void initLoad() {
        // Registers this screen with the round-trip flow; onDestroy unregisters it, so the two
        // calls stay paired.
        InterCityRoundTripHolder.registerFlowActivity(this);

        Intent intent = getIntent();
        // Defaults to the go leg (1) when the extra is missing.
        mRoundType = intent.getIntExtra(ROUND_TYPE_KEY, 1);
        mStartArea = (SelectCityResult) intent.getSerializableExtra(START_DATA_KEY);
        mArrivedArea = (SelectCityResult) intent.getSerializableExtra(END_DATA_KEY);

        // 当前日期不能早于最小日期
        mCurrentDate = intent.getStringExtra(DATE_DATA_KEY);
        mMinData = intent.getStringExtra(DATE_MIN_KEY);
        mMaxData = intent.getStringExtra(DATE_MAX_KEY);
        // With no date in the intent, the go date stored in the holder is used instead.
        if (TextUtils.isEmpty(mCurrentDate)) {
            mCurrentDate = InterCityRoundTripHolder.getInstance().goDate;
        }
        if (mRoundType == 2) {// 返程，日期最小值为第一程日期
            InterCityRoundTripHolder mInterCityRoundTripHolder = InterCityRoundTripHolder.getInstance();
            String firstLegDate = null;
            // Prefers the date already saved on the first leg's booking and falls back to the
            // holder's go date.
            if (!TextUtils.isEmpty(mInterCityRoundTripHolder.firstLeg.startDate)) {
                firstLegDate = mInterCityRoundTripHolder.firstLeg.startDate;
            } else {
                firstLegDate = mInterCityRoundTripHolder.goDate;
            }
            if (!TextUtils.isEmpty(firstLegDate)) {
                // The first leg's date becomes the lower bound when no bound was passed or when
                // DayCompare(firstLegDate, mMinData) is true.
                if (TextUtils.isEmpty(mMinData) || DateUtil.DayCompare(firstLegDate, mMinData)) {
                    mMinData = firstLegDate;
                }
            }
        }
        // Runs after the return-leg adjustment, so a current date that DayCompare places before
        // the (possibly raised) lower bound is moved up to that bound.
        if (!TextUtils.isEmpty(mMinData) && !TextUtils.isEmpty(mCurrentDate)) {
            if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
                mCurrentDate = mMinData;
            }
        }
        // Checked only after the date work. Missing areas show a toast and close the screen before
        // the list, the calendar strip and mCommonParamBean are set up.
        if (mStartArea == null || mArrivedArea == null) {
            showToast("数据错误");
            finishActivity();
            return;
        }
        initTripTag();
        // Names longer than six characters are cut to their first six plus "...", so an
        // eight-character name shows as nine characters; a null name is passed through unchanged.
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
        // The area objects ride on the label views as tags.
        mStartCityTv.setTag(mStartArea);
        mEndCityTv.setTag(mArrivedArea);
        // 初始化日历条
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true,
            GlobalData.getInstance().getGradientDrawable(), GlobalData.getInstance().getDisplayMode());
        // Picking a day on the strip drops any filters chosen for the old day, stores the new date
        // as yyyy-MM-dd and reloads page 1; a null date is ignored.
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }
            clearWhere();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            mCurrentDate = simpleDateFormat.format(date);
            refreshData();
        });
        String tips = getResources().getString(R.string.intercity_service_tips);
        tv_tips.setText(tips);
        // Must follow setText, because the underline step reads the tips text back from the view.
        setPhoneUnderline();
        initList();

        // The floating service button appears only when system config exists and its
        // online_service_status is 1. A click sends the page name, the "start-end" line name and
        // the current date to the service screen.
        if(SystemConfigManager.getInstance().getSystemConfig()!=null && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1){
            //开启在线客服
            FloatDragView.addFloatDragView(this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap map = new HashMap<>();
                    map.put("sourcepage", "城际往返班次列表");
                    map.put("linename", mStartArea.name+"-"+mArrivedArea.name);
                    map.put("traveldate", mCurrentDate);
                    OnlineServiceUtils.getInstance().startService(InterCityRoundClassesListActivity.this, map);
                }
            },R.mipmap.icon_new_service);
        }
    }

    /**
     * Round type 2 gets the orange return tag; any other value gets the green go tag.
     */
    private void initTripTag() {
        if (mRoundType == 2) {
            tv_trip_tag.setText("返程");
            tv_trip_tag.setBackgroundResource(R.drawable.tcubus_trip_tag_orange);
        } else {
            tv_trip_tag.setText("去程");
            tv_trip_tag.setBackgroundResource(R.drawable.tcubus_trip_tag_green);
        }
    }

    /**
     * Turns the last occurrence of the configured customer-service phone in the tips text into an
     * underlined, coloured link that calls CallServicePhone. If the phone is not in the text, the
     * text stays plain. The span covers index up to index plus the phone length.
     * LinkMovementMethod is set so the TextView passes taps to the ClickableSpan.
     */
    private void setPhoneUnderline() {
        String text = tv_tips.getText().toString();
        String customerServicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
        if (!text.contains(customerServicePhone)) {
            return;
        }
        int index = text.lastIndexOf(customerServicePhone);
        if (index == -1) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_f29727));
                ds.setUnderlineText(true);        //显示下划线
            }

            @Override
            public void onClick(View widget) {
                CallServicePhone();
            }
        };
        spannableString.setSpan(span, index, index + customerServicePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableString);
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Unregisters from the round-trip flow and resets LoginUtil, which list taps and banner taps
     * load with pending actions.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterCityRoundTripHolder.unregisterFlowActivity(this);
        LoginUtil.clear();
    }

    /**
     * Sets up the vertical list, its adapter callbacks and the refresh and load-more listeners,
     * and only then creates the paging parameters used by every request.
     */
    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new InterCityRoundClassesListAdapter(getActivity(), new ArrayList<StrokeBean>());
        mAdapter.setClassesListAdapterCallback(new InterCityRoundClassesListAdapter.ClassesListAdapterCallback() {
            @Override
            public void reserve(StrokeBean item) {
                reserveClasses(item);
            }

            @Override
            public void applyClasses(final StrokeBean strokeBean) {
                // Resets LoginUtil before registering the action to run once the user is logged
                // in; the same clear-then-set pattern is used for reserving and for both activity
                // entrances.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // Opens the line application screen with the class under "StrokeBean" and
                        // the current date under "sendDate".
                        Intent i = new Intent(InterCityRoundClassesListActivity.this, LineApplyActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("StrokeBean", strokeBean);
                        i.putExtra("sendDate", mCurrentDate);
                        i.putExtras(b);
                        startActivityWithAnim(i, false);
                    }
                }, InterCityRoundClassesListActivity.this);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Taps on stopped or sold-out classes are ignored here; the adapter's reserve callback
        // goes straight to reserveClasses without this check.
        mAdapter.setOnItemClickListener((view, item) -> {
            if (item.isStopClasses() || item.isSellOut())    //是否停运或售罄
            {
                return;
            }
            reserveClasses(item);
        });

        mRecyclerView.setLoadingListener(new XRecyclerViewInterCity.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // A request is already running, so only the load-more spinner is stopped and the
                // page index is left unchanged.
                if (isRequesting) {
                    mRecyclerView.loadMoreComplete();
                    return;
                }
                // The page index is raised before the request. onSuccess then sees a value above 1
                // and appends instead of clearing.
                mCommonParamBean.page_index = mCommonParamBean.page_index + 1;
                setOperationEnabled(false);
                requestDataFromServer();
            }
        });
        // Created last in initList but before onResume's first refreshData, which resets and reads
        // page_index.
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    /**
     * After login, writes the chosen class, both areas and the current date into the holder's leg
     * record for this round type, then opens the booking screen for that leg. A later return-leg
     * list request reads the first leg's fields from this same record.
     */
    private void reserveClasses(final StrokeBean item) {
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                InterCityRoundTripHolder.LegBooking legBooking = InterCityRoundTripHolder.getInstance().getLeg(mRoundType);
                legBooking.classesId = item.classes_id;
                legBooking.classesBean = item;
                legBooking.startAreaId = mStartArea.id;
                legBooking.startAreaName = mStartArea.name;
                legBooking.arriveAreaId = mArrivedArea.id;
                legBooking.arriveAreaName = mArrivedArea.name;
                legBooking.startDate = mCurrentDate;

                InterCityTripBookingActivity.jump2Me(getActivity(), mRoundType);
            }
        }, InterCityRoundClassesListActivity.this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen returns to the foreground, so the list follows any
        // change made to the holder by later screens.
        refreshData();
    }

    /**
     * Resets to page 1, dims the date control and shows the progress dialog before requesting; if
     * a request is already running, requestDataFromServer drops this one.
     */
    public void refreshData() {
        mCommonParamBean.page_index = 1;
        setOperationEnabled(false);
        showProgressDialog();
        requestDataFromServer();
    }

    private void setOperationEnabled(boolean enabled) {
        // Only changes the view when the state actually differs; disabled means half opacity, and
        // the calendar click handler checks isEnabled to ignore taps while loading.
        if (ll_calendar_layout != null && ll_calendar_layout.isEnabled() != enabled) {
            ll_calendar_layout.setEnabled(enabled);
            ll_calendar_layout.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }


    @OnClick({R.id.iv_stroke_back, R.id.ll_time_layout, R.id.ll_start_layout,
        R.id.ll_end_layout, R.id.ll_calendar_layout, R.id.iv_icon_approach})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_stroke_back: {
                finishWithAnim();
                break;
            }
            case R.id.iv_icon_approach:
                // Stores false in the inter-city guide flags when the approach icon is tapped.
                GlobalData.getInstance().saveIntercityGuideFlags(false);
                break;
            case R.id.ll_start_layout: {
                UMengUtils.UMengEventClick("出发地筛选", "班次列表", "底部");
                // The dialog type is 1 for boarding site, 2 for alighting site and 3 for departure
                // time, matching the three bottom filter buttons.
                showInterCityConditionScreeningDialog(1);
                break;
            }
            case R.id.ll_end_layout: {
                UMengUtils.UMengEventClick("到达地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(2);
                break;
            }
            case R.id.ll_time_layout: {
                UMengUtils.UMengEventClick("出发时间筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(3);
                break;
            }
            case R.id.ll_calendar_layout:   //日期选择
            {
                // The calendar layout is disabled while a request runs, so the popup cannot open
                // mid-load.
                if (!view.isEnabled()) {
                    return;
                }
                showCalendar();
                break;
            }
        }
    }

    /**
     * Clears all three filters and their markers; called on each date change, so site or time
     * filters chosen for one day are never sent for another.
     */
    private void clearWhere() {
        get_on_site_id = null;
        get_down_site_id = null;
        send_time = null;
        iv_dian_start.setVisibility(View.GONE);
        iv_dian_end.setVisibility(View.GONE);
        iv_dian_time.setVisibility(View.GONE);
    }

    //城际筛选
    private void showInterCityConditionScreeningDialog(int type) {
        // Passes the current areas, date and filters so the dialog can mark the present choices.
        InterCityConditionScreeningDialog dialog = new InterCityConditionScreeningDialog();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("start_area_id", mStartArea.id);
        b.putString("arrive_area_id", mArrivedArea.id);
        b.putString("start_date", mCurrentDate);
        b.putString("get_on_site_id", get_on_site_id);
        b.putString("get_down_site_id", get_down_site_id);
        b.putString("send_time", send_time);
        dialog.setArguments(b);
        dialog.show(getSupportFragmentManager(), "");
        dialog.setDialogCallback(new InterCityConditionScreeningDialog.DialogCallback() {
            @Override
            public void selectedItem(FilterConditionResult onSiteResult, FilterConditionResult offSiteResult, FilterConditionResult timeResult) {
                // Only non-null results are applied, so a dialog opened for one filter type leaves
                // the others as they were. A site id of "-1" hides the marker, but it is still
                // stored and sent.
                if (onSiteResult != null) {
                    get_on_site_id = onSiteResult.id;
                    if (get_on_site_id.equals("-1"))
                        iv_dian_start.setVisibility(View.GONE);
                    else
                        iv_dian_start.setVisibility(View.VISIBLE);
                }
                if (offSiteResult != null) {
                    get_down_site_id = offSiteResult.id;
                    if (get_down_site_id.equals("-1"))
                        iv_dian_end.setVisibility(View.GONE);
                    else
                        iv_dian_end.setVisibility(View.VISIBLE);
                }
                if (timeResult != null) {
                    // The unrestricted time choice is sent as "-1" with no marker; any other
                    // interval string is sent as it is.
                    if ("不限".equals(timeResult.time_intervel)) {
                        send_time = "-1";
                        iv_dian_time.setVisibility(View.GONE);
                    } else {
                        send_time = timeResult.time_intervel;
                        iv_dian_time.setVisibility(View.VISIBLE);
                    }
                }
                // Reloads page 1 without the progress dialog and without dimming the date control,
                // unlike refreshData.
                mCommonParamBean.page_index = 1;
                requestDataFromServer();
            }
        });
    }

    private void showCalendar() {
        // Both the calendar view and the popup are dropped and rebuilt on every open, so no state
        // carries over between openings.
        if (customCalendarView != null) {
            customCalendarView = null;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        customCalendarView = (CustomCalendarView) view.findViewById(R.id.customCalendarView);
        //设置皮肤样式
        customCalendarView.setIsCareMode(GlobalData.getInstance().getDisplayMode());
        //点击关闭按钮
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        if (GlobalData.getInstance().getDisplayMode()) {
            iv_close.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        //回调信息
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                // A picked date closes the popup, moves the nav strip to the same day, clears
                // filters and reloads from page 1.
                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(date, GlobalData.getInstance().getGradientDrawable());
                clearWhere();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = simpleDateFormat.format(date);
                mCommonParamBean.page_index = 1;
                refreshData();
            }

            @Override
            public void loadComplete() {
                // The calendar range and selection are applied only after the calendar reports its
                // load is complete.
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate, GlobalData.getInstance().getThemeColor());
            }
        });
        if (popupWindow != null) {
            popupWindow = null;
        }
        // The popup is focusable and dismisses on outside touch; it fills the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv_triangle = (ImageView) view.findViewById(R.id.iv_triangle);
        LinearLayout ll_placeholder = (LinearLayout) view.findViewById(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // The placeholder is sized at open time to the nav bar plus calendar strip height, so the
        // calendar content starts just below the strip it drops from.
        int height = rl_nav.getHeight() + ff_calendar.getHeight();
        layoutParams.height = height;
        ll_placeholder.setLayoutParams(layoutParams);
        popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);
    }

    /**
     * Builds and sends one page request for the current areas, date, filters and leg. For the
     * return leg, the first leg's class, sites, start time, coupon and activity id go along too.
     * Returns at once while another request runs.
     */
    private void requestDataFromServer() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        String userId = null;
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user != null) {
            userId = GlobalData.getInstance().getLoginUserInfo().user_id;
        }
        // Trip type defaults to 2 and is replaced by the holder's value only when that value is
        // positive.
        int tripType = 2;
        String legClassesId = null, legGetOnSite = null, legGetDownSite = null, legStartTime = null;
        String couponSn = null;
        String activityId = null;

        InterCityRoundTripHolder mInterCityRoundTripHolder = InterCityRoundTripHolder.getInstance();
        if (mInterCityRoundTripHolder.tripType > 0) {
            tripType = mInterCityRoundTripHolder.tripType;
        }
        if (mRoundType == 2) {// 去程信息
            InterCityRoundTripHolder.LegBooking goLegBooking = mInterCityRoundTripHolder.firstLeg;
            legClassesId = goLegBooking.classesId;
            legGetOnSite = goLegBooking.getOnSite != null ? goLegBooking.getOnSite.site_id : null;
            legGetDownSite = goLegBooking.getDownSite != null ? goLegBooking.getDownSite.site_id : null;
            // The first leg's booking time is sent only when its class has classes_type 2;
            // otherwise null goes out.
            legStartTime = (goLegBooking.classesBean != null && goLegBooking.classesBean.classes_type == 2) ? goLegBooking.bookingGoTime : null;
            couponSn = goLegBooking.coupon != null ? goLegBooking.coupon.coupon_sn : null;
            activityId = goLegBooking.ljActivityId;
        }

        final ResponseCallback<BaseResponse<StrokeBean>> callback = new ResponseCallback<BaseResponse<StrokeBean>>() {


            @Override
            public void onStart(int requestCode) {
            }

            // Runs after success or error: closes the progress dialog, releases the in-flight
            // flag, re-enables the date control and stops both list spinners.
            @Override
            public void onFinish(int requestCode) {
                dismissProgressDialog();
                isRequesting = false;
                setOperationEnabled(true);
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }

            @Override
            public void onError(final ResponseException e, int requestCode) {
                // A result state of 153 opens the single-trip prompt only on the go leg; on the
                // return leg it shows nothing. Any other error shows its message as a toast.
                isRequesting = false;
                setOperationEnabled(true);
                // 结果码153且为去程时，提示改订单程
                if (e.getResult_state() == 153) {
                    if (mRoundType == 1) {
                        showSingleTripTipDialog(e.getResult_msg());
                    }
                } else {
                    showToast(e.getResult_msg());
                }
            }

            @Override
            public void onSuccess(BaseResponse<StrokeBean> response, int requestCode) {
                // Page 1 replaces the list. The first class's booking_mode decides whether the
                // filter bar is shown (hidden for 2, shown otherwise).
                if (mCommonParamBean.page_index == 1) {
                    mAdapter.getList().clear();
                    if (response.result != null && response.result.size() >= 0) {
                        if (response.result.size() > 0) {
                            StrokeBean strokeBean = response.result.get(0);
                            if (strokeBean != null && strokeBean.booking_mode == 2) {
                                ll_where.setVisibility(View.GONE);
                            } else {
                                ll_where.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                //车次数量为0
                if (mCommonParamBean.page_index == 1 && (response == null || response.result == null || response.result.size() == 0)) {
                    ll_empty.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    iv_activity_center.setVisibility(View.GONE);

                } else {
                    // Line operating info is fetched again after every non-empty page, including
                    // load-more pages.
                    getLineOperatingInfo();
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                }
                // 加载更多状态
                mRecyclerView.setLoadingMoreEnabled(true);

                if (response.result != null) {
                    mAdapter.addList(response.result);
                }

                // The adapter refresh is posted to the view's queue rather than run inside the
                // callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        // The task is tagged with this class's simple name. The arguments are positional, so their
        // order must match the task's parameter list exactly.
        InterCityCarTask task = new InterCityCarTask(getClass().getSimpleName());
        // A missing start area or arrive-area id is sent as an empty string.
        task.getRoundTripClassesList(null, mStartArea == null ? "" : mStartArea.id, mArrivedArea.id == null ? "" : mArrivedArea.id,
            mCurrentDate, get_on_site_id, get_down_site_id, send_time, 1, userId, null, tripType, mRoundType,
            legClassesId, legGetOnSite, legGetDownSite, legStartTime, 0, couponSn, activityId, mCommonParamBean, callback);
    }


    /**
     * 显示提示在单程存在班次的dialog
     */
    private void showSingleTripTipDialog(String msg) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        TwoBtnTipDialog twoBtnTipDialog = new TwoBtnTipDialog(this);
        twoBtnTipDialog.setTitle("提示");
        twoBtnTipDialog.setContent(msg);
        twoBtnTipDialog.setBtnText("返回", "订单程");
        twoBtnTipDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        twoBtnTipDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterCityRoundTripHolder.reset();
                Intent i = new Intent(getActivity(), ClassesListActivity.class);
                i.putExtra("start.data.key", mStartArea);
                i.putExtra("end.data.key", mArrivedArea);
                i.putExtra("date.data.key", mCurrentDate);
                i.putExtra("date.min.key", mMinData);
                i.putExtra("date.max.key", mMaxData);
                startActivityWithAnim(i, false);
                finishActivity();
            }
        });
        twoBtnTipDialog.show();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 100 rebuilds the nav strip with the current date, but only when the strip
            // and both bounds exist; this call passes no display-mode argument, unlike the one in
            // initLoad.
            case 100:
                if (mCalendarNavView != null && mMinData != null && mMaxData != null) {
                    //刷新Calender控件
                    mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true,
                        GlobalData.getInstance().getGradientDrawable());
                }
                break;
        }
    }

    /**
     * Picks the business banner layout from the express and charter statuses. Both 1: short
     * images, a vertical charter block and a 10dp left margin on the express block. Express only:
     * the long express image with zero margins and no charter block. Charter only: the long
     * charter image laid out horizontally with no express block. Any other combination hides the
     * banner.
     */
    private void bindBusinessBanner(final StrokeBean strokeBean) {
        if (strokeBean.express_operating_status == 1 && strokeBean.charter_operating_status == 1) {//两个入口都开
            iv_cjss_logo.setImageResource(R.mipmap.icon_cj_bclb_cjss_bj);
            final ImagesConfigResult platConfig = GlobalData.getInstance().getSystemImage();
            // In the both-open case the charter phone text is set even when the charter image URL
            // is missing.
            tv_charter_phone.setText(strokeBean.charter_phone);
            if (platConfig != null && platConfig.charter_car_entry_short_img_url != null) {
                GlideUtils.loadImage(this, platConfig.charter_car_entry_short_img_url, iv_charter_bg);
                ll_ll_charter_l.setOrientation(LinearLayout.VERTICAL);
                ll_charter.setVisibility(View.VISIBLE);
                ll_charter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPhoneActivity(strokeBean.charter_phone);
                    }
                });
            }
            if (platConfig != null && platConfig.express_entry_short_img_url != null) {
                GlideUtils.loadImage(this, platConfig.express_entry_short_img_url, iv_cjss_logo);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_cjss.getLayoutParams();
                layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 10), 0, 0, 0);
                ll_cjss.setLayoutParams(layoutParams);
                ll_cjss.setVisibility(View.VISIBLE);
                ll_cjss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterCityRoundClassesListActivity.this, ExpressMainActivity.class);
                        intent.putExtra("mStartArea", mStartArea);
                        intent.putExtra("mArrivedArea", mArrivedArea);
                        startActivityWithAnim(intent, false);

                    }
                });
                // The banner container is shown in this case only when the express short image URL
                // exists.
                ll_business.setVisibility(View.VISIBLE);
            }
        } else if (strokeBean.express_operating_status == 1 && strokeBean.charter_operating_status == 0) {//寄件入口开
            ll_charter.setVisibility(View.GONE);
            iv_cjss_logo.setImageResource(R.mipmap.icon_cj_bclb_cjss_bj_c);
            final ImagesConfigResult platConfig = GlobalData.getInstance().getSystemImage();
            if (platConfig != null && platConfig.express_entry_long_img_url != null) {
                GlideUtils.loadImage(this, platConfig.express_entry_long_img_url, iv_cjss_logo);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_cjss.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                ll_cjss.setLayoutParams(layoutParams);
                ll_cjss.setVisibility(View.VISIBLE);
                ll_cjss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(InterCityRoundClassesListActivity.this, ExpressMainActivity.class);
                        intent.putExtra("mStartArea", mStartArea);
                        intent.putExtra("mArrivedArea", mArrivedArea);
                        startActivityWithAnim(intent, false);

                    }
                });
                ll_business.setVisibility(View.VISIBLE);
            }

        } else if (strokeBean.express_operating_status == 0 && strokeBean.charter_operating_status == 1) {//包车入口开
            final ImagesConfigResult platConfig = GlobalData.getInstance().getSystemImage();
            if (platConfig != null && platConfig.charter_car_entry_long_img_url != null) {
                GlideUtils.loadImage(this, platConfig.charter_car_entry_long_img_url, iv_charter_bg);
                tv_charter_phone.setText(strokeBean.charter_phone);
                ll_ll_charter_l.setOrientation(LinearLayout.HORIZONTAL);
                ll_charter.setVisibility(View.VISIBLE);
                ll_charter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPhoneActivity(strokeBean.charter_phone);
                    }
                });
                ll_cjss.setVisibility(View.GONE);
                ll_business.setVisibility(View.VISIBLE);
            }
        } else {//都不开
            ll_business.setVisibility(View.GONE);
        }
    }


    /**
     * Requests operating info for the current line and, on success, binds the business banner and
     * the activity and parcel entrances. Errors and missing results leave the banners as they
     * were.
     */
    private void getLineOperatingInfo() {
        if (mStartArea == null || mArrivedArea == null) {
            return;
        }
        InterCityCarTask task = new InterCityCarTask(getActivity());
        task.getLineOperatingInfo(mStartArea.id, mArrivedArea.id, new ResponseCallback<BaseResponse<StrokeBean>>() {

            @Override
            public void onSuccess(BaseResponse<StrokeBean> response, int requestCode) {
                if (response != null && response.result != null && response.getResult() != null) {
                    final StrokeBean strokeBean = response.getResult();
                    bindBusinessBanner(strokeBean);
                    // Each entrance is shown when its status is 1. When both are shown they switch
                    // to their little images; for example, activity status 1 with is_show_xjky 1
                    // loads both little URLs and adds the 10dp margin below.
                    boolean isImage = strokeBean.activity_entrance_view_status == 1 ? true : false;
                    boolean isXjky = strokeBean.is_show_xjky == 1 ? true : false;
                    boolean isLittleImage = isImage && isXjky;
                    if (isImage) {
                        String url = isLittleImage ? strokeBean.activity_entrance_img_little_url : strokeBean.activity_entrance_img_url;
                        // An empty URL skips the image load, but the entrance is still made
                        // visible and clickable.
                        if (!TextUtils.isEmpty(url)) {
                            GlideUtils.loadImage(InterCityRoundClassesListActivity.this, url, iv_activity_center);
                        }
                        iv_activity_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.clear();
                                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                    @Override
                                    public void onlogin() {
                                        Intent intent = new Intent(InterCityRoundClassesListActivity.this, CouponCenterActivity.class);
                                        startActivity(intent);
                                    }
                                }, getActivity());
                            }
                        });
                        iv_activity_center.setVisibility(View.VISIBLE);

                    } else {
                        iv_activity_center.setVisibility(View.GONE);
                    }
                    if (isXjky) {
                        String url = isLittleImage ? strokeBean.xjky_entrance_img_little_url : strokeBean.xjky_entrance_img_url;
                        if (!TextUtils.isEmpty(url)) {
                            GlideUtils.loadImage(InterCityRoundClassesListActivity.this, url, iv_xjky);
                        }
                        iv_xjky.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.clear();
                                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                    @Override
                                    public void onlogin() {
                                        Intent intent = new Intent(InterCityRoundClassesListActivity.this, ParcelMainActivity.class);
                                        startActivity(intent);
                                    }
                                }, getActivity());
                            }
                        });
                        iv_xjky.setVisibility(View.VISIBLE);

                    } else {
                        iv_xjky.setVisibility(View.GONE);
                    }

                    // The left margin is added only in the two-entrance layout and is not removed
                    // when a later response shows one entrance.
                    if (isLittleImage) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_activity_center.getLayoutParams();
                        layoutParams.setMargins(DisplayUtil.dip2px(InterCityRoundClassesListActivity.this, 10), 0, 0, 0);
                        iv_activity_center.setLayoutParams(layoutParams);

                    }
                    // The entrance row is hidden when neither entrance is shown.
                    if (isImage || isXjky) {
                        ll_activity_layout.setVisibility(View.VISIBLE);
                    } else {
                        ll_activity_layout.setVisibility(View.GONE);

                    }

                }

            }

            @Override
            public void onError(ResponseException e, int requestCode) {


            }


            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });


    }

}
