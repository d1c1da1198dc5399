/*
 * Drives the booking home screen of a bus service: the user picks a departure area, a destination
 * area, a departure date, and either a single or round trip, then queries the available classes.
 * initLoad builds the views, sets the date range, applies the theme and loads the banner. It then
 * fills the two areas from launch extras, from the last saved selection, or from a location
 * lookup. City and calendar pickers return through onActivityResult under request codes 205, 206,
 * 1000 and CALENDAR_BACK_REQUEST_CODE. The chosen areas live both in mStartArea/mEndArea and in
 * the text and tags of the two area views, and checkActivateSubmit enables the query button from
 * that view text alone. toClassesList opens the single-trip list, or, for round trips, fills the
 * shared RoundTripBookingHolder and opens the round-trip list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.core.utils.DateUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.SaaSButton;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.RoundTripBookingHolder;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket.TcuBusRoundClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BannerInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.m7.imkfsdk.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TcuBusMainActivity extends DefaultActivity {

    public static final int INDEX_INTER_CITY_CAR = 0;
    /**
     * Trip mode values held by mTripMode. The mode is passed to the city picker and to both area
     * queries, and toClassesList compares it against the literal 2, which equals TRIP_MODE_ROUND.
     */
    private static final int TRIP_MODE_SINGLE = 1;
    private static final int TRIP_MODE_ROUND = 2;
    /**
     * Request code for the return-date calendar. The other pickers use the literals 205 (departure
     * city), 206 (destination city) and 1000 (departure date), all dispatched in onActivityResult.
     */
    private static final int CALENDAR_BACK_REQUEST_CODE = 1001;

    private LinearLayout ll_page;
    private ImageView iv_left;
    TextView tv_start_area;
    TextView tv_end_area;
    TextView tv_selectedDate;
    TextView tv_mSelectWeek;

    TextView tv_trip_single;
    TextView tv_trip_round;

    LinearLayout ll_trip_single;
    LinearLayout ll_trip_round;
    View view_single_indicator;
    TextView tv_back_date;
    ImageView iv_back_date;

    LinearLayout ll_back_date;
    TagLayout mWarpCommonlyLine;

    ImageView btn_intercitycar_switch;
    private View view_statusbarheight;
    MainPageViewPager viewPagerOrder;
    private RelativeLayout rl_nav;
    private SaaSButton btn_query;

    Banner mBannerV;
    private ImageView iv_intercity_home_bg;

    /**
     * Starts as single trip, so the first updateTripModeUI call in initView hides the return-date
     * row.
     */
    private int mTripMode = TRIP_MODE_SINGLE;

    /**
     * Holds only the banner entries that have an image, so a banner click position indexes it
     * directly; it stays null until a banner response is shown.
     */
    private List<BannerResult> AdvertList;

    /**
     * Created first in initLoad, because both the saved-city restore and the query button read and
     * write the last selected start and arrival cities through it.
     */
    private InterCityCarSelectCity mCitySelector;
    /**
     * Dates are strings in the yyyy-MM-dd form that modifyMaxDate parses. mSelectedDate is the
     * departure date, and mMinDate..mMaxDate bound both calendars.
     */
    private String mSelectedDate;
    /**
     * Return date. It stays empty in single mode, is defaulted to the departure date on switching
     * to round trip, and is cleared by setDate when DateUtil.DayCompare(departure, return) is
     * true.
     */
    private String mBackDate;
    private String mMinDate;
    private String mMaxDate;
    /**
     * Both start as empty objects, but setEndArea(null), setStartArea with isCheckEnd and the swap
     * can leave them null, which is why every reader checks for null and an empty name.
     */
    private SelectCityResult mStartArea = new SelectCityResult();
    private SelectCityResult mEndArea = new SelectCityResult();
    /**
     * 业务类型
     */
    private static String BUSINESS_TYPE_KEY = "businessType";
    /**
     * Extra keys written by jump2Me and read back in initLoad and onNewIntent.
     */
    private static String START_CITY_NAME_KEY = "startCityName"; // 开始城市名称
    private static String START_CITY_ID_KEY = "startCityId"; // 开始城市ID
    private static String END_CITY_NAME_KEY = "endCityName"; // 终止城市名称
    private static String END_CITY_ID_KEY = "endCityId"; // 终止城市id
    /**
     * True while no swap rotation is running; handleSwitchClick ignores taps while it is false.
     */
    private boolean isEnd = true;
    /**
     * Caps the recommended lines both when HelperMainPage assembles them and when
     * showCommonlyLines draws them.
     */
    private static final int MAX_LINE_COUNT = 4;
    /**
     * One listener serves every clickable view wired in initView and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.iv_left: {
                finishActivity();
                break;
            }
            case R.id.tv_start_area: {

                // Opens the picker in mode 1 for the departure city with no prior code; the chosen
                // city comes back as request 205.
                startActivityForResultWithAnim(TcuBusCitySelectActivity.jump2Me(getActivity(), 1, "", mCitySelector, null, mTripMode), 205);
                break;
            }
            case R.id.tv_end_area: {
                // The destination picker needs the departure area's code, id and name, so it is
                // refused until a departure is set.
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                    return;
                }
                // Mode 2 passes the departure area's code, id and name plus the trip mode; the
                // result comes back as request 206.
                startActivityForResultWithAnim(TcuBusCitySelectActivity.jump2Me(getActivity(), 2, mStartArea.code, mStartArea.id, mCitySelector, mStartArea.name, mTripMode), 206);
                break;
            }
            case R.id.tv_selectedDate:
            case R.id.tv_mSelectWeek: {
                handleDateSelection();
                break;
            }
            case R.id.ll_trip_single: {
                switchTripMode(TRIP_MODE_SINGLE);
                break;
            }
            case R.id.ll_trip_round: {
                switchTripMode(TRIP_MODE_ROUND);
                break;
            }
            case R.id.btn_query:
                // Continues only when Utils.isFastClick() returns true; any other result drops the
                // tap.
                if (!Utils.isFastClick()) {
                    return;
                }
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(TcuBusMainActivity.this, "请您先选择出发地");
                    return;
                }
                if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                    ToastUtils.show(TcuBusMainActivity.this, "请您先选择目的地");
                    return;
                }

                // Only round trips require a return date; single trips skip this check.
                if (mTripMode == TRIP_MODE_ROUND && TextUtils.isEmpty(mBackDate)) {
                    ToastUtils.show(this, "请您选择返程日期");
                    return;
                }
                // Saves both areas before leaving, so that the next initLoad without extras
                // restores them through the getLast... calls.
                mCitySelector.saveSelectStartCityCJGJ(mStartArea);
                mCitySelector.saveSelectArrivedCityCJGJ(mEndArea);
                // The view tags hold the same objects set by setStartArea/setEndArea and the swap,
                // so the fields are re-read from them before navigating.
                if (tv_start_area.getTag() != null) {
                    mStartArea = (SelectCityResult) tv_start_area.getTag();
                }
                if (tv_end_area.getTag() != null) {
                    mEndArea = (SelectCityResult) tv_end_area.getTag();
                }

                // Null arguments make toClassesList fall back to mStartArea and mEndArea.
                toClassesList(null, null);
                break;
            case R.id.btn_intercitycar_switch: {
                handleSwitchClick();
                break;
            }
            case R.id.ll_back_date: {
                handleBackDateSelection();
                break;
            }
            default:
                break;
        }
    };

    /**
     * Requires both areas, then opens the calendar limited to mMinDate..mMaxDate with the current
     * departure date preselected. The result returns under request 1000 and goes to setDate.
     */
    private void handleDateSelection() {
        if (Utils.isFastClick()) {
            if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                ToastUtils.show(this, "请您先选择出发地");
                return;
            }
            if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                ToastUtils.show(this, "请您先选择目的地");
                return;
            }

            Intent intent = ExCalendarActivity.getIntentByRange2(TcuBusMainActivity.this, mMinDate, mMaxDate, mSelectedDate);
            startActivityForResultWithAnim(intent, 1000);
        }
    }

    /**
     * The return calendar starts at the departure date instead of mMinDate, so a return before
     * departure cannot be picked. For example, if departure is three days after today, the
     * earliest return offered is that same day. It preselects the existing return date, or the
     * departure date when none is set.
     */
    private void handleBackDateSelection() {
        if (Utils.isFastClick()) {
            if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                ToastUtils.show(this, "请您先选择出发地");
                return;
            }
            if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                ToastUtils.show(this, "请您先选择目的地");
                return;
            }

            String minDate = mSelectedDate;
            String maxDate = mMaxDate;
            String defaultDate = TextUtils.isEmpty(mBackDate) ? mSelectedDate : mBackDate;
            Intent intent = ExCalendarActivity.getIntentByRange2(TcuBusMainActivity.this, minDate, maxDate, defaultDate);
            startActivityForResultWithAnim(intent, CALENDAR_BACK_REQUEST_CODE);
        }
    }


    /**
     * Switches the window to fullscreen right after the base creation; the view setup happens
     * later in initLoad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tcubus_main;
    }

    /**
     * Order matters here. The selector must exist before any city restore, and views must be bound
     * before any setter touches them. setDate(null) shows today, then setDefaultDate sets the
     * two-month range and resets the departure to its start. The areas are chosen last, so
     * setDate's checkActivateSubmit runs before any area is shown.
     */
    @Override
    public void initLoad() {
        mCitySelector = new InterCityCarSelectCity();
        initView();
        initStatusBarHeight();
        setDate(null);
        initTheme();
        initBanner();
        requestBannerData();
        setDefaultDate();
        // When launch extras carry a start name, the extras path is used. Both ids must be
        // non-empty; otherwise nothing is applied, and the saved selection is not used as a
        // fallback either.
        if (getIntent().getStringExtra(START_CITY_NAME_KEY) != null) {
            String startArea = getIntent().getStringExtra(START_CITY_NAME_KEY);
            String startAreaId = getIntent().getStringExtra(START_CITY_ID_KEY);
            String endArea = getIntent().getStringExtra(END_CITY_NAME_KEY);
            String endAreaId = getIntent().getStringExtra(END_CITY_ID_KEY);
            if (!TextUtils.isEmpty(startAreaId) && !TextUtils.isEmpty(endAreaId)) {
                mStartArea.id = startAreaId;
                mStartArea.name = startArea;
                mEndArea.id = endAreaId;
                mEndArea.name = endArea;
                // Resets the departure to the current date before applying the areas given in the
                // extras.
                setDate(null);
                setStartArea(mStartArea, false);
                setEndArea(mEndArea);
            }
        } else {
            SelectCityResult lastStart = mCitySelector.getLastSelectStartCityCJGJ();
            // The location lookup runs only when no start was saved and a last location exists.
            // Otherwise setStartArea receives the saved value, and it returns early on null,
            // leaving the start empty.
            if (lastStart == null && MmApplication.getInstance().getLocationManager() != null && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
                getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode());
            } else {
                setStartArea(lastStart, false);
            }

            // The saved destination is restored even when the start comes from the asynchronous
            // location lookup, which can later clear it, because that lookup calls setStartArea
            // with isCheckEnd true.
            setEndArea(mCitySelector.getLastSelectArrivedCityCJGJ());
        }
        checkActivateSubmit();
        ClientTheme theme = GlobalData.getInstance().getClientTheme();
        if (theme != null && theme.changing_over != null && btn_intercitycar_switch != null) {
            ImageLoaderUtils.displayImage(theme.changing_over, btn_intercitycar_switch);
        }
        // The page is shown only after the areas, dates and theme have been applied.
        ll_page.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the extras handling of initLoad for a reused instance. New areas apply only when
     * both ids are non-empty; otherwise the current selection and date are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String startArea = intent.getStringExtra(START_CITY_NAME_KEY);
        String startAreaId = intent.getStringExtra(START_CITY_ID_KEY);
        String endArea = intent.getStringExtra(END_CITY_NAME_KEY);
        String endAreaId = intent.getStringExtra(END_CITY_ID_KEY);
        if (!TextUtils.isEmpty(startAreaId) && !TextUtils.isEmpty(endAreaId)) {
            mStartArea.id = startAreaId;
            mStartArea.name = startArea;
            mEndArea.id = endAreaId;
            mEndArea.name = endArea;
            setDate(null);
            setStartArea(mStartArea, false);
            setEndArea(mEndArea);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        ll_page = (LinearLayout) findViewById(R.id.ll_page);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_start_area = (TextView) findViewById(R.id.tv_start_area);
        tv_end_area = (TextView) findViewById(R.id.tv_end_area);
        tv_selectedDate = (TextView) findViewById(R.id.tv_selectedDate);
        tv_mSelectWeek = (TextView) findViewById(R.id.tv_mSelectWeek);
        tv_trip_single = (TextView) findViewById(R.id.tv_trip_single);
        tv_trip_round = (TextView) findViewById(R.id.tv_trip_round);
        ll_trip_single = (LinearLayout) findViewById(R.id.ll_trip_single);
        ll_trip_round = (LinearLayout) findViewById(R.id.ll_trip_round);
        view_single_indicator = findViewById(R.id.view_single_indicator);
        tv_back_date = (TextView) findViewById(R.id.tv_back_date);
        iv_back_date = (ImageView) findViewById(R.id.iv_back_date);
        ll_back_date = (LinearLayout) findViewById(R.id.ll_back_date);
        mWarpCommonlyLine = (TagLayout) findViewById(R.id.mRecyclerViewCommonlyLine);
        btn_intercitycar_switch = (ImageView) findViewById(R.id.btn_intercitycar_switch);
        view_statusbarheight = findViewById(R.id.view_statusbarheight);
        viewPagerOrder = (MainPageViewPager) findViewById(R.id.viewPagerOrder);
        rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
        btn_query = (SaaSButton) findViewById(R.id.btn_query);
        mBannerV = (Banner) findViewById(R.id.banner);
        iv_intercity_home_bg = (ImageView) findViewById(R.id.iv_intercity_home_bg);

        tv_start_area.setOnClickListener(clickListener);
        tv_end_area.setOnClickListener(clickListener);
        btn_query.setOnClickListener(clickListener);
        iv_left.setOnClickListener(clickListener);
        btn_intercitycar_switch.setOnClickListener(clickListener);
        tv_selectedDate.setOnClickListener(clickListener);
        tv_mSelectWeek.setOnClickListener(clickListener);
        findViewById(R.id.ll_trip_single).setOnClickListener(clickListener);
        findViewById(R.id.ll_trip_round).setOnClickListener(clickListener);
        ll_back_date.setOnClickListener(clickListener);

        updateTripModeUI(false);
    }

    /**
     * Ignores taps on the already active mode. Entering round trip without a return date defaults
     * the return to the departure date, so the query can pass the round-trip check.
     */
    private void switchTripMode(int tripMode) {
        if (mTripMode == tripMode) {
            return;
        }
        mTripMode = tripMode;
        updateTripModeUI(true);
        if (mTripMode == TRIP_MODE_ROUND && TextUtils.isEmpty(mBackDate)) {
            setBackDate(mSelectedDate);
        }
        checkActivateSubmit();
    }

    /**
     * Colours the active tab with the theme colour and the other tab with a fixed dark colour, and
     * shows the return-date row only for round trips. The indicator move is posted so that it runs
     * after the views have been measured.
     */
    private void updateTripModeUI(boolean animate) {
        if (tv_trip_single == null || tv_trip_round == null || view_single_indicator == null) {
            return;
        }

        // 定义颜色
        int mainColor = android.graphics.Color.parseColor(GlobalData.getInstance().getThemeColor());
        int lightColor = android.graphics.Color.parseColor("#2D2E33");

        boolean isSingle = mTripMode == TRIP_MODE_SINGLE;

        // 更新文字颜色
        tv_trip_single.setTextColor(isSingle ? mainColor : lightColor);
        tv_trip_round.setTextColor(isSingle ? lightColor : mainColor);

        // 更新返程日期
        int bVisibility = isSingle ? View.GONE : View.VISIBLE;
        if (ll_back_date != null) ll_back_date.setVisibility(bVisibility);
        if (iv_back_date != null) iv_back_date.setVisibility(bVisibility);

        // 移动滑块
        view_single_indicator.setBackground(GlobalData.getInstance().getGradientDrawable(50, 50, 50, 50, GlobalData.getInstance().getThemeColor()));
        view_single_indicator.post(() -> moveIndicator(animate));
    }

    /**
     * Centres the indicator horizontally under the active tab. For example, with the tab's left at
     * 100 px, the tab 200 px wide and the indicator 40 px wide, x = 100 + (200 - 40) / 2 = 180.
     */
    private void moveIndicator(boolean animate) {
        if (view_single_indicator == null || ll_trip_single == null || ll_trip_round == null) {
            return;
        }

        View targetTab = (mTripMode == TRIP_MODE_SINGLE) ? ll_trip_single : ll_trip_round;
        // A zero width means the tab has not been laid out yet. The listener removes itself before
        // retrying, so the retry runs once per layout pass instead of on every later layout.
        if (targetTab.getWidth() == 0) {
            // 尚未完成布局时，等待布局完成后再移动
            targetTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    targetTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    moveIndicator(animate);
                }
            });
            return;
        }
        float startX = targetTab.getLeft() + (targetTab.getWidth() - view_single_indicator.getWidth()) / 2.0f;
        if (animate) {
            // Animates the absolute x position over 200 ms; without animation it jumps straight
            // there.
            ObjectAnimator.ofFloat(view_single_indicator, "x", startX).setDuration(200).start();
        } else {
            view_single_indicator.setX(startX);
        }
    }

    /**
     * Sizes the spacer view to the status bar height reported asynchronously for ll_page; the
     * spacer's parent must be a LinearLayout for this cast.
     */
    private void initStatusBarHeight() {
        ScreenUtils.getStatusBarHeight(this.ll_page, (statusBarHeight) -> {
            if (view_statusbarheight != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                layoutParams.height = statusBarHeight;
                view_statusbarheight.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Paints the navigation bar, the status-bar spacer and the system status bar with the theme
     * colour; without a client theme the layout defaults stay.
     */
    private void initTheme() {
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme == null) return;

        rl_nav.setBackgroundColor(android.graphics.Color.parseColor(clientTheme.color));
        view_statusbarheight.setBackgroundColor(android.graphics.Color.parseColor(clientTheme.color));
        StatusBarUtil.setStatusBarColor(TcuBusMainActivity.this, clientTheme.color);

    }

    /**
     * The banner is 20 dp narrower than the screen and 120 dp tall, and it loads its images with
     * Glide. It stays empty until setDataForBanner supplies images.
     */
    private void initBanner() {
        int bannerWidth = ScreenUtils.getScreenWidth(getActivity());
        int bannerHeight = DisplayUtil.dip2px(this, 120);

        ViewGroup.LayoutParams layoutParams = mBannerV.getLayoutParams();
        layoutParams.width = bannerWidth - DisplayUtil.dip2px(getActivity(), 20f);
        layoutParams.height = bannerHeight;
        mBannerV.setLayoutParams(layoutParams);
        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10f));
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });

        // Taps go to HelperMainPage with the entry at the same position in AdvertList, which
        // setDataForBanner keeps aligned with the banner images.
        mBannerV.setOnBannerListener(position -> {
            if (!Utils.isFastClick()) {
                return;
            }
            if (AdvertList == null || AdvertList.size() <= 0) {
                return;
            }

            HelperMainPage.adsOnClick(AdvertList.get(position), getActivity());
        });
        mBannerV.start();
    }

    private void handleBannerClick(int position) {
        if(!Utils.isFastClick()) {
            return;
        }
        if (AdvertList != null && !AdvertList.isEmpty()) {
            BannerResult ad = AdvertList.get(position);
            if (!TextUtils.isEmpty(ad.ads_link)) {
                startActivityWithAnim(BannerInfoActivity.getJumpIntent(getActivity(), ad),false);
            }
        }
    }

    /**
     * Resets LoginUtil and registers a callback. When LoginUtil calls onlogin, the callback builds
     * both areas from the recommended line and opens the class list for them, without changing the
     * areas on the screen.
     */
    private void handleRecommendLineClick(RecommendLinesResult item) {
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                SelectCityResult start = new SelectCityResult();
                SelectCityResult end = new SelectCityResult();
                start.id = item.start_area_id;
                start.name = item.start_area_name;
                end.id = item.end_area_id;
                end.name = item.end_area_name;
                toClassesList(start, end);
            }
        }, this);
    }

    /**
     * A null area or an empty name is ignored, which leaves the current start in place. With
     * isCheckEnd true and a name different from the one shown, the destination field and text are
     * cleared. The area is then stored in the field and tag, and its recommended lines are
     * requested.
     */
    private void setStartArea(SelectCityResult area, boolean isCheckEnd) {
        if (tv_start_area == null || area == null || TextUtils.isEmpty(area.name)) {
            return;
        }

        if((!area.name.equals(tv_start_area.getText().toString())) && isCheckEnd ) {
            mEndArea = null;
            tv_end_area.setText("");
        }

        mStartArea = area;
        tv_start_area.setText(mStartArea.name);
        tv_start_area.setTag(mStartArea);

        getRecommendLines(area.id);
    }

    /**
     * Accepts null: the field becomes null and the text empty, so checkActivateSubmit disables the
     * query button.
     */
    private void setEndArea(SelectCityResult area) {
        mEndArea = area;
        tv_end_area.setText(mEndArea == null ? "" : mEndArea.name);
        tv_end_area.setTag(mEndArea);
    }

    /**
     * Fetches ads for the last city code. The first entry's daily_limit and interval_seconds
     * decide through GlobalData whether the banner may show now; if so, the show is counted before
     * the list is displayed.
     */
    private void requestBannerData() {
        CommonServiceTask mCommonServiceTask = new CommonServiceTask(TcuBusMainActivity.this);
        mCommonServiceTask.getAdsInfo(GlobalData.getInstance().getLastCityCode(), 10, 9, new SimpleCallback<BaseResponse<BannerResult>>() {
            @Override
            public void onSuccess(BaseResponse<BannerResult> bannerBaseResponse, int requestId) {

                if (bannerBaseResponse != null && bannerBaseResponse.result != null && !bannerBaseResponse.result.isEmpty()) {
                    List<BannerResult> list = bannerBaseResponse.result;
                    int limit = list.get(0).daily_limit;
                    int interval = list.get(0).interval_seconds;
                    if (GlobalData.getInstance().getAdsIsShow(9, interval, limit)) {
                        GlobalData.getInstance().saveAdsShowCount(9);
                        setDataForBanner(list);
                    }
                }

            }

            @Override
            public void onError(ResponseException mError, int requestId) {
                showToast(mError.getResult_msg());
            }
        });

    }

    /**
     * An empty or null list leaves the banner as it was, including its visibility.
     */
    private void setDataForBanner(List<BannerResult> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        // AdvertList keeps only the entries with an ads_img, in the same order as images, so
        // banner positions index AdvertList directly.
        List<BannerResult> shown = new ArrayList<>();
        List<Object> images = new ArrayList<>();
        for (BannerResult banner : bannerList) {
            if (!TextUtils.isEmpty(banner.ads_img)) {
                shown.add(banner);
                images.add(banner.ads_img);
            }
        }
        this.AdvertList = shown;
        mBannerV.update(images);
        mBannerV.setVisibility(View.VISIBLE);
    }

    /**
     * 设置日期
     */
    private void setDate(String selectedDate) {
        try {
            if (TextUtils.isEmpty(selectedDate)) {
                selectedDate = DateSynchronizationManager.getCurrentDate();
            }
            mSelectedDate = selectedDate;

            String mDateString = DateUtils.getMMdd(mSelectedDate);
            tv_selectedDate.setText(mDateString);
            tv_selectedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt_size_17));
            tv_mSelectWeek.setText(CommonUtils.isToday(mSelectedDate) ? " 周" + CommonUtils.getWeek(selectedDate) + " 今天" : " 周" + CommonUtils.getWeek(selectedDate));


            // 按出发日期与返程日期的比较结果清空返程日期
            if (!TextUtils.isEmpty(mBackDate)) {
                // Clears the return date when DateUtil.DayCompare(departure, return) returns true,
                // so a moved departure can drop an existing return date.
                if (DateUtil.DayCompare(mSelectedDate, mBackDate)) {
                    setBackDate(null);
                }
            }

            checkActivateSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置返程日期
     */
    private void setBackDate(String date) {
        mBackDate = date;
        if (tv_back_date == null) {
            return;
        }

        if (TextUtils.isEmpty(mBackDate)) {
            tv_back_date.setText("");
        } else {
            String dStr = DateUtils.getMMdd(mBackDate) + " 周" + CommonUtils.getWeek(mBackDate);
            if (CommonUtils.isToday(mBackDate)) {
                dStr += " 今天";
            }
            tv_back_date.setText(dStr);
        }

    }

    /**
     * Hides the row when there are no lines. Otherwise it rebuilds at most MAX_LINE_COUNT chips,
     * enlarges their text to 18 sp in the special display mode, shows the extra icon only for type
     * 1 lines, and spaces them with a 10 dp right margin.
     */
    private void showCommonlyLines(final List<RecommendLinesResult> datas) {
        if(mWarpCommonlyLine == null) {
            return;
        }
        if (datas == null || datas.size() == 0) {
            mWarpCommonlyLine.setVisibility(View.GONE);
            return;
        }
        mWarpCommonlyLine.setVisibility(View.VISIBLE);
        mWarpCommonlyLine.removeAllViews();

        int showSize = Math.min(datas.size(), MAX_LINE_COUNT);

        for (int i = 0; i < showSize; i++) {
            final RecommendLinesResult line = datas.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_recommend_lines_warp, mWarpCommonlyLine, false);

            TextView tv_start = (TextView) itemView.findViewById(R.id.tv_start);
            TextView tv_end = (TextView) itemView.findViewById(R.id.tv_end);
            ImageView iv_gmg = (ImageView) itemView.findViewById(R.id.iv_gmg);

            tv_start.setText(line.start_area_name);
            tv_end.setText(line.end_area_name);

            if (GlobalData.getInstance().getDisplayMode()){
                tv_start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv_end.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            iv_gmg.setVisibility(line.type == 1 ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleRecommendLineClick(line);
                }
            });

            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = DisplayUtil.dip2px(this, 10);
            mWarpCommonlyLine.addView(itemView, lp);
        }
    }

    /**
     * Requests the recommended lines for a departure area; HelperMainPage trims the response to
     * MAX_LINE_COUNT before it is displayed.
     */
    private void getRecommendLines(String areaId) {
        TcuBusCarTask recommendLineTask = new TcuBusCarTask(TcuBusMainActivity.class.getSimpleName());
        recommendLineTask.getRecommendLines(areaId, GlobalData.getInstance().getCustomSn(), new ResponseCallback<BaseResponse<RecommendLinesResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendLinesResult> response, int requestId) {
                List<RecommendLinesResult> oneList = HelperMainPage.assemblyDataTcuBus(response.result, MAX_LINE_COUNT);
                showCommonlyLines(oneList);
            }

            @Override
            public void onError(ResponseException mError, int requestId) {
                showToast(mError.getResult_msg());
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
     * 设置默认可选日期范围，两个月
     *
     */
    private void setDefaultDate() {
        this.mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(mMinDate);
    }

    /**
     * Calendar.add clamps the day of month, so a 31st plus two months that lands in a 30-day month
     * gives the 30th. A parse failure returns the input unchanged, which makes the range a single
     * day.
     */
    private String modifyMaxDate(String nowDate){
        String newMax = nowDate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(nowDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MONTH, 2);
            newMax = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newMax;
    }

    /**
     * Null arguments fall back to the current fields. In round-trip mode the shared holder is
     * reset and filled with both areas, the range, and the departure and return dates before the
     * round-trip list opens with round.type.key set to 1. Single trips carry the same area and
     * date extras to the single-trip list.
     */
    private void toClassesList(SelectCityResult start, SelectCityResult end) {
        if (start == null) {
            start = this.mStartArea;
        }
        if (end == null) {
            end = this.mEndArea;
        }

        if (mTripMode == 2){
            RoundTripBookingHolder.reset();
            RoundTripBookingHolder holder = RoundTripBookingHolder.getInstance();
            holder.tripType = mTripMode;
            holder.startArea = start;
            holder.endArea = end;
            holder.minDate = mMinDate;
            holder.maxDate = mMaxDate;
            holder.goDate = mSelectedDate;
            holder.backDate = mBackDate;

            Intent roundTripIntent = new Intent(getActivity(), TcuBusRoundClassesListActivity.class);
            roundTripIntent.putExtra("start.data.key", start);
            roundTripIntent.putExtra("end.data.key", end);
            roundTripIntent.putExtra("date.data.key", mSelectedDate);
            roundTripIntent.putExtra("date.min.key", mMinDate);
            roundTripIntent.putExtra("date.max.key", mMaxDate);
            roundTripIntent.putExtra("round.type.key", 1);
            startActivityWithAnim(roundTripIntent,false);
        } else {
            Intent intent = new Intent(getActivity(), TcuBusClassesListActivity.class);
            intent.putExtra("start.data.key", start);
            intent.putExtra("end.data.key", end);
            intent.putExtra("date.data.key", mSelectedDate);
            intent.putExtra("date.min.key", mMinDate);
            intent.putExtra("date.max.key", mMaxDate);
            startActivityWithAnim(intent,false);
        }
    }

    /**
     * Requires both areas, and is ignored while a previous rotation is still running. The areas
     * and their views swap immediately, not when the animation ends, and the recommended lines are
     * reloaded for the new start.
     */
    private void handleSwitchClick() {

        if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
            ToastUtils.show(this, "请您先选择出发地");
            return;
        }
        if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
            ToastUtils.show(this, "请您先选择目的地");
            return;
        }

        if (!isEnd) {
            return;
        }

        //旋转动画
        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(btn_intercitycar_switch, "rotation", btn_intercitycar_switch.getRotation() + 360f);
        mObjectAnimator.setDuration(300);
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isEnd = true;
            }
        });
        mObjectAnimator.start();


        SelectCityResult tempStart = mStartArea;
        mStartArea = mEndArea;
        mEndArea = tempStart;
        tv_start_area.setText(mStartArea.name);
        tv_start_area.setTag(mStartArea);

        tv_end_area.setText(mEndArea.name);
        tv_end_area.setTag(mEndArea);
        getRecommendLines(mStartArea.id);

    }

    /**
     * Results are dispatched by request code, and any result other than RESULT_OK is ignored. The
     * button state is re-evaluated at the end for every request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 205: {
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen city is saved and set with isCheckEnd true, so a new start clears
                    // the destination. requestArrivedArea may then fill the destination in again.
                    SelectCityResult city = (SelectCityResult) data.getSerializableExtra("city_station");
                    mCitySelector.saveSelectStartCityCJGJ(city);
                    setStartArea(city, true);
                    requestArrivedArea(city.code, city.area_id);
                }
                break;
            }
            case 1000: {
                if (resultCode == Activity.RESULT_OK) {
                    setDate(data.getStringExtra("data.select.key"));
                }
                break;
            }
            case CALENDAR_BACK_REQUEST_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    setBackDate(data.getStringExtra("data.select.key"));
                }
                break;
            }
            case 206: {
                if (resultCode == Activity.RESULT_OK) {
                    SelectCityResult city = (SelectCityResult) data.getSerializableExtra("city_station");
                    // Picking the departure area as the destination clears the destination.
                    // Because this path returns early, it refreshes the button itself.
                    if (mStartArea != null && city != null) {
                        if (mStartArea.id.equals(city.id)) {
                            setEndArea(null);
                            showToast("出发地与目的地不能相同！");
                            checkActivateSubmit();
                            return;
                        }
                    }

                    mCitySelector.saveSelectArrivedCityCJGJ(city);
                    setEndArea(city);
                }
                break;
            }
        }

        checkActivateSubmit();
    }

    /**
     * Looks up the destinations reachable from the chosen start for the current trip mode, and
     * fills the destination only when exactly one area comes back.
     */
    private void requestArrivedArea(String startCode, String startId) {
        final TcuBusCarTask planCarTask = new TcuBusCarTask(InterCityCarSelectCity.class.getSimpleName());
        planCarTask.getAreaInfo("", startCode, 2, mTripMode, startId, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> mResponse, int requestId) {
                if (mResponse == null) {
                    return;
                }
                List<AreaInfoResult> mData = mResponse.result;
                if (mData != null && mData.size() == 1) {
                    AreaInfoResult item = mData.get(0);
                    SelectCityResult city = new SelectCityResult();
                    city.id = item.area_id;
                    city.name = item.area_name;
                    city.code = item.area_code;
                    city.trip_type = item.trip_type;
                    setEndArea(city);
                    checkActivateSubmit();
                }
            }

            @Override
            public void onError(ResponseException mError, int requestId) {
                showToast(mError.getResult_msg());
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
     * Reads the text of the three views instead of the fields, so any path that changes an area
     * must also update its text for the button to follow.
     */
    private void checkActivateSubmit() {
        if (TextUtils.isEmpty(tv_start_area.getText().toString().trim()) || TextUtils.isEmpty(tv_end_area.getText().toString().trim()) || TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
            btn_query.setEnabled(false);
        } else {
            btn_query.setEnabled(true);
        }
    }

    /**
     * Builds the launch intent that initLoad and onNewIntent read; names and ids are passed
     * separately, and both ids must be non-empty for the areas to be applied.
     */
    public static Intent jump2Me(Activity activity, int bizType, String start, String startAreaId, String end, String endAreaId) {
        Intent i = new Intent(activity, TcuBusMainActivity.class);
        i.putExtra(BUSINESS_TYPE_KEY, bizType);
        i.putExtra(START_CITY_NAME_KEY, start);
        i.putExtra(START_CITY_ID_KEY, startAreaId);
        i.putExtra(END_CITY_NAME_KEY, end);
        i.putExtra(END_CITY_ID_KEY, endAreaId);
        return i;
    }

    /**
     * 通过坐标反查城市列表选中的城市
     * */
    private void getLocationStartAreaInfo(String adcode) {
        final TcuBusCarTask planCarTask = new TcuBusCarTask(InterCityCarFragment.class.getSimpleName());
        planCarTask.getAreaInfo(adcode, "", 1, mTripMode, null, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> mResponse, int requestId) {
                if (mResponse != null && mResponse.result != null && mResponse.result.size() > 0) {
                    AreaInfoResult item = mResponse.result.get(0);
                    SelectCityResult city = new SelectCityResult();
                    city.name = item.area_name;
                    city.id = item.area_id;
                    city.code = item.area_code;
                    city.pinyin = item.pinyin;
                    city.pinyin_short = item.area_short;
                    city.pinyin_full = item.area_full;
                    setStartArea(city, true);
                    checkActivateSubmit();
                } else {
                    setStartArea(null, true);
                }
            }

            @Override
            public void onError(ResponseException mError, int requestId) {
                setStartArea(null, true);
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
