package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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

public class CityCreateOrderCareModeActivity extends DefaultActivity {
    //优惠券不可用时显示的文字
    private final String NOT_USE_COUPON_TEST = "无可用";

    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";

    /**
     * The request codes here (1, 1010, 1030, 1040, 1050) must stay distinct so that results from
     * different screens can be told apart.
     */
    private static final int LOCATION_REQUEST = 1;

    private int mContactsActionType = 1;
    private Location mCurrentLocation;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;  //选择 优惠 key

    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;  //补充或修改联系人 返回 key

    private static final int REQUEST_SELECT_SITE_GETON = 1040;

    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    private String mSelectScrollTimeDuration;

    /**
     * Kept as a string with two decimal places, "0.00", until a price is worked out.
     */
    private String mTotalMoney = "0.00";

    /**
     * Adult count starts at 1 and the children count at 0, so a fresh order is priced for one
     * adult.
     */
    private int mAdultCount = 1;  //选择的成人数量
    private String mAdultPrice = ""; //成人价格
    private String mChildrenPrice = ""; //儿童价格

    private int mChildrenCount;

    private String mClassesId;

    private InterCityCarLocation mLocation;

    /**
     * Tracks whether a coupon is selected. mNotUseCoupon separately records that the user chose no
     * coupon.
     */
    private boolean mIsSelectCoupon = false;  //是否选择优惠券

    private String mCouponAmount; //选中的优惠券的金额

    private ClassesInfoResult mCurrentBean;

    private boolean mNotUseCoupon = false; //不使用优惠券

    private CouponResult mCurrentCoupon;

    private ProtocolManager mProtocolManager;

    private boolean mHasUserSelectedSite;

    SiteResult mStartSite;

    SiteResult mEndSite;

    private String site_time = "";

    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * The mj and lj flags start as true, and the matching activity ids start as null.
     */
    private boolean mj_use = true;

    private boolean mj_can_use_coupon = true;

    private boolean lj_can_use_coupon = true;

    private String mj_activity_id = null;

    private String mj_uuid = "";
    private int duration = 1;

    private int belong_type = 1;

    /**
     * An int, unlike the string prices used elsewhere in this class.
     */
    public int seatTotalPrice = 0;

    /**
     * Each accepted fix replaces mCurrentLocation with a new Location built from the Tencent fix.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // A fix is used only when the object, its location and a non-zero latitude are
            // present. A latitude of exactly 0 is treated like no fix, so neither mCurrentLocation
            // nor the saved city code changes.
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null && tencentGeoLocation.getLocation().getLatitude() != 0) {
                mCurrentLocation =
                        new Location(tencentGeoLocation.getLocation());
                // The city code is saved globally on every accepted fix, not just the first.
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    Mj_Activity_lDialog mj_activity_lDialog = null;

    private boolean isLjsingleton = false;

    private String lj_activity_id = null;

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    private final int what_duration = 2000;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;

    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;

    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;

    public SeatPriceDetailParam seatPriceDetailParam =  new SeatPriceDetailParam();

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;


    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;

    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;


    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.rl_service)
    RelativeLayout rl_service;

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    /**
     * Static, not per instance. Written only by the 12-argument and longer overloads.
     */
    private static String mRemark;
    private static int mIs_required_flight_no;
    private static String mFlight_no;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;


    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;



    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;

    //选中公司支付
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;

    //选中个人支付
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;

    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    @BindView(R.id.tv_company_pay_txt)
    TextView  tv_company_pay_txt;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    @BindView(R.id.ll_page)
    LinearLayout ll_page;


    @BindView(R.id.ff_page)
    FrameLayout ff_page;

    @BindView(R.id.tv_original_price)
    TextView  tv_original_price;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;

    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;

    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;

    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;

    //滚动view
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    /**
     * Static default of 1. Once a launch sets it, the new value stays for later launches that use
     * shorter overloads.
     */
    private static int Purpose = 1;

    CanJoinActivityResult canJoinActivityResult;

    /**
     * Static, and reassigned by every overload, including with null.
     */
    private static SelectCityResult mStartArea, mArrivedArea;

    private static String mGet_on_site_id;

    private static String mGet_on_site_name = "";

    private static String mGet_down_site_id;

    private static String mGet_down_site_name = "";

    private static String mSend_time;

    /**
     * Static defaults of 1 and -1. Only the two longest overloads change them, and the change
     * lasts for later launches.
     */
    private static int mBooking_mode = 1;

    private static int mTransport_pud_mode = -1;

    private static String mRebook_order_id;//重新预定的订单id

    private static int businessType = 1;
    /**
     * Public and static, so code outside this class can read or replace it between launches.
     */
    public static String current_selected_date ;

