/*
 * Runs the home screen: three tab pages (intercity car, bus tickets, express car) in a pager that
 * cannot be swiped, under a tab strip, with a left drawer menu and a title bar whose left button
 * either opens the drawer or backs out of the express-car call windows. initViews finds the
 * drawer, pager and tabs and sets the tab click rule. initLoad then builds the pages, fetches
 * remote config, notice and coupons, and adds two floating buttons. The car-service listener and
 * onClick share the isBack flag, the drawer lock mode and the tab visibility, and always change
 * them together. onNewIntent sends a running instance to a tab and can prefill cities.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.GlideUtils;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientThemeImg;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.OssConfigResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainFragmentPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.AccountLoginWebViewDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ActivityDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MainNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SecurityCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketMainFragment;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the login dialog's listener in showLoginDialog; its onLogin callback has an
 * empty body here.
 */
public class MainActivity2 extends DefaultActivity implements AccountLoginWebViewDialog.OnLoginListener{

    @BindView(R.id.iv_intercity_home_bg)
    ImageView iv_intercity_home_bg;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.rl_nav)
    RelativeLayout rl_nav;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.rl_security)
    RelativeLayout rl_security;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;

    /**
     * onNewIntent reads CALL_CAR as a boolean extra; when it is true, the express-car page is
     * selected.
     */
    public static String CALL_CAR = "call_car";
    public static String COME_AGAIN = "comeagain";
    /**
     * jump2Me writes these extra keys and onNewIntent reads them back, so both sides must use the
     * same constants.
     */
    private static String BUSINESS_TYPE_KEY = "businessType";
    private static String START_CITY_NAME_KEY = "startCityName";
    private static String START_CITY_ID_KEY = "startCityId";
    private static String END_CITY_NAME_KEY = "endCityName";
    private static String END_CITY_ID_KEY = "endCityId";
    /**
     * Default for a missing businessType extra; on this value onNewIntent stops before any tab or
     * city handling.
     */
    private static final int INVALID = -1;
    /**
     * Business types are also page positions: 0 intercity, 1 tickets, 2 express car, in the order
     * handCommon_menu_status adds the pages.
     */
    public static final int INDEX_INTER_CITY_CAR = 0;
    public static final int INDEX_TICKET_SERVICE = 1;
    /**
     * Holds the same value 2 as INDEX_CAR_SERVICE, so selecting the third tab takes setThemeBg's
     * INDEX_TOURISM branch.
     */
    private static final int INDEX_TOURISM = 2;
    private static final int INDEX_CAR_RENTAL = 3;
    private static final int INDEX_CAR_SERVICE = 2;

    private ImageView iv_left;
    private ImageView iv_right;
    /**
     * True while a CarServiceFragment call window is showing; it makes the left button a back
     * button and chooses its click branch.
     */
    private boolean isBack = false;

    private ScrollViewPager viewpager;
    /**
     * Rebuilt by handCommon_menu_status; entry i is the title of the fragment at pager position i.
     */
    List<String> titles = new ArrayList<>();
    private InterCityCarFragment mInterCityCarFragment;
    private TicketMainFragment mTicketMainFragment;
    private CarServiceFragment mCarServiceFragment;

    private PagerSlidingTabStrip tabs;

    private DrawerLayout drawer_layout;
    private FrameLayout fl_leftmenu;
    private LeftMenuFragment leftMenuFragment;

    /**
     * Set by the first back press and cleared by message 0 after 2000 ms; a second press inside
     * that time finishes the activity.
     */
    private boolean appExit = false;
    private ActivityDialog mActivityDialog;

    /**
     * Filled by getClientNotice on success; until then clicks on tv_notice do nothing.
     */
    private InterCityCarInvoiceResult interCityCarInvoiceResult;

    /**
     * Only builds the intent; the caller starts it. For example, businessType 0 with both city ids
     * set selects the intercity page in onNewIntent and passes the four city values to resetCity.
     */
    public static Intent jump2Me(Activity activity, int businessType, String startCityName, String startCityId,
                                 String endCityName, String endCityId){
        Intent intent = new Intent(activity, MainActivity2.class);
        intent.putExtra(BUSINESS_TYPE_KEY, businessType);
        intent.putExtra(START_CITY_NAME_KEY, startCityName);
        intent.putExtra(START_CITY_ID_KEY, startCityId);
        intent.putExtra(END_CITY_NAME_KEY, endCityName);
        intent.putExtra(END_CITY_ID_KEY, endCityId);
        return intent;
    }

    private void setStatusBarColor() {
        setStatusBar();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        drawer_layout = findViewById(R.id.drawer_layout);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        fl_leftmenu = findViewById(R.id.fl_leftmenu);
        viewpager = findViewById(R.id.viewPager);
        // With swiping off, pages change only through the tab strip or setCurrentItem, so the tab
        // click rule below covers every user-driven switch.
        viewpager.setScrollEnabled(false);
        leftMenuFragment = new LeftMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_leftmenu, leftMenuFragment).commit();

        mActivityDialog = new ActivityDialog(this);
        mActivityDialog.showActivity(this,true);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setTypeface(null, Typeface.NORMAL);
        // setThemeBg runs first, so the background changes even if the switch is then refused.
        // While either CarServiceFragment popup is showing, setSwitch(false) is passed and the
        // handler returns; otherwise setSwitch(true).
        tabs.setOnTabPageClickListener((position) -> {
            if (position > viewpager.getChildCount()) {
                return;
            }
            setThemeBg(position);
            // getCarServiceFragment creates the fragment only once, so this is the same instance
            // the pager holds.
            CarServiceFragment carServiceFrag = ((CarServiceFragment)getCarServiceFragment());
            if (carServiceFrag != null) {
                if(carServiceFrag.mCallCarPopWindow!=null){
                    if(carServiceFrag.mCallCarPopWindow.isShowing()){
                        tabs.setSwitch(false);
                        return;
                    }
                }
                if(carServiceFrag.mCallingPopWindow!=null){
                    if(carServiceFrag.mCallingPopWindow.isShowing()){
                        tabs.setSwitch(false);
                        return;
                    }
                }
            }
            tabs.setSwitch(true);
        });
    }

    @OnClick({R.id.iv_right,R.id.iv_left,R.id.tv_notice})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_right:
                mActivityDialog.showActivity(this,false);
                break;
            case R.id.iv_left:
                // Undoes what onShowCallCarWindow set: tabs shown again, both pending call orders
                // cancelled, drawer unlocked, icon reset. isBack must be cleared before setLeftBtn
                // so the menu icon returns.
                if(isBack){
                    tabs.setVisibility(View.VISIBLE);
                    mCarServiceFragment.cancelCallOrder();
                    mCarServiceFragment.cancelCallingOrder();
                    isBack = false;
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    setLeftBtn();
                }else {
                    openLeftMenu();
                }
                break;
            case R.id.tv_notice:
                if(interCityCarInvoiceResult==null){
                    return;
                }
                // Logs an analytics click with category, page and position labels before the
                // dialog opens.
                UMengUtils.UMengEventClick("消息公告","首页","头部");
                MainNoticeDialog dialog = new MainNoticeDialog(this,interCityCarInvoiceResult);
                dialog.show();
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent==null){
            return;
        }

        // Start and arrival are swapped for a return trip: an order from A to B resets the
        // intercity page to start at B and end at A, then resets its date.
        if(intent.getSerializableExtra("mCurrentBean")!=null){
            InterCityCarOrdersInfoResult currentBean =
                    (InterCityCarOrdersInfoResult) intent.getSerializableExtra("mCurrentBean");
            if(mInterCityCarFragment != null && currentBean!=null){
                mInterCityCarFragment.resetCity(currentBean.arrive_area_name,currentBean.arrive_area_id,
                        currentBean.start_area_name,currentBean.start_area_id);
                mInterCityCarFragment.setDefaultDate();
            }
        }

        // Runs for every non-null intent, so the drawer is never left open over the chosen page.
        closeLeftMenu();
        //如果要跳转到马上呼叫专车页面
        if(intent.getBooleanExtra(CALL_CAR,false)){
            // Both the strip and the pager are set, because this path does not go through the
            // strip's click handler.
            tabs.selectedIndex(INDEX_CAR_SERVICE);
            viewpager.setCurrentItem(INDEX_CAR_SERVICE);
        }

        int businessType = intent.getIntExtra(BUSINESS_TYPE_KEY, INVALID);
        // Intents without a businessType still get the order-bean, drawer and CALL_CAR handling
        // above.
        if(businessType == INVALID){
            return;
        }
        String startCityName = intent.getStringExtra(START_CITY_NAME_KEY);
        String startCityId = intent.getStringExtra(START_CITY_ID_KEY);
        String endCityName = intent.getStringExtra(END_CITY_NAME_KEY);
        String endCityId = intent.getStringExtra(END_CITY_ID_KEY);

        if(businessType == INDEX_INTER_CITY_CAR){
            tabs.selectedIndex(INDEX_INTER_CITY_CAR);
            viewpager.setCurrentItem(INDEX_INTER_CITY_CAR);
            //如果传递过来的目的地信息不为空
            if(!TextUtils.isEmpty(startCityId) && !TextUtils.isEmpty(endCityId)){
                if(mInterCityCarFragment!=null) {
                    mInterCityCarFragment.resetCity(startCityName, startCityId, endCityName, endCityId);
                }
            }

        }
        else if(INDEX_TICKET_SERVICE == businessType){
            tabs.selectedIndex(INDEX_TICKET_SERVICE);
            viewpager.setCurrentItem(INDEX_TICKET_SERVICE);
            if(!TextUtils.isEmpty(startCityId) && !TextUtils.isEmpty(endCityId)){

            }
        }

    }

    /**
     * Does nothing if the drawer is missing or already open.
     */
    public void openLeftMenu() {
        if (drawer_layout != null) {
            if (!drawer_layout.isDrawerOpen(Gravity.START)) {
                drawer_layout.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Has no null check, so drawer_layout must already be set by initViews.
     */
    public void closeLeftMenu() {
        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            drawer_layout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main3;
    }

    @Override
    public void initLoad() {
        handCommon_menu_status();
        getOssConfig();
        getClientNotice();

        //检测新版本
        new ClientVersionCheckController(this).checkClientVersion();

        receiveCouponNotice();

        //浮游球-客悦保
        FloatDragView.addFloatDragView(this, rl_security, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(SecurityCenterActivity.class);
            }
        }, R.mipmap.new_icon_security_link);
        //浮游球-在线客服
        FloatDragView.addFloatDragView2(this, rl_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second floating button acts only when no user is logged in, by showing the
                // login dialog; with a user logged in its click does nothing.
                if(GlobalData.getInstance().getLoginUserInfo()==null){
                    showLoginDialog();
                }
            }
        }, R.mipmap.icon_new_service);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置标题栏图片
        initTheme();
        setThemeBg(INDEX_INTER_CITY_CAR);
    }

    private void showLoginDialog(){
        AccountLoginWebViewDialog loginWebViewDialog = new AccountLoginWebViewDialog(getActivity());
        loginWebViewDialog.setOnLoginListener(this);
        loginWebViewDialog.show();
    }

    /**
     * 接收推送优惠券,做成功提示
     */
    private void receiveCouponNotice(){
        // The request needs the user's user_id, so it is skipped when nobody is logged in.
        if(GlobalData.getInstance().getLoginUserInfo()==null){
            return;
        }
        new CommonServiceTask(this)
                .receiveCouponNotice(GlobalData.getInstance().getLoginUserInfo().user_id,
                    1,
                    new SimpleCallback<BaseResponse<CouponResult>>(){
                        @Override
                        public void onSuccess(BaseResponse<CouponResult> response, int requestCode) {
                            // The dialog is shown only for a non-empty coupon list; a null
                            // response, null result or empty list is ignored.
                            if(response==null || response.result==null||response.result.size()<=0){
                                return;
                            }
                            showCouponDialog(response.result);
                        }

                        @Override
                        public void onFinish(int requestCode) {
                            super.onFinish(requestCode);
                        }
                    });
    }

    /**
     * Creates the fragment and its listener once and returns the same instance after that. Both
     * show callbacks set isBack and lock the drawer closed. Only onShowCallCarWindow hides the
     * tabs, and onGoHome reverses all of it.
     */
    private Fragment getCarServiceFragment(){
        if(mCarServiceFragment==null){
            mCarServiceFragment = new CarServiceFragment();
            mCarServiceFragment.setOnCarServiceListener(new CarServiceFragment.OnCarServiceListener() {
                @Override
                public void onShowCallCarWindow() {
                    isBack = true;
                    setLeftBtn();
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    tabs.setVisibility(View.GONE);
                }

                @Override
                public void onShowCallingCarWindow() {
                    isBack = true;
                    setLeftBtn();
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }

                @Override
                public void onGoHome() {
                    isBack = false;
                    setLeftBtn();
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    tabs.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancelCallCar() {
                    // Forwards to the fragment's own cancelCallingOrder.
                    mCarServiceFragment.cancelCallingOrder();
                }

            });
        }
        return mCarServiceFragment;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.new_theme_color;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Must be called after each change to isBack, since the icon is not updated anywhere else.
     */
    private void setLeftBtn(){
        if(isBack){
            iv_left.setImageResource(R.mipmap.btn_back_normal);
        }else{
            iv_left.setImageResource(R.mipmap.icon_me);
        }
    }

    /**
     * Builds the three pages so that titles and fragments share positions 0 to 2, matching the
     * INDEX constants. The offscreen limit equals the page count, 3, which covers every page.
     */
    private void handCommon_menu_status() {
        drawer_layout.setEnabled(false);
        List<Fragment> fragmentList = new ArrayList<>();
        titles.clear();
        titles.add("城际专车");
        mInterCityCarFragment = new InterCityCarFragment();
        fragmentList.add(mInterCityCarFragment);

        titles.add("汽车票");
        mTicketMainFragment = new TicketMainFragment();
        fragmentList.add(mTicketMainFragment);

        titles.add("快车");
        fragmentList.add(getCarServiceFragment());
        viewpager.setOffscreenPageLimit(fragmentList.size());
        String[] temp = titles.toArray(new String[0]);
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[0]), temp);
        viewpager.setAdapter(adapter);
        tabs.setViewPager(viewpager);
        tabs.setTabPaddingLeftRight(1);

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                appExit = false;
                break;
        }
    }

    /**
     * 优惠券成功接收提示
     */
    private void showCouponDialog(List<CouponResult> list) {

        CouponDialog dialog = new CouponDialog(this, list);
        dialog.setCouponDialogCallback(()->{
            toActivityWithAnim(CouponActivity.class);
        });
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (appExit) {
                finish();
            } else {
                appExit = true;
                showToast("再按一次退出");
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDismiss() {
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.new_theme_color);
    }

    /**
     * With no client theme, the layout's own colours stay. currentTheme.color must be a string
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    private void initTheme(){
        ClientTheme currentTheme = GlobalData.getInstance().getClientTheme();
        if(currentTheme==null){
            return;
        }
        //设置标题栏背景颜色
        rl_nav.setBackgroundColor(Color.parseColor(currentTheme.color));
        StatusBarUtil.setStatusBarColor(this, currentTheme.color);
    }
    /**
     * 切换首页tab选择后，设置对应大背景
     */
    private void setThemeBg(int position){
        int type = 0;
        int defaultImg = 0;
        switch (position){
            case INDEX_INTER_CITY_CAR:
                type =1;
                defaultImg = R.mipmap.new_icon_intercity_home_bg;
                break;
            case INDEX_TICKET_SERVICE:
                type = 2;
                defaultImg = R.mipmap.new_icon_ticket_home_bg;
                break;
            case INDEX_TOURISM:
                type = 5;
                defaultImg = R.mipmap.new_icon_intercity_home_bg;
                break;
        }
        ClientTheme currentTheme = GlobalData.getInstance().getClientTheme();
        if(currentTheme==null){
            return;
        }

        List<ClientThemeImg> imgs = currentTheme.theme_img;
        if(imgs == null || imgs.size() ==0){
            return;
        }
        //设置首页背景图
        for(ClientThemeImg themeImg : imgs){
            if(themeImg.type == type){
                GlideUtils.loadImageCache(this,themeImg.url,iv_intercity_home_bg, defaultImg);
                return;
            }
        }

    }

    /**
     * On success the notice is stored and its message is shown in tv_notice, which is made
     * focusable and given focus. A null response or failure leaves tv_notice unchanged.
     */
    private void getClientNotice(){
        new CommonServiceTask(this).getClientNotice(new ResponseCallback<BaseResponse<InterCityCarInvoiceResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarInvoiceResult> response, int requestCode) {
                if(response!= null && response.getResult()!=null){
                    interCityCarInvoiceResult = response.getResult();
                    tv_notice.setText(interCityCarInvoiceResult.message);
                    tv_notice.setVisibility(View.VISIBLE);
                    tv_notice.setFocusable(true);
                    tv_notice.requestFocus();
                }
            }

            @Override
            public void onError(ResponseException mException, int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    /**
     * The result is stored on the application before OssManager.getOss() is called, and that call
     * follows the store on every success.
     */
    private void getOssConfig(){
        new InterCityCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getOssConfig(
                new ResponseCallback<BaseResponse<OssConfigResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<OssConfigResult> response, int requestCode) {
                        MmApplication.getInstance().mOssConfigResult = response.getResult();
                        OssManager.getInstance().getOss();
                    }

                    @Override
                    public void onError(ResponseException mException, int requestCode) {

                    }

                    @Override
                    public void onFinish(int requestCode) {

                    }
                }
        );

    }

    @Override
    public void onLogin() {

    }
}
