/*
 * Collects every choice needed to book one intercity class, prices it on the device, and submits
 * either a new order or a rebook amount request. getDataFromServer loads the class into
 * mCurrentBean, and that object then decides which rows, seat grids, insurance pages and discount
 * rows are shown. Each later change of sites, passengers, payer type or coupon runs through
 * CalculatePrice, then setCouponData, then calculationTotalPriceByCoupon, which writes the total
 * shown to the user. The insurance choice lives in MmApplication and is announced by a broadcast
 * that this activity receives itself. A tap on pay runs gotPay, then a login check, then
 * createOrder, which sends a new order or, when mRebook_order_id is set, a rebook amount request.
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
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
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
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogBcSpanTimeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ExpenseDetailDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.home.viewager2.CustomBanner2;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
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
 * Booking screen for one intercity run, used both for a new order and for rebooking. The launch
 * parameters live in static fields shared by every instance, so opening a second copy overwrites
 * the first one's route.
 *
 * Booking confirmation screen for one class. It keeps the chosen stations, passenger counts, payer
 * type, discounts and flight info, and recalculates the price as they change.
 *
 * Booking confirmation for one intercity class. The total is built from the class base price plus
 * the start and end site surcharges, then reduced by a full-reduction activity, an
 * instant-reduction activity or a coupon, in that order.
 *
 * Screen showing one intercity class: it loads the class details, then sets up the banner or plain
 * header, the personal or corporate payment choice, discount activities, insurance and
 * recommendations.
 *
 * 班次详情
 *
 * 新城际-确认行程
 *
 * Booking screen for one intercity class. It covers the passenger counts, the boarding and
 * alighting sites, the time slot, and sending either a new order or a rebook amount request.
 */
public class ClassesInfoActivityBc extends DefaultActivity {

    /**
     * Gets the theme gradient in initDatas. A click goes to gotPay, the same path as mConfirmTv,
     * so both buttons run the same checks.
     */
    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * setIsRestSite shows this with an animated image when the boarding site has is_rest_site ==
     * 1, and otherwise sets it INVISIBLE rather than GONE, so the address row keeps its width.
     */
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    /**
     * Alighting-site counterpart of iv_start_yz, driven by setIsRestSite(2) from mEndSite.
     */
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    /**
     * Shows the chosen full-reduction rule's description, written by setMjXS, or "不使用" after the
     * user turns the activity off in Mj_Activity_lDialog.
     */
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    /**
     * Filled from the first instant-reduction rule's activity_desc in getCanJoinActivity.
     */
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    /**
     * Visible only when the server returns at least one instant-reduction rule and payment is
     * personal (belong_type != 2).
     */
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    /**
     * Holds the activity_name of the first instant-reduction rule.
     */
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    /**
     * Title of the full-reduction rule that matches the current passenger count and pre-discount
     * total, set by setMjXS.
     */
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    /**
     * Both CalculatePrice and setMjXS set this row's visibility, and setMjXS runs last. A tap
     * opens the rule picker dialog only when fr_rule has entries.
     */
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    /**
     * Its selected state is the "travelling with a baby" switch in count mode. Turning it off
     * resets the baby count to 0.
     */
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    /**
     * Shown or hidden from is_required_flight_no: from the static launch value in rebook mode
     * inside initDatas, and again from the server's value once the class loads.
     */
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;//航班号布局

    /**
     * Spacer whose height initLoad sets to the measured status bar height, so content sits below
     * the bar in full-screen mode.
     */
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;


    /**
     * Airport and terminal text built from the flight chosen in BottomDialogAirPortFragment. It is
     * hidden when the flight has no airport fields.
     */
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    /**
     * The scroll listener added in initDatas reads this view's scroll offset to fade the banner
     * header in and out.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Line image carousel, fed from line_sub_about.imgs. Hidden when the class has no images.
     */
    @BindView(R.id.customBanner2)
    CustomBanner2 customBanner2;

    /**
     * Shows the flight number with a date. Its tag holds flight_date, which createOrder sends and
     * the flight dialog uses to preselect.
     */
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;   //机场信息

    /**
     * Plain top bar. It is always shown when there are no banner images, and shown after scrolling
     * more than 590 px when there are.
     */
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    /**
     * Banner-overlaid top bar. Its alpha falls from 1 to 0 over the first 590 px of scroll.
     */
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    /**
     * Seat grid used when the seat range is not larger than 3 columns by 4 rows. Columns are added
     * to ll_seat_layout inside it.
     */
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    /**
     * Bubble offering a recommended boarding point built by loadRecommend. Tapping tv_up_address
     * adopts it.
     */
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    /**
     * Bubble offering a recommended alighting point. The close icon or adopting the point hides
     * it.
     */
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    /**
     * Seat grid used when seat_info.rage.x > 3 and rage.y > 4. Seat icons are found in it by "x,y"
     * tags.
     */
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    /**
     * Clears the chosen flight. Visible only while a flight is selected.
     */
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;

    /**
     * Its tag holds the recommended SiteResult that loadRecommend prepared. A tap copies that
     * object into mStartSite.
     */
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    /**
     * Like tv_up_address, but the tag holds the alighting SiteResult that a tap copies into
     * mEndSite.
     */
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    /**
     * Opens ExpenseDetailDialog with the current counts, unit prices and discount texts.
     */
    @BindView(R.id.tv_detail)
    TextView tv_detail;//明细
    /**
     * Shows "start一end" city names, and only in banner mode.
     */
    @BindView(R.id.tv_start_area)
    TextView tv_start_area; //起点城市名称
    /**
     * Text doubles as a flag: an empty text means no boarding site, and CalculatePrice, gotPay and
     * the coupon row all check it.
     */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    /**
     * Same role as tv_start_address for the alighting site.
     */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    /**
     * Empty/error view. After a failed load its refresh action calls getDataFromServer again.
     */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;

    /**
     * Tick shown only while corporate payment (belong_type 2) is selected.
     */
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;//公司支付icon

    /**
     * Label of the corporate option. Both payment options keep black text and differ only by
     * background and tick.
     */
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;//公司支付文本

    /**
     * Tapping it switches to corporate payment, which hides activities, coupons and insurance.
     */
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;//公司支付状态

    /**
     * Tick shown only while personal payment (belong_type 1) is selected.
     */
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;//个人支付icon

    /**
     * Label of the personal option.
     */
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;//个人支付文本

    /**
     * Tapping it switches back to personal payment and rebuilds the insurance pages.
     */
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;//个人支付状态

    /**
     * Payer-type switch. It is made visible only for enterprise users (is_enterprise == 1).
     */
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    /**
     * Enabled only while tv_adult_count is not "0", as updated in setCountTextVal.
     */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    /**
     * Starts disabled in initDatas. setCountTextVal enables it once the child count is above zero.
     */
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    /**
     * Starts disabled. Enabled only while the baby count is above zero.
     */
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    /**
     * Child count in non-real-name mode. It is parsed with Utils.toInt each time it is needed, not
     * cached.
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    /**
     * Its tag holds the chosen flight number, or null when none is chosen, and createOrder reads
     * it as flight_no. The text is "无填写" with a right arrow while empty.
     */
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    /**
     * Baby count in count mode. setCountTextVal caps it at the adult count.
     */
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    /**
     * Adult count in count mode. It is the source for mAdultCount in setCountTextVal.
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    /**
     * Child stepper row, visible only when the class sells child tickets.
     */
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;//儿童布局

    /**
     * Baby stepper row, visible only when baby tickets are sold and baby_sell_num > 0.
     */
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;   //婴儿布局

    /**
     * Rebuilt from selectedPassenger by changePassenter on every change.
     */
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;    //乘客列表布局

    /**
     * Seat picker section. Shown when is_choose_seat == 1, but always hidden for charter classes.
     */
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;   //选座

    /**
     * Holds the column LinearLayouts of the transverse seat grid. createSeatLayout clears it
     * first.
     */
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;   //选座条目

    /**
     * Shows passenger_seats for charter classes (business_mode 2).
     */
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count; //包车数量

    /**
     * Row visible only for charter classes.
     */
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter; //包车数量行

    /**
     * Refund rule row.
     */
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule; //退款规则

    /**
     * Made visible once the class loads. A tap opens refund_protocol in a web page.
     */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule; //退款规则状态

    /**
     * Reads "成人" when child or baby tickets exist and "票数" when only plain tickets are sold.
     */
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;   //实际支付金额前文本

    /**
     * Rebook-only bottom menu. initDatas swaps it with layout_stroke_confirm_bottom depending on
     * mRebook_order_id.
     */
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;//改签布局

    /**
     * Shown only for new orders when the site reissue info reports can_rebook == 1.
     */
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;//可改签数量

    /**
     * Shown only for new orders when latest_refund_rule is non-empty.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//最后的退款规则

    /**
     * Shown when the flight's date or arrival day differs from the class send_date.
     */
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;//航班

    /**
     * Child ticket hint text from children_choose_tips.
     */
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;//儿童

    /**
     * Lists the chosen seat numbers. Hidden when no seat is chosen.
     */
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;//座位

    /**
     * HTML hint with the time by which to reach the boarding point.
     */
    @BindView(R.id.tv_sendtime_tips)
    TextView tv_sendtime_tips; //发车标题

    /**
     * Shown only when neither child nor baby tickets are sold.
     */
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    /**
     * Refund rule title. Clicking it behaves the same as tv_refund_rule.
     */
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;  //退款规则标题

    /**
     * Written by setInsuranceTips, guarded against a null view.
     */
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    /**
     * Opens passenger_notice_url in a web page.
     */
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    /**
     * getProtocols() fills it with a clickable protocol title and a clickable phone number.
     */
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice; //保险购买标题

    /**
     * Insurance pages. Shown only by initInsurance with a non-empty list and hidden for corporate
     * payment.
     */
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;   //保险布局

    /**
     * Pager of InsuranceFragment pages with up to three products each.
     */
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    /**
     * Page indicator dots, one per insurance page.
     */
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    /**
     * Original price, drawn with strike-through in initDatas.
     */
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;//原价

    /**
     * Remark text. It starts with the launch remark, is replaced from AddRemarkActivity, and is
     * sent as params.remark.
     */
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Main page. Shown when the class request finishes, whether it succeeded or not.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /**
     * Page frame around the content.
     */
    @BindView(R.id.ff_page)
    FrameLayout ff_page;

    /**
     * Content column. Its top margin is 0 without banner images and 290dp with them, so it starts
     * below the carousel.
     */
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Passenger-list section, shown when the class needs real-name passengers (isAuthAutoNym).
     */
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    /**
     * Counter section, shown for classes without real-name passengers, and hidden for charter
     * classes.
     */
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    /**
     * Bottom pay bar for new orders. It is hidden in rebook mode.
     */
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;


    /**
     * Pay text. It shares gotPay with btn_submit and is enabled by setPayBtnEnabled.
     */
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    /**
     * Final amount shown to the user, including coupon, insurance or enterprise discount. It is
     * written only by resetPrice, setCouponData and calculationTotalPriceByCoupon.
     */
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    /**
     * "已抵扣" line showing the combined coupon and activity savings. Hidden when there are none or
     * payment is corporate.
     */
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    /**
     * Coupon row. Hidden for corporate payment.
     */
    @BindView(R.id.layout_stroke_confirm_coupon_select)
    LinearLayout layout_stroke_confirm_coupon_select;

    /**
     * Its text is also state. "无可用" makes calculationTotalPriceByCoupon ignore mCouponAmount, and
     * "不可用" stops the row from opening the coupon list.
     */
    @BindView(R.id.tv_stroke_confirm_coupon)
    TextView mCouponTv;

    /**
     * Selected means the user agreed to the protocols. initDatas preselects it, and gotPay refuses
     * to continue without it.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;


    /**
     * Contact name. It is hidden when the name is empty or equal to the phone.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;


    /**
     * Contact phone. createOrder refuses to submit while both this and a phone-like name are
     * empty.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;


    /**
     * Link text for changing the contact.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;


    /**
     * Holds the "点击支付表示已阅读并同意" line with one clickable span per protocol.
     */
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    /**
     * Booking time prompt. setTimeTips hides it in some cases without a site time.
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    /**
     * Departure time row. It is also the trigger for BottomDialogBcSpanTimeFragment.
     */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    /**
     * Shows the chosen departure date and slot. gotPay animates it when a flexible class has no
     * slot chosen.
     */
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    /**
     * Title above the time. Shown for fixed classes (classes_type 1) and hidden once a site time
     * is known.
     */
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    //无可用优惠券时的提示文本
    private final String NOT_USE_COUPON_TEST = "无可用";


    /**
     * No-argument constructor that the platform uses to instantiate the activity.
     */
    public ClassesInfoActivityBc() {
    }


    /**
     * Builds the launch intent. The parameters are stored in static fields rather than as intent
     * extras, so this must be called before every start, and each call replaces the previous
     * values. initDatas reads mStartArea.name and mArrivedArea.name; a missing area shows an
     * empty name.
     */
    public static Intent getJumpIntentBc(String mRemark, String mRebook_order_id, Activity activity, SelectCityResult mStartArea, SelectCityResult mArrivedArea, String mTransport_hub_sn, String mArea_id, int is_required_flight_no, int mBooking_mode, int mTransport_pud_mode, String current_selected_date, String mline_sub_id) {
        // Only the target class is set here. Everything else travels through the static fields
        // below.
        Intent intent = new Intent(activity, ClassesInfoActivityBc.class);
        ClassesInfoActivityBc.mRebook_order_id = mRebook_order_id;
        ClassesInfoActivityBc.mStartArea = mStartArea;
        ClassesInfoActivityBc.mArrivedArea = mArrivedArea;

        //航班号
        ClassesInfoActivityBc.mTransport_hub_sn = mTransport_hub_sn;
        // Area id sent with the time-slot request.
        ClassesInfoActivityBc.mArea_id = mArea_id;
        ClassesInfoActivityBc.mRemark = mRemark;

        //是否需要航班号
        ClassesInfoActivityBc.mIs_required_flight_no = is_required_flight_no;


        //预约方式
        ClassesInfoActivityBc.mBooking_mode = mBooking_mode;

        //接送类型
        ClassesInfoActivityBc.mTransport_pud_mode = mTransport_pud_mode;

        //发车日期
        ClassesInfoActivityBc.current_selected_date = current_selected_date;

        // Sub-line id, sent with the time-slot request as line_sub_id.
        ClassesInfoActivityBc.mline_sub_id = mline_sub_id;
        return intent;
    }


    /**
     * Request codes checked in onActivityResult. Call sites pass the literals 1010, 1030, 1040 and
     * 1050 directly, so these constants and those literals must stay equal.
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    /**
     * Request code for the location permission check started in initLoad.
     */
    private static final int LOCATION_REQUEST = 1;

    /**
     * When non-null, initOnorOffAddress replaces the default boarding site with the site of this
     * id, but only if start_area_type == 1.
     */
    private static String mGet_on_site_id;
    /**
     * Alighting counterpart of mGet_on_site_id, used only when end_area_type == 1.
     */
    private static String mGet_down_site_id;
    /**
     * Set from the default boarding site's site_time. When non-null it becomes
     * mSelectScrollTimeDuration.
     */
    private static String mSend_time;//选择的发车时间
    /**
     * Static, so it outlives this screen. It is sent as transport_hub_sn when asking for time
     * slots.
     */
    public static String mTransport_hub_sn;//航班
    public static String mArea_id;//城市变量
    /**
     * Written by getJumpIntentBc and shown in tv_remark when non-null.
     */
    private static String mRemark;
    public static String mline_sub_id;//路线id
    /**
     * In rebook mode it decides, before any server data arrives, whether the flight row shows.
     * After loading, the class's own value takes over.
     */
    private static int mIs_required_flight_no;//是否需要航班
    /**
     * Copied into params.booking_mode by createOrderHttp. It defaults to 1 until a launch sets it.
     */
    private static int mBooking_mode = 1;//预约方式
    /**
     * createOrderHttp sends transport_pud_mode only when this is not -1. getDataFromServer and
     * showNoticeDialog pass it on as-is.
     */
    private static int mTransport_pud_mode = -1;//接送类型-1=未设置
    public static String current_selected_date; // 发车日期
    /**
     * Displayed in tv_airport_message in rebook mode. getJumpIntentBc does not set it.
     */
    private static String mFlight_no;  //航班号
    /**
     * Used for the title, the banner city line, EndorseConfirmActivity extras and
     * saveCommonlyLine.
     */
    private static SelectCityResult mStartArea; //出发城市
    private static SelectCityResult mArrivedArea; //到达城市
    private static final String CLASSED_ID_KEY = "classes.id.key";
    /**
     * Same key as the literal "data.key" that onActivityResult reads for the contact and coupon
     * results.
     */
    private static final String DATA_KEY = "data.key";
    /**
     * Registered in initDatas and unregistered in onDestroy. It turns insurance broadcasts into a
     * total refresh.
     */
    private MyBroadcastReceiver myBroadcastReceiver;  //广播接收
    private IntentFilter intentFilter;  //广播接收

    /**
     * Location updates started in initLoad land here. Fixes that are null or have latitude exactly
     * 0.0 are ignored, so mCurrentLocation keeps the last good fix.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0.0) {
                // Each good fix replaces the previous one. The city code is saved globally on
                // every update.
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };
    /**
     * CalculatePrice reads add_price from both sites after checking only that the address
     * TextViews are non-empty, so any code that fills those texts must set these fields first.
     */
    SiteResult mStartSite; //上车站点
    SiteResult mEndSite; //下车站点

    /**
     * Non-null switches the screen into rebook mode: a "(改签)" title, the rebook menu,
     * createInterCityRebookAmount instead of a new order, and no rebook or refund hints.
     */
    private static String mRebook_order_id;//改签id

