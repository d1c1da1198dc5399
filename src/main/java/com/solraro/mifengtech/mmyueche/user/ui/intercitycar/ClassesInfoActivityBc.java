package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.List;

/**
 * Booking screen for one intercity run, used both for a new order and for rebooking. The launch
 * parameters live in static fields shared by every instance, so opening a second copy overwrites
 * the first one's route.
 */
public class ClassesInfoActivityBc extends DefaultActivity {

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;//航班号布局

    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;


    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;

    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;   //机场信息

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.tv_detail)
    TextView tv_detail;//明细
    @BindView(R.id.tv_start_area)
    TextView tv_start_area; //起点城市名称
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;//公司支付icon

    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;//公司支付文本

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;//公司支付状态

    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;//个人支付icon

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;//个人支付文本

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;//个人支付状态

    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;//儿童布局

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;   //婴儿布局

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;    //乘客列表布局

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;   //选座

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;   //选座条目

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count; //包车数量

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter; //包车数量行

    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule; //退款规则

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule; //退款规则状态

    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;   //实际支付金额前文本

    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;//改签布局

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;//可改签数量

    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//最后的退款规则

    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;//航班

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;//儿童

    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;//座位

    @BindView(R.id.tv_sendtime_tips)
    TextView tv_sendtime_tips; //发车标题

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;  //退款规则标题

    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice; //保险购买标题

    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;   //保险布局

    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    @BindView(R.id.tv_original_price)
    TextView tv_original_price;//原价

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    @BindView(R.id.ff_page)
    FrameLayout ff_page;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;


    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;


    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;


    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;


    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;


    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    //无可用优惠券时的提示文本
    private final String NOT_USE_COUPON_TEST = "无可用";


    public ClassesInfoActivityBc() {
    }


    /**
     * Builds the launch intent. The parameters are stored in static fields rather than as intent
     * extras, so this must be called before every start, and each call replaces the previous
     * values. initDatas reads mStartArea.name and mArrivedArea.name, so both areas must be
     * non-null.
     */
    public static Intent getJumpIntentBc(String mRemark, String mRebook_order_id, Activity activity, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mTransport_hub_sn, String mArea_id, int is_required_flight_no, int mBooking_mode, int mTransport_pud_mode, String current_selected_date, String mline_sub_id) {
        Intent intent = new Intent(activity, ClassesInfoActivityBc.class);
        ClassesInfoActivityBc.mRebook_order_id = mRebook_order_id;
        ClassesInfoActivityBc.mStartArea = mStartArea;
        ClassesInfoActivityBc.mArrivedArea = mArrivedArea;

        //航班号
        ClassesInfoActivityBc.mTransport_hub_sn = mTransport_hub_sn;
        ClassesInfoActivityBc.mArea_id = mArea_id;
        ClassesInfoActivityBc.mRemark = mRemark;

        //是否需要航班号
        ClassesInfoActivityBc.mIs_required_flight_no = is_required_flight_no;


        //预约方式
        ClassesInfoActivityBc.mBooking_mode = mBooking_mode;

        //接送类型
        ClassesInfoActivityBc.mTransport_pud_mode = mTransport_pud_mode;

        //发车日期
        ClassesInfoActivityBc.current_selected_date = current_selected_date;

        ClassesInfoActivityBc.mline_sub_id = mline_sub_id;
        return intent;
    }


    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    private static final int LOCATION_REQUEST = 1;

    /**
     * These statics outlive the activity for as long as the process lives, so values from an
     * earlier booking stay in place until they are overwritten.
     */
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private static String mSend_time;//选择的发车时间
    public static String mTransport_hub_sn;//航班
    public static String mArea_id;//城市变量
    private static String mRemark;
    public static String mline_sub_id;//路线id
    private static int mIs_required_flight_no;//是否需要航班
    private static int mBooking_mode = 1;//预约方式
    /**
     * -1 means unset. Callers pass the real mode through getJumpIntentBc.
     */
    private static int mTransport_pud_mode = -1;//接送类型-1=未设置
    public static String current_selected_date; // 发车日期
    private static String mFlight_no;  //航班号
    private static SelectCityResult mStartArea; //出发城市
    private static SelectCityResult mArrivedArea; //到达城市
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";
    private MyBroadcastReceiver myBroadcastReceiver;  //广播接收
    private IntentFilter intentFilter;  //广播接收

    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // Skips null fixes and fixes with latitude exactly 0.0, so an empty reading never
            // replaces the last city code.
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0.0) {
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };
    SiteResult mStartSite; //上车站点
    SiteResult mEndSite; //下车站点

    private static String mRebook_order_id;//改签id

    private String mClassesId;
    private ClassesInfoResult mCurrentBean; //详情返回结果
    private CouponResult mCurrentCoupon;//优惠券信息
    private String mCouponAmount;//总优惠券金额
    private int mChildrenCount;//儿童数量
    private int mContactsActionType = 1;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList();
    private String mTotalMoney = "0.00";
    /**
     * Starts at one adult. Children and babies start at zero, which is why their minus buttons are
     * disabled in initDatas.
     */
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private Location mCurrentLocation;
    private InterCityCarLocation mLocation;
    private ProtocolManager mProtocolManager;
    private String mSelectScrollTimeDuration;
    private boolean mIsSelectCoupon = false; //是否已选择优惠券
    private boolean mNotUseCoupon = false; //是否不使用优惠券

    //选座
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    // 活动可用性  // mj lj  是否能用在当前这单
    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;


    //activity id

    private String mj_activity_id = null;
    private String mj_uuid = "";
    private int duration = 1;//活动时长
    private int belong_type = 1;

    private String site_time = "";
    Mj_Activity_lDialog mj_activity_lDialog = null;
    //判断是否为独占

    private boolean isLjsingleton = false;
    private String lj_activity_id = null;

    /**
     * Matches the message code that initDatas posts to mHandler.
     */
    private final int what_duration = 2000;

    CanJoinActivityResult canJoinActivityResult;

    private void initDatas() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));


        // Clears any insurance left on the application singleton by an earlier screen before the
        // receiver starts listening. Otherwise a stale choice could be priced into this order.
        MmApplication.getInstance().selectedInsurance = null;
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Every broadcast with this action triggers a coupon and price recalculation.
        // initInsurance sends one when it picks a default product.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        if (mRemark != null) {
            tv_remark.setText(mRemark);
        }
        // A non-null rebook id switches the screen to rebooking. The title gets the rebook suffix.
        if (mRebook_order_id != null) { //改签
            showNavTitle(mStartArea.name + "-" + mArrivedArea.name + "(改签)");
            // The flight row appears only when the flag is exactly 1. Its text comes from the
            // static mFlight_no, which getJumpIntentBc does not set.
            if (mIs_required_flight_no == 1) {
                tv_airport_message.setText(mFlight_no);  //填充航班信息
                ll_flight_no_layout.setVisibility(View.VISIBLE);
            } else {
                ll_flight_no_layout.setVisibility(View.GONE);
            }
        } else {
            showNavTitle(mStartArea.name + "-" + mArrivedArea.name);
        }

        // Resets the counter before the first tick, so a reopened screen does not continue a count
        // from a previous visit.
        duration = 1;
        // Posts message code 2000 (what_duration) after a 1000 ms delay.
        mHandler.sendEmptyMessageDelayed(2000, 1000);
        mLocation = new InterCityCarLocation();
        //协议默认选中
        mAgreeIv.setSelected(true);

        mProtocolManager = ProtocolManager.create();


        // Children and babies start at zero, so they cannot be decremented yet.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //原价 添加删除线

         /*改签*/
        if (mRebook_order_id != null) {
            // Rebooking shows its own menu and hides the normal order bar. Exactly one of the two
            // is visible.
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            /*普通下单*/
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Only reacts once details with banner images have loaded. Without images there is
                // no header to fade.
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int y = scrollView.getScrollY();
                    // The banner header fades out over the first 590 px of scroll. For example, y
                    // = 295 gives alpha 0.5, so the banner nav is drawn at half opacity. Past 590
                    // px the ratio is clamped to 1 and the solid nav bar is shown instead.
                    float headerAlpha = y / 590f;
                    if (headerAlpha > 1) {
                        headerAlpha = 1;
                    }
                    if (y > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    } else {
                        ll_nav.setVisibility(View.GONE);
                    }
                    ll_banner_nav_layout.setAlpha(1 - headerAlpha);
                }
            }
        });


        getProtocols();

    }

    @Override
    public void initLoad() {
        // initDatas must run first, because it sets up views and state that the permission and
        // location callbacks rely on.
        initDatas();


        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Location starts only after the permission check passes. The fixes then reach
                // geoLocationObserver.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                // Denying location permission closes the screen.
                finishActivity();
            }
        });

        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, "\"示例应用\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // The height callback can arrive later, so it checks that the view is still bound
                // before resizing the status bar spacer.
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    params.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(params);
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate. Fullscreen is why the status bar spacer is sized by hand in
        // initLoad.
        setFullscreen(true);
    }


    /**
     * Recalculates the total on any matching broadcast. It ignores the intent content and reads
     * the selection from MmApplication instead.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }

    }


    /**
     * Splits the products into pager pages of at most 3 and adds one indicator dot per page. For
     * example, 7 products give pages of 3, 3 and 1, and 3 dots. With a null or empty list, the
     * dots are cleared but the insurance layout's visibility is left unchanged.
     */
    private void initInsurance(List<InsuranceResult> list) {
        ll_page_index_layout.removeAllViews();
        if (list != null && list.size() != 0) {
            InsuranceResult default_insurance = null;
            int count = 3;
            ArrayList<InsuranceResult> list1 = null;
            List<Fragment> list2 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (list1 == null) {
                    list1 = new ArrayList<>();
                }
                list1.add(list.get(i));
                // Closes a page when it reaches 3 items or when the last product has been added,
                // so a short final page is still emitted.
                if (list1.size() == count || i == list.size() - 1) {
                    InsuranceFragment fragment = InsuranceFragment.newInstance(list1);
                    list1 = null;
                    list2.add(fragment);

                    View view = new View(getApplication());
                    // The first page's dot starts highlighted, matching setCurrentItem(0) below.
                    if (list2.size() == 1) {
                        view.setBackgroundResource(R.drawable.circle_gray);
                    } else {
                        view.setBackgroundResource(R.drawable.circle_f2f2f2);
                    }
                    // Dot size and margins are raw pixels, not dp.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
                    lp.setMargins(10, 0, 10, 0);
                    view.setLayoutParams(lp);
                    ll_page_index_layout.addView(view);
                }
                // A product id of "-1" marks the default. If several match, the last one wins.
                if ("-1".equals(list.get(i).insurance_product_id)) {
                    default_insurance = list.get(i);
                }
            }

            // Publishes the default selection and broadcasts, so the price includes it without any
            // user action.
            if (default_insurance != null) {
                MmApplication.getInstance().selectedInsurance = default_insurance;
                Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                sendBroadcast(intent);
            }
            MainPageMenuPagerAdapter adapter = new MainPageMenuPagerAdapter(getSupportFragmentManager(), list2.toArray(new Fragment[0]));
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    int childCount = ll_page_index_layout.getChildCount();
                    // Highlights only the dot whose index equals the selected page. This relies on
                    // there being exactly one dot per page.
                    for (int j = 0; j < childCount; j++) {
                        if (j == i) {
                            ll_page_index_layout.getChildAt(j).setBackgroundResource(R.drawable.circle_gray);
                        } else {
                            ll_page_index_layout.getChildAt(j).setBackgroundResource(R.drawable.circle_f2f2f2);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            ll_insurance_layout.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Shows a centred, long-duration toast using the custom activity_xt_tips layout instead of
     * plain text.
     */
    private void showXtToast() {
        Toast toast = new Toast(ClassesInfoActivityBc.this);

        toast.setDuration(Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null);

        toast.setView(view);

        toast.show();

    }


}
