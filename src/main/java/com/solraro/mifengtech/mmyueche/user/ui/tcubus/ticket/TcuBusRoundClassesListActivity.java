/*
 * Shows the bus runs for one leg of a round-trip booking, either outbound or return, and records
 * the run the user picks into the shared RoundTripBookingHolder. initLoad reads the route and date
 * bounds from the Intent and sets up the date strip and the list. Every resume, date change,
 * filter change, pull-to-refresh or load-more ends in requestDataFromServer, which sends the
 * route, date and filters and, for the return leg, the outbound leg's choices. The isRequesting
 * flag lets only one list request run at a time, and the date controls stay dimmed while it runs.
 * A non-empty first page also triggers getLineOperatingInfo, which decides whether the two banner
 * images are shown.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.TwoBtnTipDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.TcuBusConditionScreeningDialog;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.ParcelMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesSitePreviewActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Registers with RoundTripBookingHolder while it is alive and unregisters in onDestroy, so the
 * holder can see every open activity of the booking flow.
 */
public class TcuBusRoundClassesListActivity extends DefaultActivity {

    /**
     * Intent extra holding the leg type: 1 for the outbound leg, 2 for the return leg. It is read
     * with a default of 1.
     */
    public static final String ROUND_TYPE_KEY = "round.type.key";
    /**
     * 筛选框
     */
    @BindView(R.id.ll_where)
    LinearLayout ll_where;

    @BindView(R.id.iv_stroke_line)
    ImageView iv_stroke_line;
    /**
     * 起点站
     */
    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;

    /**
     * 终点站
     */
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;

