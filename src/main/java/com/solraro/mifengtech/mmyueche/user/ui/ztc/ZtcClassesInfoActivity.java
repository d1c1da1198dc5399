package com.solraro.mifengtech.mmyueche.user.ui.ztc;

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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.List;

public class ZtcClassesInfoActivity extends DefaultActivity{


    /**
     * Builds the launch intent for ClassesInfoActivity. Only the classes id and the location
     * travel as extras; every other argument is written into static fields of this class, so the
     * last caller wins and two launches in a row share one set of values.
     */
    public static Intent getJumpIntent(String nextRemark, String rebook_order_id, Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime, int isRequiredFlightNo, String flightNo) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        // Static fields are not part of the intent, so they are not carried with it; whatever is
        // stored here stays until another overload overwrites it.
        mRebook_order_id = rebook_order_id;
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = getOnSiteId;
        mGet_down_site_id = getDownSiteId;
        mSend_time = sendTime;
        mRemark = nextRemark;
        mIs_required_flight_no = isRequiredFlightNo;
        mFlight_no = flightNo;
        return intent;
    }
    /**
     * Same as the twelve-argument form, plus booking mode, pick-up/drop-off mode and Purpose.
     * Purpose keeps the last value written, so a later call to a shorter overload still sees it.
     */
    public static Intent getJumpIntent(String nextRemark, String rebook_order_id, Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime, int isRequiredFlightNo, String flightNo,int  bookingMode,int transport_pud_mode,int pur) {
        //int Purpose 用途
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        mRebook_order_id = rebook_order_id;

        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = getOnSiteId;
        mGet_down_site_id = getDownSiteId;
        mSend_time = sendTime;
        mRemark = nextRemark;
        mIs_required_flight_no = isRequiredFlightNo;
        mFlight_no = flightNo;
        mBooking_mode=bookingMode;
        mTransport_pud_mode=transport_pud_mode;
        Purpose=pur;

        return intent;
    }
    /**
     * Same as the fifteen-argument form, and also the only overload that writes
     * current_selected_date.
     */
    public static Intent getJumpIntent(String nextRemark, String rebook_order_id, Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime, int isRequiredFlightNo, String flightNo, int  bookingMode, int transport_pud_mode, int pur, String date) {
        //int Purpose 用途
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        mRebook_order_id = rebook_order_id;
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = getOnSiteId;
        mGet_down_site_id = getDownSiteId;
        mSend_time = sendTime;
        mRemark = nextRemark;
        mIs_required_flight_no = isRequiredFlightNo;
        mFlight_no = flightNo;
        mBooking_mode=bookingMode;
        mTransport_pud_mode=transport_pud_mode;
        Purpose=pur;
        current_selected_date=date;
        return intent;
    }
    /**
     * Passes null for location and both areas, so mStartArea and mArrivedArea become null while
     * site ids, send time, remark and flight fields keep whatever an earlier call stored.
     */
    public static Intent getJumpIntent(Activity activity, String id) {
        return getJumpIntent(activity, id, null, null, null);
    }

    /**
     * Touches no static field. Every value stored by an earlier launch is left as it was.
     */
    public static Intent getJumpIntent(Activity activity, String id, InterCityCarLocation data) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        // The extra is put only when data is non-null, so the receiver must handle the key being
        // absent.
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        return intent;
    }
    /**
     * Writes only the two areas; the other static fields keep their earlier values.
     */
    public static Intent getJumpIntent(Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        return intent;
    }
    /**
     * Writes the areas, both site ids and send time. Rebook id, remark, flight and mode fields
     * keep their earlier values.
     */
    public static Intent getJumpIntent(Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mGet_on_site_id = getOnSiteId;
        mGet_down_site_id = getDownSiteId;
        mSend_time = sendTime;
        return intent;
    }
    private static final int LOCATION_REQUEST = 1;
    /**
     * Starts at 1 and is changed only by the two longest getJumpIntent overloads; it is never
     * reset back to 1.
     */
    private static int Purpose=1;
    private IntentFilter intentFilter;
    /**
     * Public and static, set only by the sixteen-argument getJumpIntent. It stays null until that
     * overload runs and then keeps the last date given.
     */
    public static String current_selected_date;
    /**
     * Extra keys for the classes id and the location; the reading side must use the same strings.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";
    //车次的id
    private String mClassesId;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    CanJoinActivityResult canJoinActivityResult;
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;

    private ClassesInfoResult mCurrentBean;
    private CouponResult mCurrentCoupon;
    private Location mCurrentLocation;
    private InterCityCarLocation mLocation;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String mCouponAmount;
    private String mSelectScrollTimeDuration;
    private MyBroadcastReceiver myBroadcastReceiver;

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    //地址信息
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
//车辆信息
   @BindView(R.id.viewPager)
    MainPageViewPager viewPager;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ff_page)
    FrameLayout ff_page;
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    /**
     * Launch parameters shared through static state rather than intent extras. They are per
     * process, not per activity instance.
     */
    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private static String mSend_time;
    private static String mRebook_order_id;
    private static String mRemark;
    private static int mIs_required_flight_no;
    private static String mFlight_no;
    /**
     * The defaults 1 and -1 hold only until an overload that takes bookingMode or
     * transport_pud_mode runs; after that the last passed value sticks.
     */
    private static int mBooking_mode=1;
    private static int mTransport_pud_mode=-1;

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;


    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    //航班，服务
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    //普通标题内容
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
//    备注，特殊要求内容
    @BindView(R.id.tv_airport_address)

    TextView tv_airport_address;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    /* 座位 */
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;


    /* 联系人信息 */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    /* 优惠券 */
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
        // 请求码
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;

    /**
     * Request codes for startActivityForResult. They must stay distinct from one another and from
     * LOCATION_REQUEST so each result can be told apart.
     */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    //ll_flight_no
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;
    /* 联系人电话类型 */
    private int mContactsActionType = 1;
    //底部布局
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;

    //优惠券
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;
    //金额
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    //协议
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    //同意协议图像
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    //确定button
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    private int mChildrenCount;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;


    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
/*个人/单位支付*/
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    private ProtocolManager mProtocolManager;

    /**
     * Display text for the coupon field when no coupon can be used.
     */
    private final String NOT_USE_COUPON_TEST = "无可用";

    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    /**
     * Both full-reduction flags start true, so the full-reduction discount counts as applied and
     * coupon-compatible until changed.
     */
    private boolean mj_use=true,mj_can_use_coupon=true;
    private boolean lj_can_use_coupon=true;
    private String mj_activity_id=null;
    private String mj_uuid="";
    private String site_time="";
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * Kept as a formatted string with two decimals, "0.00" before any price is computed.
     */
    private String mTotalMoney = "0.00";
    /**
     * One adult by default, so a fresh page starts with a priced passenger.
     */
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private boolean mIsSelectCoupon = false;
    private boolean mNotUseCoupon = false;
    /**
     * Any broadcast delivered to this receiver triggers a full recompute of the coupon-adjusted
     * total; the intent's action and extras are not checked.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }
    private int duration=1;
    private int belong_type=1;
    /**
     * Keeps the latest usable location and stores its area code as the last known city.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // Drops null fixes and any fix with latitude exactly 0, so no (0, …) position replaces
            // a real one.
            if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null || tencentGeoLocation.getLocation().getLatitude() == 0) {
                return;
            }
            mCurrentLocation = new Location(tencentGeoLocation.getLocation());
            GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
        }
    };
    Mj_Activity_lDialog mj_activity_lDialog = null;
    private boolean isLjsingleton = false;
    private String lj_activity_id = null;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    private final int what_duration = 2000;

}
