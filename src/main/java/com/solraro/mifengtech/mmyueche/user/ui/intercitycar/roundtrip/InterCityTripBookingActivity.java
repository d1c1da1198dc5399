/*
 * Collects one leg of a round-trip intercity booking (outbound when the round type is 1, return
 * otherwise) and saves it into the leg held by InterCityRoundTripHolder. initLoad reads the leg,
 * fetches the activity rules and only then the class details. The details handler builds the seat
 * grid, stations, contact and notices, and ends with fillLegData, which restores earlier choices.
 * Changes to passengers, counts, stations, seats and coupons all lead to CalculatePrice, which
 * prices the trip from the end site, subtracts the mj and lj activity amounts, then applies or
 * looks up a coupon. gotPay validates the form and, after login, writeBackAndNext stores
 * everything in mLeg and moves on.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
import com.common.core.utils.DateUtils;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ScreenUtils;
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
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.FlightInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SeatPriceDetailParam;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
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
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogAirPortFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.PointFenceMapSelectCarSiteInventoryActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectContactDialogFragment;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SelectPassengerActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageLoadProtocolActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.IDCardUtil;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;

/**
 * 城际往返行程预订页面
 *
 * Booking screen for an intercity class. It covers passenger counts or real-name passengers, start
 * and end sites, boarding time, contact, activity discount and coupon, then payment.
 *
 * Booking form for one leg of an intercity trip. It validates input, writes the choices into mLeg,
 * and then routes to the next step.
 *
 * Booking screen for round-trip intercity rides: passenger selection, contact handling,
 * site and coupon results, and price calculation.
 *
 * Booking screen for one intercity class. When the class allows seat choice, it builds a seat grid
 * from seat_info and keeps the picked seats in selectedList. The number of picked seats is capped
 * by getSumCount().
 *
 * Booking screen for one leg of an inter-city trip; mLeg holds the values saved for that leg, and
 * fillLegData copies them back into the views and fields.
 *
 * Round-trip intercity booking screen: protocol links, coupon selection and
 * price display, and loading of order information.
 */
public class InterCityTripBookingActivity extends DefaultActivity {

    /** 去程 / 返程 */
    public static final String ROUND_TYPE_KEY = "round.type.key";

    /**
     * 由确认按钮返回回等
     */
    public static final String FROM_CONFIRM_KEY = "from.confirm.key";

    /**
     * Request code for the coupon picker. The coupon row click and onActivityResult use the
     * literal 1030, so this value and those literals must stay equal.
     */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;

    /**
     * True when the screen was opened from the confirm screen. The next button then reads as a
     * plain confirm, and writeBackAndNext finishes back to the caller instead of moving to the
     * next leg.
     */
    private boolean mFromConfirm;

    /**
     * Last location fix with a non-zero latitude, set by geoLocationObserver. Its area code is
     * also saved as the last city code on each such fix.
     */
    private Location mCurrentLocation;

    /**
     * Class details returned by getDataFromServer. The field is null until that request succeeds,
     * yet most click handlers, counters and price helpers read it without a check, so they rely on
     * the details having loaded first.
     */
    private ClassesInfoResult mCurrentBean;//详情的bean

    /**
     * Request code handed to PermissionCheck for the location permission.
     */
    private static final int LOCATION_REQUEST = 1;

    /**
     * Set once the user really picks a station, either by tapping a recommendation bar or through
     * the map picker. loadRecommend and validateRecommendEndSite stop when it is true, so a late
     * recommendation never overwrites a manual choice.
     */
    private boolean mHasUserSelectedSite;

    /**
     * Activity rules from getCanJoinActivity. fr_rule feeds the mj discount and the first ir_rule
     * entry the lj discount. The field stays null when the user is not logged in or the request
     * fails, and every price helper checks for that.
     */
    CanJoinActivityResult canJoinActivityResult;

    /**
     * Opens the booking screen for the given round type without the confirm-screen behaviour.
     */
    public static void jump2Me(Activity activity, int type) {
        jump2Me(activity, type, false);
    }

    /**
     * Puts the round type and the confirm flag into the intent. initHolderData reads them back
     * with the defaults 1 and false.
     */
    public static void jump2Me(Activity activity, int type, boolean fromConfirm) {
        Intent it = new Intent(activity, InterCityTripBookingActivity.class);
        it.putExtra(ROUND_TYPE_KEY, type);
        it.putExtra(FROM_CONFIRM_KEY, fromConfirm);
        activity.startActivity(it);
    }