    /**
     * Class key for the detail, activity, coupon, recommendation and site-reissue requests. The
     * time-slot dialog replaces it.
     */
    private String mClassesId;
    /**
     * Null until the first successful load. Most handlers either return early or assume it is set.
     */
    private ClassesInfoResult mCurrentBean; //详情返回结果
    /**
     * Coupon applied to the order. It is set at the end of setCouponData, except for corporate
     * payment, which returns before that.
     */
    private CouponResult mCurrentCoupon;//优惠券信息
    /**
     * Money the coupon takes off. "" or "0.00" means no coupon.
     */
    private String mCouponAmount;//总优惠券金额
    /**
     * Child count, recomputed from the passenger list or the steppers by several methods before
     * use.
     */
    private int mChildrenCount;//儿童数量
    /**
     * Passed to ModifyContactsActivity as the action type.
     */
    private int mContactsActionType = 1;
    /**
     * Real-name passengers chosen in SelectPassengerActivity. The objects are shared with the
     * passenger rows, which edit is_carry_baby and type in place.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList();
    /**
     * Order amount after activity reductions but before coupon, insurance or enterprise discount.
     * It is sent as order_amount.
     */
    private String mTotalMoney = "0.00";
    /**
     * Starts at 1. Recomputed by setCountTextVal, calculationTotalPriceByCoupon, the detail dialog
     * and createOrder, so getTotalMoney can see an older value between those calls.
     */
    private int mAdultCount = 1;
    /**
     * One adult fare: base price plus both site surcharges.
     */
    private String mAdultPrice = "";
    /**
     * One child fare rounded up with Math.ceil and stored as a double's text, for example "28.0".
     */
    private String mChildrenPrice = "";
    /**
     * Last good location fix. Null means createOrder sends the fixed fallback address and
     * coordinates.
     */
    private Location mCurrentLocation;
    private InterCityCarLocation mLocation;
    private ProtocolManager mProtocolManager;
    /**
     * Chosen departure slot or time. Flexible classes (classes_type 2) cannot pay while it is
     * empty.
     */
    private String mSelectScrollTimeDuration;
    /**
     * One-shot flag. It lets the next CalculatePrice reuse the coupon returned from
     * MyCouponActivity instead of asking for the best coupon.
     */
    private boolean mIsSelectCoupon = false; //是否已选择优惠券
    /**
     * Sticky flag. While true, every recalculation shows "不使用" and applies no coupon.
     */
    private boolean mNotUseCoupon = false; //是否不使用优惠券

    //选座
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    // 活动可用性  // mj lj  是否能用在当前这单
    private boolean mj_use = true;
    /**
     * From the first full-reduction rule's can_use_coupon. False blocks coupons whenever a
     * full-reduction rule is applied.
     */
    private boolean mj_can_use_coupon = true;
    /**
     * From the first instant-reduction rule. False blocks coupons whenever that rule applies.
     */
    private boolean lj_can_use_coupon = true;


    //activity id

    private String mj_activity_id = null;
    /**
     * Identifies the chosen rule inside fr_rule. The uuids are generated on the device in
     * getCanJoinActivity.
     */
    private String mj_uuid = "";
    /**
     * Seconds spent on the screen, counted by handleMessage and sent with the analytics event
     * after ordering.
     */
    private int duration = 1;//活动时长
    /**
     * 1 is personal payment and 2 is corporate. Corporate skips activities, coupons and insurance,
     * and multiplies the total by enterprise_discount.
     */
    private int belong_type = 1;

    /**
     * Boarding time text with its suffix, passed to EndorseConfirmActivity. setTimeTips prefixes
     * it with the date.
     */
    private String site_time = "";
    Mj_Activity_lDialog mj_activity_lDialog = null;
    //判断是否为独占

    private boolean isLjsingleton = false;
    /**
     * Id of the first instant-reduction rule. It is cleared before each activity request and sent
     * to the coupon requests.
     */
    private String lj_activity_id = null;

    /**
     * Value matches the literal 2000 that initDatas, handleMessage and onDestroy use as the timer
     * message id.
     */
    private final int what_duration = 2000;

    /**
     * Latest activity response, with fr_rule (full reduction) and ir_rule (instant reduction). It
     * is null before the request returns or when there is no login.
     */
    CanJoinActivityResult canJoinActivityResult;

