/*
 * Presents one intercity class for booking and turns the user's choices into an order.
 * getJumpIntent puts the class id in the Intent and the other launch values in static fields;
 * initLoad and initDatas read them and call getDataFromServer, whose success callback fills
 * mCurrentBean and starts the activity, recommendation, stop and rebook lookups. Stops, passenger
 * counts or selected passengers, seats, coupon and pay type all feed CalculatePrice, which sets
 * mTotalMoney and the coupon state. setCouponData then calls calculationTotalPriceByCoupon, which
 * adds insurance and seat surcharges and shows the final price; the insurance broadcast reruns
 * that last step. gotPay checks the form and, after login, createOrder validates it and sends a
 * rebook through httpEndorseOrder or a new booking through createOrderHttp.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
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
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerPassengerGetList;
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
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.SiteSelectedSubsectionActivity;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single class, identified by mClassesId. It is opened through one of the
 * getJumpIntent overloads, which split their arguments between Intent extras and static fields.
 *
 * 班次详情  城际
 *
 * Booking confirmation screen for one class. It gathers the stops, passengers, flight, time,
 * contact, discounts and pay type before payment.
 */
public class ClassesInfoActivity extends DefaultActivity {


    /**
     * Extra key for the class id. initDatas and the later overloads read and write the literal
     * "classes.id.key" instead of this constant, so both spellings must stay identical, or the id
     * arrives as null and getClassInfo is called without it.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    /**
     * Extra key for the optional InterCityCarLocation, which is only put when the caller passes a
     * non-null value. onActivityResult also reads "data.key" from the contact and coupon results;
     * that is a separate use of the same string.
     */
    private static final String DATA_KEY = "data.key";

    /**
     * Read from the launch intent in initDatas before getDataFromServer runs. Every class-level
     * request (class info, activities, best coupon, arrive stops, recommendations, rebook info) is
     * keyed by it, and it is copied into the order params.
     */
    private String mClassesId;  //班次id

    /**
     * Static, so it outlives one screen; only the overloads that take a date assign it. The flight
     * dialog uses it as flight_date while no flight date is stored in tv_airport_message's tag.
     */
    public static String current_selected_date;//日期选择器选择日期后的日期

    /**
     * An empty text is how gotPay, CalculatePrice, isSetAddress and the coupon click tell that no
     * pick-up stop has been chosen, so clearing it is enough to block payment and reset the price.
     */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;//上车点
    /**
     * Flight entry. Its tag holds the chosen flight number; createOrder sends that tag as
     * flight_no, and a null or empty tag means no flight was entered.
     */
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;
    @BindView(R.id.btn_submit)
    Button btn_submit;//立即支付

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;//上车地址

    @BindView(R.id.tv_down_address)
    TextView tv_down_address;//下车地址

    /**
     * Like tv_start_address, an empty text marks "no drop-off chosen"; resetArriveSiteList clears
     * it whenever a new arrive-stop list arrives.
     */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;//目的地

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;

    /**
     * Outside real-name mode the text of these count views is the working state: setCountTextVal
     * edits them, and CalculatePrice, getSumCount and getNumberPassengers parse them back with
     * Utils.toInt.
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人数量
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;//儿童数量
    /**
     * Kept at or below the adult count: setCountTextVal lowers it to the adult count after each
     * change, and the baby add handler refuses once it equals the adult count.
     */
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//婴儿数量

    /**
     * Shows passenger_seats of the class; only visible for charter classes (business_mode 2).
     */
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;//包车人数数量

    /**
     * Recommended drop-off bar; tv_down_address inside it carries the recommended SiteResult as
     * its tag for the click handler.
     */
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