    @Override
    public int getLayoutId() {
        // Care display mode uses an alternate layout. Both layouts must declare every view id
        // bound below, because the same @BindView fields serve both.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.activity_intercity_trip_booking_care_mode;
        }
        else {
            return R.layout.activity_intercity_trip_booking;
        }
    }

    /**
     * Name of the mj activity that currently matches, written by setMjXS.
     */
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;

    /**
     * Description of the first lj rule, set when the activity rules arrive.
     */
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    /**
     * Name of the first lj rule.
     */
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;

    /**
     * Description of the matched mj activity, or the "不使用" label after the user switches the mj
     * discount off in its dialog.
     */
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;

    /**
     * Row for the mj discount. It is shown only while an fr_rule matches the passenger count and
     * total, and tapping it opens Mj_Activity_lDialog.
     */
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    /**
     * Row for the lj discount, shown only when an ir_rule exists.
     */
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    /**
     * Coupon row. setCouponData makes it visible whenever it runs, even when no coupon applies.
     */
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    /**
     * Flight-number entry. Its tag holds the chosen flight_no, which showFlightSelectDialog sends
     * back to the flight dialog as the preselection. clearFlightInfo resets the tag to null and
     * restores the placeholder text.
     */
    @BindView(R.id.tv_wtx)
    TextView tv_wtx;

    /** 总额加优惠券*/
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;

    /** 原价 */
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    /**
     * 插入banner图片
     */
    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    /**
     * Navigation bar drawn over the banner. Its alpha fades from 1 to 0 over the first 590 px of
     * scrolling.
     */
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    /**
     * Solid navigation bar. It appears once the scroll passes 590 px, and it stays visible when
     * the class has no banner images.
     */
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    /**
     * Page root. getDataFromServer makes it visible in onFinish after success or error, and it
     * also anchors the status bar height lookup.
     */
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    /** 上车点 */
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;

    /** 上车点地址 */
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;

    /**
     * Shows the flight number and time. Its tag holds the flight_date, which is sent back to the
     * flight dialog as the preselected date.
     */
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    /** 下车点 */
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;

    /** 下车点地址 */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    /**
     * 顶部推荐上车点描述区域
     */
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;


    /**
     * Dot indicators for the insurance pager, one dot per page of up to three products.
     */
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;

    /**
     * Content card. Its top margin is 290 dp when a banner is shown and 10 dp otherwise.
     */
    @BindView(R.id.ll_content)

    LinearLayout ll_content;

    @BindView(R.id.ff_page)

    FrameLayout ff_page;

    /**
     * 顶部推荐下车点描述区域
     */
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    /**
     * Animated icon next to the start site. It shows only when the site's is_rest_site is 1, and
     * it is otherwise INVISIBLE so the row keeps its width.
     */
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    /**
     * 选择城市文案
     */
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;

    /**
     * Same animated icon for the end site.
     */
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;

    /**
     * Charter row, shown only when business_mode is 2, with passenger_seats as its count.
     */
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    /**
     * 成人人数描述
     */
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;

    /** 成人人数减少按钮 */
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;

    /**
     * Toggle for carrying a baby. Its selected state decides whether the baby plus button is
     * enabled.
     */
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    /**
     * 儿童人数控制
     */
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    /**
     * 婴儿人数控制
     */
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    /**
     * 儿童人数描述
     */
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;

    /**
     * Shows children_choose_tips. It is visible only when the class sells child or baby tickets.
     */
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    /**
     * 婴儿人数描述
     */
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;

    /**
     * 婴儿数据描述
     */
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;

    /**
     * 备注
     */
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /** 选择出发时间 */
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    /** 选择出发时间 */
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;

    /** 选择出发时间描述 */
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;

    /**
     * Shows the start site's site_tips under the boarding time.
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    /**
     * Rebook hint, shown when the site reissue info reports can_rebook as 1 and no rebook order is
     * set.
     */
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    /**
     * Count steppers used when the class does not require real-name passengers.
     */
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    /**
     * Passenger picker used when the class requires real-name passengers.
     */
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;

    /**
     * Shows "余 " plus the end site's sell_num. It is hidden for charter classes, where is_charter
     * is 1.
     */
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;

    /** 插入航班号 */
    @BindView(R.id.tv_airport_tips)
    TextView tv_airport_tips;

    /** 插入航班号布局 */
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;

    /** 插入联系人布局 */
    @BindView(R.id.ll_contact_layout)
    LinearLayout ll_contact_layout;

    /** 插入联系人电话布局 */
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;

    /** 插入联系人电话提示 */
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;

    /**
     * 座位布局
     */
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    /**
     * Scroll container. Its scroll listener fades the navigation, and gotPay scrolls it to the top
     * when a station is missing.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /** 插入批量添加联系人电话 */
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;

    /** 插入联系人布局提示 */
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;

    /** 插入联系人布局标签 */
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    /** 插入保险布局 */
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;

    /**
     * Seat-choice section, shown only when is_choose_seat is 1 and the class is not a charter.
     */
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    /**
     * Seat container shown for small grids, meaning any grid that is not both more than 3 wide and
     * more than 4 deep.
     */
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    /**
     * Seat container used when rage.x is above 3 and rage.y is above 4. Rows are added to it
     * directly.
     */
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    /** 插入保险布局列表数据 */
    @BindView(R.id.tv_insurance_tips)
    TextView tv_insurance_tips;

    /** 插入旅客列表 */
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;

    /** 插入退订规则 */
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;

    /** 插入退订规则标签 */
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;

    /** 插入退订规则标签 */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /** 退订规则保险布局里面的内容 */
    @BindView(R.id.tv_insurance_notice)
    TextView tv_insurance_notice;

    /**
     * Latest refund rule from the site reissue info, hidden while a rebook order is set.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    /** 插入服务商 */
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;

    /** 清除航班号 */
    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;

    /**
     * Passenger rows for the real-name list, which changePassenter fills when the type is 20001.
     */
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    /**
     * Agreement checkbox. initDatas preselects it, and tapping it toggles the state and calls
     * setPayBtnEnabled.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;

    /** 总价 */
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;

    /**
     * Confirm button. It runs gotPay, the same action as btn_next.
     */
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    /** 公告 */
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    /**
     * Placeholder view whose height is set to the status bar height once that height is known.
     */
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;

    /** 插入接送机航班号信息 */
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    /**
     * Last flight chosen in the flight dialog. writeBackAndNext copies it into the leg, and
     * clearFlightInfo sets it back to null.
     */
    private FlightInfoResult mFlightInfo;

    /**
     * Lists the picked seat numbers, for example "3号,5号", as set by setSeatTips.
     */
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    /**
     * Asks for as many seats as there are adults plus children, and is empty when that sum is
     * zero.
     */
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    /** 联系人姓名 */
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;

    /** 联系人手机号*/
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;

    /** 联系人修改描述 */
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;

    /** 优惠券描述 */
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;

    /**
     * Agreement text with clickable links, built by getProtocols.
     */
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    /**
     * Next button. Its label depends on mFromConfirm and on the round type.
     */
    @BindView(R.id.btn_next)

    Button btn_next;

    /** 无数据提示 */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;


    /** 儿童人数减少按钮 */
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    /** 婴儿人数减少按钮 */
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    /**
     * Formatted boarding time text. setTimeTips, onActivityResult and initOrderInfo build it from
     * the date, site_time and site_time_suffix.
     */
    private String site_time = "";

    /**
     * Request code for the start-site map picker. Its literal 1040 is also used in onClick and
     * onActivityResult.
     */
    private static final int REQUEST_SELECT_SITE_GETON = 1040;

    /**
     * Request code for the end-site map picker, used as the literal 1050 elsewhere.
     */
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;

    /**
     * Start site id from the saved leg. initOnorOffAddress preselects this site when the class's
     * start_area_type is 1. The static fields here outlive the instance, so initHolderData
     * reassigns them for every leg.
     */
    private static String mGet_on_site_id;

    /**
     * End site id from the saved leg. When it is non-null, resetArriveSiteList picks that site
     * instead of the one flagged is_default_choose.
     */
    private static String mGet_down_site_id;

    /**
     * Saved boarding time. When it is null it falls back to the start site's site_time, and it is
     * copied into mSelectScrollTimeDuration for display.
     */
    private static String mSend_time;

    private static String mRemark;

    /**
     * Rebook order id. When set, passenger limits come from the loaded order, the rebook and
     * refund hints stay hidden, and recommendations are skipped. initHolderData resets it to null
     * for each leg.
     */
    private static String mRebook_order_id;

    private static String mOrderId;

    /**
     * Start area built from the leg's saved id and name.
     */
    private static SelectCityResult mStartArea;

    /**
     * Arrival area built from the leg's saved id and name.
     */
    private static SelectCityResult mArrivedArea;

    /**
     * Round type: 1 is the outbound leg, and any other value is handled as the return leg for
     * labels, coupon exclusion and routing.
     */
    private int mRoundType = 1;

    /**
     * 补充修改联系人
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;

    private int mContactsActionType = 1;


    /**
     * Order loaded by getOrderInfo. Passenger limits read it while mRebook_order_id is set.
     */
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    /**
     * Real-name passengers in the order they were chosen. A type of 1 counts as an adult and 0 as
     * a child, and the adult, child, baby and seat counts are derived from this list when the
     * class is real-name.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();

    /**
     * Class id copied from the leg. Every class, site, coupon and activity request uses it.
     */
    private String mClassesId;

    /**
     * Boarding window as "begin-end", or the saved or site time. gotPay requires it when
     * classes_type is 2, and writeBackAndNext stores it as the leg's booking time.
     */
    private String mSelectScrollTimeDuration;

    /**
     * Registers with InterCityRoundTripHolder as part of the booking flow, and onDestroy
     * unregisters the screen again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterCityRoundTripHolder.registerFlowActivity(this);
        setFullscreen(true);
    }

    /**
     * Shared holder for both legs and for the search data, such as the areas and dates, used to
     * open the return-leg class list.
     */
    private InterCityRoundTripHolder mHolder;

    /**
     * This screen's leg, taken from mHolder by round type. It supplies the preset values and is
     * the target that writeBackAndNext fills.
     */
    private InterCityRoundTripHolder.LegBooking mLeg;

    /** 总金额 */
    private String mTotalMoney = "0.00";

    /**
     * Chosen boarding site. Its site_id keys the arrive-site request, and its time and tips fill
     * the time row.
     */
    SiteResult mStartSite;

    /**
     * Chosen drop-off site. Its adult_price and baby_price price the trip. CalculatePrice reads it
     * once tv_end_address is non-empty, so the text and this field are set together.
     */
    SiteResult mEndSite;

    /** 成人票价 */
    private String mAdultPrice = "";

    /** 儿童票价 */
    private String mChildrenPrice = "";

    /**
     * Adult count used by getTotalMoney and getFreeAmount. setCountTextVal, changePassenter,
     * fillLegData and initOrderInfo update it.
     */
    private int mAdultCount = 1;

    /**
     * Child count used by getTotalMoney and getFreeAmount. changePassenter counts every passenger
     * whose type is not 1 here.
     */
    private int mChildrenCount;

    /**
     * 满减优惠开关
     */
    private boolean mj_use = true;

    /**
     * 是否可使用满减优惠
     */
    private boolean mj_can_use_coupon = true;

    /**
     * False when the first ir_rule forbids coupons. CalculatePrice then clears the coupon while an
     * lj discount applies.
     */
    private boolean lj_can_use_coupon = true;

    /**
     * 获取的满减优惠ID
     */
    private String mj_activity_id = null;

    /**
     * 满减优惠uuid
     */
    private String mj_uuid = "";

    /**
     * 是否不使用优惠
     */
    private boolean mNotUseCoupon = false;

    /**
     * Seconds counter. initDatas starts it at 1 and handleMessage raises it once per second.
     */
    private int duration = 1;

    /**
     * Message code for the one-second ticker. handleMessage and onDestroy use the literal 2000, so
     * the values must match.
     */
    private final int what_duration = 2000;

    /**
     * Coupon deduction computed by setCouponData or getCouponPrice. Null or empty means the coupon
     * is unusable, and the row then shows "不可用".
     */
    private String mCouponAmount;

    /** 当前选择的优惠券 */
    private CouponResult mCurrentCoupon;

    /**
     * Booking owner type. A value of 2 takes the enterprise branches, which skip the activities
     * and multiply the total by enterprise_discount. getDataFromServer assigns it from the class
     * details.
     */
    private int belong_type = 1;

    /**
     * Startup order. The holder leg is read first, then the views are set up and the activity and
     * class requests start, then the location permission is requested, and the status bar spacer
     * is sized last.
     */
    @Override
    public void initLoad() {
        // Must run before initDatas, which reads mLeg, mRoundType and mFromConfirm.
        initHolderData();
        initDatas();
        // Location updates start only once the permission check succeeds. If the permission is
        // refused, the screen closes.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        // Asks for the location permission with an explanatory prompt. The callback registered
        // above decides what happens next.
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, InterCityTripBookingActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        // The status bar height arrives through a callback, so the spacer is null-checked in case
        // the view is already gone.
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    // 状态栏占位高度设为状态栏高度
                    linearParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(linearParams);
                }
            }
        });
    }


    /**
     * Sets up labels, colours, the insurance receiver, the remark, the one-second ticker and the
     * scroll fading, then starts the activity-rules request, which in turn triggers the class
     * details request.
     */
    private void initDatas() {
        btn_next.setBackground(GlobalData.getInstance().getGradientDrawable());
        // From the confirm screen the button only confirms. Otherwise the outbound leg leads to
        // the return leg and the return leg leads to the confirmation.
        if (mFromConfirm) {
            btn_next.setText("确认");
        }
        else {
            btn_next.setText(mRoundType == 1 ? "下一步：填写返程信息" : "下一步：确认预定信息");
        }
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // 接收广播
        MmApplication.getInstance().selectedInsurance = null;
        // The global insurance choice is cleared just before the receiver is registered, so only a
        // choice made on this screen counts. Every insurance broadcast then re-runs
        // calculationTotalPriceByCoupon. onDestroy unregisters the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new InterCityTripBookingActivity.MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        // 留言
        if (!TextUtils.isEmpty(mLeg.remark)) {
            // Restores the leg's remark. writeBackAndNext copies tv_remark back into mLeg.remark.
            tv_remark.setText(mLeg.remark);
        }
        // 将小写英文字母转为大写的输入过滤器（未设置到控件上）
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //遍历source 中的所有的片，找到所有小写的英文字母，用toUpperCase转为大写
                for (int i = start; i < end; i++) {
                    // At the first lowercase character the whole source range from start to end is
                    // uppercased and returned. Returning null keeps the input unchanged.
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
        showTripTitle();
        // Starts the one-second ticker from 1. handleMessage keeps rescheduling it until onDestroy
        // removes message 2000.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        // The agreement box starts checked.
        mAgreeIv.setSelected(true);
        mClassesId = mLeg.classesId;
        // Class details are requested only after the activity request finishes, with success or
        // error, so CalculatePrice in the details handler already sees canJoinActivityResult.
        // getCanJoinActivity returns without calling back when no user is logged in, and the
        // details request then never starts.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });
        // Both minus buttons start disabled. setCountTextVal and fillLegData enable them again
        // once their count is above zero.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);
        // Strike-through is added to the paint's existing flags rather than replacing them.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Acts only while the class has banner images. Example: a scrollY of 295 gives an alpha of
        // 0.5, so the banner navigation is half visible and ll_nav stays hidden; at 700 the alpha
        // is clamped to 1, the banner navigation is invisible and ll_nav shows.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int scrollY = scrollView.getScrollY();
                    float alpha = scrollY / 590f;
                    if (alpha > 1) {
                        alpha = 1;
                    }
                    if (scrollY > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    }
                    else {
                        ll_nav.setVisibility(View.GONE);
                    }
                    ll_banner_nav_layout.setAlpha(1 - alpha);
                }
            }
        });
    }

    /**
     * 从往返行程数据中读取当前行程段的信息
     */
    private void initHolderData() {
        // Defaults are round type 1 and not from confirm, matching jump2Me.
        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 1);
        mFromConfirm = getIntent().getBooleanExtra(FROM_CONFIRM_KEY, false);
        mHolder = InterCityRoundTripHolder.getInstance();
        // The leg for this round type holds the values this screen starts from and later writes
        // back.
        mLeg = mHolder.getLeg(mRoundType);
        // Area objects are built only from the ids and names the leg stores.
        mStartArea = new SelectCityResult();
        mStartArea.id = mLeg.startAreaId;
        mStartArea.name = mLeg.startAreaName;
        mArrivedArea = new SelectCityResult();
        mArrivedArea.id = mLeg.arriveAreaId;
        mArrivedArea.name = mLeg.arriveAreaName;
        // Site ids of the leg's saved sites, or null when no site was saved, in which case the
        // defaults from the class are used.
        mGet_on_site_id = mLeg.getOnSite != null ? mLeg.getOnSite.site_id : null;
        mGet_down_site_id = mLeg.getDownSite != null ? mLeg.getDownSite.site_id : null;
        mSend_time = mLeg.bookingGoTime;
        // These static fields keep their values across screen instances, so they are cleared here
        // for each leg.
        mRemark = null;
        mRebook_order_id = null;
        mOrderId = null;
    }

    /**
     * 显示去程/返程标签和线路标题
     */
    private void showTripTitle() {
        // Views are looked up directly and null-checked, so a layout without them still loads.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        }
        TextView tv_trip_tag = ((TextView) findViewById(R.id.tv_trip_tag));
        TextView tv_title = ((TextView) findViewById(R.id.tv_title));
        String copyWriting;
        int backgroundRes;
        // Round type 1 gets the green "去程" tag, and every other value gets the orange "返程" tag.
        if (mRoundType == 1) {
            backgroundRes = R.drawable.tcubus_trip_tag_green;
            copyWriting = "去程";
        }
        else {
            backgroundRes = R.drawable.tcubus_trip_tag_orange;
            copyWriting = "返程";
        }
        if (tv_trip_tag != null) {
            tv_trip_tag.setText(copyWriting);
            tv_trip_tag.setBackgroundResource(backgroundRes);
        }
        if (tv_title != null) {
            // Title reads as "start area-arrival area" from the leg's saved names.
            tv_title.setText(mLeg.startAreaName + "-" + mLeg.arriveAreaName);
        }
    }

    /**
     * 保险的广播接受
     */
    private InterCityTripBookingActivity.MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Receives the insurance broadcast. calculationTotalPriceByCoupon also trims the seat choices
     * before redrawing the total.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    /**
     * Ignores a null location or a fix with latitude 0. A valid fix replaces mCurrentLocation and
     * saves its area code.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0) {
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    /**
     * 满减活动
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;

    /**
     * Set by CalculatePrice when the lj discount of type 2 removed one adult fare. getFreeAmount
     * then returns the child price when there is exactly one adult.
     */
    private boolean isLjsingleton = false;

    /**
     * True when a coupon was picked by hand or restored from the leg, which stops
     * getUserBestCoupon from replacing it. The count steppers and changePassenter reset it to
     * false.
     */
    private boolean isChoose = false;

    /**
     * Picked seats in the order they were picked. chooseSeat caps the size at getSumCount, and
     * deleteSeat drops the latest picks first.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Activity id of the first ir_rule. It is sent with coupon requests and saved into the leg.
     */
    private String lj_activity_id = null;

    /**
     * 携童
     */
    private void showXtToast() {
        // Shows a long, centred toast with a custom layout listing the rules for carrying a child.
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_xt_tips, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_message);
        textView.setText("1.身高1.2米以下的儿童，且不单独占座；\n" +
                "2.每班携童不超过核定载客人数的10％；\n" +
                "3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");
        toast.setView(layout);
        toast.show();
    }

    //航班信息
    private void showFlightSelectDialog() {
        // The flight dialog is prefilled from the view tags: the flight number from tv_wtx and the
        // date from tv_airport_message, falling back to the leg's start date.
        AirportModeReq airportModeReq = new AirportModeReq();
        airportModeReq.classes_id = mClassesId;
        if (tv_wtx.getTag() != null) {
            airportModeReq.flight_no = String.valueOf(tv_wtx.getTag());
        }
        if (tv_airport_message.getTag() != null) {
            airportModeReq.flight_date = String.valueOf(tv_airport_message.getTag());
        } else {
            airportModeReq.flight_date = mLeg.startDate;
        }
        // The dialog dismisses itself on pick, and a result without a flight number leaves the
        // current flight unchanged.
        final BottomDialogAirPortFragment bottomDialogAirPortFragment = new BottomDialogAirPortFragment(airportModeReq, 1);
        bottomDialogAirPortFragment.setmBottomDialogFragmentCallback(new BottomDialogAirPortFragment.BottomDialogFragmentCallback() {
            @Override
            public void flightInfo(FlightInfoResult flightInfo) {
                bottomDialogAirPortFragment.dismiss();
                if (flightInfo == null || TextUtils.isEmpty(flightInfo.flight_no)) {
                    return;
                }
                fillFlightInfo(flightInfo);

            }


        });
        bottomDialogAirPortFragment.show(getSupportFragmentManager(), "bottomDialogAirPortFragment");

    }

    /**
     * Shows a chosen flight and remembers it in mFlightInfo. The number stays in tv_wtx's tag and
     * the flight date in tv_airport_message's tag, so reopening the dialog starts from this
     * flight.
     */
    private void fillFlightInfo(FlightInfoResult flightInfo) {
        mFlightInfo = flightInfo;

        tv_wtx.setTag(flightInfo.flight_no);

        // The entry text and arrow are cleared because tv_airport_message now shows the flight.
        tv_wtx.setText("");
        tv_wtx.setCompoundDrawables(null, null, null, null);
        tv_wtx.setVisibility(View.VISIBLE);
        // The arrival datetime is preferred for the label. Without it the label uses the flight
        // date.
        if (flightInfo.flight_arrive_datetime != null) {
            tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMDHM(flightInfo.flight_arrive_datetime));
        } else {
            tv_airport_message.setText(flightInfo.flight_no + " " + Utils.dateFormatMD(flightInfo.flight_date));
        }
        //航班日期
        tv_airport_message.setTag(flightInfo.flight_date);
        tv_airport_message.setVisibility(View.VISIBLE);

        // Builds the route text. Example: departure "A" with building "T1" and arrival "B" with
        // building "T2" give "AT1 - BT2". With only an arrival airport, the text is just "B" and
        // the arrival building is left out.
        String text = null;
        //start地址拼凑
        if (flightInfo.flight_leave_airport != null) {
            text = flightInfo.flight_leave_airport + flightInfo.flight_leave_building;
        }
        //end地址拼凑
        if (flightInfo.flight_arrive_airport != null) {
            if (text == null) {
                text = flightInfo.flight_arrive_airport;
            } else {
                text += (" - " + flightInfo.flight_arrive_airport + flightInfo.flight_arrive_building);
            }
        }
        if (text != null) {
            tv_airport_address.setText(text);
            tv_airport_address.setVisibility(View.VISIBLE);
        } else {
            tv_airport_address.setVisibility(View.GONE);
        }

        // The warning shows when the flight date or the arrival day differs from the class's
        // send_date. mCurrentBean must already be loaded.
        if (flightInfo.flight_date != null && !flightInfo.flight_date.equals(mCurrentBean.send_date)) {
            tv_airport_tips.setVisibility(View.VISIBLE);
        } else if (flightInfo.flight_arrive_datetime != null && !DateUtils.getYYYYMMdd(flightInfo.flight_arrive_datetime).equals(mCurrentBean.send_date)) {
            tv_airport_tips.setVisibility(View.VISIBLE);
        } else {
            tv_airport_tips.setVisibility(View.GONE);
        }
        tv_clearFlight.setVisibility(View.VISIBLE);
    }


    /**
     * Drops the flight and restores the "无填写" placeholder with its arrow. The drawable gets bounds
     * first, because setCompoundDrawables draws only bounded drawables.
     */
    private void clearFlightInfo() {
        mFlightInfo = null;
        tv_wtx.setTag(null);
        tv_airport_message.setTag(null);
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
    }

    @OnClick({R.id.ll_add_relevance,R.id.iv_baby_minus,
            R.id.iv_up_close,R.id.iv_down_close,
            R.id.iv_withchildren,R.id.iv_adult_add,R.id.ll_coupon_select,R.id.layout_mjyh,R.id.iv_baby_add,
            R.id.iv_adult_minus,R.id.iv_children_minus,R.id.iv_children_add,R.id.btn_next,
            R.id.tv_airport_message,R.id.tv_airport_address,R.id.tv_wtx,R.id.tv_clearFlight,R.id.iv_withchildren_wh,
            R.id.tv_end_address,R.id.tv_start_address,R.id.ll_remark_layout,
            R.id.layout_stroke_confirm_changed_time_root,R.id.layout_stroke_confirm_contacts_change_root,
            R.id.tv_refund_notice,R.id.tv_refund_rule,R.id.tv_stroke_confirm,R.id.iv_stroke_confirm_agree,R.id.iv_stroke_confirm_agree_text,
            R.id.tv_stroke_confirm_notice,R.id.tv_withchildren,
            R.id.ll_authentication,R.id.ll_back,R.id.tv_up_address,R.id.tv_down_address



    })

    public void onClick(View v) {
        // One handler serves every view listed in @OnClick. Several cases return early to stop the
        // action without a recalculation.
        switch (v.getId()) {
            // Upper limit for the passenger picker. With a rebook order it is the order's
            // passenger count for real-name orders and adult plus child tickets otherwise. Without
            // one it is the current adult plus child count, and 1 for charter classes. The result
            // comes back with code 20002.
            case R.id.ll_add_relevance:
                int maxSeats;

                if (mRebook_order_id != null &&interCityCarOrdersInfoResult!=null) {
                    if(interCityCarOrdersInfoResult.is_auth_autonym==1){
                        maxSeats=interCityCarOrdersInfoResult.passenger_list.size();
                    }else{
                        maxSeats = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                } else {
                    maxSeats = getAdultCount() + childrenCount();
                    if (mCurrentBean.business_mode == 2) {
                        maxSeats = 1;
                    }
                }
                Intent intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", maxSeats);
                intent.putExtra("mCurrentBean", mCurrentBean);
                intent.putExtra("adultCount",getAdultCount());
                intent.putExtra("childrenCount",childrenCount());
                intent.putExtra("isCheckType",true);
                intent.putExtra("isCityAndTcuBus", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20002);
                break;
            // Upper limit for the real-name picker, which starts from sell_num. Charter classes
            // allow 1, and a positive rolling_max_passenger_num lowers the limit. Example:
            // sell_num 10 with a rolling maximum of 4 gives 4. The result comes back with code
            // 20001.
            case R.id.ll_authentication:
                int size;

                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    if (interCityCarOrdersInfoResult.is_auth_autonym == 1) {
                        size = interCityCarOrdersInfoResult.passenger_list.size();
                    } else {
                        size = Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                } else {
                    size = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode == 2) {
                        size = 1;
                    }
                    // cap at the rolling maximum when one is set
                    if (mCurrentBean.rolling_max_passenger_num != null
                            && mCurrentBean.rolling_max_passenger_num > 0
                            && size > mCurrentBean.rolling_max_passenger_num) {
                        size = mCurrentBean.rolling_max_passenger_num;
                    }
                }
                intent = new Intent(this, SelectPassengerActivity.class);
                intent.putExtra("children_choose_tips", mCurrentBean.children_choose_tips);
                intent.putExtra("maxSize", size);
                intent.putExtra("isCityAndTcuBus", true);
                intent.putExtra("mCurrentBean", mCurrentBean);
                bundle = new Bundle();
                bundle.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent.putExtras(bundle);
                startActivityForResultWithAnim(intent, 20001);
                break;
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.tv_airport_message:
            case R.id.tv_airport_address:
            case R.id.tv_wtx:
                showFlightSelectDialog();
                break;
            case R.id.tv_clearFlight:
                clearFlightInfo();
                break;
            // Opens the mj dialog only when isFastClick() allows it and fr_rule is non-empty.
            // Charter classes pass passenger_seats as the passenger count, and other classes pass
            // getNumberPassengers. The gross total from getTotalMoney goes in as the amount.
            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                        if(mj_activity_lDialog!=null){
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog=null;
                        }

                        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        } else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String mj_activity_id, String mj_act_msp_uuid) {
                                mj_use = use;
                                InterCityTripBookingActivity.this.mj_activity_id=mj_activity_id;
                                InterCityTripBookingActivity.this.mj_uuid=mj_act_msp_uuid;
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }


                        });
                        if(!isFinishing()){
                            mj_activity_lDialog.show();
                        }

                    }
                }
                break;
            // Opens the coupon list only when coupons are not marked unusable, both sites are set,
            // any required passengers are chosen and something is left to pay. Example: a gross
            // total of 100 with 30 of activity deductions sends 70 as the amount. A zero or
            // negative remainder opens nothing.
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
                    if  (selectedPassenger == null || selectedPassenger.size() == 0) {
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }

                if (Utils.toDouble(mTotalMoney) <= 0 && tv_coupon_price.getTag() == null) {
                    return;
                }
                String money=MoneyCalculateUtils.subtract(getTotalMoney(),getActivityPrice());
                if(Utils.toDouble(money)<=0){
                    return;
                }
                // The current coupon's first detail id is passed as the master coupon, so the list
                // can mark it as chosen.
                String master_coupon_id="";
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
                    if (couponResult2 != null) {
                        if (couponResult2.detail != null && couponResult2.detail.size() > 0) {
                            master_coupon_id = couponResult2.detail.get(0).coupon_id;
                        }
                    }
                }
                intent = MyCouponActivity.jump2Me(this, 1, mClassesId,money,master_coupon_id, mRebook_order_id,lj_activity_id,mj_activity_id,1);
                // The other leg's coupon serial is excluded, so one coupon cannot cover both legs.
                String otherLegCouponSn = getOtherLegCouponSn();
                if (!TextUtils.isEmpty(otherLegCouponSn)) {
                    intent.putExtra("exclude_coupon_sn", otherLegCouponSn);
                }
                startActivityForResultWithAnim(intent, 1030);
                break;
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            // Unselecting resets the baby count to 0 and disables both baby buttons. Selecting
            // enables only the plus button, because the count is still 0.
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
            // Changing a count clears isChoose, so CalculatePrice asks for the best coupon again
            // for the new total.
            case R.id.iv_adult_add:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                setAssociationTips();
                break;
            case R.id.iv_adult_minus:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                setAssociationTips();
                break;
            // A baby can be added only while the baby count is below the adult count and below
            // baby_sell_num. Example: 2 adults with 2 babies already shows the limit toast.
            case R.id.iv_baby_add:
                int adult_count = Utils.toInt(tv_adult_count.getText().toString());
                int baby_count = Utils.toInt(tv_baby_count.getText().toString());
                if (baby_count >= adult_count) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                if (baby_count >= mCurrentBean.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
                break;
            case R.id.iv_baby_minus:
                // The baby count is not part of the fare, so it is changed without calling
                // setAssociationTips.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;
            case R.id.iv_children_add:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose = false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);
                setAssociationTips();
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            // Accepts the recommended start site, which bindRecommendStartView put into the tag. A
            // site with buy_status other than 1 is refused and the bar hides. Otherwise the
            // reissue hints, boarding time and arrival sites are loaded. isRecommendation is true
            // so the recommended end site is kept.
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
                        if (mStartSite.site_time != null) {
                            mSelectTimeShowTv.setText(getStartDate() + mStartSite.site_time);
                            setTimeTips(mStartSite);
                        }
                        getArriveSiteInfo(mClassesId, mStartSite.site_id, true);
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    CalculatePrice();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);

                }
                break;
            // Accepts the recommended end site from the tag, unless it is no longer on sale, then
            // hides the bar and recalculates.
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
            // Opens the map picker for the start site with the current choice. The result comes
            // back with code 1040.
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 1, mStartSite), 1040);
                }

                break;
            // Both checks need at least one usable arrival site. The first passes when any site is
            // on sale or has site_model 1. The second fails only if every site is a site_model 2
            // site that is not on sale. Example: a single site_model 2 site with buy_status 0
            // fails both checks and shows the sold-out toast.
            case R.id.tv_end_address:
                if( mCurrentBean.arrive_site_list != null && mCurrentBean.arrive_site_list.size() != 0){
                    boolean lhasnouse=true;
                    for(SiteResult siteResult :mCurrentBean.arrive_site_list){
                        if(siteResult.buy_status != 1 && siteResult.site_model != 1){
                            continue;
                        }
                        lhasnouse=false;
                    }
                    if(lhasnouse){
                        showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                        return;
                    }


                    boolean hasnouse=true;
                    for(SiteResult endSite :mCurrentBean.arrive_site_list){
                        if(endSite.site_model == 2 && endSite.buy_status != 1){
                            continue;
                        }
                        hasnouse=false;
                    }
                    if(hasnouse){
                        showToast("您选择的起点站至各目的地车票已售罄，请更换站点或查看其他班次");
                        return;
                    }
                    if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                        startActivityForResultWithAnim(PointFenceMapSelectCarSiteInventoryActivity.jump2Me(getActivity(), mCurrentBean, 2, mEndSite), 1050);
                    }
                }else{
                    showToast("请选择上车站点!");
                }
                break;
            // Opens the remark editor with the current text. The result comes back with code
            // 20008.
            case R.id.ll_remark_layout:
                intent=new Intent(this,AddRemarkActivity.class);
                intent.putExtra("remark",tv_remark.getText().toString());
                intent.putExtra("business_type",3);
                startActivityForResultWithAnim(intent,20008);
                break;
            // Offers each booking span as "begin-end". A pick sets mSelectScrollTimeDuration,
            // shows it after the date, and shows the start site's tips when a site is chosen. The
            // title is shown only for classes_type 1.
            case R.id.layout_stroke_confirm_changed_time_root://上车时间
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span =  mCurrentBean.booking_time_span;
                if(booking_time_span !=null && booking_time_span.size()>0){
                    List<String> wheelSimpleBeans = new ArrayList<String>();
                    for (ClassesInfoResult.BookIngTimeSpan span:booking_time_span){
                        wheelSimpleBeans.add(span.booking_time_begin+"-"+span.booking_time_end);
                    }
                    WheelSingleSelectDialog mTimeWheel = new WheelSingleSelectDialog(InterCityTripBookingActivity.this, convert2WheelSingleList(wheelSimpleBeans),
                            mSelectScrollTimeDuration);
                    mTimeWheel.setmWheelSingleSelectListener(wheelSimpleBean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        if (mCurrentBean.classes_type == 1) {
                            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        }
                        mSelectScrollTimeDuration = wheelSimpleBean.getName();
                        mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
                        if (mStartSite != null) {
                            mPromptTv.setText(mStartSite.site_tips);
                            mPromptTv.setVisibility(View.VISIBLE);
                        }
                        setPayBtnEnabled();
                    });
                    if(!isFinishing()){
                        mTimeWheel.show();
                    }

                }
                break;
            // After login, the contact dialog opens with the current contact id from
            // mContactsPhone's tag. Both a selection and closing with a contact apply it; the name
            // is hidden when it equals the phone, and the tag takes the new id.
            case R.id.layout_stroke_confirm_contacts_change_root:
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        SelectContactDialogFragment selectContactDialogFragment =
                                SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(
                                new SelectContactDialogFragment.SelectContactDialogListener() {
                                    @Override
                                    public void onSelectContact(CustomerPassengerGetListResult bean) {
                                        try {
                                            if (!bean.name.equals(bean.phone)) {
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
                                                if (!bean.name.equals(bean.phone)) {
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
                },this);



                break;
            // Opens the refund rules with terminal and platform parameters appended. An empty URL
            // does nothing.
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                String url = mCurrentBean.refund_protocol;
                if (url == null || "".equals(url)) {
                    return;
                } else {
                    String appendTerminal = url + "&terminal=3&platform=tfx";
                    toWebActivityWithAnim("退改签规则", appendTerminal);
                }
                break;
            // Both the confirm text and the next button validate and continue through gotPay.
            case R.id.tv_stroke_confirm:
            case R.id.btn_next:
                gotPay();
                break;
            // The checkbox and its label both flip the agreement state.
            case R.id.iv_stroke_confirm_agree_text:
            case R.id.iv_stroke_confirm_agree:
                if (mAgreeIv.isSelected())
                    mAgreeIv.setSelected(false);
                else
                    mAgreeIv.setSelected(true);
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
        }
    }

    /**
     * Validates in order: start site, end site, a time window for classes_type 2, then passengers
     * or counts, then the seat count. Each failure explains the problem and stops. Only a complete
     * form reaches login and the insurance check.
     */
    private void gotPay() {
        //判空判断
        if ("".equals(tv_start_address.getText().toString())) {
            // A missing station scrolls to the top and shakes the empty field, so the user can see
            // which one is missing.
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
        //线路类型
        if (mCurrentBean.classes_type == 2) {
            if (TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                float pivotX = mSelectTimeShowTv.getWidth() / 2f;
                float pivotY = mSelectTimeShowTv.getHeight() / 2f;
                //初始大小1.0, 缩小到0.8， 缩小发生在按钮的中心位置
                Animation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, pivotX, pivotY);
                scaleAnimation.setDuration(140);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, pivotX, pivotY);
                        scaleAnimation.setDuration(80);
                        mSelectTimeShowTv.startAnimation(scaleAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mSelectTimeShowTv.startAnimation(scaleAnimation);
                return;
            }
        }
        //四:判断人数
        if (mCurrentBean.isAuthAutoNym()) {//实名乘车，需选择乘车人
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您先选择乘车人!");
                return;
            }
        } else {
            if (getAdultCount() + childrenCount() <= 0) {
                showToast("成人或儿童至少选择1人!");
                return;
            }
        }
        // With seat choice on, the picked seats must equal adults plus children. Example: 3
        // passengers with 2 picked seats asks for 3 seats.
        if (mCurrentBean.is_choose_seat == 1) {
            if (selectedList.size() != getSumCount()) {
                showToast("请选择" + getSumCount() + "个座位");
                return;
            }
        }

        // Login comes before the insurance step, and the callback runs once the user is logged in.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                checkInsuranceAndNext();
            }
        }, this);
    }

    /**
     * Moves the view 25 px down and back, 100 ms each way, with 3 reverse repeats. The hint turns
     * red when the shake starts, and nothing here restores the colour.
     */
    private void startShakeAndRedAnimation(TextView view) {
        // 抖动动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 25);
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 抖动同时变红
                view.setHintTextColor(0xFFFF0000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    //未选保险时提示投保
    private void checkInsuranceAndNext() {
        // Insurance counts as not set when the class offers products but no chosen product has a
        // price. A class without products skips the prompt.
        boolean isSetInsurance = true;
        if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
            if (MmApplication.getInstance().selectedInsurance != null) {
                if (MmApplication.getInstance().selectedInsurance.insurance_product_price != null &&
                        !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")) {
                    isSetInsurance = false;
                }
            }
        } else {
            isSetInsurance = false;
        }

        // The prompt appears only for non-enterprise bookings. Confirming picks insurance and
        // stays on the page; cancelling continues without insurance.
        if (isSetInsurance && belong_type != 2) //未设置保险
        {
            InsuranceHintDialog insuranceHintDialog = new InsuranceHintDialog(InterCityTripBookingActivity.this, mCurrentBean.insurance_notice_url);
            insuranceHintDialog.setDialogCallback(new InsuranceHintDialog.DialogCallback() {
                @Override
                public void confirm() {
                    if (mCurrentBean.insurance_product_info != null && mCurrentBean.insurance_product_info.size() > 0) {
                        InsuranceResult selectedInsurance = null;
                        // Keeps the cheapest product that has a price. Example: prices 5, 3 and 8
                        // leave the product priced 3. It is then broadcast, which redraws the
                        // total.
                        for (int i = 0; i < mCurrentBean.insurance_product_info.size(); i++) {
                            if (selectedInsurance == null && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                                selectedInsurance = mCurrentBean.insurance_product_info.get(i);
                            }
                            if (selectedInsurance != null
                                    && (selectedInsurance.insurance_product_price != null)
                                    && mCurrentBean.insurance_product_info.get(i).insurance_product_price != null
                                    && selectedInsurance.insurance_product_price > mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                                selectedInsurance = mCurrentBean.insurance_product_info.get(i);
                            }
                        }
                        MmApplication.getInstance().selectedInsurance = selectedInsurance;

                        Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                        sendBroadcast(intent);
                    }
                }

                @Override
                public void cancel() {
                    writeBackAndNext();
                }
            });
            if (!isFinishing()) {
                insuranceHintDialog.show();
            }
            return;
        }
        writeBackAndNext();
    }


    /**
     * 回写本程信息并进入下一步
     *
     */
    private void writeBackAndNext() {
        mLeg.getOnSite = mStartSite;
        mLeg.getDownSite = mEndSite;
        // For classes_type 2 the chosen window is saved. Otherwise the start site's time is saved,
        // and an unchanged value is kept when no site is set.
        if (mCurrentBean.classes_type == 2
                && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            mLeg.bookingGoTime = mSelectScrollTimeDuration;
        } else {
            if (mStartSite != null) {
                mLeg.bookingGoTime = mStartSite.site_time;
            }
        }
        mLeg.adultNum = getAdultCount();
        mLeg.childrenNum = childrenCount();
        mLeg.babyNum = babyCount();
        mLeg.authAutonym = mCurrentBean.is_auth_autonym;
        mLeg.sellChildrenTicket = mCurrentBean.is_sell_children_ticket;
        mLeg.sellBabyTicket = mCurrentBean.is_sell_baby_ticket;

        // Passengers are keyed by id in their chosen order. Entries without an id are dropped, and
        // a repeated id keeps a single entry.
        LinkedHashMap<String, CustomerPassengerGetListResult> selectedPassengers = new LinkedHashMap<>();
        if (selectedPassenger != null) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item != null && item.id != null) {
                    selectedPassengers.put(item.id, item);
                }
            }
        }
        mLeg.selectedPassengers = selectedPassengers;

        // Joins the seat numbers in pick order. Example: seats 3 then 5 give "3,5".
        String seatNo = "";
        for (SeatInfoMatrixResult seat : selectedList) {
            if ("".equals(seatNo)) {
                seatNo = seat.no;
            } else {
                seatNo = seatNo + "," + seat.no;
            }
        }
        mLeg.seatNo = seatNo;
        mLeg.seatAddAmount = getSeatAddTotal();

        //座位加价明细
        SeatPriceDetailParam detail = new SeatPriceDetailParam();
        for (SeatInfoMatrixResult seatInfoMatrixResult : selectedList) {
            if (seatInfoMatrixResult != null) {
                if (Utils.toDouble(seatInfoMatrixResult.add_price) > 0) {
                    detail.addSeat(Utils.toInt(seatInfoMatrixResult.no), seatInfoMatrixResult.add_price);
                }
            }
        }
        mLeg.seatPriceDetail = detail;
        // The coupon is cleared first, then taken from the first detail of the coupon row's tag.
        // Its type, amount and discount fields are filled from the outer result when they are
        // missing.
        mLeg.coupon = null;
        mLeg.notUseCoupon = mNotUseCoupon;
        //优惠卷
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
            if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                mLeg.coupon = couponResult2.detail.get(0);
                if (mLeg.coupon != null) {
                    if (mLeg.coupon.coupon_type == null || mLeg.coupon.coupon_type == -1) {
                        mLeg.coupon.coupon_type = couponResult2.coupon_type;
                    }
                    if (TextUtils.isEmpty(mLeg.coupon.amount)) {
                        mLeg.coupon.amount = couponResult2.amount;
                    }
                    if (TextUtils.isEmpty(mLeg.coupon.discount)) {
                        mLeg.coupon.discount = couponResult2.discount;
                    }
                    if (TextUtils.isEmpty(mLeg.coupon.discount_amount)) {
                        mLeg.coupon.discount_amount = couponResult2.discount_amount;
                    }
                }
            }
        }
        // A coupon whose serial matches the other leg's coupon stops the step with a toast.
        if (mLeg.coupon != null) {
            //判断往返优惠券
            boolean isOtherLegCoupon = isOtherLegCoupon(mLeg.coupon.coupon_sn);
            if (isOtherLegCoupon) {
                showToast("该优惠券已在另一程使用, 请重新选择");
                return;
            }
        }

        mLeg.mjActivityId = mj_activity_id;
        mLeg.ljActivityId = lj_activity_id;
        String mjAmount = getMjDeduction();
        String ljAmount = getLjDeduction();
        // Caps the deductions at the gross fare: mj at the total, lj at what mj leaves. Example:
        // total 100, mj 30 and lj 80 store 30 and 70. A total of zero keeps the raw amounts.
        double totalActivityDeduction = Utils.toDouble(getTotalMoney());
        if (totalActivityDeduction > 0) {
            double necessaryMjAmount = Math.min(Utils.toDouble(mjAmount), totalActivityDeduction);
            double necessaryLjAmount = Math.min(Utils.toDouble(ljAmount),
                    totalActivityDeduction - necessaryMjAmount);
            mjAmount = Utils.decimalFormat(necessaryMjAmount);
            ljAmount = Utils.decimalFormat(necessaryLjAmount);
        }
        mLeg.mjDeduction = mjAmount;
        mLeg.ljDeduction = ljAmount;
        mLeg.ticketAmount = mTotalMoney;
        mLeg.couponAmount = mCouponAmount;
        mLeg.insuranceAmount = getInsuranceAmount();
        if (MmApplication.getInstance().selectedInsurance == null || TextUtils.isEmpty(MmApplication.getInstance().selectedInsurance.insurance_product_id)) {
            mLeg.insuranceProductId = null;
        } else {
            mLeg.insuranceProductId = MmApplication.getInstance().selectedInsurance.insurance_product_id;
        }
        mLeg.flightInfo = mFlightInfo;

        mLeg.filled = true;
        mLeg.contacts = mContactsName.getText().toString().trim();
        mLeg.contactsPhone = mContactsPhone.getText().toString().trim();
        mLeg.remark = tv_remark.getText().toString();
        // From the confirm screen it finishes. The outbound leg fills the return leg's defaults
        // and opens its class list, and the return leg opens the confirmation screen.
        if (mFromConfirm) {
            finishActivity();
        } else {
            if (mRoundType == 1) {
                carryToSecondLeg();
                goSecondLegClassesList();
            } else {
                startActivityWithAnim(InterCityTripConfirmActivity.jump2Me(getActivity()), false);
            }
        }
    }


    /**
     * Insurance cost is the unit price times adults, children and babies. Example: price 5 for 2
     * adults and 1 baby gives "15". No priced choice or no passengers gives "0".
     */
    private String getInsuranceAmount() {
        if (MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_price != null) {
            int totalNum = getAdultCount() + childrenCount() + babyCount();
            if (totalNum <= 0) return "0";
            return MoneyCalculateUtils.multiply(String.valueOf(MmApplication.getInstance().selectedInsurance.insurance_product_price), String.valueOf(totalNum));
        } else {
            return "0";
        }
    }

    /**
     * Splits the products into pages of three and adds one dot per page, with the first dot grey.
     * Example: 7 products give pages of 3, 3 and 1 and three dots. A product with id "-1" is
     * preselected and broadcast.
     */
    private void initInsurance(List<InsuranceResult> insuranceList) {
        ll_page_index_layout.removeAllViews();
        if (insuranceList == null || insuranceList.size() == 0) return;
        List<Fragment> fragmentList = new ArrayList<>();
        ArrayList<InsuranceResult> childList = null;
        InsuranceResult insuranceResultForChoose = null;//初始化选中的保险
        for (int i = 0; i < insuranceList.size(); i++) {
            if (childList == null) {
                childList = new ArrayList<>();
            }
            childList.add(insuranceList.get(i));
            if (childList.size() == 3 || i == insuranceList.size() - 1) {
                fragmentList.add(InsuranceFragment.newInstance(childList));
                View view = new View(getApplication());
                // The first page's dot is drawn as current and the others as inactive.
                // onPageSelected swaps the drawables on every page change.
                if (fragmentList.size() == 1) {
                    view.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    view.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(10, 0, 10, 0);
                view.setLayoutParams(params);
                ll_page_index_layout.addView(view);
                childList = null;
            }
            if ("-1".equals(insuranceList.get(i).insurance_product_id))//初始化选中的保险
            {
                insuranceResultForChoose = insuranceList.get(i);
            }
        }
        if (insuranceResultForChoose != null) {
            MmApplication.getInstance().selectedInsurance = insuranceResultForChoose;
            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
            sendBroadcast(intent);
        }
        MainPageMenuPagerAdapter pagerAdapter = new
                MainPageMenuPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[0]));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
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
        // The insurance notice is loaded only when products exist, because the early return above
        // skips it.
        getInsuranceNotice();
    }

    /**
     * Fetches protocol type 11 and makes two parts clickable: the title between the first 《 and 》,
     * which opens that protocol, and the hotline digits in the text, which start a call. A null
     * result leaves the notice unchanged.
     */
    private void getInsuranceNotice() {
        CustomerLoginTask customerLoginTask = new CustomerLoginTask(this);
        customerLoginTask.getProtocols("11", new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> model, int method) {
                ProtocolsResult result = model.getResult();
                if (result == null) return;

                String text = "本模块为保险投保页面，请仔细阅读《" + result.title + "》内容，并知晓承保 保险公司和产品条款内容，为保障你的权益，我们将安全记录你的操作。如有保险开票及其他保险相关问题，请致电平安保险全国服务热线95511";
                SpannableString spannableString = new SpannableString(text);
                int titleStart = spannableString.toString().indexOf("《");
                int titleEnd = spannableString.toString().indexOf("》");
                int phoneStart = spannableString.toString().indexOf("95511");

                spannableString.setSpan(new ClickableSpan() {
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

                }, titleStart, titleEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        CallPhone("95511");
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                        ds.setUnderlineText(false);
                    }

                }, phoneStart, phoneStart + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_insurance_notice.setText(spannableString);
                tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onError(ResponseException e, int method) {
                super.onError(e, method);
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 带入到第二程
     */
    private void carryToSecondLeg() {
        // Fills the return leg's defaults from this leg. The contact is copied only when the
        // return leg has no phone yet. Counts and ticket flags are copied, and the leg is marked
        // filled so its screen restores them.
        InterCityRoundTripHolder.LegBooking leg = mHolder.secondLeg;
        if (TextUtils.isEmpty(leg.contactsPhone)) {
            leg.contacts = mLeg.contacts;
            leg.contactsPhone = mLeg.contactsPhone;
        }


        // Passengers are copied entry by entry with copy(), keeping their keys, and a null entry
        // stays null.
        LinkedHashMap<String, CustomerPassengerGetListResult> map = new LinkedHashMap<>();

        if (mLeg.selectedPassengers != null) {
            for (Map.Entry<String, CustomerPassengerGetListResult> entry : mLeg.selectedPassengers.entrySet()) {
                // 深拷贝
                CustomerPassengerGetListResult newBean =
                        entry.getValue() == null ? null : entry.getValue().copy();

                map.put(entry.getKey(), newBean);
            }
        }

        leg.selectedPassengers = map;

        leg.adultNum = mLeg.adultNum;
        leg.childrenNum = mLeg.childrenNum;
        leg.babyNum = mLeg.babyNum;


        leg.authAutonym = mLeg.authAutonym;

        leg.sellChildrenTicket = mLeg.sellChildrenTicket;
        leg.sellBabyTicket = mLeg.sellBabyTicket;

        leg.filled = true;
    }

    private String getOtherLegCouponSn() {
        // Looks at the other leg: 2 from the outbound leg, 1 from the return leg. Returns its
        // coupon serial, or null.
        int legType = mRoundType == 1 ? 2 : 1;
        InterCityRoundTripHolder.LegBooking leg = mHolder.getLeg(legType);
        if (leg != null && leg.coupon != null) {
            return leg.coupon.coupon_sn;
        }
        return null;
    }

    /**
     * 判断优惠券 sn 是否被另一程使用了
     */
    private boolean isOtherLegCoupon(String couponSn) {
        // An empty serial never counts as used on the other leg.
        String otherSn = getOtherLegCouponSn();
        return !TextUtils.isEmpty(couponSn) && couponSn.equals(otherSn);
    }

    /**
     * 前往第二程班次列表
     */
    private void goSecondLegClassesList() {
        // The return search swaps the areas. Its date is the back date, or the go date when no
        // back date is set, within the same bounds, and the screen opens with round type 2.
        Intent intent = new Intent(getActivity(), InterCityRoundClassesListActivity.class);
        intent.putExtra("start.data.key", mHolder.endArea);
        intent.putExtra("end.data.key", mHolder.startArea);
        intent.putExtra("date.data.key", TextUtils.isEmpty(mHolder.backDate) ? mHolder.goDate : mHolder.backDate);
        intent.putExtra("date.min.key", mHolder.minDate);
        intent.putExtra("date.max.key", mHolder.maxDate);
        intent.putExtra("round.type.key", 2);
        startActivityWithAnim(intent, false);
    }

    /**
     * 提示关联乘客数
     */
    private void setAssociationTips() {

        // Compares the chosen passengers against the counters. Type 1 counts as an adult and any
        // other type, including null, as a child. Example: counters of 2 adults and 1 child with
        // one adult chosen show "还需选择1位成人 1位儿童".
        if (selectedPassenger != null && selectedPassenger.size() > 0) {

            int needAdultCount = getAdultCount(); // 选择的成人
            int needChildrenCount = childrenCount(); // 选择的儿童
            int hasAdultCount = 0;
            int hasChildrenCount = 0;

            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 1) {
                    hasAdultCount++;
                } else {
                    hasChildrenCount++;
                }
            }

            String adult = "";
            String children = "";

            if (needAdultCount > hasAdultCount) {
                adult = (needAdultCount - hasAdultCount) + "位成人";
            }

            if (needChildrenCount > hasChildrenCount) {
                children = " " + (needChildrenCount - hasChildrenCount) + "位儿童";
            }

            String str = adult + children;
            if (!TextUtils.isEmpty(str)) {
                tv_relevance_tips.setText("还需选择" + str);
                tv_relevance_tips.setVisibility(View.VISIBLE);
            } else {
                tv_relevance_tips.setVisibility(View.INVISIBLE);
            }
        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches the sub-screen results by request code, then recalculates the price for any OK
     * result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        // Replaces the passenger list with the returned map in its iteration order. A missing map
        // leaves the list empty.
        if ((requestCode == 20001 || requestCode == 20002) && resultCode == RESULT_OK) {
            //20001: 乘客列表返回, 20002: 添加乘客返回
            Map<String, CustomerPassengerGetListResult> selectedPassenger = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");
            this.selectedPassenger.clear();
            if (selectedPassenger != null) {
                for (Map.Entry<String, CustomerPassengerGetListResult> entry : selectedPassenger.entrySet()) {
                    this.selectedPassenger.add(entry.getValue());
                }
            }
            // A real-name charter keeps adults only and then at most the first one, telling the
            // user about each cut.
            if (mCurrentBean != null && mCurrentBean.business_mode == 2 && mCurrentBean.isAuthAutoNym()) {

                //将选择的乘客中的儿童票去掉。
                List<CustomerPassengerGetListResult> list = new ArrayList<>();

                for (CustomerPassengerGetListResult bean : this.selectedPassenger) {
                    if (bean != null) {
                        if (bean.type != null && bean.type == 1) {
                            list.add(bean);
                        }
                    }
                }

                if (list.size() != this.selectedPassenger.size()) {
                    this.selectedPassenger.clear();
                    this.selectedPassenger.addAll(list);

                    showToast("包车班次只能添加成人乘车人");

                }

                if (this.selectedPassenger.size() > 1) {
                    CustomerPassengerGetListResult bean = this.selectedPassenger.get(0);
                    this.selectedPassenger.clear();
                    this.selectedPassenger.add(bean);
                    showToast("包车班次只能添加1位乘车人");
                }
            }
            // Only the list from the add flow, request 20002, refreshes the "还需选择" hint here.
            if (requestCode == 20002) {
                setAssociationTips();
            }
            changePassenter(requestCode);
        }
        // The contact comes back as "name,phone". A name equal to the phone hides the name line,
        // and a malformed string is only logged.
        if (requestCode == 1010
                && resultCode == RESULT_OK) {
            String contactPhone = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(contactPhone)) {
                try {
                    String contactName = contactPhone.split(",")[0];
                    String phone = contactPhone.split(",")[1];
                    if (!contactName.equals(phone)) {
                        mContactsName.setText(contactName);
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
        } else if (requestCode == 1040 && resultCode == RESULT_OK) {
            mStartSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mStartSite != null) {
                mHasUserSelectedSite = true;
                site_time = mStartSite.site_time;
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

                getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
            }
        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            mEndSite = (SiteResult) data.getSerializableExtra("intercitycarlocation_key");
            if (mEndSite != null) {
                mHasUserSelectedSite = true;
                tv_end_address.setText(mEndSite.site_name);
                tv_end_address.setVisibility(View.VISIBLE);
                setIsRestSite(2);

                if (ll_down_recommend.getVisibility() != View.GONE) {
                    ll_down_recommend.setVisibility(View.GONE);
                }

                if (this.mCurrentBean != null && this.mCurrentBean.is_charter == 1) {
                    // 包车不显示剩余数量
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    // 显示剩余座位
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 1030 && resultCode == RESULT_OK) {
            CouponResult coupon = (CouponResult) data.getSerializableExtra("data.key");
            if (coupon == null) {
                //代表不使用优惠券
                mNotUseCoupon = true;
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                tv_coupon_price.setTag(null);
                tv_coupon_price.setText("不使用");
                mCouponAmount = "0.00";
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                // 正常选择优惠券


                if (isOtherLegCoupon(coupon.coupon_sn)) {
                    // 如果另一程已使用, 则不能选择
                    showToast("该优惠券已在另一程使用, 请重新选择");
                    return;
                }

                mNotUseCoupon = false;
                isChoose = true;
                CouponResult2 result2 = new CouponResult2();
                // 因为两个model类的 字段差不多是一样的,所以放进去。
                result2.amount = coupon.amount;
                result2.discount = coupon.discount;
                result2.discount_amount = coupon.discount_amount;
                result2.coupon_type = coupon.coupon_type;
                result2.coupon_sn = coupon.coupon_sn;
                result2.coupon_channel = coupon.channel;
                List<CouponResult> detail = new ArrayList<>();
                detail.add(coupon);
                result2.detail = detail;

                setCouponData(result2);
            }
        }
        // 重新计算总价
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    /**
     * Shows a zero total and hides the deduction text while required input is missing.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * Prices the trip in a fixed order: check the inputs, take the gross fare from the end site,
     * subtract a matching mj discount, subtract the lj discount, clamp at zero, then apply or
     * fetch the coupon. It also refreshes the pay button, the seat hint and the mj row.
     */
    private void CalculatePrice() {
        isLjsingleton = false;

        if (mCurrentBean.isAuthAutoNym()) {
            // 选择真实姓名认证字段的情况下
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                // 必须选择乘客
                resetPrice();
                return;
            }
        }

        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            // 必须选择上车地
            resetPrice();
            return;
        }

        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            // 必须选择下车地
            resetPrice();
            return;
        }

        // The end site's baby_price is used as the child fare here and in getFreeAmount.
        String adultPrice = mEndSite.adult_price;
        String babyPrice = mEndSite.baby_price;

        // 计算成人数量以及儿童数量
        int adultCount = 0;
        int babyCount = 0;


        // Real-name classes count passenger types: 0 is a child and 1 an adult. Other classes read
        // the counters.
        if (mCurrentBean.isAuthAutoNym()) {
            // 实名模式下, 判断是成人还是儿童, 然后算好数量
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    babyCount++;
                } else if (p.type != null && p.type.intValue() == 1) {
                    adultCount++;
                }
            }
        } else {
            // 否则, 自行判断即可
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            babyCount = Utils.toInt(tv_children_count.getText().toString());
        }


        mAdultPrice = adultPrice;
        mChildrenPrice = babyPrice;

        // Example: an adult fare of 50 for 2 adults and a child fare of 25 for 1 child give a
        // gross total of 125.
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adultCount)),
                MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(babyCount)));

        // When the passenger count and total match an fr_rule, its amount is subtracted while
        // mj_use is on. Example: 125 with a rule worth 20 gives 105. Without a match the row
        // hides.
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {//符合满减活动
            if (belong_type == 1) {//非企业
                mj_activity_id = null;
                mj_uuid = null;

                String mj_activity_amount = "0";
                CanJoinActivityResult fr_resule = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
                if (fr_resule != null) {
                    mj_activity_id = fr_resule.activity_id;
                    mj_uuid = fr_resule.uuid;
                    mj_activity_amount = fr_resule.discounts_amount;
                }

                if (mj_activity_id == null) {
                    layout_mjyh.setVisibility(View.GONE);
                } else {//有满减行程,修改总价
                    if (mj_use) {//满减开关打开
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_activity_amount);
                    } else {
                        mj_activity_id = null;
                    }
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            } else {//企业则不可用满减
                layout_mjyh.setVisibility(View.GONE);
            }
        } else {//不符合满减活动
            layout_mjyh.setVisibility(View.GONE);
        }

        boolean is_lj = false;
        // Only the first ir_rule counts. Type 1 subtracts a fixed amount, type 2 one adult fare or
        // else one child fare, and type 3 makes the trip free.
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0) {
            if (belong_type == 1) {//企业则不可用立减
                if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                    //按固定金额优惠
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                    //按成人票优惠
                    if (getAdultCount() > 0) {//有成人票,已成人票优惠
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                        isLjsingleton = true;
                    } else if (childrenCount() > 0) {//如果没有成人票有儿童票,则用儿童票优惠
                        mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                    }
                } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                    //全免
                    mTotalMoney = "0.00";
                }
                is_lj = true;
            }
        }
        // Discounts larger than the fare end at "0.00", never below zero.
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";
        }

        // && binds tighter than ||, so this means a matched mj that forbids coupons, or an applied
        // lj that forbids coupons. Either one clears the coupon.
        if (mj_activity_id != null && !mj_can_use_coupon || is_lj && !lj_can_use_coupon) {
            //已有不可用优惠券 的活动生效
            //清空优惠卷
            setCouponData(null);
            getCouponPrice();
            // 计算总价
            showTotalPrice(mTotalMoney);
        } else {

            if (mNotUseCoupon) {
                // 说明不使用优惠券
                setCouponData(null);
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                showTotalPrice(mTotalMoney);
            } else {
                // Enterprise bookings multiply by enterprise_discount and skip the coupon lookup.
                if (mCurrentBean != null && belong_type == 2) {//是企业则不刷新优惠券,直接计算企业折扣价即可
                    mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney,mCurrentBean.enterprise_discount);
                    // 计算总价
                    showTotalPrice(mTotalMoney);
                } else {
                    // With nothing left to pay, only a hand-picked coupon is kept. With a positive
                    // total, the best coupon is fetched unless one was picked, and a picked coupon
                    // is re-priced.
                    if (Utils.toDouble(mTotalMoney) <= 0) {
                        if (!isChoose) {
                            setCouponData(null);
                        }
                        setDk();
                        showTotalPrice(mTotalMoney);
                    } else {
                        if (!isChoose) {
                            // 未手动选券时获取最优惠券
                            getUserBestCoupon(mTotalMoney);
                        } else {
                            getCouponPrice();
                            showTotalPrice(MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount));
                        }
                    }
                }
            }
        }

        // 判断按钮是否可用
        setPayBtnEnabled();

        // The seat hint uses the same adult plus child count that gotPay requires.
        if (mCurrentBean.is_choose_seat == 1) {
            // 需要选择座位
            int number = adultCount + babyCount;
            if (number <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + number + "个座位");
            }
        }

        // Refreshes the mj row's name and description for the current passengers.
        setMjXS();
    }

    /**
     * 更改抵扣文本
     */
    private void setDk() {
        // Shows the activity deduction, capped at the gross fare. Example: a deduction of 150 on a
        // gross fare of 125 shows 125. It hides for enterprise bookings or when there is no
        // deduction.
        String money = getActivityPrice();
        if (belong_type != 2 && Utils.toDouble(money) > 0) {

            if (Utils.toDouble(money) > Utils.toDouble(getTotalMoney())) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
            } else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + money + "</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            //企业或无活动抵扣金额时隐藏抵扣文本
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    /**
     * Both hints hide first, so a failed or empty reply leaves them hidden. Either hint shows only
     * without a rebook order.
     */
    private void getClassesSiteReissueInfo(String classes_id, String site_id) {
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);
        InterCityCarTask interCityCarTask = new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName());
        interCityCarTask.getClassesSiteReissueInfo(classes_id, site_id, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onError(ResponseException e, int code) {
                ToastUtils.show(getActivity(), e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> data, final int code) {
                ClassesInfoResult classesInfoResult = data.getResult();
                if (classesInfoResult != null) {
                    if (classesInfoResult.can_rebook == 1 && mRebook_order_id== null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    } else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(classesInfoResult.latest_refund_rule) && mRebook_order_id== null) {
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
            public void onStart(int code) {

            }

            @Override
            public void onFinish(int code) {

            }
        });
    }


    /**
     * Loads the class details. The page root becomes visible when the request finishes either way,
     * and an error shows a refresh view that repeats this request.
     */
    private void getDataFromServer() {
        InterCityCarTask carTask = new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName());
        carTask.getClassInfo(mClassesId,GlobalData.getInstance().getUserId(),1,0,new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int code) {
                showToast(e.getResult_msg());
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> data, final int code) {
                if (data == null)
                    return;
                //合同服务
                getProtocols("3");
                if (mAidLayout.isShown()) {
                    mAidLayout.setVisibility(View.GONE);
                }
                // The rest of this handler lays out the class, then the contact, stations,
                // recommendation and notices. fillLegData runs last because it overwrites the
                // counts, passengers, coupon and seats set by the earlier steps.
                mCurrentBean = data.getResult();
                if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                    tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                    tv_supplier_name.setVisibility(View.VISIBLE);
                }else {
                    tv_supplier_name.setVisibility(View.GONE);
                }
                ll_relevance.setVisibility(View.GONE);
                if(mCurrentBean.is_enterprise == 1) {
                    belong_type = 1;
                }else {
                    belong_type = 1;
                }

                // Insurance is offered only for non-enterprise bookings.
                if(belong_type != 2){
                    //初始化保险
                    initInsurance(mCurrentBean.insurance_product_info);
                }else {
                    ll_insurance_layout.setVisibility(View.GONE);
                }
                ClassesInfoResult.LineSubAbout lineSubAbout = new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                // With banner images the screen goes full screen, shows the banner and pushes the
                // content card down to 290 dp. Otherwise the plain navigation shows and the margin
                // is 10 dp.
                if(mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null){
                    setFullscreen();
                    tv_start_area.setText((mRoundType == 2 ? "返程：" : "去程：") +mCurrentBean.start_area_name+"一"+mCurrentBean.arrive_area_name);
                    ll_banner_nav_layout.setVisibility(View.VISIBLE);
                    layoutParams.setMargins(DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 290), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), 0);
                    ll_content.setLayoutParams(layoutParams);
                    customBanner.setVisibility(View.VISIBLE);
                    customBanner.init(InterCityTripBookingActivity.this,mCurrentBean);
                    customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                        @Override
                        public void back() {
                            finishActivity();
                        }
                    });

                }else {
                    layoutParams.setMargins(DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), DisplayUtil.dip2px(InterCityTripBookingActivity.this, 10), 0);
                    ll_content.setLayoutParams(layoutParams);
                    customBanner.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }

                // Charter classes show their seat count and hide the counters and seat grid in
                // showClassesInfo.
                if(mCurrentBean.business_mode == 2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else {
                    ll_charter.setVisibility(View.GONE);
                }
                // The flight row is shown only when a flight number is required. fillLegData
                // restores a flight only while this row is visible.
                if(mCurrentBean.is_required_flight_no == 1){
                    ll_flight_no_layout.setVisibility(View.VISIBLE);
                }else {
                    ll_flight_no_layout.setVisibility(View.GONE);
                }
                //班次信息
                showClassesInfo(mCurrentBean);
                //联系人
                setContactsInfo();
                // 站点列表动态数据
                initOnorOffAddress();

                //气泡提示
                getOrderBubbleRecommend();
                //班次公告
                showNoticeDialog();
                //填充数据
                fillLegData();
            }
        });
    }

    // 乘车须知和线路公告在保存的日期一个月后再次提示
    private void showNoticeDialog() {
        // isShow1 governs the general notice and isShow3 the line notice. A saved date hides the
        // general notice for one calendar month. Example: a flag saved on the 10th of one month
        // hides it until the 10th of the next, and after that the flag is cleared.
        boolean isShow1 =false,isShow3 = false;
        final String currentDate = DateSynchronizationManager.getCurrentDate();
        String storageDate = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        if(!TextUtils.isEmpty(storageDate)){
            DateTime now = new DateTime(currentDate);
            SimpleDateFormat sdf  = new SimpleDateFormat( "yyyy-MM-dd" );
            Calendar c  =  Calendar.getInstance();
            try {
                c.setTime(sdf.parse(storageDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.MONTH,1);
            DateTime nextMonth = new DateTime(sdf.format(c.getTime()));
            // Joda's compareTo returns -1 while today is before the end of that month.
            if (now.compareTo(nextMonth) == -1) {
                isShow1 = false;
            }else {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
                isShow1 = true;
            }

        }else {
            isShow1 = true;
        }

        //公告
        if(mCurrentBean != null && mCurrentBean.line_notify != null){
            isShow3 = isShowLineNotice(mCurrentBean.line_id,mCurrentBean.line_notify.notify_id);
        }

        if(isShow1 || isShow3) {
            LineNotifyResult lineNotifyResult = null;
            if(isShow3 && mCurrentBean!= null) {
                lineNotifyResult = mCurrentBean.line_notify;
                if(lineNotifyResult !=null)  lineNotifyResult.line_id = mCurrentBean.line_id;
            }
            // When only the general notice is due and transport_pud_mode is 1 to 4, no dialog is
            // shown.
            if (!isShow3 && mCurrentBean!= null && (mCurrentBean.transport_pud_mode == 1 || mCurrentBean.transport_pud_mode == 2 || mCurrentBean.transport_pud_mode == 3 || mCurrentBean.transport_pud_mode == 4 )) {
                return;
            }

            StrokeNoticeDialog dialog = new StrokeNoticeDialog(this,lineNotifyResult,isShow1,mCurrentBean);

            final StrokeNoticeDialog strokeNoticeDialog =dialog;
            dialog.setOnClickListenerForLook(v -> {
                toWebActivityWithAnim("乘车须知",mCurrentBean.passenger_notice_url);
                strokeNoticeDialog.dismiss();
            });
            // The date is saved only when the dialog's checkbox is selected, which starts the
            // one-month quiet period.
            dialog.setOnClickListenerForButton(v -> {
                if(strokeNoticeDialog.isSelected()) {
                    //保存时间
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            dialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if(refund_protocol != null && !"".equals(refund_protocol)){
                        toWebActivityWithAnim("退改签规则",refund_protocol + "&terminal=3&platform=tfx");
                    }

                }
            });
            if(!isFinishing()) dialog.show();

        }
    }

    /**
     * Decides whether a line notice is due. Missing ids mean no notice, and an empty store means
     * it is due. It is hidden only when a stored entry with the same line and notify id is less
     * than one month old.
     */
    private boolean isShowLineNotice(String line_id,String notify_id){
        //查看是否需要提示
        if(line_id == null || notify_id == null) return false;
        List<LineNotifyResult> lList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if(lList == null || lList.size() == 0 ) return true;
        for(LineNotifyResult b:lList){
            if(b.line_id != null && b.line_id.equals(line_id)){
                if(b.notify_id.equals(notify_id)){
                    // 保存日期一个月内不再提示
                    final String currentDate = DateSynchronizationManager.getCurrentDate();
                    DateTime now = new DateTime(currentDate);
                    SimpleDateFormat sdf  = new SimpleDateFormat( "yyyy-MM-dd" );
                    Calendar c  =  Calendar.getInstance();
                    try {
                        c.setTime(sdf.parse(b.tagDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    c.add(Calendar.MONTH,1);
                    DateTime nextMonth = new DateTime(sdf.format(c.getTime()));
                    if (now.compareTo(nextMonth) == -1) {
                        return false;
                    }
                }
            }
        }
       return true;
    }


    // 填充联系人登录信息
    private void setContactsInfo() {
        // The contact saved in the leg wins. Otherwise it is looked up through InterCityCarUtils.
        // In both cases a name equal to the phone is not shown as a separate name.
        if (!TextUtils.isEmpty(mLeg.contactsPhone)) { // 获取传入的登录信息
            String contactsName = mLeg.contacts;
            if (!TextUtils.isEmpty(contactsName) && !contactsName.equals(mLeg.contactsPhone)) {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(contactsName);
            } else
                mContactsName.setVisibility(View.GONE);
            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(mLeg.contactsPhone);
            setPayBtnEnabled();
        } else {
            // 设置联系人信息到页面
            InterCityCarUtils.searchBookingContactInfo((contactsName, contactsPhone) -> {

                if (TextUtils.isEmpty(contactsName)) // 联系人为空
                    mContactsName.setVisibility(View.GONE);
                else if(!contactsName.equals(contactsPhone)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(contactsName);
                }
                mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
                mContactsPhone.setText(contactsPhone);
                setPayBtnEnabled();
            });
        }
    }

    /**
     * Without a site time, the current time text is kept and the tips show only when it is
     * non-empty. With one, the text becomes the date plus the site time and the title hides.
     * Example: "08:30" shows after "MM月dd日 (…) ". A suffix is appended in a font tag rendered by
     * Html.fromHtml.
     */
    private void setTimeTips(SiteResult siteResult) {
        mPromptTv.setText(siteResult.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if(siteResult.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if(site_time != null && !"".equals(site_time) ) {
                if(mCurrentBean != null && mCurrentBean.classes_type != 2) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }else {
                    mPromptTv.setVisibility(View.GONE);
                }

            }else {
                mPromptTv.setVisibility(View.GONE);
            }

        } else {
            site_time = getStartDate() + siteResult.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String site = site_time;
        if(siteResult.site_time_suffix != null) {
            site += ("  <font size='18'>" + siteResult.site_time_suffix + "</font>");
        }
        if (site == null)
            return;
        mSelectTimeShowTv.setText(Html.fromHtml(site));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Seats needed: adults plus children. Babies are excluded. Real-name classes use the passenger
     * types and other classes the counters.
     */
    private int getSumCount() {
        int adultCount = 0,childrenCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    childrenCount++;
                }else if (p.type != null && p.type.intValue() == 1) {
                    adultCount++;
                }
            }
        }else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return adultCount + childrenCount;
    }

    /**
     * Adults are real-name passengers of type 1, or the adult counter for other classes.
     */
    private int getAdultCount() {
        int adultCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    continue;
                }else if (p.type != null && p.type.intValue() == 1) {
                    adultCount++;
                }
            }
        }else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adultCount;
    }

    /**
     * Children are real-name passengers of type 0, or the child counter for other classes.
     */
    private int childrenCount() {
        int childrenCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 0) {
                    childrenCount++;
                }
            }
        }else {
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        return childrenCount;
    }

    /**
     * For real-name classes a baby is an adult passenger with is_carry_baby set to 1. Otherwise
     * the baby counter is used.
     */
    private int babyCount() {
        int babyCount = 0;
        if(mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type.intValue() == 1 && p.is_carry_baby == 1) {
                    babyCount++;
                }
            }
        }else {
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }


    /**
     * Keeps the first getSumCount seats in pick order and resets the icons, numbers and prices of
     * the rest. Example: 4 picks with 2 passengers release the 3rd and 4th picks.
     */
    private void deleteSeat() {
        if(mCurrentBean != null && mCurrentBean.is_choose_seat == 1 && mCurrentBean.seat_info != null && mCurrentBean.seat_info.rage != null) {
            int sumCount = getSumCount();
            if(sumCount < selectedList.size()) {
                LinearLayout view = (mCurrentBean.seat_info.rage.x>3 && mCurrentBean.seat_info.rage.y>4)?ll_lengthways_layout:ll_transverse_layout;
                List<SeatInfoMatrixResult> selectedList2 = new ArrayList<>();
                for(int i = 1;i<=selectedList.size();i++) {
                    if(i>sumCount) {
                        SeatInfoMatrixResult seatInfoMatrixResult = selectedList.get(i-1);
                        if(seatInfoMatrixResult != null) {
                            ImageView iv = (ImageView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y);
                            if(iv != null) {
                                if(mCurrentBean.seat_info.rage.x>3 && mCurrentBean.seat_info.rage.y>4) {
                                    iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                                } else {
                                    iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                                }
                            }
                            TextView tv_ = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_num");
                            if(tv_ != null) {
                                tv_.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                            }
                            TextView tv_price = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_price");
                            if(tv_price != null) {
                                tv_price.setTextColor(Color.parseColor("#595959"));
                            }
                        }
                    } else {
                        selectedList2.add(selectedList.get(i-1));
                    }
                }
                selectedList.clear();
                selectedList.addAll(selectedList2);
            }
            setSeatTips();
        }
    }
    /**
     * Counts matrix cells with sell_status 1. setCountTextVal uses it as the upper limit for
     * adults plus children.
     */
    private int getAvailableSeats() {
        int count = 0;
        if(mCurrentBean.seat_info != null && mCurrentBean.seat_info.matrix != null) {
            List<SeatInfoMatrixResult> list = mCurrentBean.seat_info.matrix;
            if(list != null && list.size() != 0) {
                for(SeatInfoMatrixResult value:list) {
                    if(value.sell_status == 1) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
    /**
     * Toggles a seat looked up by the "x,y" tag. Adding is refused once the picks reach
     * getSumCount. The front-seat toasts for children and babies only warn, and the seat is still
     * added. Every change recalculates the price and rewrites the seat list text.
     */
    private void chooseSeat(final ClassesInfoResult bean,final ImageView iv) {
        SeatInfoMatrixResult seatInfoMatrixResult = getSeatInfoByXy(iv.getTag().toString(),bean);
        LinearLayout view = (bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4)?ll_lengthways_layout:ll_transverse_layout;
        TextView tv_ = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_num");
        TextView tv_price = (TextView)view.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_price");
        if(isExist(seatInfoMatrixResult)) {
            selectedList.remove(seatInfoMatrixResult);
            if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
            if(tv_ != null) {
                tv_.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
            }
            if(tv_price != null) {
                tv_price.setTextColor(Color.parseColor("#595959"));
            }
        } else {
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            if(childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if(Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if(childrenCount() > 0 && seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 1 && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(seatInfoMatrixResult);
            if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz);
            }

            if(tv_ != null)
                tv_.setBackgroundResource(R.drawable.oval_fill_383866);
            if(tv_price != null) {
                tv_price.setTextColor(Color.parseColor("#ED008C"));
            }
        }
        CalculatePrice();
        setSeatTips();
    }
    /**
     * Joins the seat numbers with "号". Example: seats 3 and 5 show "3号,5号", and with no picks the
     * line hides.
     */
    private void setSeatTips(){
        String str = "";
        if(selectedList != null && selectedList.size() > 0) {
            for(SeatInfoMatrixResult result:selectedList) {
                if (str == "") {
                    str = result.no + "号";
                } else {
                    str += ","+result.no + "号";
                }
            }
            this.tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + str + "</font>座位，请上车时对号入座!"));
            this.tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            this.tv_seat_tips.setVisibility(View.GONE);
        }

    }
    /**
     * Seats are compared by their "x,y" coordinates, not by object identity.
     */
    private boolean isExist(SeatInfoMatrixResult bean) {
        boolean isExist = false;
        if(selectedList != null && selectedList.size() != 0) {
            for(SeatInfoMatrixResult seatInfoMatrixResult:selectedList) {
                if((seatInfoMatrixResult.x+","+seatInfoMatrixResult.y).equals(bean.x+","+bean.y)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }
    /**
     * Builds one column of framed cells per grid line. Each cell holds an icon tagged "x,y", a
     * number tagged "x,y_num" and a price tagged "x,y_price", with 1-based coordinates, so later
     * lookups find cells by tag. Picks are cleared first.
     */
    private void createSeatLayout(final ClassesInfoResult bean) {
        selectedList.clear();
        if (bean.seat_info != null) {
            if(bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                ll_transverse_layout.setVisibility(View.GONE);
                ll_lengthways_layout.setVisibility(View.VISIBLE);
                // Large grids split 60% of the screen width into five columns. Example: a 1080 px
                // screen gives 129 px per column.
                int imgWidth = bean.seat_info.rage.y > 4 ? (int)(DeviceInfo.getScreenWidth(this) * 0.6)/5 : (int)(DeviceInfo.getScreenWidth(this) * 0.6)/4;
                LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 37.f),DisplayUtil.dip2px(this, 37.f), Gravity.CENTER);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 38.f),DisplayUtil.dip2px(this, 45.f));
                FrameLayout.LayoutParams tvSeatParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this,15.f),DisplayUtil.dip2px(this,15.f));
                layoutParams.setMargins(0, 20, 0, 20);
                ivParams.setMargins(0, 20, 0, 20);
                for (int x = 0; x < bean.seat_info.rage.x ; x++) {
                    LinearLayout rowLayout = new LinearLayout(this);
                    rowLayout.setLayoutParams(rowLayoutParams);
                    rowLayout.setOrientation(LinearLayout.VERTICAL);
                    rowLayout.setGravity(Gravity.CENTER);
                    for(int y = 0; y < bean.seat_info.rage.y ; y++) {
                        FrameLayout frameLayout = new FrameLayout(this);
                        frameLayout.setLayoutParams(layoutParams);
                        TextView tv_no = new TextView(this);
                        tv_no.setLayoutParams(tvSeatParams);
                        tv_no.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        tv_no.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_no.setGravity(Gravity.CENTER);
                        tv_no.setTag((x+1)+","+(y+1)+"_num");
                        TextView tv_price = new TextView(this);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        tv_price.setLayoutParams(layoutParams2);
                        tv_price.setTextColor(Color.parseColor("#595959"));
                        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_price.setGravity(Gravity.CENTER);
                        tv_price.setTag((x+1)+","+(y+1)+"_price");
                        final ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(ivParams);
                        imageView.setEnabled(false);
                        imageView.setTag((x+1)+","+(y+1));
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean,imageView);
                            }
                        });
                        frameLayout.addView(imageView);
                        frameLayout.addView(tv_no);
                        frameLayout.addView(tv_price);
                        rowLayout.addView(frameLayout);
                    }
                    ll_lengthways_layout.addView(rowLayout);
                }
                setSeatImg(bean,ll_lengthways_layout);
            } else {
                // Small grids use three columns up to 2 wide and five otherwise. Grids up to 3
                // deep get 60 px more width and a 150 dp height, deeper grids 200 dp. Example:
                // 1080 px, 2 wide and 3 deep give 276 px.
                int imgWidth;
                if(bean.seat_info.rage.x <= 2) {
                    imgWidth = (int)(DeviceInfo.getScreenWidth(this) * 0.6)/3;
                } else {
                    imgWidth = (int)(DeviceInfo.getScreenWidth(this) * 0.6)/5;
                }
                LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, DisplayUtil.dip2px(this, 150.f));
                if(bean.seat_info.rage.y <= 3) {
                    imgWidth += 60;
                    rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, DisplayUtil.dip2px(this, 150.f));
                } else {
                    rowLayoutParams = new LinearLayout.LayoutParams(imgWidth, DisplayUtil.dip2px(this, 200.f));
                }
                ll_transverse_layout.setVisibility(View.VISIBLE);
                ll_lengthways_layout.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this, 45.f),DisplayUtil.dip2px(this, 45.f));
                layoutParams.setMargins(0, DisplayUtil.dip2px(this, 5.f), 0, 0);
                FrameLayout.LayoutParams tvSeatParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(this,15.f),DisplayUtil.dip2px(this,15.f));
                for (int x = 0; x < bean.seat_info.rage.y; x++) {
                    LinearLayout rowLayout = new LinearLayout(this);
                    rowLayout.setLayoutParams(rowLayoutParams);
                    rowLayout.setOrientation(LinearLayout.VERTICAL);
                    rowLayout.setGravity(Gravity.CENTER);
                    // The transverse grid runs x from rage.x down to 1 inside each column, so the
                    // tags keep the seat's own x first and the column as y.
                    for(int y = bean.seat_info.rage.x;y > 0;y--) {
                        FrameLayout frameLayout = new FrameLayout(this);
                        frameLayout.setLayoutParams(layoutParams);
                        TextView tv_no = new TextView(this);
                        tv_no.setLayoutParams(tvSeatParams);
                        tv_no.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                        tv_no.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_no.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_no.setGravity(Gravity.CENTER);
                        tv_no.setTag(y+","+(x+1)+"_num");
                        TextView tv_price = new TextView(this);
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                        tv_price.setLayoutParams(layoutParams2);
                        tv_price.setTextColor(Color.parseColor("#595959"));
                        tv_price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
                        tv_price.setGravity(Gravity.CENTER);
                        tv_price.setTag(y+","+(x+1)+"_price");
                        final ImageView imageView = new ImageView(this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean,imageView);
                            }
                        });
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                        imageView.setEnabled(false);
                        imageView.setTag(y+","+(x+1));
                        frameLayout.addView(imageView);
                        frameLayout.addView(tv_no);
                        frameLayout.addView(tv_price);
                        rowLayout.addView(frameLayout);
                    }
                    ll_seat_layout.addView(rowLayout);
                }
                setSeatImg(bean,ll_seat_layout);
            }
        }
    }
    /**
     * Cells of type 0 hide their number and price and get the icon_car_eat_jsw image, turned -90
     * degrees in the small grid. A cell with sell_status 1 is enabled, and 2 gets a separate icon
     * and stays disabled.
     */
    private void setSeatImg(ClassesInfoResult bean,LinearLayout linearLayout) {
        if(bean != null && bean.seat_info != null && bean.seat_info.matrix != null) {
            for(SeatInfoMatrixResult seatInfoMatrixResult :bean.seat_info.matrix) {
                ImageView iv = (ImageView)linearLayout.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y);
                TextView tv_ = (TextView)linearLayout.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_num");
                TextView tv_price = (TextView)linearLayout.findViewWithTag(seatInfoMatrixResult.x+","+seatInfoMatrixResult.y+"_price");
                if(seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 0) {
                    if(tv_ != null) {
                        tv_.setVisibility(View.GONE);
                    }
                    if(tv_price != null) {
                        tv_price.setVisibility(View.GONE);
                    }
                } else {
                    if(tv_ != null) {
                        if(! TextUtils.isEmpty(seatInfoMatrixResult.no)) {
                            tv_.setText(""+seatInfoMatrixResult.no);
                            tv_.setVisibility(View.VISIBLE);
                        } else {
                            tv_.setVisibility(View.GONE);
                        }
                    }
                    if(tv_price != null) {
                        if(Utils.toDouble(seatInfoMatrixResult.add_price) > 0) {
                            tv_price.setText("+" + seatInfoMatrixResult.add_price + "￥");
                            tv_price.setVisibility(View.VISIBLE);
                        } else {
                            tv_price.setVisibility(View.GONE);
                        }
                    }
                }
                if(iv != null) {
                    if (seatInfoMatrixResult.type != null && seatInfoMatrixResult.type == 0) {
                        iv.setImageResource(R.mipmap.icon_car_eat_jsw);
                        if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                        } else{
                            iv.setRotation(-90);
                        }
                    } else if (seatInfoMatrixResult.sell_status == 1) {
                        if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                            iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            iv.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        iv.setEnabled(true);
                    } else if (seatInfoMatrixResult.sell_status == 2) {
                        if(bean.seat_info.rage.x>3 && bean.seat_info.rage.y>4) {
                            iv.setImageResource(R.mipmap.icon_car_seat_fj_s);
                        } else {
                            iv.setImageResource(R.mipmap.icon_car_seat_fj);
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns the matrix entry whose "x,y" equals the tag, or null.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String xy,ClassesInfoResult bean) {
        SeatInfoMatrixResult seatInfoMatrixResult = null;
        for(SeatInfoMatrixResult seatInfoMatrixResult1:bean.seat_info.matrix) {
            if(xy.equals(seatInfoMatrixResult1.x+","+seatInfoMatrixResult1.y)) {
                seatInfoMatrixResult = seatInfoMatrixResult1;
                break;
            }
        }
        return seatInfoMatrixResult;
    }

    /**
     * Lays out the sections the class allows: seat grid, time row, the real-name picker or
     * counters, and the charter limits. A stopped class shows a toast and closes the screen.
     */
    private void showClassesInfo(ClassesInfoResult data) {
        this.tv_child_tips.setText(data.children_choose_tips);
        if(data.is_choose_seat == 1) {
            createSeatLayout(data);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        if(data.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        if (data.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }

        List<ClassesInfoResult.BookIngTimeSpan> bookingTimeSpanList = data.booking_time_span;
        // A single booking span is preselected and shown with the date.
        if(bookingTimeSpanList!= null && bookingTimeSpanList.size()== 1){
            this.mSelectScrollTimeDuration = bookingTimeSpanList.get(0).booking_time_begin + "-" + bookingTimeSpanList.get(0).booking_time_end;
            this.mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            this.mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (data.classes_type != 2){
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        if(data.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            if(data.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }
            // Child or baby tickets switch the counter label to "成人". Without either, the counter
            // label reads "票数" and its tips show.
            if(data.isSellChildrenTicket() || data.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if(data.isSellChildrenTicket()) {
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

        // Charter classes hide the counters and seats, and the contact block too unless the class
        // is real-name.
        if(data.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
            if(!data.isAuthAutoNym()) {
                ll_contact_layout.setVisibility(View.GONE);
            }
        }

        if (data.classes_type == 2 && !TextUtils.isEmpty(data.send_start_time) && !TextUtils.isEmpty(data.send_end_time) ) {
            this.mSelectTimeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.subscribe_advance_time)){
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Gross fare from the count fields and cached fares, not from the views. Example: 2 adults at
     * 50 and 1 child at 25 give 125. The mj rule lookup and the deductions are based on it.
     */
    private String getTotalMoney() {
        String ticketPrice = MoneyCalculateUtils.multiply("" + mAdultCount, mAdultPrice);
        String childPrice = MoneyCalculateUtils.multiply("" + mChildrenCount, mChildrenPrice);
        String total_price = MoneyCalculateUtils.addition(ticketPrice, childPrice);
        return total_price;
    }

    /**
     * Sum of the picked seats' surcharges, skipping empty values. Example: 10 and 5 give 15.
     */
    private String getSeatAddTotal() {
        String addPrice = "0";
        for (SeatInfoMatrixResult item : selectedList) {
            if (item != null && !TextUtils.isEmpty(item.add_price)) {
                addPrice = MoneyCalculateUtils.addition(addPrice, item.add_price);
            }
        }
        return addPrice;
    }

    /**
     * The shown total always includes the seat surcharges. Example: 105 plus 10 of surcharges
     * shows 115.
     */
    private void showTotalPrice(String total_price) {
        String totalAmt = MoneyCalculateUtils.addition(total_price, getSeatAddTotal());
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalAmt));
    }

    /**
     * Passenger count for the mj rules. Charter classes use passenger_seats, and others use adults
     * plus children.
     */
    public int getNumberPassengers() {
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        int position; // 成人
        int position1; // 儿童
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            position = 0;
            position1 = 0;
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type.intValue() == 0) {
                    position1++;
                } else if (item.type != null && item.type.intValue() == 1) {
                    position++;
                }
            }
        } else {
            position = Utils.toInt(tv_adult_count.getText().toString());
            position1 = Utils.toInt(tv_children_count.getText().toString());
        }
        return position + position1;
    }

    /**
     * Runs on every insurance broadcast. It trims extra seats, then shows mTotalMoney minus the
     * coupon, or times enterprise_discount for enterprise bookings.
     */
    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) {
            return;
        }
        // 切换优惠券后，座位清空
        deleteSeat();
        String total_price = null;
        if (mCurrentBean != null && belong_type == 2) {
            total_price = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            total_price = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        showTotalPrice(total_price);
    }

    /**
     * 转化为 WheelSingleBean 集合，name 与 obj 均为原字符串
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        ArrayList<WheelSingleBean> wheelSingleList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                WheelSingleBean bean = new WheelSingleBean();
                bean.setName(str);
                bean.setObj(str);
                wheelSingleList.add(bean);
            }
        }
        return wheelSingleList;
    }

    /**
     * Rebuilds the passenger rows. Type 20001 fills the real-name list with carry-a-baby toggles.
     * Other types fill the plain list with those controls hidden. Counts are taken from the list
     * at the end: type 1 as adults and the rest as children.
     */
    private void changePassenter(int type) {
        isChoose = false;
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }
        // The baby counter is handed out to adults in list order, one per adult, outside the 20001
        // list.
        int baby_count = Utils.toInt(tv_baby_count.getText().toString());
        int type1 = 0;
        int type0 = 0;
        for (final CustomerPassengerGetListResult item : selectedPassenger) {
            View passengerItem = null;
            if (GlobalData.getInstance().getDisplayMode()) {
                passengerItem = View.inflate(this, R.layout.layout_passenger_item_tcubus_care_mode, null);
            } else {
                passengerItem = View.inflate(this, R.layout.layout_passenger_item_tcubus, null);
            }
            ImageView withChildrenIcon = passengerItem.findViewById(R.id.iv_withchildren_wh);
            if (item.type != null && item.type == 1) {
                type1++;
                withChildrenIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            showXtToast();
                        }
                    }
                });
                withChildrenIcon.setVisibility(View.VISIBLE);
            } else {
                type0++;
                withChildrenIcon.setVisibility(View.GONE);
            }
            TextView name = passengerItem.findViewById(R.id.tv_name);
            name.setText(item.name);

            ImageView ck = passengerItem.findViewById(R.id.iv_baby_ck);
            TextView ckText = passengerItem.findViewById(R.id.tv_baby_ck);
            //婴儿
            if (mCurrentBean.is_sell_baby_ticket == 1 && baby_count > 0 && item.type != null && item.type == 1 && type != 20001) {
                ck.setSelected(true);
                ck.setVisibility(View.VISIBLE);
                ckText.setVisibility(View.VISIBLE);
                withChildrenIcon.setVisibility(View.VISIBLE);
                baby_count--;
            } else if (mCurrentBean.is_auth_autonym == 1 && item.type != null && item.type == 1 && type != 20001) {
                if (item.is_carry_baby == 1) {
                    ck.setSelected(true);
                }
                ck.setOnClickListener(new MyPassengerListener(item, ck, type));
                ckText.setOnClickListener(new MyPassengerListener(item, ck, type));
                ck.setVisibility(View.VISIBLE);
                ckText.setVisibility(View.VISIBLE);
                withChildrenIcon.setVisibility(View.VISIBLE);
            } else {
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
                withChildrenIcon.setVisibility(View.GONE);
            }

            ImageView delete = passengerItem.findViewById(R.id.iv_delete);
            // Deleting a row removes that passenger and rebuilds the list with the same type.
            MyPassengerListener listener = new MyPassengerListener(item, type);
            delete.setOnClickListener(listener);

            TextView idcard = passengerItem.findViewById(R.id.tv_idcard);
            idcard.setText(IDCardUtil.hiddenIdCard32(item.id_card));

            ImageView type_tv = passengerItem.findViewById(R.id.iv_type);
            if (item.type != null && item.type == 0) {
                type_tv.setImageResource(R.mipmap.icon_adult_gray);
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
            } else {
                type_tv.setImageResource(R.mipmap.icon_adult);
                //婴儿
                if (mCurrentBean.is_sell_baby_ticket == 1 && mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0) {
                    if (type == 20001) {
                        ck.setSelected(item.is_carry_baby == 1);
                    }
                    ck.setVisibility(View.VISIBLE);
                    ckText.setVisibility(View.VISIBLE);
                    withChildrenIcon.setVisibility(View.VISIBLE);
                    ck.setOnClickListener(new MyPassengerListener(item, ck, type));
                    ckText.setOnClickListener(new MyPassengerListener(item, ck, type));
                } else {
                    ck.setVisibility(View.GONE);
                    ckText.setVisibility(View.GONE);
                    withChildrenIcon.setVisibility(View.GONE);
                }
            }


            //改签订单的话，婴儿不需要选择
            if (mRebook_order_id != null && !mCurrentBean.isAuthAutoNym()) {
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
                withChildrenIcon.setVisibility(View.GONE);
            }

            // The request type decides the container, and outside 20001 the baby controls are
            // hidden again.
            if (type == 20001) {
                ll_passengers.addView(passengerItem);
            } else {
                ck.setVisibility(View.GONE);
                ckText.setVisibility(View.GONE);
                withChildrenIcon.setVisibility(View.GONE);
                ll_passenger_list.addView(passengerItem);
            }
            // The price is recalculated after each row, so the total is current even if a later
            // row fails.
            CalculatePrice();
        }
        mAdultCount = type1;
        mChildrenCount = type0;
    }

    /**
     * 删除与成人儿童超出当前数量的联程乘车人
     *
     * @param type     1:成人  2:儿童
     * @param maxCount 最大限制数量
     */
    private void trimLinkedPassengers(int type, int maxCount) {
        if (selectedPassenger == null || selectedPassenger.isEmpty()) {
            return;
        }

        // 计算该类型当前总人数
        int typeCount = 0;
        for (CustomerPassengerGetListResult item : selectedPassenger) {
            boolean isAdult = item.type != null && item.type == 1;
            boolean isChildren = type == 1;
            if (isChildren == isAdult) {
                typeCount++;
            }
        }

        // 如果超出最大限制，从后往前删除
        for (int i = selectedPassenger.size() - 1; i >= 0 && typeCount > maxCount; i--) {
            CustomerPassengerGetListResult item = selectedPassenger.get(i);
            boolean isAdult = item.type != null && item.type == 1;
            boolean isChildren = type == 1;
            if (isChildren == isAdult) {
                selectedPassenger.remove(i);
                typeCount--;
            }
        }
    }

    /**
     * method 1 adds and anything else subtracts. type 1 is adults, 2 children and 3 babies. Adding
     * adults or children is refused when the current total already reaches the charter seats, the
     * open seats, sell_num or a positive rolling maximum. Subtracting stops at 0.
     */
    private void setCountTextVal(TextView textView, int method, int type) {
        String str = textView.getText().toString();

        if (method == 1) {
            str = Utils.toInt(str) + 1 + "";
            // 得到成人以及儿童的值
            int adult = Utils.toInt(tv_adult_count.getText().toString());
            int children = Utils.toInt(tv_children_count.getText().toString());
            if (type == 1 || type == 2) {
                if (mCurrentBean.business_mode == 2 && Utils.toInt(mCurrentBean.passenger_seats) > 0
                        && (adult + children) >= (Utils.toInt(mCurrentBean.passenger_seats))) {
                    showToast("\u5305\u8f66\u73ed\u6b21\u6700\u591a\u53ef\u8ba2" + mCurrentBean.passenger_seats + "\u4eba");
                    return;
                }
                if (mCurrentBean.is_choose_seat == 1
                        && (adult + children) >= getAvailableSeats()) {
                    showToast("\u4e0d\u80fd\u8d85\u8fc7\u53ef\u552e\u5ea7\u4f4d\u6570" + getAvailableSeats());
                    return;
                }
                if ((adult + children) >= (mCurrentBean.sell_num).intValue()) {
                    showToast("\u4e0d\u80fd\u8d85\u8fc7\u53ef\u552e\u7968\u6570" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num != null
                        && mCurrentBean.rolling_max_passenger_num > 0
                        && (mCurrentBean.rolling_max_passenger_num).intValue() <= (adult + children)) {
                    showToast("\u4e00\u4e2a\u8ba2\u5355\u6700\u591a\u53ea\u80fd\u8ba2\u8d2d" + mCurrentBean.rolling_max_passenger_num + "\u4e2a\u5ea7\u4f4d!");
                    return;
                }
            }
        } else {
            if (Utils.toInt(str) > 0) {
                str = Utils.toInt(str) - 1 + "";
            }
        }
        textView.setText(str);
        // Each minus button is disabled exactly when its count shows "0".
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

        // 婴儿的数量不能超过成人的数量
        int babyNum = Utils.toInt(tv_baby_count.getText().toString());
        // Babies never exceed adults. Example: going from 2 adults to 1 with 2 babies leaves 1
        // baby.
        if (babyNum >= mAdultCount) {
            tv_baby_count
                    .setText(mAdultCount + "");
        }

        // 当成人或儿童数量减少时，删除该类型超出数量的联程乘车人
        if (method != 1 && (type == 1 || type == 2)) {
            // 成人数量限制成人乘车人，儿童数量限制儿童乘车人
            int maxCount = (type == 1) ? mAdultCount : mChildrenCount;
            trimLinkedPassengers(type, maxCount);
            // 刷新联程乘车人列表显示
            changePassenter(mCurrentBean.isAuthAutoNym() ? 20001 : 20002);
        }

        CalculatePrice();
    }

    /**
     * 设置支付按钮可用
     */
    private void setPayBtnEnabled() {
        // The confirm button is enabled in every case; gotPay performs the real checks.
        mConfirmTv.setEnabled(true);
    }

    /**
     * 填充保存的联程数据到当前页面
     */
    private void fillLegData() {
        if (mLeg == null || !mLeg.filled || mCurrentBean == null) {
            return;
        }

        // 确保 mCurrentBean 的车次不匹配(与上一个车次)时，不自带入之前的车次数据
        if (!isLegConditionMatched()) {
            mLeg.selectedPassengers = null;
            mLeg.adultNum = 1;
            mLeg.childrenNum = 0;
            mLeg.babyNum = 0;
        }

        // 填充人数（非自动带入模式下）
        if (!mCurrentBean.isAuthAutoNym()) {
            mAdultCount = mLeg.adultNum;
            mChildrenCount = mLeg.childrenNum;
            tv_adult_count.setText(String.valueOf(mLeg.adultNum));
            tv_children_count.setText(String.valueOf(mLeg.childrenNum));
            tv_baby_count.setText(String.valueOf(mLeg.babyNum));
            // 同步减号按钮状态
            iv_adult_minus.setEnabled(mLeg.adultNum > 0);
            iv_children_minus.setEnabled(mLeg.childrenNum > 0);
            iv_baby_minus.setEnabled(mLeg.babyNum > 0);
        }

        // 填充选中乘车人
        if (mLeg.selectedPassengers != null && mLeg.selectedPassengers.size() > 0) {
            selectedPassenger.clear();
            selectedPassenger.addAll(mLeg.selectedPassengers.values());
            changePassenter(mCurrentBean.isAuthAutoNym() ? 20001 : 20002);
        }

        // 填充优惠券
        mNotUseCoupon = mLeg.notUseCoupon;
        // Only coupon types 1, 2 and 3 are restored, and a restored coupon blocks the best-coupon
        // lookup.
        Integer couponType = mLeg.coupon == null ? null : mLeg.coupon.coupon_type;
        boolean isValidCouponType = couponType != null && (couponType == 1 || couponType == 2 || couponType == 3);
        if (mLeg.coupon != null && isValidCouponType) {
            isChoose = true;
            CouponResult couponResult = mLeg.coupon;

            CouponResult2 couponResult2 = new CouponResult2();
            couponResult2.amount = couponResult.amount;
            couponResult2.discount = couponResult.discount;
            couponResult2.discount_amount = couponResult.discount_amount;
            couponResult2.coupon_type = couponResult.coupon_type;
            couponResult2.coupon_sn = couponResult.coupon_sn;
            couponResult2.coupon_channel = couponResult.channel;
            List<CouponResult> detailList = new ArrayList<>();
            detailList.add(couponResult);
            couponResult2.detail = detailList;

            setCouponData(couponResult2);
            // 优惠金额仍为空时，使用已保存的优惠金额
            if (TextUtils.isEmpty(mCouponAmount) && !TextUtils.isEmpty(mLeg.couponAmount)) {
                mCouponAmount = mLeg.couponAmount;
                tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                tv_coupon_price.setTag(couponResult2);
            }
        } else if (mNotUseCoupon) {
            isChoose = true;
            tv_coupon_price.setTag(null);
            tv_coupon_price.setText("\u4e0d\u4f7f\u7528");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            ll_coupon_select.setVisibility(View.VISIBLE);
        }

        // 填充座位
        restoreSelectedSeats();

        // 填充航班信息
        if (mLeg.flightInfo != null && ll_flight_no_layout.getVisibility() == View.VISIBLE) {
            fillFlightInfo(mLeg.flightInfo);
        }

        // 填充保险信息
        if (!TextUtils.isEmpty(mLeg.insuranceProductId) && mCurrentBean.insurance_product_info != null) {
            for (InsuranceResult insurance : mCurrentBean.insurance_product_info) {
                if (mLeg.insuranceProductId.equals(insurance.insurance_product_id)) {
                    MmApplication.getInstance().selectedInsurance = insurance;
                    sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
                    break;
                }
            }
        }

        // 重新计算价格
        CalculatePrice();
    }

    /**
     * 填充保存的座位信息
     */
    private void restoreSelectedSeats() {
        if (mCurrentBean == null || mCurrentBean.is_choose_seat != 1
                || mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null
                || mLeg == null || TextUtils.isEmpty(mLeg.seatNo)) {
            return;
        }

        boolean isLengthways = mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4 ? true : false;
        LinearLayout seatLayout = isLengthways ? ll_lengthways_layout : ll_seat_layout;

        // 解析保存的座位号
        String[] seatNos = mLeg.seatNo.split(",");
        for (String seatNo : seatNos) {
            for (SeatInfoMatrixResult seatInfo : mCurrentBean.seat_info.matrix) {
                if (seatNo.equals(seatInfo.no) && seatInfo.sell_status == 1
                        && !(seatInfo.type != null && seatInfo.type == 0)) {
                    // 选中这个座位
                    ImageView imageView = (ImageView) seatLayout.findViewWithTag(seatInfo.x + "," + seatInfo.y);
                    if (imageView != null) {
                        imageView.setImageResource(isLengthways ? R.mipmap.icon_car_seat_yxz_s : R.mipmap.icon_car_seat_yxz);
                    }
                    TextView layout_num = (TextView) seatLayout.findViewWithTag(seatInfo.x + "," + seatInfo.y + "_num");
                    if (layout_num != null) {
                        layout_num.setBackgroundResource(R.drawable.oval_fill_383866);
                    }
                    TextView textView = (TextView) seatLayout.findViewWithTag(seatInfo.x + "," + seatInfo.y + "_price");
                    if (textView != null) {
                        textView.setTextColor(Color.parseColor("#ED008C"));
                    }
                    // 添加到选中列表
                    if (!isExist(seatInfo)) {
                        selectedList.add(seatInfo);
                    }
                    break;
                }
            }
        }
        setSeatTips();
    }

    /**
     * 判定联程信息与 mCurrentBean 中的车次信息是否一致
     *
     * @return 如果不一致，返回false
     */
    private boolean isLegConditionMatched() {
        if (mLeg == null
                || mCurrentBean == null
                || mLeg.authAutonym == null
                || mLeg.sellChildrenTicket == null
                || mLeg.sellBabyTicket == null) {
            return true;
        }
        boolean authAutonymMatched = mLeg.authAutonym.equals(mCurrentBean.is_auth_autonym);
        boolean sellChildrenTicketMatched = mLeg.sellChildrenTicket.equals(mCurrentBean.is_sell_children_ticket);
        boolean sellBabyTicketMatched = mLeg.sellBabyTicket.equals(mCurrentBean.is_sell_baby_ticket);
        return authAutonymMatched && sellChildrenTicketMatched && sellBabyTicketMatched;
    }


    /**
     * Requests recommended stations only for a fresh booking with a logged-in user, a class id and
     * no saved sites.
     */
    private void getOrderBubbleRecommend() {
        // 再次预约过来订单
        if (!TextUtils.isEmpty(mRebook_order_id))
            return;
        // 已带入上下车点时不请求推荐
        if (mLeg != null && (mLeg.getOnSite != null || mLeg.getDownSite != null))
            return;

        UserInfoResult result = GlobalData.getInstance().getLoginUserInfo();
        // 游客不走该处逻辑
        if (result == null || TextUtils.isEmpty(result.user_id))
            return;
        // 没有班次无法请求推荐站点
        if (TextUtils.isEmpty(mClassesId))
            return;

        new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName()).orderBubbleRecommend(result.user_id, mClassesId, new SimpleCallback<BaseResponse<RecommendedResult>>() {
            @Override
            public void onSuccess(BaseResponse<RecommendedResult> response, int id) {
                if (null == response) return;
                loadRecommend(response.getResult());

            }

        });
    }

    /**
     * 加载推荐上下车点
     * @param result
     */
    private void loadRecommend(RecommendedResult result) {
        try{
            if (mCurrentBean == null || mCurrentBean.site_list == null || mCurrentBean.site_list.size() == 0) {
                return;
            }
            // 兜底：已经有实际选择则不走推荐命中
            if (mHasUserSelectedSite) {
                return;
            }
            // 车点无推荐数据，则不处理
            if (result == null) {
                return;
            }

            List<SiteResult> siteList = mCurrentBean.site_list;
            SiteResult target = null;
            for (SiteResult site : siteList) {
                if (site.site_type == 1 && TextUtils.equals(site.site_id, result.get_on_site_id)) {
                    target = copySiteResult(site);
                }
            }
            // 真实在线车点无数据，不处理
            if (target == null) {
                return;
            }
            // Checked again because the user may have picked a station in the meantime.
            if (mHasUserSelectedSite) {
                return;
            }

            // start site匹配成功，需确认是否需要强制校验 end site
            boolean hasMatchedStartSite = bindRecommendStartView(target, result, siteList);
            if (!hasMatchedStartSite) {
                return;
            }
            if (TextUtils.isEmpty(result.get_down_site_id)) {
                return;
            }
            // 仅当起点命中后，才对终点进行预选中校验，避免强制覆盖
            validateRecommendEndSite(target, result);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Field-by-field copy. flag takes the source's site_type.
     */
    private SiteResult copySiteResult(SiteResult source) {
        SiteResult target = new SiteResult();
        target.site_id = source.site_id;
        target.site_type = source.site_type;
        target.add_price = source.add_price;
        target.adult_price = source.adult_price;
        target.child_price = source.child_price;
        target.baby_price = source.baby_price;
        target.sell_num = source.sell_num;
        target.baby_sell_num = source.baby_sell_num;
        target.site_lonlat = source.site_lonlat;
        target.site_longitude = source.site_longitude;
        target.site_latitude = source.site_latitude;
        target.site_address = source.site_address;
        target.flag = source.site_type;
        target.buy_status = source.buy_status;
        target.site_time = source.site_time;
        target.site_model = source.site_model;
        target.site_time_suffix = source.site_time_suffix;
        target.site_tips = source.site_tips;
        target.site_name = source.site_name;
        target.default_lonlat = source.default_lonlat;
        target.default_address = source.default_address;
        target.is_default_choose = source.is_default_choose;
        target.is_rest_site = source.is_rest_site;
        target.rest_site_images = source.rest_site_images;
        return target;
    }

    /**
     * A site with site_model 1 is taken as it is. Otherwise the recommended point must lie inside
     * some fence of the start sites with site_model 2. Fences are read from site_lonlat as
     * "lon,lat;lon,lat". The tag then gets the recommended address and coordinates, and the
     * surcharge becomes the highest add_price among the fences that contain the point.
     */
    private boolean bindRecommendStartView(SiteResult target, RecommendedResult result, List<SiteResult> pureSiteList) {
        if (target.site_model == 1) {
            //唯一站点  用后台返回地址
            tv_up_address.setText(getRecommendAddressText("上：", target.site_name));
            tv_up_address.setTag(target);
            return true;
        }
        // 判断推荐点是否在区域内，不符合提示不展示
        List<List<LatLng>> lists = new ArrayList<>();
        List<SiteResult> sites = new ArrayList<>();
        for (SiteResult site : pureSiteList) {
            if (site.site_type == 1 && site.site_model == 2) {
                String[] siteLonlats = site.site_lonlat.split(";");
                if (siteLonlats != null && siteLonlats.length > 0) {
                    List<LatLng> path = new ArrayList<>();//点集合 一个多边形
                    for (int i = 0; i < siteLonlats.length; i++) {
                        String lonlat = siteLonlats[i];
                        String[] latlng = lonlat.split(",");//[0]->经度，[1]->纬度
                        LatLng point = new LatLng(new Double(latlng[1]), new Double(latlng[0]));//纬度、经度
                        path.add(point);
                    }
                    lists.add(path);
                    sites.add(site);
                }
            }
        }

        if (lists.size() == 0 || TextUtils.isEmpty(result.get_on_latitude) || TextUtils.isEmpty(result.get_on_longitude)) {
            return false;
        }

        LatLng point = new LatLng(new Double(result.get_on_latitude), new Double(result.get_on_longitude));
        boolean isInPolygon = PtInPolygon(point, lists);
        if (!isInPolygon) {
            return false;
        }
        // 计算差价
        double difCost = 0;
        for (SiteResult tempSite : sites) {
            String[] siteLonlats = tempSite.site_lonlat.split(";");
            if (siteLonlats != null && siteLonlats.length > 0) {
                List<LatLng> path = new ArrayList<>();//点集合 一个多边形
                for (int i = 0; i < siteLonlats.length; i++) {
                    String lonlat = siteLonlats[i];
                    String[] latlng = lonlat.split(",");//[0]->经度，[1]->纬度
                    LatLng pointA = new LatLng(new Double(latlng[1]), new Double(latlng[0]));//纬度、经度
                    path.add(pointA);
                }
                if (!PtInFence(point, path)) {
                    continue;
                }
                // Example: the point lies in fences with surcharges 5 and 8, so add_price becomes
                // "8.0".
                if (Utils.toDouble(tempSite.add_price) > difCost) {
                    difCost = Utils.toDouble(tempSite.add_price);
                }
            }
        }
        tv_up_address.setText(getRecommendAddressText("上：", result.get_on_address));
        target.site_name = result.get_on_address;
        target.site_longitude = result.get_on_longitude;
        target.site_latitude = result.get_on_latitude;
        target.add_price = difCost + "";
        tv_up_address.setTag(target);
        return true;
    }

    /**
     * Asks for the arrival sites of the recommended start and takes the first that matches the
     * recommended id and is on sale. A fenced site must also contain the recommended drop-off
     * point. The bar is filled on the UI thread, unless the user picked a station meanwhile.
     */
    private void validateRecommendEndSite(SiteResult startSite, RecommendedResult result) {
        // 查询是否存在终点匹配
        new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, startSite.site_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                if (null == response) return;
                ClassesInfoResult arriveInfo = response.getResult();
                if (arriveInfo == null || arriveInfo.site_list == null || arriveInfo.site_list.size() == 0) {
                    return;
                }

                SiteResult targetSite = null;
                for (SiteResult site : arriveInfo.site_list) {
                    // 站点在线，且命中终点站和终点推荐点标识
                    if (!TextUtils.equals(result.get_down_site_id, site.site_id)) {
                        continue;
                    }
                    if (site.buy_status != 1) {
                        continue;
                    }

                    // 圈选站点，则校验推荐点是否在指定区域内
                    if (site.site_model == 2) {
                        List<List<LatLng>> lists = new ArrayList<>();
                        String[] siteLonlats = site.site_lonlat.split(";");
                        if (siteLonlats != null && siteLonlats.length > 0) {
                            List<LatLng> path = new ArrayList<>();//点集合 一个多边形
                            for (int i = 0; i < siteLonlats.length; i++) {
                                String lonlat = siteLonlats[i];
                                String[] latlng = lonlat.split(",");//[0]->经度，[1]->纬度
                                LatLng point = new LatLng(new Double(latlng[1]), new Double(latlng[0]));//纬度、经度
                                path.add(point);
                            }
                            lists.add(path);
                        }
                        LatLng point = new LatLng(new Double(result.get_down_latitude), new Double(result.get_down_longitude));
                        boolean isInPolygon = PtInPolygon(point, lists);
                        if (isInPolygon) {
                            targetSite = site;
                            break;
                        }
                        continue;
                    }

                    targetSite = site;
                    break;
                }
                if (targetSite == null) {
                    return;
                }
                SiteResult selectSite = targetSite;
                runOnUiThread(() -> {
                    // 仅当目标车点未被有效选中时执行
                    if (mHasUserSelectedSite) {
                        return;
                    }
                    ll_up_recommend.setVisibility(View.VISIBLE);
                    bindRecommendEndViewFromMatched(selectSite, result);
                });
            }
        });
    }

    /**
     * Builds the recommended end site with flag 2. Fenced sites take the recommended address and
     * coordinates when an address exists, and others keep their own name.
     */
    private void bindRecommendEndViewFromMatched(SiteResult matchedSite, RecommendedResult result) {
        SiteResult endSite = new SiteResult();
        endSite.site_id = matchedSite.site_id;
        endSite.add_price = matchedSite.add_price;
        endSite.adult_price = matchedSite.adult_price;
        endSite.child_price = matchedSite.child_price;
        endSite.baby_price = matchedSite.baby_price;
        endSite.sell_num = matchedSite.sell_num;
        endSite.buy_status = matchedSite.buy_status;
        endSite.site_model = matchedSite.site_model;
        endSite.site_lonlat = matchedSite.site_lonlat;
        endSite.site_time = matchedSite.site_time;
        endSite.site_time_suffix = matchedSite.site_time_suffix;
        endSite.site_tips = matchedSite.site_tips;
        endSite.default_lonlat = matchedSite.default_lonlat;
        endSite.default_address = matchedSite.default_address;
        endSite.is_rest_site = matchedSite.is_rest_site;
        endSite.rest_site_images = matchedSite.rest_site_images;
        endSite.flag = 2;

        if (endSite.site_model == 2 && !TextUtils.isEmpty(result.get_down_address)) {
            endSite.site_name = result.get_down_address;
            endSite.site_latitude = result.get_down_latitude;
            endSite.site_longitude = result.get_down_longitude;
        } else {
            endSite.site_name = matchedSite.site_name;
        }

        tv_down_address.setText(getRecommendAddressText("下：", endSite.site_name));
        tv_down_address.setTag(endSite);
        ll_down_recommend.setVisibility(View.VISIBLE);
    }

    /**
     * Addresses longer than 7 characters are cut. Example: a 10-character address shows its first
     * 7 plus "...".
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
     * 判断点 是否在任一多边形内
     * @return boolean 在多边形内返回true、在多边形外返回false
     */
    public static boolean PtInPolygon(LatLng point, List<List<LatLng>> areas) {
        if (areas == null || areas.size() == 0) {
            return false;
        }
        for (int i = 0; i < areas.size(); i++) {
            List<LatLng> polygon = areas.get(i);
            int iSum = 0;
            int iCount = polygon.size();
            for (int iIndex = 0; iIndex < iCount; iIndex++) {
                LatLng point1 = polygon.get(iIndex);
                LatLng point2 = polygon.get((iIndex + 1) % iCount);
                // 边的两端经度相同则不计交点
                if (point1.longitude == point2.longitude) {
                    continue;
                }
                // 点的经度不在边的两端经度之间则无交点
                if (point.longitude < Math.min(point1.longitude, point2.longitude)
                        || point.longitude >= Math.max(point1.longitude, point2.longitude)) {
                    continue;
                }
                // 交点纬度大于点的纬度时计数
                double dLat = (point.longitude - point1.longitude) * (point2.latitude - point1.latitude)
                        / (point2.longitude - point1.longitude) + point1.latitude;
                if (dLat > point.latitude)
                    iSum++;
            }
            if ((iSum % 2) == 1)
                return true;
        }
        return false;
    }

    /**
     * 判断是否在圈内
     */
    public static boolean PtInFence(LatLng point, List<LatLng> polygon) {
        if (polygon == null || polygon.size() == 0) {
            return false;
        }
        int iSum = 0;
        int iCount = polygon.size();
        for (int iIndex = 0; iIndex < iCount; iIndex++) {
            LatLng point1 = polygon.get(iIndex);
            LatLng point2 = polygon.get((iIndex + 1) % iCount);
            // 边的两端经度相同则不计交点
            if (point1.longitude == point2.longitude) {
                continue;
            }
            // 点的经度不在边的两端经度之间则无交点
            if (point.longitude < Math.min(point1.longitude, point2.longitude)
                    || point.longitude >= Math.max(point1.longitude, point2.longitude)) {
                continue;
            }
            // 交点纬度大于点的纬度时计数
            double dLat = (point.longitude - point1.longitude) * (point2.latitude - point1.latitude)
                    / (point2.longitude - point1.longitude) + point1.latitude;
            if (dLat > point.latitude)
                iSum++;
        }
        if ((iSum % 2) == 1)
            return true;
        return false;
    }

    /**
     * Loads the arrival sites for a start site. Empty replies are ignored, and the list is applied
     * on the UI thread.
     */
    private void getArriveSiteInfo(String classesId, String siteId, final boolean isRecommendation) {
        new InterCityCarTask(InterCityTripBookingActivity.class.getSimpleName()).getArriveSiteInfo(classesId, siteId, new DefaultActivity.ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onFinish(int id) {
                super.onFinish(id);
            }

            @Override
            public void onError(ResponseException e, int id) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int id) {
                if (null == response)
                    return;

                final ClassesInfoResult result = response.getResult();
                if (result == null || result.site_list == null || result.site_list.size() <= 0) {
                    return;
                }

                runOnUiThread(() -> resetArriveSiteList(result.site_list, isRecommendation));
            }
        });
    }

    /**
     * Replaces the arrival list and clears the end site, then picks one. A recommendation keeps
     * the tapped end site from the down-bar tag. Otherwise the saved end id wins, or else the site
     * flagged is_default_choose. A fenced site also needs a name and coordinates, taken from the
     * recommendation, the saved leg or default_lonlat.
     */
    private void resetArriveSiteList(List<SiteResult> arrive_site_list, boolean isRecommendation) {
        // 【推荐站点&其他站点查询】：隐藏
        if (isRecommendation || mHasUserSelectedSite) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
        }

        if (mCurrentBean != null) {
            mCurrentBean.arrive_site_list = arrive_site_list;
        }
        mEndSite = null;
        tv_end_address.setText("");
        tv_sell_num.setVisibility(View.GONE);

        if (arrive_site_list == null || arrive_site_list.isEmpty()) {
            return;
        }
        boolean useGetDownSite = mGet_down_site_id != null;

        SiteResult matchedDownSite = null;
        SiteResult firstSite = null;
        if (isRecommendation) {
            SiteResult originKeep = (SiteResult) tv_down_address.getTag();
            if (originKeep != null) {
                for (SiteResult arriveSite : arrive_site_list) {
                    if (originKeep.site_id.equals(arriveSite.site_id)) {
                        firstSite = arriveSite;
                        break;
                    }
                }
                matchedDownSite = originKeep;
            }
        } else {
            for (SiteResult arriveSite : arrive_site_list) {
                if (useGetDownSite ? arriveSite.site_id.equals(mGet_down_site_id) : arriveSite.is_default_choose == 1) {
                    firstSite = arriveSite;
                    break;
                }
            }
        }

        if (firstSite != null) {
            // These assignments change the entry inside arrive_site_list, so the class list
            // carries the new name and coordinates.
            if (firstSite.site_model == 2) {
                if (isRecommendation && matchedDownSite != null) {
                    mEndSite = firstSite;
                    mEndSite.site_name = matchedDownSite.site_name;
                    mEndSite.site_latitude = matchedDownSite.site_latitude;
                    mEndSite.site_longitude = matchedDownSite.site_longitude;
                    mEndSite.sell_num = matchedDownSite.sell_num;
                    mEndSite.adult_price = matchedDownSite.adult_price;
                    mEndSite.baby_price = matchedDownSite.baby_price;
                    mEndSite.child_price = matchedDownSite.child_price;
                    mEndSite.baby_sell_num = matchedDownSite.baby_sell_num;
                } else {
                    if (mLeg.getDownSite != null && firstSite.site_id.equals(mLeg.getDownSite.site_id)) {
                        mEndSite = mLeg.getDownSite;
                    } else if (firstSite.default_lonlat != null) {
                        //使用默认经纬度及默认地址作为圈选站点的位置和名称
                        String[] latlng = firstSite.default_lonlat.split(",");
                        if (latlng.length == 2) {
                            mEndSite = firstSite;
                            mEndSite.site_name = firstSite.default_address;
                            mEndSite.site_latitude = latlng[1];
                            mEndSite.site_longitude = latlng[0];
                        }
                    }
                }
            } else {
                mEndSite = firstSite;
            }

            if (mEndSite != null) {
                tv_end_address.setText(mEndSite.site_name != null && !"".equals(mEndSite.site_name) ? mEndSite.site_name : mEndSite.site_address);
                ll_up_recommend.setVisibility(View.GONE);
                if (mCurrentBean != null && mCurrentBean.is_charter == 1) {
                    tv_sell_num.setVisibility(View.GONE);
                } else {
                    tv_sell_num.setText("余 " + mEndSite.sell_num);
                    tv_sell_num.setVisibility(View.VISIBLE);
                }
            }
        }

        CalculatePrice();
    }

    /**
     * Chooses the start site. The last start site flagged is_default_choose is the default. The
     * saved id replaces it only when start_area_type is 1, and the leg's saved site wins when it
     * differs. Then the arrival sites are loaded, the boarding time is shown, and the price is
     * calculated when both sites are already known.
     */
    private void initOnorOffAddress() {
        List<SiteResult> siteList = mCurrentBean.site_list;
        if (siteList == null || siteList.size() <= 0) {
            return;
        }
        List<SiteResult> startSites = new ArrayList<>();
        for (SiteResult site : siteList) {
            if (site.site_type == 1) {
                if (site.is_default_choose == 1) {
                    mStartSite = site;
                }
                startSites.add(site);
            }
        }
        // A saved id that no start site matches leaves the default in place.
        if (mGet_on_site_id != null && mCurrentBean.start_area_type == 1) {
            // 仅在命中指定上车站点时更新
            for (SiteResult site : startSites) {
                if (site.site_id.equals(mGet_on_site_id)) {
                    mStartSite = site;
                    tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                    ll_up_recommend.setVisibility(View.GONE);
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    break;
                }
            }
        } else {//取默认场景
            if (mStartSite != null) {
                if (mSend_time == null) {
                    mSend_time = mStartSite.site_time;
                }
                // The default is shown right away only when it is a single site, site_model 1, on
                // sale.
                if (mStartSite.site_model == 1 && mStartSite.buy_status == 1) {//唯一站点
                    tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
                    getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                }
                setIsRestSite(1);
            }
        }

        //选择接站地
        if (mLeg.getOnSite != null && (mStartSite == null || mStartSite.site_id == null || !mStartSite.site_id.equals(mLeg.getOnSite.site_id))) {
            mStartSite = mLeg.getOnSite;
            tv_start_address.setText(mStartSite.site_name != null && !"".equals(mStartSite.site_name) ? mStartSite.site_name : mStartSite.site_address);
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            if (mSend_time == null) {
                mSend_time = mStartSite.site_time;
            }
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            setIsRestSite(1);
        }

        if (mStartSite != null) {
            getArriveSiteInfo(mClassesId, mStartSite.site_id, false);
        }

        // For classes_type 1 the time title is shown and then hidden again, so it ends hidden. The
        // saved or site time also becomes mSelectScrollTimeDuration.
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

        if (mStartSite != null && mEndSite != null) {//出发地和目的地都能够预选择情况下
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            CalculatePrice();
        }

        if (mStartSite != null) {
            setTimeTips(mStartSite);
        }
    }

  /**
   * Undoes the setup: flow registration, login callback, location updates, the ticker message, the
   * insurance receiver and the banner loop.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    InterCityRoundTripHolder.unregisterFlowActivity(this);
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
   * Ticker: raises duration and schedules the next tick one second later.
   */
  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    if (msg.what == 2000) {
      // 每隔一秒刷新
      duration++;
      mHandler.sendEmptyMessageDelayed(2000, 1000);
    }
  }

  @Override protected void onRestart() {
    super.onRestart();
  }

  /**
   * Formats send_date as "MM月dd日 (description) ", or without the parentheses when no description
   * exists. A missing class or a parse error gives "".
   */
  private String getStartDate() {
    String mStrokeTimeStr = "";
    try {
      if (mCurrentBean != null) {
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat mDateFormat1 = new SimpleDateFormat("MM月dd日");
        String data = CustomDateUtils.descriptiveData(
            mDateFormat.parse(mCurrentBean.send_date).getTime());
        if (data != null) {
          mStrokeTimeStr =
              mDateFormat1.format(mDateFormat.parse(mCurrentBean.send_date)) + " (" + data + ") ";
        } else {
          mStrokeTimeStr = mDateFormat1.format(mDateFormat.parse(mCurrentBean.send_date)) + " ";
        }
      }
    } catch (Exception e) {
      e.getMessage();
    }
    return mStrokeTimeStr;
  }

  //查询协议
  private void getProtocols(final String protocol_types) {
    new CustomerLoginTask(this).getProtocols(protocol_types,
        new SimpleCallback<BaseResponse<ProtocolsResult>>() {
          @Override
          public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
            final List<ProtocolsResult> protocolsList = response.result;
            String protocolsMsg = "点击支付表示已阅读并同意";
            String protocolsTitle = "";
            if (protocolsList != null) {
              for (ProtocolsResult result : protocolsList) {
                if (result.protocol_type.equals("3")) {
                  protocolsTitle = "《" + result.title + "》";
                  protocolsMsg += "《" + result.title + "》";
                }
              }
            }
            String passengerNoticeUrl = "";
            if (mCurrentBean != null
                && mCurrentBean.passenger_notice_url != null
                && !"".equals(mCurrentBean.passenger_notice_url)) {
              passengerNoticeUrl = "《乘客须知》";
              protocolsMsg += " " + passengerNoticeUrl;
            }
            String stroke_confirm_changing_protocol = "";
            if (mCurrentBean != null
                && mCurrentBean.refund_protocol != null
                && !"".equals(mCurrentBean.refund_protocol)) {
              stroke_confirm_changing_protocol = "《退改签规则》";
              protocolsMsg += " " + stroke_confirm_changing_protocol;
            }

            if (!protocolsMsg.equals("点击支付表示已阅读并同意")) {
              SpannableString spannableString = new SpannableString(protocolsMsg);
              if (!protocolsTitle.equals("")) {
                int start = protocolsMsg.lastIndexOf(protocolsTitle);
                int end = start + protocolsTitle.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                  @Override
                  public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                  }

                  @Override
                  public void onClick(View widget) {
                    Intent intent = new Intent(InterCityTripBookingActivity.this,
                        WebPageLoadProtocolActivity.class);
                    intent.putExtra("protocol_types", protocol_types);
                    startActivityWithAnim(intent, false);
                  }
                };
                spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

              if (!passengerNoticeUrl.equals("")) {
                int start = protocolsMsg.lastIndexOf(passengerNoticeUrl);
                int end = start + passengerNoticeUrl.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                  @Override
                  public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                  }

                  @Override
                  public void onClick(View widget) {
                    if (mCurrentBean == null) return;
                    toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                  }
                };
                spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

              if (!stroke_confirm_changing_protocol.equals("")) {
                int start = protocolsMsg.lastIndexOf(stroke_confirm_changing_protocol);
                int end = start + stroke_confirm_changing_protocol.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                  @Override
                  public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#000000"));
                    ds.setUnderlineText(false);
                    ds.setFakeBoldText(true);
                  }

                  @Override
                  public void onClick(View widget) {
                    if (mCurrentBean == null) return;
                    String url = mCurrentBean.refund_protocol;
                    if (url != null && !"".equals(url)) {
                      url += "&terminal=3&platform=tfx";
                      toWebActivityWithAnim("退改签规则", url);
                    }
                  }
                };
                spannableString.setSpan(clickableSpan, start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              }

              mProtocolTv.setText(spannableString);
              mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
              mProtocolTv.setVisibility(View.VISIBLE);
            }
          }

          @Override public void onError(ResponseException e, int code) {
            super.onError(e, code);
          }
        });
  }

  /**
   * Asks the server for the best coupon. The code argument carries the total passed in by
   * CalculatePrice. On the return leg the outbound coupon serial goes along. The reply is ignored
   * when a coupon was picked or refused in the meantime.
   */
  public void getUserBestCoupon(String code) {
    InterCityCarTask mTask = new InterCityCarTask(this);
    /**
     * 往返优惠券sn
     */
    String coupon_sn_two = null;
    if (mRoundType == 2) {
      coupon_sn_two = getOtherLegCouponSn();
    }
    mTask.getUserBestCoupon(
        GlobalData.getInstance().getLoginUserInfo().user_id,//用户中心id
        code,//优惠券sn
        mClassesId,//班次id
        mRebook_order_id,//改签订单id
        lj_activity_id,// 零金活动 id。
        mj_activity_id,//抵扣券活动id
        coupon_sn_two,//往返优惠券sn
        new ResponseCallback<BaseResponse<CouponResult2>>() {
          @Override public void onStart(int what) {

          }

          @Override
          public void onSuccess(BaseResponse<CouponResult2> response, int what) {
            if (isChoose) {
              return;
            }
            if (mNotUseCoupon) {
              return;
            }
            final CouponResult2 beans = response.getResult();
            // No best coupon resets the coupon row and shows the total without a deduction.
            if (beans == null) {
              getCouponPrice();
              setCouponData(null);
              tv_coupon_price.setTag(null);
              showTotalPrice(mTotalMoney);
            } else {
              // The top result's discount fields are copied up from the first detail entry, so
              // setCouponData can price it.
              if (beans.detail != null) {
                //设置最优优惠券
                beans.discount = beans.detail.get(0).discount;
                beans.discount_amount = beans.detail.get(0).discount_amount;
              }
              tv_coupon_price.setTag(null);
              setCouponData(beans);
              String subtract = "";
              if (mCurrentBean != null
                  && belong_type == 2) {
                //企业优惠
                subtract =
                    MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
              } else {
                //优惠券
                subtract = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
              }
              showTotalPrice(subtract);
            }
          }

          @Override public void onError(ResponseException e, int what) {

          }

          @Override public void onFinish(int what) {
          }
        });
  }

  /**
   * 获取优惠券金额
   */
  private void getCouponPrice() {
    if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
      CouponResult2 building = (CouponResult2) tv_coupon_price.getTag();
      if (1 == building.coupon_type) {//抵扣券
        if (Utils.toDouble(building.amount) > Utils.toDouble(mTotalMoney)) {
          mCouponAmount = mTotalMoney;
        } else {
          mCouponAmount = building.amount;
        }
      } else if (2 == building.coupon_type) {//折扣券
        String mDiscountPrice = MoneyCalculateUtils.subtract("1", building.discount);
        String couponAmount = MoneyCalculateUtils.multiply3(mTotalMoney, mDiscountPrice);

        if ((!TextUtils.isEmpty(building.discount_amount)) && !"0.00".equals(
            building.discount_amount) && (Double.valueOf(couponAmount) > Double.valueOf(
            building.discount_amount))) {
          mCouponAmount = building.discount_amount;
        } else {
          mCouponAmount = couponAmount;
        }
      } else if (3 == building.coupon_type) {//换乘券
        mCouponAmount = getFreeAmount();
        if (mEndSite != null) {
          if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice()))
              < Utils.toDouble(mCouponAmount)) {
            mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
          }
        }
      }
      // An empty amount means the coupon cannot apply, and the row shows "不可用".
      if (TextUtils.isEmpty(mCouponAmount)) {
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
          tv_coupon_price.setTag(building);
          tv_coupon_price.setTextColor(Color.parseColor("#000000"));
        }
      }
      // 优惠券与活动合计抵扣金额
      String disCount = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
      if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
        if (Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())) {
          mDisCountTextTv.setText(Html.fromHtml(
              "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                  + getTotalMoney() + "</font>元"));
        } else {
          mDisCountTextTv.setText(Html.fromHtml(
              "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                  + disCount + "</font>元"));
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
   * Prices and displays a coupon. It clears the previous amount and tag, then applies the same
   * type rules as getCouponPrice. The tag is set only when an amount results and no-coupon is off.
   * A null coupon leaves the row showing "不可用".
   */
  private void setCouponData(CouponResult2 coupon) {
    mCouponAmount = null;
    tv_coupon_price.setTag(null);
    if (coupon != null && 1 == coupon.coupon_type) {//抵扣券
      if (Utils.toDouble(coupon.amount) > Utils.toDouble(mTotalMoney)) {
        mCouponAmount = mTotalMoney;
      } else {
        mCouponAmount = coupon.amount;
      }
    } else if (coupon != null && 2 == coupon.coupon_type) {//折扣券
      String disCountPrice = MoneyCalculateUtils.subtract("1", coupon.discount);
      String couponAmount = MoneyCalculateUtils.multiply3(mTotalMoney, disCountPrice);

      if (!TextUtils.isEmpty(coupon.discount_amount) && !"0.00".equals(coupon.discount_amount)
          && Double.valueOf(couponAmount) > Double.valueOf(coupon.discount_amount)) {
        mCouponAmount = coupon.discount_amount;
      } else {
        mCouponAmount = couponAmount;
      }
    } else if (coupon != null && 3 == coupon.coupon_type) {//换乘券
      mCouponAmount = getFreeAmount();
      if (mEndSite != null) {
        if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice()))
            < Utils.toDouble(mCouponAmount)) {
          mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
        }
      }
    }
    if (TextUtils.isEmpty(mCouponAmount)) {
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
        tv_coupon_price.setTag(coupon);
        tv_coupon_price.setTextColor(Color.parseColor("#000000"));
      }
    }
    ll_coupon_select.setVisibility(View.VISIBLE);

    String disCount = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
    if (belong_type != 2 && Utils.toDouble(disCount) > 0) {
      if (Utils.toDouble(disCount) > Utils.toDouble(getTotalMoney())) {
        mDisCountTextTv.setText(Html.fromHtml(
            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                + getTotalMoney() + "</font>元"));
      } else {
        mDisCountTextTv.setText(Html.fromHtml(
            "  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>"
                + disCount + "</font>元"));
      }
      mDisCountTextTv.setVisibility(View.VISIBLE);
    } else {
      mDisCountTextTv.setVisibility(View.GONE);
    }
  }

  /**
   * Fare covered by a type 3 coupon. Without an end site it falls back to the leg's saved amount.
   * With one it is the child fare when a single adult's fare was already removed by the lj
   * discount, else one adult fare, else one child fare, else "0".
   */
  private String getFreeAmount() {
    if (mEndSite == null) {
      if (mLeg != null && !TextUtils.isEmpty(mLeg.couponAmount)) {
        return mLeg.couponAmount;
      }
      return "";
    } else {
      mAdultPrice = mEndSite.adult_price;
      mChildrenPrice = mEndSite.baby_price;
      if (mAdultCount == 1 && isLjsingleton) {//零金单乘车人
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
  }

  /**
   * 市际通行订单详情
   */
  private void getOrderInfo(String orderid) {
    new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName()).getInterCityOrderInfo(
        orderid, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

          @Override public void onStart(int what) {
            showProgressDialog();
          }

          @Override public void onFinish(int what) {
            dismissProgressDialog();
          }

          @Override
          public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int what) {
            interCityCarOrdersInfoResult = response.getResult();
            initOrderInfo(interCityCarOrdersInfoResult);
          }

          @Override public void onError(ResponseException exception, int what) {

          }
        });
  }

    /**
     * Rebuilds the passengers from the order, skipping those without an id card. For non-real-name
     * classes the counters are set from the order's types, with babies taken from adults who carry
     * one. On-sale sites matching the order's ids become the start and end.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult result) {
        if (result == null) {
            return;
        }
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult orderPassengerResult : result.passenger_list) {
                if (TextUtils.isEmpty(orderPassengerResult.id_card)) {
                    continue;
                }
                CustomerPassengerGetListResult customerPassengerGetListResult = new CustomerPassengerGetListResult();
                customerPassengerGetListResult.name = orderPassengerResult.name;
                customerPassengerGetListResult.phone = orderPassengerResult.phone;
                customerPassengerGetListResult.id_card = orderPassengerResult.id_card;
                customerPassengerGetListResult.type = orderPassengerResult.type;
                customerPassengerGetListResult.is_carry_baby = orderPassengerResult.is_carry_baby;
                customerPassengerGetListResult.id_type = orderPassengerResult.id_type;
                selectedPassenger.add(customerPassengerGetListResult);
            }
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            } else {
                changePassenter(20002);
            }

        }
        if (!mCurrentBean.isAuthAutoNym()) {
            int adult = 0, children = 0, baby = 0;
            if (result.passenger_list != null && result.passenger_list.size() > 0) {
                for (OrderPassengerResult orderPassengerResult : result.passenger_list) {
                    if (orderPassengerResult.type == 1) {
                        adult++;
                        if (orderPassengerResult.is_carry_baby == 1) {
                            baby++;
                        }
                    } else {
                        children++;
                    }
                }
            }
            mChildrenCount = children;
            mAdultCount = adult;
            tv_adult_count.setText(adult + "");
            tv_children_count.setText(children + "");

            tv_baby_count.setText(baby + "");

        }
        String contacts = result.contacts;
        String contacts_phone = result.contacts_phone;

        mContactsName.setText(contacts);
        mContactsPhone.setText(contacts_phone);

        tv_remark.setText(result.remark);

        if (result.address_info != null && mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            for (SiteResult siteResult : mCurrentBean.site_list) {
                if (siteResult.buy_status == 1 && siteResult.site_type == 1) {
                    if (siteResult.site_id.equals(result.address_info.get_on_site_id)) {
                        mStartSite = siteResult;
                    }
                } else if (siteResult.buy_status == 1 && siteResult.site_type == 2) {
                    if (siteResult.site_id.equals(result.address_info.get_down_site_id)) {
                        mEndSite = siteResult;
                    }
                }
            }
        }

        if (mStartSite != null) {
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            site_time = mStartSite.site_time;
            if (mStartSite.site_time_suffix != null) {
                site_time = site_time + " " + mStartSite.site_time_suffix;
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
        CalculatePrice();

    }

    /**
     * Loads the activity rules for the logged-in user and then calls back, on error too, so the
     * class details still load. The return leg sends the outbound leg's lj activity id. Every
     * fr_rule gets a fresh uuid.
     */
    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback) {

        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            return;
        }
        lj_activity_id = null;
        String join_activity_id = null;
        if (mRoundType == 2 && mHolder.firstLeg != null) {//往返用户 并且 有填写一程数据
            join_activity_id = mHolder.firstLeg.ljActivityId;    //活动id
        }
        new InterCityCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(loginUserInfo.user_id, mClassesId, mRebook_order_id, join_activity_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> result, int request_id) {
                canJoinActivityResult = result.getResult();
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {//个人活动
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);

                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }

                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {//全员满减活动
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    for (CanJoinActivityResult canJoinActivityResult1 : canJoinActivityResult.fr_rule) {
                        canJoinActivityResult1.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }

                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
            }

            @Override
            public void onError(ResponseException e, int request_id) {
                super.onError(e, request_id);
                // The trip data still loads without activity data.
                if (canJoinActivityCallback != null) {
                    canJoinActivityCallback.httpComplete();
                }
            }
        });
    }

    /**
     * 设置满减 现显(注意：人数优惠)
     */
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
                String activity_name = "";
                String activity_desc = "";
                int adult = 0, children = 0;
                if (mCurrentBean.isAuthAutoNym()) {
                    for (CustomerPassengerGetListResult passengerGetListResult : selectedPassenger) {
                        if (passengerGetListResult.type != null && passengerGetListResult.type == 0) {//儿童
                            children++;
                        } else if (passengerGetListResult.type != null && passengerGetListResult.type == 1) {
                            adult++;
                        }
                    }
                } else {
                    adult = Utils.toInt(tv_adult_count.getText().toString());
                    children = Utils.toInt(tv_children_count.getText().toString());
                }
                String adult_price = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult));
                String children_price = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children));
                String totalMoney = MoneyCalculateUtils.addition(adult_price, children_price);//总价

                // 获取满减活动
                CanJoinActivityResult canJoinActivityResult1;
                if (canJoinActivityResult.fr_rule != null && (canJoinActivityResult1 = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), canJoinActivityResult.fr_rule)) != null) {
                    activity_name = canJoinActivityResult1.activity_name;
                    activity_desc = canJoinActivityResult1.activity_desc;
                    mj_activity_id = canJoinActivityResult1.activity_id;
                    mj_uuid = canJoinActivityResult1.uuid;
                }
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
    }

    /**
     * Total activity deduction: the matched fr_rule amount while mj is on, plus the first
     * ir_rule's amount, one adult or child fare, or the whole gross fare for type 3. It stays
     * "0.00" until both sites are set.
     */
    private String getActivityPrice() {
        String deductionPrice = "0.00";
        if (canJoinActivityResult == null) return deductionPrice;
        if (canJoinActivityResult.fr_rule != null && mj_use) {
            if (isSetAddress()) {
                String totalPrice = getTotalMoney();
                CanJoinActivityResult value = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalPrice), canJoinActivityResult.fr_rule);
                deductionPrice = MoneyCalculateUtils.addition(deductionPrice, value == null ? "0" : value.discounts_amount);

            }
        }
        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                deductionPrice = MoneyCalculateUtils.addition(deductionPrice, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    deductionPrice = MoneyCalculateUtils.addition(deductionPrice, mAdultPrice);
                } else if (childrenCount() > 0) {
                    deductionPrice = MoneyCalculateUtils.addition(deductionPrice, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                deductionPrice = getTotalMoney();
            }
        }
        return deductionPrice;
    }

    /**
     * Matched fr_rule amount for personal bookings with both sites set, else "0".
     */
    private String getMjDeduction() {
        if (canJoinActivityResult == null) return "0";
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress() && belong_type == 1) {
            CanJoinActivityResult value = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(getTotalMoney()), canJoinActivityResult.fr_rule);
            if (value != null && !TextUtils.isEmpty(value.discounts_amount)) {
                return value.discounts_amount;
            }
        }
        return "0";
    }

    /**
     * First ir_rule amount by discount type for personal bookings with both sites set, else "0".
     */
    private String getLjDeduction() {
        if (canJoinActivityResult == null) return "0";
        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress() && belong_type == 1) {
            CanJoinActivityResult activityResult = canJoinActivityResult.ir_rule.get(0);
            if (activityResult.discounts_type == 1) {
                return !TextUtils.isEmpty(activityResult.discounts_amount) ? activityResult.discounts_amount : "0";
            } else if (activityResult.discounts_type == 2) {
                if (getAdultCount() > 0) {
                    return !TextUtils.isEmpty(mAdultPrice) ? mAdultPrice : "0";
                } else if (childrenCount() > 0) {
                    return !TextUtils.isEmpty(mChildrenPrice) ? mChildrenPrice : "0";
                }
            } else if (activityResult.discounts_type == 3) {
                return getTotalMoney();
            }
        }
        return "0";
    }

    /**
     * True only when both the start and end address texts are non-empty.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) {
            return false;
        }
        return !"".equals(tv_end_address.getText().toString());
    }

    /**
     * Shows the animated icon for the start site (1) or the end site (other values) when that
     * site's is_rest_site is 1. Tapping it opens the site's images through the matching listener.
     */
    private void setIsRestSite(int address_type) {
        if (address_type == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new InterCityTripBookingActivityStartSiteImageListener(this));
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
                iv_end_yz.setOnClickListener(new InterCityTripBookingActivityEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected int getStatusBarColor() {
        // Status bar colour for this screen.
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        // Light status bar icons, matching the black status bar.
        return false;
    }

    /**
     * Handles the carry-a-baby toggle and deletion on a passenger row. The delete constructor
     * leaves imageView null, so only the toggle cases use it.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        ImageView imageView;
        private int type;

        public MyPassengerListener(CustomerPassengerGetListResult item, ImageView imageView, int type) {
            this.item = item;
            this.imageView = imageView;
            this.type = type;
        }

        public MyPassengerListener(CustomerPassengerGetListResult item, int type) {
            this.item = item;
            this.type = type;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        // A baby can be added only while babyCount stays below baby_sell_num.
                        if (babyCount() >= mCurrentBean.baby_sell_num) {
                            showToast("超过可售携童数量");
                        } else {
                            imageView.setSelected(true);
                            item.is_carry_baby = 1;
                        }
                    }
                    break;
                // Deleting removes the passenger, releases extra seats, rebuilds the rows of the
                // same type and refreshes the price and hint.
                case R.id.iv_delete:
                    selectedPassenger.remove(item);
                    deleteSeat();
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();

                    break;
            }
        }
    }
}
