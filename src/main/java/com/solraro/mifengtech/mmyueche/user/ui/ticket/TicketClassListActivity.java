/*
 * Shows a paged list of ticket classes between a start and an end area on one date, and lets the
 * user narrow it by start station, end site, time span and date. initData reads the two areas and
 * the date from the launching Intent. initLoad copies them into two request params: mParam, which
 * every filter rewrites and every list request sends, and inItmParam, which keeps the unfiltered
 * route for the filter dialog. Each refresh goes through recycler_view, whose refresh and
 * load-more callbacks both call httpCustomerClassesGetList. A separate calendar request fixes the
 * earliest and latest bookable dates used by the date strip and the full calendar popup. Tapping a
 * class with tickets left opens WriteTicketInfoActivity, after a login dialog if no customer ID is
 * set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.DeviceInfo;
import com.common.core.widget.CalendarNavView;
import com.common.core.widget.CustomCalendarView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.m7.imkfsdk.utils.DateUtil;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCalendarGetlistParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.TicketClassesGetListParam2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCalendarGetlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerTimeGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassStationSiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TicketClassListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CommonRecyclerView;
import com.solraro.mifengtech.mmyueche.user.ui.component.NoticlistTextView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginWebViewDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SingleChoicePopupWindow;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.dialog.InterTicketConditionScreeningDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Describe:票务班次列表页
 */

public class TicketClassListActivity extends DefaultActivity {

    /**
     * Intent extra keys. initData casts the two areas to TicketCityBaseResult and the select time
     * to Calendar, so callers must put Serializable objects of exactly those types.
     */
    public static final String EXTRA_START_AREA = "start_area";
    public static final String EXTRA_END_AREA = "end_area";
    public static final String EXTRA_SELECT_TIME = "select_time";

    @BindView(R.id.fl_picket_layout)
    View fl_picket_layout;
    @BindView(R.id.rl_picker_friends_tip)
    View rl_picker_friends_tip;
    @BindView(R.id.tv_friends_tip)
    TextView tv_friends_tip;
    @BindView(R.id.view_background)
    View view_background;
    @BindView(R.id.tv_aty_ticket_class_list_title)
    TextView mTitleTv;
    @BindView(R.id.ll_calendar_layout)
     LinearLayout ll_calendar_layout;
    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    @BindView(R.id.ff_nav)
    FrameLayout ff_nav;
    @BindView(R.id.iv_calendar_indicate)
    ImageView iv_calendar_indicate;

    @BindView(R.id.ll_where)
    LinearLayout ll_where;
    /**
     * Route values and types fixed in initLoad. A filter meaning "all" (station id "-99" or site
     * "不限") puts these back into mParam, so the query returns to the city-level route it started
     * with.
     */
    private String initStartValue = "";
    private int initStartType = 1;
    private String initEndValue = "";
    private int initEndType = 1;
    @BindView(R.id.recycler_view)
    CommonRecyclerView recycler_view;

    private TicketCityBaseResult mStartArea;
    private TicketCityBaseResult mEndArea;
    private Calendar mCalendar;
    private Calendar mNowCalendar;

    /**
     * Dates as yyyy-MM-dd strings: the date shown as selected, and the earliest and latest
     * bookable dates. They stay empty until httpCustomer_calendar_getlist succeeds, and the
     * calendar popup is initialised with whatever they hold at that moment.
     */
    String mCurrentDate = "";
    String mMinData = "";
    String mMaxData = "";

    /**
     * Cached station and site response. Once it is set, later start or end popups are built from
     * it without another request.
     */
    private TicketClassStationSiteResult mCurrentStationSit;
    private SingleChoicePopupWindow<TicketClassStationSiteResult.Station> mStartStationPopupWindow;
    private SingleChoicePopupWindow<TicketClassStationSiteResult.Site> mEndSitePopupWindow;
    private SingleChoicePopupWindow<CustomerTimeGetListResult> mTimePopupWindow;

    private TicketClassListAdapter mPickerSelectListAdapter;

    /**
     * mParam is the live query sent for every page, and all filter callbacks overwrite its fields.
     * inItmParam only receives the route in initLoad and the date in setDateForParams, so the
     * filter dialog is always built from the unfiltered route.
     */
    private TicketClassesGetListParam mParam = new TicketClassesGetListParam();
    private TicketClassesGetListParam inItmParam = new TicketClassesGetListParam();

