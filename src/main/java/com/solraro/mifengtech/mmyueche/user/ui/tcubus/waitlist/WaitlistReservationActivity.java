/*
 * Builds and submits a waitlist reservation for one or more bus schedules. initData reads the
 * chosen classes, schedule texts, date and contact from the launching intent. initLoad wires the
 * views, draws defaults and starts three parallel requests (class info, deadline options and
 * protocol tips); picking a depart period or removing a schedule refetches class info and deadline
 * options because both depend on the classes and period indices. Passengers come back from
 * SelectPassengerActivity and are checked one by one in the background for duplicates. Submitting
 * runs openPayment's checks, a location permission prompt, a single location fix with a 15 s
 * timeout and a confirm dialog, then sequential passenger verification before the order is created
 * and the pay or detail page opens.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 候补预订页。
 */
public class WaitlistReservationActivity extends DefaultActivity {

    private static final int MAX_UNAUTH_SEAT_COUNT = 5;

    /** 候补班次参数列表。 */
    public static final String EXTRA_CLASSES = "waitlist.classes.params";
    /** 候补班次文案。 */
    public static final String EXTRA_SCHEDULES = "waitlist.schedules";
    /** 乘车人列表。 */
    public static final String EXTRA_PASSENGERS = "waitlist.passengers";
    /** 单班次候补传入的班次。 */
    public static final String EXTRA_CLASS_INFO = "waitlist.class.info";
    /** 单班次候补传入的上车点。 */
    public static final String EXTRA_GET_ON_SITE = "waitlist.get.on.site";
    /** 单班次候补传入的下车点。 */
    public static final String EXTRA_GET_DOWN_SITE = "waitlist.get.down.site";
    /** 用车日期。 */
    public static final String EXTRA_DEPART_DATE = "waitlist.depart.date";
    /** 候补出发时段展示文案，如 08:00-12:00,14:00-18:00。 */
    public static final String EXTRA_DEPART_PERIOD = "waitlist.depart.period";
    /** 出发时间。 */
    public static final String EXTRA_DEPART_TIME = "waitlist.depart.time";
    /** 联系人姓名。 */
    public static final String EXTRA_CONTACT_NAME = "waitlist.contact.name";
    /** 联系人手机号。 */
    public static final String EXTRA_CONTACT_PHONE = "waitlist.contact.phone";
    /** 叫车地址。 */
    public static final String EXTRA_CALL_ADDRESS = "waitlist.call.address";
    /** 叫车经度。 */
    public static final String EXTRA_CALL_LONGITUDE = "waitlist.call.longitude";
    /** 叫车纬度。 */
    public static final String EXTRA_CALL_LATITUDE = "waitlist.call.latitude";

    /**
     * Rebuilt from scratch by renderSchedules on every change, so it holds only views that method
     * inflated.
     */
    private LinearLayout scheduleContainer;
    private View moreSchedules;
    private TextView tvMoreSchedules;
    /**
     * Made visible in initLoad and used there as the view that posts the first depart-period
     * prompt once layout has run.
     */
    private LinearLayout llAcceptDetail;
    private TextView tvDepartPeriod;
    /**
     * Tapping this row opens the exchange-deadline dialog, which needs deadlineOptions to have
     * loaded first.
     */
    private View rowExchangeDeadline;
    private TextView tvExchangeDeadline;
    private TextView adultCountView;
    private TextView babyCountView;
    private TextView childCountView;
    private CheckBox couponView;
    private TextView totalView;
    private View detailToggle;
    private ImageView ivDetailToggle;
    private TextView tvContactInfo;
    private TextView tvChangeContact;
    /**
     * Disabled while a location request is pending and re-enabled only by finishLocationRequest,
     * so every exit path of the location flow must go through that method.
     */
    private TextView btnPay;

    /**
     * Shown only when getProtocols returns non-empty tips and hidden otherwise.
     */
    private LinearLayout tipsArea;
    private TextView tv_tips;
    private TextView tv_waitlist_protocol;

    //未认证车票不需要填写乘车人信息
    private LinearLayout llUnauthRoot;
    //还需选择乘车人的提示文案
    private TextView linkNeedTipView;
    //未认证可以填写乘车人信息的父布局
    private LinearLayout llUnauthPassengerCard;

    //实名认证班次的乘车人区域
    private LinearLayout llAuthRoot;
    //已认证的乘车人列表
    private LinearLayout passengerContainer;
    //添加乘车人的入口
    private LinearLayout llAddPassenger;

    /**
     * Display text per selected class, as a time line, a newline, then a route line. It is
     * index-aligned with classParams: initData pads it to at least classParams' size and
     * removeSchedule removes the same index from both.
     */
    private final List<String> schedules = new ArrayList<>();
    /**
     * Classes sent to every waitlist request. buildClassesIds joins their classes_id values, and
     * the create-order parameters get a copy of this list.
     */
    private final ArrayList<TcuBusCarTask.WaitlistClassParam> classParams = new ArrayList<>();
    /**
     * Passenger payload for the order. It is cleared and rebuilt by prepareRealNamePassengers
     * before each submit, so entries seeded from the intent last only until the first submit
     * attempt.
     */
    private final ArrayList<TcuBusCarTask.WaitlistPassengerParam> passengers = new ArrayList<>();
    /**
     * Passengers picked in SelectPassengerActivity. It drives the passenger cards, the "still
     * needed" tip and babyCount for real-name classes, and it is saved and restored across
     * recreation.
     */
    private final List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * Id numbers the server flagged with is_repeat for the current selection. It is cleared on
     * each new selection result, filled by verifySelectedPassenger and read by renderPassengerList
     * to add a warning line.
     */
    private final Set<String> repeatPassengerIdCards = new HashSet<>();
    /**
     * Bundle keys used only by onSaveInstanceState and onRestoreInstanceState; each key must match
     * between the two methods.
     */
    private static final String STATE_ADULT_COUNT = "state.adult.count";
    private static final String STATE_CHILD_COUNT = "state.child.count";
    private static final String STATE_BABY_COUNT = "state.baby.count";
    private static final String STATE_SELECTED_PASSENGERS = "state.selected.passengers";
    private static final String STATE_EXCHANGE_DEADLINE_HOUR = "state.exchange.deadline.hour";
    private static final String STATE_EXCHANGE_DEADLINE_DISPLAY = "state.exchange.deadline.display";
    private static final String STATE_EARLIEST_SCHEDULE_MILLIS = "state.earliest.schedule.millis";
    private static final String STATE_DEPART_PERIOD = "state.depart.period";
    private static final String STATE_DEPART_PERIOD_INDICES = "state.depart.period.indices";
    private static final String STATE_CONTACT_ID = "state.contact.id";
    private static final String STATE_CONTACT_NAME = "state.contact.name";
    private static final String STATE_CONTACT_PHONE = "state.contact.phone";
    private static final String STATE_COUPON_SELECTED = "state.coupon.selected";

    /**
     * Starts at 1. changeAdult, the delete handler and clampCountsToMaxPassenger all keep it at 1
     * or more, and babyCount is held at or below it.
     */
    private int adultCount = 1;
    private int childCount;
    private int babyCount;
    /**
     * Mirrors the coupon checkbox; renderCountsAndPrice pushes it back into the view so a restored
     * value shows. The displayed total does not include any coupon discount.
     */
    private boolean couponSelected;
    /**
     * Stays 0 until requestClassesInfo succeeds, so the total reads ¥0.00 before class info
     * arrives.
     */
    private double adultPrice;
    private double childPrice;
    /**
     * A value of 0 or less means no deadline is chosen; rendering, validation and period requests
     * all test for a value above 0.
     */
    private double exchangeDeadlineHour;
    private String exchangeDeadlineDisplay;
    /**
     * Kept in yyyy-MM-dd form; formatDepartDate and findEarliestScheduleMillis both rely on that
     * shape.
     */
    private String departDate;
    private String departTime;
    /**
     * departPeriod is the display text and departPeriodIndices the comma-separated period_index
     * values. The period dialog sets both together, and openPayment requires both to be non-empty.
     */
    private String departPeriod;
    private String departPeriodIndices;
    /**
     * Passed to the contact dialog so it can mark the current contact; null until a contact is
     * picked or restored.
     */
    private String contactId;
    private String contactName;
    private String contactPhone;
    /**
     * Start from the intent but are overwritten by the location observer just before the confirm
     * dialog, so the submitted values are the fresh fix.
     */
    private String callAddress;
    private String callLongitude;
    private String callLatitude;

    /**
     * Required by addSchedule for the area ids and line id. It also supplies the date, time and
     * class id when the intent lacks them.
     */
    private ClassesInfoResult selectedClassInfo;
    private SiteResult selectedGetOnSite;
    private SiteResult selectedGetDownSite;
    /**
     * Server class info for the current classes, period and date. It stays null until the first
     * success and controls prices, seat limit, child and baby sale and the real-name mode.
     */
    private TcuBusCarTask.WaitlistClassesInfoResult classesInfo;

    /** 可选的截止兑现时间选项。*/
    private final List<TcuBusCarTask.WaitlistDeadlineOptionResult> deadlineOptions = new ArrayList<>();
    /**
     * Kept so onDestroy can dismiss any open dialog; each dismiss listener nulls its field so only
     * live dialogs are touched.
     */
    private WaitlistDepartPeriodDialog departPeriodDialog;
    private WaitlistDeadlineDialog deadlineDialog;
    private WaitlistPurchaseConfirmDialog purchaseConfirmDialog;
    /**
     * User captured by requestCurrentLocation and consumed once by the location observer; cleared
     * on every failure path so a late fix cannot open the confirm dialog.
     */
    private UserInfoResult pendingOrderUserInfo;
    /**
     * True only after startLocation has been called, so finishLocationRequest stops the location
     * manager only when it was started.
     */
    private boolean singleLocationStarted;
    /**
     * Blocks a second submit while one is in flight. The observer and the timeout both ignore
     * events when this is false.
     */
    private boolean locationRequestPending;

