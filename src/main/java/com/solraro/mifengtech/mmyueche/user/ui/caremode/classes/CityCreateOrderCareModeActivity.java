/*
 * Runs the booking-confirmation screen for one intercity class. It loads the class by id, then
 * lets the user choose boarding and drop-off sites, passengers or ticket counts, seats, a time
 * span, a flight, a coupon, activity discounts, insurance and personal or company payment; it then
 * creates a new order or prices a rebooking. Launch data arrives partly as the class id extra and
 * partly through static fields written by the getJumpIntent overloads, and initLoad starts setup
 * through initDatas and getDataFromServer. Most handlers read mCurrentBean, mStartSite, mEndSite
 * and selectedPassenger, so they assume the class reply has already arrived. Price changes run
 * CalculatePrice, then setCouponData or getBestCoupon, then calculationTotalPriceByCoupon and
 * deleteSeat; submitting runs gotPay, createOrder, then createOrderHttp or httpEndorseOrder.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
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
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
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
import com.solraro.mifengtech.mmyueche.user.ui.caremode.RoutePayCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CityOrderInfoActivityCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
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
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteInventoryActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members it does not declare. initLoad is the setup entry point overridden here.
 * mHandler, handleMessage, removeMessages, showToast, the progress dialog calls, setFullscreen and
 * the startActivity…WithAnim and toWebActivityWithAnim helpers are all used without being defined
 * in this class.
 */
public class CityCreateOrderCareModeActivity extends DefaultActivity {
    //优惠券不可用时显示的文字
    private final String NOT_USE_COUPON_TEST = "无可用";

    /**
     * Key under which every getJumpIntent overload stores the class id. Some overloads, and
     * initDatas when reading it back, spell the same text as a literal, so renaming the constant
     * alone would split writer and reader. DATA_KEY likewise matches the literal "data.key" used
     * for the location extra and for the contact and coupon results read in onActivityResult.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";

    private static final int LOCATION_REQUEST = 1;

    private int mContactsActionType = 1;
    /**
     * Last location fix from geoLocationObserver. It stays null until a fix with a non-zero
     * latitude arrives, and while it is null createOrder sends a fixed caller address and fixed
     * coordinates instead.
     */
    private Location mCurrentLocation;
    /**
     * Passengers picked in real-name mode. The list object itself is kept for the screen's whole
     * life: onActivityResult and the rebook backfill clear and refill it rather than replace it.
     * Its entries are the same objects whose is_carry_baby flag MyPassengerListener edits, and
     * findPassengerById depends on that to keep those flags when the user reselects passengers.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * Request codes for startActivityForResultWithAnim. onClick and onActivityResult write the
     * same values as literals (1030, 1010, 1040, 1050, plus 20001 for passengers and 20008 for the
     * remark), so a changed constant must be matched in those places too.
     */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;  //选择 优惠 key

    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;  //补充或修改联系人 返回 key

    private static final int REQUEST_SELECT_SITE_GETON = 1040;

    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    /**
     * Chosen departure span as "begin-end" text. It is filled automatically when the class has
     * exactly one booking span, from the launch send time in initOnorOffAddress, or from the wheel
     * dialog. gotPay refuses to go on for classes_type 2 while it is empty, and createOrder sends
     * it as booking_go_time.
     */
    private String mSelectScrollTimeDuration;

    /**
     * Fare as a decimal string after activity discounts but before coupon, insurance, seat
     * surcharges and the enterprise discount. CalculatePrice writes it and clamps any value at or
     * below zero to "0.00"; createOrder sends this value as order_amount.
     */
    private String mTotalMoney = "0.00";

    /**
     * Ticket counts held in fields. They are refreshed from the counters in setCountTextVal and
     * from selectedPassenger in calculationTotalPriceByCoupon, createOrder and the fare-detail
     * click, so between those calls they can differ from what the screen shows. The adult count
     * starts at 1, the child count at 0.
     */
    private int mAdultCount = 1;  //选择的成人数量
    /**
     * Unit prices used by getTotalMoney, getLjMLPrice, getActivityPrice and createOrder.
     * CalculatePrice takes them from mEndSite's adult_price and baby_price, while getFreeAmount
     * overwrites both with prices rebuilt from the class price and the two sites' add-ons.
     */
    private String mAdultPrice = ""; //成人价格
    private String mChildrenPrice = ""; //儿童价格

    private int mChildrenCount;

    /**
     * Class id read from the launch intent in initDatas before the first request; every server
     * call made by this screen passes it.
     */
    private String mClassesId;

    private InterCityCarLocation mLocation;

    /**
     * Coupon mode flags set from the coupon picker result: mNotUseCoupon after the user declines
     * coupons, mIsSelectCoupon after a coupon is picked. CalculatePrice reads them in that order
     * to choose between showing "不使用", reusing mCurrentCoupon, or asking the server for the best
     * coupon.
     */
    private boolean mIsSelectCoupon = false;  //是否选择优惠券

    /**
     * Deduction of the current coupon as a money string, worked out in setCouponData from the
     * coupon type. It is emptied when no coupon applies, and createOrder sends it as
     * coupon_deduction_amount.
     */
    private String mCouponAmount; //选中的优惠券的金额

    /**
     * Class details from getClassInfo. The field stays null until that request succeeds, yet many
     * click handlers, CalculatePrice and the count helpers dereference it directly, so those paths
     * assume the class has loaded.
     */
    private ClassesInfoResult mCurrentBean;

    private boolean mNotUseCoupon = false; //不使用优惠券

    /**
     * Coupon currently applied, set at the end of setCouponData under personal payment;
     * createOrder copies its serial, type, batch and channel fields into the order only for
     * personal payment.
     */
    private CouponResult mCurrentCoupon;

    private ProtocolManager mProtocolManager;

    /**
     * Turns true once the user picks a site by hand or accepts a recommendation bubble. From then
     * on loadRecommend and validateRecommendEndSite stop showing bubbles and resetArriveSiteList
     * hides them.
     */
    private boolean mHasUserSelectedSite;

    /**
     * Chosen boarding site. It can be a copy made by copySiteResult, so changing its name or
     * coordinates does not touch the entries of mCurrentBean.site_list.
     */
    SiteResult mStartSite;

    /**
     * Chosen drop-off site. It supplies the unit prices, sell_num and baby_sell_num that pricing
     * and the count limits use. resetArriveSiteList sets it to null every time the arrive list
     * reloads, before picking a new one.
     */
    SiteResult mEndSite;

    /**
     * Departure time text shown under the sites, built in setTimeTips or from the boarding-site
     * picker result; httpEndorseOrder forwards it to EndorseConfirmActivity.
     */
    private String site_time = "";

    /**
     * Receiver for the "android.broadcastreceiver.my.insurance" action, registered in initDatas
     * and unregistered in onDestroy. initInsurance and the insurance hint dialogs send that action
     * after changing the application's selected insurance, and each broadcast recomputes the
     * total.
     */
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Whether the user accepts the fr_rule discount. It starts true and only the layout_mjyh
     * dialog changes it; when false, CalculatePrice skips the subtraction and clears
     * mj_activity_id, and setMjXS leaves the row untouched.
     */
    private boolean mj_use = true;

    /**
     * can_use_coupon of the first fr_rule and first ir_rule entries, stored by getCanJoinActivity
     * under personal payment. When an applied activity bars coupons, CalculatePrice shows "不可用"
     * and applies none.
     */
    private boolean mj_can_use_coupon = true;

    private boolean lj_can_use_coupon = true;

    /**
     * Id of the fr_rule entry that PriceUtils.getMjActivityId returns for the current passenger
     * count and fare. It is null when no entry fits, when the user opts out, or under company
     * payment; createOrder sends is_join_fr_activity as 1 exactly when it is non-null.
     */
    private String mj_activity_id = null;

    /**
     * UUID of the chosen fr_rule entry. getCanJoinActivity gives every entry a fresh random UUID
     * after each fetch, and getLjMLPrice finds the chosen entry by comparing against this value.
     */
    private String mj_uuid = "";
    /**
     * Seconds spent on this screen. initDatas resets it to 1 and posts message 2000; each
     * handleMessage adds one and reposts after a second. createOrderHttpCode reports the count
     * with the analytics event after a new order.
     */
    private int duration = 1;

    /**
     * 1 for personal payment, 2 for company payment. Value 2 hides the activity rows, coupons and
     * insurance, leaves the coupon out of the order, and prices the fare as mTotalMoney times
     * enterprise_discount.
     */
    private int belong_type = 1;

    /**
     * Sum of the surcharges of the selected seats, held as an int. chooseSeat adds and subtracts
     * doubles with compound assignment, which narrows the result to int: adding 2.5 to 0 leaves 2.
     */
    public int seatTotalPrice = 0;

    /**
     * Location callback. A null fix, a fix without a location, or one with latitude 0 is ignored;
     * a usable fix replaces mCurrentLocation and saves its city code globally. initLoad starts it
     * after the permission grant and onDestroy stops it.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null && tencentGeoLocation.getLocation().getLatitude() != 0) {
                mCurrentLocation =
                        new Location(tencentGeoLocation.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    /**
     * At most one fr_rule dialog exists at a time: the layout_mjyh click dismisses and drops the
     * old one before building a new one.
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;

    /**
     * Set by CalculatePrice when the first ir_rule entry is type 2 and one adult ticket was made
     * free; getFreeAmount reads it to give a lone adult the child price as the free-ride amount.
     */
    private boolean isLjsingleton = false;

    /**
     * activity_id of the first ir_rule entry under personal payment. getCanJoinActivity resets it
     * to null before every fetch, and it is passed to the coupon picker and the best-coupon
     * request.
     */
    private String lj_activity_id = null;

    /**
     * Seats the user has picked, in picking order. deleteSeat trims entries from the end when the
     * ticket count drops below the number of seats, and createOrder joins their numbers in this
     * order.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    private final int what_duration = 2000;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * The selected state of this icon is the agreement flag: it starts selected in initDatas, the
     * agree click flips it, and gotPay stops with a toast while it is unselected.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    /**
     * Shown with a retry action when the class request fails; the retry repeats getDataFromServer.
     */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    /**
     * setPayBtnEnabled always enables this button, and its enabled state is passed to
     * ExpenseDetailDialog; clicking it runs gotPay.
     */
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    /**
     * Its tag holds the id of the contact picked in the contact dialog, which is handed back to
     * the dialog to preselect that contact the next time it opens.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    /**
     * Its text doubles as state: "不可用" blocks the coupon picker, and "无可用" stops
     * calculationTotalPriceByCoupon from subtracting mCouponAmount.
     */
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

    /**
     * Per-seat surcharge record keyed by seat number. chooseSeat adds and removes seats,
     * deleteSeat calls removeLastSeat, and the whole object is passed to ExpenseDetailDialog for
     * the fare breakdown.
     */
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

    /**
     * Pages of insurance products, three per page, filled by initInsurance and paired with the
     * dots in ll_page_index_layout.
     */
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    /**
     * Launch values copied in by getJumpIntent. They are static, so they outlive this activity
     * instance, and an overload that does not set one leaves the previous launch's value in place.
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

    /**
     * Its tag holds the chosen flight number, which createOrder sends as flight_no and the flight
     * dialog is reopened with. tv_airport_message's tag holds the flight date the same way.
     */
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

    /**
     * Recommendation rows: their tags hold the recommended SiteResult that the tv_up_address and
     * tv_down_address clicks accept as boarding or drop-off site.
     */
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    /**
     * Purpose passed to getClassInfo. It is static, defaults to 1 and keeps the value of the last
     * launch that set it.
     */
    private static int Purpose = 1;

    CanJoinActivityResult canJoinActivityResult;

    /**
     * Start and arrival areas used in the title and the banner header, passed to
     * EndorseConfirmActivity when rebooking, and saved with saveCommonlyLine after an order.
     */
    private static SelectCityResult mStartArea, mArrivedArea;

    /**
     * Boarding and drop-off site ids requested at launch. initOnorOffAddress and
     * resetArriveSiteList select those sites only when the class's start or end area type is 1.
     */
    private static String mGet_on_site_id;

    private static String mGet_on_site_name = "";

    private static String mGet_down_site_id;

    private static String mGet_down_site_name = "";

    /**
     * Send time from launch; initOnorOffAddress replaces it with the default boarding site's
     * site_time when a default exists.
     */
    private static String mSend_time;

    /**
     * Booking and transport modes from launch. createOrderHttp always sends booking_mode and sends
     * transport_pud_mode only when it is not -1; showNoticeDialog skips the notice for modes 1 to
     * 4 when there is no line notice.
     */
    private static int mBooking_mode = 1;

    private static int mTransport_pud_mode = -1;

    private static String mRebook_order_id;//重新预定的订单id

    /**
     * Passed on to the pay screen and the rebook confirmation screen.
     */
    private static int businessType = 1;
    /**
     * Public static default flight date: the flight dialog uses it when tv_airport_message holds
     * no flight date yet.
     */
    public static String current_selected_date ;

    /**
     * Shortest overload: through the next overload it clears both areas to null and leaves every
     * other static launch field as it was.
     */
    public static Intent getJumpIntent(Activity activity, String mClassesId) {
        return getJumpIntent(activity, mClassesId, null, null, null);
    }

    /**
     * Writes the class id extra, adds the location extra only when it is not null, and stores the
     * areas in static fields. Because the fields are static, building two intents before launching
     * leaves only the second one's areas.
     */
    public static Intent getJumpIntent(Activity activity, String mClassesId, InterCityCarLocation mLocation, SelectCityResult startArea, SelectCityResult arrivedArea) {
        Intent intent = new Intent(activity, CityCreateOrderCareModeActivity.class);
        intent.putExtra(CLASSED_ID_KEY, mClassesId);
        if (mLocation != null) {
            intent.putExtra(DATA_KEY, mLocation);
        }
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        return intent;
    }

    /**
     * Sets the two areas, both site ids and the send time, and clears the rebook order id. The
     * remark, flight fields, booking mode, transport mode, Purpose and current_selected_date keep
     * their earlier values.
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
        mRebook_order_id = null;
        return intent;
    }

    /**
     * Rebook-capable overload: sets the rebook id, areas, site ids, send time, remark and flight
     * fields. Booking mode, transport mode, Purpose, current_selected_date, businessType and the
     * site names keep earlier values.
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

    /**
     * Also sets businessType; the class-qualified assignment is needed because the parameter of
     * the same name hides the static field.
     */
    public static Intent getJumpIntent(String remark, String orderId, Activity context, String mClassId, InterCityCarLocation location,
                                       SelectCityResult start, SelectCityResult arrived, String on_site_id,
                                       String down_site_id, String time, int required_flight_no, String flightNo,
                                       int bookingMode,int transport_pud_mode, int purpose, String current_date, int businessType) {


        Intent mIntent = new Intent(context, CityCreateOrderCareModeActivity.class);
        mIntent.putExtra("classes.id.key", mClassId);

        if (location != null)
            mIntent.putExtra("data.key", location);
        mRebook_order_id = orderId;
        mStartArea = start;
        mArrivedArea = arrived;
        mGet_on_site_id = on_site_id;
        mGet_down_site_id = down_site_id;
        mSend_time = time;
        mRemark = remark;
        mIs_required_flight_no = required_flight_no;
        mFlight_no = flightNo;
        mBooking_mode = bookingMode;
        mTransport_pud_mode = transport_pud_mode;
        Purpose = purpose;
        current_selected_date = current_date;
        CityCreateOrderCareModeActivity.businessType = businessType;


        return mIntent;
    }

    /**
     * Most complete overload: also stores the boarding and drop-off site names, which initDatas
     * prefers for the title when both are non-empty.
     */
    public static Intent getJumpIntent(String remark, String orderId, Activity context, String mClassId, InterCityCarLocation location,
                                       SelectCityResult start, SelectCityResult arrived, String on_site_id,
                                       String down_site_id, String time, int required_flight_no, String flightNo,
                                       int bookingMode, int transport_pud_mode, int purpose, String current_date, int businessType, String mGet_on_site_name, String mGet_down_site_name) {


        Intent mIntent = new Intent(context, CityCreateOrderCareModeActivity.class);
        mIntent.putExtra("classes.id.key", mClassId);

        if (location != null)
            mIntent.putExtra("data.key", location);
        mRebook_order_id = orderId;
        mStartArea = start;
        mArrivedArea = arrived;
        mGet_on_site_id = on_site_id;
        mGet_down_site_id = down_site_id;
        mSend_time = time;
        mRemark = remark;
        mIs_required_flight_no = required_flight_no;
        mFlight_no = flightNo;
        mBooking_mode = bookingMode;
        mTransport_pud_mode = transport_pud_mode;
        Purpose = purpose;
        current_selected_date = current_date;
        CityCreateOrderCareModeActivity.businessType = businessType;
        CityCreateOrderCareModeActivity.mGet_on_site_name = mGet_on_site_name;
        CityCreateOrderCareModeActivity.mGet_down_site_name = mGet_down_site_name;


        return mIntent;
    }

    /**
     * Sets only the class id and location extras; all static launch fields keep whatever the last
     * launch left.
     */
    public static Intent getJumpIntent(Activity context, String mClassId, InterCityCarLocation location) {
        Intent mIntent = new Intent(context, CityCreateOrderCareModeActivity.class);
        mIntent.putExtra("classes.id.key", mClassId);
        if (location != null)
            mIntent.putExtra("data.key", location);
        return mIntent;
    }

