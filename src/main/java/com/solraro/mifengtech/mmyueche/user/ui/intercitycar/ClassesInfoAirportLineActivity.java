/*
 * Booking screen for an airport-line trip, and the only state passed in is what getJumpIntent
 * writes into static fields before launch. initDatas loads the line info (flight-number rule,
 * charter seats, notice dialog, recommended sites) and the boarding sites. Choosing a boarding
 * site loads the alighting sites. With both sites and a passenger count set, the flight-plan
 * dialog picks a time span and a class id. From that id the code loads activities, then class
 * details, then runs CalculatePrice. Pricing flows CalculatePrice → getBestCoupon/setCouponData →
 * calculationTotalPriceByCoupon, and gotPay → createOrder sends either a new order or a rebook
 * request.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.common.core.activity.ImageViewerActivity;
import com.common.core.manager.AppManager;
import com.common.core.model.PhotoModel;
import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.SystemToolUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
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
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateOrderV4Params;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendedResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFlightPlanFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog3;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.solraro.mifengtech.mmyueche.user.utils.PriceUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirmation screen for an airport line trip. It handles passenger counts, pick-up and drop-off
 * sites, coupons, insurance pages, payment type and, when a rebook order id is given, rebooking.
 *
 * 机场专线
 *
 * Booking screen for an airport line: the user picks boarding and drop-off sites, passengers and a
 * coupon, and the total is recomputed after each change. It also listens for location updates.
 *
 * Booking screen for an airport-line intercity class: it loads discount activities and then class
 * details, sets the payment type, and shows the recommended boarding and alighting points.
 *
 * 预约单界面
 */
public class  ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener{


    /**
     * Returns an intent with no extras. The route areas, date, business mode, rebook order id and
     * offer status go into static fields, which initDatas and every request builder read. A
     * non-null order_id puts the screen in rebook mode: the rebook menu shows instead of the
     * bottom bar, and createOrder goes through httpEndorseOrder instead of createOrderHttp.
     */
    public static Intent getJumpIntent(Activity pActivity,
                                       SelectCityResult startArea,
                                       SelectCityResult arrivedArea,
                                       String selectTime,
                                       int mode,
                                       String order_id,
                                       int special_offer_status) {
        Intent intent = new Intent(pActivity, ClassesInfoAirportLineActivity.class);
        mStartArea = startArea;
        mArrivedArea = arrivedArea;
        mStartDate = selectTime;
        mBusiness_mode = mode;
        mRebook_order_id = order_id;
        mSpecial_offer_status = special_offer_status;
        return intent;
    }

    /*** 选择联系⼈返回 */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;

    /*** 选择优惠券返回 */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;

    /*** 选择上车点 */
    private static final int REQUEST_SELECT_SITE_GETON = 1040;

    /*** 选择下车点 */
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    /**
     * Container that changePassenter clears and refills with one inflated row per selected
     * passenger; it is only shown when the class requires real-name passengers.
     */
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;//选择乘客界面

    /**
     * Text is replaced by getProtocols with clickable titles; made visible there and also when
     * mBusiness_mode is 2 after class details load.
     */
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    /**
     * Selected state is the agreement flag; initDatas selects it, the agree views toggle it, and
     * gotPay refuses to continue while it is unselected.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * initDatas ORs the strike-through flag into this view's paint flags so the old price is drawn
     * crossed out.
     */
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    /**
     * Charter block, visible when the business mode (from the launch value or the loaded class) is
     * 2; it shows the seat count instead of per-person counters.
     */
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    //修改联系⼈、乘车联系⼈
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    /**
     * Shown only when the contact name differs from the phone; createOrder falls back to the phone
     * when this text is empty.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    /**
     * Its tag holds the id of the contact chosen in the contact dialog, and that id is passed back
     * to the dialog so it can mark the current choice.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    /*** 优惠券显示 */
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;
    //改签菜单
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;

    /*** 上车点 */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    /*** 用车时间 */
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    /**
     * Shows either the wheel-selected span or the boarding site time, with any suffix rendered
     * through Html.fromHtml in setTimeTips.
     */
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    //预约时长以及预约提示
    @BindView(R.id.tv_booking_time_span)
    TextView tv_booking_time_span;
    /**
     * Made visible when a flight-plan span is chosen and hidden again by resetOrderInfo or a
     * failed class match.
     */
    @BindView(R.id.tv_booking_time_span_tips)
    TextView tv_booking_time_span_tips;
    //航班号
    @BindView(R.id.tv_flight_no)
    TextView tv_flight_no;
    /*** 优惠券标识 */
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    /*** 总价 */
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    /**
     * Holds the instant-reduction activity name from the first ir_rule entry; its row is hidden
     * for company payment.
     */
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    /*** 优惠券 */
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    /*** 节省 */
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    /*** 优惠券 */
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;


    //费用说明和退款信息说明
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;
    /**
     * Tapping it falls through to the refund-rule case, so both views open the same refund page.
     */
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;


    //滚动特惠文案
    @BindView(R.id.tv_stroke_confirm_notice)TextView tv_stroke_confirm_notice;

    /**
     * Counter text parsed with Utils.toInt by every count helper when real-name passengers are not
     * required; it starts at the layout's value while mAdultCount starts at 1.
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    /**
     * Disabled by setCountTextVal whenever the adult count text is "0", so the count cannot go
     * negative through this button.
     */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;//成人减号

    /**
     * Child counter row, shown only when the class sells child tickets.
     */
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;//儿童

    /**
     * When child tickets are not sold, showClassesInfo moves this count into the adult count and
     * sets it to "0".
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    /**
     * Starts disabled in initDatas because the child count starts at zero.
     */
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;//儿童减号

    /**
     * Baby counter row; showClassesInfo hides it whatever the class allows, so baby counts come
     * from the with-children toggle and this text.
     */
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;//婴儿

    /**
     * Baby count is kept at or below the adult count by setCountTextVal and checked again in
     * createOrder.
     */
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    /**
     * Starts disabled; setCountTextVal enables it only while the baby count is above "0".
     */
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;//婴儿减号

    /**
     * Selected state means babies are being carried; unselecting resets the baby count to "0" and
     * disables both baby buttons.
     */
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    //有效期状态
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;//是否可以改签

    //人群文案
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;//儿童

    //空车费文案
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;

    //需补价文案
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    //说明
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    //提醒
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    //保险文案
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    //预计用车时长
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    //实际补价金额
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    //公司支付按钮
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    /**
     * Company payment option; choosing it sets belong_type to 2, which hides activities, coupons
     * and insurance and prices with enterprise_discount.
     */
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    /**
     * Personal payment option; choosing it sets belong_type to 1 and refetches activities.
     */
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    /**
     * Check mark shown for the selected company option and hidden when personal payment is chosen.
     */
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    /**
     * Check mark shown for the selected personal option.
     */
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    /**
     * Label colour is reset to black on both switches.
     */
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    /**
     * Label colour is reset to black on both switches.
     */
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    /*** 退款规则 */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /**
     * Container for refund rule text; its visibility is not changed in the code shown.
     */
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    /**
     * Filled from the site reissue info with the latest refund rule, shown only outside rebook
     * mode.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    //上车点和下车点
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    /**
     * Recommendation bubble for the alighting site, shown by loadRecommend and hidden after any
     * pick or on its close button.
     */
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    /**
     * Tag holds the SiteResult built by loadRecommend; a tap with no tag does nothing.
     */
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    /**
     * Tag holds the recommended alighting SiteResult, so tapping applies it without opening the
     * map picker.
     */
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    /*** 上车点标识左图 */
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    /*** 下车点标识左图 */
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;

    //保险条约和页面条目显示区域
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    /**
     * Holds one dot per insurance page; the page change listener colours the dot at the selected
     * index gray and the rest light.
     */
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    /**
     * Pager of InsuranceFragment pages, each holding up to three insurance products.
     */
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    /*** 下车点 */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    /**
     * Clears the chosen flight; it is visible only while tv_flight_no carries a FlightInfoResult
     * tag.
     */
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;
    /**
     * Flight number row, visible only when the line info says a flight number is required.
     */
    @BindView(R.id.ll_flight_no_val)
    LinearLayout ll_flight_no_val;
    /*** 枢纽-上车地点 */
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    /**
     * Shows a refresh view when loading class details fails; tapping it retries getDataFromServer,
     * and a later success hides it.
     */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    /*** 行程确认-底部布局 */
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    /*** 行程确认-协议 */
    @BindView(R.id.layout_stroke_confirm_protocol_top)
    WarpLinearLayout layout_stroke_confirm_protocol_top;
    /**
     * Shows the tips of the chosen boarding site; text size is set to 12 when a timed class has an
     * advance booking time.
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    /*** 免实名 */
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    /*** 已实名 */
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    /*** 选择时间和选择优惠券框 */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    RelativeLayout mSelectTimeLayout;

    /*** 选择优惠劵和 选择时间之间的隔⾏ */
    @BindView(R.id.ll_start_date_layout)
    LinearLayout ll_start_date_layout;
    /*** 选择优惠券 */
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;
    /*** 确认 */
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    /**
     * Full-reduction row; tapping it opens the activity chooser, and its visibility follows
     * whether a full-reduction rule matches.
     */
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    /**
     * Instant-reduction row, visible when the first ir_rule exists and payment is personal.
     */
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    /**
     * Boarding site id, null until a site is chosen. It gates the alighting-site request and the
     * flight-plan dialog, and it is sent in each class match request. Being static, it is reset in
     * initDatas.
     */
    private static String mGet_on_site_id;
    /**
     * Alighting site id, null until chosen; the flight-plan dialog needs both ids, and
     * resetSiteInfo clears this one on every call.
     */
    private static String mGet_down_site_id;
    private final String NOT_USE_COUPON_TEST = "无可用";

    /**
     * Message code for the one-second tick; handleMessage and onDestroy use the literal 2000,
     * which must stay equal to this value.
     */
    private final int what_duration = 2000;

    /**
     * Travel date, first set by getJumpIntent and then replaced by start_date from the chosen
     * flight plan; it goes into every airport-mode request and decides whether the flight-date tip
     * shows.
     */
    private static String mStartDate;
    /**
     * Boarding site time handed to the rebook confirmation screen; setTimeTips overwrites it with
     * the plain site_time.
     */
    private String site_time = "";
    /**
     * Last span picked on the time wheel, used to preselect the wheel and passed to the rebook
     * confirmation.
     */
    private String mSelectScrollTimeDuration;

    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    /**
     * Business mode from the caller; 2 is treated as charter, which caps passenger selection at
     * one and shows the charter seat count.
     */
    private static int mBusiness_mode;
    /**
     * Non-null switches the screen to rebook mode and is sent with activity, coupon and site-info
     * requests.
     */
    private static String mRebook_order_id;
    private int mContactsActionType = 1;//是否修改联系⼈Id


    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter intentFilter;


    /**
     * Class id from the matched class, null until a flight-plan span matches; getCanJoinActivity,
     * getCanJoinActivity2 and coupon lookups all need it, and resetOrderInfo clears it.
     */
    private String mClassesId;
    /**
     * Passengers returned by the picker. The list is shared by all count helpers when the class
     * requires real-name passengers, and items are modified in place by changePassenter and the
     * baby toggle.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<CustomerPassengerGetListResult>();
    /**
     * Order amount after activity discounts but before coupon and insurance, as a decimal string;
     * "0.00" whenever pricing cannot run.
     */
    private String mTotalMoney = "0.00";
    /**
     * Coupon deduction computed by setCouponData; empty or "0.00" means no coupon is applied in
     * calculationTotalPriceByCoupon.
     */
    private String mCouponAmount;
    /**
     * Coupon whose id preselects the coupon page and whose serial fields are sent with a personal
     * order.
     */
    private CouponResult mCurrentCoupon;
    /**
     * Shared counts overwritten by CalculatePrice, setCountTextVal, calculationTotalPriceByCoupon,
     * createOrder and the detail dialog; getTotalMoney and getLjMLPrice read whatever value was
     * last written.
     */
    private int mAdultCount = 1, mChildrenCount;
    /**
     * Per-head prices as strings; the child price is a rounded-up Double text such as "27.0".
     */
    private String mAdultPrice = "", mChildrenPrice = "";
    /**
     * Set when the user picks a coupon; the next CalculatePrice skips the best-coupon lookup once
     * and clears it, so the chosen coupon is kept.
     */
    private boolean mIsSelectCoupon = false;
    public static int mSpecial_offer_status;
    /**
     * Set when the coupon page returns no coupon; CalculatePrice then keeps showing "不使用" instead
     * of looking up a best coupon.
     */
    private boolean mNotUseCoupon = false;
    /**
     * Whether the user accepts the full-reduction activity, set by the activity dialog; when false
     * the discount is not subtracted and mj_activity_id is dropped.
     */
    private boolean mj_use = true;
    /**
     * From can_use_coupon of the first fr_rule; false blocks coupons while a full-reduction
     * activity is joined.
     */
    private boolean mj_can_use_coupon = true;
    /**
     * From can_use_coupon of the first ir_rule; false blocks coupons while the instant reduction
     * applies.
     */
    private boolean lj_can_use_coupon = true;

    private static final int LOCATION_REQUEST = 0x01;
    /**
     * Full-reduction activity chosen for the current amount; null means none, which makes
     * is_join_fr_activity 0 in the order.
     */
    private String mj_activity_id = null;
    /**
     * Matches the locally generated uuid of one fr_rule entry; getLjMLPrice uses it to find the
     * discount that was applied.
     */
    private String mj_uuid = "";
    /**
     * Seconds counter started at 1 in initDatas and incremented by each tick; it is passed nowhere
     * in the code shown.
     */
    private int duration = 1;
    /**
     * Payer type: 1 is personal and 2 is company. Company payment skips activities and coupons and
     * multiplies the amount by enterprise_discount.
     */
    private int belong_type = 1;//选中公司或者个人 1个人 2公司
    /**
     * Boarding sites loaded by httpAirportModeLineGetOnSites; an empty list makes the
     * start-address tap do nothing.
     */
    public List<SiteResult> startSiteList = new ArrayList<SiteResult>();
    /**
     * Alighting sites for the current boarding id; cleared by resetSiteInfo and refilled by
     * httpairportModeLineGetDownSites.
     */
    public List<SiteResult> endSiteList = new ArrayList<SiteResult>();
    /**
     * Line info giving the flight-number rule, max passengers, charter seats, notices and
     * recommended sites.
     */
    private AirportModeLineInfoResult mAirportModeLineInfoResult;
    /**
     * True after CalculatePrice takes one adult ticket off as an instant reduction; getFreeAmount
     * then gives the child price for a one-adult booking.
     */
    private boolean isLjsingleton = false;
    /**
     * Instant-reduction activity id, cleared before each activity request and sent with coupon
     * lookups so the server can respect it.
     */
    private String lj_activity_id = null;

    /**
     * Activities for the current class: fr_rule are full-reduction tiers and ir_rule the instant
     * reductions, of which only the first is read. Null means no discounts apply.
     */
    CanJoinActivityResult canJoinActivityResult;
    /**
     * Details of the matched class; most pricing and submit paths return early while it is null,
     * and resetOrderInfo clears it whenever a site or flight changes.
     */
    ClassesInfoResult mCurrentBean;

