/*
 * Takes a user through booking one class. The screen loads the class detail, fills in default
 * pick-up and drop-off sites, and reprices after every change to counts, passengers, sites, payer
 * or coupon. Pricing runs as a chain. CalculatePrice applies the fr_rule and ir_rule promotions,
 * setCouponData works out the coupon deduction, and calculationTotalPriceByCoupon adds insurance,
 * writes the shown total and trims surplus seat picks. Launch arguments sit in static fields that
 * getJumpIntent writes before the activity starts. Submission checks the form, builds one
 * CreateInterCityOrderParams, and sends either a new order or a rebook quote.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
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
import butterknife.OnClick;
import com.common.core.manager.AppManager;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.EndorseConfirmActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.RoutePayActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.ZtcOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation screen for a ztc class. One click handler drives the payer choice, passenger
 * counts, pick-up and drop-off stops, booking time, contact, promotions, coupon, flight details,
 * remark and submission. Most branches end in CalculatePrice() or setPayBtnEnabled() so the total
 * and the submit button follow each change.
 *
 * Trip detail screen: builds the seat map and works out the coupon and activity discount shown
 * against the total. Seat views and seat-matrix entries are linked only by the tag string "x,y".
 */
public class ZtcClassesInfoActivity extends DefaultActivity{


    /**
     * Builds the launch intent for this screen. Only the classes id and the location
     * travel as extras; every other argument is written into static fields of this class, so the
     * last caller wins and two launches in a row share one set of values.
     */
    public static Intent getJumpIntent(String nextRemark, String rebook_order_id, Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime, int isRequiredFlightNo, String flightNo) {
        Intent intent = new Intent(activity, ZtcClassesInfoActivity.class);
        // Only the class id and the optional location travel inside the intent. The system keeps
        // extras with the intent, but the static fields set below are plain process memory held by
        // the class.
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        // initDatas, getDataFromServer, initOnorOffAddress, createOrder and the HTTP callbacks
        // read these statics later. Each one is assigned unconditionally, so a null argument
        // replaces any earlier value rather than keeping it.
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
     * Same as the twelve-argument form, plus three more values. The booking mode is copied into
     * every new order. The transport_pud_mode value is sent to getClassInfo and the order, and it
     * also changes showNoticeDialog. The purpose value is passed to getClassInfo as Purpose.
     */
    public static Intent getJumpIntent(String nextRemark, String rebook_order_id, Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime, int isRequiredFlightNo, String flightNo,int  bookingMode,int transport_pud_mode,int pur) {
        //int Purpose 用途
        Intent intent = new Intent(activity, ZtcClassesInfoActivity.class);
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
        // createOrderHttp always copies mBooking_mode into the order. It copies
        // mTransport_pud_mode only when it is not -1. showNoticeDialog skips the notice for modes
        // 1 to 4 unless a line notice is due.
        mBooking_mode=bookingMode;
        mTransport_pud_mode=transport_pud_mode;
        // Purpose is static and starts at 1. Overloads that do not set it leave whatever value the
        // last caller stored, and the detail request sends that value.
        Purpose=pur;

        return intent;
    }
    /**
     * Also stores the date that the flight picker uses as its default flight date. The picker
     * falls back to it while tv_airport_message carries no date tag.
     */
    public static Intent getJumpIntent(String nextRemark, String rebook_order_id, Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime, int isRequiredFlightNo, String flightNo, int  bookingMode, int transport_pud_mode, int pur, String date) {
        //int Purpose 用途
        Intent intent = new Intent(activity, ZtcClassesInfoActivity.class);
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
     * Delegates with a null location and null areas, so the static start and arrived areas are
     * cleared. Every other static keeps its previous value.
     */
    public static Intent getJumpIntent(Activity activity, String id) {
        return getJumpIntent(activity, id, null, null, null);
    }

    /**
     * This overload writes no static field at all. Every launch value, including the rebook id,
     * stays as the previous caller left it.
     */
    public static Intent getJumpIntent(Activity activity, String id, InterCityCarLocation data) {
        Intent intent = new Intent(activity, ZtcClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        return intent;
    }
    /**
     * Sets only the two areas. getDataFromServer later reads their name fields when the class has
     * banner images.
     */
    public static Intent getJumpIntent(Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea) {
        Intent intent = new Intent(activity, ZtcClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, id);
        if (data != null){
            intent.putExtra(DATA_KEY, data);
        }
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        return intent;
    }
    /**
     * Sets the areas, both site ids and the send time. It leaves the rebook id, remark, flight
     * fields and modes as earlier callers set them.
     */
    public static Intent getJumpIntent(Activity activity, String id, InterCityCarLocation data, SelectCityResult startArea, SelectCityResult arrivedArea, String getOnSiteId, String getDownSiteId, String sendTime) {
        Intent intent = new Intent(activity, ZtcClassesInfoActivity.class);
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
     * Sent with every detail request and shared by all instances, because the field is static.
     */
    private static int Purpose=1;
    private IntentFilter intentFilter;
    /**
     * Public and static. The flight picker reads it only when no flight date tag has been set yet.
     */
    public static String current_selected_date;
    /**
     * initDatas reads the id back through the same literal "classes.id.key". Changing one string
     * without the other would leave mClassesId null.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";
    //车次的id
    private String mClassesId;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Promotion data from getCanJoinActivity, null until the first reply succeeds. ir_rule is read
     * only at entry 0. fr_rule entries are chosen per total by PriceUtils.getMjActivityId, and
     * each entry carries a uuid given on receipt.
     */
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

    /**
     * Class detail set when getDataFromServer succeeds. Most handlers and price methods read it
     * directly, so they rely on that request having finished.
     */
    private ClassesInfoResult mCurrentBean;
    /**
     * The coupon last stored by setCouponData, or null when none applies. createOrder sends its
     * serial fields. Its coupon_id is passed to the coupon list as the current pick.
     */
    private CouponResult mCurrentCoupon;
    /**
     * Last location fix kept by geoLocationObserver. createOrder sends it as the call position, or
     * fixed values while it is still null.
     */
    private Location mCurrentLocation;
    private InterCityCarLocation mLocation;
    /**
     * Chosen boarding and drop-off sites. CalculatePrice adds each site's add_price to the base
     * price. It reads both sites once the two address texts are non-empty.
     */
    SiteResult mStartSite;
    SiteResult mEndSite;
    /**
     * Coupon deduction as a money string, or empty when no coupon applies. setCouponData writes
     * it; calculationTotalPriceByCoupon subtracts it and createOrder sends it as
     * coupon_deduction_amount.
     */
    private String mCouponAmount;
    /**
     * Chosen booking time, either a "begin-end" span or the launch send time. gotPay refuses to
     * submit a classes_type 2 order while it is empty, and createOrder sends it as
     * booking_go_time.
     */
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
     * Launch values written by getJumpIntent. Being static, they are shared by every instance of
     * this screen and persist between launches until overwritten.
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
     * The defaults 1 and -1 apply only until a getJumpIntent overload first writes these fields.
     * Later overloads that skip them leave the last written values.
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

    /**
     * Child count shared by the price methods, the fee detail dialog and createOrder. Real-name
     * mode rebuilds it from selectedPassenger; otherwise setCountTextVal sets it from the count
     * view.
     */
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
     * mj_use is the user's choice in the Mj_Activity_lDialog to apply the fr_rule discount. The
     * two can_use_coupon flags come from entry 0 of each rule list. CalculatePrice checks them
     * before it allows a coupon next to a promotion.
     */
    private boolean mj_use=true,mj_can_use_coupon=true;
    private boolean lj_can_use_coupon=true;
    /**
     * Id of the fr_rule entry that applies to the current total, or null. CalculatePrice and
     * setMjXS reset it, and createOrder turns it into is_join_fr_activity.
     */
    private String mj_activity_id=null;
    /**
     * Identifies one fr_rule entry by the random uuid assigned in getCanJoinActivity. getLjMLPrice
     * uses it to look up that entry's discounts_amount.
     */
    private String mj_uuid="";
    /**
     * Departure time text built by setTimeTips or from the boarding site result. It is passed on
     * to the rebook confirm screen.
     */
    private String site_time="";
    /**
     * Passengers for real-name classes, filled from SelectPassengerActivity. Type 1 counts as an
     * adult and type 0 as a child. A null or other type is counted as neither by the counting
     * methods.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * Order amount after both promotions but before coupon, insurance and enterprise discount. It
     * is a decimal string that CalculatePrice keeps at "0.00" or above.
     */
    private String mTotalMoney = "0.00";
    /**
     * Adult count, shared the same way as mChildrenCount. It starts at 1 to match the count view's
     * default.
     */
    private int mAdultCount = 1;
    /**
     * Per-head fares after the site surcharges, set by CalculatePrice and getFreeAmount. The child
     * fare is rounded up and stored as a double string such as "28.0".
     */
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    /**
     * Set when the coupon list returns a pick. The next CalculatePrice then reuses mCurrentCoupon
     * instead of asking for the best coupon, and clears the flag.
     */
    private boolean mIsSelectCoupon = false;
    /**
     * Set when the user declines a coupon in the list. Every later recalculation then shows "不使用"
     * until a coupon is picked again.
     */
    private boolean mNotUseCoupon = false;
    /**
     * Listens for the insurance action registered in initDatas. This file sends it after changing
     * MmApplication's selectedInsurance. It only re-totals: promotions and the coupon choice stay
     * as they are.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }
    /**
     * Seconds spent on this screen, counted by handleMessage once per second from initDatas. The
     * analytics event sends it after a new order.
     */
    private int duration=1;
    /**
     * 1 for personal payment, 2 for enterprise payment. Value 2 hides promotions, coupon and
     * insurance and multiplies the order amount by enterprise_discount.
     */
    private int belong_type=1;
    /**
     * Ignores empty fixes and fixes whose latitude is exactly 0. For each kept fix it stores the
     * location and saves its city code globally.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null || tencentGeoLocation.getLocation().getLatitude() == 0) {
                return;
            }
            mCurrentLocation = new Location(tencentGeoLocation.getLocation());
            GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
        }
    };
    /**
     * Only one instance is kept. The layout_mjyh tap dismisses any earlier dialog before building
     * a new one.
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;
    /**
     * Set by CalculatePrice when a type 2 ir_rule removes one adult fare, and cleared at the start
     * of each CalculatePrice. getFreeAmount reads it.
     */
    private boolean isLjsingleton = false;
    /**
     * Id of ir_rule entry 0. It is cleared before each getCanJoinActivity request and passed to
     * the coupon lookups.
     */
    private String lj_activity_id = null;
    /**
     * Seats picked on the map, kept in pick order. deleteSeat trims from the end when the
     * passenger count falls.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    private final int what_duration = 2000;

    /**
     * Runs from initLoad after view binding. It styles price and buttons, registers the insurance
     * receiver, starts the seconds ticker, reads the class id and starts the detail and
     * insurance-notice requests. Nothing here waits for those replies.
     */
    private void initDatas() {

        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Clears the app-wide insurance pick so that a value left by an earlier screen is not
        // priced into this order.
        MmApplication.getInstance().selectedInsurance=null;

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");

        myBroadcastReceiver = new MyBroadcastReceiver();
        // Registered here and unregistered in onDestroy, which checks the same field.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        if(mRemark!=null){
            tv_remark.setText(mRemark);
        }

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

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

        if(mRebook_order_id!=null) {
            // The title uses mStartSite and mEndSite only when both are set.
            if (mStartSite != null && mEndSite != null) {
                showNavTitle(mStartSite.site_name+"-"+mEndSite.site_name+"(改签)");
            }
            // In rebook mode the flight row shows the flight number passed at launch.
            // getDataFromServer later sets the row's visibility again from the loaded class's
            // is_required_flight_no.
            if(mIs_required_flight_no==1){
                tv_airport_message.setText(mFlight_no);
                ll_flight_no_layout.setVisibility(View.VISIBLE);
            }else{
                ll_flight_no_layout.setVisibility(View.GONE);
            }
        }else if (mStartSite != null && mEndSite != null) {
            showNavTitle(mStartSite.site_name+"-"+mEndSite.site_name);
        }
        // Resets the seconds counter and posts message 2000 after 1000 ms. handleMessage reposts
        // it each second, and onDestroy removes it.
        duration=1;
        mHandler.sendEmptyMessageDelayed(2000,1000);

        mLocation = new InterCityCarLocation();
        // The agreement box starts ticked, so gotPay passes the agreement check unless the user
        // unticks it.
        mAgreeIv.setSelected(true);
        mProtocolManager = ProtocolManager.create();
        mClassesId = getIntent().getStringExtra("classes.id.key");


        // The detail request is asynchronous. Every later step that needs mCurrentBean runs in its
        // success callback.
        getDataFromServer();

        //默认禁用
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Rebook mode replaces the normal bottom pay bar with the ll_gq_menu bar.
        if(mRebook_order_id!=null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        }else{
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        // Acts only when the class has banner images. It fades the banner header out over the
        // first 590 px of scroll and shows the fixed nav bar beyond that. Example: scrollY 295
        // gives rate 0.5 and alpha 0.5; scrollY 700 clamps rate to 1, gives alpha 0 and shows
        // ll_nav.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null) {
                    if (mCurrentBean.line_sub_about.imgs != null) {
                        int h = scrollView.getScrollY();
                        float rate = h / 590f;
                        if (rate > 1) {
                            rate = 1;
                        }
                        if (h > 590) {
                            ll_nav.setVisibility(View.VISIBLE);
                        } else {
                            ll_nav.setVisibility(View.GONE);
                        }

                        ll_banner_nav_layout.setAlpha(1 - rate);

                    }
                }
            }
        });
        // Loads the insurance notice text. The agreement text for protocol type 3 is requested
        // separately once the detail arrives.
        getProtocols();
    }