    /**
     * Shows "余 n" from the chosen drop-off stop's sell_num; hidden for charter classes (is_charter
     * 1) and whenever the drop-off is reset.
     */
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;//剩余座位数
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.tv_remark)
    TextView tv_remark;//倒数第二行tips

    /**
     * Filled from getClassesSiteReissueInfo and hidden in rebook mode.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//退票最新规则


    /**
     * Lists the chosen seat numbers; setSeatTips rebuilds it after every seat change.
     */
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;//tips txt

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;//儿童点击
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;//婴儿点击
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;//服务点击

    /**
     * The enabled state of the three minus buttons mirrors whether the matching count is above
     * zero; setCountTextVal and backfillRebookPassengerInfo keep it in step.
     */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    /**
     * Its selected state gates the baby counter: unselecting resets the baby count to 0 and
     * disables both baby buttons, selecting enables only the add button.
     */
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;//带儿童点击

    /**
     * Check marks for the active pay type; each pay-type click, and getDataFromServer for
     * enterprise classes, makes exactly one of them visible.
     */
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;//公司支付

    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;//自己支付

    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    /**
     * Shown only when the class has an ir_rule activity and pay is personal (belong_type 1);
     * getCanJoinActivity fills its texts.
     */
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;//立即减余额组
    /**
     * Shown only when an fr_rule matches the current passenger count and price under personal pay;
     * CalculatePrice and setMjXS decide its visibility, and tapping it opens the rule dialog.
     */
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;//满减余额组

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;//立减余额

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;//立减价格

    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;//满减余额

    /**
     * Set to "不使用" when the user declines the rule in the dialog, otherwise to the matched rule's
     * description by setMjXS.
     */
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;//满减价格

    /**
     * Animated badge for a stop with is_rest_site 1; setIsRestSite shows or hides it, and tapping
     * it opens that stop's images.
     */
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;

    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    /**
     * Tapping it switches to company pay (belong_type 2), which drops activities, coupon and
     * insurance and prices the trip with enterprise_discount instead.
     */
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;//公司支付

    /**
     * Tapping it switches to personal pay (belong_type 1), which reloads activities and insurance.
     */
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;//自己支付

    @BindView(R.id.ff_page)
    FrameLayout ff_page;

    /**
     * Latest result of getCanJoinActivity, null until it succeeds. Its fr_rule list feeds the
     * layout_mjyh section and its ir_rule list the layout_ljyh section; each fr_rule entry gets a
     * fresh uuid when the result arrives.
     */
    CanJoinActivityResult canJoinActivityResult;

    // 定位变化时记录当前位置并保存城市编码
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // A latitude of exactly 0.0 counts as no fix and leaves mCurrentLocation unchanged;
            // while it is still null, createOrder sends a fixed call address and fixed
            // coordinates.
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0.0) {
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    //座位图
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;


    /**
     * Pages of at most three insurance products built by initInsurance; page changes move the
     * highlighted dot in ll_page_index_layout.
     */
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;
    /**
     * Its height is set to the status bar height in initLoad, so the content starts below the
     * status bar in fullscreen mode.
     */
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    /**
     * Reads "票数" when the class sells neither child nor baby tickets and "成人" otherwise.
     */
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    /******************以下为规则部分逻辑+布局*******/

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;//横界面

    /**
     * Used when the seat range has more than 3 columns and more than 4 rows; seat views inside are
     * found by tags such as "2,3", "2,3_num" and "2,3_price".
     */
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;//纵界面

    /**
     * Holds one dot per insurance page; initInsurance rebuilds it with the first dot highlighted.
     */
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    /**
     * Shown only when the class has banner images; the scroll listener fades it out over the first
     * 590 pixels of scrolling.
     */
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    /**
     * Visible only for charter classes (business_mode 2).
     */
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    /**
     * Visible when a flight number is required. In rebook mode initDatas first follows the static
     * mIs_required_flight_no; getDataFromServer later sets it again from the loaded class's own
     * flag.
     */
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;//航班号布局


    /**
     * Visible only for enterprise classes (is_enterprise 1), where company pay is the default.
     */
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;//支付方式选择布局

    /**
     * Without banner images it is shown at once; with them it only appears after the page scrolls
     * past 590 pixels.
     */
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;//顶部布局

    /**
     * Fed one BannerResult per line_sub_about image, carrying its img_url.
     */
    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;


    /**
     * Visible only after a flight has been chosen; its click clears the flight tags and restores
     * the "无填写" state.
     */
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;//清空

    /**
     * Recommended pick-up bar. tv_up_address inside carries the recommended SiteResult as its tag;
     * the bar is hidden as soon as the user picks a stop or a chosen stop's arrive list is
     * reloaded.
     */
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    /**
     * Made visible in getDataFromServer's onFinish, after either success or failure.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /**
     * Hidden for charter classes that are not real-name.
     */
    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;//联系人

    /**
     * Preselected in initDatas; gotPay refuses to continue while it is unselected.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;//阅读勾选

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;//确认预订

    /**
     * Filled by getProtocols(String) with clickable protocol, passenger notice and refund rule
     * titles.
     */
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;//服务乘车准则

    /**
     * Hidden under company pay; getBestCoupon and setCouponData show it again under personal pay.
     */
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;//优惠券选择

    /**
     * Its text doubles as state: "不可用" keeps the coupon screen from opening and keeps
     * calculationTotalPriceByCoupon from subtracting the coupon.
     */
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    /**
     * Shows how much the coupon and activities take off, capped at the list price; hidden under
     * company pay.
     */
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;//共优惠多少钱

    /**
     * Holds the currency sign and amount; deleteSeat reads the number back from this text when it
     * lowers the price.
     */
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;//最终价格

    /**
     * Shows the chosen pick-up stop's site_tips.
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;//行程确认尾部的购票说明

    /**
     * Rebuilt from selectedPassenger by changePassenter, one row per passenger.
     */
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;//保险布局

    /**
     * Filled with the insurance notice that getProtocols() builds.
     */
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;//保险提示

    @BindView(R.id.ll_authentication) //已经实名了
    LinearLayout ll_authentication;
    @BindView(R.id.ll_unauthentication) //尚未实名
    LinearLayout ll_unauthentication;

    /**
     * Shows a refresh view when the class request fails; its click calls getDataFromServer again,
     * and a later success hides it.
     */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    /**
     * Its top margin is 290dp when a banner sits above it and 10dp otherwise.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    /**
     * When a time-range class (classes_type 2) has no time chosen, gotPay animates this view
     * instead of submitting.
     */
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    /**
     * Its tag holds the selected contact's id, passed back to SelectContactDialogFragment so it
     * can mark the current choice.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    /**
     * Visible for real-name classes, where passengers are picked as people instead of counted.
     */
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;//更换联系人

    /**
     * Tapping it opens the class's passenger notice page.
     */
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    /**
     * Written by setInsuranceTips.
     */
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    /**
     * Set once the user returns from the coupon screen with a coupon; CalculatePrice then keeps
     * mCurrentCoupon instead of asking the server for the best one.
     */
    private boolean mIsSelectCoupon = false;
    /**
     * Assigned at the end of setCouponData; createOrder copies its coupon fields into the order
     * only under personal pay.
     */
    private CouponResult mCurrentCoupon;
    /**
     * Deduction worked out by setCouponData for the current coupon type, "" when there is none;
     * calculationTotalPriceByCoupon subtracts it and createOrder sends it as
     * coupon_deduction_amount.
     */
    private String mCouponAmount;
    /**
     * Same text as the "不可用" literals compared against mCouponTv throughout.
     */
    private final String NOT_USE_COUPON_TEST = "不可用";
    /**
     * True after the coupon screen returns no coupon; CalculatePrice then shows "不使用" and skips
     * the best-coupon request until a coupon is picked again.
     */
    private boolean mNotUseCoupon = false;
    /**
     * Static. When non-null the screen works as a rebook: the price bar and passenger editing are
     * locked, the old order prefills stops and passengers, and createOrder goes through
     * httpEndorseOrder. Only the overloads that take it assign it; the others leave whatever value
     * the last call set.
     */
    private static String mRebook_order_id;//改签id

    private static final int LOCATION_REQUEST = 1;
    /**
     * onActivityResult and the launches use the literals 1010, 1030, 1040 and 1050, so these
     * constants must keep the same values.
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;

    /**
     * Static and only set by the two longest overloads; forwarded to RoutePayActivity and
     * EndorseConfirmActivity.
     */
    private static int businessType = 1;

    /**
     * Pick-up time text built from the chosen stop (with its suffix when it comes from the stop
     * picker); forwarded to EndorseConfirmActivity.
     */
    private String site_time = "";

    private int mContactsActionType = 1;

    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    /**
     * Last usable fix from geoLocationObserver; its address and coordinates become the order's
     * call location.
     */
    private Location mCurrentLocation;

    private InterCityCarLocation mLocation;

    /**
     * Class details from getClassInfo, null until the first success. Most click handlers and price
     * helpers read it without a null check, so they assume the load has succeeded.
     */
    private ClassesInfoResult mCurrentBean;


    /**
     * Registered in initDatas and unregistered in onDestroy; the receiver reruns the final price
     * step whenever the selected insurance changes.
     */
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Static. Its name and mArrivedArea's name form the fallback title and the banner heading, and
     * both are saved as a commonly used line after a successful order.
     */
    private static SelectCityResult mStartArea;//isIntercity()接口返回的城市信息
    private static SelectCityResult mArrivedArea;

    /**
     * Chosen stops. mEndSite supplies the fares (adult_price, baby_price) and the limits
     * (sell_num, baby_sell_num); CalculatePrice does nothing while it is null.
     */
    SiteResult mStartSite;
    SiteResult mEndSite;

    /**
     * Set once the user picks a stop, directly or from a recommendation; afterwards loadRecommend
     * and its asynchronous follow-up stop changing the recommendation bars.
     */
    private boolean mHasUserSelectedSite;



    /**
     * Static launch stop ids. mGet_on_site_id selects the first pick-up stop in initOnorOffAddress
     * and mGet_down_site_id the first drop-off in resetArriveSiteList, each only when the class's
     * area type is 1.
     */
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    /**
     * The title uses these only when both are non-empty; otherwise it falls back to the area
     * names.
     */
    private static String mGet_on_site_name = "";
    private static String mGet_down_site_name = "";
    /**
     * Start time from the launch; initOnorOffAddress overwrites it with the default stop's
     * site_time when no launch stop id is given.
     */
    private static String mSend_time;
    private static String mRemark;//要求
    /**
     * Only consulted in rebook mode: 1 shows the flight layout filled with mFlight_no.
     */
    private static int mIs_required_flight_no;//是否需要航班号
    private static String mFlight_no;//航班号


    /**
     * Sent as booking_mode with each new order.
     */
    private static int mBooking_mode = 1;

    /**
     * -1 means "not set": createOrderHttp then leaves transport_pud_mode out of the params. Values
     * 1 to 4 suppress the general notice dialog in showNoticeDialog.
     */
    private static int mTransport_pud_mode = -1;//包车才用到的参数

    private final int what_duration = 2000;//动画时间


    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;


    private ProtocolManager mProtocolManager;


    /**
     * Chosen departure window such as "08:00-08:30"; required for classes_type 2 and sent as
     * booking_go_time. A single booking span or a launch time fills it without user input.
     */
    private String mSelectScrollTimeDuration;//时间选择中点击的文字

    /**
     * Static; passed to getClassInfo.
     */
    private static int Purpose = 1;


    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;//价格等



    @BindView(R.id.tv_detail)
    TextView tv_detail;//费用明细文本




    /**
     * Whether the user accepts the matching fr_rule. When false, CalculatePrice leaves the total
     * undiscounted and clears mj_activity_id, and the discount helpers skip the rule.
     */
    private  boolean mj_use = true;//如果使用了满减优惠

    /**
     * Both flags come from can_use_coupon of the first rule in each list; when the matching
     * activity is active and its flag is false, CalculatePrice shows the coupon as "不可用".
     */
    private boolean mj_can_use_coupon = true;//判断是否能使用满减和优惠券

    private boolean lj_can_use_coupon = true;//判断是否能使用立减和优惠券

    /**
     * Id of the fr_rule matched by PriceUtils.getMjActivityId; createOrder sends
     * is_join_fr_activity as 1 exactly when it is non-null.
     */
    private String mj_activity_id = null;//如果满减开启的

    /**
     * Uuid of the matched fr_rule. The uuids are made on the client in getCanJoinActivity, and
     * getLjMLPrice uses this one to find the matched rule's discount.
     */
    private String mj_uuid = "";//如果立减开启的uuid

    /**
     * Kept so a second tap can dismiss the earlier dialog before a new one opens.
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;

    /**
     * Set when an ir_rule of type 2 has already taken one adult fare off; getFreeAmount then frees
     * a child fare for a single adult instead of a second adult fare.
     */
    private boolean isLjsingleton = false;

    /**
     * Id of the first ir_rule, sent to the coupon screen and the best-coupon request; cleared
     * before each activity request and under company pay.
     */
    private String lj_activity_id = null;



    /**
     * Seconds spent on the screen, counted by handleMessage once a second from initDatas on, and
     * reported with the payment analytics event.
     */
    private int duration = 1;//时长

    /**
     * 1 for personal pay, 2 for company pay. With 2, activities, coupons and insurance are hidden
     * and the total becomes mTotalMoney times enterprise_discount.
     */
    private int belong_type = 1;//所属类型


    /**
     * Shows the chosen flight number with its arrival time or date.
     */
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    /**
     * Shown when the flight's date differs from the class's send_date.
     */
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;



    /**
     * Struck through in initDatas.
     */
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;


    /**
     * Sum of the add_price of chosen seats, kept as an int; calculationTotalPriceByCoupon adds it
     * after the coupon.
     */
    public int seatTotalPrice = 0;//合计价格

    /**
     * Chosen seats in the order they were picked; deleteSeat drops entries from the end when the
     * passenger count falls.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Per-seat price detail handed to ExpenseDetailDialog; updated on each seat pick and release.
     */
    public SeatPriceDetailParam seatPriceDetailParam = new SeatPriceDetailParam();




    /**
     * Working passenger counts. In real-name mode several methods recount them from
     * selectedPassenger; otherwise setCountTextVal copies them from the count views.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;
    /**
     * Fares copied from mEndSite by CalculatePrice and getFreeAmount and sent as adult_price and
     * children_price; the child fare is taken from the stop's baby_price.
     */
    private String mAdultPrice = "";
    private String mChildrenPrice = "";

    /**
     * Real-name passengers. It is changed in place (clear and addAll), so the same list object
     * stays in use.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();//已经选择的联系人

    /**
     * Ticket total after activity discounts but before coupon, insurance and seat surcharges;
     * CalculatePrice floors it at "0.00".
     */
    private String mTotalMoney = "0.00";//总价格


    /**
     * Receives the insurance broadcast and reruns only the final price step, since insurance
     * changes neither fares nor activities.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           calculationTotalPriceByCoupon();
        }
    }


    /**
     * Passes nulls, so both static areas become null; the other static launch values stay as last
     * set.
     */
    public static Intent getJumpIntent(Activity activity, String classesId) {
        return getJumpIntent(activity, classesId, null, null, null);
    }

    /**
     * Writes only the two areas into static fields; the class id and optional location travel as
     * extras.
     */
    public static Intent getJumpIntent(Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea) {
        Intent intent = new Intent(activity, ClassesInfoActivity.class);
        intent.putExtra(CLASSED_ID_KEY, classesId);
        if (null != data) {
            intent.putExtra(DATA_KEY, data);
        }

        ClassesInfoActivity.mStartArea = mStartArea;
        ClassesInfoActivity.mArrivedArea = mArrivedArea;

        return intent;
    }

    /**
     * Adds the launch stop ids and start time to the static fields.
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
     * Adds remark, rebook order id and flight fields; a non-null rebook id puts the next screen
     * into rebook mode.
     */
    public static Intent getJumpIntent(String mRemark, String mRebook_order_id, Activity activity, String classesId
            , InterCityCarLocation data, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mGet_on_site_id, String mGet_down_site_id, String mSend_time, int mIs_required_flight_no, String mFlight_no) {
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
        return intent;
    }

    /**
     * Adds booking mode, transport mode and purpose.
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
     * Adds the date used as the default flight date.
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


	/**
	 * getJumpIntent
	 *
	 * @param activity
	 * @return
	 */
	public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String classesId, InterCityCarLocation poiItem, SelectCityResult start_site, SelectCityResult end_site, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no, int booking_mode, int transport_pud_mode, int purpose, String selected_date, int mbusinessType) {
		// Same as the previous overload plus businessType; it writes the extras with the literal
		// key strings, which equal CLASSED_ID_KEY and DATA_KEY.
		Intent intent = new Intent(activity, ClassesInfoActivity.class);
		intent.putExtra("classes.id.key", classesId);
		if (poiItem != null) {
			intent.putExtra("data.key", poiItem);
		}
		mRebook_order_id = rebook_order_id;//改签时传递
		mStartArea = start_site;
		mArrivedArea = end_site;
		mGet_on_site_id = get_on_site_id;
		mGet_down_site_id = get_down_site_id;
		mSend_time = send_time;
		mRemark = remark;

		mIs_required_flight_no = is_required_flight_no;
		mFlight_no = flight_no;
		mBooking_mode = booking_mode;
		mTransport_pud_mode = transport_pud_mode;

		Purpose = purpose;
		current_selected_date = selected_date;
		businessType = mbusinessType;

		return intent;
	}

	/**
	 * getJumpIntent（带上下车站点名称）
	 *
	 * @param activity
	 * @return
	 */
	public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String classesId, InterCityCarLocation poiItem, SelectCityResult start_site, SelectCityResult end_site, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no, int booking_mode, int transport_pud_mode, int purpose, String selected_date, int mbusinessType, String get_on_site_name, String get_down_site_name) {
		// Also stores the stop names, which initDatas prefers for the title when both are
		// non-empty.
		Intent intent = new Intent(activity, ClassesInfoActivity.class);
		intent.putExtra("classes.id.key", classesId);
		if (poiItem != null) {
			intent.putExtra("data.key", poiItem);
		}
		mRebook_order_id = rebook_order_id;//改签时传递
		mStartArea = start_site;
		mArrivedArea = end_site;
		mGet_on_site_id = get_on_site_id;
		mGet_down_site_id = get_down_site_id;
		mSend_time = send_time;
		mRemark = remark;

		mIs_required_flight_no = is_required_flight_no;
		mFlight_no = flight_no;
		mBooking_mode = booking_mode;
		mTransport_pud_mode = transport_pud_mode;

		Purpose = purpose;
		current_selected_date = selected_date;
		businessType = mbusinessType;

		mGet_on_site_name = get_on_site_name;
		mGet_down_site_name = get_down_site_name;

		return intent;
	}


	/**
	 * getJumpIntent
	 *
	 * @param activity
	 * @return
	 */
	public static Intent getJumpIntent(Activity activity, String classesId, InterCityCarLocation poiItem) {
		// Touches no static field, so every static launch value remains as the previous launch
		// left it.
		Intent intent = new Intent(activity, ClassesInfoActivity.class);
		intent.putExtra("classes.id.key", classesId);
		if (poiItem != null) {
			intent.putExtra("data.key", poiItem);
		}
		return intent;
	}

	private void initDatas() {
		// Theme colors from GlobalData are applied before any data arrives.
		btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
		mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
		mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
		// Cleared so an insurance chosen on an earlier screen does not enter this price;
		// initInsurance or the user sets it again.
		MmApplication.getInstance().selectedInsurance = null;

		//监听保险选择变化
		intentFilter = new IntentFilter();
		// This action string must match the one sent by initInsurance and by the insurance hint
		// dialogs.
		intentFilter.addAction("android.broadcastreceiver.my.insurance");
		myBroadcastReceiver = new MyBroadcastReceiver();
		// Registered before getDataFromServer starts, so the broadcast sent by initInsurance on
		// load is received.
		getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

		String remark = ClassesInfoActivity.mRemark;
		if (remark != null) {
			tv_remark.setText(remark);
		}

		//小写转大写过滤器（创建后未使用）
		new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isLowerCase(source.charAt(i))) {
						char[] chars = new char[end - start];
						TextUtils.getChars(source, start, end, chars, 0);
						return new String(chars).toUpperCase();
					}
				}
				return null;
			}
		};

		//标题：上车站点过长时截断
		if (!TextUtils.isEmpty(mGet_on_site_name) && !TextUtils.isEmpty(mGet_down_site_name)) {
			// Example: a 10-character pick-up name becomes its first 8 characters plus "...-" plus
			// the full drop-off name, with "(改签)" appended in rebook mode.
			if (mGet_on_site_name.length() > 8) {
				if (mRebook_order_id != null) {
					showNavTitle(mGet_on_site_name.substring(0, 8) + "...-" + mGet_down_site_name + "(改签)");
				} else {
					showNavTitle(mGet_on_site_name.substring(0, 8) + "...-" + mGet_down_site_name);
				}
			} else if (mRebook_order_id != null) {
				showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name + "(改签)");
			} else {
				showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name);
			}
		} else if (mRebook_order_id != null) {
			// With either site name empty, the title falls back to the area names, and a missing
			// area contributes an empty name.
			showNavTitle((mStartArea != null ? mStartArea.name : "") + "-" + (mArrivedArea != null ? mArrivedArea.name : "") + "(改签)");
		} else {
			showNavTitle((mStartArea != null ? mStartArea.name : "") + "-" + (mArrivedArea != null ? mArrivedArea.name : ""));
		}

		// Only in rebook mode; getDataFromServer later sets the same layout again from the class's
		// own flag.
		if (mRebook_order_id != null) {
			if (mIs_required_flight_no == 1) {
				tv_airport_message.setText(mFlight_no);
				ll_flight_no_layout.setVisibility(View.VISIBLE);
			} else {
				ll_flight_no_layout.setVisibility(View.GONE);
			}
		}

		duration = 1;
		// Starts the one-second timer behind duration: handleMessage re-posts message 2000 each
		// time, and onDestroy removes it.
		mHandler.sendEmptyMessageDelayed(2000, 1000L);
		mLocation = new InterCityCarLocation();
		mAgreeIv.setSelected(true);
		mProtocolManager = ProtocolManager.create();
		// Must be read before getDataFromServer, which sends it.
		mClassesId = getIntent().getStringExtra("classes.id.key");
		getDataFromServer();
		// The children and baby minus buttons start disabled; setCountTextVal enables them once a
		// count rises above zero.
		iv_children_minus.setEnabled(false);
		iv_baby_minus.setEnabled(false);
		//原价加删除线
		tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// Rebook mode shows the rebook menu and hides the price bar and passenger picker, since
		// fares and passengers come from the old order.
		if (mRebook_order_id != null) {
			ll_gq_menu.setVisibility(View.VISIBLE);
			layout_stroke_confirm_bottom.setVisibility(View.GONE);
			ll_authentication.setVisibility(View.GONE);
		} else {
			ll_gq_menu.setVisibility(View.GONE);
			ll_authentication.setVisibility(View.VISIBLE);
			layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
		}

		//滚动超过590像素后显示导航条，banner导航渐隐
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// Only classes with banner images get the fading behaviour; otherwise ll_nav keeps
				// the state getDataFromServer gave it.
				if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
					int scrollY = scrollView.getScrollY();
					// Example: scrollY 295 gives alpha 0.5, so the banner nav is half faded and
					// ll_nav hidden; at 600 alpha is clamped to 1, the banner nav vanishes and
					// ll_nav shows.
					float alpha = scrollY / 590.0F;
					if (alpha > 1.0F) {
						alpha = 1.0F;
					}
					if (scrollY > 590) {
						ll_nav.setVisibility(View.VISIBLE);
					} else {
						ll_nav.setVisibility(View.GONE);
					}
					ll_banner_nav_layout.setAlpha(1.0F - alpha);
				}
			}
		});
		// Loads the insurance notice text.
		getProtocols();
	}


	@Override
	public void initLoad() {
		// initDatas runs first, so the class request is already under way when the permission
		// prompt appears.
		initDatas();

		//依次检查所有权限
		PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
			@Override
			public void checkSuccessTodo() {
				//开启定位
				MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
			}

			@Override
			public void checkErrorTodo() {
				finishActivity();
			}
		});
		PermissionCheck.PermissionCheckCallback(1, this, "\"示例应用\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
		// The height arrives through a callback; the null check covers the case where the view is
		// no longer bound.
		ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
			@Override
			public void onStatusBarHeightRetrieved(int statusBarHeight) {
				if (view_statusbarheight != null) {
					//这里去设置就好了
					ViewGroup.LayoutParams params = view_statusbarheight.getLayoutParams();
					// The cast assumes the view sits inside a LinearLayout.
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;

					// 把它设置到导航条那里去
					linearParams.height = statusBarHeight;
					view_statusbarheight.setLayoutParams(linearParams);
				}

			}
		});

		//真人客服配置开启时，显示
		if (SystemConfigManager.getInstance().getSystemConfig() != null && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1) {
			FloatDragView.addFloatDragView(ClassesInfoActivity.this, rl_service, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<>();
					map.put("sourcepage", "城际线路预定");
					// The service button can be tapped before the class loads, so the line name
					// and date are only added once mCurrentBean exists.
					if (mCurrentBean != null) {
						map.put("linename", mCurrentBean.line_sub_name);//线路 车型名称
						map.put("traveldate", mCurrentBean.send_date);//用车日期
					}
					OnlineServiceUtils.getInstance().startService(ClassesInfoActivity.this, map);
				}
			}, R.mipmap.icon_new_service);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getDataFromServer calls setFullscreen() again for classes with a banner.
		setFullscreen(true);
	}

	/**
	 * Splits the products into pages of three with one index dot per page, preselects the product
	 * with id "-1" and installs the pager. Example: 7 products give pages of 3, 3 and 1 and three
	 * dots, the first gray. It runs on load and again on each switch to personal pay.
	 */
	private void initInsurance(List<InsuranceResult> list) {
		//清空所有原有view
		ll_page_index_layout.removeAllViews();

		// With no products the old dots are cleared but ll_insurance_layout keeps its current
		// visibility.
		if (list == null || list.size() == 0) {
			return;
		}
		//分组(1页3个)
		ArrayList<InsuranceResult> listGroup = null;
		List<Fragment> fragmentList = new ArrayList<>();
		InsuranceResult mInsuranceResult = null;
		for (int i = 0; i < list.size(); i++) {
			if (listGroup == null) {
				listGroup = new ArrayList<>();
			}

			listGroup.add(list.get(i));

			// A page closes when it holds three products or the last product is reached, so only
			// the final page can be short.
			if (listGroup.size() == 3 || (i == (list.size() - 1))) {
				//满足1页数据
				fragmentList.add(InsuranceFragment.newInstance(listGroup));

				//添加1个indexview
				View view = new View(getApplication());
				if (fragmentList.size() == 1) {
					view.setBackgroundResource(R.drawable.circle_gray);
				} else {
					view.setBackgroundResource(R.drawable.circle_f2f2f2);
				}
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(20, 20);
				linearParams.setMargins(10, 0, 10, 0);
				view.setLayoutParams(linearParams);
				ll_page_index_layout.addView(view);

				listGroup = null;
			}

			//默认选中 insurance_product_id 为 -1 的保险
			if ("-1".equals(list.get(i).insurance_product_id)) {
				mInsuranceResult = list.get(i);
			}
		}

		// Storing the choice globally and broadcasting makes MyBroadcastReceiver recompute the
		// total with this product's price.
		if (mInsuranceResult != null) {
			MmApplication.getInstance().selectedInsurance = mInsuranceResult;
			sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
		}

		viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[]{})));
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Highlights only the dot at the selected position and grays the rest.
				int count = ll_page_index_layout.getChildCount();
				for (int i = 0; i < count; i++) {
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
	 * 新同行提示
	 */
	private void showXtToast() {

		// A long toast at the screen center whose body is the activity_xt_tips layout.
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null);
		toast.setView(dialogView);
		toast.show();
	}

    @OnClick({R.id.ff_company_pay, R.id.ff_pay_personage, R.id.iv_adult_add, R.id.iv_adult_minus, R.id.ll_authentication, R.id.tv_airport_address, R.id.tv_airport_message, R.id.tv_wtx, R.id.layout_mjyh, R.id.tv_up_address, R.id.tv_end_address, R.id.ll_remark_layout, R.id.tv_refund_rule, R.id.tv_refund_notice, R.id.ll_back, R.id.layout_stroke_confirm_coupon_select, R.id.tv_start_address, R.id.iv_withchildren, R.id.tv_withchildren, R.id.tv_clearFlight, R.id.iv_withchildren_wh, R.id.tv_detail,
            R.id.iv_children_minus, R.id.iv_children_add, R.id.iv_baby_minus, R.id.iv_baby_add, R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text, R.id.tv_stroke_confirm_notice, R.id.btn_submit, R.id.tv_stroke_confirm, R.id.btn_cancel, R.id.layout_stroke_confirm_changed_time_root, R.id.iv_up_close, R.id.iv_down_close,R.id.tv_down_address,R.id.layout_stroke_confirm_contacts_change_root})
    public void onClick(View view) {
        // Central click dispatcher bound through ButterKnife; many branches read mCurrentBean
        // directly and rely on the class having loaded.
        switch (view.getId()) {
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.btn_cancel:
                finishActivity();
                break;
                /*乘车人*/
            case R.id.ll_authentication:
                // 改签时不可修改乘车人
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // The passenger picker's limit is the drop-off stop's sell_num when one is chosen,
                // the class's sell_num otherwise, and 1 for charter classes.
                int maxSize = 0;
                // 获取到达站
                if (mEndSite == null) {
                    maxSize = mCurrentBean.sell_num.intValue();
                } else {
                    maxSize = mEndSite.sell_num;
                }
                if (mCurrentBean.business_mode == 2) {
                    maxSize = 1;
                }
                // Request code 20001 is handled in onActivityResult, which replaces
                // selectedPassenger with the picker's result map.
                Intent i = new Intent(this,SelectPassengerActivity.class);
                i.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                i.putExtra("maxSize", maxSize);
                i.putExtra("mCurrentBean", mCurrentBean);
                i.putExtra("isCityAndTcuBus", true);
                Bundle bundle = new Bundle();
                // The current selection goes along so the picker can show it as checked.
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                i.putExtras(bundle);
                startActivityForResultWithAnim(i, 20001);
                break;
                /*去优惠券界面*/
            case R.id.layout_stroke_confirm_coupon_select:

                if ("不可用".equals(mCouponTv.getText().toString())) {
                    return;
                }
                // The coupon screen needs a priced trip, so both stops and, for real-name classes,
                // at least one passenger must exist first.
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

                // A total of zero or less leaves nothing for a coupon to take off, so the screen
                // is not opened.
                if (0 >= Utils.toDouble(mTotalMoney)) {
                    return;
                }

                // An empty id tells the coupon screen that no coupon is currently applied.
                String couponID = null;
                if (mCurrentCoupon == null) {
                    couponID = "";
                } else {
                    couponID = mCurrentCoupon.coupon_id;
                }

                // Sends the current total and both activity ids so the coupon screen can judge
                // which coupons apply; the result returns with code 1030.
                startActivityForResultWithAnim(MyCouponActivity
                        .jump2Me(this,
                                 1,
                                 mClassesId,
                                 mTotalMoney, couponID,
                                 mRebook_order_id,
                                 lj_activity_id,
                                 mj_activity_id),
                        1030);
                break;
                /*填写航班信息*/
            case R.id.tv_airport_address:
            // All three flight views open the same dialog, prefilled with the previously chosen
            // flight number and date.
            case R.id.tv_airport_message:
            case R.id.tv_wtx:


                AirportModeReq airportModeReq = new AirportModeReq();
                airportModeReq.classes_id = mClassesId;
                // 赋值航班号和日期
                if (tv_wtx.getTag() != null) {
                    airportModeReq.flight_no = tv_wtx.getTag().toString();
                }

                if (tv_airport_message.getTag() != null) {
                    airportModeReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    // Without a stored flight date, the date chosen on the previous screen is
                    // used.
                    airportModeReq.flight_date = ClassesInfoActivity.current_selected_date;
                }
                final BottomDialogAirPortFragment bottomDialogAirPortFragment;

                bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);

                bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult flightInfoResult) {

                        bottomDialogAirPortFragment.dismiss();
                        // The dialog closes first; an empty result leaves any earlier flight
                        // untouched.
                        if (flightInfoResult == null || TextUtils.isEmpty(flightInfoResult.flight_no)) {
                            return;
                        }
                        // The flight number is kept in the tag for createOrder; the visible text
                        // moves to tv_airport_message.
                        tv_wtx.setTag(flightInfoResult.flight_no);

                        tv_wtx.setText("");
                        tv_wtx.setCompoundDrawables(null, null, null, null);
                        tv_wtx.setVisibility(View.VISIBLE);

                        // Prefers the arrival date-time and falls back to the flight date alone.
                        if (flightInfoResult.flight_arrive_datetime != null) {
                            tv_airport_message
                                    .setText(flightInfoResult.flight_no + " " + Utils
                                            .dateFormatMDHM(flightInfoResult.flight_arrive_datetime));
                        } else {
                            tv_airport_message
                                    .setText(flightInfoResult.flight_no + " " + Utils
                                            .dateFormatMD(flightInfoResult.flight_date));
                        }

                        // The flight date goes into this tag, which createOrder sends as
                        // flight_date and the dialog reuses as its prefill.
                        tv_airport_message.setTag(flightInfoResult.flight_date);
                        tv_airport_message.setVisibility(View.VISIBLE);
                        String fromAddrs = null;
                        // 赋值地址
                        if (flightInfoResult.flight_leave_airport != null) {
                            fromAddrs = flightInfoResult.flight_leave_airport + flightInfoResult.flight_leave_building;
                        }
                        if (flightInfoResult.flight_arrive_airport != null) {
                            if (fromAddrs == null) {
                                fromAddrs = flightInfoResult.flight_arrive_airport;
                            } else {
                                fromAddrs = fromAddrs + " - " + flightInfoResult.flight_arrive_airport + flightInfoResult.flight_arrive_building;
                            }
                        }

                        if (fromAddrs != null) {
                            tv_airport_address.setText(fromAddrs);
                            tv_airport_address.setVisibility(View.VISIBLE);
                        } else {
                            tv_airport_address.setVisibility(View.GONE);
                        }

                        // 航班日期与班次发车日期不同时显示提示
                        if (flightInfoResult.flight_date != null && !flightInfoResult.flight_date.equals(mCurrentBean.send_date)) {
                            tv_airport_tips.setVisibility(View.VISIBLE);
                        } else if (flightInfoResult.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightInfoResult.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
                            tv_airport_tips.setVisibility(View.VISIBLE);
                        } else {
                            tv_airport_tips.setVisibility(View.GONE);
                        }
                        tv_clearFlight.setVisibility(View.VISIBLE);
                    }
                });
                bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");
                break;
                /*清除飞机填写*/
            case R.id.tv_clearFlight:
                // Clearing both tags is what createOrder checks, so no flight fields are sent
                // afterwards.
                tv_wtx.setTag(null);
                tv_airport_message.setTag(null);
                // 恢复右侧箭头图标
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, drawable, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Turning the option off zeroes the baby count and disables both baby buttons;
                // turning it on enables only add, since the count is zero.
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
            case R.id.iv_withchildren_wh:
                // showXtToast runs only when isFastClick(2000) returns true.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            case R.id.tv_detail:
                // The detail dialog gets freshly counted passengers: real-name classes recount
                // from selectedPassenger, count mode reads tv_baby_count, and charter count mode
                // books as one adult.
                int babyCounts = 0;
                //多人模式，从选择乘车人列表中获取成人、儿童和购买携童的详情
                if (mCurrentBean.isAuthAutoNym()) {
                    mAdultCount = 0;
                    mChildrenCount = 0;
                    for (CustomerPassengerGetListResult customer : selectedPassenger) {
                        if (customer.type != null && customer.type == 1) {
                            mAdultCount++;
                        } else if (customer.type != null && customer.type == 0) {
                            mChildrenCount++;
                        }
                        if (customer.is_carry_baby == 1) {
                            babyCounts++;
                        }
                    }
                } else {
                    babyCounts = Utils.toInt(tv_baby_count.getText().toString());
                    if (mCurrentBean.business_mode == 2) {
                        mAdultCount = 1;
                    }
                }

                // With no adults and no children there is nothing to itemize.
                if (mAdultCount <= 0 && mChildrenCount <= 0) {
                    return;
                }
                if (mEndSite == null) {
                    showToast("请先选择下车点");
                    return;
                }
                String add_price = "";
                if (mEndSite != null) {
                    add_price = mEndSite.add_price;
                }

                // Fares for the dialog come from the chosen drop-off stop; ticket_price is the
                // class's own price.
                String dis_price = mEndSite.adult_price;
                String dis_baby_price = mEndSite.baby_price;
                String ticket_price = mCurrentBean.price;
                /*明细*/
                ExpenseDetailDialog expenseDetailDialog = new ExpenseDetailDialog(ClassesInfoActivity.this,
                                                                                 mConfirmTv.isEnabled(),
                                                                                 mAdultCount,
                                                                                 mChildrenCount,
                                                                                 mTotalPrice.getText().toString(), dis_price, dis_baby_price,
                                                                                 mCouponTv.getText().toString(), babyCounts,
                                                                                 mDisCountTextTv.getText().toString(),
                                                                                 mCurrentBean.original_price,
                                                                                 canJoinActivityResult,mCurrentBean.is_sell_children_ticket.intValue(),mj_use,mj_uuid,belong_type,seatTotalPrice,seatPriceDetailParam,add_price,mCurrentBean.children_price_scale,
                                                                                 ticket_price);
                // Paying from the dialog runs the same checks as the pay buttons.
                expenseDetailDialog.setDialogCallback(() -> gotPay());
                if (!isFinishing() ) {
                    if(mCurrentBean != null && mCurrentBean.business_mode == 2)
                    {
                        expenseDetailDialog.setBc();

                    }
                    expenseDetailDialog.show();
                }
                break;
            case R.id.iv_children_minus:
                TextView      childrenMinusTv = findViewById(R.id.tv_children_count);
                // The second argument 1 adds and any other value subtracts; the third picks the
                // counter: 1 adults, 2 children, 3 babies.
                setCountTextVal(childrenMinusTv, 0, 2);
                break;
            case R.id.iv_children_add:
                TextView childrenAddTv = findViewById(R.id.tv_children_count);
                setCountTextVal(childrenAddTv, 1, 2);
                break;
            case R.id.iv_adult_minus:
                TextView adultMinusTv = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultMinusTv, 0, 1);
                break;
            case R.id.iv_adult_add:
                TextView adultAddTv = findViewById(R.id.tv_adult_count);
                setCountTextVal(adultAddTv, 1, 1);
                break;
            case R.id.iv_baby_minus:
                // Baby counts are fixed in rebook mode and tied to a drop-off stop, whose
                // baby_sell_num limits them.
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // 获取到达站
                if (mEndSite == null) {
                    // 如果到达站没选则提示并返回，携童跟到达站绑定的
                    showToast("请先选择下车点");
                    return;
                }
                TextView babyMinusTv = findViewById(R.id.tv_baby_count);
                setCountTextVal(babyMinusTv, 0, 3);
                break;
            case R.id.iv_baby_add:
                if (!TextUtils.isEmpty(mRebook_order_id)) {
                    return;
                }
                // 获取到达站
                if (mEndSite == null) {
                    // 如果到达站没选则提示并返回，携童跟到达站绑定的
                    showToast("请先选择下车点");
                    return;
                }
                // Example: with 2 adults and 2 babies the add is refused; with 2 adults, 1 baby
                // and a baby_sell_num of 1 it is refused as over the sale limit.
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());
                int childCount = Utils.toInt(tv_baby_count.getText().toString());
                // 携童数量不能超过成人数量

                if (childCount >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                // 超过可售携童数量时

                if (childCount >= mEndSite.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                TextView babyAddTv = findViewById(R.id.tv_baby_count);
                setCountTextVal(babyAddTv, 1, 3);
                break;

                /*同意*/
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                // The toggle only flips the selection; gotPay checks it at submit time.
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            // Both pay buttons take the same path.
            case R.id.btn_submit:
                gotPay();
                break;
            case R.id.tv_stroke_confirm:
                gotPay();
                break;
                /*选择时间*/
            case R.id.layout_stroke_confirm_changed_time_root:
                // Builds "begin-end" strings from booking_time_span; with no spans the tap does
                // nothing.
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = mCurrentBean.booking_time_span;
                if (booking_time_span != null && booking_time_span.size() > 0) {
                    List<String> timeScrollList = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : booking_time_span) {
                        timeScrollList.add(bookIngTimeSpan.booking_time_begin + "-" + bookIngTimeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog selectDialog = new WheelSingleSelectDialog(ClassesInfoActivity.this, convert2WheelSingleList(timeScrollList), mSelectScrollTimeDuration);
                    selectDialog.setmWheelSingleSelectListener(wheelBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        // The time title is only shown for classes_type 1.
                        if (mCurrentBean.classes_type == 1) mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        mSelectScrollTimeDuration = wheelBean.getName();
                        // The chosen window is shown after the formatted send date from
                        // getStartDate.
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        setPayBtnEnabled();
                    });
                    if (!isFinishing()) {
                        selectDialog.show();
                    }
                }
                break;
                /*点击修改联系人*/
        case R.id.layout_stroke_confirm_contacts_change_root:
            // The contact picker opens inside the onlogin callback given to LoginUtil, after
            // LoginUtil.clear drops any earlier callback.
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    // The current contact id, if any, is passed so the picker can mark it.
                    SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                    selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                        @Override
                        public void onSelectContact(CustomerPassengerGetListResult selectContact) {
                            try {
                                // 姓名和电话不一样才显示
                                if (!TextUtils.equals(selectContact.name, selectContact.phone)) {
                                    mContactsName.setText(selectContact.name);
                                    mContactsName.setVisibility(View.VISIBLE);
                                } else {
                                    mContactsName.setText("");
                                    mContactsName.setVisibility(View.GONE);
                                }
                                // The phone text always updates, and the id goes to the tag for
                                // the next opening.
                                mContactsPhone.setText(selectContact.phone);
                                mContactsPhone.setTag(selectContact.id);
                            } catch (Exception e) {
                                CmLog.e("异常", e.getMessage());
                            }
                        }

                        @Override
                        public void close(CustomerPassengerGetListResult contacts) {
                            // Closing with a contact applies it the same way as selecting it;
                            // closing with null keeps the current contact.
                            if (contacts != null) {
                                try {
                                    // 姓名和电话不一样才显示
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
                        }
                    });
                    selectContactDialogFragment.show(getSupportFragmentManager(), "selectContactDialogFragment");
                }
            }, ClassesInfoActivity.this);

            break;

            case R.id.layout_mjyh:
                // Returns when isFastClick returns false.
                boolean fastClick = com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick();
                if (!fastClick) {
                    return;
                }
                // Without fr_rule entries there is no rule to choose from.
                if (canJoinActivityResult.fr_rule == null || canJoinActivityResult.fr_rule.size() <= 0) {
                    return;
                }
                if (mj_activity_lDialog != null) {
                    mj_activity_lDialog.dismiss();
                    mj_activity_lDialog = null;
                }
                // Charter classes count passenger_seats as the head count for rule matching;
                // others use getNumberPassengers.
                if (mCurrentBean!=null && mCurrentBean.business_mode == 2)
                {
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                }else
                {
                    mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                }
                mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                    @Override
                    public void selected(boolean mj_use1, String id, String uuid) {
                        // The dialog's choice replaces the accept flag, rule id and uuid;
                        // CalculatePrice then rematches and redraws the totals.
                        mj_use = mj_use1;
                        mj_activity_id = id;
                        mj_uuid = uuid;
                        if (!mj_use) {
                            tv_mjyh_jg.setText("不使用");
                        }
                        CalculatePrice();
                    }
                });
                if (!isFinishing()) {
                    mj_activity_lDialog.show();
                }
                break;
            case R.id.ff_pay_personage://个人支付
                // Switching to personal pay reloads activities; once they arrive the price is
                // recomputed and the insurance pager rebuilt, since company pay had hidden it.
                belong_type=1;
                getCanJoinActivity(new CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {
                        CalculatePrice();
                        if (mCurrentBean != null) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        }
                    }
                });
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ff_company_pay://企业支付
                // Company pay drops both activity ids and hides activities, coupon and insurance
                // before the new activity request, so no discount applies while it is pending.
                belong_type=2;
                mj_activity_id =null;
                lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);
                getCanJoinActivity(new CanJoinActivityCallback() {
                    @Override
                    public void httpComplete() {
                        CalculatePrice();
                    }
                });
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
                /*选择上车点*/
            case R.id.tv_start_address:
                // The stop picker returns with code 1040; the current stop is passed so it can be
                // preselected.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick())
                {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(),mCurrentBean,1,mStartSite),1040);
                }
                break;
                /*选择下车点*/
            case R.id.tv_end_address:

                // The drop-off list only exists after a pick-up stop has loaded its arrive stops.
                if (mCurrentBean.arrive_site_list == null || mCurrentBean.arrive_site_list.size() == 0) {
                    showToast("请选择上车站点!");
                    return;
                }
                // 没有可购买的站点且没有 site_model 为 1 的站点时视为售罄
                boolean isZhucAllArriveSiteFull = true;
                // Example: stops with (buy_status 0, site_model 2) and (buy_status 2, site_model
                // 2) count as sold out; a single stop with site_model 1 makes the list usable.
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.buy_status == 1 || siteResult.site_model == 1)
                    {
                        isZhucAllArriveSiteFull = false;
                    }
                }
                if (isZhucAllArriveSiteFull) {
                    //到达站售罄了
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }
                // 所有站点都是 site_model 为 2 且不可购买时视为售罄
                boolean isAllArriveSiteFull = true;
                // This second pass treats the list as sold out when every stop is site_model 2 and
                // none has buy_status 1.
                for (SiteResult siteResult : mCurrentBean.arrive_site_list) {
                    if (siteResult.site_model != 2 || siteResult.buy_status == 1)
                    {
                        isAllArriveSiteFull = false;
                    }
                }
                if (isAllArriveSiteFull) {
                    showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                    return;
                }

                // The picker returns the drop-off with code 1050; the current drop-off is passed
                // for preselection.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick())
                {
                    // 去选择下车点
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);
                }
                break;
                /*关闭推荐上车点*/
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            /*关闭推荐下车点*/
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            //推荐上下车点，选择上车点
            case R.id.tv_up_address:
                try {
                    if (null == tv_up_address.getTag()) {
                        break;
                    }
                    // The tag is the copied SiteResult built by bindRecommendStartView, carrying
                    // the recommended address and surcharge.
                    SiteResult upSite = (SiteResult) tv_up_address.getTag();
                    if (upSite != null) {
                        // 站点已停售时提示并关闭推荐
                        if(upSite.buy_status != 1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mStartSite = upSite;
                        mHasUserSelectedSite = true;
                        tv_start_address.setText(mStartSite.site_name);
                        // Rebook info is refreshed for the new stop, and the arrive list is
                        // fetched with the recommendation flag so resetArriveSiteList can match
                        // the recommended drop-off.
                        getClassesSiteReissueInfo(mClassesId,mStartSite.site_id);
                        if (null != mStartSite.site_time) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                        getArriveSiteInfo(mClassesId,mStartSite.site_id, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }
                break;
            //推荐上下车点，选择下车点
            case R.id.tv_down_address:
                try {
                    if (null == tv_down_address.getTag()) {
                        break;
                    }
                    SiteResult downSite = (SiteResult) tv_down_address.getTag();
                    if (downSite != null) {
                        // 站点已停售时提示并关闭推荐
                        if(downSite.buy_status != 1){
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        // The recommended drop-off becomes the chosen one; its rest-site badge is
                        // refreshed and the price recomputed.
                        mEndSite = downSite;
                        mHasUserSelectedSite = true;
                        tv_end_address.setText(mEndSite.site_name);
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    // 切换上下站点刷新
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }
                break;
            /*备注*/
            case R.id.ll_remark_layout:
                // The current remark is passed in, and the edited one comes back with code 20008.
                Intent intent = new Intent(this, AddRemarkActivity.class);
                intent.putExtra("remark", tv_remark.getText().toString());
                startActivityForResultWithAnim(intent, 20008);
                break;
            // 查看退改签规则
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                // Nothing opens without a refund protocol URL; otherwise fixed query parameters
                // are appended.
                String refundProtocolUrl = mCurrentBean.refund_protocol;
                if (refundProtocolUrl == null || "".equals(refundProtocolUrl)) {
                    return;
                }
                toWebActivityWithAnim("退改签规则", refundProtocolUrl + "&terminal=3&platform=tfx");
                break;
            default:
                break;
        }
    }

    private void gotPay() {
        // Checks run in this order: pick-up stop, drop-off stop, a chosen time for classes_type 2,
        // then the agreement; only then does createOrder run, inside the login callback.
        if ("".equals(tv_start_address.getText().toString())) {

            showToast("请您先选择上车点!");
            return;
        }
        if ("".equals(tv_end_address.getText().toString())) {

            showToast("请您先选择下车点!");
            return;
        }
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            // The pivot is the view's center, so the nudge scales in place.
            final float px = ((float) this.mSelectTimeShowTv.getWidth()) / 2.0f;
            final float py = ((float) this.mSelectTimeShowTv.getHeight()) / 2.0f;
            // Shrinks to 80% over 140 ms, then the end listener scales to 120% over 80 ms,
            // pointing at the missing time without a toast.
            Animation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, px, py);
            animation.setDuration(140);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    Animation animation1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, px, py);
                    animation1.setDuration(80);
                    mSelectTimeShowTv.startAnimation(animation1);
                }
            });
            this.mSelectTimeShowTv.startAnimation(animation);
            return;
        }
        if (!this.mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }
        // Clears any earlier login callback so only createOrder runs.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                createOrder();
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //备注
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            // The remark screen's result replaces the remark text.
            tv_remark.setText(data.getStringExtra("remark"));
        }


        if (requestCode == 20001 && resultCode == RESULT_OK) { //乘车人

            // The picker returns a map of chosen passengers; those already selected keep their
            // existing objects, so their is_carry_baby setting survives.
            Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            List<CustomerPassengerGetListResult> selectlistnew = new ArrayList<>();
            if (selectedMap != null) {
                for (CustomerPassengerGetListResult c : selectedMap.values()) {
                    CustomerPassengerGetListResult ct = findPassengerById(selectedPassenger, c.id);
                    if (ct != null) {
                        c = ct;
                    }
                    selectlistnew.add(c);
                }
            }
            selectedPassenger.clear();
            selectedPassenger.addAll(selectlistnew);
            // Charter real-name classes accept adults only, and only one: non-adults are dropped
            // first, then every passenger after the first.
            if (mCurrentBean != null && mCurrentBean.business_mode == 2 && mCurrentBean.isAuthAutoNym()) {
                List<CustomerPassengerGetListResult> childlist = new ArrayList<>();
                for (CustomerPassengerGetListResult cus : selectedPassenger) {
                    if (cus != null && cus.type != null && cus.type == 1) {
                        childlist.add(cus);
                    }
                }
                if (childlist.size() != selectedPassenger.size()) {
                    selectedPassenger.clear();
                    selectedPassenger.addAll(childlist);
                    showToast("包车班次只能添加成人乘车人");
                }
                if (selectedPassenger.size() > 1) {
                    CustomerPassengerGetListResult cus = selectedPassenger.get(0);
                    selectedPassenger.clear();
                    selectedPassenger.add(cus);
                    showToast("包车班次只能添加1位乘车人");
                }
            }

            // Redraws the passenger rows and recomputes the price.
            changePassenter();
        } else if (requestCode == 1010 && resultCode == RESULT_OK) { //联系人
            // The result is "name,phone"; a value without a comma throws at index 1 and is only
            // logged. When name equals phone only the phone is shown.
            String keyowrd = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(keyowrd)) {
                try {
                    String toname = keyowrd.split(",")[0];
                    String tophone = keyowrd.split(",")[1];
                    if (!toname.equals(tophone)) {
                        mContactsName.setText(toname);
                        mContactsName.setVisibility(View.VISIBLE);
                    } else {
                        mContactsName.setText("");
                        mContactsName.setVisibility(View.GONE);
                    }
                    mContactsPhone.setText(tophone);
                } catch (Exception e) {
                    CmLog.e("异常", e.getMessage());
                }

            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) { // 优惠券
            // A null coupon means "use none": mNotUseCoupon makes later recalculations keep
            // showing "不使用".
            CouponResult currentCoupon = (CouponResult) data.getSerializableExtra("data.key");
            if (currentCoupon == null) {
                this.mNotUseCoupon = true;
                setCouponData(null, "不使用");
            } else {
                this.mNotUseCoupon = false;
                this.mIsSelectCoupon = true;
                setCouponData(currentCoupon, "");
            }
        } else if (requestCode == 1040 && resultCode == RESULT_OK) { // 上车点
            // The picked pick-up stop's time gets its suffix appended, the rest-site badge and
            // time tips are refreshed, and the arrive list is reloaded without the recommendation
            // flag, which resets the drop-off.
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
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
                //上车点推荐
                if (ll_up_recommend.getVisibility() != View.GONE) {
                    ll_up_recommend.setVisibility(View.GONE);
                }
                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }

        } else if (requestCode == 1050 && resultCode == RESULT_OK) { // 下车点
            // The picked drop-off replaces any earlier one; its sell_num is shown unless the class
            // is a charter.
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mEndSite != null) {
                mHasUserSelectedSite = true;
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);
                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }
                //如果当前是包车班次 不显示余票
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }

        //价格重新计算
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }



    private void resetPrice() {
        // Shows a zero total and recomputes the coupon state with an empty tip; used when stops or
        // passengers are missing.
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    /**
     * 计算总价
     */

    private void CalculatePrice() {
        //没有选择目的地时
        if (mEndSite == null) {
            // Without a drop-off stop there are no fares, so the current totals stay as they are.
            return;
        }
        // Works out mTotalMoney from fares, counts and activities, then decides the coupon.
        // Example: adult fare 50.00 x 2 plus child fare 25.00 x 1 is 125.00; an fr_rule of 20
        // gives 105.00; a type-1 ir_rule of 10 gives 95.00, which then goes to getBestCoupon. The
        // single-fare flag is reset here and set again only by a type-2 ir_rule.
        isLjsingleton = false;
        // A real-name class with no passengers prices at zero.
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                resetPrice();
                return;
            }
        }
        //已选择上车点
        if (tv_start_address.getText() != null && !"".equals(tv_start_address.getText().toString())) {
            //已选择下车点
            if (tv_end_address.getText() != null && !"".equals(tv_end_address.getText().toString())) {
                // Child tickets are priced with the stop's baby_price.
                String adult_price = mEndSite.adult_price;
                String baby_price = mEndSite.baby_price;
                int adultCount = 0;
                int childCount = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult c : selectedPassenger) {
                        if (c.type != null && c.type == 0) {
                            childCount++;
                        } else if (c.type != null && c.type == 1) {
                            adultCount++;
                        }
                    }
                } else {
                    adultCount = Utils.toInt(tv_adult_count.getText().toString());
                    childCount = Utils.toInt(tv_children_count.getText().toString());
                }
                mAdultPrice = adult_price;
                mChildrenPrice = baby_price;
                // Counts come from selectedPassenger in real-name mode and from the count views
                // otherwise.
                mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(adult_price, String.valueOf(adultCount)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childCount)));

                //满减活动
                if (canJoinActivityResult == null || canJoinActivityResult.fr_rule == null || canJoinActivityResult.fr_rule.size() <= 0 || belong_type != 1) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {

                    // The rule is matched afresh from the head count and current total, so a
                    // change in either can select another rule or none.
                    mj_activity_id = null;
                    mj_uuid = null;
                    String discounts_amount = "0";
                    CanJoinActivityResult c = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
                    if (c != null) {
                        mj_activity_id = c.activity_id;
                        mj_uuid = c.uuid;
                        discounts_amount = c.discounts_amount;
                    }

                    if (mj_activity_id == null) {
                        layout_mjyh.setVisibility(View.GONE);
                    } else {
                        // Declining keeps the section visible but sends no rule id.
                        if (mj_use) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, discounts_amount);
                        } else {
                            mj_activity_id = null;
                        }
                        layout_mjyh.setVisibility(View.VISIBLE);
                    }
                }

                boolean ljuse = false;
                //立减金活动
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {
                    // Only the first ir_rule is read. Type 1 takes a fixed amount off, type 2 one
                    // adult fare (or one child fare when there are no adults), type 3 makes the
                    // ticket free.
                    int ljtype = canJoinActivityResult.ir_rule.get(0).discounts_type;
                    if (ljtype == 1) {
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);

                    } else if (ljtype == 2) {
                        if (getAdultCount() > 0) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                            isLjsingleton = true;
                        } else if (childrenCount() > 0) {
                            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                        }
                    } else if (ljtype == 3) {
                        mTotalMoney = "0.00";
                    }

                    ljuse = true;
                }

                // Discounts larger than the fare leave "0.00" instead of a negative total.
                if (Utils.toDouble(mTotalMoney) <= 0.0) {
                    mTotalMoney = "0.00";
                }

                // Coupons are blocked when an active activity forbids them; otherwise an explicit
                // "不使用" wins, then a user-picked coupon, and only then is the server asked for the
                // best coupon.
                if ((mj_activity_id != null && !mj_can_use_coupon) || (ljuse && !lj_can_use_coupon)) {
                    setCouponData(null, "不可用");
                } else if (this.mNotUseCoupon) {
                    setCouponData(null, "不使用");
                } else if (mIsSelectCoupon) {
                    setCouponData(mCurrentCoupon, null);
                } else {
                    getBestCoupon(mTotalMoney);
                }

                // setMjXS runs last so the section texts match the rule chosen here.
                setPayBtnEnabled();
                setMjXS();
            } else { //未选择下车点
                resetPrice();
            }
        } else { //未选择上车点
            resetPrice();
        }
    }

    //满减显示
    private void setMjXS() {
        // Only when the rule is accepted: it recomputes the undiscounted list price, rematches the
        // rule, and shows its name and description.
        if (mj_use) { //启用满减
            if (canJoinActivityResult == null || canJoinActivityResult.fr_rule == null) {
                return;
            }

            int adultCount = 0;
            int childCount = 0;
            if (mCurrentBean.isAuthAutoNym()) {
                for (CustomerPassengerGetListResult c : selectedPassenger) {
                    if (c.type != null && c.type == 0) {
                        childCount++;
                    } else if (c.type != null && c.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childCount = Utils.toInt(tv_children_count.getText().toString());
            }
            // Uses the fares stored by CalculatePrice instead of mTotalMoney, so the match sees
            // the price before discounts.
            String f = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childCount)));

            String activity_name = "";
            String activity_desc = "";
            if (canJoinActivityResult.fr_rule != null) {
                CanJoinActivityResult c = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(f), canJoinActivityResult.fr_rule);
                if (c != null) {
                    activity_name = c.activity_name;
                    activity_desc = c.activity_desc;
                    mj_activity_id = c.activity_id;
                    mj_uuid = c.uuid;
                }
            }

            // Shown only with a matched rule, a non-empty name and a pay type other than company.
            if (mj_activity_id != null && activity_name != null && !"".equals(activity_name) && belong_type != 2) {
                tv_mjyh.setText(activity_name);
                tv_mjyh_jg.setText(activity_desc);
                layout_mjyh.setVisibility(View.VISIBLE);
            } else {
                tv_mjyh_jg.setText("");
                layout_mjyh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Amount freed by a type-3 coupon. Example with adult fare 50 and child fare 25: one adult
     * with isLjsingleton set returns 25, one adult otherwise 50, no adults but children 25; "0"
     * when no fare applies.
     */
    private String getFreeAmount() {
        if (mEndSite == null) {
            return null;
        }
        mAdultPrice = mEndSite.adult_price;
        mChildrenPrice = mEndSite.baby_price;
        if (mAdultCount == 1 && isLjsingleton) {
            return mChildrenPrice;
        } else if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    private void getClassesSiteReissueInfo(String classes_id, String site_id) {
        // Both labels are hidden before the request, so the previous stop's text is not left
        // showing; an error leaves them hidden.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int id) {

            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                ClassesInfoResult result = response.getResult();
                if (result != null) {
                    //当前班次是否可用改签，改签下单时不显示
                    if (result.can_rebook == 1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    //最晚退票规则，改签下单时不显示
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
            public void onError(ResponseException e, int id) {

            }

            @Override
            public void onFinish(int id) {

            }
        });
    }

    private void getDataFromServer() {
        // Loads the class. On success it sets mCurrentBean and drives the rest of the screen in
        // order; on error it shows the refresh view.
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName())
                .getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), Purpose, mTransport_pud_mode, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int typeCode) {
                        super.onFinish(typeCode);
                        // Runs after success or failure, revealing the page either way.
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int typeCode) {
                        mAidLayout.showRefreshView(v -> getDataFromServer());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int typeCode) {

                        if (response == null) return;
                        // Requests the payment protocol titles; its callback reads mCurrentBean
                        // for the notice and refund links.
                        getProtocols("3");
                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }
                        mCurrentBean = response.getResult();


                        // Enterprise classes default to company pay and show the pay type switch;
                        // others are fixed to personal pay.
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
                        // Activities load with no callback; their arrival still triggers
                        // CalculatePrice.
                        getCanJoinActivity(null);//查询是否参与活动
                        new ClassesInfoResult.LineSubAbout();
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // With banner images the page goes fullscreen, the content starts 290dp
                        // down under the banner, and the scroll listener manages both navigation
                        // bars.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            //如果是有介绍页的，需要全屏
                            setFullscreen();
                            // The area names are joined with "一"; a missing area contributes an
                            // empty name.
                            tv_start_area.setText((mStartArea != null ? mStartArea.name : "") + "一" + (mArrivedArea != null ? mArrivedArea.name : ""));
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            params.setMargins(DisplayUtil.dip2px(ClassesInfoActivity.this, 10), DisplayUtil.dip2px(ClassesInfoActivity.this, 290), DisplayUtil.dip2px(ClassesInfoActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            List<BannerResult> temp = new ArrayList<>();
                            for (int i = 0; i < mCurrentBean.line_sub_about.imgs.size(); i++) {
                                BannerResult bannerResult = new BannerResult();
                                bannerResult.banner_img = mCurrentBean.line_sub_about.imgs.get(i).img_url;
                                temp.add(bannerResult);
                            }
                            customBanner2.setBanners(temp, mCurrentBean);
                            customBanner2.setVisibility(View.VISIBLE);

                        } else {
                            params.setMargins(DisplayUtil.dip2px(ClassesInfoActivity.this, 10), DisplayUtil.dip2px(ClassesInfoActivity.this, 10), DisplayUtil.dip2px(ClassesInfoActivity.this, 10), 0);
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
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);
                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);
                        }

                        // Order matters: showClassesInfo may close the screen for a stopped class;
                        // contacts come next; rebook mode then prefills from the old order, while
                        // a new booking picks default stops and fetches recommendations; finally
                        // the notice dialog and, for personal pay, insurance.
                        showClassesInfo(mCurrentBean);
                        setContactsInfo();
                        if (!TextUtils.isEmpty(mRebook_order_id)) {
                            loadRebookOrderInfo();
                        } else {
                            initOnorOffAddress();
                            getOrderBubbleRecommend();

                        }
                        showNoticeDialog();
                        // Insurance is only offered under personal pay.
                        if (mCurrentBean != null && belong_type != 2) {
                            initInsurance(mCurrentBean.insurance_product_info);
                        } else {
                            ll_insurance_layout.setVisibility(View.GONE);
                        }


                    }
                });

    }

    private void loadRebookOrderInfo() {
        // Loads the order being rebooked and prefills passengers, stops and contacts from it.
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName()).getInterCityOrderInfo(mRebook_order_id, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int typeCode) {

            }

            @Override
            public void onError(ResponseException e, int typeCode) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int typeCode) {
                if (response == null || response.getResult() == null) {
                    return;
                }

                InterCityCarOrdersInfoResult rebookOrderInfo = response.getResult();
                // Passengers are filled first; the stops come through a further request, and the
                // price computed then counts these passengers.
                backfillRebookPassengerInfo(rebookOrderInfo);
                backfillRebookSiteInfo(rebookOrderInfo);
                backfillRebookContacts(rebookOrderInfo);
            }

            @Override
            public void onFinish(int typeCode) {

            }
        });
    }

    private void backfillRebookContacts(InterCityCarOrdersInfoResult orderInfo) {
        // Without a contact phone nothing is filled; the name is hidden when it is missing or
        // equals the phone.
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.contacts_phone)) {
            return;
        }
        if (TextUtils.isEmpty(orderInfo.contacts) || orderInfo.contacts.equals(orderInfo.contacts_phone)) {
            mContactsName.setText("");
            mContactsName.setVisibility(View.GONE);
        } else {
            mContactsName.setVisibility(View.VISIBLE);
            mContactsName.setText(orderInfo.contacts);
        }
        mContactsPhone.setText(orderInfo.contacts_phone);
        setPayBtnEnabled();
    }

    private void backfillRebookPassengerInfo(InterCityCarOrdersInfoResult orderInfo) {
        // Count views and minus buttons follow the old order's numbers. For real-name classes the
        // list is rebuilt: only the first passenger for a charter, otherwise those with
        // order_detail_status 1.
        int adultNum = Utils.toInt(orderInfo.adult_num);
        int childrenNum = Utils.toInt(orderInfo.children_num);
        int babyNum = Utils.toInt(orderInfo.baby_num);
        tv_adult_count.setText(String.valueOf(adultNum));
        tv_children_count.setText(String.valueOf(childrenNum));
        tv_baby_count.setText(String.valueOf(babyNum));
        iv_adult_minus.setEnabled(adultNum > 0);
        iv_children_minus.setEnabled(childrenNum > 0);
        iv_baby_minus.setEnabled(babyNum > 0);
        iv_withchildren.setSelected(babyNum > 0);
        mAdultCount = adultNum;
        mChildrenCount = childrenNum;

        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            selectedPassenger.clear();
            if (orderInfo.passenger_list != null && orderInfo.passenger_list.size() > 0) {
                if (mCurrentBean.is_charter == 1) {
                    selectedPassenger.add(convertOrderPassenger(orderInfo.passenger_list.get(0)));
                } else {
                    for (OrderPassengerResult passenger : orderInfo.passenger_list) {
                        if (passenger.order_detail_status == 1) {
                            selectedPassenger.add(convertOrderPassenger(passenger));
                        }
                    }
                }
            }
            changePassenter();
        } else {
            CalculatePrice();
        }
    }

    private CustomerPassengerGetListResult convertOrderPassenger(OrderPassengerResult passenger) {
        // Copies an order passenger into the picker's type; id_card is written to both id_card and
        // id_num.
        CustomerPassengerGetListResult result = new CustomerPassengerGetListResult();
        result.name = passenger.name;
        result.phone = passenger.phone;
        result.email = passenger.email;
        result.type = passenger.type;
        result.birthday = passenger.birthday;
        result.is_carry_baby = passenger.is_carry_baby;
        result.id_card = passenger.id_card;
        result.id_num = passenger.id_card;
        result.id_type = passenger.id_type;
        result.id_type_show = passenger.id_type_show;
        return result;
    }

    private void backfillRebookSiteInfo(InterCityCarOrdersInfoResult orderInfo) {
        // Without a matching pick-up stop nothing is restored; the drop-off is then looked up
        // asynchronously.
        SiteResult startSite = findRebookStartSite(orderInfo);
        if (startSite == null) {
            return;
        }
        validateRebookEndSite(startSite, orderInfo);
    }

    private SiteResult findRebookStartSite(InterCityCarOrdersInfoResult orderInfo) {
        // Matches the old pick-up id among stops with site_type 1.
        if (mCurrentBean == null || mCurrentBean.site_list == null || orderInfo.address_info == null || TextUtils.isEmpty(orderInfo.address_info.get_on_site_id)) {
            return null;
        }
        for (SiteResult siteResult : mCurrentBean.site_list) {
            if (siteResult.site_type == 1 && orderInfo.address_info.get_on_site_id.equals(siteResult.site_id)) {
                return buildRebookStartSite(siteResult, orderInfo);
            }
        }
        return null;
    }

    private SiteResult buildRebookStartSite(SiteResult siteResult, InterCityCarOrdersInfoResult orderInfo) {
        // Fence-mode stops (site_model 2) take the exact address and coordinates from the old
        // order; fixed stops keep their own.
        SiteResult startSite = copySiteResult(siteResult);
        startSite.flag = 1;
        if (startSite.site_model == 2 && !TextUtils.isEmpty(orderInfo.address_info.get_on_address)) {
            startSite.site_name = orderInfo.address_info.get_on_address;
            startSite.site_latitude = orderInfo.address_info.get_on_latitude;
            startSite.site_longitude = orderInfo.address_info.get_on_longitude;
        }
        return startSite;
    }

    private void validateRebookEndSite(SiteResult startSite, InterCityCarOrdersInfoResult orderInfo) {
        // Fetches the arrive stops for the old pick-up and restores the old drop-off when it still
        // exists.
        if (orderInfo.address_info == null || TextUtils.isEmpty(orderInfo.address_info.get_down_site_id)) {
            return;
        }
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, startSite.site_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int typeCode) {
                if (response == null || response.getResult() == null) {
                    return;
                }
                ClassesInfoResult result = response.getResult();
                if (result.site_list == null || result.site_list.size() == 0) {
                    return;
                }

                // A matching site in fence mode is only taken when the drop-off point lies inside its fence
                SiteResult endSiteTemp = null;
                for (SiteResult siteResult : result.site_list) {
                    if (!orderInfo.address_info.get_down_site_id.equals(siteResult.site_id)) {
                        continue;
                    }
                    endSiteTemp = siteResult;
                    if (endSiteTemp.site_model != 2) {
                        break;
                    }
                    if (TextUtils.isEmpty(siteResult.site_lonlat) || TextUtils.isEmpty(orderInfo.address_info.get_down_longitude) || TextUtils.isEmpty(orderInfo.address_info.get_down_latitude)) {
                        break;
                    }
                    // Fence text is "lng,lat" pairs joined by ";", for example
                    // "1.0,2.0;3.0,2.0;3.0,4.0"; pairs with fewer than two parts are skipped.
                    String[] fenceStrs = siteResult.site_lonlat.split(";");
                    if (fenceStrs == null || fenceStrs.length <= 0) {
                        break;
                    }
                    List<LatLng> allLatlngs = new ArrayList<>();
                    for (String lonlats : fenceStrs) {
                        String[] latlng = lonlats.split(",");
                        if (latlng != null && latlng.length >= 2) {
                            double lat = new Double(latlng[1]);
                            double lng = new Double(latlng[0]);
                            allLatlngs.add(new LatLng(lat, lng));
                        }
                    }
                    if (PtInFence(new LatLng(new Double(orderInfo.address_info.get_down_latitude), new Double(orderInfo.address_info.get_down_longitude)), allLatlngs)) {
                        break;
                    }
                    // A fence-mode match whose fence misses the old drop-off point is dropped and
                    // the search goes on.
                    endSiteTemp = null;
                }
                if (endSiteTemp == null) {
                    return;
                }

                final SiteResult endSite = buildRebookEndSite(endSiteTemp,orderInfo);
                // The old order's address and coordinates overwrite the copy in every case, and
                // site_lonlat becomes the single point "lng,lat".
                endSite.site_name = orderInfo.address_info.get_down_address;
                endSite.site_longitude = orderInfo.address_info.get_down_longitude;
                endSite.site_latitude = orderInfo.address_info.get_down_latitude;
                endSite.site_lonlat = orderInfo.address_info.get_down_longitude + "," + orderInfo.address_info.get_down_latitude;
                // The view updates are posted to the UI thread.
                runOnUiThread(() -> applyRebookSite(startSite, endSite, result.site_list));
            }
        });
    }

    private SiteResult buildRebookEndSite(SiteResult siteResult,InterCityCarOrdersInfoResult orderInfo) {
        SiteResult endSite = copySiteResult(siteResult);
        endSite.flag = 2;
        if (endSite.site_model == 2 && orderInfo.address_info != null && !TextUtils.isEmpty(orderInfo.address_info.get_down_address)) {
            endSite.site_name = orderInfo.address_info.get_down_address;
            endSite.site_latitude = orderInfo.address_info.get_down_latitude;
            endSite.site_longitude = orderInfo.address_info.get_down_longitude;
        }
        return endSite;
    }

    private void applyRebookSite(SiteResult startSite, SiteResult endSite, List<SiteResult> arriveSiteList) {
        // Installs both restored stops, replaces the arrive list, refreshes badges, tips, rebook
        // info and remaining tickets, then recomputes the price.
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = arriveSiteList;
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

    private String getSiteShowName(SiteResult site) {
        // Prefers site_name, then site_address, else "".
        if (site == null) {
            return "";
        }
        if (!TextUtils.isEmpty(site.site_name)) {
            return site.site_name;
        }
        if (!TextUtils.isEmpty(site.site_address)) {
            return site.site_address;
        }
        return "";
    }

    public interface CanJoinActivityCallback {
        /**
         * Lets a caller act after the activity request ends; getCanJoinActivity calls it on
         * success and on error.
         */
        void httpComplete();
    }
    private void getCanJoinActivity(CanJoinActivityCallback canJoinActivityCallback) {
        // Without a logged-in user nothing is requested and the callback does not run.
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        // Cleared first so an earlier id is not sent while the request is pending.
        lj_activity_id = null;
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getCanJoinActivity(loginUserInfo.user_id, mClassesId, mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> canJoinActivityResultBaseResponse, int index) {
                CanJoinActivityResult result = canJoinActivityResultBaseResponse.getResult();
                canJoinActivityResult = result;
                // Under company pay neither activity section is shown.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0&&belong_type != 2) {
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id =canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                }else {
                    layout_ljyh.setVisibility(View.GONE);
                }
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0&&belong_type != 2) {
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult joinActivityResult_fr_rule : canJoinActivityResult.fr_rule) {
                      // Uuids are created here so rules can be told apart later through mj_uuid.
                      joinActivityResult_fr_rule.uuid= UUID.randomUUID().toString();
                    }
                }else {
                    layout_mjyh.setVisibility(View.GONE);
                }
                // The caller's callback runs first, then CalculatePrice runs as well.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
                CalculatePrice();
               
            }

            @Override
            public void onError(ResponseException e, int index) {
                super.onError(e, index);
                // The pay switch still recalculates without activity data.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
            }
        });
    }
    private void getOrderBubbleRecommend() {
        // Needs a logged-in user and a class id; the server's recommended stops go to
        // loadRecommend.
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null || TextUtils.isEmpty(loginUserInfo.user_id) || TextUtils.isEmpty(mClassesId)) {
            return;
        }
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.orderBubbleRecommend(loginUserInfo.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendedResult> response, int index) {
                if (response == null) {
                    return;
                }
                RecommendedResult result = response.getResult();
                loadRecommend(result);
            }
        });
    }
    private void loadRecommend(RecommendedResult recommendedResult) {
        // Shows recommendations only while the user has not chosen a stop. The recommended pick-up
        // must be a listed pick-up stop; when it binds, the recommended drop-off is checked with a
        // further request.
        try {
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            if (mHasUserSelectedSite) {
                return;
            }
            if(recommendedResult != null){
                List<SiteResult> siteList = mCurrentBean.site_list;
                SiteResult matchedSite = null;
                // If several pick-up stops share the id, the last one is used.
                for (SiteResult site :siteList) {
                    if(site.site_type == 1){
                        if(TextUtils.equals(site.site_id,recommendedResult.get_on_site_id)){
                            matchedSite =  copySiteResult(site);
                        }
                    }
                }
                if(matchedSite !=null) {
                    if(!mHasUserSelectedSite) {
                        if (bindRecommendStartView(matchedSite,recommendedResult,siteList)) {
                            if(!TextUtils.isEmpty(recommendedResult.get_down_site_id)) {
                                validateRecommendEndSite(matchedSite, recommendedResult);
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
   
    private SiteResult copySiteResult(SiteResult sourceSite) {
        // Field-by-field copy, so recommendation and rebook edits leave the class's own stop
        // objects unchanged; flag is set from site_type.
        SiteResult copied = new SiteResult();
        copied.site_id = sourceSite.site_id;
        copied.site_type = sourceSite.site_type;
        copied.add_price = sourceSite.add_price;
        copied.adult_price = sourceSite.adult_price;
        copied.child_price = sourceSite.child_price;
        copied.baby_price = sourceSite.baby_price;
        copied.sell_num = sourceSite.sell_num;
        copied.baby_sell_num = sourceSite.baby_sell_num;
        copied.site_lonlat = sourceSite.site_lonlat;
        copied.site_longitude = sourceSite.site_longitude;
        copied.site_latitude = sourceSite.site_latitude;
        copied.site_address  = sourceSite.site_address;
        copied.flag  = sourceSite.site_type;
        copied.buy_status = sourceSite.buy_status;
        copied.site_time = sourceSite.site_time;
        copied.site_model = sourceSite.site_model;
        copied.site_time_suffix = sourceSite.site_time_suffix;
        copied.site_tips = sourceSite.site_tips;
        copied.site_name = sourceSite.site_name;
        copied.default_lonlat = sourceSite.default_lonlat;
        copied.default_address = sourceSite.default_address;
        copied.is_default_choose = sourceSite.is_default_choose;
        copied.is_rest_site = sourceSite.is_rest_site;
        copied.rest_site_images = sourceSite.rest_site_images;
        return  copied;
    }
   
    private boolean bindRecommendStartView(SiteResult copiedSite, RecommendedResult recommendedResult, List<SiteResult> siteList) {
        // A fixed stop (site_model 1) shows its own name. For a fence stop the recommended point
        // must lie inside some site_model 2 pick-up fence; the copy then takes the recommended
        // address and the highest add_price among fences containing the point, for example "8.0"
        // from surcharges 5 and 8.
        if (copiedSite.site_model == 1) {
            tv_up_address.setText(getRecommendAddressText("上：", copiedSite.site_name));
            tv_up_address.setTag(copiedSite);
            return true;
        }
        List<List<LatLng>> fenceList = new ArrayList<>();
        List<SiteResult> targetSites = new ArrayList<>();
        for (SiteResult site : siteList) {
            if (site.site_type == 1 && site.site_model == 2) {
                String site_lonlat = site.site_lonlat;
                String[] split0 = site_lonlat.split(";");
                if (split0 != null && split0.length > 0) {
                    List<LatLng> fenceLatLngList = new ArrayList<>();
                    for (String value:split0) {
                        String[] split1 = value.split(",");
                        LatLng latLng = new LatLng(new Double(split1[1]), new Double(split1[0]));
                        fenceLatLngList.add(latLng);
                    }
                    fenceList.add(fenceLatLngList);
                    targetSites.add(site);
                }
            }
        }
        // No fence stops or no recommended coordinates means no recommendation.
        if (fenceList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(recommendedResult.get_on_latitude) || TextUtils.isEmpty(recommendedResult.get_on_longitude)) {
            return false;
        }
        LatLng aLatLng = new LatLng(new Double(recommendedResult.get_on_latitude), new Double(recommendedResult.get_on_longitude));
        if (!PtInPolygon(aLatLng, fenceList)) {
            return false;
        }
        double add_price = 0;
        for (SiteResult site : targetSites) {
            String site_lonlat = site.site_lonlat;
            String[] split0 = site_lonlat.split(";");
            if (split0 != null && split0.length > 0) {
                List<LatLng> fenceLatLngList = new ArrayList<>();
                for (String value:split0) {
                    String[] split1 = value.split(",");
                    LatLng latLng = new LatLng(new Double(split1[1]), new Double(split1[0]));
                    fenceLatLngList.add(latLng);
                }
                if (PtInFence(aLatLng, fenceLatLngList)) {
                    if (Utils.toDouble(site.add_price) > add_price) {
                        add_price = Utils.toDouble(site.add_price);
                    }
                }
            }
        }
        tv_up_address.setText(getRecommendAddressText("上：", recommendedResult.get_on_address));
        copiedSite.site_name = recommendedResult.get_on_address;
        copiedSite.site_longitude = recommendedResult.get_on_longitude;
        copiedSite.site_latitude = recommendedResult.get_on_latitude;
        copiedSite.add_price = add_price+"";
        tv_up_address.setTag(copiedSite);
        return true;
    }
    private void validateRecommendEndSite(SiteResult copiedSite, RecommendedResult recommendedResult) {
        // Looks for the recommended drop-off among the arrive stops; it must be on sale, and for
        // fence stops the recommended point must lie inside its fence.
        InterCityCarTask interCityCarTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        interCityCarTask.getArriveSiteInfo(mClassesId, copiedSite.site_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int index) {
                if (response == null) {
                    return;
                }
                ClassesInfoResult classesInfoResult = response.getResult();
                if(classesInfoResult!=null&&classesInfoResult.site_list!=null&&classesInfoResult.site_list.size() !=0) {
                    SiteResult matchedSite = null;
                    for (SiteResult site :classesInfoResult.site_list) {
                        if(TextUtils.equals(recommendedResult.get_down_site_id,site.site_id)){
                            if(site.buy_status==1) {
                                if(site.site_model ==2){
                                    List<List<LatLng>> fenceList = new ArrayList<>();
                                        String site_lonlat = site.site_lonlat;
                                        String[] split0 = site_lonlat.split(";");
                                        if (split0 != null && split0.length > 0) {
                                            List<LatLng> fenceLatLngList = new ArrayList<>();
                                            for (String value : split0) {
                                                String[] split1 = value.split(",");
                                                LatLng latLng = new LatLng(new Double(split1[1]), new Double(split1[0]));
                                                fenceLatLngList.add(latLng);
                                            }
                                            fenceList.add(fenceLatLngList);
                                    }
                                    LatLng aLatLng = new LatLng(new Double(recommendedResult.get_down_latitude), new Double(recommendedResult.get_down_longitude));
                                    // A fence miss moves on to the next stop with the same id.
                                    if (!PtInPolygon(aLatLng, fenceList)) {
                                        continue;
                                    }
                                   
                                }
                                matchedSite = site;
                                break;
                            }
                        }
                    }
                    if (matchedSite == null) {
                        return;
                    }
                    SiteResult finalMatch = matchedSite;
                    // The check repeats on the UI thread because the user may have picked a stop
                    // while the request ran.
                    ClassesInfoActivity.this.runOnUiThread(()->{
                        if (mHasUserSelectedSite) {
                            return;
                        }
                    ll_up_recommend.setVisibility(View.VISIBLE);
                    bindRecommendEndViewFromMatched(finalMatch, recommendedResult);
                    });
                }
            }
        });
    }
    private void bindRecommendEndViewFromMatched(SiteResult originalSite, RecommendedResult recommendedResult) {
        // Builds a drop-off copy (flag 2) carrying the recommended address for fence stops and
        // sets it as tv_down_address's tag for the click handler.
        SiteResult copiedSite = new SiteResult();
        copiedSite.site_id = originalSite.site_id;
        copiedSite.add_price = originalSite.add_price;
        copiedSite.adult_price = originalSite.adult_price;
        copiedSite.child_price = originalSite.child_price;
        copiedSite.baby_price = originalSite.baby_price;
        copiedSite.sell_num = originalSite.sell_num;
        copiedSite.buy_status = originalSite.buy_status;
        copiedSite.site_model = originalSite.site_model;
        copiedSite.site_lonlat = originalSite.site_lonlat;
        copiedSite.site_time = originalSite.site_time;
        copiedSite.site_time_suffix = originalSite.site_time_suffix;
        copiedSite.site_tips = originalSite.site_tips;
        copiedSite.default_lonlat = originalSite.default_lonlat;
        copiedSite.default_address = originalSite.default_address;
        copiedSite.is_rest_site = originalSite.is_rest_site;
        copiedSite.rest_site_images = originalSite.rest_site_images;
        copiedSite.flag = 2;
        if (copiedSite.site_model == 2 && !TextUtils.isEmpty(recommendedResult.get_down_address)) {
            copiedSite.site_name = recommendedResult.get_down_address;
            copiedSite.site_latitude = recommendedResult.get_down_latitude;
            copiedSite.site_longitude = recommendedResult.get_down_longitude;
        } else {
            copiedSite.site_name = originalSite.site_name;
        }
        tv_down_address.setText(getRecommendAddressText("下：", copiedSite.site_name));
        tv_down_address.setTag(copiedSite);
        ll_down_recommend.setVisibility(View.VISIBLE);
    }
    private String getRecommendAddressText(String prefix, String address) {
        // Example: prefix "上：" with a 10-character address shows the first 7 characters plus
        // "..."; a null address shows the prefix alone.
        if (address == null) {
            return prefix;
        }
        if (address.length() > 7) {
            return prefix + address.substring(0, 7) + "...";
        }
        return prefix + address;
    }
    // Ray casting per fence: an odd number of edge crossings above the point means it lies inside.
    public static boolean PtInPolygon(LatLng p,List<List<LatLng>> fenceList){
        // Example with corners (lat,lng) (0,0), (0,1), (1,1), (1,0) and point (0.5,0.5): only the
        // edge at latitude 1 spans longitude 0.5 above the point, so nCross is 1 and the point is
        // inside.
        if(fenceList==null||fenceList.size()==0){
            return false;
        }
        // Returns true as soon as any fence contains the point.
        for (int k = 0; k < fenceList.size(); k++) {
            List<LatLng> fenceLatLngList = fenceList.get(k);
            int nCross = 0;
            for (int i = 0; i < fenceLatLngList.size(); i++) {
                LatLng p1 = fenceLatLngList.get(i);
                LatLng p2 = fenceLatLngList.get((i + 1) % fenceLatLngList.size());
                // Edges at constant longitude cannot cross the ray; the half-open longitude range
                // below counts a shared vertex once.
                if (p1.longitude == p2.longitude)
                    continue;
                if (p.longitude < Math.min(p1.longitude, p2.longitude))
                    continue;
                if (p.longitude >= Math.max(p1.longitude, p2.longitude))
                    continue;
                // Latitude of the edge at the point's longitude.
                double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
                if (x > p.latitude)
                    nCross++;
            }
            if (nCross % 2 == 1){
                return true;
            }
        }
        return false;
    }
    // Ray casting on a single fence: an odd number of edge crossings above the point means it lies inside.
    public static boolean PtInFence(LatLng p,List<LatLng> fenceLatLngList){
        // Same test as PtInPolygon for one fence; a null or empty fence contains nothing.
        int nCross = 0;
        if(fenceLatLngList==null||fenceLatLngList.size()==0){
            return false;
        }
        for (int i = 0; i < fenceLatLngList.size(); i++) {
            LatLng p1 = fenceLatLngList.get(i);
            LatLng p2 = fenceLatLngList.get((i + 1) % fenceLatLngList.size());
            if (p1.longitude == p2.longitude)
                continue;
            if (p.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            if (p.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;
            double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude)
                nCross++;
        }
        if (nCross % 2 == 1){
            return true;
        }
        return false;
    }
    private void showNoticeDialog() {
        // The general notice shows unless a day was saved less than one month ago; the line notice
        // shows unless this line's notice id was seen within a month. Without the line notice,
        // transport modes 1 to 4 skip the dialog.
        String currentDate = DateSynchronizationManager.getCurrentDate();
        boolean isAllNotice = true;
        String interCityCarClassesInfoNoticeFlag = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if (!TextUtils.isEmpty(interCityCarClassesInfoNoticeFlag)) {
            // If the saved day plus one month is still ahead of today the general notice stays
            // off; once that day is reached the saved day is cleared.
            DateTime thatTime = new DateTime(currentDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ca = Calendar.getInstance();
            try {
                ca.setTime(format.parse(interCityCarClassesInfoNoticeFlag));
            } catch (ParseException e) {
                // An unparsable saved day is only logged, leaving the calendar at the current
                // time, so the deadline becomes one month from now.
                e.printStackTrace();
            }
            ca.add(Calendar.MONTH, 1);
            DateTime deadlineTime = new DateTime(format.format(ca.getTime()));
            if(thatTime.compareTo(deadlineTime)==-1) {
                isAllNotice = false;
            }else {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }
        boolean isOneNotice = false;
        if(mCurrentBean !=null&&mCurrentBean.line_notify!=null) {
            isOneNotice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        if(isAllNotice||isOneNotice) {
            LineNotifyResult oneLineInfo = null;
            if(isOneNotice) {
                if(mCurrentBean!=null){
                    oneLineInfo = mCurrentBean.line_notify;
                    if(oneLineInfo!=null){
                        oneLineInfo.line_id = mCurrentBean.line_id;
                    }
                }
            }
            if(!isOneNotice) {
                if(mTransport_pud_mode == 1||mTransport_pud_mode == 2||mTransport_pud_mode == 3||mTransport_pud_mode == 4){
                    return;
                }
            }
            // The transport mode is written into the bean before it goes to the dialog.
            mCurrentBean.transport_pud_mode= mTransport_pud_mode;
            StrokeNoticeDialog strokeNoticeDialog = new StrokeNoticeDialog(this,oneLineInfo, isAllNotice,mCurrentBean);
            strokeNoticeDialog.setOnClickListenerForLook(v -> {
                String url = mCurrentBean.passenger_notice_url;
                toWebActivityWithAnim("乘车须知",url);
                CmLog.e("日志","乘车须知"+url);
                strokeNoticeDialog.dismiss();
            });
            strokeNoticeDialog.setOnClickListenerForButton(v -> {
                // The day is saved only if the dialog's check box is selected, starting the
                // one-month quiet period.
                if (strokeNoticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if(refund_protocol!=null&&!"".equals(refund_protocol)){
                        toWebActivityWithAnim("退改签规则", refund_protocol+"&terminal=3&platform=tfx");
                    }
                }
            });
            if (!isFinishing()) {
                strokeNoticeDialog.show();
            }
        }
    }
    private boolean isShowLineNotice(String line_id,String notify_id){
        // Returns false when either id is null or when a saved entry for this line and notice id
        // is less than one month old; true otherwise, including when nothing is saved.
        if(line_id!=null&&notify_id!=null){
            List<LineNotifyResult>  interCityCarClassesInfoLineNoticeFlag = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
            if(interCityCarClassesInfoLineNoticeFlag!=null&&interCityCarClassesInfoLineNoticeFlag.size()!=0){
                for (LineNotifyResult lineNotifyResult:interCityCarClassesInfoLineNoticeFlag) {
                    if(lineNotifyResult.line_id!=null){
                        if(lineNotifyResult.line_id.equals(line_id)){
                            if(lineNotifyResult.notify_id.equals(notify_id)){
                                String currentDate = DateSynchronizationManager.getCurrentDate();
                                DateTime thatTime = new DateTime(currentDate);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Calendar ca = Calendar.getInstance();
                                try {
                                    ca.setTime(format.parse(lineNotifyResult.tagDate));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                ca.add(Calendar.MONTH, 1);
                                DateTime deadlineTime = new DateTime(format.format(ca.getTime()));
                                if(thatTime.compareTo(deadlineTime)==-1) {
                                    return false;
                                }
                            }
                        }
                    }
                    
                }
                return true;
            }
        }else {
            return  false;
        }
        return true;
    }

    /**
     * 设置联系人信息并提示
     */
    private void setContactsInfo() {
        // Fills the contact from the stored booking contact; the name is hidden when empty and
        // shown only when it differs from the phone.
        InterCityCarUtils.searchBookingContactInfo((contactNameStr, contactPhoneStr) -> {
            if (TextUtils.isEmpty(contactNameStr)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                if (!contactNameStr.equals(contactPhoneStr)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(contactNameStr);
                }
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(contactPhoneStr);
            setPayBtnEnabled();
        });
    }

    private void setTimeTips(SiteResult site_info) {
        // Shows the stop's tips and time. A stop without site_time keeps the time already shown;
        // one with site_time gets the send date prefixed and hides the time title.
        mPromptTv.setText(site_info.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if (site_info.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else if (mCurrentBean != null && mCurrentBean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            } else {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            site_time = getStartDate() + site_info.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }

        // 后缀只用于显示，不写回 site_time
        String showTime = site_time;
        if (site_info.site_time_suffix != null) {
            // The suffix goes after two spaces inside a font tag, rendered by Html.fromHtml.
            showTime += "  <font size='18'>" + site_info.site_time_suffix + "</font>";
        }
        if (showTime == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(showTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }
    private int getSumCount() { //上车乘客的数量
        // Adults plus children, from selectedPassenger or the count views; babies are not counted.
        int adult_count = 0;
        int child_count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 0){
                    child_count ++;
                }else if(item.type != null && item.type == 1){
                    adult_count ++;
                }
            }

        }else{
            adult_count = Utils.toInt(tv_adult_count.getText().toString());   //大人数量
            child_count = Utils.toInt(tv_children_count.getText().toString());  //小孩数量
        }
        return adult_count+child_count;
    }

    private int getAdultCount() { //成人数量
        int adult_count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 1){
                    adult_count ++;
                }
            }

        }else{
            adult_count = Utils.toInt(tv_adult_count.getText().toString());   //大人数量
        }
        return adult_count;
    }

    private int childrenCount() { //包含多少个小孩
        int count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 0){
                    count ++;
                }
            }

        }else{
            count = Utils.toInt(tv_children_count.getText().toString());  //小孩数量
        }
        return count;
    }

    private int babyCount() { //携带婴儿的数量
        // In real-name mode only adults with is_carry_baby 1 count.
        int count = 0;
        if(this.mCurrentBean.isAuthAutoNym()){
            for(CustomerPassengerGetListResult item : this.selectedPassenger){
                if(item.type != null && item.type == 1 && item.is_carry_baby == 1){
                    count ++;
                }
            }

        }else{
            count = Utils.toInt(tv_baby_count.getText().toString()); //婴儿数量
        }
        return count;
    }

    private void deleteSeat() { //上车乘客的数量减少时，删除多余的座位
        // When passengers drop below the chosen seats, seats past the passenger count are reset in
        // the layout, their surcharges subtracted and the list trimmed. Example: 3 seats and 2
        // passengers keep the first two picks and release the third.
        int sumCount = getSumCount();
        if (sumCount < selectedList.size()) {
            List result = new ArrayList();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > sumCount) {

                    SeatInfoMatrixResult mSeatMatrixResult = this.selectedList.get(i - 1);

                    if (mSeatMatrixResult != null) {
                        ImageView imageView;
                        TextView txt_num;
                        TextView txt_price;
                        // The layout searched follows the same range test as createSeatLayout.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4 ) {
                            imageView = ll_lengthways_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y);
                            txt_num = ll_lengthways_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_num");
                            txt_price = ll_lengthways_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_price");
                        }else{
                            imageView = ll_transverse_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y);
                            txt_num = ll_transverse_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_num");
                            txt_price = ll_transverse_layout.findViewWithTag(mSeatMatrixResult.x + "," + mSeatMatrixResult.y + "_price");
                        }


                        if (imageView != null) {
                            if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4 ) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                            }else{
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                        if (txt_num != null) {
                            txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        }
                        if (txt_price != null) {
                            txt_price.setTextColor(Color.parseColor("#595959"));
                        }

                        this.seatTotalPrice = Utils.toInt(MoneyCalculateUtils.subtract(this.seatTotalPrice + "", mSeatMatrixResult.add_price));
                    }
                    continue;
                }
                result.add(this.selectedList.get(i - 1));
            }
             /*修改totalPrice*/
            String totalPriceStr = this.seatPriceDetailParam.removeLastSeat();
            if (Utils.toDouble(totalPriceStr) > 0) {
                String price = mTotalPrice.getText().toString().replace("¥","");
                totalPriceStr =  MoneyCalculateUtils.subtract(price,totalPriceStr);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(totalPriceStr,"0.00")<=0?"0.00":totalPriceStr));
            }

            this.selectedList.clear();
            this.selectedList.addAll(result);
        }

        /*修改提示*/
        setSeatTips();
    }

    private int getAvailableSeats() { //可选座位数量
        // Counts seats with sell_status 1; 0 when no seat map exists.
        int count = 0;
        if (this.mCurrentBean.seat_info == null || this.mCurrentBean.seat_info.matrix == null) {
            return count;
        }
        List<SeatInfoMatrixResult> arrayList = this.mCurrentBean.seat_info.matrix;
        if (arrayList == null || arrayList.size() == 0) {
            return count;
        } else {
            int i = 0;
            Iterator<SeatInfoMatrixResult> it = arrayList.iterator();
            while (it.hasNext()) {
                if (it.next().sell_status == 1) {
                    i++;
                }
                count = i;
            }
            return count;
        }
    }

    private void chooseSeat(ClassesInfoResult bean,ImageView imageView, TextView txt_num, TextView txt_price) {
        // Toggles a seat: a chosen seat is released, otherwise it is added if seats remain for the
        // passengers and the seat type suits them. Both paths update seatTotalPrice and
        // seatPriceDetailParam and recompute the price.
        SeatInfoMatrixResult mSeatMatrixResult = getSeatInfoByXy(imageView.getTag().toString(), bean);
        // Example: price text "+20￥" becomes "20".
        String price = txt_price.getText().toString().replace("+","").replace("￥","");
        String num = txt_num.getText().toString();
        if (isExist(mSeatMatrixResult)) {
            selectedList.removeIf(p -> {
                return (p.x + "," + p.y).equals(mSeatMatrixResult.x + "," + mSeatMatrixResult.y);
            });
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            }else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
            txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
            txt_price.setTextColor(Color.parseColor("#595959"));

            // The seat total is only reduced when it covers the price, so it stays at or above
            // zero.
            if(this.seatTotalPrice >= Utils.toDouble(price)){
                this.seatTotalPrice = (int) (this.seatTotalPrice - Utils.toDouble(price));
            }

            /**
             * 根据类型修改价格Total
             */
            this.seatPriceDetailParam.removeSeat(Utils.toInt(num),price);
        } else {
            // Seats cannot outnumber passengers, so passengers must be added before seats.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }

            /**
             * 当乘车人包含儿童，不能选副驾驶
             */
            if( childrenCount() > 0 && mSeatMatrixResult.type != null && mSeatMatrixResult.type ==1){
                showToast("儿童不能坐副驾!");
                return;
            }
            // Seat type 1 is the front passenger seat, as the messages say. These checks show a
            // toast and keep the seat from being added below.
            if( Utils.toInt( tv_baby_count.getText().toString()) > 0 && mSeatMatrixResult.type != null && mSeatMatrixResult.type ==1){
                showToast("携童不能坐副驾!");
                return;
            }
            if( childrenCount() > 0 && mSeatMatrixResult.type != null && mSeatMatrixResult.type ==1  && Utils.toInt( tv_baby_count.getText().toString()) > 0  ){
                showToast("儿童和携童不能坐副驾!");
                return;
            }

            selectedList.add(mSeatMatrixResult);
            CmLog.e("座位=新增selectedList.add",mSeatMatrixResult.no + ", addPrice: " + mSeatMatrixResult.add_price);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            }else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
            txt_num.setBackgroundResource(R.drawable.oval_fill_383866);
            txt_price.setTextColor(Color.parseColor("#ED008C"));

            this.seatTotalPrice = (int) (this.seatTotalPrice + Utils.toDouble(price));

            /**
             * 根据类型修改价格Total
             */
            this.seatPriceDetailParam.addSeat(Utils.toInt(num),price);
        }


        CalculatePrice();

        /**
         * 展示选座提示
         */
        setSeatTips();

    }

    private void setSeatTips(){
        // Example: seats numbered 3 and 5 give "3号,5号" in the tip.
        if(this.selectedList != null && this.selectedList.size() > 0 ){
            String str = "";
            for(SeatInfoMatrixResult item : this.selectedList){
                if(str == ""){
                    str = item.no+"号";
                }else{
                    str += "," + item.no+"号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>"+str+"</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        }else{
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    private boolean isExist(SeatInfoMatrixResult seatInfoMatrixResult) {
        // Seats are identified by their "x,y" position.
        if (selectedList != null && selectedList.size() != 0) {
            for (SeatInfoMatrixResult mSeatMatrixResult :selectedList){
                if ((mSeatMatrixResult.x + "," + mSeatMatrixResult.y).equals(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y)) {
                    return true;
                }
            }
        }
        return false;
    }


    private void createSeatLayout(ClassesInfoResult bean){
        // Builds clickable seat views from seat_info. More than 3 columns and 4 rows uses the
        // lengthways layout, one vertical column per x; otherwise the transverse layout gets one
        // vertical row per y with x counting down. Every seat gets tags "x,y", "x,y_num" and
        // "x,y_price" for setSeatImg and deleteSeat.
        selectedList.clear();
        if (bean.seat_info == null) {
            return;
        }

        if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4 ) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);

            int ll_width = 0;
            if(bean.seat_info.rage.y > 4){ //5排
                // Example: on a 1080 px wide screen, 60% is 648 px, giving 129 px per column.
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/5;
            }else {
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/4;
            }

            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ll_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 37),
                    DisplayUtil.dip2px(this, 37), Gravity.CENTER);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 38),
                    DisplayUtil.dip2px(this, 45));
            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 15),
                    DisplayUtil.dip2px(this, 15));
            frameParams.setMargins(0, 20, 0, 20);  //座位的上下间距
            imageParams.setMargins(0,20,0,20);  //座位选择按钮上下间距

            for (int i = 0; i < bean.seat_info.rage.x; i++) {//columns
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(ll_Params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int j = 0; j < bean.seat_info.rage.y; j++) {//lines
                    FrameLayout frameLayout = new FrameLayout(this);
                    frameLayout.setLayoutParams(frameParams);
                    TextView txt_num = new TextView(this);
                    txt_num.setLayoutParams(textViewParams);
                    txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                    txt_num.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_num.setGravity(Gravity.CENTER);
                    txt_num.setTag((i + 1) + "," + (j + 1) + "_num");
                    TextView txt_price = new TextView(this);
                    txt_price.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    txt_price.setTextColor(Color.parseColor("#595959"));
                    txt_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_price.setGravity(Gravity.CENTER);
                    txt_price.setTag((i + 1) + "," + (j + 1) + "_price");
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(imageParams);
                    // Seats start disabled; setSeatImg enables only those on sale.
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));

                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ClassesInfoActivity.this.chooseSeat(bean,imageView, txt_num, txt_price);
                        }
                    });
                    frameLayout.addView(imageView);
                    frameLayout.addView(txt_num);
                    frameLayout.addView(txt_price);
                    linearLayout.addView(frameLayout);
                }
                ll_lengthways_layout.addView(linearLayout);
            }
            setSeatImg(bean, ll_lengthways_layout);
        }else{
            int ll_width = 0;
            if(bean.seat_info.rage.x  <= 2){ //排的列
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/3;
            }else {
                ll_width = (int)(DeviceInfo.getScreenWidth(this)*0.6)/5;
            }
            LinearLayout.LayoutParams ll_Params = new LinearLayout.LayoutParams(ll_width, DisplayUtil.dip2px(this, 150));

            if(bean.seat_info.rage.y  <= 3){ //排的列
                // Three rows or fewer get rows 60 px wider.
                ll_Params = new LinearLayout.LayoutParams( ll_width+60, DisplayUtil.dip2px(this, 150));
            }else{
                ll_Params = new LinearLayout.LayoutParams( ll_width, DisplayUtil.dip2px(this, 200));
            }

            //设置父布局的显示  布局
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 45), DisplayUtil.dip2px(this, 45));
            FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 15));  //显示序号
            frameParams.setMargins(0, DisplayUtil.dip2px(this, 5), 0, 0);

            for (int i = 0; i < bean.seat_info.rage.y; i++) {//rows
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(ll_Params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                // Counting x down puts the highest column first in each row.
                for (int j = bean.seat_info.rage.x; j > 0; j--) {//columns
                    FrameLayout frameLayout = new FrameLayout(this);
                    frameLayout.setLayoutParams(frameParams);
                    final TextView txt_num = new TextView(this);
                    txt_num.setLayoutParams(textViewParams);
                    txt_num.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                    txt_num.setTextColor(Color.parseColor("#FFFFFF"));
                    txt_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_num.setGravity(Gravity.CENTER);
                    txt_num.setTag(j + "," + (i + 1) + "_num");

                    final TextView txt_price = new TextView(this);
                    txt_price.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    txt_price.setTextColor(Color.parseColor("#595959"));
                    txt_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    txt_price.setGravity(Gravity.CENTER);
                    txt_price.setTag(j + "," + (i + 1) + "_price");

                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ClassesInfoActivity.this.chooseSeat(bean,imageView, txt_num, txt_price);
                        }
                    });
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i + 1));


                    frameLayout.addView(imageView);
                    frameLayout.addView(txt_num);
                    frameLayout.addView(txt_price);

                    linearLayout.addView(frameLayout);
                }
                ll_seat_layout.addView(linearLayout);
            }

            setSeatImg(bean, ll_seat_layout);

        }

    }

    private void setSeatImg(final ClassesInfoResult ClassesInfoResult, LinearLayout ll_seat) {
        // Draws each seat from the matrix: type 0 is the driver seat without number or price;
        // other seats show their number and a positive surcharge; sell_status 1 seats are enabled
        // and sell_status 2 shows the sold image.
        if (ClassesInfoResult == null || ClassesInfoResult.seat_info == null || ClassesInfoResult.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult result : ClassesInfoResult.seat_info.matrix) {
            ImageView seatIv = (ImageView) ll_seat.findViewWithTag(result.x + "," + result.y);
            TextView seatNumIv = (TextView) ll_seat.findViewWithTag(result.x + "," + result.y + "_num");
            TextView seatPriceIv = (TextView) ll_seat.findViewWithTag(result.x + "," + result.y + "_price");
            if (result.type != null && result.type == 0) {
                seatNumIv.setVisibility(View.GONE);
                seatPriceIv.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(result.no)) {
                    seatNumIv.setText("" + result.no);
                    seatNumIv.setVisibility(View.VISIBLE);
                } else {
                    seatNumIv.setVisibility(View.GONE);
                }

                if (Utils.toDouble(result.add_price) > 0) {
                    seatPriceIv.setText("+" + result.add_price + "￥");
                    seatPriceIv.setVisibility(View.VISIBLE);
                } else {
                    seatPriceIv.setVisibility(View.GONE);
                }
            }

            if (seatIv != null) {
                if (result.type != null && result.type == 0) {
                    seatIv.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (ClassesInfoResult.seat_info.rage.x > 3 && ClassesInfoResult.seat_info.rage.y > 4) {
                        // large layouts keep the driver seat unrotated
                    } else {
                        seatIv.setRotation(-90);
                    }
                } else {
                    if (result.sell_status == 1) {
                        if (ClassesInfoResult.seat_info.rage.x > 3 && ClassesInfoResult.seat_info.rage.y > 4) {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }

                        seatIv.setEnabled(true);
                    } else if (result.sell_status == 2) {
                        if (ClassesInfoResult.seat_info.rage.x > 3 && ClassesInfoResult.seat_info.rage.y > 4) {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            seatIv.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }

    }

    private SeatInfoMatrixResult getSeatInfoByXy(String XuuidY, ClassesInfoResult ClassesDetailBean) {
        // Returns the matrix entry at "x,y", or null.
        for (SeatInfoMatrixResult result : ClassesDetailBean.seat_info.matrix) {
            if (XuuidY.equals(result.x + "," + result.y)) {
                return result;
            }
        }
        return null;
    }

    private void showClassesInfo(ClassesInfoResult result) {
        // Applies the class's display rules: seat map, closing the screen for a stopped class,
        // time display, real-name or count mode, child and baby rows, and charter hiding.
        tv_child_tips.setText(result.children_choose_tips);
        if (result.is_choose_seat == 1) {
            createSeatLayout(result);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        if (result.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }

        if (result.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = result.booking_time_span;
        // With exactly one booking window it is chosen here, so gotPay's time check passes without
        // a tap.
        if (booking_time_span != null && booking_time_span.size() == 1) {
            mSelectScrollTimeDuration = booking_time_span.get(0).booking_time_begin + "-" + booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (result.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);

        if (result.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            if (result.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
            }
            // Example: a class selling neither child nor baby tickets hides the child row and
            // labels the counter "票数".
            if (!result.isSellChildrenTicket() && !result.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.GONE);
                rl_child.setVisibility(View.GONE);
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            } else {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if (!result.isSellChildrenTicket()) {
                    rl_child.setVisibility(View.GONE);
                } else {
                    rl_child.setVisibility(View.VISIBLE);
                }
            }
        }
        // Charter classes hide the counter and seat map; count-mode charters also hide the contact
        // block.
        if (result.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
            if (!result.isAuthAutoNym()) {
                ll_contact_layout.setVisibility(View.GONE);
            }
        }

        if (result.classes_type == 2 && !TextUtils.isEmpty(result.send_start_time)
                && !TextUtils.isEmpty(result.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(result.subscribe_advance_time)) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    private void getBestCoupon(String pay_amount) {
        // A blank or "0.00" amount needs no request and shows "不可用"; without a user nothing
        // changes. Otherwise the server's best coupon is applied through setCouponData.
        if (TextUtils.isEmpty(pay_amount) || "0.00".equals(pay_amount)) {
            setCouponData(null, "不可用");
            return;
        }

        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }

        InterCityCarTask mTask = new InterCityCarTask(ClassesInfoActivity.class.getSimpleName());
        mTask.getUserBestCoupon(loginUserInfo.user_id, pay_amount, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {

            @Override
            public void onFinish(int taskId) {
                super.onFinish(taskId);
                dismissProgressDialog();
            }

            @Override
            public void onStart(int taskId) {
                super.onStart(taskId);
                // A progress dialog covers the request.
                showProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int taskId) {
                setCouponData(null, "不可用");
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult> response, int taskId) {
                if (response == null) {
                    return;
                }

                CouponResult result = response.getResult();
                if (result != null) {
                    // The response's amount is passed as the tip text.
                    setCouponData(result.detail, result.amount);
                } else {
                    setCouponData(null, "不可用");
                }

                if (belong_type == 2) {
                    mDisCountTextTv.setVisibility(View.GONE);
                    layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                } else {
                    layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setCouponData(CouponResult result, String tips) {
        // Applies a coupon, or none, to the labels and mCouponAmount, then rebuilds the final
        // price. Company pay instead shows mTotalMoney times enterprise_discount, floored at 0.00,
        // and returns without touching the coupon state.
        if (mCurrentBean == null) {
            return;
        }

        if (belong_type == 2) {
            mDisCountTextTv.setVisibility(View.GONE);
            layout_stroke_confirm_coupon_select.setVisibility(View.GONE);

            String enterprise_total_price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder),
                    (MoneyCalculateUtils.compareTo(enterprise_total_price, "0.00") > 0 ? enterprise_total_price : "0.00")));
            return;
        }

        layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
        if (result != null) {
            // Type 1 takes its amount; type 2 a discount, capped by discount_amount unless that is
            // "0.00", or its amount when no discount is given; type 3 frees a fare; other types
            // deduct nothing.
            if (1 == result.coupon_type) {

                mCouponAmount = result.amount;

            } else if (2 == result.coupon_type) {

                if (TextUtils.isEmpty(result.discount)) {
                    mCouponAmount = result.amount;
                } else {
                    //计算折扣后的金额
                    String discountAfterTotalPrice = MoneyCalculateUtils.multiply3(mTotalMoney, result.discount);
                    String actualPrice = MoneyCalculateUtils.subtract(mTotalMoney, discountAfterTotalPrice);
                    if (!"0.00".equals(result.discount_amount) && Double.valueOf(actualPrice) > Double.valueOf(result.discount_amount)) {
                        mCouponAmount = result.discount_amount;
                    } else {
                        mCouponAmount = actualPrice;
                    }
                }

            } else if (3 == result.coupon_type) {

                //计算免费金额
                mCouponAmount = getFreeAmount();

            } else {
                mCouponAmount = "";
            }
            // The saving shown is coupon plus activities, capped at the undiscounted list price.
            String _coupon = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice(result));
            if (Utils.toDouble(_coupon) > Utils.toDouble(getTotalMoney())) {
                _coupon = getTotalMoney();
            }

            if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {
                if (tips != null && "无可用".equals(tips)) {
                    mCouponTv.setText("不可用");
                    mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                }
                if (tips != null && "不使用".equals(tips)) {
                    mCouponTv.setText("不使用");
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                } else {
                    // The coupon label shows only the coupon's own part: the activity amount from
                    // getLjMLPrice is taken back out, and a negative result shows 0.00.
                    String couponAmount = MoneyCalculateUtils.subtract(_coupon, getLjMLPrice());
                    if (Utils.toDouble(couponAmount) < 0) {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + couponAmount);
                    }
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                }
				    if (belong_type!=2){
                        if (Utils.toDouble(_coupon) > Utils.toDouble(getTotalMoney())) {
                            mDisCountTextTv.setText(Html.fromHtml(
                                    "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                        } else {
                            mDisCountTextTv.setText(Html.fromHtml(
                                    "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + (_coupon) + "</font>元"));
                        }
                        mDisCountTextTv.setVisibility(View.VISIBLE);
                    }else {
				        mDisCountTextTv.setVisibility(View.GONE);
                    }

            } else {

                mCouponTv.setText("不可用");
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
                result = null;
                mCouponAmount = "";
            }
        } else {
            // Without a coupon only activity savings are shown, and only when there are
            // passengers.
            String _coupon = getActivityPrice(null);
            if (((getAdultCount() > 0 || childrenCount() > 0)) && (Utils.toDouble(_coupon) > 0) && belong_type !=2) {
                if (Utils.toDouble(_coupon) > Utils.toDouble(getTotalMoney())) {
                    mDisCountTextTv.setText(Html.fromHtml(
                            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                } else {
                    mDisCountTextTv.setText(Html.fromHtml(
                            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + (_coupon) + "</font>元"));
                }
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            }

            mCouponTv.setText(tips);

            if ("不可用".equals(tips)) {
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
            } else {
                mCouponTv.setTextColor(Color.parseColor("#000000"));
            }
            mCouponAmount = "";
        }

        // Stored last, then the final total is rebuilt with it.
        mCurrentCoupon = result;
        calculationTotalPriceByCoupon();
    }

    private String getLjMLPrice() {
        // Starts from the accepted fr_rule's discount found through mj_uuid, or "0.0" when there
        // is none.
        String discounts_amount = "0.0";
        if (mj_use && mj_uuid != null && (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0)) {
            for (CanJoinActivityResult Fr : canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(Fr.uuid)) {
                    discounts_amount = Fr.discounts_amount;
                    break;
                }
            }
        }

        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && isSetAddress()) {
            // Only the first ir_rule entry is read. Type 1 adds a fixed amount. Type 2 adds one
            // adult fare, or one child fare when there are no adults. Type 3 replaces the running
            // sum with the whole total instead of adding to it.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                discounts_amount = MoneyCalculateUtils.addition(discounts_amount, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    discounts_amount = MoneyCalculateUtils.addition(discounts_amount, mAdultPrice);
                } else if (childrenCount() > 0) {
                    discounts_amount = MoneyCalculateUtils.addition(discounts_amount, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                discounts_amount = getTotalMoney();
            }
        }

        return discounts_amount;
    }


    /*获取总金额*/
    private String getTotalMoney() {
        // Undiscounted list price from the working counts and fares. Example: 2 x 50 + 1 x 25 =
        // 125.
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply("" + mAdultCount, mAdultPrice), MoneyCalculateUtils.multiply("" + mChildrenCount, mChildrenPrice));
    }


    public int getNumberPassengers() {

        // Charter classes count passenger_seats; others adults plus children.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        } else {
            int adultCount = 0;
            int childCount = 0;
            if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
                for (CustomerPassengerGetListResult item : selectedPassenger) {
                    if (item.type != null && item.type == 0) {
                        childCount++;
                    } else if (item.type != null && item.type == 1) {
                        adultCount++;
                    }
                }
            } else {
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
                childCount = Utils.toInt(tv_children_count.getText().toString());
            }
            return adultCount + childCount;

        }
    }

    private boolean isSetAddress() {
        // True only when both stop labels have text.
        if (!"".equals(tv_start_address.getText().toString())) {
            if (!"".equals(tv_end_address.getText().toString())) {
                return true;
            } else
                return false;
        } else {
            return false;
        }
    }

    private String getActivityPrice(CouponResult mCurrentCoupon) {
        // Activity savings for the current trip: the accepted fr_rule rematched from the list
        // price, plus the first ir_rule's value; "0.00" without activity data.
        if (canJoinActivityResult == null) {
            return "0.00";
        }
        String totalPrice = "0.00";
        /* 满减优惠 */
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String total_order_price = getTotalMoney();
            CanJoinActivityResult result = PriceUtils.getMjActivityId(getNumberPassengers(),
                    Utils.toDouble(total_order_price), canJoinActivityResult.fr_rule);
            totalPrice = MoneyCalculateUtils.addition(totalPrice, result != null ? result.discounts_amount : "0");
        }
        // Only the first ir_rule entry is read.
        if (canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && isSetAddress()) {
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                totalPrice = MoneyCalculateUtils.addition(totalPrice, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                /*固定优惠（单价抵扣）*/
                if (getAdultCount() > 0) {
                    totalPrice = MoneyCalculateUtils.addition(totalPrice, mAdultPrice);
                } else if (childrenCount() > 0) {
                    totalPrice = MoneyCalculateUtils.addition(totalPrice, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                totalPrice = getTotalMoney();
            }
        }
        return totalPrice;
    }

    /**
     * 计算费用总价格
     */
    private void calculationTotalPriceByCoupon() {
        // Final price shown to the user. Example: mTotalMoney 95, coupon 10, insurance at 3 for 3
        // people adds 9, seat surcharges 20: 95 - 10 + 9 + 20 = 114. Company pay uses mTotalMoney
        // times enterprise_discount plus seats, without coupon or insurance.
        if (mCurrentBean == null) {
            return;
        }
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1) {
                    mAdultCount++;
                } else if (result.type != null && result.type == 0) {
                    mChildrenCount++;
                }
                if (result.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        int buyInsurance = 0;//购买保险份数
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            // Insurance is counted for every adult, child and carried baby.
            buyInsurance = mAdultCount + mChildrenCount + babyCount;
        }
        double insurancePrice = 0;//总保险价格
        if (buyInsurance > 0) {
            insurancePrice = buyInsurance * MmApplication.getInstance().selectedInsurance.insurance_product_price;
        }
        // The coupon applies only when there is an amount and the label is not "不可用".
        if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount) && !"不可用".equals(mCouponTv.getText().toString().trim())) {
            String total = "0.00";
            if (mCurrentBean != null && belong_type == 2) {
                total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            } else {
                total = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                total = MoneyCalculateUtils.addition(total, insurancePrice + "");
            }
            total = MoneyCalculateUtils.addition(total, seatTotalPrice + "");
            // Only this branch floors the result at 0.00.
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(total, "0.00") > 0 ? total : "0.00"));
            // Seats are then trimmed to the passenger count.
            deleteSeat();
        } else {
            String total = "0.00";
            if (mCurrentBean != null && belong_type == 2) {
                total = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            } else {
                total = MoneyCalculateUtils.addition(mTotalMoney, insurancePrice + "");
            }
            total = MoneyCalculateUtils.addition(total, seatTotalPrice + "");
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), total));
            deleteSeat();
        }
    }

    private void createOrder() {
        //验证登录
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        // Validates the booking, then builds the order params. Checks in order: login, passengers,
        // remaining tickets, contact phone, seat count, baby limits; rebooks go to
        // httpEndorseOrder and new bookings to createOrderHttp.
        if (user == null) {
            showToast("请您先登录!");
            return;
        }

        //验证人数
        if (mCurrentBean.isAuthAutoNym() && (selectedPassenger == null || selectedPassenger.size() == 0)) {
            showToast("请您添加乘车人!");
            return;
        }
        if (!mCurrentBean.isAuthAutoNym()) {
            if (mAdultCount <= 0 && mChildrenCount <= 0) {
                if(mCurrentBean.business_mode == 1){
                    showToast("请您添加乘车人数量!");
                    return;
                }
            }
        }

        // Example: 2 adults and 2 children against a sell_num of 3 are refused.
        if (mChildrenCount + mAdultCount > mEndSite.sell_num) {
            showToast("当前班次余票不足，可购票" + mEndSite.sell_num + "张");
            return;
        }

        //验证联系人
        String contractName = mContactsName.getText().toString().trim();
        String contractPhone = mContactsPhone.getText().toString().trim();
        // The phone stands in for a missing name, and the name for a missing phone only when it is
        // a phone number. Without a phone the order stops.
        if (TextUtils.isEmpty(contractName) && !TextUtils.isEmpty(contractPhone)) {//名字为空，电话不为空，将电话赋给名字
            contractName = contractPhone;
        }
        if (TextUtils.isEmpty(contractPhone) && SystemToolUtils.isPhoneNumber(contractName)) {//名字为手机号，电话为空，将名字赋给电话
            contractPhone = contractName;
        }
        if (TextUtils.isEmpty(contractPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        // With seat choice on, the seats picked must equal the passengers.
        if (getSumCount() != selectedList.size() && mCurrentBean.is_choose_seat == 1) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }

        //验证携童
        int babyCount = 0;
        // Counts are rebuilt here so the checks and params use the current selection.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                if (result.type != null && result.type == 1) {
                    mAdultCount++;
                } else if (result.type != null && result.type == 0) {
                    mChildrenCount++;
                }
                if (result.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        // Carried babies may not outnumber adults.
        if (mAdultCount < babyCount) {
            showToast("携童数不能大于成人数！");
            return;
        }

        if (babyCount > mEndSite.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0) {
            if(mCurrentBean.business_mode == 1){
                showToast("请您添加乘车人");
                return;
            }
        }

        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        // Seat numbers joined by commas in picking order, for example "3,5".
        String seatNos = "";
        for (SeatInfoMatrixResult bean : selectedList) {
            if (seatNos == "") {
                seatNos = bean.no;
            } else {
                seatNos += "," + bean.no;
            }
        }

        CreateInterCityOrderParams params = new CreateInterCityOrderParams();

        if (canJoinActivityResult != null) {
            //优惠活动id
            params.activity_id = canJoinActivityResult.activity_id;
        }

        /* 改签订单id*/
        params.rebook_order_id = mRebook_order_id;
        // 座位号
        params.seat_no = seatNos;
        //用户id
        params.user_id = user.user_id;
        params.classes_id = mClassesId;
        //联系人
        params.contacts = contractName;
        //联系人电话
        params.contacts_phone = contractPhone;
        //订单总金额
        params.order_amount = mTotalMoney;

        /*
         * 成人数
         */
        params.adult_num = String.valueOf(mAdultCount);
        /*
        * 成人票价
        */
        params.adult_price = mAdultPrice;
        /*
        * 儿童数
        */
        params.children_num = String.valueOf(mChildrenCount);
        /*
        * 儿童票价
        */
        params.children_price = mChildrenPrice;

        /*携童数*/
        params.baby_num = String.valueOf(babyCount);

        /* 所属渠道 */
        params.belong_type = belong_type;

        if (tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())) {
            params.flight_no = tv_wtx.getTag().toString();
        }

        if (tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())) {
            params.flight_date = tv_airport_message.getTag().toString();
        }

        params.remark = tv_remark.getText().toString();

        /*保险id*/
        if (MmApplication.getInstance().selectedInsurance != null) {
            if (MmApplication.getInstance().selectedInsurance.insurance_product_id != null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
                params.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id;
            }
        }
        // Without a location fix, a fixed call address and fixed coordinates are sent.
        if (mCurrentLocation == null) {
            params.call_address = "示例省示例市示例区示例路1号";
            params.call_latitude = "30.000000";
            params.call_longitude = "104.000000";
        } else {
            /*发布地址*/
            params.call_address = mCurrentLocation.getAddress();
            /*发布经纬度*/
            params.call_latitude = String.valueOf(mCurrentLocation.getLatitude());
            params.call_longitude = String.valueOf(mCurrentLocation.getLongitude());
        }

        /*上车地*/
        if (mStartSite != null) {
            params.get_on_site_id = mStartSite.site_id;
            params.get_on_address = mStartSite.site_name;
            params.get_on_latitude = mStartSite.site_latitude;
            params.get_on_longitude = mStartSite.site_longitude;
        }
        /*下车地*/
        if (mEndSite != null) {
            params.get_down_site_id = mEndSite.site_id;
            params.get_down_address = mEndSite.site_name;
            params.get_down_latitude = mEndSite.site_latitude;
            params.get_down_longitude = mEndSite.site_longitude;
        }
        /*乘车人信息*/
        params.passengerInfolist = selectedPassenger;
        // Each passenger gets the adult fare when its type is 1 and the child fare otherwise,
        // including a null type.
        if (mCurrentBean.isAuthAutoNym()) {
            List<CreateInterCityOrderParams.VerificationPassenger> passengerList = new ArrayList<>();
            for (CustomerPassengerGetListResult result : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger VerificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                VerificationPassenger.id = result.id;
                VerificationPassenger.is_carry_baby = result.is_carry_baby + "";
                if (result.type == null || result.type != 1) {
                    VerificationPassenger.price = mChildrenPrice;
                } else {
                    VerificationPassenger.price = mAdultPrice;
                }
                VerificationPassenger.name = result.name;
                VerificationPassenger.type = result.type;
                VerificationPassenger.id_card = result.id_card;
                VerificationPassenger.id_type = result.id_type;
                passengerList.add(VerificationPassenger);
            }
            params.passenger_list = passengerList;
        }

        // 是否有可用代金券
        if (mCurrentCoupon != null && belong_type != 2) {
            params.coupon_sn = mCurrentCoupon.coupon_sn;
            params.coupon_io_type = mCurrentCoupon.coupon_io_type;
            params.pc_sn = mCurrentCoupon.pc_sn;
            params.channel = mCurrentCoupon.channel;
            params.coupon_deduction_amount = mCouponAmount;
        }

        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            params.booking_go_time = mSelectScrollTimeDuration;
        }

        /*是否参加满减活动*/
        params.is_join_fr_activity = mj_activity_id == null ? 0 : 1;

        params.travel_mode = 1;

        if (mRebook_order_id != null) {
            // A rebook goes ahead directly when the class offers no insurance, a priced insurance
            // is chosen, or company pay is used; otherwise the insurance hint dialog asks first.
            boolean price = mCurrentBean.insurance_product_info == null || mCurrentBean.insurance_product_info.size() <= 0
                    || (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""));
            if (price || belong_type == 2) {
                httpEndorseOrder(params);
            } else {
                InsuranceHintDialog dialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
                dialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                    @Override
                    public void confirm() {
                        // Confirming picks the cheapest priced product and broadcasts it so the
                        // total updates; the order is not sent then, while cancelling sends it as
                        // it is.
                        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                            InsuranceResult insuranceResult = null;
                            for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                                if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                }
                                if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                    insuranceResult = mCurrentBean.insurance_product_info.get(i);
                                }
                            }
                            MmApplication.getInstance().selectedInsurance = insuranceResult;

                            Intent broadcast = new Intent("android.broadcastreceiver.my.insurance");
                            sendBroadcast(broadcast);
                        }
                    }

                    @Override
                    public void cancel() {
                        httpEndorseOrder(params);
                    }
                });

                if (!isFinishing()) {
                    dialog.show();
                }

            }
        } else {
            createOrderHttp(params);
        }
    }

    private void httpEndorseOrder(CreateInterCityOrderParams params) {
        // Asks the server for the rebook amounts, copies refund, actual amount, explanation and
        // need_pay into the params, and opens EndorseConfirmActivity with them after finishing
        // ClassesListActivity.
        new OrderServiceTask(ClassesInfoActivity.class.getSimpleName())
                .createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> result, int doTag) {
                        if (result != null) {
                            try {
                                String endorse = result.result.get(0);
                                JSONObject jsonObject = new JSONObject(endorse);
                                params.refund_amound = jsonObject.optString("refund_amound");//退款金额
                                params.actual_amount = jsonObject.optString("actual_amount");//实付金额
                                params.rebook_explain = jsonObject.optString("rebook_explain");//改签说明
                                params.need_pay = jsonObject.getInt("need_pay");
                                Intent intent = new Intent(ClassesInfoActivity.this, EndorseConfirmActivity.class);
                                intent.putExtra("mCreateInterCityOrderParams", params);
                                intent.putExtra("mClassesInfoResult", mCurrentBean);
                                intent.putExtra("mArrivedArea", mArrivedArea);
                                intent.putExtra("mStartArea", mStartArea);
                                // insurance_num is passed only for a real product (id not "-1"):
                                // adults plus children plus babies.
                                if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                                    intent.putExtra("insurance_num", Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num));
                                }
                                intent.putExtra("site_time", site_time);
                                intent.putExtra("remark", tv_remark.getText().toString());
                                intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                                intent.putExtra("businessType", businessType);
                                intent.putExtra("trip_type", getIntent().getIntExtra("trip_type", 1));
                                AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                                startActivityWithAnim(intent, true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 生成订单
     *
     * @param bean
     */
    private void createOrderHttp(CreateInterCityOrderParams bean) {
        // Booking mode is always set, transport mode only when it is not -1.
        bean.booking_mode = mBooking_mode;
        if (mTransport_pud_mode != -1) {
            bean.transport_pud_mode = mTransport_pud_mode;
        }


        /**
         * 如果是自动选中或者用户已经选了保险，则去除此弹窗
         * */
        boolean isChooseInsurance = mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0
                && (MmApplication.getInstance().selectedInsurance == null || MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""));
        // The insurance dialog appears only when products exist, none with a price is chosen, and
        // pay is personal; confirming only selects the cheapest product, cancelling places the
        // order.
        if (isChooseInsurance && belong_type != 2) {

            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        InsuranceResult insuranceResult = null;
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (insuranceResult == null && (mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)) {
                                insuranceResult = mCurrentBean.insurance_product_info.get(i);
                            }
                            if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {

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
                    createOrderHttpCode(bean);
                }
            });
            if (!isFinishing()) insuranceHintDialog.show();
            return;
        }
        createOrderHttpCode(bean);
    }

    private void createOrderHttpCode(CreateInterCityOrderParams bean) {
        final CreateInterCityOrderParams params = bean;
        // Wraps the order fields into a V4 request holding a single ticket; trip_type 1 and
        // platform "android" are fixed.
        CreateOrderV4Params bean2 = new CreateOrderV4Params();
        bean2.user_id = bean.user_id;
        bean2.trip_type = 1;
        bean2.source_platform = "android";

        CreateOrderV4Params.TicketBean ticketBean = new CreateOrderV4Params.TicketBean();
        ticketBean.class_id = bean.classes_id;
        ticketBean.travel_mode = String.valueOf(bean.travel_mode);
        ticketBean.belong_type = bean.belong_type;
        ticketBean.order_amount = bean.order_amount;
        ticketBean.adult_num = bean.adult_num;
        ticketBean.adult_price = bean.adult_price;
        ticketBean.children_num = bean.children_num;
        ticketBean.children_price = bean.children_price;
        ticketBean.baby_num = bean.baby_num;
        ticketBean.contacts = bean.contacts;
        ticketBean.contacts_phone = bean.contacts_phone;
        ticketBean.remark = bean.remark;
        ticketBean.seat_no = bean.seat_no;
        ticketBean.rebook_order_id = bean.rebook_order_id;
        ticketBean.activity_id = bean.activity_id;
        ticketBean.insurance_product_id = bean.insurance_product_id;
        ticketBean.flight_no = bean.flight_no;
        ticketBean.flight_date = bean.flight_date;
        ticketBean.call_address = bean.call_address;
        ticketBean.call_latitude = bean.call_latitude;
        ticketBean.call_longitude = bean.call_longitude;
        ticketBean.get_on_site_id = bean.get_on_site_id;
        ticketBean.get_on_address = bean.get_on_address;
        ticketBean.get_on_latitude = bean.get_on_latitude;
        ticketBean.get_on_longitude = bean.get_on_longitude;
        ticketBean.get_down_site_id = bean.get_down_site_id;
        ticketBean.get_down_address = bean.get_down_address;
        ticketBean.get_down_latitude = bean.get_down_latitude;
        ticketBean.get_down_longitude = bean.get_down_longitude;
        ticketBean.booking_go_time = bean.booking_go_time;
        ticketBean.is_join_fr_activity = String.valueOf(bean.is_join_fr_activity);
        ticketBean.coupon_sn = bean.coupon_sn;
        ticketBean.coupon_io_type = bean.coupon_io_type;
        ticketBean.pc_sn = bean.pc_sn;
        ticketBean.channel = bean.channel;
        ticketBean.coupon_deduction_amount = bean.coupon_deduction_amount;
        ticketBean.passenger_list = bean.passenger_list;
        ticketBean.passengerInfolist = bean.passengerInfolist;
        ticketBean.booking_mode = bean.booking_mode;
        ticketBean.transport_pud_mode = bean.transport_pud_mode;
        List<CreateOrderV4Params.TicketBean> list = new ArrayList<>();
        list.add(ticketBean);
        bean2.ticket_list = list;
        OrderServiceTask task = new OrderServiceTask(this);
        task.createInterCityOrder(bean2, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> bean, int id) {
                if (bean != null) {
                    // After success the addresses and contact are saved for next time.
                    params.classes_id = mClassesId;
                    //保存地址ID到推荐下车点
                    GlobalData.getInstance().saveRecommendAddress(params);
                    //保存下联系人的名字和手机号码
                    GlobalData.getInstance().saveLastPhone(params.contacts, params.contacts_phone);
                    String result = bean.result.get(0);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String orderId = jsonObject.optString("order_id");
                        jsonObject.optString("order_sn");
                        jsonObject.optString("pay_over_time");
                        // need_pay 0 sends "broadcast_update_login" and opens the order details;
                        // any other value opens the pay screen. The analytics event with duration
                        // is sent only for new bookings.
                        int need_pay = jsonObject.getInt("need_pay");
                        if (need_pay == 0) {
                            Intent intent = new Intent("broadcast_update_login");
                            ClassesInfoActivity.this.sendBroadcast(intent);
                            startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(ClassesInfoActivity.this, orderId, true, 1), true);
                        } else {
                            //进入支付界面
                            startActivityWithAnim(RoutePayActivity.jump2Me(ClassesInfoActivity.this, orderId, mCurrentBean.is_electronic_invoice, businessType), true);
                        }
                        GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                        if (mRebook_order_id == null) {
                            UMengUtils.UMengEventPageView("预定-支付", "预定页面", "班次列表页面", "线路班次栏", null, "" + duration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 创建时间选择对话框
     *
     * @param startTime
     * @param endTime
     * @return
     */
    private List<String> getTimeDuration(String startTime, String endTime, boolean isToday) {
        // Half-hour slots between two "HH:mm" times. Example, "08:40" to "10:10", not today: 08:40
        // is past the half hour, so the first slot is "08:30-9:00" and startH is 9; 10:10 is
        // before 10:30 but not on the hour, so endH is 10 with one extra slot. Result:
        // "08:30-9:00", "09:00-09:30", "09:30-10:00", "10:00-10:30".
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return list;
        }


        // For today, a start time already passed is moved to the current time.
        if (isToday) {
            String timeNow = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime() / 1000);
            int integer = Integer.valueOf(timeNow.replace(":", ""));
            int integer1 = Integer.valueOf(startTime.replace(":", ""));
            if (integer > integer1) {
                startTime = timeNow;
            }
        }

        int startH;

        if (Integer.valueOf(startTime.replace(":", "")) >= Integer.valueOf(startTime.substring(0, 2) + "30")) {
            startH = Integer.valueOf(startTime.substring(0, 2));
            startH++;
            list.add(startH - 1 < 10 ? "0" + (startH - 1) + ":30-" + startH + ":00" : (startH - 1) + ":30-" + startH + ":00");
        } else {
            startH = Integer.valueOf(startTime.substring(0, 2));
        }


        int endH = 0, endS = 0;
        if (Integer.valueOf(endTime.replace(":", "")) >
                Integer.valueOf(endTime.substring(0, 2) + "30")) {
            endH = Integer.valueOf(endTime.substring(0, 2));
            endH++;
        } else {
            endH = Integer.valueOf(endTime.substring(0, 2));
            if (Integer.valueOf(endTime.replace(":", "")) % 100 != 0) {

                endS = 1;
            }
        }


        while (startH < endH) {

            String end = startH < 10 ? "0" + startH : String.valueOf(startH);
            list.add(end + ":00-" + end + ":30");

            startH++;
            String start = startH < 10 ? "0" + startH : String.valueOf(startH);
            list.add(end + ":30-" + start + ":00");
        }

        if (endS == 1) {
            String end = endH < 10 ? "0" + endH : String.valueOf(endH);
            list.add(end + ":00-" + end + ":30");
        }

        return list;
    }


    /**
     * 获取时间的描述 用于展示给用户
     *
     * @param time
     * @return
     */
    private String getTimePrompt(String time) {
        // Minutes to text. Example: "90" gives "1小时30分钟", "120" gives "2小时", "45" gives "45分钟".
        String prompt;
        int i = Integer.valueOf(time);
        int i1 = i / 60;
        if (i1 == 0) {
            prompt = (i % 60) + "分钟";
        } else {
            prompt = i1 + "小时" + (i % 60 == 0 ? "" : (i % 60) + "分钟");
        }
        return prompt;
    }


    /**
     * 帮助类 将时间集合转换成滚动控件需要的集合
     *
     * @param list
     * @return
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        // Each string is both the name and the object of its wheel item.
        List<WheelSingleBean> data = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(str);
                wheelSingleBean.setObj(str);
                data.add(wheelSingleBean);
            }
        }
        return data;
    }

    private CustomerPassengerGetListResult findPassengerById(List<CustomerPassengerGetListResult> list, String id) {
        // Matches by id; a null list or id gives null.
        if (list == null || id == null) {
            return null;
        }
        for (CustomerPassengerGetListResult e : list) {
            if (id.equals(e.id)) {
                return e;
            }
        }

        return null;
    }

    /**
     * 刷新乘客列表
     */
    private void changePassenter() {
        // Rebuilds one row per selected passenger with baby toggle, delete button (hidden in
        // rebook mode), masked id card and type icon, recomputing the price before and after.
        ll_passengers.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0
        ) {
            return;
        }
        for (CustomerPassengerGetListResult e : selectedPassenger) {

            View passenger = View.inflate(ClassesInfoActivity.this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren_wh = passenger.findViewById(R.id.iv_withchildren_wh);
            if (e.type == 1) {
                iv_withchildren_wh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                iv_withchildren_wh.setVisibility(View.VISIBLE);
            } else {
                iv_withchildren_wh.setVisibility(View.GONE);
            }
            TextView tv_name = passenger.findViewById(R.id.tv_name);
            tv_name.setText(e.name);
            ImageView iv_baby_ck = passenger.findViewById(R.id.iv_baby_ck);
            TextView tv_baby_ck = passenger.findViewById(R.id.tv_baby_ck);
            // Both the box and its label use a listener bound to this passenger and this box.
            iv_baby_ck.setOnClickListener(new MyPassengerListener(e, iv_baby_ck));
            if (e.is_carry_baby == 1) {
                iv_baby_ck.setSelected(true);
            }
            tv_baby_ck.setOnClickListener(new MyPassengerListener(e, iv_baby_ck));
            ImageView iv_delete = passenger.findViewById(R.id.iv_delete);
            if (!TextUtils.isEmpty(mRebook_order_id)) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setOnClickListener(new MyPassengerListener(e));
                iv_delete.setVisibility(View.VISIBLE);
            }

            TextView tv_idcard = passenger.findViewById(R.id.tv_idcard);
            //隐藏身份证
            String hidecard = IDCardUtil.hiddenIdCard32(e.id_card);
            tv_idcard.setText(hidecard);
            ImageView iv_type = passenger.findViewById(R.id.iv_type);
            // Children (type 0) get the gray icon and no baby option.
            if (e.type != null && e.type == 0) {
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
            }
            ll_passengers.addView(passenger);

        }
        CalculatePrice();
    }

    /**
     * 设置购票人数
     *
     * @param textView
     * @param is_pull  是否增加 1增加 2减少
     */
    private void setCountTextVal(TextView textView, int is_pull, int type) {
        // Example: adults 2, children 1, drop-off sell_num 3: another adult is refused since 3 >=
        // 3. Limits are checked against the counts before the change, and babies (type 3) skip
        // them. In rebook mode or without a drop-off nothing changes.
        if (!TextUtils.isEmpty(mRebook_order_id)) return;
        if (mEndSite == null) {
            showToast("请先选择下车点");
            return;
        }

        String s = textView.getText().toString();

        //增加人数
        if (is_pull == 1) {
            s = (Utils.toInt(s) + 1) + "";
            // Only the sum of these two values is used.
            int childNum = Utils.toInt(tv_adult_count.getText().toString());
            int adultNum = Utils.toInt(tv_children_count.getText().toString());
            if (type == 1 || type == 2) {
                if (mCurrentBean.is_choose_seat == 1 && childNum + adultNum >= getAvailableSeats()) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                } else if (childNum + adultNum >= mEndSite.sell_num) {
                    showToast("不能超过可售票数" + mEndSite.sell_num);
                    return;
                } else if (mCurrentBean.rolling_max_passenger_num <= childNum + adultNum) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
            //减少人数
        } else {
            // Subtracting stops at 0.
            s = Utils.toInt(s) > 0 ? (Utils.toInt(s) - 1) + "" : s;
        }

        textView.setText(s);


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


        // Example: 2 babies with adults lowered to 1 leaves 1 baby.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }

        CalculatePrice();
    }


    /**
     * 设置支付按钮可点击
     */
    private void setPayBtnEnabled() {

        // Enables the confirm button unconditionally; the checks run in gotPay.
        mConfirmTv.setEnabled(true);
    }

    private void initOnorOffAddress() {

        // Picks the first pick-up stop (launch id or default) and loads its arrive stops, which in
        // turn set the drop-off.
        if (mCurrentBean.site_list == null || mCurrentBean.site_list.isEmpty()) {
            return;
        }

        //设置上车点数据
        List<SiteResult> startSiteList = new ArrayList<>();
        for (SiteResult e : mCurrentBean.site_list) {
            if (e.site_type == 1) {
                // If several pick-up stops are marked default, the last one wins.
                if (e.is_default_choose == 1) {
                    mStartSite = e;
                }
                startSiteList.add(e);
            }
        }

        // The launch id counts only for classes with start_area_type 1.
        if (mGet_on_site_id != null) {

            if (mCurrentBean.start_area_type == 1) {

                for (SiteResult site : startSiteList) {
                    if (site.site_id.equals(mGet_on_site_id)) {
                        mStartSite = site;
                        tv_start_address.setText(site.site_name != null && !"".equals(site.site_name) ? site.site_name : site.site_address);
                        //获取班次改签信息
                        getClassesSiteReissueInfo(mClassesId, site.site_id);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        //获取下车点信息
                        getArriveSiteInfo(mClassesId, site.site_id, false);
                        break;
                    }
                }

            }

        } else {

            if (mStartSite != null) {

                // Without a launch stop the default stop's time becomes the start time.
                mSend_time = mStartSite.site_time;

                // Only a fixed, on-sale stop gets its name shown; fence stops wait for the user.
                if (mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                    tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
                    //获取班次改签信息
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }

                setIsRestSite(1);
                //获取下车点信息
                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }

        }


        if (mSend_time != null) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (mCurrentBean.classes_type == 1) {
                mSelectTimeTitleTv.setVisibility(View.GONE);
            }
            mSelectScrollTimeDuration = mSend_time;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
        }


        // With both stops known, recommendations are hidden and the price computed.
        if (mStartSite != null && mEndSite != null) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            CalculatePrice();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the login callback, location updates, timer and receiver that this screen started.
        super.onDestroy();
        CmLog.e("日志","执行回收");
        LoginUtil.clear();
        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        removeMessages(2000);
        /*注销广播*/
        if (null != myBroadcastReceiver) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 2000 is the once-a-second tick for duration.
        if (msg.what == 2000) {
            // 计时
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }

    }


    /**
     * 设置保险提示
     *
     * @param tips     保险提示
     * @param colorInt 1 使用默认提示色，其他使用主题色
     */
    public void setInsuranceTips(String tips, int colorInt) {
        if (tv_insurance_tips != null) {
            this.tv_insurance_tips.setText(tips);
            if (colorInt == 1) {
                this.tv_insurance_tips.setTextColor(getResources().getColor(R.color.text_prompt_color_default));
            } else {
                this.tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            }

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * 获取日期
     */
    private String getStartDate() {
        // Send date as "MM月dd日 (description) " when CustomDateUtils gives a description, else
        // "MM月dd日 "; "" when the bean is missing or the date fails to parse.
        String time = "";
        try {

            if (null != mCurrentBean) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                String timeDescription = CustomDateUtils
                        .descriptiveData(
                                sdf.parse(mCurrentBean.send_date)
                                        .getTime());
                if (timeDescription != null) {
                    time = sdf2.format(sdf.parse(mCurrentBean.send_date)) + " (" + timeDescription + ") ";
                } else {
                    time = sdf2.format(sdf.parse(mCurrentBean.send_date)) + " ";
                }
            }


        } catch (Exception ex) {
            ex.getMessage();
        }
        return time;
    }

    /**
     * 获取保险相关协议，并显示保险须知
     */
    private void getProtocols() {
        // Builds the insurance notice with two clickable spans: the title inside 《》 opens protocol
        // type "11", and the five-digit number opens the phone screen.
        CustomerLoginTask taskList = new CustomerLoginTask(this);
        taskList.getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                ProtocolsResult dataList = response.getResult();
                if (dataList == null) {
                    return;
                }

                String HTTPValuea = "本模块为保险投保页面，请仔细阅读《" + dataList.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";


                final SpannableString spannableString = new SpannableString(HTTPValuea);
                int start = spannableString.toString().indexOf("《");
                // The span runs from 《 to 》 inclusive, hence end + 1.
                int end = spannableString.toString().indexOf("》");
                int phoneStart = spannableString.toString().indexOf("95511");

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {// 打开保险协议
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
                }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                spannableString.setSpan(new ClickableSpan() {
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
                }, phoneStart, phoneStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                TextView textview = (TextView) findViewById(R.id.tv_insurance_notice);
                textview.setText(spannableString);
                textview.setMovementMethod(LinkMovementMethod.getInstance());

            }


            @Override
            public void onError(ResponseException e, int code) {
                super.onError(e, code);
                ClassesInfoActivity.this.showToast(e.getResult_msg());
            }

        });
    }


    /**
     * 获取协议信息，并显示支付前的协议提示
     *
     * @param protocol_types 协议类型
     */
    private void getProtocols(final String protocol_types) {
        // Builds the agreement line: each protocol of type "3" is appended in 《》, followed by
        // passenger notice and refund rule links when the class has those URLs. If nothing was
        // appended the line is left as it was.
        CustomerLoginTask taskList = new CustomerLoginTask(this);
        taskList.getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                SpannableString spannableString;
                String HTTPValue;
                String title = "";
                String passenger_notice_title = "";
                String refund_protocol_title = "";
                List<ProtocolsResult> dataList = response.result;
                if (dataList != null) {
                    HTTPValue = "点击支付表示已阅读并同意";
                    for (ProtocolsResult result : dataList) {
                        if (result.protocol_type.equals("3")) {
                            title = "《" + result.title + "》";
                            HTTPValue += "《" + result.title + "》";

                        }

                    }

                } else {
                    HTTPValue = "点击支付表示已阅读并同意";
                }

                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    HTTPValue += " 《乘客须知》";
                    passenger_notice_title = "《乘客须知》";
                }

                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    HTTPValue += " 《退改签规则》";
                    refund_protocol_title = "《退改签规则》";
                }



                // 组装可点击的协议文本
                if (!HTTPValue.equals("点击支付表示已阅读并同意")) {
                    spannableString = new SpannableString(HTTPValue);
                    if (!title.equals("")) {
                        // title holds the last type-3 title, and lastIndexOf finds its last
                        // occurrence, so only that title becomes clickable.
                        final int htmlstart = HTTPValue.lastIndexOf(title);
                        final int htmlend = htmlstart + title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(ClassesInfoActivity.this, WebPageLoadProtocolActivity.class);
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
                        }, htmlstart, htmlend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!passenger_notice_title.equals("")) {
                        final int passenger_notice_start = HTTPValue.lastIndexOf(passenger_notice_title);
                        final int passenger_notice_end = passenger_notice_start + passenger_notice_title.length();
                        spannableString.setSpan(new ClickableSpan() {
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
                        }, passenger_notice_start, passenger_notice_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }



                    if (!refund_protocol_title.equals("")) {
                        final int refund_protocol_start = HTTPValue.lastIndexOf(refund_protocol_title);
                        final int refund_protocol_end = refund_protocol_start + refund_protocol_title.length();
                        spannableString.setSpan(new ClickableSpan() {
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
                        }, refund_protocol_start, refund_protocol_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }


                    mProtocolTv.setText(spannableString);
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

    @Override
    protected void onResume() {
        // Refreshes the selected passengers' details each time the screen returns to the front.
        super.onResume();
        getContactsList();
    }

    /**
     * 获取常用乘客信息，用于刷新已选乘客的信息
     */
    private void getContactsList() {
        // Copies name, documents and contact details from the saved contacts onto matching
        // selected passengers by id, redrawing the list after each match.
        PassengerTask taskList = new PassengerTask(this);
        CustomerPassengerGetList customerPassengerGetList = new CustomerPassengerGetList();
        customerPassengerGetList.user_id = GlobalData.getInstance().getCustomID() + "";
        taskList.getContactsList(customerPassengerGetList, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int code) {
                List<CustomerPassengerGetListResult> list = response.result;

                if (selectedPassenger != null && list != null && list.size() > 0) {
                    for (CustomerPassengerGetListResult selected : selectedPassenger) {
                        if (selected == null || selected.id == null) {
                            continue;
                        }
                        for (CustomerPassengerGetListResult item : list) {
                            // 刷新已选乘客的信息
                            if (item == null || item.id == null) {
                                continue;
                            }

                            if (item.id.equals(selected.id)) {
                                selected.name = item.name;
                                selected.id_card = item.id_card;
                                selected.id_type = item.id_type;
                                selected.id_type_show = item.id_type_show;
                                selected.phone = item.phone;
                                selected.email = item.email;
                                selected.birthday = item.birthday;
                                changePassenter();
                                break;
                            }
                        }

                    }

                }
            }

            @Override
            public void onError(ResponseException e, int code) {

            }
        });
    }

    /**
     * 获取到达站信息
     */
    private void getArriveSiteInfo(String get_up_site_id, String get_down_site_id, final boolean isRrecommendation) {
        // Callers pass the class id first and the pick-up stop id second; the arrive stops go to
        // resetArriveSiteList on the UI thread with the recommendation flag.
        InterCityCarTask interCityCarTask = new InterCityCarTask(SiteSelectedSubsectionActivity.class.getSimpleName());
        interCityCarTask.getArriveSiteInfo(get_up_site_id, get_down_site_id, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {


            @Override
            public void onFinish(int unique) {
                super.onFinish(unique);


            }

            @Override
            public void onError(ResponseException e, int unique) {
                ClassesInfoActivity.this.showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int unique) {
                if (response == null) {
                    return;
                }
                final ClassesInfoResult batchArriveSiteInfoResult = response.getResult();
                if (batchArriveSiteInfoResult == null || batchArriveSiteInfoResult.site_list == null || batchArriveSiteInfoResult.site_list.size() <= 0) {
                    return;
                }

                runOnUiThread(
                        () -> {
                            resetArriveSiteList(batchArriveSiteInfoResult.site_list, isRrecommendation);
                        });


            }
        });
    }

    /**
     * 刷新到达站列表
     *
     * @param arrive_site_list
     */
    private void resetArriveSiteList(List<SiteResult> arrive_site_list, boolean isRrecommendation) {
        // Replaces the arrive list and clears the drop-off, then picks one: the recommended stop
        // from tv_down_address's tag, else the launch id when end_area_type is 1, else the default
        // stop. A fence stop needs the recommendation's point or a default_lonlat; otherwise
        // nothing is chosen. The price is recomputed whenever the list is non-empty.
        if (isRrecommendation || mHasUserSelectedSite) {// 如果是推荐的站点或者是用户自己选的
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
        }
        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = arrive_site_list;
        }
        SiteResult recommendSiteBean = null;
        mEndSite = null;

        tv_end_address.setText("");
        tv_sell_num.setVisibility(View.GONE);


        boolean match;
        if (arrive_site_list == null || arrive_site_list.isEmpty()) {
            return;
        }

        if (mGet_down_site_id != null && mCurrentBean != null && mCurrentBean.end_area_type == 1) {
            match = true;
        } else {
            match = false;
        }

        if (isRrecommendation) {
            recommendSiteBean = (SiteResult) tv_down_address.getTag();
            if (recommendSiteBean != null) {
                for (SiteResult bean : arrive_site_list) {
                    if (recommendSiteBean.site_id.equals(bean.site_id)) {
                        mEndSite = bean;
                        break;
                    }
                }
            }
        } else {
            for (SiteResult bean : arrive_site_list) {
                if (match) {
                    if (bean.site_id.equals(mGet_down_site_id)) {//跟地图最后选中的站点进行对比
                        mEndSite = bean;
                        break;
                    }
                } else {
                    if (bean.is_default_choose == 1) {//默认选站操作
                        mEndSite = bean;
                        break;
                    }
                }
            }
        }


        if (mEndSite != null) {
            if (mEndSite.site_model == 2) {// 非站点
                if (isRrecommendation && recommendSiteBean != null) {
                    mEndSite.site_name = recommendSiteBean.site_name;
                    mEndSite.site_latitude = recommendSiteBean.site_latitude;
                    mEndSite.site_longitude = recommendSiteBean.site_longitude;
                    mEndSite.sell_num = recommendSiteBean.sell_num;
                    mEndSite.adult_price = recommendSiteBean.adult_price;
                    mEndSite.baby_price = recommendSiteBean.baby_price;
                    mEndSite.child_price = recommendSiteBean.child_price;
                    mEndSite.baby_sell_num = recommendSiteBean.baby_sell_num;
                } else if (mEndSite.default_lonlat != null) {
                    // Example: default_lonlat "1.5,2.5" gives longitude 1.5 and latitude 2.5; any
                    // other number of parts drops the stop.
                    String[] split = mEndSite.default_lonlat.split(",");
                    if (split.length == 2) {
                        mEndSite.site_name = mEndSite.default_address;
                        mEndSite.site_latitude = split[1];
                        mEndSite.site_longitude = split[0];
                    } else {
                        mEndSite = null;
                    }
                } else {
                    mEndSite = null;
                }
            }
            if (mEndSite != null) {
                String name = mEndSite.site_name;
                if (name == null || "".equals(name)) {
                    name = mEndSite.site_address;
                }
                tv_end_address.setText(name);
                ll_up_recommend.setVisibility(View.GONE);
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    String sell_num = "余 " + mEndSite.sell_num;
                    tv_sell_num.setText(sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }


            }


        }
        CalculatePrice();

    }


    private void setIsRestSite(final int site_id) {
        // 1 refreshes the pick-up badge, any other value the drop-off badge; a missing stop leaves
        // the badge as it is.
        if (site_id == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new ClassesInfoActivityStartSiteImageListener(this));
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
                iv_end_yz.setOnClickListener(new ClassesInfoActivityEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation;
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
     * One listener class serves both the baby check box and the delete button of a passenger row.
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
            int id = v.getId();
            if (id == R.id.iv_baby_ck || id == R.id.tv_baby_ck) {
                if (!TextUtils.isEmpty(mRebook_order_id)) {  //如果是改签
                    return;
                }
                // Unchecking always works; checking is refused once carried babies reach the
                // drop-off's baby_sell_num.
                if (imageView.isSelected()) {
                    imageView.setSelected(false);
                    // 刷新显示状态
                    item.is_carry_baby = 0;
                } else {
                    //判断可售携童数量
                    if (mEndSite != null && babyCount() >= mEndSite.baby_sell_num) {
                        ClassesInfoActivity.this.showToast("超过可售携童数量");
                        return;
                    }
                    imageView.setSelected(true);
                    // 刷新显示状态
                    item.is_carry_baby = 1;
                }
                changePassenter();
            } else if (id == R.id.iv_delete) {
                // 删除
                selectedPassenger.remove(item);
                changePassenter();
            }

        }
    }
}