    /**
     * 选择时间requestCode
     */
    private static final int REQUESTCODE_SELLECTEDTIME = 200;

    /**
     * Shared by the three single-choice popups. It hides the dim background that each popup's show
     * method makes visible.
     */
    private OnDismissListener mCommonDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss() {
            view_background.setVisibility(View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_class_list;
    }

    @Override
    public boolean initData() {
        // Without a launching Intent there is nothing to list, so the screen closes and returns
        // false.
        Intent mIntentBefore = getIntent();
        if (mIntentBefore == null) {
            finishWithAnim();
            return false;
        }

        // Network time, taken separately from the date passed in by the caller.
        mNowCalendar = DateUtils.getNetWorkCalendar();
        mStartArea = (TicketCityBaseResult) mIntentBefore.getSerializableExtra(EXTRA_START_AREA);
        mEndArea = (TicketCityBaseResult) mIntentBefore.getSerializableExtra(EXTRA_END_AREA);
        mCalendar = (Calendar) mIntentBefore.getSerializableExtra(EXTRA_SELECT_TIME);

        // All three extras are required. If any is missing, the screen finishes and returns false
        // before super.initData runs.
        if (mStartArea == null || mEndArea == null || mCalendar == null) {
            finishWithAnim();
            showToast("出发地或到达地、时间没有选择");
            return false;
        }
        return super.initData();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The adapter starts with an empty list. httpCustomerClassesGetList clears and fills its
        // backing list directly through getList.
        mPickerSelectListAdapter = new TicketClassListAdapter(this, new ArrayList<TicketClassResult>());
        recycler_view.setAdapter(mPickerSelectListAdapter);
        // Refresh and load-more send the same request with the same mParam. Only the
        // CommonParamBean supplied by the recycler view differs between them, and it carries the
        // paging.
        recycler_view.setOnCommonRecyclerListener(new CommonRecyclerView.OnCommonRecyclerListener() {
            @Override
            public void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
                //刷新
                httpCustomerClassesGetList(commonParamBean);
            }

            @Override
            public void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
                //加载更多
                httpCustomerClassesGetList(commonParamBean);

            }
        });
        // With no customer ID, the tap opens the login dialog and hands the clicked class to
        // TicketJumpOnLoginListener, which jumps after login. A class whose ticketnum is zero or
        // less ignores taps once the user is logged in.
        mPickerSelectListAdapter.setOnItemClickListener((view, data) -> {
            if (GlobalData.getInstance().getCustomID() == null) {
                final AccountLoginWebViewDialog mWebViewDialog = new AccountLoginWebViewDialog(getActivity());
                mWebViewDialog.show();
                mWebViewDialog.setOnLoginListener(new TicketJumpOnLoginListener(this, data));
                return;
            }
            if (data.ticketnum <= 0) {
                return;
            }
            jumpView(data);
        });
       //左侧返回按钮
        setFinishClickListener(v -> finishWithAnim());

    }

    /**
     * Package-private so TicketJumpOnLoginListener can call it. It passes the class id and both
     * area names as extras under these exact key strings.
     */
    final void jumpView(TicketClassResult data) {
        Intent intentWriteInfo = new Intent(TicketClassListActivity.this, WriteTicketInfoActivity.class);
        intentWriteInfo.putExtra("class.id.key", data.classes_id);
        intentWriteInfo.putExtra("mStartAreaName", mStartArea.name);
        intentWriteInfo.putExtra("mEndAreaame", mEndArea.name);
        startActivityWithAnim(intentWriteInfo, false);
    }

    @Override
    public void initLoad() {
        // The title shows the route, for example "A - B" for start area A and end area B.
        mTitleTv.setText(mStartArea.name + " - " + mEndArea.name);
        //查询可用日期
        httpCustomer_calendar_getlist(mStartArea.code);
        // A type 1 area is sent as its code. Any other type is sent as type 2 with the area id.
        // For example, start {type 1, code X} gives start_area_type 1 and start_area_value X, and
        // the same values are saved as the restore values and into inItmParam.
        if (mStartArea.type == 1) {
            initStartType = 1;
            mParam.start_area_type = 1;
            mParam.start_area_value = mStartArea.code;
            inItmParam.start_area_type = 1;
            inItmParam.start_area_value = mStartArea.code;
            initStartValue = mStartArea.code;
        } else {
            mParam.start_area_type = 2;
            initStartType = 2;
            mParam.start_area_value = mStartArea.id;
            initStartValue = mStartArea.id;
            inItmParam.start_area_type = 2;
            inItmParam.start_area_value = mStartArea.id;
        }

        // For the end area, a non-type-1 area sends its name rather than its id, unlike the start
        // side.
        if (mEndArea.type == 1) {
            initEndType = 1;
            mParam.end_area_type = 1;
            mParam.end_area_value = mEndArea.code;
            initEndValue = mEndArea.code;
            inItmParam.end_area_type = 1;
            inItmParam.end_area_value = mEndArea.code;
        } else {
            initEndType = 2;
            mParam.end_area_type = 2;
            mParam.end_area_value = mEndArea.name;
            initEndValue = mEndArea.name;
            inItmParam.end_area_type = 2;
            inItmParam.end_area_value = mEndArea.name;
        }

        // The date must be in both params before refreshData, because the list request and the
        // filter dialog both send start_date.
        setSelectTime(mCalendar);
        setDateForParams(mCalendar);
        // The loading tip stays until the first response swaps it for the list or the no-tickets
        // tip. A failed first load also relies on it being visible, because that is when the
        // "加载失败" tip appears.
        showTicketTip("加载中...");
        //查询班次信息
        refreshData();
    }

    /**
     * The first onResume is skipped so the initial load is left to initLoad. Every later return to
     * the foreground reloads the list with the current mParam.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsFirst) {
            refreshData();
        } else {
            mIsFirst = false;
        }
    }

    /**
     * Shows the progress dialog that the list request's onFinish dismisses, then asks
     * recycler_view to refresh. Its onRefresh callback issues httpCustomerClassesGetList.
     */
    private void refreshData() {
        showProgressDialog();
        recycler_view.refreshData();

    }

    /**
     * The start, end and time layouts open the same filter dialog with types 1, 2 and 3. iv_clear
     * hides the message tip, and any id without a case falls through to default and does nothing.
     */
    @OnClick({R.id.ll_calendar_layout, R.id.ll_start_layout, R.id.ll_end_layout, R.id.ll_time_layout, R.id.left_container_layout,
            R.id.iv_clear, 2131298394})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_start_layout:
                showInterCityConditionScreeningDialog(1);
                break;
            case R.id.ll_end_layout:
                showInterCityConditionScreeningDialog(2);
                break;
            case R.id.ll_time_layout:
                showInterCityConditionScreeningDialog(3);
                break;
            case R.id.left_container_layout:
                finishWithAnim();
                break;
            case R.id.ll_calendar_layout:
                showCalendar();
                break;
            case R.id.iv_clear:
                ll_message_tip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog's arguments come from inItmParam, not mParam. It therefore always sees the
     * original route, time span and start date, even after filters, the date strip or the calendar
     * have changed mParam.
     */
    private void showInterCityConditionScreeningDialog(int type) {
        InterTicketConditionScreeningDialog interTicketConditionScreeningDialog = new InterTicketConditionScreeningDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        TicketClassesGetListParam2 params2 = new TicketClassesGetListParam2();
        params2.start_area_type = inItmParam.start_area_type;
        params2.start_area_value = inItmParam.start_area_value;
        params2.end_area_type = inItmParam.end_area_type;
        params2.end_area_value = inItmParam.end_area_value;
        params2.time_span = inItmParam.time_span;
        params2.start_date = inItmParam.start_date;
        bundle.putSerializable("Param", params2);
        interTicketConditionScreeningDialog.setArguments(bundle);
        interTicketConditionScreeningDialog.show(getSupportFragmentManager(), "");
        interTicketConditionScreeningDialog.setDialogCallback(new InterTicketConditionScreeningDialog.DialogCallback() {
            @Override
            public void selectedItem(FilterConditionResult start_station, FilterConditionResult site_value, FilterConditionResult time_value) {
                // Each non-null selection rewrites its part of mParam and toggles its dot
                // indicator. Selections that are null are left as they were.
                if (start_station != null) {
                    TicketClassStationSiteResult.Station station = (TicketClassStationSiteResult.Station) start_station.obj;
                    if (station != null) {
                        // Station id "-99" restores the initial start area and hides the dot. Any
                        // other id switches the start to type 2 with that station id.
                        if ("-99".equals(station.station_id)) {
                            iv_dian_start.setVisibility(View.GONE);
                            mParam.start_area_value = initStartValue;
                            mParam.start_area_type = initStartType;
                        } else {
                            iv_dian_start.setVisibility(View.VISIBLE);
                            mParam.start_area_type = 2;
                            mParam.start_area_value = station.station_id;
                        }

                    }
                }
                if (site_value != null) {
                    TicketClassStationSiteResult.Site site = (TicketClassStationSiteResult.Site) site_value.obj;
                    if (site != null) {
                        // The site name "不限" restores the initial end area. Any other name filters
                        // by the site name as type 2 and shows the dot.
                        if (!"不限".equals(site.site_name)) {
                            iv_dian_end.setVisibility(View.VISIBLE);
                            mParam.end_area_type = 2;
                            mParam.end_area_value = site.site_name;
                        } else {
                            iv_dian_end.setVisibility(View.GONE);
                            mParam.end_area_value = initEndValue;
                            mParam.end_area_type = initEndType;
                        }

                    }
                }
                if (time_value != null) {
                    FilterConditionResult sx = (FilterConditionResult) time_value.obj;
                    if (sx != null) {
                        // The time span is always copied, including for "不限". Only the dot depends
                        // on the name. Concatenating with "" turns the value into the String the
                        // param holds.
                        mParam.time_span = sx.value + "";
                        if ("不限".equals(sx.name)) {
                            iv_dian_time.setVisibility(View.GONE);
                        } else {
                            iv_dian_time.setVisibility(View.VISIBLE);
                        }

                    }
                }
                // The list reloads after every callback, even when all three selections were null.
                refreshData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUESTCODE_SELLECTEDTIME is handled. On RESULT_OK, the returned "calendar" extra
        // becomes the selected date in both params and the list reloads. Other result codes leave
        // everything unchanged.
        switch (requestCode) {
            case REQUESTCODE_SELLECTEDTIME:
                //从选择时间页面回调
                if (resultCode == RESULT_OK) {
                    Calendar tempCalendar = (Calendar) data.getSerializableExtra("calendar");
                    setSelectTime(tempCalendar);
                    setDateForParams(tempCalendar);
                    refreshData();
                }
                break;
        }
    }

    /**
     * The date is formatted by DateUtils.formatYMD from epoch seconds, which is milliseconds
     * divided by 1000. The date strip and the calendar popup later update only mParam.start_date,
     * so inItmParam keeps the date set here.
     */
    private void setDateForParams(Calendar calendar) {
        mParam.start_date = DateUtils.formatYMD(calendar.getTimeInMillis() / 1000);
        inItmParam.start_date = DateUtils.formatYMD(calendar.getTimeInMillis() / 1000);
    }

    private void setSelectTime(Calendar calendar) {
        this.mCalendar = calendar;
    }

    /**
     * Shows the cached start popup just above the filter bar. The y offset is the bottom bar
     * height plus 20dp plus ll_where's measured height: with a 144px bar, 20dp = 60px at 3x
     * density and a 150px bar, that is 354px from the bottom. With no popup yet, it builds one
     * from the cached data or fetches with type 1, and both paths call back here.
     */
    private void showStartStationPopupWindow() {
        if (mStartStationPopupWindow != null) {
            if (mStartStationPopupWindow.isShowing()) {
                return;
            }
            mStartStationPopupWindow.showAtLocation(view_background, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceInfo.getBottomStatusHeight(this) + DisplayUtil.dip2px(this, 20) + ll_where.getMeasuredHeight());
            view_background.setVisibility(View.VISIBLE);
        } else {
            if (mCurrentStationSit != null) {
                createStationPopupWindow();
            } else {
                getStationSiteList(1);
            }
        }
    }

    /**
     * Same flow as the start popup, for end sites. Fetching uses type 2 so the site popup is the
     * one built.
     */
    private void showEndStationPopupWindow() {
        if (mEndSitePopupWindow != null) {
            if (mEndSitePopupWindow.isShowing()) {
                return;
            }
            mEndSitePopupWindow.showAtLocation(view_background, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DeviceInfo.getBottomStatusHeight(this) + DisplayUtil.dip2px(this, 20) + ll_where.getMeasuredHeight());
            view_background.setVisibility(View.VISIBLE);
        } else {
            if (mCurrentStationSit != null) {
                createSitePopupWindow();
            } else {
                getStationSiteList(2);
            }
        }
    }

    /**
     * The time popup is centred only by Gravity.BOTTOM. With no popup yet, getTimeList fetches the
     * periods, builds the popup and calls back here to show it.
     */
    private void showTimePopupWindow() {
        if (mTimePopupWindow != null) {
            if (mTimePopupWindow.isShowing()) {
                return;
            }
            mTimePopupWindow.showAtLocation(view_background, Gravity.BOTTOM, 0, DeviceInfo.getBottomStatusHeight(this) + DisplayUtil.dip2px(this, 20) + ll_where.getMeasuredHeight());
            view_background.setVisibility(View.VISIBLE);
        } else {
            getTimeList();
        }
    }

    //显示错误消息
    @BindView(R.id.ll_message_tip)
    View ll_message_tip;
    @BindView(R.id.tv_message_tip)
    NoticlistTextView tv_message_tip;

    /**
     * Only the exact no-tickets text also hides the filter bar ll_where. Other tips such as
     * loading or failure leave the bar as it is, and displayTicket shows it again.
     */
    private void showTicketTip(String tip) {
        if (tip != null && "当前暂无可售票".equals(tip)) {
            ll_where.setVisibility(View.GONE);
        }
        rl_picker_friends_tip.setVisibility(View.VISIBLE);
        view_background.setVisibility(View.GONE);
        tv_friends_tip.setText(tip);
    }

    private void displayTicket() {
        rl_picker_friends_tip.setVisibility(View.GONE);
        view_background.setVisibility(View.GONE);
        ll_where.setVisibility(View.VISIBLE);
    }

    /**
     * Each page is requested with the current mParam and the paging bean from recycler_view. A
     * null response or result only switches to the "加载失败" tip if the tip panel is already visible,
     * so a failed load-more keeps the rows already shown. Errors only toast.
     */
    private void httpCustomerClassesGetList(BaseRequest.CommonParamBean bean) {
        TicketCommonServiceTask ticketCommonServiceTask = new TicketCommonServiceTask(TicketClassListActivity.class.getSimpleName());
        ticketCommonServiceTask.customer_classes_getlist(mParam, bean, recycler_view.new SimpleListCallBack<BaseResponse<TicketClassResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<TicketClassResult> ticketClassResultBaseResponse, int requestId) {
                //成功

                if (ticketClassResultBaseResponse != null && ticketClassResultBaseResponse.result != null) {
                    List<TicketClassResult> ticketClassResultList = ticketClassResultBaseResponse.result;
                    // Page 1 clears the list before appending, so a refresh replaces the rows and
                    // later pages add to them. For example, 10 rows on page 1 and then 10 on page
                    // 2 gives 20; a page 1 with 0 rows empties the list and shows the no-tickets
                    // tip.
                    if (ticketClassResultBaseResponse.common_param.page_index == 1) {
                        mPickerSelectListAdapter.getList().clear();
                    }
                    mPickerSelectListAdapter.getList().addAll(ticketClassResultList);
                    mPickerSelectListAdapter.notifyDataSetChanged();
                    if (mPickerSelectListAdapter.getList().size() == 0) {
                        showTicketTip("当前暂无可售票");
                    } else {
                        displayTicket();
                    }
                } else {
                    if (rl_picker_friends_tip.getVisibility() ==View.VISIBLE){
                        showTicketTip("加载失败");
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onFinish(int requestId) {
                super.onFinish(requestId);
                // The dialog opened by refreshData is dismissed here, whether the request
                // succeeded or failed.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the station and site options for the current mParam and caches them. type 1 then
     * builds the start station popup and any other value builds the end site popup. A null result
     * only toasts.
     */
    private void getStationSiteList(int type) {
        TicketCommonServiceTask ticketCommonServiceTask = new TicketCommonServiceTask(TicketClassListActivity.class.getSimpleName());
        ticketCommonServiceTask.getStationSiteListForTicket(mParam, new DefaultActivity.ProgressResponseCallback<BaseResponse<TicketClassStationSiteResult>>() {
            @Override
            public void onSuccess(BaseResponse<TicketClassStationSiteResult> ticketClassStationSiteResult, int requestId) {
                if (ticketClassStationSiteResult != null && ticketClassStationSiteResult.getResult() != null) {
                    mCurrentStationSit = ticketClassStationSiteResult.getResult();
                    if (type == 1) {
                        createStationPopupWindow();
                    } else {
                        createSitePopupWindow();
                    }
                } else {
                    showToast("当前无站点信息");
                }
            }
        });
    }

    /**
     * Labels each end site by site_name. A choice applies the same "不限" rule as the filter dialog
     * but without touching the dot indicators, then reloads the list.
     */
    private void createSitePopupWindow() {
        mEndSitePopupWindow = new SingleChoicePopupWindow<TicketClassStationSiteResult.Site>(getActivity(), mCurrentStationSit.end_site_list) {
            @Override
            public String getSingleChoiceText(TicketClassStationSiteResult.Site site) {
                return site.site_name;
            }
        };
        mEndSitePopupWindow.setOnSingleChoiceListener((site, position) -> {
            //选择终点站站点回调

            if (!"不限".equals(site.site_name)) {
                mParam.end_area_type = 2;
                mParam.end_area_value = site.site_name;
            } else {
                mParam.end_area_value = initEndValue;
                mParam.end_area_type = initEndType;
            }
            refreshData();

        });
        mEndSitePopupWindow.setOnDismissListener(mCommonDismissListener);
        showEndStationPopupWindow();
    }

    /**
     * Labels each start station by station_name. A choice applies the same "-99" rule as the
     * filter dialog, then reloads the list.
     */
    private void createStationPopupWindow() {
        mStartStationPopupWindow = new SingleChoicePopupWindow<TicketClassStationSiteResult.Station>(getActivity(), mCurrentStationSit.start_station_list) {
            @Override
            public String getSingleChoiceText(TicketClassStationSiteResult.Station station) {
                return station.station_name;
            }
        };
        mStartStationPopupWindow.setOnSingleChoiceListener((station, position) -> {
            //选择起点站站点回调
            if ("-99".equals(station.station_id)) {
                mParam.start_area_value = initStartValue;
                mParam.start_area_type = initStartType;
            } else {
                mParam.start_area_type = 2;
                mParam.start_area_value = station.station_id;
            }
            refreshData();
        });
        mStartStationPopupWindow.setOnDismissListener(mCommonDismissListener);
        showStartStationPopupWindow();
    }

    /**
     * A non-empty list of time periods builds the time popup once, and a choice sets time_span to
     * the item's type before reloading. An empty list only toasts and leaves mTimePopupWindow
     * null, so the next show fetches again.
     */
    private void getTimeList() {
        TicketCommonServiceTask ticketCommonServiceTask = new TicketCommonServiceTask(TicketClassListActivity.class.getSimpleName());
        ticketCommonServiceTask.customer_time_getlist(new DefaultActivity.ProgressResponseCallback<BaseResponse<CustomerTimeGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerTimeGetListResult> ticketTimePeriodGetListResultBaseResponse, int requestId) {
                if (ticketTimePeriodGetListResultBaseResponse.result != null
                        && ticketTimePeriodGetListResultBaseResponse.result.size() != 0) {
                    mTimePopupWindow = new SingleChoicePopupWindow<CustomerTimeGetListResult>(getActivity(), ticketTimePeriodGetListResultBaseResponse.result) {
                        @Override
                        public String getSingleChoiceText(CustomerTimeGetListResult ticketTimePeriodGetListResult) {
                            return ticketTimePeriodGetListResult.name;
                        }
                    };
                    mTimePopupWindow.setOnSingleChoiceListener((CustomerTimeGetListResult2, position) -> {
                        //选择时间回调
                        mParam.time_span = CustomerTimeGetListResult2.type;
                        refreshData();
                    });
                    mTimePopupWindow.setOnDismissListener(mCommonDismissListener);
                    showTimePopupWindow();
                } else {
                    showToast("当前无时间信息");
                }
            }
        });
    }

    /**
     * The full calendar popup and its view. showCalendar replaces both on every open.
     */
    PopupWindow popupWindow;
    CustomCalendarView customCalendarView;

    /**
     * Requests the bookable range for the start area code. A type 0 entry sets the earliest date
     * and a type 1 entry sets the latest, each parsed and re-formatted as yyyy-MM-dd, and a later
     * entry of the same type overwrites an earlier one. A parse failure is caught before the date
     * strip is set up.
     */
    private void httpCustomer_calendar_getlist(String code) {
        TicketCommonServiceTask ticketCommonServiceTask = new TicketCommonServiceTask(this);
        CustomerCalendarGetlistParam param = new CustomerCalendarGetlistParam();
        param.code = code;
        ticketCommonServiceTask.customer_calendar_getlist(param, new ProgressResponseCallback<BaseResponse<CustomerCalendarGetlistResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerCalendarGetlistResult> response, int requestId) {
                if (response.result != null && response.result.size() != 0) {
                    SimpleDateFormat SDFymd = new SimpleDateFormat("yyyy-MM-dd");
                    // Starts from the date passed in or picked on return.
                    mCurrentDate = SDFymd.format(mCalendar.getTime());
                    try {
                        for (CustomerCalendarGetlistResult result : response.result) {
                            if (result.type == 0) {
                                //开始时间
                                Date startDate = SDFymd.parse(result.calendar);
                                mMinData = SDFymd.format(startDate);
                            }
                            if (result.type == 1) {
                                //结束时间
                                Date startDate = SDFymd.parse(result.calendar);
                                mMaxData = SDFymd.format(startDate);
                            }
                        }
                        CmLog.e("==", mCurrentDate + "," + mMinData + "," + mMaxData);
                        // When DateUtil.DayCompare(mMinData, mCurrentDate) returns true, the
                        // selected date is moved to the earliest bookable date before the strip is
                        // drawn.
                        if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
                            mCurrentDate = mMinData;
                        }


                        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true);
                        // A date picked on the strip updates only mParam.start_date and reloads. A
                        // null date is ignored.
                        mCalendarNavView.setCalendarNavViewAction(date -> {
                            if (date == null) {
                                return;
                            }
                            mParam.start_date = SDFymd.format(date);
                            refreshData();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @BindView(R.id.iv_dian_start)
    ImageView iv_dian_start;
    @BindView(R.id.iv_dian_end)
    ImageView iv_dian_end;
    @BindView(R.id.iv_dian_time)
    ImageView iv_dian_time;
    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;

    /**
     * Each open inflates a new calendar view and a new full-screen focusable popup anchored at the
     * top. A picked date closes the popup, scrolls the date strip to it, and stores it in
     * mCurrentDate and mParam.start_date before reloading.
     */
    private void showCalendar() {
        if (customCalendarView != null) {
            customCalendarView = null;
        }
         View view = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        customCalendarView = (CustomCalendarView)view.findViewById(R.id.customCalendarView);
        //关闭按钮
        ImageView iv_close = (ImageView)view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {

                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(date);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = formatter.format(date);
                mParam.start_date = mCurrentDate;
                refreshData();
            }

            @Override
            public void loadComplete() {
                // The range and selection are applied only once the calendar view reports that it
                // has loaded.
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate);
            }
        });

        if (popupWindow != null) {
            popupWindow = null;
        }
        popupWindow = new PopupWindow(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv_triangle = (ImageView)view.findViewById(R.id.iv_triangle);
        LinearLayout ll_placeholder = (LinearLayout)view.findViewById(R.id.ll_placeholder);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // The placeholder is sized to the current heights of ff_nav plus ff_calendar, for example
        // 120 + 100 = 220px. The calendar content then starts below those two bars while the popup
        // covers the whole screen.
        layoutParams1.height = ff_nav.getHeight()+ff_calendar.getHeight();
        ll_placeholder.setLayoutParams(layoutParams1);
        popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP,
                0, 0);

    }
}
