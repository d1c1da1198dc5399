/*
 * Drives the home screen for booking intercity rides. It keeps a chosen start area, end area and
 * departure date, and sends them to ClassesListActivity once the server returns a sale window for
 * that route. initViews sets up the side drawer. initLoad wires the adapters and fires separate
 * requests for the function menu, pending orders, banner, popup ad, OSS configuration and notice;
 * each callback updates only its own views. Area and date choices come back through
 * onActivityResult and onNewIntent into mStartArea, mEndArea, mSelectedDate, mMinDate and
 * mMaxDate. checkActivateSubmit enables the search button from the label texts, and the shared
 * Handler carries the back-press exit timer and the popup-ad display.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.CmLog;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListResult;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WeChatResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientThemeImg;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OssConfigResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageLineMenuAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageRecommendedLineAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.SpaceItemDecoration;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginWebViewDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ActivityDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.HomeDialogAdsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MainNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.select.CitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BannerInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements OnLoginListener so the no-argument showLoginDialog can pass the activity
 * itself as the listener. Its own onLogin does nothing, and its onDismiss only restores the status
 * bar colour.
 */
public class NewMainActivity extends DefaultActivity implements AccountLoginWebViewDialog.OnLoginListener {

    public static String CALL_CAR = "call_car";
    /**
     * These are the intent extra keys that jump2Me writes. Only onNewIntent reads them back;
     * initLoad does not look at these extras. Renaming a key on one side only silently drops that
     * value.
     */
    private static String BUSINESS_TYPE_KEY = "businessType";
    private static String START_CITY_NAME_KEY = "startCityName";
    private static String START_CITY_ID_KEY = "startCityId";
    private static String END_CITY_NAME_KEY = "endCityName";
    private static String END_CITY_ID_KEY = "endCityId";
    /**
     * These are values for the BUSINESS_TYPE_KEY extra. onNewIntent applies the route only when
     * the type equals INDEX_INTER_CITY_CAR. Any other value, or the default of -1 when the extra
     * is missing, leaves the form unchanged.
     */
    public static final int INDEX_INTER_CITY_CAR = 0;
    private static final int INDEX_CAR_SERVICE = 4;
    public static final int INDEX_TICKET_SERVICE = 1;
    private static final int INDEX_CAR_RENTAL = 3;
    private static final int INDEX_TOURISM = 2;
    /**
     * These views are bound by ButterKnife. tv_start_area and tv_end_area hold the shown area's
     * name as text and the SelectCityResult itself as tag. The submit handler prefers the tag over
     * the fields, so code that changes an area should update both the text and the tag.
     */
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_end_area)
    TextView tv_end_area;
    @BindView(R.id.btn_intercitycar_switch)
    ImageView btn_intercitycar_switch;
    @BindView(R.id.btn_intercitycar_submit)
    Button mSubmitBtn;
    @BindView(R.id.mRecyclerViewCommonlyLine)
    RecyclerView mRecyclerViewCommonlyLine;
    /**
     * This label and tv_mSelectWeek render mSelectedDate. checkActivateSubmit tests the label text
     * rather than the field, so a date only counts once setDate has written it here.
     */
    @BindView(R.id.tv_selectedDate)
    TextView tv_selectedDate;
    @BindView(R.id.tv_mSelectWeek)
    TextView tv_mSelectWeek;
    @BindView(R.id.iv_bee)
    ImageView iv_bee;
    @BindView(R.id.iv_intercity_home_bg)
    ImageView iv_intercity_home_bg;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.ll_notice_layout)
    LinearLayout ll_notice_layout;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    /**
     * Holds the dot indicators for viewPagerOrder, one child per order page. queryPreTripOrders
     * removes the old dots and rebuilds them on each refresh.
     */
    @BindView(R.id.ll_order_index_layout)
    LinearLayout ll_order_index_layout;
    /**
     * Holds the dot indicators for the menu pages in viewPager. queryIndexFunctionList rebuilds
     * them; dots are added only when there are more than ten squared entries.
     */
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    @BindView(R.id.banner_intercitycar)
    Banner mBannerV;
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;
    @BindView(R.id.viewPagerOrder)
    MainPageViewPager viewPagerOrder;
    @BindView(R.id.mRecyclerViewLineMenu)
    RecyclerView mRecyclerViewLineMenu;//线路菜单
    @BindView(R.id.iv_activity)
    RoundImageView iv_activity;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;

    /**
     * These containers wrap the menu pager and the order pager. They are hidden when their request
     * returns no data and shown when pages were built.
     */
    @BindView(R.id.ff_menus)
    FrameLayout ff_menus;
    @BindView(R.id.ff_order)
    FrameLayout ff_order;

    /**
     * The line-menu adapter is fed from the rectangle list in queryIndexFunctionList. The order
     * pager adapter is replaced each time queryPreTripOrders succeeds.
     */
    private MainPageLineMenuAdapter mMainPageLineMenuAdapter;
    private MainPageOrderPagerAdapter mMainPageOrderPagerAdapter;

    /**
     * Fed by getRecommendLines, which clears the adapter before adding. Tapping an item looks up
     * the sale window for that line through getClassesTimeTemp.
     */
    private MainPageRecommendedLineAdapter mMainPageRecommendedLineAdapter;//推荐线路
    private LeftMenuFragment leftMenuFragment;
    //侧拉栏
    private DrawerLayout drawer_layout;

    /**
     * These hold date strings in yyyy-MM-dd form, the pattern modifyMaxDate parses. mMinDate and
     * mMaxDate bound the calendar picker, and all three are passed on to ClassesListActivity.
     */
    private String mSelectedDate;
    private String mMinDate;
    private String mMaxDate;
    /**
     * This is the current route. It starts as empty objects, but setStartArea, setEndArea and the
     * destination-conflict case in onActivityResult can set either one to null, so readers check
     * for null before use.
     */
    private SelectCityResult mStartArea = new SelectCityResult();
    private SelectCityResult mEndArea = new SelectCityResult();
    /**
     * Saves and restores the last chosen start and arrival cities, and merges that history on
     * login and logout. It is created in initLoad, and both onClick and onActivityResult use it.
     */
    private InterCityCarSelectCity mCitySelector;
    private ActivityDialog mActivityDialog;
    private MainNoticeDialog mainNoticeDialog;
    /**
     * Set only by a successful getClientNotice. Until then, taps on tv_notice return without doing
     * anything.
     */
    private InterCityCarInvoiceResult interCityCarInvoiceResult;

    /**
     * Builds an intent that targets this screen and carries a business type and a route by ids and
     * names. Only onNewIntent reads these extras, and it applies the route only for
     * INDEX_INTER_CITY_CAR with both ids non-empty.
     */
    public static Intent jump2Me(Activity activity, int businessType, String startCityName, String startCityId, String endCityName, String endCityId) {
        Intent intent = new Intent(activity, NewMainActivity.class);
        intent.putExtra(BUSINESS_TYPE_KEY, businessType);
        intent.putExtra(START_CITY_NAME_KEY, startCityName);
        intent.putExtra(START_CITY_ID_KEY, startCityId);
        intent.putExtra(END_CITY_NAME_KEY, endCityName);
        intent.putExtra(END_CITY_ID_KEY, endCityId);
        return intent;
    }

    /**
     * These are base-class hooks for the default status bar colour and font. When a client theme
     * exists, initTheme and setStatusBarBgColor recolour the status bar from the theme afterwards.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    private void setStatusBarColor() {
        setStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_main;
    }

    /**
     * Sets up the drawer and its menu fragment, and shows the activity dialog once. The drawer is
     * looked up by id here instead of through a ButterKnife field.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {

            }

            // After the drawer closes, clearOrderView removes the order pages only when no user is
            // logged in. A logged-in user's order pages are left in place.
            @Override
            public void onDrawerClosed(@NonNull View view) {
                clearOrderView();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Places LeftMenuFragment into fl_leftmenu with replace, so a later call swaps the
        // fragment instead of stacking a second one.
        leftMenuFragment = new LeftMenuFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replace = beginTransaction.replace(R.id.fl_leftmenu, leftMenuFragment);
        replace.commit();
        // The dialog is created once here and shown with true. The iv_right click reuses this same
        // instance and calls showActivity with false.
        mActivityDialog = new ActivityDialog(this);
        mActivityDialog.showActivity(this, true);
    }

    /**
     * This receiver is registered in initLoad and unregistered in onDestroy. The null check there
     * covers the case where initLoad never ran.
     */
    private BroadCastLogin broadCastLogin;

    /**
     * Refreshes the pending-order pager each time a broadcast with the broadcast_update_login
     * action arrives. The intent contents are not read.
     */
    class BroadCastLogin extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            queryPreTripOrders();
        }
    }

    /**
     * Wires the adapters and then fires independent requests. Their callbacks may arrive in any
     * order, so each one touches only its own views and fields. After that it restores the saved
     * route, loads its sale window and sets today's date.
     */
    @Override
    public void initLoad() {
        // This registration must stay paired with the unregisterReceiver call in onDestroy.
        // Otherwise the receiver outlives the activity.
        broadCastLogin = new BroadCastLogin();
        IntentFilter intentFilter = new IntentFilter("broadcast_update_login");
        registerReceiver(broadCastLogin, intentFilter);

        //设置自定义主题背景
        setThemeBg();

        GlideUtils.loadImageGif(getActivity(), R.drawable.new_icon_bee_bs, iv_bee);

        // The line menu is a two-column grid with 30 px item spacing. Each tapped item is routed
        // by HelperMainPage.gotoPage.
        mMainPageLineMenuAdapter = new MainPageLineMenuAdapter(this);
        mMainPageLineMenuAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<IndexFunctionListSquaredResult>() {
            @Override
            public void onItemClick(View view, IndexFunctionListSquaredResult item) {
                HelperMainPage.gotoPage(item, NewMainActivity.this);
            }
        });
        mRecyclerViewLineMenu.addItemDecoration(new SpaceItemDecoration(30));
        mRecyclerViewLineMenu.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        mRecyclerViewLineMenu.setAdapter(mMainPageLineMenuAdapter);

        // The recommended-line click requires a login. Logged-out users get the login dialog, and
        // the route lookup runs from its onLogin callback. Dismissing the dialog without logging
        // in only restores the status bar colour.
        mMainPageRecommendedLineAdapter = new MainPageRecommendedLineAdapter(this);
        mMainPageRecommendedLineAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<RecommendLinesResult>() {
            @Override
            public void onItemClick(View view, RecommendLinesResult item) {

                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    AccountLoginWebViewDialog dialog = new AccountLoginWebViewDialog(getActivity());
                    dialog.setOnLoginListener(new AccountLoginWebViewDialog.OnLoginListener() {
                        @Override
                        public void onLogin() {
                            // Builds fresh area objects from the line's ids and names, as the
                            // logged-in branch below does. The true flag only adds the
                            // recommended-line analytics event in getClassesTimeTemp.
                            SelectCityResult startAreaCity = new SelectCityResult();
                            SelectCityResult endAreaCity = new SelectCityResult();
                            startAreaCity.id = item.start_area_id;
                            startAreaCity.name = item.start_area_name;
                            endAreaCity.id = item.end_area_id;
                            endAreaCity.name = item.end_area_name;

                            getClassesTimeTemp(startAreaCity, endAreaCity, true);
                        }

                        @Override
                        public void onDismiss() {
                            setStatusBarBgColor();
                        }
                    });
                    dialog.show();
                } else {
                    SelectCityResult startAreaCity = new SelectCityResult();
                    SelectCityResult endAreaCity = new SelectCityResult();
                    startAreaCity.id = item.start_area_id;
                    startAreaCity.name = item.start_area_name;
                    endAreaCity.id = item.end_area_id;
                    endAreaCity.name = item.end_area_name;
                    getClassesTimeTemp(startAreaCity, endAreaCity, true);
                }
            }
        });
        // The recommended lines are shown in a three-column vertical grid.
        mRecyclerViewCommonlyLine.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecyclerViewCommonlyLine.setAdapter(mMainPageRecommendedLineAdapter);

        // These calls only start requests and return at once. Nothing here waits for them, so
        // fields such as AdvertList or interCityCarInvoiceResult stay null until their responses
        // arrive.
        queryIndexFunctionList();
        queryPreTripOrders();
        initBanner();
        requestBannerData();
        requestHomeDialogAds();
        getOssConfig();
        /**
         * 消息公告
         */
        getClientNotice();

        // The start area has two paths. With no saved start city and a known last location, it is
        // resolved asynchronously from the location's ad code. Otherwise the saved city, possibly
        // null, is applied at once.
        mCitySelector = new InterCityCarSelectCity();
        SelectCityResult lastSelectCityResult = mCitySelector.getLastSelectStartCity();
        if (lastSelectCityResult == null && MmApplication.getInstance().getLocationManager() != null && MmApplication.getInstance().getLocationManager().getLastLocation() != null) {
            getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode());
        } else {
            setStartArea(lastSelectCityResult);
        }

        // The saved arrival city is applied now. On the location path, the later setStartArea
        // clears it again if the resolved name differs from the label text at that moment.
        setEndArea(mCitySelector.getLastSelectArrivedCity());

        // On the location path mStartArea is still the empty object from its field initialiser
        // here, so this request is skipped only when the saved end city is null.
        if (mStartArea != null && mEndArea != null)
            getClassesTime(mStartArea.id, mEndArea.id);

        // Listens for login and logout under this class's simple name. On logout, the user id is
        // read as a long from the bundle and passed on as a string. A logout without a bundle
        // skips the merge.
        LocalBroadcast.getInstance().register(NewMainActivity.class.getSimpleName(), (action, bundle) -> {

            if ("action.user.login".equals(action)) {
                mCitySelector.mergeDataAfterLogin();
            } else if ("action.user.logout".equals(action)) {
                if (bundle != null) {
                    long userId = bundle.getLong("action.data.key");
                    mCitySelector.mergeDataAfterLogout(String.valueOf(userId));
                }
            }
        });


        // setButton styles the submit button from the theme, and setDate(null) shows today.
        // checkActivateSubmit judges the labels as they are now; getClassesTime may later replace
        // the date when its response arrives.
        setButton();

        setDate(null);

        checkActivateSubmit();
    }

    /**
     * Logs in to the Tencent IM SDK and registers a listener. The listener only writes a log line
     * for each one-to-one or group text or custom message it receives.
     */
    private void initTencentConnectIm() {
        // 登录
        V2TIMManager.getInstance().login("test1", "YOUR_USER_SIG", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                CmLog.e("腾讯", "登录成功");
            }

            @Override
            public void onError(int code, String desc) {
                CmLog.e("腾讯", "登录失败" + code + "," + desc);
            }
        });

        // 设置消息监听器, 收到新消息时，SDK 会通过监听器回调给您
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                // text 为用户发送的消息
                CmLog.e("腾讯", "默认消息" + text);
            }

            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                CmLog.e("腾讯", "自定义消息");
            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text);
                CmLog.e("腾讯", "分组");
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
                CmLog.e("腾讯", "自定义分组");
            }
        });
    }

    /**
     * Stops location updates and releases the application's location manager. It also unregisters
     * the receiver that initLoad registered, if that receiver was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "主页回收");
        MmApplication.getInstance().getLocationManager().stopLocation(null);
        MmApplication.getInstance().getLocationManager().onDestroy();
        if (broadCastLogin != null) {
            unregisterReceiver(broadCastLogin);
        }
        MmApplication.getInstance().getLocationManager().stopLocation(null);
        MmApplication.getInstance().getLocationManager().onDestroy();
    }

    /**
     * A single ButterKnife click handler serves ten views and dispatches on the view id. Several
     * branches use Utils.isFastClick as a gate and run their body only when it returns true.
     */
    @OnClick({R.id.btn_intercitycar_submit, R.id.btn_intercitycar_switch, R.id.tv_start_area, R.id.tv_end_area,
            R.id.tv_notice, R.id.iv_left, R.id.iv_right, R.id.iv_activity, R.id.tv_selectedDate, R.id.tv_mSelectWeek})
    public void onClick(View v) {
        switch (v.getId()) {
            // Notice taps are ignored until the notice has loaded. The dialog is built once from
            // that result and then reused, and it is shown only when it is not already showing.
            case R.id.tv_notice:
                if (interCityCarInvoiceResult == null)
                    return;
                UMengUtils.UMengEventClick("消息公告", "首页", "头部");
                if (mainNoticeDialog == null) {
                    mainNoticeDialog = new MainNoticeDialog(this, interCityCarInvoiceResult);
                }
                if (!mainNoticeDialog.isShowing()) {
                    mainNoticeDialog.show();
                }

                break;
            // When isBack is set, a press clears it, unlocks the drawer and restores the profile
            // icon through setLeftBtn. Otherwise the press opens the drawer.
            case R.id.iv_left:
                if (isBack) {
                    isBack = false;
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    setLeftBtn();
                } else {
                    openLeftMenu();
                }
                break;
            // Shows the activity dialog again unless it is already added. The false flag differs
            // from the start-up call in initViews.
            case R.id.iv_right:
                if (Utils.isFastClick()) {
                    if (mActivityDialog == null || (mActivityDialog != null && !mActivityDialog.isAdded())) {
                        mActivityDialog.showActivity(this, false);
                    }
                }

                break;
            // Saves the current fields as the last chosen cities. It then reloads them from the
            // label tags, which always hold the object last shown. getClassesTimeTemp opens the
            // class list only if the route has a sale window.
            case R.id.btn_intercitycar_submit:
                if (Utils.isFastClick()) {
                    mCitySelector.saveSelectStartCity(mStartArea);
                    mCitySelector.saveSelectArrivedCity(mEndArea);
                    if (tv_start_area.getTag() != null) {
                        mStartArea = (SelectCityResult) tv_start_area.getTag();
                    }
                    if (tv_end_area.getTag() != null) {
                        mEndArea = (SelectCityResult) tv_end_area.getTag();
                    }
                    UMengUtils.UMengEventClick("首页查询按钮", "首页", "中部");
                    getClassesTimeTemp(mStartArea, mEndArea, false);
                }
                break;
            // Opens the picker for the start area in mode 1. Request code 205 is handled in
            // onActivityResult, which saves the city and may auto-fill the destination.
            case R.id.tv_start_area:
                startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 1, mCitySelector, null), 205);
                break;
            // Swapping needs both areas. The animation turns the icon one full turn from its
            // current rotation, for example from 360 to 720 degrees. The fields, labels and tags
            // are swapped at once, not when the animation ends, and recommendations reload for the
            // new start.
            case R.id.btn_intercitycar_switch:
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                } else if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择目的地");
                } else {
                    // The animator's start and end callbacks clear and then set isEnd. While isEnd
                    // is false, a press does nothing.
                    if (!isEnd) return;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(btn_intercitycar_switch, "rotation", new float[]{btn_intercitycar_switch.getRotation() + 360.0F}).setDuration(300);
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
                    SelectCityResult selectCityResult = mStartArea;
                    mStartArea = mEndArea;
                    mEndArea = selectCityResult;
                    tv_start_area.setText(mStartArea.name);
                    tv_start_area.setTag(mStartArea);
                    tv_end_area.setText(mEndArea.name);
                    tv_end_area.setTag(mEndArea);

                    getRecommendLines(mStartArea.id);
                }
                break;
            // The destination picker needs a start area, because it is passed the start's code and
            // name. Its result comes back under request code 206.
            case R.id.tv_end_area:
                if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                    ToastUtils.show(getActivity(), "请您先选择出发地");
                } else {
                    startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 2, mStartArea.code, mCitySelector, mStartArea.name), 206);
                }
                break;
            // A logged-out tap shows the type-2 login dialog, which opens MyCouponActivity after
            // login. A logged-in tap goes to CouponActivity instead.
            case R.id.iv_activity:
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    showLoginDialog(2);
                    return;
                }
                UMengUtils.UMengEventClick("活动列表", "首页", "中部");
                toActivity(CouponActivity.class, false, true);
                break;
            // Both date labels open the same calendar, limited to the range mMinDate to mMaxDate
            // with mSelectedDate preselected. The pick comes back under request code 1000.
            case R.id.tv_selectedDate:
            case R.id.tv_mSelectWeek:
                if (Utils.isFastClick()) {
                    if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择出发地");
                    } else if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
                        ToastUtils.show(getActivity(), "请您先选择目的地");
                    } else {
                        startActivityForResultWithAnim(ExCalendarActivity.getIntentByRange2(getActivity(), mMinDate, mMaxDate, mSelectedDate), 1000);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sets the left icon from isBack: a back arrow when it is set, and the profile icon otherwise.
     */
    private void setLeftBtn() {
        if (isBack) {
            iv_left.setImageResource(R.mipmap.btn_back_normal);
        } else {
            iv_left.setImageResource(R.mipmap.icon_me);
        }
    }

    /**
     * Opens the start-side drawer only if it is closed. The null check covers calls made before
     * initViews has found the drawer.
     */
    public void openLeftMenu() {
        if (drawer_layout != null) {
            if (!drawer_layout.isDrawerOpen(Gravity.START)) {
                drawer_layout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * onNewIntent calls this on every delivered intent, so returning to this screen always closes
     * the menu.
     */
    public void closeLeftMenu() {
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Builds the submit button background from the client theme. A grey rounded shape is used for
     * the disabled state and a theme-coloured one for the enabled state, so setEnabled in
     * checkActivateSubmit switches the look. A malformed theme colour makes Color.parseColor
     * throw, and the catch leaves the earlier background in place.
     */
    private void setButton() {
        try {
            ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
            if (clientTheme == null)
                return;

            // The swap icon image comes from the theme's changing_over value.
            ImageLoaderUtils.displayImage(clientTheme.changing_over, btn_intercitycar_switch);
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawable1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#D4D4D4"), Color.parseColor("#D4D4D4")});
            gradientDrawable1.setCornerRadius(15);
            GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(clientTheme.color), Color.parseColor(clientTheme.color)});
            gradientDrawable2.setCornerRadius(15);
            // The two state sets exclude each other, so the order in which they are added does not
            // change which shape is used.
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, gradientDrawable1);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable2);
            mSubmitBtn.setBackground(stateListDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picking a city whose name differs from the start label clears the end area and its label.
     * For example, with label A, picking B clears the destination, while picking A again keeps it.
     * A null city keeps the destination but empties the start label. This method does not call
     * checkActivateSubmit.
     */
    private void setStartArea(SelectCityResult cityResult) {
        if (tv_start_area == null) return;

        if (cityResult != null && !TextUtils.isEmpty(cityResult.name) && !cityResult.name.equals(tv_start_area.getText().toString())) {
            mEndArea = null;
            tv_end_area.setText("");
        }
        mStartArea = cityResult;
        tv_start_area.setText(mStartArea != null ? mStartArea.name : "");
        tv_start_area.setTag(cityResult);

        // Recommendations are reloaded only for a non-null city. After setStartArea(null), the
        // lines from the previous start area stay on screen.
        if (cityResult != null) {
            getRecommendLines(cityResult.id);
        }
    }

    /**
     * Accepts null, which empties the label and tag. Unlike setStartArea, it triggers no request
     * and clears nothing else.
     */
    private void setEndArea(SelectCityResult cityResult) {
        mEndArea = cityResult;
        tv_end_area.setText(mEndArea != null ? mEndArea.name : "");
        tv_end_area.setTag(cityResult);
    }

    /**
     * Judges only the trimmed label texts, not the fields. For example, start "A", end "" and any
     * date leaves the button disabled. Every path that changes a label must call this method to
     * refresh the button.
     */
    private void checkActivateSubmit() {

        if (TextUtils.isEmpty(tv_start_area.getText().toString().trim())
                || TextUtils.isEmpty(tv_end_area.getText().toString().trim())
                || TextUtils.isEmpty(tv_selectedDate.getText().toString().trim())) {
            mSubmitBtn.setEnabled(false);
        } else {
            mSubmitBtn.setEnabled(true);
        }
    }

    /**
     * Initialises the application SDKs each time this screen is created, and then applies the
     * theme colours to the nav bar and the status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MmApplication.getInstance().initSDK();
        initTheme();
    }

    /**
     * Uses the activity as the login listener, so a successful login does nothing beyond closing
     * the dialog, and dismissing it restores the status bar colour.
     */
    private void showLoginDialog() {
        AccountLoginWebViewDialog dialog = new AccountLoginWebViewDialog(getActivity());
        dialog.setOnLoginListener(this);
        dialog.show();
    }

    /**
     * Only type 2 acts on login. It records the coupon-entry event and opens MyCouponActivity; any
     * other type just closes the dialog.
     */
    private void showLoginDialog(int type) {
        AccountLoginWebViewDialog dialog = new AccountLoginWebViewDialog(getActivity());
        dialog.setOnLoginListener(new AccountLoginWebViewDialog.OnLoginListener() {
            @Override
            public void onLogin() {
                if (2 == type) {
                    UMengUtils.UMengEventClick("领券中心快捷入口", "首页", "中部");
                    toActivity(MyCouponActivity.class, false, true);
                }
            }

            @Override
            public void onDismiss() {
                setStatusBarBgColor();
            }
        });
        dialog.show();
    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onDismiss() {
        setStatusBarBgColor();
    }

    /**
     * The theme colour is passed as a string when a client theme with a colour exists. Otherwise
     * the default colour resource is used.
     */
    private void setStatusBarBgColor() {
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme != null && clientTheme.color != null) {
            StatusBarUtil.setStatusBarColor(getActivity(), clientTheme.color);
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.new_theme_color);
        }
    }


    /**
     * Runs only for a logged-in user. A CouponDialog appears only when the result list is
     * non-empty. It is reached either after the popup ad is closed or when no popup ad is shown.
     */
    private void receiveCouponNotice() {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        String user_id = GlobalData.getInstance().getLoginUserInfo().user_id;
        new CommonServiceTask(this).receiveCouponNotice(user_id, 1, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onSuccess(BaseResponse<CouponResult> baseResponse, int status) {
                if (baseResponse != null && baseResponse.result != null && baseResponse.result.size() > 0) {
                    showCouponDialog(baseResponse.result);
                }
            }

            @Override
            public void onFinish(int status) {
                super.onFinish(status);
            }
        });
    }


    /**
     * isEnd guards the swap animation, isBack picks the left icon's role, and appExit marks the
     * two-second window for the second back press.
     */
    private boolean isBack = false;
    private boolean isEnd = true;
    private boolean appExit = false;

    /**
     * Message 0 ends the back-press exit window. Message 101 carries one BannerResult and shows it
     * as a popup ad.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                appExit = false;
                break;
            // Message 101 is posted by requestHomeDialogAds with the first ad. The show time is
            // saved in GlobalData right after the dialog opens.
            case 101: {
                if (msg.obj == null)
                    return;
                BannerResult bannerResult = (BannerResult) msg.obj;
                if (bannerResult == null)
                    return;
                HomeDialogAdsDialog dialog = new HomeDialogAdsDialog(this, java.util.Collections.singletonList(bannerResult), this);
                dialog.setAction(new HomeDialogAdsDialog.HomeDialogAdsDialogAction() {
                    @Override
                    public void btnConfirm() {
                        // Confirming the ad reloads the banner and then reports the click.
                        // adsClick navigates only after that report succeeds.
                        requestBannerData();
                        adsClick(bannerResult);
                    }

                    @Override
                    public void closeDialog() {
                        // Closing the ad chains into the coupon notice, so the coupon dialog
                        // follows the ad only when the ad is closed this way.
                        receiveCouponNotice();
                    }
                });

                dialog.show();
                GlobalData.getInstance().saveHomeDialogAdsShowTime();
            }
            break;
        }
    }

    /**
     * The dialog's "more" action opens the user's coupons in MyCouponActivity.
     */
    private void showCouponDialog(List<CouponResult> list) {
        CouponDialog dialog = new CouponDialog(NewMainActivity.this, list);
        dialog.setCouponDialogCallback(new CouponDialog.CouponDialogCallback() {
            @Override
            public void more() {
                toActivityWithAnim(MyCouponActivity.class);
            }
        });
        dialog.show();
    }

    /**
     * Handles two independent parts of the intent. A serialized order in mCurrentBean sets up the
     * reverse trip. A business type with both city ids sets the route directly, and when both are
     * present the second part overwrites the first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;
        if (intent.getSerializableExtra("mCurrentBean") != null) {
            InterCityCarOrdersInfoResult interCityCarOrdersInfoResult = (InterCityCarOrdersInfoResult) intent.getSerializableExtra("mCurrentBean");
            if (interCityCarOrdersInfoResult != null && interCityCarOrdersInfoResult.address_info != null) {
                if (mStartArea == null) {
                    mStartArea = new SelectCityResult();
                }
                if (mEndArea == null) {
                    mEndArea = new SelectCityResult();
                }
                // The order's arrival area becomes the new start and its start area the new end,
                // so an order from A to B yields B to A. Only the texts change here, not the tags,
                // and setDefaultDate resets the date to today with a six-month range.
                mStartArea.id = interCityCarOrdersInfoResult.address_info.arrive_area_id;
                mStartArea.name = interCityCarOrdersInfoResult.address_info.arrive_area_name;
                tv_start_area.setText(interCityCarOrdersInfoResult.address_info.arrive_area_name);
                mEndArea.id = interCityCarOrdersInfoResult.address_info.start_area_id;
                mEndArea.name = interCityCarOrdersInfoResult.address_info.start_area_name;
                tv_end_area.setText(interCityCarOrdersInfoResult.address_info.start_area_name);

                setDefaultDate();
            }
        }
        closeLeftMenu();
        // A missing type defaults to -1 and ends handling here, after the menu has been closed.
        int businessType = intent.getIntExtra(BUSINESS_TYPE_KEY, -1);
        if (businessType == -1)
            return;
        String startCityName = intent.getStringExtra(START_CITY_NAME_KEY);
        String startCityId = intent.getStringExtra(START_CITY_ID_KEY);
        String endCityName = intent.getStringExtra(END_CITY_NAME_KEY);
        String endCityId = intent.getStringExtra(END_CITY_ID_KEY);

        if (businessType == INDEX_INTER_CITY_CAR) {

            // Applies the route only when both ids are non-empty. Names may be null, which leaves
            // the labels empty and keeps the button disabled.
            if (!TextUtils.isEmpty(startCityId) && !TextUtils.isEmpty(endCityId)) {
                if (mStartArea == null) {
                    mStartArea = new SelectCityResult();
                }
                if (mEndArea == null) {
                    mEndArea = new SelectCityResult();
                }
                mStartArea.id = startCityId;
                mStartArea.name = startCityName;
                mEndArea.id = endCityId;
                mEndArea.name = endCityName;
                tv_start_area.setText(startCityName);
                tv_start_area.setTag(mStartArea);
                tv_end_area.setText(endCityName);
                tv_end_area.setTag(mEndArea);
                checkActivateSubmit();
            }
        }
    }

    /**
     * Two back presses within 2000 ms finish the activity. The first press sets appExit, shows a
     * toast and posts message 0, and handleMessage then clears the flag. A press at 1.5 s exits,
     * while a press at 2.5 s counts as a new first press. Returning true blocks the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (appExit) {
                this.finish();
            } else {
                appExit = true;
                showToast("再按一次退出");
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the window to today through six months ahead and selects today. It does not call
     * checkActivateSubmit.
     */
    public void setDefaultDate() {
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

    /**
     * Adds six calendar months to a yyyy-MM-dd string. Calendar clamps the day, so a 31st becomes
     * the last day of a shorter target month. If parsing fails, the calendar keeps the current
     * time and the result is six months from now.
     */
    private String modifyMaxDate(String datetime) {
        SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(smp.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        cal.add(Calendar.MONTH, 6);
        return smp.format(cal.getTime());
    }

    // 修改主题相关
    private void initTheme() {
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme == null)
            return;

        // rl_nav is used here, so it has to be bound by the time super.onCreate returns. As in
        // setButton, a malformed theme colour is caught here.
        try {
            rl_nav.setBackgroundColor(Color.parseColor(clientTheme.color));
            StatusBarUtil.setStatusBarColor(this, clientTheme.color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty or null date falls back to today. The day label shows month-day, and the week label
     * shows a space, 周, the week day, and 今天 when the date is today. Callers must refresh the
     * submit button themselves.
     */
    private void setDate(String date) {
        if (TextUtils.isEmpty(date))
            date = DateSynchronizationManager.getCurrentDate();

        mSelectedDate = date;
        tv_selectedDate.setText(DateUtils.getMMdd(mSelectedDate));

        if (CommonUtils.isToday(date)) {
            tv_mSelectWeek.setText(" " + "周" + CommonUtils.getWeek(date) + " " + "今天");
        } else {
            tv_mSelectWeek.setText(" " + "周" + CommonUtils.getWeek(date));
        }

    }

    /**
     * Stores the configuration in the static MmApplication field before calling OssManager.getOss,
     * so the client is built after the new values are in place. Errors leave the previous
     * configuration unchanged.
     */
    private void getOssConfig() {
        InterCityCarTask mInterCityCarTask = new InterCityCarTask(InterCityCarOrdersFragment.class.getSimpleName());
        mInterCityCarTask.getOssConfig(new ResponseCallback<BaseResponse<OssConfigResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<OssConfigResult> baseResponse, int requestId) {

                MmApplication.mOssConfigResult = baseResponse.getResult();

                // 获取 OssClient 用于 OSS 操作
                OssManager.getInstance().getOss();

            }

            @Override
            public void onError(ResponseException exception, int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }

    /**
     * 查询班次预售日期
     */
    private void getClassesTime(String mCurrentDepartStationID, String mCurrentArrivedStationID) {
        // Loads the sale window for the home route. The first result entry is a JSON string with
        // min_date and max_date, and from it this method picks the selected date. Empty results,
        // JSON errors and request errors all fall back to setDefaultDate.
        InterCityCarTask mInterCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        mInterCityCarTask.getClassesTime(mCurrentDepartStationID, mCurrentArrivedStationID, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onSuccess(BaseResponse<String> result, int requestId) {
                if (result != null && result.result != null && result.result.size() > 0) {
                    String str = result.result.get(0);
                    try {
                        JSONObject object = new JSONObject(str);
                        mMinDate = object.optString("min_date");
                        mMaxDate = object.optString("max_date");

                        // Joda's compareTo returns -1, 0 or 1, which the tests below compare
                        // against directly.
                        DateTime nowDate = new DateTime(DateSynchronizationManager.getCurrentDate());
                        DateTime minDate = new DateTime(mMinDate);
                        DateTime maxDate = new DateTime(mMaxDate);

                        String temp = "";
                        // With min on the 12th and max on the 20th, the cases run as follows. On
                        // the 10th, the 12th is selected. On the 15th, min moves to the 15th and
                        // is selected. On the 25th, temp stays empty and setDefaultDate replaces
                        // the window.
                        if (nowDate.compareTo(maxDate) != 1) {
                            if (nowDate.compareTo(minDate) == -1) {
                                temp = mMinDate;
                            } else {
                                mMinDate = nowDate.toString("yyyy-MM-dd");
                                temp = mMinDate;
                            }
                        }
                        if (!TextUtils.isEmpty(temp)) {
                            setDate(temp);
                        } else {
                            setDefaultDate();
                        }
                        // Only this parsed path refreshes the button. The fallback paths leave the
                        // button state as it was.
                        checkActivateSubmit();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        setDefaultDate();
                    }

                } else {
                    setDefaultDate();
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                setDefaultDate();
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * On success the notice row and its text are shown and tv_notice takes focus. On failure,
     * interCityCarInvoiceResult stays null and notice taps do nothing.
     */
    private void getClientNotice() {
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        commonServiceTask.getClientNotice(new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestId) {
                if (response != null && response.getResult() != null) {
                    interCityCarInvoiceResult = response.getResult();
                    ll_notice_layout.setVisibility(View.VISIBLE);
                    tv_notice.setText(interCityCarInvoiceResult.message);
                    tv_notice.setVisibility(View.VISIBLE);
                    tv_notice.setFocusable(true);  //首先获得焦点
                    tv_notice.requestFocus();
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }

    /**
     * The adapter is cleared only on success, so a successful empty response empties the grid. A
     * failed request keeps the lines that were already shown.
     */
    private void getRecommendLines(String startAreaId) {
        InterCityCarTask mInterCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        mInterCityCarTask.getRecommendLines(startAreaId, new ResponseCallback<BaseResponse<RecommendLinesResult>>() {

            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<RecommendLinesResult> response, int requestId) {
                mMainPageRecommendedLineAdapter.clear();

                List<RecommendLinesResult> list = HelperMainPage.assemblyData(response.result, 3);
                if (list != null && list.size() > 0) {
                    mMainPageRecommendedLineAdapter.addList(list);
                }
                mMainPageRecommendedLineAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseException e, int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }

    /**
     * 查询班次预售日期(临时方案)
     */
    private void getClassesTimeTemp(SelectCityResult startAreaCity, SelectCityResult endAreaCity, boolean isRecommend) {
        // Unlike getClassesTime, this method never touches the date labels or mSelectedDate. It
        // stores the window and the route, then opens the class list. An empty result shows a
        // toast that presale has not started. A request error resets the date through
        // setDefaultDate.
        InterCityCarTask mInterCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        mInterCityCarTask.getClassesTime(startAreaCity.id, endAreaCity.id, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onStart(int requestId) {
            }

            @Override
            public void onSuccess(BaseResponse<String> result, int requestId) {
                if (result != null && result.result != null && result.result.size() > 0) {
                    String str = result.result.get(0);
                    try {
                        JSONObject object = new JSONObject(str);
                        String minDate = object.optString("min_date");
                        SimpleDateFormat smp = new SimpleDateFormat("yyyy-MM-dd");
                        // The parsed min_date is midnight, but new Date() carries the time of day.
                        // A min_date earlier than the current moment, today included, is moved up
                        // to today. A later min_date stays as the server sent it. An empty or
                        // malformed min_date throws ParseException, which the catch below
                        // swallows, so nothing opens.
                        if (new Date().compareTo(smp.parse(minDate)) > 0) {
                            minDate = smp.format(new Date());
                        }
                        mMinDate = minDate;
                        String maxDate = object.optString("max_date");
                        mMaxDate = maxDate;

                        // The route fields are replaced only here, after a window is found. A
                        // recommended line therefore changes mStartArea and mEndArea only when the
                        // list opens, and the labels and tags keep showing the previous route.
                        mStartArea = startAreaCity;
                        mEndArea = endAreaCity;

                        // The flag affects analytics only; navigation is the same for both
                        // callers.
                        if (isRecommend){
                            UMengUtils.UMengEventClick("历史推荐线路", "首页", "顶部");
                        }

                        toClassesListActivityTemp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast("该班次还未开始预售，请选择其他线路");
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                setDefaultDate();
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * Does nothing unless both areas are set, and fills in today when no date was ever selected.
     * It sends the route, the selected date and the window as extras.
     */
    private void toClassesListActivity() {
        if (mStartArea != null && mEndArea != null) {

            if (mSelectedDate == null) {
                mSelectedDate = DateSynchronizationManager.getCurrentDate();
            }

            Intent intent = new Intent(getActivity(), ClassesListActivity.class);
            intent.putExtra("start.data.key", mStartArea);
            intent.putExtra("end.data.key", mEndArea);
            intent.putExtra("date.data.key", mSelectedDate);
            intent.putExtra("date.min.key", mMinDate);
            intent.putExtra("date.max.key", mMaxDate);
            startActivityWithAnim(intent, false);
        }

    }

    /**
     * Has the same body and extra keys as toClassesListActivity. getClassesTimeTemp calls it after
     * storing the route and window.
     */
    private void toClassesListActivityTemp() {
        if (mStartArea != null && mEndArea != null) {

            if (mSelectedDate == null) {
                mSelectedDate = DateSynchronizationManager.getCurrentDate();
            }

            Intent intent = new Intent(getActivity(), ClassesListActivity.class);
            intent.putExtra("start.data.key", mStartArea);
            intent.putExtra("end.data.key", mEndArea);
            intent.putExtra("date.data.key", mSelectedDate);
            intent.putExtra("date.min.key", mMinDate);
            intent.putExtra("date.max.key", mMaxDate);
            startActivityWithAnim(intent, false);
        }

    }


    /**
     * Resolves the device's ad code to an area and uses the first entry as the start, copying its
     * pinyin fields as well. An empty result or a failed request calls setStartArea(null), which
     * empties the start label but leaves the destination alone.
     */
    private void getLocationStartAreaInfo(String area_code) {
        InterCityCarTask mInterCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        mInterCityCarTask.getAreaInfo(area_code, "", null, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> result, int requestId) {
                if (result != null && result.result != null && result.result.size() > 0) {
                    AreaInfoResult areaInfoResult = result.result.get(0);
                    SelectCityResult mCurrentSelectCityResult = new SelectCityResult();
                    mCurrentSelectCityResult.name = areaInfoResult.area_name;
                    mCurrentSelectCityResult.id = areaInfoResult.area_id;
                    mCurrentSelectCityResult.code = areaInfoResult.area_code;
                    mCurrentSelectCityResult.pinyin = areaInfoResult.pinyin;
                    mCurrentSelectCityResult.pinyin_short = areaInfoResult.area_short;
                    mCurrentSelectCityResult.pinyin_full = areaInfoResult.area_full;

                    setStartArea(mCurrentSelectCityResult);
                } else {
                    setStartArea(null);
                }
            }

            @Override
            public void onError(ResponseException e, int requestId) {
                setStartArea(null);
            }

            @Override
            public void onFinish(int requestId) {
            }
        });
    }

    /**
     * Handles the three picker results: 1000 for the date, 205 for the start and 206 for the end.
     * Each applies its change only for RESULT_OK, and the button is refreshed at the end. The
     * conflict branch returns early after its own refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    setDate(data.getStringExtra("data.select.key"));
                }
                break;
            // The start city is saved before it is applied. setStartArea may clear the
            // destination, and requestArrivedArea may then fill it again from the new city's code.
            case 205:
                if (resultCode == Activity.RESULT_OK) {
                    SelectCityResult areaInfoResult = (SelectCityResult) data.getSerializableExtra("city_station");

                    mCitySelector.saveSelectStartCity(areaInfoResult);

                    setStartArea(areaInfoResult);

                    requestArrivedArea(areaInfoResult.code);
                }

                break;
            case 206:
                if (resultCode == Activity.RESULT_OK) {
                    SelectCityResult result = (SelectCityResult) data.getSerializableExtra("city_station");

                    // When the destination id equals the start id, the end is cleared and a toast
                    // is shown. Nothing is saved to the city history and no window is requested.
                    if (mStartArea != null && result != null && mStartArea.id.equals(result.id)) {
                        setEndArea(null);
                        showToast("出发地与目的地不能相同！");
                        checkActivateSubmit();
                        return;
                    }

                    mCitySelector.saveSelectArrivedCity(result);
                    setEndArea(result);
                    getClassesTime(mStartArea.id, mEndArea.id);
                }
                break;
        }

        checkActivateSubmit();
    }

    /**
     * Runs only for a logged-in user. Each success replaces the dots, the fragments and the pager
     * adapter, and shows the container only when there are orders. Errors show the server message
     * and leave the pager as it was.
     */
    private void queryPreTripOrders() {
        CmLog.e("日志", "更新待出行订单");
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        String user_id = GlobalData.getInstance().getLoginUserInfo().user_id;
        InterCityCarTask task = new InterCityCarTask(this);
        task.queryPreTripOrders(user_id, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> baseResponse, int status) {
                ll_order_index_layout.removeAllViews();
                if (baseResponse != null && baseResponse.result != null && baseResponse.result.size() > 0) {
                    List<Fragment> orderlist = new ArrayList<>();
                    for (OrderListResult orderListResult : baseResponse.result) {
                        orderlist.add(MainPageOrderFragment.newInstance(orderListResult));

                        // Dots are drawn only when there is more than one order. The first dot is
                        // grey because orderlist holds exactly one fragment at that point; for
                        // example, three orders give one grey dot and two light ones.
                        if (baseResponse.result.size() > 1) {
                            View view = new View(getApplication());
                            if (orderlist.size() == 1) {
                                view.setBackgroundResource(R.drawable.circle_gray);
                            } else {
                                view.setBackgroundResource(R.drawable.circle_f2f2f2);
                            }
                            LinearLayout.LayoutParams morePointParam = new LinearLayout.LayoutParams(20, 20);
                            morePointParam.setMargins(10, 0, 10, 0);
                            view.setLayoutParams(morePointParam);
                            ll_order_index_layout.addView(view);
                        }
                    }

                    mMainPageOrderPagerAdapter = new MainPageOrderPagerAdapter(getSupportFragmentManager(), orderlist.toArray(new Fragment[0]));
                    viewPagerOrder.setAdapter(mMainPageOrderPagerAdapter);

                    // A listener is added on each refresh. It recolours the dot whose index
                    // matches the selected page and lightens the others.
                    viewPagerOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            for (int index = 0; index < ll_order_index_layout.getChildCount(); index++) {
                                if (index == i) {
                                    ll_order_index_layout.getChildAt(index).setBackgroundResource(R.drawable.circle_gray);
                                } else {
                                    ll_order_index_layout.getChildAt(index).setBackgroundResource(R.drawable.circle_f2f2f2);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });

                    ff_order.setVisibility(View.VISIBLE);
                } else {
                    ff_order.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
            }
        });
    }


    /**
     * Runs only when logged out. It removes the pager's child views and hides the container, and
     * the adapter itself is left in place.
     */
    private void clearOrderView() {
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            if (viewPagerOrder != null) {
                viewPagerOrder.removeAllViews();
                ff_order.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the line menu from the rectangle list and pages the squared list ten entries at a
     * time, leaving out function_online_customer_service. A null result or an empty squared list
     * hides the menu pager.
     */
    private void queryIndexFunctionList() {
        InterCityCarTask task = new InterCityCarTask(this);
        task.getIndexFunctionList(new SimpleCallback<BaseResponse<IndexFunctionListResult>>() {
            @Override
            public void onSuccess(BaseResponse<IndexFunctionListResult> baseResponse, int status) {
                IndexFunctionListResult result = baseResponse.getResult();
                if (result != null) {
                    //menu
                    ll_page_index_layout.removeAllViews();
                    // addList is not preceded by a clear, so the items from a second call are
                    // appended after those already in the adapter.
                    mMainPageLineMenuAdapter.addList(result.rectangle);
                    mMainPageLineMenuAdapter.notifyDataSetChanged();
                    //页码
                    if (result.squared != null && result.squared.size() != 0) {
                        List<Fragment> fragmentList = new ArrayList<>();
                        ArrayList<IndexFunctionListSquaredResult> pages = null;//存放10个
                        // For example, 23 squared entries with one filtered out keep 22 entries,
                        // which give pages of 10, 10 and 2.
                        for (int index = 0; index < result.squared.size(); index++) {
                            if (pages == null) pages = new ArrayList<>();
                            if (!"function_online_customer_service".equals(result.squared.get(index).function_Key)) {
                                pages.add(result.squared.get(index));
                            }
                            // A page is closed when it reaches 10 entries or when the loop is on
                            // the last index with entries pending. pages is then reset to null,
                            // and the next entry starts a fresh list.
                            if (pages.size() == 10 || (index == result.squared.size() - 1 && !pages.isEmpty())) {
                                //页码
                                fragmentList.add(MainPageMenuFragment.newInstance(pages));
                                // The dot test counts squared before the filter, so dots appear
                                // whenever it holds more than ten entries. The first page's dot is
                                // grey.
                                if (result.squared.size() > 10) {
                                    //2页则显示页码
                                    View view = new View(getApplication());
                                    if (fragmentList.size() == 1) {
                                        view.setBackgroundResource(R.drawable.circle_gray);
                                    } else {
                                        view.setBackgroundResource(R.drawable.circle_f2f2f2);
                                    }
                                    LinearLayout.LayoutParams morePointParam = new LinearLayout.LayoutParams(20, 20);
                                    morePointParam.setMargins(10, 0, 10, 0);
                                    view.setLayoutParams(morePointParam);
                                    ll_page_index_layout.addView(view);
                                }
                                // Resetting to null makes the next kept entry start a new page.
                                pages = null;
                            }
                        }
                        // The pager is reset to the first page, and the listener below recolours
                        // the dots by index as pages change.
                        MainPageMenuPagerAdapter mainPageMenuPagerAdapter = new MainPageMenuPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[0]));
                        viewPager.setAdapter(mainPageMenuPagerAdapter);
                        viewPager.setCurrentItem(0);//默认
                        //添加下标
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                for (int index = 0; index < ll_page_index_layout.getChildCount(); index++) {
                                    if (index == i) {
                                        ll_page_index_layout.getChildAt(index).setBackgroundResource(R.drawable.circle_gray);
                                    } else {
                                        ll_page_index_layout.getChildAt(index).setBackgroundResource(R.drawable.circle_f2f2f2);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });

                        ff_menus.setVisibility(View.VISIBLE);
                    } else {
                        ff_menus.setVisibility(View.GONE);
                    }



                } else {
                    ff_menus.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Sizes the banner to the screen width minus 20 dp and a fixed height of 120 dp. It sets a
     * Glide image loader and a click handler that dispatches on each ad's link type, then starts
     * the banner. The images arrive later through setDataForBanner.
     */
    private void initBanner(){

        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = DisplayUtil.dip2px(this, 120);
        ViewGroup.LayoutParams layoutParams = mBannerV.getLayoutParams();
        layoutParams.width = width - DisplayUtil.dip2px(getActivity(), 20);
        layoutParams.height = height;
        mBannerV.setLayoutParams(layoutParams);

        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));
        // Glide loads whatever object the banner passes in; here that is the ads_img strings built
        // in setDataForBanner.
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                Glide.with(context).load(o).into(imageView);
            }
        });
        mBannerV.setOnBannerListener(position -> {
            if (Utils.isFastClick()) {
                // The banner position indexes AdvertList, so a tap before any data has loaded does
                // nothing.
                if (AdvertList != null && AdvertList.size() > 0) {
                    BannerResult item = AdvertList.get(position);
                    if (item == null)
                        return;
                    // Link type 1 opens a web page only when the link is non-empty. Type 2 opens a
                    // WeChat mini program. Type 3 opens the coupon detail, after login if the user
                    // is logged out.
                    if (item.ads_link_type == 1) {
                        if (!TextUtils.isEmpty(item.ads_link)) {
                            startActivityWithAnim(BannerInfoActivity.getJumpIntent(getActivity(), item), false);
                        }
                    } else if (item.ads_link_type == 2) {
                        WeChatResult weChatResult = new WeChatResult();
                        weChatResult.user_name = item.user_name;
                        weChatResult.path = item.ads_link;
                        weChatResult.miniprogram_type = item.miniprogram_type;
                        weChatResult.local_app_id = item.app_id;
                        HelperMainPage.gotoWeChat(weChatResult, NewMainActivity.this);
                    } else if (item.ads_link_type == 3) {//优惠券专属链接弹窗

                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            AccountLoginWebViewDialog dialog = new AccountLoginWebViewDialog(getActivity());
                            dialog.setOnLoginListener(new AccountLoginWebViewDialog.OnLoginListener() {
                                @Override
                                public void onLogin() {
                                    goToCouponDetail(item.activity_id);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            dialog.show();
                        } else {
                            goToCouponDetail(item.activity_id);
                        }

                    }

                }

            }
        });
        mBannerV.start();
    }

    /**
     * An empty or null list is ignored, so the banner keeps its previous images. The image list is
     * built in AdvertList order, so a banner position maps back to the same ad.
     */
    private void setDataForBanner(List<BannerResult> data) {
        if (data == null || data.size() == 0)
            return;

        AdvertList = data;
        ArrayList<String> imgArr = new ArrayList<>();
        for (BannerResult bannerResult : data) {
            imgArr.add(bannerResult.ads_img);
        }
        mBannerV.update(imgArr);
    }

    /**
     * Replaced only by setDataForBanner with a non-empty list.
     */
    private List<BannerResult> AdvertList;

    /**
     * Asks for ads for the last city code and passes a non-empty result to the banner. Errors and
     * empty results leave the current banner as it is. This runs at load and again after a popup
     * ad is confirmed.
     */
    private void requestBannerData() {
        CommonServiceTask task = new CommonServiceTask(this);
        task.getAdsInfo(GlobalData.getInstance().getLastCityCode(), 1, 1, new SimpleCallback<BaseResponse<BannerResult>>() {

            @Override
            public void onSuccess(BaseResponse<BannerResult> baseResponse, int status) {
                if (baseResponse == null || baseResponse.result == null) {
                    return;
                }
                List<BannerResult> data = baseResponse.result;
                if (data == null || data.size() <= 0) {
                    return;
                }
                setDataForBanner(data);
            }

            @Override
            public void onError(ResponseException exception, int status) {
            }
        });
    }

    /**
     * Only the first ad is used. If GlobalData allows showing it, the ad is posted to the Handler
     * as message 101. Otherwise, or when there are no ads, the coupon notice runs instead. A
     * request error triggers neither.
     */
    private void requestHomeDialogAds() {
        CommonServiceTask task = new CommonServiceTask(this);
        task.getAdsInfo(GlobalData.getInstance().getLastCityCode(), 1, 6, new SimpleCallback<BaseResponse<BannerResult>>() {

            @Override
            public void onSuccess(BaseResponse<BannerResult> baseResponse, int status) {
                if (baseResponse != null && baseResponse.result != null) {
                    List<BannerResult> data = baseResponse.result;
                    if (data != null && data.size() > 0) {
                        if (GlobalData.getInstance().getHomeDialogAdsIsShow()) {
                            Message message = new Message();
                            message.obj = data.get(0);
                            message.what = 101;
                            mHandler.sendMessage(message);
                        } else {
                            receiveCouponNotice(); //查询优惠券弹窗
                        }
                    } else {
                        receiveCouponNotice();//查询优惠券弹窗
                    }
                } else {
                    //查询优惠券弹窗
                    receiveCouponNotice();
                }
            }

            @Override
            public void onError(ResponseException exception, int status) {

            }
        });
    }

    /**
     * Opens CouponDetailActivity with the given id under the activity_id extra.
     */
    final void goToCouponDetail(String id) {
        Intent intent = new Intent(this, CouponDetailActivity.class);
        intent.putExtra("activity_id", id);
        startActivityWithAnim(intent, false);
    }

    //请求终点站
    private void requestArrivedArea(String code) {
        // Looks up areas by passing the code as the second argument. The destination is filled
        // only when exactly one area comes back; zero or several leave it unchanged, possibly
        // already cleared by setStartArea.
        InterCityCarTask task = new InterCityCarTask(InterCityCarSelectCity.class.getSimpleName());
        task.getAreaInfo("", code, null, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<AreaInfoResult> baseResponse, int requestId) {
                if (baseResponse == null)
                    return;
                List<AreaInfoResult> areaInfoResultList = baseResponse.result;
                if (areaInfoResultList != null && areaInfoResultList.size() == 1) {
                    AreaInfoResult areaInfoResult = areaInfoResultList.get(0);
                    SelectCityResult city = new SelectCityResult();
                    city.id = areaInfoResult.area_id;
                    city.name = areaInfoResult.area_name;
                    city.code = areaInfoResult.area_code;
                    setEndArea(city);
                    checkActivateSubmit();
                }
            }



            @Override
            public void onError(ResponseException e, int requestId) {


            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }

    /**
     * Reports the click by ads_sn and navigates only when that report succeeds, so a failed report
     * opens nothing. The link types match the banner click handler, except that type 1 goes
     * through toWebActivityWithAnim.
     */
    public void adsClick(BannerResult item) {
        CommonServiceTask task = new CommonServiceTask(this);
        task.adsClick(item.ads_sn, new SimpleCallback<BaseResponse<BannerResult>>() {

            @Override
            public void onSuccess(BaseResponse<BannerResult> baseResponse, int status) {
                if (item.ads_link_type == 1) {
                    toWebActivityWithAnim("", item.ads_link);
                } else if (item.ads_link_type == 2) {//小程序
                    WeChatResult weChatResult = new WeChatResult();
                    weChatResult.user_name = item.user_name;
                    weChatResult.path = item.ads_link;
                    weChatResult.miniprogram_type = item.miniprogram_type;
                    weChatResult.local_app_id = item.app_id;
                    // For type 2, the home screen is brought to the front first, in a new task,
                    // before the WeChat call is made.
                    Intent intent = new Intent(Intent.ACTION_MAIN);//首先回到手机桌面
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    HelperMainPage.gotoWeChat(weChatResult, NewMainActivity.this);
                } else if (item.ads_link_type == 3) {//优惠券专属链接弹窗

                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        AccountLoginWebViewDialog dialog = new AccountLoginWebViewDialog(getActivity());
                        dialog.setOnLoginListener(new AccountLoginWebViewDialog.OnLoginListener() {
                            @Override
                            public void onLogin() {
                                goToCouponDetail(item.activity_id);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        dialog.show();
                    } else {
                        goToCouponDetail(item.activity_id);
                    }

                }
            }
        });
    }


    /**
     * 设置自定义主题背景
     */
    private void setThemeBg() {
        // Uses the first theme image of type 1 as the header background, with a built-in image as
        // placeholder, and stops there. With no theme, no images or no type-1 image, the layout
        // background stays.
        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        if (clientTheme == null)
            return;

        List<ClientThemeImg> theme_imgList = clientTheme.theme_img;
        if (theme_imgList == null || theme_imgList.size() == 0)
            return;

        for (ClientThemeImg clientThemeImg : theme_imgList) {
            if (clientThemeImg.type == 1) {
                GlideUtils.loadImageCache(this, clientThemeImg.url, iv_intercity_home_bg, R.mipmap.new_icon_intercity_home_bg);
                return;
            }

        }
    }

}
