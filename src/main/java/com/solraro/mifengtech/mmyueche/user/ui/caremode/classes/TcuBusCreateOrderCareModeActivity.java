/*
 * Builds and submits a bus ticket order in care mode. The load hook first configures views, then
 * fetches the activities the user may join, and only after that the class details, from which it
 * lays out sites, travel time, passenger counters or a linked passenger list, an optional seat map
 * and the protocol line. Changes to sites, counts, passengers, coupon or payment type all end in
 * CalculatePrice. That method rebuilds mTotalMoney from the unit prices, takes off full-reduction
 * and discount activities, then applies the enterprise rate or a coupon. mTotalMoney, mAdultPrice,
 * mChildrenPrice, mCouponAmount and the coupon held as the tag of tv_coupon_price are the shared
 * state read by the coupon, detail and order paths. Submitting runs gotPay, a login check and
 * createOrder, which validates everything and then asks for a rebook quote or creates a new order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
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
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.SiteSelectedActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusRoutePayActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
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
 * Care-mode order screen for a bus class. One click handler dispatches every bound view. The
 * fields hold the passenger counts, prices, chosen sites, passengers, contact and payment choice
 * that later go into pricing and payment.
 *
 * Care-mode order screen for a bus class. Price depends on the chosen sites, the passengers, the
 * full-reduction and discount activities in canJoinActivityResult, and the coupon state. Most
 * results from other screens end in CalculatePrice.
 *
 * Care-mode order screen for a bus class. It holds the passenger counts, the optional seat map and
 * the amount to pay.
 *
 * Care-mode activity that validates passengers, seats and contacts and
 * submits either a rebook inquiry or a new bus order.
 *
 * Care-mode order screen. It holds the selected passengers, the adult, child and baby counters,
 * and the chosen boarding and alighting sites, and recalculates the price whenever any of these
 * change.
 *
 * 创建订单 TcuBusCreateOrderCareModeActivity.java
 */