    /**
     * Only switches to full screen; view setup happens in initLoad and initDatas.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);

    }

    /**
     * Prepares the screen before any data arrives. mClassesId must be read before
     * getDataFromServer, which sends it, and the receiver must be registered before initInsurance
     * can broadcast a default insurance choice.
     */
    private void initDatas() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // Clears the application-wide insurance choice so one left over from another screen does
        // not enter this price.
        MmApplication.getInstance().selectedInsurance = null;
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);//动态注册广播

        if (mRemark != null)
            tv_remark.setText(mRemark);


        //小写转大写的输入过滤器，创建后未使用
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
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


        // Title from the site names when both are known. A boarding name longer than 8 characters
        // is cut, so "ABCDEFGHIJ" to "X" becomes "ABCDEFGH...-X", and a rebook adds "(改签)".
        // Otherwise the area names are used, each empty when missing.
        if (!TextUtils.isEmpty(mGet_on_site_name) && !TextUtils.isEmpty(mGet_down_site_name)) {
            if(mGet_on_site_name.length() > 8) {
                //上车站点名过长时截断
                if (mRebook_order_id != null) {
                    showNavTitle(mGet_on_site_name.substring(0, 8) + "..." + "-" + mGet_down_site_name + "(改签)");
                } else {
                    showNavTitle(mGet_on_site_name.substring(0, 8) + "..." + "-" + mGet_down_site_name);
                }
            }else{
                if (mRebook_order_id != null) {
                    showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name + "(改签)");
                } else {
                    showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name);
                }
            }
        } else {
            if (mRebook_order_id != null)
                showNavTitle((mStartArea != null ? mStartArea.name : "") + "-" + (mArrivedArea != null ? mArrivedArea.name : "") + "(改签)");
            else
                showNavTitle((mStartArea != null ? mStartArea.name : "") + "-" + (mArrivedArea != null ? mArrivedArea.name : ""));
        }
        // In a rebook the flight row follows the launch flag and shows the stored flight number;
        // getDataFromServer later sets the row again from the class's own is_required_flight_no.
        if (mRebook_order_id != null) {
            if (mIs_required_flight_no == 1) {
                tv_airport_message.setText(mFlight_no);
                ll_flight_no_layout.setVisibility(View.VISIBLE);
            } else {
                ll_flight_no_layout.setVisibility(View.GONE);
            }
        }
        // Starts the once-a-second timer behind duration; message 2000 is reposted by
        // handleMessage and removed in onDestroy.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(2000, 1000L);
        mLocation = new InterCityCarLocation();
        mAgreeIv.setSelected(true);
        mProtocolManager = ProtocolManager.create();
        mClassesId = getIntent().getStringExtra("classes.id.key");
        getDataFromServer();
        // Child and baby counts start at 0, so their minus buttons begin disabled; setCountTextVal
        // and backfillRebookPassengerInfo re-enable them once a count rises above 0.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);
        // Strike-through is added to the paint's existing flags rather than replacing them.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Rebook mode shows the rebook menu and hides the normal pay bar and the passenger-picker
        // entry, because passengers and counts come from the original order; the counter and
        // delete handlers also refuse changes while a rebook id is set.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
            ll_authentication.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
            ll_authentication.setVisibility(View.VISIBLE);
        }

        // Fades the banner navigation as the page scrolls, only when the class has banner images.
        // alpha = scrollY / 590 capped at 1, and the bar gets 1 − alpha: at scrollY 295 it is half
        // transparent, from 590 on fully transparent.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            int scrollY = scrollView.getScrollY();
                            float alpha = (float) scrollY / 590;
                            if (alpha > 1) {
                                alpha = 1;
                            }
                            if (scrollY > 590) {
                                ll_nav.setVisibility(View.VISIBLE);
                            } else {
                                ll_nav.setVisibility(View.VISIBLE);
                            }
                            ll_banner_nav_layout.setAlpha(Float.valueOf(1.0f - alpha));
                        }
                    }
                });
        // Loads the insurance notice text with its clickable protocol and phone spans.
        getProtocols();
    }

    /**
     * Builds the insurance pager. Products are grouped three per page with one indicator dot per
     * page, the first dot gray: 7 products give pages of 3, 3 and 1 and three dots. A product
     * whose id is "-1" becomes the default; if several match, the last one wins.
     */
    private void initInsurance(List<InsuranceResult> insurances) {
        //先清空下标
        ll_page_index_layout.removeAllViews();

        // With no products only the dots are cleared; the pager and the insurance layout keep
        // their previous state.
        if (insurances == null || insurances.size() == 0)
            return;
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        List<InsuranceResult> list = null;
        InsuranceResult selectInsurance = null;
        for (int i = 0; i < insurances.size(); i++) {
            if (list == null)
                list = new ArrayList<>();
            list.add(insurances.get(i));
            // A page closes when it holds three products or the last product has been added, and
            // the next product starts a new list.
            if (list.size() == 3 || i == insurances.size() - 1) {
                mFragmentList.add(InsuranceFragment.newInstance((ArrayList<InsuranceResult>) list));
                View mView = new View(getApplication());
                if (mFragmentList.size() == 1) {
                    mView.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    mView.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(10, 0, 10, 0);
                mView.setLayoutParams(params);
                ll_page_index_layout.addView(mView);
                list = null;
            }
            if ("-1".equals(insurances.get(i).insurance_product_id)) {
                selectInsurance = insurances.get(i);
            }
        }
        if (selectInsurance != null) {
            //设置默认
            MmApplication.getInstance().selectedInsurance = selectInsurance;
            // The broadcast reaches MyBroadcastReceiver, which recomputes the total including the
            // default insurance.
            sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
        }


        //添加viewpager
        Fragment[] fragments = mFragmentList.toArray(new Fragment[mFragmentList.size()]);
        viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(),
                fragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index matches the selected page and greys the rest.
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
     * Shows the activity_xt_tips layout as a long, centred toast; used by the carry-child tip
     * icons.
     */
    private void showXtToast() {
        Toast mToast = new Toast(this);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.activity_xt_tips, null);
        mToast.setView(v);
        mToast.show();
    }

    @Override
    public void initLoad() {
        initDatas();
        //定位
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                //成功后获取定位
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        // The callback set just above decides the outcome: a grant starts location updates into
        // geoLocationObserver, a refusal closes the screen.
        PermissionCheck.PermissionCheckCallback(1, this, "\"示例出行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        // Sizes the spacer view to the real status bar height once ScreenUtils reports it; the
        // null check covers the callback arriving after the views are gone.
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // 动态修改状态栏的高度
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(layoutParams);
                }
            }
        });

        // The floating service button appears only when the system config has
        // online_service_status 1. It passes the source page and, once the class has loaded, the
        // line name and travel date.
        if (SystemConfigManager.getInstance().getSystemConfig() != null && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1) {
            FloatDragView.addFloatDragView(CityCreateOrderCareModeActivity.this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sourcepage", "城际线路预定");
                    if (mCurrentBean != null) {
                        map.put("linename", mCurrentBean.line_sub_name);
                        map.put("traveldate", mCurrentBean.send_date);
                    }
                    OnlineServiceUtils.getInstance().startService(CityCreateOrderCareModeActivity.this, map);
                }
            }, R.mipmap.icon_new_service);
        }
    }

    /**
     * Receiver for the insurance broadcast; it recomputes the displayed total so the insurance
     * cost follows the latest selection.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * One ButterKnife handler for all clickable views. Several branches dereference mCurrentBean
     * directly and so expect the class to have loaded.
     */
    @OnClick({R.id.ff_company_pay, R.id.ff_pay_personage,
            R.id.iv_withchildren, R.id.tv_withchildren,
            R.id.iv_withchildren_wh, R.id.btn_submit, R.id.btn_cancel, R.id.tv_stroke_confirm,
            R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text, R.id.tv_stroke_confirm_notice,
            R.id.layout_stroke_confirm_contacts_change_root, R.id.iv_adult_add,
            R.id.iv_adult_minus, R.id.iv_children_add, R.id.iv_children_minus, R.id.iv_baby_add,
            R.id.iv_baby_minus, R.id.layout_stroke_confirm_coupon_select, R.id.tv_refund_rule,
            R.id.tv_refund_notice, R.id.layout_stroke_confirm_changed_time_root, R.id.tv_detail,
            R.id.tv_up_address, R.id.tv_start_address, R.id.tv_down_address, R.id.tv_end_address, R.id.ll_back,
            R.id.ll_authentication, R.id.iv_up_close, R.id.iv_down_close, R.id.tv_airport_message, R.id.tv_airport_address,
            R.id.tv_wtx, R.id.layout_mjyh, R.id.ll_remark_layout, R.id.tv_clearFlight
    })
    public void onClick(View view) {
        int numberSeats;
        switch (view.getId()) {
            // belong_type 1 is the personal payment choice. Activities are fetched again, and the
            // price and insurance are rebuilt only in the callback, so they use the new
            // canJoinActivityResult (the old one if the request fails).
            case R.id.ff_pay_personage:
                belong_type = 1;
                getCanJoinActivity(
                        new ClassesInfoActivity.CanJoinActivityCallback() {


                            @Override
                            public void httpComplete() {
                                CalculatePrice();
                                if (mCurrentBean != null) {
                                    initInsurance(mCurrentBean.insurance_product_info);
                                }
                            }
                        }
                );

                // Highlights the personal option and clears the company one; the price and
                // insurance refresh arrive later in the activity callback.
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;
            case R.id.ff_company_pay:
                // Company payment clears both activity ids and hides the activity, coupon and
                // insurance rows before the refetch, so no personal discount can carry into the
                // company price.
                belong_type = 2;
                mj_activity_id = lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                getCanJoinActivity(
                        new ClassesInfoActivity.CanJoinActivityCallback() {
                            @Override
                            public void httpComplete() {
                                CalculatePrice();
                            }
                        }
                );

                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;

            case R.id.tv_detail:
                int withBabyCount = 0;
                // Opens the fare-detail dialog. Real-name classes first recount adults, children
                // and babies from selectedPassenger, overwriting the count fields; other classes
                // read the baby counter.
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    for (CustomerPassengerGetListResult cus : selectedPassenger) {
                        if (cus.type != null && cus.type == 1) {
                            mAdultCount++;
                        } else if (cus.type != null && cus.type == 0) {
                            mChildrenCount++;
                        }
                        if (cus.is_carry_baby == 1) {
                            withBabyCount++;
                        }
                    }
                } else {
                    withBabyCount = Utils.toInt(tv_baby_count.getText().toString());
                    // A charter class without real names is always priced as one adult here.
                    if (mCurrentBean.business_mode == 2) {
                        mAdultCount = 1;
                    }

                }
                // With no adults and no children the click does nothing.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }
                if (mEndSite == null) {
                    showToast("请先选择下车点");
                    return;
                }

                String addPrice = mEndSite.add_price;
                String adultPrice = mEndSite.adult_price;
                String babyPrice = mEndSite.baby_price;
                // The child price passed is the class base price, while adult and baby prices come
                // from the drop-off site; the dialog also gets the displayed total, coupon and
                // discount texts, seat surcharges and the activity reply.
                String childrenPrice = mCurrentBean.price;
                ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(this, mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount,
                        mTotalPrice.getText().toString(),
                        adultPrice, babyPrice,
                        mCouponTv.getText().toString(),
                        withBabyCount,
                        mDisCountTextTv.getText().toString(),
                        mCurrentBean.original_price,
                        canJoinActivityResult,
                        mCurrentBean.is_sell_children_ticket.intValue(), mj_use, mj_uuid,
                        belong_type, seatTotalPrice, seatPriceDetailParam,
                        addPrice, mCurrentBean.children_price_scale, childrenPrice
                );
                expenseDetailDialog.setDialogCallback(
                        () -> gotPay()
                );
                if (!isFinishing()) {
                    // setBc is called only for charter classes (business_mode 2); the dialog's
                    // confirm runs gotPay.
                    if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                        expenseDetailDialog.setBc();
                    }
                    expenseDetailDialog.show();
                }
                break;
            case R.id.layout_mjyh:
                // Opens the fr_rule dialog only when the debounce allows and rules exist. Charter
                // classes count passenger_seats as passengers; others use getNumberPassengers. An
                // old dialog is dismissed first.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick() && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                    if (mj_activity_lDialog != null) {
                        mj_activity_lDialog.dismiss();
                        mj_activity_lDialog = null;
                    }
                    if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());

                    } else {
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());

                    }
                    mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {

                        @Override
                        public void selected(boolean select, String id, String mj_uuid) {
                            // The dialog's choice is stored, but the CalculatePrice right after
                            // recomputes mj_activity_id and mj_uuid from the rules, so the passed
                            // id only lasts until then. Opting out leaves "不使用" as the row text.
                            mj_use = select;
                            mj_activity_id = id;
                            CityCreateOrderCareModeActivity.this.mj_uuid = mj_uuid;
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

                break;
            case R.id.iv_up_close:
                // Closing a bubble only hides that row; no site changes.
                ll_up_recommend.setVisibility(View.GONE);
                break;

            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            // Clears the flight: the number tag is dropped and the row goes back to the arrow and
            // "无填写". The date tag on tv_airport_message is kept, so the next flight dialog opens
            // with that date.
            case R.id.tv_clearFlight:
                tv_wtx.setTag(null);
                Drawable lfet_drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (lfet_drawable != null) {
                    lfet_drawable.setBounds(0, 0, lfet_drawable.getIntrinsicWidth(), lfet_drawable.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, lfet_drawable, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;

            // Accepts the recommended boarding site from the row's tag. A site with buy_status
            // other than 1 is refused and the bubble hidden. Otherwise it becomes mStartSite and
            // the arrive list reloads with isRecommendation true, so resetArriveSiteList prefers
            // the recommended drop-off held in tv_down_address's tag.
            case R.id.tv_up_address:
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
                        }
                        mStartSite = upSite;
                        mHasUserSelectedSite = true;
                        tv_start_address.setText(mStartSite.site_name);
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        if (mStartSite.site_time != null && mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);

                            setTimeTips(mStartSite);
                        }
                        getArriveSiteInfo(mClassesId, mStartSite.site_id, true);

                    }

                    ll_up_recommend.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }

                break;
            // Accepts the recommended drop-off site; a stopped site is refused. No arrive list
            // reload is needed, so the rest-site icon and price refresh right away.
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
                        }
                        mEndSite = downSite;
                        mHasUserSelectedSite = true;
                        tv_end_address.setText(mEndSite.site_name);
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_back:
                finishActivity();
                break;
            // Opens the passenger picker unless rebooking. The limit is the drop-off site's
            // sell_num, else the class's sell_num, and a charter class allows one. The current
            // list goes along so the picker can show it selected; the result returns as 20001.
            case R.id.ll_authentication:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                final SiteResult site = mEndSite;
                if (site != null) {
                    numberSeats = site.sell_num;
                } else {
                    numberSeats = mCurrentBean.sell_num;
                }
                if (mCurrentBean.business_mode == 2) {
                    numberSeats = 1;
                }
                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", numberSeats);
                intent.putExtra("mCurrentBean", mCurrentBean);
                intent.putExtra("isCityAndTcuBus", true);

                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);
                break;

            case R.id.ll_remark_layout:
                String remark = tv_remark.getText().toString();
                Intent add_remark_intent = new Intent(this, AddRemarkActivity.class);
                add_remark_intent.putExtra("remark", remark);
                startActivityForResultWithAnim(add_remark_intent, 20008);
                break;
            // Opens the boarding-site map in mode 1 with the current site; the result returns as
            // request 1040.
            case R.id.tv_start_address:

                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                }

                break;
            case R.id.tv_end_address:
                // Drop-off picking needs the arrive list loaded from a boarding site. If no site
                // in it is buyable (buy_status 1) or fixed (site_model 1), the click ends with a
                // sold-out toast, for example two fenced sites that both have buy_status 2.
                if (mCurrentBean.arrive_site_list == null || mCurrentBean.arrive_site_list.size() == 0) {
                    showToast("请选择上车站点!");
                    return;
                }
                int allSoldOut = 1;
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.buy_status == 1 || siteResult.site_model == 1) {
                        allSoldOut = 0;
                    }
                }
                if (allSoldOut == 1) {
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }
                int isNoQuery = 1;
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.site_model != 2 || siteResult.buy_status == 1) {
                        isNoQuery = 0;
                    }
                }
                if (isNoQuery == 1) {
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }

                // Opens the drop-off map in mode 2 with the current drop-off; the result returns
                // as request 1050.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);
                }

                break;
            // The submit button and the confirm text both run gotPay.
            case R.id.btn_submit:
                gotPay();
                break;

            // Adding a baby needs no rebook, a drop-off site, fewer babies than adults and fewer
            // than baby_sell_num: with 2 adults and 2 babies the add is refused.
            case R.id.iv_baby_add:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                if (mEndSite == null) {
                    showToast("请先选择下车点");
                    return;
                }

                int adultInputa = Utils.toInt(tv_adult_count.getText().toString());
                int currentQuantitya = Utils.toInt(tv_baby_count.getText().toString());
                if (currentQuantitya >= adultInputa) {
                    showToast("携童数量不能大于成人");
                    return;
                }

                if (currentQuantitya >= mEndSite.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }

                // Type 3 tells setCountTextVal this is the baby counter, which skips the adult and
                // child seat limits.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);

                break;
            case R.id.iv_baby_minus:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                if (mEndSite == null) {
                    showToast("请先选择下车点");
                    return;
                }
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;
            case R.id.iv_children_add:
                // Adult and child counters go through setCountTextVal with type 1 or 2, where the
                // seat and ticket limits apply.
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);

                break;
            case R.id.iv_children_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);

                break;
            case R.id.iv_adult_add:

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);

                break;
            case R.id.iv_adult_minus:

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);

                break;
            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx:
                // Opens the flight dialog prefilled with the stored flight number and date, or
                // current_selected_date when no date is stored.
                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.classes_id = mClassesId;
                if (tv_wtx.getTag() != null) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }
                if (tv_airport_message.getTag() != null) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    airportModeReq.flight_date = current_selected_date;
                }

                BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);
                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {

                    @Override
                    public void flightInfo(FlightInfoResult flightInfoResult) {
                        bottomDialogAirPortFragment.dismiss();
                        // Only a result with a flight number is applied. The number goes into
                        // tv_wtx's tag, and tv_airport_message shows the number with the arrival
                        // date and time when known, else with the flight date.
                        if (flightInfoResult != null && !TextUtils.isEmpty(flightInfoResult.flight_no)) {

                            tv_wtx.setTag(flightInfoResult.flight_no);
                            tv_wtx.setText("");
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);

                            if (flightInfoResult.flight_arrive_datetime != null) {

                                tv_airport_message.setText(flightInfoResult.flight_no + " " + Utils.dateFormatMDHM(flightInfoResult.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(flightInfoResult.flight_no + " " + Utils.dateFormatMD(flightInfoResult.flight_date));

                            }
                            tv_airport_message.setTag(flightInfoResult.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);

                            // Airport text: departure airport plus building, then " - " plus
                            // arrival airport and building, giving "AT2 - BT1" for airports A and
                            // B and buildings T2 and T1; with only an arrival airport, its name
                            // alone without building.
                            String airpor = null;
                            if (flightInfoResult.flight_leave_airport != null) {
                                airpor = flightInfoResult.flight_leave_airport + flightInfoResult.flight_leave_building;
                            }
                            if (flightInfoResult.flight_arrive_airport != null) {
                                if (airpor == null) {
                                    airpor = flightInfoResult.flight_arrive_airport;
                                } else {
                                    airpor += " - " + flightInfoResult.flight_arrive_airport + flightInfoResult.flight_arrive_building;
                                }
                            }
                            if (airpor != null) {
                                tv_airport_address.setText(airpor);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // The date warning appears when the flight date, or else the arrival
                            // day, differs from the class send_date.
                            if (flightInfoResult.flight_date != null && !flightInfoResult.flight_date.equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);

                            } else if (flightInfoResult.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightInfoResult.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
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
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                // Flips the agreement flag; setPayBtnEnabled then leaves the confirm button
                // enabled either way, and gotPay does the real check.
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.layout_stroke_confirm_changed_time_root:
                // With no booking spans there is nothing to choose.
                if (mCurrentBean.booking_time_span == null || mCurrentBean.booking_time_span.size() <= 0) {
                    break;
                }
                List<ClassesInfoResult.BookIngTimeSpan> bookInTimeScrollList = mCurrentBean.booking_time_span;
                List<String> scrollTImeValue = new ArrayList<>();
                for (ClassesInfoResult.BookIngTimeSpan itemSpan : bookInTimeScrollList) {
                    // Each span becomes one "begin-end" wheel entry, such as "09:00-09:30"; the
                    // current span is passed as the initial choice.
                    scrollTImeValue.add(itemSpan.booking_time_begin + "-" + itemSpan.booking_time_end);
                }
                final WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(scrollTImeValue), mSelectScrollTimeDuration);
                wheelSingleSelectDialog.setmWheelSingleSelectListener(wheelSingleBean -> {
                    // On pick, the span is shown after the date prefix, the title shows for
                    // classes_type 1, and the boarding site's tips appear.
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    if (mCurrentBean.classes_type == 1) {
                        mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                    }
                    mSelectScrollTimeDuration = wheelSingleBean.getName();

                    mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                    SiteResult site1 = mStartSite;
                    if (site1 != null) {
                        mPromptTv.setText(site1.site_tips);
                        mPromptTv.setVisibility(View.VISIBLE);
                    }
                    setPayBtnEnabled();
                });
                if (!isFinishing()) {
                    wheelSingleSelectDialog.show();
                }
                break;
            case R.id.layout_stroke_confirm_contacts_change_root:
                // Opens the contact picker inside the onlogin callback given to LoginUtil,
                // preselecting the contact id held in mContactsPhone's tag.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {


                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                                                                                        @Override
                                                                                        public void onSelectContact(CustomerPassengerGetListResult contacts) {
                                                                                            try {

                                                                                                // A contact whose name equals its phone has no
                                                                                                // separate name, so the name view is hidden; the
                                                                                                // same rule applies when the dialog closes with a
                                                                                                // contact.
                                                                                                if (!TextUtils.equals(contacts.name, contacts.phone)) {

                                                                                                    mContactsName.setText(contacts.name);

                                                                                                    mContactsName.setVisibility(View.VISIBLE);
                                                                                                } else {
                                                                                                    mContactsName.setText("");

                                                                                                    mContactsName.setVisibility(View.GONE);
                                                                                                }

                                                                                                mContactsPhone.setText(contacts.phone);
                                                                                                mContactsPhone.setTag(contacts.id);
                                                                                            } catch (Exception e) {
                                                                                                CmLog.e("异常", e.getMessage());
                                                                                            }

                                                                                        }

                                                                                        @Override
                                                                                        public void close(CustomerPassengerGetListResult info) {
                                                                                            try {
                                                                                                if (info == null) {
                                                                                                    return;
                                                                                                }
                                                                                                if (!TextUtils.equals(info.name, info.phone)) {
                                                                                                    mContactsName.setText(info.name);
                                                                                                    mContactsName.setVisibility(View.VISIBLE);
                                                                                                } else {
                                                                                                    mContactsName.setText("");
                                                                                                    mContactsName.setVisibility(View.GONE);
                                                                                                }
                                                                                                mContactsPhone.setText(info.phone);
                                                                                                mContactsPhone.setTag(info.id);
                                                                                            } catch (Exception e) {
                                                                                                CmLog.e("异常", e.getMessage());
                                                                                            }

                                                                                        }
                                                                                    }
                        );
                        selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, this);

                break;
            case R.id.layout_stroke_confirm_coupon_select:
                // The coupon picker opens only when coupons are allowed, both sites are set,
                // real-name classes have passengers and the fare is above zero. It gets the fare,
                // the current coupon id, the rebook id and both activity ids; the result returns
                // as 1030.
                String toastString = mCouponTv.getText().toString();
                if ("不可用".equals(toastString)) {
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
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                double price = Utils.toDouble(mTotalMoney);
                if (price <= 0) {
                    return;
                }
                startActivityForResultWithAnim(MyCouponActivity.jump2Me(this, 1, mClassesId, mTotalMoney, mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id, mRebook_order_id, lj_activity_id, mj_activity_id), 1030);
                break;

            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                // No refund rule URL means no page; otherwise the URL is opened with terminal and
                // platform parameters appended.
                String url = mCurrentBean.refund_protocol;
                if (url == null || "".equals(url)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                break;
            case R.id.btn_cancel:

                finishActivity();
                break;
            case R.id.tv_stroke_confirm:

                gotPay();
                break;
            case R.id.tv_withchildren:
            case R.id.iv_withchildren:

                // Turning carry-child off resets the baby count to 0 and disables both buttons;
                // turning it on enables only add, since minus has nothing to remove.
                if (iv_withchildren.isSelected()) {
                    iv_withchildren.setSelected(false);
                    tv_baby_count.setText("0");
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);

                } else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }

                break;

            case R.id.iv_withchildren_wh:
                // The tip toast is throttled to one per 2000 ms.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                    showXtToast();
                break;
        }
    }

    /**
     * Checks run in screen order: boarding site, drop-off site, a chosen time span for
     * classes_type 2, then the agreement. createOrder runs only from LoginUtil's onlogin callback.
     */
    private void gotPay() {
        //请选择上车点
        if ("".equals(tv_start_address.getText().toString())) {
            showToast("请您先选择上车点!");
            return;
        }
        //请选择下车点
        if ("".equals(tv_end_address.getText().toString())) {
            showToast("请您先选择下车点!");
            return;
        }
        //选择时间
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            // Pivots at the view's centre, so the time text shrinks to 0.8 over 140 ms and then,
            // from the end listener, grows to 1.2 over 80 ms, drawing the eye to the missing
            // choice.
            final float width = mSelectTimeShowTv.getWidth() / 2.0f;
            final float height = mSelectTimeShowTv.getHeight() / 2.0f;
            Animation bigAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, width, height);
            bigAnimation.setDuration(140);
            bigAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation bigAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, width, height);
                    bigAnimation.setDuration(80);
                    mSelectTimeShowTv.startAnimation(bigAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mSelectTimeShowTv.startAnimation(bigAnimation);
            return;
        }
        //协议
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
     * Linear search by id; returns null for a null list or id, or when no entry matches.
     */
    private CustomerPassengerGetListResult findPassengerById(List<CustomerPassengerGetListResult> list, String passengerId) {
        if (list == null || passengerId == null) {
            return null;
        }
        for (CustomerPassengerGetListResult tmp : list) {
            if (passengerId.equals(tmp.id)) {
                return tmp;
            }
        }
        return null;
    }

    /**
     * Handles every picker result; any RESULT_OK, including the remark, ends with a price
     * recalculation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remark comes back under "remark"; data is read directly, so a RESULT_OK result must
        // carry an intent.
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }

        // Rebuilds the passenger list from the picker's map. A passenger already in the list keeps
        // its old object, so carry-baby flags set on this screen survive; new ones are taken as
        // returned.
        if (requestCode == 20001 && resultCode == RESULT_OK) {
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            List<CustomerPassengerGetListResult> newSelectedList = new ArrayList<>();
            if (selectedMap != null) {
                for (CustomerPassengerGetListResult selected : selectedMap.values()) {
                    CustomerPassengerGetListResult origin = findPassengerById(selectedPassenger, selected.id);
                    if (origin != null) {
                        newSelectedList.add(origin);
                    } else {
                        newSelectedList.add(selected);
                    }
                }
            }
            selectedPassenger.clear();
            selectedPassenger.addAll(newSelectedList);

            // A charter real-name class keeps only the first passenger in the map's iteration
            // order and says so in a toast.
            if (mCurrentBean != null && mCurrentBean.business_mode == 2 && mCurrentBean.isAuthAutoNym() && selectedPassenger.size() > 1) {
                CustomerPassengerGetListResult customer = selectedPassenger.get(0);

                selectedPassenger.clear();
                selectedPassenger.add(customer);

                showToast("包车班次只能添加1位乘车人");
            }
            changePassenter();
        }
        //1.如果联系人改变了，则从Activity回调后，刷新
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // The contact returns as "name,phone": "A,B" shows name A and phone B, "B,B" hides the
            // name. A value without a comma throws on index 1 and is only logged.
            String value = data.getStringExtra("data.key");

            if (!TextUtils.isEmpty(value)) {
                try {
                    String name = value.split(",")[0];
                    String phone = value.split(",")[1];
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

        } else if (requestCode == 1030 && resultCode == RESULT_OK) { //2.改变优惠劵后,重新获得值,刷新
            // A null coupon means the user declined coupons; a non-null one is applied and marks
            // the coupon as chosen by the user.
            CouponResult result = (CouponResult) data.getSerializableExtra("data.key");

            if (result == null) {
                mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                mNotUseCoupon = false;
                mIsSelectCoupon = true;
                setCouponData(result, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {    //修改上车点
            // A new boarding site: the time text gains the site's suffix, rebook info and the
            // rest-site icon refresh, the recommendation bubble hides, and the arrive list
            // reloads, which resets the drop-off.
            SiteResult result = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mStartSite = result;
            if (result != null) {
                mHasUserSelectedSite = true;
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null) {
                    site_time = site_time + " " + mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);

                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                tv_start_address.setVisibility(View.VISIBLE);

                setIsRestSite(1);

                setTimeTips(mStartSite);

                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }

                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {   //修改下车点
            // A new drop-off site; the remaining-seat text shows unless the class is a charter.
            SiteResult result = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            mEndSite = result;
            if (result != null) {
                mHasUserSelectedSite = true;
                tv_end_address.setText(result.site_name);
                tv_end_address.setVisibility(View.VISIBLE);

                setIsRestSite(2);

                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }

                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }

        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    /**
     * Zeroes the fare and clears the coupon. setCouponData then recomputes the shown total, so
     * insurance and seat surcharges can still appear on top of the zero fare.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ " + mTotalMoney);

        setCouponData(null, "");
    }

    /**
     * Recomputes mTotalMoney. Base fare = adult price × adults + drop-off baby_price × children:
     * 50.00 × 2 + 25.00 × 1 = 125.00. An accepted fr_rule entry with discount 10 gives 115.00; an
     * ir_rule of type 2 then frees one adult ticket, 65.00. Coupon handling, the pay button and
     * the fr_rule row follow.
     */
    private void CalculatePrice() {
        // 是否参与了立减活动
        boolean lj_used = false;
        isLjsingleton = false;
        // Without passengers in real-name mode, or without either site text, the price resets and
        // the method stops.
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }

        // A non-empty drop-off text is taken to mean mEndSite is set, since the code that fills
        // that text sets the site first.
        String adultPrice = mEndSite.adult_price;
        String childPrice = mEndSite.baby_price;

        int tmpAdult = 0;
        int tmpChild = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            // type 0 为儿童, 1 为成人
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                if (passenger.type != null && passenger.type == 0) {
                    tmpChild = tmpChild + 1;
                } else if (passenger.type != null && passenger.type == 1) {
                    tmpAdult = tmpAdult + 1;
                }
            }
        } else {
            tmpAdult = Utils.toInt(tv_adult_count.getText().toString());
            tmpChild = Utils.toInt(tv_children_count.getText().toString());
        }

        mAdultPrice = adultPrice;
        mChildrenPrice = childPrice;
        String aduItem = MoneyCalculateUtils.multiply(adultPrice, String.valueOf(tmpAdult));
        String chiItem = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(tmpChild));
        mTotalMoney = MoneyCalculateUtils.addition(aduItem, chiItem);

        //计算满减优惠活动
        String mj_price = "0";

        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {

            // fr_rule applies only to personal payment. mj_activity_id and mj_uuid are cleared and
            // re-picked on every call, which is why a choice made elsewhere lasts only until the
            // next recalculation.
            if (belong_type == 1) {


                mj_activity_id = null;
                mj_uuid = null;
                CanJoinActivityResult mj_result_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);

                if (mj_result_rule != null) {
                    mj_activity_id = mj_result_rule.activity_id;
                    mj_uuid = mj_result_rule.uuid;
                    mj_price = mj_result_rule.discounts_amount;
                }

                if (mj_activity_id == null) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    if (mj_use) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_price);
                    } else {
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }

            } else {
                layout_mjyh.setVisibility(View.GONE);
            }

        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        // Only the first ir_rule entry counts: type 1 subtracts its amount, type 2 subtracts one
        // adult price (or one child price when there are no adults), type 3 makes the fare 0.00.
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {
            if (belong_type == 1) {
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
                lj_used = true;
            }
        }

        if (Utils.toDouble(mTotalMoney) <= 0) mTotalMoney = "0.00";

        // Coupon choice in priority order: an applied activity that bars coupons, the user's
        // refusal, the user's pick, otherwise the server's best coupon for the fare after
        // discounts.
        if ((mj_activity_id != null && !mj_can_use_coupon) || (lj_used && !lj_can_use_coupon)) {//活动用了，并且不能用优惠券

            setCouponData(null, "不可用");

        } else if (mNotUseCoupon) {//不使用优惠券

            setCouponData(null, "不使用");

        } else if (mIsSelectCoupon) {//使用已选优惠券

            setCouponData(mCurrentCoupon, null);

        } else {

            getBestCoupon(mTotalMoney);

        }

        setPayBtnEnabled();

        setMjXS();
    }

    /**
     * Refreshes the fr_rule row from the fare before any discount, only while the user accepts the
     * discount. The entry PriceUtils returns gives the row's name and description and resets the
     * id and uuid; company payment or no match hides the row.
     */
    private void setMjXS() {
        //保存满减xs
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {

                int tmpAdult = 0;
                int tmpChild = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                        if (passenger.type != null && passenger.type == 0) {
                            tmpChild = tmpChild + 1;
                        } else if (passenger.type != null && passenger.type == 1) {
                            tmpAdult = tmpAdult + 1;
                        }
                    }
                } else {
                    tmpAdult = Utils.toInt(tv_adult_count.getText().toString());
                    tmpChild = Utils.toInt(tv_children_count.getText().toString());
                }


                String aduItem = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(tmpAdult));
                String chiItem = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(tmpChild));
                String mj_total_price = MoneyCalculateUtils.addition(aduItem, chiItem);

                String mj_name = "";
                String mj_desc = "";

                if (canJoinActivityResult.fr_rule != null) {
                    CanJoinActivityResult mj_result_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mj_total_price), canJoinActivityResult.fr_rule);
                    if (mj_result_rule != null) {
                        mj_name = mj_result_rule.activity_name;
                        mj_desc = mj_result_rule.activity_desc;
                        mj_activity_id = mj_result_rule.activity_id;
                        mj_uuid = mj_result_rule.uuid;
                    }
                }


                if (mj_activity_id == null || mj_name == null || "".equals(mj_name)) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    if (belong_type != 2) {
                        tv_mjyh.setText(mj_name);
                        tv_mjyh_jg.setText(mj_desc);

                        layout_mjyh.setVisibility(View.VISIBLE);
                    } else {
                        tv_mjyh_jg.setText("");
                        layout_mjyh.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Free-ride coupon value. Adult price = class price + boarding add + drop-off add; child price
     * = ceil((price + boarding add) × scale + drop-off add × scale). With 40, 5, 5 and scale 0.5:
     * adult 50, child ceil(22.5 + 2.5) = "25.0". Needs both sites set.
     */
    private String getFreeAmount() {
        String startDue = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        String childstartDue = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mCurrentBean.children_price_scale);
        String toArriveEndDue = MoneyCalculateUtils.addition(startDue, mEndSite.add_price);
        String childendDue = MoneyCalculateUtils.addition(childstartDue, MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale));
        String free = null;
        // Both unit price fields are overwritten here, so later reads of mAdultPrice and
        // mChildrenPrice see these values until CalculatePrice runs again.
        mAdultPrice = toArriveEndDue;
        mChildrenPrice = Math.ceil(new Double(childendDue)) + "";
        // A lone adult whose ticket the ir_rule already freed gets the child price; otherwise the
        // adult price if there are adults, else the child price, else "0".
        if (mAdultCount == 1 && isLjsingleton) {
            free = mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(toArriveEndDue) > 0) {
            free = toArriveEndDue;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            free = mChildrenPrice;
        } else {
            free = "0";
        }
        return free;
    }

    //获取改签信息
    private void getClassesSiteReissueInfo(String classes_guid, String site_guid) {
        // Both hints are hidden first, so a failed or empty reply leaves them hidden.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        InterCityCarTask task = new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName());
        task.getClassesSiteReissueInfo(classes_guid, site_guid, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int code) {
                ClassesInfoResult result = response.getResult();

                if (result != null) {
                    // The rebookable tag and the latest refund rule show only when booking a new
                    // order, never during a rebook.
                    if (result.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(result.latest_refund_rule);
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
            public void onError(ResponseException error, int code) {
            }

            @Override
            public void onFinish(int code) {
            }

            @Override
            public void onStart(int code) {
            }
        });
    }

    /**
     * Loads the class and drives the rest of setup from the reply; on failure a retry view repeats
     * this same call.
     */
    private void getDataFromServer() {
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getClassInfo(mClassesId, GlobalData.getInstance().getUserId(),
                Purpose, mTransport_pud_mode
                , new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onError(ResponseException exception, int errorType) {
                        mAidLayout.showRefreshView(v -> getDataFromServer());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int errorType) {
                        if (response == null) {
                            return;
                        }

                        // Requests the agreement protocol (type 3) now; its reply builds the
                        // agreement line under the pay button.
                        getProtocols("3");

                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }


                        mCurrentBean = response.getResult();

                        // An enterprise class starts in company payment with the choice row
                        // visible; other classes hide the row and use personal payment.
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


                        // Activities load in the background; their reply recalculates the price,
                        // so it does not matter that the sites below are set first.
                        getCanJoinActivity(null);
                        ClassesInfoResult.LineSubAbout line_sub_about = new ClassesInfoResult.LineSubAbout();

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // The banner header appears only when the class has images and display
                        // mode is off; the content then starts 290dp from the top to sit below it,
                        // otherwise 10dp. A missing mStartArea or mArrivedArea shows an empty
                        // name in the route title.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null && !GlobalData.getInstance().getDisplayMode()) {
                            setFullscreen();
                            tv_start_area.setText((mStartArea != null ? mStartArea.name : "") + "一" + (mArrivedArea != null ? mArrivedArea.name : ""));
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            layoutParams.setMargins(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 290),
                                    DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            List<BannerResult> bannerResults = new ArrayList<>();
                            for (int i = 0; i < mCurrentBean.line_sub_about.imgs.size(); i++) {
                                BannerResult bannerResult = new BannerResult();
                                bannerResult.banner_img = mCurrentBean.line_sub_about.imgs.get(i).img_url;
                                bannerResults.add(bannerResult);
                            }
                            customBanner2.setCareMode(true);
                            customBanner2.setBanners(bannerResults, mCurrentBean);
                            customBanner2.setVisibility(View.VISIBLE);

                        } else {
                            layoutParams.setMargins(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10),
                                    DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 10), 0);
                            ll_content.setLayoutParams(layoutParams);
                            customBanner2.setVisibility(View.GONE);
                            ll_nav.setVisibility(View.VISIBLE);
                            ll_banner_nav_layout.setVisibility(View.GONE);
                        }

                        // The flight row follows the class's own flag, overriding what initDatas
                        // set from launch data.
                        if (mCurrentBean.is_required_flight_no == 1) {
                            ll_flight_no_layout.setVisibility(View.VISIBLE);
                        } else {
                            ll_flight_no_layout.setVisibility(View.GONE);
                        }

                        // Charter classes show the fixed seat count from passenger_seats.
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);
                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);

                        }


                        // Applies seat layout, time, passenger mode and counters. A stopped class
                        // closes the screen there, while the calls below still run.
                        showClassesInfo(mCurrentBean);

                        /**
                         * 联系人默认填充
                         */
                        setContactsInfo();

                        // A rebook restores passengers, sites and contact from the original order;
                        // a new booking picks default sites and asks for a recommendation.
                        if (!TextUtils.isEmpty(mRebook_order_id)) {
                            // 重新购票，自动填充乘车人信息及站点信息
                            loadRebookOrderInfo();
                        } else {
                            initOnorOffAddress();
                            getOrderBubbleRecommend();
                        }

                        /**
                         *获取公告
                         */
                        showNoticeDialog();

                        // Insurance is offered only for personal payment.
                        if (mCurrentBean != null && belong_type != 2) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        } else {
                            ll_insurance_layout.setVisibility(View.GONE);
                        }


                    }

                    @Override
                    public void onFinish(int source) {
                        super.onFinish(source);
                        // The page becomes visible whether the request succeeded or failed.
                        ll_page.setVisibility(View.VISIBLE);

                    }
                });
    }

    /**
     * Fetches the original order; passengers are filled first, then sites (which need another
     * request), then the contact.
     */
    private void loadRebookOrderInfo() {
        new OrderServiceTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getInterCityOrderInfo(mRebook_order_id, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int errorType) {
            }

            @Override
            public void onFinish(int errorType) {
            }

            @Override
            public void onError(ResponseException exception, int errorType) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int errorType) {
                if (response == null || response.getResult() == null) {
                    return;
                }

                InterCityCarOrdersInfoResult data = response.getResult();
                backfillRebookPassengerInfo(data);
                backfillRebookSiteInfo(data);
                backfillRebookContacts(data);
            }
        });
    }

    /**
     * 重新购票回填联系人信息
     */
    private void backfillRebookContacts(InterCityCarOrdersInfoResult data) {
        // Fills the contact only when the order has a phone; the name shows only when present and
        // different from the phone.
        if (data != null && !TextUtils.isEmpty(data.contacts_phone)) {
            if (!TextUtils.isEmpty(data.contacts) && !data.contacts.equals(data.contacts_phone)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(data.contacts);
            } else {
                mContactsName.setText("");
                mContactsName.setVisibility(View.GONE);
            }
            mContactsPhone.setText(data.contacts_phone);
            setPayBtnEnabled();
        }
    }

    /**
     * 重新购票回填乘车人信息
     */
    private void backfillRebookPassengerInfo(InterCityCarOrdersInfoResult data) {
        // Counters take the order's numbers, and each minus button and the carry-child flag follow
        // whether its count is above 0.
        int adultCount = Utils.toInt(data.adult_num);
        int childCount = Utils.toInt(data.children_num);
        int babyCount = Utils.toInt(data.baby_num);

        tv_adult_count.setText(String.valueOf(adultCount));
        tv_children_count.setText(String.valueOf(childCount));
        tv_baby_count.setText(String.valueOf(babyCount));
        iv_adult_minus.setEnabled(adultCount > 0);
        iv_children_minus.setEnabled(childCount > 0);
        iv_baby_minus.setEnabled(babyCount > 0);
        iv_withchildren.setSelected(babyCount > 0);

        mAdultCount = adultCount;
        mChildrenCount = childCount;

        // Real-name classes rebuild the passenger list from order passengers with
        // order_detail_status 1, and changePassenter redraws and recalculates; otherwise only the
        // price is recalculated.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            // 全实名模式，回填乘车人列表
            selectedPassenger.clear();
            if (data.passenger_list != null && data.passenger_list.size() > 0) {
                for (OrderPassengerResult orderPassenger : data.passenger_list) {
                    if (orderPassenger.order_detail_status == 1) {
                        selectedPassenger.add(convertOrderPassenger(orderPassenger));
                    }
                }
            }
            changePassenter();
        } else {
            CalculatePrice();
        }
    }

    /**
     * OrderPassengerResult 转 CustomerPassengerGetListResult
     */
    private CustomerPassengerGetListResult convertOrderPassenger(OrderPassengerResult orderPassenger) {
        // Copies an order passenger into the shape the passenger list uses; id_num is filled from
        // id_card as well.
        CustomerPassengerGetListResult passenger = new CustomerPassengerGetListResult();
        passenger.name = orderPassenger.name;
        passenger.phone = orderPassenger.phone;
        passenger.email = orderPassenger.email;
        passenger.type = orderPassenger.type;
        passenger.birthday = orderPassenger.birthday;
        passenger.is_carry_baby = orderPassenger.is_carry_baby;
        passenger.id_card = orderPassenger.id_card;
        passenger.id_num = orderPassenger.id_card;
        passenger.id_type = orderPassenger.id_type;
        passenger.id_type_show = orderPassenger.id_type_show;
        return passenger;
    }

    /**
     * 重新购票回填站点信息
     */
    private void backfillRebookSiteInfo(InterCityCarOrdersInfoResult data) {
        // 1. 在当前班次的 site_list 中查找匹配的出发站
        SiteResult startSite = findRebookStartSite(data);
        // Without a matching boarding site in the class, nothing is filled and the drop-off is not
        // looked up.
        if (startSite == null) return;

        // 2. 校验到达站
        validateRebookEndSite(startSite, data);
    }

    /**
     * 在缓存班次中查找重新购票的出发站
     */
    private SiteResult findRebookStartSite(InterCityCarOrdersInfoResult data) {
        // Needs the class's site list and the order's boarding site id; the first boarding site
        // (site_type 1) with that id is copied and adjusted.
        if (mCurrentBean == null || mCurrentBean.site_list == null
                || data.address_info == null || TextUtils.isEmpty(data.address_info.get_on_site_id)) {
            return null;
        }
        for (SiteResult site : mCurrentBean.site_list) {
            if (site.site_type == 1 && data.address_info.get_on_site_id.equals(site.site_id)) {
                return buildRebookStartSite(site, data);
            }
        }
        return null;
    }

    /**
     * 构建重新购票的出发站
     */
    private SiteResult buildRebookStartSite(SiteResult matchedSite, InterCityCarOrdersInfoResult data) {
        // Works on a copy so the class's site list stays unchanged; a fenced site (model 2) takes
        // the order's actual boarding address and coordinates.
        SiteResult startSite = copySiteResult(matchedSite);
        startSite.flag = 1;
        if (startSite.site_model == 2 && !TextUtils.isEmpty(data.address_info.get_on_address)) {
            startSite.site_name = data.address_info.get_on_address;
            startSite.site_latitude = data.address_info.get_on_latitude;
            startSite.site_longitude = data.address_info.get_on_longitude;
        }
        return startSite;
    }

    /**
     * 校验到达站：用原订单的下车坐标匹配到达站，匹配成功后回填到界面
     */
    private void validateRebookEndSite(SiteResult startSite, InterCityCarOrdersInfoResult data) {
        // Looks up the drop-off asynchronously: the arrive list for the boarding site is fetched
        // and the first site that fits is used.
        if (data.address_info == null || TextUtils.isEmpty(data.address_info.get_down_site_id)) {
            return;
        }

        String mstartSiteId = startSite.site_id;
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, mstartSiteId,
                new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int errorType) {
                        if (response == null || response.getResult() == null) {
                            return;
                        }
                        ClassesInfoResult result = response.getResult();

                        if (result.site_list==null||result.site_list.size()==0){

                            return;
                        }

                         SiteResult matchedSite = null;
                        // Picks the first site that is not fenced or for which coordinates are
                        // missing; otherwise the first fenced site whose polygon holds the order's
                        // drop-off point.
                        for (SiteResult site : result.site_list) {
                            // 非围栏站点或缺少坐标数据时直接选用该站点
                            if (site.site_model != 2 || TextUtils.isEmpty(site.site_lonlat)
                                    || TextUtils.isEmpty(data.address_info.get_down_longitude) || TextUtils.isEmpty(data.address_info.get_down_latitude)) {
                                matchedSite = site;
                                break;
                            }

                            // site_lonlat is "lng,lat;lng,lat;..."; each pair becomes LatLng(lat,
                            // lng), and pairs with fewer than two parts are skipped.
                            String[] point=site.site_lonlat.split(";");
                            if (point==null||point.length<=0){
                                matchedSite = site;
                                break;
                            }
                            List<LatLng> locList=new ArrayList<>();
                            for (String s : point) {
                                String[] loc = s.split(",");
                                if (loc==null||loc.length<2){
                                    continue;
                                }
                                LatLng latLng = new LatLng(new Double(loc[1]), new Double(loc[0]));
                                locList.add(latLng);
                            }

                            // 下车坐标落在站点围栏内即为匹配
                            if (PtInFence(new LatLng(new Double(data.address_info.get_down_latitude), new Double(data.address_info.get_down_longitude)), locList)) {
                                matchedSite = site;
                                break;
                            }

                        }

                        if (matchedSite == null) {
                            return;
                        }

                        // After the copy, name and coordinates are replaced by the order's
                        // drop-off values whatever the site model, and site_lonlat becomes a
                        // single "lng,lat" point.
                        SiteResult mendSite = buildRebookEndSite(matchedSite, data);
                        mendSite.site_name = data.address_info.get_down_address;
                        mendSite.site_longitude = data.address_info.get_down_longitude;
                        mendSite.site_latitude = data.address_info.get_down_latitude;
                        mendSite.site_lonlat = data.address_info.get_down_longitude + "," + data.address_info.get_down_latitude;
                        SiteResult finalMStartSite = mendSite;
                        // The view updates go through runOnUiThread so they run on the UI thread
                        // whichever thread delivers the reply.
                        runOnUiThread(() -> {
                            applyRebookSite(startSite, finalMStartSite, result.site_list);
                        });
                    }
                });
    }

    /**
     * 构建重新购票的到达站
     */
    private SiteResult buildRebookEndSite(SiteResult matchedSite, InterCityCarOrdersInfoResult data) {
        // Copy marked as drop-off (flag 2); a fenced site takes the order's drop-off address and
        // coordinates.
        SiteResult endSite = copySiteResult(matchedSite);
        endSite.flag = 2;
        if (endSite.site_model == 2 && data.address_info != null && !TextUtils.isEmpty(data.address_info.get_down_address)) {
            endSite.site_name = data.address_info.get_down_address;
            endSite.site_latitude = data.address_info.get_down_latitude;
            endSite.site_longitude = data.address_info.get_down_longitude;
        }
        return endSite;
    }

    /**
     * 应用回填的站点信息到界面
     */
    private void applyRebookSite(SiteResult startSite, SiteResult endSite, List<SiteResult> arrive_site) {
        // Stores the fetched arrive list on the class so the drop-off picker uses it, sets both
        // sites and their texts, hides recommendations, refreshes rebook info, rest-site icons and
        // time, then recalculates.
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = arrive_site;
        }
        mStartSite = startSite;
        mEndSite = endSite;
        tv_start_address.setText(getSiteShowName(mStartSite));
        tv_end_address.setText(getSiteShowName(mEndSite));
        tv_start_address.setVisibility(View.VISIBLE);
        tv_end_address.setVisibility(View.VISIBLE);
        ll_up_recommend.setVisibility(View.GONE);
        ll_down_recommend.setVisibility(View.GONE);
        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
        setIsRestSite(1);
        setIsRestSite(2);
        setTimeTips(mStartSite);

        if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
            tv_sell_num.setVisibility(View.GONE);
        } else {
            tv_sell_num.setText("余 " + mEndSite.sell_num);
            tv_sell_num.setVisibility(View.VISIBLE);
        }
        CalculatePrice();
    }

    /**
     * Prefers site_name, then site_address, else an empty string; a null site also gives an empty
     * string.
     */
    private String getSiteShowName(SiteResult siteResult) {
        if (siteResult == null) {
            return "";
        }
        if (!TextUtils.isEmpty(siteResult.site_name)) {
            return siteResult.site_name;
        }
        if (!TextUtils.isEmpty(siteResult.site_address)) {
            return siteResult.site_address;
        }
        return "";
    }

    public interface CanJoinActivityCallback {
        void httpComplete();
    }


    /**
     * Loads the activities the user can join. Without a logged-in user there is no request and no
     * callback. lj_activity_id is cleared first, so the old id is gone while the reply is pending.
     */
    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
            return;
        }

        lj_activity_id=null;

        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getCanJoinActivity(userInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> result, int id) {
                // The reply replaces canJoinActivityResult, even when it is null.
                canJoinActivityResult = result.getResult();
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {

                        // ir_rule details are taken only under personal payment; company payment
                        // hides the row.
                        if (belong_type != 2) {
                            lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }


                } else {
                    layout_ljyh.setVisibility(View.GONE); //未获取到 活动
                }

                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {

                        if (belong_type != 2) {
                            // Each fetch gives every fr_rule entry a new random UUID, which
                            // getLjMLPrice later matches against mj_uuid.
                            mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                            for (CanJoinActivityResult child : canJoinActivityResult.fr_rule) {
                                child.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }

                } else {
                    layout_mjyh.setVisibility(View.GONE); //未获取到 活动
                }


                // The caller's callback runs before the recalculation here, so a callback that
                // also calls CalculatePrice causes two recalculations.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
                CalculatePrice();
            }

            @Override
            public void onError(ResponseException e, int id) {
                // On failure only the callback runs, using the previous activity reply.
                super.onError(e, id);
                // The pay switch still recalculates without activity data.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
            }
        });
    }

    private void getOrderBubbleRecommend() {
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // Needs a logged-in user with an id and a class id.
        if (userInfo == null
            || TextUtils.isEmpty(userInfo.user_id)
            || TextUtils.isEmpty(mClassesId)) {
            return;
        }
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).orderBubbleRecommend(userInfo.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendedResult> result, int id) {
                if (result == null) {
                    return;
                }
                loadRecommend(result.getResult());
            }
        });
    }



    /**
     * Shows a recommended boarding site unless the user has already picked one. The recommended id
     * is matched against boarding sites (site_type 1); with several matches the last one is kept,
     * as a copy. Any exception stops the recommendation silently.
     */
    private void loadRecommend(RecommendedResult recommendedResult) {

        try {
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            if (mHasUserSelectedSite) {
                return;
            }
            if (recommendedResult == null) {
                return;
            }
            List<SiteResult> siteList = mCurrentBean.site_list;
            SiteResult recommendStartSite = null;
            for (SiteResult item : siteList) {
                if (item.site_type != 1) {
                    continue;
                }
                if (!TextUtils.equals(item.site_id, recommendedResult.get_on_site_id)) {
                    continue;
                }
                recommendStartSite = copySiteResult(item);
            }
            if (recommendStartSite == null) {
                return;
            }
            if (mHasUserSelectedSite) {
                return;
            }
            if (!bindRecommendStartView(recommendStartSite, recommendedResult, siteList)) {
                return;
            }
            if (TextUtils.isEmpty(recommendedResult.get_down_site_id)) {
                return;
            }
            validateRecommendEndSite(recommendStartSite, recommendedResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean bindRecommendStartView(SiteResult recommendStartSite, RecommendedResult recommendedResult,
                                           List<SiteResult> siteList) {
        // A fixed site (model 1) is shown by name. A fenced one is kept only when the recommended
        // point lies in a fenced boarding site; its add_price becomes the largest among fences
        // holding the point, so fences with 3 and 5 give "5.0".
        if (recommendStartSite.site_model == 1) {
            tv_up_address.setText(getRecommendAddressText("上：", recommendStartSite.site_name));
            tv_up_address.setTag(recommendStartSite);
            return true;
        }

        List<List<LatLng>> pointLists = new ArrayList<>();
        List<SiteResult> upSiteList = new ArrayList<>();
        for (SiteResult item : siteList) {
            if (item.site_type != 1) {
                continue;
            }
            if (item.site_model != 2) {
                continue;
            }
            // Each fence is parsed from "lng,lat;..." into LatLng(lat, lng).
            String[] s = item.site_lonlat.split(";");
            if (s == null || s.length <= 0) {
                continue;
            }
            List<LatLng> points = new ArrayList<>();
            for (String aS : s) {
                String[] s1 = aS.split(",");
                LatLng point = new LatLng(new Double(s1[1]), new Double(s1[0]));
                points.add(point);
            }
            pointLists.add(points);
            upSiteList.add(item);
        }
        if (pointLists.size() == 0) {
            return false;
        }
        // No recommended coordinates means no fenced recommendation.
        if (TextUtils.isEmpty(recommendedResult.get_on_latitude)
            || TextUtils.isEmpty(recommendedResult.get_on_longitude)) {
            return false;
        }
        LatLng startPoint = new LatLng(new Double(recommendedResult.get_on_latitude),
            new Double(recommendedResult.get_on_longitude));
        if (!PtInPolygon(startPoint, pointLists)) {
            return false;
        }
        double add_price = 0.0;
        for (SiteResult item : upSiteList) {
            String[] s = item.site_lonlat.split(";");
            if (s == null || s.length <= 0) {
                continue;
            }
            List<LatLng> points = new ArrayList<>();
            for (String aS : s) {
                String[] s1 = aS.split(",");
                LatLng point = new LatLng(new Double(s1[1]), new Double(s1[0]));
                points.add(point);
            }
            if (PtInFence(startPoint, points)) {
                if (Utils.toDouble(item.add_price) > add_price) {
                    add_price = Utils.toDouble(item.add_price);
                }
            }
        }
        // The bubble shows the recommended address, and the copied site takes its coordinates and
        // the add_price found above.
        tv_up_address.setText(getRecommendAddressText("上：", recommendedResult.get_on_address));
        recommendStartSite.site_name = recommendedResult.get_on_address;
        recommendStartSite.site_longitude = recommendedResult.get_on_longitude;
        recommendStartSite.site_latitude = recommendedResult.get_on_latitude;
        recommendStartSite.add_price = "" + add_price;

        tv_up_address.setTag(recommendStartSite);
        return true;
    }

    /**
     * Fetches arrive sites for the recommended boarding site and looks for the recommended
     * drop-off: same id, buy_status 1 and, for a fenced site, a polygon holding the recommended
     * point. A fixed site with the id is taken at once.
     */
    private void validateRecommendEndSite(SiteResult recommendStartSite, RecommendedResult recommendedResult) {
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getArriveSiteInfo(
            mClassesId,recommendStartSite.site_id,
            new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                @Override
                public void onSuccess(BaseResponse<ClassesInfoResult> result, int id) {
                    if (result == null) {
                        return;
                    }
                    ClassesInfoResult downSiteInfo = result.getResult();
                    if (downSiteInfo == null
                        || downSiteInfo.site_list == null
                        || downSiteInfo.site_list.size() == 0) {
                        return;
                    }
                    SiteResult recommendEndSite = null;
                    for (SiteResult item : downSiteInfo.site_list) {
                        if (!TextUtils.equals(recommendedResult.get_down_site_id, item.site_id)) {
                            continue;
                        }
                        if (item.buy_status != 1) {
                            continue;
                        }
                        if(item.site_model==2){
                            //圈
                            List<List<LatLng>> pointLists = new ArrayList<>();

                            String[] s = item.site_lonlat.split(";");
                            if (s == null || s.length<=0) {
                                continue;
                            }
                            List<LatLng> points = new ArrayList<>();
                            for (String aS : s) {
                                String[] s1 = aS.split(",");
                                LatLng point = new LatLng(new Double(s1[1]), new Double(s1[0]));
                                points.add(point);
                            }
                            pointLists.add(points);
                            LatLng endPoint = new LatLng(new Double(recommendedResult.get_down_latitude),
                                new Double(recommendedResult.get_down_longitude));
                            if(PtInPolygon(endPoint, pointLists)){
                                recommendEndSite=item;
                                break;
                            }
                            continue;
                        }
                        recommendEndSite = item;
                        break;
                    }
                    if (recommendEndSite == null) {
                        return;
                    }
                    SiteResult finalRecommendEndSite = recommendEndSite;
                    // Applied on the UI thread and dropped if the user picked a site while the
                    // request was pending.
                    runOnUiThread(() -> {
                        if (mHasUserSelectedSite) {
                            return;
                        }
                        ll_up_recommend.setVisibility(View.VISIBLE);
                        bindRecommendEndViewFromMatched(finalRecommendEndSite, recommendedResult);
                    });
                }
            });
    }

    /**
     * Builds the bubble's drop-off from selected fields of the matched site, marked with flag 2; a
     * fenced site takes the recommended address and coordinates, others keep their own name.
     */
    private void bindRecommendEndViewFromMatched(SiteResult recommendEndSite, RecommendedResult recommendedResult) {
        SiteResult recommendDownSite = new SiteResult();
        recommendDownSite.site_id = recommendEndSite.site_id;
        recommendDownSite.add_price = recommendEndSite.add_price;
        recommendDownSite.adult_price = recommendEndSite.adult_price;
        recommendDownSite.child_price = recommendEndSite.child_price;
        recommendDownSite.baby_price = recommendEndSite.baby_price;
        recommendDownSite.sell_num = recommendEndSite.sell_num;
        recommendDownSite.baby_sell_num = recommendEndSite.baby_sell_num;
        recommendDownSite.buy_status = recommendEndSite.buy_status;
        recommendDownSite.site_model = recommendEndSite.site_model;
        recommendDownSite.site_lonlat = recommendEndSite.site_lonlat;
        recommendDownSite.site_time = recommendEndSite.site_time;
        recommendDownSite.site_time_suffix = recommendEndSite.site_time_suffix;
        recommendDownSite.site_tips = recommendEndSite.site_tips;
        recommendDownSite.default_lonlat = recommendEndSite.default_lonlat;
        recommendDownSite.default_address = recommendEndSite.default_address;
        recommendDownSite.is_rest_site = recommendEndSite.is_rest_site;
        recommendDownSite.rest_site_images = recommendEndSite.rest_site_images;
        recommendDownSite.flag = 2;
        if (recommendDownSite.site_model == 2 && !TextUtils.isEmpty(recommendedResult.get_down_address)) {
            recommendDownSite.site_name = recommendedResult.get_down_address;
            recommendDownSite.site_latitude = recommendedResult.get_down_latitude;
            recommendDownSite.site_longitude = recommendedResult.get_down_longitude;
        } else {
            recommendDownSite.site_name = recommendEndSite.site_name;
        }
        tv_down_address.setText(getRecommendAddressText("下：", recommendDownSite.site_name));
        tv_down_address.setTag(recommendDownSite);
        ll_down_recommend.setVisibility(View.VISIBLE);
    }

    /**
     * Addresses longer than 7 characters are cut: "上：" with "ABCDEFGHI" gives "上：ABCDEFG..."; null
     * shows only the prefix.
     */
    private String getRecommendAddressText(String prefix, String address) {
        if (address == null) {
            return prefix;
        }
        if (address.length() > 7) {
            return prefix + address.substring(0, 7) + "...";
        }
        return prefix + address;
    }

    /**
     * Field-by-field copy so callers can change name, coordinates or prices without touching the
     * class's lists; flag is set from site_type.
     */
    private SiteResult copySiteResult(SiteResult siteResult) {
        SiteResult newSite = new SiteResult();
        newSite.site_id = siteResult.site_id;
        newSite.site_type = siteResult.site_type;
        newSite.add_price = siteResult.add_price;
        newSite.adult_price = siteResult.adult_price;
        newSite.child_price = siteResult.child_price;
        newSite.baby_price = siteResult.baby_price;
        newSite.sell_num = siteResult.sell_num;
        newSite.baby_sell_num = siteResult.baby_sell_num;
        newSite.site_lonlat = siteResult.site_lonlat;
        newSite.site_longitude = siteResult.site_longitude;
        newSite.site_latitude = siteResult.site_latitude;
        newSite.site_address = siteResult.site_address;
        newSite.flag = siteResult.site_type;
        newSite.buy_status = siteResult.buy_status;
        newSite.site_time = siteResult.site_time;
        newSite.site_model = siteResult.site_model;
        newSite.site_time_suffix = siteResult.site_time_suffix;
        newSite.site_tips = siteResult.site_tips;
        newSite.site_name = siteResult.site_name;
        newSite.default_lonlat = siteResult.default_lonlat;
        newSite.default_address = siteResult.default_address;
        newSite.is_default_choose = siteResult.is_default_choose;
        newSite.is_rest_site = siteResult.is_rest_site;
        newSite.rest_site_images = siteResult.rest_site_images;
        return newSite;
    }

    /**
     * Ray test along latitude over several polygons; true when the point is inside any. Each edge
     * spanning the point's longitude counts if its latitude there is above the point's. Square
     * (0,0),(0,2),(2,2),(2,0) as (lat,lng): point (1,1) crosses once, inside; (3,1) crosses none,
     * outside.
     */
    public static boolean PtInPolygon(LatLng p, List<List<LatLng>> polygons) {
        if (polygons == null || polygons.size() == 0) {
            return false;
        }
        for (int i = 0; i < polygons.size(); i++) {
            List<LatLng> ptPolygon = polygons.get(i);
            int nCross = 0;
            for (int j = 0; j < ptPolygon.size(); j++) {
                LatLng p1 = ptPolygon.get(j);
                LatLng p2 = ptPolygon.get((j + 1) % ptPolygon.size());// 取余循环
                // An edge of constant longitude cannot cross the test line, and skipping it also
                // avoids dividing by zero below.
                if (p1.longitude == p2.longitude) {
                    continue;
                }
                if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
                    continue;
                }
                // The interval is half-open, so a vertex at the point's longitude is counted on
                // one edge only.
                if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
                    continue;
                }
                // 求交点的 x 坐标（由直线两点式方程移项推出）
                double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
                if (x > p.latitude) {
                    nCross++;
                }
            }
            // An odd crossing count means inside.
            nCross = nCross % 2;
            if (nCross == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same crossing test as PtInPolygon for one fence; a null or empty fence never holds the
     * point.
     */
    public static boolean PtInFence(LatLng p, List<LatLng> fence) {
        if (fence == null || fence.size() == 0) {
            return false;
        }
        int nCross = 0;
        for (int j = 0; j < fence.size(); j++) {
            LatLng p1 = fence.get(j);
            LatLng p2 = fence.get((j + 1) % fence.size());

            if (p1.longitude == p2.longitude) {
                continue;
            }
            if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
                continue;
            }
            if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
                continue;
            }
            // 求交点的 x 坐标（由直线两点式方程移项推出）
            double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude) {
                nCross++;
            }
        }
        nCross = nCross % 2;
        if (nCross == 1) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether to show the ride notice. A saved "don't remind" date suppresses it for one
     * month from that date, after which the flag is cleared. A line notice that isShowLineNotice
     * allows shows regardless of that flag.
     */
    private void showNoticeDialog() {
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String temp = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        boolean isWeekTime = false;
        if (!TextUtils.isEmpty(temp)) {
            // 距上次勾选不再提示未满一个月时不弹
            DateTime d1 = new DateTime(currentDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                // If the saved date fails to parse, the calendar keeps the current time, so the
                // notice stays suppressed for a month from now.
                c.setTime(sdf.parse(temp));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.MONTH, 1);
            DateTime d2 = new DateTime(sdf.format(c.getTime()));
            if (d1.compareTo(d2) == -1) {
                isWeekTime = false;
            } else {
                // 超过一个月 清除缓存时间
                isWeekTime = true;
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        } else {
            isWeekTime = true;
        }

        boolean isLineShow1 = false;
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            isLineShow1 = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }

        if (isWeekTime || isLineShow1) {
            LineNotifyResult mLineNotify = null;
            if (isLineShow1) {
                if (mCurrentBean != null) {
                    mLineNotify = mCurrentBean.line_notify;
                    if (mLineNotify != null) {
                        mLineNotify.line_id = mCurrentBean.line_id;
                    }
                }
            }

            if (!isLineShow1) {// 无线路通知时，拼包车模式 1~4 不弹
                switch (mTransport_pud_mode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        return;
                    default:
                        break;
                }
            }
            // The launch transport mode is written into the class object before it goes to the
            // dialog.
            mCurrentBean.transport_pud_mode = mTransport_pud_mode;

            final StrokeNoticeDialog dialog = new StrokeNoticeDialog(CityCreateOrderCareModeActivity.this, mLineNotify, isWeekTime, mCurrentBean);
            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            // When the dialog's check is selected, the synchronized current date is saved as the
            // suppression flag.
            dialog.setOnClickListenerForButton(v -> {
                if (dialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String url = mCurrentBean.refund_protocol;
                    if (url != null && !"".equals(url)) {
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
     * True unless a stored entry for the same line and notify id was saved less than a month ago;
     * null ids give false and an empty store gives true. Stored entries with a null line_id are
     * skipped.
     */
    private boolean isShowLineNotice(String lineId, String timeKey) {
        if (lineId == null || timeKey == null) return false;
        List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (list == null || list.size() == 0) return true;
        for (LineNotifyResult result : list) {
            if (result.line_id != null) {
                if (!result.line_id.equals(lineId)) continue;

                if (!result.notify_id.equals(timeKey)) continue;
                String currentDate = DateSynchronizationManager.getCurrentDate();
                DateTime currentDateTime = new DateTime(currentDate);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sf.parse(result.tagDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.MONTH, 1);
                DateTime resultDateTime = new DateTime(sf.format(calendar.getTime()));
                int number = currentDateTime.compareTo(resultDateTime);
                //currentDateTime < resultDateTime
                if (number == -1) return false;
            }
        }
        return true;
    }

    private void setContactsInfo() {
        // Fills the last booking contact. An empty name hides the name view; a name equal to the
        // phone leaves the view as it was.
        InterCityCarUtils.searchBookingContactInfo((linkman, tel) -> {
            if (TextUtils.isEmpty(linkman)) {
                mContactsName.setVisibility(View.GONE);
            } else if (!linkman.equals(tel)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(linkman);
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(tel);
            setPayBtnEnabled();
        });
    }

    /**
     * Shows the site's tips and time. With a site time, the text is date prefix plus time; without
     * one, the current time text is reused and the prompt hides when that is empty. A suffix is
     * added in a font tag, rendered through Html.fromHtml.
     */
    private void setTimeTips(SiteResult result) {
        mPromptTv.setText(result.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if (result.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else {
                if (mCurrentBean != null && mCurrentBean.classes_type != 2) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mPromptTv.setVisibility(View.GONE);
                }
            }
        } else {
            site_time = getStartDate() + result.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String timeShowTmp = site_time;
        if (result.site_time_suffix != null) {
            timeShowTmp += "  <font size='18'>" + result.site_time_suffix + "</font>";
        }
        if (timeShowTmp == null) return;
        mSelectTimeShowTv.setText(Html.fromHtml(timeShowTmp));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    //计算总票数
    private int getSumCount() {
        // Tickets = adults + children; in real-name mode only type 1 and type 0 passengers count,
        // so a passenger with a null type adds nothing.
        int allCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            int adultCount = 0;
            int childCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) childCount++;
                else if (result.type != null && result.type == 1) adultCount++;
            }
            allCount = adultCount + childCount;
        } else {
            allCount = Utils.toInt(tv_adult_count.getText().toString()) + Utils.toInt(tv_children_count.getText().toString());
        }
        return allCount;
    }

    //计算成人总个数
    private int getAdultCount() {
        // Only type 1 passengers count as adults in real-name mode; otherwise the adult counter is
        // read.
        int adultCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) continue;
                else if (result.type != null && result.type == 1) adultCount++;
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adultCount;
    }

    //计算儿童总个数
    private int childrenCount() {
        int childCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 0) childCount++;
            }
        } else {
            childCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return childCount;
    }

    //计算携童数总个数
    private int babyCount() {
        // Real-name mode counts only adults (type 1) carrying a baby; a child with is_carry_baby
        // set is ignored.
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1 && result.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

    //如果票数减少，删除多余的座位
    private void deleteSeat() {
        // Runs after every total refresh. When tickets fall below seats chosen, seats past the
        // count are reset from the end: 3 seats and now 2 tickets frees the third. Each freed
        // seat's surcharge leaves seatTotalPrice.
        int selectSumCount = getSumCount();
        if (selectSumCount < selectedList.size()) {
            List<SeatInfoMatrixResult> newlist = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > selectSumCount) {
                    SeatInfoMatrixResult seatInfoMatrixResult = selectedList.get(i - 1);
                    if (seatInfoMatrixResult != null) {
                        ImageView imageView;
                        TextView tv_num;
                        TextView tv_price;
                        // Seat views are found by the tags "x,y", "x,y_num" and "x,y_price" in the
                        // layout createSeatLayout used for this grid size.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            imageView = ll_lengthways_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y);
                            tv_num = ll_lengthways_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_num");
                            tv_price = ll_lengthways_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_price");
                        } else {
                            imageView = ll_transverse_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y);
                            tv_num = ll_transverse_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_num");
                            tv_price = ll_transverse_layout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y + "_price");
                        }
                        if (imageView != null)
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        if (tv_num != null)
                            tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        if (tv_price != null)
                            tv_price.setTextColor(Color.parseColor("#595959"));

                        seatTotalPrice = Utils.toInt(MoneyCalculateUtils.subtract("" + seatTotalPrice, seatInfoMatrixResult.add_price));
                    }
                } else {
                    newlist.add(selectedList.get(i - 1));
                }
            }
            // The surcharge of the seat removed from seatPriceDetailParam is taken off the
            // displayed total, floored at 0.00.
            String seatPrice = seatPriceDetailParam.removeLastSeat();
            if (Utils.toDouble(seatPrice) > 0) {
                String total = mTotalPrice.getText().toString().replace("¥", "");
                String result = MoneyCalculateUtils.subtract(total, seatPrice);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(result, "0.00") > 0 ? result : "0.00"));
            }
            selectedList.clear();
            selectedList.addAll(newlist);
        }
        setSeatTips();
    }

    /**
     * 计算可用车位
     */
    private int getAvailableSeats() {
        // Seats with sell_status 1 are the sellable ones; 0 when there is no seat matrix.
        int allCount = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return allCount;
        }
        List<SeatInfoMatrixResult> seatInfoMatrixResults = mCurrentBean.seat_info.matrix;
        if (seatInfoMatrixResults == null || seatInfoMatrixResults.size() == 0)
            return allCount;
        for (SeatInfoMatrixResult result : seatInfoMatrixResults) {
            if (result.sell_status == 1) allCount++;
        }


        return allCount;

    }

    /**
     * 选择座位
     *
     * @param imageView 座位图标
     * @param tv_num    座位号
     * @param tv_price  座位价格
     */
    private void chooseSeat(ClassesInfoResult bean, ImageView imageView, TextView tv_num, TextView tv_price) {
        // Toggles a seat. The matrix entry is found by the image tag "x,y"; the surcharge is read
        // back from the price text, so "+5￥" gives "5".
        SeatInfoMatrixResult item = getSeatInfoByXy(imageView.getTag().toString(), bean);
        String add_price = tv_price.getText().toString().replace("+", "").replace("￥", "");
        String noStr = tv_num.getText().toString();
        // A seat already chosen is released, recoloured and its surcharge removed.
        if (isExist(item)) {
            selectedList.removeIf(selectItem -> (selectItem.x + "," + selectItem.y).equals(item.x + "," + item.y));
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
            tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
            tv_price.setTextColor(Color.parseColor("#595959"));
            if (seatTotalPrice >= Utils.toDouble(add_price)) {
                seatTotalPrice -= Utils.toDouble(add_price);
            }

            seatPriceDetailParam.removeSeat(Utils.toInt(noStr), add_price);
        } else {
            // A new seat needs a free ticket, and a seat of type 1 is refused while children or
            // babies are booked.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            //儿童不能座副驾
            if (childrenCount() > 0 && item.type != null && item.type == 1) {
                showToast("儿童不能坐副驾!");
                return;
            }

            //携童不能坐副驾
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && item.type != null && item.type == 1) {
                showToast("携童不能坐副驾!");
                return;
            }
            if (childrenCount() > 0 && item.type != null && item.type == 1 &&
                    Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
                return;
            }


            // The chosen seat is highlighted and its surcharge added; CalculatePrice then
            // refreshes the total through to deleteSeat.
            selectedList.add(item);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
            tv_num.setBackgroundResource(R.drawable.oval_fill_383866);
            tv_price.setTextColor(Color.parseColor("#ED008C"));
            seatTotalPrice += Utils.toDouble(add_price);

            seatPriceDetailParam.addSeat(Utils.toInt(noStr), add_price);
        }
        CalculatePrice();
        //座位号tip
        setSeatTips();
    }

    //座位号tip
    private void setSeatTips() {
        // Lists chosen seat numbers, such as "1号,3号", inside the tip text; no seats hides the tip.
        if (selectedList != null && selectedList.size() > 0) {
            //座位号tips
            String tmpNums = "";
            for (SeatInfoMatrixResult item : selectedList) {
                if (tmpNums == "") {
                    tmpNums = item.no + "号";
                } else {
                    tmpNums += "," + item.no + "号";
                }
            }
            String str = "您已选<font color='#FF5250'>" + tmpNums + "</font>座位，请上车时对号入座!";
            tv_seat_tips.setText(Html.fromHtml(str));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 当前座位是否已经被选中
     */
    private boolean isExist(SeatInfoMatrixResult item) {
        // Seats are compared by their "x,y" text, not by object identity.
        if (selectedList == null || selectedList.size() == 0) return false;
        for (SeatInfoMatrixResult selectedItem : selectedList) {
            if ((selectedItem.x + "," + selectedItem.y).equals(item.x + "," + item.y)) {
                return true;
            }

        }
        return false;
    }

    /**
     * 布局
     */
    private void createSeatLayout(ClassesInfoResult bean) {
        // Builds the seat grid and clears previous choices. x above 3 and y above 4 use the
        // lengthways layout: x columns of y seats, each column 60% of the screen over 5 wide (1080
        // px gives 129). Otherwise the transverse layout: y columns of seats x down to 1.
        selectedList.clear();
        if (bean.seat_info == null) return;
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            int itemWidth = 0;
            if (bean.seat_info.rage.y > 4) {
                itemWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 5;
            } else {
                itemWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 4;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 37), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 37), Gravity.CENTER);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 38), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 45));
            lp2.setMargins(0, 20, 0, 0);
            FrameLayout.LayoutParams tv_num_lp = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15));
            lp1.setMargins(0, 20, 0, 20);
            // Tags are (i+1),(j+1), matching the matrix's x and y.
            for (int i = 0; i < bean.seat_info.rage.x; i++) {
                LinearLayout linearLayout = new LinearLayout(CityCreateOrderCareModeActivity.this);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {
                    FrameLayout frameLayout = new FrameLayout(CityCreateOrderCareModeActivity.this);
                    frameLayout.setLayoutParams(lp2);
                    //标识已选座位号
                    final TextView tv_num = new TextView(CityCreateOrderCareModeActivity.this);
                    tv_num.setLayoutParams(tv_num_lp);
                    tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                    tv_num.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_num.setGravity(Gravity.CENTER);
                    tv_num.setTag((i + 1) + "," + (j + 1) + "_num");

                    //座位价格
                    final TextView tv_price = new TextView(CityCreateOrderCareModeActivity.this);
                    FrameLayout.LayoutParams tv_price_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    tv_price.setLayoutParams(tv_price_lp);
                    tv_price.setTextColor(Color.parseColor("#595959"));
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_price.setGravity(Gravity.CENTER);
                    tv_price.setTag((i + 1) + "," + (j + 1) + "_price");

                    final ImageView imageView = new ImageView(CityCreateOrderCareModeActivity.this);
                    imageView.setLayoutParams(lp1);
                    // Seats start disabled; setSeatImg enables only sellable ones.
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(bean, imageView, tv_num, tv_price);
                        }
                    });
                    frameLayout.addView(imageView);
                    frameLayout.addView(tv_num);
                    frameLayout.addView(tv_price);

                    linearLayout.addView(frameLayout);
                }
                ll_lengthways_layout.addView(linearLayout);
            }

        } else {

            // Column width is 60% of the screen over 3 when x is 2 or less, else over 5; with y of
            // 3 or less columns get 60 px wider.
            int translationWidth = 0;
            if (bean.seat_info.rage.x <= 2) {
                translationWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 3;
            } else {
                translationWidth = (int) (DeviceInfo.getScreenWidth(CityCreateOrderCareModeActivity.this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(translationWidth, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 150));
            //y 不超过 3 行时每列加宽 60，否则高度取 200dp
            if (bean.seat_info.rage.y <= 3) {
                lp = new LinearLayout.LayoutParams(translationWidth + 60, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 150));

            } else {
                lp = new LinearLayout.LayoutParams(translationWidth, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 200));

            }
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 45), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 45));
            lp1.setMargins(0, DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 5), 0, 0);
            FrameLayout.LayoutParams tv_num_lp = new FrameLayout.LayoutParams(DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15), DisplayUtil.dip2px(CityCreateOrderCareModeActivity.this, 15));


            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                LinearLayout linearLayout = new LinearLayout(CityCreateOrderCareModeActivity.this);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = bean.seat_info.rage.x; j > 0; j--) {
                    FrameLayout frameLayout = new FrameLayout(CityCreateOrderCareModeActivity.this);
                    frameLayout.setLayoutParams(lp1);

                    //座位标记号
                    final TextView tv_num = new TextView(CityCreateOrderCareModeActivity.this);
                    tv_num.setLayoutParams(tv_num_lp);
                    tv_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                    tv_num.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_num.setGravity(Gravity.CENTER);
                    // Tags run j,(i+1), so column i holds the seats with y = i + 1 and rows count
                    // x downward.
                    tv_num.setTag(j + "," + (i + 1) + "_num");

                    //座位价格
                    final TextView tv_price = new TextView(CityCreateOrderCareModeActivity.this);
                    FrameLayout.LayoutParams tv_price_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    tv_price.setLayoutParams(tv_price_lp);
                    tv_price.setTextColor(Color.parseColor("#595959"));
                    tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    tv_price.setGravity(Gravity.CENTER);
                    tv_price.setTag(j + "," + (i + 1) + "_price");

                    final ImageView imageView = new ImageView(CityCreateOrderCareModeActivity.this);
                    FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(bean, imageView, tv_num, tv_price);
                        }
                    });
                    imageView.setLayoutParams(imageViewLp);
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));
                    frameLayout.addView(imageView);
                    frameLayout.addView(tv_num);
                    frameLayout.addView(tv_price);
                    linearLayout.addView(frameLayout);
                }
                ll_seat_layout.addView(linearLayout);
            }
        }
        // Icons and texts are then applied to whichever layout holds the seats.
        setSeatImg(bean, bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ? ll_lengthways_layout : ll_seat_layout);
    }

    /**
     * Paints seats from the matrix. Type 0 entries hide number and price and get a fixed icon
     * (rotated -90 in the transverse layout); sell_status 1 gets the free icon and becomes
     * clickable; sell_status 2 gets another icon and stays disabled. The price text "+" add_price
     * "￥" is what chooseSeat parses back.
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout ll_direction) {
        if(bean == null){
            return;
        }
        if(bean.seat_info == null){
            return;
        }
        if(bean.seat_info.matrix == null){
            return;
        }
        for(SeatInfoMatrixResult result:bean.seat_info.matrix){
            ImageView img_seat = ll_direction.findViewWithTag(result.x+","+result.y);
            TextView tv_no = ll_direction.findViewWithTag(result.x+","+result.y+"_num");
            TextView tv_price = ll_direction.findViewWithTag(result.x+","+result.y+"_price");
            if(null!=result.type && result.type==0){
                tv_no.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(result.no)){
                    tv_no.setText(result.no+"");
                    tv_no.setVisibility(View.VISIBLE);
                }else{
                    tv_no.setVisibility(View.GONE);
                }
                if(com.solraro.mifengtech.mmyueche.user.common.utils.Utils.toDouble(result.add_price)>0){
                    tv_price.setText("+"+result.add_price+"￥");
                    tv_price.setVisibility(View.VISIBLE);
                }else{
                    tv_price.setVisibility(View.GONE);
                }
            }
            if(img_seat==null){
                continue;
            }
            if(null!=result.type && result.type==0){
                img_seat.setImageResource(R.mipmap.icon_car_eat_jsw);


                if(bean.seat_info.rage.x<=3 || bean.seat_info.rage.y<=4){
                    img_seat.setRotation(-90);
                }

                continue;
            }

            if(result.sell_status==1){
                if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4){
                    img_seat.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                }else {
                    img_seat.setImageResource(R.mipmap.icon_car_seat_wxz);
                }
                img_seat.setEnabled(true);
                continue;
            }

            if(result.sell_status==2){
                if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4){
                    img_seat.setImageResource(R.mipmap.icon_car_seat_fj_s);
                }else{
                    img_seat.setImageResource(R.mipmap.icon_car_seat_fj);
                }
            }
        }
    }

    /**
     * Returns the matrix entry whose "x,y" equals the given tag, or null.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String xy, ClassesInfoResult bean){
        SeatInfoMatrixResult result = null;
        for(SeatInfoMatrixResult temp:bean.seat_info.matrix){
            if(xy.equals(temp.x+","+temp.y)){
                result = temp;
                break;
            }
        }
        return result;
    }

    /**
     * Applies class-wide options. The seat grid is built before the stop check, and a stopped
     * class shows a toast and closes the screen.
     */
    private void showClassesInfo(final ClassesInfoResult bean) {
        tv_child_tips.setText(bean.children_choose_tips);

        if(bean.is_choose_seat == 1){
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        }else{
            ll_seat.setVisibility(View.GONE);
        }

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
        // A single booking span is chosen automatically; otherwise the time shows only the date
        // until the user picks one.
        if (spans != null && spans.size() == 1) {
            mSelectScrollTimeDuration = spans.get(0).booking_time_begin + "-" + spans.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }
        if (spans == null || spans.size() != 1) {
            mSelectTimeShowTv.setText(getStartDate());
        }
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

        // Real-name classes use the passenger list; others use counters, where the child counter
        // and the labels depend on which ticket kinds are sold.
        if(bean.isAuthAutoNym()){//有认证
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        }else{//无认证
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);

            //婴儿常显
            rl_baby.setVisibility(View.VISIBLE);
            if(!bean.isSellChildrenTicket() && !bean.isSellBabyTicket()){//不售儿童票也不售婴儿票
                tv_child_tips.setVisibility(View.GONE);
                rl_child.setVisibility(View.GONE);
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            }else{
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if(!bean.isSellChildrenTicket()){//不售儿童票
                    rl_child.setVisibility(View.GONE);
                }else{
                    rl_child.setVisibility(View.VISIBLE);
                }
            }
        }

        // Charter classes hide counters and seats, and without real names also the contact row.
        if(bean.business_mode == 2){
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
            if(!bean.isAuthAutoNym()){
                ll_contact_layout.setVisibility(View.GONE);
            }
        }

        if(bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time)){
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(bean.subscribe_advance_time)){
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Asks the server for the best coupon for this fare. A zero or empty fare clears the coupon at
     * once; without a logged-in user nothing happens.
     */
    private void getBestCoupon(String totalAmount) {
        if (TextUtils.isEmpty(totalAmount) || "0.00".equals(totalAmount)) {
            setCouponData(null, "");
            return;
        }
        final UserInfoResult currentUser = GlobalData.getInstance().getLoginUserInfo();
        if (currentUser == null) {
            return;
        }
        new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getUserBestCoupon(currentUser.user_id, totalAmount, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                dismissProgressDialog();
            }

            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog();
            }

            // A failed request shows "无可用" and applies no coupon.
            @Override
            public void onError(ResponseException e, int id) {
                setCouponData(null, "无可用");
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult> response, int id) {
                if (response != null) {
                    CouponResult result = response.getResult();
                    if (result != null) {
                        // The reply's detail is the coupon and its amount the label; the coupon
                        // row hides again under company payment.
                        setCouponData(result.detail, result.amount);
                    } else {
                        setCouponData(null, null);
                    }
                  if (belong_type == 2) {//单位用车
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
     * Computes the coupon deduction and refreshes the coupon texts and total. Company payment
     * skips coupons and shows mTotalMoney × enterprise_discount, floored at 0.00, without calling
     * calculationTotalPriceByCoupon.
     */
    private void setCouponData(CouponResult coupon, String amount) {
        if (mCurrentBean == null) {
            return;
        }
        double couponAndActivityDouble = 0.00;
        String couponAndActivity = "0.00";
        if (belong_type == 2) {//单位用车
            mDisCountTextTv.setVisibility(View.GONE);
            layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
            //享受企业折扣后的价格
            String discountPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            couponAndActivity = MoneyCalculateUtils.compareTo(discountPrice, "0.00") > 0 ? discountPrice : "0.00";
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), couponAndActivity));
        }else {
            if (coupon != null) {
                // Type 1 deducts its amount. Type 2 deducts fare minus multiply3(fare, discount),
                // capped by discount_amount unless that is "0.00": fare 100 and a product of 80
                // give 20, capped to 15 by a cap of 15. Type 3 frees a ticket through
                // getFreeAmount.
                if (1 == coupon.coupon_type) {
                    mCouponAmount = coupon.amount;
                } else if (2 == coupon.coupon_type) {
                    if (TextUtils.isEmpty(coupon.discount)) {
                        mCouponAmount = coupon.amount;
                    } else {
                        //实际抵扣金额
                        String deductionAmount = MoneyCalculateUtils.subtract(mTotalMoney, MoneyCalculateUtils.multiply3(mTotalMoney, coupon.discount));
                        if (!"0.00".equals(coupon.discount_amount) && Double.valueOf(deductionAmount) > Double.valueOf(coupon.discount_amount)) {
                            mCouponAmount = coupon.discount_amount;
                        } else {
                            mCouponAmount = deductionAmount;
                        }
                    }
                } else if (3 == coupon.coupon_type) {
                    mCouponAmount = getFreeAmount();
                } else {
                    mCouponAmount = "";
                }
                //优惠券和活动和
                couponAndActivity = MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice(coupon));
                couponAndActivityDouble = Utils.toDouble(couponAndActivity);
                if (couponAndActivityDouble > Utils.toDouble(getTotalMoney())) {
                    couponAndActivity = getTotalMoney();
                    couponAndActivityDouble = Utils.toDouble(getTotalMoney());
                }
                if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {
                    if (amount != null && "无可用".equals(amount)) {
                        mCouponTv.setText("无可用");
                        mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                    }
                    if (amount != null && "不使用".equals(amount)) {
                        mCouponTv.setText("不使用");
                        mCouponTv.setTextColor(Color.parseColor("#000000"));
                    } else {
                        // The coupon row shows only the coupon part: the sum minus the activity
                        // deduction from getLjMLPrice, so 25 − 10 shows "-¥15", never below 0.00.
                        String  odersAmount =  MoneyCalculateUtils.subtract(couponAndActivity,getLjMLPrice());
                        if(Utils.toDouble(odersAmount)<0){
                            mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                        }else{
                            mCouponTv.setText("-" + getString(R.string.money_symbol) + odersAmount);
                        }
                        mCouponTv.setTextColor(Color.parseColor("#000000"));
                    }
                    if(belong_type==2){
                        mDisCountTextTv.setVisibility(View.GONE);
                    }else{
                        // The discount text shows the whole deduction, coupon and activities
                        // together.
                        if (couponAndActivityDouble > Utils.toDouble(getTotalMoney())) {
                            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                        } else {
                            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + couponAndActivity + "</font>元"));
                        }
                        mDisCountTextTv.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A coupon worth nothing is dropped and the row shows "无可用".
                    mCouponTv.setText("无可用");
                    mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                    mDisCountTextTv.setText("");
                    mDisCountTextTv.setVisibility(View.GONE);
                    coupon = null;
                    mCouponAmount = "";
                }

            } else {
                // Without a coupon only the activity deduction is shown, and only when there are
                // passengers.
                couponAndActivity = getActivityPrice(null);
                if((getAdultCount()>0 || childrenCount()>0) && Utils.toDouble(couponAndActivity)>0 && belong_type!=2) {
                    if (Utils.toDouble(couponAndActivity) > Utils.toDouble(getTotalMoney())) {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                    } else {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + couponAndActivity + "</font>元"));
                    }
                    mDisCountTextTv.setVisibility(View.VISIBLE);
                }else{
                    mDisCountTextTv.setText("");
                    mDisCountTextTv.setVisibility(View.GONE);
                }
                mCouponTv.setText("无可用");
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                mCouponAmount = "";
            }


            // The applied coupon is stored before the total refresh so the total uses it.
            mCurrentCoupon = coupon;
            calculationTotalPriceByCoupon();
        }

    }

    /**
     * Activity deduction as a money string: the fr_rule entry whose uuid equals mj_uuid when
     * accepted, plus the first ir_rule's effect once both sites are set. Type 3 replaces the
     * running sum with the full undiscounted fare.
     */
    private String getLjMLPrice(){
        String priceDouble = "0.0";
        if(mj_use && mj_uuid!=null && canJoinActivityResult!=null && canJoinActivityResult.fr_rule!=null && canJoinActivityResult.fr_rule.size()>0){
            for(CanJoinActivityResult temp: canJoinActivityResult.fr_rule){
                if(mj_uuid.equals(temp.uuid)){
                    priceDouble = temp.discounts_amount;
                    break;
                }
            }
        }

        if(canJoinActivityResult!=null && canJoinActivityResult.ir_rule!=null && canJoinActivityResult.ir_rule.size()>0 && isSetAddress()){
            if(canJoinActivityResult.ir_rule.get(0).discounts_type==1){
                priceDouble = MoneyCalculateUtils.addition(priceDouble,canJoinActivityResult.ir_rule.get(0).discounts_amount);
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type==2){
                if(getAdultCount()>0){
                    priceDouble = MoneyCalculateUtils.addition(priceDouble,mAdultPrice);
                }else if(childrenCount()>0){
                    priceDouble = MoneyCalculateUtils.addition(priceDouble,mChildrenPrice);
                }
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type==3){
                priceDouble = getTotalMoney();
            }
        }
        return priceDouble;
    }

    /**
     * Undiscounted fare from the count fields and unit prices: 2 × 50 + 1 × 25 = 125.
     */
    private String getTotalMoney(){
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount+"",mAdultPrice),MoneyCalculateUtils.multiply(mChildrenCount + "",mChildrenPrice));
    }

    /**
     * Passenger count for fr_rule matching: charter classes use passenger_seats, real-name classes
     * count type 0 and 1 passengers, others add the two counters.
     */
    public int getNumberPassengers() {
        int passengers;
        if(mCurrentBean!=null && mCurrentBean.business_mode==2){
            passengers = Utils.toInt( mCurrentBean.passenger_seats);
        }else if(mCurrentBean!=null && mCurrentBean.isAuthAutoNym()){
            int adult_count = 0;
            int children_count = 0;
            for(CustomerPassengerGetListResult temp:selectedPassenger){
                if(temp.type!=null && temp.type==0){
                    children_count =children_count+1;
                }else if(temp.type!=null && temp.type==1){
                    adult_count =adult_count+1;
                }
            }
            passengers = adult_count + children_count;
        }else {
            int adult_count =  Utils.toInt( tv_adult_count.getText().toString());
            int children_count =  Utils.toInt( tv_children_count.getText().toString());
            passengers = adult_count + children_count;
        }
        return passengers;
    }

    /**
     * True when both site texts are non-empty.
     */
    private boolean isSetAddress(){
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            return false;
        }
        return true;
    }

    /**
     * Activity deduction: the fr_rule entry PriceUtils returns for the undiscounted fare when
     * accepted, plus the first ir_rule's effect; sites must be set. Type 3 replaces the sum with
     * the full fare.
     */
    private String getActivityPrice(CouponResult coupon){
        CanJoinActivityResult reslut = canJoinActivityResult;
        String price = "0.00";
        if(reslut == null){
            return price;
        }

        if(reslut.fr_rule!= null && mj_use && isSetAddress()){
            List<CanJoinActivityResult> list = reslut.fr_rule;
            double total_price = Utils.toDouble(getTotalMoney());
            CanJoinActivityResult canJoinMjResult = PriceUtils.getMjActivityId(getNumberPassengers(), total_price, list);
            price =  MoneyCalculateUtils.addition(price,null != canJoinMjResult ? canJoinMjResult.discounts_amount : "0");
        }

        if(reslut.ir_rule!= null && reslut.ir_rule.size()>0 && isSetAddress()){
            if(reslut.ir_rule.get(0).discounts_type==1){
                price = MoneyCalculateUtils.addition(price,reslut.ir_rule.get(0).discounts_amount);
            }else if(reslut.ir_rule.get(0).discounts_type==2){
                if(getAdultCount()>0){
                    price = MoneyCalculateUtils.addition(price,mAdultPrice);
                }else if(childrenCount()>0){
                    price = MoneyCalculateUtils.addition(price,mChildrenPrice);
                }
            }else if(reslut.ir_rule.get(0).discounts_type==3){
                price = getTotalMoney();
            }
        }
        return price;
    }

    /**
     * Final displayed total. Insurance = (adults + children + babies) × insurance price: 4 people
     * × 3 = 12. With a coupon: fare − coupon + insurance + seats, so 65 − 15 + 12 + 5 = 67,
     * floored at 0.00. Company payment uses fare × enterprise_discount + seats, without insurance.
     * Ends by trimming seats.
     */
    private void calculationTotalPriceByCoupon() {
        if (null == mCurrentBean) return;
        double priceTotal = 0;
        int totalbaby;
        // Real-name mode refreshes the count fields from the passenger list here.
        if (mCurrentBean.isAuthAutoNym()) {//用实名制的就用勾选的人来计算孩子个数
            mAdultCount = 0;
            mChildrenCount = 0;
            totalbaby = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1)
                    mAdultCount += 1;
                else if (result.type != null && result.type == 0)
                    mChildrenCount += 1;
                if (result.is_carry_baby == 1)
                    totalbaby += 1;
            }
        } else
            totalbaby = Utils.toInt(tv_baby_count.getText().toString());
        int passenger_peopleNum = mAdultCount +  mChildrenCount + totalbaby;
        if (passenger_peopleNum > 0) {
            if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null)
                priceTotal = passenger_peopleNum * MmApplication.getInstance().selectedInsurance.insurance_product_price;//保险这一堆
        }
        if (!TextUtils.isEmpty(mCouponAmount) &&//优惠券金额不为空不为0  且  选中的优惠券不为0元优惠券
                !"0.00".equals(mCouponAmount) && !"无可用".equals(mCouponTv.getText().toString().trim())) {
            String totalPrice;
            if (null != mCurrentBean && belong_type == 2)
                totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);//总价*0.xx
            else totalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(
                    mTotalMoney, mCouponAmount), priceTotal + "");
            String s;
            totalPrice = MoneyCalculateUtils.addition(totalPrice, seatTotalPrice + "");
            if (MoneyCalculateUtils.compareTo(totalPrice, "0.00") > 0) {//逻辑判断后最终总价大于0，那就显示计算后的总价，否则显示0.00
                s = totalPrice;
            } else s = "0.00";
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), s));
            deleteSeat();
            return;
        }
        String totalValue;
        if (null != mCurrentBean && belong_type == 2)
            totalValue = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        else {
            totalValue = MoneyCalculateUtils.addition(mTotalMoney, priceTotal + "");
        }
        totalValue = MoneyCalculateUtils.addition(totalValue, seatTotalPrice + "");
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalValue));
        deleteSeat();
    }
    /**
     * Validates the booking and assembles the order. Checks run: login, passengers, drop-off,
     * stock, contact phone, seat count, babies against adults and baby stock. A rebook then goes
     * through httpEndorseOrder and a new order through createOrderHttp.
     */
    private void createOrder() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            showToast("请您先登录!");
            return;
        }
        if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)){
            showToast("请您添加乘车人!");
            return;
        }

        if (!mCurrentBean.isAuthAutoNym() && mAdultCount <= 0 && mChildrenCount <= 0 // 没有实名制  判断没有乘车人的逻辑
                && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人数量!");
            return;
        }
        //刷新座位逻辑，判断余票还是否足够
        if (mEndSite == null){
            showToast("请先选择下车点");
            return;
        }
        int numCount = mChildrenCount + mAdultCount;
        // Tickets must not exceed the drop-off's sell_num: 4 tickets with 3 left is refused.
        if (numCount > mEndSite.sell_num){
            showToast("当前班次余票不足，可购票" + mEndSite.sell_num + "张");
            return;
        }
        String contactName = mContactsName.getText().toString().trim();
        String contactPhone = mContactsPhone.getText().toString().trim();
        // The phone fills a missing name, and the name fills a missing phone only when it is a
        // phone number, so the order fails while the phone is still empty.
        if (TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone))
            contactName = contactPhone;
        if (TextUtils.isEmpty(contactPhone) && SystemToolUtils.isPhoneNumber(contactName))
            contactPhone = contactName;
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }
        // When the class uses seat choice, exactly one seat per ticket is required.
        if (getSumCount() !=  selectedList.size() && mCurrentBean.is_choose_seat == 1){
            showToast("请选择" + getSumCount()+ "个座位");
            return;
        }
        int baby_peopleNum;
        // Real-name counts are refreshed here, so the baby checks use the current list.
        if (mCurrentBean.isAuthAutoNym()) {//用实名制的就用勾选的人来计算孩子个数
            baby_peopleNum = 0;
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1){
                    mAdultCount += 1;
                }else if (result.type != null && result.type == 0){
                    mChildrenCount += 1;
                }
                if (result.is_carry_baby == 1)
                    baby_peopleNum += 1;
            }
        }else
            baby_peopleNum = Utils.toInt(tv_baby_count.getText().toString());
        if (mAdultCount < baby_peopleNum){
            showToast("携童数不能大于成人数！");
            return;
        }
        if (baby_peopleNum > mEndSite.baby_sell_num){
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

        CreateInterCityOrderParams mCreateInterCityOrderParams = new CreateInterCityOrderParams();
        String seat_nos = "";
        // Seat numbers are joined with commas in picking order.
        for (SeatInfoMatrixResult result : selectedList){
            if (seat_nos == ""){
                seat_nos = result.no;
            }else {
                seat_nos += "," + result.no;
            }
        }
        // activity_id is the top-level id of the activity reply, not the id of a chosen rule.
        if (canJoinActivityResult != null)
            mCreateInterCityOrderParams.activity_id = canJoinActivityResult.activity_id;
        mCreateInterCityOrderParams.rebook_order_id = mRebook_order_id;
        mCreateInterCityOrderParams.seat_no = seat_nos;
        mCreateInterCityOrderParams.user_id = loginUserInfo.user_id;
        mCreateInterCityOrderParams.classes_id = mClassesId;
        mCreateInterCityOrderParams.contacts = contactName;
        mCreateInterCityOrderParams.contacts_phone = contactPhone;
        // order_amount is the fare after activities, before coupon, insurance and seats.
        mCreateInterCityOrderParams.order_amount = mTotalMoney;
        mCreateInterCityOrderParams.adult_num = String.valueOf(mAdultCount);
        mCreateInterCityOrderParams.adult_price = mAdultPrice;
        mCreateInterCityOrderParams.children_num = String.valueOf(mChildrenCount);
        mCreateInterCityOrderParams.children_price = mChildrenPrice;
        mCreateInterCityOrderParams.baby_num = String.valueOf(baby_peopleNum);
        mCreateInterCityOrderParams.belong_type = belong_type;
        if(tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString()))
            mCreateInterCityOrderParams.flight_no = tv_wtx.getTag().toString();
        if(tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString()))
            mCreateInterCityOrderParams.flight_date = tv_airport_message.getTag().toString();
        mCreateInterCityOrderParams.remark = tv_remark.getText().toString();

        // The insurance id is sent whenever it is non-empty, so the default "-1" product is sent
        // as is.
        if (MmApplication.getInstance().selectedInsurance != null){
            if (MmApplication.getInstance().selectedInsurance.insurance_product_id != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id))
                mCreateInterCityOrderParams.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }
        // Without a location fix, a fixed address and coordinates are sent as the caller location.
        if (mCurrentLocation == null) {
            mCreateInterCityOrderParams.call_address = "示例省示例市示例区示例路1号";
            mCreateInterCityOrderParams.call_latitude = "30.000000";
            mCreateInterCityOrderParams.call_longitude = "104.000000";
        } else {
            mCreateInterCityOrderParams.call_address = mCurrentLocation.getAddress();
            mCreateInterCityOrderParams.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            mCreateInterCityOrderParams.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }

        if (mStartSite != null) {
            mCreateInterCityOrderParams.get_on_site_id = mStartSite.site_id;
            mCreateInterCityOrderParams.get_on_address = mStartSite.site_name;
            mCreateInterCityOrderParams.get_on_latitude = mStartSite.site_latitude;
            mCreateInterCityOrderParams.get_on_longitude = mStartSite.site_longitude;
        }

        if (mEndSite != null) {
            mCreateInterCityOrderParams.get_down_site_id = mEndSite.site_id;
            mCreateInterCityOrderParams.get_down_address = mEndSite.site_name;
            mCreateInterCityOrderParams.get_down_latitude = mEndSite.site_latitude;
            mCreateInterCityOrderParams.get_down_longitude = mEndSite.site_longitude;
        }
        mCreateInterCityOrderParams.passengerInfolist = selectedPassenger;
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> list = new ArrayList<>();
            // Each verified passenger gets the adult price when type 1, otherwise the child price,
            // including for a null type.
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger verificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                verificationPassenger.id = result.id;
                verificationPassenger.is_carry_baby = result.is_carry_baby + "";
                if (result.type != null && result.type == 1)
                    verificationPassenger.price = mAdultPrice;
                else
                    verificationPassenger.price = mChildrenPrice;

                verificationPassenger.name = result.name;
                verificationPassenger.type = result.type;
                verificationPassenger.id_card = result.id_card;
                verificationPassenger.id_type = result.id_type;
                list.add(verificationPassenger);
            }
            mCreateInterCityOrderParams.passenger_list = list;
        }
        // Coupons go with personal payment only.
        if (null != mCurrentCoupon && belong_type != 2) {
            mCreateInterCityOrderParams.coupon_sn = mCurrentCoupon.coupon_sn;
            mCreateInterCityOrderParams.coupon_io_type = mCurrentCoupon.coupon_io_type;
            mCreateInterCityOrderParams.pc_sn = mCurrentCoupon.pc_sn;
            mCreateInterCityOrderParams.channel = mCurrentCoupon.channel;
            mCreateInterCityOrderParams.coupon_deduction_amount = mCouponAmount;
        }
        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {// 预约时间（如9:00-9:30）
            mCreateInterCityOrderParams.booking_go_time = mSelectScrollTimeDuration;
        }
        mCreateInterCityOrderParams.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        mCreateInterCityOrderParams.travel_mode = 1;
        // For a rebook of a class with insurance products but none chosen with a price, personal
        // payment first shows an insurance hint. Confirm picks the cheapest priced product (prices
        // null, 5, 3, 4 give 3) and refreshes the total without submitting; cancel submits the
        // order as built.
        if (mRebook_order_id != null) {
            //如果是改签的订单，直接判断有没有保险，再判断是否修改
            boolean have_no_insurance = false;
            if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0) {
                if (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))
                    have_no_insurance = true;
            }
            if (have_no_insurance && belong_type!=2) {
                InsuranceHintDialog hintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
                hintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                    @Override
                    public void confirm() {
                        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0){
                            InsuranceResult insuranceResult = null;
                            for (int i = 0; i< mCurrentBean.insurance_product_info.size();i++){
                                if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null){
                                    if (insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price)
                                        insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                }
                            }
                            MmApplication.getInstance().selectedInsurance = insuranceResult;
                            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                            sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void cancel() {
                        httpEndorseOrder(mCreateInterCityOrderParams);
                    }
                });
                if (!isFinishing())
                    hintDialog.show();
            }else {
                httpEndorseOrder(mCreateInterCityOrderParams);
            }
        } else {
            createOrderHttp(mCreateInterCityOrderParams);
        }
    }

    /**
     * 改签订单之前 先判断补差额是多少 然后跳转到改签确认页 显示金额
     */
    private void httpEndorseOrder(final CreateInterCityOrderParams mCreateInterCityOrderParams) {
        // Asks the server what the rebooking costs and opens EndorseConfirmActivity with the order
        // and the reply.
        OrderServiceTask mOrderServiceTask = new OrderServiceTask(CityCreateOrderCareModeActivity.class.getSimpleName());
        mOrderServiceTask.createInterCityRebookAmount(mCreateInterCityOrderParams, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> mBaseResponse, int flag) {
                if (mBaseResponse != null) {
                    try {
                        // The first result item is JSON with refund_amound, actual_amount,
                        // rebook_explain and need_pay; a missing need_pay throws, is caught, and
                        // nothing opens.
                        String data = mBaseResponse.result.get(0);
                        JSONObject object = new JSONObject(data);
                        mCreateInterCityOrderParams.refund_amound = object.optString("refund_amound");
                        mCreateInterCityOrderParams.actual_amount = object.optString("actual_amount");
                        mCreateInterCityOrderParams.rebook_explain = object.optString("rebook_explain");
                        mCreateInterCityOrderParams.need_pay = object.getInt("need_pay");

                        Intent mIntent = new Intent(CityCreateOrderCareModeActivity.this, EndorseConfirmActivity.class);
                        mIntent.putExtra("mCreateInterCityOrderParams", mCreateInterCityOrderParams);
                        mIntent.putExtra("mClassesInfoResult", mCurrentBean);
                        mIntent.putExtra("mArrivedArea", mArrivedArea);
                        mIntent.putExtra("mStartArea", mStartArea);
                        // The insurance count, adults + children + babies, is sent only for a
                        // product id other than "-1".
                        if (!"-1".equals(mCreateInterCityOrderParams.insurance_product_id) && mCreateInterCityOrderParams.insurance_product_id != null){
                            int insurance_num = Utils.toInt(mCreateInterCityOrderParams.adult_num) +  Utils.toInt(mCreateInterCityOrderParams.children_num) +
                                    Utils.toInt(mCreateInterCityOrderParams.baby_num); // 后台人数
                            mIntent.putExtra("insurance_num", insurance_num);
                        }
                        mIntent.putExtra("site_time", site_time);
                        mIntent.putExtra("remark", tv_remark.getText().toString());
                        mIntent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                        mIntent.putExtra("businessType", businessType);
                        mIntent.putExtra("trip_type", getIntent().getIntExtra("trip_type", 1));

                        // The class list screen is closed before moving on.
                        AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                        startActivityWithAnim(mIntent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fills booking and transport modes, then, like the rebook path, offers insurance when the
     * class has products but none is priced; confirm picks the cheapest and stays, cancel submits.
     */
    private void createOrderHttp(final CreateInterCityOrderParams mCreateInterCityOrderParams) {
        mCreateInterCityOrderParams.booking_mode = mBooking_mode;
        if (mTransport_pud_mode != -1)
            mCreateInterCityOrderParams.transport_pud_mode = mTransport_pud_mode;
        boolean have_no_insurance = false;
        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0) {
            if (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))
                have_no_insurance = true;
        }
        if (have_no_insurance && belong_type!=2) {
            InsuranceHintDialog hintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            hintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size()>0){
                        InsuranceResult insuranceResult = null;
                        for (int i = 0; i< mCurrentBean.insurance_product_info.size();i++){
                            if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)
                                insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null){
                                if (insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price)
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = insuranceResult;
                        Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void cancel() {
                    createOrderHttpCode(mCreateInterCityOrderParams);
                }
            });
            if (!isFinishing())
                hintDialog.show();
        }else {
            createOrderHttpCode(mCreateInterCityOrderParams);
        }
    }

    /**
     * Converts the order into the V4 request with one ticket, trip_type 1 and source platform
     * "android", and submits it.
     */
    private void createOrderHttpCode(CreateInterCityOrderParams param) {
        CreateOrderV4Params orderParams = new CreateOrderV4Params();
        orderParams.user_id=param.user_id;
        orderParams.trip_type=1;
        orderParams.source_platform = "android";
        CreateOrderV4Params.TicketBean classes_info=new CreateOrderV4Params.TicketBean();
        classes_info.class_id=param.classes_id;
        classes_info.travel_mode= String.valueOf(param.travel_mode);
        classes_info.belong_type=param.belong_type;
        classes_info.order_amount=param.order_amount;
        classes_info.adult_num=param.adult_num;
        classes_info.adult_price=param.adult_price;
        classes_info.children_num=param.children_num;
        classes_info.children_price=param.children_price;
        classes_info.baby_num=param.baby_num;
        classes_info.contacts=param.contacts;
        classes_info.contacts_phone=param.contacts_phone;
        classes_info.remark=param.remark;
        classes_info.seat_no=param.seat_no;
        classes_info.rebook_order_id=param.rebook_order_id;
        classes_info.activity_id=param.activity_id;
        classes_info.insurance_product_id=param.insurance_product_id;
        classes_info.flight_no=param.flight_no;
        classes_info.flight_date=param.flight_date;
        classes_info.call_address=param.call_address;
        classes_info.call_latitude=param.call_latitude;
        classes_info.call_longitude=param.call_longitude;
        classes_info.get_on_site_id=param.get_on_site_id;
        classes_info.get_on_address=param.get_on_address;
        classes_info.get_on_latitude=param.get_on_latitude;
        classes_info.get_on_longitude=param.get_on_longitude;
        classes_info.get_down_site_id=param.get_down_site_id;
        classes_info.get_down_address=param.get_down_address;
        classes_info.get_down_latitude=param.get_down_latitude;
        classes_info.get_down_longitude=param.get_down_longitude;
        classes_info.booking_go_time=param.booking_go_time;//出发时间
        classes_info.is_join_fr_activity=String.valueOf(param.is_join_fr_activity);//订单是否参与fr活动
        classes_info.coupon_sn=param.coupon_sn;
        classes_info.coupon_io_type=param.coupon_io_type;
        classes_info.pc_sn=param.pc_sn;
        classes_info.channel=param.channel;
        classes_info.coupon_deduction_amount=param.coupon_deduction_amount;//代金券优惠金额
        classes_info.passenger_list=param.passenger_list;
        classes_info.passengerInfolist=param.passengerInfolist;
        classes_info.booking_mode=param.booking_mode;
        classes_info.transport_pud_mode=param.transport_pud_mode;
        List<CreateOrderV4Params.TicketBean> ticketBeanList=new ArrayList<>();
        ticketBeanList.add(classes_info);
        orderParams.ticket_list=ticketBeanList;
        OrderServiceTask task = new OrderServiceTask(this);
        task.createInterCityOrder(orderParams, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> result, int resultCode) {
                // After success the recommend address is saved when the class has a product_id,
                // and the contact is remembered for next time.
                if (result != null) {
                    if(null!=mCurrentBean&&mCurrentBean.product_id!=null){
                        param.product_id=mCurrentBean.product_id;
                        GlobalData.getInstance().saveRecommendAddress(param);

                    }
                    //记住上次的电话号码
                    GlobalData.getInstance().saveLastPhone(param.contacts, param.contacts_phone);
                    // The first result item is JSON text carrying order_id and need_pay; the raw
                    // string is replaced by the order id before use.
                    String orderId = result.result.get(0);
                    try {
                        //根据need_pay字段判断是否需要支付
                        JSONObject jsonObject = new JSONObject(orderId);
                        orderId = jsonObject.optString("order_id");
                        jsonObject.optString("order_sn");
                        jsonObject.optString("pay_over_time");
                        // need_pay 0 goes straight to the order page after a login-update
                        // broadcast; any other value opens the pay screen.
                        int need_pay =jsonObject.getInt("need_pay");
                        if (0==need_pay){//不需要支付
                            sendBroadcast(new Intent("broadcast_update_login"));
                            startActivityWithAnim(
                                    CityOrderInfoActivityCareMode.Jump2Me(CityCreateOrderCareModeActivity.this,orderId,true,1),
                                    true);
                        }else {
                            Intent payIntent = RoutePayCareModeActivity.jump2Me(CityCreateOrderCareModeActivity.this,
                                    orderId,mCurrentBean.is_electronic_invoice,businessType);
                            startActivityWithAnim(payIntent,true);
                        }
                        //将出发地和目的地保存为常用线路
                        GlobalData.getInstance().saveCommonlyLine(mStartArea,mArrivedArea);
                        // The analytics event with the seconds spent here is sent only for new
                        // orders.
                        if (mRebook_order_id ==null){//常规订单
                            UMengUtils.UMengEventPageView("预定-支付","预定页面","班次列表页面","线路班次栏",null,""+ duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Splits a window into half-hour slots. From "08:40" to "10:15": the start is past :30, so
     * "08:30-09:00" comes first and hours start at 9; the end's 15 minutes add a final
     * "10:00-10:30". With contain_cur_time a later current time replaces the start.
     */
    private List<String> getTimeDuration(String mark_time, String ent_time, boolean contain_cur_time) {
        List<String> times = new ArrayList<>();
        if (!TextUtils.isEmpty(mark_time) && !TextUtils.isEmpty(ent_time)) {
            int b = 0, e = 0;// 应该处理的时间值
            boolean endHalfHour = false;// 结束时间是否需要补上前半小时时段
            if (contain_cur_time) {
                // 如果包含当前时间的话
                String cur_time = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime() / 1000L);
                if (Integer.valueOf(cur_time.replace(":", "")) > Integer.valueOf(mark_time.replace(":", ""))) {
                    mark_time = cur_time;
                }
            }

            if (Integer.valueOf(mark_time.replace(":", "")) >= Integer.valueOf((mark_time.substring(0, 2) + "30"))) {
                // 分钟数已经超过30分时
                b = Integer.valueOf(mark_time.substring(0, 2));
                times.add((b < 10 ? ("0" + b) : b + "") + ":30" + "-" + (b + 1 < 10 ? "0" + (b + 1) : (b + 1) + "") + ":00");
                b += 1;
            } else {
                // 未超过30分时
                b = Integer.valueOf(mark_time.substring(0, 2));
            }

            // An end past :30 rounds up to the next hour; otherwise any minutes add one more
            // half-hour slot.
            if ((Integer.valueOf(ent_time.replace(":", ""))) > (Integer.valueOf(ent_time.substring(0, 2) + "30"))) {
                e = Integer.valueOf(ent_time.substring(0, 2)).intValue() + 1;
            } else {
                e = Integer.valueOf(ent_time.substring(0, 2));
                if (Integer.valueOf(ent_time.replace(":", "")) % 100 != 0) {
                    endHalfHour = true;
                }
            }

            for (int bi = b; bi < e; bi++) {
                String begin = bi < 10 ? "0" + bi : bi + "";
                times.add(begin + ":00-" + begin + ":30");
                times.add(begin + ":30-" + (bi + 1 < 10 ? "0" + +(bi + 1) : bi + 1 + "") + ":00");
            }

            if (endHalfHour) {
                String end = e < 10 ? "0" + e : e + "";
                times.add(end + ":00-" + end + ":30");
            }
        }
        return times;
    }

    /**
     * Minutes to hours-and-minutes text: 45 gives minutes only, 90 gives 1 hour 30 minutes, 120
     * gives 2 hours with no minutes part.
     */
    private String getTimePrompt(String duration) {
        int temp_time = Integer.valueOf(duration);
        if (0 == (temp_time / 60)) {
            return temp_time % 60 + "分钟";
        } else {
            return (temp_time / 60) + "小时" + (0==(temp_time % 60)?"":((temp_time % 60) + "分钟"));
        }
    }

    /**
     * Each string becomes a wheel entry whose name and object are the same string.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> selectVals) {
        List<WheelSingleBean> wheelSingles = new ArrayList<>();
        if (selectVals != null && selectVals.size() > 0) {
            for (String item : selectVals) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(item);
                wheelSingleBean.setObj(item);
                wheelSingles.add(wheelSingleBean);
            }
        }
        return wheelSingles;
    }
    /**
     * Redraws passenger rows and recalculates, before building them and again after when there are
     * passengers. Rows use the care-mode layout when display mode is on.
     */
    private void changePassenter() {
        ll_passengers.removeAllViews();
        CalculatePrice();
        if (selectedPassenger != null && selectedPassenger.size() != 0) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {

                View passenger;
                boolean displayMode = GlobalData.getInstance().getDisplayMode();
                if (displayMode) {
                    passenger = View.inflate(this, R.layout.layout_passenger_item_care_mode, null);
                } else {
                    passenger = View.inflate(this, R.layout.layout_passenger_item, null);
                }
                ImageView iv_withchildren_wh = (ImageView) passenger.findViewById(R.id.iv_withchildren_wh);
                // Adults get the carry-child tip icon; others hide it.
                if (item.type == 1) {
                    iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                                showXtToast();
                            }
                        }
                    });

                    iv_withchildren_wh.setVisibility(View.VISIBLE);
                }else {
                    iv_withchildren_wh.setVisibility(View.GONE);
                }

                ((TextView) passenger.findViewById(R.id.tv_name)).setText(item.name);

                // 幼儿
                ImageView iv_baby_ck = (ImageView) passenger.findViewById(R.id.iv_baby_ck);
                // The checkbox and its label toggle the same flag through listeners bound to the
                // passenger and the checkbox.
                iv_baby_ck.setOnClickListener(new MyPassengerListener(item,iv_baby_ck));
                if (item.is_carry_baby==1){
                    iv_baby_ck.setSelected(true);
                }
                TextView tv_baby_ck = (TextView) passenger.findViewById(R.id.tv_baby_ck);
                tv_baby_ck.setOnClickListener(new MyPassengerListener(item,iv_baby_ck));

                ImageView rechargeImg = (ImageView) passenger.findViewById(R.id.iv_delete);
                // Rebooked passengers cannot be deleted.
                if (!TextUtils.isEmpty(mRebook_order_id)){//改签订单
                    rechargeImg.setVisibility(View.GONE);
                }else {//普通预定订单
                    rechargeImg.setOnClickListener(new MyPassengerListener(item));
                    rechargeImg.setVisibility(View.VISIBLE);
                }

                ((TextView) passenger.findViewById(R.id.tv_idcard)).setText(IDCardUtil.hiddenIdCard32(item.id_card));
                ImageView ivType = (ImageView) passenger.findViewById(R.id.iv_type);
                // Children (type 0) get the gray icon and cannot carry a baby.
                if (null!=item.type&&0==item.type) {
                    ivType.setImageResource(R.mipmap.icon_adult_gray);
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                } else {
                    ivType.setImageResource(R.mipmap.icon_adult);
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                }

                ll_passengers.addView(passenger);
            }

            CalculatePrice();

        }
    }
    /**
     * vale 1 adds one, anything else subtracts one down to 0; type 1 is adults, 2 children, 3
     * babies. Blocked for a rebook or without a drop-off.
     */
    private void setCountTextVal(TextView view, int vale, int type) {
        if (!TextUtils.isEmpty(mRebook_order_id)){//是改签订单不允许改票数
            return;
        }
        if (mEndSite == null) {
            showToast("请先选择下车点");
            return;
        }

        String str_val = view.getText().toString();
        if (vale == 1) {
            str_val = Utils.toInt(str_val) + 1 + "";

            int value1 = Utils.toInt(tv_adult_count.getText().toString());
            int value2 = Utils.toInt(tv_children_count.getText().toString());
            //成人票和儿童票数量之和
            if (type == 1 || type == 2) {// 成人 儿童

                // Adults plus children before the add must stay below sellable seats when seats
                // are chosen, the drop-off's sell_num and rolling_max_passenger_num. With sell_num
                // 3, 2 adults and 1 child block another add.
                if (mCurrentBean.is_choose_seat == 1 && ((value1 + value2) >= getAvailableSeats())) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                } else if ((value1 + value2) >= mEndSite.sell_num) {
                    showToast("不能超过可售票数" + mEndSite.sell_num);
                    return;
                } else if (mCurrentBean.rolling_max_passenger_num <= (value1 + value2)) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
        } else {
            if (Utils.toInt(str_val) > 0) {
                str_val = Utils.toInt(str_val) - 1 + "";
            }
        }
        view.setText(str_val);

        //大人为0时，减按钮不可点击
        if ("0".equals(tv_adult_count.getText().toString())) {
            iv_adult_minus.setEnabled(false);
        } else {
            iv_adult_minus.setEnabled(true);
        }
        //婴幼儿为0时，减按钮不可点击
        if ("0".equals(tv_baby_count.getText().toString())) {
            iv_baby_minus.setEnabled(false);
        } else {
            iv_baby_minus.setEnabled(true);
        }
        //儿童为0时，减按钮不可点击
        if ("0".equals(tv_children_count.getText().toString())) {
            iv_children_minus.setEnabled(false);
        } else {
            iv_children_minus.setEnabled(true);
        }

        // Count fields follow the counters, then babies are capped at adults: lowering adults from
        // 2 to 1 with 2 babies leaves 1 baby.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString()); // 儿童
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        // 婴幼儿数不超过成人数
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        CalculatePrice();
    }
    /**
     * Always enables the confirm button; the real checks happen in gotPay and createOrder.
     */
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }
    /**
     * Picks initial sites. Sites marked is_default_choose become defaults (the last marked one
     * wins); their text shows only for fixed, buyable sites. Launch site ids override when the
     * area type is 1. The arrive list reply can still replace the drop-off when it returns.
     */
    private void initOnorOffAddress() {
        List<SiteResult> site_list = mCurrentBean.site_list;
        if (null != site_list && site_list.size() > 0) {
            List<SiteResult> startSiteList = new ArrayList<>();
            List<SiteResult> endSiteList = new ArrayList<>();
            for (SiteResult resultTemp : site_list) {
                if (resultTemp.site_type == 1) {
                    if (resultTemp.is_default_choose == 1) {
                        mStartSite = resultTemp;
                    }
                    startSiteList.add(resultTemp);
                } else if (resultTemp.site_type == 2) {
                    if (resultTemp.is_default_choose == 1) {
                        mEndSite = resultTemp;
                    }
                    endSiteList.add(resultTemp);
                }
            }

            if (mStartSite != null) {
                // The default boarding site's time replaces the launch send time.
                mSend_time = mStartSite.site_time;
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    //起点
                    if (mStartSite.site_name!=null&&!"".equals(mStartSite.site_name)){
                        tv_start_address.setText(mStartSite.site_name);
                    }else {
                        tv_start_address.setText(mStartSite.site_address);
                    }
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                }
                setIsRestSite(1);
                // The arrive list is loaded for the boarding site; its reply resets mEndSite.
                getArriveSiteInfo(mClassesId, mStartSite.site_id,false);
                }
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                    if (mEndSite.site_name!=null&&!"".equals(mEndSite.site_name)){
                        tv_end_address.setText(mEndSite.site_name);
                    }else {
                        tv_end_address.setText(mEndSite.site_address);
                    }

                }
                setIsRestSite(2);
            }
            //上车
            if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1 && startSiteList.size() > 0) {
                for (SiteResult startSite : startSiteList) {
                    if (startSite.site_id.equals(mGet_on_site_id)) {
                        mStartSite = startSite;
                        if (mStartSite.site_name!=null&&!"".equals(mStartSite.site_name)){
                            tv_start_address.setText(mStartSite.site_name);
                        }else {
                            tv_start_address.setText(mStartSite.site_address);
                        }
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        getArriveSiteInfo(mClassesId, startSite.site_id,false);
                        break;
                    }
                }
            }

            //下车
            if (mGet_down_site_id != null && mCurrentBean.end_area_type == 1 && endSiteList.size() > 0) {
                for (SiteResult endSite : endSiteList) {
                    if (endSite.site_id.equals(mGet_down_site_id)) {
                        mEndSite = endSite;
                        if (mEndSite.site_name!=null&&!"".equals(mEndSite.site_name)){
                            tv_end_address.setText(mEndSite.site_name);
                        }else {
                            tv_end_address.setText(mEndSite.site_address);
                        }
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            // A known send time becomes the chosen span, shown after the date.
            if (mSend_time != null) {

                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                }
                mSelectScrollTimeDuration = mSend_time;
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            }

            // With both sites known, recommendations hide and the price is computed.
            if (mStartSite != null && mEndSite != null) {
                ll_up_recommend.setVisibility(View.GONE);
                ll_down_recommend.setVisibility(View.GONE);
                CalculatePrice();
            }
            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }
        }
    }

    /**
     * Despite the parameter names, callers pass the class id first and the boarding site id
     * second. A non-empty reply is applied on the UI thread.
     */
    private void getArriveSiteInfo(String start_site_id, String end_site_id,final boolean isRecommendation) {
            new InterCityCarTask(CityCreateOrderCareModeActivity.class.getSimpleName()).getArriveSiteInfo(start_site_id, end_site_id, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                @Override
                public void onSuccess(BaseResponse<ClassesInfoResult> response, int rspCode) {
                    if (response == null) {
                        return;
                    }
                    ClassesInfoResult bean = response.getResult();
                    if (bean != null && bean.site_list != null && bean.site_list.size() > 0) {
                        runOnUiThread(() -> resetArriveSiteList(bean.site_list,isRecommendation));
                    }
                }

                @Override
                public void onError(ResponseException e, int rspCode) {
                    showToast(e.getResult_msg());
                }

                @Override
                public void onFinish(int rspCode) {
                    super.onFinish(rspCode);
                }
            });
    }

    /**
     * Replaces the arrive list and re-picks the drop-off. With isRecommendation the site matching
     * the bubble tag's id is used; otherwise the launch drop-off id when the area type is 1, else
     * the default site. mEndSite and its text are cleared first, so no match leaves them empty.
     */
    private void resetArriveSiteList(List<SiteResult> list,boolean isRecommendation) {
        if (mHasUserSelectedSite) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
        }
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = list;
        }
        SiteResult endSite = null;
        SiteResult recommendSite = null;
        mEndSite = null;
        tv_end_address.setText("");
        tv_sell_num.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean isCommuteDown = mGet_down_site_id != null && mCurrentBean != null && mCurrentBean.end_area_type == 1;
        if (isRecommendation) {
            recommendSite = (SiteResult) tv_down_address.getTag();
            if (recommendSite != null) {
                for (SiteResult siteResult : list) {
                    if (recommendSite.site_id.equals(siteResult.site_id)) {
                        endSite = siteResult;
                        break;
                    }
                }
            }
        } else {
            for (SiteResult siteResult : list) {
                if (isCommuteDown) {
                    if (siteResult.site_id.equals(mGet_down_site_id)) {
                        endSite = siteResult;
                        break;
                    }
                } else {
                if (siteResult.is_default_choose == 1) {
                    endSite = siteResult;
                    break;
                    }
                }
            }
        }
        if (endSite != null) {
            // Fenced sites need a point: a recommendation brings its name, coordinates, prices and
            // stock; otherwise default_lonlat "lng,lat" and default_address are used, and a
            // missing or malformed default leaves no drop-off.
            if (endSite.site_model == 2) {
                if (isRecommendation && recommendSite != null) {
                    mEndSite = endSite;
                    endSite.site_name = recommendSite.site_name;
                    mEndSite.site_latitude = recommendSite.site_latitude;
                    mEndSite.site_longitude = recommendSite.site_longitude;
                    mEndSite.sell_num = recommendSite.sell_num;
                    mEndSite.adult_price = recommendSite.adult_price;
                    mEndSite.baby_price = recommendSite.baby_price;
                    mEndSite.child_price = recommendSite.child_price;
                    mEndSite.baby_sell_num = recommendSite.baby_sell_num;
                } else {
                String default_lonlat = endSite.default_lonlat;
                if (default_lonlat != null) {
                    String[] split = default_lonlat.split(",");
                    if (split.length == 2) {
                        mEndSite = endSite;
                        endSite.site_name = endSite.default_address;
                        mEndSite.site_latitude = split[1];
                        mEndSite.site_longitude = split[0];
                        }
                    }
                }
            } else {
                mEndSite = endSite;
            }
            if (mEndSite != null) {
                tv_end_address.setText(endSite.site_name == null || "".equals(endSite.site_name) ? endSite.site_address : endSite.site_name);
                // 包车无需展示可售数量
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }
        // Apart from an empty list, which returns early, the price is recalculated even when no
        // drop-off was found, which resets it.
        CalculatePrice();
    }

    /**
     * Releases what initDatas and initLoad set up: the login callback, location updates, the timer
     * message and the insurance receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "执行回收");
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        removeMessages(2000);
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Message 2000 adds a second to duration and schedules the next tick, so the counter runs
     * until onDestroy removes it.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2000:
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1 * 1000);
                break;
        }
    }

    // 获取出发日期
    private String getStartDate() {
        // Turns send_date "yyyy-MM-dd" into "MM月dd日", followed by the descriptive day label in
        // parentheses when CustomDateUtils gives one, then a space. Any failure, such as no class
        // yet or a bad date, gives an empty string.
        String startDate = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");

                Date date = sdf2.parse(mCurrentBean.send_date);
                String descriptiveData = CustomDateUtils.descriptiveData(date.getTime());

                if (descriptiveData != null) {
                    startDate = sdf1.format(sdf2.parse(mCurrentBean.send_date)) + " (" + descriptiveData + ") ";
                } else {
                    startDate = sdf1.format(sdf2.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
        }
        return startDate;
    }

    /**
     * 网络获取protcols
     */
    private void getProtocols() {
        // Loads protocol type 11 for the insurance notice. The title between 《 and 》, both marks
        // included, opens the protocol page, and the five-digit phone number in the text opens the
        // dialer; both spans use the theme colour without underline.
        new CustomerLoginTask( this).getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                ProtocolsResult result = response.getResult();
                if (result == null) {
                    return;
                }
                String insuranceNotice = "本模块为保险投保页面，请仔细阅读《" + result.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannable = new SpannableString(insuranceNotice);
                int i1 = spannable.toString().indexOf("《");
                int i2 = spannable.toString().indexOf("》");
                int i3 = spannable.toString().indexOf("95511");
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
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
                }, i1, i2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startPhoneActivity("95511");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }
                }, i3, i3 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv_insurance_notice = findViewById(R.id.tv_insurance_notice);
                tv_insurance_notice.setText(spannable);
                tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Builds the agreement line under the pay button from protocols whose protocol_type is "3",
     * plus passenger notice and refund rule links when the class has those URLs. Each title
     * becomes a bold black clickable span found by its last position; with nothing to link the
     * line stays hidden.
     */
    private void getProtocols(String protocols_type) {
        new CustomerLoginTask(this).getProtocols(protocols_type, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                List<ProtocolsResult> result = response.result;
                String agree_text = "点击支付表示已阅读并同意";
                String protocols_text = "";
                String passenger_text = "";
                String refund_text = "";
                if (result != null) {
                    for (ProtocolsResult bean : result) {
                        if (bean.protocol_type.equals("3")) {
                            protocols_text = "《" + bean.title + "》";
                            agree_text = agree_text + "《" + bean.title + "》";
                        }
                    }
                }
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    agree_text = agree_text + " 《乘客须知》";
                    passenger_text = "《乘客须知》";
                }

                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    agree_text = agree_text + " 《退改签规则》";
                    refund_text = "《退改签规则》";
                }

                if (!agree_text.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannable = new SpannableString(agree_text);

                    if (!protocols_text.equals("")) {
                        int i1 = agree_text.lastIndexOf(protocols_text);
                        int i2 = i1 + protocols_text.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(CityCreateOrderCareModeActivity.this, WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", protocols_type);
                                startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, i1, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!passenger_text.equals("")) {
                        int i3 = agree_text.lastIndexOf(passenger_text);
                        int i4 = i3 + passenger_text.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) {
                                    return;
                                }
                                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, i3, i4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!refund_text.equals("")) {
                        int i5 = agree_text.lastIndexOf(refund_text);
                        int i6 = i5 + refund_text.length();
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) {
                                    return;
                                }
                                String refund_protocol = mCurrentBean.refund_protocol;
                                if (refund_protocol != null && !"".equals(refund_protocol)) {
                                    toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, i5, i6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mProtocolTv.setText(spannable);
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
            }
        });
    }

  //顯示保險提示
    public void setInsuranceTips(String insuranceTips,int style) {

    // Style 1 uses the default prompt colour, any other value the theme colour; a null view is
    // ignored.
    if(tv_insurance_tips!=null){
        tv_insurance_tips.setText(insuranceTips) ;
        if(style==1){
            tv_insurance_tips.setTextColor( getResources().getColor(R.color.text_prompt_color_default));

        }
        else{
            tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        }
    }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 1 updates the boarding site's rest icon, any other value the drop-off's. A rest site shows
     * an animated icon with a click listener; others become INVISIBLE, keeping their space. A
     * missing site leaves the icon unchanged.
     */
    private void setIsRestSite(int is_rest_site) {
        if (is_rest_site == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new CityCreateOrderStartSiteImageListener(this));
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
                iv_end_yz.setOnClickListener(new CityCreateOrderEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Care-mode layout for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation_care_mode;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Click listener tied to one passenger: the one-argument form serves the delete icon, the
     * two-argument form the carry-baby checkbox and label, which share the checkbox view.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        ImageView imageView;

        public MyPassengerListener(CustomerPassengerGetListResult item) {
            this.item = item;
        }

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView) {
            this.item = item;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    if (!TextUtils.isEmpty(mRebook_order_id)) {
                        return;
                    }
                    // Removing from selectedPassenger relies on this being the same object as in
                    // the list, since changePassenter built the row from it.
                    selectedPassenger.remove(item);
                    changePassenter();
                    break;

                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    if (!TextUtils.isEmpty(mRebook_order_id)) {
                        return;
                    }
                    // Unchecking always works; checking is refused once carrying babies reach the
                    // drop-off's baby_sell_num. Rebooked passengers cannot change.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        if (mEndSite != null) {
                            int baby_count = babyCount();
                            if (baby_count >= mEndSite.baby_sell_num) {
                                showToast("超过可售携童数量");
                                return;
                            }
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    changePassenter();
                    break;
            }
        }
    }
}
