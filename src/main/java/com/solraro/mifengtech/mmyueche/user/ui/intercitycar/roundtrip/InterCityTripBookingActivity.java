package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.List;

/**
 * 城际往返行程预订页面
 */
public class InterCityTripBookingActivity extends DefaultActivity {

    /** 去程 / 返程 */
    public static final String ROUND_TYPE_KEY = "round.type.key";

    /**
     * 由确认按钮返回回等
     */
    public static final String FROM_CONFIRM_KEY = "from.confirm.key";

    private static final int REQUEST_SELECT_COUPON_CODE = 1030;

    private boolean mFromConfirm;

    private Location mCurrentLocation;

    private ClassesInfoResult mCurrentBean;//详情的bean

    private static final int LOCATION_REQUEST = 1;

    private boolean mHasUserSelectedSite;

    CanJoinActivityResult canJoinActivityResult;

    /**
     * Opens the page in the normal flow, not from the confirm step.
     */
    public static void jump2Me(Activity activity, int type) {
        jump2Me(activity, type, false);
    }

    /**
     * type is read back as ROUND_TYPE_KEY; 1 is the outbound leg. fromConfirm switches the bottom
     * button to a plain confirm label.
     */
    public static void jump2Me(Activity activity, int type, boolean fromConfirm) {
        Intent it = new Intent(activity, InterCityTripBookingActivity.class);
        it.putExtra(ROUND_TYPE_KEY, type);
        it.putExtra(FROM_CONFIRM_KEY, fromConfirm);
        activity.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        // Care display mode uses a separate layout. Both layouts must contain every view bound
        // below.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_intercity_trip_booking_care_mode;
        }
        else {
            return R.layout.activity_intercity_trip_booking;
        }
    }

    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    /** 总额加优惠券*/
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    /** 原价 */
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    /**
     * 插入banner图片
     */
    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /** 上车点 */
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    /** 上车点地址 */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    /** 下车点 */
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    /** 下车点地址 */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    /**
     * 顶部推荐上车点描述区域
     */
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;


    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    @BindView(R.id.ll_content)

    LinearLayout ll_content;

    @BindView(R.id.ff_page)

    FrameLayout ff_page;

    /**
     * 顶部推荐下车点描述区域
     */
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    /**
     * 选择城市文案
     */
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;

    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    /**
     * 成人人数描述
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    /** 成人人数减少按钮 */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    /**
     * 儿童人数控制
     */
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    /**
     * 婴儿人数控制
     */
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    /**
     * 儿童人数描述
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    /**
     * 婴儿人数描述
     */
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    /**
     * 婴儿数据描述
     */
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;

    /**
     * 备注
     */
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /** 选择出发时间 */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    /** 选择出发时间 */
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    /** 选择出发时间描述 */
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;

    /** 插入航班号 */
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;

    /** 插入航班号布局 */
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;

    /** 插入联系人布局 */
    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;

    /** 插入联系人电话布局 */
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;

    /** 插入联系人电话提示 */
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;

    /**
     * 座位布局
     */
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /** 插入批量添加联系人电话 */
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;

    /** 插入联系人布局提示 */
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    /** 插入联系人布局标签 */
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    /** 插入保险布局 */
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    /** 插入保险布局列表数据 */
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    /** 插入旅客列表 */
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;

    /** 插入退订规则 */
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;

    /** 插入退订规则标签 */
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    /** 插入退订规则标签 */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /** 退订规则保险布局里面的内容 */
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;

    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    /** 插入服务商 */
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;

    /** 清除航班号 */
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    /** 总价 */
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    /** 公告 */
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;

    /** 插入接送机航班号信息 */
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    private FlightInfoResult mFlightInfo;

    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    /** 联系人姓名 */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    /** 联系人手机号*/
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    /** 联系人修改描述 */
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    /** 优惠券描述 */
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    @BindView(R.id.btn_next)

    Button btn_next;

    /** 无数据提示 */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;


    /** 儿童人数减少按钮 */
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    /** 婴儿人数减少按钮 */
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    private String site_time = "";

    private static final int REQUEST_SELECT_SITE_GETON = 1040;

    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    /**
     * Static, and so shared by every open instance of this page. initHolderData overwrites it with
     * the current leg's value each time the page loads.
     */
    private static String mGet_on_site_id;

    private static String mGet_down_site_id;

    private static String mSend_time;

    private static String mRemark;

    private static String mRebook_order_id;

    private static String mOrderId;

    private static SelectCityResult mStartArea;

    private static SelectCityResult mArrivedArea;

    private int mRoundType = 1;

    /**
     * 补充修改联系人
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;

    private int mContactsActionType = 1;


    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    private String mClassesId;

    private String mSelectScrollTimeDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterCityRoundTripHolder.registerFlowActivity(this);
        setFullscreen(true);
    }

    private InterCityRoundTripHolder mHolder;

    private InterCityRoundTripHolder.LegBooking mLeg;

    /** 总金额 */
    private String mTotalMoney = "0.00";

    SiteResult mStartSite;

    SiteResult mEndSite;

    /** 成人票价 */
    private String mAdultPrice = "";

    /** 儿童票价 */
    private String mChildrenPrice = "";

    /**
     * Bookings start with one adult and no children.
     */
    private int mAdultCount = 1;

    private int mChildrenCount;

    /**
     * 满减优惠开关
     */
    private boolean mj_use = true;

    /**
     * 是否可使用满减优惠
     */
    private boolean mj_can_use_coupon = true;

    private boolean lj_can_use_coupon = true;

    /**
     * 获取的满减优惠ID
     */
    private String mj_activity_id = null;

    /**
     * 满减优惠uuid
     */
    private String mj_uuid = "";

    /**
     * 是否不使用优惠
     */
    private boolean mNotUseCoupon = false;

    private int duration = 1;

    private final int what_duration = 2000;

    private String mCouponAmount;

    /** 当前选择的优惠券 */
    private CouponResult mCurrentCoupon;

    private int belong_type = 1;

    @Override
    public void initLoad() {
        // This must run before initDatas, which reads mLeg, mRoundType and mFromConfirm.
        initHolderData();
        initDatas();
        // The callback is set before the permission check starts so that either result reaches it.
        // If the permission is refused, the page closes.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, InterCityTripBookingActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // The callback arrives asynchronously, so the bound view is checked before its
                // layout params are changed.
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    // 状态栏占位高度设为状态栏高度
                    linearParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(linearParams);
                }
            }
        });
    }


    private void initDatas() {
        btn_next.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Opening from the confirm step overrides the leg-based label with a plain confirm button.
        if (mFromConfirm) {
            btn_next.setText("确认");
        }
        else {
            // The outbound leg leads on to the return-leg form. The return leg leads on to the
            // final confirmation.
            btn_next.setText(mRoundType == 1 ? "下一步：填写返程信息" : "下一步：确认预定信息");
        }
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // 接收广播
        MmApplication.getInstance().selectedInsurance = null;
        IntentFilter filter = new IntentFilter();
        // Senders must broadcast this exact action string. Any broadcast on it triggers a price
        // recalculation, whatever its extras.
        filter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new InterCityTripBookingActivity.MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        // 留言
        if (!TextUtils.isEmpty(mLeg.remark)) {
            tv_remark.setText(mLeg.remark);
        }
        // 将小写英文字母转为大写的输入过滤器（未设置到控件上）
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //遍历source 中的所有的片，找到所有小写的英文字母，用toUpperCase转为大写
                for (int i = start; i < end; i++) {
                    if (Character.isLowerCase(source.charAt(i))) {
                        char[] v = new char[end - start];
                        TextUtils.getChars(source, start, end, v, 0);
                        String s = new String(v).toUpperCase();
                        return s;
                    }
                }
                return null;
            }
        };
        showTripTitle();
        // The counter restarts at 1 each time the page initialises, and the first tick is posted
        // after 1000 ms.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        // The agreement checkbox starts selected.
        mAgreeIv.setSelected(true);
        mClassesId = mLeg.classesId;
        // Trip data is requested only after the activity-eligibility call completes, so
        // canJoinActivityResult is already set when the data arrives.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });
        // The children count starts at 0, so the minus buttons start disabled.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);
        // setFlags replaces the paint's whole flag set, leaving strike-through as the only flag.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The fade runs only when the loaded trip has banner images. Without them,
                // scrolling leaves both nav areas unchanged.
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int scrollY = scrollView.getScrollY();
                    // The fade is proportional to scroll distance and capped at 1. For example,
                    // scrollY 295 gives alpha 0.5, so the banner navigation is half visible. At
                    // 590 or more it is fully transparent.
                    float alpha = scrollY / 590f;
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    // The comparison is strict, so at exactly 590 the banner is fully faded while
                    // the top nav is still hidden. The nav appears from 591.
                    if (scrollY > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    }
                    else {
                        ll_nav.setVisibility(View.GONE);
                    }
                    ll_banner_nav_layout.setAlpha(1 - alpha);
                }
            }
        });
    }

    /**
     * 从往返行程数据中读取当前行程段的信息
     */
    private void initHolderData() {
        // A missing extra falls back to 1, the outbound leg. Every other value is treated as the
        // return leg by the title and button text.
        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 1);
        mFromConfirm = getIntent().getBooleanExtra(FROM_CONFIRM_KEY, false);
        mHolder = InterCityRoundTripHolder.getInstance();
        mLeg = mHolder.getLeg(mRoundType);
        // New area objects are built from the leg's stored ids and names, not shared with the
        // holder.
        mStartArea = new SelectCityResult();
        mStartArea.id = mLeg.startAreaId;
        mStartArea.name = mLeg.startAreaName;
        mArrivedArea = new SelectCityResult();
        mArrivedArea.id = mLeg.arriveAreaId;
        mArrivedArea.name = mLeg.arriveAreaName;
        // This stays null when the leg has no boarding site chosen yet. The same applies to the
        // drop-off site below.
        mGet_on_site_id = mLeg.getOnSite != null ? mLeg.getOnSite.site_id : null;
        mGet_down_site_id = mLeg.getDownSite != null ? mLeg.getDownSite.site_id : null;
        mSend_time = mLeg.bookingGoTime;
        // These fields are static, so every instance of this page shares them. They are cleared
        // here so values left by an earlier instance do not carry into the leg being opened.
        mRemark = null;
        mRebook_order_id = null;
        mOrderId = null;
    }

    /**
     * 显示去程/返程标签和线路标题
     */
    private void showTripTitle() {
        // findViewById returns null when the current layout lacks the view, so each lookup here is
        // checked before use.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
        TextView tv_trip_tag = ((TextView) findViewById(R.id.tv_trip_tag));
        TextView tv_title = ((TextView) findViewById(R.id.tv_title));
        String copyWriting;
        int backgroundRes;
        // Type 1 is the outbound leg, shown with the green tag. Anything else is shown as the
        // return leg with the orange tag.
        if (mRoundType == 1) {
            backgroundRes = R.drawable.tcubus_trip_tag_green;
            copyWriting = "去程";
        }
        else {
            backgroundRes = R.drawable.tcubus_trip_tag_orange;
            copyWriting = "返程";
        }
        if (tv_trip_tag != null) {
            tv_trip_tag.setText(copyWriting);
            tv_trip_tag.setBackgroundResource(backgroundRes);
        }
        if (tv_title != null) {
            tv_title.setText(mLeg.startAreaName + "-" + mLeg.arriveAreaName);
        }
    }

    /**
     * 保险的广播接受
     */
    private InterCityTripBookingActivity.MyBroadcastReceiver myBroadcastReceiver;

    /**
     * This is an inner class, so it keeps a reference to this activity for as long as it stays
     * registered.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This recomputes the total with the current coupon. The intent's contents are
            // ignored.
            calculationTotalPriceByCoupon();
        }
    }

    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // A latitude of exactly 0 is treated as no fix. In that case the previous location and
            // saved city code are kept.
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0) {
                mCurrentLocation = new Location(location.getLocation());
                // The city code of each accepted fix is persisted in GlobalData.
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    /**
     * 满减活动
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;

    private boolean isLjsingleton = false;

    private boolean isChoose = false;

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    private String lj_activity_id = null;

}