public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {

    /**
     * Holds the same text as the extra key that onActivityResult reads for contact and coupon
     * results, where the literal "data.key" is written out.
     */
    private static final String DATA_KEY = "data.key";

    /**
     * Request code handed to PermissionCheck in initLoad; the location permission result decides
     * whether location updates start or the screen closes.
     */
    private static final int LOCATION_REQUEST = 1;
    /**
     * Intent extra carrying the class id; initDatas copies it into mClassesId before any activity,
     * class, coupon or site request is sent.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    /**
     * Scrolled back to the top by gotPay when a site is missing, and its scroll offset drives the
     * banner fade set up in initDatas.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Its height is set to the measured status bar height in initLoad, so the content starts below
     * the status bar in fullscreen mode.
     */
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    /**
     * Made visible in the class request's onFinish, so the page appears whether the request
     * succeeded or failed.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /**
     * Shows how many adults and children still have to be linked to match the counters; filled by
     * setAssociationTips.
     */
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    /**
     * Name of the discount activity taken from the first ir_rule entry in getCanJoinActivity.
     */
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    /**
     * Name of the matched full-reduction tier, written by setMjXS.
     */
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    /**
     * Check mark of the company payment option; visible while belong_type is 2.
     */
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    /**
     * Check mark of the personal payment option; visible while belong_type is 1.
     */
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    /**
     * Its selected state decides whether the baby counter can be raised; turning it off forces the
     * baby count back to zero.
     */
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    /**
     * Baby counter row, shown for non-real-name classes that sell baby tickets.
     */
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    /**
     * Child counter row, shown for non-real-name classes that sell child tickets.
     */
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    /**
     * Animated icon beside the boarding site, shown when that site has is_rest_site equal to 1;
     * see setIsRestSite.
     */
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    /**
     * Animated icon beside the alighting site, shown when that site has is_rest_site equal to 1.
     */
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    /**
     * Label of the adult counter: it reads "成人" when child or baby tickets are sold and "票数" when
     * only one kind of ticket exists.
     */
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    /**
     * Hint shown under the counter only when neither child nor baby tickets are sold.
     */
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    /**
     * Original price text; initDatas adds a strike-through flag to its paint.
     */
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    /**
     * Tells how many seats to choose, set by CalculatePrice from the passenger count when a seat
     * map exists.
     */
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    /**
     * Holds children_choose_tips from the class; shown when child or baby tickets are sold.
     */
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    /**
     * Shown together with the baby row.
     */
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;

    /**
     * Shows the ticket provider when the class has a non-empty supplier_name.
     */
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    /**
     * Opens the price breakdown dialog, whose confirm button also leads to gotPay.
     */
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    /**
     * Coupon row value. Its tag holds the applied CouponResult2 read by createOrder,
     * getCouponPrice and the coupon picker, and its text "不可用" blocks opening the coupon screen.
     */
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    /**
     * For non-real-name classes the counters keep the counts as text; every method that needs a
     * count parses them with Utils.toInt, so these views are the source of truth.
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    /**
     * Baby count text; setCountTextVal keeps it no higher than the adult count.
     */
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    /**
     * Adult count text; createOrder and setCountTextVal copy it into mAdultCount.
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    /**
     * Lists the chosen seat numbers; filled by setSeatTips.
     */
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    /**
     * Compact navigation bar; with a banner it appears once the scroll passes 590 px, without one
     * it is always shown.
     */
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    /**
     * Minus buttons are enabled only while their counter is above zero; setCountTextVal updates
     * all three after every change.
     */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    /**
     * Image banner of the line; its loop task is stopped in onDestroy.
     */
    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    /**
     * Navigation overlay on the banner, faded out as the page scrolls.
     */
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    /**
     * Real-name section where passengers are picked one by one; shown when isAuthAutoNym is true.
     */
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    /**
     * Counter section used when the class is not real-name; hidden for charter classes.
     */
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    //退款规则
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    /**
     * Tapping it opens the refund protocol page when the class has a refund_protocol URL.
     */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    /**
     * Linking section for non-real-name classes; hidden when is_auth_autonym equals 1.
     */
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    /**
     * Opens the passenger picker in linking mode with request code 20002.
     */
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;

    /**
     * Recommended boarding site row; its tag holds the recommended SiteResult, and tapping it
     * adopts that site.
     */
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    /**
     * Recommended alighting site row; its tag holds the recommended SiteResult.
     */
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    /**
     * Container of the boarding recommendation, hidden once a boarding site is chosen.
     */
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    /**
     * Container of the alighting recommendation, hidden once an alighting site is chosen.
     */
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    /**
     * Remark text; it is sent as the order remark and to the rebook confirm screen.
     */
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Shows the start and arrival area names of the class.
     */
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    /**
     * Boarding site name. An empty text means no boarding site is chosen, which gotPay,
     * CalculatePrice, isSetAddress and the coupon row all test.
     */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    /**
     * Alighting site name; an empty text means no alighting site is chosen.
     */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    /**
     * Tapping it opens the refund protocol page, like tv_refund_rule.
     */
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    /**
     * Latest refund rule of the chosen boarding site, shown only outside rebook mode.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    /**
     * Seat count of a charter class, shown when business_mode is 2.
     */
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    /**
     * Shown when the boarding site's details allow rebooking and this screen is not itself a
     * rebook.
     */
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    /**
     * Discount activity row, shown when the first ir_rule exists and payment is personal.
     */
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    /**
     * Description of the discount activity.
     */
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    /**
     * Description of the full-reduction tier, or "不使用" after the user turns it off.
     */
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    /**
     * Remaining tickets, "余 " followed by the count.
     */
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    /**
     * Full-reduction row; tapping it opens the tier dialog.
     */
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    /**
     * Coupon row, made visible by setCouponData.
     */
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    /**
     * Personal payment label.
     */
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    /**
     * Company payment label.
     */
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    /**
     * Page frame.
     */
    @BindView(R.id.ff_page)
    FrameLayout ff_page;
    /**
     * Company payment option; selecting it sets belong_type to 2.
     */
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    /**
     * Personal payment option; selecting it sets belong_type to 1.
     */
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    /**
     * Payment type chooser, visible only for enterprise classes.
     */
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    /**
     * Bottom bar used when rebooking.
     */
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    /**
     * Bottom bar used for a new order.
     */
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    /**
     * Submit button; it runs gotPay like the confirm view.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Seat section, shown when the class has a seat map and is not a charter.
     */
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    /**
     * Charter seat row, shown when business_mode is 2.
     */
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    /**
     * Horizontal seat map container, shown when the map is not vertical.
     */
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    /**
     * Vertical seat map container, used when rage.x is above 3 and rage.y above 4.
     */
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    /**
     * Content card; its top margin is 290 dp below a banner or 10 dp without one.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    /**
     * Horizontal seat columns are added to this view in createSeatLayout.
     */
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    /**
     * Arrow beside the travel time, shown for time-span classes once a time is filled.
     */
    @BindView(R.id.iv_time_arrow)
    ImageView iv_time_arrow;

    /**
     * Linked passengers of a non-real-name class, filled by changePassenter when its code is not
     * 20001.
     */
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    /**
     * Passengers of a real-name class, filled by changePassenter with code 20001.
     */
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    /**
     * Boarding site tips shown under the travel time.
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    /**
     * Opens the passenger notice page.
     */
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    //变更出行时间所选的时间
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    //优惠金额
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    //出行人
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    //联系人
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    //联系人电话
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    /**
     * Travel time row.
     */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    //保险协议
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    /**
     * Agreement toggle; gotPay refuses to continue while it is unselected.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    /**
     * Shows the change-contact label set in setContactsInfo.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    //确认下单
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    //总价
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    //订单id
    private static String mOrderId;
    //上车点站点
    private static String mGet_on_site_id;
    //下车点站点
    private static String mGet_down_site_id;
    //发车时间
    private static String mSend_time;
    //改签则显示的 订单id
    private static String mRebook_order_id;
    /**
     * Static, so the value is shared by every instance of this screen; initDatas copies it into
     * the remark view when it is not null.
     */
    private static String mRemark;

    //保存起点、终点的区县城市
    private static SelectCityResult mArrivedArea;
    /**
     * Together with mArrivedArea, when both are non-null createOrder saves the pair as a commonly
     * used line and httpEndorseOrder hands both to the confirm screen.
     */
    private static SelectCityResult mStartArea;

    //总花费价格
    private String mTotalMoney = "0.00";
    //成人个数
    private int mAdultCount = 1;
    /**
     * Adult and child counts held as ints. setCountTextVal and createOrder copy them from the
     * counters, changePassenter and tv_detail recount them from passengers, and getTotalMoney and
     * getFreeAmount read them.
     */
    private int mChildrenCount;
    /**
     * Unit adult price as a decimal string, set by CalculatePrice and overwritten by getFreeAmount
     * when a free coupon is evaluated.
     */
    private String mAdultPrice = "";
    /**
     * Unit child price as a decimal string, set the same way as mAdultPrice.
     */
    private String mChildrenPrice = "";

    /**
     * Set when the coupon screen returns no coupon; while true, the price path shows "不使用" and
     * applies no coupon.
     */
    private boolean mNotUseCoupon = false;
    /**
     * Deduction of the current coupon as a decimal string, computed by setCouponData or
     * getCouponPrice; null means no coupon applies and is shown as "不可用".
     */
    private String mCouponAmount;
    /**
     * Read by createOrder, which adds its coupon_id for personal payment when it is not null.
     */
    private CouponResult mCurrentCoupon;
    /**
     * Class details from getDataFromServer. Most handlers dereference it without a null check, so
     * they assume the class request has already succeeded.
     */
    private ClassesInfoResult mCurrentBean;
    /**
     * Last location fix from geoLocationObserver; createOrder sends its address and coordinates as
     * the call position.
     */
    private Location mCurrentLocation;
    /**
     * Chosen travel time, either a "begin-end" span or the start site's time. gotPay requires it
     * for classes_type 2 and createOrder sends it as booking_go_time.
     */
    private String mSelectScrollTimeDuration;
    /**
     * Boarding time text built from the start site, passed to the rebook confirm screen.
     */
    private String site_time = "";
    private int mContactsActionType = 1;

    /**
     * The user's choice in the full-reduction dialog; when false, CalculatePrice drops the matched
     * tier and setMjXS returns at once.
     */
    private boolean mj_use = true;
    /**
     * Copied from the first fr_rule; when false and a tier applies, CalculatePrice removes the
     * coupon.
     */
    private boolean mj_can_use_coupon = true;
    /**
     * Copied from the first ir_rule; when false and a discount activity applies, CalculatePrice
     * removes the coupon.
     */
    private boolean lj_can_use_coupon = true;
    /**
     * Id of the full-reduction tier in force; createOrder turns it into is_join_fr_activity and
     * the coupon requests receive it.
     */
    private String mj_activity_id = null;
    /**
     * Identifier of the matched tier, assigned per tier in getCanJoinActivity and passed to the
     * dialogs to mark the choice.
     */
    private String mj_uuid = "";
    /**
     * Id of the discount activity from the first ir_rule, sent with coupon requests.
     */
    private String lj_activity_id = null;
    /**
     * Seconds counter; handleMessage adds one each second from initDatas onward.
     */
    private int duration = 1;
    /**
     * 1 for personal payment, 2 for company payment. With 2, activities are skipped, the
     * enterprise discount multiplies the total and no coupon is counted.
     */
    private int belong_type = 1;
    /**
     * Message code of the one-second ticker; the same value 2000 is written literally in
     * handleMessage and onDestroy.
     */
    private final int what_duration = 2000;

    /**
     * Rules from getCanJoinActivity. fr_rule holds full-reduction tiers matched by passenger count
     * and total, and the first ir_rule entry is the discount activity. It stays null when no user
     * is logged in or the request fails.
     */
    CanJoinActivityResult canJoinActivityResult;

    /**
     * Chosen sites. The add_price of both enters every unit price, so CalculatePrice reads both
     * once the two address texts are filled.
     */
    SiteResult mEndSite;
    SiteResult mStartSite;
    /**
     * Class id from the intent, used by every class, site, coupon and order request.
     */
    private String mClassesId;
    /**
     * Details of the order being rebooked or reopened; it caps how many passengers may be picked.
     */
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    /**
     * The code uses the literal values 1030, 1010 and 1050 when starting pickers and in
     * onActivityResult; both site pickers use 1050.
     */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    /**
     * Registered in initDatas and unregistered in onDestroy.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * The rest of the setup happens in initLoad, which the base activity calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true); // 设置全屏属性
    }

    /**
     * Reads the sites from the intent, styles the views, registers the receiver, starts the ticker
     * and chains the activity and class requests; initLoad calls it before the permission check.
     */
    private void initDatas() {
        // 起始站和终点站信息
        mStartSite = (SiteResult) getIntent().getSerializableExtra("data.start.key");
        mEndSite = (SiteResult) getIntent().getSerializableExtra("data.end.key");
        // Themed colours come from GlobalData.
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());

        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Clears any insurance left on the application object, so only the insurance chosen for
        // this order is used.
        MmApplication.getInstance().selectedInsurance = null;
        /*广播接收者_开始*/
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action runs calculationTotalPriceByCoupon, which rewrites the
        // total text and trims surplus seats.
        filter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        /*广播接收者_结束*/

        if (mRemark != null) {
            // Restores the remark kept in the static field.
            tv_remark.setText(mRemark);
        }

        // 将小写字母转为大写的输入过滤器
        InputFilter filter2 = new InputFilter() {

            // Returns an uppercased copy of the inserted range as soon as one lowercase letter is
            // found, e.g. "ab1" becomes "AB1"; returning null keeps the input unchanged.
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

        // The title joins the two area names from the intent with "-".
        showNavTitle(getIntent().getStringExtra("mStartAreaName") + "-" + getIntent().getStringExtra("mArrivedAreaName"));
        // Resets the counter and posts the first tick after one second.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        // The agreement starts accepted.
        mAgreeIv.setSelected(true);

        // Class details are requested only after the activity lookup completes, on success or
        // error, so canJoinActivityResult is set before the first price calculation.
        mClassesId = getIntent().getStringExtra(CLASSED_ID_KEY);
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });

        // The child and baby counters start disabled; setCountTextVal enables them once a counter
        // is above zero.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        // Strike-through is added to the paint's existing flags rather than replacing them.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A rebook order id switches the bottom bar to the rebook menu.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }
        // Fades the banner navigation as the page scrolls, but only when the class has banner
        // images.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int scorllY = scrollView.getScrollY(); // y轴滑动距离
                    // percent is scrollY / 590 capped at 1, and the alpha is 1 - percent; e.g.
                    // scrollY 295 gives alpha 0.5, and 590 or more gives 0.
                    float percent = (float) scorllY / (float) 590;
                    if (percent > 1) {
                        percent = (float) 1;
                    }
                    if (scorllY > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    } else {
                        ll_nav.setVisibility(View.GONE);
                    }

                    ll_banner_nav_layout.setAlpha(1 - percent);
                }
            }
        });
        //显示出行时间的文字类型
        mSelectTimeShowTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With empty text, time-span classes show a hint and no arrow.
                if ("".equals(editable.toString().trim())) {
                    mSelectTimeShowTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (mCurrentBean != null && mCurrentBean.classes_type.intValue() == 2) {
                        mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
                        mSelectTimeShowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    } else {
                        mSelectTimeShowTv.setHint("");
                    }
                    iv_time_arrow.setVisibility(View.GONE);
                } else {
                    // With text, the time is bold at 16 sp and time-span classes show the arrow so
                    // the span can be changed.
                    mSelectTimeShowTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSelectTimeShowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    if (mCurrentBean != null && mCurrentBean.classes_type.intValue() == 2) {
                        mSelectTimeShowTv.setHint("");
                        iv_time_arrow.setVisibility(View.VISIBLE);
                    } else {
                        iv_time_arrow.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * initDatas runs first so the views are set up before the permission dialog can appear.
     */
    @Override
    public void initLoad() {
        initDatas();
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Location updates every 2000 ms feed geoLocationObserver; onDestroy stops them.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                // Refusing the permission closes the screen.
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, TcuBusCreateOrderCareModeActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        //状态栏高度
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

    /**
     * Ignores a missing fix or a latitude of exactly 0; otherwise it stores the location for
     * createOrder and saves its area code as the last city.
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
     * The full-reduction dialog currently shown; an older one is dismissed before a new one is
     * made.
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;
    /**
     * Set by CalculatePrice when a special-price activity takes one adult fare off; getFreeAmount
     * then returns the child-rate price for a single adult.
     */
    private boolean isLjsingleton = false;

    /**
     * True after the user picks a coupon by hand, so CalculatePrice reuses it instead of asking
     * for the best one. Counter changes and passenger lists reset it.
     */
    private boolean isChoose = false;
    //已选择的乘车人集合
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    //已选的座位
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Shows the child-carrying rules as a long, centred custom toast built from
     * R.layout.activity_xt_tips.
     */
    private void showXtToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);//显示位置在正中央
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_xt_tips, null);
        TextView title = (TextView) layout.findViewById(R.id.tv_message);
        title.setText("1.身高1.2米以下的儿童，且不单独占座；\n2.每班携童不超过核定载客人数的10％；\n3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");
        toast.setView(layout);
        toast.show();
    }

    /**
     * One handler for every bound click. Many branches dereference mCurrentBean, so they rely on
     * the class details having loaded.
     */
    @OnClick({R.id.ll_add_relevance, R.id.tv_up_address, R.id.tv_down_address, R.id.ll_remark_layout, R.id.tv_refund_rule, R.id.tv_refund_notice, R.id.iv_up_close, R.id.iv_down_close,

            R.id.iv_withchildren, R.id.iv_adult_add, R.id.iv_children_add, R.id.iv_baby_add, R.id.iv_adult_minus, R.id.iv_children_minus, R.id.iv_baby_minus, R.id.tv_withchildren,
            R.id.ll_authentication, R.id.ll_back, R.id.iv_stroke_confirm_agree, R.id.layout_stroke_confirm_contacts_change_root, R.id.tv_start_address, R.id.tv_end_address,
            R.id.layout_stroke_confirm_changed_time_root, R.id.iv_stroke_confirm_agree_text, R.id.tv_stroke_confirm_notice,R.id.tv_detail,R.id.btn_submit,R.id.tv_stroke_confirm,R.id.layout_mjyh,
            R.id.ll_coupon_select,R.id.ff_company_pay,R.id.ff_pay_personage,R.id.btn_cancel,R.id.iv_withchildren_wh})
    public void onClick(View view) {
        // Declared before the switch so the time-span branch can use it.
        List<ClassesInfoResult.BookIngTimeSpan> bookIngTimeSpanList;
        switch (view.getId()) {

            // Turning the child option off resets the baby count to 0 and disables both baby
            // buttons; turning it on enables only add, since the count starts at 0.
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                if (iv_withchildren.isSelected()) {
                    iv_withchildren.setSelected(false);
                    this.tv_baby_count.setText("0");
                    this.iv_baby_minus.setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);
                } else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }

                break;
            // isFastClick(2000) keeps repeated taps within two seconds from stacking toasts.
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }

                break;
            // Opens the full-reduction dialog only when the class has tiers.
            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {

                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        // A charter class passes its fixed passenger_seats as the passenger count;
                        // others pass getNumberPassengers. getTotalMoney supplies the gross amount
                        // before any activity.
                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        } else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }

                        // The dialog reports whether a tier is used and which one; CalculatePrice
                        // then matches the tier again and applies it.
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean isuse, String activity_id, String uuid) {
                                mj_use = isuse;
                                mj_activity_id = activity_id;
                                mj_uuid = uuid;
                                // When turned off, the row shows "不使用" instead of the tier text.
                                if (mj_use == false) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        // The dialog is not shown on a finishing activity.
                        if (!isFinishing()) {
                            mj_activity_lDialog.show();
                        }

                    }

                }

                break;
            // Only the payment flag and views change here; the price follows at the next
            // CalculatePrice call.
            case R.id.ff_company_pay:
                belong_type = 2;
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);

                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            // Personal payment mirrors the company branch with the roles swapped.
            case R.id.ff_pay_personage:
                belong_type = 1;
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);

                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;

            // Both submit controls share the same checks in gotPay.
            case R.id.btn_submit:
            case R.id.tv_stroke_confirm:
                gotPay();
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;
            case R.id.ll_back:
                finishActivity();
                break;

            // Builds the price breakdown from the current counts and unit prices.
            case R.id.tv_detail:


                //预估金额明细
                int myBabyCount = 0;
                // Real-name classes recount adults (type 1) and children (type 0) from the
                // passengers and count those carrying a baby; others use the count fields and the
                // baby counter.
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;


                    for (CustomerPassengerGetListResult r : selectedPassenger) {
                        if (r.type != null && r.type == 1) {
                            mAdultCount++;
                        } else if (r.type != null && r.type == 0) {
                            mChildrenCount++;
                        }

                        if (r.is_carry_baby == 1) {
                            myBabyCount++;
                        }

                    }

                } else {
                    myBabyCount = Utils.toInt(tv_baby_count.getText().toString());//获取实时的携童数
                }

                // No breakdown is shown with no adults and no children.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }

                // The dialog receives the displayed total, the unit prices, the coupon deduction,
                // the discount text and the activity state; its confirm button runs gotPay.
                ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(TcuBusCreateOrderCareModeActivity.this, mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount, mTotalPrice.getText().toString(), mAdultPrice, mChildrenPrice, mCouponAmount, myBabyCount, mDisCountTextTv.getText().toString(),
                        mCurrentBean.original_price, canJoinActivityResult, mCurrentBean.is_sell_children_ticket.intValue(), mj_use, mj_uuid, belong_type);
                expenseDetailDialog.setDialogCallback(() -> gotPay());
                if (!isFinishing()) {
                    expenseDetailDialog.show();
                }

                break;

            // The coupon screen opens only when coupons are available, both sites are set,
            // real-name classes have passengers and the total is above zero.
            case R.id.ll_coupon_select:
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
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                double total_price = Utils.toDouble(mTotalMoney);
                if (total_price <= 0.0) {
                    return;
                }
                // The applied coupon's id is passed so the list can mark it as selected.
                String user_coupon_id = "";
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 data = (CouponResult2) tv_coupon_price.getTag();
                    if (data != null && data.detail != null && data.detail.size() > 0) {
                        user_coupon_id = data.detail.get(0).coupon_id;
                    }
                }


                // The result comes back under 1030 and is handled in onActivityResult.
                Intent intent = MyCouponActivity.jump2Me(TcuBusCreateOrderCareModeActivity.this, 1, mClassesId, mTotalMoney, user_coupon_id, mRebook_order_id, lj_activity_id
                        , mj_activity_id, 2);
                this.startActivityForResultWithAnim(intent, 1030);

                break;

            // Any counter change clears isChoose so the next price calculation fetches the best
            // coupon again.
            case R.id.iv_adult_add:
                isChoose = false;

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                setAssociationTips();
                break;
            case R.id.iv_children_add:
                isChoose = false;


                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
                setAssociationTips();
                break;

            // A baby needs an adult and must stay within baby_sell_num; e.g. 2 adults and 2 babies
            // already shown refuses a third.
            case R.id.iv_baby_add:
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());


                int baby_child_seats = Utils.toInt(tv_baby_count.getText().toString());

                if (baby_child_seats >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }

                if (baby_child_seats >= mCurrentBean.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }

                // Selection type 3 skips the seat and ticket limits that apply to adults and
                // children.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
                break;

            // Decreasing is floored at zero in setCountTextVal.
            case R.id.iv_adult_minus:
                isChoose = false;

                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose = false;

                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);
                setAssociationTips();
                break;
            // Lowering babies never touches the prices, but CalculatePrice still runs.
            case R.id.iv_baby_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;

            // Lets the user switch contact after the login check passes.
            case R.id.layout_stroke_confirm_contacts_change_root:
                // 联系人切换
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        // The current contact id, kept as the phone view's tag, preselects that
                        // contact.
                        final SelectContactDialogFragment dialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        dialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult contactItemBean) {
                                try {
                                    // A contact whose name equals its phone is shown by phone
                                    // alone.
                                    if (!TextUtils.equals(contactItemBean.name, contactItemBean.phone)) {
                                        mContactsName.setText(contactItemBean.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(contactItemBean.phone);
                                    // The id goes into the tag so the next change preselects it.
                                    mContactsPhone.setTag(contactItemBean.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }

                            }

                            // Closing the dialog with a contact applies that contact like a
                            // selection.
                            @Override
                            public void close(CustomerPassengerGetListResult mCustomerPassengerGetListResult) {
                                if (mCustomerPassengerGetListResult != null) {
                                    CustomerPassengerGetListResult contactItemBean = mCustomerPassengerGetListResult;
                                    try {
                                        if (!TextUtils.equals(contactItemBean.name, contactItemBean.phone)) {
                                            mContactsName.setText(contactItemBean.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(contactItemBean.phone);
                                        mContactsPhone.setTag(contactItemBean.id);
                                    } catch (Exception e) {
                                        CmLog.e("异常", e.getMessage());
                                    }
                                }
                            }
                        });
                        dialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                    }
                }, TcuBusCreateOrderCareModeActivity.this);

                break;

            // Offers the class's booking time spans, each shown as "begin-end".
            case R.id.layout_stroke_confirm_changed_time_root:
                // 班次时间切换
                bookIngTimeSpanList = mCurrentBean.booking_time_span;
                if (bookIngTimeSpanList != null && bookIngTimeSpanList.size() > 0) {
                    List<String> timeList = new ArrayList<>();

                    for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : bookIngTimeSpanList) {
                        timeList.add(bookIngTimeSpan.booking_time_begin + "-" + bookIngTimeSpan.booking_time_end);
                    }
                    // The current selection is passed in so the wheel opens on it.
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(
                            TcuBusCreateOrderCareModeActivity.this,
                            convert2WheelSingleList(timeList), mSelectScrollTimeDuration);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(wheelSingleBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        mCurrentBean.classes_type.intValue();

                        // The picked span is shown after the formatted send date from
                        // getStartDate, and the start site's tips appear under it.
                        mSelectScrollTimeDuration = wheelSingleBean.getName();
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
            // Both the icon and its text toggle the agreement.
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice:
                // 乘客须知
                toWebActivityWithAnim("乘客须知",
                        mCurrentBean.passenger_notice_url);
                break;
            // Opens the real-name passenger picker with a cap on how many can be chosen.
            case R.id.ll_authentication://跳转到乘车人认证列表


                int maxSize=0;
                // When rebooking, the cap is the old order's passenger count, e.g. 2 adults and 1
                // child in a non-real-name order gives 3; otherwise it is sell_num, or 1 for a
                // charter.
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1){
                        maxSize = interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        maxSize = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }

                } else {
                    maxSize = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode == 2) {
                        maxSize = 1;
                    }
                }
                // The picked passengers come back under request code 20001.
                Intent PassengerIntent = new Intent(this, SelectPassengerActivity.class);
                PassengerIntent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                PassengerIntent.putExtra("maxSize", maxSize);
                PassengerIntent.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                PassengerIntent.putExtras(bundle);
                startActivityForResultWithAnim(PassengerIntent, 20001);

                break;
            // Opens the picker in linking mode; the cap follows the counters, e.g. 2 adults and 1
            // child allows 3 links.
            case R.id.ll_add_relevance:
                int maxSize1=0;
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1){
                        maxSize1 = interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        maxSize1 = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                } else {
                    maxSize1 = getAdultCount() + childrenCount();
                    if (mCurrentBean.business_mode == 2) {
                        maxSize1 = 1;
                    }
                }

                Intent ContactsIntent = new Intent(this, SelectPassengerActivity.class);
                ContactsIntent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                ContactsIntent.putExtra("maxSize", maxSize1);
                ContactsIntent.putExtra("mCurrentBean", mCurrentBean);
                ContactsIntent.putExtra("adultCount", getAdultCount());
                ContactsIntent.putExtra("childrenCount", childrenCount());
                // The counts and linking flags let the picker check the adult and child mix; the
                // result comes back under 20002.
                ContactsIntent.putExtra("isCheckType", true);
                ContactsIntent.putExtra("isCityAndTcuBus", true);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                ContactsIntent.putExtras(bundle1);
                startActivityForResultWithAnim(ContactsIntent, 20002);
                break;

            // The remark editor returns its text under 20008.
            case R.id.ll_remark_layout:


                Intent RemarkIntent = new Intent(this, AddRemarkActivity.class);
                RemarkIntent.putExtra("remark", tv_remark.getText().toString());
                RemarkIntent.putExtra("business_type", 3);
                startActivityForResultWithAnim(RemarkIntent, 20008);

                break;

            // Opens the site picker for boarding (site type 1) with both current sites.
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent Site1Intent = new Intent(getActivity(), SiteSelectedActivity.class);
                    Site1Intent.putExtra("mClassesId", mClassesId);
                    Site1Intent.putExtra("data.start.key", mStartSite);
                    Site1Intent.putExtra("data.end.key", mEndSite);
                    Site1Intent.putExtra("data.site_type.key", 1);
                    startActivityForResultWithAnim(Site1Intent, 1050);

                }

                break;

            // Opens the site picker for alighting (site type 2); it shares request code 1050 with
            // the boarding picker, so onActivityResult reads both sites from the result.
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent Site2Intent = new Intent(getActivity(), SiteSelectedActivity.class);
                    Site2Intent.putExtra("mClassesId", mClassesId);
                    Site2Intent.putExtra("data.start.key", mStartSite);
                    Site2Intent.putExtra("data.end.key", mEndSite);
                    Site2Intent.putExtra("data.site_type.key", 2);
                    startActivityForResultWithAnim(Site2Intent, 1050);

                }
                break;

            // Dismisses the boarding recommendation without choosing it.
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;

            // Dismisses the alighting recommendation without choosing it.
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;

            // Adopts the recommended boarding site stored in the row's tag.
            case R.id.tv_up_address:
                try {
                    if (tv_up_address.getTag() == null) {
                        return;
                    }
                    SiteResult siteStartResult = (SiteResult) tv_up_address.getTag();
                    mStartSite = siteStartResult;
                    if (mStartSite != null) {
                        // A site whose buy_status is not 1 is refused with a toast, and the
                        // recommendation row is hidden.
                        if (mStartSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        tv_start_address.setText(mStartSite.site_name);
                        //获取退改签信息
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        // When the site has a fixed time, it becomes the travel time and its tips
                        // are shown.
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    // Updates the rest-site icon, then reprices for the new add_price.
                    setIsRestSite(1);
                    CalculatePrice();
                } catch (Exception e) {
                    // A failed cast or missing field hides the recommendation instead of closing
                    // the screen.
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }

                break;

            // Adopts the recommended alighting site, refusing one that has stopped selling.
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    SiteResult siteEndResult = (SiteResult) tv_down_address.getTag();
                    mEndSite = siteEndResult;
                    if (mEndSite != null) {
                        if (mEndSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }

                        tv_end_address.setText(mEndSite.site_name);

                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    // Updates the rest-site icon and reprices.
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;

            // Opens the refund rules with fixed terminal and platform query parameters appended to
            // the class URL.
            case R.id.tv_refund_rule:
            case R.id.tv_refund_notice:
                String itineraryProtocolJump = mCurrentBean.refund_protocol;
                if (itineraryProtocolJump == null || "".equals(itineraryProtocolJump)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", itineraryProtocolJump + "&terminal=3&platform=tfx");
                break;
        }
    }

    /**
     * 抖动提示控件，并将提示文字变为红色
     */
    private void startShakeAndRedAnimation(final TextView textView) {
        // Moves the view 25 px down and back, 100 ms per pass, repeated 3 times in reverse mode,
        // and turns its hint red when it starts.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 25.0f);
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textView.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textView.startAnimation(animation);
    }

    /**
     * Checks in order: boarding site, alighting site, travel time for time-span classes, then the
     * agreement. Only then does it ask for login and call createOrder.
     */
    private  void gotPay(){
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

        // For time-span classes with no time chosen, the time view shrinks to 0.8 for 140 ms
        // around its centre and then briefly grows to 1.2 for 80 ms; no toast is shown.
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float cx = mSelectTimeShowTv.getWidth() / 2.0f;
            final float cy = mSelectTimeShowTv.getHeight() / 2.0f;
            ScaleAnimation animation1 = new ScaleAnimation(1.0f, (float) 0.8, 1.0f, (float) 0.8, cx, cy);
            animation1.setDuration(140);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation animation1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, cx, cy);
                    animation1.setDuration(80);
                    mSelectTimeShowTv.startAnimation(animation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSelectTimeShowTv.startAnimation(animation1);
            return;
        }

        // Nothing is submitted until the agreement is accepted.
        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }

        // LoginUtil is cleared and then given this callback; createOrder runs from onlogin.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();
            }
        }, this);
    }

    /**
     * 根据已选乘车人与所需人数，提示还需选择的成人和儿童数量
     */
    private void setAssociationTips() {
        // Compares the counters with the linked passengers; any passenger whose type is not 1
        // counts as a child.
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            int adult_count = getAdultCount();
            int children_count = childrenCount();
            int selected_adult_count = 0, selected_children_count = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type.intValue() == 1) {
                    selected_adult_count += 1;
                } else {
                    selected_children_count += 1;
                }
            }
            String tips = "";
            // e.g. counters of 2 adults and 1 child with 1 adult linked gives "还需选择1位成人 1位儿童";
            // with only children missing the text starts with a space.
            if (adult_count > selected_adult_count) {
                tips = (adult_count - selected_adult_count) + "位成人";
            }
            if (children_count > selected_children_count) {
                tips = tips + " " + (children_count - selected_children_count) + "位儿童";
            }
            if (!TextUtils.isEmpty(tips)) {
                tv_relevance_tips.setText("还需选择" + tips);
                tv_relevance_tips.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's space, so the layout does not jump.
                tv_relevance_tips.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 这里是需要的 乘车人  和联系人
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies each picker's result and reprices at the end for any successful result.
        super.onActivityResult(requestCode, resultCode, data);

        // 备注
        if (requestCode == 20008 &&
                resultCode == Activity.RESULT_OK){
            // The remark editor returns its new text.
            tv_remark.setText(data.getStringExtra("remark"));
        }

        // 乘车人
        if ((requestCode == 20001
                ||requestCode == 20002
        ) &&
                resultCode == Activity.RESULT_OK)
        {

            // The picker returns a map of selected passengers; the list order follows the map's
            // iteration order.
            Map<String, CustomerPassengerGetListResult> selectedMap  =
                    (Map<String, CustomerPassengerGetListResult>)
                            data.getSerializableExtra("selectedMap");
            // The list is cleared even when no map comes back, which leaves no passengers.
            selectedPassenger.clear();
            if(selectedMap != null){
                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedMap.entrySet()) {
                    selectedPassenger.add(entry.getValue());
                }
            }
            // Only linking mode (20002) updates the missing-passenger hint.
            if(requestCode == 20002){
                setAssociationTips();
            }

            // Rebuilds the passenger rows; the request code decides which list receives them.
            changePassenter(requestCode);
        }

        // 联系人
        if (requestCode == 1010 &&
                resultCode == Activity.RESULT_OK) {
            // The contact arrives as "name,phone"; a value without a comma throws on index 1 and
            // is only logged.
            String data1 = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(data1)) {

                try {
                    String contacts_name = data1.split(",")[0];
                    String contacts_phone = data1.split(",")[1];
                    // A name equal to the phone is hidden.
                    if (!contacts_name.equals(contacts_phone)) {
                        mContactsName.setText(contacts_name);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(contacts_phone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }
            }
        }

        // Both site pickers return both sites, so each is reapplied when present.
        if(requestCode == 1050 &&
                resultCode == Activity.RESULT_OK){
            this.mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
            this.mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");
            if (mStartSite != null) {
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                // The site time, with its suffix after a space when there is one, is kept for the
                // rebook screen.
                site_time = mStartSite.site_time;
                if (mStartSite.site_time_suffix != null)
                    site_time += " " + mStartSite.site_time_suffix;
                tv_start_address.setText(mStartSite.site_name);
                tv_start_address.setVisibility(View.VISIBLE);
                // The rest icon, reissue info and time tips follow the new boarding site.
                setIsRestSite(1);
                setTimeTips(mStartSite);
                if(ll_up_recommend.getVisibility()!=View.GONE){
                    ll_up_recommend.setVisibility(View.GONE);
                }
            }

            // The alighting site only changes its label and rest icon.
            if (mEndSite != null) {
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);
                if(ll_down_recommend.getVisibility()!=View.GONE){
                    ll_down_recommend.setVisibility(View.GONE);
                }
            }
        }
        if (requestCode == 1030 &&
                resultCode == Activity.RESULT_OK) {
            // A null coupon means the user chose none.
            CouponResult bean = (CouponResult) data.getSerializableExtra("data.key");
            if (bean == null) {
                mNotUseCoupon = true;
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                tv_coupon_price.setTag(null);
                tv_coupon_price.setText("不使用");
                mCouponAmount = "0.00";
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                // A hand-picked coupon sets isChoose so CalculatePrice keeps it instead of
                // fetching the best one.
                mNotUseCoupon = false;
                isChoose = true;
                // The single CouponResult is wrapped into a CouponResult2 with a one-item detail
                // list, the same shape the best-coupon request returns and the tag readers expect.
                CouponResult2 mCouponResult2 = new CouponResult2();
                mCouponResult2.amount = bean.amount;
                mCouponResult2.discount = bean.discount;
                mCouponResult2.discount_amount = bean.discount_amount;
                mCouponResult2.coupon_type = bean.coupon_type;
                mCouponResult2.coupon_sn = bean.coupon_sn;
                mCouponResult2.coupon_channel = bean.channel;
                List<CouponResult> detail = new ArrayList<>();
                detail.add(bean);
                mCouponResult2.detail = detail;
                setCouponData(mCouponResult2);
            }
        }
        // Every successful result, including the remark and contact, triggers a price
        // recalculation.
        if (resultCode == Activity.RESULT_OK) {
            CalculatePrice();
        }
    }


    /**
     * Clears the total and the discount text when a price cannot be worked out yet.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ " + "0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * 费用的计算方法：
     * 1、成人单价 A = 车票 + 上车点加价 + 下车点加价
     * <p>
     * 2、儿童单价 B
     * <p>
     * 3、总价 C = A * 成人数 + B * 儿童数
     * <p>
     * 4、依次扣除满减、折扣活动，再按优惠券计算需要支付的费用
     */
    private void CalculatePrice() {

        //还原成人单只特价D/E券标记
        isLjsingleton = false;

        // Real-name classes have no price until at least one passenger is chosen.
        if(mCurrentBean.isAuthAutoNym()){
            if(selectedPassenger==null||selectedPassenger.size()==0){
                resetPrice();
                return;
            }
        }

        // Both sites must be chosen because their add_price values enter the unit prices below.
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }
        String price = mCurrentBean.price;
        // 默认的第一个 成人 价格
        int passenger_adult_count = 0,passenger_children_count = 0;
        // Real-name classes count adults (type 1) and children (type 0) from passengers; others
        // read the counters.
        if(mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if(bean.type!=null&&bean.type.intValue()==0){
                    passenger_children_count+=1;
                }else if(bean.type!=null&&bean.type.intValue()==1){
                    passenger_adult_count+=1;
                }
            }
        }else{
            passenger_adult_count = Utils.toInt(tv_adult_count.getText().toString());
            passenger_children_count = Utils.toInt(tv_children_count.getText().toString());
        }

        /**1、把 加上定制后的 加价 + 车票  == A*/
        String adult_price = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, mStartSite.add_price), mEndSite.add_price);

        /**
         * 2、 儿童 == B
         */
        String children_price;
        // e.g. a ticket of 50 with boarding add 5 and alighting add 0 makes an adult pay 55.
        if (mCurrentBean.is_sell_children_ticket == 1) {
            /**
             * 2B、如果供货商类型不是 2  那么  儿童计算方式为 车票 * 折扣
             * 如果供货商类型是  2  那么  儿童计算方式 为 儿童定价 + 定制费用
             */
            if (TextUtils.isEmpty(mCurrentBean.supplier_type) || !"2".equals(mCurrentBean.supplier_type)) {
                // Suppliers other than type "2" charge children the adult price times
                // children_price_scale, e.g. 55 × 0.5 = 27.5.
                String mValue = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, mStartSite.add_price), mEndSite.add_price);
                children_price = MoneyCalculateUtils.multiply3(mValue, mCurrentBean.children_price_scale);
            } else {
                // Supplier type "2" charges children their own price plus both site add-ons, e.g.
                // 20 + 5 = 25.
                String mAdd = MoneyCalculateUtils.addition(mStartSite.add_price, mEndSite.add_price);

                children_price = MoneyCalculateUtils.addition(mCurrentBean.children_price, mAdd);
            }
        } else {
            // When no child ticket is sold, a child pays the adult price.
            children_price = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, mStartSite.add_price), mEndSite.add_price);
        }


        // These unit prices are read by the breakdown dialog, setMjXS, getActivityPrice and the
        // order parameters.
        mAdultPrice = adult_price;//成人价格
        mChildrenPrice = children_price;//儿童价格


        /**
         * 3、 最终费用  == C
         */
        String mAdultPriceString = MoneyCalculateUtils.multiply(adult_price,""+passenger_adult_count);
        // e.g. 2 adults at 55 and 1 child at 27.5 give 110 + 27.5 = 137.5.
        String mChildrenPriceString = MoneyCalculateUtils.multiply(children_price,""+passenger_children_count);
        mTotalMoney = MoneyCalculateUtils.addition(mAdultPriceString,mChildrenPriceString);


        /**
         * 如果满足条件，计算出满减的优惠
         */
        CanJoinActivityResult current_fr_activity = null;

        // Full reduction applies only to personal payment.
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null
                &&canJoinActivityResult.fr_rule.size() > 0) {
            //根据乘车人数和总价匹配满减规则
            if(belong_type == 1){
                // The previous tier is cleared first, so a tier that no longer matches is not
                // kept.
                mj_activity_id = null;
                mj_uuid = null;

                // The tier is matched by passenger count and current total, e.g. a tier that takes
                // 10 off turns 137.5 into 127.5.
                current_fr_activity = PriceUtils.getMjActivityId(
                        getNumberPassengers(),Utils.toDouble(mTotalMoney),
                        canJoinActivityResult.fr_rule);//校验满减
                String amount = "0";//优惠金额
                if (current_fr_activity != null) {
                    mj_activity_id = current_fr_activity.activity_id;
                    mj_uuid = current_fr_activity.uuid;
                    amount = current_fr_activity.discounts_amount;
                }
                if (mj_activity_id != null) {
                    // A matched but declined tier keeps the row visible and clears the id, so the
                    // order does not join it.
                    if(mj_use){
                        //使用满减
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,amount);
                    }else{
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }
            }else{
                // Company payment hides the full-reduction row.
                layout_mjyh.setVisibility(View.GONE);
            }

        } else {
            layout_mjyh.setVisibility(View.GONE);
        }



        // zx_flag records that the discount activity was applied, which later decides whether a
        // coupon can be combined.
        CanJoinActivityResult current_ir_activity = null;
        boolean zx_flag = false;
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null
                && canJoinActivityResult.ir_rule.size() > 0) {
            if(belong_type == 1){
                //折扣活动
                current_ir_activity = canJoinActivityResult;
                zx_flag = true;
                // The first ir_rule decides the kind: type 1 subtracts a fixed amount, type 2
                // removes one fare, type 3 makes the order free.
                if (current_ir_activity.ir_rule.get(0).discounts_type == 1) {
                    //抵扣
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, current_ir_activity.ir_rule.get(0).discounts_amount);
                } else if (current_ir_activity.ir_rule.get(0).discounts_type == 2) {
                    //特价: 优先减去一位成人的票价，没有成人则减去一位儿童的票价
                    if(getAdultCount()>0){
                        // A special price removes one adult fare first, or one child fare when
                        // there are no adults; e.g. 127.5 - 55 = 72.5.
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    }else if(childrenCount()>0){
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (current_ir_activity.ir_rule.get(0).discounts_type == 3) {
                    //免费
                    mTotalMoney = "0.00";
                }
            }
        }



        // Negative totals are clamped, e.g. 30 - 50 shows 0.00.
        if (Utils.toDouble(mTotalMoney) <= 0.0) {
            mTotalMoney = "0.00";
        }

        /**
         * 满减或折扣活动不能叠加优惠券时，不使用优惠券
         */
        if ((mj_activity_id != null && !mj_can_use_coupon) || (zx_flag && !lj_can_use_coupon)) {
            //满减不能使用优惠券
            setCouponData(null);
            // When an activity forbids coupons, the coupon is removed and the discount text is
            // refreshed without one.
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else {
            // The user declined coupons, so none is applied.
            if (mNotUseCoupon) {
                setCouponData(null);
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else if (mCurrentBean != null && belong_type == 2) {
                //B端按企业折扣计算
                mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
                // The total was just multiplied by enterprise_discount, e.g. 100 × 0.8 = 80, with
                // no coupon involved.
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else if (Utils.toDouble(mTotalMoney) <= 0.0) {
                //没有车票价格则不使用优惠券
                setCouponData(null);
                // A zero total takes no coupon, but the activity deduction is still shown.
                setDk();
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else {
                // Without a hand-picked coupon the best one is fetched; its callback sets the
                // total text asynchronously.
                if (!isChoose) {
                    getUserBestCoupon(mTotalMoney);
                } else {
                    // A hand-picked coupon's deduction is recomputed against the new total before
                    // it is subtracted, e.g. 72.5 - 10 = 62.5.
                    getCouponPrice();
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                }
            }
        }

        setPayBtnEnabled();

        // With a seat map, the tip asks for one seat per passenger.
        if (hasSeatLayout(mCurrentBean)) {
            //有座位
            int passenger_count = passenger_adult_count + passenger_children_count;
            if (passenger_count <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + passenger_count + "个座位");
            }
        }

        // Refreshes the full-reduction row from the final counts.
        setMjXS();
    }

    /**
     * 显示活动已抵扣的金额，不超过总价
     */
    private void setDk() {
        // Shows the activity deduction from getActivityPrice, capped at the gross total; e.g. 60
        // against a gross of 50 shows 50. Company payment hides it.
        String dk = getActivityPrice();
        if (belong_type != 2 && Utils.toDouble(dk) > 0.0) {
            if (Utils.toDouble(dk) > Utils.toDouble(getTotalMoney())) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣"+"<font color='"+ GlobalData.getInstance().getSecondaryColorOne() +"'>"+getTotalMoney()+"</font>元"));
            } else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣"+"<font color='"+ GlobalData.getInstance().getSecondaryColorOne() +"'>"+dk+"</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    /**
     * Both lines are hidden before the request and stay hidden on error or an empty result.
     */
    private void getClassesSiteReissueInfo(String classes_id, String site_id) {

        tv_can_rebook.setVisibility(View.GONE);

        tv_latest_refund_rule.setVisibility(View.GONE);

        new TcuBusCarTask(TcuBusCreateOrderCareModeActivity.class.getSimpleName()).getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onFinish(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                ClassesInfoResult results = response.getResult();

                if (results != null) {
                    // Rebooking and the refund rule are advertised only when this screen is not
                    // itself a rebook.
                    if ((results.can_rebook == 1) && mRebook_order_id == null) {

                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }


                    if ((!TextUtils.isEmpty(results.latest_refund_rule)) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(results.latest_refund_rule);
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
            public void onError(ResponseException e, int requestCode) {
            }
        });


    }

    /**
     * Loads the class, then fills every section and finally loads a related order, if any.
     */
    private void getDataFromServer() {
        new TcuBusCarTask(TcuBusCreateOrderCareModeActivity.class.getSimpleName()).getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {

            @Override
            public void onFinish(int requestCode) {
                super.onFinish(requestCode);
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // A failed load offers a refresh view that repeats this request.
                mAidLayout.showRefreshView(view -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {

                // A null response leaves the page as it was.
                if (response == null) {
                    return;
                }

                //获取协议
                getProtocols("14");
                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                // Everything below reads this bean, so it must be assigned before any of the calls
                // that follow.
                mCurrentBean = response.getResult();

                //设置剩余座位
                if ((mCurrentBean.inventory_model == 2) && (mEndSite != null)) {
                    // With inventory_model 2 the remaining count comes from the alighting site
                    // rather than the class.
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                } else {
                    tv_sell_num.setText("余 " + mCurrentBean.sell_num);
                }

                //是否有服务商
                if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                    tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                    tv_supplier_name.setVisibility(View.VISIBLE);
                } else {
                    tv_supplier_name.setVisibility(View.GONE);
                }

                // A class that is already real-name needs no linking section.
                if (mCurrentBean.is_auth_autonym == 1) { //已完成实名认证
                    ll_relevance.setVisibility(View.GONE);
                } else {
                    ll_relevance.setVisibility(View.VISIBLE);
                }
                //判断如果是福利班线，显示支付方式选择，并默认为公费支付
                if (mCurrentBean.is_enterprise == 1) {
                    // Enterprise classes start with company payment selected and show the payment
                    // chooser.
                    belong_type = 2;
                    ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));//设置FrameLayout背景颜色为E2E3E5
                    tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));//设置文字颜色
                    ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                    tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));//设置文字颜色
                    iv_company_pay.setVisibility(View.VISIBLE);
                    iv_personage_pay.setVisibility(View.GONE);
                    ll_pay_type_selected.setVisibility(View.VISIBLE);
                } else {
                    belong_type = 1;
                    ll_pay_type_selected.setVisibility(View.GONE);
                }
                new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                // Banner images push the content 290 dp down and show the banner; without images
                // the content sits 10 dp down and the compact bar is shown.
                if (mCurrentBean.line_sub_about != null&&mCurrentBean.line_sub_about.imgs != null) {

                setFullscreen();

                tv_start_area.setText(mCurrentBean.start_area_name + "一" + mCurrentBean.arrive_area_name);

                    ll_banner_nav_layout.setVisibility(View.VISIBLE);
                    rp.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 290), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), 0);
                    ll_content.setLayoutParams(rp);
                    customBanner.setVisibility(View.VISIBLE);
                    customBanner.init(TcuBusCreateOrderCareModeActivity.this, mCurrentBean);
                    customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {

                        @Override
                        public void back() {
                            finishActivity();
                        }
                    });

                } else {
                    rp.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderCareModeActivity.this, 10), 0);
                    ll_content.setLayoutParams(rp);
                    customBanner.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }

                // Charter classes show their seat count instead of counters.
                if(mCurrentBean.business_mode == 2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else {
                    ll_charter.setVisibility(View.GONE);
                }



                //展示班次信息
                showClassesInfo(mCurrentBean);
                //联系人
                setContactsInfo();
                //接送点
                initOnorOffAddress();

                //弹框
                showNoticeDialog();



                // Rebook mode loads the old order; otherwise an order id, when set, is loaded.
                // initOrderInfo needs mCurrentBean, which is set by now.
                if (mRebook_order_id != null) {
                    getOrderInfo(mRebook_order_id);
                } else {

                    if (mOrderId != null) {
                        getOrderInfo(mOrderId);
                    }
                }



            }
        });
    }

    /**
     * 展示注意事项弹框
     */
    private void showNoticeDialog() {
        // Clears the saved "read" flag once a month or more has passed since it was saved.
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String tagDate = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if (!TextUtils.isEmpty(tagDate)) {

            DateTime dateTime = new DateTime(currentDate);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // A flag that cannot be parsed leaves the calendar at the present time.
                calendar.setTime(sdf.parse(tagDate));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            //【确认已阅读】超过一个月则清除已阅读标记
            calendar.add(Calendar.MONTH, 1);
            DateTime dateTimeEnd = new DateTime(sdf.format(calendar.getTime()));
            // compareTo not returning -1 means today is on or after the flag date plus one month.
            if (dateTime.compareTo(dateTimeEnd) != -1) {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }

        // 线路一个月内未提醒过才弹框
        boolean hasShowLineNotice = false;
        // The dialog appears only when this line's notice was not marked within the last month.
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            hasShowLineNotice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }

        if (hasShowLineNotice) {
            LineNotifyResult lineNotifyResult = null;
            if (mCurrentBean != null) {
                lineNotifyResult = mCurrentBean.line_notify;
                if (lineNotifyResult != null) {
                    lineNotifyResult.line_id = mCurrentBean.line_id;
                }
            }
            StrokeNoticeDialog strokeNoticeDialog = new StrokeNoticeDialog(TcuBusCreateOrderCareModeActivity.this, lineNotifyResult, false, mCurrentBean);
            // The look button opens the passenger notice and closes the dialog.
            strokeNoticeDialog.setOnClickListenerForLook(v -> {
                //跳转注意事项
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                strokeNoticeDialog.dismiss();
            });

            strokeNoticeDialog.setOnClickListenerForButton(v -> {
                // The read flag is saved only when the dialog's checkbox is selected.
                if (strokeNoticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String url = mCurrentBean.refund_protocol;
                    if (url == null || "".equals(url)) {
                        return;
                    }

                    toWebActivityWithAnim("退改签规则", url + "&terminal=3&platform=tfx");
                }
            });

            if (!isFinishing()) {
                strokeNoticeDialog.show();
            }


        }
    }

    /**
     * Returns false for a missing id and true when nothing is saved. It returns false only when a
     * saved entry has the same line and notice ids and was marked less than a month ago.
     */
    private boolean isShowLineNotice(String localLineId, String localNoticeId) {
        if (localLineId == null || localNoticeId == null) {
            return false;
        }
        List<LineNotifyResult> lineNotifyList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (lineNotifyList == null || lineNotifyList.size() == 0) {
            return true;
        }
        for (LineNotifyResult lineNotifyResult : lineNotifyList) {
            if (lineNotifyResult.line_id != null && lineNotifyResult.line_id.equals(localLineId)) {
                if (lineNotifyResult.notify_id.equals(localNoticeId)) {//  line_id 和 notify_id 相同
                    String currentDate = DateSynchronizationManager.getCurrentDate();
                    DateTime dateTime = new DateTime(currentDate);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    try {
                        // When the saved date cannot be parsed, the calendar stays at the present
                        // time, so the notice counts as recently marked and is not shown.
                        calendar.setTime(sdf.parse(lineNotifyResult.tagDate));// 打标记的日期
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.add(Calendar.MONTH, 1);
                    DateTime FutureEndData = new DateTime(sdf.format(calendar.getTime()));// 提醒日期+一个月
                    if (dateTime.compareTo(FutureEndData) == -1) {// 现在日期在一个月以内
                        return false; // 不显示
                    }

                }
            }
        }
        return true;
    }

    /**
     * 设置联系人信息
     */
    private void setContactsInfo() {
        // Fills the contact from the booking contact lookup and shows the change label.
        InterCityCarUtils.searchBookingContactInfo(((name, phone) -> {
            // An empty name hides the name view; a name equal to the phone leaves it as it is.
            if (TextUtils.isEmpty(name)) {//姓名为空
                mContactsName.setVisibility(View.GONE);
            } else {
                if (!name.equals(phone)) {//名字==手机号  不显示
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(name);
                }
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(phone);
            setPayBtnEnabled();
        }));
    }

    /**
     * Sets the travel time and tips from a site and stores the time text in site_time.
     */
    private void setTimeTips(SiteResult siteResult) {
        //设置出发时间
        mPromptTv.setText(siteResult.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        String side;
        // Without a site time, the current time text is kept; the tips are hidden when it is
        // empty, or when the class is a time-span class or has not loaded.
        if (siteResult.site_time == null) {
            side = mSelectTimeShowTv.getText().toString();
            site_time = side;
            if (side == null || "".equals(side)) {
                mPromptTv.setVisibility(View.GONE);
            } else {
                if (mCurrentBean == null || mCurrentBean.classes_type == 2) {
                    mPromptTv.setVisibility(View.GONE);
                }
            }
        } else {
            // With a site time, it is prefixed by the formatted send date from getStartDate.
            site_time = getStartDate() + siteResult.site_time;
        }
        // 后缀只用于显示，不写回 site_time
        String siteTime = site_time;
        // A suffix is shown in an HTML font tag after two spaces but is not written back to
        // site_time.
        side = siteResult.site_time_suffix;
        if ((side != null)) {
            siteTime = siteTime + "  <font size='18'>" + side + "</font>";
        }
        // Guards a null site_time before it is handed to Html.fromHtml.
        if (siteTime == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(siteTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adults plus children from passengers for real-name classes, otherwise from the counters;
     * babies are not counted.
     */
    private int getSumCount() {
        int adult = 0;
        int child = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    child ++;
                } else if (item.type != null && item.type == 1) {
                    adult ++;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
            child = Utils.toInt(tv_children_count.getText().toString());
        }
        return adult + child;
    }

    /**
     * Real-name classes count passengers of type 1; others read the adult counter.
     */
    private int getAdultCount() {
        int adult = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    continue;
                } else if (item.type != null && item.type == 1) {
                    adult ++;
                }
            }
        } else {
            adult = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult;
    }



    // 儿童数量
    private int childrenCount() {
        // Real-name classes count passengers of type 0; others read the child counter.
        if (mCurrentBean.isAuthAutoNym()) {
            int childNum = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    childNum++;
                }
            }
            return childNum;
        }
        return Utils.toInt(tv_children_count.getText().toString());
    }
    // 婴儿数量
    private int babyCount() {
        // Real-name classes count adults carrying a baby; others read the baby counter.
        if (mCurrentBean.isAuthAutoNym()) {
            int babyCount = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null
                        && item.type == 1
                        && item.is_carry_baby == 1) {
                    babyCount++;
                }
            }
            return babyCount;
        }
        return Utils.toInt(tv_baby_count.getText().toString());
    }



    // 需要删除的座位
    private void deleteSeat(){
        // 选中的座位个数大于了乘车人数,需要删除
        int amount = getSumCount();
        // Keeps the first getSumCount seats and resets the rest to the free icon; e.g. 3 seats
        // with 2 passengers frees the third.
        if (amount < selectedList.size()){
            // 需要保留的座位
            List<SeatInfoMatrixResult> result = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++){
                if (i > amount){
                    SeatInfoMatrixResult seat =
                            selectedList.get(i-1);
                    if (seat != null){
                        // 竖
                        if ((mCurrentBean.seat_info.rage.x > 3)
                                && (mCurrentBean.seat_info.rage.y > 4)){
                            ImageView seatView = ll_lengthways_layout.findViewWithTag(seat.x + "," + seat.y);
                            if (seatView != null) {
                                seatView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }else{
                            // 横
                            ImageView seatView =  ll_transverse_layout.findViewWithTag(seat.x + "," + seat.y);
                            if (seatView != null) {
                                seatView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                }else{
                    result.add(selectedList.get(i-1));
                }
            }
            // The kept seats replace the list, then the seat tip is rebuilt.
            selectedList.clear();
            selectedList.addAll(result);
        }
        setSeatTips();
    }




    /**
     * Counts seats with sell_status 1; a class without a seat matrix has 0.
     */
    private int getAvailableSeats() {
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return 0;
        }
        int amount = 0;
        List<SeatInfoMatrixResult> list = mCurrentBean.seat_info.matrix;
        if (list != null && list.size() != 0) {
            for (SeatInfoMatrixResult item : list) {
                if (item.sell_status == 1) {
                    amount++;
                }
            }
        }
        return amount;
    }

    // 选中的座位点击事件
    private void chooseSeat(final ClassesInfoResult bean, final ImageView imageView) {
        // 需要选座位
        SeatInfoMatrixResult seatInfoByXy = getSeatInfoByXy(imageView.getTag().toString(), bean);
        // 判断是已经选中的状态
        if (isExist(seatInfoByXy)) {
            // 改为未选中的状态
            selectedList.remove(seatInfoByXy);
            // Looks up the seat by the view's "x,y" tag. A chosen seat is released; otherwise a
            // new one is added unless the seat count already equals the passengers.
            if (bean.seat_info.rage.x > 3
                    && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            }else{
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            // 当前选中的座位数等于 乘车人数
            if (selectedList.size() >= getSumCount()) {
                // e.g. 2 passengers with 2 seats chosen refuses a third.
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // 儿童数不为0， 且类型为副驾驶
            if (childrenCount() > 0 && seatInfoByXy.type != null && seatInfoByXy.type == 1) {
                // The warnings for seat type 1 only show a toast; the seat is still taken.
                showToast("儿童不能坐副驾驶!");
            }

            // 婴儿
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 &&
                    seatInfoByXy.type != null && seatInfoByXy.type == 1) {
                showToast("携童不能坐副驾驶!");
            }
            // 儿童和婴儿都不为0，且座位类型为副驾驶
            if (childrenCount() > 0 &&
                    seatInfoByXy.type != null
                    && seatInfoByXy.type == 1 &&
                    Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾驶!");
            }
            // 加入改为已选中的状态
            selectedList.add(seatInfoByXy);
            // The chosen icon differs between the vertical and horizontal maps.
            if (bean.seat_info.rage.x > 3
                    && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            }else{
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        setSeatTips();
    }

    /**
     * Lists the chosen seat numbers, e.g. "3号,5号".
     */
    private void setSeatTips() {
        if (selectedList != null && selectedList.size() > 0) {
            String seatStr = "";
            for (SeatInfoMatrixResult item : selectedList) {
                // seatStr starts as the "" literal, so the reference check holds only before the
                // first seat is added.
                if (seatStr == "") {
                    seatStr = item.no + "号";
                } else {
                    seatStr = seatStr + "," + item.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + seatStr + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }


    /**
     * Seats match by their "x,y" text, not by object identity.
     */
    private boolean isExist(SeatInfoMatrixResult seatInfoByXy) {
        boolean isHas = false;
        if (selectedList == null || selectedList.size() == 0) {
            return isHas;
        }
        for (SeatInfoMatrixResult item : selectedList) {
            String itemXyStr = item.x + "," + item.y;
            String newXyStr = seatInfoByXy.x + "," + seatInfoByXy.y;
            if (itemXyStr.equals(newXyStr)) {
                isHas = true;
            }
        }
        return isHas;
    }

    // 创建座位布局
    private void createSeatLayout(final ClassesInfoResult bean) {
        // 清空选中的座位
        selectedList.clear();
        // Clears the previous selection; a class without seat info gets no map.
        if (bean.seat_info  == null){
            return;
        }

        // 竖排
        if ((bean.seat_info.rage.x > 3)
                && (bean.seat_info.rage.y > 4)) {
            // Vertical map: rage.x columns, each of rage.y seats, tagged "(i+1),(j+1)".
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams margingLayoutParams;
            // Since rage.y is above 4 here, each column is 0.6 of the screen width divided by 5,
            // e.g. 1080 px gives 129 px.
            int imageWidth = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            if (bean.seat_info.rage.y  > 4){
                imageWidth  = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / 5;
                margingLayoutParams = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                imageWidth  = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / 4;
                margingLayoutParams = new LinearLayout.LayoutParams(imageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Seats start disabled; setSeatImg enables those still for sale.
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
            imageLayoutParams.setMargins(0, 20, 0, 20);



            for (int i = 0; i < bean.seat_info.rage.x; i++) {
                // 竖行的layout
                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(margingLayoutParams);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                ll_lengthways_layout.addView(layout);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(imageLayoutParams);
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));
                    final ImageView finalImageView = imageView;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, finalImageView);
                        }
                    });
                    // 竖行渲染
                    layout.addView(imageView);
                }
            }
            // 设置座位
            setSeatImg(bean, ll_lengthways_layout);
        } else {
            // Horizontal map: each column is 0.6 of the screen width divided by 3 when rage.x is
            // at most 2, or by 5 otherwise; e.g. 1080 px gives 216 or 129.
            int amount = 3;
            if (bean.seat_info.rage.x <= 2) {
                amount = 3;
                amount = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / amount;
            }else {
                amount = 5;
                amount = (int)(DeviceInfo.getScreenWidth(this) * 0.6) / amount;
            }
            // 竖行的layout
            LinearLayout.LayoutParams margingLayoutParams = new LinearLayout.LayoutParams(amount, DisplayUtil.dip2px(this, 110));

            LinearLayout.LayoutParams imageLayoutParams = null;
            // 行数大于3时减小座位图标
            if (bean.seat_info.rage.x > 3) {
                // More than 3 rows use 20 dp seats with smaller margins.
                imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                imageLayoutParams.setMargins(0, 10, 0, 10);
            } else {
                imageLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                imageLayoutParams.setMargins(0, 20, 0, 20);
                // 列数不超过3时加宽
                if (bean.seat_info.rage.y <= 3) {
                    // At most 3 columns are widened by 60 px.
                    margingLayoutParams = new LinearLayout.LayoutParams(amount + 60, DisplayUtil.dip2px(this, 110));
                } else {
                    margingLayoutParams = new LinearLayout.LayoutParams(amount, DisplayUtil.dip2px(this, 110));
                }
            }
            // Columns are built for rage.y and each is filled from row rage.x down to 1, tagged
            // "row,column" so it matches the matrix x and y.
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            // 循环 座位的列数
            for (int i = 0; i < bean.seat_info.rage.y; i++) {
                // 竖行的layout
                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(margingLayoutParams);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                ll_seat_layout.addView(layout);

                // 循环 座位的行数  最后一行开始渲染
                for (int j = bean.seat_info.rage.x; j > 0; j--) {
                    ImageView imageView = new ImageView(this);
                    final ImageView finalImageView = imageView;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, finalImageView);
                        }
                    });
                    imageView.setLayoutParams(imageLayoutParams);
                    imageView.setEnabled(false);
                    String tag = j + "," + (i + 1);
                    imageView.setTag(tag);
                    // 横行渲染
                    layout.addView(imageView);
                }
            }
            // The horizontal map is searched in ll_seat_layout, where its columns were added.
            setSeatImg(bean, ll_seat_layout);
        }
    }

    /**
     * 渲染座位图标
     *
     * @param bean
     * @param layout
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout layout) {
        // 有座位矩阵信息
        if (bean != null && bean.seat_info != null &&
                bean.seat_info.matrix != null) {
            // Finds each matrix entry by its "x,y" tag.
            for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
                String tag = item.x + "," + item.y;
                ImageView imageView = layout.findViewWithTag(tag);
                if (imageView != null) {
                    // Type 0 gets the R.mipmap.icon_car_eat_jsw image, rotated -90° in the
                    // horizontal map, and stays disabled.
                    if (item.type != null && item.type == 0) {
                        imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                        // 是否翻转90度
                        if ((bean.seat_info.rage.x > 3)
                                && (bean.seat_info.rage.y > 4)){
                            continue;
                        }
                        imageView.setRotation(-90);
                    } else {
                        // 未售出
                        if (item.sell_status == 1) {
                            if ((bean.seat_info.rage.x > 3)
                                    && (bean.seat_info.rage.y > 4)) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                            }else {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                            // Seats for sale become clickable; sold seats (status 2) get the sold
                            // icon and stay disabled.
                            imageView.setEnabled(true);
                        }
                        // 已售出
                        else if (item.sell_status == 2) {
                            if ((bean.seat_info.rage.x > 3)
                                    && (bean.seat_info.rage.y > 4)) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_fj_s);
                            } else {
                                imageView.setImageResource(R.mipmap.icon_car_seat_fj);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the matrix entry with the same "x,y", or null when none matches.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String s, ClassesInfoResult bean) {
        for (SeatInfoMatrixResult item : bean.seat_info.matrix) {
            String newStr = item.x + "," + item.y;
            if (s.equals(newStr)) {
                return item;
            }
        }
        return null;
    }

    /**
     * True only when seat choice is on and the range and a non-empty matrix are present.
     */
    private boolean hasSeatLayout(ClassesInfoResult bean) {
        if (bean == null) {
            return false;
        }
        if (bean.is_choose_seat == 1
                && bean.seat_info != null
                && bean.seat_info.rage != null
                && bean.seat_info.matrix != null
                && (!bean.seat_info.matrix.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Lays out the sections that depend on the class; the seat map is built before the stop check.
     */
    private void showClassesInfo(final ClassesInfoResult bean) {

        tv_child_tips.setText(bean.children_choose_tips);

        // 存在座位布局图
        if (hasSeatLayout(bean)) {
            // 创建座位布局
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // 班车已停售
        if (bean.isStopClasses()) {
            // A stopped class shows a toast and closes the screen.
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        // ScrollTime 滚动时间调度
        if (bean.classes_type == 2) {
            // Time-span classes always show the time row with a hint.
            mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }


        List<ClassesInfoResult.BookIngTimeSpan> bookingTimeSpans = bean.booking_time_span;


        // 只有一种时间段
        if (bookingTimeSpans != null && bookingTimeSpans.size() == 1) {
            // A single booking span is chosen automatically, so gotPay does not ask for one.
            ClassesInfoResult.BookIngTimeSpan item = bookingTimeSpans.get(0);
            mSelectScrollTimeDuration = item.booking_time_begin + "-" + item.booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);

            // 滚动时间
            if (bean.classes_type == 2) {
            }

        }

        //  自动认证
        if (bean.isAuthAutoNym()) {
            // Real-name classes use the passenger list; others use counters.
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            // 出售婴儿票
            if (bean.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            }else{
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }

            if (bean.isSellChildrenTicket()
                    || bean.isSellBabyTicket()
                    ) {
                tv_child_tips.setVisibility(View.VISIBLE);
            }else{
                tv_child_tips.setVisibility(View.GONE);
            }


            // With only adult tickets, the counter reads as a plain ticket count.
            if (bean.isSellChildrenTicket() || bean.isSellBabyTicket()){
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
            }else{
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            }

            // 卖儿童票
            if (bean.isSellChildrenTicket()) {
                rl_child.setVisibility(View.VISIBLE);
            } else {
                rl_child.setVisibility(View.GONE);
            }

        }


        // Charter classes hide counters and seats whatever was decided above.
        if (bean.business_mode == 2){
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
        }

        if (bean.classes_type == 2) {
            // The prompt shrinks to 12 sp when the class has an advance-booking time.
            if (!TextUtils.isEmpty(bean.send_start_time)
                    &&  !TextUtils.isEmpty(bean.send_end_time)) {
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.subscribe_advance_time)){
                    mPromptTv.setTextSize(12);
                }
            }
        }
    }


   /**
    * Gross price without activities or coupons, from mAdultCount and mChildrenCount times the unit
    * prices, e.g. 2 × 55 + 1 × 27.5 = 137.5.
    */
   private String getTotalMoney() {
        String adultMoney = MoneyCalculateUtils.multiply(mAdultCount + "", mAdultPrice);
        String childrenMoney = MoneyCalculateUtils.multiply(mChildrenCount + "", mChildrenPrice);
        return MoneyCalculateUtils.addition(adultMoney, childrenMoney);
    }

    // 乘车人数(成人+儿童)
    public int getNumberPassengers() {
        // A charter counts its fixed passenger_seats.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        int adultNum;
        int childNum;
        // Real-name classes count adults and children from passengers; others read the counters.
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            adultNum = 0;
            childNum = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    childNum++;
                } else if (item.type != null && item.type == 1) {
                    adultNum++;
                }
            }
        } else {
            adultNum = Utils.toInt(tv_adult_count.getText().toString());
            childNum = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultNum + childNum;
    }

    /**
     * Run by the broadcast receiver to redraw the total and trim surplus seats.
     */
    private void calculationTotalPriceByCoupon() {
        // 计算票价
        if (mCurrentBean == null) {
            return;
        }
        // Both payment branches show mTotalMoney, which CalculatePrice already adjusted for the
        // payment type.
        String actualMoney = "";
        // 企业支付
        if (mCurrentBean != null && belong_type == 2) {
            // 企业支付,总价已按企业折扣计算
            String moneyTotal = mTotalMoney;
            actualMoney = moneyTotal;
            // 个人支付,总价已减掉优惠金额
        } else {
            String totalMoney = mTotalMoney;
            actualMoney = totalMoney;
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), actualMoney));
        deleteSeat();
    }


    /**
     * Validates login, passengers, stock, contact, seats and babies in that order, builds the
     * parameters, and then sends a rebook quote or a new order.
     */
    private void createOrder() {
        // The counters are read first; real-name classes replace these counts from passengers
        // further down.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        if (userInfo == null) {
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


        // e.g. with sell_num 3, 2 adults and 2 children are refused.
        if (mChildrenCount + mAdultCount > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }

        String name = mContactsName.getText().toString().trim();
        String phone = mContactsPhone.getText().toString().trim();

        // A filled phone is copied into a blank name; a filled name is copied into a blank phone
        // only when it is a phone number. When the phone is still blank the user gets the toast.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
            name = phone;
        }
        if (TextUtils.isEmpty(phone) && SystemToolUtils.isPhoneNumber(name)) {
            phone = name;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }


        // The seat count must equal the passenger count only when a seat map exists.
        if (getSumCount() != selectedList.size()) {
            if (hasSeatLayout(mCurrentBean)) {
                showToast("请选择" + getSumCount() + "个座位");
                return;
            }
        }

        int adultCount;
        int childrenCount;
        int babyCount = 0;
        // Real-name classes take adults, children and babies from the passengers; others take
        // babies from the counter.
        if (mCurrentBean.isAuthAutoNym()) {
            adultCount = 0;
            childrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 1) {
                    adultCount += 1;
                } else if (bean.type != null && bean.type == 0) {
                    childrenCount += 1;
                }

                if (bean.is_carry_baby == 1) {
                    babyCount += 1;
                }

            }
            mAdultCount = adultCount;
            mChildrenCount = childrenCount;
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Each baby needs an adult, e.g. 1 adult with 2 babies is refused.
        if (mAdultCount < babyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (babyCount > mCurrentBean.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        //添加成人校验
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total stops the order without a message.
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }
        CreateInterCityOrderParams createOrderParams = new CreateInterCityOrderParams();


        // Seat numbers are joined with commas, e.g. "3,5".
        String seatIdString = "";
        for (SeatInfoMatrixResult result : selectedList) {
            if (seatIdString == "") {
                seatIdString = result.no;
            } else {
                seatIdString += "," + result.no;
            }
        }

        // The coupon in the tag supplies the serial, channel and in/out type of its first detail
        // entry.
        Object cp2 = tv_coupon_price.getTag();
        if (cp2 != null) {
            CouponResult2 couponResult2 = (CouponResult2) cp2;
            if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                createOrderParams.coupon_sn = couponResult2.detail.get(0).coupon_sn;
                createOrderParams.coupon_channel = couponResult2.coupon_channel;
                createOrderParams.coupon_io_type = couponResult2.detail.get(0).coupon_io_type;

            }
        }


        // A non-null rebook id marks the order as a rebook.
        createOrderParams.rebook_order_id = mRebook_order_id;
        createOrderParams.seat_no = seatIdString;
        createOrderParams.user_id = userInfo.user_id;
        createOrderParams.classes_id = mClassesId;
        createOrderParams.contacts = name;
        createOrderParams.contacts_phone = phone;
        // The amount is the total last computed, so it reflects activities, the coupon or the
        // enterprise rate.
        createOrderParams.order_amount = mTotalMoney;
        createOrderParams.adult_num = String.valueOf(mAdultCount);
        createOrderParams.adult_price = mAdultPrice;
        createOrderParams.children_num = String.valueOf(mChildrenCount);
        createOrderParams.children_price = mChildrenPrice;
        createOrderParams.baby_num = String.valueOf(babyCount);
        createOrderParams.belong_type = belong_type;
        createOrderParams.remark = tv_remark.getText().toString();

        // When no location fix has arrived, a fixed address text and coordinates are sent.
        if (mCurrentLocation == null) {
            createOrderParams.call_address = "示例地址";
            createOrderParams.call_latitude = "30.635338";
            createOrderParams.call_longitude = "103.995791";
        } else {
            createOrderParams.call_address = mCurrentLocation.getAddress();
            createOrderParams.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            createOrderParams.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }
        // The chosen sites supply ids, names and coordinates.
        if (mStartSite != null) {
            createOrderParams.get_on_site_id = mStartSite.site_id;
            createOrderParams.get_on_address = mStartSite.site_name;
            createOrderParams.get_on_latitude = mStartSite.site_latitude;
            createOrderParams.get_on_longitude = mStartSite.site_longitude;
        }

        if (mEndSite != null) {
            createOrderParams.get_down_site_id = mEndSite.site_id;
            createOrderParams.get_down_address = mEndSite.site_name;
            createOrderParams.get_down_latitude = mEndSite.site_latitude;
            createOrderParams.get_down_longitude = mEndSite.site_longitude;
        }

        // Passengers are copied with their baby flag sent as text.
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            List<CreateInterCityOrderParams.VerificationPassenger> passengers = new ArrayList<>();
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger passenger = new CreateInterCityOrderParams.VerificationPassenger();
                passenger.is_carry_baby = bean.is_carry_baby + "";
                passenger.passenger_name = bean.name;
                passenger.passenger_type = bean.type;
                passenger.id_card = bean.id_card;
                passenger.id_type = bean.id_type;
                passengers.add(passenger);
            }
            createOrderParams.passenger_list = passengers;
            // 关联乘车人与所选人数、类型须一致
            if (mCurrentBean.is_auth_autonym == 0) {
                // For non-real-name classes the linked passengers must match the counters in
                // number and type; e.g. 2 adults on the counter with 1 adult and 1 child linked
                // passes the size check but fails the type check.
                if (selectedPassenger.size() != getAdultCount() + childrenCount()) {
                    showToast("关联人数与乘车人数量不匹配");
                    return;
                }
                int newAdultCount = 0;
                int newChildrenCount = 0;
                for (CustomerPassengerGetListResult bean : selectedPassenger) {
                    if (bean.type != null && bean.type == 1) {
                        newAdultCount++;
                    } else {
                        newChildrenCount++;
                    }
                }

                if (newAdultCount != getAdultCount() || newChildrenCount != childrenCount()) {
                    showToast("关联人类型和乘车人类型不匹配");
                    return;
                }
            }
        }

        // The coupon id is left out for company payment.
        if (mCurrentCoupon != null && belong_type != 2) {
            createOrderParams.coupon_id = mCurrentCoupon.coupon_id;
        }

        /**
         * 选择滚动时间段
         */
        if (mCurrentBean.classes_type == 2) {
            // Time-span classes send the chosen span.
            if (!TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                createOrderParams.booking_go_time = mSelectScrollTimeDuration;
            }
        }


        // 1 when a full-reduction tier is in force, otherwise 0.
        createOrderParams.is_join_fr_activity = mj_activity_id != null ? 1 : 0;


        createOrderParams.travel_mode = 1;


        // Copies of the start and end areas are saved as a commonly used line.
        if (mStartArea != null && mArrivedArea != null) {
            SelectCityResult start = new SelectCityResult();
            start.id = mStartArea.id;
            start.name = mStartArea.name;
            start.code = mStartArea.code;
            SelectCityResult end = new SelectCityResult();
            end.id = mArrivedArea.id;
            end.name = mArrivedArea.name;
            end.code = mArrivedArea.code;
            //保存线路
            GlobalData.getInstance().saveCommonlyLineTcuBus(start, end);
        }

        // Rebooking first asks for a price quote; a new order is created directly.
        if (mRebook_order_id != null) {
            httpEndorseOrder(createOrderParams);
        } else {

            createOrderHttpCode(createOrderParams);
        }

    }

    /**
     * 改签询价
     */
    private void httpEndorseOrder(final CreateInterCityOrderParams params) {

        // Asks the server for the rebook amount and opens the confirm screen with the parameters
        // and the quote.
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(TcuBusCreateOrderCareModeActivity.class.getSimpleName());
        tcuBusCarTask.createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> result, int flag) {
                if (result != null) {
                    try {
                        // The first result string is JSON carrying the refund and actual amounts,
                        // an explanation and need_pay; a missing need_pay throws and is only
                        // logged, so no screen opens.
                        String json = result.result.get(0);

                        JSONObject jsonObject = new JSONObject(json);
                        params.refund_amound = jsonObject.optString("refund_amound");
                        params.actual_amount = jsonObject.optString("actual_amount");
                        params.rebook_explain = jsonObject.optString("rebook_explain");
                        params.need_pay = jsonObject.getInt("need_pay");
                        Intent intent = new Intent(TcuBusCreateOrderCareModeActivity.this,
                                TcuBusEndorseConfirmActivity.class);
                        intent.putExtra("mCreateInterCityOrderParams", params);
                        intent.putExtra("mClassesInfoResult", mCurrentBean);

                        intent.putExtra("mArrivedArea", mArrivedArea);
                        intent.putExtra("mStartArea", mStartArea);

                        // With insurance chosen, one policy is counted per adult, child and baby.
                        if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                            int insuranceNum = Utils.toInt(params.adult_num) + Utils.toInt(params.children_num)
                                    + Utils.toInt(params.baby_num);
                            intent.putExtra("insurance_num", insuranceNum);
                        }
                        intent.putExtra("site_time", site_time);
                        intent.putExtra("remark", tv_remark.getText().toString());
                        intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);

                        // The class list screen is closed before the confirm screen opens.
                        AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                        startActivityWithAnim(intent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }


            @Override
            public void onStart(int flag) {
                // The confirm view is disabled for the request's duration to stop double submits.
                mConfirmTv.setEnabled(false);
            }

            @Override
            public void onFinish(int flag) {
                mConfirmTv.setEnabled(true);

            }

            @Override
            public void onError(ResponseException error, int flag) {
                // Server errors are shown in a one-button dialog.
                DialogConfirmOneBtn dialog = new DialogConfirmOneBtn(TcuBusCreateOrderCareModeActivity.this);
                dialog.setBtn_confirm("确定");
                dialog.setTitle("");
                dialog.setContent(error.getResult_msg(), false);
                dialog.show();
            }

        });
    }

    /**
     * 创建订单
     */
    private void createOrderHttpCode(CreateInterCityOrderParams params) {
        // Converts the parameters to the V4 format and creates the order.
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(this);
        tcuBusCarTask.createOrderV4(CreateOrderV4Params.fromV3Params(params),
                new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

                    @Override
                    public void onSuccess(BaseResponse<CreateOrderV4Result> result, int flag) {

                        if (result != null) {
                            if (result.result != null && !result.result.isEmpty()) {
                                CreateOrderV4Result createOrderResult = result.result.get(0);
                                String orderId = createOrderResult.order_id;
                                // A need_pay of "0" goes straight to the care-mode order details;
                                // anything else opens the payment screen.
                                if ("0".equals(createOrderResult.need_pay)) {
                                    AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);
                                    AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                    Intent intent = new Intent(getActivity(),
                                            TcuBusOrdersInfoCareModeActivity.class);
                                    intent.putExtra("order_id", orderId);
                                    startActivityWithAnim(intent, true);
                                } else {
                                    // The class list screen is closed in both branches.
                                    AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                                    startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusCreateOrderCareModeActivity.this, orderId, mCurrentBean.is_electronic_invoice), true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart(int flag) {
                        // Disabled while the request runs and enabled again in onFinish.
                        mConfirmTv.setEnabled(false);
                    }

                    @Override
                    public void onFinish(int flag) {
                        super.onFinish(flag);
                        mConfirmTv.setEnabled(true);
                    }

                    @Override
                    public void onError(ResponseException error, int flag) {
                        // Server errors are shown in a one-button dialog.
                        DialogConfirmOneBtn dialog = new DialogConfirmOneBtn(TcuBusCreateOrderCareModeActivity.this);
                        dialog.setBtn_confirm("确定");
                        dialog.setTitle("");
                        dialog.setContent(error.getResult_msg(), false);
                        dialog.show();
                    }
                });

    }

    /**
     * Wraps each text as a wheel item whose name and object are that text; null or empty input
     * gives an empty list.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> stringList) {
        List<WheelSingleBean> singleBeans = new ArrayList<>();

        if (stringList != null && stringList.size() > 0) {
            for (String res : stringList) {
                WheelSingleBean singleBean = new WheelSingleBean();
                singleBean.setName(res);
                singleBean.setObj(res);
                singleBeans.add(singleBean);
            }
        }

        return singleBeans;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each tick adds one to duration and posts the next tick a second later.
        switch (msg.what) {
            case 2000: // 计时
                duration++;
                mHandler.sendEmptyMessageDelayed(2000, 1000L);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the login callback, location updates, ticker, receiver and banner loop when the
        // screen is destroyed.
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        removeMessages(2000);
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
        if (customBanner != null) {
            customBanner.stopLoopTask();
        }
    }

    /**
     * Only defers to the base class.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 刷新乘车人选择列表并计算价格
     */
    private void changePassenter(int onOFF) {
        // Rebuilds the passenger rows and recounts adults and children; code 20001 fills the
        // real-name list, any other code the linking list.
        isChoose = false;
        // Both lists are emptied so a row is not left behind.
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        // Repricing first also covers the case of no passengers, which resets the price.
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }
        // The baby counter decides how many adults start with the baby box checked.
        int mBabyCount = Utils.toInt(tv_baby_count.getText().toString());

        int mAdult = 0;
        int mChildren = 0;
        View v;
        // The layout follows the display mode from GlobalData.
        for (final CustomerPassengerGetListResult p : selectedPassenger) {
            if (GlobalData.getInstance().getDisplayMode()) {
                v = View.inflate(this, R.layout.layout_passenger_item_tcubus_care_mode, null);
            } else {
                v = View.inflate(this, R.layout.layout_passenger_item_tcubus, null);
            }
            ImageView iv_withchildren_wh = v.findViewById(R.id.iv_withchildren_wh);
            // Adults get the child-carrying help icon; anyone else counts as a child.
            if (p.type != null && p.type == 1) {//成人
                mAdult++;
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
                mChildren++;
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            ((TextView) v.findViewById(R.id.tv_name)).setText(p.name);

            final ImageView iv_baby_ck = v.findViewById(R.id.iv_baby_ck);
            final TextView  tv_baby_ck = v.findViewById(R.id.tv_baby_ck);


            // 20001: 乘车人显示在 ll_passengers 中
            if (mCurrentBean.is_sell_baby_ticket == 1 && mBabyCount > 0 && p.type != null && p.type == 1
                    && onOFF != 20001) { //成人带婴儿票
                // For baby-ticket classes, outside code 20001, the first adults up to the baby
                // count get a checked box, e.g. 2 babies check the first 2 adults.
                iv_baby_ck.setSelected(true);
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                iv_withchildren_wh.setVisibility(View.VISIBLE);
                --mBabyCount;
            } else { //实名购票
                // For real-name classes, outside 20001, an adult's box reflects is_carry_baby and
                // can be toggled.
                if (mCurrentBean.is_auth_autonym == 1 && p.type != null && p.type == 1 && onOFF != 20001) {
                    if (p.is_carry_baby == 1) {//选中盘
                        iv_baby_ck.setSelected(true);
                    }
                    //点击事件
                    iv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                    iv_withchildren_wh.setVisibility(View.VISIBLE);
                } else { // 成人或 不实名或小孩
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }
            ((ImageView) v.findViewById(R.id.iv_delete)).setOnClickListener(new MyPassengerListener(p, onOFF));
            ((TextView) v.findViewById(R.id.tv_idcard)).setText(IDCardUtil.hiddenIdCard32(p.id_card));

            ImageView type_icon = v.findViewById(R.id.iv_type);
            if (p.type != null && p.type == 0) {
                type_icon.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                type_icon.setImageResource(R.mipmap.icon_adult);

                // Adults get a clickable baby box when the class sells babies and baby_sell_num is
                // above zero, which overrides the visibility set above.
                if (mCurrentBean.is_sell_baby_ticket == 1 && mCurrentBean.baby_sell_num != null &&
                        mCurrentBean.baby_sell_num > 0) {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                    iv_withchildren_wh.setVisibility(View.VISIBLE);
                    iv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(p, iv_baby_ck, onOFF));
                } else {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren_wh.setVisibility(View.GONE);
                }
            }

            // Rebooking a non-real-name class hides the baby controls.
            if (mRebook_order_id != null && !mCurrentBean.isAuthAutoNym()) { // 重新购票 不实名制班次隐藏实名图标
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);
            }

            // The linking list never shows baby controls.
            if (onOFF == 20001) {
                ll_passengers.addView(v);
            } else { // 乘车人列表中不显示带婴儿信息
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                iv_withchildren_wh.setVisibility(View.GONE);
                ll_passenger_list.addView(v);
            }
            CalculatePrice();
        }
        // The counts reflect the rows just built.
        mAdultCount = mAdult;
        mChildrenCount = mChildren;
    }

    /**
     * 人数选择器值变化设置
     *
     * @param tv
     */
    private void setCountTextVal(TextView tv, int addOrSub, int selType) {
        // selType 1 is adults, 2 children and 3 babies; addOrSub 1 adds one and 0 subtracts one.
        String str = tv.getText().toString();
        if (addOrSub == 1) { //加一
            str = "" + (Utils.toInt(str) + 1);
            int mAdult = Utils.toInt(tv_adult_count.getText().toString());
            int mRiding = Utils.toInt(tv_children_count.getText().toString());

            if (selType == 1 || selType == 2) {
                // The limits compare the count before the increase, e.g. sell_num 3 with 2 adults
                // and 1 child refuses a fourth; the seat limit applies only with a seat map.
                if ((hasSeatLayout(mCurrentBean)) && (mAdult + mRiding >= getAvailableSeats())) {
                    showToast("不能超过可售座位数" + getAvailableSeats());

                    return;
                } else {
                    int mPeople = mAdult + mRiding;
                    if (mPeople >= mCurrentBean.sell_num) {
                        showToast("不能超过可售票数" + mCurrentBean.sell_num);

                        return;
                    } else {
                        // Also capped by rolling_max_passenger_num per order.
                        if (mCurrentBean.rolling_max_passenger_num <= mPeople) {
                            showToast("一个订单最多只能订购" + mCurrentBean
                                                                  .rolling_max_passenger_num +
                                                                  "个座位!");
                            return;
                        }
                    }
                }
            }
        } else {  //减一
            // Subtracting stops at zero.
            if (Utils.toInt(str) > 0) {
                str = "" + (Utils.toInt(str) - 1);
            }
        }


        tv.setText(str);
        // Each minus button is enabled only while its counter is above zero.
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
        // The count fields follow the counters before the price is worked out.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());

        // Babies are cut to the adult count, e.g. lowering adults from 2 to 1 with 2 babies leaves
        // 1 baby.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        CalculatePrice();
    }

    /**
     * Formats send_date as "MM月dd日" followed by the descriptive label in brackets when there is
     * one, plus a space; it returns "" with no class or a bad date.
     */
    private String getStartDate() {
        String start_date = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat senndf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
                String desc = CustomDateUtils.descriptiveData(senndf.parse(mCurrentBean.send_date).getTime());
                if (desc != null) {
                    start_date = df.format(senndf.parse(mCurrentBean.send_date)) + " (" + desc + ") ";
                } else {
                    start_date = df.format(senndf.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return start_date;
    }

    /**
     * Enables the confirm view unconditionally; the checks happen in gotPay and createOrder.
     */
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    /**
     * Picks default boarding and alighting sites, applies recommended ones, and sets the time and
     * price.
     */
    private void initOnorOffAddress() {
        List<SiteResult> startList = null;
        List<SiteResult> endList = null;
        if (mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            startList = new ArrayList<>();
            endList = new ArrayList<>();
            for (SiteResult s : mCurrentBean.site_list) {
                // Type 1 sites are for boarding and type 2 for alighting; a site with
                // is_default_choose 1 becomes the choice.
                if (s.site_type == 1) {
                    if (s.is_default_choose == 1) {
                        mStartSite = s;
                    }
                    startList.add(s);
                } else if (s.site_type == 2) {
                    if (s.is_default_choose == 1) {
                        mEndSite = s;
                    }
                    endList.add(s);
                }
            }
            // mSend_time is only set here. When no start site exists, it is cleared, so no value
            // from an earlier instance is shown.
            mSend_time = null;
            // mSend_time is taken from the start site even when the site is not displayed.
            if (mStartSite != null) {
                mSend_time = mStartSite.site_time;
                // A site name is shown only for site_model 1 with buy_status 1, falling back to
                // its address when the name is empty.
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status ==
                        1) {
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
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status ==
                        1) {
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                        tv_end_address.setText(mEndSite.site_name);
                    } else {
                        tv_end_address.setText(mEndSite.site_address);
                    }


                }
                setIsRestSite(2);
            }

            // 推荐上车站点id 不为空
            if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1) {//后台推荐上车点为空取 默认点上车，不为空取后台推荐点
                // For a start area of type 1, a recommended boarding id overrides the default and
                // hides both recommendation rows.
                if (startList != null && startList.size() > 0) {
                    for (SiteResult s : startList) {
                        if (s.site_id.equals(mGet_on_site_id)) {
                            mStartSite = s;
                            if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                                tv_start_address.setText(mStartSite.site_name);
                            } else {
                                tv_start_address.setText(mStartSite.site_address);
                            }
                            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                            ll_up_recommend.setVisibility(View.GONE);// 上车地点 隐藏推荐站点
                            ll_down_recommend.setVisibility(View.GONE);
                            break;
                        }

                    }
                }

            }

            // The recommended alighting id applies the same way when the end area type is 1.
            if (mGet_down_site_id != null && mCurrentBean.end_area_type == 1 ) { //后台推荐下车点为空取 默认点下车，不为空取后台推荐点
                if (endList != null && endList.size() > 0) {
                    for (SiteResult s : endList) {
                        if (s.site_id.equals(mGet_down_site_id)) {
                            mEndSite = s;
                            if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                                tv_end_address.setText(mEndSite.site_name);
                            } else {
                                tv_end_address.setText(mEndSite.site_address);
                            }
                            ll_up_recommend.setVisibility(View.GONE);// 上车地点 隐藏推荐站点
                            ll_down_recommend.setVisibility(View.GONE);
                            break;
                        }
                    }
                }

            }


            // The start site's time becomes the chosen time, so gotPay accepts it.
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                mCurrentBean.classes_type.intValue();

                mSelectTimeLayout.setVisibility(View.VISIBLE);
                mCurrentBean.classes_type.intValue();
                mSelectScrollTimeDuration = mSend_time;
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            }
            // With both sites known, the price is worked out at once.
            if (mStartSite != null && mEndSite != null) {
                ll_up_recommend.setVisibility(View.GONE);// 上车地点 隐藏推荐站点
                ll_down_recommend.setVisibility(View.GONE);
                CalculatePrice();
            }

            // Tips and site_time follow the start site.
            if (mStartSite != null) {
                setTimeTips(mStartSite);
            }

        }
    }


	/**
	 * Builds the clickable agreement line from the protocol title and the class's notice and
	 * refund URLs.
	 */
	private void getProtocols(String protocol_types) {
		new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
			@Override
			public void onSuccess(BaseResponse<ProtocolsResult> response, int requestId) {
				// The prefix text is the baseline; nothing is shown if nothing gets appended to
				// it.
				String str = "点击支付表示已阅读并同意";
				List<ProtocolsResult> results = response.result;
				String bb = "";
				if (results != null) {
					for (ProtocolsResult bean : results) {
						// Each protocol of the requested type adds its title in 《》, and bb keeps
						// the last one added.
						if (bean.protocol_type.equals("14")) {
							bb = "《" + bean.title + "》";
							str += "《" + bean.title + "》";
						}
					}
				}

				String cc = "";
				// The notice link is added only when the class has a notice URL.
				if (mCurrentBean != null
						&& mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
					str += " 《乘客须知》";
					cc = "《乘客须知》";
				}
				int start = 0;
				int end = 0;

				String dd = "";
				// The refund link is added only when the class has a refund URL.
				if(mCurrentBean!=null && mCurrentBean.refund_protocol!=null && !"".equals(mCurrentBean.refund_protocol))
				{
					str += " 《退改签规则》";
					dd = "《退改签规则》";
				}

				if (!str.equals("点击支付表示已阅读并同意")) {
					SpannableString spannableString = new SpannableString(str);
					if (!bb.equals("")) {
						// 第一行协议
						start = str.lastIndexOf(bb);
						// Each link is found by lastIndexOf, so a span covers the last occurrence
						// of its text.
						end = bb.length() + start;
						spannableString.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View view) {

								Intent intent = new Intent(
										TcuBusCreateOrderCareModeActivity.this,
										WebPageLoadProtocolActivity.class);
								// The protocol page loads by type rather than by URL.
								intent.putExtra("protocol_types", protocol_types);
								startActivityWithAnim(intent, false);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								// Links are drawn black, bold and without an underline.
								ds.setColor(Color.parseColor("#000000"));//设置颜色
								ds.setUnderlineText(false);      //去掉下划线
								ds.setFakeBoldText(true);
							}
						}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// 第二行协议
					if (!cc.equals("")) {
						start = str.lastIndexOf(cc);
						end = cc.length() + start;
						spannableString.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View view) {
								if (mCurrentBean == null) {
									return;
								}
								toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(Color.parseColor("#000000"));//设置颜色
								ds.setUnderlineText(false);      //去掉下划线
								ds.setFakeBoldText(true);

							}
						}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					// 第三行协议
					if (!dd.equals("")) {
						start = str.lastIndexOf(dd);
						end = dd.length() + start;
						spannableString.setSpan(new ClickableSpan() {
							@Override
							public void onClick(View view) {
								if (mCurrentBean == null) {
									return;
								}
								String url = mCurrentBean.refund_protocol;
								if(url!=null && !"".equals(url)){
									toWebActivityWithAnim("退改签规则", url+"&terminal=3&platform=tfx");
								}
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setColor(Color.parseColor("#000000"));//设置颜色
								ds.setUnderlineText(false);      //去掉下划线
								ds.setFakeBoldText(true);

							}
						}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					mProtocolTv.setText(spannableString);
					// LinkMovementMethod is what makes the ClickableSpans respond to taps.
					mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
					mProtocolTv.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onError(ResponseException exception, int requestId) {
				super.onError(exception, requestId);
			}
		});
	}



	/**
	 * 通过乘车人查询最佳优惠券
	 */
	public void getUserBestCoupon(String couponRequestParam){
		// Without a logged-in user no coupon is looked up and the total is shown as it is.
		if (GlobalData.getInstance().getLoginUserInfo() == null) {
			// Fetches the best coupon for the given total and shows the result.
			mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), couponRequestParam));
			return;
		}
		// The request carries the class, the rebook order and both activity ids so the server can
		// judge the coupon's eligibility.
		new TcuBusCarTask(this).getUserBestCoupon(GlobalData.getInstance().getLoginUserInfo().user_id,
				couponRequestParam,
				mClassesId,
				mRebook_order_id,
				lj_activity_id,
				mj_activity_id,
				new ResponseCallback<BaseResponse<CouponResult2>>() {
					@Override
					public void onStart(int requestId) {
					}

					@Override
					public void onFinish(int requestId) {
					}

					@Override
					public void onSuccess(BaseResponse<CouponResult2> response, int requestId) {
						CouponResult2 bestCouponResult2 = response.getResult();
						// The total is reset to the value requested, so a later calculation does
						// not subtract twice.
						mTotalMoney = couponRequestParam;
						if (null == bestCouponResult2) {
							getCouponPrice();
							setCouponData(null);
							tv_coupon_price.setTag(null);
							mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder),
									mTotalMoney));
						} else {
							if (null != bestCouponResult2.detail) {
								// The discount fields come from the first detail entry.
								bestCouponResult2.discount = bestCouponResult2.detail.get(0).discount;
								bestCouponResult2.discount_amount = bestCouponResult2.detail.get(0).discount_amount;
							}
							// setCouponData computes mCouponAmount against mTotalMoney and stores
							// the coupon in the tag.
							tv_coupon_price.setTag(null);
							setCouponData(bestCouponResult2);

							String price ="";
                            // 企业用户按企业折扣计算，其他用户减去优惠券金额
                            if (mCurrentBean != null && belong_type == 2) {
                                // Company payment applies the enterprise rate; personal payment
                                // subtracts the coupon, e.g. 72.5 - 10 = 62.5.
                                price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                            }else {
                                price = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            }
                            mTotalMoney = price;

							mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder),
									price));
						}

					}

					// On error no coupon is applied and the total without a coupon is shown.
					@Override
					public void onError(ResponseException exception, int requestId) {
						// On error, no coupon is applied and the total without a coupon is shown.
						setCouponData(null);
						mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
					}
				});
	}

	/**
	 * 优化优惠金额
	 */
	// 用于判断是否重新设置可使用优惠券
	private void getCouponPrice() {

		// Recomputes the deduction of the coupon already in the tag against the current total;
		// with no coupon it only shows the activity deduction.
		if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
			CouponResult2 couponBean = (CouponResult2) tv_coupon_price.getTag();
			if (1 == couponBean.coupon_type) {
				// 优惠券类型 1= 优惠券
				// 1.判断优惠券金额与总金额的关系，如果优惠券金额大于总金额，则返回总金额
				// 2.判断优惠券金额与总金额的关系，如果优惠券金额小于总金额，则返回优惠券金额
				if (Utils.toDouble(couponBean.amount) > Utils.toDouble(mTotalMoney)) {
					// A fixed coupon is capped at the total, e.g. 20 off a total of 15 gives 15.
					mCouponAmount = mTotalMoney;
				} else {
					mCouponAmount = couponBean.amount;
				}
			} else if (2 == couponBean.coupon_type) {
				// 优惠券类型 2 = 优惠券
				String discount = MoneyCalculateUtils.subtract("1",
						couponBean.discount);
				// A discount coupon saves total × (1 - discount), e.g. 100 with 0.8 gives 20,
				// capped by a discount_amount that is non-empty and not "0.00", e.g. 15.
				String couponMomey = MoneyCalculateUtils.multiply3(mTotalMoney,
						discount);
				if (!TextUtils.isEmpty(couponBean.discount_amount) && !"0.00".equals(couponBean.discount_amount) && Double.valueOf(couponMomey) > Double.valueOf(couponBean.discount_amount)) {
					couponMomey = couponBean.discount_amount;
				}
				mCouponAmount = couponMomey;
			} else if (3 == couponBean.coupon_type) {
				// A free coupon covers one fare from getFreeAmount, reduced by the activity
				// deduction when the gross minus that deduction is less than the fare.
				mCouponAmount =getFreeAmount();

				if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
					mCouponAmount = MoneyCalculateUtils.subtract(mCouponAmount, getActivityPrice());

				}
			}
			// An empty deduction is shown as "不可用".
			if (TextUtils.isEmpty(mCouponAmount)) {
				tv_coupon_price.setText("不可用");
				tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
				mDisCountTextTv.setText("");
				mDisCountTextTv.setVisibility(View.GONE);
			} else {
				if(mNotUseCoupon) {
					tv_coupon_price.setText("不使用");
					tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
				} else {
					// A negative deduction is shown as 0.00.
					if (Utils.toDouble(mCouponAmount) < 0) {
						tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
					} else {
						tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
					}
					tv_coupon_price.setTag(couponBean);
					tv_coupon_price.setTextColor(Color.parseColor("#000000"));
				}
			}
			// The discount text sums the coupon and the activities, capped at the gross total.
			String disCount =MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());
			if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
				if(Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())){
					mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
							.getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
				}else{
                    mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
                            .getSecondaryColorOne() + "'>" + disCount + "</font>元"));
                }
				mDisCountTextTv.setVisibility(View.VISIBLE);
			} else {
				mDisCountTextTv.setVisibility(View.GONE);
			}
		} else {
			setDk();
		}
	}


	/**
	 * 设置优惠券信息 TcuBusCreateOrderCareModeActivity.java
	 *
	 * @param couponInfo
	 */
	private void setCouponData(CouponResult2 couponInfo) {
		// Starts from no coupon, so a null or unknown type leaves "不可用".
		mCouponAmount = null;
		tv_coupon_price.setTag(null);
		if (null != couponInfo && 1 == couponInfo.coupon_type) {
			// 优惠券类型 1= 优惠券
			// 1.判断优惠券金额与总金额的关系，如果优惠券金额大于总金额，则返回总金额
			// 2.判断优惠券金额与总金额的关系，如果优惠券金额小于总金额，则返回优惠券金额
			if (Utils.toDouble(couponInfo.amount) > Utils.toDouble(mTotalMoney)) {
				// A fixed coupon is capped at the total, e.g. 20 off 15 gives 15.
				mCouponAmount = mTotalMoney;
			} else {
				mCouponAmount = couponInfo.amount;
			}
		} else if (null != couponInfo && 2 == couponInfo.coupon_type) {
			// 优惠券类型 2 = 优惠券
			String discount = MoneyCalculateUtils.subtract("1",
					couponInfo.discount);
			// A discount coupon saves total × (1 - discount), capped by a non-zero
			// discount_amount.
			String couponMomey = MoneyCalculateUtils.multiply3(mTotalMoney, discount);
			if (!TextUtils.isEmpty(couponInfo.discount_amount) && !"0.00".equals(couponInfo.discount_amount) && Double.valueOf(couponMomey) > Double.valueOf(couponInfo.discount_amount)) {
				couponMomey = couponInfo.discount_amount;
			}
			mCouponAmount = couponMomey;
		} else if (null != couponInfo && 3 == couponInfo.coupon_type) {
			// A free coupon covers one fare, reduced by the activity deduction when the remainder
			// is smaller.
			mCouponAmount = getFreeAmount();

			if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
				mCouponAmount = MoneyCalculateUtils.subtract(mCouponAmount, getActivityPrice());

			}
		}
		if (TextUtils.isEmpty(mCouponAmount)) {
			tv_coupon_price.setText("不可用");
			tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
			mDisCountTextTv.setText("");
			mDisCountTextTv.setVisibility(View.GONE);

		} else {
			if(mNotUseCoupon) {
				tv_coupon_price.setText("不使用");
				tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
			} else{

				if (Utils.toDouble(mCouponAmount) < 0) {
					tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
				} else {
					tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
				}
				// The tag is set only for a usable coupon that was not declined, and createOrder
				// and the coupon picker read it.
				tv_coupon_price.setTag(couponInfo);
				tv_coupon_price.setTextColor(Color.parseColor("#000000"));
			}
		}
		// The coupon row is shown whatever the result.
		ll_coupon_select.setVisibility(View.VISIBLE);
		// The displayed discount is the coupon plus activities, capped at the gross total.
		String disCount =MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());
		if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
			if(Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())){
				mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
						.getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
			}else{
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance()
                        .getSecondaryColorOne() + "'>" + disCount + "</font>元"));
            }
			mDisCountTextTv.setVisibility(View.VISIBLE);
		} else {
			mDisCountTextTv.setVisibility(View.GONE);
		}

	}

	/**
	 * 计算免费券的减免金额，同时记录成人价格和儿童价格
	 */
	private String getFreeAmount() {
		// Computes the fare a free coupon covers and rewrites mAdultPrice and mChildrenPrice,
		// applying the child scale to both add-ons whatever the supplier type.
		String adultPrice = MoneyCalculateUtils.addition(mCurrentBean.price,mStartSite.add_price);
		String adultPriceNoDiscount =MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price,mStartSite.add_price) ,mCurrentBean.children_price_scale);
		// e.g. ticket 50, boarding add 5, alighting add 0 and scale 0.5 give an adult fare of 55
		// and a child fare of 27.5.
		String adultPrice1 = MoneyCalculateUtils.addition(adultPrice,mEndSite.add_price); //当前站点成人标准价
		String adultPriceNoDiscount1 = MoneyCalculateUtils.addition(adultPriceNoDiscount,MoneyCalculateUtils.multiply(mEndSite.add_price,mCurrentBean.children_price_scale)); //当前站点小孩标准价


		mAdultPrice = adultPrice1;
		mChildrenPrice=adultPriceNoDiscount1;
		// A single adult whose fare the special price already removed gets the child fare instead,
		// e.g. 27.5.
		if(mAdultCount ==1 && isLjsingleton){

			return adultPriceNoDiscount1;
		}else if(mAdultCount >0 && Utils.toDouble(mAdultPrice)>0) {
            // Otherwise the fare is an adult's, then a child's, then "0".
            return mAdultPrice;
        }else if (mChildrenCount>0 && Utils.toDouble(mChildrenPrice)>0){

            return mChildrenPrice;

        }else {
            return "0";
        }
	}

	/**
	 * Loads an existing order and applies its passengers, contact and remark.
	 */
	private void getOrderInfo(String orderId){

		new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(orderId,1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
			@Override
			public void onStart(int requestId) {
				showProgressDialog();
			}

			@Override
			public void onFinish(int requestId) {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestId) {
				// initOrderInfo reads mCurrentBean, which getDataFromServer sets before calling
				// this method.
				interCityCarOrdersInfoResult = response.getResult();
				initOrderInfo(interCityCarOrdersInfoResult);

			}

			@Override
			public void onError(ResponseException exception, int requestId) {

			}
		});
	}


    /**
     * Status bar icons are light on a black bar.
     */
    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    private void initOrderInfo(InterCityCarOrdersInfoResult orderInfo) {
        // Copies passengers, counts, contact and remark from the order, then reprices.
        if (orderInfo == null) {
            return;
        }
        if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult itemBean : orderInfo.passenger_list) {
                // Passengers without an id card are left out.
                if (TextUtils.isEmpty(itemBean.id_card)) { //过滤无效乘客
                    continue;
                }
                CustomerPassengerGetListResult item = new CustomerPassengerGetListResult();
                item.name = itemBean.name;
                item.phone = itemBean.phone;
                item.id_card = itemBean.id_card;
                item.type = itemBean.type;
                item.is_carry_baby = itemBean.is_carry_baby;
                item.id_type = itemBean.id_type;
                selectedPassenger.add(item);
            }
            //实名制班次与非实名制班次使用不同的乘客展示方式
            if (mCurrentBean.isAuthAutoNym()) {
                // Real-name classes list passengers under 20001; others list them as links under
                // 20002.
                changePassenter(20001);
            }else {
                changePassenter(20002);
            }
        }

        // Non-real-name counters count every passenger in the order, including those without an id
        // card.
        if (!mCurrentBean.isAuthAutoNym()){
            int adultCount = 0;
            int childrenCount = 0;
            int babyCount = 0;
            if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
                for (OrderPassengerResult itemBean : orderInfo.passenger_list) {
                    if (itemBean.type == 1) {//成人
                        adultCount++;
                        if (itemBean.is_carry_baby == 1) {
                            babyCount++;
                        }
                    } else {//儿童
                        childrenCount++;
                    }
                }
            }
            mChildrenCount = childrenCount;
            mAdultCount = adultCount;
            tv_adult_count.setText(adultCount + "");
            tv_children_count.setText(childrenCount + "");
            tv_baby_count.setText(babyCount + "");
        }
        String contactsName = orderInfo.contacts; //联系人姓名
        String contactsPhone = orderInfo.contacts_phone;//联系人电话
        mContactsName.setText(contactsName); //设置联系人姓名
        mContactsPhone.setText(contactsPhone); //设置联系人电话
        // The remark comes from the order.
        tv_remark.setText(orderInfo.remark);
        CalculatePrice();
    }

    /*************************************************满减优惠券***************************************************************/

    private void getCanJoinActivity(ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {
        // When no user is logged in, nothing is requested and the callback is called at once.
        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // Fetches the full-reduction and discount rules; with no logged-in user the callback runs
        // at once and canJoinActivityResult stays null.
        if (userInfo == null) {
            if (canJoinActivityCallback != null)
                canJoinActivityCallback.httpComplete();
            return;
        }
        // The discount id is cleared before the request.
        lj_activity_id = null;
        TcuBusCarTask tcuBusCarTask = new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName());
        tcuBusCarTask.getCanJoinActivity(userInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> simpleResponse, int id) {
                canJoinActivityResult = simpleResponse.getResult();
                // The discount row appears only for personal payment; belong_type is still 1 here
                // unless changed, because class details load after this.
                if(canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2){
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {
                    // Coupon stacking for full reduction follows the first tier.
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult bean : canJoinActivityResult.fr_rule) {
                        // Each tier gets a random identifier so the dialog can tell tiers apart.
                        bean.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }
                // The callback is also reached from onError, so the class details load either way.
                if (canJoinActivityCallback != null)
                    canJoinActivityCallback.httpComplete();
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                // Errors still run the callback, so the class details load either way.
                super.onError(exception, requestId);
                if (canJoinActivityCallback != null)
                    canJoinActivityCallback.httpComplete();
            }
        });
    }

    /**
     * Refreshes the full-reduction row from the counts and unit prices; it does nothing while the
     * user declines full reduction.
     */
    private void setMjXS() {
        if(!mj_use){
            return;
        }
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
            int adultCount = 0;
            int childCount = 0;
            if (mCurrentBean.isAuthAutoNym()) {
                for (CustomerPassengerGetListResult result : selectedPassenger) {
                    if (result.type != null && result.type == 0) {
                        childCount++;
                    } else if (result.type != null && result.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childCount = Utils.toInt(tv_children_count.getText().toString());
            }
            // Gross price, e.g. 2 × 55 + 1 × 27.5 = 137.5, is what the tier is matched against.
            String str = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
            str = MoneyCalculateUtils.addition(str, MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childCount)));
            CanJoinActivityResult fr_rule;
            String name = "";
            String tag = "";
            if (canJoinActivityResult.fr_rule != null) {
                fr_rule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(str), canJoinActivityResult.fr_rule);
                if (fr_rule != null) {
                    name = fr_rule.activity_name;
                    tag = fr_rule.activity_desc;
                    // A matching tier also writes mj_activity_id and mj_uuid.
                    mj_activity_id = fr_rule.activity_id;
                    mj_uuid = fr_rule.uuid;
                }
            }
            // The row shows only for personal payment with a named tier.
            if (mj_activity_id != null && name != null && !"".equals(name) && belong_type != 2) {
                tv_mjyh.setText(name);
                tv_mjyh_jg.setText(tag);
                layout_mjyh.setVisibility(View.VISIBLE);
            } else {
                tv_mjyh_jg.setText("");
                layout_mjyh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取优惠活动价格
     * @return
     */
    private String getActivityPrice(){
        // Sums what the activities take off once both sites are set; with no rules it is "0.00".
        if(canJoinActivityResult == null){
            return "0.00";
        }
        String activityMoney = "0.00";
        // A matched full-reduction tier adds its amount, e.g. 10.
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String money = getTotalMoney();
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(money), this.canJoinActivityResult.fr_rule);
            activityMoney = MoneyCalculateUtils.addition(activityMoney,canJoinActivityResult != null ? canJoinActivityResult.discounts_amount : "0");
        }

        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            // Discount type 1 adds its amount, type 2 one adult fare or else one child fare, and
            // type 3 replaces the sum with the full gross price.
            if(canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {//按金额减免
                activityMoney = MoneyCalculateUtils.addition(activityMoney,canJoinActivityResult.ir_rule.get(0).discounts_amount);
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 2){//减免一张票价
                if(getAdultCount() > 0){
                    activityMoney = MoneyCalculateUtils.addition(activityMoney,mAdultPrice);
                }else if(childrenCount() > 0){
                    activityMoney = MoneyCalculateUtils.addition(activityMoney,mChildrenPrice);
                }
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 3){//全额减免
                activityMoney = getTotalMoney();
            }
        }
        return activityMoney;
    }

    /**
     * 判断是否设置起点和终点
     * @return true:设置  false:没设置
     */
    private boolean isSetAddress(){
        // Both site texts must be non-empty.
        if ("".equals(tv_start_address.getText().toString())){
            return false;
        }

        if ("".equals(tv_end_address.getText().toString())){
            return false;
        }
        return true;
    }

    /**
     * The care-mode layout for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcu_bus_create_order_care_mode;
    }

    /**
     * Any broadcast it receives redraws the total and trims seats.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * Handles the delete and baby toggles of a passenger row; type is the list code passed on to
     * changePassenter.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;

        private int type;

        /**
         * Null for the delete listener; the baby listeners use it to show the toggle state.
         */
        ImageView imageView; //选择标志ImageView

        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type = type;
        }

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView = imageView;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete: {
                    // Removing a passenger rebuilds the list, reprices and updates the
                    // missing-passenger hint.
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
                }
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck: {
                    // Toggling only changes the passenger's is_carry_baby; the price is not
                    // recalculated here.
                    if (imageView.isSelected()) {//取消
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {//选中
                        // A new baby is refused once the count reaches baby_sell_num.
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                            return;
                        }
                        imageView.setSelected(true);
                        item.is_carry_baby = 1;
                    }
                    break;
                }
            }
        }
    }
    /**
     * 1 updates the boarding site's icon; any other value updates the alighting one. A missing
     * site leaves the icon as it is.
     */
    private void setIsRestSite(int isRestSite){
        if (isRestSite == 1) {
            if (mStartSite == null) {
                return;
            }
            // A rest site shows an animated GIF whose tap listener gets this activity.
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new TcuBusCreateOrderStartSiteImageListener(this));
                iv_start_yz.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the space, so the row does not shift.
                iv_start_yz.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mEndSite == null) {
                return;
            }
            if (mEndSite.is_rest_site != null && mEndSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_end_yz);
                iv_end_yz.setOnClickListener(new TcuBusCreateOrderEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }
}
