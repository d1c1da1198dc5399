/*
 * Runs the order form for one bus class segment. It reads the class id, the sites and the optional
 * order ids from the intent, then loads activity rules, then class details, then any existing
 * order, and fills the views from them. Changes to counts, passengers, sites, coupon or activity
 * choice end in CalculatePrice. That method rebuilds mTotalMoney from the alighting site's prices,
 * takes off the fr_rule and first ir_rule discounts, and then applies a picked coupon, asks the
 * server for the best one, or applies the enterprise discount. The coupon in force lives in the
 * tag of tv_coupon_price and its amount in mCouponAmount, and the coupon picker also reads that
 * view's label text as state. Submitting goes through gotPay's field checks and a login step to
 * createOrder, which validates, fills CreateInterCityOrderParams and sends it either for a
 * rebooking quote or as a new order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.common.core.manager.AppManager;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.SystemToolUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CreateOrderV4Result;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.TcuBusOrdersInfoCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirmOneBtn;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.TcuBusEndorseConfirmActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * Collects the passenger counts, seats, contacts, coupon and stops for a bus class. It builds one
 * order request from them and then either asks for a rebooking quote or creates a new order.
 *
 * Ordering a segment of a bus trip: coupon selection and pricing, loading order details,
 * and filling in passengers, sites and activity rules.
 */
