/*
 * Shows the intercity bus classes between two areas on one day, paging them from TcuBusCarTask
 * into TcuBusClassesListAdapter. The user can change the day, swap the areas, filter by boarding
 * site, drop-off site and departure time, or show only sellable classes. Each of these paths
 * resets page_index to 1 and funnels into requestDataFromServer, where the isRequesting flag
 * allows one request at a time; mReloadPending lets a filter change made mid-request rerun once
 * the running one finishes. Intent extras choose one of three modes: normal booking, rebooking an
 * order (swap locked, list request type 2) or adding waitlist classes (swap and dates locked).
 * Tapping a class goes through a LoginUtil callback to SiteSelectedSubsectionActivity, carrying
 * the mode's extras.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.Intent;
import android.graphics.Color;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.StrokeBean;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.ParcelMainActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.m7.imkfsdk.utils.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TcuBusClassesListActivity extends DefaultActivity {
    /**
     * When true, the page only collects classes for a waitlist: swap and date controls stay
     * disabled, a class must allow waitlisting, and the lists below are forwarded to the next
     * screen.
     */
    public boolean isAddWaiting = false; // 候补模式
    /**
     * Filled once from the incoming extras. Its classes_id values feed both the adapter's
     * waitlisted marking and isDuplicateWaitlistClass, and the list itself is put unchanged into
     * every waitlist intent.
     */
    final ArrayList<TcuBusCarTask.WaitlistClassParam> mWaitingClassParams = new ArrayList<>(); // 候补已选择的班次的参数列表
    /**
     * Copied from the incoming waitlist.schedules extra when present, and only passed forward.
     */
    final ArrayList<String> mWaitingSchedules = new ArrayList<>(); // 用于回填的班次信息列表
    /**
     * Intent extra keys read in initLoad; the maximum date is parsed as yyyy-MM-dd below, and the
     * selected day is later rewritten in that same form.
     */
    public static final String DATE_MIN_KEY = "date.min.key";
    public static final String DATE_MAX_KEY = "date.max.key";
    public static final String DATE_DATA_KEY = "date.data.key";
    public static final String START_DATA_KEY = "start.data.key";
    public static final String END_DATA_KEY = "end.data.key";
    /**
     * Start and end areas. The swap button exchanges them, and their id values are sent with the
     * list, filter-condition and line-info requests.
     */
    SelectCityResult mStartArea = null;
    SelectCityResult mArrivedArea = null;
    String mDepartPeriod;
    String mOrderId;
    @BindView(R.id.recycler_view)
    XRecyclerViewInterCity mRecyclerView;
    @BindView(R.id.mCalendarNavView)
    CalendarNavView mCalendarNavView;
    @BindView(R.id.ll_calendar_layout)
    LinearLayout ll_calendar_layout;
    @BindView(R.id.ll_where)
    LinearLayout ll_where;
    @BindView(R.id.tv_stroke_endorse)
    TextView tv_stroke_endorse;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    /**
     * Replaced on every showCalendar call, together with popupWindow.
     */
    CustomCalendarView customCalendarView;
    PopupWindow popupWindow;
    @BindView(R.id.tv_stroke_start_city)
    TextView mStartCityTv;
    @BindView(R.id.tv_stroke_end_city)
    TextView mEndCityTv;
    @BindView(R.id.iv_activity_center)
    ImageView iv_activity_center;
    @BindView(R.id.iv_xjky)
    ImageView iv_xjky;
    @BindView(R.id.ll_activity_layout)
    LinearLayout ll_activity_layout;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    @BindView(R.id.ff_calendar)
    FrameLayout ff_calendar;
    @BindView(R.id.iv_stroke_line)
    ImageView iv_stroke_line;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_only_can_sell)
    TextView tv_only_can_sell;
    private String line_sub_id;
    private String mRebookFirstClassId;
    private String mRebookFirstClassSendTime;
    /**
     * Selected day as yyyy-MM-dd. The date strip and the calendar popup change it, and it is sent
     * with each list request.
     */
    private String mCurrentDate;
    private String mMinData;
    private String mMaxData;
    private TcuBusClassesListAdapter mAdapter;
    /**
     * Shared paging state: page_index is 1 for a fresh load and grows by one per load-more.
     */
    private BaseRequest.CommonParamBean mCommonParamBean;
    /**
     * send_time holds "-1" when the dialog's unlimited entry is chosen. All three filters are
     * reset to null on a date-strip change or a swap.
     */
    private String send_time = null;  //发车时间筛选参数
    private String get_on_site_id = null;  //上车地点筛选参数
    private String get_down_site_id = null;  //到车地点筛选参数
    private int mRebookRoundType = 1;  //线路类型
    /**
     * True from the start of requestDataFromServer until onError or onFinish; while it is set,
     * further requests and load-more calls are dropped.
     */
    private boolean isRequesting = false;
    /**
     * Set by the filter dialog when it fires during a running request; onFinish then restarts from
     * page 1 so the new filters are applied.
     */
    private boolean mReloadPending = false;

    /**
     * Toggled between 0 and 1 by tv_only_can_sell and sent only with the normal (type 1) list
     * request.
     */
    private int only_can_sell = 0;//是否只看可出售班次

    @Override
    public int getLayoutId() {
        // ButterKnife binds the same view ids against whichever layout is returned here, so the
        // care-mode layout needs them as well.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_tcubus_classes_list_layout_care_mode;
        } else {
            return R.layout.activity_tcubus_classes_list_layout;
        }
    }

    /**
     * A non-empty value means rebooking: the swap icon is locked and the list request uses type 2.
     */
    String rebook_order_id;

    @Override
    public void initLoad() {

        // Waitlist extras are read only in waitlist mode. A params extra that is not an ArrayList
        // is ignored and leaves the list empty.
        isAddWaiting = getIntent().getBooleanExtra("isAddWaiting", false);
        if (isAddWaiting) {
            Serializable waitingParams = getIntent().getSerializableExtra("waitlist.classes.params");
            if (waitingParams instanceof ArrayList) {
                @SuppressWarnings("unchecked")
                ArrayList<TcuBusCarTask.WaitlistClassParam> params =
                        (ArrayList<TcuBusCarTask.WaitlistClassParam>) waitingParams;
                mWaitingClassParams.addAll(params);
            }
            ArrayList<String> schedules = getIntent().getStringArrayListExtra("waitlist.schedules");
            if (schedules != null) {
                mWaitingSchedules.addAll(schedules);
            }
            mDepartPeriod = getIntent().getStringExtra("waitlist.depart.period");
        }


        // Rebooking extras; round_type and trip_type default to 1 when absent.
        line_sub_id = getIntent().getStringExtra("line_sub_id");
        rebook_order_id = getIntent().getStringExtra("rebook_order_id");
        mRebookRoundType = getIntent().getIntExtra("round_type", 1);
        mRebookFirstClassId = getIntent().getStringExtra("first_class_id");
        mRebookFirstClassSendTime = getIntent().getStringExtra("first_class_send_time");
        mRebookTripType = getIntent().getIntExtra("trip_type", 1);
        mOrderId = getIntent().getStringExtra("mOrderId");
        mRemark = getIntent().getStringExtra("mRemark");
        // A null or empty rebook id keeps the swap icon active. Otherwise the endorse label shows
        // and the swap icon is greyed out and disabled.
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

        // When DateUtil.DayCompare reports true for the minimum and the requested day, the
        // requested day is replaced by the minimum.
        if (DateUtil.DayCompare(mMinData, mCurrentDate)) {
            mCurrentDate = mMinData;
        }
        // Both areas are needed by every later step. Without them the page shows an error toast
        // and closes before any list setup.
        if (mStartArea == null || mArrivedArea == null) {
            showToast("数据错误");
            finishActivity();
            return;
        }
        //不需要更换，这里放出发地到达地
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
        // The area objects are kept as view tags so the swap button can read the current pair back
        // from the labels.
        mStartCityTv.setTag(mStartArea);
        mEndCityTv.setTag(mArrivedArea);

        // Widens the last selectable day. If one month from today is on or after the passed
        // maximum, that date becomes the maximum: a maximum ten days out becomes one month out,
        // while one two months out stays. A missing or unparsable maximum throws into the empty
        // catch and is left unchanged.
        try {
            //获取今日日期，然后去获取一个月后的日历对象
            Calendar calendar = Calendar.getInstance();
            Date todayDate = new Date();
            calendar.setTime(todayDate);
            calendar.add(Calendar.MONTH, 1);  //月份+1
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(mMaxData);
            if (!calendar.getTime().before(date)) {
                mMaxData = format.format(calendar.getTime());
            }
        } catch (Exception e) {

        }

        //创建年月日的view
        mCalendarNavView.initCalendarNav(mMinData, mMaxData, mCurrentDate, true, GlobalData.getInstance()
                .getGradientDrawable(), GlobalData.getInstance().getDisplayMode());
        // Picking a day on the strip clears all three filters before reloading page 1; a null date
        // is ignored.
        mCalendarNavView.setCalendarNavViewAction(date -> {
            if (date == null) {
                return;
            }
            get_on_site_id = null;
            get_down_site_id = null;
            send_time = null;
            mCurrentDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(date);
            refreshData();
        });

        // Runs after the rebook check, so waitlist mode locks the swap icon even without a rebook
        // id. It also stops the strip from selecting dates.
        if (isAddWaiting) {
            // 候补模式：禁用转换按钮和日期操作
            iv_stroke_line.setImageResource(R.mipmap.icon_zhuanhuan_no);
            iv_stroke_line.setEnabled(false);
            ll_calendar_layout.setEnabled(false);
            mCalendarNavView.setDateSelectable(false);
        }

        tv_tips.setText(getResources().getString(R.string.intercity_service_tips));
        setPhoneUnderline();

        // initList creates mCommonParamBean, which every refresh path writes into.
        initList();
        httpGetClassesFilterCondition();
    }

    /**
     * Turns the customer service number inside the tips text into an orange, underlined link that
     * calls service. The text stays plain when it does not contain the number.
     */
    private void setPhoneUnderline() {
        String textTmp = tv_tips.getText().toString();
        String phone = SystemConfigManager.getInstance().getCustomerServicePhone();
        if (!textTmp.contains(phone)) {
            return;
        }
        // The span covers the last occurrence. For an 11-character number starting at index 20,
        // the span runs from 20 to 31, exclusive at both ends.
        int index = textTmp.lastIndexOf(phone);
        if (index == -1) {
            return;
        }
        SpannableString spannableString = new SpannableString(textTmp);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(TcuBusClassesListActivity.this.getResources().getColor(R.color.color_f29727));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                CallServicePhone();
            }
        }, index, index + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not receive taps.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the LoginUtil callback registered by this page, whose anonymous class holds a
        // reference to this activity.
        LoginUtil.clear();
    }

    private void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
                .VERTICAL, false));
        // The adapter starts empty; requestDataFromServer fills it through getList and addList.
        mAdapter = new TcuBusClassesListAdapter(getActivity(), new ArrayList<>());
        // 设置已在候补中的班次ids给adapter
        if (isAddWaiting) {
            List<String> waitlistClassIds = new ArrayList<>();
            for (TcuBusCarTask.WaitlistClassParam param : mWaitingClassParams) {
                waitlistClassIds.add(String.valueOf(param.classes_id));
            }
            mAdapter.setWaitlistedClassIds(waitlistClassIds);
        }
        mAdapter.setmTcuBusClassesListAdapterCallback(new TcuBusClassesListAdapter.TcuBusClassesListAdapterCallback() {
            @Override
            public void sitePreview(StrokeBean bean) {//跳转站点预览
                // rebook_order_id and mOrderId are added only when non-null. The sell-out state
                // and isAddWaiting pass the class state and the page mode to the preview screen.
                Intent intent = new Intent(TcuBusClassesListActivity.this, TcuBusClassesSitePreviewActivity.class);
                intent.putExtra("classes_id", bean.classes_id);
                intent.putExtra("is_sell_out", bean.isSellOut());
                if (TcuBusClassesListActivity.this.rebook_order_id != null) {
                    intent.putExtra("rebook_order_id", TcuBusClassesListActivity.this.rebook_order_id);
                }
                if (mOrderId != null) {
                    intent.putExtra("mOrderId", mOrderId);
                }
                intent.putExtra("mRemark", mRemark);
                intent.putExtra("mStartAreaName", mStartArea.name);
                intent.putExtra("mArrivedAreaName", mArrivedArea.name);
                intent.putExtra("supplier_type", bean.supplier_type);
                intent.putExtra("isAddWaiting", isAddWaiting);
                startActivity(intent);
            }

            @Override
            public void waitlist(StrokeBean bean) {
                // The adapter's waitlist action goes straight to site selection in waitlist form,
                // with the duplicate check applied.
                openWaitlistSiteSelection(bean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Checks run in order. In waitlist mode the class must have allow_waitlist 1. A stopped or
        // sold-out class opens nothing here apart from the waitlist handling. A class already
        // chosen for the waitlist is refused. Only then does site selection open.
        mAdapter.setOnItemClickListener((view, bean) -> {
            if (this.isAddWaiting && bean.allow_waitlist != 1) {
                showToast("请添加可候补班次");
                return;
            }

            //分辨班次是否停售
            if (bean.isStopClasses() || bean.isSellOut()) {
                if (this.isAddWaiting) {
                    handleAddWaitlistUnavailableClass(bean);
                }
                return;
            }


            if (this.isAddWaiting && isDuplicateWaitlistClass(bean.classes_id)) {
                showToast("该班次已在候补列表中，请勿重复选择");
                return;
            }

            //表示跳转到站点选择的下一步
            LoginUtil.clear();
            // Clears the previous login callback and registers one that opens site selection for
            // this class.
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    // Both display-mode branches build the same intent with the same extras.
                    if (GlobalData.getInstance().getDisplayMode()) {
                        Intent intent = new Intent(TcuBusClassesListActivity.this, SiteSelectedSubsectionActivity
                                .class);
                        intent.putExtra("is_stop_classes", bean.isStopClasses());//是否已停售
                        intent.putExtra("is_sell_out", bean.isSellOut()); //是否售完
                        intent.putExtra("mClassesId", bean.classes_id);
                        intent.putExtra("mStartAreaName", mStartArea.name);
                        intent.putExtra("mArrivedAreaName", mArrivedArea.name);
                        intent.putExtra("rebook_order_id", TcuBusClassesListActivity.this.rebook_order_id);
                        intent.putExtra("mRemark", mRemark);
                        intent.putExtra("mOrderId", mOrderId);
                        intent.putExtra("trip_type", mRebookTripType);
                        // Waitlist data is forwarded only in waitlist mode, so the next screen
                        // receives the classes chosen so far.
                        if (isAddWaiting) {
                            intent.putExtra("waitlist.classes.params", mWaitingClassParams);
                            intent.putStringArrayListExtra("waitlist.schedules", mWaitingSchedules);
                            intent.putExtra("waitlist.depart.period", mDepartPeriod);
                        }
                        startActivityWithAnim(intent, false);
                    } else {
                        Intent intent = new Intent(TcuBusClassesListActivity.this, SiteSelectedSubsectionActivity
                                .class);
                        intent.putExtra("is_stop_classes", bean.isStopClasses());//是否已停售
                        intent.putExtra("is_sell_out", bean.isSellOut()); //是否售完
                        intent.putExtra("mClassesId", bean.classes_id);
                        intent.putExtra("mStartAreaName", mStartArea.name);
                        intent.putExtra("mArrivedAreaName", mArrivedArea.name);
                        intent.putExtra("rebook_order_id", TcuBusClassesListActivity.this.rebook_order_id);
                        intent.putExtra("mRemark", mRemark);
                        intent.putExtra("mOrderId", mOrderId);
                        intent.putExtra("trip_type", mRebookTripType);
                        if (isAddWaiting) {
                            intent.putExtra("waitlist.classes.params", mWaitingClassParams);
                            intent.putStringArrayListExtra("waitlist.schedules", mWaitingSchedules);
                            intent.putExtra("waitlist.depart.period", mDepartPeriod);
                        }
                        startActivityWithAnim(intent, false);
                    }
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
                // Load-more is ignored during a request. Otherwise the page number is raised
                // first, and onError steps it back if the request fails, so a failure at page 3
                // leaves page_index at 2.
                if (isRequesting) {
                    return;
                }
                mCommonParamBean.page_index++;
                setOperationEnabled(false);
                requestDataFromServer();
            }
        });
        // Created last here. refreshData, onLoadMore and the swap and filter paths all write
        // page_index into it, so it must exist before any of them runs.
        mCommonParamBean = CommonUtils.createCommonParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1, so the list is fetched again after returning from any
        // screen opened here.
        refreshData();
    }

    // 刷新数据
    public void refreshData() {
        // If a request is already running, requestDataFromServer returns at once and this reload
        // is dropped; the running request's onFinish still dismisses the progress dialog.
        this.mCommonParamBean.page_index = 1;
        this.setOperationEnabled(false);
        this.showProgressDialog();
        this.requestDataFromServer();
    }

    /**
     * Locks or unlocks the swap icon and the calendar entry around a request. Waitlist mode forces
     * both off, and rebooking forces only the swap icon off.
     */
    private void setOperationEnabled(boolean enabled) {
        if (this.isAddWaiting) {
            enabled = false;
        }

        // 改签时交换按钮始终不可用，日期仍随请求状态变化
        boolean lineEnabled = enabled;
        if (this.rebook_order_id != null && !"".equals(this.rebook_order_id)) {
            lineEnabled = false;
        }
        // Views are touched only when their state changes; a disabled swap icon is drawn at half
        // opacity.
        if (iv_stroke_line != null && iv_stroke_line.isEnabled() != lineEnabled) {
            iv_stroke_line.setEnabled(lineEnabled);
            iv_stroke_line.setAlpha(lineEnabled ? 1.0f : 0.5f);
        }
        if (ll_calendar_layout != null && ll_calendar_layout.isEnabled() != enabled) {
            ll_calendar_layout.setEnabled(enabled);
        }
    }

    /**
     * Returns true when any incoming waitlist param has the same classes_id in string form, for
     * example 123 matching "123". A null or empty id never counts as a duplicate.
     */
    private boolean isDuplicateWaitlistClass(String classesId) {
        if (TextUtils.isEmpty(classesId)) {
            return false;
        }
        for (TcuBusCarTask.WaitlistClassParam waitlistClassParam : this.mWaitingClassParams) {
            if (String.valueOf(waitlistClassParam.classes_id).equals(classesId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reached only in waitlist mode, for stopped or sold-out classes. Stopped ones are refused;
     * sold-out ones go on to site selection only when allow_waitlist_view is 1.
     */
    private void handleAddWaitlistUnavailableClass(StrokeBean bean) {
        if (bean.isStopClasses()) {
            showToast("该班次已停售，不能候补");
            return;
        }
        if (bean.allow_waitlist_view != 1) {
            showToast("该班次已售罄，不支持候补");
            return;
        }
        openWaitlistSiteSelection(bean);
    }

    /**
     * Opens site selection with isWaiting set to true. Unlike the item-click path, it adds no
     * rebook_order_id or trip_type extra.
     */
    private void openWaitlistSiteSelection(StrokeBean item) {
        // 已添加该班次，给提示
        if (this.isAddWaiting && isDuplicateWaitlistClass(item.classes_id)) {
            showToast("该班次已在候补列表中，请勿重复选择");
            return;
        }
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                Intent intent = new Intent(TcuBusClassesListActivity.this, SiteSelectedSubsectionActivity
                        .class);
                intent.putExtra("is_stop_classes", item.isStopClasses());
                intent.putExtra("is_sell_out", item.isSellOut());
                intent.putExtra("mClassesId", item.classes_id);
                intent.putExtra("mStartAreaName", mStartArea.name);
                intent.putExtra("mArrivedAreaName", mArrivedArea.name);
                intent.putExtra("isWaiting", true);
                intent.putExtra("mRemark", mRemark);
                intent.putExtra("mOrderId", mOrderId);

                // 候补模式下传递已选择的班次
                if (TcuBusClassesListActivity.this.isAddWaiting) {
                    intent.putExtra("waitlist.classes.params", mWaitingClassParams);
                    intent.putStringArrayListExtra("waitlist.schedules", mWaitingSchedules);
                    intent.putExtra("waitlist.depart.period", mDepartPeriod);
                }
                startActivityWithAnim(intent, false);
            }
        }, this);
    }


    /**
     * Read from the trip_type extra in initLoad and passed on to site selection.
     */
    int mRebookTripType = 1;//子班次线路类型
    /**
     * Read from the mRemark extra and forwarded unchanged to the preview and site selection
     * screens.
     */
    String mRemark = null;

    @OnClick({R.id.iv_stroke_back, R.id.ll_start_layout, R.id.ll_end_layout,
            R.id.ll_time_layout, R.id.iv_stroke_line, R.id.ll_calendar_layout, R.id.iv_icon_approach, R.id
            .ll_linecondition, R.id.tv_only_can_sell})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_icon_approach://关闭进场指引
                // Closes the guide by saving false as the intercity guide flag.
                GlobalData.getInstance().saveIntercityGuideFlags(false);
                break;
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.iv_stroke_line:
                //交换
                if (!view.isEnabled()) {
                    return;
                }
                // Site and time filters belong to the old direction, so they are cleared.
                get_on_site_id = null;
                get_down_site_id = null;
                send_time = null;

                // Reads the areas from the label tags and swaps the shown names with the same
                // six-character truncation. It then swaps the tags and the fields.
                SelectCityResult start = (SelectCityResult) mStartCityTv.getTag();//出发地
                SelectCityResult end = (SelectCityResult) mEndCityTv.getTag();//到达地

                if (end.name != null && end.name.length() > 6) {
                    mStartCityTv.setText(end.name.substring(0, 6) + "...");
                } else {
                    mStartCityTv.setText(end.name);
                }

                if (start.name != null && start.name.length() > 6) {
                    mEndCityTv.setText(start.name.substring(0, 6) + "...");
                } else {
                    mEndCityTv.setText(start.name);
                }

                mStartCityTv.setTag(end);
                mEndCityTv.setTag(start);

                // 交换全局缓存的城市对象，保证后续所有引用一致
                TcuBusClassesListActivity.this
                        .mStartArea = end;
                TcuBusClassesListActivity.this
                        .mArrivedArea = start;

                // The old list is cleared and a redraw is posted to the list's queue before page 1
                // is reloaded, so the previous direction's classes disappear at once.
                mCommonParamBean.page_index = 1;
                mAdapter.getList().clear();
                this.mRecyclerView.post(() -> {
                    if (TcuBusClassesListActivity.this.mAdapter != null) {
                        TcuBusClassesListActivity.this.mAdapter.notifyDataSetChanged();
                    }
                });

                refreshData();
                break;

            case R.id.ll_calendar_layout:
                if (!view.isEnabled()) {
                    return;
                }
                showCalendar();
                break;
            case R.id.ll_end_layout:
                // Each filter entry logs a click event through UMengUtils, then opens the wheel
                // dialog with its type: 3 for drop-off, 2 for boarding, 1 for departure time.
                UMengUtils.UMengEventClick("到达地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(3);
                break;
            case R.id.ll_linecondition:
                // Opens the line preview for the current areas and day.
                intent = new Intent(this, TcuBusClassesSitePreviewActivity.class);
                intent.putExtra("mStartArea",
                        mStartArea);
                intent.putExtra("mArrivedArea",
                        mArrivedArea);
                intent.putExtra("start_date", mCurrentDate);
                this.startActivity(intent);
                break;
            case R.id.ll_start_layout:
                UMengUtils.UMengEventClick("出发地筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(2);
                break;
            case R.id.ll_time_layout:
                UMengUtils.UMengEventClick("出发时间筛选", "班次列表", "底部");
                showInterCityConditionScreeningDialog(1);
                break;
            case R.id.tv_only_can_sell:
                // Flips between 0 and 1, with blue text and border for 1 and black text with a
                // grey border for 0. It then clears the list and reloads page 1.
                if (only_can_sell == 1) {
                    only_can_sell = 0;
                    tv_only_can_sell.setTextColor(Color.parseColor("#000000"));
                    tv_only_can_sell.setBackgroundResource(R.drawable.border_e2e3e5_5);
                } else {
                    only_can_sell = 1;
                    tv_only_can_sell.setTextColor(Color.parseColor("#2168EB"));
                    tv_only_can_sell.setBackgroundResource(R.drawable.border_2168eb);
                }
                mAdapter.getList().clear();
                this.mRecyclerView.post(() -> {
                    if (TcuBusClassesListActivity.this.mAdapter != null) {
                        TcuBusClassesListActivity.this.mAdapter.notifyDataSetChanged();
                    }
                });

                refreshData();
                break;
        }

    }

    /**
     * 城际筛选条件弹层
     */
    /**
     * @param type 1-出发时间；2-出发地；3-到达地
     */
    private void showInterCityConditionScreeningDialog(int type) {
        // The dialog receives the current areas, the day and the filters already chosen.
        TcuBusConditionWheelDialog mDialog =
                new TcuBusConditionWheelDialog(this, mStartArea.id, mArrivedArea.id,
                        mCurrentDate, get_on_site_id, get_down_site_id, send_time, type);
        mDialog.setDialogCallback(new TcuBusConditionWheelDialog.DialogCallback() {
            @Override
            public void selectedItem(FilterConditionResult mOnTheCar, FilterConditionResult
                    mGetOffTheCar, FilterConditionResult mDepartureTime) {
                // Only non-null selections replace the stored filters.
                if (null != mOnTheCar) {
                    get_on_site_id = mOnTheCar.id;
                    get_on_site_id.equals("-1");
                }
                if (null != mGetOffTheCar) {
                    get_down_site_id = mGetOffTheCar.id;
                }
                if (null != mDepartureTime) {
                    // A departure time of "不限" is sent as "-1"; any other interval is sent as
                    // returned.
                    if ("不限".equals(mDepartureTime.time_intervel)) {
                        send_time = "-1";
                    } else {
                        send_time = mDepartureTime.time_intervel;
                    }
                }

                // Unlike refreshData, this shows no progress dialog and does not lock controls. If
                // a request is running, the call below returns early, and mReloadPending makes
                // onFinish rerun it from page 1.
                mCommonParamBean.page_index = 1;
                mReloadPending = isRequesting;
                requestDataFromServer();
            }
        });
        mDialog.show();
    }

    /**
     * Builds a new full-screen calendar popup on each call and shows it at the top of the window.
     */
    private void showCalendar() {
        if (customCalendarView != null) {
            customCalendarView = null;
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_calendar, null);
        customCalendarView = contentView.findViewById(R.id.customCalendarView);

        customCalendarView.setIsCareMode(GlobalData.getInstance().getDisplayMode());

        ImageView iv_close = contentView.findViewById(R.id.iv_close);


        if (GlobalData.getInstance().getDisplayMode()) {
            iv_close.setImageResource(R.mipmap.icon_care_mode_dialog_close);
        }
        // The close icon dismisses the popup only when it is showing.
        iv_close.setOnClickListener(v -> {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        customCalendarView.setCalendarViewAction(new CustomCalendarView.CalendarViewAction() {
            @Override
            public void itemOnClick(Date date) {
                popupWindow.dismiss();
                mCalendarNavView.scrollXByDate(date, GlobalData.getInstance().getGradientDrawable());
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                mCurrentDate = dateformat.format(date);
                mCommonParamBean.page_index = 1;
                refreshData();
            }

            @Override
            public void loadComplete() {
                customCalendarView.initCalendar(mMinData, mMaxData, mCurrentDate, GlobalData.getInstance()
                        .getThemeColor());
            }
        });
        if (popupWindow != null)
            popupWindow = null;
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv_triangle = contentView.findViewById(R.id.iv_triangle);

        LinearLayout ll_placeholder = contentView.findViewById(R.id.ll_placeholder);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_placeholder.getLayoutParams();
        // The placeholder's height equals rl_nav plus ff_calendar, so the calendar content starts
        // just below them. Both must already be laid out, or their heights read as 0.
        params.height = rl_nav.getHeight() + ff_calendar.getHeight();
        ll_placeholder.setLayoutParams(params);

        popupWindow.showAtLocation(ll_calendar_layout, Gravity.TOP, 0, 0);
    }

    /**
     * 数据请求 直接保存在adpter中 不需要单个做处理
     */
    private void requestDataFromServer() {
        // A second call while one request is running returns without effect.
        if (this.isRequesting) {
            return;
        }
        // Set before the call and cleared in onError or onFinish. The request type is 2 for a
        // non-empty rebook_order_id, otherwise 1.
        this.isRequesting = true;

        // 判断改签请求还是正常接口
        int type = !TextUtils.isEmpty(rebook_order_id) ? 2 : 1;

        // 获取登录用户信息
        String user_id = null;
        // user_id stays null when no user is logged in.
        if (GlobalData.getInstance().getLoginUserInfo() != null) {
            user_id = GlobalData.getInstance().getLoginUserInfo().user_id;
        }

        // 候补模式下不传送 line_sub_id
        if (isAddWaiting) {
            // The field itself is nulled, so in waitlist mode line_sub_id stays null for the rest
            // of the page's life.
            line_sub_id = null;
        }

        ResponseCallback<BaseResponse<StrokeBean>> httpCallback = new
                ResponseCallback<BaseResponse<StrokeBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<StrokeBean> listBaseResponse, int taskTag) {

                        // A first page replaces the list, and later pages are appended. The first
                        // returned class decides the filter bar: booking_mode 2 or care display
                        // mode hides it.
                        if (mCommonParamBean.page_index == 1) {
                            mAdapter.getList().clear();
                            if (listBaseResponse.result != null && listBaseResponse.result.size() >= 0) {
                                //重新获取标记
                                GlobalData.getInstance().getIntercityGuideFlags();
                                if (listBaseResponse.result.size() > 0) {//有数据才判断标记
                                    StrokeBean item = listBaseResponse.result.get(0);
                                    if (item != null && item.booking_mode == 2) {  //不可以筛选
                                        ll_where.setVisibility(View.GONE);
                                    } else {
                                        if (GlobalData.getInstance().getDisplayMode()) {
                                            ll_where.setVisibility(View.GONE);
                                        } else {
                                            ll_where.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        // An empty first page shows the empty view and hides the list and both
                        // entrance images. Any other result shows the list and fetches the line's
                        // entrance settings again.
                        if (mCommonParamBean.page_index == 1 && (listBaseResponse == null || listBaseResponse
                                .result == null || listBaseResponse.result.size() == 0)) {
                            ll_empty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            ll_activity_layout.setVisibility(View.GONE);
                            iv_xjky.setVisibility(View.GONE);//新建快运
                        } else {
                            getLineOperatingInfo();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }
                        mRecyclerView.setLoadingMoreEnabled(true);
                        // Results are appended after any clear above, and the redraw is posted to
                        // the list's message queue.
                        if (listBaseResponse.result != null && listBaseResponse.result.size() >= 0) {
                            mAdapter.addList(listBaseResponse.result);
                        }
                        TcuBusClassesListActivity.this
                                .mRecyclerView.post(() -> {
                            if (TcuBusClassesListActivity.this.mAdapter != null) {
                                TcuBusClassesListActivity.this.mAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void onError(ResponseException e, int taskTag) {
                        // A failed load-more steps page_index back, so the same page is asked for
                        // next time; page 1 stays 1.
                        isRequesting = false;
                        if (mCommonParamBean.page_index > 1) {
                            mCommonParamBean.page_index--;
                        }
                        setOperationEnabled(true);
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onStart(int taskTag) {

                    }

                    @Override
                    public void onFinish(int taskTag) {
                        // Ends the request: dismisses the progress dialog, clears the guard,
                        // re-enables the controls and stops both the refresh and load-more
                        // indicators.
                        dismissProgressDialog();
                        isRequesting = false;
                        setOperationEnabled(true);
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                        // A reload queued by the filter dialog runs now from page 1, with the
                        // filters chosen in the meantime.
                        if (mReloadPending) {
                            mReloadPending = false;
                            mCommonParamBean.page_index = 1;
                            requestDataFromServer();
                        }
                    }
                };

        TcuBusCarTask mTcuBusTask = new TcuBusCarTask(getClass().getSimpleName());
        // The rebooking call sends the round type, first class id and first class send time, and
        // passes a fixed 1 where the normal call passes only_can_sell.
        if (type == 2) {//原单改签
            mTcuBusTask.getClassesList(line_sub_id, mStartArea == null ?
                            "" : mStartArea.id, mArrivedArea.id != null ? mArrivedArea.id : "",
                    mCurrentDate, get_on_site_id, get_down_site_id, send_time, type,
                    user_id, rebook_order_id == null ? null : rebook_order_id, 1,
                    mRebookRoundType, mRebookFirstClassId, null, null, mRebookFirstClassSendTime,
                    null, null, mCommonParamBean, httpCallback);
        } else {
            mTcuBusTask.getClassesList(line_sub_id, mStartArea == null ?
                            "" : mStartArea.id, mArrivedArea.id != null ? mArrivedArea.id : "",
                    mCurrentDate, get_on_site_id, get_down_site_id, send_time,
                    type, user_id,
                    rebook_order_id == null ? null : rebook_order_id, only_can_sell, mCommonParamBean,
                    httpCallback);
        }
    }

    private void httpGetClassesFilterCondition() {

        TcuBusCarTask mTcuBusTask = new TcuBusCarTask(getActivity());
        // Requests filter conditions for the current areas and day; errors are ignored.
        mTcuBusTask.getClassesFilterCondition(mStartArea.id, mArrivedArea.id, mCurrentDate, new ResponseCallback<BaseResponse<FilterConditionResult>>() {
            @Override
            public void onStart(int taskTag) {

            }

            @Override
            public void onSuccess(BaseResponse<FilterConditionResult> listBaseResponse, int taskTag) {
                if (listBaseResponse != null && listBaseResponse.result != null && listBaseResponse.getResult() != null) {
                    FilterConditionResult item = listBaseResponse.getResult();
                    if (item.get_on_sites != null) {//出发地点
                        item.get_on_sites.size();
                    }
                    if (item.get_down_sites != null) {//到达地点
                        item.get_down_sites.size();
                    }
                    if (item.send_times != null) {//出发时间
                        item.send_times.size();
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int taskTag) {
            }

            @Override
            public void onFinish(int taskTag) {

            }
        });
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 100 rebuilds the strip with the stored bounds and day, using the overload
        // without the display-mode argument. It is skipped while either bound is null.
        switch (msg.what) {
            case 100:
                if (mCalendarNavView != null && mMinData != null && mMaxData != null) {
                    mCalendarNavView.initCalendarNav
                            (mMinData, mMaxData,
                                    mCurrentDate, true, GlobalData.getInstance()
                                            .getGradientDrawable());
                }
                break;
        }
    }

    /**
     * Fetches the line's entrance settings and shows an activity image and a parcel image, each
     * when its status field is 1. Nothing is requested if either area is missing.
     */
    private void getLineOperatingInfo() {
        if (mStartArea == null || mArrivedArea == null)
            return;
        TcuBusCarTask mTcuBusTask = new TcuBusCarTask(getActivity());
        mTcuBusTask.getLineOperatingInfo(mStartArea.id, mArrivedArea.id, new ResponseCallback<BaseResponse<StrokeBean>>() {
            @Override
            public void onStart(int taskTag) {

            }

            @Override
            public void onSuccess(BaseResponse<StrokeBean> listBaseResponse, int taskTag) {
                if (listBaseResponse != null && listBaseResponse.result != null && listBaseResponse.getResult() != null) {
                    StrokeBean item = listBaseResponse.getResult();
                    //设置标记，1-展示
                    boolean flag1 = (item.activity_entrance_view_status == 1);
                    boolean flag2 = (item.is_show_xjky == 1);
                    boolean flag3 = (flag1 && flag2);//两个入口同时展示
                    // When both entrances show, the little image URLs are used. An empty URL
                    // leaves the image unloaded, but the entrance is still shown and clickable.
                    if (flag1) {
                        String webUrl = "";
                        if (flag3) {  //同时展示两个时用小图
                            if (!TextUtils.isEmpty(item.activity_entrance_img_little_url)) {
                                webUrl = item.activity_entrance_img_little_url;
                            }
                        } else {
                            if (!TextUtils.isEmpty(item.activity_entrance_img_url)) {
                                webUrl = item.activity_entrance_img_url;
                            }
                        }
                        if (!TextUtils.isEmpty(webUrl)) {
                            GlideUtils.loadImage(TcuBusClassesListActivity.this, webUrl, iv_activity_center);
                        }
                        // Opens the coupon centre through the login callback.
                        iv_activity_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.clear();
                                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                    @Override
                                    public void onlogin() {
                                        Intent intent1 = new Intent(TcuBusClassesListActivity.this, CouponCenterActivity.class);
                                        TcuBusClassesListActivity.this.startActivity(intent1);
                                    }
                                }, getActivity());
                            }
                        });
                        iv_activity_center.setVisibility(View.VISIBLE);
                    } else {
                        iv_activity_center.setVisibility(View.GONE);
                    }

                    //新建快运 显示新建快运图片
                    if (flag2) {
                        String webUrl = "";
                        if (flag3) {  //同时展示两个时用小图
                            if (!TextUtils.isEmpty(item.xjky_entrance_img_little_url)) {
                                webUrl = item.xjky_entrance_img_little_url;
                            }
                        } else {
                            if (!TextUtils.isEmpty(item.xjky_entrance_img_url)) {
                                webUrl = item.xjky_entrance_img_url;
                            }
                        }
                        if (!TextUtils.isEmpty(webUrl)) {
                            GlideUtils.loadImage(TcuBusClassesListActivity.this, webUrl, iv_xjky);
                        }
                        // Opens the parcel screen through the login callback.
                        iv_xjky.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginUtil.clear();
                                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                                    @Override
                                    public void onlogin() {
                                        Intent intent1 = new Intent(TcuBusClassesListActivity.this, ParcelMainActivity.class);
                                        TcuBusClassesListActivity.this.startActivity(intent1);
                                    }
                                }, getActivity());
                            }
                        });
                        iv_xjky.setVisibility(View.VISIBLE);
                    } else {
                        iv_xjky.setVisibility(View.GONE);
                    }

                    //两个图片同时都有显示时，活动图片加左边距
                    if (flag3) {
                        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) iv_activity_center.getLayoutParams();
                        ps.setMargins(DisplayUtil.dip2px(TcuBusClassesListActivity.this, 10), 0, 0, 0);
                        iv_activity_center.setLayoutParams(ps);
                    }
                    //活动布局显示标记不应该默认显示的
                    if (flag1 || flag2) {
                        ll_activity_layout.setVisibility(View.VISIBLE);
                    } else {
                        ll_activity_layout.setVisibility(View.GONE);
                    }
                }
            }

            // Errors leave the entrances as they were.
            @Override
            public void onError(ResponseException e, int taskTag) {
            }

            @Override
            public void onFinish(int taskTag) {

            }
        });
    }

}