    // Recalculates the total price whenever the coupon broadcast arrives
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Intent's contents are ignored. Any broadcast this receiver gets just triggers a
            // full price recalculation.
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * Only the class id and, when given, the location travel in the Intent. Every other argument
     * of these overloads is stored in static fields, which outlive this activity instance and are
     * shared by every launch in the process.
     */
    public static Intent getJumpIntent(Activity activity, String mClassesId) {
        // Passes null for the location and both areas. So this also clears mStartArea and
        // mArrivedArea, and the Intent carries no DATA_KEY extra.
        return getJumpIntent(activity, mClassesId, null, null, null);
    }

    /**
     * Overwrites mStartArea and mArrivedArea, even with null. The site ids, send time, remark,
     * flight number, booking mode, purpose and date keep whatever an earlier, longer overload
     * stored.
     */
    public static Intent getJumpIntent(Activity activity, String mClassesId, InterCityCarLocation mLocation, SelectCityResult startArea, SelectCityResult arrivedArea) {
        Intent intent = new Intent(activity, CityCreateOrderCareModeActivity.class);
        intent.putExtra(CLASSED_ID_KEY, mClassesId);
        // DATA_KEY is added only for a non-null location, so the receiving side must handle the
        // extra being absent.
        if (mLocation != null) {
            intent.putExtra(DATA_KEY, mLocation);
        }
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        return intent;
    }

    /**
     * Sets the two areas, both site ids and the send time. The rebook order id, remark, flight
     * fields, booking mode, transport mode, Purpose and current_selected_date keep their earlier
     * values.
     */
    public static Intent getJumpIntent(Activity activity, String mClassesId, InterCityCarLocation mLocation,
                                       SelectCityResult startArea, SelectCityResult arrivedArea, String get_on_site_id, String get_down_site_id, String send_time) {
        Intent intent = new Intent(activity, CityCreateOrderCareModeActivity.class);
        intent.putExtra(CLASSED_ID_KEY, mClassesId);
        if (mLocation != null) {
            intent.putExtra(DATA_KEY, mLocation);
        }
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;
        return intent;
    }

    /**
     * Sets everything the shorter overloads set, plus the rebook order id, remark and flight
     * fields. Booking mode, transport mode, Purpose and current_selected_date keep their earlier
     * values.
     */
    public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String mClassesId, InterCityCarLocation mLocation, SelectCityResult
            startArea, SelectCityResult arrivedArea, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no) {
        Intent intent = new Intent(activity, CityCreateOrderCareModeActivity.class);
        intent.putExtra(CLASSED_ID_KEY, mClassesId);
        if (mLocation != null) {
            intent.putExtra(DATA_KEY, mLocation);
        }

        mRebook_order_id = rebook_order_id;
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;

        mRemark = remark;
        mIs_required_flight_no = is_required_flight_no;
        mFlight_no = flight_no;
        return intent;
    }


    /**
     * 跳转页面
     */
    public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String mClassesId, InterCityCarLocation mLocation, SelectCityResult
            startArea, SelectCityResult arrivedArea, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no, int booking_mode, int transport_pud_mode, int purpose) {
        Intent intent = new Intent(activity, CityCreateOrderCareModeActivity.class);
        intent.putExtra(CLASSED_ID_KEY, mClassesId);
        if (mLocation != null) {
            intent.putExtra(DATA_KEY, mLocation);
        }

        mRebook_order_id = rebook_order_id;
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;

        mRemark = remark;
        mIs_required_flight_no = is_required_flight_no;
        mFlight_no = flight_no;
        mBooking_mode = booking_mode;
        mTransport_pud_mode = transport_pud_mode;
        Purpose = purpose;
        return intent;
    }


    /**
     * 跳转页面
     *
     * @param activity
     * @param mLocation             拼车车辆参数
     * @return
     */
    public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String mClassesId, InterCityCarLocation mLocation, SelectCityResult
            startArea, SelectCityResult arrivedArea, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no, int booking_mode, int transport_pud_mode, int purpose, String date) {
        Intent intent = new Intent(activity, CityCreateOrderCareModeActivity.class);
        intent.putExtra(CLASSED_ID_KEY, mClassesId);
        if (mLocation != null) {
            intent.putExtra(DATA_KEY, mLocation);
        }

        mRebook_order_id = rebook_order_id;
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;

        mRemark = remark;
        mIs_required_flight_no = is_required_flight_no;
        mFlight_no = flight_no;
        mBooking_mode = booking_mode;
        mTransport_pud_mode = transport_pud_mode;
        Purpose = purpose;
        current_selected_date = date;
        return intent;
    }


}