    /**
     * Data setup comes first, so the location callbacks find the views bound. A granted permission
     * starts location updates every 2000 ms into geoLocationObserver; a refusal closes the screen.
     */
    @Override
    public void initLoad() {
        initDatas();
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                ZtcClassesInfoActivity.this.finishActivity();
            }
        });

        String remindStr = "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。";

        PermissionCheck.PermissionCheckCallback(1, this, remindStr);



        //设置状态栏
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int height) {
                if(view_statusbarheight!=null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    lp.height = height;
                    view_statusbarheight.setLayoutParams(lp);
                }
            }
        });



        // 绘制悬浮客服按钮
        if(SystemConfigManager.getInstance().getSystemConfig()!=null && SystemConfigManager.getInstance().getSystemConfig().online_service_status==1){
            // 添加悬浮按钮
            FloatDragView.addFloatDragView(this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 启动客服系统
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("sourcepage", "城际线路预定");
                    if(mCurrentBean!=null) {
                        hashMap.put("linename", mCurrentBean.line_sub_name);
                        hashMap.put("traveldate", mCurrentBean.send_date);
                    }
                    OnlineServiceUtils.getInstance().startService(ZtcClassesInfoActivity.this, hashMap);
                }
            }, R.mipmap.icon_new_service);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }


    /**
     * Pages insurance products three per page into InsuranceFragment instances and adds one dot
     * per page, the first one grey. The entry whose product id is "-1" becomes the initial
     * selection. Example: 7 products give pages of 3, 3 and 1, and three dots.
     */
    private void initInsurance(List<InsuranceResult> list) {
        // The dots are cleared even for an empty list. In that case the method returns before
        // changing the insurance section's visibility.
        ll_page_index_layout.removeAllViews();
        if (list == null || list.size() == 0)
            return;

        ArrayList<InsuranceResult> resultList = null;
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        InsuranceResult initialInsurance=null;

        for (int i = 0; i < list.size(); i++) {
            if (resultList == null) {
                resultList = new ArrayList<InsuranceResult>();
            }
            resultList.add(list.get(i));

                // A page closes when it holds three items or the list ends, so only the last page
                // can be short.
                if (resultList.size() == 3 || i == list.size() - 1) {
                    fragmentList.add(InsuranceFragment.newInstance(resultList));
                View pageIndexView = new View(getApplication());
                if (fragmentList.size() == 1) {
                    pageIndexView.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    pageIndexView.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(20, 20);
                ll.setMargins(10, 0, 10, 0);
                pageIndexView.setLayoutParams(ll);
                ll_page_index_layout.addView(pageIndexView);
                resultList = null;
            }
            // If several entries carry id "-1", the last one wins.
            if("-1".equals(list.get(i).insurance_product_id)){
                initialInsurance=list.get(i);
            }
        }

        // The broadcast reaches MyBroadcastReceiver, which re-totals with the chosen product's
        // premium.
        if(initialInsurance!=null){
            MmApplication.getInstance().selectedInsurance = initialInsurance;
            sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
        }

        MainPageMenuPagerAdapter adapter = new MainPageMenuPagerAdapter(
                getSupportFragmentManager(), fragmentList.toArray(new Fragment[0]));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Greys the dot at the selected index and lightens all the others.
            @Override
            public void onPageSelected(int position) {
                int childCount = ll_page_index_layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (i == position) {
                        ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_gray);
                    } else {
                        ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        ll_insurance_layout.setVisibility(View.VISIBLE);
    }



    /**
     * Shows a long, centred toast with the activity_xt_tips layout. Its callers show it only when
     * Utils.isFastClick(2000) returns true.
     */
    private void showXtToast(){

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater mInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.activity_xt_tips, null);

        toast.setView(view);
        toast.show();

    }

    public interface CanJoinActivityCallback {
        void httpComplete();
    }


    @OnClick({R.id.tv_down_address, R.id.tv_detail, R.id.tv_refund_notice, R.id.layout_stroke_confirm_changed_time_root, R.id.layout_stroke_confirm_contacts_change_root, R.id.layout_stroke_confirm_coupon_select, R.id.tv_up_address,
            R.id.tv_start_address, R.id.tv_end_address, R.id.iv_up_close, R.id.iv_down_close, R.id.tv_stroke_confirm_notice, R.id.tv_stroke_confirm, R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text,
            R.id.btn_submit, R.id.ll_back, R.id.btn_cancel, R.id.iv_children_minus, R.id.iv_children_add, R.id.iv_withchildren_wh, R.id.iv_withchildren, R.id.tv_withchildren, R.id.iv_adult_minus, R.id.iv_adult_add, R.id.iv_baby_add, R.id.iv_baby_minus
    ,R.id.layout_mjyh,R.id.tv_clearFlight,R.id.tv_wtx,R.id.ll_authentication,R.id.tv_airport_message,R.id.tv_airport_address,R.id.ll_remark_layout, R.id.ff_company_pay, R.id.ff_pay_personage})
    public void onClick(View view) {
        // One handler serves every bound view. Most cases read mCurrentBean directly, which the
        // success callback of getDataFromServer sets.
        switch (view.getId()) {

            // Enterprise payment clears both promotion ids and hides the promotion rows, coupon
            // row and insurance before the eligibility reload. setCouponData and
            // calculationTotalPriceByCoupon then price the order with enterprise_discount.
            case R.id.ff_company_pay:
                // 企业代付
                belong_type = 2;
                mj_activity_id = null;
                lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);

                getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {

                        // Price is recalculated only after the eligibility request completes, so
                        // it uses the refreshed promotion data (the old data if the request fails).
                        CalculatePrice();
                    }
                });

                ff_company_pay.setBackground(
                        GlobalData.getInstance()
                                .createRoundedDrawable("#E2E3E5")
                );
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);

                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;
            // Switching back to personal payment reloads the promotions. On completion it reprices
            // and rebuilds the insurance pages, which re-sends the "-1" default pick if such an
            // entry exists.
            case R.id.ff_pay_personage:
                // 个人付
                belong_type = 1;


                getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {


                        CalculatePrice();
                        if (mCurrentBean != null) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        }
                    }
                });

                ff_pay_personage.setBackground(
                        GlobalData.getInstance()
                                .createRoundedDrawable("#E2E3E5")
                );
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);

                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));


                break;
            // setCountTextVal types: 1 is adults, 2 children, 3 babies. Action 1 adds one; any
            // other action subtracts one, but never below zero.
            case R.id.iv_adult_add:
                TextView adultCountTv = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultCountTv, 1, 1);
                break;
            case R.id.iv_adult_minus:
                TextView adultCountTv01 = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultCountTv01, 0, 1);
                break;
            case R.id.iv_children_minus:
                TextView childrenCountTv01 = findViewById(R.id.tv_children_count);
                setCountTextVal(childrenCountTv01, 0, 2);
                break;
            // The edited remark comes back in onActivityResult under request code 20008.
            case R.id.ll_remark_layout://添加备注
                Intent remarkIntent = new Intent(this, AddRemarkActivity.class);
                remarkIntent.putExtra("remark", tv_remark.getText().toString());
                startActivityForResultWithAnim(remarkIntent, 20008);
                break;
            case R.id.iv_children_add:
                TextView childrenCountTv = findViewById(R.id.tv_children_count);

                setCountTextVal(childrenCountTv, 1, 2);
                break;
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            // Unticking sets the baby count to 0 and disables both baby buttons. Ticking enables
            // only the add button, since the count is still 0. Neither branch reprices.
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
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
            // The baby count may not pass the adult count or baby_sell_num. Example: 2 adults with
            // 2 babies shows the first toast; 3 adults, 2 babies and baby_sell_num 2 shows the
            // second.
            case R.id.iv_baby_add://婴儿

                int adult_count_add = Utils.toInt(tv_adult_count.getText().toString());
                int baby_count_add = Utils.toInt(tv_baby_count.getText().toString());


                if (baby_count_add >= adult_count_add) {
                    showToast("携童数量不能大于成人");
                    return;
                }

                if (baby_count_add >= mCurrentBean.baby_sell_num){
                    showToast("超过可售携童数量");
                    return;
                }


                TextView babyCountTv01 = findViewById(R.id.tv_baby_count);

                setCountTextVal(babyCountTv01, 1, 3);
                break;
            case R.id.iv_baby_minus://婴儿-
                TextView babyCountTv02 = findViewById(R.id.tv_baby_count);
                setCountTextVal(babyCountTv02, 0, 3);
                break;
            // Lists every booking_time_span as "begin-end" and preselects the current choice. The
            // pick is stored for gotPay and createOrder and shown after the start date. An empty
            // or null span list makes the tap do nothing.
            case R.id.layout_stroke_confirm_changed_time_root:
                List<ClassesInfoResult.BookIngTimeSpan> tempScrollTimeList = mCurrentBean.booking_time_span;
                if (tempScrollTimeList != null && tempScrollTimeList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan temp : tempScrollTimeList) {
                        list.add(temp.booking_time_begin + "-" + temp.booking_time_end);
                    }
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(list), mSelectScrollTimeDuration);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(bean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        if (mCurrentBean.classes_type == 1) {
                            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        }
                        mSelectScrollTimeDuration = bean.getName();
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }

                        setPayBtnEnabled();
                    });
                    if (!isFinishing()) {
                        wheelSingleSelectDialog.show();
                    }
                }
                break;
            // LoginUtil.clear() drops any earlier callback before this one is registered. The
            // picker receives the current contact's id, which is kept as the phone view's tag.
            case R.id.layout_stroke_confirm_contacts_change_root:
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult bean) {
                                try {
                                    // When the name equals the phone, the name row is hidden so
                                    // the number is not shown twice.
                                    if (!TextUtils.equals(bean.name, bean.phone)) {
                                        mContactsName.setText(bean.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(bean.phone);
                                    mContactsPhone.setTag(bean.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }
                            }

                            @Override
                            public void close(CustomerPassengerGetListResult bean) {
                                if (bean != null) {

                                    try {
                                        if (!TextUtils.equals(bean.name, bean.phone)) {
                                            mContactsName.setText(bean.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(bean.phone);
                                        mContactsPhone.setTag(bean.id);
                                    } catch (Exception e) {
                                        CmLog.e("异常", e.getMessage());
                                    }
                                }
                            }
                        });
                        selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, this);
                break;
            // isFastClick filters repeat taps. The dialog gets passenger_seats as the head count
            // for charter classes (business_mode 2), otherwise the passenger count, plus the
            // pre-promotion total from getTotalMoney.
            case R.id.layout_mjyh:// 满减优惠
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    if (null != canJoinActivityResult.fr_rule && canJoinActivityResult.fr_rule.size() > 0) {

                        if (null != mj_activity_lDialog) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {

                            // 包车模式
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());

                        } else {

                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }


                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String activityid, String uuid) {

                                // The dialog's choice replaces the user's fr_rule choice and ids.
                                // CalculatePrice then picks the matching rule again for the
                                // current total.
                                mj_use = use;
                                mj_activity_id = activityid;
                                mj_uuid = uuid;
                                // When the user declines, the row reads "不使用". CalculatePrice then
                                // drops mj_activity_id, so the order is not marked as joining the
                                // rule.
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
            case R.id.tv_detail:// 费用明细

                // In real-name mode the adult, child and baby counts are rebuilt from the
                // passenger list. Otherwise the baby count comes from its view and charter classes
                // fix adults at 1. Nothing opens while there are no adults and no children.
                int withchildren = 0;
                if (mCurrentBean.isAuthAutoNym()) {


                    mAdultCount = 0;
                    mChildrenCount = 0;
                    withchildren = 0;
                    for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                        if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type.intValue() == 1) {
                            mAdultCount++;
                        } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type.intValue() == 0) {
                            mChildrenCount++;
                        }
                        if (customerPassengerGetListResult.is_carry_baby == 1) {
                            withchildren++;
                        }
                    }
                } else {
                    withchildren = Utils.toInt(tv_baby_count.getText().toString());

                    if (mCurrentBean != null && mCurrentBean.business_mode == 2) {

                        mAdultCount = 1;
                    }
                }

                if (mAdultCount <= 0 && mChildrenCount <= 0) {

                    return;
                }


                // The dialog gets the current texts of the total, coupon and discount rows as well
                // as the raw per-head prices. Its pay callback goes through the same gotPay checks
                // as the submit button.
                ExpenseDetailDialog dialog = new ExpenseDetailDialog(this, mConfirmTv.isEnabled(), mAdultCount, mChildrenCount, mTotalPrice.getText().toString(), mAdultPrice, mChildrenPrice, mCouponTv.getText().toString(), withchildren, mDisCountTextTv.getText().toString(), mCurrentBean.original_price, canJoinActivityResult, mCurrentBean.is_sell_children_ticket, mj_use, mj_uuid, belong_type);

                dialog.setDialogCallback(() -> {
                    gotPay();
                });
                if (!isFinishing()) {

                    if (null != mCurrentBean && mCurrentBean.business_mode == 2) {
                        dialog.setBc();
                    }

                    dialog.show();
                }
               break;
            // Accepts the boarding site that loadRecommend stored as the view's tag. A site whose
            // buy_status is not 1 is refused and the banner hidden. The cast sits inside the try,
            // so a bad tag only hides the banner.
            case R.id.tv_up_address:// 上车点
                try {
                    if (tv_up_address.getTag() == null) {
                        return;
                    }
                    SiteResult upSite = (SiteResult) tv_up_address.getTag();
                    if (upSite != null) {
                        if (upSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        } else {
                            mStartSite = upSite;
                            tv_start_address.setText(mStartSite.site_name);
                        }

                        // A recommended site with a fixed time shows that time after the start
                        // date and refreshes the site tips.
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    CalculatePrice();

                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }
                break;
            // isFastClick filters double taps. The chosen site returns in onActivityResult under
            // REQUEST_SELECT_SITE_GETON.
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // 地图选车点
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), REQUEST_SELECT_SITE_GETON);
                }
                break;
            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx:// 选择航班

                // The flight picker opens with the current flight number and date tags, falling
                // back to the launch date. A chosen flight puts its number on tv_wtx and its date
                // on tv_airport_message as tags; createOrder reads those tags, not the texts.
                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.classes_id = mClassesId;
                if (null != tv_wtx.getTag()) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }
                /**
                 * 航班时间
                 */
                if (null != tv_airport_message.getTag()) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    airportModeReq.flight_date = current_selected_date;
                }
                BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);
                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult result) {
                        bottomDialogAirPortFragment.dismiss();
                        if (null != result && !TextUtils.isEmpty(result.flight_no)) {

                            tv_wtx.setTag(result.flight_no);
                            tv_wtx.setText("");
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);


                            // Shows the arrival date and time when the result has it; otherwise it
                            // shows only the flight date.
                            if (null != result.flight_arrive_datetime) {
                                tv_airport_message.setText(result.flight_no + " " + Utils.dateFormatMDHM(result.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(result.flight_no + " " + Utils.dateFormatMD(result.flight_date));
                            }

                            tv_airport_message.setTag(result.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);

                            // Builds "leave airport and building - arrive airport and building".
                            // With only an arrival airport it shows that airport alone, without
                            // its building.
                            String adress = null;

                            if (null != result.flight_leave_airport) {
                                adress = result.flight_leave_airport + result.flight_leave_building;
                            }

                            if (null != result.flight_arrive_airport) {
                                if (null == adress) {
                                    adress = result.flight_arrive_airport;
                                } else {
                                    adress += " - " + result.flight_arrive_airport + result.flight_arrive_building;
                                }

                            }


                            if (null != adress) {

                                tv_airport_address.setText(adress);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }

                            // The tip shows when the flight date, or failing that the arrival
                            // date, differs as a string from the class send_date. Otherwise the
                            // tip is hidden.
                            if (null != result.flight_date && !result.flight_date.equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);

                            } else if (null != result.flight_arrive_datetime && !DateUtils.getYYYYMMdd(result.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);

                            } else {

                                tv_airport_tips.setVisibility(View.GONE);
                            }

                            tv_clearFlight.setVisibility(View.VISIBLE);


                        }


                    }
                });
                bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");

                break;

            // Clears both tags so createOrder sends no flight fields, and restores the empty "无填写"
            // row with its arrow.
            case R.id.tv_clearFlight:// 删除清空航班

                tv_wtx.setTag(null);
                tv_airport_message.setTag(null);
                Drawable wtx_drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (wtx_drawable != null) {
                    wtx_drawable.setBounds(0, 0, wtx_drawable.getIntrinsicWidth(), wtx_drawable.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, wtx_drawable, null);
                }
                tv_wtx.setText("无填写");

                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);

                break;

            // Opens the passenger picker capped at sell_num, or at 1 for charter classes, and
            // passes the current selection. The results return under code 20001.
            case R.id.ll_authentication:

                int max = mCurrentBean.sell_num;
                if (mCurrentBean.business_mode == 2) {
                    max = 1;
                }


                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", max);
                intent.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);


                break;
            // Checks run in this order: a coupon row marked "不可用" (silent), a missing boarding
            // site, a missing drop-off site, no passengers in real-name mode, then a zero total
            // (silent). Only after these does the coupon list open, with the total and both
            // promotion ids.
            case R.id.layout_stroke_confirm_coupon_select://优惠券
                if ("不可用".equals(mCouponTv.getText().toString())) {
                    return;
                } else if ("".equals(tv_start_address.getText().toString())) {
                    showToast("请您先选择上车点!");

                } else if ("".equals(tv_end_address.getText().toString())) {
                    showToast("请您先选择下车点!");
                } else if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)) {
                    showToast("请您先选择乘车人!");
                } else if (Utils.toDouble(mTotalMoney) <= 0) {
                    return;
                } else {
                    startActivityForResultWithAnim(MyCouponActivity.jump2Me(this, 1, mClassesId, mTotalMoney, mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id, mRebook_order_id, lj_activity_id, mj_activity_id), REQUEST_SELECT_COUPON_CODE);
                }
                break;
            case R.id.btn_submit:
            case R.id.tv_stroke_confirm:
                //提交订单
                gotPay();
                break;
            case R.id.tv_stroke_confirm_notice:
                //乘客须知
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            // Handles the drop-off banner like the boarding one, but it sets no time tips.
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    SiteResult downSite = (SiteResult) tv_down_address.getTag();
                    if (downSite != null) {
                        if (downSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        } else {
                            mEndSite = downSite;
                            tv_end_address.setText(mEndSite.site_name);

                        }
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);

                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }


                break;
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    // 地图选车点 下车点
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), REQUEST_SELECT_SITE_GETOFF);

                }
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            // Either toggle updates mAgreeIv, which gotPay checks before ordering.
            case R.id.iv_stroke_confirm_agree://同意乘车协议
            case R.id.iv_stroke_confirm_agree_text:

                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            // The suffix starts with "&", so it extends the query string that refund_protocol
            // already carries. An empty URL makes the tap do nothing.
            case R.id.tv_refund_notice:
                //退订规则
                String refundUrl = mCurrentBean.refund_protocol;
                if (refundUrl == null || "".equals(refundUrl)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", refundUrl + "&terminal=3&platform=tfx");
                break;
            case R.id.ll_back:
            case R.id.btn_cancel:
                finishActivity();
                break;
        }
    }


    /**
     * Checks the form before ordering: both site texts set, a booking time chosen for classes_type
     * 2, and the agreement ticked. Only then does createOrder run, through LoginUtil. For a
     * missing time, the time text shrinks and grows as a cue instead of showing a toast.
     */
    private void gotPay(){
        if("".equals(tv_start_address.getText().toString())){
            showToast("请您先选择上车点!");
            return ;
        }
        if("".equals(tv_end_address.getText().toString())){
            showToast("请您先选择下车点!");
            return ;
        }
        if (mCurrentBean.classes_type == 2) {

            //是否有选择时间
            if (TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                //Shake
                float center_x = mSelectTimeShowTv.getWidth() / 2.0f;
                float center_y = mSelectTimeShowTv.getHeight() / 2.0f;

                // Shrinks the view to 80% over 140 ms, then the end listener grows it to 120% over
                // 80 ms, both about its centre. Neither animation keeps its end state, so the view
                // returns to its normal size afterwards.
                Animation scaleStep0 = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, center_x, center_y);
                scaleStep0.setDuration(140);
                scaleStep0.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        final Animation scaleStep1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, center_x, center_y);
                        scaleStep1.setDuration(80);
                        mSelectTimeShowTv.startAnimation(scaleStep1);
                    }
                });
                mSelectTimeShowTv.startAnimation(scaleStep0);
                return;
            }
        }
        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();
            }
        }, this);

    }
    /**
     * Each branch applies one returned value. Any RESULT_OK then reprices at the end, while a
     * cancelled screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if(requestCode == 20001&&resultCode==RESULT_OK){
            // The passenger picker returns a map keyed by Integer. Only its values are kept, in
            // the map's iteration order, and that becomes the order of selectedPassenger.
            Map<Integer,CustomerPassengerGetListResult>map=(Map<Integer, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            selectedPassenger.clear();
            if (map != null) {
                for (Map.Entry<Integer, CustomerPassengerGetListResult> entry : map.entrySet()) {
                    selectedPassenger.add(entry.getValue());
                }
            }
            changePassenter();
        }
        // The contact comes back as one "name,phone" string. A string without a comma throws
        // inside the try and is only logged.
        if(requestCode==REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE&&resultCode==RESULT_OK){
            String result = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(result)) {
                try {
                    String name = result.split(",")[0];
                    String phone = result.split(",")[1];

                    if (!name.equals(phone)) {
                        mContactsName.setText(name);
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
        }
        else if (requestCode == REQUEST_SELECT_COUPON_CODE
                && resultCode == RESULT_OK) {
            CouponResult result = (CouponResult) data.getSerializableExtra("data.key");
            if (result == null) {
                mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                mNotUseCoupon = false;
                mIsSelectCoupon = true;
                setCouponData(result, "");
            }
        } else if (requestCode == REQUEST_SELECT_SITE_GETON && resultCode == RESULT_OK) {
            // A null result still clears mStartSite. A site result updates the time text with its
            // suffix appended after a space, the tips and the rest-site icon.
            SiteResult data1 = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mStartSite = data1;
            if (data1 != null) {
                site_time=data1.site_time;
                if(mStartSite.site_time_suffix!=null){
                    site_time=site_time+" "+mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);
                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);

                setTimeTips(mStartSite);
                if(ll_up_recommend.getVisibility()!=View.GONE){
                    ll_up_recommend.setVisibility(View.GONE);}
            }
        } else if (requestCode == REQUEST_SELECT_SITE_GETOFF && resultCode == RESULT_OK) {
            // Mirrors the boarding case without the time handling. The repricing below picks up
            // the new drop-off surcharge.
            SiteResult data1 = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mEndSite = data1;
            if (data1 != null) {
                tv_end_address.setText(data1.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);
                if(ll_down_recommend.getVisibility()!=View.GONE){
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }
        }

        // The final repricing covers every branch above, including the remark, which does not
        // affect the price.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }

    }

    // 重置 订单总额和优惠券
    private void resetPrice() {
        // Used when sites or passengers are missing. The order amount goes to 0.00, and
        // setCouponData with null clears the coupon row and re-totals.
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    /**
     * Steps: per-head fares from the base price plus both site surcharges, then the raw total, the
     * fr_rule discount if kept, the ir_rule entry-0 discount, a floor at 0.00 and finally the
     * coupon path. Example: price 50, surcharges 5 and 0, child scale 0.5 with child tickets sold,
     * 2 adults and 1 child: adult 55, child ceil(27.5) = 28, total 2 × 55 + 28 = 138.
     */
    private void CalculatePrice() {
        isLjsingleton=false;
        // Real-name classes need at least one selected passenger before any price is shown.
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }

        if (null == tv_start_address.getText() || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (null == tv_end_address.getText() || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }

        String price = mCurrentBean.price; // 基础原价
        int adultCount;
        int childrenCount;
        // Real-name classes count types 1 and 0 from the list; other classes read the count views.
        // Babies are not priced here.
        if (mCurrentBean.isAuthAutoNym()) {
            adultCount = 0;
            childrenCount = 0;
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                if (passenger.type != null && passenger.type.intValue() == 0) {
                    childrenCount += 1;
                } else if (passenger.type != null && passenger.type.intValue() == 1) {
                    adultCount += 1;
                }
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString()); // 成人数量
            childrenCount = Utils.toInt(tv_children_count.getText().toString()); // 儿童数量
        }
        // 上车+下车点加价之后的价格 成人价加价
        String adultPrice = MoneyCalculateUtils.addition(price, mStartSite.add_price);
        adultPrice = MoneyCalculateUtils.addition(adultPrice, mEndSite.add_price);
        // 儿童价加价
        // 是否售卖儿童票 1是 其他否
        String childrenPrice;
        // Without child tickets, children pay the adult fare including both surcharges.
        if (mCurrentBean.is_sell_children_ticket != 1) {
            childrenPrice = MoneyCalculateUtils.addition(price, mStartSite.add_price);
            childrenPrice = MoneyCalculateUtils.addition(childrenPrice, mEndSite.add_price);
        } else {
            //上车+下车点加价后的价格 * 儿童服务费
            childrenPrice = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
            childrenPrice = MoneyCalculateUtils.addition(childrenPrice, mEndSite.add_price);
            childrenPrice = MoneyCalculateUtils.multiply(childrenPrice, mCurrentBean.children_price_scale);

        }

        mAdultPrice = adultPrice;
        // The child fare is rounded up to a whole unit and stored through Double's text form.
        // Example: 27.5 becomes "28.0".
        mChildrenPrice = "" + Math.ceil(new Double(childrenPrice));

        adultPrice = MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adultCount));
        childrenPrice = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
        mTotalMoney = MoneyCalculateUtils.addition(adultPrice, childrenPrice); // 原价

        boolean isIrActivity=false;

        // 满减活动
        if (canJoinActivityResult != null
                && canJoinActivityResult.fr_rule != null
                && canJoinActivityResult.fr_rule.size() > 0
                && belong_type == 1) {
            // Both ids are cleared first, so a rule that no longer matches the new total drops
            // out.
            mj_activity_id = null;
            mj_uuid = null;
            String mj_amount = "0";
            // The local result shadows the field. The field keeps the full rule lists, and the
            // local holds only the rule picked for this passenger count and total.
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(),
                    Utils.toDouble(mTotalMoney), this.canJoinActivityResult.fr_rule);

            if (canJoinActivityResult != null) {
                mj_activity_id = canJoinActivityResult.activity_id;//满减活动id
                mj_uuid = canJoinActivityResult.uuid;
                mj_amount = canJoinActivityResult.discounts_amount;
            }

            if (mj_activity_id == null) {
                layout_mjyh.setVisibility(View.GONE);
            } else {
                //满减活动减价
                if (mj_use) {
                    // The discount applies only while the user keeps mj_use. Otherwise the id is
                    // dropped, although the row stays visible.
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_amount);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        // 零散减价
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null
                && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {
            //减价规则 1金额优惠 2乘车优惠 3包车优惠
            isIrActivity=true;
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                    isLjsingleton = true;

                } else if (childrenCount() > 0) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);

                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                mTotalMoney = "0.00";
            }
        }

        // Example: a fixed discount of 150 on a total of 138 gives -12, which is stored as 0.00.
        if (Utils.toDouble(mTotalMoney) <= 0.0) {
            mTotalMoney = "0.00";
        }

        // A coupon is offered only when every active promotion allows one. An applied fr_rule
        // needs mj_can_use_coupon, and an active ir_rule needs lj_can_use_coupon.
        if ((mj_activity_id == null || mj_can_use_coupon) && (!isIrActivity || lj_can_use_coupon)) {
            //可用
            if (mNotUseCoupon) {
                // 不使用优惠券
                setCouponData(null, "不使用");
            } else {
                // A fresh pick from the coupon list is applied once. Later reprices fetch the best
                // coupon for the new total.
                if (mIsSelectCoupon) {
                    mIsSelectCoupon = false;
                    setCouponData(mCurrentCoupon, null);
                } else {
                    getBestCoupon(mTotalMoney);
                }
            }
        } else {
            //不可用
            setCouponData(null, "不可用");
        }

        // The fr_rule label is refreshed last, using the per-head fares computed above.
        setPayBtnEnabled();
        setMjXS();

    }

    /**
     * Refreshes the fr_rule label for the pre-promotion total, which it rebuilds from mAdultPrice
     * and mChildrenPrice instead of reading mTotalMoney. While mj_use is false, the label keeps
     * the text set by the dialog callback.
     */
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
                CanJoinActivityResult canJoinActivityResult;
                int adultCount;
                int childrenCount;
                if (mCurrentBean.isAuthAutoNym()) {
                    adultCount = 0;
                    childrenCount = 0;
                    for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                        if (passenger.type != null && passenger.type.intValue() == 0) {
                            childrenCount += 1;
                        } else if (passenger.type != null && passenger.type.intValue() == 1) {
                            adultCount += 1;
                        }
                    }
                } else {
                    adultCount = Utils.toInt(tv_adult_count.getText().toString()); // 成人数量
                    childrenCount = Utils.toInt(tv_children_count.getText().toString()); // 儿童数量
                }
                String adultPrice = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
                String childrenPrice = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
                String total = MoneyCalculateUtils.addition(adultPrice, childrenPrice);

                String name = "";
                String descName = "";

                // Picks the rule again and copies its id and uuid into the fields. The row is
                // hidden for enterprise payment, when no rule matches, or when the rule has no
                // name.
                if (this.canJoinActivityResult.fr_rule != null && belong_type != 2) {
                    canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(),
                            Utils.toDouble(total), this.canJoinActivityResult.fr_rule);
                    if (canJoinActivityResult != null) {
                        name = canJoinActivityResult.activity_name;
                        descName = canJoinActivityResult.activity_desc;
                        mj_activity_id = canJoinActivityResult.activity_id;//满减活动id
                        mj_uuid = canJoinActivityResult.uuid;
                    }
                }


                if (mj_activity_id == null || name == null || "".equals(name) || belong_type == 2) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    tv_mjyh.setText(name);
                    tv_mjyh_jg.setText(descName);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Deduction for a free-ride coupon (type 3): one fare. It rebuilds and stores both per-head
     * fares as CalculatePrice does, except that the child fare always uses children_price_scale.
     * The result is one child fare after a type 2 ir_rule removed the single adult fare, otherwise
     * one adult fare, else one child fare, else "0".
     */
    private String getFreeAmount() {
        String adultPrice = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        String childrenPrice = MoneyCalculateUtils.multiply(
                MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price),
                mCurrentBean.children_price_scale);

        adultPrice = MoneyCalculateUtils.addition(adultPrice, mEndSite.add_price);
        String childrenPrice2 = MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale);
        childrenPrice = MoneyCalculateUtils.addition(childrenPrice, childrenPrice2);
        mAdultPrice = adultPrice;
        mChildrenPrice = "" + Math.ceil(new Double(childrenPrice));
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        } else {
            return "0";
        }
    }

    /**
     * Loads the detail for mClassesId with the static Purpose and transport mode. On success it
     * sets the payer, starts the promotion and recommendation requests, lays out the header, then
     * shows either the no-seats dialog or the default sites, notices and insurance. On error a
     * retry view calls this method again.
     */
    private void getDataFromServer() {//获取班次详情
        InterCityCarTask icCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        icCarTask.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), Purpose, mTransport_pud_mode, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                // onFinish reveals the page whether the request succeeded or failed.
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException responseException, int code) {
                showToast(responseException.getResult_msg());
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int code) {

                if (response == null) {
                    return;
                }

                // Requests the type 3 agreement text. Its callback reads mCurrentBean when the
                // reply arrives, to add the notice and refund links.
                getProtocols("3");

                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                mCurrentBean = response.getResult();

                // Classes with is_enterprise 1 default to enterprise payment and show the payer
                // switch. All other classes are fixed to personal payment with the switch hidden.
                if (mCurrentBean.is_enterprise == 1) { //所属企业 默认企业支付
                    belong_type = 2;
                    ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                    tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                    ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                    tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                    iv_company_pay.setVisibility(View.VISIBLE);
                    iv_personage_pay.setVisibility(View.GONE);
                    ll_pay_type_selected.setVisibility(View.VISIBLE);
                } else {
                    belong_type = 1; //个人
                    ll_pay_type_selected.setVisibility(View.GONE);
                }

                //获取优惠信息
                getCanJoinActivity(null);

                new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                // The banner header uses the static start and arrived areas from getJumpIntent and
                // pushes the content 290 dp down below the images.
                if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    setFullscreen();
                    tv_start_area.setText(mStartArea.name + "一" + mArrivedArea.name);
                    ll_banner_nav_layout.setVisibility(View.VISIBLE);

                    params.setMargins(DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 290), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), 0);
                    ll_content.setLayoutParams(params);
                    List<BannerResult> _list = new ArrayList<>();
                    for (int i1 = 0; i1 < mCurrentBean.line_sub_about.imgs.size(); i1++) {
                        BannerResult mBannerResult = new BannerResult();
                        mBannerResult.banner_img = mCurrentBean.line_sub_about.imgs.get(i1).img_url;
                        _list.add(mBannerResult);
                    }
                    customBanner2.setBanners(_list, mCurrentBean);
                    customBanner2.setVisibility(View.VISIBLE);
                } else {
                    params.setMargins(DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), DisplayUtil.dip2px(ZtcClassesInfoActivity.this, 10), 0);
                    ll_content.setLayoutParams(params);
                    customBanner2.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }
                if (mCurrentBean.is_required_flight_no == 1) {
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }

                // Charter classes show the fixed seat count in place of the passenger steppers.
                if (mCurrentBean.business_mode == 2) { //包车包到底
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                } else {
                    ll_charter.setVisibility(View.GONE);
                }

                showClassesInfo(mCurrentBean);
                setContactsInfo();

                getOrderBubbleRecommend();
                // A null or zero sell_num means no seats are left. The dialog closes the screen
                // and broadcasts a list refresh; otherwise the sites, notices and, for personal
                // payment, insurance are filled in.
                if (mCurrentBean.sell_num == null || mCurrentBean.sell_num == 0) { //班次无余位，提示后关闭页面
                    ContentDialog cd = new ContentDialog(ZtcClassesInfoActivity.this);
                    cd.setOnClickListenerForButton((View v) -> {
                        finishWithAnim();
                        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list");
                    });
                    cd.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");
                } else {
                    initOnorOffAddress(); //上下车点信息初始化
                    showNoticeDialog(); //购票须知等信息
                    if (mCurrentBean != null && belong_type != 2) {
                        initInsurance(mCurrentBean.insurance_product_info); //保险信息
                    } else {
                        ll_insurance_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 从服务器获取是否可以参与活动
     */
    private void getCanJoinActivity(ClassesInfoActivity.CanJoinActivityCallback cb) { //获取是否可以参与活动
        // Does nothing without a logged-in user, so the callback never runs then. On success it
        // fills the ir_rule row, tags each fr_rule entry with a fresh uuid, runs the callback and
        // then CalculatePrice, so the payer taps reprice twice. On error only the callback runs.
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null)
            return;

        lj_activity_id = null;
        InterCityCarTask icCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        icCarTask.getCanJoinActivity(user.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> response, int code) {
                canJoinActivityResult = response.getResult();
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) { //立减优惠
                    // Coupon permission comes from entry 0 of each list only.
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) { //满减优惠
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult canJoinActivityResult1 : canJoinActivityResult.fr_rule) {
                        // New uuids are drawn on every reply. An mj_uuid from before no longer
                        // matches until CalculatePrice or setMjXS picks the rule again.
                        canJoinActivityResult1.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }

                if (cb != null) {
                    cb.httpComplete();
                }
                CalculatePrice(); //计算价格
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
                // The pay switch still recalculates without activity data.
                if (cb != null) {
                    cb.httpComplete();
                }
            }
        });
    }

    private void getOrderBubbleRecommend() { //获取推荐信息
        // Needs a logged-in user. The reply is handed to loadRecommend, which ignores it once both
        // sites are chosen.
        UserInfoResult mUserInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (mUserInfoResult == null) {
            return;
        }
        InterCityCarTask icCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        icCarTask.orderBubbleRecommend(mUserInfoResult.user_id, mClassesId,
                new SimpleCallback<BaseResponse<RecommendedResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RecommendedResult> response, int code) {
                        RecommendedResult mRecommendedResult = response.getResult();
                        loadRecommend(mRecommendedResult);
                    }
                });
    }

    /**
     * Builds the suggestion banners from the recommended site ids while at least one site is
     * unset. A fixed site (site_model 1) is offered as it is. For an area site, the recommended
     * point must lie inside some area of the same type, and it takes the highest add_price among
     * the areas containing it.
     */
    private void loadRecommend(RecommendedResult bean) {
        try {
            if (mCurrentBean == null
                    || mCurrentBean.site_list == null
                    || mCurrentBean.site_list.size() == 0) {
                return;
            }

            if (mStartSite != null && mEndSite != null) {
                return;
            }

            if (bean == null) {
                return;
            }

            SiteResult tempUPSiteResult = null;
            SiteResult tempDownSiteResult = null;

            List<SiteResult> list = mCurrentBean.site_list;
            for (SiteResult result : list) {

                // Copies the fields into new objects, so the area branch below can rewrite name,
                // coordinates and add_price without touching site_list.
                if (result.site_type == 1 && result.site_id.equals(bean.get_on_site_id)) {
                    tempUPSiteResult = new SiteResult();
                    tempUPSiteResult.site_id = result.site_id;
                    tempUPSiteResult.add_price = result.add_price;
                    tempUPSiteResult.site_lonlat = result.site_lonlat;
                    tempUPSiteResult.flag = result.site_type;
                    tempUPSiteResult.buy_status = result.buy_status;
                    tempUPSiteResult.site_time = result.site_time;
                    tempUPSiteResult.site_model = result.site_model;
                    tempUPSiteResult.site_time_suffix = result.site_time_suffix;
                    tempUPSiteResult.site_tips = result.site_tips;
                    tempUPSiteResult.site_name = result.site_name;
                    tempUPSiteResult.default_lonlat = result.default_lonlat;
                    tempUPSiteResult.default_address = result.default_address;
                    tempUPSiteResult.is_rest_site = result.is_rest_site;
                    tempUPSiteResult.rest_site_images = result.rest_site_images;
                }
                if (result.site_type == 2 && result.site_id.equals(bean.get_down_site_id)) {
                    tempDownSiteResult = new SiteResult();
                    tempDownSiteResult.site_id = result.site_id;
                    tempDownSiteResult.add_price = result.add_price;
                    tempDownSiteResult.site_lonlat = result.site_lonlat;
                    tempDownSiteResult.flag = result.site_type;
                    tempDownSiteResult.buy_status = result.buy_status;
                    tempDownSiteResult.site_time = result.site_time;
                    tempDownSiteResult.site_model = result.site_model;
                    tempDownSiteResult.site_time_suffix = result.site_time_suffix;
                    tempDownSiteResult.site_tips = result.site_tips;
                    tempDownSiteResult.site_name = result.site_name;
                    tempDownSiteResult.default_lonlat = result.default_lonlat;
                    tempDownSiteResult.default_address = result.default_address;
                    tempDownSiteResult.is_rest_site = result.is_rest_site;
                    tempDownSiteResult.rest_site_images = result.rest_site_images;
                }

            }

            if (tempUPSiteResult != null) {
                if (tempUPSiteResult.site_model != 1) {
                    /*上车点为区域车站，即需要进行判断*/
                    List<List<LatLng>> areaBorders = new ArrayList<>(); // 区域边界点
                    List<SiteResult> areaList = new ArrayList<>(); // 区域车站
                    for (SiteResult result : list) {
                        if (result.site_type == 1){
                            if (result.site_model == 2){
                                // site_lonlat is read as "lon,lat;lon,lat;…", and each pair
                                // becomes LatLng(lat, lon). A malformed pair throws, and the outer
                                // catch drops the whole recommendation.
                                String borders[] = result.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng);
                                    }

                                    areaBorders.add(tempBorders);
                                    areaList.add(result);
                                }
                            }
                        }
                    }

                    if (areaBorders.size() > 0){
                        LatLng LatLng = new LatLng(new Double(bean.get_on_latitude).doubleValue(),
                                new Double(bean.get_on_longitude).doubleValue());

                        // Tests the point against all areas together first, then each area again
                        // to find the largest surcharge. Example: a point inside areas with
                        // add_price 3 and 5 gets 5.
                        if (PtInPolygon(LatLng , areaBorders)){
                            double add_price = 0;
                            for (SiteResult site : areaList) {
                                String borders[] = site.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng);
                                    }

                                    if (PtInFence(LatLng , tempBorders)){
                                        if (Utils.toDouble(site.add_price) > add_price) {
                                            add_price = Utils.toDouble(site.add_price);
                                        }
                                    }
                                }
                            }

                            // Long addresses are cut to seven characters plus an ellipsis in the
                            // banner. The full address goes on the tag's site_name.
                            if (bean.get_on_address != null && bean.get_on_address.length() > 7) {
                                tv_up_address.setText("上：" + bean.get_on_address.substring(0, 7) + "...");
                            } else {
                                tv_up_address.setText("上：" + bean.get_on_address);
                            }
                            tempUPSiteResult.site_name = bean.get_on_address;
                            tempUPSiteResult.site_longitude = bean.get_on_longitude;
                            tempUPSiteResult.site_latitude = bean.get_on_latitude;
                            tempUPSiteResult.add_price = add_price + "";
                            // The tag carries the full site, which the tv_up_address tap copies
                            // into mStartSite.
                            tv_up_address.setTag(tempUPSiteResult);
                            ll_up_recommend.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (tempUPSiteResult.site_name != null && tempUPSiteResult.site_name.length() > 7) {
                        tv_up_address.setText("上：" + tempUPSiteResult.site_name.substring(0, 7) + "...");
                    } else {
                        tv_up_address.setText("上：" + tempUPSiteResult.site_name);
                    }
                    tv_up_address.setTag(tempUPSiteResult);
                    ll_up_recommend.setVisibility(View.VISIBLE);
                }
            }

            if (tempDownSiteResult != null) {
                if (tempDownSiteResult.site_model != 1) {
                    /*下车点为区域车站，即需要进行判断*/
                    List<List<LatLng>> areaBorders = new ArrayList<>(); // 区域边界点
                    List<SiteResult> areaList = new ArrayList<>(); // 区域车站
                    for (SiteResult result : list) {
                        if (result.site_type == 2){
                            if (result.site_model == 2){
                                String borders[] = result.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng);
                                    }

                                    areaBorders.add(tempBorders);
                                    areaList.add(result);
                                }
                            }
                        }
                    }

                    // Same area test as for boarding, using the drop-off point and drop-off areas.
                    if (areaBorders.size() > 0){
                        LatLng latLng = new LatLng(new Double(bean.get_down_latitude).doubleValue(),
                                new Double(bean.get_down_longitude).doubleValue());
                        if (PtInPolygon(latLng , areaBorders)){
                            double add_price = 0;
                            for (SiteResult site : areaList) {
                                String borders[] = site.site_lonlat.split(";");
                                if (borders != null && borders.length > 0){
                                    List<LatLng> tempBorders = new ArrayList<>();
                                    for (int i = 0; i < borders.length; i++) {
                                        String lonlat[] = borders[i].split(",");;
                                        LatLng latLng_ = new LatLng(new Double(lonlat[1]).doubleValue(),
                                                new Double(lonlat[0]).doubleValue());
                                        tempBorders.add(latLng_);
                                    }

                                    if (PtInFence(latLng , tempBorders)){
                                        if (Utils.toDouble(site.add_price) > add_price) {
                                            add_price = Utils.toDouble(site.add_price);
                                        }
                                    }
                                }
                            }



                            if (bean.get_down_address != null && bean.get_down_address.length() > 7) {
                                tv_down_address.setText("下：" + bean.get_down_address.substring(0, 7) + "...");
                            } else {
                                tv_down_address.setText("下：" + bean.get_down_address);
                            }
                            tempDownSiteResult.site_name = bean.get_down_address;
                            tempDownSiteResult.site_latitude = bean.get_down_latitude;
                            tempDownSiteResult.site_longitude = bean.get_down_longitude;
                            tempDownSiteResult.add_price = add_price + "";
                            tv_down_address.setTag(tempDownSiteResult);

                            ll_down_recommend.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (tempDownSiteResult.site_name != null && tempDownSiteResult.site_name.length() > 7) {
                        tv_down_address.setText("下：" + tempDownSiteResult.site_name.substring(0, 7) + "...");
                    } else {
                        tv_down_address.setText("下：" + tempDownSiteResult.site_name);
                    }
                    tv_down_address.setTag(tempDownSiteResult);

                    ll_down_recommend.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ray casting over several polygons. It returns true as soon as any one polygon has an odd
     * number of crossings. Longitude is the scan axis and latitude the ray direction; edges of
     * equal longitude are skipped, and the half-open bound counts a shared vertex only once.
     */
    public static boolean PtInPolygon(LatLng p, List<List<LatLng>> ptPolygon) {

        if (ptPolygon == null || ptPolygon.size() == 0) {
            return false;
        }
        LatLng p1, p2;
        for (int j = 0 ; j < ptPolygon.size(); j++){
            List<LatLng> list = ptPolygon.get(j);
            int nCross = 0;

            for (int i = 0; i < list.size(); i++) {
                p1 = list.get(i);
                // The modulo joins the last point back to the first, which closes the ring.
                p2 = list.get((i + 1) % list.size());

                // 取多边形任意一个边,做射线,仅当水平线与边有交点时才进行后续判断

                if (p1.longitude == p2.longitude) // 水平线
                    continue;
                if (p.longitude < Math.min(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                    continue;
                if (p.longitude >= Math.max(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                    continue;
                // 求交点的X坐标 --------------------------------------------------------------
                double x = (p.longitude - p1.longitude)
                        * (p2.latitude - p1.latitude)
                        / (p2.longitude - p1.longitude) + p1.latitude;
                if (x > p.latitude)
                    nCross++; // 只统计单边交点
            }

            if (nCross % 2 == 1){
                return true;
            }
        }
        // 单边交点为偶数，点在多边形之外 ---
        return false;
    }

    /**
     * The same ray-casting test for a single polygon. An empty or null list returns false.
     */
    public static boolean PtInFence(LatLng p, List<LatLng> ptList) {

        if (ptList == null || ptList.size() == 0) {
            return false;
        }
        LatLng p1, p2;
        int nCross = 0;
        for (int i = 0; i < ptList.size(); i++) {
            p1 = ptList.get(i);
            p2 = ptList.get((i + 1) % ptList.size());

            // 取多边形任意一个边,做射线,仅当水平线与边有交点时才进行后续判断

            if (p1.longitude == p2.longitude) // 水平线
                continue;
            if (p.longitude < Math.min(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                continue;
            if (p.longitude >= Math.max(p1.longitude, p2.longitude)) // 交点在p1p2延长线上
                continue;
            // 求交点的X坐标 --------------------------------------------------------------
            double x = (p.longitude - p1.longitude)
                    * (p2.latitude - p1.latitude)
                    / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude)
                nCross++; // 只统计单边交点
        }

        if (nCross % 2 == 1){
            return true;
        }

        // 单边交点为偶数，点在多边形之外 ---
        return false;
    }

    /**
     * Decides whether to show the booking notice. The general part shows unless a "don't remind"
     * date under one month old is stored. The line part shows when isShowLineNotice allows it.
     * Transport modes 1 to 4 skip the dialog unless a line notice is due.
     */
    private void showNoticeDialog() {
        String nowDate = DateSynchronizationManager.getCurrentDate();
        boolean isNeedShowByCommon = false; //根据一个月提示不再显示的记录判断是否显示
        boolean isNeedShowByLine = false;//根据一个规则id不再提示来判断是否显示
        String date = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        // A stored date is cleared once its one-month window has passed.
        if (!TextUtils.isEmpty(date)) {
            DateTime dateTime1 = new DateTime(nowDate);//当前时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // If the stored date does not parse, the calendar keeps the current time, so the
            // window runs one month from now.
            try {
                calendar.setTime(sdf.parse(date));//保存选择不再提示的时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1); //把月分增加一个月
            DateTime dateTime2 = new DateTime(sdf.format(calendar.getTime()));
            // compareTo gives -1 only while now is before the saved date plus one month. Example:
            // saved on the 10th of one month, the notice stays hidden until the 10th of the next.
            if (dateTime1.compareTo(dateTime2) == -1) {//当前时间比保存的时间小，隐藏时间范围内
                isNeedShowByCommon = false;
            } else {//超过一个月的范围
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
                isNeedShowByCommon = true;
            }
        } else {//未保存不再提示的时间
            isNeedShowByCommon = true;
        }

        //根据线路id和规则id判断是否显示
        if (mCurrentBean != null && mCurrentBean.line_notify != null){
            isNeedShowByLine = isShowLineNotice(mCurrentBean.line_id , mCurrentBean.line_notify.notify_id);
        }

        if (isNeedShowByCommon || isNeedShowByLine) {
            LineNotifyResult bean = null;
            if (isNeedShowByLine && mCurrentBean != null){
                bean = mCurrentBean.line_notify;
                if (bean != null){
                    bean.line_id = mCurrentBean.line_id;
                }
            }

            if (!isNeedShowByLine && (mTransport_pud_mode == 1 || mTransport_pud_mode == 2
                    || mTransport_pud_mode == 3 || mTransport_pud_mode == 4)){
                return;
            }
            // Writes the launch transport mode into the shared detail object before the dialog
            // reads it.
            mCurrentBean.transport_pud_mode = mTransport_pud_mode;

            final StrokeNoticeDialog dialog = new StrokeNoticeDialog(ZtcClassesInfoActivity.this,
                    bean, isNeedShowByCommon , mCurrentBean);

            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知",
                        mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            // Storing today's date here starts the one-month silence checked above.
            dialog.setOnClickListenerForButton(view -> {
                if (dialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(nowDate);
                }
            });

            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = ZtcClassesInfoActivity.this.mCurrentBean.refund_protocol;
                    if (refund_protocol != null && !"".equals(refund_protocol)) {
                        ZtcClassesInfoActivity.this.toWebActivityWithAnim("退改签规则" ,
                                refund_protocol + "&terminal=3&platform=tfx");
                    }
                }
            });

            if (!isFinishing()) {
                dialog.show();
            }

        }
    }

    /*判断是否显示行程预告*/
    private boolean isShowLineNotice(String lineId , String ruleId){

        // Returns true unless the stored list has an entry for the same line and rule whose
        // tagDate is less than one month old. Null ids mean there is no line notice to show.
        // Entries with a null line_id are skipped.
        if (lineId == null || ruleId == null){
            return false;
        }

        List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (list == null || list.size() == 0){
            return true;
        }

        for (LineNotifyResult bean : list) {
            if (bean.line_id == null){
                continue;
            }

            if (bean.line_id.equals(lineId) && bean.notify_id.equals(ruleId)){// 线路且规则一致，即判断是否到达隐藏的结束时间

                String nowDate = DateSynchronizationManager.getCurrentDate();
                DateTime dateTime1 = new DateTime(nowDate);//当前时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(bean.tagDate));//保存选择不再提示的时间
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.MONTH, 1); //把月分增加一个月
                DateTime dateTime2 = new DateTime(sdf.format(calendar.getTime()));
                if (dateTime1.compareTo(dateTime2) == -1) {//当前时间比保存的时间小，隐藏时间范围内
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Fills in the stored booking contact. When the name equals the phone, the name row keeps
     * whatever text and visibility it already had.
     */
    private void setContactsInfo() {
        InterCityCarUtils.searchBookingContactInfo((name, phone) -> {

            if (TextUtils.isEmpty(name)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                if (!name.equals(phone)){
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(name);
                }
            }

            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(phone);
            setPayBtnEnabled();
        });
    }

    /**
     * Shows the site's tips and the departure time. A site without site_time reuses the current
     * time text and hides the tips when that text is empty or the class is classes_type 2. A site
     * with site_time shows the start date plus that time, and any site_time_suffix is appended
     * inside an HTML font tag.
     */
    private void setTimeTips(SiteResult bean) {
        //设置该站点的提示信息
        mPromptTv.setText(bean.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);

        //设置时间显示
        if (bean.site_time == null) {
            String text = mSelectTimeShowTv.getText().toString();
            site_time = text;
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else {
                if (mCurrentBean == null || mCurrentBean.classes_type.intValue() == 2) {
                    mPromptTv.setVisibility(View.GONE);
                } else {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            site_time = getStartDate() + bean.site_time;

            mSelectTimeTitleTv.setVisibility(View.GONE);
        }

        String timeSuffix = site_time;
        if (bean.site_time_suffix != null) {
            timeSuffix = timeSuffix + "  <font size='18'>" + bean.site_time_suffix + "</font>";
        }
        // Returns only when the site had no site_time and the time text was null, leaving the time
        // row as it was.
        if (timeSuffix == null) {
            return;
        }

        mSelectTimeShowTv.setText(Html.fromHtml(timeSuffix));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    // 获取所有选中的乘车人人数
    private int getSumCount() { 
        // Adults plus children, from the passenger list or from the count views. Babies are not
        // counted, so they take no seat in the seat checks.
        int total = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            int adult_total = 0, children_total = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 0)
                    children_total++;
                else if (result.type != null && result.type.intValue() == 1)
                    adult_total++;
            }
            total = adult_total + children_total;
        } else {
	    int adult_total = Utils.toInt(tv_adult_count.getText().toString());
            int children_total =  Utils.toInt(tv_children_count.getText().toString());
            total = adult_total + children_total;
        }
        
        return total;
    }
 
    // 获取所有选中的成人
    private int getAdultCount() {
		
        // In real-name mode only type 1 passengers count. Otherwise the adult count view is read.
        if (mCurrentBean.isAuthAutoNym()) {
            int adult_total = 0 ;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 0)
                    continue;
                else if (result.type != null && result.type.intValue() == 1)
                    adult_total++;
            }
            return adult_total;
        } else {
	    int adult_total = Utils.toInt(tv_adult_count.getText().toString());
		return adult_total;
        }
		
    }
 
    // 获取所有选中的儿童
    private int childrenCount() {
        // Counts type 0 passengers, or reads the child count view.
        int total = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 0)
                    total++;
            }
        } else {
	    total = Utils.toInt(tv_children_count.getText().toString());
        }

        return total;
    }
 
    // 获取所有选中的婴儿
    private int babyCount() {
        // In real-name mode a baby is an adult passenger with is_carry_baby 1. Otherwise the baby
        // count view is read.
        int total = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type.intValue() == 1 &&
                        result.is_carry_baby == 1)
                    total++;
            }
        } else {
	    total = Utils.toInt(tv_baby_count.getText().toString());
        }

        return total;
    }
 
    // 根据选中的人数，移除多余的座位
    private void deleteSeat() {
        // Keeps the first getSumCount() picks and resets the icon of each dropped seat. Example:
        // seats A, B and C picked and the count falls to 2: C's icon returns to the free image and
        // selectedList becomes A, B.
        int total = getSumCount();
        if (total < selectedList.size()) {
            List<SeatInfoMatrixResult> manageList = new ArrayList<>();
	    for (int i = 1; i <= selectedList.size(); i++) {
                if (i > total) {
                    SeatInfoMatrixResult temp = selectedList.get(i-1);
                    if(temp!=null){
	                if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
	                    ImageView image =  (ImageView) ll_lengthways_layout.findViewWithTag(temp.x + "," + temp.y);
	                    if(image!=null)
	                    image.setImageResource(R.mipmap.icon_car_seat_wxz);
	                }else {
	                    ImageView image =  (ImageView) ll_transverse_layout.findViewWithTag(temp.x + "," + temp.y);
	                    if(image!=null)
	                    image.setImageResource(R.mipmap.icon_car_seat_wxz);
	                }
		    }
                } else {
                    manageList.add(selectedList.get(i-1));
                }
            }
            selectedList.clear();
            selectedList.addAll(manageList);
        }
	// Refreshes the tip even when nothing was dropped, so it always matches selectedList.
	setSeatTips();
    }
 
    /**
     * Free seats are matrix entries with sell_status 1. A missing seat_info or matrix counts as
     * none.
     */
    private int getAvailableSeats() {
        int total = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null)
            return 0;
        List<SeatInfoMatrixResult> matrix = mCurrentBean.seat_info.matrix;
        if (matrix == null || matrix.size() == 0)
            return 0;
        for (SeatInfoMatrixResult mResult : matrix) {
            if (mResult.sell_status == 1)
                total++;
        }
        return total;
    }

    /**
     * Toggles a seat found through its "x,y" tag. Deselecting frees it. Selecting is refused once
     * the picks reach getSumCount(), which the toast reports.
     */
    private void chooseSeat(final ClassesInfoResult bean, ImageView v) {
        SeatInfoMatrixResult seatInfo = getSeatInfoByXy(v.getTag().toString(), bean);
        if (this.isExist(seatInfo)) {
            //如果存在
            this.selectedList.remove(seatInfo);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                v.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {//纵向1~3
                v.setImageResource(R.mipmap.icon_car_seat_wxz);
            }

        } else {
            if (this.selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            if (this.childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfo.type != null && seatInfo.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if (this.childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1 && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }
            this.selectedList.add(seatInfo);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                v.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {//纵向1~3
                v.setImageResource(R.mipmap.icon_car_seat_yxz);
            }

        }
        setSeatTips();
    }


    /**
     * Lists the picked seat numbers in pick order, for example "3号,5号", highlighted inside the
     * tip.
     */
    private void setSeatTips() {
        if (this.selectedList != null && this.selectedList.size() > 0) {
            String seats = "";
            for (SeatInfoMatrixResult item : this.selectedList) {
                if (seats == "") {
                    seats += item.no + "号";
                } else {
                    seats += "," + item.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seats + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Two seats are equal when their "x,y" strings match, so a matrix entry and a picked copy are
     * treated as the same seat.
     */
    private boolean isExist(SeatInfoMatrixResult seatInfo) {
        boolean isExist = false;
        if (this.selectedList == null || this.selectedList.size() == 0) {
            return isExist;
        }
        for (SeatInfoMatrixResult item : this.selectedList) {
            if ((item.x + "," + item.y).equals(seatInfo.x + "," + seatInfo.y)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * 生成座位布局
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        // Builds one of two layouts. When rage.x > 3 and rage.y > 4, each x gets a column of y
        // seats tagged "(i+1),(j+1)". Otherwise each y gets a column with seats from x down to 1,
        // tagged "j,(i+1)". Views start disabled until setSeatImg enables the free ones.
        this.selectedList.clear();
        if (bean.seat_info == null) {
            return;
        }
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
            this.ll_transverse_layout.setVisibility(View.GONE);
            this.ll_lengthways_layout.setVisibility(View.VISIBLE);
            // Each column takes a fifth of 60% of the screen width, since rage.y exceeds 4 in this
            // branch. Example: a 1080 px screen gives 648 px and columns of 129 px.
            int width = (int) (DeviceInfo.getScreenWidth(this) * 0.6);
            int weight = width / 4;
            if (bean.seat_info.rage.y > 4)
                weight = width / 5;
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(weight, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
            param2.setMargins(0, 20, 0, 20);

            for (int i = 0; i < bean.seat_info.rage.x; i++) {
                LinearLayout itemLayout = new LinearLayout(this);
                itemLayout.setLayoutParams(param1);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setGravity(Gravity.CENTER);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(param2);
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    itemLayout.addView(imageView);
                }
                ll_lengthways_layout.addView(itemLayout);
            }
            this.setSeatImg(bean, this.ll_lengthways_layout);

        } else {//纵向1~3
            int width = 0;
            // With x ≤ 2 each column is a third of 60% of the width, otherwise a fifth. With x ≤ 3
            // and y ≤ 3 each column gets 60 px more. Example: 1080 px and x = 2 give 216 px, or
            // 276 px when y ≤ 3.
            if (bean.seat_info.rage.x <= 2) {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6);
                width = width / 3;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6);
                width = width / 5;
            }
            LinearLayout.LayoutParams paramLevel = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(this, 110));
            LinearLayout.LayoutParams param = null;
            if (bean.seat_info.rage.x > 3) {
                param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                param.setMargins(0, 10, 0, 10);
            } else {
                param = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                param.setMargins(0, 20, 0, 20);

                if (bean.seat_info.rage.y <= 3) {
                    // 列数少时加宽每列
                    width = width + 60;
                    paramLevel = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(this, 110));
                } else {
                    paramLevel = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(this, 110));
                }
            }

            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);

            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                LinearLayout itemLayout = new LinearLayout(this);
                itemLayout.setLayoutParams(paramLevel);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setGravity(Gravity.CENTER);
                // Counting j down from rage.x puts the highest x at the top of each column.
                for (int j = bean.seat_info.rage.x; j > 0; j--) {

                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    imageView.setLayoutParams(param);
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));
                    itemLayout.addView(imageView);
                }
                ll_seat_layout.addView(itemLayout);
            }

            setSeatImg(bean, this.ll_seat_layout);
        }
    }

    /**
     * 为指定布局加载座位图片
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout container) {
        // Paints each matrix entry on the view with its tag. Type 0 gets the icon_car_eat_jsw
        // image, rotated -90° in the compact layout. sell_status 1 is free and clickable; 2 is
        // sold and stays disabled. Entries without a view are skipped.
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
            ImageView currentImg = (ImageView) container.findViewWithTag(item.x + "," + item.y);
            if (currentImg != null) {
                if (item.type != null && item.type == 0) {
                    currentImg.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (!(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4)) {//纵向1~3布局
                        currentImg.setRotation(-90);
                    }
                } else if (item.sell_status == 1) {//未售
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                        currentImg.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                    } else {//纵向1~3
                        currentImg.setImageResource(R.mipmap.icon_car_seat_wxz);
                    }
                    currentImg.setEnabled(true);
                } else if (item.sell_status == 2) {//已售
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {//横向1~4
                        currentImg.setImageResource(R.mipmap.icon_car_seat_fj_s);
                    } else {//纵向1~3
                        currentImg.setImageResource(R.mipmap.icon_car_seat_fj);
                    }
                }
            }
        }
    }

    /**
     * Linear search by the "x,y" string. It returns null when no entry matches.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String xy, ClassesInfoResult bean) {
        for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
            if (xy.equals(item.x + "," + item.y)) {//相同说明能找到
                return item;
            }
        }
        return null;
    }


    /**
     * Sets up the form from the detail. This covers the seat map when is_choose_seat is 1, the
     * time row for classes_type 2 or a single booking span, real-name list or count steppers, and
     * the child and baby rows by their sell flags. Charter classes hide the counts and seats.
     */
    private void showClassesInfo(final ClassesInfoResult bean) {
        this.tv_child_tips.setText(bean.children_choose_tips);
        //是否显示选坐
        if (bean.is_choose_seat == 1) {
            this.createSeatLayout(bean);
            this.ll_seat.setVisibility(View.VISIBLE);
        } else {
            this.ll_seat.setVisibility(View.GONE);
        }
        // A stopped class closes the screen, even after the seat map above has been built.
        if (bean.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        if (bean.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }

        List<ClassesInfoResult.BookIngTimeSpan> spans = bean.booking_time_span;
        // 只有一个时间信息则默认展示当前日期对应的时间信息
        if (spans != null && spans.size() == 1) {
            mSelectScrollTimeDuration = spans.get(0).booking_time_begin + "-" + spans.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        if (bean.isAuthAutoNym()) {//是否展示自助实名认证
            this.ll_authentication_root.setVisibility(View.VISIBLE);
            this.ll_unauthentication.setVisibility(View.GONE);
        } else {
            this.ll_authentication_root.setVisibility(View.GONE);
            this.ll_unauthentication.setVisibility(View.VISIBLE);

            //儿童 携童几类显示
            //rl_baby 携童
            if (bean.isSellBabyTicket() && bean.baby_sell_num > 0) {//是否出售携童
                this.rl_baby.setVisibility(View.VISIBLE);
            } else
                this.rl_baby.setVisibility(View.GONE);

            if (bean.isSellChildrenTicket() || bean.isSellBabyTicket()) {
                this.tv_child_tips.setVisibility(View.VISIBLE);
                this.tv_actual_lable.setText("成人");
                this.tv_actual_tips.setVisibility(View.GONE);
                if (bean.isSellChildrenTicket()) {//是否出售儿童/学生
                    this.rl_child.setVisibility(View.VISIBLE);
                } else
                    this.rl_child.setVisibility(View.GONE);
            } else {
                this.tv_child_tips.setVisibility(View.GONE);
                this.rl_child.setVisibility(View.GONE);
                this.tv_actual_lable.setText("票数");
                this.tv_actual_tips.setVisibility(View.VISIBLE);
            }
        }
        // Charter mode hides the steppers and the seat map whatever the flags above set.
        if (bean.business_mode == 2) {
            this.ll_unauthentication.setVisibility(View.GONE);
            this.ll_seat.setVisibility(View.GONE);
        }
        if (bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.subscribe_advance_time))
                mPromptTv.setTextSize(12);
        }
    }


    /**
     * Asks the server for the best coupon for a total and both promotion ids. An empty total or
     * exactly "0.00" skips the request. The reply goes to setCouponData as detail and amount; an
     * error marks the row "无可用". A progress dialog covers the request.
     */
    private void getBestCoupon(String totalMoney) {
        if (TextUtils.isEmpty(totalMoney) || "0.00".equals(totalMoney)) {
            setCouponData(null, "");
            return;
        }
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) {
            return;
        }


        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getUserBestCoupon(userInfoResult.user_id, totalMoney,
                this.mClassesId, this.mRebook_order_id, this.lj_activity_id, this.mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {
                    @Override
                    public void onFinish(int code) {
                        super.onFinish(code);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(int code) {
                        super.onStart(code);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException responseException, int code) {
                        setCouponData(null, "无可用");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult> response, int code) {
                        if (response != null) {
                            CouponResult couponResult = response.getResult();
                            setCouponData(couponResult.detail, couponResult.amount);
                            // The reply can arrive after a switch to enterprise payment, so the
                            // payer is checked again here.
                            if (belong_type == 2) {
                                mDisCountTextTv.setVisibility(View.GONE);
                                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                            } else {
                                layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Turns a coupon into a deduction, updates the coupon row and the discount line, then stores
     * the coupon and re-totals. Type 1 takes the amount. Type 2 takes the discount off the total,
     * capped by discount_amount. Type 3 takes one fare from getFreeAmount.
     */
    private void setCouponData(CouponResult data, String amount) {
        if (mCurrentBean == null)
            return;
        if (this.belong_type == 2) {
            //单位班
            this.mDisCountTextTv.setVisibility(View.GONE);
            this.layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
            // Enterprise payment ignores the coupon and shows the order amount times
            // enterprise_discount, floored at 0.00. Example: 138 at 0.8 gives 110.4. It returns
            // before mCurrentCoupon is stored.
            String totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            this.mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(totalPrice, "0.00") > 0 ? totalPrice : "0.00"));
            return;
        }
        if (data != null) {
            //1=抵用卷；2=折扣；3=免单
            if (1 == data.coupon_type) {
                this.mCouponAmount = data.amount;
            } else if (2 == data.coupon_type) {//折扣
                if (TextUtils.isEmpty(data.discount)) {
                    this.mCouponAmount = data.amount;
                } else {
                    String adultTotal = this.mTotalMoney;
                    // multiply3 gives the price left to pay, and the deduction is the difference.
                    // Example: with discount 0.85 a total of 100 pays 85 and deducts 15. A
                    // discount_amount of 10 caps it at 10, and "0.00" means no cap.
                    String couponPrice = MoneyCalculateUtils.multiply3(adultTotal, data.discount);
                    // 折扣金额
                    this.mCouponAmount = MoneyCalculateUtils.subtract(adultTotal, couponPrice);

                    // 不超过最高优惠金额
                    if (!"0.00".equals(data.discount_amount)
                            && Double.valueOf(this.mCouponAmount) > Double.valueOf(data.discount_amount)) {
                        this.mCouponAmount = data.discount_amount;
                    }
                }
            } else if (3 == data.coupon_type) {//免单
                this.mCouponAmount = this.getFreeAmount();
            } else {
                this.mCouponAmount = "";
            }
            String totalDis;
            // Total saving is coupon plus promotions, capped at the pre-promotion total from
            // getTotalMoney.
            totalDis = MoneyCalculateUtils.addition(this.mCouponAmount,getActivityPrice(data));
            if (Utils.toDouble(totalDis) > Utils.toDouble(getTotalMoney())) {
                totalDis = getTotalMoney();
            }

            // A zero deduction shows "无可用", drops the coupon and clears the amount, so
            // calculationTotalPriceByCoupon applies none.
            if (TextUtils.isEmpty(this.mCouponAmount) || "0.00".equals(this.mCouponAmount)) {
                this.mCouponTv.setText("无可用");
                this.mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                this.mDisCountTextTv.setText("");
                this.mDisCountTextTv.setVisibility(View.GONE);
                data = null;
                this.mCouponAmount = "";
            } else {
                if (amount != null && "无可用".equals(amount)) {
                    this.mCouponTv.setText("无可用");
                    this.mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                }
                if (amount != null && "不使用".equals(amount)) {
                    this.mCouponTv.setText("不使用");
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                } else {
                    // The row shows only the coupon part: the total saving minus the promotion
                    // savings from getLjMLPrice, floored at 0. Example: coupon 10 and promotions
                    // 20 give 30 in all and a row of minus 10.
                    String payPrice = MoneyCalculateUtils.subtract(totalDis, getLjMLPrice());
                    if (Utils.toDouble(payPrice) < 0) {
                        mCouponTv.setText("-" + this.getString(R.string.money_symbol) + "0.00");
                    } else {
                        mCouponTv.setText("-" + this.getString(R.string.money_symbol) + payPrice);
                    }
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                }
                // 单位班
                if (this.belong_type != 2) {
                    if (Utils.toDouble(totalDis) > Utils.toDouble(getTotalMoney())) {
                        this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                    } else {
                        this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + totalDis + "</font>元"));
                    }
                    this.mDisCountTextTv.setVisibility(View.VISIBLE);
                } else {
                    this.mDisCountTextTv.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a coupon, the discount line still shows the promotion saving while there are
            // passengers, capped at the pre-promotion total.
            String priceMarketDis = this.getActivityPrice(null);
            if ((this.getAdultCount() > 0 || this.childrenCount() > 0) && Utils.toDouble(priceMarketDis) > 0 && this.belong_type != 2) {
                if (Utils.toDouble(priceMarketDis) > Utils.toDouble(getTotalMoney())) {
                    this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                } else {
                    this.mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + priceMarketDis + "</font>元"));
                }
                this.mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                this.mDisCountTextTv.setText("");
                this.mDisCountTextTv.setVisibility(View.GONE);
            }
            this.mCouponTv.setText("无可用");
            this.mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
            this.mCouponAmount = "";
        }
        mCurrentCoupon = data;
        this.calculationTotalPriceByCoupon();
    }

    /**
     * Promotion savings used for the coupon row. It adds the discount of the fr_rule entry whose
     * uuid equals mj_uuid (when mj_use is set) and, once both sites are set, the ir_rule entry-0
     * saving by type. The fr_rule entry is found by uuid, not chosen again.
     */
    private String getLjMLPrice() {
        String actMax = "0.0";
        if (mj_use && mj_uuid != null && this.canJoinActivityResult != null && this.canJoinActivityResult.fr_rule != null && this.canJoinActivityResult.fr_rule.size() > 0) {
            for (CanJoinActivityResult mcanJoinActivityResult : this.canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(mcanJoinActivityResult.uuid)) {
                    actMax = mcanJoinActivityResult.discounts_amount;
                    break;
                }
            }
        }
        if (this.canJoinActivityResult == null || this.canJoinActivityResult.ir_rule == null || this.canJoinActivityResult.ir_rule.isEmpty()) {
            return actMax;
        }
        if (isSetAddress()) {
            if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                actMax = MoneyCalculateUtils.addition(actMax, this.canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mAdultPrice);
                } else if (childrenCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mChildrenPrice);
                }
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                actMax = getTotalMoney();
            }
        }
        return actMax;
    }

    /**
     * Pre-promotion total from the stored counts and per-head fares. Example: 2 × 55 + 1 × 28 =
     * 138.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice), MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice));
    }

    /****
     * 计算优惠券抵扣金额
     ****/
    private void calculationTotalPriceByCoupon() {
        // Final shown total: mTotalMoney minus the coupon deduction, plus the premium times
        // adults, children and babies. Enterprise payment shows mTotalMoney times
        // enterprise_discount with no insurance. Example: 138 − 10 + 3 × 2 = 134 for 2 adults, 1
        // child, no baby and a premium of 2.
        if (mCurrentBean == null) {
            return;
        }
        double totalInsurancePrice = 0.0;
        int babyCount = 0;
        // In real-name mode this also rewrites the shared adult and child counts from the list.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                if (passenger.type != null && passenger.type == 1) {
                    mAdultCount = mAdultCount + 1;
                } else if (passenger.type != null && passenger.type == 0) {
                    mChildrenCount = mChildrenCount + 1;
                }
                if (passenger.is_carry_baby == 1) {
                    babyCount = babyCount + 1;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        int totalPassenger = mAdultCount + mChildrenCount + babyCount;
        if (totalPassenger > 0 && MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            totalInsurancePrice = totalPassenger * MmApplication.getInstance().selectedInsurance.insurance_product_price.doubleValue();
        }
        // No coupon applies while the amount is empty or "0.00", or while the row reads "无可用".
        // Only the promotions and insurance shape the total then.
        if (TextUtils.isEmpty(mCouponAmount) || "0.00".equals(mCouponAmount) || "无可用".equals(mCouponTv.getText().toString().trim())) {
            String total = "";
            if (mCurrentBean != null && belong_type == 2) {
                //员包金额优惠后实际应付总额 (定价总额)*（折扣）
                total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            } else {
                total = MoneyCalculateUtils.addition(mTotalMoney, totalInsurancePrice + "");
            }
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), total));

            // Each re-total ends by trimming seat picks to the current head count.
            deleteSeat();
            return;
        }

        String total = "";
        if (mCurrentBean != null && belong_type == 2) {
            //员包金额优惠后实际应付总额 (定价总额)*（折扣）
            total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            total = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount), totalInsurancePrice + "");
        }

        // The coupon path floors the shown total at 0.00.
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(total, "0.00") > 0 ? total : "0.00"));

        deleteSeat();
    }

    /**
     * Checks run in this order: login, passengers present, heads within sell_num, a contact phone,
     * picks equal to getSumCount() when seats are chosen, and babies within the adult count and
     * baby_sell_num. It then fills CreateInterCityOrderParams. A rebook id sends a quote request;
     * otherwise a new order is sent.
     */
    private void createOrder() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            showToast("请您先登录!");
            return;
        }

        if (mCurrentBean.isAuthAutoNym() && ((selectedPassenger == null || selectedPassenger.size() == 0))) {
            showToast("请您添加乘车人!");
            return;
        }

        if (!mCurrentBean.isAuthAutoNym() && mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人数量!");
            return;
        }

        // Uses the counts from the last update. Example: sell_num 3 with 2 adults and 2 children
        // shows the toast reporting 3 tickets.
        if (mChildrenCount + mAdultCount > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }

        String contacts = mContactsName.getText().toString().trim();
        String contactsPhone = mContactsPhone.getText().toString().trim();

        // The name falls back to the phone, and the phone to the name only when the name is a phone
        // number, so an empty phone is rejected.
        if (TextUtils.isEmpty(contacts) && !TextUtils.isEmpty(contactsPhone)) {
            contacts = contactsPhone;
        }

        if (TextUtils.isEmpty(contactsPhone) && SystemToolUtils.isPhoneNumber(contacts)) {
            contactsPhone = contacts;
        }

        if (TextUtils.isEmpty(contactsPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        if (getSumCount() != selectedList.size() && mCurrentBean.is_choose_seat == 1) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }

        // Seat numbers joined by commas in pick order, or empty when no seats were picked.
        String seatNumber = "";
        for (SeatInfoMatrixResult seat : selectedList) {
            if (seatNumber == "") {
                seatNumber = seat.no;
            } else {
                seatNumber = seatNumber + "," + seat.no;
            }
        }

        // The counts are rebuilt here because the passenger list may have changed since the last
        // total.
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult passenger : this.selectedPassenger) {
                if (passenger.type != null && passenger.type == 1) {
                    mAdultCount = mAdultCount + 1;
                } else if (passenger.type != null && passenger.type == 0) {
                    mChildrenCount = mChildrenCount + 1;
                }
                if (passenger.is_carry_baby == 1) {
                    babyCount = babyCount + 1;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        if (mAdultCount < babyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (babyCount > mCurrentBean.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        CreateInterCityOrderParams createInterCityOrderParams = new CreateInterCityOrderParams();
        // activity_id is read from the top level of the reply, not from either rule list.
        if (canJoinActivityResult != null) {
            createInterCityOrderParams.activity_id = canJoinActivityResult.activity_id;
        }
        createInterCityOrderParams.rebook_order_id = mRebook_order_id;
        createInterCityOrderParams.seat_no = seatNumber;
        createInterCityOrderParams.user_id = userInfo.user_id;
        createInterCityOrderParams.classes_id = mClassesId;
        createInterCityOrderParams.contacts = contacts;
        createInterCityOrderParams.contacts_phone = contactsPhone;
        // order_amount is after promotions but before coupon, insurance and enterprise discount.
        // The coupon goes separately as coupon_deduction_amount.
        createInterCityOrderParams.order_amount = mTotalMoney;

        createInterCityOrderParams.adult_num = String.valueOf(mAdultCount);
        createInterCityOrderParams.adult_price = mAdultPrice;
        createInterCityOrderParams.children_num = String.valueOf(mChildrenCount);
        createInterCityOrderParams.children_price = mChildrenPrice;
        createInterCityOrderParams.baby_num = String.valueOf(babyCount);
        createInterCityOrderParams.belong_type = belong_type;

        if (tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())) {
            createInterCityOrderParams.flight_no = tv_wtx.getTag().toString();
        }

        if (tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())) {
            createInterCityOrderParams.flight_date = tv_airport_message.getTag().toString();
        }
        createInterCityOrderParams.remark = tv_remark.getText().toString();

        //保险
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_id != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
            createInterCityOrderParams.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }

        // Without a location fix, fixed fallback text and coordinates are sent as the call
        // position.
        if (mCurrentLocation == null) {
            createInterCityOrderParams.call_address = "示例省示例市示例区示例路1号";
            createInterCityOrderParams.call_latitude = 30.635338 + "";
            createInterCityOrderParams.call_longitude = 103.995791 + "";
        } else {
            createInterCityOrderParams.call_address = mCurrentLocation.getAddress();
            createInterCityOrderParams.call_latitude = mCurrentLocation.getLatitude() + "";
            createInterCityOrderParams.call_longitude = mCurrentLocation.getLongitude() + "";
        }

        if (mStartSite != null) {
            createInterCityOrderParams.get_on_site_id = mStartSite.site_id;
            createInterCityOrderParams.get_on_address = mStartSite.site_name;
            createInterCityOrderParams.get_on_latitude = mStartSite.site_latitude;
            createInterCityOrderParams.get_on_longitude = mStartSite.site_longitude;
        }
        if (mEndSite != null) {
            createInterCityOrderParams.get_down_site_id = mEndSite.site_id;
            createInterCityOrderParams.get_down_address = mEndSite.site_name;
            createInterCityOrderParams.get_down_latitude = mEndSite.site_latitude;
            createInterCityOrderParams.get_down_longitude = mEndSite.site_longitude;
        }

        createInterCityOrderParams.passengerInfolist = this.selectedPassenger;

        // Each real-name passenger gets a price. Adults get mAdultPrice, and every other type,
        // including null, gets mChildrenPrice.
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> passengerList = new ArrayList<>();
            for (CustomerPassengerGetListResult passengerBean : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger verificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                verificationPassenger.id = passengerBean.id;
                verificationPassenger.is_carry_baby = passengerBean.is_carry_baby + "";
                if (passengerBean.type != null && passengerBean.type == 1) {
                    verificationPassenger.price = mAdultPrice;
                } else {
                    verificationPassenger.price = mChildrenPrice;
                }
                passengerList.add(verificationPassenger);
            }
            createInterCityOrderParams.passenger_list = passengerList;
        }

        // Coupon fields are sent only for personal payment.
        if (mCurrentCoupon != null && belong_type != 2) {
            createInterCityOrderParams.coupon_sn = mCurrentCoupon.coupon_sn;
            createInterCityOrderParams.coupon_io_type = mCurrentCoupon.coupon_io_type;
            createInterCityOrderParams.pc_sn = mCurrentCoupon.pc_sn;
            createInterCityOrderParams.channel = mCurrentCoupon.channel;
            createInterCityOrderParams.coupon_deduction_amount = mCouponAmount;
        }

        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            createInterCityOrderParams.booking_go_time = mSelectScrollTimeDuration;
        }

        createInterCityOrderParams.travel_mode = 1;
        // Marks fr_rule participation only while an id survived CalculatePrice.
        createInterCityOrderParams.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        // In rebook mode with personal payment, a class that offers insurance but has no priced
        // pick shows the hint dialog first. Confirm picks the cheapest product and broadcasts it,
        // which only re-totals and does not send the quote. Cancel sends the quote without
        // insurance.
        if (mRebook_order_id != null) {
            boolean isInsurance = false;
            if ((mCurrentBean.insurance_product_info == null || mCurrentBean.insurance_product_info.size() <= 0) || (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))) {
                isInsurance = true;
            }
            if (!isInsurance && belong_type != 2) {
                InsuranceHintDialog sdialog = new InsuranceHintDialog(ZtcClassesInfoActivity.this, mCurrentBean.insurance_notice_url);
                sdialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                    @Override
                    public void confirm() {//选择价格最低的保险
                        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                            InsuranceResult itemBeans = null;
                            for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                                // Keeps the first priced product and swaps in any cheaper one;
                                // ties keep the earlier product. Example: prices 5, 3, 3 pick the
                                // second.
                                if (itemBeans == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                    itemBeans = mCurrentBean.insurance_product_info.get(i);
                                }
                                if (itemBeans != null && itemBeans.insurance_product_price != null) {
                                    if (mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && itemBeans.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                        itemBeans = mCurrentBean.insurance_product_info.get(i);
                                    }
                                }
                            }
                            MmApplication.getInstance().selectedInsurance = itemBeans;

                            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void cancel() {//不包含保险
                        httpEndorseOrder(createInterCityOrderParams);
                    }
                });
                if (!isFinishing()) {
                    sdialog.show();
                }
            } else {
                httpEndorseOrder(createInterCityOrderParams);
            }
        } else {
            createOrderHttp(createInterCityOrderParams);
        }
    }

    /**
     * Both address texts must be non-empty. The promotion savings use this as their signal that
     * sites are chosen.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Promotion savings for display. It adds the fr_rule entry matching the current head count and
     * pre-promotion total (when mj_use is set and both sites are chosen) to the ir_rule entry-0
     * saving. Each ir_rule type is priced as in CalculatePrice.
     */
    private String getActivityPrice(CouponResult mCurrentCoupon) {
        String actMax = "0.00";
        if (this.canJoinActivityResult == null) return actMax;
        if (this.canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String PerPrice = getTotalMoney();
            CanJoinActivityResult mcanJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(PerPrice), this.canJoinActivityResult.fr_rule);
            actMax = MoneyCalculateUtils.addition(actMax, mcanJoinActivityResult != null ? mcanJoinActivityResult.discounts_amount : "0");

        }
        if (this.canJoinActivityResult.ir_rule != null && this.canJoinActivityResult.ir_rule.size() > 0 && isSetAddress()) {
            if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                actMax = MoneyCalculateUtils.addition(actMax, this.canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mAdultPrice);
                } else if (childrenCount() > 0) {
                    actMax = MoneyCalculateUtils.addition(actMax, mChildrenPrice);
                }
            } else if (this.canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                actMax = getTotalMoney();
            }
        }

        return actMax;
    }

    /**
     * Charter classes count passenger_seats; other classes count adults plus children. The fr_rule
     * lookups use this count.
     */
    public int getNumberPassengers() {
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        int adultNum = 0, childrenNum = 0;
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) {
                    childrenNum++;
                } else if (result.type != null && result.type == 1) {
                    adultNum++;
                }
            }
        } else {
            adultNum = Utils.toInt(tv_adult_count.getText().toString());
            childrenNum = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultNum + childrenNum;
    }

    /**
     * 改签下单
     */
    private void httpEndorseOrder(final CreateInterCityOrderParams params) {

        // Asks for the rebook price. The first result is a JSON string, and its refund_amound,
        // actual_amount, rebook_explain and need_pay go into the params. EndorseConfirmActivity
        // then opens with the class, areas, time and remark. A missing need_pay throws and is only
        // logged, so the screen stays.
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName())
                .createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, int cookie) {
                        if (null == response)
                            return;
                        try {
                            String result = response.result.get(0);
                            JSONObject jsonObject = new JSONObject(result);
                            params.refund_amound = jsonObject.optString("refund_amound");
                            params.actual_amount = jsonObject.optString("actual_amount");
                            params.rebook_explain = jsonObject.optString("rebook_explain");
                            params.need_pay = jsonObject.getInt("need_pay"); //0 不需要支付	1 需要支付
                            Intent intent = new Intent(ZtcClassesInfoActivity.this, EndorseConfirmActivity.class);
                            intent.putExtra("mCreateInterCityOrderParams", params);
                            intent.putExtra("mClassesInfoResult", mCurrentBean);
                            intent.putExtra("mArrivedArea", mArrivedArea);
                            intent.putExtra("mStartArea", mStartArea);
                            intent.putExtra("businessType", 3);
                            // insurance_num counts adults, children and babies, and is set only
                            // for a product id other than "-1".
                            if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                                int peopleCount = Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num);
                                intent.putExtra("insurance_num", peopleCount);
                            }
                            intent.putExtra("site_time", site_time);
                            intent.putExtra("remark", tv_remark.getText().toString());
                            intent.putExtra("mSelectScrollTimeDuration",mSelectScrollTimeDuration);
                            // Closes ClassesListActivity before opening the confirm screen.
                            AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                            startActivityWithAnim(intent, true);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 下单：未选择保险时先弹出保险提示
     */
    private void createOrderHttp(final CreateInterCityOrderParams params) {
        // Adds the booking mode and, unless it is -1, the transport mode. With personal payment
        // and insurance on offer but no priced pick, the hint shows first. Confirm picks the
        // cheapest product and only re-totals; cancel submits without insurance.
        params.booking_mode = mBooking_mode;
        if (mTransport_pud_mode != -1)
            params.transport_pud_mode = mTransport_pud_mode;
        boolean showTipDialog = mCurrentBean.insurance_product_info != null
                && mCurrentBean.insurance_product_info.size() > 0
                && (MmApplication.getInstance().selectedInsurance == null
                || MmApplication.getInstance().selectedInsurance.insurance_product_price == null
                || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""));
        if (showTipDialog && belong_type != 2) {
            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    InsuranceResult minresult = null;
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (minresult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                minresult = mCurrentBean.insurance_product_info.get(i);
                            }
                            if (minresult != null
                                    && minresult.insurance_product_price != null
                                    && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null
                                    && minresult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                minresult = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = minresult;
                        Intent mIntent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(mIntent);
                    }
                }

                @Override
                public void cancel() {
                    createOrderHttpCode(params);
                }
            });
            if (!isFinishing())
                insuranceHintDialog.show();
        } else {
            createOrderHttpCode(params);
        }
    }


    /**
     * Sends the new order. On success it stores the recommended address (when product_id is set)
     * and the last contact. It then opens the order detail when need_pay is 0 or the payment
     * screen otherwise, and saves the line as commonly used.
     */
    private void createOrderHttpCode(final CreateInterCityOrderParams params) {
        new OrderServiceTask(this)
                .createInterCityOrder(params, new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response, int cookie) {
                        if (null == response)
                            return;

                        if (mCurrentBean != null && mCurrentBean.product_id != null) {
                            params.product_id = mCurrentBean.product_id;
                            GlobalData.getInstance().saveRecommendAddress(params);
                        }
                        GlobalData.getInstance().saveLastPhone(params.contacts,
                                params.contacts_phone);

                        // The reply's first result is a JSON string. A missing need_pay throws, so
                        // the screen change and the line save are both skipped.
                        String result = response.result.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String order_id = jsonObject.optString("order_id");
                            jsonObject.optString("order_sn");
                            jsonObject.optString("pay_over_time");
                            int need_pay = jsonObject.getInt("need_pay"); //0 不需要支付	1 需要支付
                            if (need_pay == 0) {
                                sendBroadcast(new Intent("broadcast_update_login"));
                                Intent intent = new Intent(ZtcClassesInfoActivity.this, ZtcOrdersInfoActivity.class);
                                intent.putExtra("order_id", order_id);
                                intent.putExtra("isCreateOrder", true);
                                // ZtcClassesListActivity is closed only on the branch that needs
                                // no payment.
                                AppManager.getAppManager().finishActivity(ZtcClassesListActivity.class);
                                startActivityWithAnim(intent, true);
                            } else {
                                startActivityWithAnim(RoutePayActivity.jump2Me(ZtcClassesInfoActivity.this, order_id, mCurrentBean.is_electronic_invoice, 3), true);
                            }
                            GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                            // The analytics event is sent only for new orders, with the seconds
                            // counted on this screen.
                            if (null == mRebook_order_id) {
                                UMengUtils.UMengEventPageView("预定-支付", "预定页面", "班次列表页面", "线路班次栏", null, duration + "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /*
    * 获取时间段间隔列表:09:30-10:00的格式
    * */
    private List<String> getTimeDuration(String start, String end, boolean isContrast) {
        // Splits "HH:mm" start and end into half-hour slots. With isContrast, a start earlier than
        // now moves to now. Example: 09:40 to 11:10 gives 09:30-10:00, 10:00-10:30, 10:30-11:00
        // and 11:00-11:30.
        List<String> durationList = new ArrayList<>();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            if(isContrast){
                String currentTime = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime()/1000);
                int currentTimeHHMM = Integer.valueOf(currentTime.replace(":", ""));
                int startTimeHHMM = Integer.valueOf(start.replace(":", ""));
                if(currentTimeHHMM>startTimeHHMM){
                    start = currentTime;
                }
            }

            int startTimeHHMM = Integer.valueOf(start.replace(":", ""));
            int timeStartTemp;
            // Compares the start as HHMM with HH30. Example: 940 ≥ 930, so the slot 09:30-10:00 is
            // added first and the loop starts at hour 10.
            if (startTimeHHMM >= Integer.valueOf(start.substring(0, 2) + "30")) {
                timeStartTemp = Integer.valueOf(start.substring(0, 2)) + 1;
                String hourStr = Integer.valueOf(start.substring(0, 2)) < 10 ? "0" + Integer.valueOf(start.substring(0, 2)) : String.valueOf(Integer.valueOf(start.substring(0, 2)));
                durationList.add(hourStr + ":30-" + (timeStartTemp < 10 ? "0" + timeStartTemp : String.valueOf(timeStartTemp)) + ":00");

            } else {
                timeStartTemp = Integer.valueOf(start.substring(0, 2));
            }

            int endTimeHHMM = Integer.valueOf(end.replace(":", ""));
            int timeEndTemp = 0;
            boolean isEndTimeLong = false;
            // An end past HH30 rounds up to the next hour. An end before HH30 that is not on the
            // hour adds a final HH:00-HH:30 slot.
            if (endTimeHHMM > Integer.valueOf(end.substring(0, 2) + "30")) {
                isEndTimeLong = false;
                timeEndTemp = Integer.valueOf(end.substring(0, 2)) + 1;
            } else {
                timeEndTemp = Integer.valueOf(end.substring(0, 2));
                if (endTimeHHMM % 100 == 0) {//整点，例如1200
                    isEndTimeLong = false;
                } else {
                    isEndTimeLong = true;
                }
            }
            for (int i = timeStartTemp; i < timeEndTemp; i++) {
                String hourStr = i < 10 ? "0" + i : String.valueOf(i);
                durationList.add(hourStr + ":00-" + hourStr + ":30");
                durationList.add(hourStr + ":30-" + ((i + 1) < 10 ? "0" + (i + 1) : String.valueOf(i + 1)) + ":00");
            }
            if (isEndTimeLong) {
                String hourStr = timeEndTemp < 10 ? "0" + timeEndTemp : String.valueOf(timeEndTemp);
                durationList.add(hourStr + ":00-" + hourStr + ":30");
            }
        }
        return durationList;
    }

    /*
    * 将分钟数转换为时间提示文字
    * */
    private String getTimePrompt(String timeDurationM) {
        // Minutes to text. Example: 45 gives "45分钟", 90 gives "1小时30分钟" and 120 gives "2小时".
        // Non-numeric input throws NumberFormatException.
        int time = Integer.valueOf(timeDurationM);
        String timePrompt = "";
        {
            int h = time / 60;
            if (h == 0) {
                timePrompt = time % 60 + "分钟";
            } else {
                timePrompt = h + "小时" + (time % 60 != 0 ? (time % 60 + "分钟") : "");
            }
        }
        return timePrompt;
    }

    /**
     * Each string becomes both the wheel item's name and its payload.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        List<WheelSingleBean> singleBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                WheelSingleBean singleBean = new WheelSingleBean();
                singleBean.setName(str);
                singleBean.setObj(str);
                singleBeans.add(singleBean);
            }
        }
        return singleBeans;
    }


    /**
     * 更新乘车人
     */
    private void changePassenter() {
        // Rebuilds one row per passenger showing name, masked id card, type icon, carry-baby box
        // and delete button, repricing before and after. The carry-baby controls show only for
        // adults on classes with baby_sell_num above 0.
        ll_passengers.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {
            final View view = View.inflate(this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren_wh = (ImageView) view.findViewById(R.id.iv_withchildren_wh);
            if (passenger.type == 1) {
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                            showXtToast();
                    }
                });
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(passenger.name);
            ImageView iv_baby_ck = (ImageView) view.findViewById(R.id.iv_baby_ck);
            // The checkbox and its label share one listener that holds the checkbox, so a tap on
            // either toggles the same state.
            iv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck));
            if (passenger.is_carry_baby == 1) {
                iv_baby_ck.setSelected(true);
            }
            TextView tv_baby_ck = (TextView) view.findViewById(R.id.tv_baby_ck);
            tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck));
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new MyPassengerListener(passenger));
            TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(passenger.id_card));
            ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
            if (passenger.type != null && passenger.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                if (mCurrentBean.baby_sell_num == null || mCurrentBean.baby_sell_num <= 0) {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                } else {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                }
            }
            ll_passengers.addView(view);
        }
        CalculatePrice();
    }

    /**
     * @param tv     给哪个tv设置数量
     * @param action 1为加，其他为减
     * @param type   人员类型 1 成人 2 儿童
     */
    private void setCountTextVal(TextView tv, int action, int type) {
        // Adds or subtracts one on a count view, then refreshes the minus buttons and shared
        // counts and reprices. Adult and child additions stop at the free seats (when seats are
        // chosen), sell_num and rolling_max_passenger_num. Type 3 skips these limits. Example:
        // sell_num 4 with 3 adults and 1 child refuses another.
        String count = tv.getText().toString();
        if (action == 1) {
            count = Utils.toInt(count) + 1 + "";
            int adult = Utils.toInt(tv_adult_count.getText().toString());
            int children = Utils.toInt(tv_children_count.getText().toString());

            if (type == 1 || type == 2) {//成人和儿童，一起计算可售座位数
                // The limits compare the head count before this addition. Example: with 2 free
                // seats and 2 heads already, the third is refused.
                if (mCurrentBean.is_choose_seat == 1 && (adult + children) >= getAvailableSeats()) {//可选座
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                }

                if (adult + children >= mCurrentBean.sell_num) {//每个班次可售票数量
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num <= (adult + children)) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
        } else {
            if (Utils.toInt(count) > 0) {
                count = Utils.toInt(count) - 1 + "";
            }
        }
        tv.setText(count);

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
        int babyCount = Utils.toInt(tv_baby_count.getText().toString());

        // The baby count is cut to the adult count. Example: lowering adults from 2 to 1 with 2
        // babies sets babies to 1.
        if (babyCount >= mAdultCount)
            tv_baby_count.setText(mAdultCount + "");

        CalculatePrice();
    }

    /**
     * 设置支付按钮的状态是否可用
     */
    private void setPayBtnEnabled() {
        // Enables the confirm view unconditionally. gotPay and createOrder carry out the checks
        // before ordering.
        mConfirmTv.setEnabled(true);
    }

    /**
     * The two-argument constructor also holds the carry-baby checkbox. The one-argument
     * constructor is used for the delete button.
     */
    class MyPassengerListener implements View.OnClickListener { //乘车人列表项的点击监听器

        CustomerPassengerGetListResult item;
        /*
         * 携童勾选框
         * */
        ImageView imageView;

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView iv) {
            this.item = item;
            this.imageView = iv;
        }

        public MyPassengerListener(CustomerPassengerGetListResult data) {
            this.item = data;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Removes the passenger by equals and rebuilds the rows, which already
                    // reprices.
                    selectedPassenger.remove(item);
                    changePassenter();
                    CalculatePrice();
                    break;
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck:
                    // A carry-baby change does not reprice. The flag is read at the next total or
                    // at submission.
                    if (imageView.isSelected()) {//如果是选中状态就设置为不选状态并且该乘车人不携带幼儿
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {

                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }

                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks default sites from site_list (is_default_choose 1, the last one of each type wins). It
     * then overrides them with the launch site ids when the area type is 1, applies the send time,
     * and reprices once both sites are set. A default area site or unsold site is stored but its
     * name is not shown, so CalculatePrice resets the price.
     */
    private void initOnorOffAddress() {
        List<SiteResult> site_list = mCurrentBean.site_list;
        if (site_list != null && site_list.size() > 0) {
            List<SiteResult> upAddressList = new ArrayList<>();//上车地址列表
            List<SiteResult> downAddressList = new ArrayList<>();//下车地址列表
            for (SiteResult item : site_list) {
                if (item.site_type == 1) { //上车地址的情况
                    if (item.is_default_choose == 1) { //默认选中的地址
                        mStartSite = item;
                    }
                    upAddressList.add(item);
                } else if (item.site_type == 2) { //下车地址的情况
                    if (item.is_default_choose == 1) {
                        mEndSite = item;
                    }
                    downAddressList.add(item);
                }
            }
            if (mStartSite != null) { //说明开始地址存在
                // A default boarding site replaces the launch send time with its own site_time,
                // which may be null.
                mSend_time = mStartSite.site_time;
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                        tv_start_address.setText(mStartSite.site_name);
                    } else {//站点名称为空时显示详细地址
                        tv_start_address.setText(mStartSite.site_address);
                    }
                }
                setIsRestSite(1);
            } // 设置默认地址--------------------------------------------------End----------------------------------
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                        tv_end_address.setText(mEndSite.site_name); //到达地址显示
                    } else {
                        tv_end_address.setText(mEndSite.site_address);
                    }
                }
                setIsRestSite(2);
            }//设置到达点(默认)地址--------------------------------------------------End----------------------------------
            if (mGet_on_site_id != null) {
                // The launch boarding id is applied only when start_area_type is 1, and only if it
                // matches a site in the list.
                if (mCurrentBean.start_area_type == 1) {
                    if (upAddressList.size() > 0) {
                        for (SiteResult item : upAddressList) { //查找已选中的上车点
                            if (item.site_id.equals(mGet_on_site_id)) {
                                mStartSite = item; //指定出发的地址
                                if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                                    tv_start_address.setText(mStartSite.site_name);
                                } else {
                                    tv_start_address.setText(mStartSite.site_address);
                                }
                                ll_up_recommend.setVisibility(View.GONE);//不显示对应的区域
                                ll_down_recommend.setVisibility(View.GONE);//不显示对应的区域
                                break;
                            }
                        }
                    }
                }
            }
            //设置选中上车地址点--------------------------------------------------End----------------------------------
            if (mGet_down_site_id != null) {
                if (mCurrentBean.end_area_type == 1) {
                    if (downAddressList.size() > 0) {
                        for (SiteResult item : downAddressList) { //查找已选中的下车点
                            if (item.site_id.equals(mGet_down_site_id)) {
                                mEndSite = item;
                                if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                                    tv_end_address.setText(mEndSite.site_name);
                                } else {
                                    tv_end_address.setText(mEndSite.site_address);
                                }
                                ll_up_recommend.setVisibility(View.GONE);
                                ll_down_recommend.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                }
            }
            //选中下车点--------------------------------------------------End----------------------------------
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);

                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
                mSelectTimeLayout.setVisibility(View.VISIBLE);

                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                }

                // The send time becomes the booking time, so gotPay's time check passes for
                // classes_type 2.
                mSelectScrollTimeDuration = mSend_time;//发车时间
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);//显示发车日期和时间
            }
            if (mStartSite != null && mEndSite != null) {
                ll_up_recommend.setVisibility(View.GONE);
                ll_down_recommend.setVisibility(View.GONE);
                // 计算价格预览
                CalculatePrice();
            }
            // Runs after any override, so the tips follow the final boarding site.
            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }
        }
    }

    /**
     * tipsColor 1 uses the default prompt colour; any other value uses the theme colour. It does
     * nothing before views are bound.
     */
    public void  setInsuranceTips(String tips,int tipsColor){
        if(tv_insurance_tips!=null){
            tv_insurance_tips.setText(tips);
            if(tipsColor==1){//灰色
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            }else{
                tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            }
        }
    }

    /**
     * 投保说明内容
     */
    private void getProtocols() { //获取保险的标题内容
        // Builds the insurance notice with two tappable spans. The protocol title between the
        // book-title marks opens protocol type 11, and the hotline number starts a call. Both
        // spans are placed with indexOf, at the first occurrence in the text.
        new CustomerLoginTask(this).getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> data, int flag) {
                ProtocolsResult mBean = data.getResult();
                if (mBean == null) return; //查询处理的结果为空的情况

                String sourceMsg = "本模块为保险投保页面，请仔细阅读《";
                sourceMsg = sourceMsg + mBean.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannableString = new SpannableString(sourceMsg);
                int startIndex = spannableString.toString().indexOf("《"); //开始添加超链接的位置
                int endIndex = spannableString.toString().indexOf("》"); //超链接结束的位置

                int PingAnStartIndex = spannableString.toString().indexOf("95511"); //服务热线的位置
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) { //打开投保说明页面
                        Intent intent = new Intent(getActivity(), WebPageLoadProtocolActivity.class);
                        intent.putExtra("protocol_types", "11");
                        startActivityWithAnim(intent, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) { //拨打服务热线
                        startPhoneActivity("95511");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, PingAnStartIndex, PingAnStartIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv = (TextView) findViewById(R.id.tv_insurance_notice); //对应保险顶部提示的内容
                tv.setText(spannableString);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException exception, int flag) {
                super.onError(exception, flag);
                showToast(exception.getResult_msg());
            }
        });
    }

    /**
     * Drops the login callback, then stops location updates, the seconds tick and the insurance
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "执行回收");
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        removeMessages(2000);
        //注销广播
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Message 2000 reposts itself every second while the screen lives. removeMessages in onDestroy
     * ends the loop.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2000) {
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 发车日期的显示文字，带有描述时追加在括号中
     */
    private String getStartDate() {
        // Formats send_date (yyyy-MM-dd) as "MM月dd日", adding descriptiveData's label in
        // parentheses when there is one. Any parse failure returns an empty string. The trailing
        // space lets callers append a time directly.
        String dateStr = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat showFormat = new SimpleDateFormat("MM月dd日");
                String descriptive = CustomDateUtils.descriptiveData(sourceFormat.parse(mCurrentBean.send_date).getTime());
                if (descriptive != null) {
                    return showFormat.format(sourceFormat.parse(mCurrentBean.send_date)) + " (" + descriptive + ") ";
                }
                dateStr = showFormat.format(sourceFormat.parse(mCurrentBean.send_date)) + " ";
            }
            return dateStr;
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    /**
     * Builds the agreement line from the titles of the given protocol type, plus passenger-notice
     * and refund links when the class has their URLs. Each part becomes a bold black span found by
     * lastIndexOf. The line stays hidden when nothing was added.
     */
    private void getProtocols(final String protocol_types) {//根据协议的类型获取协议内容
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int flag) {
                List<ProtocolsResult> result = response.result;
                String userServiceAgreement = "点击支付表示已阅读并同意";
                String userServiceRulesStr = "";
                String cancellationRulesServiceRulesStr = "";
                String durationStr = "";
                int startIndex;
                int endIndex;
                if (result != null) {
                    for (ProtocolsResult info : result) {
                        // Every title of the type is appended. The span marks only the last one,
                        // since userServiceRulesStr keeps the last title.
                        if (info.protocol_type.equals("3")) {
                            userServiceRulesStr = "《" + info.title + "》";
                            userServiceAgreement = userServiceAgreement + "《" + info.title + "》";
                        }
                    }
                }
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    userServiceAgreement = userServiceAgreement + " 《乘客须知》";
                    durationStr = "《乘客须知》";
                }
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    userServiceAgreement = userServiceAgreement + " 《退改签规则》";
                    cancellationRulesServiceRulesStr = "《退改签规则》";
                }
                if (userServiceAgreement.equals("点击支付表示已阅读并同意")) return; //没有任何协议时不显示
                final SpannableString spannableString = new SpannableString(userServiceAgreement);
                if (!userServiceRulesStr.equals("")) {
                    startIndex = userServiceAgreement.lastIndexOf(userServiceRulesStr);
                    endIndex = startIndex + userServiceRulesStr.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(ZtcClassesInfoActivity.this, WebPageLoadProtocolActivity.class);
                            intent.putExtra("protocol_types", protocol_types);
                            startActivityWithAnim(intent, false);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#000000"));
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!durationStr.equals("")) {
                    // 《乘客须知》
                    startIndex = userServiceAgreement.lastIndexOf(durationStr);
                    endIndex = startIndex + durationStr.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mCurrentBean == null)
                                return;
                            toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#000000"));
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!cancellationRulesServiceRulesStr.equals("")) {
                    // 《退改签规则》
                    startIndex = userServiceAgreement.lastIndexOf(cancellationRulesServiceRulesStr);
                    endIndex = startIndex + cancellationRulesServiceRulesStr.length();
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (mCurrentBean == null)
                                return;
                            if (mCurrentBean == null || mCurrentBean.refund_protocol == null || "".equals(mCurrentBean.refund_protocol))
                                return;
                            toWebActivityWithAnim("退改签规则", mCurrentBean.refund_protocol + "&terminal=3&platform=tfx");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#000000"));
                            ds.setUnderlineText(false);
                            ds.setFakeBoldText(true);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!userServiceAgreement.equals("点击支付表示已阅读并同意"))
                    mProtocolTv.setText(spannableString);
                mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                mProtocolTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException exception, int reqType) {
                super.onError(exception, reqType);
            }
        });
    }

    /**
     * siteType 1 the boarding site, else the drop-off site: a rest site shows the rest-site icon,
     * whose tap shows its pictures; a site not yet chosen changes nothing.
     */
    private void setIsRestSite(int siteType) {
        SiteResult site = siteType == 1 ? mStartSite : mEndSite;
        ImageView icon = siteType == 1 ? iv_start_yz : iv_end_yz;
        if (site == null) {
            return;
        }
        if (site.is_rest_site != null && site.is_rest_site == 1) {
            GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, icon);
            icon.setOnClickListener(siteType == 1 ? new ZtcClassesInfoActivityStartSiteImageListener(this) : new ZtcClassesInfoActivityEndSiteImageListener(this));
            icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout when the site is not a rest site.
            icon.setVisibility(View.INVISIBLE);
        }
    }
}