    /**
     * Reads the Serializable extras before addLegacySingleClassIfNecessary because that fallback
     * reads selectedClassInfo and the site objects. Intent contact values win, and login data
     * fills only the fields still empty.
     */
    @Override
    public boolean initData() {
        Serializable classInfo = getIntent().getSerializableExtra(EXTRA_CLASS_INFO);
        if (classInfo instanceof ClassesInfoResult) {
            selectedClassInfo = (ClassesInfoResult) classInfo;
        }
        Serializable getOnSite = getIntent().getSerializableExtra(EXTRA_GET_ON_SITE);
        if (getOnSite instanceof SiteResult) {
            selectedGetOnSite = (SiteResult) getOnSite;
        }
        Serializable getDownSite = getIntent().getSerializableExtra(EXTRA_GET_DOWN_SITE);
        if (getDownSite instanceof SiteResult) {
            selectedGetDownSite = (SiteResult) getDownSite;
        }

        // Only the container type is checked here; the elements are cast without a check, so the
        // sender must put WaitlistClassParam items in this extra.
        Serializable classes = getIntent().getSerializableExtra(EXTRA_CLASSES);
        if (classes instanceof ArrayList) {
            //noinspection unchecked
            classParams.addAll((ArrayList<TcuBusCarTask.WaitlistClassParam>) classes);
        }
        ArrayList<String> intentSchedules = getIntent().getStringArrayListExtra(EXTRA_SCHEDULES);
        if (intentSchedules != null) {
            schedules.addAll(intentSchedules);
        }
        Serializable intentPassengers = getIntent().getSerializableExtra(EXTRA_PASSENGERS);
        if (intentPassengers instanceof ArrayList) {
            //noinspection unchecked
            passengers.addAll((ArrayList<TcuBusCarTask.WaitlistPassengerParam>) intentPassengers);
        }

        // Adds one class from single-class extras only when no class list came in.
        addLegacySingleClassIfNecessary();

        // Pads the schedule texts so indexes line up with classParams. Example: two classes and no
        // schedule texts give "已选候补班次 1" and "已选候补班次 2".
        while (schedules.size() < classParams.size()) {
            schedules.add("已选候补班次 " + (schedules.size() + 1));
        }

        //这里的日期是yyyy-MM-dd
        departDate = valueOrEmpty(getIntent().getStringExtra(EXTRA_DEPART_DATE));
        // An empty intent date falls back to the class's send_date, and the send time below works
        // the same way.
        if (TextUtils.isEmpty(departDate) && selectedClassInfo != null) {
            departDate = valueOrEmpty(selectedClassInfo.send_date);
        }
        departTime = valueOrEmpty(getIntent().getStringExtra(EXTRA_DEPART_TIME));
        if (TextUtils.isEmpty(departTime) && selectedClassInfo != null) {
            departTime = valueOrEmpty(selectedClassInfo.send_time);
        }
        departPeriod = valueOrEmpty(getIntent().getStringExtra(EXTRA_DEPART_PERIOD));
        contactName = valueOrEmpty(getIntent().getStringExtra(EXTRA_CONTACT_NAME));
        contactPhone = valueOrEmpty(getIntent().getStringExtra(EXTRA_CONTACT_PHONE));
        callAddress = valueOrEmpty(getIntent().getStringExtra(EXTRA_CALL_ADDRESS));
        callLongitude = valueOrEmpty(getIntent().getStringExtra(EXTRA_CALL_LONGITUDE));
        callLatitude = valueOrEmpty(getIntent().getStringExtra(EXTRA_CALL_LATITUDE));

        // Without a logged-in user the contact stays as the intent gave it, possibly empty, until
        // validateRequiredFields fills it at submit.
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            fillContactFromLoginUser(userInfo);
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waitlist_reservation;
    }