    /**
     * Latest location from the location manager; createOrder falls back to a fixed address and
     * coordinates when it is still null.
     */
    private Location mCurrentLocation;
    private InterCityCarLocation mLocation;
    private ProtocolManager mProtocolManager;

    /**
     * Chosen alighting site; CalculatePrice updates its add_price from the class's site list
     * before pricing.
     */
    private SiteResult mEndSite;
    /**
     * Chosen boarding site, from the map picker or the recommendation bubble; its add_price is
     * part of every ticket price.
     */
    private SiteResult mStartSite;

    /**
     * Flight search dialog; any open instance is dismissed before a new one is built.
     */
    private BottomDialogFragment bottomDialogFragment;
    /**
     * Flight-plan dialog, replaced each time the date row is tapped.
     */
    private BottomDialogFlightPlanFragment mBottomDialogFlightPlanFragment;

    /**
     * Seats whose numbers createOrder joins into seat_no; isExist compares entries by their x and
     * y.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();//选中的座位列表


    /**
     * Sets up the screen and starts the first two loads. Static site ids are cleared first,
     * because statics outlive earlier instances of this activity.
     */
    private void initDatas() {

        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());

        // The application-wide insurance choice is shared with the pager fragments and read by
        // calculationTotalPriceByCoupon and createOrder, so an earlier screen's choice is dropped
        // here.
        MmApplication.getInstance().selectedInsurance = null;

        // Any broadcast with this action, including the one sent when a default insurance is
        // chosen, recomputes the shown total; onDestroy unregisters it.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");//此处可添加其他
        myBroadcastReceiver = new MyBroadcastReceiver();
        this.getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        showNavTitleDefault("");

        // The tick counter restarts at 1 and handleMessage re-posts every second until onDestroy
        // removes the pending message.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1 * 1000);
        mLocation = new InterCityCarLocation();
        // The agreement starts accepted, so gotPay passes that check unless the user unticks it.
        mAgreeIv.setSelected(true);
        mProtocolManager = ProtocolManager.create();
        // Listening here and again in onResume and after the permission check keeps
        // mCurrentLocation fresh for the order's call address.
        MmApplication.getInstance().getLocationManager().addLocationListener(this);