    /**
     * Sets up everything that depends only on the launch values, not on mCurrentBean: theme
     * colors, the insurance receiver, title, seconds timer, bottom bar mode, strike-through,
     * banner fade and the insurance protocol text. initLoad calls it once, before asking for
     * location permission.
     */
    private void initDatas() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));


        // Clears the insurance chosen on an earlier booking screen, because the selection lives in
        // the application object.
        MmApplication.getInstance().selectedInsurance = null;
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Must stay paired with the unregister in onDestroy. Registering twice without
        // unregistering would leak the receiver.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        if (mRemark != null) {
            tv_remark.setText(mRemark);
        }
        // Rebook title appends "(改签)". Missing areas give an empty name on either side of the
        // dash.
        if (mRebook_order_id != null) { //改签
            showNavTitle((mStartArea != null ? mStartArea.name : "") + "-" + (mArrivedArea != null ? mArrivedArea.name : "") + "(改签)");
            if (mIs_required_flight_no == 1) {
                tv_airport_message.setText(mFlight_no);  //填充航班信息
                ll_flight_no_layout.setVisibility(View.VISIBLE);
            } else {
                ll_flight_no_layout.setVisibility(View.GONE);
            }
        } else {
            showNavTitle((mStartArea != null ? mStartArea.name : "") + "-" + (mArrivedArea != null ? mArrivedArea.name : ""));
        }

        duration = 1;
        // Starts the one-second tick that counts duration. onDestroy removes the pending message.
        mHandler.sendEmptyMessageDelayed(2000, 1000);
        mLocation = new InterCityCarLocation();
        //协议默认选中
        mAgreeIv.setSelected(true);

        mProtocolManager = ProtocolManager.create();


        // The child and baby steppers start at zero, so their minus buttons begin disabled.
        // setCountTextVal re-enables them.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        // OR keeps the paint's existing flags and adds strike-through.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //原价 添加删除线

         /*改签*/
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            /*普通下单*/
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        // Runs only when the class has banner images. Example: at y = 295 the alpha is 0.5, so the
        // banner bar is half transparent. At y = 600 the alpha clamps to 1, the banner bar
        // disappears and ll_nav shows.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int y = scrollView.getScrollY();
                    float headerAlpha = y / 590f;
                    if (headerAlpha > 1) {
                        headerAlpha = 1;
                    }
                    if (y > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    } else {
                        ll_nav.setVisibility(View.GONE);
                    }
                    ll_banner_nav_layout.setAlpha(1 - headerAlpha);
                }
            }
        });


        // Loads the type "11" protocol into tv_insurance_notice. It does not depend on the class
        // data.
        getProtocols();

    }

    @Override
    public void initLoad() {
        // Must run first, because it creates mLocation, the receiver and the protocol manager,
        // which later callbacks use.
        initDatas();


        // The callback is stored before the check starts, so the result can reach it.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Location updates every 2000 ms feed geoLocationObserver until onDestroy stops
                // them.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                // Refusing location permission closes the booking screen.
                finishActivity();
            }
        });

        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, "\"示例应用\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        // The height arrives through a callback after layout, so the view may already be gone.
        // Hence the null check.
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    params.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(params);
                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen layout. getDataFromServer later toggles it depending on banner images.
        setFullscreen(true);
    }


    /**
     * Receives the insurance broadcasts that initInsurance and the insurance hint dialogs send.
     * Insurance is only added in calculationTotalPriceByCoupon, so calling that is enough and no
     * new coupon request is made.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }

    }


    /**
     * Splits the products into pages of up to three, one InsuranceFragment and one dot per page.
     * Example: 7 products give pages of 3, 3 and 1 and three dots, with the first dot dark. A
     * product whose id is "-1" becomes the default selection. A null or empty list leaves the
     * pager and section as they were.
     */
    private void initInsurance(List<InsuranceResult> list) {
        // Dots are cleared first so that a second call, such as after switching back to personal
        // payment, does not add more.
        ll_page_index_layout.removeAllViews();
        if (list != null && list.size() != 0) {
            InsuranceResult default_insurance = null;
            int count = 3;
            ArrayList<InsuranceResult> list1 = null;
            List<Fragment> list2 = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (list1 == null) {
                    list1 = new ArrayList<>();
                }
                list1.add(list.get(i));
                // A page is flushed when it holds three products or the last product is reached,
                // and then a new page buffer starts.
                if (list1.size() == count || i == list.size() - 1) {
                    InsuranceFragment fragment = InsuranceFragment.newInstance(list1);
                    list1 = null;
                    list2.add(fragment);

                    View view = new View(getApplication());
                    // The first dot starts highlighted to match setCurrentItem(0).
                    if (list2.size() == 1) {
                        view.setBackgroundResource(R.drawable.circle_gray);
                    } else {
                        view.setBackgroundResource(R.drawable.circle_f2f2f2);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
                    lp.setMargins(10, 0, 10, 0);
                    view.setLayoutParams(lp);
                    ll_page_index_layout.addView(view);
                }
                // If several products have id "-1", the last one wins.
                if ("-1".equals(list.get(i).insurance_product_id)) {
                    default_insurance = list.get(i);
                }
            }

            if (default_insurance != null) {
                MmApplication.getInstance().selectedInsurance = default_insurance;
                // The broadcast reaches MyBroadcastReceiver, which adds this product's price to
                // the total.
                Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                sendBroadcast(intent);
            }
            MainPageMenuPagerAdapter adapter = new MainPageMenuPagerAdapter(getSupportFragmentManager(), list2.toArray(new Fragment[0]));
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Keeps the highlighted dot in step with the visible page.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    int childCount = ll_page_index_layout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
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
            // Shown only when at least one product exists. Callers hide the section for corporate
            // payment.
            ll_insurance_layout.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Long toast centered on screen with the layout activity_xt_tips. Callers throttle it with a
     * two-second fast-click check.
     */
    private void showXtToast() {
        Toast toast = new Toast(ClassesInfoActivityBc.this);

        toast.setDuration(Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null);

        toast.setView(view);

        toast.show();

    }


    @OnClick({ R.id.btn_cancel, R.id.tv_end_address, R.id.ll_remark_layout, R.id.tv_start_address, R.id.tv_stroke_confirm
            , R.id.iv_stroke_confirm_agree, R.id.layout_stroke_confirm_coupon_select, R.id.tv_refund_notice, R.id.tv_refund_rule
            , R.id.ff_company_pay, R.id.ff_pay_personage, R.id.ll_authentication, R.id.tv_detail, R.id.btn_submit, R.id.ll_back
            , R.id.tv_clearFlight, R.id.tv_withchildren, R.id.iv_withchildren, R.id.tv_airport_address, R.id.tv_wtx
            , R.id.tv_airport_message, R.id.iv_children_add, R.id.iv_adult_minus, R.id.iv_adult_add, R.id.iv_children_minus
            , R.id.iv_baby_minus, R.id.iv_baby_add,R.id.tv_stroke_confirm_notice,
            R.id.iv_up_close,R.id.iv_down_close,R.id.tv_up_address,R.id.iv_stroke_confirm_agree_text,R.id.tv_down_address,
            R.id.iv_withchildren_wh
            ,R.id.layout_mjyh, R.id.layout_stroke_confirm_changed_time_root, R.id.layout_stroke_confirm_contacts_change_root
    })
    public void onClick(View view) {
        // Single handler for every bound view. Several cases return instead of break; nothing
        // follows the switch, so both simply end the handler.
        switch (view.getId()) {
            case R.id.ff_company_pay:
                // Corporate payment applies no activities or coupons, so the chosen rule ids are
                // dropped here before prices are recomputed.
                belong_type = 2;
                //重置选中优惠券和活动
                mj_activity_id = null;
                lj_activity_id = null;
                layout_ljyh.setVisibility(View.GONE);
                layout_mjyh.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
                ll_insurance_layout.setVisibility(View.GONE);


                // The activity rows are refetched. The callback runs after success and after
                // error, so the price is recomputed even when the request fails.
                getCanJoinActivity(new CanJoinActivityCallback() {
                        @Override
                        public void httpComplete() {
                            CalculatePrice();

                        }
                    });


                // Selected style on the corporate option and plain style on the personal one.
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);

                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                break;

            case R.id.ff_pay_personage:
                // Back to personal payment. Once the activity request ends, prices are recomputed
                // and the insurance pages are rebuilt from the class.
                belong_type = 1;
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

            // Opens the passenger picker. The limit is sell_num, or 1 for charter classes
            // (business_mode 2). The current list is passed so the picker can preselect. The
            // result returns under request code 20001.
            case R.id.ll_authentication:
                int maxSize = mCurrentBean.sell_num;
                if (mCurrentBean.business_mode == 2) {
                    maxSize = 1;
                }

                Intent intent = new Intent(ClassesInfoActivityBc.this,
                        SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", maxSize);
                intent.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);
                break;

            // Opens the remark editor with the current text. The result returns under 20008.
            case R.id.ll_remark_layout:
                Intent i_addRemark = new Intent(this, AddRemarkActivity.class);
                i_addRemark.putExtra("remark", tv_remark.getText().toString());
                startActivityForResultWithAnim(i_addRemark, 20008);
                break;
            // Shows the "with child" help toast at most once every two seconds.
            case R.id.iv_withchildren_wh:
                if(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)){

                    showXtToast();
                }

                break;
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                // Turning the baby option off also zeroes the count and disables both baby
                // buttons. Turning it on enables only the add button, because the count is still
                // 0.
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

            case R.id.btn_cancel:
                finishActivity();
                break;
            // Both pay controls share gotPay, so validation is the same.
            case R.id.tv_stroke_confirm:
            case R.id.btn_submit:
                gotPay();
                break;
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_down_address:
                try {
                    // The tag is set only after loadRecommend finds a recommended alighting point.
                    // Without it the tap does nothing.
                    if (tv_down_address.getTag() == null) {
                        return;
                    }
                    SiteResult downSite = (SiteResult) tv_down_address.getTag();


                    if (downSite != null) {

                        // A site whose buy_status is not 1 is not sold on this class. The bubble
                        // closes and the current site is kept.
                        if (downSite.buy_status != 1) {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }
                        mEndSite = downSite;
                        tv_end_address.setText(mEndSite.site_name
                        );
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    // Refreshes the rest-site icon for the new alighting site before the price is
                    // recomputed.
                    setIsRestSite(2);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_up_address:
                try {
                    // Same flow as the alighting bubble, but it also updates the arrival hint and
                    // asks for rebook and refund hints for the new boarding site.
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
                        tv_start_address.setText(mStartSite.site_name
                        );
                        // The hint and time row are refreshed only when the recommended site
                        // carries a time.
                        if (mStartSite.site_time != null) {
                                tv_sendtime_tips.setText(Html.fromHtml("请在<font color='#FF5250'>" + mStartSite.site_time + "</font>前到达上车点候车"));
                                tv_sendtime_tips.setVisibility(View.VISIBLE);
                                setTimeTips(mStartSite);
                        }
                        // Sends mClassesId and the site id. The response drives tv_can_rebook and
                        // tv_latest_refund_rule.
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                    }


                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);

                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree:
                // Toggles agreement. setPayBtnEnabled enables the pay text either way.
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                // 更新按钮状态
                setPayBtnEnabled();
                break;
            case R.id.iv_adult_minus:
                // setCountTextVal arguments are (view, 1 to add or anything else to subtract, 1
                // adult / 2 child / 3 baby).
                TextView tv_adult_count1 = findViewById(R.id.tv_adult_count);
                setCountTextVal(tv_adult_count1, 0, 1);
                break;
            case R.id.iv_adult_add:
                TextView tv_adult_count2 = findViewById(R.id.tv_adult_count);
                setCountTextVal(tv_adult_count2, 1, 1);
                break;
            case R.id.iv_children_minus:
                TextView tv_children_count3 = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count3, 0, 2);
                break;
            case R.id.iv_children_add:
                TextView tv_children_count4 = findViewById(R.id.tv_children_count);
                setCountTextVal(tv_children_count4, 1, 2);
                break;
            case R.id.iv_baby_minus:
                TextView tv_baby_count5 = findViewById(R.id.tv_baby_count);
                setCountTextVal(tv_baby_count5, 0, 3);
                break;
            case R.id.iv_baby_add:
                TextView tv_baby_count6 = findViewById(R.id.tv_baby_count);
                // The limits for adding a baby are checked here, because setCountTextVal checks
                // limits only for adults and children.
                int adult = Utils.toInt(tv_adult_count.getText().toString());
                int baby = Utils.toInt(tv_baby_count.getText().toString());
// Example: with 2 adults and 2 babies, a third baby is refused, because each baby needs an adult.
if (baby>=adult){
    showToast("携童数量不能大于成人");

    return;
}

// baby_sell_num is the class's cap on babies. Reaching it stops further increments.
if (baby>=mCurrentBean.baby_sell_num){
    showToast("超过可售携童数量");

    return;
}
                setCountTextVal(tv_baby_count6, 1, 3);
                break;

            case R.id.layout_mjyh:
                // Ignores rapid repeat taps. canJoinActivityResult must have loaded, because it is
                // read without a null check.
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {

                    if (canJoinActivityResult.fr_rule== null||canJoinActivityResult.fr_rule.size()<=0){
                        return;
                    }
                    // Replaces any dialog still open so only one picker exists.
                    if (mj_activity_lDialog != null) {
                        mj_activity_lDialog.dismiss();
                        mj_activity_lDialog = null;
                    }
                    if (mCurrentBean!=null&&mCurrentBean.business_mode==2){
                        // Charter classes count passenger_seats as the passenger number for rule
                        // matching. Other classes count adults plus children.
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use,canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                    }else {
                        mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use,canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                    }

                    mj_activity_lDialog.setDialogCallback(
                            new Mj_Activity_lDialog.DialogCallback() {
                                // The dialog returns whether to use full reduction and which rule.
                                // CalculatePrice then reapplies and overwrites these ids with its
                                // own match.
                                @Override
                                public void selected( boolean use_fr, String fr_id, String uuid) {
                                    mj_use = use_fr;
                                    mj_activity_id = fr_id;
                                    mj_uuid = uuid;

                                    if (!mj_use){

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
            case R.id.layout_stroke_confirm_changed_time_root: {
                // Built from the static launch values and the current class. send_time lets the
                // dialog preselect the current slot.
                AirportModeReq timeReq = new AirportModeReq();
                timeReq.transport_hub_sn = mTransport_hub_sn;
                timeReq.area_id = mArea_id;
                timeReq.type = mTransport_pud_mode;
                timeReq.classes_id = mClassesId;
                timeReq.selectedDate = current_selected_date;
                timeReq.send_time = mSelectScrollTimeDuration;
                timeReq.line_sub_id = mline_sub_id;
                BottomDialogBcSpanTimeFragment spanTimeFragment = new BottomDialogBcSpanTimeFragment(timeReq);
                spanTimeFragment.setmBottomDialogFlightPlanFragmentCallback(new BottomDialogBcSpanTimeFragment.BottomDialogFlightPlanFragmentCallback() {
                    @Override
                    public void selectedBookingTimeSpans(AirportModeLineInfoResult result) {
                        // 换班次后清空已选站点和航班信息
                        tv_start_address.setText("");
                        mStartSite = null;
                        mEndSite = null;
                        if (mStartSite != null) {
                            mStartSite.site_id = "";
                            mStartSite.site_name = "";
                        }
                        if (mEndSite != null) {
                            mEndSite.site_id = "";
                            mEndSite.site_name = "";
                        }
                        Drawable arrowDrawable = getResources().getDrawable(R.mipmap.icon_rightarrow);
                        if (arrowDrawable != null) {
                            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
                            tv_wtx.setCompoundDrawables(null, null, arrowDrawable, null);
                        }
                        tv_wtx.setText("无填写");
                        tv_wtx.setVisibility(View.VISIBLE);
                        tv_wtx.setTag(null);
                        tv_airport_message.setText("");
                        tv_airport_message.setTag(null);
                        tv_airport_message.setVisibility(View.GONE);
                        tv_airport_address.setText("");
                        tv_airport_address.setVisibility(View.GONE);
                        tv_airport_tips.setVisibility(View.GONE);
                        tv_wtx.setVisibility(View.VISIBLE);
                        tv_clearFlight.setVisibility(View.GONE);
                        tv_sendtime_tips.setVisibility(View.GONE);
                        tv_end_address.setText("");
                        // The slot's send_time becomes the chosen time and its start_date the new
                        // travel date.
                        mSelectScrollTimeDuration = result.send_time;
                        current_selected_date = result.start_date;
                        String dateText = DateUtils.getMMdd(result.start_date);
                        // The label is "MMdd" text plus an optional day name in parentheses plus
                        // the send time.
                        if (DateUtils.latelyDay(result.start_date) != null) {
                            dateText = dateText + "(" + DateUtils.latelyDay(result.start_date) + ")";
                        }
                        if (result.send_time != null) {
                            dateText = dateText + " " + result.send_time;
                            // A send_time containing "-", such as "08:00-08:30", is a range, so
                            // the arrival hint quotes the whole range.
                            if (result.send_time.contains("-")) {
                                tv_sendtime_tips.setText(Html.fromHtml("请在<font color='#FF5250'>" + result.send_time + "</font>前到达上车点候车"));
                                tv_sendtime_tips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tv_sendtime_tips.setVisibility(View.GONE);
                        }
                        mSelectTimeShowTv.setText(dateText);
                        // Switching to the slot's class and reloading rebuilds every section from
                        // the new class.
                        mClassesId = result.classes_id;
                        getDataFromServer();
                    }
                });
                spanTimeFragment.show(getSupportFragmentManager(), "bottomDialogBcSpanTimeFragment");
                return;
            }
            case R.id.layout_stroke_confirm_contacts_change_root:
                // Clears any pending login action, then opens the contact editor once the user is
                // logged in. The result returns under 1010.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        startActivityForResultWithAnim(ModifyContactsActivity.getJump2MeIntent(ClassesInfoActivityBc.this, mContactsActionType, GlobalData.getInstance().getLastPhone()), 1010);
                    }
                }, this);
                return;
            case R.id.layout_stroke_confirm_coupon_select:

                // "不可用" means an activity already excludes coupons, so the list is not opened.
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
                // Real-name classes need passengers first, because the coupon list is filtered by
                // the amount.
                if (mCurrentBean.isAuthAutoNym()) {
                    if (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                // Nothing is left to discount, so the coupon list is skipped.
                if(Utils.toDouble(mTotalMoney)<=0){
                    //不去选择优惠券
                    return;
                }
                // The current coupon id preselects in the list, and the activity ids let the list
                // filter coupons that can be combined. The result returns under 1030.
                startActivityForResultWithAnim(MyCouponActivity.jump2Me(ClassesInfoActivityBc.this, 1, mClassesId
                        , mTotalMoney, mCurrentCoupon == null ? "" : mCurrentCoupon.coupon_id,mRebook_order_id,lj_activity_id,mj_activity_id), 1030);
                break;
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                // The URL gets the terminal and platform query parameters. An empty URL does
                // nothing.
                if (mCurrentBean == null) return;
                String user_protocol = mCurrentBean.refund_protocol;
                if (user_protocol != null && !"".equals(user_protocol)) {
                    toWebActivityWithAnim("退改签规则", user_protocol + "&terminal=3&platform=tfx"
                    );
                } else {
                    return;
                }

                break;
            case R.id.tv_start_address:

                // Ignores a repeat tap within the fast-click window.
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) return;

                if (mCurrentBean == null) return;
                // Opens the map picker in boarding mode (1) with the current site. The result
                // returns under 1040.
                startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                break;
case R.id.tv_stroke_confirm_notice:
                // Opens passenger_notice_url. It assumes the class has loaded.
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url
    );
break;
            case R.id.tv_end_address:
                if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) return;
                if (mCurrentBean == null) return;
                // Map picker in alighting mode (2). The result returns under 1050.
                startActivityForResultWithAnim(PointFenceMapSelectCarSiteActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);

                break;

            case R.id.tv_airport_address:
            case R.id.tv_airport_message:
            case R.id.tv_wtx: {
                // Reopens the flight dialog with the current choice. The flight date falls back to
                // the travel date when none was picked.
                AirportModeReq flightReq = new AirportModeReq();
                flightReq.classes_id = mClassesId;
                if (tv_wtx.getTag() != null) {
                    flightReq.flight_no = tv_wtx.getTag().toString();
                }
                if (tv_airport_message.getTag() != null) {
                    flightReq.flight_date = tv_airport_message.getTag().toString();
                } else {
                    flightReq.flight_date = current_selected_date;
                }
                BottomDialogAirPortFragment airPortFragment = new BottomDialogAirPortFragment(flightReq, 1);
                airPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
                    @Override
                    public void flightInfo(FlightInfoResult flightInfo) {
                        // Only a result with a non-empty flight number changes the display. Any
                        // other result just closes the dialog.
                        airPortFragment.dismiss();
                        if (flightInfo != null && !TextUtils.isEmpty(flightInfo.flight_no)) {
                            tv_wtx.setTag(flightInfo.flight_no);
                            tv_wtx.setText("");
                            String airportText = null;
                            tv_wtx.setCompoundDrawables(null, null, null, null);
                            tv_wtx.setVisibility(View.VISIBLE);
                            // Shows the arrival date and time when known, otherwise only the
                            // flight's date.
                            if (flightInfo.flight_arrive_datetime != null) {
                                tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMDHM(flightInfo.flight_arrive_datetime));
                            } else {
                                tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMD(flightInfo.flight_date));
                            }
                            // The tag keeps the raw flight_date, which createOrder sends and the
                            // next dialog preselects.
                            tv_airport_message.setTag(flightInfo.flight_date);
                            tv_airport_message.setVisibility(View.VISIBLE);
                            // Example: leaving airport "A" with building "T1" and arriving "B"
                            // with building "T2" gives "AT1 - BT2". With only an arrival airport
                            // the text is "B" without its building.
                            if (flightInfo.flight_leave_airport != null) {
                                airportText = flightInfo.flight_leave_airport + flightInfo.flight_leave_building;
                            }
                            if (flightInfo.flight_arrive_airport != null) {
                                if (airportText == null) {
                                    airportText = flightInfo.flight_arrive_airport;
                                } else {
                                    airportText = airportText + " - " + flightInfo.flight_arrive_airport + flightInfo.flight_arrive_building;
                                }
                            }
                            if (airportText != null) {
                                tv_airport_address.setText(airportText);
                                tv_airport_address.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_address.setVisibility(View.GONE);
                            }
                            // 航班日期与班次发车日期不一致时提示
                            if (flightInfo.flight_date != null && !flightInfo.flight_date.equals(mCurrentBean.send_date)) {
                                // The flight_date check is tried first. The arrival day check runs
                                // only when flight_date is null or matches.
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else if (flightInfo.flight_arrive_datetime != null
                                    && !DateUtils.getYYYYMMdd(flightInfo.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
                                tv_airport_tips.setVisibility(View.VISIBLE);
                            } else {
                                tv_airport_tips.setVisibility(View.GONE);
                            }
                            tv_clearFlight.setVisibility(View.VISIBLE);
                        }
                    }
                });
                airPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");
                break;
            }
            case R.id.tv_clearFlight: {
                // Clearing drops the flight number tag so createOrder omits flight_no, and it
                // restores the empty "无填写" state.
                tv_wtx.setTag(null);
                Drawable clearArrow = getResources().getDrawable(R.mipmap.icon_rightarrow);
                if (clearArrow != null) {
                    clearArrow.setBounds(0, 0, clearArrow.getIntrinsicWidth(), clearArrow.getIntrinsicHeight());
                    tv_wtx.setCompoundDrawables(null, null, clearArrow, null);
                }
                tv_wtx.setText("无填写");
                tv_wtx.setVisibility(View.VISIBLE);
                tv_clearFlight.setVisibility(View.GONE);
                tv_airport_message.setVisibility(View.GONE);
                tv_airport_address.setVisibility(View.GONE);
                tv_airport_tips.setVisibility(View.GONE);
                break;
            }

            case R.id.tv_detail:
                if (mCurrentBean == null)
                    return;
                // Counts babies: in real-name mode the adults with is_carry_baby == 1, otherwise
                // the baby stepper.
                int notAdultCount = 0;
                if (mCurrentBean.isAuthAutoNym()) {

                    // Real-name mode recounts from the list, so the dialog matches the passengers
                    // even if the counters are out of date.
                    mAdultCount = 0;
                    mChildrenCount = 0;

                    for (CustomerPassengerGetListResult mCustomerPassengerGetListResult : selectedPassenger) {
                        if (mCustomerPassengerGetListResult.type != null && mCustomerPassengerGetListResult.type ==1) {
                            mAdultCount++;
                        } else if (mCustomerPassengerGetListResult.type != null && mCustomerPassengerGetListResult.type ==0) {
                            mChildrenCount++;
                        }
                        if (mCustomerPassengerGetListResult.is_carry_baby == 1) {
                            notAdultCount++;
                        }

                    }


                } else {
                    notAdultCount = Utils.toInt(tv_baby_count.getText().toString());


                    // A charter is priced as one unit, so one "adult" is shown.
                    if (mCurrentBean.business_mode==2){
                        mAdultCount = 1;
                    }

                }


                // With no adult or child there is nothing to itemise.
                if (mAdultCount <= 0 && mChildrenCount <= 0) return;

                ExpenseDetailDialog dialog = new ExpenseDetailDialog(ClassesInfoActivityBc.this, mConfirmTv.isEnabled(), mAdultCount
                        , mChildrenCount
                        , mTotalPrice.getText().toString()
                        , mAdultPrice, mChildrenPrice, mCouponTv.getText().toString(), notAdultCount, mDisCountTextTv.getText().toString()
                        , mCurrentBean.original_price,canJoinActivityResult,mCurrentBean.is_sell_children_ticket,mj_use,mj_uuid,belong_type);

                // Paying from the detail dialog runs the same checks as the pay button.
                dialog.setDialogCallback(() -> {
                    gotPay();


                });
                if (!isFinishing()) {
                    if (mCurrentBean!=null){
                        if (mCurrentBean.business_mode==2){
                            // Charter classes switch the dialog to charter display.
                            dialog.setBc();
                        }
                    }
                    dialog.show();
                }
                break;
        }
    }

    private void onTimeSelected(WheelSingleBean item) {

        // Applies a picked wheel item as the chosen time. The title shows only for fixed classes.
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        if (mCurrentBean.classes_type == 1) {
            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
        }
        mSelectScrollTimeDuration = item.getName();
        setPayBtnEnabled();
    }

    private void gotPay() {
        // Checks in order: boarding site, alighting site, time for flexible classes, agreement.
        // The first failure stops with a prompt or animation.
        if ("".equals(tv_start_address.getText().toString())) {
            showToast("请您先选择上车点!");
            return;
        }
        if ("".equals(tv_end_address.getText().toString())) {
            showToast("请您先选择下车点!");
            return;
        }
        // A flexible class with no time pulses the time text (shrink to 0.8 for 140 ms, then grow
        // to 1.2 for 80 ms) instead of showing a toast.
        if (mCurrentBean.classes_type == 2 && TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            final float pivotX = mSelectTimeShowTv.getWidth() / 2f;
            final float pivotY = mSelectTimeShowTv.getHeight() / 2f;
            Animation animation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, pivotX, pivotY);
            animation.setDuration(140);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation anim2 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, pivotX, pivotY);
                    anim2.setDuration(80);
                    mSelectTimeShowTv.startAnimation(anim2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSelectTimeShowTv.startAnimation(animation);
            return;
        }

        if (!mAgreeIv.isSelected()) {
            showToast("请阅读并同意协议");
            return;
        }


        // The pending login action is cleared first so an earlier screen's action cannot fire.
        // createOrder runs once the user is logged in.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                //点击支付后逻辑
                createOrder();
            }
        },this);
    }

    //选择上车点 返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code has its own branch. Any RESULT_OK, including the remark, ends with a
        // price recalculation.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008) {
            if (resultCode == RESULT_OK) {
                String remark = data.getStringExtra("remark");
                tv_remark.setText(remark);
            }
        }
        if (requestCode == 20001) {
            if (resultCode == RESULT_OK) {
                // The picker returns a map. Its values replace the list in the map's iteration
                // order.
                Map<Integer, CustomerPassengerGetListResult> restult = (Map<Integer, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
                selectedPassenger.clear();
                if(restult != null){
                    Iterator iter = restult.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        CustomerPassengerGetListResult val = (CustomerPassengerGetListResult) entry.getValue();
                        selectedPassenger.add(val);
                    }
                }
                changePassenter();
            }
        }

        if(requestCode == 1010) {
            if (resultCode == RESULT_OK) {

                // Expected as "name,phone". When both parts are equal, only the phone is shown. A
                // value without a comma throws, and the exception is logged.
                String userPhone = data.getStringExtra("data.key");
                if(!TextUtils.isEmpty(userPhone)){
                    try {
                        String username = userPhone.split(",")[0];
                        String phone = userPhone.split(",")[1];
                        if(!username.equals(phone)){
                            mContactsName.setText(username);
                            mContactsName.setVisibility(View.VISIBLE);
                        }else {
                            mContactsName.setText("");
                            mContactsName.setVisibility(View.GONE);
                        }
                        mContactsPhone.setText(phone);
                    } catch (Exception e) {
                        CmLog.e("异常", e.getMessage());
                    }
                }
            }
        }else if(requestCode == 1030){
            if(resultCode == RESULT_OK){
                CouponResult couponResult = (CouponResult) data.getSerializableExtra("data.key");
                // A null coupon means the user chose no coupon. mNotUseCoupon keeps that choice
                // across later recalculations.
                if(couponResult == null){
                    mNotUseCoupon = true;
                    setCouponData(null, "不使用");
                }else {
                    mNotUseCoupon = false;
                    // Lets the next CalculatePrice keep this coupon once instead of asking the
                    // server for the best one.
                    mIsSelectCoupon = true;
                    setCouponData(couponResult, "");
                }

            }
        }else if(requestCode == 1040){
            if(resultCode == RESULT_OK){
                // The map picker returns the chosen site under "intercitycarlocation_key". A null
                // result clears mStartSite but leaves the text unchanged.
                SiteResult siteResult = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
                mStartSite = siteResult;
                if(siteResult != null){
                    // Example: site_time "08:30" with a suffix gives "08:30 " plus the suffix.
                    site_time = mStartSite.site_time;
                    if(mStartSite.site_time_suffix!=null){
                        site_time += " "+mStartSite.site_time_suffix;
                    }
                    tv_start_address.setText(mStartSite.site_name);
                    tv_start_address.setVisibility(View.VISIBLE);
                    setIsRestSite(1);

                    setTimeTips(mStartSite);

                    if(ll_up_recommend.getVisibility() != View.GONE) ll_up_recommend.setVisibility(View.GONE);
                    if (mStartSite != null && !TextUtils.isEmpty(mStartSite.site_time)) {
                        tv_sendtime_tips.setText(Html.fromHtml("请在<font color='#FF5250'>" + mStartSite.site_time + "</font>前到达上车点候车"));
                        tv_sendtime_tips.setVisibility(View.VISIBLE);
                    } else {
                        // With no site time the arrival hint is hidden only when no slot was
                        // chosen, so a slot hint survives.
                        if (this.mSelectScrollTimeDuration == null) tv_sendtime_tips.setVisibility(View.GONE);
                    }
                    // Fetches rebook and refund hints for the new boarding site.
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }
            }
        }else if(requestCode == 1050){
            if(resultCode == RESULT_OK){
                SiteResult siteResult = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
                // Same handling for the alighting site. The alighting site affects neither the
                // time hint nor the reissue info.
                mEndSite = siteResult;
                if(siteResult != null){
                    tv_end_address.setText(mEndSite.site_name);
                    tv_end_address.setVisibility(View.VISIBLE);
                    setIsRestSite(2);
                    if(ll_down_recommend.getVisibility() != View.GONE) ll_down_recommend.setVisibility(View.GONE);
                }
            }
        }
        // Runs after every OK result, so a remark edit also recalculates.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    private void resetPrice(){
        // Zeros the amount and clears the coupon. setCouponData then refreshes the coupon label
        // and the shown total.
        mTotalMoney ="0.00";
        mTotalPrice.setText("¥ 0.00");
        setCouponData(null, "");
    }

    /**
     * Example with base price 50, boarding surcharge 5, alighting surcharge 0, child scale 0.5, 2
     * adults and 1 child: adult fare 55, child fare ceil(27.5) = 28.0, total 110 + 28 = 138.
     * Activities then reduce it, and the coupon step decides the shown price.
     */
    private void CalculatePrice() {
        // Reset every pass, because only the instant reduction below can set it, and getFreeAmount
        // reads it.
        isLjsingleton = false;
        if (mCurrentBean == null) return;
        // Real-name classes with no passengers show ¥0.00 and no coupon.
        if(mCurrentBean.isAuthAutoNym()){
            if(selectedPassenger==null || selectedPassenger.size()==0){
                resetPrice();
                return;
            }
        }
        // Without both sites there are no surcharges to price, so the totals reset.
        if (tv_start_address.getText() == null ||
                "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }
        if (tv_end_address.getText() == null ||
                "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }
        String piceAll = mCurrentBean.price;//机构的基础价格
        String piceChildrenAll = "";

        int adultCount = 0;
        int childrenCount = 0;

        // Real-name mode counts the list by type (0 child, 1 adult). Count mode reads the
        // steppers. Babies never add to the fare.
        if (mCurrentBean.isAuthAutoNym()) {

            for(CustomerPassengerGetListResult info : selectedPassenger){
                if(info.type!=null && info.type == 0) childrenCount ++;
                else if(info.type!=null && info.type == 1) adultCount ++;
            }

        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }


        // Surcharges are strings added with MoneyCalculateUtils, so nothing is lost to floating
        // point while summing.
        piceAll = MoneyCalculateUtils.addition(piceAll, mStartSite.add_price);
        piceAll = MoneyCalculateUtils.addition(piceAll, mEndSite.add_price);// 基础价格 +起点站加价 + 终点站加价

        piceChildrenAll = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        piceChildrenAll = MoneyCalculateUtils.addition(piceChildrenAll, mEndSite.add_price);// 基础价格 + 起点站加价 + 终点站加价

        // When child tickets are not sold, the child fare stays equal to the adult fare. Otherwise
        // it is the adult fare times children_price_scale.
        if (mCurrentBean.is_sell_children_ticket == 1) {
            piceChildrenAll = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
            piceChildrenAll = MoneyCalculateUtils.addition(piceChildrenAll, mEndSite.add_price);// 基础价格 + 起点站和终点站的加价
            piceChildrenAll = MoneyCalculateUtils.multiply(piceChildrenAll, mCurrentBean.children_price_scale);// 然后乘以 儿童占比
        }

        mAdultPrice = piceAll;

        // Rounds the child fare up to a whole unit. Example: 27.5 becomes "28.0".
        mChildrenPrice = "" + Math.ceil(new Double(piceChildrenAll));
        // Total = adult fare × adults + child fare × children, before any activity.
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(piceAll, String.valueOf(adultCount)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount)));

        boolean is_lj = false;

        //满减
        if(canJoinActivityResult != null && canJoinActivityResult.fr_rule!=null && canJoinActivityResult.fr_rule.size()>0 && belong_type == 1){
            // Full reduction applies only to personal payment. The id is cleared first, so an
            // empty match leaves no rule applied.
            mj_activity_id = null;
            mj_uuid = null;
            // getMjActivityId picks the rule for this passenger count and amount.
            CanJoinActivityResult activityResult = PriceUtils.getMjActivityId(getNumberPassengers(),Utils.toDouble(mTotalMoney),canJoinActivityResult.fr_rule);
            if(activityResult != null){
                mj_activity_id = activityResult.activity_id;
                mj_uuid = activityResult.uuid;
                String discounts_amount = activityResult.discounts_amount;
                if(mj_activity_id == null){//不满足满减活动
                    layout_mjyh.setVisibility(View.GONE);
                }else{
                    if(mj_use){//用户点击使用满减活动
                        // Example: a matched rule with discounts_amount 10 turns 138 into 128.
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,discounts_amount);
                    }else{//用户点击不使用满减活动
                        // Turning the rule off keeps the row visible but applies nothing. A null
                        // id also makes is_join_fr_activity 0.
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            }else{
                layout_mjyh.setVisibility(View.GONE);
            }
        }else{
            layout_mjyh.setVisibility(View.GONE);
        }

        //立减
        if(canJoinActivityResult != null && canJoinActivityResult.ir_rule!=null && canJoinActivityResult.ir_rule.size()>0 && belong_type == 1){
            // Marks that an instant reduction applies, for the coupon gate below. Only the first
            // rule is used.
            is_lj = true;
            // discounts_type 1 takes a fixed amount off, 2 takes one fare off (an adult's when
            // there is one), and 3 makes the order free.
            if(canJoinActivityResult.ir_rule.get(0).discounts_type == 1){//统一金额减免
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 2){//单规格金额减免（成人）
                // Example: 128 less one adult fare of 55 gives 73. isLjsingleton records that an
                // adult fare was taken.
                if(getAdultCount() > 0){
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,mAdultPrice);//如果有成人乘车人，则减1份成人价格
                    isLjsingleton = true;
                }else if(childrenCount() > 0){
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney,mChildrenPrice);
                }
            }else if(canJoinActivityResult.ir_rule.get(0).discounts_type == 3){//免费
                mTotalMoney = "0.00";
            }
        }

        // Discounts can exceed the total, so negative or zero amounts become "0.00".
        if(Utils.toDouble(mTotalMoney) <= 0){
            mTotalMoney = "0.00";
        }

        // An applied full-reduction rule or instant reduction that forbids coupons shows "不可用" and
        // applies none.
        if((!mj_can_use_coupon && mj_activity_id != null) || (!lj_can_use_coupon && is_lj)){//满足满减或者立减活动的 不能使用优惠券
            setCouponData(null, "不可用");
        }else{
            // A user's "no coupon" choice wins over any coupon.
            if (mNotUseCoupon) {
                setCouponData(null, "不使用");
            } else if (mIsSelectCoupon) {
                // A coupon the user picked is applied once. The flag is cleared, so the next
                // recalculation asks getBestCoupon again.
                mIsSelectCoupon = false;
                setCouponData(mCurrentCoupon, null);
            } else {
                getBestCoupon(mTotalMoney);
            }
        }
        // Keeps the pay text enabled after every recalculation.
        setPayBtnEnabled();

        // Runs after the amounts are final, so the full-reduction label matches the total computed
        // from the fares.
        setMjXS();
    }

    private void setMjXS(){
        // Runs only while full reduction is on. When it is off, tv_mjyh_jg keeps "不使用" from the
        // dialog.
        if(mj_use){//用户点击使用满减活动
            if(canJoinActivityResult != null && canJoinActivityResult.fr_rule != null){
                int adult = 0;
                int children  = 0;
                if(mCurrentBean.isAuthAutoNym()) {
                    for(CustomerPassengerGetListResult info : selectedPassenger){
                        if(info.type!=null && info.type == 0) children++;
                        else if (info.type!=null && info.type == 1) adult++;
                    }
                } else{
                    adult = Utils.toInt(tv_adult_count.getText().toString());
                    children = Utils.toInt(tv_children_count.getText().toString());
                }
                // Recomputes the total before reductions, so the rule is matched on the same
                // amount that CalculatePrice used.
                String totalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children)));

                String title ="";
                String desc = "";

                // Corporate payment never matches a rule. A match also overwrites mj_activity_id
                // and mj_uuid.
                if(canJoinActivityResult.fr_rule != null && belong_type != 2){
                    CanJoinActivityResult activityResult = PriceUtils.getMjActivityId(getNumberPassengers(),Utils.toDouble(totalPrice),canJoinActivityResult.fr_rule);
                    if(activityResult != null){
                        title = activityResult.activity_name;
                        desc = activityResult.activity_desc;
                        mj_activity_id = activityResult.activity_id;
                        mj_uuid = activityResult.uuid;
                    }
                }

                // The row shows only with a matched rule that has a title. Otherwise it hides and
                // clears the description.
                if(mj_activity_id != null && title != null && !"".equals(title) && belong_type != 2){
                    tv_mjyh.setText(title);
                    tv_mjyh_jg.setText(desc);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }else{
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     *优惠金额 如果有成人则优惠一个成人的价格
     */
    private String getFreeAmount(){
        // Amount taken by a free-ride coupon (coupon_type 3). As a side effect it rewrites
        // mAdultPrice and mChildrenPrice. Example with base 50, surcharges 5 and 0, scale 0.5:
        // adult 55, child ceil(27.5) = 28.0.
        String piceAll = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);// 基础价格 + 起点站加价
        String piceChildrenAll = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mCurrentBean.children_price_scale);// (基础价格 + 起点站加价) * 儿童占比

        piceAll = MoneyCalculateUtils.addition(piceAll, mEndSite.add_price);// 基础价格 +起点站加价 + 终点站加价
        piceChildrenAll = MoneyCalculateUtils.addition(piceChildrenAll, MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale));// (基础价格 + 起点站加价) * 儿童占比 + 终点站加价 * 儿童占比

        // A charter counts as one adult here.
        if(mCurrentBean.business_mode == 2) mAdultCount = 1;
        mAdultPrice = piceAll;

        mChildrenPrice = "" + Math.ceil(new Double(piceChildrenAll));
        // With one adult whose fare the instant reduction already removed, the coupon covers the
        // child fare, for example 28.0.
        if(mAdultCount==1 && isLjsingleton){//成人数量为1且立减单规格减免已生效时,直接返回儿童价格
            return mChildrenPrice;
        }
        // Otherwise an adult fare is covered when there is an adult with a positive fare, then a
        // child fare, and otherwise "0".
        if(mAdultCount > 0 && Utils.toDouble(mAdultPrice)>0){
            return mAdultPrice;
        }
        if(mChildrenCount > 0 && Utils.toDouble(mChildrenPrice)>0){
            return mChildrenPrice;
        }
        return "0";
    }

    private void getDataFromServer() {

        InterCityCarTask cityCarTask = new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName());
        // Loads the class for mClassesId and the user id. The progress dialog covers the request,
        // and ll_page is shown once it finishes.
        cityCarTask.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(),5,mTransport_pud_mode, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int id) {
                super.onStart(id);
                showProgressDialog();

            }

            @Override
            public void onFinish(int id) {
                super.onFinish(id);
                dismissProgressDialog();
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int statusCode) {
                // On failure the empty view offers a retry that calls this method again.
                mAidLayout.showRefreshView(view -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int statusCode) {
                if (response == null) {
                    return;
                }
                // Requests the type "3" protocols that build the agree line. By the time that
                // reply arrives, mCurrentBean has been set below, so the notice and refund links
                // can be added.
                getProtocols("3");
                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }

                mCurrentBean = response.getResult();
                tv_refund_rule.setVisibility(View.VISIBLE);
                // belong_type is set before getCanJoinActivity below, because its success handler
                // hides the activity rows for corporate payment. Enterprise users start on
                // corporate payment and see the switch.
                if (mCurrentBean.is_enterprise == 1) {// 是否是企业用户 默认 非
                    belong_type = 2; // 选中对公
                    ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                    tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));

                    ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                    tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));

                    iv_company_pay.setVisibility(View.VISIBLE);
                    iv_personage_pay.setVisibility(View.GONE);

                    ll_pay_type_selected.setVisibility(View.VISIBLE);
                }else {
                    belong_type = 1;
                    ll_pay_type_selected.setVisibility(View.GONE);

                }

                // 获取可参加的优惠活动
                getCanJoinActivity(null);

                new ClassesInfoResult.LineSubAbout();
                // The content's top margin depends on whether banner images exist.
                FrameLayout.LayoutParams layoutParans = (FrameLayout.LayoutParams) ll_content.getLayoutParams();

                // Without images the screen stays full-screen with a plain nav bar and no top
                // margin on the content.
                if (mCurrentBean.line_sub_about == null || mCurrentBean.line_sub_about.imgs == null) {// 没有线路图片时隐藏轮播图

                    setFullscreen(true);// 设置沉浸式
                    layoutParans.setMargins(DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 0), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), 0);
                    ll_content.setLayoutParams(layoutParans);
                    customBanner2.setVisibility(View.GONE);// 隐藏轮播图
                    ll_nav.setVisibility(View.VISIBLE);// 显示导航栏
                    ll_banner_nav_layout.setVisibility(View.GONE);

                } else {// 有线路图片时显示轮播图
                    setFullscreen();

                    // mStartArea and mArrivedArea are static; a missing one shows an empty name.
                    tv_start_area.setText((mStartArea != null ? mStartArea.name : "") + "一" + (mArrivedArea != null ? mArrivedArea.name : ""));

                    ll_banner_nav_layout.setVisibility(View.VISIBLE);// 轮播图导航栏显示出来

                    // A 290dp top margin places the content below the carousel.
                    layoutParans.setMargins(DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 290), DisplayUtil.dip2px(ClassesInfoActivityBc.this, 10), 0);
                    ll_content.setLayoutParams(layoutParans);

                    ll_nav.setVisibility(View.GONE);// 导航栏隐藏
                    List<BannerResult> permanentBanner = new ArrayList<>();// 轮播图数据

                    // Each line image becomes a banner entry. Only banner_img is filled.
                    for (int i = 0; i < mCurrentBean.line_sub_about.imgs.size(); i++) {
                        BannerResult result = new BannerResult();
                        result.banner_img = mCurrentBean.line_sub_about.imgs.get(i).img_url;

                        permanentBanner.add(result);
                    }

                    customBanner2.setBanners(permanentBanner, mCurrentBean);
                    customBanner2.setVisibility(View.VISIBLE);// 显示轮播图
                }

                // The loaded class decides the flight row, overriding the launch value that rebook
                // mode used in initDatas.
                if (mCurrentBean.is_required_flight_no == 1) { // 是否展示 飞机航班号
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }

                if (mCurrentBean.business_mode == 2) { //包车显示
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                } else {
                    ll_charter.setVisibility(View.GONE);
                }


                // Builds seats, time rows and the passenger or counter sections before the
                // contacts are loaded.
                showClassesInfo(mCurrentBean);

                setContactsInfo();

                // Recommendations need site_list from the class, so they are requested after it
                // loads.
                getOrderBubbleRecommend();//气泡推荐位接口调用


                // A null or zero sell_num means no seats left. The dialog closes the screen and
                // asks the class list to refresh. The notice and insurance steps are skipped.
                Integer sellNum = mCurrentBean.sell_num;
                if (sellNum == null || sellNum == 0) {


                    ContentDialog dialog = new ContentDialog(ClassesInfoActivityBc.this);
                    dialog.setOnClickListenerForButton(view -> {
                                finishWithAnim();

                                LocalBroadcast.getInstance().SendBroadcastMsg("refresh.intercitycar.classes.list"); //刷新班次列表

                            }
                    );
                    dialog.showDialog("该班次余位不足，请选择其他班次！", "换乘其他班次");
                    return;
                }
                // The notice dialog shows only on screens that stay open.
                showNoticeDialog();


                // Insurance is offered only for personal payment.
                if (mCurrentBean != null && belong_type != 2) {//对公支付 不展示 保险
                    initInsurance(mCurrentBean.insurance_product_info);
                } else {

                    ll_insurance_layout.setVisibility(View.GONE);
                }

            }
        });
    }

    private void getCanJoinActivity(CanJoinActivityCallback callback) {

        // Without a logged-in user no request is made and the callback never runs, so a payer
        // switch then recomputes nothing.
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        // Cleared before the request, so a failed request leaves no instant reduction id for
        // coupon lookups.
        lj_activity_id = null;
        new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName())
                .getCanJoinActivity(loginUserInfo.user_id, mClassesId,mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CanJoinActivityResult> response, int statusCode) {
                        // Replaces the previous activity data, including the uuids generated for
                        // the old rules.
                        canJoinActivityResult = response.getResult();
                        // The instant-reduction row uses only the first rule and is skipped for
                        // corporate payment.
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
                            // The coupon permission comes from the first rule only, even when
                            // several full-reduction rules exist.
                            mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;

                            //  for 循环  给每个 list 添加 uuid
                            for (CanJoinActivityResult one : canJoinActivityResult.fr_rule) {
                                // Gives each rule an id on the device so the dialog and
                                // getLjMLPrice can tell rules apart. New ids on every fetch mean
                                // an earlier mj_uuid no longer matches.
                                one.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }
                        // With a callback the price is computed twice: once in the callback and
                        // once on the next line.
                        if (callback != null) {
                            callback.httpComplete();
                        }
                        CalculatePrice();
                    }

                    @Override
                    public void onError(ResponseException e, int statusCode) {
                        // The failure still reaches the shared error handling in the base
                        // callback.
                        super.onError(e, statusCode);
                        // The pay switch still recalculates without activity data.
                        if (callback != null) {
                            callback.httpComplete();
                        }
                    }
                });
    }

    private void getOrderBubbleRecommend() {
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName())
                .orderBubbleRecommend(loginUserInfo.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<RecommendedResult> response, int statusCode) {
                        // Passes the result to loadRecommend, which returns early when both sites
                        // are already chosen.
                        RecommendedResult Result = response.getResult();
                        loadRecommend(Result);
                    }
                });
    }

    /**
     * Lets onClick run its pricing after the activity request ends, on success or on error.
     */
    public interface CanJoinActivityCallback {
        public abstract void httpComplete();
    }

    private void loadRecommend(RecommendedResult mrr) {
        // Fills the two recommendation bubbles from the server's suggested boarding and alighting
        // points. It skips when the class has no sites or both sites are chosen. Fixed sites
        // (site_model 1) are offered as they are. For fenced sites the suggested point must lie
        // inside a fence, and its surcharge becomes the largest add_price among the fences that
        // contain it. Any parse error is swallowed, and then no bubble appears.
        try {
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            //表示地图上选中
            if (mStartSite != null && mEndSite != null) {
                // Both sites already chosen, so the bubbles would only repeat the choice.
                return;
            }
            if (mrr != null) {
                List<SiteResult> site_list = mCurrentBean.site_list;
                SiteResult sr1 = null;
                SiteResult sr2 = null;
                // site_type 1 is a boarding site and 2 an alighting site. They are matched by id
                // against the recommendation.
                for (SiteResult sites : site_list) {
                    if (sites.site_type == 1 && sites.site_id.equals(mrr.get_on_site_id)) {
                        // A copy is made so that rewriting name, coordinates and add_price below
                        // leaves the entry in site_list unchanged.
                        sr1 = new SiteResult();
                        sr1.site_id = sites.site_id;
                        sr1.add_price = sites.add_price;
                        sr1.site_lonlat = sites.site_lonlat;
                        sr1.flag = sites.site_type;
                        sr1.buy_status = sites.buy_status;
                        sr1.site_time = sites.site_time;
                        sr1.site_model = sites.site_model;
                        sr1.site_time_suffix = sites.site_time_suffix;
                        sr1.site_tips = sites.site_tips;
                        sr1.site_name = sites.site_name;
                        sr1.default_lonlat = sites.default_lonlat;
                        sr1.default_address = sites.default_address;
                        sr1.is_rest_site = sites.is_rest_site;
                        sr1.rest_site_images = sites.rest_site_images;
                    }
                    if (sites.site_type == 2 && sites.site_id.equals(mrr.get_down_site_id)) {
                        sr2 = new SiteResult();
                        sr2.site_id = sites.site_id;
                        sr2.add_price = sites.add_price;
                        sr2.site_lonlat = sites.site_lonlat;
                        sr2.flag = sites.site_type;
                        sr2.buy_status = sites.buy_status;
                        sr2.site_time = sites.site_time;
                        sr2.site_model = sites.site_model;
                        sr2.site_time_suffix = sites.site_time_suffix;
                        sr2.site_tips = sites.site_tips;
                        sr2.site_name = sites.site_name;
                        sr2.default_lonlat = sites.default_lonlat;
                        sr2.default_address = sites.default_address;
                        sr2.is_rest_site = sites.is_rest_site;
                        sr2.rest_site_images = sites.rest_site_images;
                    }
                }
                if (sr1 != null) {//上车点
                    // A fenced boarding site (site_model not 1) needs the geometry check below. A
                    // fixed one goes straight to the bubble.
                    if (sr1.site_model != 1) {
                        List<List<LatLng>> gList = new ArrayList<>();
                        List<SiteResult> slist2 = new ArrayList<>();
                        for (SiteResult sites : site_list) {
                            if (sites.site_type == 1 && sites.site_model == 2) {
                                // site_lonlat is "lng,lat;lng,lat;…". LatLng takes latitude first,
                                // so the second value of each pair comes first.
                                String[] split = sites.site_lonlat.split(";");
                                if (split != null && split.length > 0) {
                                    List<LatLng> gList2 = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        String[] split2 = split[i].split(",");
                                        gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                    }
                                    gList.add(gList2);
                                    slist2.add(sites);
                                }
                            }
                        }

                        // With no fences at all, no boarding bubble appears.
                        if (gList.size() > 0) {
                            LatLng latLng = new LatLng(new Double(mrr.get_on_latitude).doubleValue(),
                                    new Double(mrr.get_on_longitude).doubleValue());
                            //包含在电子围栏内
                            boolean PtInPolygon = PtInPolygon(latLng, gList);
                            // The point must lie inside at least one boarding fence before a
                            // bubble is offered.
                            if (PtInPolygon) {
                                // Example: if fences with add_price 3 and 5 both contain the
                                // point, the surcharge is 5. The result is stored as text such as
                                // "5.0".
                                double site_add = 0;
                                for (SiteResult sites : slist2) {//增加的价格
                                    String[] split = sites.site_lonlat.split(";");
                                    if (split != null && split.length > 0) {
                                        List<LatLng> gList2 = new ArrayList<>();
                                        for (int i = 0; i < split.length; i++) {
                                            String[] split2 = split[i].split(",");
                                            gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                        }
                                        boolean PtInFence = PtInFence(latLng, gList2);
                                        if (PtInFence) {
                                            double add_price = Utils.toDouble(sites.add_price);
                                            if (add_price > site_add) {
                                                site_add = add_price;
                                            }
                                        }
                                    }
                                }

                                // Addresses longer than 7 characters are cut to 7 plus "...".
                                // Example: a 10-character address shows its first 7 characters and
                                // "...".
                                if (mrr.get_on_address != null && mrr.get_on_address.length() > 7) {
                                    tv_up_address.setText("上：" + mrr.get_on_address.substring(0, 7) + "...");
                                } else {
                                    tv_up_address.setText("上：" + mrr.get_on_address);
                                }
                                // The chosen point replaces the site's own name and coordinates,
                                // so the order carries the recommended address.
                                sr1.site_name = mrr.get_on_address;
                                sr1.site_longitude = mrr.get_on_longitude;
                                sr1.site_latitude = mrr.get_on_latitude;
                                sr1.add_price = site_add + "";
                                tv_up_address.setTag(sr1);
                                ll_up_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Fixed site: the bubble shows the site name with the same 7-character
                        // truncation.
                        if (sr1.site_name != null && sr1.site_name.length() > 7) {
                            tv_up_address.setText("上：" + sr1.site_name.substring(0, 7) + "...");
                        } else {
                            tv_up_address.setText("上：" + sr1.site_name);
                        }
                        tv_up_address.setTag(sr1);
                        ll_up_recommend.setVisibility(View.VISIBLE);
                    }
                }
                if (sr2 != null) {
                    // This check is mirrored from the boarding case. Here site_model 1 is the
                    // fixed path and every other value takes the fence path.
                    if (sr2.site_model == 1) {
                        if (sr2.site_name != null && sr2.site_name.length() > 7) {
                            tv_down_address.setText("下：" + sr2.site_name.substring(0, 7) + "...");
                        } else {
                            tv_down_address.setText("下：" + sr2.site_name);
                        }
                        tv_down_address.setTag(sr2);
                        ll_down_recommend.setVisibility(View.VISIBLE);

                    } else {
                        List<List<LatLng>> gList = new ArrayList<>();
                        List<SiteResult> slist2 = new ArrayList<>();
                        for (SiteResult sites : site_list) {
                            if (sites.site_type == 2 && sites.site_model == 2) {
                                String[] split = sites.site_lonlat.split(";");
                                if (split != null && split.length > 0) {
                                    List<LatLng> gList2 = new ArrayList<>();
                                    for (int i = 0; i < split.length; i++) {
                                        String[] split2 = split[i].split(",");
                                        gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                    }
                                    gList.add(gList2);
                                    slist2.add(sites);
                                }
                            }
                        }

                        if (gList.size() > 0) {
                            LatLng latLng = new LatLng(new Double(mrr.get_down_latitude).doubleValue(),
                                    new Double(mrr.get_down_longitude).doubleValue());
                            //包含在电子围栏内
                            boolean PtInPolygon = PtInPolygon(latLng, gList);
                            if (PtInPolygon) {
                                double site_add = 0;
                                for (SiteResult sites : slist2) {//增加的价格
                                    String[] split = sites.site_lonlat.split(";");
                                    if (split != null && split.length > 0) {
                                        List<LatLng> gList2 = new ArrayList<>();
                                        for (int i = 0; i < split.length; i++) {
                                            String[] split2 = split[i].split(",");
                                            gList2.add(new LatLng(new Double(split2[1]).doubleValue(), new Double(split2[0]).doubleValue()));
                                        }
                                        boolean PtInFence = PtInFence(latLng, gList2);
                                        if (PtInFence) {
                                            double add_price = Utils.toDouble(sites.add_price);
                                            if (add_price > site_add) {
                                                site_add = add_price;
                                            }
                                        }
                                    }
                                }

                                if (mrr.get_down_address != null && mrr.get_down_address.length() > 7) {
                                    tv_down_address.setText("下：" + mrr.get_down_address.substring(0, 7) + "...");
                                } else {
                                    tv_down_address.setText("下：" + mrr.get_down_address);
                                }
                                sr2.site_name = mrr.get_down_address;
                                sr2.site_latitude = mrr.get_down_latitude;
                                sr2.site_longitude = mrr.get_down_longitude;
                                sr2.add_price = site_add + "";
                                tv_down_address.setTag(sr2);
                                ll_down_recommend.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed lonlat or coordinate string throws during parsing and leaves the bubbles
            // as they were.
            e.printStackTrace();
        }

    }

    /**
     * 判断一个点是否在多边形列表中的任一多边形内
     *
     * @param point   检测点
     * @param pts     多边形列表，每个多边形为其顶点
     * @return true 点在某个多边形内 false 点不在任何多边形内
     */
    public static boolean PtInPolygon(LatLng point, List<List<LatLng>> pts) {
        // Even-odd ray test along increasing latitude, tried polygon by polygon. The first polygon
        // that contains the point returns true. Example: square with longitude and latitude 0..1,
        // point (0.5, 0.5): the bottom edge crosses at latitude 0, which is not above 0.5, and the
        // top edge crosses at 1, which is. One crossing is odd, so the point is inside.
        if (pts == null || pts.size() == 0) return false;
        for (int i = 0; i < pts.size(); i++) {
            List<LatLng> pt = pts.get(i);
            // A polygon with no vertices has no edges, counts 0 crossings and is treated as not
            // containing the point.
            int N = pt.size();
            int intersectCount = 0;//cross points count
            for (int j = 0; j < N; j++) {
                LatLng p1 = pt.get(j);
                LatLng p2 = pt.get((j + 1) % N);
                // Edges with equal longitude at both ends run parallel to the ray and cannot cross
                // it, and skipping them also avoids dividing by zero below.
                if (p1.longitude == p2.longitude) {
                    continue;
                }
                // The half-open range [min, max) counts a vertex shared by two edges only once.
                if (point.longitude < Math.min(p1.longitude, p2.longitude) || point.longitude >= Math.max(p1.longitude, p2.longitude)) {
                    continue;
                }
                // Latitude where the edge meets the point's longitude, found by linear
                // interpolation between the edge's ends.
                double xinters = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;//cross point of y
                if (xinters > point.latitude) {
                    ++intersectCount;
                }
            }
            // An odd count for this polygon means inside. An even count moves on to the next
            // polygon.
            if (intersectCount % 2 == 1) { // 当相交次数是奇数时，返回true;如果是偶数，则返回false;
                return true;
            }
        }
        return false;
    }

    /**
     * Same even-odd test as PtInPolygon but for one fence. It returns false for a null or empty
     * vertex list.
     */
    public static boolean PtInFence(LatLng point, List<LatLng> pt) {
        if (pt == null || pt.size() == 0) return false;
        int intersectCount = 0;//cross points count
        int N = pt.size();
        for (int j = 0; j < N; j++) {
            LatLng p1 = pt.get(j);
            LatLng p2 = pt.get((j + 1) % N);
            if (p1.longitude == p2.longitude) {
                continue;
            }
            if (point.longitude < Math.min(p1.longitude, p2.longitude) || point.longitude >= Math.max(p1.longitude, p2.longitude)) {
                continue;
            }
            double xinters = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;//cross point of y
            if (xinters > point.latitude) {
                ++intersectCount;
            }
        }
        if (intersectCount % 2 == 1) { // 当相交次数是奇数时，返回true;如果是偶数，则返回false;
            return true;
        }
        return false;
    }


    /**
     * 显示班车公告判断
     * 1、线路公告
     * 2、booking_popup_img不为空
     */
    private void showNoticeDialog() {
        // Called only after a successful load, because mCurrentBean is used without a null check.
        boolean isShowLineNotice = false;
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            isShowLineNotice = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        // A non-empty booking_popup_img makes the dialog show even when no line notice is due.
        boolean isShowPup = !TextUtils.isEmpty(mCurrentBean.booking_popup_img);
        if (isShowPup || isShowLineNotice) {
            LineNotifyResult lineNotifyResult = null;
            if (isShowLineNotice && mCurrentBean != null) {
                lineNotifyResult = mCurrentBean.line_notify;//线路公告
                if (lineNotifyResult != null) {
                    // line_id is copied onto the notice so the dialog has it alongside notify_id.
                    lineNotifyResult.line_id = mCurrentBean.line_id;
                }
            }
            // The transport mode is copied onto the bean because the dialog reads it from there.
            mCurrentBean.transport_pud_mode = mTransport_pud_mode;
            StrokeNoticeDialog dialog = new StrokeNoticeDialog(ClassesInfoActivityBc.this, lineNotifyResult
                    , isShowPup, mCurrentBean);
            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                dialog.dismiss();
            });
            // The button only asks the dialog for its selected state.
            dialog.setOnClickListenerForButton(v -> dialog.isSelected());
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if (refund_protocol != null && !"".equals(refund_protocol)) {
                        toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                    }
                }
            });
            // Avoids showing a window on an activity that is closing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * 显示班次公告
     * 根据本地sp是否有记录以及线路公告二次展示时间判断
     */
    private boolean isShowLineNotice(String line_id, String notify_id) {
        // True when this line's notice is new, or when its stored record is at least one month
        // old. Example: a notice recorded on the 10th of a month stays hidden until the 10th of
        // the next month.
        if (line_id == null || notify_id == null) {
            return false;
        }
        List<LineNotifyResult> interCityCarClassesInfoLineNoticeFlagList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        // No stored records means nothing was seen yet, so the notice shows.
        if (interCityCarClassesInfoLineNoticeFlagList == null || interCityCarClassesInfoLineNoticeFlagList.size() == 0) {
            return true;
        }
        for (LineNotifyResult lineNotifyResult : interCityCarClassesInfoLineNoticeFlagList) {
            if (lineNotifyResult.line_id == null || !lineNotifyResult.line_id.equals(line_id)) {
                continue;
            }
            // Only the record with the same line and notice id can suppress the notice.
            if (lineNotifyResult.notify_id.equals(notify_id)) {
                String strCurrentDate = DateSynchronizationManager.getCurrentDate();
                DateTime currentDataTime = new DateTime(strCurrentDate);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar c = Calendar.getInstance();
                try {
                    // If tagDate fails to parse, the calendar keeps the current time, which hides
                    // the notice for a month from now.
                    c.setTime(simpleDateFormat.parse(lineNotifyResult.tagDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                c.add(Calendar.MONTH, 1);
                DateTime tagTime = new DateTime(simpleDateFormat.format(c.getTime()));
                // The current date is still before the record date plus one month, so the notice
                // is suppressed.
                if (currentDataTime.compareTo(tagTime) == -1) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setContactsInfo() {
        // Reads the last booking contact. A name equal to the phone leaves the name view as it
        // was, and the phone is always written.
        InterCityCarUtils.searchBookingContactInfo((name, phone) -> {
            if (TextUtils.isEmpty(name)) {
                mContactsName.setVisibility(View.GONE);
            } else if (!name.equals(phone)) {
                // Shown only when the name adds something beyond the phone number.
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(name);
            }
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(phone);
            setPayBtnEnabled();
        });
    }
    private void setTimeTips(SiteResult siteResult) {
        // Without a site time the shown text is reused as is, and the prompt hides when that text
        // is empty or the class is flexible.
        if (siteResult.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time == null || "".equals(site_time)) {
                mPromptTv.setVisibility(View.GONE);
            } else if (mCurrentBean == null || mCurrentBean.classes_type == 2) {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            // Prefixes the send date, for example "MM月dd日 (label) " + "08:30".
            site_time = getStartDate() + siteResult.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String content = site_time;
        // The suffix is appended in font size 18, two spaces after the time.
        if (siteResult.site_time_suffix != null) {
            content = site_time + "  <font size='18'>" + siteResult.site_time_suffix + "</font>";
        }
        if (content == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(content));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Adults plus children. Babies and passengers with a null or other type are not counted, so
     * this is the number of seats needed.
     */
    private int getSumCount() {
        int count = 0;
        int adultCount = 0;
        int childrenCount = 0;

        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 0) {
                    childrenCount++;
                } else if (cpglr.type != null && cpglr.type == 1) {
                    adultCount++;
                }
            }

        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());//成人
            childrenCount = Utils.toInt(tv_children_count.getText().toString());//儿童
        }
        count = adultCount + childrenCount;
        return count;
    }

    /**
     * Real-name mode counts list entries with type 1. Count mode parses the adult stepper.
     */
    private int getAdultCount() {
        int adultCount = 0;

        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 0) {
                } else if (cpglr.type != null && cpglr.type == 1) {
                    adultCount++;
                }
            }
        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());//成人
        }
        return adultCount;
    }

    /**
     * Real-name mode counts type 0 entries, but changePassenter turns children into type 1 when
     * child tickets are not sold.
     */
    private int childrenCount() {
        int childrenCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 0) {
                    childrenCount++;
                }
            }
        } else {
            childrenCount = Utils.toInt(tv_children_count.getText().toString());//儿童
        }
        return childrenCount;
    }


    /**
     * Real-name mode counts adults that carry a baby, so a baby on a child entry is ignored.
     */
    private int babyCount() {
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult cpglr : selectedPassenger) {
                if (cpglr.type != null && cpglr.type == 1) {
                    if (cpglr.is_carry_baby == 1) {
                        babyCount++;
                    }
                }
            }
        } else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }

    //若之前选择的乘车人人数小于所选座位数，则删除相应的座位
    private void deleteSeat() {
        // Drops seats from the end of the selection until it fits the seat count. Example: 3
        // chosen seats and 2 passengers reset the third seat's icon and remove it. It runs after
        // every total refresh and ends by rewriting the seat hint.
        int allCount = getSumCount();
        if (allCount < selectedList.size()) {
            List<SeatInfoMatrixResult> resultList1 = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > allCount) {
                    SeatInfoMatrixResult result = selectedList.get(i - 1);
                    if (result != null) {
                        // Which grid holds the icon depends on the same size rule that
                        // createSeatLayout used.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            ImageView iv = (ImageView) ll_lengthways_layout.findViewWithTag(result.x + "," + result.y);
                            if (iv != null) {
                                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        } else {
                            ImageView iv = (ImageView) ll_transverse_layout.findViewWithTag(result.x + "," + result.y);
                            if (iv != null) {
                                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                } else {
                    resultList1.add(selectedList.get(i - 1));
                }
            }
            // Rebuilt from the kept seats, so selection order is preserved.
            selectedList.clear();
            selectedList.addAll(resultList1);
        }
        setSeatTips();
    }

    private int getAvailableSeats() {
        int count = 0;
        if (mCurrentBean.seat_info != null && mCurrentBean.seat_info.matrix != null) {
            List<SeatInfoMatrixResult> matrix = mCurrentBean.seat_info.matrix;
            if (matrix != null && matrix.size() != 0) {
                for (SeatInfoMatrixResult simr : matrix) {
                    // sell_status 1 marks a seat that can still be sold. It caps the steppers when
                    // seats must be chosen.
                    if (simr.sell_status == 1) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private void chooseSeat(final ClassesInfoResult bean, final ImageView imageView) {
        // The icon's tag "x,y" maps back to the matrix entry. A tap on a chosen seat releases it,
        // and a tap on a free seat takes it.
        SeatInfoMatrixResult seatInfoMatrixResult = getSeatInfoByXy(imageView.getTag().toString(), bean);
        if (isExist(seatInfoMatrixResult)) {
            selectedList.remove(seatInfoMatrixResult);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            // No more seats than passengers. Example: with 2 passengers a third tap is refused.
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // Seats with type 1 bring up warnings when children or babies are on the order.
            if (childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if (childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                if (Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                    showToast("儿童和携童不能坐副驾!");
                }
            }
            // The seat is added and its icon switches to the selected image for this grid size.
            selectedList.add(seatInfoMatrixResult);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        setSeatTips();
    }

    private void setSeatTips() {
        if (selectedList != null && selectedList.size() > 0) {
            String selectTips = "";
            for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
                // Builds "1号,3号" from the seat numbers in selection order.
                if (selectTips == "") {
                    selectTips = seatInfoMatrixResult.no + "号";
                } else {
                    selectTips += "," + seatInfoMatrixResult.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + selectTips + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    private boolean isExist(SeatInfoMatrixResult name) {
        boolean value = false;
        if (selectedList == null || selectedList.size() == 0) {
            return value;
        } else {
            for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
                // Seats are compared by their "x,y" text, not by object identity.
                if ((seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y).equals(name.x + "," + name.y)) {
                    value = true;
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Builds the seat grid. It uses x columns of y seats when x > 3 and y > 4, and otherwise y
     * columns of x seats listed from x down to 1. Each icon's tag is "x,y" counted from 1. Icons
     * start disabled, and setSeatImg enables the sellable ones. The earlier selection is cleared
     * first.
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        selectedList.clear();
        if (bean.seat_info == null) {
            return;
        }
        // Example: rage 4 × 5 uses the lengthways grid, and 3 × 4 uses the transverse one.
        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            int width;
            if (bean.seat_info.rage.y > 4) {
                // Column width is 60% of the screen split into 5. Example: a 1080 px screen gives
                // 648 / 5 = 129 px.
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            }
            LinearLayout.LayoutParams params; //需要用到LayoutPrams的类，都需要导这个包，不是layoutInflater的
            params = new LinearLayout.LayoutParams(
                    width, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params1;
            params1 = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
            params1.setMargins(0, 20, 0, 20);
            ll_lengthways_layout.removeAllViews();
            for (int j = 0; j < bean.seat_info.rage.x; j++) {
                final LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                for (int i = 0; i < bean.seat_info.rage.y; i++) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(params1);
                    imageView.setEnabled(false);
                    // The tag is "column,row", matching the matrix's x and y.
                    imageView.setTag(j + 1 + "," + (i + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    linearLayout.addView(imageView);
                }
                ll_lengthways_layout.addView(linearLayout);
            }

            setSeatImg(bean, ll_lengthways_layout);
        } else {
            int width;
            // Transverse columns take a third of 60% of the screen for up to 2 rows, and a fifth
            // otherwise.
            if (bean.seat_info.rage.x <= 2) {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 3;
            } else {
                width = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams params; //需要用到LayoutPrams的类，都需要导这个包，不是layoutInflater的
            params = new LinearLayout.LayoutParams(
                    width, DisplayUtil.dip2px(this, 110));
            LinearLayout.LayoutParams params1;
            // More than three seats per column get smaller 20dp icons with tighter margins.
            if ( bean.seat_info.rage.x > 3) {
                params1 = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                params1.setMargins(0, 10, 0, 10);
            } else {
                params1 = new LinearLayout.LayoutParams(
                        DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                params1.setMargins(0, 20, 0, 20);//需要用到LayoutPrams的类，都需要导这个包，不是layoutInflater的
                // With at most 3 columns, each column gets 60 px more width.
                if (bean.seat_info.rage.y <= 3) {
                    width += 60;
                    params = new LinearLayout.LayoutParams(
                            width, DisplayUtil.dip2px(this, 110));
                } else {
                    params = new LinearLayout.LayoutParams(
                            width, DisplayUtil.dip2px(this, 110));
                }

            }

            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
            ll_seat_layout.removeAllViews();
            for (int j = 0; j < bean.seat_info.rage.y; j++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                // Seats run from x down to 1 inside a column, so the highest x is at the top.
                for (int i = bean.seat_info.rage.x; i > 0; i--) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseSeat(bean, imageView);
                        }
                    });
                    imageView.setLayoutParams(params1);
                    imageView.setEnabled(false);

                    imageView.setTag(i + "," + (j + 1));
                    linearLayout.addView(imageView);
                }
                ll_seat_layout.addView(linearLayout);
            }

            // Applies seat states to the transverse grid.
            setSeatImg(bean, ll_seat_layout);
        }
    }

    private void setSeatImg(ClassesInfoResult bean, LinearLayout mlinearLayout) {
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult seatInfoMatrixResult : bean.seat_info.matrix) {
            ImageView imageView = (ImageView) mlinearLayout.findViewWithTag(seatInfoMatrixResult.x + "," + seatInfoMatrixResult.y);
            if (imageView != null) {
                // type 0 is the driver's position. It gets its own icon and is rotated -90 degrees
                // in the transverse grid to match its orientation.
                if (seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 0) {
                    imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {

                    } else {
                        imageView.setRotation(-90);
                    }
                } else {
                    // Only seats with sell_status 1 are enabled, so others cannot be tapped.
                    if (seatInfoMatrixResult.sell_status == 1) {
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setEnabled(true);
                    } else if (seatInfoMatrixResult.sell_status == 2) {
                        // sell_status 2 shows the sold icon and stays disabled.
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when no matrix entry matches the "x,y" text.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String no, ClassesInfoResult bean) {
        SeatInfoMatrixResult seatInfoMatrixResult = null;
        for (SeatInfoMatrixResult innerseatInfoMatrixResult : bean.seat_info.matrix) {
            if (no.equals(innerseatInfoMatrixResult.x + "," + innerseatInfoMatrixResult.y)) {
                seatInfoMatrixResult = innerseatInfoMatrixResult;
                break;
            }
        }
        return seatInfoMatrixResult;
    }

    private void showClassesInfo(ClassesInfoResult bean) {
        // Applies the class to the screen. The seat grid is built before the stopped-class check,
        // which may then close the screen.
        tv_child_tips.setText(bean.children_choose_tips);
        //显示座位选择布局
        if (bean.is_choose_seat == 1) {
            // Only classes with seat selection get a grid. Charter classes hide it again below.
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // A stopped class shows a message and closes the screen, skipping the rest.
        if (bean.isStopClasses()) {
            this.showToast("该班次已停班，请您选择其它班次");
            this.finishWithAnim();
            return;
        }
        // Flexible classes always show the time row, without the title.
        if (bean.classes_type == 2) {//弹性班次
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = bean.booking_time_span;
        // With exactly one slot it is chosen for the user as "begin-end".
        if (booking_time_span != null && booking_time_span.size() == 1) {//只有一个时间段可选择
            mSelectScrollTimeDuration = booking_time_span.get(0).booking_time_begin + "-" + booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type == 2) {
            }
        }
        // Real-name classes pick passengers. Other classes use the steppers.
        if (bean.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            //出售婴儿票
            if (bean.isSellBabyTicket() && bean.baby_sell_num > 0) {
                // A baby row appears only if babies are sold and baby_sell_num is positive.
                rl_baby.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
            }
            // With child or baby tickets the adult stepper is labelled "成人". Otherwise it counts
            // plain tickets.
            if (bean.isSellChildrenTicket() || bean.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if (bean.isSellChildrenTicket()) {
                    rl_child.setVisibility(View.VISIBLE);
                } else {
                    rl_child.setVisibility(View.GONE);
                }
            } else {
                tv_child_tips.setVisibility(View.GONE);
                rl_child.setVisibility(View.GONE);
                tv_actual_lable.setText("票数");
                tv_actual_tips.setVisibility(View.VISIBLE);
            }
        }
        // A charter has neither per-person tickets nor seat choice.
        if (bean.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);//婴儿票以及儿童票
            ll_seat.setVisibility(View.GONE);//选座
        }
        //弹性班次默认选择这个
        if (bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time)) {
            // A flexible class with a sending window keeps the time row visible.
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            //开售时间不为空
            if (!TextUtils.isEmpty(bean.subscribe_advance_time)) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    private void getBestCoupon(final String preferentialAmount) {
        // An empty or exactly "0.00" amount needs no coupon. An amount like "0" is still sent to
        // the server.
        if (TextUtils.isEmpty(preferentialAmount) || "0.00".equals(preferentialAmount)) {
            setCouponData(null, "");
            return;
        }

        // No logged-in user means no request and no coupon update.
        final UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) return;

        InterCityCarTask task = new InterCityCarTask(ClassesInfoActivityBc.class.getSimpleName());
        // The activity ids let the server pick a coupon that can be combined with the applied
        // activities.
        task.getUserBestCoupon(userInfoResult.user_id, preferentialAmount, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id
                , new SimpleCallback<BaseResponse<CouponResult>>() {
                    @Override
                    public void onFinish(int responseCode) {
                        super.onFinish(responseCode);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart(int requestCode) {
                        super.onStart(requestCode);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(ResponseException exception, int requestCode) {
                        // On failure "无可用" is shown and no coupon is applied.
                        setCouponData(null, "无可用");
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult> data, int requestCode) {
                        if (data != null) {
                            CouponResult couponResult = data.getResult();
                            // The amount is passed as the display value. Only the values "无可用" and
                            // "不使用" change how setCouponData renders.
                            setCouponData(couponResult.detail, couponResult.amount);
                            // Corporate payment keeps coupon UI hidden even after a reply.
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

    private void setCouponData(CouponResult couponResult, String value) {
        // Does nothing until the class has loaded.
        if (mCurrentBean == null) return;
        // Corporate payment shows mTotalMoney × enterprise_discount. Example: 138 × 0.9 gives
        // 124.2. It returns early, so mCurrentCoupon and the insurance total are not updated here.
        if (belong_type == 2) {
            mDisCountTextTv.setVisibility(View.GONE);
            layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
            String priceenterprise = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            // Negative results are shown as 0.00.
            priceenterprise = MoneyCalculateUtils.compareTo(priceenterprise, "0.00") > 0 ? priceenterprise : "0.00";
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), priceenterprise));
            return;
        }

        if (couponResult != null) {
            // coupon_type 1 takes a fixed amount. 2 is a discount, 3 a free ride (see
            // getFreeAmount), and any other type takes nothing.
            if (1 == couponResult.coupon_type) {// 1. 金额券/定额券
                mCouponAmount = couponResult.amount;

            } else if (2 == couponResult.coupon_type) {// 2. 折扣券
                // A discount coupon without a rate falls back to its fixed amount.
                if (TextUtils.isEmpty(couponResult.discount)) {//没有折扣 按金额算
                    mCouponAmount = couponResult.amount;
                } else {
                    //计算打折促销
                    String upgradePrice = MoneyCalculateUtils.subtract(mTotalMoney,
                            MoneyCalculateUtils.multiply3(mTotalMoney, couponResult.discount));
                    // Example: if multiply3 returns 80 on a total of 100, the saving is 20. A
                    // discount_amount of 15 caps it at 15. A cap of "0.00" means no cap.
                    if (!"0.00".equals(couponResult.discount_amount) && (Double.valueOf(upgradePrice) > Double.valueOf(couponResult.discount_amount))) {
                        mCouponAmount = couponResult.discount_amount;
                    } else {
                        mCouponAmount = upgradePrice;
                    }
                }
            } else if (3 == couponResult.coupon_type) {
                // A free-ride coupon covers one fare, chosen by getFreeAmount.
                mCouponAmount = getFreeAmount();
            } else {
                mCouponAmount = "";
            }
            // Coupon plus activity savings, capped at the fare total before discounts.
            String mjPrice = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice(couponResult));
            if (Utils.toDouble(mjPrice) > Utils.toDouble(getTotalMoney())) {
                mjPrice = getTotalMoney();
            }
            // A zero or empty coupon amount falls to the "无可用" branch below.
            if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {
                if (value != null && "无可用".equals(value)) {
                    mCouponTv.setText(value);
                    mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                }
                if (value != null && "不使用".equals(value)) {
                    mCouponTv.setText(value);
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                } else {
                    // The coupon label shows the combined savings less the activity part. Example:
                    // coupon 10 and activities 15 give 25 − 15, shown as "-¥10". A negative value
                    // shows as 0.00.
                    String ljPrice = MoneyCalculateUtils.subtract(mjPrice, getLjMLPrice());
                    if (Utils.toDouble(ljPrice) < 0) {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
                    } else {
                        mCouponTv.setText("-" + getString(R.string.money_symbol) + (ljPrice));
                    }
                    mCouponTv.setTextColor(Color.parseColor("#000000"));
                }

                // "已抵扣" shows the combined savings, capped at the fare total.
                if (belong_type != 2) {
                    if (Utils.toDouble(mjPrice) > Utils.toDouble(getTotalMoney())) {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                    } else {
                        mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + mjPrice + "</font>元"));
                    }
                    mDisCountTextTv.setVisibility(View.VISIBLE);
                } else {
                    mDisCountTextTv.setVisibility(View.GONE);
                }
            } else {
                // A coupon worth nothing is treated as none, and mCurrentCoupon becomes null
                // below.
                mCouponTv.setText("无可用");
                mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
                mCouponAmount = "";//初始化金額
                couponResult = null;
            }
        } else {//无可用优惠卷
            String mjPrice = getActivityPrice(null);
            // Without a coupon the activity savings are still shown when there are passengers and
            // personal payment.
            if ((getAdultCount() > 0 || childrenCount() > 0) && Utils.toDouble(mjPrice) > 0 && belong_type != 2) {//优惠券为空,则显示立减/满减优惠金额
                if (Utils.toDouble(mjPrice) > Utils.toDouble(getTotalMoney())) {
                    mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
                } else {
                    mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + mjPrice + "</font>元"));
                }
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            }
            mCouponTv.setText("无可用");
            mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
            mCouponAmount = "";//初始化金額
        }
        // The coupon is stored before the final total is drawn.
        mCurrentCoupon = couponResult;
        calculationTotalPriceByCoupon();
    }

    private String getLjMLPrice() {
        // Adds the full-reduction saving of the rule picked by uuid and the first
        // instant-reduction saving. Both count only while both sites are chosen. setCouponData
        // subtracts this sum to get the coupon's own part.
        String money = "0.0";

        //满减满返
        if (mj_use && mj_uuid != null && canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
            // The chosen rule is found by the uuid generated in getCanJoinActivity.
            for (CanJoinActivityResult result : canJoinActivityResult.fr_rule) {
                if (mj_uuid.equals(result.uuid)) {
                    money = result.discounts_amount;
                    break;
                }
            }
        }

        //首单
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null) {
            // The instant reduction counts only after both sites are chosen.
            if (isSetAddress()) {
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
            }
        }

        return money;
    }

    private String getTotalMoney() {
        // Uses the stored counts, so it is only as current as the last method that refreshed
        // mAdultCount and mChildrenCount. Example: 2 × 55 + 1 × 28.0 gives 138.
        String count = MoneyCalculateUtils.multiply(mAdultCount+"",mAdultPrice);
        String count2 = MoneyCalculateUtils.multiply(mChildrenCount+"",mChildrenPrice);
        String total = MoneyCalculateUtils.addition(count,count2);
        return total;
    }

    public int getNumberPassengers() {
        int adultCount = 0;
        int childrenCount = 0;
        // A charter counts its passenger_seats. Other classes add adults and children.
        if(mCurrentBean != null && mCurrentBean.business_mode == 2){
            return Utils.toInt(mCurrentBean.passenger_seats);
        }else {
            if(mCurrentBean != null && mCurrentBean.isAuthAutoNym()){
                for(CustomerPassengerGetListResult select : selectedPassenger){
                    if(select.type != null && select.type == 0){
                        childrenCount ++;
                    }else if(select.type != null && select.type == 1){
                        adultCount ++;
                    }
                }
            }else {
                childrenCount = Utils.toInt(tv_children_count.getText().toString());
                adultCount = Utils.toInt(tv_adult_count.getText().toString());
            }


            return adultCount + childrenCount;
        }
    }

    /**
     * Both address texts must be non-empty.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        } else if ("".equals(tv_end_address.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }

    // 满减与首单活动的优惠金额
    private String getActivityPrice(CouponResult couponResult) {
        // Activity savings recomputed from getTotalMoney. Unlike getLjMLPrice, it matches the
        // full-reduction rule again instead of using the stored uuid.
        if (canJoinActivityResult == null) {
            return "0.00";
        }

        String activityPrice = "0.00";

        // Full reduction counts only while enabled and both sites are chosen.
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
            if (mj_use && isSetAddress()) {
                String price = this.getTotalMoney();
                // Example: a total of 138 that meets a rule worth 10 adds 10.
                CanJoinActivityResult result = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(price), canJoinActivityResult.fr_rule);
                String MjActivityPrice = "0";
                if (result != null) {
                    MjActivityPrice = result.discounts_amount;
                }
                activityPrice = MoneyCalculateUtils.addition(activityPrice, MjActivityPrice);
            }
        }

        //首单
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null) {
            // Adds the first instant-reduction saving in the same three ways as CalculatePrice.
            if (isSetAddress()) {
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    activityPrice = MoneyCalculateUtils.addition(activityPrice, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    if (getAdultCount() > 0) {
                        activityPrice = MoneyCalculateUtils.addition(activityPrice, mAdultPrice);
                    } else if (childrenCount() > 0) {
                        activityPrice = MoneyCalculateUtils.addition(activityPrice, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                    activityPrice = getTotalMoney();
                }
            }
        }

        return activityPrice;
    }

    // 优惠券相关
    private void calculationTotalPriceByCoupon() {

        // Draws the final total. Personal payment gets the coupon deducted and insurance added,
        // and corporate payment the enterprise discount. It then trims seats to the passenger
        // count.
        if (mCurrentBean == null) {
            return;
        }

        // Babies are counted too, because insurance is charged per person.
        int mAbby = 0;
        // Real-name mode refreshes mAdultCount and mChildrenCount from the list, so later
        // getTotalMoney calls see current counts.
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for(CustomerPassengerGetListResult select : selectedPassenger){
                if(select.type != null && select.type == 1){
                    mAdultCount ++;
                }else if(select.type != null && select.type == 0){
                    mChildrenCount ++;
                }

                if(select.is_carry_baby == 1){
                    mAbby ++;
                }
            }
        } else {
            mAbby = Utils.toInt(tv_baby_count.getText().toString());
        }
        // Example: 2 adults, 1 child and 1 baby give 4 insured people. At 5 each, insurance adds
        // 20.
        int psgCounts = mAdultCount + mChildrenCount + mAbby;
        double totalInsurance = 0.00;
        if (psgCounts > 0 && MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            totalInsurance = psgCounts * MmApplication.getInstance().selectedInsurance.insurance_product_price;
        }

        // A coupon counts only with a non-zero amount and while the label is not "无可用".
        if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)
                && !"无可用".equals(mCouponTv.getText().toString().trim())) {
            String price;
            // Corporate payment ignores coupons and insurance and applies the enterprise discount.
            if (mCurrentBean != null && belong_type == 2) {
                price = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
            } else {
                // Example: 73 − 10 + 20 = 83. A negative result is shown as 0.00.
                price = MoneyCalculateUtils.addition(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount), "" + totalInsurance);
            }
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(price,"0.00") > 0 ? price :"0.00"));
            // Seats are trimmed whenever the total is redrawn, so removing a passenger frees their
            // seat.
            deleteSeat();
            return;
        }

        // 为空时，总价根据人数
        String price;
        // Without a coupon the total is the amount plus insurance, or the enterprise price.
        if(mCurrentBean != null && belong_type == 2){
            price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        }else{
            price = MoneyCalculateUtils.addition(mTotalMoney, "" + totalInsurance);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), price));
        deleteSeat();
    }

    private void createOrder() {
        // Checks, in order, login, passengers, remaining seats, contact, seats, babies per adult
        // and the baby cap. It then builds the order and sends either the rebook amount request or
        // the new order.
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            showToast("请您先登录!");
            return;
        }

        // Real-name classes need at least one passenger.
        if (mCurrentBean.isAuthAutoNym()){
            if(selectedPassenger == null || selectedPassenger.size() == 0){
                showToast("请您添加乘车人!");
                return;
            }
        }

        // Count-mode non-charter classes need at least one adult or child.
        if (!mCurrentBean.isAuthAutoNym()) {
            if (mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
                showToast("请您添加乘车人数量!");
                return;
            }
        }

        // Example: sell_num 3 with 4 passengers shows "可购票3张" and stops.
        if ((mAdultCount + mChildrenCount) > (mCurrentBean.sell_num)) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }

        // Contacts come from the displayed text, trimmed.
        String contactsName = mContactsName.getText().toString().trim();
        String contactsPhone = mContactsPhone.getText().toString().trim();
        // The phone fills an empty name, and the name fills an empty phone only when it is a phone
        // number, so the order is refused while the phone is empty.
        if (TextUtils.isEmpty(contactsName) && !TextUtils.isEmpty(contactsPhone)) {
            contactsName = contactsPhone;
        }
        if (TextUtils.isEmpty(contactsPhone) && SystemToolUtils.isPhoneNumber(contactsName)) {
            contactsPhone = contactsName;
        }

        if (TextUtils.isEmpty(contactsPhone)) {
            showToast("您还未完善乘车人信息！请完善后提交！");
            return;
        }

        //是否需要选择座位
        if(getSumCount() != selectedList.size() && mCurrentBean.is_choose_seat == 1){
            // Seat classes need exactly one seat per adult or child.
            showToast("请选择"+getSumCount() + "个座位");
            return;
        }

        // Counts are refreshed before the baby checks and the request.
        int mAbby;
        if(mCurrentBean != null && mCurrentBean.isAuthAutoNym()){
            mAdultCount = 0;
            mChildrenCount = 0;
            mAbby = 0;
            for(CustomerPassengerGetListResult select : selectedPassenger){
                if(select.type != null && select.type == 1){
                    mAdultCount ++;
                }else if(select.type != null && select.type == 0){
                    mChildrenCount ++;
                }
                if(select.is_carry_baby == 1) {
                    mAbby++;
                }
            }
        }else{
            mAbby = Utils.toInt(tv_baby_count.getText().toString());
        }

        // Each baby needs an adult. Example: 1 adult with 2 babies is refused.
        if(mAdultCount < mAbby){
            showToast("携童数不能大于成人数！");
            return;
        }

        // More babies than baby_sell_num allows are refused.
        if (mAbby > mCurrentBean.baby_sell_num){
            showToast("超过可售携童数量");
            return;
        }

        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // 最后一关,提交数据
        if (!TextUtils.isEmpty(mTotalMoney)) {
            // The whole order is built from the current screen state.
            final CreateInterCityOrderParams params = new CreateInterCityOrderParams();

            // Seat numbers are joined with commas in selection order.
            String seatNo= "";
            for(SeatInfoMatrixResult select: selectedList) {

                if(seatNo == ""){
                    seatNo = select.no;
                }else{
                    seatNo += "," + select.no;
                }
            }
            // The activity id comes from the top of the activity reply, not from a rule.
            if(canJoinActivityResult != null){
                params.activity_id = canJoinActivityResult.activity_id;
            }
            params.rebook_order_id = mRebook_order_id;
            params.seat_no = seatNo;
            params.user_id = loginUserInfo.user_id;
            params.classes_id = mClassesId;
            params.contacts = contactsName;
            params.contacts_phone = contactsPhone;
            // This amount is after activity reductions but before coupon, insurance or enterprise
            // discount.
            params.order_amount = mTotalMoney;  // 订单总金额
            params.adult_num = String.valueOf(mAdultCount);
            params.adult_price = mAdultPrice;
            params.children_num = String.valueOf(mChildrenCount);
            params.children_price = mChildrenPrice;
            params.baby_num = String.valueOf(mAbby);
            params.belong_type = belong_type;
            // Flight fields are sent only when a flight was chosen.
            if(tv_wtx.getTag() != null && !"".equals(tv_wtx.getTag().toString())){
                params.flight_no = tv_wtx.getTag().toString();//获取航班号
            }
            if(tv_airport_message.getTag() != null && !"".equals(tv_airport_message.getTag().toString())){
                params.flight_date = tv_airport_message.getTag().toString();//接机时间
            }
            params.remark = tv_remark.getText().toString();//备注

            // Insurance is sent only for personal payment with a chosen product id.
            if (belong_type != 2 && MmApplication.getInstance().selectedInsurance !=null && MmApplication.getInstance().selectedInsurance.insurance_product_id!=null && !"".equals(MmApplication.getInstance().selectedInsurance.insurance_product_id)){
                params.insurance_product_id = MmApplication.getInstance().selectedInsurance.insurance_product_id; //选中的保险id
            }

            // Without a location fix a fixed address and coordinates are sent.
            if (mCurrentLocation == null) {
                params.call_address = "示例省示例市示例区示例路1号";
                params.call_latitude ="30.000000";
                params.call_longitude = "104.000000";
            } else {
                params.call_address = mCurrentLocation.getAddress(); // 当前位置地址
                params.call_latitude = String.valueOf(mCurrentLocation.getLatitude()); // 当前位置纬度
                params.call_longitude = String.valueOf(mCurrentLocation.getLongitude()); // 当前位置经度
            }

            // Site fields are sent only for chosen sites. Recommended points carry their own
            // coordinates.
            if (mStartSite != null) {
                params.get_on_site_id = mStartSite.site_id; // 上车站点id
                params.get_on_address = mStartSite.site_name; // 上车站点名字
                params.get_on_latitude = mStartSite.site_latitude; // 上车站点纬度
                params.get_on_longitude = mStartSite.site_longitude; // 上车站点经度
            }

            if (mEndSite != null) {
                params.get_down_site_id = mEndSite.site_id; // 下车站点id
                params.get_down_address = mEndSite.site_name; // 下车站点名字
                params.get_down_latitude = mEndSite.site_latitude; // 下车站点纬度
                params.get_down_longitude = mEndSite.site_longitude; // 下车站点经度
            }
            // The full list is sent as passengerInfolist.
            params.passengerInfolist = selectedPassenger;
            // Real-name classes also send each passenger's id, baby flag and fare: the adult fare
            // for type 1 and the child fare for anything else.
            if(mCurrentBean != null && mCurrentBean.isAuthAutoNym()){
                List<CreateInterCityOrderParams.VerificationPassenger> passengers = new ArrayList<>();
                for(CustomerPassengerGetListResult select : selectedPassenger){
                    CreateInterCityOrderParams.VerificationPassenger verificationPassenger = new CreateInterCityOrderParams.VerificationPassenger();
                    verificationPassenger.id = select.id;
                    verificationPassenger.is_carry_baby = ""+select.is_carry_baby;
                    if(select.type != null && select.type == 1){
                        verificationPassenger.price = mAdultPrice;
                    }else{
                        verificationPassenger.price = mChildrenPrice;
                    }
                    passengers.add(verificationPassenger);
                }
                params.passenger_list = passengers;
            }

            // Coupon fields go only with personal payment and a kept coupon.
            if (mCurrentCoupon != null && belong_type != 2) {
                params.coupon_sn = mCurrentCoupon.coupon_sn;//coupon_sn
                params.coupon_io_type = mCurrentCoupon.coupon_io_type; // 优惠卷类型
                params.pc_sn = mCurrentCoupon.pc_sn;  //pc_sn
                params.channel = mCurrentCoupon.channel;//channel
                params.coupon_deduction_amount = mCouponAmount; // 优惠券的优惠总额
            }
            // Flexible classes send the chosen slot as booking_go_time.
            if(mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)){
                    params.booking_go_time = mSelectScrollTimeDuration;
            }

            // 1 only while a full-reduction rule is applied.
            params.is_join_fr_activity = mj_activity_id != null ? 1:0;

            params.travel_mode = 1;

            // Rebook: hint about insurance first when the class offers it and none with a price is
            // chosen.
            if(mRebook_order_id != null) {
                // 班次有保险而未选保险时提示
                boolean showHint = true;
                // No hint when the class has no insurance or a priced product is already chosen.
                if(mCurrentBean.insurance_product_info == null || mCurrentBean.insurance_product_info.size() <= 0
                        || (MmApplication.getInstance().selectedInsurance != null
                        && MmApplication.getInstance().selectedInsurance.insurance_product_price != null
                        && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals(""))){
                    showHint = false;
                }
                // Corporate payment skips the hint and goes straight to the request.
                if (showHint && belong_type != 2){
                    InsuranceHintDialog dialog = new InsuranceHintDialog(this,mCurrentBean.insurance_notice_url);
                    dialog.setDialogCallback(new InsuranceHintDialog.DialogCallback(){
                        @Override
                        public void confirm() {
                            if(mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0){
                                // 选出价格最低的保险
                                InsuranceResult max = null;
                                // Picks the cheapest priced product. Example: prices 5, 3 and 8
                                // choose 3.
                                for(int index = 0; index < mCurrentBean.insurance_product_info.size(); index++){
                                    if(max == null && mCurrentBean.insurance_product_info.get(index).insurance_product_price != null){
                                        max = mCurrentBean.insurance_product_info.get(index);
                                    }
                                    if(max != null && max.insurance_product_price != null && mCurrentBean.insurance_product_info.get(index).insurance_product_price != null) {
                                        if(max.insurance_product_price > mCurrentBean.insurance_product_info.get(index).insurance_product_price){
                                            max = mCurrentBean.insurance_product_info.get(index);
                                        }
                                    }
                                }
                                // The broadcast redraws the total with insurance. The order is not
                                // sent, so the user taps pay again.
                                MmApplication.getInstance().selectedInsurance = max;
                                Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                                sendBroadcast(intent);
                            }
                        }

                        @Override
                        public void cancel() {
                            // Declining insurance sends the rebook request without it.
                            httpEndorseOrder(params);
                        }
                    });

                    if (!isFinishing()) {
                        dialog.show();
                    }


                }else{
                    httpEndorseOrder(params);
                }
            } else {
                createOrderHttp(params);
            }
        }
    }

    private void httpEndorseOrder(final CreateInterCityOrderParams params) {
        OrderServiceTask orderServiceTask = new OrderServiceTask(ClassesInfoActivityBc.class.getSimpleName());
        // Asks the server for the rebook amounts. The first result string is JSON with
        // refund_amound, actual_amount, rebook_explain and need_pay.
        orderServiceTask.createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onSuccess(BaseResponse<String> data, int requestCode) {
                if (data == null) return;
                try {
                    // An empty result list or a missing need_pay throws, is caught below, and
                    // nothing opens.
                    String orderInfo = data.result.get(0);
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    params.refund_amound = jsonObject.optString("refund_amound");
                    params.actual_amount = jsonObject.optString("actual_amount");
                    params.rebook_explain = jsonObject.optString("rebook_explain");
                    // getInt throws if need_pay is missing, so that key is required. The other
                    // keys fall back to "".
                    params.need_pay = jsonObject.getInt("need_pay");
                    Intent intent = new Intent(ClassesInfoActivityBc.this, EndorseConfirmActivity.class);
                    intent.putExtra("mCreateInterCityOrderParams", params);
                    intent.putExtra("mClassesInfoResult", mCurrentBean);
                    intent.putExtra("mArrivedArea", mArrivedArea);
                    intent.putExtra("mStartArea", mStartArea);
                    // insurance_num is the number of people to insure, and is sent only for a real
                    // product (id not "-1").
                    if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id))
                        intent.putExtra("insurance_num", Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num));
                    intent.putExtra("site_time", site_time);
                    intent.putExtra("remark", tv_remark.getText().toString());
                    intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                    // Closes the class list so going back from the confirmation does not land on
                    // it.
                    AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                    startActivityWithAnim(intent, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createOrderHttp(final CreateInterCityOrderParams params) {
        // Booking mode is always sent. Transport mode only when set, since -1 means unset.
        params.booking_mode = mBooking_mode;
        if (mTransport_pud_mode != -1)
            params.transport_pud_mode  = mTransport_pud_mode;

        // The hint is needed when the class offers insurance and no priced product is chosen.
        boolean insuranceHind = mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0 &&
                (MmApplication.getInstance().selectedInsurance == null || (MmApplication.getInstance().selectedInsurance.insurance_product_price == null || MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")));
        if (insuranceHind && belong_type != 2) {
            final InsuranceHintDialog dialog = new InsuranceHintDialog(this, mCurrentBean.insurance_notice_url);
            dialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    // Confirming picks the cheapest priced product and lets the broadcast redraw
                    // the total. The order is not sent.
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        InsuranceResult insuranceResult = null;
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (insuranceResult == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null)
                                insuranceResult = mCurrentBean.insurance_product_info.get(i);

                            if (insuranceResult != null && insuranceResult.insurance_product_price != null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null &&
                                    insuranceResult.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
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
                    // Declining sends the order without insurance.
                    createOrderHttpCode(params);
                }
            });
            if (!isFinishing())
                dialog.show();
        }else{
            createOrderHttpCode(params);
        }
    }

    private void createOrderHttpCode(final CreateInterCityOrderParams params) {

        // Sends the new order. The reply's first result is JSON with order_id, order_sn,
        // pay_over_time and need_pay.
        OrderServiceTask orderServiceTask = new OrderServiceTask(this);
        orderServiceTask.createInterCityOrder(params, new ProgressResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> data, int requestCode) {
                if (data == null) {
                    return;
                }
                // The sites are saved for future recommendations only when the class has a
                // product_id.
                if (mCurrentBean != null && mCurrentBean.product_id != null) {
                    params.product_id = mCurrentBean.product_id;
                    // 保存 推荐上下车地点
                    GlobalData.getInstance().saveRecommendAddress(params);
                }
                // 保存 最近订车手机号
                GlobalData.getInstance().saveLastPhone(params.contacts, params.contacts_phone);

                // Contacts are saved before the reply is parsed, so they are kept even if parsing
                // fails.
                String orderInfo = data.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(orderInfo);
                    String order_id = jsonObject.optString("order_id");
                    String orderSn = jsonObject.optString("order_sn");
                    String pay_over_time = jsonObject.optString("pay_over_time");
                    // need_pay 0 means nothing to pay. It refreshes login data and opens the trip.
                    // Otherwise the pay page opens.
                    int need_pay = jsonObject.getInt("need_pay");
                    if (need_pay == 0) {
                        sendBroadcast(new Intent("broadcast_update_login"));
                        //跳转到行程页面
                        startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(ClassesInfoActivityBc.this, order_id, true, 1), true);
                    } else {
                        //跳转到支付页面
                        startActivityWithAnim(RoutePayActivity.jump2Me(ClassesInfoActivityBc.this, order_id, mCurrentBean.is_electronic_invoice, 1), true);
                    }
                    //保存 出发/到达城市
                    GlobalData.getInstance().saveCommonlyLine(mStartArea, mArrivedArea);
                    // Only new orders log the booking event, with the seconds spent on this
                    // screen.
                    if (mRebook_order_id == null)
                        UMengUtils.UMengEventPageView("预定-支付", "预定页面", "班次列表页面", "线路班次栏", null, duration + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取滚动时间段格式
     */
    private List<String> getTimeDuration(String scrollStartTime, String scrollEndTime, boolean needCheckAbandonNear) {
        // Splits a sending window into half-hour slots. Example for "08:40" to "10:15": 840 ≥ 830
        // adds "08:30-9:00" and starts at 9. 1015 is not past 1030, so the end hour is 10 and the
        // extra minutes set flag. The loop adds "09:00-09:30" and "09:30-10:00", and flag adds
        // "10:00-10:30". Empty bounds give an empty list.
        List<String> selectList = new ArrayList<>();
        if (TextUtils.isEmpty(scrollStartTime) || TextUtils.isEmpty(scrollEndTime))
            return selectList;
        String nowTime = "";
        // When asked, a start earlier than the current server time moves up to now.
        if (needCheckAbandonNear) {
            nowTime = DateUtils.formatHHMM(DateSynchronizationManager.getRealTime() / 1000);
            int nowTimeVal = Integer.valueOf(nowTime.replace(":", "").toString());
            int startTime = Integer.valueOf(scrollStartTime.replace(":", "").toString());
            if (nowTimeVal > startTime)
                scrollStartTime = nowTime;
        }
        // Times become numbers by dropping the colon, for example "08:40" gives 840.
        int startTimeVal = Integer.valueOf(scrollStartTime.replace(":", "").toString());
        int endTimeVal = Integer.valueOf(scrollEndTime.replace(":", "").toString());
        int start, end;
        // The hour text plus 30 gives the half-hour mark, for example "08" + 30 gives 830.
        // Starting at or after it begins with a partial slot.
        if (startTimeVal >= Integer.valueOf(scrollStartTime.substring(0, 2) + 30)) {
            int startHour = Integer.valueOf(scrollStartTime.substring(0, 2));
            start = startHour + 1;
            selectList.add((startHour < 10 ? ("0" + startHour) : String.valueOf(startHour)) + ":30" + "-" + start + ":00");
        } else {
            start = Integer.valueOf(scrollStartTime.substring(0, 2));
        }
        boolean flag = false;
        // Ending past the half hour rounds the end up to the next hour. Otherwise a non-zero
        // minute adds one final first-half slot.
        if (endTimeVal > Integer.valueOf(scrollEndTime.substring(0, 2) + 30)) {
            end = Integer.valueOf(scrollEndTime.substring(0, 2)) + 1;
        } else {
            end = Integer.valueOf(scrollEndTime.substring(0, 2));
            flag = endTimeVal % 100 != 0;
        }
        // Each full hour yields two slots, ":00-:30" and ":30-next:00".
        for (int i = start; i < end; i++) {
            String hourStr;
            if (i < 10)
                hourStr = "0" + i;
            else
                hourStr = String.valueOf(i);
            String startTimeStr = hourStr + ":00";
            String endTimeStr = hourStr + ":30";
            selectList.add(startTimeStr + "-" + endTimeStr);

            if (i + 1 < 10)
                startTimeStr = "0" + (i + 1);
            else
                startTimeStr = i + 1 + "";
            selectList.add(endTimeStr + "-" + startTimeStr + ":00");
        }
        if (flag) {
            String hourStr;
            if (end < 10)
                hourStr = "0" + end;
            else
                hourStr = String.valueOf(end);
            String startTimeStr = hourStr + ":00";
            String endTimeStr = hourStr + ":30";
            selectList.add(startTimeStr + "-" + endTimeStr);
        }
        return selectList;
    }

    /**
     * 获取乘车时间段提示文字
     */
    private String getTimePrompt(String duration) {
        // Turns minutes into text. Examples: "45" gives "45分钟", "95" gives "1小时35分钟", "120" gives
        // "2小时". Non-numeric input throws.
        int durationVal = Integer.valueOf(duration);
        int hours = durationVal / 60;
        String hindStr = "";
        if (hours == 0) {
            hindStr = durationVal % 60 + "分钟";
        } else {
            int minutes = durationVal % 60;
            hindStr = hours + "小时" + (minutes == 0 ? "" : (minutes + "分钟"));
        }
        return hindStr;
    }

    /**
     * 转换为滚动时间格式
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> dataList) {
        // Each string becomes both the name and the payload of a wheel item. A null or empty list
        // gives an empty list.
        List<WheelSingleBean> multipleList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (String value : dataList) {
                WheelSingleBean providerBean = new WheelSingleBean();
                providerBean.setName(value);
                providerBean.setObj(value);
                multipleList.add(providerBean);
            }
        }
        return multipleList;
    }

    private void changePassenter() {
        // Rebuilds one row per passenger. Prices are computed before and after the loop, because
        // the loop can change a child's type.
        ll_passengers.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) return;
        for (CustomerPassengerGetListResult temp : selectedPassenger) {
            View view = View.inflate(this, R.layout.layout_passenger_item, null);
            ImageView iv_withchildren = (ImageView) view.findViewById(R.id.iv_withchildren_wh);
            // Only adults (type 1) show the "with child" help icon. A null type would throw here.
            if (temp.type == 1) {
                iv_withchildren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                            showXtToast();
                    }
                });
                iv_withchildren.setVisibility(View.VISIBLE);
            } else {
                iv_withchildren.setVisibility(View.GONE);
            }
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_name.setText(temp.name);
            ImageView iv_baby_ck = (ImageView) view.findViewById(R.id.iv_baby_ck);
            iv_baby_ck.setOnClickListener(new MyPassengerListener(temp, iv_baby_ck));
            if (temp.is_carry_baby == 1)
                iv_baby_ck.setSelected(true);
            TextView tv_baby_ck = (TextView) view.findViewById(R.id.tv_baby_ck);
            tv_baby_ck.setOnClickListener(new MyPassengerListener(temp, iv_baby_ck));
            ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new MyPassengerListener(temp));
            TextView tv_idcard = (TextView) view.findViewById(R.id.tv_idcard);
            tv_idcard.setText(IDCardUtil.hiddenIdCard32(temp.id_card));
            ImageView iv_type = (ImageView) view.findViewById(R.id.iv_type);
            if (temp.type != null && temp.type == 0) {
                //班次可售卖儿童票
                if (mCurrentBean != null && mCurrentBean.is_sell_children_ticket == 1) {
                    // When child tickets are sold, a child keeps its type and grey icon.
                    iv_type.setImageResource(R.mipmap.icon_adult_gray);
                } else {
                    iv_type.setImageResource(R.mipmap.icon_adult);
                    // When child tickets are not sold, the child is changed to an adult in the
                    // shared object, so it is priced and sent as an adult.
                    temp.type = 1;
                }
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                //若班次支持携婴，则展示"携婴"勾选项
                if (mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0) {
                    // Adults get the baby checkbox only when the class sells babies.
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                } else {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren.setVisibility(View.GONE);
                }
            }
            ll_passengers.addView(view);
        }
        // The second recalculation picks up any type changes made above.
        CalculatePrice();
    }

    private void setCountTextVal(TextView tv, int type, int type1) {//type 1:+ 其他:-  type1 乘车人类型
        if (mCurrentBean == null) return;
        String current = tv.getText().toString();
        // Adding checks limits for adults and children only: free seats when seats are chosen,
        // then sell_num, then rolling_max_passenger_num. Example: sell_num 4 with 3 adults and 1
        // child refuses another. Subtracting stops at 0.
        if (type == 1) {
            current = (Utils.toInt(current) + 1) + "";
            int adultCount = Utils.toInt(tv_adult_count.getText().toString());
            int childrenCount = Utils.toInt(tv_children_count.getText().toString());
            if (type1 == 1 || type1 == 2) {
                int sum = adultCount + childrenCount;
                if (mCurrentBean.is_choose_seat == 1 && sum >= getAvailableSeats()) {
                    showToast("不能超过可售座位数" + getAvailableSeats());
                    return;
                }
                if (sum >= mCurrentBean.sell_num) {
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                } else if (mCurrentBean.rolling_max_passenger_num <= sum) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }

            }
        } else {
            if (Utils.toInt(current) > 0)
                current = (Utils.toInt(current) - 1) + "";
        }
        tv.setText(current);
        // Each minus button is enabled only while its count is above zero.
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
        // Stepper counts are copied into the fields that getTotalMoney and createOrder use.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        // Keeps babies at or below adults. Example: lowering adults from 2 to 1 with 2 babies sets
        // babies to 1.
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }
        CalculatePrice();

    }

    private void setPayBtnEnabled() {
        // Enables the pay text with no conditions. gotPay and createOrder do every check.
        mConfirmTv.setEnabled(true);
    }


    private void initOnorOffAddress() {
        // Picks default sites (is_default_choose == 1) and fills their text only when they are
        // fixed and on sale. It then lets the pre-set site ids override, fills the time, and
        // prices when both sites are set.
        if (mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            List<SiteResult> startSite = new ArrayList<>();
            List<SiteResult> endSite = new ArrayList<>();
            for (SiteResult sr : mCurrentBean.site_list) {
                if (sr.site_type == 1) {
                    // If several sites are marked default, the last one wins.
                    if (sr.is_default_choose == 1) {
                        mStartSite = sr;
                    }
                    startSite.add(sr);
                } else if (sr.site_type == 2) {
                    if (sr.is_default_choose == 1) {
                        mEndSite = sr;
                    }
                    endSite.add(sr);
                }
            }
            if (mStartSite != null) {
                mSend_time = mStartSite.site_time;
                // A fenced or unsold default site is kept in the field with empty text, so
                // CalculatePrice resets the price until the user picks again.
                if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1)
                    if (mStartSite.site_name != null && !"".equals(mStartSite.site_name))
                        tv_start_address.setText(mStartSite.site_name);
                    else
                        tv_start_address.setText(mStartSite.site_address);
                setIsRestSite(1);
            }
            if (mEndSite != null) {
                if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1)
                    if (mEndSite.site_name != null && !"".equals(mEndSite.site_name))
                        tv_end_address.setText(mEndSite.site_name);
                    else
                        tv_end_address.setText(mEndSite.site_address);
                setIsRestSite(2);
            }
            // A pre-set boarding id overrides the default, but only for start_area_type 1.
            if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1 && startSite.size() > 0)
                for (SiteResult sr : startSite) {
                    if (sr.site_id.equals(mGet_on_site_id)) {
                        mStartSite = sr;
                        if (mStartSite.site_name != null && !"".equals(mStartSite.site_name))
                            tv_start_address.setText(mStartSite.site_name);
                        else
                            tv_start_address.setText(mStartSite.site_address);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        break;
                    }
                }
            if (mGet_down_site_id != null && mCurrentBean.end_area_type == 1 && endSite.size() > 0)
                for (SiteResult sr : endSite) {
                    if (sr.site_id.equals(mGet_down_site_id)) {
                        mEndSite = sr;
                        if (mEndSite.site_name != null && !"".equals(mEndSite.site_name))
                            tv_end_address.setText(mEndSite.site_name);
                        else
                            tv_end_address.setText(mEndSite.site_address);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                        break;
                    }
                }
            // A default site time becomes the chosen time and shows the time row.
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (mCurrentBean.classes_type == 1)
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                mSelectScrollTimeDuration = mSend_time;
            }

            // Both sites set means no bubbles are needed and the price can be computed.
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
     * Stops location updates, the seconds timer and the insurance receiver, and clears any pending
     * login action.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CmLog.e("日志","执行回收");
        LoginUtil.clear();
       MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        // Removes the pending tick so the handler does not run after destruction.
        removeMessages(2000);
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Each tick adds one second to duration and schedules the next one, so duration counts seconds
     * since initDatas.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2000) {
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }
    }

    /**
     * 提示
     *
     * @param tips text
     * @param color 1：默认提示色，其他：主题色
     */
    public  void setInsuranceTips(String  tips,int color) {
        // A color of 1 uses the default prompt color. Any other value uses the theme color.
        if (null != tv_insurance_tips){
            tv_insurance_tips.setText(tips);
            if(color==1) {
                tv_insurance_tips.setTextColor(this.getResources().getColor(R.color.text_prompt_color_default));
            }else {
                tv_insurance_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
            }
        }
    }

    /**
     * Only calls the superclass.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Formats send_date as "MM月dd日", adding " (label) " when descriptiveData gives one. It returns
     * "" when the class is missing or the date cannot be parsed.
     */
    private String getStartDate() {
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat SDF2 = new SimpleDateFormat("MM" + "月" + "dd" + "日");

                String descriptiveData = CustomDateUtils.descriptiveData(SDF.parse(mCurrentBean.send_date).getTime());
                if (descriptiveData != null) {
                    return SDF2.format(SDF.parse(mCurrentBean.send_date)) + " (" + descriptiveData + ") ";
                } else {
                    return SDF2.format(SDF.parse(mCurrentBean.send_date)) + " ";
                }
            }
        } catch (Exception e) {
            // A parse failure falls through to "".
            e.getMessage();
        }
        return "";
    }

    /**
     * 获取下单界面协议
     */
    private void getProtocols() {
        // Loads the type "11" protocol and puts its title and a hotline number into
        // tv_insurance_notice as clickable spans.
        new CustomerLoginTask(this).getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int requestId) {
                ProtocolsResult protocolsResult = response.getResult();
                if (protocolsResult == null) {
                    return;
                }


                // The title sits inside 《》 and the hotline digits at the end, and the span offsets
                // below are found in this text.
                String string = "本模块为保险投保页面，请仔细阅读《" + protocolsResult.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannableString = new SpannableString(string);
                // The span runs from the first 《 to the first 》 inclusive, hence protocolLast + 1
                // below.
                int protocolOne = spannableString.toString().indexOf("《");
                int protocolLast = spannableString.toString().indexOf("》");

                // The phone span covers the five digits starting at their first index.
                int five = spannableString.toString().indexOf("95511");
                int six = five + 5;
                ClickableSpan clickableSpan = new ClickableSpan() {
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
                };
                ClickableSpan clickableSpan1 = new ClickableSpan() {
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
                };
                // The title span opens the type "11" protocol page, and the number span starts a
                // call.
                spannableString.setSpan(clickableSpan, protocolOne, protocolLast + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan1, five, six, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView insuranceNotice = findViewById(R.id.tv_insurance_notice);
                insuranceNotice.setText(spannableString);
                //最后一步
                insuranceNotice.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException exception, int requestId) {
                super.onError(exception, requestId);
                showToast(exception.getResult_msg());
            }
        });
    }

    /**
     * Builds "点击支付表示已阅读并同意" followed by each type "3" title, then 《乘客须知》 and 《退改签规则》 when the
     * class has those URLs. It shows the line only when something was added, with one clickable
     * span per part.
     */
    private void getProtocols(final String protocol_types) {

        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {

            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int requestId) {
                // The titles come from the list result rather than getResult.
                List<ProtocolsResult> list = response.result;
                String s = "";
                String sx = "点击支付表示已阅读并同意";
                if (list != null) {
                    for (ProtocolsResult protocolsResult : list) {
                        // Every type "3" entry is appended, but s keeps only the last title, so
                        // only that one gets a span.
                        if (protocolsResult.protocol_type.equals("3")) {
                            s = "《" + protocolsResult.title + "》";
                            sx = sx + s;

                        }
                    }
                }
                String s1 = "";
                // The class data is read here, so the notice link appears only when the class
                // loaded before this reply.
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    s1 = "《乘客须知》";
                    sx = sx + " " + s1;
                }
                String s2 = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    s2 = "《退改签规则》";
                    sx = sx + " " + s2;
                }

                // With nothing appended the line stays hidden.
                if (!sx.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(sx);

                    if (!s.equals("")) {
                        // lastIndexOf finds the last copy of the title, matching the one appended
                        // last.
                        int start = sx.lastIndexOf(s);
                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(ClassesInfoActivityBc.this, WebPageLoadProtocolActivity.class);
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

                        };
                        spannableString.setSpan(clickableSpan, start, start + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!s1.equals("")) {
                        int start1 = sx.lastIndexOf(s1);

                        ClickableSpan clickableSpan1 = new ClickableSpan() {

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

                        };
                        spannableString.setSpan(clickableSpan1, start1, start1 + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!s2.equals("")) {
                        int start2 = sx.lastIndexOf(s2);

                        ClickableSpan clickableSpan2 = new ClickableSpan() {


                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null) {
                                    return;
                                }

                                String protocol = mCurrentBean.refund_protocol;
                                if (protocol != null && !"".equals(protocol)) {
                                    toWebActivityWithAnim("退改签规则", protocol + "&terminal=3&platform=tfx");
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000"));
                                ds.setUnderlineText(false);
                                ds.setFakeBoldText(true);
                            }

                        };
                        spannableString.setSpan(clickableSpan2, start2, start2 + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mProtocolTv.setText(spannableString);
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
     * Layout used by the base activity for this screen.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke_confirmation_bc;
    }

    /**
     * Handles the baby checkbox and the delete icon on one passenger row. It edits the shared
     * passenger object and list in place.
     */
    class MyPassengerListener implements View.OnClickListener {

        CustomerPassengerGetListResult item;
        ImageView imageView;

        /**
         * Delete-only listener. No image is needed.
         */
        public MyPassengerListener(CustomerPassengerGetListResult item) {
            this.item = item;
        }

        /**
         * Checkbox listener. The image is the row's checkbox, whose state shows is_carry_baby.
         */
        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView) {
            this.item = item;
            this.imageView = imageView;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck:
                    // Unchecking always works. Checking is refused once babyCount reaches
                    // baby_sell_num.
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
                // Removing the passenger rebuilds the rows, which also recomputes the price, and
                // then the price is computed once more.
                case R.id.iv_delete:
                    selectedPassenger.remove(item);

                    changePassenter();
                    CalculatePrice();
                    break;
            }
        }
    }

    /**
     * isRest 1 handles the boarding site and any other value the alighting site. A missing site
     * leaves the icon unchanged.
     */
    private void setIsRestSite(int isRest){
        if (isRest == 1) {
            if (mStartSite == null) {
                return;
            }
            // Rest sites show an animated icon whose tap is handled by the matching site image
            // listener.
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new ClassesInfoActivityBcStartSiteImageListener(this));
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
                iv_end_yz.setOnClickListener(new ClassesInfoActivityBcEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void getClassesSiteReissueInfo(String beg_site, String end_site) {
        // Both hints hide before the request, so a failed request leaves them hidden.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        // The class id and site id are passed as beg_site and end_site.
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getClassesSiteReissueInfo(beg_site, end_site,new ResponseCallback<BaseResponse<ClassesInfoResult>>(){
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> responseBean, int requestId) {
                ClassesInfoResult data = responseBean.getResult();

                if (data != null) {
                    // Hints are shown only for new orders, never while rebooking.
                    if(data.can_rebook==1&&mRebook_order_id==null){//can_rebook 改签标记,0:不可改签,1:可以改签
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    }else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(data.latest_refund_rule)&&mRebook_order_id==null){
                        tv_latest_refund_rule.setText(data.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    }else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }
                }else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            // Failures are ignored. The hints stay hidden.
            @Override
            public void onError(ResponseException exception, int requestId) {

            }

            @Override
            public void onFinish(int requestId) {

            }
        });
    }
    /**
     * Status bar background is black.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }
    /**
     * White status bar icons, to suit the black bar.
     */
    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }
}