    /**
     * Binds the views and listeners, then renders from local state before any network result. The
     * class, deadline and protocol requests run next. If no period came in, the period dialog
     * opens on its own.
     */
    @Override
    public void initLoad() {
        showNavTitleDefault("候补");

        scheduleContainer = findViewById(R.id.scheduleContainer);
        moreSchedules = findViewById(R.id.moreSchedules);
        tvMoreSchedules = findViewById(R.id.tvMoreSchedules);
        llAcceptDetail = findViewById(R.id.llAcceptDetail);
        tvDepartPeriod = findViewById(R.id.tvDepartPeriod);
        rowExchangeDeadline = findViewById(R.id.rowExchangeDeadline);
        tvExchangeDeadline = findViewById(R.id.tvExchangeDeadline);
        adultCountView = findViewById(R.id.adultCount);
        babyCountView = findViewById(R.id.babyCount);
        childCountView = findViewById(R.id.childCount);
        couponView = findViewById(R.id.couponView);
        totalView = findViewById(R.id.totalView);
        detailToggle = findViewById(R.id.detailToggle);
        ivDetailToggle = findViewById(R.id.ivDetailToggle);
        tvContactInfo = findViewById(R.id.tvContactInfo);
        tvChangeContact = findViewById(R.id.tvChangeContact);
        btnPay = findViewById(R.id.btnPay);
        btnPay.setBackground(GlobalData.getInstance().getGradientDrawable());
        tipsArea = findViewById(R.id.tipsArea);
        tv_tips = findViewById(R.id.tv_tips);
        tv_waitlist_protocol = findViewById(R.id.tv_waitlist_protocol);

        // Opens the protocol page with the same protocol type code that getProtocols requests.
        tv_waitlist_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                intent.putExtra("protocol_types", "23");
                startActivityWithAnim(intent, false);
            }
        });

        llUnauthRoot = findViewById(R.id.llUnauthRoot);
        linkNeedTipView = findViewById(R.id.linkNeedTip);
        llUnauthPassengerCard = findViewById(R.id.llUnauthPassengerCard);
        llAuthRoot = findViewById(R.id.llAuthRoot);
        passengerContainer = findViewById(R.id.passengerContainer);
        llAddPassenger = findViewById(R.id.llAddPassenger);

        // Each button passes +1 or -1; the change methods enforce the seat limit, the adult
        // minimum and the baby cap.
        findViewById(R.id.adultMinus).setOnClickListener(v -> changeAdult(-1));
        findViewById(R.id.adultPlus).setOnClickListener(v -> changeAdult(1));
        findViewById(R.id.babyMinus).setOnClickListener(v -> changeBaby(-1));
        findViewById(R.id.babyPlus).setOnClickListener(v -> changeBaby(1));
        findViewById(R.id.childMinus).setOnClickListener(v -> changeChild(-1));
        findViewById(R.id.childPlus).setOnClickListener(v -> changeChild(1));
        btnPay.setOnClickListener(v -> openPayment());
        detailToggle.setOnClickListener(v -> showPriceDetailDialog());

        moreSchedules.setOnClickListener(v -> addSchedule());
        tvDepartPeriod.setOnClickListener(v -> showDepartPeriodDialog());
        rowExchangeDeadline.setOnClickListener(v -> showDeadlineDialog());
        // The checkbox has already toggled when this runs, so isChecked is the new state;
        // renderCountsAndPrice then sets it back from the field.
        couponView.setOnClickListener(v -> {
            couponSelected = couponView.isChecked();
            renderCountsAndPrice();
        });

        llAddPassenger.setOnClickListener(v -> openSelectPassenger());
        llUnauthRoot.setOnClickListener(v -> openSelectPassenger());
        findViewById(R.id.contactRow).setOnClickListener(v -> openContactSelector());
        tvChangeContact.setOnClickListener(v -> openContactSelector());

        // Draws with defaults first, so counts show 1/0/0 and ¥0.00 until class info arrives.
        renderSchedules();
        renderCountsAndPrice();
        renderContactRow();
        llAcceptDetail.setVisibility(View.VISIBLE);
        renderDepartPeriod();
        WaitlistUi.applyCareModeTextSize(findViewById(android.R.id.content));

        // These three requests run in parallel with no ordering between them; requestClassesInfo
        // does nothing without a logged-in user, classes or a date.
        requestClassesInfo();
        requestDeadlineOptions();
        getProtocols();
        // Posted so the prompt opens after the view is attached. showDepartPeriodDialog first
        // fetches the period list and opens the dialog only on success.
        if (TextUtils.isEmpty(departPeriod)) {
            llAcceptDetail.post(this::showDepartPeriodDialog);
        }
    }

    /**
     * Rebuilds the schedule list. An empty list gets one placeholder row with no route or delete
     * icon. Each entry splits at the first newline into a time line and a route line. Thin
     * dividers go only between rows, and the counter shows the same limit of 10 that addSchedule
     * enforces.
     */
    private void renderSchedules() {
        scheduleContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (schedules.isEmpty()) {
            View emptyView = inflater.inflate(R.layout.item_waitlist_schedule, scheduleContainer, false);
            TextView tvScheduleTime = emptyView.findViewById(R.id.tvScheduleTime);
            TextView tvScheduleRoute = emptyView.findViewById(R.id.tvScheduleRoute);
            ImageView ivDeleteSchedule = emptyView.findViewById(R.id.ivDeleteSchedule);

            tvScheduleTime.setText("暂无已选候补班次");
            tvScheduleRoute.setVisibility(View.GONE);
            ivDeleteSchedule.setVisibility(View.GONE);
            scheduleContainer.addView(emptyView);
        }
        for (int i = 0; i < schedules.size(); i++) {

            View itemView = inflater.inflate(R.layout.item_waitlist_schedule, scheduleContainer, false);

            // A limit of 2 keeps any later newlines inside the route. Example: "09:30\nA-B" gives
            // time "09:30" and route "A-B", and text with no newline gives only the time line.
            String[] split = schedules.get(i)==null ? new String[0] : schedules.get(i).split("\\n", 2);

            TextView tvScheduleTime = itemView.findViewById(R.id.tvScheduleTime);
            TextView tvScheduleRoute = itemView.findViewById(R.id.tvScheduleRoute);
            ImageView ivDeleteSchedule = itemView.findViewById(R.id.ivDeleteSchedule);

            tvScheduleTime.setText(split.length > 0 ? formatScheduleTime(split[0]) : "班次时间待定");
            tvScheduleRoute.setText(split.length > 1 ? split[1] : "候补班次");

            // An effectively final copy for the lambda. The index is taken at render time, which
            // holds because each removal re-renders the whole list.
            int index = i;
            ivDeleteSchedule.setOnClickListener(v -> removeSchedule(index));
            scheduleContainer.addView(itemView);

            if(i < schedules.size()-1){
                View dashedLine = new View(this);
                dashedLine.setBackgroundColor(0xFFE7E8EA);
                LinearLayout.LayoutParams dashedParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dashedParams.setMargins(0,9,0,0);
                scheduleContainer.addView(dashedLine, dashedParams);
            }

        }
        tvMoreSchedules.setText("选择更多候补班次（" + schedules.size() + "/10）");
        WaitlistUi.applyCareModeTextSize(scheduleContainer);
    }

    /**
     * Rewrites a "yyyy-MM-dd HH:mm" prefix as "MM月dd日 HH:mm". SimpleDateFormat.parse reads from
     * the start and may ignore trailing text. Empty input, or text that does not start in that
     * pattern such as a bare "09:30", is returned unchanged.
     */
    private String formatScheduleTime(String scheduleTime) {
        if (TextUtils.isEmpty(scheduleTime)) {
            return scheduleTime;
        }
        try {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = sourceFormat.parse(scheduleTime.trim());
            if (date == null) {
                return scheduleTime;
            }
            SimpleDateFormat targetFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
            return targetFormat.format(date);
        } catch (ParseException e) {
            return scheduleTime;
        }
    }

    /**
     * Opens the class list to pick another class for the same areas and line. It passes the
     * current classes, schedules and period so the list can carry them forward. A new intent
     * delivered here is handled by onNewIntent, which rebuilds the page from it.
     */
    private void addSchedule() {
        if (schedules.size() >= 10) {
            showToast("最多选择10个候补班次");
            return;
        }
        if (selectedClassInfo == null) {
            showToast("班次信息异常，请重新进入");
            return;
        }

        SelectCityResult start = new SelectCityResult();
        start.id = selectedClassInfo.start_area_id;
        start.name = selectedClassInfo.search_start_area_name;
        SelectCityResult end = new SelectCityResult();
        end.id = selectedClassInfo.arrive_area_id;
        end.name = selectedClassInfo.search_arrive_area_name;

        //当前日期
        String currentDate = DateSynchronizationManager.getCurrentDate();

        Intent intent = new Intent(this, TcuBusClassesListActivity.class);
        intent.putExtra("isAddWaiting", true);//传递一个参数，添加候补的时候在班次列表不用做身份认证和车票购买，返回即可
        intent.putExtra("start.data.key", start);
        intent.putExtra("end.data.key", end);
        // The list opens on the chosen depart date, or on the server-synced current date when none
        // is set; the date range runs from today to two months ahead.
        intent.putExtra("date.data.key", TextUtils.isEmpty(departDate) ? currentDate : departDate);
        intent.putExtra("date.min.key", currentDate);//最小时间是当前时间
        intent.putExtra("date.max.key", modifyMaxDate(currentDate));//最大时间
        intent.putExtra("line_sub_id", selectedClassInfo.line_sub_id);
        //已经选择的班次信息
        intent.putExtra(EXTRA_CLASSES, new ArrayList<>(classParams));
        intent.putStringArrayListExtra(EXTRA_SCHEDULES, new ArrayList<>(schedules));
        intent.putExtra(EXTRA_DEPART_PERIOD, departPeriod);
        startActivityWithAnim(intent, false);
    }

    /**
     * Adds two calendar months to a yyyy-MM-dd date. Calendar clamps the day to the target month's
     * length, so day 31 moved into a 30-day month becomes day 30. Unparsable input returns the
     * input unchanged.
     */
    private String modifyMaxDate(String currentDate) {
        try {
            // 设置原始日期格式（输入日期格式）
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // 设置目标日期格式（输出格式，保持与输入一致）
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            // 解析字符串为Date对象
            Date date = inputFormat.parse(currentDate);

            // 创建Calendar实例并设置日期
            Calendar calendar = Calendar.getInstance();
            // parse throws instead of returning null on bad input, so date is set whenever this
            // line runs.
            calendar.setTime(date);

            // 增加2个月
            calendar.add(Calendar.MONTH, 2);

            // 格式化回字符串并返回
            return outputFormat.format(calendar.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
            // 如果解析失败，返回原日期
            return currentDate;
        }
    }

    /**
     * Keeps at least one schedule and removes the same index from both parallel lists. Class info
     * and deadline options are refetched because both depend on the class set.
     */
    private void removeSchedule(int index) {
        if (schedules.size() <= 1) {
            showToast("至少保留一个候补班次");
            return;
        }
        schedules.remove(index);
        if (index < classParams.size()) {
            classParams.remove(index);
        }
        renderSchedules();
        requestClassesInfo();
        requestDeadlineOptions();
    }

    /**
     * Needs at least one class id and a date. The selected deadline, if any, goes to the server in
     * formatHour's form, and null is sent when none is chosen. If the stored indices are no longer
     * all offered, the selection is cleared before the dialog opens, so the dialog never
     * preselects a stale period.
     */
    private void showDepartPeriodDialog() {
        String classesId = buildClassesIds();
        if (TextUtils.isEmpty(classesId) || TextUtils.isEmpty(departDate)) {
            showToast("请先选择候补班次");
            return;
        }
        String deadline = exchangeDeadlineHour > 0 ? WaitlistDeadlineDialog.formatHour(exchangeDeadlineHour) : null;

        new TcuBusCarTask(WaitlistReservationActivity.class.getSimpleName())
                .waitlistDepartPeriods(departDate, classesId, deadline, new ResponseCallback<BaseResponse<TcuBusCarTask.WaitlistDepartPeriodResult>>() {
                    @Override
                    public void onStart(int method) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int method) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<TcuBusCarTask.WaitlistDepartPeriodResult> response, int method) {
                        List<TcuBusCarTask.WaitlistDepartPeriodResult> result = response == null ? null : response.result;
                        if (result == null || result.isEmpty()) {
                            showToast("暂无可候补的出发时段");
                            return;
                        }
                        if (!isDepartPeriodSelectionAvailable(result)) {
                            departPeriodIndices = null;
                            departPeriod = null;
                            renderDepartPeriod();
                        }
                        showDepartPeriodDialog(result);
                    }
                });
    }

    /**
     * 已选的 period_index 不在新的出发时段列表中时返回 false，由调用方清空并要求重选。
     */
    private boolean isDepartPeriodSelectionAvailable(List<TcuBusCarTask.WaitlistDepartPeriodResult> periods) {
        if (TextUtils.isEmpty(departPeriodIndices)) {
            return true;
        }
        String[] selectedIndexArray = departPeriodIndices.split(",");
        for (String indexText : selectedIndexArray) {
            int periodIndex;
            try {
                periodIndex = Integer.parseInt(indexText.trim());
            } catch (NumberFormatException e) {
                return false;
            }
            boolean matched = false;
            for (TcuBusCarTask.WaitlistDepartPeriodResult item : periods) {
                if (item != null && item.period_index == periodIndex) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * 拉起出发时段选择弹窗。
     */
    private void showDepartPeriodDialog(List<TcuBusCarTask.WaitlistDepartPeriodResult> periods) {
        departPeriodDialog = new WaitlistDepartPeriodDialog(
                this,
                departDate,
                periods,
                departPeriodIndices,
                findEarliestScheduleMinutes(),
                (indices, period) -> {
                    departPeriodIndices = indices;
                    departPeriod = period;
                    renderDepartPeriod();
                    requestClassesInfo();
                    requestDeadlineOptions();
                }
        );
        // Nulls the field on any dismissal, so onDestroy dismisses only a dialog that is still
        // showing.
        departPeriodDialog.setOnDismissListener(dialog -> departPeriodDialog = null);
        departPeriodDialog.show();
    }

    /**
     * 拼接已选候补班次ID。
     */
    private String buildClassesIds() {
        StringBuilder ids = new StringBuilder();
        for (TcuBusCarTask.WaitlistClassParam classParam : classParams) {
            if (classParam == null) {
                continue;
            }
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(classParam.classes_id);
        }
        return ids.toString();
    }

    /**
     * 从已选班次时间中找出最早一班的出发分钟数，传给出发时段弹窗；解析不到返回 -1。
     */
    private int findEarliestScheduleMinutes() {
        int earliestMinutes = -1;
        for (String schedule : schedules) {
            if (schedule == null) {
                continue;
            }
            String time = schedule.split("\\n", 2)[0];
            Matcher matcher = SCHEDULE_TIME_PATTERN.matcher(time);
            if (!matcher.find()) {
                continue;
            }
            try {
                int minutes = Integer.parseInt(matcher.group(1)) * 60
                        + Integer.parseInt(matcher.group(2));
                // Values past 1440 such as "25:00" are dropped; exactly "24:00" (1440) is kept.
                // The regex allows up to 99 in the hour and minute groups.
                if (minutes > 24 * 60) {
                    continue;
                }
                if (earliestMinutes < 0 || minutes < earliestMinutes) {
                    earliestMinutes = minutes;
                }
            } catch (NumberFormatException ignored) {
                // 班次文案异常时忽略该条。
            }
        }
        return earliestMinutes;
    }

    /**
     * 找出已选班次中最早一班的时间（毫秒）；只有时分时拼上用车日期，解析不到则返回 0。
     */
    private long findEarliestScheduleMillis() {
        long earliest = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Strict parsing rejects out-of-range fields such as hour 25 instead of rolling them into
        // the next day.
        sdf.setLenient(false);
        for (String schedule : schedules) {
            if (schedule == null) {
                continue;
            }
            String time = schedule.split("\\n", 2)[0].trim();
            Matcher matcher = SCHEDULE_TIME_PATTERN.matcher(time);
            if (!time.contains("-") && matcher.find() && !TextUtils.isEmpty(departDate)) {
                time = departDate + " " + matcher.group();
            }
            try {
                Date date = sdf.parse(time);
                if (date != null && (earliest <= 0 || date.getTime() < earliest)) {
                    earliest = date.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return earliest;
    }

    /**
     * Without options it refetches and asks the user to retry. Otherwise it filters the options
     * against the earliest schedule and the server-synced time, and opens the dialog only if at
     * least one remains; the choice is stored and rendered through the callback.
     */
    private void showDeadlineDialog() {
        if (deadlineOptions.isEmpty()) {
            showToast("正在获取可选的截止兑现时间，请稍后重试");
            requestDeadlineOptions();
            return;
        }
        long earliestScheduleMillis = findEarliestScheduleMillis();
        List<TcuBusCarTask.WaitlistDeadlineOptionResult> availableDeadlineOptions =
                WaitlistDeadlineDialog.filterAvailableHours(
                        deadlineOptions,
                        earliestScheduleMillis,
                        DateSynchronizationManager.getRealTime()
                );
        if (availableDeadlineOptions.isEmpty()) {
            showToast("距最早班次时间过近，无可选的截止兑现时间");
            return;
        }
        deadlineDialog = new WaitlistDeadlineDialog(this, exchangeDeadlineHour
                , earliestScheduleMillis, availableDeadlineOptions,result->{
            exchangeDeadlineHour = result.deadline_hour;
            exchangeDeadlineDisplay = result.deadline_hour_display;
            renderExchangeDeadline();
        });
        deadlineDialog.setOnDismissListener(d -> deadlineDialog = null);
        deadlineDialog.show();
    }

    /**
     * Returns quietly if the view is not bound yet. A positive hour shows the server's display
     * text, or a built "班次时间前 N 小时" when that text is empty, in dark text; otherwise it shows a
     * grey prompt.
     */
    private void renderExchangeDeadline() {
        if (tvExchangeDeadline == null) {
            return;
        }
        if (exchangeDeadlineHour > 0) {
            String text = !TextUtils.isEmpty(exchangeDeadlineDisplay) ? exchangeDeadlineDisplay : "班次时间前 " +
                 WaitlistDeadlineDialog.formatHour(exchangeDeadlineHour) + " 小时";
            tvExchangeDeadline.setText(text);
            tvExchangeDeadline.setTextColor(0xFF161616);
        } else {
            tvExchangeDeadline.setText("请选择 ");
            tvExchangeDeadline.setTextColor(0xFFB4B4B4);
        }
    }

    /**
     * Without a period it shows a single prompt line. Otherwise the first line is the label and
     * the date as month and day, and the second line is the period text, colored with the app's
     * secondary color and sized 12 dip.
     */
    private void renderDepartPeriod() {
        if (TextUtils.isEmpty(departPeriod)) {
            tvDepartPeriod.setText("出发时段:请选择预约出发时段");
            return;
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("出发时段：").append(formatDepartDate(departDate));
        spannable.append("\n");

        int timeStart = spannable.length();
        spannable.append(formatDepartPeriod(departPeriod));
        int timeEnd = spannable.length();
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()))
                , timeStart, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(12, true)
                , timeStart, timeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvDepartPeriod.setText(spannable);
    }

    /**
     * Parses the month and day as integers, which drops leading zeros, so "…-03-05" shows as 3月5日.
     * A null date, too few parts or non-numbers fall back to the raw text or "".
     */
    private String formatDepartDate(String date) {
        try {
            String[] parts = date.split("-");
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return month + "月" + day + "日";
        } catch (Exception e) {
            return valueOrEmpty(date);
        }
    }

    /**
     * Turns each comma-separated range into start–end with the hour's leading zero dropped, joined
     * by two spaces. Example: "08:00-12:00,14:00-18:00" gives "8:00–12:00  14:00–18:00".
     */
    private String formatDepartPeriod(String period) {
        String[] ranges = period.split(",");
        StringBuilder result = new StringBuilder();
        for (String range : ranges) {
            if (result.length() > 0) {
                result.append("  ");
            }
            // Changes en dashes to hyphens first, so input using either separator splits the same
            // way.
            range = range.replace('–', '-');
            String[] parts = range.split("-", 2);
            if (parts.length != 2) {
                // 异常格式原样展示。
                result.append(range);
                continue;
            }
            result.append(trimLeadingHourZero(parts[0])).append("–").append(trimLeadingHourZero(parts[1]));
        }
        return result.toString();
    }

    /**
     * Strips exactly one leading zero, so "08:00" gives "8:00" and "00:30" gives "0:30".
     */
    private String trimLeadingHourZero(String timeText) {
        if (timeText != null && timeText.startsWith("0")) {
            return timeText.substring(1);
        }
        return timeText;
    }

    /**
     * Uses the server seat limit when it is positive and 5 otherwise, including before class info
     * loads. Adult plus child seats are checked against this value; babies do not count.
     */
    private int maxPassengerCount() {
        if (classesInfo != null && classesInfo.rolling_max_passenger_num > 0) {
            return classesInfo.rolling_max_passenger_num;
        }
        return 5;
    }

    /**
     * Shrinks counts after the seat limit changes. Example: limit 3 with 4 adults and 1 child
     * gives 3 adults, then 3+1 exceeds 3 so child drops to 0, and babies are capped to the new
     * adult count.
     */
    private void clampCountsToMaxPassenger() {
        int maxCount = maxPassengerCount();
        if (adultCount > maxCount) {
            adultCount = Math.max(1, maxCount);
        }
        if (adultCount + childCount > maxCount) {
            childCount = Math.max(0, maxCount - adultCount);
        }
        if (babyCount > adultCount) {
            babyCount = adultCount;
        }
    }

    /**
     * An increase is refused when adult plus child seats already reach the limit. The result stays
     * between 1 and the limit, and a lower adult count pulls babyCount down with it.
     */
    private void changeAdult(int delta) {
        if (delta > 0 && adultCount + childCount >= maxPassengerCount()) {
            showToast("一个订单最多只能订购" + maxPassengerCount() + "个座位");
            return;
        }
        adultCount = Math.max(1, Math.min(maxPassengerCount(), adultCount + delta));
        if (babyCount > adultCount) {
            babyCount = adultCount;
        }
        renderCountsAndPrice();
    }

    /**
     * Babies stay between 0 and the adult count. This method does not check the sale flag;
     * refreshTicketSaleRows hides the row when babies are not sold.
     */
    private void changeBaby(int delta) {
        babyCount = Math.max(0, Math.min(adultCount, babyCount + delta));
        renderCountsAndPrice();
    }

    /**
     * 实名班次按乘车人是否携童同步携童人数。
     */
    private void syncBabyCountFromPassengers() {
        if (classesInfo == null || classesInfo.is_auth_autonym != 1) {
            return;
        }
        int carryBabyCount = 0;
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {
            if (passenger.is_carry_baby == 1) {
                carryBabyCount++;
            }
        }
        babyCount = carryBabyCount;
        renderCountsAndPrice();
    }

    /**
     * The sale check runs first and applies only once class info is known, so children can be
     * added before it loads; requestClassesInfo then zeroes them if unsold.
     */
    private void changeChild(int delta) {
        if (delta > 0 && classesInfo != null && classesInfo.is_sell_children_ticket != 1) {
            showToast("该班次不售卖儿童票");
            return;
        }
        if (delta > 0 && adultCount + childCount >= maxPassengerCount()) {
            showToast("一个订单最多只能订购" + maxPassengerCount() + "个座位");
            return;
        }
        childCount = Math.max(0, Math.min(maxPassengerCount(), childCount + delta));
        renderCountsAndPrice();
    }

    /**
     * With neither name nor phone it shows add prompts. When the name is empty or equals the
     * phone, as after validateRequiredFields copies one into the other, only the phone is shown.
     */
    private void renderContactRow() {
        if (tvContactInfo == null) {
            return;
        }
        boolean hasContact = !TextUtils.isEmpty(contactName) || !TextUtils.isEmpty(contactPhone);
        if (!hasContact) {
            tvContactInfo.setText("请添加联系人");
            tvChangeContact.setText("添加联系人");
        }else {
            String contactText;
            if (!TextUtils.isEmpty(contactName) && !TextUtils.equals(contactName, contactPhone)) {
                contactText = contactName + "    " + contactPhone;
            } else {
                contactText = contactPhone;
            }
            tvContactInfo.setText(contactText);
            tvChangeContact.setText("更改联系人");
        }
        tvChangeContact.setVisibility(View.VISIBLE);
    }

    /**
     * Registers the dialog as LoginUtil's after-login action, so it opens once the user is logged
     * in. Both the select and close callbacks pass their bean to updateContact.
     */
    private void openContactSelector() {
        // 登录后再弹出联系人选择。
        LoginUtil.clear();
        LoginUtil.setIlogin(() -> {
            SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(contactId);
            selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                @Override
                public void onSelectContact(CustomerPassengerGetListResult currentBean) {
                    //通知刷新联系人
                    updateContact(currentBean);
                }

                @Override
                public void close(CustomerPassengerGetListResult currentBean) {
                    updateContact(currentBean);
                }
            });
            selectContactDialogFragment.show(getSupportFragmentManager(), "waitlistSelectContactDialog");
        },this);
    }

    /**
     * Ignores null so the current contact stays. Null name or phone fields become "" before
     * rendering.
     */
    final void updateContact(CustomerPassengerGetListResult bean) {
        if (bean == null) {
            return;
        }
        contactId = bean.id;
        contactName = valueOrEmpty(bean.name);
        contactPhone = valueOrEmpty(bean.phone);
        renderContactRow();
    }

    /**
     * Refreshes the counters, the "still needed" tip and the total. Passengers with type 1 count
     * as adults and all others as children. The tip appears only once at least one passenger is
     * picked. Example: 2 adults and 1 child with one adult picked shows 1 more adult and 1 more
     * child.
     */
    private void renderCountsAndPrice() {
        adultCountView.setText(String.valueOf(adultCount));
        babyCountView.setText(String.valueOf(babyCount));
        childCountView.setText(String.valueOf(childCount));

        //计算还需要选择的成人和儿童人数
        int selectAdultCount = 0;
        int selectChildCount = 0;
        for (CustomerPassengerGetListResult r : selectedPassenger) {
            if (r.type != null && r.type == 1) {
                selectAdultCount++;
            } else {
                selectChildCount++;
            }
        }
        StringBuilder remainBuilder = new StringBuilder();
        if (adultCount > selectAdultCount && selectedPassenger.size() > 0) {
            remainBuilder.append(adultCount - selectAdultCount).append(" 位成人");
        }
        if (childCount > selectChildCount && selectedPassenger.size() > 0) {
            if (remainBuilder.length() > 0) {
                remainBuilder.append("、");
            }
            remainBuilder.append(childCount - selectChildCount).append(" 位儿童");
        }
        if (remainBuilder.length() > 0) {
            linkNeedTipView.setText("还需选择 " + remainBuilder);
            linkNeedTipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the tip's space, so the layout does not shift as the
            // tip comes and goes.
            linkNeedTipView.setVisibility(View.INVISIBLE);
        }

        couponView.setChecked(couponSelected);
        // Babies add nothing. Example: adult price 30 and child price 15 with 2 adults and 1 child
        // give ¥75.00; the max with 0 keeps the shown total from going negative.
        double total = adultCount * adultPrice + childCount * childPrice;
        String totalText = "\u00a5" + String.format(Locale.CHINA, "%.2f", Math.max(0, total));
        String priceLabel = "总价  " + totalText;
        SpannableStringBuilder priceSpan = new SpannableStringBuilder(priceLabel);
        priceSpan.setSpan(new ForegroundColorSpan(0xFFED008C), priceLabel.length() - totalText.length(), priceLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalView.setText(priceSpan);
        totalView.setTextColor(0xFF161616);
        totalView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
    }

    /**
     * Lists one row per non-zero count, with babies at ¥0.00, and the same total as the summary.
     * The dialog's action runs openPayment, and the arrow icon flips up while the dialog is open.
     */
    private void showPriceDetailDialog() {
        List<WaitlistPriceDetailDialog.DetailRow> details = new ArrayList<>();
        if (adultCount > 0) {
            details.add(new WaitlistPriceDetailDialog.DetailRow("成人", String.format(Locale.CHINA, "\u00a5%.2fx%d", adultPrice, adultCount)));
        }
        if (childCount > 0) {
            details.add(new WaitlistPriceDetailDialog.DetailRow("儿童", String.format(Locale.CHINA, "\u00a5%.2fx%d", childPrice, childCount)));
        }
        if (babyCount > 0) {
            details.add(new WaitlistPriceDetailDialog.DetailRow("携童", String.format(Locale.CHINA, "\u00a50.00x%d", babyCount)));
        }
        if (details.isEmpty()) {
            return;
        }

        double total = Math.max(0, adultCount * adultPrice + childCount * childPrice);
        WaitlistPriceDetailDialog dialog = new WaitlistPriceDetailDialog(
                this, details, total, this::openPayment);
        ivDetailToggle.setImageResource(R.mipmap.new_icon_up);
        dialog.setOnDismissListener(d -> ivDetailToggle.setImageResource(R.mipmap.new_icon_down));
        dialog.show();
    }

    /**
     * Switches between the real-name passenger list and the unauthenticated section. It does
     * nothing until class info exists, so both sections keep their layout defaults until then.
     */
    private void refreshAuthMode() {
        if (classesInfo == null) {
            return;
        }
        boolean isAuth = classesInfo.is_auth_autonym == 1;
        llUnauthRoot.setVisibility(isAuth ? View.GONE : View.VISIBLE);
        llAuthRoot.setVisibility(isAuth ? View.VISIBLE : View.GONE);
        findViewById(R.id.cardPassenger).setVisibility(isAuth ? View.GONE : View.VISIBLE);
        if (isAuth) {
            renderPassengerList();
        }
    }

    /**
     * For real-name classes the picker is capped at the seat limit with a limit message. Otherwise
     * it is capped at the current adult plus child count, or 10 if that were 0, and isCheckType is
     * set only then. The current picks go as a copy, and the request code is matched in
     * onActivityResult.
     */
    private void openSelectPassenger() {
        boolean isAuth = (classesInfo != null && classesInfo.is_auth_autonym == 1);
        int totalCount = adultCount + childCount;
        if(totalCount<=0){
            totalCount = 10;
        }

        Intent intent = new Intent(this, SelectPassengerActivity.class);
        intent.putExtra("isCityAndTcuBus", true);
        intent.putExtra("isCheckType", !isAuth);
        if (isAuth) {
            intent.putExtra("maxSize", maxPassengerCount());
            intent.putExtra("maxSizeTips", "\u6bcf\u4e2a\u5019\u8865\u8ba2\u5355\u6700\u591a\u5019\u8865" + maxPassengerCount() + "\u4eba");
        } else {
            intent.putExtra("maxSize", totalCount);
        }
        intent.putExtra("adultCount", adultCount);
        intent.putExtra("childrenCount", childCount);
        if (selectedClassInfo != null) {
            intent.putExtra("mCurrentBean", selectedClassInfo);
            intent.putExtra("children_choose_tips", selectedClassInfo.children_choose_tips);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedPassenger", new ArrayList<>(selectedPassenger));
        intent.putExtras(bundle);
        startActivityForResult(intent, 20001);
    }

    /**
     * Replaces the selection with the returned map's values, in the map's iteration order. The
     * adult count is overwritten only when at least one adult was picked, while the child count
     * always follows the picks. The list renders at once, and again after the background duplicate
     * checks finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20001 && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            Map<String, CustomerPassengerGetListResult> selectedMap =
                    (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            selectedPassenger.clear();
            if (selectedMap != null) {
                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedMap.entrySet()) {
                    selectedPassenger.add(entry.getValue());
                }
            }
            int selectAdultCount = 0;
            int selectChildCount = 0;
            for (CustomerPassengerGetListResult r : selectedPassenger) {
                if (r.type != null && r.type == 1) {
                    selectAdultCount++;
                } else {
                    selectChildCount++;
                }
            }
            if (selectAdultCount > 0) {
                adultCount = selectAdultCount;
            }
            childCount = selectChildCount;
            // 选中乘车人后按携童乘车人数量同步携童人数。
            syncBabyCountFromPassengers();
            repeatPassengerIdCards.clear();
            renderPassengerList();
            renderCountsAndPrice();
            verifySelectedPassengers();
        }
    }

    /**
     * Runs only with a logged-in user, classes, a date and at least one passenger; the checks then
     * go one request at a time from the first passenger.
     */
    private void verifySelectedPassengers() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null || classParams.isEmpty() || TextUtils.isEmpty(departDate) || selectedPassenger.isEmpty()) {
            return;
        }
        verifySelectedPassenger(userInfo, 0);
    }

    /**
     * Recursive chain of one request per passenger; a passenger without an id is skipped and an
     * error just moves on. A repeat flag records the id. After the last passenger the list
     * re-renders once so the warnings appear together. A missing id_type is sent as "1".
     */
    private void verifySelectedPassenger(UserInfoResult userInfo, int index) {
        if (index >= selectedPassenger.size()) {
            renderPassengerList();
            return;
        }
        CustomerPassengerGetListResult passenger = selectedPassenger.get(index);
        String idCard = valueOrEmpty(passenger.id_card);
        if (TextUtils.isEmpty(idCard)) {
            verifySelectedPassenger(userInfo, index + 1);
            return;
        }
        new TcuBusCarTask(WaitlistReservationActivity.class.getSimpleName())
                .verifyWaitlistPassenger(userInfo.user_id,
                        new ArrayList<>(classParams),
                        departPeriodIndices,
                        departDate,
                        TextUtils.isEmpty(passenger.id_type) ? "1" : passenger.id_type,
                        idCard,
                        new ResponseCallback<BaseResponse<TcuBusCarTask.WaitlistPassengerVerifyResult>>() {
                    @Override
                    public void onError(ResponseException e, int method) {
                        verifySelectedPassenger(userInfo, index + 1);
                    }

                    @Override
                    public void onSuccess(BaseResponse<TcuBusCarTask.WaitlistPassengerVerifyResult> response, int method) {
                        TcuBusCarTask.WaitlistPassengerVerifyResult verifyResult = response == null ? null : response.getResult();
                        if (verifyResult != null && verifyResult.is_repeat == 1) {
                            repeatPassengerIdCards.add(idCard);
                        }
                        verifySelectedPassenger(userInfo, index + 1);
                    }

                    @Override
                    public void onFinish(int method) {
                    }

                    @Override
                    public void onStart(int method) {
                    }
                });
    }

    /**
     * Clears both containers and draws the cards into whichever one the current mode uses. Each
     * card can show a repeat warning, a delete icon that recounts seats, and, for adults on
     * classes that sell baby tickets, a carry-baby toggle.
     */
    private void renderPassengerList() {
        passengerContainer.removeAllViews();
        llUnauthPassengerCard.removeAllViews();
        if(selectedPassenger!=null && !selectedPassenger.isEmpty()){

            boolean isAuth = (classesInfo != null && classesInfo.is_auth_autonym == 1);
            LinearLayout parentLayout = isAuth?passengerContainer:llUnauthPassengerCard;

            LayoutInflater inflater = LayoutInflater.from(this);
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                View contentView = inflater.inflate(R.layout.layout_passenger_item_tcubus, parentLayout, false);
                TextView tvName = contentView.findViewById(R.id.tv_name);
                tvName.setText(result.name);

                ImageView ivType = contentView.findViewById(R.id.iv_type);
                // A passenger whose type is 0 gets the grey icon; any other value, including null,
                // gets the normal icon.
                if (result.type != null && result.type == 0) {
                    ivType.setImageResource(R.mipmap.icon_adult_gray);
                } else {
                    ivType.setImageResource(R.mipmap.icon_adult);
                }

                TextView tvIdcard = contentView.findViewById(R.id.tv_idcard);
                tvIdcard.setText(hiddenIdCard(result.id_card));

                if (repeatPassengerIdCards.contains(valueOrEmpty(result.id_card))) {
                    TextView tvRepeat = new TextView(this);
                    tvRepeat.setText("该证件号码已购买当前班次车票，不能候补");
                    tvRepeat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tvRepeat.setTextColor(0xFFFF5250);
                    // The warning is inserted right after the id text in the same parent, so it
                    // lines up under the id in that card.
                    ViewGroup parent = (ViewGroup) tvIdcard.getParent();
                    parent.addView(tvRepeat, parent.indexOfChild(tvIdcard) + 1);
                }

                ImageView ivDelete = contentView.findViewById(R.id.iv_delete);
                ivDelete.setOnClickListener(view -> {
                    // After removing the passenger it re-renders and recounts. The adult count is
                    // kept at 1 or more even when no adult remains, and babyCount is resynced for
                    // real-name classes.
                    selectedPassenger.remove(result);
                    renderPassengerList();
                    int selectAdultCount = 0;
                    int selectChildCount = 0;
                    for (CustomerPassengerGetListResult r : selectedPassenger) {
                        if (r.type != null && r.type == 1) {
                            selectAdultCount++;
                        } else {
                            selectChildCount++;
                        }
                    }
                    adultCount = Math.max(1, selectAdultCount);
                    childCount = selectChildCount;
                    // 删除乘车人后重新核算携童人数与总价。
                    syncBabyCountFromPassengers();
                    renderCountsAndPrice();
                });

                // 携童勾选：仅成人且班次售卖携童票时展示。
                ImageView ivBabyCk = contentView.findViewById(R.id.iv_baby_ck);
                TextView tvBabyCk = contentView.findViewById(R.id.tv_baby_ck);
                boolean isAdult = result.type != null && result.type == 1;
                if (classesInfo != null && classesInfo.is_sell_baby_ticket == 1 && isAdult) {
                    ivBabyCk.setVisibility(View.VISIBLE);
                    tvBabyCk.setVisibility(View.VISIBLE);
                    if (result.is_carry_baby == 1) {
                        ivBabyCk.setSelected(true);
                    }
                    ivBabyCk.setOnClickListener(v -> {
                        // The flag is stored on the passenger object itself, so it survives in
                        // saved state and is sent as is_carry_baby by prepareRealNamePassengers.
                        result.is_carry_baby = result.is_carry_baby == 1 ? 0 : 1;
                        ivBabyCk.setSelected(result.is_carry_baby == 1);
                        syncBabyCountFromPassengers();
                    });
                    tvBabyCk.setOnClickListener(v -> {
                        result.is_carry_baby = result.is_carry_baby == 1 ? 0 : 1;
                        ivBabyCk.setSelected(result.is_carry_baby == 1);
                        syncBabyCountFromPassengers();
                    });
                } else {
                    ivBabyCk.setVisibility(View.GONE);
                    tvBabyCk.setVisibility(View.GONE);
                }

                parentLayout.addView(contentView);
            }
            WaitlistUi.applyCareModeTextSize(passengerContainer);
            WaitlistUi.applyCareModeTextSize(llUnauthPassengerCard);
        }
    }

    /**
     * Ids shorter than 18 characters, or null, are shown as given, with null shown as "". Longer
     * ids keep the first 4 and everything from index 14. Example: an 18-character id shows 4
     * characters, 12 asterisks, then its last 4 characters.
     */
    private String hiddenIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.length() < 18) {
            return idCard == null ? "" : idCard;
        }
        return idCard.substring(0, 4) + "************" + idCard.substring(14);
    }

    /**
     * Checks run in a fixed order: login, then required fields (which may also fill the contact),
     * classes, date, period, and the real-name passenger payload. Only then does the location step
     * start. The price detail dialog also calls this.
     */
    private void openPayment() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            showToast("请先登录后再提交候补订单");
            return;
        }
        if (!validateRequiredFields(userInfo)) {
            return;
        }
        if (classParams.isEmpty() || schedules.isEmpty()) {
            showToast("请先选择候补班次");
            return;
        }
        if (TextUtils.isEmpty(departDate)) {
            showToast("缺少候补日期，请重新选择班次");
            return;
        }
        if (TextUtils.isEmpty(departPeriod) || TextUtils.isEmpty(departPeriodIndices)) {
            showToast("请选择出发时段");
            return;
        }
        if (!prepareRealNamePassengers(userInfo)) {
            return;
        }
        // Nothing is sent yet; the confirm dialog opens only after a location fix with a usable
        // address.
        requestCurrentLocation(userInfo);
    }

    //获取当前的叫车位置，定位成功后再确认提交候补订单
    private void requestCurrentLocation(UserInfoResult userInfo) {
        if (locationRequestPending) {
            showToast("正在获取当前位置，请稍候");
            return;
        }
        locationRequestPending = true;
        pendingOrderUserInfo = userInfo;
        btnPay.setEnabled(false);
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                PermissionCheck.setmCheckCallback(null);
                startSingleLocation();
            }

            @Override
            public void checkErrorTodo() {
                PermissionCheck.setmCheckCallback(null);
                pendingOrderUserInfo = null;
                finishLocationRequest();
                showToast("需要位置权限才能提交候补订单");
            }
        });
        PermissionCheck.PermissionCheckCallback(1, this
                , "\"天府行\"请求获取\"位置\"权限，是否同意？用于提交候补订单时获取当前叫车位置。");
    }

    /**
     * 使用腾讯地图 SDK 获取一次当前位置，定位回调成功后再提交候补订单。
     * 超时兜底避免没有回调导致页面永久禁用支付按钮。
     */
    private void startSingleLocation() {
        if (!locationRequestPending || isFinishing()) {
            finishLocationRequest();
            return;
        }
        showProgressDialog();
        singleLocationStarted = true;
        btnPay.removeCallbacks(locationTimeoutRunnable);
        btnPay.postDelayed(locationTimeoutRunnable, SINGLE_LOCATION_TIMEOUT_MS);
        MmApplication.getInstance()
                .getLocationManager()
                .startLocation(orderLocationObserver, 1000);
    }

    /**
     * Does nothing if the fix already arrived or the request was ended, so a timeout that fires
     * late has no effect.
     */
    private void handleLocationTimeout() {
        if (!locationRequestPending) {
            return;
        }
        pendingOrderUserInfo = null;
        finishLocationRequest();
        showToast("定位超时，请检查定位服务后重试");
    }

    /**
     * Can be called more than once and from any path: it stops location only if it was started,
     * removes the timeout, re-enables pay, clears the pending flag and hides the progress dialog.
     */
    private void finishLocationRequest() {
        if (singleLocationStarted) {
            MmApplication.getInstance().getLocationManager().stopLocation(orderLocationObserver);
            singleLocationStarted = false;
        }
        if (btnPay != null) {
            btnPay.removeCallbacks(locationTimeoutRunnable);
            btnPay.setEnabled(true);
        }
        locationRequestPending = false;
        dismissProgressDialog();
    }

    /**
     * Prefers the SDK's full address. Otherwise it concatenates province, city, district, street
     * and number with no separators, skipping empty parts; "" means nothing was available.
     */
    private String resolveLocationAddress(Location location) {
        if (!TextUtils.isEmpty(location.getAddress())) {
            return location.getAddress();
        }
        StringBuilder addressBuilder = new StringBuilder();
        appendAddressPart(addressBuilder, location.getProvince());
        appendAddressPart(addressBuilder, location.getCity());
        appendAddressPart(addressBuilder, location.getDistrict());
        appendAddressPart(addressBuilder, location.getStreet());
        appendAddressPart(addressBuilder, location.getStreetnum());
        return addressBuilder.toString();
    }

    private void appendAddressPart(StringBuilder builder, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.append(value);
        }
    }

    /**
     * Submitting happens only from the dialog's confirm action; the user captured at openPayment
     * is passed through unchanged.
     */
    private void showPurchaseConfirmDialog(UserInfoResult userInfo) {
        purchaseConfirmDialog = new WaitlistPurchaseConfirmDialog(
                this, () -> submitWaitlistOrder(userInfo));
        purchaseConfirmDialog.setOnDismissListener(dialog -> purchaseConfirmDialog = null);
        purchaseConfirmDialog.show();
    }

    /**
     * The contact is filled from the login user first, and when only one of name and phone exists
     * it is copied into the other. The deadline is checked again against current time and the
     * earliest schedule, because options valid when chosen can drop out as time passes.
     */
    private boolean validateRequiredFields(UserInfoResult userInfo) {
        if (adultCount < 1) {
            showToast("请至少选择1位成人");
            return false;
        }
        fillContactFromLoginUser(userInfo);
        if (TextUtils.isEmpty(contactName) && TextUtils.isEmpty(contactPhone)) {
            showToast("请先填写完整联系人信息");
            return false;
        }
        if (TextUtils.isEmpty(contactName)) {
            contactName = contactPhone;
        }
        if (TextUtils.isEmpty(contactPhone)) {
            contactPhone = contactName;
        }
        if (exchangeDeadlineHour <= 0) {
            showToast("请选择截止兑现时间");
            return false;
        }
        List<TcuBusCarTask.WaitlistDeadlineOptionResult> availableDeadlineOptions =
                WaitlistDeadlineDialog.filterAvailableHours(
                        deadlineOptions,
                        findEarliestScheduleMillis(),
                        DateSynchronizationManager.getRealTime()
                );
        if (!WaitlistDeadlineDialog.containsHour(availableDeadlineOptions, exchangeDeadlineHour)) {
            showToast("截止兑现时间超出最早班次可选范围，请重新选择");
            return false;
        }
        return true;
    }

    /**
     * buildCreateOrderParam rebuilds the passenger list. With no passengers the order is created
     * at once; otherwise each passenger is verified in turn. The progress dialog shown here is
     * dismissed by createWaitlistOrder's onFinish or by a verification failure.
     */
    private void submitWaitlistOrder(UserInfoResult userInfo) {
        TcuBusCarTask.WaitlistCreateOrderParam params = buildCreateOrderParam(userInfo);
        showProgressDialog();
        if (params.passenger_list == null || params.passenger_list.isEmpty()) {
            createWaitlistOrder(params);
            return;
        }
        verifyPassenger(0, params);
    }

    /**
     * Clears the static permission callback and ends any location request so no later callback
     * acts on this page. Dismiss listeners are removed before dismissing so they do not run during
     * teardown.
     */
    @Override
    protected void onDestroy() {
        PermissionCheck.setmCheckCallback(null);
        pendingOrderUserInfo = null;
        finishLocationRequest();
        if (purchaseConfirmDialog != null) {
            purchaseConfirmDialog.setOnDismissListener(null);
            purchaseConfirmDialog.dismiss();
            purchaseConfirmDialog = null;
        }
        if (departPeriodDialog != null) {
            departPeriodDialog.setOnDismissListener(null);
            departPeriodDialog.dismiss();
            departPeriodDialog = null;
        }
        if (deadlineDialog != null) {
            deadlineDialog.setOnDismissListener(null);
            deadlineDialog.dismiss();
            deadlineDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Saves the user's choices: counts, passengers, deadline, period, contact and coupon. The
     * earliest schedule time is stored as well so a restored deadline can be checked against the
     * schedules present after restore.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_SELECTED_PASSENGERS, new ArrayList<>(selectedPassenger));
        outState.putInt(STATE_ADULT_COUNT, adultCount);
        outState.putInt(STATE_CHILD_COUNT, childCount);
        outState.putInt(STATE_BABY_COUNT, babyCount);
        outState.putDouble(STATE_EXCHANGE_DEADLINE_HOUR, exchangeDeadlineHour);
        outState.putString(STATE_EXCHANGE_DEADLINE_DISPLAY, exchangeDeadlineDisplay);
        // 同时保存最早班次时间，恢复时用于判断截止兑现时间是否仍有效。
        outState.putLong(STATE_EARLIEST_SCHEDULE_MILLIS, findEarliestScheduleMillis());
        outState.putString(STATE_DEPART_PERIOD, departPeriod);
        outState.putString(STATE_DEPART_PERIOD_INDICES, departPeriodIndices);
        outState.putString(STATE_CONTACT_ID, contactId);
        outState.putString(STATE_CONTACT_NAME, contactName);
        outState.putString(STATE_CONTACT_PHONE, contactPhone);
        outState.putBoolean(STATE_COUPON_SELECTED, couponSelected);
    }

    /**
     * Saved values fall back to the current field values when a key is absent. A saved deadline is
     * kept only if the earliest schedule did not move earlier. Example: saved earliest at 10:00
     * and current at 09:00 drops it; either time being 0 counts as unknown and keeps it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        adultCount = savedInstanceState.getInt(STATE_ADULT_COUNT, adultCount);
        childCount = savedInstanceState.getInt(STATE_CHILD_COUNT, childCount);
        babyCount = savedInstanceState.getInt(STATE_BABY_COUNT, babyCount);
        Serializable stateSelectedPassengers = savedInstanceState.getSerializable(STATE_SELECTED_PASSENGERS);
        if (stateSelectedPassengers instanceof ArrayList) {
            selectedPassenger.clear();
            //noinspection unchecked
            selectedPassenger.addAll((ArrayList<CustomerPassengerGetListResult>) stateSelectedPassengers);
            renderPassengerList();
        }
        contactId = savedInstanceState.getString(STATE_CONTACT_ID, contactId);
        contactName = savedInstanceState.getString(STATE_CONTACT_NAME, contactName);
        contactPhone = savedInstanceState.getString(STATE_CONTACT_PHONE, contactPhone);
        couponSelected = savedInstanceState.getBoolean(STATE_COUPON_SELECTED, couponSelected);
        renderContactRow();
        double savedDeadlineHour = savedInstanceState.getDouble(STATE_EXCHANGE_DEADLINE_HOUR, 0);
        if (savedDeadlineHour > 0) {
            // 最早班次时间提前时，保存的截止兑现时间可能已不在可选范围，丢弃并要求重选。
            long savedEarliestMillis = savedInstanceState.getLong(STATE_EARLIEST_SCHEDULE_MILLIS, 0);
            long currentEarliestMillis = findEarliestScheduleMillis();
            // A current earliest equal to or later than the saved one keeps the saved choice,
            // since only an earlier schedule can push a chosen deadline out of range.
            boolean sameBase = savedEarliestMillis <= 0 || currentEarliestMillis <= 0
                    || currentEarliestMillis >= savedEarliestMillis;
            if (sameBase) {
                exchangeDeadlineHour = savedDeadlineHour;
                exchangeDeadlineDisplay = savedInstanceState.getString(STATE_EXCHANGE_DEADLINE_DISPLAY);
            } else {
                exchangeDeadlineHour = 0;
                exchangeDeadlineDisplay = null;
            }
            renderExchangeDeadline();
        }
        String savedDepartPeriod = savedInstanceState.getString(STATE_DEPART_PERIOD);
        if (!TextUtils.isEmpty(savedDepartPeriod)) {
            departPeriod = savedDepartPeriod;
            departPeriodIndices = savedInstanceState.getString(STATE_DEPART_PERIOD_INDICES);
            renderDepartPeriod();
        }
        renderCountsAndPrice();
    }

    /**
     * Replaces the intent so getIntent returns the new one to initData. recreate goes through the
     * normal save and restore, so the choices kept in onSaveInstanceState carry over.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // 以新的 Intent 重建页面。
        recreate();
    }

    /** 拉取候补班次信息，更新价格、儿童/携童售卖与实名要求。 */
    private void requestClassesInfo() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null || classParams.isEmpty() || TextUtils.isEmpty(departDate)) {
            return;
        }
        new TcuBusCarTask(WaitlistReservationActivity.class.getSimpleName())
                .getWaitlistClassesInfo(userInfo.user_id, classParams, departPeriodIndices, departDate, new ResponseCallback<BaseResponse<TcuBusCarTask.WaitlistClassesInfoResult>>() {
                    @Override
                    public void onStart(int method) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int method) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<TcuBusCarTask.WaitlistClassesInfoResult> response, int method) {
                        classesInfo = response == null ? null : response.getResult();
                        if (classesInfo == null) {
                            showToast("未获取到候补班次信息");
                            return;
                        }
                        adultPrice = classesInfo.price;
                        childPrice = classesInfo.children_price;
                        if (classesInfo.is_sell_children_ticket != 1) {
                            childCount = 0;
                        }
                        if (classesInfo.is_sell_baby_ticket != 1) {
                            babyCount = 0;
                        }
                        // rolling_max_passenger_num 是允许订购的座位数上限；
                        // 本地的成人/儿童数可能已超出新上限，需重新校正。
                        clampCountsToMaxPassenger();
                        refreshTicketSaleRows();
                        renderCountsAndPrice();
                        refreshAuthMode();
                    }
                });
    }

    /** 拉取可选的截止兑现时间，已选值失效时清除。 */
    private void requestDeadlineOptions() {
        String classesId = buildClassesIds();
        if (classesId.length() == 0 || TextUtils.isEmpty(departDate)) {
            return;
        }
        new TcuBusCarTask(WaitlistReservationActivity.class.getSimpleName())
                .waitlistExchangeDeadlineOptions(classesId, departDate, departPeriodIndices
                        ,new ResponseCallback<BaseResponse<TcuBusCarTask.WaitlistDeadlineOptionResult>>() {
                    @Override
                    public void onStart(int method) {
                    }

                    @Override
                    public void onFinish(int method) {
                    }

                    @Override
                    public void onError(ResponseException e, int method) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<TcuBusCarTask.WaitlistDeadlineOptionResult> response, int method) {
                        deadlineOptions.clear();
                        if (response != null && response.result != null) {
                            deadlineOptions.addAll(response.result);
                        }
                        if (deadlineOptions.isEmpty()) {
                            showToast("未获取到可选的截止兑现时间");
                        }
                        // 已选的截止兑现时间不在新可选范围内时清除，要求重选。
                        if (exchangeDeadlineHour > 0) {
                            long currentEarliestMillis = findEarliestScheduleMillis();
                            List<TcuBusCarTask.WaitlistDeadlineOptionResult> availableOptions =
                                    WaitlistDeadlineDialog.filterAvailableHours(
                                            deadlineOptions,
                                            currentEarliestMillis,
                                            DateSynchronizationManager.getRealTime()
                                    );
                            if (!WaitlistDeadlineDialog.containsHour(availableOptions, exchangeDeadlineHour)) {
                                exchangeDeadlineHour = 0;
                                exchangeDeadlineDisplay = null;
                                showToast("截止兑现时间超出最早班次可选范围，请重新选择");
                            }
                            renderExchangeDeadline();
                        }
                    }
                });
    }

    /** 按班次是否售卖携童/儿童票显示或隐藏对应行。 */
    private void refreshTicketSaleRows() {
        if (classesInfo == null) {
            return;
        }
        int babyVisibility = classesInfo.is_sell_baby_ticket == 1 ? View.VISIBLE : View.GONE;
        findViewById(R.id.llBabyRow).setVisibility(babyVisibility);
        findViewById(R.id.tvBabyTip).setVisibility(babyVisibility);
        int childVisibility = classesInfo.is_sell_children_ticket == 1 ? View.VISIBLE : View.GONE;
        findViewById(R.id.llChildRow).setVisibility(childVisibility);
        findViewById(R.id.tvChildTip).setVisibility(childVisibility);
    }

    /**
     * 逐个校验乘车人，存在相同日期的候补订单时提示并中止提交，全部通过后创建订单。
     */
    private void verifyPassenger(int index, TcuBusCarTask.WaitlistCreateOrderParam params) {
        if (index >= params.passenger_list.size()) {
            createWaitlistOrder(params);
            return;
        }
        TcuBusCarTask.WaitlistPassengerParam passenger = params.passenger_list.get(index);
        new TcuBusCarTask(WaitlistReservationActivity.class.getSimpleName())
                .verifyWaitlistPassenger(params.user_id, params.classes_list, params.depart_period_indices, params.depart_date, passenger.id_type, passenger.id_card, new ResponseCallback<BaseResponse<TcuBusCarTask.WaitlistPassengerVerifyResult>>() {
                    @Override
                    public void onStart(int method) {
                    }

                    @Override
                    public void onFinish(int method) {
                    }

                    @Override
                    public void onError(ResponseException e, int method) {
                        dismissProgressDialog();
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<TcuBusCarTask.WaitlistPassengerVerifyResult> response, int method) {
                        TcuBusCarTask.WaitlistPassengerVerifyResult result = response == null ? null : response.getResult();
                        if (result != null && result.is_repeat == 1) {
                            dismissProgressDialog();
                            showToast(passenger.passenger_name + "已存在相同日期的候补订单");
                            return;
                        }
                        verifyPassenger(index + 1, params);
                    }
                });
    }

    /**
     * onFinish dismisses the progress dialog shown by submitWaitlistOrder on both success and
     * error. A result without an order number counts as a failure.
     */
    private void createWaitlistOrder(TcuBusCarTask.WaitlistCreateOrderParam params) {
        new TcuBusCarTask(WaitlistReservationActivity.class.getSimpleName())
                .createWaitlistOrder(params, new ResponseCallback<BaseResponse<TcuBusCarTask.WaitlistCreateOrderResult>>() {
                    @Override
                    public void onStart(int method) {
                    }

                    @Override
                    public void onFinish(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException e, int method) {
                        showToast(e.getResult_msg());
                    }

                    @Override
                    public void onSuccess(BaseResponse<TcuBusCarTask.WaitlistCreateOrderResult> response, int method) {
                        TcuBusCarTask.WaitlistCreateOrderResult result = response == null ? null : response.getResult();
                        if (result == null || TextUtils.isEmpty(result.waitlist_order_sn)) {
                            showToast("创建候补订单失败，请稍后重试");
                            return;
                        }
                        openCreatedOrder(result);
                    }
                });
    }

    /**
     * need_pay of "1" opens the pay page and any other value opens the order detail page. The
     * order number, pay timeout, schedules and counts are passed, and finish stops Back from
     * returning to this form.
     */
    private void openCreatedOrder(TcuBusCarTask.WaitlistCreateOrderResult result) {
        Class<?> target = "1".equals(result.need_pay)
                ? WaitlistPayActivity.class
                : WaitlistOrderDetailActivity.class;
        Intent intent = new Intent(this, target);
        intent.putExtra("waitlist.order.sn", result.waitlist_order_sn);
        intent.putExtra("waitlist.pay.over.time", result.pay_over_time);
        intent.putStringArrayListExtra("waitlist.schedules", new ArrayList<>(schedules));
        // This extra is always true on this path.
        intent.putExtra("waitlist.accept.other", true);
        intent.putExtra("waitlist.adult.count", adultCount);
        intent.putExtra("waitlist.child.count", childCount);
        intent.putExtra("waitlist.baby.count", babyCount);
        startActivity(intent);
        finish();
    }

    /**
     * Calls prepareRealNamePassengers again so the payload matches the selection at confirm time;
     * its return value is not used here. An empty passenger list is sent as null, and the deadline
     * uses formatHour's form.
     */
    private TcuBusCarTask.WaitlistCreateOrderParam buildCreateOrderParam(UserInfoResult userInfo) {
        // 提交前再次整理实名乘车人。
        prepareRealNamePassengers(userInfo);
        TcuBusCarTask.WaitlistCreateOrderParam params = new TcuBusCarTask.WaitlistCreateOrderParam();
        params.user_id = userInfo.user_id;
        params.contacts = contactName;
        params.contacts_phone = contactPhone;
        params.adult_num = adultCount;
        params.children_num = childCount;
        params.baby_num = babyCount;
        params.call_address = callAddress;
        params.call_longitude = callLongitude;
        params.call_latitude = callLatitude;
        params.source_platform = "7";
        params.openid = "";
        params.passenger_list = passengers.isEmpty() ? null : new ArrayList<>(passengers);
        params.classes_list = new ArrayList<>(classParams);
        params.depart_period_indices = departPeriodIndices;
        params.depart_date = departDate;
        params.use_coupon = couponSelected ? 1 : 0;
        params.exchange_deadline_hour = WaitlistDeadlineDialog.formatHour(exchangeDeadlineHour);
        return params;
    }

    /**
     * Rebuilds the passenger payload. Chosen passengers are copied with "1" as the default type
     * and id type. With no picks, a real-name order of exactly one adult and no children uses the
     * login user's own id and carries a baby if babyCount is above 0. Returns false only for a
     * real-name class with no passenger.
     */
    private boolean prepareRealNamePassengers(UserInfoResult userInfo) {
        passengers.clear();
        if (!selectedPassenger.isEmpty()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                TcuBusCarTask.WaitlistPassengerParam passengerParam = new TcuBusCarTask.WaitlistPassengerParam();
                passengerParam.passenger_name = result.name;
                passengerParam.passenger_type = result.type == null ? "1" : String.valueOf(result.type);
                passengerParam.id_card = result.id_card;
                passengerParam.id_type = TextUtils.isEmpty(result.id_type) ? "1" : result.id_type;
                passengerParam.is_carry_baby = String.valueOf(result.is_carry_baby);
                passengers.add(passengerParam);
            }
        } else if (classesInfo != null
                && classesInfo.is_auth_autonym == 1
                && adultCount == 1
                && childCount == 0
                && !TextUtils.isEmpty(userInfo.id_card)) {
            TcuBusCarTask.WaitlistPassengerParam passengerParam = new TcuBusCarTask.WaitlistPassengerParam();
            passengerParam.passenger_name = TextUtils.isEmpty(userInfo.real_name) ? userInfo.nickname : userInfo.real_name;
            passengerParam.passenger_type = "1";
            passengerParam.id_card = userInfo.id_card;
            // 已选择携童人数时按携带婴儿提交
            passengerParam.is_carry_baby = babyCount > 0 ? "1" : "0";
            passengerParam.id_type = "1";
            passengers.add(passengerParam);
        }
        if (classesInfo != null && classesInfo.is_auth_autonym == 1 && passengers.isEmpty()) {
            showToast("请先添加实名乘车人");
            return false;
        }
        return true;
    }

    /**
     * Only empty fields are filled, so a contact picked by the user is never overwritten. The real
     * name is preferred, then the nickname.
     */
    private void fillContactFromLoginUser(UserInfoResult userInfo) {
        if (TextUtils.isEmpty(contactName)) {
            contactName = TextUtils.isEmpty(userInfo.real_name) ? valueOrEmpty(userInfo.nickname) : userInfo.real_name;
        }
        if (TextUtils.isEmpty(contactPhone)) {
            contactPhone = valueOrEmpty(userInfo.phone);
        }
    }

    /** 兼容用单班次参数进入的场景。 */
    private void addLegacySingleClassIfNecessary() {
        if (!classParams.isEmpty()) {
            return;
        }
        long classesId = parsePositiveLong(getIntent().getStringExtra("classes_id"));
        long onSiteId = parsePositiveLong(getIntent().getStringExtra("get_on_site_id"));
        long downSiteId = parsePositiveLong(getIntent().getStringExtra("get_down_site_id"));
        if (classesId <= 0 && selectedClassInfo != null) {
            classesId = parsePositiveLong(selectedClassInfo.classes_id);
        }
        if (onSiteId <= 0 && selectedGetOnSite != null) {
            onSiteId = parsePositiveLong(selectedGetOnSite.site_id);
        }
        if (downSiteId <= 0 && selectedGetDownSite != null) {
            downSiteId = parsePositiveLong(selectedGetDownSite.site_id);
        }
        if (classesId > 0 && onSiteId > 0 && downSiteId > 0) {
            classParams.add(new TcuBusCarTask.WaitlistClassParam(classesId, onSiteId, downSiteId));
        }
    }

    /**
     * Empty or non-numeric text gives 0. Negative numbers come through as parsed, and callers
     * treat 0 or less as missing.
     */
    private long parsePositiveLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Requests protocol type "23", the same type the protocol link opens. Non-empty tips show the
     * tip area with the title in book-title brackets; otherwise the area is hidden. View changes
     * are posted with runOnUiThread.
     */
    private void getProtocols() {
        CustomerLoginTask customerLoginTask = new CustomerLoginTask(this);
        customerLoginTask.getProtocols("23", new ProgressResponseCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> successObject, int method) {
                ProtocolsResult protocolsResult = successObject.getResult();

                if(protocolsResult==null){
                    return;
                }
                runOnUiThread(()->{
                    if(!TextUtils.isEmpty(protocolsResult.tips)){
                        tv_tips.setText(protocolsResult.tips);
                        tv_waitlist_protocol.setText("《"+protocolsResult.title+"》");
                        tipsArea.setVisibility(View.VISIBLE);
                    }else {
                        tipsArea.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onError(ResponseException error, int method) {
                super.onError(error, method);
                showToast(error.getResult_msg());
            }
        });
    }

    /**
     * Turns null into "" so TextUtils checks and string concatenation never see null.
     */
    private String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }

    /** 正则仅提取文本中的时分部分。*/
    private static final Pattern SCHEDULE_TIME_PATTERN =
            Pattern.compile("(\\d{1,2}):(\\d{2})");

    /**
     * Fifteen seconds before startSingleLocation's posted timeout ends a pending location request.
     */
    private static final long SINGLE_LOCATION_TIMEOUT_MS = 15 * 1000L;

    /**
     * Held as one instance so removeCallbacks can cancel exactly the timeout that was posted.
     */
    private final Runnable locationTimeoutRunnable = this::handleLocationTimeout;

    /**
     * Acts only while a request is pending. Missing locations and zero coordinates are ignored so
     * the next update can try, with the timeout as the limit. An empty address ends the request.
     * Otherwise the call location is stored, the pending user is taken and cleared, location
     * stops, and the confirm dialog opens unless the page is finishing.
     */
    private final GeoLocationObserver orderLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            if (!locationRequestPending || location == null || location.getLocation() == null) {
                return;
            }
            Location map = new Location(location.getLocation());
            // A latitude or longitude of exactly 0 is treated as no fix yet.
            if (map.getLatitude() == 0 || map.getLongitude() == 0) {
                return;
            }
            String address = resolveLocationAddress(map);
            if (TextUtils.isEmpty(address)) {
                finishLocationRequest();
                pendingOrderUserInfo = null;
                showToast("未获取到当前位置的地址信息，请重试");
                return;
            }

            callAddress = address;
            callLongitude = String.valueOf(map.getLongitude());
            callLatitude = String.valueOf(map.getLatitude());

            UserInfoResult userInfo = pendingOrderUserInfo;
            pendingOrderUserInfo = null;
            finishLocationRequest();
            if (userInfo != null && !isFinishing()) {
                showPurchaseConfirmDialog(userInfo);
            }
        }
    };
}