    // 温馨提示（点击可进行人工客服服务）
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.recycler_view)
    XRecyclerViewInterCity mRecyclerView;

    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    // 日历
    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    // 空数据
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @BindView(R.id.iv_activity_center)
    ImageView iv_activity_center;
    @BindView(R.id.iv_xjky)
    ImageView iv_xjky;

    @BindView(R.id.ll_activity_layout)
    LinearLayout ll_activity_layout;

    @BindView(R.id.tv_trip_tag)
    TextView tv_trip_tag;

    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    @BindView(R.id.rl_service)
    RelativeLayout rl_service;

    /**
     * Rebuilt from scratch on each showCalendar call, so it only refers to the most recent
     * calendar popup.
     */
    PopupWindow popupWindow;
    CustomCalendarView customCalendarView;
    String mCurrentDate; // 当前选中的日期
    SelectCityResult mStartArea = null; // 出发地
    SelectCityResult mArrivedArea = null; // 目的地

    /**
     * 往返类型 1 去程 2 返程
     */
    int mRoundType = 1; // 默认1去程

    /**
     * These date and area keys are also used when the single-trip dialog forwards the same route
     * and date bounds to TcuBusClassesListActivity.
     */
    public static final String START_DATA_KEY = "start.data.key";
    public static final String END_DATA_KEY = "end.data.key";
    public static final String DATE_DATA_KEY = "date.data.key";
    public static final String DATE_MIN_KEY = "date.min.key";
    public static final String DATE_MAX_KEY = "date.max.key";
    /**
     * Bounds in yyyy-MM-dd form, as the SimpleDateFormat calls in this class expect. initLoad may
     * narrow mMinData and widen mMaxData before they reach the date strip and the calendar.
     */
    private String mMinData;
    private String mMaxData;

    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;

    /**
     * Holds page_index for paging. It is created at the end of initList, so refreshData and
     * load-more must not run before initList has run.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;

    /**
     * Starts with an empty list. onSuccess clears it on page 1 and appends every later page.
     */
    private TcuBusRoundClassesListAdapter mAdapter;

    /**
     * Picks the care-mode layout when GlobalData's display mode flag is set. Both layouts have to
     * supply every view id bound above.
     */
    @Override
    public int getLayoutId() {
       if (GlobalData.getInstance().getDisplayMode()){
            return R.layout.activity_tcubus_round_classes_list_layout_care_mode;
        }else {
           return R.layout.activity_tcubus_round_classes_list_layout;
       }
    }

    /**
     * Registers first, before any early return, so onDestroy's unregister always has a matching
     * registration.
     */
    @Override
    public void initLoad() {
        RoundTripBookingHolder.registerFlowActivity(this);
        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 1);
        mStartArea = (SelectCityResult) getIntent().getSerializableExtra(START_DATA_KEY);
        mArrivedArea = (SelectCityResult) getIntent().getSerializableExtra(END_DATA_KEY);
        mCurrentDate = getIntent().getStringExtra(DATE_DATA_KEY);
        mMinData = getIntent().getStringExtra(DATE_MIN_KEY);
        mMaxData = getIntent().getStringExtra(DATE_MAX_KEY);

        // With no date in the Intent, the outbound date stored in the shared holder is used
        // instead.
        if (TextUtils.isEmpty(mCurrentDate)) {
            mCurrentDate = RoundTripBookingHolder.getInstance().goDate;
        }
        // For the return leg, the earliest date the user can pick is moved to the outbound run's
        // date, or to the holder's goDate if no run date was stored yet.
        if (mRoundType == 2) {
            RoundTripBookingHolder mHolder = RoundTripBookingHolder.getInstance();
            String goTime = !TextUtils.isEmpty(mHolder.firstLeg.startDate) ?
                    mHolder.firstLeg.startDate : mHolder.goDate;
            // mMinData is replaced when it is empty or when DateUtil.DayCompare(goTime, mMinData)
            // is true. An empty goTime leaves it unchanged.
            if (!TextUtils.isEmpty(goTime) && (TextUtils.isEmpty(mMinData) || DateUtil.DayCompare(goTime, mMinData))) {
                mMinData = goTime;
            }
        }

        // Moves the selected date up to the minimum when DayCompare(mMinData, mCurrentDate) holds,
        // so the first request never asks for a day before the allowed range.
        if (!TextUtils.isEmpty(mMinData) && !TextUtils.isEmpty(mCurrentDate)) {
            if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
                mCurrentDate = mMinData;
            }
        }

        // The route areas are checked only after the date handling. Without both areas the screen
        // shows an error toast and closes before any view or list setup.
        if (mStartArea == null || mArrivedArea == null) {
            showToast("数据错误");
            finishActivity();
            return;
        }

        initTripTag();

        //起点站
        if (mStartArea.name != null && mStartArea.name.length() > 6) {
            // Names longer than six characters are cut to the first six plus an ellipsis. For
            // example, an eight-character name shows its first six characters followed by "...".
            mStartCityTv.setText(mStartArea.name.substring(0, 6) + "...");
        } else {
            mStartCityTv.setText(mStartArea.name);
        }

        //终点站
        if (mArrivedArea.name != null && mArrivedArea.name.length() > 6) {
            mEndCityTv.setText(mArrivedArea.name.substring(0, 6) + "...");
        } else {
            mEndCityTv.setText(mArrivedArea.name);
        }

        // Keeps the full area objects on the views, even when the shown text is cut short.
        mStartCityTv.setTag(mStartArea);
        mEndCityTv.setTag(mArrivedArea);

        // 最大日期不早于一个月后
        try {
            // The maximum date is widened to at least one month from today. A max two weeks away
            // becomes today plus one month, while a max two months away stays as it is. If parsing
            // fails, the exception is swallowed and mMaxData stays unchanged.
            if (!TextUtils.isEmpty(mMaxData)) {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(new Date());
                mCalendar.add(java.util.Calendar.MONTH, 1);
                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
                if (!mCalendar.getTime().before(mFormat.parse(mMaxData))) {
                    mMaxData = mFormat.format(mCalendar.getTime());
                }
            }
        } catch (Exception e) {
        }
        // This six-argument call also passes the care-mode flag. The handleMessage path uses the
        // five-argument form without it.
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true,GlobalData.getInstance().getGradientDrawable(),GlobalData.getInstance().getDisplayMode());

        // Choosing a day on the strip clears all three filters chosen in the condition dialog
        // before reloading, so the filters never carry over to a new day through this path.
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }
            get_on_site_id = null;
            get_down_site_id = null;
            send_time = null;
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
            mCurrentDate = mFormat.format(date);
            refreshData();
        });

        tv_tips.setText(getResources().getString(R.string.intercity_service_tips));
        setPhoneUnderline();

        initList();
    }

    /**
     * Sets the label text and colour from mRoundType: 2 gives the orange return tag, and any other
     * value gives the green outbound tag.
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
     * 设置电话下划线
     */
    private void setPhoneUnderline() {
        // Needs tv_tips to hold the final tips text already, which is why initLoad sets that text
        // just before this call.
        String content = tv_tips.getText().toString();
        String servicePhone = SystemConfigManager.getInstance().getCustomerServicePhone();
        if (!content.contains(servicePhone)) {
            return;
        }
        // Only the last occurrence of the service number becomes clickable, drawn underlined in
        // the accent colour. Tapping it calls CallServicePhone.
        int length = content.lastIndexOf(servicePhone);
        if (length == -1) {
            return;
        }
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_f29727));
                ds.setUnderlineText(true); // 加下划线
            }

            @Override
            public void onClick(View widget) {
                CallServicePhone();
            }
        }, length, length + servicePhone.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
