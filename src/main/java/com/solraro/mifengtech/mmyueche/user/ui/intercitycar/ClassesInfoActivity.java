package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single class, identified by mClassesId. It is opened through one of the
 * getJumpIntent overloads, which split their arguments between Intent extras and static fields.
 */
public class ClassesInfoActivity extends DefaultActivity {


    /**
     * Intent extra keys used by getJumpIntent. The reading side must use the same strings.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";

    private String mClassesId;  //班次id

    /**
     * Public and static, so it is shared by every instance. Only the longest getJumpIntent
     * overload writes it here.
     */
    public static String current_selected_date;//日期选择器选择日期后的日期

    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//上车点
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.btn_submit)
    Button btn_submit;//立即支付

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;//上车地址

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;//下车地址

    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//目的地

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人数量
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;//儿童数量
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//婴儿数量

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;//包车人数数量

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;//推荐我的下车点
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;//规则目录
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;//座位图
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;//退票规则

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;//剩余座位数
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tv_remark)
    TextView tv_remark;//倒数第二行tips

    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//退票最新规则


    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;//tips txt

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;//儿童点击
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;//婴儿点击
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;//服务点击

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;//带儿童点击

    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;//公司支付

    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;//自己支付

    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;//立即减余额组
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;//满减余额组

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;//立减余额

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;//立减价格

    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;//满减余额

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;//满减价格

    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;

    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;//公司支付

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;//自己支付

    @BindView(R.id.ff_page)
    FrameLayout ff_page;

    CanJoinActivityResult canJoinActivityResult;

    // 定位变化时记录当前位置并保存城市编码
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // A fix with latitude exactly 0.0 is treated like a missing fix and ignored. Neither
            // mCurrentLocation nor the saved city code is overwritten by it.
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0.0) {
                mCurrentLocation = new Location(location.getLocation());
                // The city code is saved globally, so it outlives this screen.
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    //座位图
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;


    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    /******************以下为规则部分逻辑+布局*******/

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;//横界面

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;//纵界面

    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;//航班号布局


    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;//支付方式选择布局

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;//顶部布局

    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;


    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;//清空

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;//联系人

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;//阅读勾选

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;//确认预订

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;//服务乘车准则

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;//优惠券选择

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;//共优惠多少钱

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;//最终价格

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;//行程确认尾部的购票说明

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;//保险布局

    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;//保险提示

    @BindView(R.id.ll_authentication) //已经实名了
    LinearLayout ll_authentication;
    @BindView(R.id.ll_unauthentication) //尚未实名
    LinearLayout ll_unauthentication;

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;//更换联系人

    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    /**
     * Starts with no coupon chosen. mCurrentCoupon stays null until one is picked.
     */
    private boolean mIsSelectCoupon = false;
    private CouponResult mCurrentCoupon;
    private String mCouponAmount;
    private final String NOT_USE_COUPON_TEST = "不可用";
    private boolean mNotUseCoupon = false;
    /**
     * Static, so it carries over between launches. It is only written by the overloads that take a
     * rebook order id.
     */
    private static String mRebook_order_id;//改签id

    /**
     * Request codes must stay distinct so results from the different pickers can be told apart: 1,
     * 1010, 1030, 1040 and 1050.
     */
    private static final int LOCATION_REQUEST = 1;
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;

    private static int businessType = 1;

    private String site_time = "";

    private int mContactsActionType = 1;

    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    private Location mCurrentLocation;

    private InterCityCarLocation mLocation;

    private ClassesInfoResult mCurrentBean;


    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;

    private static SelectCityResult mStartArea;//isIntercity()接口返回的城市信息
    private static SelectCityResult mArrivedArea;

    SiteResult mStartSite;
    SiteResult mEndSite;

    private boolean mHasUserSelectedSite;



    /**
     * These statics outlive the screen and are only overwritten by the getJumpIntent overloads
     * that take them. No overload sets mGet_on_site_name or mGet_down_site_name, so they stay ""
     * unless set elsewhere in the class.
     */
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private static String mGet_on_site_name = "";
    private static String mGet_down_site_name = "";
    private static String mSend_time;
    private static String mRemark;//要求
    private static int mIs_required_flight_no;//是否需要航班号
    private static String mFlight_no;//航班号


    /**
     * Stays 1 until an overload that takes mBooking_mode is called. After that, the last value
     * passed carries over to later launches.
     */
    private static int mBooking_mode = 1;

    /**
     * Stays -1 until an overload that takes a transport mode supplies one.
     */
    private static int mTransport_pud_mode = -1;//包车才用到的参数

    private final int what_duration = 2000;//动画时间


    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;


    private ProtocolManager mProtocolManager;


    private String mSelectScrollTimeDuration;//时间选择中点击的文字

    /**
     * Defaults to 1 and is changed only by the two longest getJumpIntent overloads.
     */
    private static int Purpose = 1;


    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;//价格等



    @BindView(R.id.tv_detail)
    TextView tv_detail;//费用明细文本




    /**
     * Defaults to true.
     */
    private  boolean mj_use = true;//如果使用了满减优惠

    private boolean mj_can_use_coupon = true;//判断是否能使用满减和优惠券

    private boolean lj_can_use_coupon = true;//判断是否能使用立减和优惠券

    /**
     * Null means no activity id is set.
     */
    private String mj_activity_id = null;//如果满减开启的

    private String mj_uuid = "";//如果立减开启的uuid

    Mj_Activity_lDialog mj_activity_lDialog = null;

    private boolean isLjsingleton = false;

    private String lj_activity_id = null;



    private int duration = 1;//时长

    private int belong_type = 1;//所属类型


    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;



    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;


    /**
     * Starts at 0. Because it is an int, it cannot hold a fractional amount.
     */
    public int seatTotalPrice = 0;//合计价格

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    public SeatPriceDetailParam seatPriceDetailParam = new SeatPriceDetailParam();




    /**
     * Starts at one adult and, by the int default, zero children.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";

    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();//已经选择的联系人

    /**
     * Kept as a two-decimal string, starting at "0.00".
     */
    private String mTotalMoney = "0.00";//总价格


    /**
     * Any broadcast that reaches this receiver recomputes the total with the current coupon. Which
     * actions arrive depends on the filter it is registered with.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           calculationTotalPriceByCoupon();
        }
    }


    /**
     * Passes null for both areas, so it also clears mStartArea and mArrivedArea. The site ids,
     * send time, remark, flight and mode statics keep whatever an earlier overload stored.
     */
    public static Intent getJumpIntent(Activity activity, String classesId) {
        return getJumpIntent(activity, classesId, null, null, null);
    }

    /**
     * Only the classes id and, when given, the location go into the Intent. The two areas are
     * handed over through static fields, so they live in process memory, not in the Intent, and
     * every instance of this screen shares them.
     */
    public static Intent getJumpIntent(Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, classesId);
        // The location extra is only added when it is non-null, so the reading side must allow
        // DATA_KEY to be absent.
        if (null != data) {
            intent.putExtra(DATA_KEY, data);
        }

        ClassesInfoActivity.mStartArea = mStartArea;
        ClassesInfoActivity.mArrivedArea = mArrivedArea;

        return intent;
    }

    /**
     * Sets the areas, site ids and send time. mRebook_order_id, mRemark, the flight fields and the
     * mode fields keep the values from any earlier call.
     */
    public static Intent getJumpIntent(Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mGet_on_site_id, String mGet_down_site_id, String mSend_time) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, classesId);
        if (null != data) {
            intent.putExtra(DATA_KEY, data);
        }

        ClassesInfoActivity.mStartArea = mStartArea;
        ClassesInfoActivity.mArrivedArea = mArrivedArea;
        ClassesInfoActivity.mGet_on_site_id = mGet_on_site_id;
        ClassesInfoActivity.mGet_down_site_id = mGet_down_site_id;
        ClassesInfoActivity.mSend_time = mSend_time;
        return intent;
    }

    /**
     * Adds the rebook order id, remark and flight fields. mBooking_mode, mTransport_pud_mode,
     * Purpose and current_selected_date are not touched, so they hold an earlier call's values, or
     * 1, -1, 1 and null if no call has set them.
     */
    public static Intent getJumpIntent(String mRemark, String mRebook_order_id, Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mGet_on_site_id, String mGet_down_site_id, String mSend_time, int mIs_required_flight_no, String mFlight_no) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, classesId);
        if (null != data) {
            intent.putExtra(DATA_KEY, data);
        }

        // These statics are written before the Intent is returned, so they are already in place
        // when the started screen reads them.
        ClassesInfoActivity.mRebook_order_id = mRebook_order_id;
        ClassesInfoActivity.mStartArea = mStartArea;
        ClassesInfoActivity.mArrivedArea = mArrivedArea;
        ClassesInfoActivity.mGet_on_site_id = mGet_on_site_id;
        ClassesInfoActivity.mGet_down_site_id = mGet_down_site_id;
        ClassesInfoActivity.mSend_time = mSend_time;
        ClassesInfoActivity.mRemark = mRemark;

        ClassesInfoActivity.mIs_required_flight_no = mIs_required_flight_no;
        ClassesInfoActivity.mFlight_no = mFlight_no;
        return intent;
    }

    /**
     * Sets everything the previous overload does, plus the booking mode, transport mode and
     * purpose. current_selected_date keeps its earlier value.
     */
    public static Intent getJumpIntent(String mRemark, String mRebook_order_id, Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mGet_on_site_id, String mGet_down_site_id, String mSend_time, int mIs_required_flight_no, String mFlight_no, int mBooking_mode, int mTransport_pud_mode, int purpose) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, classesId);
        if (null != data) {
            intent.putExtra(DATA_KEY, data);
        }

        ClassesInfoActivity.mRebook_order_id = mRebook_order_id;
        ClassesInfoActivity.mStartArea = mStartArea;
        ClassesInfoActivity.mArrivedArea = mArrivedArea;
        ClassesInfoActivity.mGet_on_site_id = mGet_on_site_id;
        ClassesInfoActivity.mGet_down_site_id = mGet_down_site_id;
        ClassesInfoActivity.mSend_time = mSend_time;
        ClassesInfoActivity.mRemark = mRemark;

        ClassesInfoActivity.mIs_required_flight_no = mIs_required_flight_no;
        ClassesInfoActivity.mFlight_no = mFlight_no;
        ClassesInfoActivity.mBooking_mode = mBooking_mode;
        ClassesInfoActivity.mTransport_pud_mode = mTransport_pud_mode;
        Purpose = purpose;
        return intent;
    }


    /**
     * This is the only overload that writes current_selected_date. It also sets every static that
     * the other overloads set.
     */
    public static Intent getJumpIntent(String mRemark, String mRebook_order_id, Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mGet_on_site_id, String mGet_down_site_id, String mSend_time, int mIs_required_flight_no, String mFlight_no, int mBooking_mode, int mTransport_pud_mode, int purpose, String current_selected_date) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, classesId);
        if (null != data) {
            intent.putExtra(DATA_KEY, data);
        }

        ClassesInfoActivity.mRebook_order_id = mRebook_order_id;
        ClassesInfoActivity.mStartArea = mStartArea;
        ClassesInfoActivity.mArrivedArea = mArrivedArea;
        ClassesInfoActivity.mGet_on_site_id = mGet_on_site_id;
        ClassesInfoActivity.mGet_down_site_id = mGet_down_site_id;
        ClassesInfoActivity.mSend_time = mSend_time;
        ClassesInfoActivity.mRemark = mRemark;

        ClassesInfoActivity.mIs_required_flight_no = mIs_required_flight_no;
        ClassesInfoActivity.mFlight_no = mFlight_no;
        ClassesInfoActivity.mBooking_mode = mBooking_mode;
        ClassesInfoActivity.mTransport_pud_mode = mTransport_pud_mode;
        Purpose = purpose;

        ClassesInfoActivity.current_selected_date = current_selected_date;
        return intent;
    }

}
