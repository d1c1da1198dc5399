/*
 * Builds and drives the app's home screen. initLoad themes the header, builds a main-looper
 * Handler, starts the index-function, banner, notice and popup-ad requests, and registers a login
 * broadcast receiver. Network callbacks pass results to that Handler, which lays out the top
 * business panels, the paged square menu, the two-column rectangle grid and an optional travel
 * list. Every panel layout switches panels through showFragment, which hides each child fragment
 * in fragmentList and shows the one matching a business_module_key. Pending orders from three
 * sources are fetched in parallel on resume and on login, then merged on the UI thread once a
 * CountDownLatch reaches zero or ten seconds pass.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.fragment.SimpleFragment;
import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListResult;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientThemeImg;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SystemConfig;
import com.solraro.mifengtech.mmyueche.user.ui.CombinedOrderData;
import com.solraro.mifengtech.mmyueche.user.ui.MainPageMenuFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageLineMenuAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView2;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.SpaceItemDecoration;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogQuestionnaireFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.HomeDialogAdsDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MainNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.WaitOrderBanner;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.CommonFeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.travel.TravelFragment;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;
import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends SimpleFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_home_hader_bg)
    ImageView iv_home_hader_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_slogan)
    TextView tv_slogan;
    @BindView(R.id.tv_notice)
    TextView tv_notice;

    @BindView(R.id.iv_travle_tab)
    ImageView iv_travle_tab;
    @BindView(R.id.tv_hot)
    TextView tv_hot;

    @BindView(R.id.tv_newest)
    TextView tv_newest;

    @BindView(R.id.ll_style_one)
    LinearLayout ll_style_one;
    @BindView(R.id.ll_style_two)
    LinearLayout ll_style_two;

    @BindView(R.id.ll_style_three)
    LinearLayout ll_style_three;

    @BindView(R.id.ll_style_four)
    LinearLayout ll_style_four;

    @BindView(R.id.ll_style_one_content)
    LinearLayout ll_style_one_content;
    @BindView(R.id.ll_ll_style_four_tab_layout)
    LinearLayout ll_ll_style_four_tab_layout;
    /**
     * These three remember the selected tab's icon, underline image and label in the four-or-more
     * layout. A tap can then shrink and un-bold the previous tab before highlighting the new one.
     * They are set for tab 0 in initPanelHeaderStyle and replaced on every in-page tab switch.
     */
    ImageView iv_mode4_tab_img_temp;
    ImageView iv_mode4_tab_img_xb_temp;
    TextView tv_mode4_tab_text_temp;
    @BindView(R.id.tv_style_one_txt)
    TextView tv_style_one_txt;
    @BindView(R.id.iv_style_one_panel_img)
    ImageView iv_style_one_panel_img;

    @BindView(R.id.ll_style_two_content)
    LinearLayout ll_style_two_content;
    @BindView(R.id.ll_style_two_left_panel)
    LinearLayout ll_style_two_left_panel;
    @BindView(R.id.ll_style_two_right_panel)
    LinearLayout ll_style_two_right_panel;
    @BindView(R.id.iv_style_two_left_panel_img)
    ImageView iv_style_two_left_panel_img;
    @BindView(R.id.tv_style_two_left_panel_text)
    TextView tv_style_two_left_panel_text;
    @BindView(R.id.iv_style_two_right_panel_img)
    ImageView iv_style_two_right_panel_img;
    @BindView(R.id.tv_style_two_right_panel_text)
    TextView tv_style_two_right_panel_text;


    @BindView(R.id.tv_mode3_panel_text1)
    TextView tv_mode3_panel_text1;
    @BindView(R.id.tv_mode3_panel_text2)
    TextView tv_mode3_panel_text2;
    @BindView(R.id.tv_mode3_panel_text3)
    TextView tv_mode3_panel_text3;
    @BindView(R.id.v_mode3_panel_tabsubscript1)
    View v_mode3_panel_tabsubscript1;
    @BindView(R.id.v_mode3_panel_tabsubscript2)
    View v_mode3_panel_tabsubscript2;
    @BindView(R.id.v_mode3_panel_tabsubscript3)
    View v_mode3_panel_tabsubscript3;
    @BindView(R.id.iv_mode3_panel_active1)
    ImageView iv_mode3_panel_active1;
    @BindView(R.id.iv_mode3_panel_active2)
    ImageView iv_mode3_panel_active2;
    @BindView(R.id.iv_mode3_panel_active3)
    ImageView iv_mode3_panel_active3;
    @BindView(R.id.ff_style_three_panle1)
    FrameLayout ff_style_three_panle1;
    @BindView(R.id.ff_style_three_panle2)
    FrameLayout ff_style_three_panle2;
    @BindView(R.id.banner_intercitycar)
    CustomBanner mBannerV;
    @BindView(R.id.iv_gotop)
    ImageView iv_gotop;


    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    // 滚动距离阈值（dp）
    private static final int NAV_HEIGHT = 80;
    /**
     * Mirrors ll_nav's visibility, so the scroll listener calls setVisibility only when the scroll
     * crosses the threshold, not on every scroll event.
     */
    private boolean isNavVisible = false;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    //落地页的公告
    private MainNoticeDialog mainNoticeDialog;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    /**
     * The notice payload from getClientNotice. Taps on tv_notice are ignored until it is set, and
     * the first value set is the one mainNoticeDialog is built with.
     */
    private InterCityCarInvoiceResult mInterCityCarInvoiceResult;
    @BindView(R.id.ff_menus)
    FrameLayout ff_menus;

    /**
     * Kept so that onDestroy unregisters the same receiver instance that initLoad registered on
     * the activity.
     */
    private LoginSuccessListener mLoginSuccessListener;

    /**
     * This receiver is registered in initLoad for "broadcast_update_login", which login and the
     * payment screens send. It reloads the survey and the pending orders.
     */
    public class LoginSuccessListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both calls stand alone. loadQuestionData sends nothing when getCustomSn is empty,
            // and queryMultipleOrders hides the order card when no user is stored.
            loadQuestionData();
            queryMultipleOrders();
        }
    }

    //模块区域
    @BindView(R.id.ll_travel)
    LinearLayout ll_travel;

    /**
     * There is one instance per business module key, created with the fragment and reused.
     * addFragment adds them to the container that matches the panel layout, and showFragment shows
     * or hides them by reference, so each recognised key always maps to the same object.
     */
    private IntercityPanelFragment mIntercityPanelFragment = new IntercityPanelFragment();

    private TcuBusPanelFragment mTcuBusPanelFragment = new TcuBusPanelFragment();
    private HotelPanelFragment mHotelPanelFragment = new HotelPanelFragment();
    private TicketPanelFragment mTicketPanelFragment = new TicketPanelFragment();
    private AirportPickupFragment mAirportPickupFragment = new AirportPickupFragment();
    private AirportSiteFragment mAirportSiteFragment = new AirportSiteFragment();
    /**
     * Added under the tag "mTravelFragment" into ll_travel only when the index result enables the
     * travel guide. The footer's load-more and the tv_newest and tv_hot tabs drive its paging and
     * refresh.
     */
    private TravelFragment mTravelFragment = new TravelFragment();
    private BcPanelFragment mBcPanelFragment = new BcPanelFragment();


    //模块数据
    private IndexFunctionListResult mIndexFunctionListResult;
    private List<IndexFunctionListResult> indexFunctionListResultList;
    /**
     * Assigned in initLoad. The index, popup-ad and survey callbacks post to it, so those requests
     * must start after initLoad has built it.
     */
    private Handler mHandler;
    /**
     * Holds the key that showFragment last showed. The tab click handlers compare a tapped panel's
     * key with it and ignore a tap on the panel already showing. It stays empty until the first
     * showFragment call.
     */
    private String current_business_module_key = "";
    //菜单区域
    @BindView(R.id.viewPagerMenu)
    MainPageViewPager viewPagerMenu;
    @BindView(R.id.ll_page_index_layout_menu)
    LinearLayout ll_page_index_layout_menu;
    //矩形数据
    @BindView(R.id.mRecyclerViewLineMenu)
    RecyclerView mRecyclerViewLineMenu;
    private MainPageLineMenuAdapter mMainPageLineMenuAdapter;
    //广告区域
    @BindView(R.id.iv_activity)
    ShapeableImageView iv_activity;
    @BindView(R.id.fl_bannber_layout)
    FrameLayout fl_bannber_layout;
    @BindView(R.id.fl_activity_layout)
    FrameLayout fl_activity_layout;
    /**
     * The banner list from requestBannerData. The banner click listener indexes it by position, so
     * its order must match the image list that refreshBannerImages hands to mBannerV.
     */
    private List<BannerResult> AdvertList;
    @BindView(R.id.ll_banner_activity)
    LinearLayout ll_banner_activity;


    //订单banner
    @BindView(R.id.waitOrderBanner)
    WaitOrderBanner waitOrderBanner;
    @BindView(R.id.ll_order_index_layout)
    LinearLayout ll_order_index_layout;
    /**
     * The flattened pending orders from all three sources. processCombinedOrderData tags each one
     * with custom_order_type 1, 2 or 3 and hands the list to waitOrderBanner. Its size sets how
     * many indicator dots are drawn.
     */
    private List<OrderListResult> waitOrderList = new ArrayList<>();


    private int scrollPosition = 0;

    /**
     * Holds 1 after tv_newest is tapped, which is also the starting value, and 2 after tv_hot is
     * tapped. The value goes to the travel fragment on refresh and on load-more.
     */
    private int currentTravelType = 1;

    //功能滑块对应的Fragment列表

    private List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.ff_style_three_panle3)
    FrameLayout ff_style_three_panle3;

    @BindView(R.id.ll_style_four_content)
    LinearLayout ll_style_four_content;

    @BindView(R.id.ff_order)
    FrameLayout ff_order;

    /**
     * Sets up the screen in order: tab theming, the result Handler, the rectangle grid, the
     * banner, the index and banner requests, header text and images, the scroll listener, the
     * notice and popup-ad requests, the order dots, the refresh footer and the login receiver. The
     * Handler has to exist before queryIndexFunctionList and requestHomeDialogAds run, because
     * their callbacks post to it.
     */
    @Override
    protected void initLoad() {
        {
            // Gives the travel tab image a rounded drawable in the client theme colour, with all
            // four corners at 5dp converted to pixels by dip2px.
            int radius = DisplayUtil.dip2px(getActivity(), 5);
            iv_travle_tab.setImageDrawable(GlobalData.getInstance()
                    .getGradientDrawable(radius, radius, radius, radius,
                            GlobalData.getInstance().getClientThemeColor()));
        }
        {
            // tv_newest starts highlighted with the theme colour and a 25dp bordered background,
            // matching currentTravelType's starting value of 1. The tv_newest click branch applies
            // the same styling again.
            tv_newest.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
            int radius = DisplayUtil.dip2px(getActivity(), 25);
            tv_newest.setBackground(GlobalData.getInstance()
                    .getGradientBorderDrawable(radius, radius, radius, radius,
                            GlobalData.getInstance().getClientThemeColor()));
        }
        // Every network result reaches the UI through this main-looper handler. Message 100 means
        // the index function list has been stored. Message 200 means the travel list finished
        // loading. Message 101 carries a List of BannerResult for the popup ad. Message 102
        // carries an ActivityResult for the questionnaire. A home already gone (turned or closed)
        // drops them.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!isAdded() || getView() == null) {
                    return;
                }
                switch (msg.what) {
                    case 100:
                        // The activity tile shows only when activity_entry exists and is_show is
                        // exactly 1. updateBannerActivityLayout runs next because the row's height
                        // and images depend on both this tile's visibility and the banner's.
                        if (mIndexFunctionListResult.activity_entry != null && mIndexFunctionListResult.activity_entry.is_show == 1) {
                            fl_activity_layout.setVisibility(View.VISIBLE);
                        } else {
                            fl_activity_layout.setVisibility(View.GONE);

                        }
                        updateBannerActivityLayout();

                        // All three builders read mIndexFunctionListResult, which the success
                        // callback stored just before it sent message 100. initModuleData builds
                        // the top panels, initSquaredMenu builds the paged square menu and
                        // initRectangle fills the two-column grid.
                        initModuleData();
                        initSquaredMenu(mIndexFunctionListResult.squared);
                        initRectangle();
                        if (mIndexFunctionListResult.guide != null && mIndexFunctionListResult.guide.is_show_travel_guide == 1) {
                            // Records on the application object that the travel guide is shown,
                            // then reveals the travel section.
                            MmApplication.getInstance().isShowTravel = true;
                            ll_travel.setVisibility(View.VISIBLE);
                            // Any fragment already under the tag is removed with commitNow first,
                            // so a repeated message 100 does not leave two travel lists. The new
                            // add is committed asynchronously.
                            Fragment fragment = getChildFragmentManager().findFragmentByTag("mTravelFragment");
                            if (fragment != null) {
                                getChildFragmentManager().beginTransaction().remove(fragment).commitNow();
                            }
                            getChildFragmentManager().beginTransaction().add(R.id.ll_travel, mTravelFragment, "mTravelFragment").commit();

                            // The travel list reports that it has finished loading through message
                            // 200, which stops the footer's load-more animation.
                            mTravelFragment.setLoadDataListener(new TravelFragment.LoadDataListener() {
                                @Override
                                public void loadComplete() {
                                    mHandler.sendEmptyMessage(200);
                                }
                            });
                        } else {
                            ll_travel.setVisibility(View.GONE);
                        }
                        break;
                    case 200:
                        CmLog.e("日志", "加载完成");
                        refreshLayout.finishLoadMore();
                        break;
                    case 101:
                        // msg.obj is the List<BannerResult> that requestHomeDialogAds attached,
                        // and the unchecked cast depends on that. A null obj ends handling without
                        // a dialog.
                        if (msg.obj == null) {
                            return;
                        }
                        List<BannerResult> result = (List<BannerResult>) msg.obj;
                        if (result == null) {
                            return;
                        }
                        HomeDialogAdsDialog homeDialogAdsDialog = new HomeDialogAdsDialog(getActivity(), result, getActivity());
                        // Closing the ad dialog starts the coupon request, so the coupon dialog
                        // comes after the ad rather than alongside it. Confirm does nothing here.
                        homeDialogAdsDialog.setAction(new HomeDialogAdsDialog.HomeDialogAdsDialogAction() {
                            @Override
                            public void closeDialog() {
                                receiveCouponNotice();
                            }

                            @Override
                            public void btnConfirm() {
                            }
                        });
                        homeDialogAdsDialog.show();
                        GlobalData.getInstance().saveHomeDialogAdsShowTime();

                        break;
                    case 102:
                        if (msg.obj != null) {
                            // Only one questionnaire sheet is kept at a time. Any earlier sheet is
                            // dismissed and dropped before the new one is built, so repeated 102
                            // messages from reloads or floating-button taps replace the sheet
                            // rather than stack it.
                            if (bottomDialogQuestionnaireFragment != null) {
                                bottomDialogQuestionnaireFragment.dismiss();
                                bottomDialogQuestionnaireFragment = null;
                            }
                            ActivityResult questionResult = (ActivityResult) msg.obj;
                            bottomDialogQuestionnaireFragment = new BottomDialogQuestionnaireFragment(questionResult);
                            bottomDialogQuestionnaireFragment.setmOnQuestionnaireFinishListener(new BottomDialogQuestionnaireFragment.OnQuestionnaireFinishListener() {
                                @Override
                                public void onQuestionnaireFinish() {
                                    // Finishing the questionnaire takes the floating survey button
                                    // off rl_service if one was added.
                                    if (questionMainView != null) {
                                        rl_service.removeView(questionMainView);
                                    }
                                }

                                @Override
                                public void close() {
                                    // Closing without finishing puts the floating button back so
                                    // the user can reopen the sheet. addQuestionView does nothing
                                    // if the button is already set or no question result is
                                    // stored.
                                    addQuestionView();
                                }
                            });
                            // The answer may come while another screen covers home (e.g. the login page
                            // that triggered the reload): add the sheet without the saved-state check.
                            getChildFragmentManager().beginTransaction().add(bottomDialogQuestionnaireFragment, "bottomDialogQuestionnaireFragment").commitAllowingStateLoss();
                        }
                        break;
                }
            }
        };


        //矩形数据
        ll_nav.setBackgroundColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        // Rectangle items open their target through HelperMainPage.gotoPage. The four-or-more tabs
        // use the same router for entries that do not switch an in-page panel.
        mMainPageLineMenuAdapter = new MainPageLineMenuAdapter(getActivity());
        mMainPageLineMenuAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<IndexFunctionListSquaredResult>() {
            @Override
            public void onItemClick(View v, IndexFunctionListSquaredResult item) {
                HelperMainPage.gotoPage(item, getActivity());
            }
        });
        mRecyclerViewLineMenu.addItemDecoration(new SpaceItemDecoration(30));
        // A vertical two-column grid fills items left to right. Five rectangle items, for example,
        // make three rows, and the last row has one cell empty.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        mRecyclerViewLineMenu.setLayoutManager(manager);
        mRecyclerViewLineMenu.setAdapter(mMainPageLineMenuAdapter);


        //广告区域
        initBanner();
        // initBanner has already sized the banner and attached its click listener before any data
        // arrives. The index and banner requests then run side by side and can finish in either
        // order, which is why both the banner callback and message 100 call
        // updateBannerActivityLayout.
        queryIndexFunctionList();
        requestBannerData();

        SystemConfig systemConfig = SystemConfigManager.getInstance().getSystemConfig();
        tv_title.setText(systemConfig.platform_name);
        // The slogan is replaced only when the config has one; otherwise the layout's own text
        // stays.
        if (systemConfig != null && systemConfig.slogan != null) {
            tv_slogan.setText(systemConfig.slogan);
        }

        ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
        // Only theme images of type 0 are used here, and they load into the header background.
        // When one is flagged platform_img_is_mini == 1, the four panel containers get 10dp more
        // top margin, or 20dp for the tab layout. Each such entry adds its margin again.
        if (clientTheme.theme_img != null) {
            for (int i = 0; i < clientTheme.theme_img.size(); i++) {
                ClientThemeImg vClientThemeImg = clientTheme.theme_img.get(i);
                if (vClientThemeImg.type == 0) {
                    GlideUtils.loadImage(getActivity(), vClientThemeImg.url, iv_home_hader_bg);
                    if (vClientThemeImg.platform_img_is_mini == 1) {
                        //调整ll_style_one ll_style_two ll_style_three ll_style_four的topMargin
                        reduceStyleTopMargin(ll_style_one, 10);
                        reduceStyleTopMargin(ll_style_two, 10);
                        reduceStyleTopMargin(ll_style_three, 10);
                        reduceStyleTopMargin(ll_style_four, 20);
                    }
                }
            }
        }
        // The sticky nav bar was coloured with the theme colour above and stays hidden until this
        // listener sees the scroll pass NAV_HEIGHT. The notice and popup-ad requests follow, and
        // requestHomeDialogAds may go on to start the coupon request.
        setupScrollListener();
        getClientNotice();
        requestHomeDialogAds();

        // The order banner reports its selected page, and exactly that dot in
        // ll_order_index_layout gets the active drawable. With a single order no dots exist, so
        // the loop does nothing.
        waitOrderBanner.setBannerPageChangeListener(new WaitOrderBanner.BannerPageChangeListener() {
            @Override
            public void updateIndicator(int position) {
                int count = ll_order_index_layout.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator_active);
                    } else {
                        ll_order_index_layout.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator);
                    }
                }
            }
        });

        //设置头部刷新
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));

        //设置底部加载更多
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh is off. Only the footer is used, and it pages the travel list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reaches the travel list only when the guide is enabled, and message
                // 200 closes the footer once the list reports completion. Otherwise the footer is
                // finished at once so it does not stay in its loading state.
                if (mIndexFunctionListResult != null && mIndexFunctionListResult.guide != null &&
                        mIndexFunctionListResult.guide.is_show_travel_guide == 1 &&
                        mTravelFragment != null) {
                    mTravelFragment.loadMoreData(currentTravelType);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

        });

        // The receiver is registered on the host activity for "broadcast_update_login" and stays
        // registered until onDestroy.
        mLoginSuccessListener = new LoginSuccessListener();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_update_login");
        getActivity().registerReceiver(mLoginSuccessListener, intentFilter);

        // At startup the survey is requested only for a logged-in user. A later login reaches it
        // through the broadcast receiver.
        if (GlobalData.getInstance().getLoginUserInfo() != null) {
            loadQuestionData();
        }
    }


    /**
     * The single entry point that initLoad and the login receiver use to request the survey.
     */
    private void loadQuestionData() {
        getActivitySurvey();
    }

    /**
     * Unregisters the receiver from the activity that registered it, and drops the reference to
     * the floating survey button.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoginSuccessListener != null) {
            getActivity().unregisterReceiver(mLoginSuccessListener);
        }
        if (questionMainView != null) {
            questionMainView = null;
        }
    }


    /**
     * Pending orders are requested again every time the fragment resumes, so returning from
     * another screen refreshes the order banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryMultipleOrders();
    }

    /**
     * Adds margin dp, converted with dip2px, to the view's current top margin rather than
     * replacing it. A view with a 0 top margin and a call with 10 ends at 10dp. The view must use
     * MarginLayoutParams, and a null view is ignored.
     */
    private void reduceStyleTopMargin(View view, int margin) {
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = params.topMargin + DisplayUtil.dip2px(getActivity(), margin);
        view.setLayoutParams(params);
    }

    /**
     * navThreshold is NAV_HEIGHT (80dp) in pixels. screenHeight is read once, and the go-to-top
     * button appears after the scroll passes one full screen height.
     */
    private void setupScrollListener() {
        final int navThreshold = DisplayUtil.dip2px(getActivity(), NAV_HEIGHT);
        int screenHeight = ScreenUtils.getScreenHeight(getActivity());
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // 获取垂直滚动距离
            int scrollY = scrollView.getScrollY();
            // 控制 ll_nav 的显示/隐藏
            if (scrollY > navThreshold) {
                // The flag limits visibility changes to threshold crossings. If navThreshold is
                // 240px, a scrollY of 239 keeps ll_nav hidden, 241 shows it once, and further
                // scrolling down changes nothing.
                if (!isNavVisible) {
                    ll_nav.setVisibility(View.VISIBLE);
                    isNavVisible = true;
                }
            } else {
                if (isNavVisible) {
                    ll_nav.setVisibility(View.GONE);
                    isNavVisible = false;
                }
            }
            // Unlike ll_nav, the go-to-top button's visibility is set on every scroll event, with
            // no state flag.
            if (scrollY > screenHeight) {
                iv_gotop.setVisibility(View.VISIBLE);
            } else {
                iv_gotop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One Butterknife handler serves every listed view and dispatches on the view id.
     */
    @OnClick({R.id.iv_banner_close, R.id.iv_activity, R.id.iv_gotop, R.id.ll_style_two_left_panel, R.id.ll_style_two_right_panel, R.id.ff_style_three_panle1,
            R.id.ff_style_three_panle2, R.id.ff_style_three_panle3, R.id.tv_newest, R.id.tv_hot, R.id.iv_activity_close, R.id.tv_notice, R.id.iv_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notice:
                // Taps are ignored until getClientNotice has succeeded. The dialog is built once
                // and reused, so it keeps the notice it was first given.
                if (mInterCityCarInvoiceResult == null) {
                    return;
                }
                UMengUtils.UMengEventClick("消息公告", "首页", "头部");
                if (mainNoticeDialog == null) {
                    mainNoticeDialog = new MainNoticeDialog(getActivity(), mInterCityCarInvoiceResult);
                }
                if (!mainNoticeDialog.isShowing()) {
                    mainNoticeDialog.show();
                }
                break;
            case R.id.tv_newest:
                // Selecting type 1 gives tv_newest the theme colour and border and resets tv_hot
                // to grey text on the rounded grey background. The travel list is then refreshed
                // for that type.
                currentTravelType = 1;
                tv_newest.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                int radius = DisplayUtil.dip2px(getActivity(), 25);
                tv_newest.setBackground(GlobalData.getInstance()
                        .getGradientBorderDrawable(radius, radius, radius, radius,
                                GlobalData.getInstance().getClientThemeColor()));

                tv_hot.setTextColor(Color.parseColor("#595959"));
                tv_hot.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_25);
                if (mTravelFragment != null) {
                    mTravelFragment.refreshData(currentTravelType);
                }
                break;
            case R.id.tv_hot:
                // The mirror of the tv_newest branch: type 2, tv_hot highlighted, tv_newest reset,
                // then the travel list refreshed.
                currentTravelType = 2;
                tv_hot.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
                int radius1 = DisplayUtil.dip2px(getActivity(), 25);
                tv_hot.setBackground(GlobalData.getInstance()
                        .getGradientBorderDrawable(radius1, radius1, radius1, radius1,
                                GlobalData.getInstance().getClientThemeColor()));

                tv_newest.setTextColor(Color.parseColor("#595959"));
                tv_newest.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_25);
                if (mTravelFragment != null) {
                    mTravelFragment.refreshData(currentTravelType);
                }
                break;
            case R.id.iv_banner_close:
                // Hiding the banner changes the activity tile's height and images, so the shared
                // row is recomputed. Once both the banner and the tile are closed, the whole row
                // is hidden.
                fl_bannber_layout.setVisibility(View.GONE);
                updateBannerActivityLayout();
                break;
            case R.id.iv_activity_close:
                fl_activity_layout.setVisibility(View.GONE);
                updateBannerActivityLayout();
                break;
            case R.id.iv_gotop:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.iv_activity:
                // This path does not check the stored login itself. It always goes through
                // LoginUtil, after LoginUtil.clear(), and the coupon activity opens from the
                // onlogin callback.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        UMengUtils.UMengEventClick("活动列表", "首页", "中部");
                        toActivityWithAnim(CouponActivity.class);
                    }
                }, getActivity());

                break;
            case R.id.iv_feedback:
                // A logged-out user goes through LoginUtil and reaches feedback from onlogin; a
                // logged-in user goes straight there.
                if (GlobalData.getInstance().getLoginUserInfo() == null) {
                    LoginUtil.setIlogin(new LoginUtil.ILogin() {
                        @Override
                        public void onlogin() {
                            toActivityWithAnim(CommonFeedbackActivity.class);
                        }
                    }, getActivity());
                    return;
                }
                toActivityWithAnim(CommonFeedbackActivity.class);
                break;
            case R.id.ll_style_two_left_panel:
                // The tapped side of the two-panel header gets its tab background and the other
                // side loses its background. Both labels turn black, so the theme colour that
                // addFragment gave the left label lasts only until the first tap. The tag, set in
                // addFragment to the panel's business_module_key, chooses the fragment.
                ll_style_two_left_panel.setBackgroundResource(R.mipmap.icon_main_tabl_left);
                ll_style_two_right_panel.setBackground(null);
                tv_style_two_left_panel_text.setTextColor(Color.parseColor("#000000"));
                tv_style_two_right_panel_text.setTextColor(Color.parseColor("#000000"));
                if (ll_style_two_left_panel.getTag() != null && ll_style_two_left_panel.getTag() instanceof String) {
                    showFragment(ll_style_two_left_panel.getTag().toString());
                }
                break;
            case R.id.ll_style_two_right_panel:
                tv_style_two_right_panel_text.setTextColor(Color.parseColor("#000000"));
                tv_style_two_left_panel_text.setTextColor(Color.parseColor("#000000"));
                ll_style_two_right_panel.setBackgroundResource(R.mipmap.icon_main_tabl_right);
                ll_style_two_left_panel.setBackground(null);
                if (ll_style_two_right_panel.getTag() != null && ll_style_two_right_panel.getTag() instanceof String) {
                    showFragment(ll_style_two_right_panel.getTag().toString());
                }
                break;
            case R.id.ff_style_three_panle1:
                // A tap on the panel already showing is ignored. The panel's tag holds its
                // business_module_key, and current_business_module_key is what showFragment last
                // showed.
                if (!TextUtils.isEmpty(current_business_module_key) && ff_style_three_panle1.getTag() != null && ff_style_three_panle1.getTag().toString().equals(current_business_module_key)) {
                    return;
                }
                // All three labels turn black, then the tapped label is bold and the other two
                // normal. Only the tapped panel's underline and active image show, and the other
                // underlines become INVISIBLE so they keep their space.
                tv_mode3_panel_text1.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text2.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text3.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_mode3_panel_text3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_mode3_panel_text2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                v_mode3_panel_tabsubscript1.setVisibility(View.VISIBLE);
                v_mode3_panel_tabsubscript2.setVisibility(View.INVISIBLE);
                v_mode3_panel_tabsubscript3.setVisibility(View.INVISIBLE);

                iv_mode3_panel_active1.setVisibility(View.VISIBLE);
                iv_mode3_panel_active2.setVisibility(View.GONE);
                iv_mode3_panel_active3.setVisibility(View.GONE);

                if (ff_style_three_panle1.getTag() != null && ff_style_three_panle1.getTag() instanceof String) {
                    showFragment(ff_style_three_panle1.getTag().toString());
                }
                break;
            case R.id.ff_style_three_panle2:
                // Same steps as the first panel, applied to the second of the three.
                if (!TextUtils.isEmpty(current_business_module_key) && ff_style_three_panle2.getTag() != null && ff_style_three_panle2.getTag().toString().equals(current_business_module_key)) {
                    return;
                }
                tv_mode3_panel_text2.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text1.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text3.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_mode3_panel_text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_mode3_panel_text3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                v_mode3_panel_tabsubscript2.setVisibility(View.VISIBLE);
                v_mode3_panel_tabsubscript1.setVisibility(View.INVISIBLE);
                v_mode3_panel_tabsubscript3.setVisibility(View.INVISIBLE);

                iv_mode3_panel_active2.setVisibility(View.VISIBLE);
                iv_mode3_panel_active1.setVisibility(View.GONE);
                iv_mode3_panel_active3.setVisibility(View.GONE);

                if (ff_style_three_panle2.getTag() != null && ff_style_three_panle2.getTag() instanceof String) {
                    showFragment(ff_style_three_panle2.getTag().toString());
                }
                break;
            case R.id.ff_style_three_panle3:
                // Same steps as the first panel, applied to the third of the three.
                if (!TextUtils.isEmpty(current_business_module_key) && ff_style_three_panle3.getTag() != null && ff_style_three_panle3.getTag().toString().equals(current_business_module_key)) {
                    return;
                }
                tv_mode3_panel_text3.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text2.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text1.setTextColor(Color.parseColor("#000000"));
                tv_mode3_panel_text3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_mode3_panel_text1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_mode3_panel_text2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                v_mode3_panel_tabsubscript3.setVisibility(View.VISIBLE);
                v_mode3_panel_tabsubscript2.setVisibility(View.INVISIBLE);
                v_mode3_panel_tabsubscript1.setVisibility(View.INVISIBLE);

                iv_mode3_panel_active3.setVisibility(View.VISIBLE);
                iv_mode3_panel_active2.setVisibility(View.GONE);
                iv_mode3_panel_active1.setVisibility(View.GONE);

                if (ff_style_three_panle3.getTag() != null && ff_style_three_panle3.getTag() instanceof String) {
                    showFragment(ff_style_three_panle3.getTag().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据模块的数量，显示一栏布局、两栏布局、三栏布局或多栏tab布局
     */
    private void initPanelHeaderStyle(List<IndexFunctionListSquaredResult> top_business) {
        // A null or empty list leaves all four containers as the layout defines them.
        if (top_business == null || top_business.size() == 0) {
            return;
        }
        // Exactly one of the four containers becomes visible. Two entries show ll_style_two, for
        // example, and five entries show ll_style_four with five tabs.
        int count_main_left = top_business.size();
        if (count_main_left == 1) {
            ll_style_one.setVisibility(View.VISIBLE);
            ll_style_two.setVisibility(View.GONE);
            ll_style_three.setVisibility(View.GONE);
            ll_style_four.setVisibility(View.GONE);
        } else if (count_main_left == 2) {
            ll_style_one.setVisibility(View.GONE);
            ll_style_two.setVisibility(View.VISIBLE);
            ll_style_three.setVisibility(View.GONE);
            ll_style_four.setVisibility(View.GONE);
        } else if (count_main_left == 3) {
            ll_style_one.setVisibility(View.GONE);
            ll_style_two.setVisibility(View.GONE);
            ll_style_three.setVisibility(View.VISIBLE);
            ll_style_four.setVisibility(View.GONE);
        } else if (count_main_left > 3) {
            ll_style_one.setVisibility(View.GONE);
            ll_style_two.setVisibility(View.GONE);
            ll_style_three.setVisibility(View.GONE);
            ll_style_four.setVisibility(View.VISIBLE);
            //动态每个 tab占view中的位置，宽度等分 重复添加项目
            ll_ll_style_four_tab_layout.removeAllViews();
            // The tabs are rebuilt on every call. Each tab gets width 0 and weight 1, so the row
            // splits equally; with four tabs each takes a quarter.
            for (int i = 0; i < count_main_left; i++) {
                IndexFunctionListSquaredResult vResult = top_business.get(i);
                // Inflated without a parent, so the layout's root params are discarded and
                // replaced by the weight params set next.
                View viewChild = getLayoutInflater().inflate(R.layout.include_home_mode4_tab, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                viewChild.setLayoutParams(layoutParams);
                ImageView iv_mode4_tab_img = viewChild.findViewById(R.id.iv_mode4_tab_img);
                ImageLoaderUtils.displayImage(vResult.icon_url, iv_mode4_tab_img);
                TextView tv_mode4_tab_text = viewChild.findViewById(R.id.tv_mode4_tab_text);
                tv_mode4_tab_text.setText(vResult.view_name);

                ImageView iv_mode4_tab_img_xb = viewChild.findViewById(R.id.iv_mode4_tab_img_xb);
                // Tab 0 starts selected: its underline shows, its icon grows to 50dp, its label
                // turns bold at 14sp and its module is shown. The *_temp fields remember this tab
                // for the next switch.
                if (i == 0) {
                    iv_mode4_tab_img_xb.setVisibility(View.VISIBLE);
                    iv_mode4_tab_img_xb_temp = iv_mode4_tab_img_xb;
                    iv_mode4_tab_img_temp = iv_mode4_tab_img;

                    startScaleAnimation(iv_mode4_tab_img, 1);

                    tv_mode4_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_mode4_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tv_mode4_tab_text_temp = tv_mode4_tab_text;

                    showFragment(vResult.business_module_key);
                } else {
                    iv_mode4_tab_img_xb.setVisibility(View.INVISIBLE);
                }

                //绑定事件
                viewChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each listener captures its own vResult. A tap on the tab whose key is
                        // already showing is ignored.
                        if (!TextUtils.isEmpty(current_business_module_key) && vResult.business_module_key != null && vResult.business_module_key.equals(current_business_module_key)) {
                            return;
                        }

                        // Only type 6 entries whose key is not "business_module_zl" switch the
                        // in-page panel. Every other entry goes to HelperMainPage.gotoPage and
                        // leaves the current selection and styling unchanged.
                        if (vResult.type == 6 && !"business_module_zl".equals(vResult.business_module_key)) {
                            //切换动画
                            //缩小之前选中的iv_mode4_tab_img，恢复原样
                            if (iv_mode4_tab_img_temp != null) {
                                // The old icon shrinks and the new one grows. The underline and
                                // the bold 14sp style move from the previous label to this one, at
                                // 12sp for the old label, and the *_temp fields are updated so the
                                // next tap can undo this one.
                                startScaleAnimation(iv_mode4_tab_img_temp, 0);
                            }
                            //放大选中的iv_mode4_tab_img
                            startScaleAnimation(iv_mode4_tab_img, 1);
                            iv_mode4_tab_img_temp = iv_mode4_tab_img;
                            if (iv_mode4_tab_img_xb_temp != null) {
                                iv_mode4_tab_img_xb_temp.setVisibility(View.INVISIBLE);
                            }
                            iv_mode4_tab_img_xb.setVisibility(View.VISIBLE);
                            iv_mode4_tab_img_xb_temp = iv_mode4_tab_img_xb;

                            if (tv_mode4_tab_text_temp != null) {
                                tv_mode4_tab_text_temp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                tv_mode4_tab_text_temp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            }
                            tv_mode4_tab_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tv_mode4_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            tv_mode4_tab_text_temp = tv_mode4_tab_text;
                            // showFragment hides the underline stored in iv_mode4_tab_img_xb_temp
                            // and shows it again after 300 ms, so the field must already point at
                            // this tab.
                            showFragment(vResult.business_module_key);
                        } else {
                            HelperMainPage.gotoPage(vResult, getActivity());
                        }
                    }
                });
                ll_ll_style_four_tab_layout.addView(viewChild);
            }
        }
    }

    /**
     * 缩放动画
     *
     * @param iv_mode4_tab_img 要缩放的图标
     * @param type             1为放大，其他为缩小
     */
    private void startScaleAnimation(ImageView iv_mode4_tab_img, int type) {
        if (iv_mode4_tab_img == null) {
            return;
        }
        // Animates the icon between 45dp and 50dp over 200 ms. Type 1 grows it from 45dp to 50dp,
        // and any other value shrinks it from 50dp to 45dp. Width and height get the same value on
        // each frame, so the icon stays square.
        int startValue = DisplayUtil.dip2px(getActivity(), 45);
        int endValue = DisplayUtil.dip2px(getActivity(), 50);
        ValueAnimator valueAnimator;
        if (type == 1) {
            valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        } else {
            valueAnimator = ValueAnimator.ofInt(endValue, startValue);
        }
        valueAnimator.setDuration(200);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentSize = (int) animation.getAnimatedValue();
                // The view's own LayoutParams are changed and set back so that each frame's size
                // triggers a new layout pass.
                ViewGroup.LayoutParams params = iv_mode4_tab_img.getLayoutParams();
                params.width = currentSize;
                params.height = currentSize;
                iv_mode4_tab_img.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * 根据模块加载对应的fragment
     */
    private void addFragment(List<IndexFunctionListSquaredResult> top_business) {
        if (top_business == null || top_business.size() == 0) {
            return;
        }
        // The container follows the same count rule as initPanelHeaderStyle. One, two and three
        // entries use their own content layouts, and four or more use ll_style_four_content.
        int main_count = top_business.size();
        int rootId = R.id.ll_style_four_content;
        if (main_count == 1) {
            rootId = R.id.ll_style_one_content;
        } else if (main_count == 2) {
            rootId = R.id.ll_style_two_content;
        } else if (main_count == 3) {
            rootId = R.id.ll_style_three_content;
        }
        // Fragments from an earlier build are removed with commitNow, so the removal is finished
        // before the same instances are added again below. The container's leftover child views
        // are cleared next.
        for (Fragment fragment : fragmentList) {
            getChildFragmentManager().beginTransaction()
                    .remove(fragment).commitNow();
        }
        ((LinearLayout) findViewById(rootId)).removeAllViews();
        for (int i = 0; i < main_count; i++) {
            IndexFunctionListSquaredResult vResult = top_business.get(i);
            // Each recognised type 6 key is added with its fixed fragment instance under the key
            // as tag and recorded in fragmentList for showFragment. Any other key or type adds
            // nothing, so showing that key later displays no panel.
            if (vResult.type == 6 && "business_module_cj".equals(vResult.business_module_key)) {
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mIntercityPanelFragment, vResult.business_module_key).commit();
                fragmentList.add(mIntercityPanelFragment);
            } else if (vResult.type == 6 && "business_module_cjgj".equals(vResult.business_module_key)) {
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mTcuBusPanelFragment, vResult.business_module_key).commit();
                fragmentList.add(mTcuBusPanelFragment);
            } else if (vResult.type == 6 && "business_module_pw".equals(vResult.business_module_key)) {
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mTicketPanelFragment, vResult.business_module_key).commit();
                fragmentList.add(mTicketPanelFragment);
            } else if (vResult.type == 6 && "business_module_jsj".equals(vResult.business_module_key)) {
                // The airport fragments are given the module count before they are added.
                mAirportPickupFragment.setModelCount(main_count);
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mAirportPickupFragment, vResult.business_module_key).commit();
                fragmentList.add(mAirportPickupFragment);
            } else if (vResult.type == 6 && "business_module_jsz".equals(vResult.business_module_key)) {
                mAirportSiteFragment.setModelCount(main_count);
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mAirportSiteFragment, vResult.business_module_key).commit();
                fragmentList.add(mAirportSiteFragment);
            } else if (vResult.type == 6 && "business_module_jdms".equals(vResult.business_module_key)) {
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mHotelPanelFragment, vResult.business_module_key).commit();
                fragmentList.add(mHotelPanelFragment);
            } else if (vResult.type == 6 && "business_module_bc".equals(vResult.business_module_key)) {
                getChildFragmentManager().beginTransaction()
                        .add(rootId, mBcPanelFragment, vResult.business_module_key).commit();
                fragmentList.add(mBcPanelFragment);
            }
        }
        // Fills the header for the chosen layout. Only the first panel's label takes the theme
        // colour, marking it as the starting selection. For two and three panels the tags set here
        // are what the click handlers pass to showFragment; the four-or-more layout builds its
        // tabs in initPanelHeaderStyle.
        if (main_count == 1) {
            //渲染布局
            ImageLoaderUtils.displayImage(top_business.get(0).small_icon_url, iv_style_one_panel_img);
            tv_style_one_txt.setText(top_business.get(0).view_name);
            tv_style_one_txt.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
        } else if (main_count == 2) {
            IndexFunctionListSquaredResult main_left = top_business.get(0);
            IndexFunctionListSquaredResult main_right = top_business.get(1);
            ll_style_two_left_panel.setTag(main_left.business_module_key);
            ImageLoaderUtils.displayImage(main_left.small_icon_url, iv_style_two_left_panel_img);
            tv_style_two_left_panel_text.setText(main_left.view_name);
            tv_style_two_left_panel_text.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
            ll_style_two_right_panel.setTag(main_right.business_module_key);
            ImageLoaderUtils.displayImage(main_right.small_icon_url, iv_style_two_right_panel_img);
            tv_style_two_right_panel_text.setText(main_right.view_name);
        } else if (main_count == 3) {
            IndexFunctionListSquaredResult mode3_child1 = top_business.get(0);
            IndexFunctionListSquaredResult mode3_child2 = top_business.get(1);
            IndexFunctionListSquaredResult mode3_child3 = top_business.get(2);
            tv_mode3_panel_text1.setText(mode3_child1.view_name);
            tv_mode3_panel_text1.setTextColor(Color.parseColor(GlobalData.getInstance().getClientThemeColor()));
            tv_mode3_panel_text1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_mode3_panel_tabsubscript1.setBackground(GlobalData.getInstance().getIndicator());
            v_mode3_panel_tabsubscript1.setVisibility(View.VISIBLE);
            ff_style_three_panle1.setTag(mode3_child1.business_module_key);

            tv_mode3_panel_text2.setText(mode3_child2.view_name);
            v_mode3_panel_tabsubscript2.setBackground(GlobalData.getInstance().getIndicator());
            v_mode3_panel_tabsubscript2.setVisibility(View.INVISIBLE);
            ff_style_three_panle2.setTag(mode3_child2.business_module_key);

            tv_mode3_panel_text3.setText(mode3_child3.view_name);
            v_mode3_panel_tabsubscript3.setBackground(GlobalData.getInstance().getIndicator());
            v_mode3_panel_tabsubscript3.setVisibility(View.INVISIBLE);
            ff_style_three_panle3.setTag(mode3_child3.business_module_key);
        }
        //默认显示第一个模块
        showFragment(top_business.get(0).business_module_key);
    }


    /**
     * 加载大模块数据
     */
    private void initModuleData() {
        // With panels present, the fragments are added before the header style is chosen. With
        // four or more entries, initPanelHeaderStyle then calls showFragment for entry 0 a second
        // time.
        if (mIndexFunctionListResult != null
                && mIndexFunctionListResult.top_business != null
                && mIndexFunctionListResult.top_business.size() > 0) {
            addFragment(mIndexFunctionListResult.top_business);
            initPanelHeaderStyle(mIndexFunctionListResult.top_business);
        } else if (mIndexFunctionListResult.top_business == null
                || mIndexFunctionListResult.top_business.size() == 0) {
            //动态调整 ff_menus的上下margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ff_menus.getLayoutParams();
            // With no top panels, the menu block gets 10dp side margins and a -40dp top margin,
            // which pulls it up.
            layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 10), DisplayUtil.dip2px(getActivity(), -40), DisplayUtil.dip2px(getActivity(), 10), 0);
            ff_menus.setLayoutParams(layoutParams);
        }
    }

    /**
     * 显示一个fragment
     *
     * @param vBusinessModuleKey
     */
    private void showFragment(String vBusinessModuleKey) {
        // Records the key, then hides every fragment in fragmentList with commitNow before showing
        // the chosen one with the slide animations. A null or unrecognised key leaves every panel
        // hidden.
        current_business_module_key = vBusinessModuleKey;
        // The selected tab's underline in the four-or-more layout is hidden while the new panel
        // slides in.
        if (iv_mode4_tab_img_xb_temp != null) {
            iv_mode4_tab_img_xb_temp.setVisibility(View.INVISIBLE);
        }
        for (Fragment fragment : fragmentList) {
            getChildFragmentManager().beginTransaction()
                    .hide(fragment).commitNow();
        }
        if (vBusinessModuleKey != null && "business_module_cj".equals(vBusinessModuleKey)) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mIntercityPanelFragment).commit();
        } else if (vBusinessModuleKey != null && "business_module_cjgj".equals(vBusinessModuleKey)) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mTcuBusPanelFragment).commit();
        } else if (vBusinessModuleKey != null && "business_module_pw".equals(vBusinessModuleKey)) {

            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mTicketPanelFragment).commit();
        } else if (vBusinessModuleKey != null && "business_module_jsj".equals(vBusinessModuleKey)) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mAirportPickupFragment).commit();

        } else if (vBusinessModuleKey != null && "business_module_jsz".equals(vBusinessModuleKey)) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mAirportSiteFragment).commit();

        } else if (vBusinessModuleKey != null && "business_module_jdms".equals(vBusinessModuleKey)) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mHotelPanelFragment).commit();
        } else if (vBusinessModuleKey != null && "business_module_bc".equals(vBusinessModuleKey)) {
            getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.ac_slide_left_in2, R.anim.ac_slide_right_out2).show(mBcPanelFragment).commit();
        }
        // A separate main-looper Handler runs the delayed step, not mHandler. The runnable reads
        // the field when it runs, so if another tab is chosen within 300 ms, the underline shown
        // is that tab's.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_mode4_tab_img_xb_temp != null) {
                    iv_mode4_tab_img_xb_temp.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }

    /**
     * 加载正方形菜单数据
     *
     * @param squared
     */
    private void initSquaredMenu(List<IndexFunctionListSquaredResult> squared) {
        // An empty or missing list hides the whole menu block.
        if (squared == null || squared.size() == 0) {
            ff_menus.setVisibility(View.GONE);
            return;
        }
        // A page holds at most 10 items and closes when it reaches 10 or at the last item. For
        // example, 23 items give pages of 10, 10 and 3 with three dots. With 10 or fewer items
        // there is one page and no dots, since dots are added only when the list has more than 10.
        ll_page_index_layout_menu.removeAllViews();
        int MAX_COUNT = 10;//每页最多10个
        // This local fragmentList shadows the field of the same name and holds only the menu
        // pages, not the business panels.
        List<Fragment> fragmentList = new ArrayList<>();
        ArrayList<IndexFunctionListSquaredResult> vListSquaredResult = null;
        for (int i = 0; i < squared.size(); i++) {
            if (vListSquaredResult == null) {
                vListSquaredResult = new ArrayList<>();
            }
            vListSquaredResult.add(squared.get(i));
            if (vListSquaredResult.size() == MAX_COUNT || i == squared.size() - 1) {
                Fragment mainPageMenuFragment = MainPageMenuFragment.newInstance(vListSquaredResult);
                fragmentList.add(mainPageMenuFragment);
                if (squared.size() > 10) {
                    View viewIndex = new View(getActivity());
                    if (fragmentList.size() == 1) {
                        viewIndex.setBackgroundResource(R.drawable.tab_indicator_active);
                    } else {
                        viewIndex.setBackgroundResource(R.drawable.tab_indicator);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 3));
                    // These margins are raw pixels, while the dot's 12 by 3 size is in dp.
                    layoutParams.setMargins(10, 0, 10, 0);
                    viewIndex.setLayoutParams(layoutParams);
                    ll_page_index_layout_menu.addView(viewIndex);
                }
                vListSquaredResult = null;
            }
        }
        // A new pager adapter over the child fragment manager replaces any earlier one, and the
        // pager starts on page 0, which has the active dot.
        MainPageMenuPagerAdapter MainPageMenuPagerAdapter = new MainPageMenuPagerAdapter(getChildFragmentManager(), fragmentList.toArray(new Fragment[]{}));
        viewPagerMenu.setAdapter(MainPageMenuPagerAdapter);
        viewPagerMenu.setCurrentItem(0);
        viewPagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the selected index active and every other dot inactive.
                int count = ll_page_index_layout_menu.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        ll_page_index_layout_menu.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator_active);
                    } else {
                        ll_page_index_layout_menu.getChildAt(i).setBackgroundResource(R.drawable.tab_indicator);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ff_menus.setVisibility(View.VISIBLE);
    }

    /**
     * 加载长方形菜单数据
     */
    private void initRectangle() {
        // The rectangle entries go to the adapter and the grid is shown; an empty or missing list
        // hides it.
        if (mIndexFunctionListResult != null && mIndexFunctionListResult.rectangle != null && mIndexFunctionListResult.rectangle.size() > 0) {
            mMainPageLineMenuAdapter.addList(mIndexFunctionListResult.rectangle);
            mMainPageLineMenuAdapter.notifyDataSetChanged();
            mRecyclerViewLineMenu.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewLineMenu.setVisibility(View.GONE); // 如果数据为空，隐藏 RecyclerView
        }
    }

    /**
     * 查询多种订单-使用异步合并结果
     */
    private void queryMultipleOrders() {
        CmLog.e("日志", "刷新待出行订单");
        // Old orders and dots are cleared first, so a logged-out user gets an empty, hidden order
        // card.
        if (waitOrderList != null) {
            waitOrderList.clear();
        }
        ll_order_index_layout.removeAllViews();
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            ff_order.setVisibility(View.GONE);
            return;
        }
        String user_id = GlobalData.getInstance().getLoginUserInfo().user_id;
        // resultHolder collects the three answers in separate slots. Only the first error is kept,
        // and the merge step does not read it.
        CombinedOrderData resultHolder = new CombinedOrderData();

        // 使用计数器跟踪所有请求完成情况
        CountDownLatch latch = new CountDownLatch(3); // 3个请求

        InterCityCarTask mInterCityCarTask = new InterCityCarTask(this);
        // The first source fills slot 1. Success and error both count the latch down, so a failed
        // request does not hold the merge until the timeout.
        mInterCityCarTask.queryPreTripOrders(user_id, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> response, int code) {
                OrderListResult result = response.getResult();
                resultHolder.setOrderResult1(result);
                latch.countDown();
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
                if (resultHolder.getError() == null) {
                    resultHolder.setError(e);
                }
                latch.countDown();
            }
        });
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(this);
        // The second source fills slot 2 in the same way.
        tcuBusCarTask.queryPreTripOrders(user_id, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> response, int code) {
                OrderListResult result = response.getResult();
                resultHolder.setOrderResult2(result);
                latch.countDown();
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
                if (resultHolder.getError() == null) {
                    resultHolder.setError(e);
                }
                latch.countDown();
            }
        });

        // The third source is keyed by getCustomSn rather than user_id, and its list result is
        // kept whole in slot 3.
        String customSn = GlobalData.getInstance().getCustomSn();
        BcTask bcTask = new BcTask(this);
        bcTask.query_pre_book_orders(customSn, new SimpleCallback<BaseResponse<OrderListResult>>() {
            @Override
            public void onSuccess(BaseResponse<OrderListResult> response, int code) {
                List<OrderListResult> orderResult3 = response.result;
                resultHolder.setOrderResult3(orderResult3);
                latch.countDown();
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
                if (resultHolder.getError() == null) {
                    resultHolder.setError(e);
                }
                latch.countDown();
            }
        });

        // 在后台线程中等待所有请求完成
        new Thread(() -> {
            // The wait runs on its own thread so the main thread never blocks on the latch. After
            // at most 10 seconds the merge runs on the UI thread whether or not all three requests
            // answered. Any request that has not answered by then simply leaves its slot null. A
            // home left in the meantime (detached, or its state saved) skips the merge; onResume
            // asks again.
            try {
                // 等待所有请求完成，最大等待时间设为10秒
                latch.await(10, TimeUnit.SECONDS);

                // 在主线程更新UI
                PictureThreadUtils.runOnUiThread(() -> {
                    // 处理合并结果
                    if (isAdded() && getView() != null && !isStateSaved()) {
                        processCombinedOrderData(resultHolder);
                    }
                });
            } catch (InterruptedException e) {
                // An interrupted wait skips the merge entirely, and the next onResume or login
                // broadcast requests the orders again.
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 处理合并后的订单数据
     *
     * @param data 合并后的订单数据
     */
    private void processCombinedOrderData(CombinedOrderData data) {
        // The list and dots are cleared again because merges from overlapping queries can arrive
        // one after another, for example onResume followed by the login broadcast, and the last
        // merge must not pile onto the earlier one.
        waitOrderList.clear();
        ll_order_index_layout.removeAllViews();

        // 处理班次订单
        OrderListResult orderResult1 = data.getOrderResult1();
        if (orderResult1 != null) {
            // custom_order_type marks the source as 1, 2 or 3, in request order. That is also the
            // order of pages in the banner.
            orderResult1.custom_order_type = 1;
            waitOrderList.add(orderResult1);
        }

        // 处理班车订单
        OrderListResult orderResult2 = data.getOrderResult2();
        if (orderResult2 != null) {
            orderResult2.custom_order_type = 2;
            waitOrderList.add(orderResult2);
            // The check-code dialog appears only while the application flag is false. The flag is
            // set before showing, so later merges skip it. Only a slot 2 order with task_status 1
            // or 3 triggers the dialog, after initSDK.
            if (!MmApplication.getInstance().isShowCheckCodeDialog) {
                if (orderResult2.task_status == 1 || orderResult2.task_status == 3) {
                    MmApplication.getInstance().initSDK();
                    MmApplication.getInstance().isShowCheckCodeDialog = true;
                    new CheckCodeDialogFragment(getActivity(), orderResult2.order_id).show(getActivity().getSupportFragmentManager(), "checkCodeDialogFragment");
                }
            }
        }

        // 处理包车订单
        List<OrderListResult> orderResult3 = data.getOrderResult3();
        if (orderResult3 != null && orderResult3.size() > 0) {
            for (OrderListResult order : orderResult3) {
                order.custom_order_type = 3;
                waitOrderList.add(order);
            }
        }

        // The card shows only with at least one order. One slot 1 order plus two slot 3 orders,
        // for example, give three pages and three dots with the first active.
        if (waitOrderList == null || waitOrderList.size() == 0) {
            ff_order.setVisibility(View.GONE);
        } else {
            waitOrderBanner.setBanners(waitOrderList);
            ff_order.setVisibility(View.VISIBLE);
        }

        if (waitOrderList != null && waitOrderList.size() > 0) {
            int index = 0;
            for (OrderListResult result : waitOrderList) {
                // Dots are built only for two or more orders; a single order gets none.
                if (waitOrderList.size() > 1) {
                    View viewIndex = new View(getActivity());
                    if (index == 0) {
                        viewIndex.setBackgroundResource(R.drawable.tab_indicator_active);
                    } else {
                        viewIndex.setBackgroundResource(R.drawable.tab_indicator);
                    }
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 12), DisplayUtil.dip2px(getActivity(), 3));
                    layoutParams.setMargins(10, 0, 10, 0);
                    viewIndex.setLayoutParams(layoutParams);
                    ll_order_index_layout.addView(viewIndex);
                }
                index++;
            }
            ff_order.setVisibility(View.VISIBLE);
        } else {
            ff_order.setVisibility(View.GONE);
        }
    }

    /**
     * 查询商户的首页大模块数据
     */
    private void queryIndexFunctionList() {
        // The result is stored in the field before message 100 is sent, because the Handler reads
        // it there. A failure only shows the server's message and leaves the module areas as the
        // layout defines them.
        InterCityCarTask mInterCityCarTask = new InterCityCarTask(this);
        mInterCityCarTask.getIndexFunctionList(new SimpleCallback<BaseResponse<IndexFunctionListResult>>() {
            @Override
            public void onSuccess(BaseResponse<IndexFunctionListResult> response, int position) {
                mIndexFunctionListResult = response.getResult();
                mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
                showToast(e.getResult_msg());
            }
        });
    }

    private void requestBannerData() {
        CommonServiceTask commonTask = new CommonServiceTask(this);
        // Requests banner ads for the last city code with 1 and 1. The first entry's daily_limit
        // and interval_seconds decide, through getAdsIsShow(1, ...), whether banners may show now.
        // Each display is counted with saveAdsShowCount(1).
        commonTask.getAdsInfo(GlobalData.getInstance().getLastCityCode(), 1, 1, new SimpleCallback<BaseResponse<BannerResult>>() {
            @Override
            public void onSuccess(BaseResponse<BannerResult> baseResponse, int code) {
                if (baseResponse != null && baseResponse.result != null) {
                    List<BannerResult> result = baseResponse.result;
                    if (!result.isEmpty()) {
                        int limit_total_times = result.get(0).daily_limit;
                        int limit_interval_seconds = result.get(0).interval_seconds;
                        boolean flag = GlobalData.getInstance().getAdsIsShow(1, limit_interval_seconds, limit_total_times);
                        if (flag) {
                            if (result != null && result.size() > 0) {
                                GlobalData.getInstance().saveAdsShowCount(1);
                                fl_bannber_layout.setVisibility(View.VISIBLE);
                                setDataForBanner(result);
                            } else {
                                fl_bannber_layout.setVisibility(View.GONE);
                            }
                        } else {
                            fl_bannber_layout.setVisibility(View.GONE);
                        }
                    } else {
                        fl_bannber_layout.setVisibility(View.GONE);
                    }
                }
                // This runs even for a null response, so the shared row always matches the current
                // visibilities. Errors are ignored.
                updateBannerActivityLayout();
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
            }
        });
    }

    /**
     * Lays out the shared row from the two visibilities. With both visible, the activity tile is
     * 125dp and both use mini images. With only one visible, the tile is 94dp with full images.
     * With neither, the row is hidden. Closing the banner, for example, switches the tile from
     * 125dp to 94dp and from icon_mini_url to icon_url.
     */
    private void updateBannerActivityLayout() {
        boolean isBannberShow = fl_bannber_layout.getVisibility() == View.VISIBLE;
        boolean isActivityShow = fl_activity_layout.getVisibility() == View.VISIBLE;
        boolean isSmallSize = isBannberShow && isActivityShow;
        ll_banner_activity.setVisibility(isBannberShow || isActivityShow ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams layoutParams = fl_activity_layout.getLayoutParams();
        layoutParams.height = DisplayUtil.dip2px(getActivity(), isSmallSize ? 125 : 94);
        fl_activity_layout.setLayoutParams(layoutParams);

        // 更新活动图标
        if (isActivityShow && mIndexFunctionListResult != null && mIndexFunctionListResult.activity_entry != null) {
            String iconUrl = isSmallSize ? mIndexFunctionListResult.activity_entry.icon_mini_url : mIndexFunctionListResult.activity_entry.icon_url;
            GlideUtils.loadImage(getActivity(), iconUrl, iv_activity);
        }

        // 更新Banner图片
        refreshBannerImages(isSmallSize);
    }

    /**
     * Fixes the banner at full width and 125dp, converted to pixels, before any images arrive.
     */
    private void initBanner() {
        int imageHeight = 125;
        int sizeH = DisplayUtil.dip2px(getActivity(), imageHeight);
        ViewGroup.LayoutParams layoutParams = mBannerV.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = sizeH;
        mBannerV.setLayoutParams(layoutParams);
        // A click is acted on only when Utils.isFastClick() returns true. It then routes the ad at
        // the same position in AdvertList.
        mBannerV.setOnBannerItemClickListener(position -> {
            if (Utils.isFastClick()) {
                HelperMainPage.adsOnClick(AdvertList.get(position), getActivity());
            }
        });
    }

    /**
     * Stores the list for click lookup and pushes the images. The caller has already made
     * fl_bannber_layout visible, so refreshBannerImages does not skip.
     */
    private void setDataForBanner(List<BannerResult> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        AdvertList = result;
        boolean isSmallSize = fl_bannber_layout.getVisibility() == View.VISIBLE && fl_activity_layout.getVisibility() == View.VISIBLE;
        refreshBannerImages(isSmallSize);
    }

    /**
     * Nothing is pushed while the banner is hidden. The image order follows AdvertList, so a
     * clicked position maps back to the same ad. Mini images are used when the banner shares the
     * row with the activity tile.
     */
    private void refreshBannerImages(boolean isSmallSize) {
        if (AdvertList == null || AdvertList.isEmpty() || fl_bannber_layout.getVisibility() != View.VISIBLE) {
            return;
        }
        ArrayList<String> lists = new ArrayList<>();
        for (BannerResult bannerResult : AdvertList) {
            lists.add(isSmallSize ? bannerResult.ads_mini_img : bannerResult.ads_img);
        }
        mBannerV.setImages(lists);
    }

    private void goToCouponDetail(String activity_id) {
        Intent intent = new Intent(getActivity(), CouponDetailActivity.class);
        intent.putExtra("activity_id", activity_id);
        startActivityWithAnim(intent, false);
    }

    /**
     * On success the message goes into tv_notice and is kept for the notice dialog, and the view
     * is made focusable and given focus. A null response or result leaves tv_notice unchanged.
     */
    private void getClientNotice() {
        CommonServiceTask commonServiceTask = new CommonServiceTask(this);
        commonServiceTask.getClientNotice(new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int errorCode) {
                if (response != null && response.getResult() != null) {
                    mInterCityCarInvoiceResult = response.getResult();
                    tv_notice.setText(mInterCityCarInvoiceResult.message);
                    tv_notice.setVisibility(View.VISIBLE);
                    tv_notice.setFocusable(true);
                    tv_notice.requestFocus();
                }
            }

            @Override
            public void onError(ResponseException e, int errorCode) {

            }

            @Override
            public void onStart(int ErrorCode) {

            }

            @Override
            public void onFinish(int ErrorCode) {

            }
        });
    }

    /**
     * The questionnaire sheet that message 102 manages. Each new 102 dismisses it and builds a
     * replacement.
     */
    BottomDialogQuestionnaireFragment bottomDialogQuestionnaireFragment;


    //请求广告信息
    private void requestHomeDialogAds() {
        // Popup ads use 6 in both getAdsInfo and the show-limit calls. When ads may show, message
        // 101 carries the list to the Handler and the display is counted. When there are no ads,
        // the coupon request runs instead. When the limit says no, neither the ad nor the coupon
        // request follows.
        CommonServiceTask commonTask = new CommonServiceTask(this);
        String city_code = GlobalData.getInstance().getLastCityCode();
        commonTask.getAdsInfo(city_code, 1, 6, new SimpleCallback<BaseResponse<BannerResult>>() {
            @Override
            public void onSuccess(BaseResponse<BannerResult> response, int errorCode) {
                if (response != null && response.result != null) {
                    List<BannerResult> result = response.result;
                    if (result != null && result.size() > 0) {
                        int limit_total_times = result.get(0).daily_limit;
                        int limit_interval_seconds = result.get(0).interval_seconds;
                        boolean flag = GlobalData.getInstance().getAdsIsShow(6, limit_interval_seconds, limit_total_times);
                        if (flag) {
                            Message message = new Message();
                            message.obj = result;
                            message.what = 101;
                            mHandler.sendMessage(message);
                            GlobalData.getInstance().saveAdsShowCount(6);
                        }
                    } else {
                        //没有首页广告弹框，请求优惠券领取
                        receiveCouponNotice();
                    }
                } else {
                    //没有首页广告弹框，请求优惠券领取
                    receiveCouponNotice();
                }
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
            }
        });
    }

    //领取优惠券
    private void receiveCouponNotice() {
        // Needs a logged-in user, and sends send_to as 1. The dialog opens only for a non-empty
        // coupon list.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            return;
        }
        CommonServiceTask commonTask = new CommonServiceTask(this);
        String user_id = GlobalData.getInstance().getLoginUserInfo().user_id;
        int send_to = 1;
        commonTask.receiveCouponNotice(user_id, send_to, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onSuccess(BaseResponse<CouponResult> baseResponse, int errorCode) {
                if (baseResponse != null && baseResponse.result != null && baseResponse.result.size() > 0) {
                    showCouponDialog(baseResponse.result);
                }
            }

            @Override
            public void onFinish(int ErrorCode) {
                super.onFinish(ErrorCode);
            }
        });
    }

    /**
     * 首页优惠券提醒
     */
    private void showCouponDialog(List<CouponResult> result) {
        // The dialog's more action opens the user's coupon list.
        CouponDialog couponDialog = new CouponDialog(getActivity(), result);
        couponDialog.setCouponDialogCallback(new CouponDialog.CouponDialogCallback() {
            @Override
            public void more() {
                toActivityWithAnim(MyCouponActivity.class);
            }
        });
        couponDialog.show();
    }


    /**
     * Only logs the given model string.
     */
    public void selectedModel(String model) {
        CmLog.e("日志", "===" + model);
    }

    /**
     * Opens WebPageActivity with the title and url passed as extras named "title" and "url".
     */
    public final void toWebActivityWithAnim(String title, String url) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivityWithAnim(intent, false);
    }

    /**
     * 查询调查问卷
     */
    public void getActivitySurvey() {
        // Nothing is sent when getCustomSn is empty. The progress dialog is dismissed when the
        // call finishes, whatever the outcome.
        CustomerServiceTask mCustomerServiceTask = new CustomerServiceTask(this);
        String customSn = GlobalData.getInstance().getCustomSn();
        if (TextUtils.isEmpty(customSn)) {
            return;
        }
        mCustomerServiceTask.getActivitySurvey(customSn, new SimpleCallback<BaseResponse<ActivityResult>>() {

            @Override
            public void onStart(int errorCode) {
                super.onStart(errorCode);
            }

            @Override
            public void onSuccess(BaseResponse<ActivityResult> response, int errorCode) {
                // The result is saved in GlobalData, where addQuestionView reads it later, and
                // posted as message 102 to open the sheet. A null result is still saved and
                // posted, and the Handler then shows nothing.
                ActivityResult vActivityResult = response.getResult();
                GlobalData.getInstance().saveQuestionResult(vActivityResult);
                Message message = new Message();
                message.what = 102;
                message.obj = vActivityResult;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFinish(int ErrorCode) {
                super.onFinish(ErrorCode);
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
            }
        });
    }


    /**
     * Asks whether the survey has a write_datetime. Without one, the stored question result is
     * cleared and no button appears. With one, a draggable button is added to rl_service on the
     * right side.
     */
    public void getSurveyWriteDatetime(String activity_id, String survey_id) {
        CustomerServiceTask mCustomerServiceTask = new CustomerServiceTask(this);
        String customSn = GlobalData.getInstance().getCustomSn();
        if (TextUtils.isEmpty(customSn)) {
            return;
        }
        mCustomerServiceTask.getSurveyWriteDatetime(activity_id, survey_id, customSn, new SimpleCallback<BaseResponse<ActivityResult>>() {

            @Override
            public void onStart(int errorCode) {
                super.onStart(errorCode);
            }

            @Override
            public void onSuccess(BaseResponse<ActivityResult> response, int errorCode) {
                ActivityResult vActivityResult = response.getResult();
                if (vActivityResult == null || TextUtils.isEmpty(vActivityResult.write_datetime)) {
                    GlobalData.getInstance().saveQuestionResult(null);
                    return;
                }
                // The button's tap reads the stored question result at click time and posts it as
                // message 102. If that result has been cleared meanwhile, the tap does nothing.
                questionMainView = FloatDragView2.addFloatDragView(getActivity(), rl_service, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityResult vActivityResult = GlobalData.getInstance().getQuestionResult();
                        if (vActivityResult == null) {
                            return;
                        }
                        Message message = new Message();
                        message.what = 102;
                        message.obj = vActivityResult;
                        mHandler.sendMessage(message);
                    }
                }, R.mipmap.icon_question_survey_main, FloatDragView2.InitialPosition.RIGHT, 360, 72, 72);
            }

            @Override
            public void onFinish(int ErrorCode) {
                super.onFinish(ErrorCode);
            }

            @Override
            public void onError(ResponseException e, int errorCode) {
            }
        });
    }

    /**
     * 显示二次打开的问卷调查
     */

    ImageView questionMainView;

    /**
     * Adds the floating button only while questionMainView is unset and a question result is
     * stored. Unlike the button from getSurveyWriteDatetime, its tap posts the result captured
     * here rather than reading GlobalData again.
     */
    private void addQuestionView() {
        if (questionMainView != null) {
            return;
        }
        ActivityResult vActivityResult = GlobalData.getInstance().getQuestionResult();
        if (vActivityResult == null) {
            return;
        }
        questionMainView = FloatDragView2.addFloatDragView(getActivity(), rl_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 102;
                message.obj = vActivityResult;
                mHandler.sendMessage(message);
            }
        }, R.mipmap.icon_question_survey_main, FloatDragView2.InitialPosition.RIGHT, 360, 72, 72);
    }


    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_home;
    }
}