public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {

    private final static String DATA_KEY = "data.key";
    /**
     * Intent extra key that initDatas reads mClassesId from.
     */
    private final static String CLASSED_ID_KEY = "classes.id.key";
    /**
     * Request codes for startActivityForResult. The contacts and coupon codes are matched in
     * onActivityResult, next to the literal codes 20001, 20002, 20008 and 1050 that onClick uses.
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 0x3F2;
    private static final int REQUEST_SELECT_COUPON_CODE = 0x406;
    private static final int REQUEST_SELECT_SITE_GETON = 0x410;
    private final static int REQUEST_SELECT_SITE_GETOFF = 0x41A;
    /**
     * Each instance of this screen keeps its own values, set by its own run of initDatas.
     */
    private int mTripType = 1;
    /**
     * Id of an existing order passed by the caller. getDataFromServer loads it through
     * getOrderInfo only when mRebook_order_id is null.
     */
    private String mOrderId;
    /**
     * Non-null puts the screen in rebooking mode. ll_gq_menu replaces the normal bottom bar, the
     * count steppers and passenger delete buttons stop responding, the can-rebook and
     * latest-refund hints stay hidden, and createOrder asks for a rebooking quote instead of
     * creating an order.
     */
    private String mRebook_order_id;
    /**
     * Remark passed by the caller. It is shown in tv_remark, which AddRemarkActivity can replace
     * and createOrder sends as params.remark.
     */
    private String mRemark;
    /**
     * Boarding time of the start site, copied in initOnorOffAddress and used there as the default
     * travel-time span.
     */
    private String mSend_time;

    @Override
    public int getLayoutId() {

        // Care display mode picks a separate layout. Both are bound through the same view ids
        // below, so each layout has to provide them.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_tcu_bus_create_order_care_mode;
        } else {
            return R.layout.actiity_tcu_bus_create_order;
        }
    }

    /**
     * Request code handed to PermissionCheck for the location prompt in initLoad.
     */
    private static final int LOCATION_REQUEST = 1;
    /**
     * Boarding and alighting sites, first from the intent, later from the site picker or a
     * recommendation tap. mEndSite supplies adult_price, baby_price, sell_num and baby_sell_num.
     * CalculatePrice returns early and getAvailableSeats returns 0 while it is null.
     */
    SiteResult mStartSite;
    SiteResult mEndSite;
    /**
     * Date-and-time text of the boarding site, rebuilt by setTimeTips and by the site results, and
     * forwarded to TcuBusEndorseConfirmActivity in the rebooking path.
     */
    private String site_time = "";
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;


    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    /**
     * Activity rules from getCanJoinActivity. Its fr_rule list and the first ir_rule entry drive
     * the discounts in CalculatePrice, getActivityPrice and setMjXS. It stays null when that
     * request fails or returns no result, and the discount code then skips both activities.
     */
    CanJoinActivityResult canJoinActivityResult;
    /**
     * Order being rebooked or reopened, set by getOrderInfo. In rebooking mode the passenger
     * picker limit is taken from it instead of from sell_num.
     */
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_page)
    FrameLayout ff_page;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_time_arrow)
    ImageView iv_time_arrow;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    /**
     * Counts read by getTotalMoney and getFreeAmount. setCountTextVal and createOrder refresh them
     * from the steppers, changePassenter from the built rows, and tv_detail and initOrderInfo from
     * the passenger list. Between those calls they can differ from what the views show.
     */
    private int mChildrenCount;
    /**
     * Bus class id from the intent. It is sent with the class, site, activity and coupon requests,
     * to the site picker and in the order params.
     */
    private String mClassesId;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    /**
     * Coupon reduction as a money string, computed by setCouponData or getCouponPrice against
     * mTotalMoney. It is null after setCouponData(null), which the coupon label then shows as
     * unavailable. Example: a type 1 coupon of 20 on a 15.00 total gives 15.00.
     */
    private String mCouponAmount;
    /**
     * Class details from getDataFromServer. Many handlers dereference it without a null check, so
     * they need that load to have finished.
     */
    private ClassesInfoResult mCurrentBean;
    private CouponResult mCurrentCoupon;
    /**
     * Latest location from geoLocationObserver. createOrder uses it for the call address and
     * coordinates, and fixed values when it is still null.
     */
    private Location mCurrentLocation;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    /**
     * Chosen travel-time span as begin-end, or the start site's time. gotPay refuses classes_type
     * 2 orders while it is empty, and createOrder sends it as booking_go_time.
     */
    private String mSelectScrollTimeDuration;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    /**
     * Receiver registered in initDatas and unregistered in onDestroy.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    @BindView(R.id.tv_add_relevance)
    TextView tv_add_relevance;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;

    private int mContactsActionType = 1;
    /**
     * Passengers picked in SelectPassengerActivity or copied from the reopened order. For
     * real-name classes it is the source of the adult and child counts. Otherwise createOrder
     * checks it against the stepper counts.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * Payable amount as a money string. CalculatePrice rebuilds it each time and subtracts the
     * activity discounts and a manually picked coupon. A server-chosen best coupon is only
     * subtracted in the shown total.
     */
    private String mTotalMoney = "0.00";
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    /**
     * Whether the fr_rule discount applies. Only the Mj_Activity_lDialog callback changes it.
     */
    private boolean mj_use = true;
    /**
     * Coupon permission of the first fr_rule and the first ir_rule entry. CalculatePrice drops the
     * coupon when an activity in effect has its flag set to false.
     */
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    /**
     * Id and uuid of the fr_rule entry PriceUtils picked for the current count and total. The id
     * is null when no rule fits or mj_use is off. createOrder sends is_join_fr_activity as 1 when
     * the id is non-null.
     */
    private String mj_activity_id = null;
    private String mj_uuid = "";
    /**
     * Set when the coupon picker returns no coupon. CalculatePrice then shows the not-used label
     * and skips the coupon lookup until a coupon is picked again.
     */
    private boolean mNotUseCoupon = false;
    /**
     * Seconds counter advanced by handleMessage once a second after initDatas starts it.
     */
    private int duration = 1;
    /**
     * Payment owner: 1 for the personal option, 2 for the company option or an enterprise class.
     * With 2, the activity discounts are skipped and the enterprise discount multiplies the total.
     */
    private int belong_type = 1;

    // Keeps the latest valid location and stores its city code
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // A latitude of exactly 0 counts as no fix and keeps the previous location.
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0) {
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    /**
     * Last fr_rule dialog. A new tap dismisses it before building another.
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;
    /**
     * Set by CalculatePrice when the ir_rule discount of type 2 took one adult fare. getFreeAmount
     * then falls back to the child price for a single adult.
     */
    private boolean isLjsingleton = false;
    /**
     * True after the user picks a coupon in MyCouponActivity, so CalculatePrice subtracts that
     * coupon itself. While false, CalculatePrice asks the server for the best coupon. Stepper and
     * passenger changes reset it.
     */
    private boolean isChoose = false;
    /**
     * Seats picked in the seat map, in tap order. deleteSeat trims it from the end when the
     * passenger count drops.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    /**
     * Message id of the seconds ticker. handleMessage and onDestroy use the same value 2000 as a
     * literal.
     */
    private final int what_duration;
    /**
     * Activity id of the first ir_rule entry, passed to the coupon requests. getCanJoinActivity
     * clears it before each request, so it stays null when there is no ir_rule.
     */
    private String lj_activity_id;

    /**
     * The final what_duration has to be assigned here.
     */
    public TcuBusCreateOrderSubsectionActivity() {
        what_duration = 2000;
        lj_activity_id = null;
    }

    /**
     * Any broadcast with the insurance action only redraws the payable amount through
     * calculationTotalPriceByCoupon. It does not rerun CalculatePrice.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    private void initDatas() {
        // The sites arrive as Serializable extras under the same keys the site picker returns, so
        // both paths fill the same fields.
        mStartSite = (SiteResult) getIntent().getSerializableExtra("data.start.key");
        mEndSite = (SiteResult) getIntent().getSerializableExtra("data.end.key");
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Clears the application-wide insurance choice before this screen starts listening for new
        // insurance broadcasts.
        MmApplication.getInstance().selectedInsurance = null;
        //广播接收保险数据
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Registered once per initLoad, and onDestroy unregisters it when the field is set.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        mRemark = getIntent().getStringExtra("mRemark");
        mRebook_order_id = getIntent().getStringExtra("rebook_order_id");
        mOrderId = getIntent().getStringExtra("mOrderId");
        mTripType = getIntent().getIntExtra("trip_type", 1);

            if (mRemark != null) {
                tv_remark.setText(mRemark);
            }
        showNavTitle(getIntent().getStringExtra("mStartAreaName") + "-" + getIntent().getStringExtra("mArrivedAreaName"));
        // duration restarts at 1 and the first tick is posted one second later. handleMessage
        // reposts it every second until onDestroy removes message 2000.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        mAgreeIv.setSelected(true);
        mClassesId = getIntent().getStringExtra(CLASSED_ID_KEY);
        // Activity rules load first, and getDataFromServer starts from their callback, which runs
        // on success and on error. getCanJoinActivity returns without calling it when no user is
        // logged in, so in that case the class details do not load from here.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });
        // ORs the strike-through flag into the existing paint flags so the other flags are kept.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // In rebooking mode the rebooking menu replaces the normal confirm bar.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        if (mCurrentBean != null && mCurrentBean.line_sub_about != null && (mCurrentBean.line_sub_about.imgs) != null) {
                            // The fade uses a fixed 590 px range and runs only when the class has
                            // banner images. A scrollY of 295 gives h 0.5 and a half-transparent
                            // banner header. At 800, h is capped at 1, the header becomes fully
                            // transparent and ll_nav appears.
                            int scrollY = scrollView.getScrollY();
                            //此时的距离和欲定高度的商值 如果大于1 表示已经高于 banner图，那么设置为1即可
                            float h = (float) scrollY / 590;
                            if (h > 1) {
                                h = 1;
                            }
                            if (scrollY > 590) {

                                ll_nav.setVisibility(View.VISIBLE);

                            } else {

                                ll_nav.setVisibility(View.GONE);
                            }

                            ll_banner_nav_layout.setAlpha(1 - h);
                        }

                    }
                });


        // Restyles the time line from its text. Empty text shows a hint only for classes_type 2.
        // Filled text becomes bold 16 sp, and the arrow shows only for classes_type 2, where the
        // span can be changed.
        mSelectTimeShowTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty here.
                if ("".equals(s.toString().trim())) {
                    mSelectTimeShowTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (mCurrentBean != null && mCurrentBean.classes_type == 2) {
                        mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
                        mSelectTimeShowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        mSelectTimeShowTv.setHint("");
                    }
                    iv_time_arrow.setVisibility(View.GONE);
                } else {
                    mSelectTimeShowTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSelectTimeShowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    if (mCurrentBean != null && mCurrentBean.classes_type == 2) {
                        mSelectTimeShowTv.setHint("");
                        iv_time_arrow.setVisibility(View.VISIBLE);
                    } else {
                        iv_time_arrow.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    @Override
    public void initLoad() {

        // initDatas runs before the permission check, so the views and data loading start whatever
        // the user answers. A refused permission closes the screen.
        initDatas();

        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {

                // Location updates arrive every 2000 ms until onDestroy stops this observer.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2*1000);
            }

            @Override
            public void checkErrorTodo() {

                finishActivity();

            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        // The spacer view is sized to the status bar height once it is known. It is checked for
        // null because the callback can arrive later.
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(layoutParams);
                }
            }
        });

    }

    private void showXtToast() {
        // Builds a centered long toast from a custom layout. It holds the carry-child rules shown
        // from the help icons.
        Toast mToast = new Toast(this);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_xt_tips,
                null);

        TextView message = (TextView) layout.findViewById(R.id.tv_message);
        message.setText("1.身高1.2米以下的儿童，且不单独占座；\n" +
                "2.每班携童不超过核定载客人数的10％；\n" +
                "3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");

        mToast.setView(layout);

        mToast.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set right after creation, before initLoad fills the views.
        setFullscreen(true);
    }

    @OnClick({R.id.ll_back, R.id.tv_start_address,
            R.id.tv_end_address, R.id.iv_adult_add,
            R.id.iv_adult_minus, R.id.iv_children_add, R.id.iv_children_minus,
            R.id.layout_mjyh, R.id.tv_up_address, R.id.iv_up_close,
            R.id.tv_down_address, R.id.iv_down_close, R.id.btn_submit,
            R.id.iv_stroke_confirm_agree_text, R.id.iv_stroke_confirm_agree, R.id.iv_baby_add, R.id.iv_baby_minus,
            R.id.tv_withchildren, R.id.ff_pay_personage, R.id.ff_company_pay, R.id.iv_withchildren, R.id.ll_add_relevance, R.id.tv_stroke_confirm_notice,
            R.id.tv_stroke_confirm, R.id.layout_stroke_confirm_changed_time_root, R.id.tv_refund_rule, R.id.tv_refund_notice,
            R.id.btn_cancel, R.id.iv_withchildren_wh, R.id.ll_authentication, R.id.layout_stroke_confirm_contacts_change_root,
            R.id.ll_coupon_select, R.id.tv_detail, R.id.ll_remark_layout})
    public void onClick(View view) {
        // Screens started here return their results to onActivityResult under the request code
        // given in each case.
        switch (view.getId()) {
            case R.id.ll_remark_layout: {
                // The current remark is passed in so the editor starts from it. The result comes
                // back under 20008.
                Intent it = new Intent(this, AddRemarkActivity.class);
                it.putExtra("remark", tv_remark.getText().toString());
                it.putExtra("business_type", 3);
                startActivityForResultWithAnim(it, 20008);
                break;
            }
            case R.id.btn_cancel: {//取消
                finishActivity();
                break;
            }
            case R.id.btn_submit: {//提交
                // Same submission path as tv_stroke_confirm and the expense dialog's callback.
                gotPay();
                break;
            }
            case R.id.ff_company_pay: {//单位
                // Changes only the payment owner and its look. The price is not recomputed here,
                // so the new belong_type takes effect at the next CalculatePrice.
                belong_type = 2;
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            }

            case R.id.ff_pay_personage: {//个人
                belong_type = 1;
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            }
            case R.id.iv_adult_add: {//成人添加
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // Resetting isChoose makes CalculatePrice fetch the best coupon for the new count
                // instead of keeping a manually picked one.
                isChoose = false;

                TextView tv_adult_count = findViewById(R.id.tv_adult_count);
                // Argument 1 increments, and order type 1 applies the adult seat and ticket limits
                // in setCountTextVal.
                setCountTextVal(tv_adult_count, 1, 1);
                setAssociationTips();
                break;
            }
            case R.id.iv_adult_minus: {
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // Argument 0 decrements, with a floor of zero.
                isChoose = false;
                TextView tv_adult_count = findViewById(R.id.tv_adult_count);
                setCountTextVal(tv_adult_count, 0, 1);
                setAssociationTips();
                break;
            }
            case R.id.iv_children_add: {//儿童添加
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // Order type 2 applies the same seat and ticket limits to children.
                isChoose = false;
                TextView tv_children_count = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count, 1, 2);
                setAssociationTips();
                break;
            }
            case R.id.iv_children_minus: {
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                isChoose = false;
                TextView tv_children_count = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count, 0, 2);
                setAssociationTips();
                break;
            }
            case R.id.ll_authentication: {

                // Picker limit. In rebooking mode it is the passenger count of the original order:
                // the passenger_list size for real-name orders, otherwise adult_num plus
                // children_num.
                int positiveNumber = 0;

                //改签状态下,不再是用sellnum上限判断
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    //已实名认证
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1) {
                        positiveNumber = interCityCarOrdersInfoResult.passenger_list.size();
                    } else {
                        positiveNumber = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }

                } else {
                    // Outside rebooking, the picker may hold up to the remaining tickets of the
                    // alighting site. A charter class (business_mode 2) allows one passenger.
                    positiveNumber = mEndSite != null ? mEndSite.sell_num : 0;

                    if (mCurrentBean.business_mode == 2) {
                        positiveNumber = 1;
                    }

                }

                Intent it = new Intent(this, SelectPassengerActivity.class);

                //儿童选择说明
                it.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);

                //可新增数量
                it.putExtra("maxSize", positiveNumber);
                it.putExtra("isCityAndTcuBus", true);
                it.putExtra("mCurrentBean", mCurrentBean);

                //已选择乘车人
                Bundle data = new Bundle();
                // The current selection goes in so the picker starts from it. Its result under
                // 20001 replaces selectedPassenger.
                data.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                it.putExtras(data);
                startActivityForResultWithAnim(it, 20001);
                break;
            }

            case R.id.ll_add_relevance: {//添加乘车人

                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }


                int positiveNumber;

                //改签状态下,不再是用sellnum上限判断
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    //已实名认证
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1) {
                        positiveNumber = interCityCarOrdersInfoResult.passenger_list.size();
                    } else {
                        positiveNumber = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }

                } else {
                    // For non-real-name classes the picker limit is the stepper total. Example: 2
                    // adults and 1 child allow 3 linked passengers.
                    positiveNumber = getAdultCount() + childrenCount();

                    if (mCurrentBean.business_mode == 2) {
                        positiveNumber = 1;
                    }

                }

                Intent it = new Intent(this, SelectPassengerActivity.class);

                //儿童选择说明
                it.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);

                it.putExtra("maxSize", positiveNumber);
                it.putExtra("mCurrentBean", mCurrentBean);
                it.putExtra("adultCount", getAdultCount());
                it.putExtra("childrenCount", childrenCount());
                it.putExtra("isCheckType", true);
                it.putExtra("isCityAndTcuBus", true);
                Bundle data = new Bundle();
                data.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                it.putExtras(data);
                // The result under 20002 also refreshes the still-needed tips and builds the rows
                // in ll_passenger_list.
                startActivityForResultWithAnim(it, 20002);
                break;
            }
            case R.id.iv_withchildren:
            case R.id.tv_withchildren: {//是否携童
                // Turning carry-child off zeroes the baby count and disables both baby buttons.
                // Turning it on enables the plus button and leaves minus disabled.
                if (iv_withchildren.isSelected()) {
                    iv_withchildren.setSelected(false);
                    tv_baby_count.setText("0");
                    iv_baby_minus.setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);
                } else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }

                break;
            }
            case R.id.iv_withchildren_wh: {//携童说明
                // The help toast shows only when isFastClick(2000) returns true, which keeps
                // repeated taps from stacking toasts.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            }
            case R.id.iv_baby_add: {//携童数量加号

                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                //携童数量上限不能超过成人数量
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());
                int babyCount = Utils.toInt(tv_baby_count.getText().toString());
                if (babyCount >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                //携童数量上限不大于可售携童数量
                if (mEndSite != null && babyCount >= mEndSite.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                // This local lookup resolves to the same view id as the bound field above.
                TextView tv_baby_count = findViewById(R.id.tv_baby_count);
                setCountTextVal(tv_baby_count, 1, 3);
                break;
            }
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule: {//退签规则
                // Nothing opens when the class has no refund protocol URL. The query suffix is the
                // same one used wherever this screen opens the refund page.
                String refund_notice_text = mCurrentBean.refund_protocol;
                if (refund_notice_text == null || "".equals(refund_notice_text)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", refund_notice_text + "&terminal=3&platform=tfx");
                break;
            }
            case R.id.iv_baby_minus: {//携童数量减号
                //改签状态不再操作
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                TextView tv_baby_count = findViewById(R.id.tv_baby_count);
                // Order type 3 has no upper limits in setCountTextVal. Decrementing floors at
                // zero.
                setCountTextVal(tv_baby_count, 0, 3);
                break;
            }
            case R.id.iv_up_close: {//隐藏上车推荐点
                ll_up_recommend.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_up_address: {

                try {
                    //处理上车推点击事件
                    if (tv_up_address.getTag() == null)
                        return;
                    // The recommended SiteResult is kept in the view tag. A buy_status of 1 means
                    // the site can be booked.
                    SiteResult mSiteResult = (SiteResult) tv_up_address.getTag();
                    mStartSite = mSiteResult;
                    if (mStartSite != null) {
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_start_address.setText(mStartSite.site_name);
                        // Refund and rebook hints for the new site load asynchronously.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                    }

                    ll_up_recommend.setVisibility(View.GONE);
                    // Updates the rest-site marker, then the price, for the new boarding site.
                    setIsRestSite(1);
                    CalculatePrice();

                } catch (Exception e) {
                    // Any failure, such as a tag of another type, just hides the panel.
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }


                break;
            }
            case R.id.iv_down_close: {//隐藏下车推荐点
                ll_down_recommend.setVisibility(View.GONE);
                break;
            }
            case R.id.tv_down_address: {
                try {
                    //处理下车推点击事件
                    if (tv_down_address.getTag() == null)
                        return;
                    SiteResult mSiteResult = (SiteResult) tv_down_address.getTag();
                    // Tapping a recommended drop-off site replaces mEndSite, so prices and sell
                    // limits change with it.
                    mEndSite = mSiteResult;
                    if (mEndSite != null) {
                        if (mEndSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_end_address.setText(mEndSite.site_name);
                    }

                    ll_down_recommend.setVisibility(View.GONE);
                    // Updates the rest-site marker, then the price, for the new alighting site.
                    setIsRestSite(2);
                    CalculatePrice();

                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree: {//同意退改签规则
                // Only toggles the agreement mark. gotPay refuses to submit while it is
                // unselected.
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            }
            case R.id.tv_stroke_confirm: {//提交订单
                gotPay();
                break;
            }
            case R.id.layout_stroke_confirm_changed_time_root: {
                // Each span is shown as begin-end. The dialog gets the current span so it can mark
                // the current choice, and nothing opens when the class has no spans.
                List<ClassesInfoResult.BookIngTimeSpan> bookIngTimeSpans = mCurrentBean.booking_time_span;
                if (bookIngTimeSpans != null && bookIngTimeSpans.size() > 0) {
                    List<String> itemList = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan _timeSpan : bookIngTimeSpans) {
                        itemList.add(_timeSpan.booking_time_begin + "-" + _timeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog _dialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(itemList), mSelectScrollTimeDuration);
                    _dialog.setmWheelSingleSelectListener(wheelSingleBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        mCurrentBean.classes_type.intValue();
                        // The picked span becomes the value gotPay checks and createOrder sends,
                        // and the time line shows it after the start date.
                        mSelectScrollTimeDuration = wheelSingleBean.getName();

                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);

                        //处理站点提示文字
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        setPayBtnEnabled();

                    });
                    if (!isFinishing()) {
                        _dialog.show();
                    }
                }
                break;
            }
            case R.id.tv_stroke_confirm_notice: {//乘客须知
                String rulesUrl = mCurrentBean.passenger_notice_url;
                toWebActivityWithAnim("乘客须知", rulesUrl);
                break;
            }
            case R.id.layout_stroke_confirm_contacts_change_root: {//切换联系人
                // The dialog opens from the LoginUtil callback, so choosing a contact goes through
                // the login step.
                LoginUtil.clear();
                LoginUtil.setIlogin(() -> {
                    // The passenger id kept in mContactsPhone's tag tells the dialog which contact
                    // is current.
                    SelectContactDialogFragment _dialog = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                    _dialog.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                        @Override
                        public void onSelectContact(CustomerPassengerGetListResult passengerGetListResult) {
                            try {
                                // A contact whose name equals its phone is shown by the phone
                                // alone. The id goes into the tag for the next time the dialog
                                // opens.
                                if (!passengerGetListResult.name.equals(passengerGetListResult.phone)) {
                                    mContactsName.setText(passengerGetListResult.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }
                                mContactsPhone.setText(passengerGetListResult.phone);
                                mContactsPhone.setTag(passengerGetListResult.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }

                        @Override
                        public void close(CustomerPassengerGetListResult passengerGetListResult) {
                            // A null contact on close leaves the current contact as it is.
                            if (passengerGetListResult == null) {
                                return;
                            }
                            try {
                                if (!passengerGetListResult.name.equals(passengerGetListResult.phone)) {
                                    mContactsName.setText(passengerGetListResult.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }
                                mContactsPhone.setText(passengerGetListResult.phone);
                                mContactsPhone.setTag(passengerGetListResult.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }
                    });
                    _dialog.show(getSupportFragmentManager(), "selectContactDialogFragment");
                }, this);
                break;
            }
            case R.id.layout_mjyh: {//满减优惠
                // Opens only when isFastClick allows it and fr_rule has entries. It dereferences
                // canJoinActivityResult, so the activity request must have returned a result.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                            // Charter classes count their fixed passenger_seats, and other classes
                            // count the selected passengers.
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        } else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }


                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String activity_id, String fr_uuid) {
                                // The choice is stored and CalculatePrice reapplies it. With
                                // mj_use off, the section stays visible so the discount can be
                                // turned back on.
                                mj_use = use;
                                mj_activity_id = activity_id;
                                mj_uuid = fr_uuid;
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        if (!isFinishing()) {
                            mj_activity_lDialog.show();
                        }
                    }
                }
                break;
            }
            case R.id.ll_back: //返回
                finishActivity();
                break;

            case R.id.ll_coupon_select: {//优惠券信息
                // The unavailable label text written by setCouponData and getCouponPrice doubles
                // as state here and blocks the picker.
                if ("不可用".equals(tv_coupon_price.getText().toString())) {
                    return;
                }
                if ("".equals(tv_start_address.getText().toString())) {
                    showToast("请您先选择上车点!");
                    return;
                }
                if ("".equals(tv_end_address.getText().toString())) {
                    showToast("请您先选择下车点!");
                    return;
                }
                //是否是实名制班次
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                // The picker gets the amount left after the activity discounts. Example: 100.00
                // with 20.00 off sends 80.00. A result of zero or less opens nothing.
                String JBprice = getActivityPrice();

                String realOrderTotalPrice = getTotalMoney();

                //总金额减去活动优惠后的金额
                String totalPrice = MoneyCalculateUtils.subtract(realOrderTotalPrice, JBprice);
                if (Utils.toDouble(totalPrice) <= 0) {
                    return;
                }

                String couponId = "";
                // The coupon in the tag is passed as couponId so the picker can mark it.
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
                    if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                        couponId = couponResult2.detail.get(0).coupon_id;
                    }
                }
                Intent intent = MyCouponActivity.jump2Me(this, 1, mClassesId, totalPrice, couponId, mRebook_order_id, lj_activity_id, mj_activity_id, 2);
                startActivityForResultWithAnim(intent, REQUEST_SELECT_COUPON_CODE);
                break;
            }
            case R.id.tv_detail: {//查看费用明细


                int carryBabyCount;//携童人数量
                int carryChildCount;//携带儿童数量
                //是否是实名制班次
                if (mCurrentBean.isAuthAutoNym()) {
                    // Real-name classes recount adults and children into mAdultCount and
                    // mChildrenCount, which also changes what getTotalMoney returns afterwards.
                    // Carry-child passengers are counted for the baby figure.
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    carryChildCount = 0;

                    for (CustomerPassengerGetListResult _result : selectedPassenger) {
                        if (_result.type != null && _result.type == 1) {
                            //统计成人数量
                            mAdultCount++;
                        } else if (_result.type != null && _result.type == 0) {
                            //统计儿童数量
                            mChildrenCount++;
                        }

                        //携童数量
                        if (_result.is_carry_baby == 1) {
                            carryChildCount++;
                        }
                    }
                    //携儿童数
                    carryBabyCount = carryChildCount;
                } else {
                    // Non-real-name classes take the baby count from its stepper and keep the
                    // stored adult and child counts.
                    carryBabyCount = Utils.toInt(tv_baby_count.getText().toString());

                }

                //成人或者儿童数量为0不用显示


                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    // With no adults and no children there is nothing to break down.
                    return;
                }
                // The dialog gets the shown total, the unit prices, the coupon amount, the
                // activity data and the selected fr_rule uuid. It rebuilds the breakdown from
                // these values.
                ExpenseDetailDialog _dialog = new ExpenseDetailDialog(this, mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount, mTotalPrice.getText().toString(), mAdultPrice, mChildrenPrice,
                        mCouponAmount, carryBabyCount, mDisCountTextTv.getText().toString(), mCurrentBean.original_price, canJoinActivityResult, mCurrentBean.is_sell_children_ticket.intValue(), mj_use, mj_uuid, belong_type);
                // Ordering from the breakdown goes through the same gotPay checks.
                _dialog.setDialogCallback(() -> {
                    //立即下单
                    gotPay();
                });
                if (!isFinishing()) {
                    _dialog.show();
                }
                break;
            }
            case R.id.tv_start_address: {
                //选择上车点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }
                // Both sites are passed so the picker can keep the other end, and site type 1
                // marks the boarding end. The result under 1050 carries both sites back.
                Intent it = new Intent(getActivity(), SiteSelectedSubsectionActivity.class);
                it.putExtra("mClassesId", mClassesId);
                it.putExtra("data.start.key", mStartSite);
                it.putExtra("data.end.key", mEndSite);
                it.putExtra("data.site_type.key", 1);
                it.putExtra("isCreateOrder", true);
                startActivityForResultWithAnim(it, 1050);
                break;
            }
            case R.id.tv_end_address: {
                //选择下车点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }
                // Same picker as the boarding case, with site type 2 for the alighting end.
                Intent it = new Intent(getActivity(), SiteSelectedSubsectionActivity.class);
                it.putExtra("mClassesId", mClassesId);
                it.putExtra("data.start.key", mStartSite);
                it.putExtra("data.end.key", mEndSite);
                it.putExtra("data.site_type.key", 2);
                it.putExtra("isCreateOrder", true);
                startActivityForResultWithAnim(it, 1050);
                break;
            }
            default:
                break;

        }
    }

    private void startShakeAndRedAnimation(final TextView textView) {
        // Moves the view 25 px down for 100 ms. REVERSE mode with 3 repeats gives four legs of
        // about 400 ms in all, and the view ends where it started. The hint color turns red when
        // it starts and stays red.
        Animation mTranslateAnim = new TranslateAnimation(0, 0, 0, 25);
        mTranslateAnim.setDuration(100);
        mTranslateAnim.setRepeatCount(3);
        //动画的重复模式Animation.REVERSE（来回动画）
        mTranslateAnim.setRepeatMode(Animation.REVERSE);
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation mAnimation) {
                textView.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationRepeat(Animation mAnimation) {
            }

            @Override
            public void onAnimationEnd(Animation mAnimation) {
            }
        });
        textView.startAnimation(mTranslateAnim);

    }

    private void gotPay() {

        // Checks run in this order: boarding site, alighting site, travel span for classes_type 2,
        // agreement. The first failure returns, so the user sees one problem at a time.
        if ("".equals(tv_start_address.getText().toString())) {
            scrollView.scrollTo(0, 0);
            showToast("请您先选择上车点!");
            startShakeAndRedAnimation(tv_start_address);
            return;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            scrollView.scrollTo(0, 0);
            showToast("请您先选择下车点!");
            startShakeAndRedAnimation(tv_end_address);
            return;
        }

        // A classes_type 2 order without a span pulses the time line instead of showing a toast.
        // It shrinks to 0.8 around its center for 140 ms, then grows to 1.2 for 80 ms.
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float px = mSelectTimeShowTv.getWidth() / 2f;
            final float py = mSelectTimeShowTv.getHeight() / 2f;
            Animation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, px, py);
            animation.setDuration(140);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation animation2 = new ScaleAnimation(1, 1.2f, 1, 1.2f, px, py);
                    animation2.setDuration(80);
                    mSelectTimeShowTv.startAnimation(animation2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mSelectTimeShowTv.startAnimation(animation);
            return;
        }


        // Agreement is checked last, just before the login step.
        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }

        // createOrder is reached only from this LoginUtil callback. clear is called first, as in
        // the contacts case and in onDestroy.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();

            }
        }, this);

    }


    private void setAssociationTips() {


        // With no linked passengers the tip is hidden but keeps its space (INVISIBLE).
        if (selectedPassenger == null || selectedPassenger.size() <= 0) {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
            return;
        }

        int adultCount = getAdultCount();
        int childrenCount = childrenCount();

        int adult = 0;
        int children = 0;

        // Here any type other than 1, including null, counts as a child.
        for (CustomerPassengerGetListResult bean : selectedPassenger) {
            // type 乘客类型：0-儿童，1-成人
            if (bean.type != null && bean.type == 1) {
                adult++;
            } else {
                children++;
            }
        }

        String tips = "";

        // Compares stepper counts with the linked passengers. Example: steppers 2 adults and 1
        // child with one linked adult ask for one more adult and one child. Extra linked
        // passengers produce no tip.
        if (adultCount > adult) {
            tips += (adultCount - adult) + "位成人";
        }

        if (childrenCount > children) {
            tips += " " + (childrenCount - children) + "位儿童";
        }


        if (!TextUtils.isEmpty(tips)) {
            tv_relevance_tips.setText("还需选择" + tips);
            tv_relevance_tips.setVisibility(View.VISIBLE);
        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests with RESULT_OK end in CalculatePrice at the bottom, whichever case matched.
        super.onActivityResult(requestCode, resultCode, data);
        // 备注
        if (requestCode == 20008 && resultCode == Activity.RESULT_OK) {
            // Remark text from AddRemarkActivity.
            tv_remark.setText(data.getStringExtra("remark"));
        }


        // 新增或选择乘车人
        if ((requestCode == 20001 || requestCode == 20002) && resultCode == Activity.RESULT_OK) {

            // The picker returns a map. Its values become the new selection, in the map's
            // iteration order.
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");

            // The list is cleared even when the map is missing, so an OK result without a map
            // empties the selection.
            selectedPassenger.clear();
            if (selectedMap != null) {

                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedMap.entrySet()) {
                    CustomerPassengerGetListResult customerPassengerGetListResult = entry.getValue();
                    selectedPassenger.add(customerPassengerGetListResult);
                }
            }

            // Only the non-real-name picker updates the still-needed tips.
            if (requestCode == 20002) {
                setAssociationTips();
            }

            // Rebuilds the passenger rows for the list this request code belongs to.
            changePassenter(requestCode);
        }


        // 联系人
        if (requestCode == REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE && resultCode == Activity.RESULT_OK) {
            // The result is name,phone split at commas. A value with fewer than two parts throws,
            // and the error is only logged. A name equal to the phone is hidden.
            String strLoc = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(strLoc)) {
                try {
                    String address = strLoc.split(",")[0];
                    String phone = strLoc.split(",")[1];

                    if (!address.equals(phone)) {
                        mContactsName.setText(address);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }

                    mContactsPhone.setText(phone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }
            }
        }  else if (requestCode == 1050) {
            // 上下车站点

            if (resultCode == Activity.RESULT_OK) {
                // The picker returns both sites, and either can come back null.
                mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
                mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");

                if (mStartSite != null) {
                    //获取上车点退改签规则
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                    // The suffix is appended to the time with a space before setTimeTips rebuilds
                    // site_time.
                    site_time = mStartSite.site_time;
                    if (mStartSite.site_time_suffix != null) {
                        site_time += " " + mStartSite.site_time_suffix;
                    }
                    tv_start_address.setText(mStartSite.site_name);
                    tv_start_address.setVisibility(View.VISIBLE);
                    setIsRestSite(1);

                    // Refreshes the prompt and time line for the new boarding site.
                    setTimeTips(mStartSite);
                    if (ll_up_recommend.getVisibility() != View.GONE) {
                        ll_up_recommend.setVisibility(View.GONE);
                    }
                }

                if (mEndSite != null) {
                    tv_end_address.setText(mEndSite.site_name);
                    tv_end_address.setVisibility(View.VISIBLE);
                    setIsRestSite(2);
                    if (ll_down_recommend.getVisibility() != View.GONE) {
                        ll_down_recommend.setVisibility(View.GONE);
                    }
                    // The remaining-ticket count follows the newly chosen alighting site.
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                }
            }

        } else if (requestCode == REQUEST_SELECT_COUPON_CODE) {
            // 优惠券，返回空表示不使用优惠券
            if (resultCode == Activity.RESULT_OK) {

                // A null coupon means the user chose not to use one. The amount becomes 0.00 and
                // the tag is cleared.
                CouponResult bean = (CouponResult) data.getSerializableExtra("data.key");
                if (bean == null) {
                    mNotUseCoupon = true;
                    tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                    tv_coupon_price.setTag(null);
                    tv_coupon_price.setText("不使用");
                    this.mCouponAmount = "0.00";
                    mDisCountTextTv.setText("");
                    mDisCountTextTv.setVisibility(View.GONE);

                } else {
                    // The picked coupon is wrapped in a CouponResult2 with itself as the single
                    // detail entry, the same shape as the best-coupon response. setCouponData then
                    // stores it in the tag, and isChoose keeps CalculatePrice from replacing it.
                    mNotUseCoupon = false;
                    isChoose = true;
                    CouponResult2 coupon = new CouponResult2();
                    coupon.amount = bean.amount;
                    coupon.discount = bean.discount;
                    coupon.discount_amount = bean.discount_amount;
                    coupon.coupon_type = bean.coupon_type;
                    coupon.coupon_sn = bean.coupon_sn;
                    coupon.coupon_channel = bean.channel;
                    List<CouponResult> liCoupons = new ArrayList<>();
                    liCoupons.add(bean);
                    coupon.detail = liCoupons;
                    this.setCouponData(coupon);

                }


            }
        }

        // Any OK result recomputes the price, including a remark change.
        if (resultCode == Activity.RESULT_OK) {

            CalculatePrice();
        }

    }

    /**
     * Zeroes the total and hides the discount line. It is used while required inputs are missing.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * Price pipeline: base fares, then the fr_rule discount, the ir_rule discount, the clamp at
     * zero, then one coupon path. The coupon path either drops the coupon, shows it unused,
     * applies the enterprise rate, shows the activity discount only, fetches the best coupon, or
     * subtracts the picked one. It ends by refreshing the seat tip and the fr_rule section.
     */
    private void CalculatePrice() {

        if (mEndSite == null) {
            return;
        }

        // Cleared each run so getFreeAmount sees only this run's ir_rule outcome.
        isLjsingleton = false;

        //实名制时必须选择乘车人后才可以计算价格
        if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)) {
            resetPrice();
            return;
        }


        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }

        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }


        // Child tickets are priced from the alighting site's baby_price.
        String adultPrice = mEndSite.adult_price, childrenPrice = mEndSite.baby_price;
        int adultCount = 0, childrenCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {

            for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 0) {
                    childrenCount++;
                } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 1) {
                    adultCount++;
                }
            }

        } else {

            // Non-real-name classes count from the steppers. Null or other passenger types are not
            // counted in the real-name loop above.
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }

        mAdultPrice = adultPrice;
        mChildrenPrice = childrenPrice;

        // Example: 2 adults at 50.00 and 1 child at 25.00 give 125.00.
        mTotalMoney = MoneyCalculateUtils.addition(
                MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adultCount)),
                MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount)));


        // Only the personal payment owner (belong_type 1) takes activity discounts.
        if (canJoinActivityResult != null &&
                canJoinActivityResult.fr_rule != null &&
                canJoinActivityResult.fr_rule.size() > 0 && belong_type == 1) {
            //可以参加满减

            mj_activity_id = null;
            mj_uuid = null;
            String mj_money = "0";
            // PriceUtils picks the fr_rule entry for this passenger count and total, and its
            // discounts_amount is the reduction.
            CanJoinActivityResult fr_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
            if (fr_rule != null) {
                mj_activity_id = fr_rule.activity_id;
                mj_uuid = fr_rule.uuid;
                mj_money = fr_rule.discounts_amount;
            }

            if (mj_activity_id == null) {
                layout_mjyh.setVisibility(View.GONE);
            } else {
                // Example: 125.00 with a rule worth 10.00 becomes 115.00. When mj_use is off, the
                // section stays visible but the id is dropped, so createOrder reports no fr_rule
                // activity.
                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_money);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        boolean isLjsg = false;
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {

            // Only the first ir_rule entry is read. Type 1 subtracts its amount. Type 2 subtracts
            // one adult fare, or one child fare when there are no adults. Type 3 makes the order
            // free. Example: 115.00 minus an adult fare of 50.00 leaves 65.00.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else {
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (getAdultCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else {
                        if (childrenCount() > 0) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                        }
                    }

                } else {
                    if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                        mTotalMoney = "0.00";
                    }
                }
            }
            isLjsg = true;


        }

        // Discounts cannot push the total below zero.
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }

        // When an activity in effect forbids coupons, the coupon is cleared. getCouponPrice then
        // finds no tag and shows the activity discount alone.
        if ((mj_activity_id != null && !mj_can_use_coupon) || (isLjsg && !lj_can_use_coupon)) {
            //不可使用优惠券

            setCouponData(null);
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));

        } else {
            // setCouponData(null) writes the unavailable label, which is then replaced by the
            // not-used label.
            if (mNotUseCoupon) {
                setCouponData(null);
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else {

                // Enterprise payment multiplies by enterprise_discount. Example: 100.00 at 0.9
                // gives 90.00. No coupon applies on this path.
                if (mCurrentBean != null && belong_type == 2) {
                    //企业专车
                    mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                } else {
                    // A free order needs no coupon. Only the activity deduction is shown.
                    if (Utils.toDouble(mTotalMoney) <= 0) {
                        setCouponData(null);
                        setDk();
                        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                    } else {
                        // The best coupon arrives asynchronously. Its callback sets the shown
                        // total, and mTotalMoney keeps the pre-coupon value.
                        if (!isChoose) {
                            getUserBestCoupon(mTotalMoney);
                        } else {
                            // A picked coupon is recomputed against the current total and
                            // subtracted. Example: 65.00 with a 10.00 coupon gives 55.00.
                            getCouponPrice();
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                        }
                    }
                }
            }
        }


        // Re-enables the confirm button.
        setPayBtnEnabled();  //设置支付按钮是否可用


        // With a seat map, the tip asks for one seat per passenger. Example: 2 adults and 1 child
        // ask for 3 seats.
        if (hasSeatLayout(mCurrentBean)) {
            int total = adultCount + childrenCount;
            if (total <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + total + "个座位");
            }

        }
        // setMjXS refreshes the fr_rule label from the same counts.
        setMjXS();

    }

    //显示已抵扣金额
    private void setDk() {

        // Activity deduction without a coupon, capped at the fare total. Example: a 30.00
        // deduction on a 25.00 total shows 25.00.
        String discount_amount = getActivityPrice();

        if (Utils.toDouble(discount_amount) > Utils.toDouble(getTotalMoney())) {
            discount_amount = getTotalMoney();
        }

        if (belong_type != 2 && Utils.toDouble(discount_amount) > 0) {
            String discomm = "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + discount_amount + "</font>" + "元";
            mDisCountTextTv.setText(Html.fromHtml(discomm));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }


    }

    /**
     * Loads refund and rebook hints for one boarding site. Both hints are hidden first, so a
     * failed request leaves them hidden.
     */
    private void getClassesSiteReissueInfo(String classes_id, String site_id) {

        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);
        new TcuBusCarTask(TcuBusCreateOrderSubsectionActivity.class.getSimpleName()).getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                ToastUtils.show(getActivity(), error.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                // Both hints stay hidden in rebooking mode.
                ClassesInfoResult bean = response.getResult();
                if (bean != null) {
                    if (bean.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(bean.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    } else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }

                } else {

                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }

    private void getDataFromServer() {
        // Loads the class details. The success path fills the form and then loads any existing
        // order.
        new TcuBusCarTask(TcuBusCreateOrderSubsectionActivity.class.getSimpleName())
                .getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int requestCode) {
                        super.onFinish(requestCode);
                        // The page becomes visible after success and after failure alike.
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        // On failure the remind view offers a retry that repeats this request.
                        showToast(e.getResult_msg());
                        mAidLayout.showRefreshView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDataFromServer();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        if (response == null) return;
                        // Protocol links load in parallel with filling the form.
                        getProtocols("14");

                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }
                        // mCurrentBean must be set before the calls below, which read it.
                        mCurrentBean = response.getResult();
                        //余量
                        if (mEndSite != null) {
                            tv_sell_num.setText("余 " + mEndSite.sell_num);
                            tv_sell_num.setVisibility(View.VISIBLE);
                        } else {
                            tv_sell_num.setVisibility(View.GONE);
                        }
                        //供应商
                        if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                            tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                            tv_supplier_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_supplier_name.setVisibility(View.GONE);
                        }
                        //联系人信息
                        if (mCurrentBean.is_auth_autonym == 1) {
                            ll_relevance.setVisibility(View.GONE);
                        } else {
                            ll_relevance.setVisibility(View.VISIBLE);
                        }
                        // An enterprise class starts with company payment selected and shows the
                        // payment choice. Otherwise the payment owner is personal and the choice
                        // is hidden.
                        if (mCurrentBean.is_enterprise == 1) {
                            belong_type = 2;
                            ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                            tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                            ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                            tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                            iv_company_pay.setVisibility(View.VISIBLE);
                            iv_personage_pay.setVisibility(View.GONE);
                            ll_pay_type_selected.setVisibility(View.VISIBLE);
                        } else {
                            belong_type = 1;
                            ll_pay_type_selected.setVisibility(View.GONE);
                        }
                        new ClassesInfoResult.LineSubAbout();
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // With banner images the content starts 290 dp down so it sits below the
                        // banner. The scroll listener fades the banner header from then on.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            setFullscreen();
                            tv_start_area.setText(mCurrentBean.start_area_name + "一" + mCurrentBean.arrive_area_name);
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            layoutParams.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10),
                                    DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 290), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            customBanner.setVisibility(View.VISIBLE);
                            customBanner.init(TcuBusCreateOrderSubsectionActivity.this, mCurrentBean);
                            customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                                @Override
                                public void back() {
                                    finishActivity();
                                }
                            });
                        } else {
                            layoutParams.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10),
                                    DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            customBanner.setVisibility(View.GONE);
                            ll_nav.setVisibility(View.VISIBLE);
                            ll_banner_nav_layout.setVisibility(View.GONE);
                        }

                        // Charter classes show their fixed seat count instead of steppers.
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);
                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);
                        }

                        // showClassesInfo runs first so the time hint and visibility are set
                        // before initOnorOffAddress writes the site times.
                        showClassesInfo(mCurrentBean);

                        setContactsInfo();
                        // When the alighting site has no tickets left, the user can only leave.
                        // The dialog button closes this screen and broadcasts a refresh of the
                        // class list, and the rest of the setup is skipped.
                        if (mEndSite != null && mEndSite.sell_num == 0) {
                            final ContentDialog contentDialog = new ContentDialog(TcuBusCreateOrderSubsectionActivity.this);
                            contentDialog.setOnClickListenerForButton(view -> {
                                finishWithAnim();
                                LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list");
                            });
                            contentDialog.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");
                            return;
                        }
                        // Sites and price are filled before the notice dialog appears.
                        initOnorOffAddress();
                        showNoticeDialog();

                        // The rebook order id takes precedence over the plain order id. Both
                        // fields hold the values this instance read in initDatas.
                        if (mRebook_order_id != null){
                            getOrderInfo(mRebook_order_id);
                        } else if (mOrderId != null){
                            getOrderInfo(mOrderId);
                        }
                    }
                });
    }



    // 路线公告弹框
    private void showNoticeDialog() {
        // First clears the saved "do not show" date once a month has passed since it.
        String nowDate = DateSynchronizationManager.getCurrentDate();
        String dateStr = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if (!TextUtils.isEmpty(dateStr)) {
            DateTime nowDateTime = new DateTime(nowDate);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(formatter.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            DateTime finalDateTime = new DateTime(formatter.format(calendar.getTime()));
            // Joda's compareTo returns -1 only when now is earlier, so the flag is cleared from
            // the day the month ends.
            if (nowDateTime.compareTo(finalDateTime) != -1) {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }
        //单路线公告提示：路线公告id
        boolean is_line_notice = false;
        // The line notice shows when isShowLineNotice allows it for this line and notice id.
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            is_line_notice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        if (is_line_notice) {
            LineNotifyResult lineNotifyResult = null;
            if (is_line_notice && mCurrentBean != null) {
                lineNotifyResult = mCurrentBean.line_notify;
                if (lineNotifyResult != null) {
                    lineNotifyResult.line_id = mCurrentBean.line_id;
                }
            }
            final StrokeNoticeDialog dialog = new StrokeNoticeDialog(TcuBusCreateOrderSubsectionActivity.this, lineNotifyResult, false, mCurrentBean);
            dialog.setOnClickListenerForLook(view -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            // Saves today's date as the flag only when the dialog's checkbox is selected.
            dialog.setOnClickListenerForButton(view -> {
                if (dialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(nowDate);
                }
            });
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String url = mCurrentBean.refund_protocol;
                    if (null != url && !"".equals(url)) {
                        toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                    }
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Returns false when either id is null. It also returns false when a stored entry for this
     * line and notice has a tagDate less than a month old. Otherwise, including an empty stored
     * list, it returns true.
     */
    private boolean isShowLineNotice(String line_id, String notify_id) {
        if (line_id != null && notify_id != null) {
            List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
            if (list != null && list.size() != 0) {
                for (LineNotifyResult result : list) {
                    if (result.line_id != null && result.line_id.equals(line_id)) {
                        if (result.notify_id.equals(notify_id)) {
                            String nowDate = DateSynchronizationManager.getCurrentDate();
                            DateTime nowDateTime = new DateTime(nowDate);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();
                            try {
                                // A tagDate that fails to parse leaves the calendar at the current
                                // time, so the entry counts as recent and hides the notice.
                                calendar.setTime(formatter.parse(result.tagDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            calendar.add(Calendar.MONTH, 1);
                            DateTime finalDateTime = new DateTime(formatter.format(calendar.getTime()));
                            if (nowDateTime.compareTo(finalDateTime) == -1) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取联系人信息
     */
    private void setContactsInfo() {
        // Reads the booking contact asynchronously.
        InterCityCarUtils.searchBookingContactInfo((bookName, bookPhone) -> {
            if (TextUtils.isEmpty(bookName)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                // A name equal to the phone keeps the name view as it was. An empty name hides it.
                if (!bookName.equals(bookPhone)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(bookName);
                }
            }
            //更改联系人按钮文本
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(bookPhone);
            setPayBtnEnabled();
        });
    }

    // 更新上车时间和上车提示
    private void setTimeTips(SiteResult result) {
        // Shows the site's tips, then rebuilds site_time and the time line.
        mPromptTv.setText(result.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        // A site without its own time keeps the text already on the time line. The prompt is
        // hidden when that text is empty, and also for classes_type 2 or when the class is not
        // loaded.
        if (result.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time != null && !"".equals(site_time)) {
                if (mCurrentBean == null || mCurrentBean.classes_type == 2) {
                    mPromptTv.setVisibility(View.GONE);
                }
            } else {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            site_time = getStartDate() + result.site_time;
        }

        // 拼时间
        String str = site_time;
        // The suffix is added in a font tag, so the line is rendered through Html.fromHtml.
        if (result.site_time_suffix != null) {
            str += "  <font size='18'>" + result.site_time_suffix + "</font>";
        }
        if (str == null) return;
        mSelectTimeShowTv.setText(Html.fromHtml(str));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 获取购票人数总量
     */
    private int getSumCount() {
        // Ticket total. Real-name classes count passengers of type 0 or 1 and skip null or other
        // types. Other classes add the two steppers.
        int adult = 0;
        int chilren = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result_passenger : selectedPassenger) {
                if (result_passenger.type != null && result_passenger.type == 0) {
                    chilren += 1;
                } else if (result_passenger.type != null && result_passenger.type == 1) {
                    adult += 1;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
            chilren = Utils.toInt(tv_children_count.getText().toString());
        }

        return adult + chilren;
    }

    /**
     * 获取成人票数量
     */
    private int getAdultCount() {
        // Adult tickets: type 1 passengers for real-name classes, else the adult stepper.
        int adult = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result_passenger : selectedPassenger) {
                if (result_passenger.type != null && result_passenger.type == 0) {
                } else if (result_passenger.type != null && result_passenger.type == 1) {
                    adult += 1;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult;
    }

    /**
     * 儿童票数量
     */
    private int childrenCount() {
        // Child tickets: type 0 passengers for real-name classes, else the children stepper.
        int children = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result_passenger : selectedPassenger) {
                if (result_passenger.type != null && result_passenger.type == 0) {
                    children += 1;
                }
            }
        } else {
            children = Utils.toInt(tv_children_count.getText().toString());
        }
        return children;
    }

    private int babyCount() {
        // Carried children. For real-name classes these are adults flagged is_carry_baby, else the
        // baby stepper. MyPassengerListener checks it against baby_sell_num.
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 1 && bean.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

    private void deleteSeat() {
        // Keeps the first sumCount seats in tap order and resets the images of the rest. Example:
        // 3 seats chosen and 2 passengers leave seats 1 and 2, and seat 3 is shown as free again.
        int sumCount = getSumCount();
        if (sumCount < selectedList.size()) {
            List<SeatInfoMatrixResult> deleteSeats = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > sumCount) {
                    SeatInfoMatrixResult bean = selectedList.get(i - 1);
                    if (bean != null) {
                        // The same width and height test as createSeatLayout tells which layout
                        // holds the seat views.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            ImageView img = ll_lengthways_layout.findViewWithTag(bean.x + "," + bean.y);
                            if (img != null) {
                                img.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        } else {
                            ImageView img = ll_transverse_layout.findViewWithTag(bean.x + "," + bean.y);
                            if (img != null) {
                                img.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                } else {
                    deleteSeats.add(selectedList.get(i - 1));
                }
            }
            selectedList.clear();
            selectedList.addAll(deleteSeats);
        }
        setSeatTips();
    }

    private int getAvailableSeats() {
        // Sell count of the alighting site, or 0 before one is known.
        if (mEndSite != null) {
            return mEndSite.sell_num;
        }
        return 0;
    }

    private void chooseSeat(final ClassesInfoResult bean, final ImageView img) {
        // The view tag x,y finds the seat in the class matrix. Tapping a chosen seat frees it, and
        // tapping a free one selects it.
        SeatInfoMatrixResult seatInfoMatrix = getSeatInfoByXy(img.getTag().toString(), bean);
        if (isExist(seatInfoMatrix)) {
            selectedList.remove(seatInfoMatrix);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                img.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                img.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {//选中状态
            // A seat cannot be added once every ticket has one.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // These toasts warn about the seat type when children or carried children are booked.
            // The seat is still added below.
            if (childrenCount() > 0 && seatInfoMatrix.type != null && seatInfoMatrix.type == 1) {
                showToast("儿童不能坐副驾!");
            }

            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfoMatrix.type != null && seatInfoMatrix.type == 1) {
                showToast("携童不能坐副驾!");
            }

            if (childrenCount() > 0 && seatInfoMatrix.type != null && seatInfoMatrix.type == 1 && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(seatInfoMatrix);
            // The large-map images are used when the width exceeds 3 and the height exceeds 4.
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                img.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                img.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        setSeatTips();
    }

    /**
     * 设置选择座位提示
     */
    private void setSeatTips() {
        // Lists the chosen seat numbers in tap order. Example: seats 3 and 5 read 3号,5号.
        if (selectedList != null && selectedList.size() > 0) {
            String seats = "";
            for (SeatInfoMatrixResult bean : selectedList) {
                if (seats == "") {
                    seats = bean.no + "号";
                } else {
                    seats = seats + "," + bean.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seats + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    private boolean isExist(SeatInfoMatrixResult seatInfoMatrix) {
        // Seats match by their x,y coordinates, not by object identity.
        boolean isExist = false;
        if (selectedList != null && selectedList.size() != 0) {
            for (SeatInfoMatrixResult bean : selectedList) {
                if ((bean.x + "," + bean.y).equals(seatInfoMatrix.x + "," + seatInfoMatrix.y)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    private void createSeatLayout(final ClassesInfoResult bean) {
        // The previous selection is dropped because the seat views are rebuilt.
        selectedList.clear();
        if (bean.seat_info != null) {
            // A map wider than 3 and taller than 4 is drawn as columns of x, each holding y seats
            // vertically.
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                ll_transverse_layout.setVisibility(View.GONE);
                ll_lengthways_layout.setVisibility(View.VISIBLE);
                //纵向布局
                int layoutWidth = 0;
                if (bean.seat_info.rage.y > 4) {
                    // Column width is 60 percent of the screen split into 5. Example: a 1080 px
                    // screen gives 129 px columns.
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 5;
                } else {
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 4;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams seatParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25));
                seatParams.setMargins(0, 20, 0, 20);
                for (int i = 0; i < bean.seat_info.rage.x; i++) {
                    LinearLayout seatLayout = new LinearLayout(TcuBusCreateOrderSubsectionActivity.this);
                    seatLayout.setLayoutParams(layoutParams);
                    seatLayout.setOrientation(LinearLayout.VERTICAL);
                    seatLayout.setGravity(Gravity.CENTER);
                    for (int j = 0; j < bean.seat_info.rage.y; j++) {
                        final ImageView imageView = new ImageView(TcuBusCreateOrderSubsectionActivity.this);
                        imageView.setLayoutParams(seatParams);
                        imageView.setEnabled(false);
                        // Tags are 1-based column,row so they match the matrix coordinates.
                        imageView.setTag((i + 1) + "," + (j + 1));
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        seatLayout.addView(imageView);
                    }
                    ll_lengthways_layout.addView(seatLayout);
                }
                setSeatImg(bean, ll_lengthways_layout);
            } else {
                // Smaller maps are drawn as y columns of x seats. Two or fewer rows use thirds of
                // 60 percent of the screen, and larger maps use fifths.
                int layoutWidth = 0;
                if (bean.seat_info.rage.x <= 2) {
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 3;
                } else {
                    layoutWidth = (int) (DeviceInfo.getScreenWidth(TcuBusCreateOrderSubsectionActivity.this) * 0.6) / 5;
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layoutWidth, DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 110));

                LinearLayout.LayoutParams seatParams = null;

                if (bean.seat_info.rage.x > 3) {
                    seatParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 20), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 20));
                    seatParams.setMargins(0, 10, 0, 10);
                } else {
                    seatParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25), DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 25));
                    seatParams.setMargins(0, 20, 0, 20);
                    if (bean.seat_info.rage.y <= 3) {
                        // Narrow maps up to 3 by 3 get 60 px of extra column width.
                        layoutWidth += 60;
                        layoutParams = new LinearLayout.LayoutParams(layoutWidth, DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 110));

                    } else {
                        layoutParams = new LinearLayout.LayoutParams(layoutWidth, DisplayUtil.dip2px(TcuBusCreateOrderSubsectionActivity.this, 110));
                    }
                }
                ll_transverse_layout.setVisibility(View.VISIBLE);
                ll_lengthways_layout.setVisibility(View.GONE);
                for (int i = 0; i < bean.seat_info.rage.y; i++) {
                    LinearLayout seatLayout = new LinearLayout(TcuBusCreateOrderSubsectionActivity.this);
                    seatLayout.setLayoutParams(layoutParams);
                    seatLayout.setOrientation(LinearLayout.VERTICAL);
                    seatLayout.setGravity(Gravity.CENTER);
                    // Seats are added from x down to 1, so the highest x is at the top of each
                    // column.
                    for (int j = bean.seat_info.rage.x; j > 0; j--) {
                        final ImageView imageView = new ImageView(TcuBusCreateOrderSubsectionActivity.this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        imageView.setLayoutParams(seatParams);
                        imageView.setEnabled(false);
                        // Tag x,y here is j,(i+1), so matrix lookups work despite the swapped
                        // loops.
                        imageView.setTag(j + "," + (i + 1));
                        seatLayout.addView(imageView);
                    }
                    ll_seat_layout.addView(seatLayout);
                }
                setSeatImg(bean, ll_seat_layout);
            }
        }
    }


    private void setSeatImg(ClassesInfoResult bean, LinearLayout seat_layout) {
        // Paints each matrix seat that has a view. Seats start disabled, and only sellable ones
        // are enabled for tapping.
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult seatInfoMatrix : bean.seat_info.matrix) {
            ImageView img = seat_layout.findViewWithTag(seatInfoMatrix.x + "," + seatInfoMatrix.y);
            if (img == null) {
                continue;
            }
            // sell_status 1 is sellable and gets the free image and a click. sell_status 2 gets
            // the sold image and stays disabled.
            if (seatInfoMatrix.type == null || seatInfoMatrix.type != 0) {
                if (seatInfoMatrix.sell_status == 1) {//可售
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        img.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                    } else {
                        img.setImageResource(R.mipmap.icon_car_seat_wxz);
                    }
                    img.setEnabled(true);
                } else if (seatInfoMatrix.sell_status == 2) {
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        img.setImageResource(R.mipmap.icon_car_seat_fj_s);
                    } else {
                        img.setImageResource(R.mipmap.icon_car_seat_fj);
                    }
                }
            } else {
                // Type 0 seats get their own image and stay disabled. In the smaller layout the
                // image is turned -90 degrees.
                img.setImageResource(R.mipmap.icon_car_eat_jsw);
                if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                } else {
                    img.setRotation(-90);//设置旋转角度
                }
            }
        }
    }

    private SeatInfoMatrixResult getSeatInfoByXy(String tag, ClassesInfoResult bean) {
        // Returns null when no matrix seat has the tag's coordinates.
        for (SeatInfoMatrixResult seatInfoMatrix : bean.seat_info.matrix) {
            String xy = seatInfoMatrix.x + "," + seatInfoMatrix.y;
            if (tag.equals(xy)) {
                return seatInfoMatrix;
            }
        }
        return null;
    }

    private boolean hasSeatLayout(ClassesInfoResult classesInfo) {
        // A seat map is drawn only when the class allows seat choice and sends a range and a
        // non-empty matrix.
        return (classesInfo != null
                && classesInfo.is_choose_seat == 1
                && classesInfo.seat_info != null
                && classesInfo.seat_info.rage != null && classesInfo.seat_info.matrix != null && !classesInfo.seat_info.matrix.isEmpty());
    }

    private void showClassesInfo(ClassesInfoResult classesInfo) {
        // The seat section is built before the stopped-class check, which closes the screen.
        tv_child_tips.setText(classesInfo.children_choose_tips);
        if (hasSeatLayout(classesInfo)) {
            createSeatLayout(classesInfo);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // A stopped class shows a toast and closes the screen.
        if (classesInfo.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        if (classesInfo.classes_type == 2) {
            mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        } else {
            mSelectTimeShowTv.setHint("");
        }

        // A class with exactly one booking span selects it automatically, so gotPay's span check
        // passes.
        if (classesInfo.booking_time_span != null && classesInfo.booking_time_span.size() == 1) {
            mSelectScrollTimeDuration = classesInfo.booking_time_span.get(0).booking_time_begin + "-" + classesInfo.booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (classesInfo.classes_type == 3) {
            } else {
            }
        }
        // In rebooking mode real-name classes hide the picker entry. Other classes hide the
        // link-passenger button but still show the steppers.
        if (!TextUtils.isEmpty(mRebook_order_id)) {//改签的情况
            if (classesInfo.isAuthAutoNym()) {
                ll_authentication.setVisibility(View.GONE);
                ll_authentication_root.setVisibility(View.VISIBLE);
                ll_unauthentication.setVisibility(View.GONE);
            } else {
                ll_authentication_root.setVisibility(View.GONE);
                ll_unauthentication.setVisibility(View.VISIBLE);
                tv_add_relevance.setVisibility(View.GONE);
                if (classesInfo.isSellBabyTicket()) {
                    rl_baby.setVisibility(View.VISIBLE);
                    tv_baby_tips.setVisibility(View.VISIBLE);
                } else {
                    rl_baby.setVisibility(View.GONE);
                    tv_baby_tips.setVisibility(View.GONE);
                }
                // Children or baby sales show the adult label and child tips. With neither, the
                // stepper is labelled as a plain ticket count.
                if (classesInfo.isSellChildrenTicket() || classesInfo.isSellBabyTicket()) {
                    tv_child_tips.setVisibility(View.VISIBLE);
                    tv_actual_lable.setText("成人");
                    tv_actual_tips.setVisibility(View.GONE);
                    if (!classesInfo.isSellChildrenTicket()) {
                        rl_child.setVisibility(View.GONE);
                    } else {
                        rl_child.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_child_tips.setVisibility(View.GONE);
                    rl_child.setVisibility(View.GONE);
                    tv_actual_lable.setText("票数");
                    tv_actual_tips.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (classesInfo.isAuthAutoNym()) {
                ll_authentication_root.setVisibility(View.VISIBLE);
                ll_unauthentication.setVisibility(View.GONE);
            } else {
                ll_authentication_root.setVisibility(View.GONE);
                ll_unauthentication.setVisibility(View.VISIBLE);
                if (classesInfo.isSellBabyTicket()) {
                    rl_baby.setVisibility(View.VISIBLE);
                    tv_baby_tips.setVisibility(View.VISIBLE);
                } else {
                    rl_baby.setVisibility(View.GONE);
                    tv_baby_tips.setVisibility(View.GONE);
                }
                if (classesInfo.isSellChildrenTicket() || classesInfo.isSellBabyTicket()) {
                    tv_child_tips.setVisibility(View.VISIBLE);
                    tv_actual_lable.setText("成人");
                    tv_actual_tips.setVisibility(View.GONE);
                    if (!classesInfo.isSellChildrenTicket()) {
                        rl_child.setVisibility(View.GONE);
                    } else {
                        rl_child.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_child_tips.setVisibility(View.GONE);
                    rl_child.setVisibility(View.GONE);
                    tv_actual_lable.setText("票数");
                    tv_actual_tips.setVisibility(View.VISIBLE);
                }
            }
        }
        // Charter classes hide the steppers and seats after the branches above.
        if (classesInfo.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
        }

        // A booking advance time shrinks the prompt to 12 sp for classes_type 2 with a send
        // window.
        if (classesInfo.classes_type == 2 && !TextUtils.isEmpty(classesInfo.send_start_time) && !TextUtils.isEmpty(classesInfo.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(classesInfo.subscribe_advance_time)) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    private String getTotalMoney() {
        // Fare total from the stored counts and unit prices, without discounts. Example: 2 adults
        // at 30.00 and 1 child at 15.00 give 75.00.
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice), MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice));
    }

    private boolean isNoPassengerSelected() {
        // Charter classes never count as empty.
        boolean isNoPas = false;
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return isNoPas;
        }
        isNoPas = getNumberPassengers() == 0 ? true : false;
        return isNoPas;
    }

    /**
     * 返回乘车人数（成人与儿童之和）
     */
    public int getNumberPassengers() {
        int adultCount = 0;
        int childrenCount = 0;
        // Charter classes report their fixed passenger_seats. Real-name classes count linked
        // passengers of type 0 or 1. Others add the two steppers.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {//实名制购票情况
            for (final CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    childrenCount++;
                } else if (bean.type != null && bean.type == 1) {
                    adultCount++;
                }
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultCount + childrenCount;
    }

    /**
     * 计算应付金额并显示，再按乘车人数调整已选座位
     */
    private void calculationTotalPriceByCoupon() {
        // belong_type 2 applies the enterprise discount as a multiplier, and other types subtract
        // the coupon, unless a chosen coupon has already been taken off mTotalMoney. Example: a
        // total of 100 becomes 80 with a discount of 0.8, or 90 with a coupon of 10. deleteSeat
        // runs last so the seats match the current passenger count.
        if (mCurrentBean == null) {
            return;
        }
        String payPrice = "";
        if (mCurrentBean != null && belong_type == 2) {//企业优惠
            payPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {

            payPrice = isChoose ? mTotalMoney : MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), payPrice));
        deleteSeat();
    }

    private void createOrder() {
        // The counts come from the steppers first. Real-name classes recount them from the
        // passengers below.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        // Checks run in this order: login, passengers, tickets left, contact, seats, carried
        // children. The first failure shows a toast and stops.
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) {
            showToast("请您先登录!");
            return;
        }

        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您添加乘车人!");
                return;
            }
        }

        if (!mCurrentBean.isAuthAutoNym()) {
            // 判断是否添加了成人或者儿童乘车人
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }

        // 余票不足时提示
        if (getSumCount() > mEndSite.sell_num) {
            showToast("当前班次余票不足，可购票" + mEndSite.sell_num + "张");
            return;
        }
        // params.contacts gets the name view's text, or the phone view's text when the name is
        // empty. contacts_phone gets the phone view's text, or the name view's text when that
        // holds a phone number. The second fallback covers initOrderInfo, which can leave the
        // phone in the name view and the phone view empty.
        String passengerTel = mContactsName.getText().toString().trim();
        String passengerName = mContactsPhone.getText().toString().trim();

        if (TextUtils.isEmpty(passengerTel) && !TextUtils.isEmpty(passengerName)) {
            passengerTel = passengerName;
        }

        if (TextUtils.isEmpty(passengerName) && SystemToolUtils.isPhoneNumber(passengerTel)) {
            passengerName = passengerTel;
        }

        if (TextUtils.isEmpty(passengerName)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        // With a seat map, every ticket needs exactly one seat.
        if (getSumCount() != selectedList.size() && hasSeatLayout(mCurrentBean)) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }

        int temlBaby = 0;
        // Real-name classes take counts and carried children from the linked passengers.
        if (mCurrentBean.isAuthAutoNym()) {
            mChildrenCount = mAdultCount = 0;
            for (CustomerPassengerGetListResult passengerResult : selectedPassenger) {
                if (passengerResult.type != null && passengerResult.type == 1) {
                    mAdultCount += 1;
                } else if (passengerResult.type != null && passengerResult.type == 0) {
                    mChildrenCount += 1;
                }
                if (passengerResult.is_carry_baby == 1) temlBaby++;
            }
        } else {
            temlBaby = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Each carried child needs an adult, and the total may not exceed baby_sell_num.
        if (mAdultCount < temlBaby) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (mEndSite != null && temlBaby > mEndSite.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total stops the order silently.
        if (TextUtils.isEmpty(mTotalMoney)) return;
        CreateInterCityOrderParams params = new CreateInterCityOrderParams();
        String seat_nos = "";
        // Seat numbers are joined with commas in tap order, for example 3,5.
        for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
            if (seat_nos == "") {
                seat_nos = seatInfoMatrixResult.no;
            } else {
                seat_nos += "," + seatInfoMatrixResult.no;
            }
        }
        // The coupon in the label's tag supplies the serial, channel and io type of its first
        // detail entry.
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 couponResult = (CouponResult2) tv_coupon_price.getTag();
            if (couponResult != null && couponResult.detail != null && couponResult.detail.size() > 0) {
                params.coupon_sn = couponResult.detail.get(0).coupon_sn;
                params.coupon_channel = couponResult.coupon_channel;
                params.coupon_io_type = couponResult.detail.get(0).coupon_io_type;
            }
        }
        params.baby_num = temlBaby + "";
        params.rebook_order_id = mRebook_order_id;
        params.seat_no = seat_nos;
        params.user_id = user.user_id;
        params.classes_id = mClassesId;
        params.contacts = passengerTel;
        params.contacts_phone = passengerName;
        params.order_amount = mTotalMoney;
        params.adult_num = String.valueOf(mAdultCount);
        params.adult_price = mAdultPrice;
        params.children_num = String.valueOf(mChildrenCount);
        params.children_price = mChildrenPrice;
        params.belong_type = belong_type;
        params.remark = tv_remark.getText().toString();

        // Without a location fix, fixed address and coordinates are sent.
        if (mCurrentLocation == null) {
            params.call_address = "示例省示例市示例区示例路1号";
            params.call_latitude = "30.635338";
            params.call_longitude = "103.995791";
        } else {
            params.call_address = mCurrentLocation.getAddress();
            params.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            params.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }

        if (mStartSite != null) {
            params.get_on_site_id = mStartSite.site_id;
            params.get_on_address = mStartSite.site_name;
            params.get_on_latitude = mStartSite.site_latitude;
            params.get_on_longitude = mStartSite.site_longitude;
        }

        if (mEndSite != null) {
            params.get_down_site_id = mEndSite.site_id;
            params.get_down_address = mEndSite.site_name;
            params.get_down_latitude = mEndSite.site_latitude;
            params.get_down_longitude = mEndSite.site_longitude;
        }
        // Linked passengers go into the order with their carry flag, type and id data.
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            List<CreateInterCityOrderParams.VerificationPassenger> list = new ArrayList<>();
            for (CustomerPassengerGetListResult data : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger passenger = new CreateInterCityOrderParams.VerificationPassenger();
                passenger.is_carry_baby = "" + data.is_carry_baby;
                passenger.passenger_name = data.name;
                passenger.passenger_type = data.type;
                passenger.id_card = data.id_card;
                passenger.id_type = data.id_type;
                list.add(passenger);
            }
            params.passenger_list = list;
            // When is_auth_autonym is 0, the linked passengers must match the steppers in number
            // and in adult/child split. Example: 2 adults and 1 child on the steppers with only 1
            // adult linked fails the type check.
            if (mCurrentBean.is_auth_autonym == 0) {
                if (selectedPassenger.size() != (getAdultCount() + childrenCount())) {
                    showToast("关联人数与乘车人数量不匹配");
                    return;
                }
                int tem1 = 0;
                int tem2 = 0;
                for (CustomerPassengerGetListResult data : selectedPassenger) {
                    if (data.type != null && data.type == 1) {
                        tem1++;
                    } else {
                        tem2++;
                    }
                }
                if (tem1 != getAdultCount() || tem2 != childrenCount()) {
                    showToast("关联人类型和乘车人类型不匹配");
                    return;
                }
            }
        }
        // coupon_id is not sent for company payment.
        if (mCurrentCoupon != null && belong_type != 2) {
            params.coupon_id = mCurrentCoupon.coupon_id;
        }
        if (mCurrentBean.classes_type == 2) {
            if (!TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                params.booking_go_time = mSelectScrollTimeDuration;
            }
        }
        // Reports whether an fr_rule activity id is in effect.
        params.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        params.travel_mode = 1;

        // A non-null rebook order id sends the request to the rebooking quote instead of creating
        // a new order. The id belongs to this instance of the screen.
        if (mRebook_order_id != null) {
            httpEndorseOrder(params);
        } else {
            // 新下单
            createOrderHttpCode(params);
        }
    }

    private void httpEndorseOrder(CreateInterCityOrderParams params) {
        // The quote request always carries a baby count, 0 when it is empty.
        if (TextUtils.isEmpty(params.baby_num)) params.baby_num = "0";
        TcuBusCarTask task = new TcuBusCarTask(TcuBusCreateOrderSubsectionActivity.class.getSimpleName());
        task.createInterCityRebookAmount(params, new DefaultActivity.ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onError(ResponseException e, int what) {
                DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(TcuBusCreateOrderSubsectionActivity.this);
                dialogConfirmOneBtn.setBtn_confirm("确定");
                dialogConfirmOneBtn.setTitle("");
                dialogConfirmOneBtn.setContent(e.getResult_msg(), false);
                dialogConfirmOneBtn.show();
            }

            @Override
            public void onFinish(int what) {
                // The confirm button is disabled from onStart to onFinish, so a second tap cannot
                // send another request meanwhile.
                mConfirmTv.setEnabled(true);
                dismissProgressDialog();
            }

            @Override
            public void onStart(int what) {
                mConfirmTv.setEnabled(false);
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int what) {
                if (response == null)
                    return;
                try {
                    // The first result string is JSON with the refund amount, the actual amount,
                    // the explanation and need_pay. A missing need_pay throws in getInt, the error
                    // is only printed, and nothing opens.
                    String login_info = response.result.get(0);
                    JSONObject jsonObject = new JSONObject(login_info);
                    params.refund_amound = jsonObject.optString("refund_amound");
                    params.actual_amount = jsonObject.optString("actual_amount");
                    params.rebook_explain = jsonObject.optString("rebook_explain");
                    params.need_pay = jsonObject.getInt("need_pay");
                    Intent intent = new Intent(TcuBusCreateOrderSubsectionActivity.this, TcuBusEndorseConfirmActivity.class);
                    intent.putExtra("mCreateInterCityOrderParams", params);
                    intent.putExtra("mClassesInfoResult", mCurrentBean);
                    // An insurance product other than -1 is counted per adult, child and carried
                    // child. Example: 2 + 1 + 1 give 4.
                    if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                        intent.putExtra("insurance_num", (Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num)));
                    }
                    intent.putExtra("site_time", site_time);
                    intent.putExtra("remark", tv_remark.getText().toString());
                    intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                    intent.putExtra("trip_type", mTripType);
                    // The class list is closed before the rebooking confirmation opens.
                    AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                    startActivityWithAnim(intent, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createOrderHttpCode(CreateInterCityOrderParams params) {
        // New orders always carry a baby count.
        if (TextUtils.isEmpty(params.baby_num)) params.baby_num = "0";

        TcuBusCarTask task = new TcuBusCarTask(this);
        task.createOrderV4(CreateOrderV4Params.fromV3Params(params),
                new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

                    @Override
                    public void onError(ResponseException e, int what) {
                        DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(TcuBusCreateOrderSubsectionActivity.this);
                        dialogConfirmOneBtn.setBtn_confirm("确定");
                        dialogConfirmOneBtn.setTitle("");
                        dialogConfirmOneBtn.setContent(e.getResult_msg(), false);
                        dialogConfirmOneBtn.show();
                    }

                    @Override
                    public void onStart(int what) {
                        mConfirmTv.setEnabled(false);
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                        mConfirmTv.setEnabled(true);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<CreateOrderV4Result> response, int what) {
                        // Only the first result entry is read, and an empty result does nothing.
                        if (response != null && response.result != null && !response.result.isEmpty()) {
                            CreateOrderV4Result resucccreateOrderResultlt = response.result.get(0);
                            String order_id = resucccreateOrderResultlt.order_id;
                            // need_pay "0" means nothing is owed. Older detail and class-list
                            // screens are closed and the order detail opens, in the care-mode
                            // variant when that mode is on.
                            if ("0".equals(resucccreateOrderResultlt.need_pay)) {
                                // 无需支付，直接进入订单详情
                                AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);
                                AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                Intent intent;
                                if (GlobalData.getInstance().getDisplayMode()) {
                                    intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                                } else {
                                    intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                                }
                                intent.putExtra("order_id", order_id);
                                startActivityWithAnim(intent, true);
                            } else {
                                AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                // Otherwise the class list is closed and the payment screen opens
                                // for the order id.
                                startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusCreateOrderSubsectionActivity.this, order_id, mCurrentBean.is_electronic_invoice), true);
                            }
                        }
                    }
                });
    }

    private List<WheelSingleBean> convert2WheelSingleList(List<String> strings) {
        // Each string becomes both the name and the object of a wheel item. Null or empty input
        // gives an empty list.
        List<WheelSingleBean> singleBeens = new ArrayList<>();
        if (strings != null && strings.size() > 0) {
            for (String s : strings) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(s);
                wheelSingleBean.setObj(s);
                singleBeens.add(wheelSingleBean);
            }
        }

        return singleBeens;
    }


    private void changePassenter(int ticket_type){
        // Rebuilds the passenger rows for one list. Request code 20001 fills ll_passengers, and
        // 20002 fills ll_passenger_list. Prices are recomputed before the rows and after each row,
        // while mAdultCount and mChildrenCount change only after the loop.
        isChoose = false;//重置
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();

        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) return;
        // For non-real-name classes, the stepper's baby count marks that many adult rows as
        // carrying a child.
        int baby_count = Utils.toInt(tv_baby_count.getText().toString());

        int adult_count = 0;
        int children_count = 0;
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {//乘车人
            View itemView = View.inflate(this, R.layout.layout_passenger_item_tcubus, null);
            ImageView iv_withchildren_wh = itemView.findViewById(R.id.iv_withchildren_wh);
            if (passenger.type != null && passenger.type == 1) {//成人
                adult_count++;
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                children_count++;
                iv_withchildren_wh.setVisibility(View.GONE);
            }

            TextView tv_name = itemView.findViewById(R.id.tv_name);
            tv_name.setText(passenger.name);

            ImageView iv_carry_baby = itemView.findViewById(R.id.iv_baby_ck);
            TextView tv_baby_ck = itemView.findViewById(R.id.tv_baby_ck);

            // Outside the 20001 list, adults are marked while the stepper count lasts, one per
            // adult.
            if (mCurrentBean.is_sell_baby_ticket == 1 && baby_count > 0 && passenger.type != null && passenger.type == 1
                    && ticket_type != 20001) {//成人列车允许购买婴儿票,再判断是否有婴儿数量
                iv_carry_baby.setSelected(true);
                iv_carry_baby.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                iv_withchildren_wh.setVisibility(View.VISIBLE);
                baby_count--;

            } else if (mCurrentBean.is_auth_autonym == 1 && passenger.type != null && passenger.type == 1 && ticket_type != 20001) {
                if (passenger.is_carry_baby == 1) //携带婴儿
                {
                    iv_carry_baby.setSelected(true);
                }
                if (TextUtils.isEmpty(mRebook_order_id)) {
                    iv_carry_baby.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                }
                iv_carry_baby.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                iv_carry_baby.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);
            }

            ImageView iv_delete = itemView.findViewById(R.id.iv_delete);
            if (!TextUtils.isEmpty(mRebook_order_id)) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setOnClickListener(new MyPassengerListener(passenger, ticket_type));
                iv_delete.setVisibility(View.VISIBLE);
            }

            TextView tv_idcard = itemView.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(passenger.id_card));

            // Later settings override the branches above. Child rows never show carry controls.
            // Adult rows show them only when the class sells baby tickets. Rebooked non-real-name
            // rows and rows of the 20002 list end with them hidden.
            ImageView iv_type = itemView.findViewById(R.id.iv_type);
            if (passenger.type != null && passenger.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_carry_baby.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                if (mCurrentBean.is_sell_baby_ticket == 1) {
                    iv_carry_baby.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);

                    if (passenger.is_carry_baby == 1) //携带婴儿
                    {
                        iv_carry_baby.setSelected(true);
                    }

                    iv_withchildren_wh.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(mRebook_order_id)) {

                        iv_carry_baby.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                        tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_carry_baby, ticket_type));
                    }
                } else {
                    iv_carry_baby.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }

            }
            if (mRebook_order_id != null) {
                if (!mCurrentBean.isAuthAutoNym()) {//未实名认证的 不给携童
                    iv_carry_baby.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }
            // Rows of the 20002 list end with their carry controls hidden.
            if (ticket_type == 20001) {
                ll_passengers.addView(itemView);
            } else {
                //单票不能携童
                iv_carry_baby.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);

                ll_passenger_list.addView(itemView);
            }
            //总价
            CalculatePrice();
        }
        // Null types count as children here, unlike in the counting helpers.
        mAdultCount = adult_count;
        mChildrenCount = children_count;
    }

    private void setCountTextVal(TextView tv, int type, int order_type) {
        // type 1 adds one and type 0 subtracts one. order_type 1 or 2 applies the ticket limits
        // before adding, and order_type 3 skips them.
        String val = tv.getText().toString();
        if (type == 1) {
            int count = Utils.toInt(val);
            val = "" + (count + 1);
            int adult_count = Utils.toInt(tv_adult_count.getText().toString());

            int children_count = Utils.toInt(tv_children_count.getText().toString());

            if (order_type == 1 || order_type == 2) {
                // Limits compare the total before adding. Example: 2 adults and 1 child with 3
                // seats left are refused.
                if (hasSeatLayout(mCurrentBean) && (adult_count + children_count >= getAvailableSeats())) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;

                }
                if (mEndSite != null && adult_count + children_count >= mEndSite.sell_num) {
                    showToast("不能超过可售票数" + mEndSite.sell_num);
                    return;

                }

                int judge = (adult_count + children_count);
                // The per-order cap rolling_max_passenger_num works the same way. Example: 3
                // adults and 2 children with a cap of 5 are refused.
                if (mCurrentBean.rolling_max_passenger_num <= judge) {

                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;

                }
            }

        } else {
            // Counts never go below zero.
            int count = Utils.toInt(val);
            if (count > 0)
                val = "" + (count - 1);
        }
        tv.setText(val);


        // Each minus button is disabled while its count reads exactly 0.
        if ("0".equals(tv_adult_count.getText().toString())) {
            iv_adult_minus.setEnabled(false);
        } else {
            iv_adult_minus.setEnabled(true);
        }
        if ("0".equals(tv_baby_count.getText().toString())) {
            iv_baby_minus.setEnabled(false);
        } else {
            iv_baby_minus.setEnabled(true);
        }
        if ("0".equals(tv_children_count.getText().toString())) {
            iv_children_minus.setEnabled(false);
        } else {
            iv_children_minus.setEnabled(true);
        }
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        // Carried children are clamped to the adults. Example: lowering adults from 2 to 1 with 2
        // carried children sets the carried count to 1.
        int babyCount = Utils.toInt(tv_baby_count.getText().toString());
        if (babyCount >= mAdultCount)
            tv_baby_count.setText("" + mAdultCount);

        //总价
        CalculatePrice();
    }


    private void setPayBtnEnabled() {
        // Always enables the confirm button. The agreement and field checks happen in gotPay
        // instead.
        mConfirmTv.setEnabled(true);
    }

    private void initOnorOffAddress(){
        // Fills the sites passed in the intent once the class is loaded. A class without a site
        // list returns before anything is filled.
        List<SiteResult> site_list = mCurrentBean.site_list;
        List<SiteResult> up_list = new ArrayList<>();
        List<SiteResult> down_list = new ArrayList<>();
        if (site_list == null || site_list.size() <= 0) {
            return;
        }

        for (SiteResult site : site_list) {
            //上车列表
            if (site.site_type == 1) {
                up_list.add(site);
                //下车列表
            } else if (site.site_type == 2) {
                down_list.add(site);
            }
        }

        // A site that is not on sale (buy_status other than 1) is kept but not shown, and the site
        // name falls back to its address.
        if (mStartSite != null) {
            mSend_time = mStartSite.site_time;

            if(mStartSite.buy_status == 1) {

                if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                    tv_start_address.setText(mStartSite.site_name);
                } else {
                    tv_start_address.setText(mStartSite.site_address);
                }

                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            }

            setIsRestSite(1);
        }

        if (mEndSite != null) {
            if(mEndSite.buy_status == 1) {
                if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                    tv_end_address.setText(mEndSite.site_name);
                } else {
                    tv_end_address.setText(mEndSite.site_address);
                }
            }

            setIsRestSite(2);
        }

        // The start site's time becomes the selected span, so fixed-time classes pass gotPay's
        // span check.
        if (mSend_time != null) {//不为空
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);

            mSelectScrollTimeDuration = mSend_time;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
        }

        // The price is computed only when both ends are known, and the recommendation panels
        // close.
        if (mStartSite != null && mEndSite != null) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);

            CalculatePrice();
        }

        // Runs last, so the start site's time line replaces the one written just above.
        if (mStartSite != null) {
            setTimeTips(mStartSite);
        }
    }



    @Override
    protected void onDestroy() {
        // Clears the login callback, stops location, stops the seconds ticker, unregisters the
        // insurance receiver and stops the banner loop.
        super.onDestroy();

        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);//停止定位

        removeMessages(2000);
        if(myBroadcastReceiver != null){
            getActivity().unregisterReceiver( myBroadcastReceiver);
        }

        if(customBanner != null){
            customBanner.stopLoopTask();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2000 adds one second and reposts itself.
        switch (msg.what) {
            case 2000://每隔1秒计时
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1000);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // 获取 初始日期
    private String getStartDate() {
        // Formats send_date as MM月dd日, followed by a descriptive label in brackets when
        // CustomDateUtils gives one, and a trailing space so a time can follow directly. It
        // returns an empty string when the class is not loaded or parsing fails.
        String start_date = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat date_format = new SimpleDateFormat("MM月dd日");
                String date = CustomDateUtils.descriptiveData(sdf.parse(mCurrentBean.send_date).getTime());
                if (date != null) {
                    start_date = date_format.format(sdf.parse(mCurrentBean.send_date)) + " (" + date + ") ";
                } else {
                    start_date = date_format.format(sdf.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return start_date;
    }


    /**
     * 获取下单协议
     */
    private void getProtocols(String protocol_types) {
        // Builds the agreement line from the protocols of the requested type, the passenger notice
        // and the refund rule. Each part is added only when it exists and becomes a clickable bold
        // span.
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int id) {
                List<ProtocolsResult> mProtocolsList = response.result;
                String protocol_text = "点击支付表示已阅读并同意";
                String bold_name = "";

                if (mProtocolsList != null) {
                    for (ProtocolsResult protocol : mProtocolsList) {
                        // Each matching protocol adds its title, and the last one becomes the
                        // linked title.
                        if (protocol.protocol_type.equals("14")) {
                            bold_name = "《" + protocol.title + "》";
                            protocol_text += "《" + protocol.title + "》";
                        }
                    }
                }

                String passenger_notice = "";
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    protocol_text += (" 《乘客须知》");
                    passenger_notice = "《乘客须知》";
                }

                String refund_protocol = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    protocol_text += (" 《退改签规则》");
                    refund_protocol = "《退改签规则》";
                }

                //最后的判断
                if (!protocol_text.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(protocol_text);
                    if (!bold_name.equals("")) {
                        // Spans are placed at the last occurrence of each bracketed title in the
                        // assembled text.
                        final int start = protocol_text.lastIndexOf(bold_name);
                        final int end = start + bold_name.length();
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(TcuBusCreateOrderSubsectionActivity.this, WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", protocol_types);
                                TcuBusCreateOrderSubsectionActivity.this.startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);    //不显示下划线
                                ds.setFakeBoldText(true);
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    //乘客须知
                    if (!passenger_notice.equals("")) {
                        final int notice_start = protocol_text.lastIndexOf(passenger_notice);
                        final int notice_end = notice_start + passenger_notice.length();
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) return;
                                toWebActivityWithAnim("乘客须知",mCurrentBean.passenger_notice_url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);    //不显示下划线
                                ds.setFakeBoldText(true);
                            }
                        }, notice_start, notice_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    //退改签规则
                    if (!refund_protocol.equals("")) {
                        final int notice_start = protocol_text.lastIndexOf(refund_protocol);
                        final int notice_end = notice_start + refund_protocol.length();
                        spannableString.setSpan(new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) return;

                                String protocol_url = mCurrentBean.refund_protocol;
                                if (protocol_url != null && !"".equals(protocol_url)) {
                                    toWebActivityWithAnim("退改签规则", protocol_url + "&terminal=3&platform=tfx");
                                }


                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);    //不显示下划线
                                ds.setFakeBoldText(true);
                            }
                        }, notice_start, notice_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    mProtocolTv.setText(spannableString);//将SpannableString设置给TextView
                    // LinkMovementMethod lets the clickable spans receive taps.
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);

            }
        });
    }

    public void getUserBestCoupon(String remark) {
        // The amount passed in (CalculatePrice passes mTotalMoney) is sent with the class, rebook
        // order and activity ids. The server answers with the best coupon for that total.
        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        new TcuBusCarTask(this).getUserBestCoupon(
                userInfoResult.user_id, remark, mClassesId,
                mRebook_order_id, lj_activity_id,
                mj_activity_id, new ResponseCallback<BaseResponse<CouponResult2>>() {
            @Override
            public void onStart(int id) {
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult2> response, int id) {
                // No coupon clears the tag and shows the total unchanged.
                CouponResult2 result = response.getResult();
                if (result == null) {
                    getCouponPrice();
                    setCouponData(null);
                    tv_coupon_price.setTag(null);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                    return;
                }
                // The discount values of the first detail entry are copied up, so setCouponData
                // can read them from the wrapper.
                if (result.detail != null && !result.detail.isEmpty()) {
                    result.discount = result.detail.get(0).discount;
                    result.discount_amount = result.detail.get(0).discount_amount;
                }
                tv_coupon_price.setTag(null);
                setCouponData(result);
                // The coupon is subtracted only in the shown total, and the enterprise rate is
                // used for company payment.
                String total = mCurrentBean != null && belong_type == 2 ? MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount) : MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), total));
            }

            @Override
            public void onError(ResponseException e, int id) {
                // On failure the coupon is cleared and the undiscounted total is shown.
                setCouponData(null);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            }

            @Override
            public void onFinish(int id) {
            }
        });
    }

    private void getCouponPrice() {
        // Recomputes the coupon in the label's tag against the current total. Without a tag it
        // falls back to setDk.
        if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
            CouponResult2 result = (CouponResult2) tv_coupon_price.getTag();
            if (1 == result.coupon_type.intValue()) {
                if (Utils.toDouble(result.amount) > Utils.toDouble(mTotalMoney)) {
                    mCouponAmount = mTotalMoney;
                } else {
                    mCouponAmount = result.amount;
                }
            } else if (2 == result.coupon_type.intValue()) {
                // Type 2 is a rate: (1 - discount) × total, capped by discount_amount when that is
                // set and not 0.00. Example: 100.00 at 0.8 gives 20.00, capped to 15.00 by a
                // discount_amount of 15.00.
                String discount = MoneyCalculateUtils.subtract("1", result.discount);
                String coupon_order_mide = MoneyCalculateUtils.multiply3(mTotalMoney, discount);

                if (!TextUtils.isEmpty(result.discount_amount) && !"0.00".equals(result.discount_amount)) {
                    if (Double.valueOf(coupon_order_mide) > Double.valueOf(result.discount_amount)) {
                        mCouponAmount = result.discount_amount;
                    } else {
                        mCouponAmount = coupon_order_mide;
                    }
                } else {
                    mCouponAmount = coupon_order_mide;
                }
            } else if (3 == result.coupon_type.intValue()) {
                // Type 3 takes off one ticket price from getFreeAmount. When the total minus the
                // activity reduction is below it, the amount is capped at that remainder.
                mCouponAmount = getFreeAmount();
                if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                    mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
                }
            }

            // An empty amount or no passengers shows the unavailable label, which the coupon
            // picker then refuses to open.
            if (TextUtils.isEmpty(mCouponAmount) || isNoPassengerSelected()) {
                tv_coupon_price.setText("不可用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                if (mNotUseCoupon) {
                    tv_coupon_price.setText("不使用");
                    tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                } else {
                    if (Utils.toDouble(mCouponAmount) < 0) {
                        tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                    }
                    // The tag is written back only when the coupon is shown as used.
                    tv_coupon_price.setTag(result);
                    tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                }
            }

            // The deduction line adds coupon and activity amounts, capped at the fare total.
            // Example: coupon 10.00 and activity 20.00 on a 25.00 total show 25.00.
            String discount_price = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
            if (Utils.toDouble(discount_price) > Utils.toDouble(getTotalMoney())) {
                discount_price = getTotalMoney();
            }
            if (belong_type != 2 && Utils.toDouble(discount_price) > 0) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne()
                        + "'>" + discount_price + "</font>元"));
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setVisibility(View.GONE);
            }
        } else {
            setDk();
        }
    }

    private void setCouponData(CouponResult2 result) {
        // Clears the amount and tag first, so a null result leaves the coupon unavailable.
        mCouponAmount = null;
        tv_coupon_price.setTag(null);
        // Type 1 is a fixed amount capped at the total. Example: 20.00 on 15.00 gives 15.00.
        if (result != null && 1 == result.coupon_type.intValue()) {
            if (Utils.toDouble(result.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = result.amount;
            }
        } else if (result != null && 2 == result.coupon_type.intValue()) {
            // Same rate rule as in getCouponPrice: (1 - discount) × total, capped by a non-zero
            // discount_amount.
            String discount = MoneyCalculateUtils.subtract("1", result.discount);
            String coupon_order_mide = MoneyCalculateUtils.multiply3(mTotalMoney, discount);

            if (!TextUtils.isEmpty(result.discount_amount) && !"0.00".equals(result.discount_amount)) {
                if (Double.valueOf(coupon_order_mide) > Double.valueOf(result.discount_amount)) {
                    mCouponAmount = result.discount_amount;
                } else {
                    mCouponAmount = coupon_order_mide;
                }
            } else {
                mCouponAmount = coupon_order_mide;
            }
        } else if (result != null && 3 == result.coupon_type.intValue()) {
            // As in getCouponPrice, this caps the free-ticket amount at the total minus the
            // activity reduction.
            mCouponAmount = getFreeAmount();
            if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
            }
        }

        // Label states: unavailable with no amount or no passengers, not used when declined,
        // otherwise the amount with negatives shown as 0.00. The tag holds the coupon only in the
        // last case.
        if (TextUtils.isEmpty(mCouponAmount) || isNoPassengerSelected()) {
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        } else {
            if (mNotUseCoupon) {
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            } else {
                if (Utils.toDouble(mCouponAmount) < 0) {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                } else {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                }
                tv_coupon_price.setTag(result);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The coupon row is shown whatever the outcome, so the picker stays reachable.
        ll_coupon_select.setVisibility(View.VISIBLE);
        String discount_price = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
        if (Utils.toDouble(discount_price) > Utils.toDouble(getTotalMoney())) {
            discount_price = getTotalMoney();
        }
        if (belong_type != 2 && Utils.toDouble(discount_price) > 0) {
            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne()
                    + "'>" + discount_price + "</font>元"));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    private String getFreeAmount() {
        // Free-ticket amount for coupon type 3. It also reloads the unit prices from the alighting
        // site. A single adult whose fare the ir_rule already took gets the child price. Otherwise
        // adults get the adult price and children the child price, and the result is 0 when both
        // prices are zero.
        if (mEndSite == null) {
            return null;
        }

        mAdultPrice = mEndSite.adult_price;
        mChildrenPrice = mEndSite.baby_price;
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        }
        if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        }
        if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    private void getOrderInfo(String orderid) {
        // Loads the order to rebook or reopen, with a progress dialog while it runs.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderid, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int id) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int id) {
                interCityCarOrdersInfoResult = response.getResult();
                initOrderInfo(interCityCarOrdersInfoResult);
            }

            // Failures are ignored, and the form keeps what it has.
            @Override
            public void onError(ResponseException e, int id) {

            }

            @Override
            public void onFinish(int id) {
                dismissProgressDialog();
            }
        });
    }

    private void initOrderInfo(InterCityCarOrdersInfoResult result) {
        // Copies the order into the form.
        if (result == null) {
            return;
        }

        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult passenger : result.passenger_list) {
                // Only passengers with an id card and ticket status 1 are linked.
                if (!TextUtils.isEmpty(passenger.id_card) && passenger.order_detail_ticket_status == 1) {
                    CustomerPassengerGetListResult customerPassengerGetListResult = new CustomerPassengerGetListResult();
                    customerPassengerGetListResult.name = passenger.name;
                    customerPassengerGetListResult.phone = passenger.phone;
                    customerPassengerGetListResult.id_card = passenger.id_card;
                    customerPassengerGetListResult.type = passenger.type;
                    customerPassengerGetListResult.is_carry_baby = passenger.is_carry_baby;
                    customerPassengerGetListResult.id_type = passenger.id_type;
                    selectedPassenger.add(customerPassengerGetListResult);
                }
            }
            // Real-name classes rebuild the 20001 list, and other classes the 20002 list.
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            } else {
                changePassenter(20002);
            }
        }

        // Non-real-name classes set the steppers from passengers with ticket status 1. Adults
        // flagged as carrying a child add to the baby count.
        if (!mCurrentBean.isAuthAutoNym()) {
            int adultCount = 0;
            int childrenCount = 0;
            int babyCount = 0;
            if (result.passenger_list != null && result.passenger_list.size() > 0) {
                for (OrderPassengerResult passenger : result.passenger_list) {
                    if (passenger.order_detail_ticket_status != 1) {
                        continue;
                    }
                    if (passenger.type == 1) {
                        adultCount += 1;
                        if (passenger.is_carry_baby == 1) {
                            babyCount += 1;
                        }
                    } else {
                        childrenCount += 1;
                    }
                }
            }
            mChildrenCount = childrenCount;
            mAdultCount = adultCount;
            tv_adult_count.setText("" + adultCount);
            tv_children_count.setText("" + childrenCount);
            tv_baby_count.setText("" + babyCount);
        }
        String contacts = result.contacts;
        String contacts_phone = result.contacts_phone;
        //联系人姓名与手机号相同时只显示一次
        if (contacts_phone != null && contacts_phone.equals(contacts)) {
            mContactsName.setText(contacts_phone);
            mContactsPhone.setText("");
        } else {
            mContactsName.setText(contacts);
            mContactsPhone.setText(contacts_phone);
        }

        mContactsName.setVisibility(View.VISIBLE);
        mContactsPhone.setVisibility(View.VISIBLE);
        tv_remark.setText(result.remark);

        // Shows the sites and their hints as the site-picker result does.
        if (mStartSite != null) {
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            site_time = mStartSite.site_time;
            if (mStartSite.site_time_suffix != null) {
                site_time += " " + mStartSite.site_time_suffix;
            }
            tv_start_address.setText(mStartSite.site_name);
            tv_start_address.setVisibility(View.VISIBLE);
            setIsRestSite(1);
            setTimeTips(mStartSite);
            if (ll_up_recommend.getVisibility() != View.GONE) {
                ll_up_recommend.setVisibility(View.GONE);
            }
        }
        if (mEndSite != null) {
            tv_end_address.setText(mEndSite.site_name);
            tv_end_address.setVisibility(View.VISIBLE);
            setIsRestSite(2);
            if (ll_down_recommend.getVisibility() != View.GONE) {
                ll_down_recommend.setVisibility(View.GONE);
            }
        }

        // Price is recomputed once everything is filled.
        CalculatePrice();
    }

    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {
        // Loads the fr_rule and ir_rule activities. It returns without calling the callback when
        // no user is logged in.
        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            return;
        }
        lj_activity_id = null;
        new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(
                userInfoResult.user_id, mClassesId, mRebook_order_id,
                new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<CanJoinActivityResult> response, int
                            id) {
                        canJoinActivityResult = response.getResult();
                        // On the first load belong_type is still its initial 1 here, because
                        // getDataFromServer runs only after this callback.
                        if (canJoinActivityResult != null &&
                                canJoinActivityResult.ir_rule != null && canJoinActivityResult
                                .ir_rule.size() > 0 && belong_type != 2) {
                            lj_can_use_coupon = (canJoinActivityResult.ir_rule.get(0)
                                    .can_use_coupon == 1) ? true : false;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0)
                                    .activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0)
                                    .activity_desc);

                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }
                        if (canJoinActivityResult != null &&
                                canJoinActivityResult.fr_rule != null && canJoinActivityResult
                                .fr_rule.size() > 0 && belong_type != 2) {
                            mj_can_use_coupon = (canJoinActivityResult.fr_rule.get(0)
                                    .can_use_coupon == 1) ? true : false;
                            // Each fr_rule entry gets a fresh uuid. mj_uuid later holds the uuid
                            // of the entry PriceUtils picked, and it is passed to the fr_rule and
                            // expense dialogs.
                            for (CanJoinActivityResult rule : canJoinActivityResult.fr_rule) {
                                rule.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }
                        if (canJoinActivityCallback != null) {
                            canJoinActivityCallback.httpComplete();
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        // The callback also runs on failure so the class details still load.
                        super.onError(e, requestCode);
                        // The class data still loads without activity data.
                        if (canJoinActivityCallback != null) {
                            canJoinActivityCallback.httpComplete();
                        }
                    }
                });
    }


    private void setMjXS() {
        // Runs only while mj_use is on. It recomputes the fr_rule entry from the current counts
        // and fares, and overwrites mj_activity_id and mj_uuid when an entry fits.
        if (mj_use && canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
            String activity_name = "";
            String activity_desc = "";
            int adultCount = 0;
            int childrenCount = 0;
            if (mCurrentBean.isAuthAutoNym()) {
                // 乘客类型：0-儿童，1-成人
                for (CustomerPassengerGetListResult item : selectedPassenger) {
                    if (item.type != null && item.type == 0) {
                        childrenCount++;
                    } else if (item.type != null && item.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childrenCount = Utils.toInt(tv_children_count.getText().toString());
            }
            String adultPrice = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
            String children = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
            String totalPrice = MoneyCalculateUtils.addition(adultPrice, children);

            if (canJoinActivityResult.fr_rule != null) {
                CanJoinActivityResult result = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalPrice), canJoinActivityResult.fr_rule);
                if (result != null) {
                    activity_name = result.activity_name;
                    activity_desc = result.activity_desc;
                    mj_activity_id = result.activity_id;
                    mj_uuid = result.uuid;
                }
            }

            // The section is hidden when no rule fits, the rule has no name, or the payment owner
            // is the company.
            if (mj_activity_id == null || activity_name == null || "".equals(activity_name) || belong_type == 2) {
                tv_mjyh_jg.setText("");
                layout_mjyh.setVisibility(View.GONE);
            } else {
                tv_mjyh.setText(activity_name);
                tv_mjyh_jg.setText(activity_desc);
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        }
    }

    private String getActivityPrice() {
        // Sums the activity deductions on the undiscounted fare total, once both sites are set.
        // Example: an fr_rule worth 10.00 plus an ir_rule type 1 of 5.00 give 15.00.
        String discounts = "0.00";
        if (canJoinActivityResult == null) {
            return discounts;
        }
        //满减优惠
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalMoney = getTotalMoney();
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), this.canJoinActivityResult.fr_rule);
            discounts = MoneyCalculateUtils.addition(discounts, canJoinActivityResult != null ? canJoinActivityResult.discounts_amount : "0");
        }
        //礼包优惠
        if (canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && isSetAddress()) {
            // Only the first gift rule is read. An empty ir_rule list is skipped.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {//优惠方式(1-减免现金，2-减免一张全价票，3-全免)
                discounts = MoneyCalculateUtils.addition(discounts, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    discounts = MoneyCalculateUtils.addition(discounts, mAdultPrice);
                } else if (childrenCount() > 0) {
                    discounts = MoneyCalculateUtils.addition(discounts, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // Type 3 replaces the sum with the whole fare total, so any fr_rule amount is not
                // added on top.
                discounts = getTotalMoney();
            }
        }
        return discounts;
    }

    private void setIsRestSite(int map_site_flag) {
        // Flag 1 handles the boarding site and any other value the alighting site. A rest site
        // shows the animated marker with its click listener, otherwise the marker becomes
        // INVISIBLE.
        if (map_site_flag == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new TcuBusCreateOrderSubsectionActivityStartSiteImageListener(this));
                iv_start_yz.setVisibility(View.VISIBLE);
            } else {
                iv_start_yz.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mEndSite == null) {
                return;
            }
            if (mEndSite.is_rest_site != null && mEndSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_end_yz);
                iv_end_yz.setOnClickListener(new TcuBusCreateOrderSubsectionActivityEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Click handler for one passenger row. type is the request code of the list the row belongs
     * to, and a delete rebuilds that same list.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        private int type;
        ImageView imageView;
        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type=type;
        }
        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView=imageView;
            this.type=type;
        }
        @Override
        public void onClick(View view) {
            // The carry toggle writes is_carry_baby on the shared passenger object, which
            // babyCount and createOrder read.
            switch (view.getId()) {
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    /*带娃数量受可售携童数量约束*/
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        // Adding a carried child is refused once babyCount reaches baby_sell_num.
                        if (babyCount() >= mEndSite.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                case R.id.iv_delete:
                    // Deleting removes the passenger, rebuilds the rows and refreshes price and
                    // tips.
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
            }
        }
    }

    private boolean isSetAddress() {
        // Both site views must have text. Otherwise the activity discounts count as zero.
        if ("".equals(tv_start_address.getText().toString()))
            return false;
        if ("".equals(tv_end_address.getText().toString()))
            return false;
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        // Black status bar with light icons.
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }
}