        // Both minus buttons start disabled because their counts start at zero; setCountTextVal
        // re-enables them.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //默认：隐藏改签菜单
        ll_gq_menu.setVisibility(View.GONE);
        layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);

        // The title shows the two area names joined by a dash, e.g. "A-B" for areas named A and B.
        showNavTitleDefault(mStartArea.name + "-" + mArrivedArea.name);
        CommonUtils.isToday(mStartDate);

        // Rebook mode replaces the bottom order bar with the rebook menu; otherwise the bar stays
        // and the menu stays hidden.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        mGet_on_site_id = null; //用来记录当前上车点id
        mGet_down_site_id = null;
        // Contacts fill first, then the line-info and boarding-site requests run in parallel;
        // neither depends on the other's result.
        setContactsInfo();
        httpAirportModeLineInfo();
        httpAirportModeLineGetOnSites();
    }

    /**
     * Entry point from the base activity: colours the total and confirm button, runs initDatas,
     * then registers the location permission result handlers.
     */
    @Override
    public void initLoad() {
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mConfirmTv.setBackground(GlobalData.getInstance().getGradientDrawable());
        initDatas();

        // A granted permission adds this activity as a location listener again; a refused one
        // closes the screen.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                getMmApplication().getLocationManager().addLocationListener(ClassesInfoAirportLineActivity.this);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, ClassesInfoAirportLineActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        //获取智能客服开关
        if (SystemConfigManager.getInstance().getSystemConfig() != null) {
            int customer_service = SystemConfigManager.getInstance().getSystemConfig().online_service_status;
        }
    }

    //初始化数据
    private void initInsurance(List<InsuranceResult> mInsuranceResultList) {

        ll_page_index_layout.removeAllViews();
        if (mInsuranceResultList == null || mInsuranceResultList.size() == 0) {
            return;
        }
        //协议点击响应
        String strs = tv_insurance_notice.getText().toString().trim();
        SpannableString spannableString = new SpannableString(tv_insurance_notice.getText().toString().trim());
        // Fixed character range 16 to 24 of the trimmed notice text opens the insurance notice
        // page with an empty URL when none is set.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(getResources().getColor(R.color.new_theme_color));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        String url = mCurrentBean.insurance_notice_url;
                                        toWebActivityWithAnim("投保须知及条款", TextUtils.isEmpty(url) ? "" : url);
                                    }
                                }, 16, 24,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //客服点击响应
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(getResources().getColor(R.color.new_theme_color));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        startPhoneActivity("95511");
                                    }
                                }, strs.length() - 5, strs.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_insurance_notice.setText(spannableString);
        // Without a link movement method the clickable spans would draw but not react to taps.
        tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());//不加这个无法添加下划线文字点击事件

        ArrayList<InsuranceResult> mList = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();
        InsuranceResult selectedInsurance = null;//默认选中保险

        for (int i = 0; i < mInsuranceResultList.size(); i++) {
            // mList is set to null after each page is handed to a fragment, so a fresh list starts
            // the next page and fragments do not share one list.
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.add(mInsuranceResultList.get(i));

            // A page closes at three items or at the last item, so a short final page is still
            // emitted.
            if (mList.size() == 3 || i == mInsuranceResultList.size() - 1) {
                mFragmentList.add(InsuranceFragment.newInstance(mList));

                // The first dot drawn is gray to match page 0, which setCurrentItem selects below.
                View mXView = new View(getApplication());
                if (mFragmentList.size() == 1) {
                    mXView.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    mXView.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(10, 0, 10, 0);
                mXView.setLayoutParams(params);
                ll_page_index_layout.addView(mXView);
                mList = null;
            }

            //验证是否有默认选中的保险
            if ("-1".equals(mInsuranceResultList.get(i).insurance_product_id)) {
                selectedInsurance = mInsuranceResultList.get(i);
            }

        }

        //存在默认选中保险,则修改当前选中保险
        if (selectedInsurance != null) {
            MmApplication.getInstance().selectedInsurance = selectedInsurance;
            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
            sendBroadcast(intent);
        }

        viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(), mFragmentList.toArray(new Fragment[]{})));
        viewPager.setCurrentItem(0);
        // Recolours all dots on each page change: only the dot whose index equals the selected
        // page is gray.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int pageSize = ll_page_index_layout.getChildCount();
                for (int j = 0; j < pageSize; j++) {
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

    /**
     * Shows a centred long toast whose whole view is the inflated tips layout, used by the help
     * icons.
     */
    private void showXtToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null));
        toast.show();
    }


    /**
     * Single click handler for all bound views, dispatched by view id. Several cases return early
     * when class details, sites or passengers are still missing.
     */
    @OnClick({R.id.tv_withchildren, R.id.iv_withchildren_wh, R.id.btn_submit, R.id.iv_withchildren, R.id.tv_refund_notice, R.id.tv_refund_rule, R.id.tv_clearFlight, R.id.iv_adult_add, R.id.iv_adult_minus, R.id.iv_children_add, R.id.iv_children_minus, R.id.iv_baby_add, R.id.iv_baby_minus, R.id.ll_authentication, R.id.btn_cancel, R.id.layout_mjyh, R.id.ll_start_date_layout, R.id.tv_down_address, R.id.iv_down_close, R.id.iv_up_close, R.id.layout_stroke_confirm_contacts_change_root, R.id.layout_stroke_confirm_changed_time_root, R.id.iv_stroke_confirm_agree_text, R.id.iv_stroke_confirm_agree, R.id.tv_stroke_confirm_notice, R.id.tv_stroke_confirm_protocol, R.id.layout_stroke_confirm_coupon_select, R.id.tv_stroke_confirm, R.id.ll_flight_no_val, R.id.tv_detail, R.id.tv_start_address, R.id.tv_end_address, R.id.tv_up_address, R.id.ll_remark_layout, R.id.ff_company_pay, R.id.ff_pay_personage})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing the bubble only hides it; the recommended site stays in the tag and is not
            // applied.
            case R.id.iv_up_close://关闭推荐标签

                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close://点击下推荐标签  关闭按钮
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;

            // The current remark is passed in so the editor starts from it; the 20008 result
            // writes the new text back.
            case R.id.ll_remark_layout: {//添加备注
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("remark", tv_remark.getText().toString());//保存之前的值
                startActivityForResultWithAnim(intent, 20008);
            }
            break;

            // Applies the recommended boarding site from the bubble's tag. Unlike the map picker
            // result, this path does not load alighting sites or clear the matched class.
            case R.id.tv_up_address: {//上车点内容
                try {
                    if(tv_up_address.getTag()==null){
                        return;
                    }
                    SiteResult site_result = (SiteResult) tv_up_address.getTag();

                    // buy_status other than 1 means sales have stopped at this site; the bubble is
                    // hidden and nothing is applied.
                    if (site_result != null && site_result.buy_status != 1) {
                        showToast("该站点当前班次已停售，请选择其他站点或班次");
                        ll_up_recommend.setVisibility(View.GONE);
                        return;
                    }
                    mStartSite = site_result;
                    if (mStartSite != null) {
                        // The boarding id and mStartSite are assigned only after the sale check
                        // passes.
                        mGet_on_site_id = mStartSite.site_id;
                        tv_start_address.setText(mStartSite.site_name);


                        // The site id is passed as the second argument, and the class id may still
                        // be null at this stage.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                        // The local copy shadows the field, so only setTimeTips updates the stored
                        // site_time here.
                        String site_time = mStartSite.site_time;
                        if (site_time != null) {
                            mSelectTimeShowTv.setText(site_time);
                            setTimeTips(mStartSite);
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    // Refreshes the rest-stop icon for the boarding side and recomputes, which
                    // returns early while no class is matched.
                    setIsRestSite(1);
                    CalculatePrice();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }
            }
            break;

            // Applies the recommended alighting site from the bubble's tag once its sale status is
            // 1, then refreshes the rest-stop icon and the price.
            case R.id.tv_down_address: {//点击 下车点推荐
                try {
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    SiteResult site_result_ = (SiteResult) tv_down_address.getTag();
                    if (site_result_ != null) {
                        if(site_result_.buy_status!=1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mEndSite = site_result_;
                        mGet_down_site_id = mEndSite.site_id;
                        tv_end_address.setText(mEndSite.site_name);
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }
            break;


            // Opens the map picker for boarding sites in mode 1 with the current site preselected;
            // the result returns under 1040. It needs a non-empty boarding list and a true
            // Utils.isFastClick().
            case R.id.tv_start_address: {//起始点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }

                if (startSiteList == null||startSiteList.size()==0) {
                    return;
                }

                // A throwaway ClassesInfoResult carries the site list and start area name, because
                // that is the shape the picker takes.
                ClassesInfoResult mCurrentBeanSite = new ClassesInfoResult();
                mCurrentBeanSite.site_list = startSiteList;
                if(mAirportModeLineInfoResult!=null){
                    mCurrentBeanSite.search_start_area_name = mAirportModeLineInfoResult.search_start_area_name;
                }

                Intent intent = PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(),
                        mCurrentBeanSite, 1, mStartSite);
                startActivityForResultWithAnim(intent, 1040);
            }
            break;

            // Opens the map picker for alighting sites in mode 2, with the arrival area name and
            // the current alighting site; the result returns under 1050.
            case R.id.tv_end_address: {//结束点
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    return;
                }

                // With no alighting sites loaded, a tap always ends in the same toast. The
                // alighting sites are requested again when a boarding id is recorded.
                if (endSiteList == null||endSiteList.size()==0) {

                    if(mGet_on_site_id==null) {
                        showToast("请先选择上车站点");
                    }else{
                        httpairportModeLineGetDownSites();

                        showToast("请先选择上车站点");
                    }
                    return;
                }

                ClassesInfoResult mCurrentBeanSite = new ClassesInfoResult();
                mCurrentBeanSite.site_list = endSiteList;
                if(mAirportModeLineInfoResult!=null){
                    mCurrentBeanSite.search_arrive_area_name = mAirportModeLineInfoResult.search_arrive_area_name;
                }

                Intent intent = PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(),
                        mCurrentBeanSite, 2, mEndSite);
                startActivityForResultWithAnim(intent, 1050);
            }
            break;

            // Opening the contact dialog waits for LoginUtil's login callback. Both the select and
            // close callbacks write the name, the phone and the contact id tag in the same way.
            case R.id.layout_stroke_confirm_contacts_change_root://选择乘车人
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {

                        SelectContactDialogFragment dialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);

                        dialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult item) {
                                try {
                                    // A name equal to the phone number is treated as having no
                                    // separate name, and the name view is hidden.
                                    if (!TextUtils.equals(item.name, item.phone)) {
                                        mContactsName.setText(item.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(item.phone);
                                    mContactsPhone.setTag(item.id);
                                } catch (Exception exp) {
                                    CmLog.e("异常", exp.getMessage());
                                }
                            }

                            @Override
                            public void close(CustomerPassengerGetListResult item) {
                                try {
                                    if (item != null) {
                                        if (!TextUtils.equals(item.name, item.phone)) {
                                            mContactsName.setText(item.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(item.phone);
                                        mContactsPhone.setTag(item.id);
                                    }
                                } catch (Exception exp) {
                                    CmLog.e("异常", exp.getMessage());
                                }

                            }

                        });
                        dialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, this);
                break;
            // Turns each booking span of the loaded class into "begin-end" text for the wheel,
            // e.g. begin 08:00 and end 09:00 give "08:00-09:00", with the last pick preselected.
            case R.id.layout_stroke_confirm_changed_time_root:

                if ((mCurrentBean.booking_time_span == null || mCurrentBean.booking_time_span.size() <= 0)) {
                    return;
                }

                List timeDatas = new ArrayList();
                for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : mCurrentBean.booking_time_span) {
                    timeDatas.add(bookIngTimeSpan.booking_time_begin + "-" + bookIngTimeSpan.booking_time_end);
                }

                final WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(ClassesInfoAirportLineActivity.this, convert2WheelSingleList(timeDatas), mSelectScrollTimeDuration);
                // The chosen text becomes mSelectScrollTimeDuration and is shown; the pay button
                // state is refreshed.
                wheelSingleSelectDialog.setmWheelSingleSelectListener(wheelBean -> {
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                    mSelectScrollTimeDuration = wheelBean.getName();
                    mSelectTimeShowTv.setText(mSelectScrollTimeDuration);
                    setPayBtnEnabled();
                });
                if(!isFinishing()){
                    wheelSingleSelectDialog.show();
                }
                break;

            // The text and the icon both toggle the same selected flag that gotPay checks.
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice: {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
            }
            break;

            // Opens the charter contract page using the URL stored under the
            // "chartered_bus_contract" key, or an empty URL when none is stored.
            case R.id.tv_stroke_confirm_protocol:

                if (mCurrentBean == null) {
                    return;
                }

                String protocolUrl;
                if (mCurrentBean.line_type == 2) {
                    protocolUrl = mProtocolManager.getProtocolByKey("chartered_bus_contract");
                } else if (mCurrentBean.line_type == 1) {
                    protocolUrl = mProtocolManager.getProtocolByKey("chartered_bus_contract");
                } else {
                    protocolUrl = mProtocolManager.getProtocolByKey("chartered_bus_contract");
                }

                toWebActivityWithAnim("定制客运电子包车协议",
                        TextUtils.isEmpty(protocolUrl) ? "" : protocolUrl);
                break;

            // Opens the coupon page for the current pre-coupon total with the current coupon,
            // rebook id and activity ids; the choice returns under 1030.
            case R.id.layout_stroke_confirm_coupon_select:

                if (mCurrentBean == null) {
                    return;
                }

                // "不可用" is set by CalculatePrice when a joined activity forbids coupons, so the
                // page is not opened.
                if ("不可用".equals(mCouponTv.getText().toString())) {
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

                // Real-name classes need at least one selected passenger before coupons can be
                // priced.
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }


                // A total of zero or less, for example after a full instant reduction, leaves
                // nothing for a coupon to cover.
                double totalM = Utils.toDouble(mTotalMoney);
                if (totalM <= 0) {
                    return;
                }

                String rebook_order_id = mRebook_order_id;
                startActivityForResultWithAnim(MyCouponActivity.jump2Me(this,
                        1, mClassesId, mTotalMoney,
                        mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id,
                        rebook_order_id,lj_activity_id,mj_activity_id),
                        1030);
                break;

            case R.id.tv_stroke_confirm:
                gotPay();
                break;

            // Opens the flight search dialog, prefilled with the current flight and the route. A
            // pick rewrites the flight views, and with both sites set the flight-plan dialog
            // reopens. Any outcome clears the matched class through resetOrderInfo.
            case R.id.ll_flight_no_val: {//航班号选择
                if (bottomDialogFragment != null) {
                    bottomDialogFragment.dismiss();
                    bottomDialogFragment = null;
                }

                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.start_area_id = mStartArea.id;
                airportModeReq.arrive_area_id = mArrivedArea.id;

                if (tv_flight_no.getTag() != null) {
                    FlightInfoResult flightInfoResult = (FlightInfoResult) tv_flight_no.getTag();
                    if (flightInfoResult != null) {
                        airportModeReq.flight_no = flightInfoResult.flight_no;
                        airportModeReq.flight_date = flightInfoResult.flight_date;
                    }
                }
                airportModeReq.start_date = mStartDate;

                bottomDialogFragment = new BottomDialogFragment(airportModeReq);
                bottomDialogFragment.setmBottomDialogFragmentCallback(new BottomDialogFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult result) {
                        bottomDialogFragment.dismiss();
                        // Null means the flight was cleared in the dialog, so flight text, tag,
                        // address and tips are all hidden.
                        if (result == null) {
                            tv_flight_no.setTag(null);
                            tv_flight_no.setText("");
                            tv_clearFlight.setVisibility(View.GONE);
                            tv_airport_address.setVisibility(View.GONE);
                            tv_airport_tips.setVisibility(View.GONE);
                        } else {
                            // With an arrival time the flight text shows it and the chosen time
                            // span is cleared, since the span must be picked again for the new
                            // flight.
                            if (result.flight_arrive_datetime != null) {
                                tv_flight_no.setText(result.flight_no + " " + Utils.dateFormatMDHM(result.flight_arrive_datetime));
                                tv_booking_time_span.setText("");
                                tv_booking_time_span.setTag(null);
                            } else {
                                tv_flight_no.setText(result.flight_no + " " + Utils.dateFormatMD(result.flight_date));
                            }

                            // Address example: leaving airport A building T1 and arriving airport
                            // B building T2 gives "AT1 - BT2". With only an arrival airport it is
                            // just "B", without the building.
                            String flight_address = null;
                            if(result.flight_leave_airport!=null){
                                flight_address = result.flight_leave_airport + result.flight_leave_building;
                            }
                            if(result.flight_arrive_airport!=null){
                                if(flight_address == null){
                                    flight_address = result.flight_arrive_airport;
                                }else {
                                    flight_address += " - "
                                            + result.flight_arrive_airport
                                            + result.flight_arrive_building;
                                }
                            }
                            if (flight_address != null) {
                                tv_airport_address.setText(flight_address);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // The flight-date tip shows when the flight date differs from the
                            // booking date.
                            if (result.flight_date != null && (!result.flight_date.equals(mStartDate))) {
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_tips.setVisibility(View.GONE);
                            }
                            tv_clearFlight.setVisibility(View.VISIBLE);
                            tv_flight_no.setTag(result);

                            // With both site ids set, the flight-plan row is clicked
                            // programmatically so a time span is chosen for the new flight
                            // straight away.
                            if (mGet_on_site_id != null && mGet_down_site_id != null) {
                                ll_start_date_layout.performClick();
                            }
                        }
                        resetOrderInfo();
                    }
                });

                if (!bottomDialogFragment.isAdded()) {
                    bottomDialogFragment.show(getSupportFragmentManager(), "bottomDialogFragment");
                }
            }
            break;

            // Opens the passenger picker with the currently selected passengers. The cap is the
            // line's rolling_max_passenger_num, or 1 when the business mode is 2; results return
            // under 20001.
            case R.id.ll_authentication: {

                int maxSize = mAirportModeLineInfoResult.rolling_max_passenger_num;
                if (mBusiness_mode == 2) {
                    maxSize = 1;
                }

                ClassesInfoResult classesInfoResult = new ClassesInfoResult();
                classesInfoResult.business_mode = mBusiness_mode;

                Intent select_passenger_intent = new Intent(this, SelectPassengerActivity.class);
                select_passenger_intent.putExtra("children_choose_tips", "");
                select_passenger_intent.putExtra("maxSize", maxSize);
                select_passenger_intent.putExtra("mCurrentBean", classesInfoResult);


                Bundle bundle_ = new Bundle();
                bundle_.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                select_passenger_intent.putExtras(bundle_);

                startActivityForResultWithAnim(select_passenger_intent, 20001);
            }
            break;

            // Shows the fee breakdown dialog. Real-name classes recount adults, children and
            // carried babies from the selected passengers first, and others read the baby counter.
            // The dialog appears only when class details exist and at least one adult or child is
            // counted; its confirm calls gotPay.
            case R.id.tv_detail: {//点击详情
                int babyTotal = 0;
                ClassesInfoResult mCurrentBean_ = mCurrentBean;
                if (mCurrentBean_ != null && mCurrentBean_.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                        if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 1) {
                            mAdultCount += 1;
                        } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 0) {
                            mChildrenCount += 1;
                        }
                        if (customerPassengerGetListResult.is_carry_baby == 1) {
                            babyTotal += 1;
                        }
                    }
                } else {
                    babyTotal = Utils.toInt(tv_baby_count.getText().toString());
                }
                if (mCurrentBean != null && (mAdultCount > 0 || mChildrenCount > 0)) {
                    ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(this,
                            mConfirmTv.isEnabled(),
                            mAdultCount,
                            mChildrenCount,
                            mTotalPrice.getText().toString(),
                            mAdultPrice, mChildrenPrice,
                            mCouponTv.getText().toString(), babyTotal,
                            this.mDisCountTextTv.getText().toString(),
                            mCurrentBean.original_price,
                            canJoinActivityResult,
                            mCurrentBean.is_sell_children_ticket,
                            mj_use,mj_uuid,belong_type);
                    expenseDetailDialog.setDialogCallback(() -> gotPay());
                    if(!isFinishing()){
                        expenseDetailDialog.show();
                    }
                }
            }
            break;


            case R.id.iv_withchildren_wh: {

                // The help toast is throttled to one per 2000 ms window.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
            }
            break;

            // Both refund views open the refund rules page, with the terminal and platform
            // parameters appended to the class's refund_protocol URL; nothing opens when the URL
            // is empty.
            case R.id.tv_refund_notice://查看退票签改费规则

            case R.id.tv_refund_rule: {

                if (mCurrentBean == null) {
                    return;
                }
                String refund_protocol = mCurrentBean.refund_protocol;
                if (refund_protocol != null && (!"".equals(refund_protocol))) {
                    toWebActivityWithAnim("退改签规则",
                            refund_protocol + "&terminal=3&platform=tfx");
                }
            }
            break;
            // Opens the flight-plan dialog, which chooses a date and time span. It needs both site
            // ids and at least one adult or child; a chosen span triggers the class match request.
            case R.id.ll_start_date_layout: {  //航班计划
                if (mGet_on_site_id == null || mGet_down_site_id == null) {
                    showToast("请选择上下车站点");
                    return;
                }

                AirportModeReq airportModeReq = getAirportModeReq();
                if (airportModeReq.adult_num + airportModeReq.children_num <= 0) {
                    showToast("请选择乘车人");
                    return;
                }

                // The current date and any earlier span are passed so the dialog reopens on the
                // previous choice.
                airportModeReq.selectedDate = mStartDate;
                if (tv_booking_time_span.getTag() != null) {
                    airportModeReq.selectedTimeSpan = ((AirportModeLineInfoResult) tv_booking_time_span.getTag()).booking_time_spans;
                }


                if (mBottomDialogFlightPlanFragment != null) {
                    mBottomDialogFlightPlanFragment.dismiss();
                    mBottomDialogFlightPlanFragment = null;
                }

                airportModeReq.is_required_flight_no = mAirportModeLineInfoResult.is_required_flight_no;
                airportModeReq.special_offer_status = mSpecial_offer_status;
                mBottomDialogFlightPlanFragment = new BottomDialogFlightPlanFragment(airportModeReq);
                mBottomDialogFlightPlanFragment.setmBottomDialogFlightPlanFragmentCallback(new BottomDialogFlightPlanFragment.BottomDialogFlightPlanFragmentCallback() {
                    @Override
                    public void selectedBookingTimeSpans(AirportModeLineInfoResult bean, boolean flightDate) {
                        mBottomDialogFlightPlanFragment.dismiss();
                        if (bean == null) {
                            return;
                        }
                        if (bean.start_date != null) {
                            try {
                                // Shows the last four characters of start_date before the span;
                                // for a yyyy-MM-dd date that is the last month digit, a dash and
                                // the day. A shorter date throws, and the span is shown alone.
                                String start_date = bean.start_date.substring(bean.start_date.length()-4);
                                tv_booking_time_span.setText(start_date + " " + bean.booking_time_spans+"接您");
                            } catch (Exception e) {
                                tv_booking_time_span.setText(bean.booking_time_spans+"接您");
                            }
                        } else {
                            tv_booking_time_span.setText(bean.booking_time_spans+"接您");
                        }
                        tv_booking_time_span.setTag(bean);
                        // The chosen plan's start_date replaces the booking date, so later
                        // requests and flight-date tips use it.
                        mStartDate = bean.start_date;
                        tv_booking_time_span_tips.setVisibility(View.VISIBLE);

                        // The dialog's flag decides whether the flight-date tip is shown.
                        if (flightDate) {
                            tv_airport_tips.setVisibility(View.VISIBLE);
                        } else {
                            tv_airport_tips.setVisibility(View.GONE);
                        }

                        // Matching the class fetches mClassesId, then activities, then class
                        // details, and that chain is what makes the screen priceable.
                        httpAirportModeMatchingClasses();

                    }
                });
                if (!mBottomDialogFlightPlanFragment.isAdded()) {
                    mBottomDialogFlightPlanFragment.show(getSupportFragmentManager(), "mBottomDialogFlightPlanFragment");
                }

            }
            break;

            // setCountTextVal takes an action (1 adds, 0 subtracts) and a kind (1 adult, 2 child,
            // 3 baby); only adult and child additions check the seat limit.
            case R.id.iv_children_minus: {//儿童减按钮
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);

            }
            break;

            case R.id.iv_children_add: {//儿童加按钮
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
            }
            break;

            case R.id.iv_adult_minus: {//成人减按钮
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
            }
            break;

            case R.id.iv_adult_add: {//成人加按钮
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
            }
            break;

            // Toggling off clears the baby count and disables both baby buttons; toggling on
            // enables only the add button, because the count is then zero.
            case R.id.tv_withchildren://带婴儿
            case R.id.iv_withchildren://带婴儿
            {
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
            }
            break;

            case R.id.iv_baby_minus: {//婴儿减按钮
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
            }
            break;

            case R.id.iv_baby_add: {//婴儿加按钮
                // Babies are capped by adults before adding: with 2 adults and 2 babies the add is
                // refused with a toast.
                int adults = Utils.toInt(tv_adult_count.getText().toString());
                int childrens = Utils.toInt(tv_baby_count.getText().toString());
                if (adults <= childrens) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
            }
            break;

            // Clears the flight selection but, unlike the flight dialog, leaves the matched class
            // and time span in place.
            case R.id.tv_clearFlight:
                tv_flight_no.setText("");
                tv_flight_no.setTag(null);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                tv_clearFlight.setVisibility(View.GONE);
                break;


            // Opens the full-reduction chooser when there are fr_rule tiers, with the passenger
            // count (charter seats when the class business mode is 2) and the pre-discount total.
            // The choice sets mj_use, the activity id and the uuid, then prices again.
            case R.id.layout_mjyh: {//满减营销活动
                if ((canJoinActivityResult.fr_rule == null || canJoinActivityResult.fr_rule.size() <= 0)) {
                    return;
                }

                Mj_Activity_lDialog mj_activity_lDialog = null;
                if(mCurrentBean!=null&&mCurrentBean.business_mode==2){
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(),
                            mj_use,
                            canJoinActivityResult,
                            Utils.toInt(mCurrentBean.passenger_seats),
                            getTotalMoney());
                }else{
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(),
                            mj_use,
                            canJoinActivityResult,
                            getNumberPassengers(),
                            getTotalMoney());
                }
                mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                    @Override
                    public void selected(boolean use, String mj_activity_id_, String uuid_) {

                        mj_use = use;
                        mj_activity_id = mj_activity_id_;
                        mj_uuid = uuid_;
                        // Declining shows "不使用" on the row; CalculatePrice then skips subtracting
                        // the discount.
                        if(!mj_use){
                            tv_mjyh_jg.setText("不使用");
                        }
                        CalculatePrice();
                    }
                });
                if(!isFinishing()){
                    mj_activity_lDialog.show();
                }

            }
            break;

            case R.id.btn_submit: //点击提交订单
                gotPay();
                break;
            // Company payment hides both activity rows and insurance, refetches activities and
            // recomputes; with belong_type 2 the coupon paths show the enterprise-discounted
            // amount.
            case R.id.ff_company_pay://切换公司支付
                belong_type=2;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                {
                    ll_insurance_layout.setVisibility(View.GONE);
                    getCanJoinActivity2();
                    CalculatePrice();
                }
                ff_company_pay.setBackground( GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);

                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            // Personal payment sets belong_type back to 1, refetches activities and recomputes so
            // discounts and coupons return.
            case R.id.ff_pay_personage://切换个人支付
                belong_type=1;
                getCanJoinActivity2();
                CalculatePrice();
                ff_pay_personage.setBackground( GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);

                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    /*创建订单*/
    private void gotPay() {
        String status1 = tv_start_address.getText().toString();
        if ("".equals(status1)) {
            showToast("请您先选择上车点!");
            return;
        }

        String status2 = tv_end_address.getText().toString();
        if ("".equals(status2)) {
            showToast("请您先选择下车点!");
            return;
        }


        if (mCurrentBean == null) {
            showToast("请您先选择出行时间段!");
            return;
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
     * Shows the animated rest-stop icon for the boarding side (type 1) or the alighting side (any
     * other type) when that site's is_rest_site is 1; otherwise the icon is made INVISIBLE, which
     * keeps its space.
     */
    private void setIsRestSite(int type) {
        if (type == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                // The listener reads mStartSite when tapped, not when set, so it shows the images
                // of whichever boarding site is current.
                iv_start_yz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMengUtils.UMengEventClick("出发驿站", "预定页面", "顶部");
                        if (mStartSite.rest_site_images == null || mStartSite.rest_site_images.size() == 0) {
                            showToast("暂无驿站图片");
                            return;
                        }
                        List<PhotoModel> photos = new ArrayList<>();
                        for (ImageResult mPhotoData : mStartSite.rest_site_images) {
                            PhotoModel ph = new PhotoModel();
                            ph.url = mPhotoData.image_url;
                            photos.add(ph);
                        }
                        Intent intent1 = new Intent(ClassesInfoAirportLineActivity.this, ImageViewerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", (Serializable) photos);
                        intent1.putExtras(bundle);
                        intent1.putExtra("title", "驿站图片");
                        startActivity(intent1);
                    }
                });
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
                iv_end_yz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMengUtils.UMengEventClick("目的驿站", "预定页面", "顶部");
                        if (mEndSite.rest_site_images == null || mEndSite.rest_site_images.size() == 0) {
                            showToast("暂无驿站图片");
                            return;
                        }
                        List<PhotoModel> photos = new ArrayList<>();
                        for (ImageResult mPhotoData : mEndSite.rest_site_images) {
                            PhotoModel ph = new PhotoModel();
                            ph.url = mPhotoData.image_url;
                            photos.add(ph);
                        }
                        Intent intent1 = new Intent(ClassesInfoAirportLineActivity.this, ImageViewerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("images", (Serializable) photos);
                        intent1.putExtras(bundle);
                        intent1.putExtra("title", "驿站图片");
                        startActivity(intent1);
                    }
                });
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Handles every child screen result. Remark and passenger results are checked independently,
     * the contact, coupon and site results form one chain, and any OK result ends with a price
     * recompute.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if (requestCode == 20001 && resultCode == RESULT_OK) {
            // Passengers come back as a map, so their order in the list follows the map's
            // iteration order.
            Map<String, CustomerPassengerGetListResult> mNormalPassengerMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            selectedPassenger.clear();
            if (mNormalPassengerMap != null) {
                Iterator iter = mNormalPassengerMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    CustomerPassengerGetListResult val = (CustomerPassengerGetListResult) entry.getValue();
                    selectedPassenger.add(val);
                }
            }
            changePassenter();
        }
        if (requestCode == 1010 && resultCode == RESULT_OK) {
            // The contact arrives as "name,phone", e.g. "A,B" gives name A and phone B. A value
            // without a comma throws and is only logged; an equal name and phone hides the name.
            String value = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(value)) {
                try {
                    String mName = value.split(",")[0];
                    String mPhone = value.split(",")[1];
                    if (!mName.equals(mPhone)) {
                        mContactsName.setText(mName);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(mPhone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }
            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) {
            CouponResult result = (CouponResult) data.getSerializableExtra("data.key");
            // A null coupon means the user chose none; mNotUseCoupon keeps that choice through
            // later recomputes.
            if (result == null) {
                mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                // A chosen coupon is applied at once and mIsSelectCoupon stops the next
                // CalculatePrice from replacing it with the best coupon.
                mNotUseCoupon = false;
                mIsSelectCoupon = true;
                setCouponData(result, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {
            // A new boarding site resets payment to personal and hides the pay type, insurance and
            // coupon rows. It clears the alighting side and the matched class, then requests
            // alighting sites for the new id.
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
                mGet_on_site_id = mStartSite.site_id;
                site_time = mStartSite.site_time;
                // The suffix is appended here, but setTimeTips below assigns the plain site_time
                // again.
                if (mStartSite.site_time_suffix != null) {
                    site_time += " " + mStartSite.site_time_suffix;
                }
                tv_start_address.setText(mStartSite.site_name);
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                tv_start_address.setVisibility(View.VISIBLE);
                setIsRestSite(1);
                setTimeTips(mStartSite);
                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }
                belong_type = 1;
                ll_pay_type_selected.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                resetSiteInfo(1);
                resetOrderInfo();

                httpairportModeLineGetDownSites();
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            // A new alighting site resets payment to personal, hides the pay type, insurance and
            // coupon rows and clears the matched class, so a time span must be picked again.
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mEndSite != null) {
                mGet_down_site_id = mEndSite.site_id;
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                belong_type = 1;
                ll_pay_type_selected.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                setIsRestSite(2);
                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }
                resetOrderInfo();
            }
        }
        // Runs for every OK result, but returns at once while no class is matched.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    /**
     * 重置费用信息
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }
    /*计算价格*/
    private void CalculatePrice() {
        if (mCurrentBean == null) {
            return;
        }
        // Cleared on each run so only this run's type-2 instant reduction can set it.
        isLjsingleton = false;
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }
        if (tv_start_address.getText() != null && !"".equals(tv_start_address.getText().toString())) {
            if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
                resetPrice();
                return;
            }
        } else {
            resetPrice();
            return;
        }
        String amount = mCurrentBean.price;
        int adultNum = 0;
        int childNum = 0;

        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    childNum += 1;
                } else if (bean.type != null && bean.type == 1) {
                    adultNum += 1;
                }
            }

        } else {
            adultNum = Utils.toInt(tv_adult_count.getText().toString());
            childNum = Utils.toInt(tv_children_count.getText().toString());
        }
        // The class's own site list carries the current surcharges, so the chosen sites' add_price
        // is refreshed by type (1 boarding, 2 alighting) and id.
        if (mCurrentBean != null && mCurrentBean.site_list != null) {
            for (SiteResult bean : mCurrentBean.site_list) {
                if (bean.site_type == 1 && mStartSite.site_id.equals(bean.site_id)) {
                    mStartSite.add_price = bean.add_price;
                }
                if (bean.site_type == 2 && mEndSite.site_id.equals(bean.site_id)) {
                    mEndSite.add_price = bean.add_price;
                }
            }
        }
        // Adult price example: price 50 with boarding add 5 and alighting add 3 gives 58.
        mAdultPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(amount, mStartSite.add_price), mEndSite.add_price);
        String child_price;
        // When child tickets are sold the child price is the adult price times
        // children_price_scale, rounded up: 58 × 0.45 = 26.1 becomes "27.0". Otherwise it equals
        // the adult price.
        if (mCurrentBean.is_sell_children_ticket == 1) {
            child_price = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mEndSite.add_price), mCurrentBean.children_price_scale);
        } else {
            child_price = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(amount, mStartSite.add_price), mEndSite.add_price);
        }
        mChildrenPrice = Math.ceil(new Double(child_price)) + "";
        mAdultCount = adultNum;
        mChildrenCount = childNum;
        // 计算金额
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultNum)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childNum)));

        boolean lj_use = false;

        //计算满减折扣

        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {//设置满减数据
            // Only personal payment joins full reduction. PriceUtils picks the tier for the
            // passenger count and amount; its discount is subtracted when accepted, and otherwise
            // the id is dropped while the row stays visible.
            if (belong_type == 1) {//包含满减
                mj_activity_id = null;
                mj_uuid = null;
                double skjg = Utils.toDouble(mTotalMoney);
                CanJoinActivityResult cjResult = PriceUtils.getMjActivityId(getNumberPassengers(), skjg, canJoinActivityResult.fr_rule);
                String discounts_amount = "0";
                if (cjResult != null) {
                    mj_activity_id = cjResult.activity_id;
                    mj_uuid = cjResult.uuid;
                    discounts_amount = cjResult.discounts_amount;
                }
                if (this.mj_activity_id == null) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    if (mj_use) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, discounts_amount);
                    } else {
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }

            } else {//不包含满减
                layout_mjyh.setVisibility(View.GONE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }


        // Only the first ir_rule entry counts. Type 1 subtracts discounts_amount, type 2 takes off
        // one adult ticket (or a child ticket when there are no adults), and type 3 makes the
        // order free. Example for type 2: 143 − 58 = 85, with isLjsingleton set.
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {//设置立减数据
            if (belong_type == 1) {//包含立减
                lj_use = true;
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (this.getAdultCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else if (childrenCount() > 0) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {//全免
                    mTotalMoney = "0.00";
                }

            }
        }
        // Discounts larger than the total clamp it to "0.00", which also makes getBestCoupon skip
        // the lookup.
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }

        // && binds tighter than ||, so coupons are blocked when a joined full reduction forbids
        // them or an applied instant reduction forbids them.
        if (mj_activity_id != null && !mj_can_use_coupon || lj_use && !lj_can_use_coupon) {//不可用
            setCouponData(null, "不可用");

        } else {
            if (mNotUseCoupon) {//不使用
                setCouponData(null, "不使用");
            } else {
                // A coupon just chosen on the coupon page is kept once; otherwise the server is
                // asked for the best coupon for the new amount.
                if (mIsSelectCoupon) {
                    mIsSelectCoupon = false;
                } else {
                    getBestCoupon(mTotalMoney);
                }
            }
        }

        setPayBtnEnabled();
        setMjXS();


    }

    /*设置满减优惠*/
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && belong_type == 1) {
                int adult_count = 0;
                int children_count = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult bean : selectedPassenger) {
                        if (bean.type != null && bean.type == 0) {
                            children_count += 1;
                        } else if (bean.type != null && bean.type == 1) {
                            adult_count += 1;
                        }
                    }
                } else {
                    adult_count = Utils.toInt(tv_adult_count.getText().toString());
                    children_count = Utils.toInt(tv_children_count.getText().toString());
                }
                String fr_countSkjg = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult_count)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children_count)));
                String mj_str = "";
                String mj_subhead = "";
                if (canJoinActivityResult.fr_rule != null) {
                    CanJoinActivityResult cjResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(fr_countSkjg), canJoinActivityResult.fr_rule);
                    if (cjResult != null) {
                        mj_str = cjResult.activity_name;
                        mj_subhead = cjResult.activity_desc;
                        mj_activity_id = cjResult.activity_id;
                        mj_uuid = cjResult.uuid;
                    }
                }
                if (mj_activity_id != null && mj_str != null && !"".equals(mj_str)) {
                    tv_mjyh.setText(mj_str);
                    tv_mjyh_jg.setText(mj_subhead);
                    layout_mjyh.setVisibility(View.VISIBLE);

                } else {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                }
            }
        }
    }

    /*返回免费支付金额*/
    private String getFreeAmount() {
        String adultPriceAndup = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        String childPriceAndup = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price),
                mCurrentBean.children_price_scale);

        String adultPriceAndlint = MoneyCalculateUtils.addition(adultPriceAndup, mEndSite.add_price);
        String childPriceAndlint = MoneyCalculateUtils.addition(childPriceAndup, MoneyCalculateUtils.multiply(mEndSite.add_price,
                mCurrentBean.children_price_scale));

        mAdultPrice = adultPriceAndlint;
        mChildrenPrice = Math.ceil(new Double(childPriceAndlint)) + "";

        if (mAdultCount==1&&isLjsingleton) {
            return mChildrenPrice;
        } else {
            if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
                return mAdultPrice;
            } else
            if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
                return mChildrenPrice;
            } else {
                return "0";
            }
        }
    }


    /**
     * Fetches the class's site reissue info and shows the "can rebook" mark and the latest refund
     * rule only outside rebook mode. Both start hidden, and a failed request leaves them hidden.
     */
    private void getClassesSiteReissueInfo(String sequence_no, String rebook_order_id) {

        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        InterCityCarTask mInterCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        mInterCityCarTask.getClassesSiteReissueInfo(sequence_no, rebook_order_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int reqId) {
                ClassesInfoResult classesInfoResult = response.getResult();
                if (classesInfoResult != null) {
                    //是否可以改签,0-不可以，1-可以。
                    if (classesInfoResult.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    //最新退款规则
                    if (!TextUtils.isEmpty(classesInfoResult.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(classesInfoResult.latest_refund_rule);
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
            public void onError(ResponseException exception, int reqId) {
            }

            @Override
            public void onFinish(int reqId) {
            }

            @Override
            public void onStart(int reqId) {
            }
        });
    }

    /**
     * Loads the matched class and applies its payment, activity and protocol settings to the
     * screen. On error it shows a retry view. With no remaining seats (sell_num null or 0) a
     * dialog closes the screen and asks the class list to refresh; otherwise the price is
     * computed.
     */
    private void getDataFromServer() {
        InterCityCarTask task = new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName());
        task.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onError(ResponseException exception, int reqId) {
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int reqId) {
                if (response == null) {
                    return;
                }

                mCurrentBean = response.getResult();

                if (!TextUtils.isEmpty(mCurrentBean.refund_protocol)) {
                    tv_refund_rule.setVisibility(View.VISIBLE);
                }

                getProtocols("3");


                // Enterprise classes default to company payment with the company option
                // highlighted and the pay type row shown; other classes hide the row and pay
                // personally.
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
                    ll_pay_type_selected.setVisibility(View.GONE);
                    belong_type = 1;
                }


                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }


                // Each full-reduction tier gets a fresh random uuid, which is how the activity
                // dialog and getLjMLPrice tell tiers apart.
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult canJoinActivity : canJoinActivityResult.fr_rule) {
                        canJoinActivity.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }


                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                if (mBusiness_mode == 2 ) {
                    mProtocolTv.setVisibility(View.VISIBLE);
                }

                if(mCurrentBean.business_mode ==2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else{
                    ll_charter.setVisibility(View.GONE);
                }
                showClassesInfo(mCurrentBean);//设置页面

                setContactsInfo();
                if (mCurrentBean != null && (mCurrentBean.sell_num == null || mCurrentBean.sell_num == 0)) {
                    ContentDialog dialog = new ContentDialog(ClassesInfoAirportLineActivity.this);
                    dialog.setOnClickListenerForButton(view -> {
                        finishWithAnim();
                        LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list");
                    });
                    dialog.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");

                } else {
                    ll_insurance_layout.setVisibility(View.GONE);
                    CalculatePrice();
                }

            }
        });
    }

    /**
     * Loads activities for the matched class and then always loads class details. A failure sets
     * the activities to null, so pricing runs without discounts instead of stopping. Needs a
     * logged-in user and a class id.
     */
    private void getCanJoinActivity() {
        UserInfoResult mUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (mUserInfo == null || mClassesId == null) {
            return;
        }
        lj_activity_id = null;
        InterCityCarTask task = new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName());
        task.getCanJoinActivity(mUserInfo.user_id, mClassesId,mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onError(ResponseException exception, int reqId) {
                super.onError(exception, reqId);
                canJoinActivityResult = null;
                getDataFromServer();
            }

            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> response, int reqId) {
                canJoinActivityResult = response.getResult();
                getDataFromServer();
            }
        });
    }

    /**
     * Builds the recommendation bubbles from bubble_recommend. It copies the recommended boarding
     * (type 1) and alighting (type 2) sites out of site_list. Fixed-point sites (site_model 1) are
     * shown by name. Other sites are shown only when the recommended coordinates fall inside one
     * of that side's fence polygons, using the recommended address and the highest add_price among
     * the containing fences. Any parse error is caught and no further bubble is set.
     */
    private void loadRecommend(AirportModeLineInfoResult mClassesInfoRecommendResult) {
        try {
            if (mClassesInfoRecommendResult == null
                    || mClassesInfoRecommendResult.site_list == null
                    || mClassesInfoRecommendResult.site_list.size() == 0
                    || mClassesInfoRecommendResult.bubble_recommend == null) {
                return;
            }
            if (mClassesInfoRecommendResult != null) {
                RecommendedResult bubble_recommend = mClassesInfoRecommendResult.bubble_recommend;
                List<SiteResult> siteResultList = mClassesInfoRecommendResult.site_list;
                SiteResult siteUp = null;
                SiteResult siteDown = null;
                for (SiteResult siteResult : siteResultList) {
                    if (siteResult.site_type == 1 && siteResult.site_id.equals(bubble_recommend.get_on_site_id)) {
                        siteUp = new SiteResult();
                        siteUp.site_id = siteResult.site_id;
                        siteUp.add_price = siteResult.add_price;
                        siteUp.site_lonlat = siteResult.site_lonlat;
                        siteUp.flag = siteResult.site_type;
                        siteUp.buy_status = siteResult.buy_status;
                        siteUp.site_time = siteResult.site_time;

                        siteUp.site_model = siteResult.site_model;
                        siteUp.site_time_suffix = siteResult.site_time_suffix;
                        siteUp.site_tips = siteResult.site_tips;

                        siteUp.site_name = siteResult.site_name;
                        siteUp.default_lonlat = siteResult.default_lonlat;
                        siteUp.default_address = siteResult.default_address;
                        siteUp.is_rest_site = siteResult.is_rest_site;

                    }
                    if (siteResult.site_type == 2 && siteResult.site_id.equals(bubble_recommend.get_down_site_id)) {
                        siteDown = new SiteResult();
                        siteDown.site_id = siteResult.site_id;
                        siteDown.add_price = siteResult.add_price;
                        siteDown.site_lonlat = siteResult.site_lonlat;
                        siteDown.flag = siteResult.site_type;
                        siteDown.buy_status = siteResult.buy_status;
                        siteDown.site_time = siteResult.site_time;

                        siteDown.site_model = siteResult.site_model;
                        siteDown.site_time_suffix = siteResult.site_time_suffix;
                        siteDown.site_tips = siteResult.site_tips;

                        siteDown.site_name = siteResult.site_name;
                        siteDown.default_lonlat = siteResult.default_lonlat;
                        siteDown.default_address = siteResult.default_address;
                        siteDown.is_rest_site = siteResult.is_rest_site;
                    }
                }
                if (siteUp != null) {
                    if (siteUp.site_model == 1) {
                        // Names longer than 7 characters are cut to 7 plus "...", e.g. a
                        // 10-character name shows its first 7 characters.
                        if (siteUp.site_name != null && siteUp.site_name.length() > 7) {
                            tv_up_address.setText("上：" + siteUp.site_name.substring(0, 7) + "...");
                        } else {
                            tv_up_address.setText("上：" + siteUp.site_name);
                        }
                        tv_up_address.setTag(siteUp);
                        ll_up_recommend.setVisibility(View.VISIBLE);
                    } else {
                        List<List<LatLng>> lists = new ArrayList<>();
                        List<SiteResult> listTemp = new ArrayList<>();
                        for (SiteResult siteResult : siteResultList) {
                            if (siteResult.site_type == 1 && siteResult.site_model == 2) {
                                // site_lonlat holds points separated by ";" with longitude before
                                // latitude inside each "lon,lat" pair, so index 1 becomes the
                                // LatLng latitude.
                                String[] model_lonlats = siteResult.site_lonlat.split(";");
                                if (model_lonlats != null && model_lonlats.length > 0) {
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] model_lonlatTemp;
                                    for (int i = 0; i < model_lonlats.length; i++) {
                                        model_lonlatTemp = model_lonlats[i].split(",");
                                        LatLng latLng = new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0]));
                                        latLngList.add(latLng);
                                    }
                                    lists.add(latLngList);
                                    listTemp.add(siteResult);
                                }
                            }
                        }

                        if (lists.size() > 0) {
                            LatLng latLng = new LatLng(new Double(bubble_recommend.get_on_latitude), new Double(bubble_recommend.get_on_longitude));
                            // The bubble appears only when the point lies inside at least one
                            // boarding fence.
                            if (PtInPolygon(latLng, lists)) {
                                double tempPrice = 0.0;
                                for (SiteResult siteResult : listTemp) {
                                    String[] model_lonlats = siteResult.site_lonlat.split(";");
                                    if (model_lonlats != null && model_lonlats.length > 0) {
                                        List<LatLng> latLngList = new ArrayList<>();
                                        String[] model_lonlatTemp;
                                        for (int i = 0; i < model_lonlats.length; i++) {
                                            model_lonlatTemp = model_lonlats[i].split(",");
                                            latLngList.add(new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0])));
                                        }
                                        if (PtInFence(latLng, latLngList)) {
                                            // Among fences containing the point, the highest
                                            // surcharge wins: fences at 3 and 5 give "5.0".
                                            if (Utils.toDouble(siteResult.add_price) > tempPrice) {
                                                tempPrice = Utils.toDouble(siteResult.add_price);
                                            }
                                        }
                                    }
                                }
                                if (bubble_recommend.get_on_address != null && bubble_recommend.get_on_address.length() > 7) {
                                    tv_up_address.setText("上：" + bubble_recommend.get_on_address.substring(0, 7) + "...");
                                } else {
                                    tv_up_address.setText("上：" + bubble_recommend.get_on_address);
                                }
                                // The recommended address and coordinates replace the site's own
                                // name and position, so the order sends where the user will
                                // actually board.
                                siteUp.site_name = bubble_recommend.get_on_address;//真正的site_name
                                siteUp.site_longitude = bubble_recommend.get_on_longitude;
                                siteUp.site_latitude = bubble_recommend.get_on_latitude;
                                siteUp.add_price = tempPrice + "";
                                tv_up_address.setTag(siteUp);
                                ll_up_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                if (siteDown != null) {
                    if (siteDown.site_model == 1) {
                        if (siteDown.site_name != null && siteDown.site_name.length() > 7) {
                            tv_down_address.setText("下：" + siteDown.site_name.substring(0, 7) + "...");
                        } else {
                            tv_down_address.setText("下：" + siteDown.site_name);
                        }
                        tv_down_address.setTag(siteDown);
                        ll_down_recommend.setVisibility(View.VISIBLE);
                    } else {
                        List<List<LatLng>> lists = new ArrayList<>();
                        List<SiteResult> listTemp = new ArrayList<>();
                        for (SiteResult siteResult : siteResultList) {
                            if (siteResult.site_type == 2 && siteResult.site_model == 2) {
                                String[] model_lonlats = siteResult.site_lonlat.split(";");
                                if (model_lonlats != null && model_lonlats.length > 0) {
                                    List<LatLng> latLngList = new ArrayList<>();
                                    String[] model_lonlatTemp;
                                    for (int i = 0; i < model_lonlats.length; i++) {
                                        model_lonlatTemp = model_lonlats[i].split(",");
                                        LatLng latLng = new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0]));
                                        latLngList.add(latLng);
                                    }

                                    lists.add(latLngList);
                                    listTemp.add(siteResult);
                                }
                            }
                        }
                        if (lists.size() > 0) {
                            // The recommended alighting point is tested against every alighting
                            // fence; outside all of them no bubble is shown.
                            LatLng latLng = new LatLng(new Double(bubble_recommend.get_down_latitude), new Double(bubble_recommend.get_down_longitude));
                            if (PtInPolygon(latLng, lists)) {
                                double tempPrice = 0.0;
                                for (SiteResult siteResult : listTemp) {
                                    String[] model_lonlats = siteResult.site_lonlat.split(";");
                                    if (model_lonlats != null && model_lonlats.length > 0) {
                                        List<LatLng> latLngList = new ArrayList<>();
                                        String[] model_lonlatTemp;
                                        for (int i = 0; i < model_lonlats.length; i++) {
                                            model_lonlatTemp = model_lonlats[i].split(",");
                                            latLngList.add(new LatLng(new Double(model_lonlatTemp[1]), new Double(model_lonlatTemp[0])));
                                        }
                                        if (PtInFence(latLng, latLngList)) {
                                            if (Utils.toDouble(siteResult.add_price) > tempPrice) {
                                                tempPrice = Utils.toDouble(siteResult.add_price);
                                            }
                                        }
                                    }
                                }

                                if (bubble_recommend.get_down_address != null && bubble_recommend.get_down_address.length() > 7) {
                                    tv_down_address.setText("下：" + bubble_recommend.get_down_address.substring(0, 7) + "...");
                                } else {
                                    tv_down_address.setText("下：" + bubble_recommend.get_down_address);
                                }
                                siteDown.site_name = bubble_recommend.get_down_address;//真正的site_name
                                siteDown.site_latitude = bubble_recommend.get_down_latitude;
                                siteDown.site_longitude = bubble_recommend.get_down_longitude;
                                siteDown.add_price = tempPrice + "";
                                tv_down_address.setTag(siteDown);
                                ll_down_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Looks for a seat in selectedList by its "x,y" text, so seat (1,2) matches any entry with x 1
   * and y 2.
   */
  private boolean isExist(SeatInfoMatrixResult seatInfo) {
    boolean isExist = false;
    if (selectedList == null || selectedList.size() == 0) {
      return isExist;
    }
    for (SeatInfoMatrixResult item : selectedList) {
      if ((item.x + "," + item.y).equals(seatInfo.x + "," + seatInfo.y)) {
        isExist = true;
        return isExist;
      }
    }
    return isExist;
  }

  /**
   * Adults plus children, from selected passengers for real-name classes or from the counters
   * otherwise; passengers with a null type are not counted.
   */
  private int getSumCount() {
    int nAdult = 0;
    int nChild = 0;
    if (mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 0) {
          nChild++;
        } else if (info.type != null && info.type == 1) {
          nAdult++;
        }
      }
    } else {
      nAdult = Utils.toInt(tv_adult_count.getText().toString());
      nChild = Utils.toInt(tv_children_count.getText().toString());
    }
    return nAdult + nChild;
  }

  /**
   * Adults only; also safe before class details load because it then reads the counter.
   */
  private int getAdultCount() {
    int adultCount = 0;
    if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 0) {
          continue;
        } else if (info.type != null && info.type == 1) {
          adultCount++;
        }
      }
    } else {
      adultCount = Utils.toInt(tv_adult_count.getText().toString());
    }
    return adultCount;
  }

  /**
   * Children are passengers of type 0, or the child counter when the class is not real-name.
   */
  private int childrenCount() {
    int nChild = 0;
    if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 0) {
          nChild++;
        }
      }
    } else {
      nChild = Utils.toInt(tv_children_count.getText().toString());
    }

    return nChild;
  }

  /**
   * For real-name classes only adults marked as carrying a baby are counted; otherwise the baby
   * counter is read.
   */
  private int babyCount() {
    int babyCount = 0;
    if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 1) {
          if (info.is_carry_baby == 1) {
            babyCount++;
          }
        }
      }
    } else {
      babyCount = Utils.toInt(tv_baby_count.getText().toString());
    }
    return babyCount;
  }

  /**
   * Applies class rules to the layout. A stopped class closes the screen. Real-name classes show
   * the passenger list, and without passengers they drop activities and zero the price. Other
   * classes show counters, and child tickets being unsold merges children into adults.
   */
  private void showClassesInfo(final ClassesInfoResult bean) {
    tv_child_tips.setText(bean.children_choose_tips);

    if (bean.isStopClasses()) {
      showToast("该班次已停班，请您选择其它班次");
      finishWithAnim();
      return;
    }
    // classes_type 2 hides the time picker here; it is shown again below only when the class has
    // send start and end times.
    if (bean.classes_type == 2) {
      mSelectTimeShowTv.setVisibility(View.GONE);
      mSelectTimeTitleTv.setVisibility(View.GONE);
      mSelectTimeLayout.setVisibility(View.GONE);
    }
    if (bean.isAuthAutoNym()) {
      ll_authentication_root.setVisibility(View.VISIBLE);
      ll_unauthentication.setVisibility(View.GONE);

      if (selectedPassenger == null || selectedPassenger.size() == 0) {
        layout_ljyh.setVisibility(View.GONE);
        layout_mjyh.setVisibility(View.GONE);
        mDisCountTextTv.setVisibility(View.GONE);
        layout_stroke_confirm_protocol_top.setVisibility(View.GONE);
        // Dropping the activities means discounts return only after the next getCanJoinActivity2,
        // which changePassenter runs once passengers are chosen.
        canJoinActivityResult = null;
        resetPrice();
      }
    } else {
      ll_authentication_root.setVisibility(View.GONE);
      ll_unauthentication.setVisibility(View.VISIBLE);
      if (bean.isSellBabyTicket()) {
        rl_baby.setVisibility(View.GONE);
      } else {
        rl_baby.setVisibility(View.GONE);
      }
      if (bean.isSellChildrenTicket()) {
        rl_child.setVisibility(View.VISIBLE);
        tv_child_tips.setVisibility(View.VISIBLE);
        tv_actual_lable.setText("成人");
        tv_actual_tips.setVisibility(View.GONE);
      } else {
        tv_child_tips.setVisibility(View.GONE);
        rl_child.setVisibility(View.GONE);
        tv_actual_lable.setText("票数");
        // children are merged into the adult count when child tickets are not sold
        String count = tv_children_count.getText().toString();
        if (Utils.toInt(count) > 0) {
          int adultCount = Utils.toInt(tv_adult_count.getText().toString());
          adultCount += Utils.toInt(count);
          tv_adult_count.setText("" + adultCount);
          iv_adult_minus.setEnabled(true);
          mAdultCount = adultCount;
        }
        tv_children_count.setText("0");
        mChildrenCount = 0;

        tv_actual_tips.setVisibility(View.VISIBLE);
      }
    }

    // For business mode 2 the counters stay hidden even for non-real-name classes.
    if (bean.business_mode == 2) {
      ll_unauthentication.setVisibility(View.GONE);
    }

    String strDate = CommonUtils.isToday(bean.send_date) ? bean.send_date : bean.send_date;

    if (bean.classes_type == 2) {
      if ((!TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time))) {
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.subscribe_advance_time)) {
          mPromptTv.setTextSize(12);
        }
      }
    }
    mProtocolTv.setText(getString(R.string.stroke_confirm_protocol_text));
  }

  /**
   * Asks the server for the best coupon for an amount, with a progress dialog during the request.
   * An empty amount or exactly "0.00" clears the coupon without a request, and so does the absence
   * of a logged-in user. On success the found coupon and its amount go to setCouponData; on
   * failure the row shows "无可用".
   */
  private void getBestCoupon(String amount) {
    if (TextUtils.isEmpty(amount) || "0.00".equals(amount)) {
      setCouponData(null, "");
      return;
    }
    UserInfoResult loginInfo = GlobalData.getInstance().getLoginUserInfo();
    if (loginInfo == null) {
      return;
    }

    new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName()).getUserBestCoupon(loginInfo.user_id, amount, mClassesId, mRebook_order_id,
        lj_activity_id,mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {

          @Override
          public void onFinish(int requestCode) {
            super.onFinish(requestCode);
            dismissProgressDialog();
          }

          @Override
          public void onStart(int requestCode) {
            super.onStart(requestCode);
            showProgressDialog();
          }

          @Override
          public void onError(ResponseException e, int requestCode) {
            setCouponData(null, "无可用");
          }

          @Override
          public void onSuccess(BaseResponse<CouponResult> data, int requestCode) {
            if (data != null) {
              CouponResult bean = data.getResult();
              if (bean != null) {
                setCouponData(bean.detail, bean.amount);
              } else {
                setCouponData(null, "无可用");
              }

              // Company payment hides the coupon row even when a coupon was found.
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
   * Applies a coupon or none and shows the result. Company payment shows mTotalMoney ×
   * enterprise_discount, not below zero, and returns without storing the coupon. Otherwise it
   * computes the coupon deduction and the combined coupon-plus-activity deduction, sets the coupon
   * row and "已抵扣" line, stores the coupon and refreshes the final total.
   */
  private void setCouponData(CouponResult bean, String message) {
    if (mCurrentBean == null) {
      return;
    }

    if (belong_type == 2) {
      mDisCountTextTv.setVisibility(View.GONE);
      layout_stroke_confirm_coupon_select.setVisibility(View.GONE);

      // Enterprise example: 143 × 0.9 = 128.7.
      String enterPriceAmount = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
      mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(enterPriceAmount, "0.00") > 0 ? enterPriceAmount : "0.00"));
      return;
    } else {
      layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
    }

    if (bean != null) {
      // Coupon types: 1 deducts a fixed amount, 2 applies a discount rate, 3 gives a free ticket
      // valued by getFreeAmount, and any other type deducts nothing.
      if (1 == bean.coupon_type) {
        mCouponAmount = bean.amount;
      } else if (2 == bean.coupon_type) {

        if (TextUtils.isEmpty(bean.discount)) {
          mCouponAmount = bean.amount;
        } else {
          String discount = bean.discount;
          String totalPrice = mTotalMoney;//总金额
          // Discount example: total 100 at rate 0.8 gives 100 − 80 = 20; with discount_amount 15
          // the deduction becomes 15.
          String totalPriceDiscount = MoneyCalculateUtils.multiply3(totalPrice, discount);
          totalPriceDiscount = MoneyCalculateUtils.subtract(totalPrice, totalPriceDiscount);
          // the discount is capped at discount_amount unless that is "0.00"
          if (!"0.00".equals(bean.discount_amount) && Double.valueOf(totalPriceDiscount) > Double.valueOf(bean.discount_amount)) {
            mCouponAmount = bean.discount_amount;
          } else {
            mCouponAmount = totalPriceDiscount;
          }
        }
      } else if (3 == bean.coupon_type) {
        mCouponAmount = getFreeAmount();
      } else {
        mCouponAmount = "";
      }

      // 抵扣金额、已抵款
      String finalAmount = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice(bean));
      if (Utils.toDouble(finalAmount) > Utils.toDouble(getTotalMoney())) {
        finalAmount = getTotalMoney();
      }

      if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {

        if (message != null && "无可用".equals(message)) {
          mCouponTv.setText("无可用");
          mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
        }

        if (message != null && "不使用".equals(message)) {
          mCouponTv.setText("不使用");
        } else {

          // The row shows only the coupon's part: removing the activity discounts already in
          // mTotalMoney from 30 leaves 20, and a negative result shows 0.00.
          String subtractResult = MoneyCalculateUtils.subtract(finalAmount, getLjMLPrice());

          if (Utils.toDouble(subtractResult) < 0) {
            mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
          } else {
            mCouponTv.setText("-" + getString(R.string.money_symbol) + subtractResult);
          }
          mCouponTv.setTextColor(Color.parseColor("#000000"));
        }

        if (belong_type != 2) {
          mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + finalAmount + "</font>元"));
          mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
          mDisCountTextTv.setVisibility(View.GONE);
        }
      } else {
        // A coupon worth nothing is treated as no coupon, so bean is cleared and mCurrentCoupon
        // becomes null below.
        mCouponTv.setText("无可用");
        mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
        mCouponAmount = "";
        bean = null;
      }
    } else {

      // Without a coupon the "已抵扣" line shows the activity discounts alone when there are
      // passengers and the discounts are positive.
      String ljMLPrice = getActivityPrice(bean);
      if ((getAdultCount() > 0 || childrenCount() > 0) && Utils.toDouble(ljMLPrice) > 0) {
        if (belong_type != 2) {
          mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + ljMLPrice + "</font>元"));
          mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
          mDisCountTextTv.setText("");
          mDisCountTextTv.setVisibility(View.GONE);
        }
      } else {
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
      }

      mCouponTv.setText("无可用");
      mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
      mCouponAmount = "";
    }
    mCurrentCoupon = bean;
    calculationTotalPriceByCoupon();
  }

  /**
   * Ray-casting test that returns true when the point is inside any ring. For each edge spanning
   * the point's longitude (lower end included, upper excluded), it takes the latitude fx where the
   * edge meets that longitude and counts edges with fx above the point. An odd count means inside.
   * Example: the square with corners at latitude and longitude 0 and 10 and the point (5,5) has
   * one crossing at latitude 10, so it is inside.
   */
  public static boolean PtInPolygon(LatLng p, List<List<LatLng>> vertex) {
    if (vertex == null || vertex.size() == 0) {
      return false;
    }

    int iCross;
    for (int n = 0; n < vertex.size(); ++n) {
      List<LatLng> latLngList = vertex.get(n);
      iCross = 0;
      for (int i = 0; i < latLngList.size(); ++i) {

        LatLng p1 = latLngList.get(i);
        LatLng p2 = latLngList.get((i + 1) % latLngList.size());
        // Edges of constant longitude never cross the vertical ray and would divide by zero below.
        if (p1.longitude == p2.longitude) {
          continue;
        }

        if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
          continue;
        }

        if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
          continue;
        }

        double fx = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;

        if (fx > p.latitude) {
          iCross++;
        }
      }

      if (iCross % 2 == 1) {
        return true;
      }
    }

    return false;

  }

  /**
   * Same crossing count as PtInPolygon for a single ring; an empty or null ring is never inside.
   */
  public static boolean PtInFence(LatLng p, List<LatLng> vertex) {
    if (vertex == null || vertex.size() == 0) {
      return false;
    }
    int iCross = 0;
    for (int i = 0; i < vertex.size(); ++i) {
      LatLng p1 = vertex.get(i);
      LatLng p2 = vertex.get((i + 1) % vertex.size());
      if (p1.longitude == p2.longitude) {
        continue;
      }
      if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
        continue;
      }
      if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
        continue;
      }
      double fx = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
      if (fx > p.latitude) {
        iCross++;
      }
    }
    if (iCross % 2 == 1) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shows the notice dialog when the line has a notice that is due again, a booking popup image,
   * or both. When only the image applies, the dialog gets no notice bean.
   */
  private void showNoticeDialog() {
    boolean isShowNotice = false;
    if (mAirportModeLineInfoResult != null && mAirportModeLineInfoResult.line_notify != null) {
      isShowNotice = isShowLineNotice(mAirportModeLineInfoResult.line_notify.notify_id);
    }

    boolean isShowPrompt = false;
    if (mAirportModeLineInfoResult != null
        && mAirportModeLineInfoResult.booking_popup_img != null) {
      isShowPrompt = true;
    }

    if (isShowPrompt || isShowNotice) {
      LineNotifyResult bean = null;
      if (isShowNotice && mAirportModeLineInfoResult != null
          && mAirportModeLineInfoResult.line_notify != null) {
        bean = mAirportModeLineInfoResult.line_notify;
        bean.line_id = mAirportModeLineInfoResult.line_notify.line_id;
      }
      StrokeNoticeDialog3 strokeNoticeDialog = new StrokeNoticeDialog3(this, bean, isShowPrompt, mAirportModeLineInfoResult.booking_popup_img);
      strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog3.StrokeNoticeDialogCallback() {
        @Override
        public void refundProtocolInfo() {
        }
      });

      if (!isFinishing()) {
        strokeNoticeDialog.show();
      }
    }
  }

  /**
   * Fills the contact from the stored booking contact. The phone view gets the second value, and
   * the name appears only when it differs from that value. An empty name hides the name view; an
   * equal name leaves it as it was.
   */
  private void setContactsInfo() {
    InterCityCarUtils.searchBookingContactInfo((name, starStr) -> {
      if (TextUtils.isEmpty(name)) {
        mContactsName.setVisibility(View.GONE);
      } else {
        if (!name.equals(starStr)) {
          mContactsName.setVisibility(View.VISIBLE);
          mContactsName.setText(name);
        }
      }

      mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
      mContactsPhone.setText(starStr);

      setPayBtnEnabled();
    });
  }

  /**
   * Shows a site's tips and time. site_time is stored without the suffix, and the suffix is
   * wrapped in a font tag for Html.fromHtml. The early return happens only when both time and
   * suffix are null, because concatenating onto null gives non-null text. The time picker row is
   * then hidden.
   */
  private void setTimeTips(SiteResult siteInfoBean) {

    mPromptTv.setText(siteInfoBean.site_tips);
    mPromptTv.setVisibility(View.VISIBLE);

    site_time = siteInfoBean.site_time;
    String classTime = siteInfoBean.site_time;
    if (siteInfoBean.site_time_suffix != null) {
      classTime += "  <font size='18'>" + siteInfoBean.site_time_suffix + "</font>";
    }

    if (classTime == null) {
      return;
    }
    mSelectTimeShowTv.setText(Html.fromHtml(classTime));
    mSelectTimeShowTv.setVisibility(View.VISIBLE);

    mSelectTimeTitleTv.setVisibility(View.GONE);
    mSelectTimeLayout.setVisibility(View.GONE);
  }

    /**
     * Sums the activity discounts already taken from mTotalMoney, so setCouponData can split the
     * coupon part off the combined deduction. The full-reduction discount comes from the tier
     * whose uuid was chosen; the instant reduction follows the same three types as CalculatePrice.
     * Example: full reduction 10 plus a fixed instant reduction 5 gives "15".
     */
    private String getLjMLPrice() {
        String discount = "0.0";
        // The for loop is the whole body of this brace-less if, so the tiers are searched only
        // when the reduction is accepted and payment is personal.
        if (mj_use && mj_uuid != null && canJoinActivityResult != null && canJoinActivityResult.fr_rule != null &&
                canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2)
            for (CanJoinActivityResult mCanJoinActivityResult : canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(mCanJoinActivityResult.uuid)) {
                    discount = mCanJoinActivityResult.discounts_amount;
                    break;
                }
            }
        //首单优惠:discounts_type为3时，立减订单总价；discounts_type为1时，立减discounts_amount元；discounts_type为2时，立减一张票价。
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {
            // Only the first ir_rule entry is read, and only when the list is non-empty.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                discount = MoneyCalculateUtils.addition(discount, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (mAdultCount > 0) {
                    discount = MoneyCalculateUtils.addition(discount, mAdultPrice);
                } else if (mChildrenCount > 0) {
                    discount = MoneyCalculateUtils.addition(discount, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                // For a free order the discount is the already reduced mTotalMoney, normally
                // "0.00", not the ticket sum.
                discount = mTotalMoney;
            }
        }
        return discount;
    }

    /**
     * Pre-discount ticket sum from the last stored counts and prices, e.g. 2 × 58 + 1 × 27.0 =
     * 143.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice),
                MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice));
    }

    /**
     * Passenger count for tier matching: charter seats when the class business mode is 2, else
     * adults plus children. The locals shadow the count fields, so those stay unchanged.
     */
    public int getNumberPassengers() {
        if (mCurrentBean != null && mCurrentBean.business_mode == 2)
            return Utils.toInt(mCurrentBean.passenger_seats);

        int mAdultCount = 0;
        int mChildrenCount = 0;

        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    mChildrenCount++;
                } else if (bean.type != null && bean.type == 1) {
                    mAdultCount++;
                }
            }
        } else {
            mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
            mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return mAdultCount + mChildrenCount;
    }

    /**
     * Both site names must be non-empty before activity discounts are counted.
     */
    private boolean isSetAddress() {
        return !("".equals(tv_start_address.getText().toString()) ||
                "".equals(tv_end_address.getText().toString()));
    }

    /**
     * Sums the activity discounts for the current state. The full-reduction tier is looked up
     * again from the ticket sum and is not the stored uuid; the first instant reduction follows
     * the usual three types. Free orders use the ticket sum, so the coupon cap in setCouponData
     * can reach the full amount. Without activities the result is "0.00".
     */
    private String getActivityPrice(CouponResult mCouponResult) {
        String money = "0.00";
        if (canJoinActivityResult == null) return money;
        //***********满减********************************
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalMoney = getTotalMoney();
            CanJoinActivityResult mFullReduction = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), canJoinActivityResult.fr_rule);
            money = MoneyCalculateUtils.addition(money, mFullReduction != null ? mFullReduction.discounts_amount : "0");
        }

        //*************首单优惠******************************
        //首单优惠:discounts_type为3时，立减订单总价；discounts_type为1时，立减discounts_amount元；discounts_type为2时，立减一张票价。
        if (canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && isSetAddress())
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                money = MoneyCalculateUtils.addition(money, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    money = MoneyCalculateUtils.addition(money, mAdultPrice);
                } else if (childrenCount() > 0) {
                    money = MoneyCalculateUtils.addition(money, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                money = getTotalMoney();
            }
        return money;
    }

    /**
     * Shows the final total from mTotalMoney, the coupon deduction and insurance. Insurance is
     * charged per adult, child and carried baby at the selected product price, e.g. 3 people at 10
     * add 30. Company payment shows mTotalMoney × enterprise_discount with no insurance. With a
     * coupon the shown total is mTotalMoney − coupon + insurance, not below zero.
     */
    private void calculationTotalPriceByCoupon() {
        int mBabyCount = 0;

        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {

                if (bean.type != null && bean.type == 1) {
                    mAdultCount++;
                } else if (bean.type != null && bean.type == 0) {
                    mChildrenCount++;
                }

                if (bean.is_carry_baby == 1) {
                    mBabyCount++;
                }
            }
        } else {
            mBabyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        int numberPassengers = mAdultCount + mChildrenCount + mBabyCount;
       //计算保险费
      double insurance_money=0;
       if (numberPassengers>0&&MmApplication.getInstance().selectedInsurance!=null
               &&MmApplication.getInstance().selectedInsurance.insurance_product_price!=null){
           insurance_money=numberPassengers* MmApplication.getInstance().selectedInsurance.insurance_product_price;
       }

        // No usable coupon means no deduction: the total is shown without subtracting anything and
        // is not clamped.
        if (TextUtils.isEmpty(mCouponAmount) || "0.00".equals(mCouponAmount) || "无可用".equals(mCouponTv.getText().toString().trim()))
        {
            String listTotalMoney;
            ///企业通勤价格打折
            if (mCurrentBean != null && belong_type == 2){
                listTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
            }
            else {
                listTotalMoney= MoneyCalculateUtils.addition(mTotalMoney,insurance_money+"");
            }
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), listTotalMoney));
            return;
        }


        String listTotalPrice;//订单总金额
        if (mCurrentBean != null && belong_type == 2) {
            listTotalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            listTotalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount),insurance_money+"");
        }

        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(listTotalPrice,"0.00")>0?listTotalPrice:"0.00"));

    }


    /**
     * Builds the order from the current screen and sends it as a rebook or a new order. It checks,
     * in order: class, login, passengers, remaining seats, contact phone, time span, babies
     * against adults, and amount. Counts are recomputed from passengers for real-name classes
     * before the baby check.
     */
    private void createOrder() {
       if(mCurrentBean==null){
           showToast("请选择出发时间段");
           return;
       }

        UserInfoResult mUserInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (mUserInfoResult == null) {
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
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }

        // Requested tickets may not exceed sell_num, e.g. 3 requested with 2 left shows "可购票2张".
        if ((mChildrenCount + mAdultCount) > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }
        String contacts = mContactsName.getText().toString().trim();
        String contactsPhone = mContactsPhone.getText().toString().trim();

        // The phone fills in for a missing name, and the name for a missing phone only when it is a
        // phone number. The order stops when the phone is still empty.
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

        if (tv_booking_time_span.getTag() == null) {
            showToast("请选择出发时间段!");
            return;
        }


        int mBabyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {

                if (bean.type != null && bean.type == 1) {
                    mAdultCount++;
                } else if (bean.type != null && bean.type == 0) {
                    mChildrenCount++;
                }
                if (bean.is_carry_baby == 1) {
                    mBabyCount++;
                }
            }

        } else {
            mBabyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        if (mAdultCount < mBabyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        if (TextUtils.isEmpty(mTotalMoney)) return;


        CreateInterCityOrderParams bean = new CreateInterCityOrderParams();

        // Seat numbers are joined with commas, e.g. seats 3 and 4 give "3,4"; an empty selection
        // sends an empty string.
        String seat_no = "";
        for (SeatInfoMatrixResult bean1 : selectedList) {
            if (seat_no == "")
                seat_no = bean1.no;
            else
                seat_no = seat_no + "," + bean1.no;
        }
        if (canJoinActivityResult != null)
            bean.activity_id = canJoinActivityResult.activity_id;

        // 修改订单
        bean.rebook_order_id = mRebook_order_id;

        bean.seat_no = seat_no;
        bean.user_id = mUserInfoResult.user_id;
        bean.classes_id = mClassesId;
        bean.contacts = contacts;
        bean.contacts_phone = contactsPhone;
        bean.order_amount = mTotalMoney;
        bean.adult_num = mAdultCount + "";
        bean.adult_price = mAdultPrice;
        bean.children_num = mChildrenCount + "";
        bean.children_price = mChildrenPrice;
        bean.baby_num = mBabyCount + "";
        bean.belong_type = belong_type;
        bean.trip_type = 1;
        bean.remark = tv_remark.getText().toString();
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_id != null
                && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
            bean.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }


        // Without a location fix, a fixed address and fixed coordinates are sent as the call
        // position.
        if (mCurrentLocation == null) {
            bean.call_address = "示例省示例市示例区示例大道1号";
            bean.call_latitude = "30.635338";
            bean.call_longitude = "103.995791";
        } else {
            bean.call_address = mCurrentLocation.getAddress();
            bean.call_latitude = "" + mCurrentLocation.getLatitude();
            bean.call_longitude = "" + mCurrentLocation.getLongitude();
        }

        // Site fields come from the chosen SiteResult, so a recommended fence point sends the
        // recommended address and coordinates.
        if (mStartSite != null) {
            bean.get_on_site_id = mStartSite.site_id;
            bean.get_on_address = mStartSite.site_name;
            bean.get_on_latitude = mStartSite.site_latitude;
            bean.get_on_longitude = mStartSite.site_longitude;
        }
        if (mEndSite != null) {
            bean.get_down_site_id = mEndSite.site_id;
            bean.get_down_address = mEndSite.site_name;
            bean.get_down_latitude = mEndSite.site_latitude;
            bean.get_down_longitude = mEndSite.site_longitude;
        }

        bean.passengerInfolist = selectedPassenger;
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> passenger_list = new ArrayList<>();
            // Each real-name passenger carries its ticket price: the adult price when the type is
            // null or 1, the child price otherwise.
            for (CustomerPassengerGetListResult beans : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger mVerificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                mVerificationPassenger.id = beans.id;
                mVerificationPassenger.is_carry_baby = "" + beans.is_carry_baby;
                if (beans.type == null || beans.type == 1) {
                    mVerificationPassenger.price = mAdultPrice;
                } else {
                    mVerificationPassenger.price = mChildrenPrice;
                }
                passenger_list.add(mVerificationPassenger);
            }
            bean.passenger_list = passenger_list;
        }
        //优惠券
        if (mCurrentCoupon != null && belong_type != 2) {
            bean.coupon_sn = mCurrentCoupon.coupon_sn;
            bean.coupon_io_type = mCurrentCoupon.coupon_io_type;
            bean.pc_sn = mCurrentCoupon.pc_sn;
            bean.channel = mCurrentCoupon.channel;
            bean.coupon_deduction_amount = mCouponAmount;
        }

        if (tv_booking_time_span.getTag() != null) {
            AirportModeLineInfoResult mAirportModeLineInfoResult = (AirportModeLineInfoResult) tv_booking_time_span.getTag();
            if (mAirportModeLineInfoResult != null) {
                bean.booking_go_time = mAirportModeLineInfoResult.booking_time_spans;
                bean.airport_mode_booking_time = mAirportModeLineInfoResult.booking_time_spans;
            }
        }
        bean.travel_mode = 1;


        // Joining full reduction depends only on whether an activity id is still held after mj_use
        // was applied.
        bean.is_join_fr_activity = mj_activity_id == null ? 0 : 1;
        if (tv_flight_no.getTag() != null) {
            FlightInfoResult mFlightInfoResult = (FlightInfoResult) tv_flight_no.getTag();
            bean.flight_no = mFlightInfoResult.flight_no;
            bean.flight_date = mFlightInfoResult.flight_date;
        }
        bean.booking_mode = 2;


        // Rebook orders go through the rebook amount request; new orders go through
        // createOrderHttp. In both, insurance products without a priced choice first show the
        // insurance prompt.
        if (mRebook_order_id != null) {


            // Without a priced insurance choice the prompt asks first (EndorseInsuranceCallback: confirm
            // picks one, cancel goes on without).
            if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                if (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null
                        || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")) {
                    InsuranceHintDialog dialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
                    dialog.setDialogCallback(new ClassesInfoAirportLineActivityEndorseInsuranceCallback(this, bean));
                    dialog.show();
                    return;
                }
            }

            httpEndorseOrder(bean);
        } else {
            createOrderHttp(bean);
        }

    }


    /**
     * 修改订单
     *
     * @param bean
     */
    final void httpEndorseOrder(final CreateInterCityOrderParams bean) {
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName()).createInterCityRebookAmount(bean,
                new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(final BaseResponse<String> response, int position) {

                        if (response != null) {
                            try {


                                String result = response.result.get(0);
                                JSONObject object = new JSONObject(result);

                                bean.refund_amound = object.optString("refund_amound");
                                bean.actual_amount = object.optString("actual_amount");
                                bean.rebook_explain = object.optString("rebook_explain");
                                bean.need_pay = object.getInt("need_pay");

                                Intent it = new Intent(ClassesInfoAirportLineActivity.this, EndorseConfirmActivity.class);
                                it.putExtra("mCreateInterCityOrderParams", bean);
                                it.putExtra("mClassesInfoResult", mCurrentBean);
                                it.putExtra("mArrivedArea", mArrivedArea);
                                it.putExtra("mStartArea", mStartArea);
                                // 保险传递 数量
                                if (bean.insurance_product_id!=null&&!"-1".equals(bean.insurance_product_id)){
                                    int iinsurance_num = Utils.toInt(bean.adult_num) +
                                            Utils.toInt(bean.children_num) + Utils.toInt(bean.baby_num);
                                    it.putExtra("insurance_num", iinsurance_num);
                                }

                                it.putExtra("site_time", site_time);
                                it.putExtra("remark", tv_remark.getText().toString());
                                it.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);

                                AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                                startActivityWithAnim(it, true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
    }

    /**
     * When the class offers insurance and no priced product is selected, the hint dialog runs
     * first; otherwise the order is sent at once.
     */
    private void createOrderHttp(CreateInterCityOrderParams createInterCityOrderParams) {
        // Without a priced insurance choice the prompt asks first (OrderInsuranceCallback: confirm
        // picks one, cancel creates the order without).
        if(mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0 && (MmApplication.getInstance().selectedInsurance == null
        || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))){
            InsuranceHintDialog dialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            dialog.setDialogCallback(new ClassesInfoAirportLineActivityOrderInsuranceCallback(this, createInterCityOrderParams));
            dialog.show();
            return;
        }
        createOrderHttpCode(createInterCityOrderParams);
    }

    /**
     * Copies the order parameters into a single-ticket order request and sends it. On success it
     * saves the recommend address (when the class has a product id), the contact and the route. It
     * then opens the order detail when need_pay is 0, or the payment screen otherwise, closing the
     * class list first.
     */
    final void createOrderHttpCode(CreateInterCityOrderParams createInterCityOrderParams) {
        CreateOrderV4Params createOrderV4 = new CreateOrderV4Params();
        createOrderV4.user_id = createInterCityOrderParams.user_id;
        createOrderV4.trip_type = 1;
        createOrderV4.source_platform = "android";
        CreateOrderV4Params.TicketBean ticketBean = new CreateOrderV4Params.TicketBean();
        ticketBean.class_id = createInterCityOrderParams.classes_id;
        ticketBean.travel_mode = String.valueOf(createInterCityOrderParams.travel_mode);
        ticketBean.belong_type = createInterCityOrderParams.belong_type;
        ticketBean.order_amount = createInterCityOrderParams.order_amount;
        ticketBean.adult_num = createInterCityOrderParams.adult_num;
        ticketBean.adult_price = createInterCityOrderParams.adult_price;
        ticketBean.children_num = createInterCityOrderParams.children_num;
        ticketBean.children_price = createInterCityOrderParams.children_price;
        ticketBean.baby_num = createInterCityOrderParams.baby_num;
        ticketBean.contacts = createInterCityOrderParams.contacts;
        ticketBean.contacts_phone = createInterCityOrderParams.contacts_phone;
        ticketBean.remark = createInterCityOrderParams.remark;
        ticketBean.seat_no = createInterCityOrderParams.seat_no;
        ticketBean.rebook_order_id = createInterCityOrderParams.rebook_order_id;
        ticketBean.activity_id = createInterCityOrderParams.activity_id;
        ticketBean.insurance_product_id = createInterCityOrderParams.insurance_product_id;
        ticketBean.flight_no = createInterCityOrderParams.flight_no;
        ticketBean.flight_date = createInterCityOrderParams.flight_date;
        ticketBean.call_address = createInterCityOrderParams.call_address;
        ticketBean.call_latitude = createInterCityOrderParams.call_latitude;
        ticketBean.call_longitude = createInterCityOrderParams.call_longitude;
        ticketBean.get_on_site_id = createInterCityOrderParams.get_on_site_id;
        ticketBean.get_on_address = createInterCityOrderParams.get_on_address;
        ticketBean.get_on_latitude = createInterCityOrderParams.get_on_latitude;
        ticketBean.get_on_longitude = createInterCityOrderParams.get_on_longitude;
        ticketBean.get_down_site_id = createInterCityOrderParams.get_down_site_id;
        ticketBean.get_down_address = createInterCityOrderParams.get_down_address;
        ticketBean.get_down_latitude = createInterCityOrderParams.get_down_latitude;
        ticketBean.get_down_longitude = createInterCityOrderParams.get_down_longitude;
        ticketBean.booking_go_time = createInterCityOrderParams.booking_go_time;
        ticketBean.is_join_fr_activity = String.valueOf(createInterCityOrderParams.is_join_fr_activity);
        ticketBean.coupon_sn = createInterCityOrderParams.coupon_sn;
        ticketBean.coupon_io_type = createInterCityOrderParams.coupon_io_type;
        ticketBean.pc_sn = createInterCityOrderParams.pc_sn;
        ticketBean.channel = createInterCityOrderParams.channel;
        ticketBean.coupon_deduction_amount = createInterCityOrderParams.coupon_deduction_amount;
        ticketBean.passenger_list = createInterCityOrderParams.passenger_list;
        ticketBean.passengerInfolist = createInterCityOrderParams.passengerInfolist;
        ticketBean.booking_mode = createInterCityOrderParams.booking_mode;
        ticketBean.airport_mode_booking_time = createInterCityOrderParams.airport_mode_booking_time;
       List<CreateOrderV4Params.TicketBean> list = new ArrayList<>();
        list.add(ticketBean);
        createOrderV4.ticket_list = list;
        new OrderServiceTask(this).createInterCityOrder(createOrderV4, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> stringBaseResponse, int errCode) {
                // A null response stops here, before any data is saved.
                if (stringBaseResponse == null) return;
                if (mCurrentBean != null && mCurrentBean.product_id != null) {
                    createInterCityOrderParams.product_id = mCurrentBean.product_id;
                    GlobalData.getInstance().saveRecommendAddress(createInterCityOrderParams);
                }
                GlobalData.getInstance().saveLastPhone(createInterCityOrderParams.contacts, createInterCityOrderParams.contacts_phone);
                String orderString = stringBaseResponse.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(orderString);
                    String order_id = jsonObject.optString("order_id");
                    String order_sn = jsonObject.optString("order_sn");
                    String endTime = jsonObject.optString("pay_over_time");
                    // getInt throws when need_pay is missing, so neither screen opens and the
                    // error is only logged.
                    int need_pay = jsonObject.getInt("need_pay");
                    AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                    if (need_pay == 0) {//////跳转订单详情(不用支付)
                        sendBroadcast(new Intent("broadcast_update_login"));
                        startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(ClassesInfoAirportLineActivity.this, order_id), true);
                    } else {//跳转支付界面
                        startActivityWithAnim(RoutePayActivity.jump2Me(ClassesInfoAirportLineActivity.this, order_id, mCurrentBean.is_electronic_invoice), true);
                    }
                    GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 监听位置
     */
    @Override
    public void onLocationChanged(Location location) {
        // Each fix replaces the stored location and saves its area code as the last city.
        this.mCurrentLocation = location;
        if (null != mCurrentLocation) {
            GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
        }
    }

    /**
     * 转换为单级wheelList
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> oList) {
        List<WheelSingleBean> list = new ArrayList<>();
        if (oList != null && oList.size() > 0) {
            for (String deptBenaList : oList) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(deptBenaList);
                wheelSingleBean.setObj(deptBenaList);
                list.add(wheelSingleBean);
            }
        }
        return list;
    }

    /**
     * 改变乘客信息
     */
    private void changePassenter() {
        ll_passengers.removeAllViews();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            resetOrderInfo();
            return;
        }
        for (CustomerPassengerGetListResult passengerInfo : selectedPassenger) {
            View view = View.inflate(this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren_wh = view.findViewById(R.id.iv_withchildren_wh);
            if (passengerInfo.type != null && passengerInfo.type == 1) {
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                iv_withchildren_wh.setVisibility(View.GONE);
            } else {
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(passengerInfo.name);

            //婴儿
            ImageView ivBaby = view.findViewById(R.id.iv_baby_ck);
            // The icon and the label share one listener bound to the icon, so tapping either
            // toggles the same selected state.
            ivBaby.setOnClickListener(new MyPassengerListener(passengerInfo, ivBaby));
            if (passengerInfo.is_carry_baby == 1) {
                ivBaby.setSelected(true);
            }
            TextView tvBaby = view.findViewById(R.id.tv_baby_ck);
            tvBaby.setOnClickListener(new MyPassengerListener(passengerInfo, ivBaby));

            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new MyPassengerListener(passengerInfo));

            TextView tv_idcard = view.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(passengerInfo.id_card));

            ImageView iv_type = view.findViewById(R.id.iv_type);
            // When child tickets are not sold, a child passenger's type is changed to 1 in place,
            // so every later count treats it as an adult.
            if (passengerInfo.type != null && passengerInfo.type == 0) {
                if (mCurrentBean != null && (mCurrentBean.is_sell_children_ticket == 1)) {
                    iv_type.setImageResource(R.mipmap.icon_adult_gray);//成人
                } else {
                    iv_type.setImageResource(R.mipmap.icon_adult);//成人
                    passengerInfo.type = 1;
                }
                ivBaby.setVisibility(View.GONE);
                tvBaby.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);//成人
                if (mCurrentBean != null && (mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0)) {
                    ivBaby.setVisibility(View.GONE);
                    tvBaby.setVisibility(View.GONE);
                } else {
                    ivBaby.setVisibility(View.GONE);
                    tvBaby.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }
            ll_passengers.addView(view);
        }
        getCanJoinActivity2();
    }
    /**
     * Applies an add or subtract to one counter, then re-enables the minus buttons, syncs the
     * count fields and keeps babies within adults. Adult and child adds are refused when adults
     * plus children already reach rolling_max_passenger_num: with a cap of 4 and 3 adults plus 1
     * child, no more can be added. Subtracting stops at 0.
     */
    private void setCountTextVal(TextView textView, int action, int three) {
        String countStr = textView.getText().toString();
        String newCountStr = countStr;
        if (action == 1) {//添加
            int sum = Utils.toInt(countStr) + 1;
            newCountStr = sum + "";

            int adult_count = Utils.toInt(tv_adult_count.getText().toString());
            int children_count = Utils.toInt(tv_children_count.getText().toString());
            //判断总和是否超限
            if ( three == 1 ||  three == 2) {
                if (mAirportModeLineInfoResult != null && adult_count + children_count >= mAirportModeLineInfoResult.rolling_max_passenger_num) {
                    showToast("不能超过可售座位数" + mAirportModeLineInfoResult.rolling_max_passenger_num);
                    return;
                }
            }
        } else {//减少
            if (Utils.toInt(countStr) > 0) {
                int sum = Utils.toInt(countStr) - 1;
                newCountStr = sum + "";
            }
        }
        textView.setText(newCountStr);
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
        //儿童数量
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        //婴儿不能超过成人数量
        int baby_count = Utils.toInt(tv_baby_count.getText().toString());
        if (baby_count >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        // Activities are reloaded after every count change and then repriced, because
        // full-reduction tiers depend on the passenger count.
        getCanJoinActivity2();
    }
    /**
     * 获取可参加活动
     */
    private void getCanJoinActivity2() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null || null == mClassesId) {
            return;
        }
        lj_activity_id = null;
        new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName()).getCanJoinActivity(loginUserInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> canJoinActivityResultBaseResponse, int errCode) {
                canJoinActivityResult = canJoinActivityResultBaseResponse.getResult();
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult joinActivityResult : canJoinActivityResult.fr_rule) {
                        joinActivityResult.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }
                CalculatePrice();
            }

            @Override
            public void onError(ResponseException exception, int errCode) {
                super.onError(exception, errCode);
            }
        });
    }

    /**
     * 设置支付按钮状态
     */
    private void setPayBtnEnabled() {
        // The confirm view is always enabled; the actual checks happen in gotPay and createOrder.
        mConfirmTv.setEnabled(true);
    }

    /**
     * Releases what initDatas started: the login callback, the location listener, the one-second
     * tick (message 2000) and the insurance receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志", "执行回收");
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
        MmApplication.getInstance().getLocationManager().onDestroy();
        removeMessages(2000);
        if (myBroadcastReceiver != null) getActivity().unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Each 2000 message adds a second and posts the next one a second later, so the count runs
     * until onDestroy removes it.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2000://间隔一秒计时
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1000);
                break;
        }
    }

    /**
     * Sets the insurance tip text, in one colour for status 1 and another for any other status; it
     * is ignored before views are bound.
     */
    public void setInsuranceTips(String result_tips, int status) {
        if (tv_insurance_tips != null) {
            tv_insurance_tips.setText(result_tips);
            if (status == 1) {
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.new_text_color));
            } else {
                tv_insurance_tips.setTextColor(getResources().getColor(R.color.color_new_5f67ec));
            }
        }
    }

    /**
     * Loads line info for the route and date, needing a logged-in user. The result sets whether
     * the flight row shows, switches between charter seats and counters, may show the notice
     * dialog and builds the recommendation bubbles.
     */
    private void httpAirportModeLineInfo() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) return;
        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeLineInfo(userInfoResult.user_id, mStartArea.id, mArrivedArea.id, mStartDate, mBusiness_mode,mSpecial_offer_status, new SimpleCallback<BaseResponse<AirportModeLineInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AirportModeLineInfoResult> airportModeLineInfoResultBaseResponse, int errCode) {
                mAirportModeLineInfoResult = airportModeLineInfoResultBaseResponse.getResult();
                if (mAirportModeLineInfoResult == null) return;
                if (mAirportModeLineInfoResult.is_required_flight_no == 1) {
                    ll_flight_no_val.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_val.setVisibility(View.GONE);
                }
                if (mBusiness_mode == 2) {//包车
                    ll_charter.setVisibility(View.VISIBLE);
                    ll_unauthentication.setVisibility(View.GONE);
                    tv_charter_count.setText(mAirportModeLineInfoResult.passenger_seats + "");
                } else {
                    ll_charter.setVisibility(View.GONE);
                    ll_unauthentication.setVisibility(View.VISIBLE);
                }
                showNoticeDialog();
                loadRecommend(mAirportModeLineInfoResult);
            }
        });
    }

    /**
     * 网络请求：请求班次
     */
    private void httpAirportModeMatchingClasses() {

        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeMatchingClasses(getAirportModeReq(), new SimpleCallback<BaseResponse<AirportModeLineInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AirportModeLineInfoResult> response, int id) {
                AirportModeLineInfoResult result = response.getResult();
                mClassesId = result.classes_id;

                getCanJoinActivity();
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
                tv_booking_time_span.setText("");
                tv_booking_time_span.setTag(null);
                tv_booking_time_span_tips.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 网络请求：获取上车站点
     */

    private void httpAirportModeLineGetOnSites() {
        AirportModeReq req = new AirportModeReq();
        req.user_id = GlobalData.getInstance().getUserId();
        req.start_area_id = mStartArea.id;
        req.arrive_area_id = mArrivedArea.id;
        req.start_date = mStartDate;
        req.business_mode = mBusiness_mode;
        req.special_offer_status = mSpecial_offer_status;

        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeLineGetOnSites(req, new SimpleCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onSuccess(BaseResponse<SiteResult> response, int id) {
                startSiteList.clear();
                startSiteList.addAll(response.result);
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * Replaces the alighting site list for the current boarding id; with no boarding id it only
     * shows a toast.
     */
    private void httpairportModeLineGetDownSites() {
        if (mGet_on_site_id == null) {
            showToast("请选择上车站点");
            return;
        }
        AirportModeReq req = new AirportModeReq();
        req.user_id = GlobalData.getInstance().getUserId();
        req.start_area_id = mStartArea.id;
        req.arrive_area_id = mArrivedArea.id;
        req.start_date = mStartDate;
        req.business_mode = mBusiness_mode;
        req.get_on_site_id = mGet_on_site_id;
        req.special_offer_status = mSpecial_offer_status;

        new OrderServiceTask(ClassesInfoAirportLineActivity.class.getSimpleName()).airportModeLineGetDownSites(req, new SimpleCallback<BaseResponse<SiteResult>>() {
            @Override
            public void onSuccess(BaseResponse<SiteResult> response, int id) {
                endSiteList.clear();
                endSiteList.addAll(response.result);
            }

            @Override
            public void onError(ResponseException e, int id) {
                super.onError(e, id);
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 生成请求
     */
    private AirportModeReq getAirportModeReq() {
        final AirportModeReq airportModeReq = new AirportModeReq();
        airportModeReq.user_id = GlobalData.getInstance().getUserId();
        airportModeReq.start_area_id = mStartArea.id;
        airportModeReq.arrive_area_id = mArrivedArea.id;
        airportModeReq.start_date = mStartDate;
        airportModeReq.business_mode = mBusiness_mode;
        airportModeReq.special_offer_status = mSpecial_offer_status;

        int adult_num = 0;
        int children_num = 0;
        int index_ = ll_authentication_root.getVisibility();
        if (index_ == View.VISIBLE) {
            if (selectedPassenger != null && selectedPassenger.size() > 0) {
                for (CustomerPassengerGetListResult _item : selectedPassenger) {
                    if (_item.type != null && _item.type == 1)//成人
                    {
                        adult_num++;
                    } else if (_item.type != null && _item.type == 0)//儿童
                    {
                        children_num++;
                    }
                }
            }
        } else {
            adult_num = Utils.toInt(tv_adult_count.getText().toString());
            children_num = Utils.toInt(tv_children_count.getText().toString());
        }
        airportModeReq.adult_num = adult_num;
        airportModeReq.children_num = children_num;

        if (tv_flight_no.getTag() != null) {
            FlightInfoResult flightInfo = (FlightInfoResult) tv_flight_no.getTag();
            airportModeReq.flight_arrive_datetime = flightInfo.flight_arrive_datetime;
            airportModeReq.flight_no = flightInfo.flight_no;
            airportModeReq.flight_date = flightInfo.flight_date;
        }

        airportModeReq.get_on_site_id = mGet_on_site_id;
        airportModeReq.get_down_site_id = mGet_down_site_id;

        if (tv_booking_time_span.getTag() != null) {
            AirportModeLineInfoResult timeSpan = (AirportModeLineInfoResult) tv_booking_time_span.getTag();
            if (timeSpan != null) {
                airportModeReq.is_last_span = timeSpan.is_last_span;
                airportModeReq.booking_time_span = timeSpan.booking_time_spans;
            }
        }
        return airportModeReq;
    }


    /**
     * Location updates stop while the screen is paused and resume in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MmApplication.getInstance().getLocationManager().removeLocationListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MmApplication.getInstance().getLocationManager().addLocationListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 重置订单信息
     */
    private void resetOrderInfo() {
        mCurrentBean = null;
        mClassesId = null;
        mSelectTimeLayout.setVisibility(View.GONE);
        tv_booking_time_span.setText("");
        tv_booking_time_span.setTag(null);
        tv_booking_time_span_tips.setVisibility(View.GONE);
        layout_ljyh.setVisibility(View.GONE);
        layout_mjyh.setVisibility(View.GONE);
        mDisCountTextTv.setVisibility(View.GONE);
        layout_stroke_confirm_protocol_top.setVisibility(View.GONE);

        canJoinActivityResult = null;

        resetPrice();
    }

    /**
     * 重置站点信息
     */
    public void resetSiteInfo(int type) {

        if (type != 1) {
            startSiteList.clear();
            mStartSite = null;
            mGet_on_site_id = null;
            tv_start_address.setText("");
        }

        endSiteList.clear();
        mEndSite = null;
        mGet_down_site_id = null;
        tv_end_address.setText("");
    }

    /**
     * 是否显示线路通知：标记日期起未满一个月则不显示
     */
    private boolean isShowLineNotice(String notice_id) {

        if (notice_id == null)
            return false;

        List<LineNotifyResult> list = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (list == null || list.size() == 0) {
            return true;
        }
        for (LineNotifyResult bean : list) {
            if (bean.notify_id.equals(notice_id)) {
                String user_login_date = DateSynchronizationManager.getCurrentDate();
                DateTime dateTime1 = new DateTime(user_login_date);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Calendar c = Calendar.getInstance();
                try {
                    c.setTime(sdf.parse(bean.tagDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                c.add(Calendar.MONTH, 1);
                DateTime dateTime2 = new DateTime(sdf.format(c.getTime()));
                if (dateTime1.compareTo(dateTime2) == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取协议
     */
    private void getProtocols(final String protocol_types) {
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int id) {
                List<ProtocolsResult> mProtocolsList = response.result;
                String protocol = "点击支付表示已阅读并同意";
                String zfxy = "";
                String cakz = "";
                String ktgz = "";
                if (mProtocolsList != null) {
                    for (ProtocolsResult info : mProtocolsList) {
                        if (info.protocol_type.equals("3")) {
                            zfxy = "《" + info.title + "》";
                            protocol += "《" + info.title + "》";
                        }
                    }
                }
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    cakz = "《乘客须知》";
                    protocol += " 《乘客须知》";
                }
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    ktgz = "《退改签规则》";
                    protocol += " 《退改签规则》";
                }

                if (!protocol.equals("点击支付表示已阅读并同意")) {
                    final SpannableString spannableString = new SpannableString(protocol);
                    if (!zfxy.equals("")) {
                        int stIndex = protocol.lastIndexOf(zfxy);
                        int endIndex = stIndex + zfxy.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The protocol page receives the requested types and loads the
                                // matching protocols itself.
                                Intent intent = new Intent(ClassesInfoAirportLineActivity.this, WebPageLoadProtocolActivity.class);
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
                        }, stIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!cakz.equals("")) {
                        int stIndex = protocol.lastIndexOf(cakz);
                        int endIndex = stIndex + cakz.length();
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
                        }, stIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (!ktgz.equals("")) {
                        int stIndex = protocol.lastIndexOf(ktgz);
                        int endIndex = stIndex + ktgz.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null)
                                    return;
                                String url = mCurrentBean.refund_protocol;
                                if (url == null || "".equals(url))
                                    return;
                                url = url + "&terminal=3&platform=tfx";
                                toWebActivityWithAnim("退改签规则", url);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }
                        }, stIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mProtocolTv.setText(spannableString);
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());

                    mProtocolTv.setVisibility(View.VISIBLE);
                    layout_stroke_confirm_protocol_top.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ResponseException e, int id) {

                super.onError(e, id);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation_airport_line;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Click handler for one passenger row: the delete icon removes that passenger, and the baby
     * icon or label toggles whether the passenger carries a baby.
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
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.iv_delete:

                    // Deleting rebuilds the rows, which already refetches activities, then prices
                    // and refetches again.
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {

                        resetOrderInfo();
                    } else {

                        selectedPassenger.remove(item);
                        changePassenter();
                        CalculatePrice();
                        getCanJoinActivity2();
                    }
                    break;
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    if (mCurrentBean == null)
                        return;

                    // Carrying a baby is limited by baby_sell_num across all adults; the toggle
                    // changes is_carry_baby only, and totals pick it up at the next recompute.
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                        } else {
                            imageView.setSelected(true);
                            item.is_carry_baby = 1;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Receives the insurance action registered in initDatas, including the broadcast for a default
     * product, and redraws the final total with the current insurance choice.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }
}