//        setMovementMethod方法的主要作用是为TextView提供链接跳转,没有这个方法时,点了字符串无效果
        tv_tips.setText(spannableString);
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LoginUtil.clear drops any login callback left by this screen's item or banner taps, so
        // it cannot fire after the activity has gone.
        RoundTripBookingHolder.unregisterFlowActivity(this);
        LoginUtil.clear();
    }

    private void initList() {
        // Vertical list. The adapter's sitePreview callback opens the stop preview with the
        // round-trip flag, the leg type, the chosen run and the date, so that screen can continue
        // the same leg.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new TcuBusRoundClassesListAdapter(getActivity(), new ArrayList<>());
        mAdapter.setmTcuBusRoundClassesListAdapterCallback(new TcuBusRoundClassesListAdapter.TcuBusRoundClassesListAdapterCallback() {
            @Override
            public void sitePreview(StrokeBean mStrokeBean) {
                Intent mIntent = new Intent(TcuBusRoundClassesListActivity.this, TcuBusClassesSitePreviewActivity.class);
                mIntent.putExtra("classes_id", mStrokeBean.classes_id);
                mIntent.putExtra("is_sell_out", mStrokeBean.isSellOut());
                mIntent.putExtra("mStartAreaName", mStartArea.name);
                mIntent.putExtra("mArrivedAreaName", mArrivedArea.name);
                mIntent.putExtra("supplier_type", mStrokeBean.supplier_type);

                mIntent.putExtra("is_round_trip", true);
                mIntent.putExtra("round_type", mRoundType);
                mIntent.putExtra("classes_bean", mStrokeBean);
                mIntent.putExtra("mStartArea", mStartArea);
                mIntent.putExtra("mArrivedArea", mArrivedArea);
                mIntent.putExtra("round_start_date", mCurrentDate);
                startActivity(mIntent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Runs that are stopped or sold out cannot be tapped. Other taps go through LoginUtil, and
        // the leg is filled in only when LoginUtil calls onlogin.
        mAdapter.setOnItemClickListener((view, bean) -> {
            if (bean.isStopClasses() || bean.isSellOut()) {
                return;
            }
            // Clears any earlier callback so that only the latest tapped run is recorded.
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    // Writes the run, the route and the date into the holder's entry for this leg.
                    // TcuBusTripSiteSelectedActivity is then opened with the same leg type to pick
                    // the stops.
                    RoundTripBookingHolder.LegBooking mFlow = RoundTripBookingHolder.getInstance().getLeg(mRoundType);
                    mFlow.classesId = bean.classes_id;
                    mFlow.classesBean = bean;
                    mFlow.startAreaId = mStartArea.id;
                    mFlow.startAreaName = mStartArea.name;
                    mFlow.arriveAreaId = mArrivedArea.id;
                    mFlow.arriveAreaName = mArrivedArea.name;
                    mFlow.startDate = mCurrentDate;
                    TcuBusTripSiteSelectedActivity.jump2Me(getActivity(), mRoundType);
                }
            }, this);
        });
        mRecyclerView.setLoadingListener(new XRecyclerViewInterCity.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Load-more is dropped while a request is running. Otherwise page_index would go
                // up without a matching request, because requestDataFromServer would return early.
                if (isRequesting) {
                    return;
                }
                mCommonParamBean.page_index++;
                setOperationEnabled(false);
                requestDataFromServer();
            }
        });
        // Created after the listeners are attached. That is fine because the listeners read the
        // field only when they fire.
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    /**
     * Reloads page 1 on every resume, including the first one, so coming back from the preview or
     * the stop-selection screens always shows fresh availability.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Resets to page 1, dims the date controls and shows the progress dialog. The request's
     * onFinish undoes both.
     */
    public void refreshData() {
        mCommonParamBean.page_index = 1;
        setOperationEnabled(false);
        showProgressDialog();
        requestDataFromServer();
    }

    /**
     * Changes the view only when the state actually differs. A disabled layout is drawn at half
     * opacity.
     */
    private void setOperationEnabled(boolean enabled) {
        if (ll_calendar_layout != null && ll_calendar_layout.isEnabled() != enabled) {
            ll_calendar_layout.setEnabled(enabled);
            ll_calendar_layout.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    @OnClick({R.id.iv_stroke_back,
            R.id.ll_calendar_layout,
            R.id.iv_icon_approach,
            R.id.ll_start_layout,
            R.id.ll_end_layout,
            R.id.ll_time_layout,
            R.id.ll_linecondition
    })
    public void onClick(View view) {
        // Filter taps log an analytics event first, then open the condition dialog with its mode:
        // 1 for departure time, 2 for boarding place, 3 for drop-off place.
        switch (view.getId()) {
            case R.id.ll_linecondition:
                Intent intentss = new Intent(TcuBusRoundClassesListActivity.this, TcuBusClassesSitePreviewActivity.class);
                intentss.putExtra("mStartArea", mStartArea);
                intentss.putExtra("mArrivedArea", mArrivedArea);
                intentss.putExtra("start_date", mCurrentDate);
                startActivity(intentss);
                break;
            case R.id.ll_time_layout:
                UMengUtils.UMengEventClick("出发时间筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(1);//1：按发车时间筛选 2：按出发地筛选 3：按到达地筛选
                break;
            case R.id.ll_start_layout:
                UMengUtils.UMengEventClick("出发地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(2);//1：按发车时间筛选 2：按出发地筛选 3：按到达地筛选
                break;
            case R.id.ll_end_layout:
                UMengUtils.UMengEventClick("到达地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(3);//1：按发车时间筛选 2：按出发地筛选 3：按到达地筛选
                break;
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.iv_icon_approach:
                // The approach icon only stores the guide flag as false and does nothing else.
                GlobalData.getInstance().saveIntercityGuideFlags(false);
                break;
            case R.id.ll_calendar_layout:
                // Stops the calendar from opening while a request is running, since
                // setOperationEnabled(false) disables this same layout.
                if (!view.isEnabled()) {
                    return;
                }
                showCalendar();
                break;
        }
    }

    /**
     * The user's filter choices. They are sent as the this-qualified arguments in
     * requestDataFromServer, and they are passed back into the dialog so it can show the current
     * selection.
     */
    private String get_on_site_id = null, get_down_site_id = null, send_time = null;

    /**
     * 显示首页搜索内页面的条件筛选
     *
     * @param type 1：按发车时间筛选 2：按出发地筛选 3：按到达地筛选
     */
    private void showInterCityConditionScreeningDialog(int type) {
        // The dialog gets the route, the date and the current filters as arguments. Its callback
        // is attached after show, and it triggers the reload.
        TcuBusConditionScreeningDialog interCityConditionScreeningDialog = new TcuBusConditionScreeningDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("start_area_id", mStartArea.id);
        bundle.putString("arrive_area_id", mArrivedArea.id);
        bundle.putString("start_date", mCurrentDate);
        bundle.putString("get_on_site_id", get_on_site_id);
        bundle.putString("get_down_site_id", get_down_site_id);
        bundle.putString("send_time", send_time);
        interCityConditionScreeningDialog.setArguments(bundle);
        interCityConditionScreeningDialog.show(getSupportFragmentManager(), "");
        // 选中该选项后重新加载列表
        interCityConditionScreeningDialog.setDialogCallback(new TcuBusConditionScreeningDialog.DialogCallback() {
            @Override
            public void selectedItem(FilterConditionResult mStartStationResult, FilterConditionResult mEndStationResult, FilterConditionResult timeItem) {

                // Each filter is overwritten only when the dialog returns a non-null item for it.
                // A null item keeps the earlier choice.
                if (mStartStationResult != null) {
                    get_on_site_id = mStartStationResult.id;
                }

                if (mEndStationResult != null) {
                    get_down_site_id = mEndStationResult.id;
                }

                if (timeItem != null) {
                    // The dialog's "不限" (no limit) time item is sent to the server as "-1". Any
                    // other item sends its interval text unchanged.
                    if ("不限".equals(timeItem.time_intervel)) {
                        send_time = "-1";
                    } else {
                        send_time = timeItem.time_intervel;
                    }
                }
                // 开始重新加载
                mCommonParamBean.page_index = 1;
                // Reloads page 1 without the progress dialog and without dimming the date
                // controls, unlike refreshData.
                requestDataFromServer();
            }
        });
    }

    /**
     * Builds a new calendar view and a new popup each time, so no state from an earlier opening
     * carries over.
     */
    private void showCalendar() {
        if (customCalendarView != null) {
            customCalendarView = null;
        }
        View mCalendarView = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        customCalendarView = mCalendarView.findViewById(R.id.customCalendarView);
        customCalendarView.setIsCareMode(GlobalData.getInstance().getDisplayMode());
        ImageView close = mCalendarView.findViewById(R.id.iv_close);
        if (GlobalData.getInstance().getDisplayMode()){
            close.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }

        close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });

        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                // A picked day closes the popup and scrolls the date strip to that day, so the
                // strip and the list show the same date. Then page 1 is reloaded.
                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(date,GlobalData.getInstance().getGradientDrawable());
                SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = mFormat.format(date);
                mCommonParamBean.page_index = 1;
                refreshData();
            }

            @Override
            public void loadComplete() {
                // Bounds and selection are applied only once the calendar reports it has loaded,
                // using the values current at that moment.
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate,GlobalData.getInstance().getThemeColor());
            }
        });

        if (popupWindow != null) {
            popupWindow = null;
        }
        // A focusable full-screen popup whose outside touches close it. The width and height are
        // set again with the same MATCH_PARENT values.
        popupWindow = new PopupWindow(mCalendarView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true); // 设置点击窗口之外的地方后窗口关闭
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView mImageView = mCalendarView.findViewById(R.id.iv_triangle);
        LinearLayout mLayout = mCalendarView.findViewById(R.id.ll_placeholder);

        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        // The top placeholder is as tall as the nav bar plus the date strip, so the calendar
        // appears just below them. For example, heights of 48 and 60 pixels give a 108-pixel
        // spacer. The heights are read at tap time, after layout.
        mParams.height = rl_nav.getHeight() + ff_calendar.getHeight();
        mLayout.setLayoutParams(mParams);
        // Anchored with TOP gravity at offset 0,0. The spacer, not the offset, sets where the
        // calendar sits.
        popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);
    }

    /**
     * True from the moment a list request starts until its onFinish or onError runs. While true,
     * it makes both requestDataFromServer and load-more return early.
     */
    private boolean isRequesting = false;

    /**
     * Any call made while another request is running is dropped, not queued.
     */
    private void requestDataFromServer() {
        if (isRequesting){
            return;
        }
        isRequesting = true;

        // 用户ID
        String userId = null;
        // The user id is sent only when GlobalData has a logged-in user. Otherwise null is sent.
        UserInfoResult mLoginBean = GlobalData.getInstance().getLoginUserInfo();
        if (mLoginBean != null) {
            userId = GlobalData.getInstance().getLoginUserInfo().user_id;
        }
        // 往返省钱类型，默认2
        int tripType = 2;
        // 当前活动ID
        String activityId = null;
        String classesId = null, get_on_site_id = null, get_down_site_id = null, start_date = null, couponCode = null;
        RoundTripBookingHolder mHolder = RoundTripBookingHolder.getInstance();
        // The holder's trip type replaces the default of 2 only when it is positive.
        if (mHolder.tripType > 0) {
            tripType = mHolder.tripType;
        }
        // These locals hide the filter fields of the same name. For the return leg they carry the
        // outbound leg's run, stops, coupon and activity id, while the this-qualified filter
        // fields are still sent separately.
        if (mRoundType == 2) {
            RoundTripBookingHolder.LegBooking mLegBooking = mHolder.firstLeg;
            classesId = mLegBooking.classesId;
            get_on_site_id = mLegBooking.getOnSite != null ? mLegBooking.getOnSite.site_id : null;
            get_down_site_id = mLegBooking.getDownSite != null ? mLegBooking.getDownSite.site_id : null;
            // The outbound booking time is sent only when the outbound run has classes_type 2. For
            // any other run type, start_date stays null.
            start_date = mLegBooking.classesBean != null && mLegBooking.classesBean.classes_type == 2 ? mLegBooking.bookingGoTime : null;
            couponCode = mLegBooking.coupon != null ? mLegBooking.coupon.coupon_sn : null;
            activityId = mLegBooking.ljActivityId;
        }
        // A missing start area or a null arrival id is sent as an empty string.
        new TcuBusCarTask(this.getClass().getSimpleName())
                .getClassesList(null, mStartArea == null ? "" : mStartArea.id,
                        mArrivedArea.id == null ? "" : mArrivedArea.id,
                        mCurrentDate, this.get_on_site_id, this.get_down_site_id,
                        send_time, 1, userId, null,
                        tripType, mRoundType, classesId, get_on_site_id,
                        get_down_site_id, start_date, couponCode, activityId,
                        mCommonParamBean,
                        new ResponseCallback<BaseResponse<StrokeBean>>() {
                            @Override
                            public void onFinish(int requestTag) {
                                // Runs after both success and failure. It closes the dialog,
                                // clears the in-flight flag, turns the date controls back on and
                                // stops both list spinners.
                                dismissProgressDialog();
                                isRequesting = false;
                                setOperationEnabled(true);
                                mRecyclerView.refreshComplete();
                                mRecyclerView.loadMoreComplete();
                            }

                            @Override
                            public void onError(ResponseException e, int requestTag) {
                                isRequesting = false;
                                setOperationEnabled(true);
                                // Result state 153 opens the single-trip dialog, but only on the
                                // outbound leg. On the return leg, 153 shows nothing. Every other
                                // error shows a toast with the server's message.
                                if(e.getResult_state() == 153) {
                                    if (mRoundType == 1) {
                                        showSingleTripTipDialog(e.getResult_msg());
                                    }
                                }else{
                                    showToast(e.getResult_msg());
                                }
                            }

                            @Override
                            public void onSuccess(BaseResponse<StrokeBean> mTcuBusCarBean, int requestTag) {
                                // On page 1 the list is cleared before the new rows are added. The
                                // first row's booking_mode decides the filter bar: 2 hides it, and
                                // any other value shows it.
                                if (mCommonParamBean.page_index == 1) {
                                    mAdapter.getList().clear();
                                    if(mTcuBusCarBean.result != null && mTcuBusCarBean.result.size() >= 0 && mTcuBusCarBean.result.size() > 0){
                                        StrokeBean mStrokeBean = mTcuBusCarBean.result.get(0);
                                        if(mStrokeBean != null && mStrokeBean.booking_mode == 2)
                                            ll_where.setVisibility(View.GONE);
                                        else
                                            ll_where.setVisibility(View.VISIBLE);
                                    }
                                }
                                // 下拉刷新空数据
                                if (mCommonParamBean.page_index == 1 &&
                                        (mTcuBusCarBean == null ||
                                                mTcuBusCarBean.result == null || mTcuBusCarBean.result.size() == 0)) {
                                    // An empty first page shows the empty view and hides the list
                                    // and the activity banner.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                    iv_activity_center.setVisibility(View.GONE);
                                } else {
                                    // Every non-empty first page and every later page, even an
                                    // empty one, takes this branch. So the banner info is fetched
                                    // again each time.
                                    getLineOperatingInfo();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    ll_empty.setVisibility(View.GONE);
                                }
                                // 加载更多
                                mRecyclerView.setLoadingMoreEnabled(true);
                                // Rows are appended on every page, and load-more stays enabled
                                // after each response.
                                if (mTcuBusCarBean.result != null) {
                                    mAdapter.addList(mTcuBusCarBean.result);
                                }
                                // 在下一个消息循环里刷新列表
                                mRecyclerView.post(() -> {
                                    // The refresh is posted to the next message loop. The
                                    // adapter's null check guards the posted call.
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onStart(int requestTag) {
                            }
                        });
    }

    /**
     * 显示中程车单程提示
     *
     * @param message
     */
    private void showSingleTripTipDialog(String message) {
        // The dialog is skipped once the activity is finishing or destroyed, since showing it then
        // would have no live window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        TwoBtnTipDialog mDialog = new TwoBtnTipDialog(this);
        mDialog.setTitle("提示");
        mDialog.setContent(message);
        mDialog.setBtnText("返回", "订单程");
        // "返回" (back) just closes this screen.
        mDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                finishActivity();
            }
        });
        mDialog.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单程
                RoundTripBookingHolder.reset();
                // The other button resets the shared round-trip state, then opens the one-way list
                // with the same route, date and date bounds before closing this screen.
                Intent mIntent = new Intent(getActivity(), TcuBusClassesListActivity.class);
                mIntent.putExtra(START_DATA_KEY, mStartArea);
                mIntent.putExtra(END_DATA_KEY, mArrivedArea);
                mIntent.putExtra(DATE_DATA_KEY, mCurrentDate);
                mIntent.putExtra(DATE_MIN_KEY, mMinData);
                mIntent.putExtra(DATE_MAX_KEY, mMaxData);
                startActivityWithAnim(mIntent, false);
                finishActivity();
            }
        });
        mDialog.show();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 100 rebuilds the date strip only when both bounds are set. It keeps the current
        // date and passes no care-mode flag.
        if (msg.what == 100) {
            if (mCalendarNavView != null && mMinData != null && mMaxData != null) {
                mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true,GlobalData.getInstance().getGradientDrawable());
            }
        }
    }

    /**
     * Only the success path acts. Errors leave the banners as they were.
     */
    private void getLineOperatingInfo() {
        if (mStartArea != null && mArrivedArea != null) {
            new TcuBusCarTask(getActivity()).getLineOperatingInfo(mStartArea.id, mArrivedArea.id, new ResponseCallback<BaseResponse<StrokeBean>>() {
                @Override
                public void onSuccess(BaseResponse<StrokeBean> response, int requestTag) {
                    if (response != null && response.result != null && response.getResult() != null) {
                        StrokeBean result = response.getResult();
                        // A flag value of 1 turns each banner on. When both are on, each uses its
                        // smaller image and the activity image gets a 10dp left margin so they sit
                        // side by side.
                        boolean is_show_activity = result.activity_entrance_view_status == 1;
                        boolean is_show_xjky = result.is_show_xjky == 1;
                        boolean is_show_small = is_show_activity && is_show_xjky;
                        if (is_show_activity) {
                            String imgUrl;
                            // With an empty image URL, no image is loaded, but the banner is still
                            // made visible and clickable.
                            if (is_show_small) {
                                imgUrl = result.activity_entrance_img_little_url;
                            } else {
                                imgUrl = result.activity_entrance_img_url;
                            }
                            if (!TextUtils.isEmpty(imgUrl)) {
                                GlideUtils.loadImage(TcuBusRoundClassesListActivity.this, imgUrl, iv_activity_center);
                            }
                            // The coupon-centre and parcel banners use the same login-gated
                            // pattern as list items: clear the old callback, then register one
                            // that opens the target screen.
                            iv_activity_center.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtil.clear();
                                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                        @Override
                                        public void onlogin() {
                                            Intent intent = new Intent(TcuBusRoundClassesListActivity.this, CouponCenterActivity.class);
                                            startActivity(intent);
                                        }
                                    }, getActivity());
                                }
                            });
                            iv_activity_center.setVisibility(View.VISIBLE);
                        } else {
                            iv_activity_center.setVisibility(View.GONE);
                        }

                        if (is_show_xjky) {
                            String imgUrl;
                            if (is_show_small) {
                                imgUrl = result.xjky_entrance_img_little_url;
                            } else {
                                imgUrl = result.xjky_entrance_img_url;
                            }
                            if (!TextUtils.isEmpty(imgUrl)) {
                                GlideUtils.loadImage(TcuBusRoundClassesListActivity.this, imgUrl, iv_xjky);
                            }
                            iv_xjky.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoginUtil.clear();
                                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                        @Override
                                        public void onlogin() {
                                            Intent intent = new Intent(TcuBusRoundClassesListActivity.this, ParcelMainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, getActivity());
                                }
                            });
                            iv_xjky.setVisibility(View.VISIBLE);
                        } else {
                            iv_xjky.setVisibility(View.GONE);
                        }

                        if (is_show_small) {
                            LinearLayout.LayoutParams activityLayoutParams = (LinearLayout.LayoutParams) iv_activity_center.getLayoutParams();
                            activityLayoutParams.setMargins(DisplayUtil.dip2px(TcuBusRoundClassesListActivity.this, 10), 0, 0, 0);
                            iv_activity_center.setLayoutParams(activityLayoutParams);
                        }

                        // The banner row is hidden only when both flags are off.
                        if (is_show_activity || is_show_xjky) {
                            ll_activity_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_activity_layout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(ResponseException e, int requestTag) {
                }

                @Override
                public void onFinish(int requestTag) {
                }

                @Override
                public void onStart(int requestTag) {
                }
            });
        }
    }
}
