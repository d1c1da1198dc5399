/*
 * Lets a rider book one leg of a round-trip bus journey: head counts or named passengers, boarding
 * and alighting sites, seats, contact, remark and a coupon. initLoad reads the leg from the shared
 * RoundTripBookingHolder and asks for joinable activities, and only when that request completes
 * does it fetch the class, so activity rules are in place before prices are first computed.
 * CalculatePrice is the hub: site picks, count changes, passenger lists and activity results all
 * lead into it, and it derives mTotalMoney from the alighting site's fares, the activity
 * deductions and the coupon. On confirm, gotPay validates and writeBackAndNext copies the choices
 * into the leg, then the flow moves to the return leg's class list or to the confirm screen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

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
import android.text.InputFilter;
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
import com.common.core.utils.CmLog;
import com.common.core.utils.CustomDateUtils;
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
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.ProtocolsResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult2;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.WheelSingleSelectDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.AddRemarkActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarUtils;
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
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.joda.time.DateTime;

/**
 * Booking screen for one leg of a round trip.
 *
 * Booking screen for a bus trip. It handles counts, stops, passengers, contact, time span, coupons
 * and discounts.
 *
 * Booking screen for one leg of a bus trip. It loads the class details, shows the notice dialog,
 * the contact and departure time, and tracks the passenger counts and chosen seats.
 *
 * Booking screen for one trip leg: head counts or named passengers, boarding and alighting sites,
 * seats and coupon. Earlier choices can be restored from mLeg.
 *
 * 班车车票预定界面
 */
public class TcuBusTripBookingActivity extends DefaultActivity {

    // 保险选择变化后重新计算总价
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in initDatas for the action android.broadcastreceiver.my.insurance and
            // unregistered in onDestroy. Each broadcast only re-renders the payable total from the
            // current mTotalMoney and coupon; it does not rerun CalculatePrice, so activity
            // deductions are not recomputed here.
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * Request code handed to PermissionCheck for the location prompt in initLoad; the outcome
     * comes back through the CheckCallback that is set just before the prompt.
     */
    private static final int LOCATION_REQUEST = 1;
    /**
     * Request codes for onActivityResult. The site picker is started and answered with the literal
     * 1050 for both boarding and alighting, and the coupon list uses REQUEST_SELECT_COUPON_CODE.
     * Passenger picks use the bare literals 20001 and 20002, and the remark uses 20008.
     */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    
    /**
     * Intent extra keys read by initHolderData. ROUND_TYPE_KEY selects the leg: 1 is the outbound
     * leg and any other value the return leg. FROM_CONFIRM_KEY marks an edit launched from the
     * confirm screen, which makes the button read 确定 and finish right after saving.
     */
    public static final String ROUND_TYPE_KEY = "round.type.key";
    public static final String FROM_CONFIRM_KEY = "from.confirm.key";
    /**
     * Static, so shared by every instance of this class; initHolderData sets it to null on each
     * load.
     */
    private static String mOrderId;

    
    @BindView(R.id.ff_page)
    FrameLayout ff_page;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView mSelectTimeTitleTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;

    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;//乘车人
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price; //原价
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;//满减文案
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;

    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;//领券文案

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;//领券布局
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;//优惠力度

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;//上车站
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;//下车站

    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;//已售票数
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;

    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;//运营商名称

    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;//上车点推荐
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;//下车点推荐
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;//最新退款规则
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;//退款说明
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;//人数选择
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;//成人数量
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;//儿童数量
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;//婴儿数量
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;//携带儿童标记

    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;
    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;//包车布局
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;

    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;

    /**
     * Holder of both legs for the whole flow. mLeg is the leg this screen edits, chosen by
     * mRoundType, and writeBackAndNext writes the user's choices back into it.
     */
    private RoundTripBookingHolder mHolder;
    private RoundTripBookingHolder.LegBooking mLeg;
    private CouponResult mCurrentCoupon;
    /**
     * These static fields are shared by all instances of this screen. initHolderData overwrites
     * the areas, site ids and send time from the current leg and nulls mRemark and
     * mRebook_order_id, so each load starts from the leg and not from a previous screen.
     */
    static private SelectCityResult mStartArea;
    static private SelectCityResult mArrivedArea;
    static private String mGet_on_site_id;
    static private String mGet_down_site_id;
    static private String mSend_time;
    static private String mRemark;
    static private String mRebook_order_id;
    /**
     * Joinable activity rules from getCanJoinActivity. fr_rule drives the mj deduction and ir_rule
     * the lj deduction. The field stays null when the request fails; every price helper then
     * treats the activity discount as zero, but the mj dialog click reads the field directly.
     */
    CanJoinActivityResult canJoinActivityResult;
    /**
     * Order details filled by getOrderInfo; when rebooking, the passenger pickers take their
     * maximum size from them.
     */
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
    /**
     * Chosen boarding and alighting sites. They come from defaults, saved leg data, the site
     * picker, recommendation taps or an old order. mEndSite also carries the per-site fares and
     * remaining count that CalculatePrice and refreshSellNum read.
     */
    SiteResult mStartSite;
    SiteResult mEndSite;
    /**
     * Class details from getDataFromServer. The field is null until that call succeeds, and most
     * click handlers and count helpers dereference it without a check, so they rely on the form
     * only being usable after the load.
     */
    private ClassesInfoResult mCurrentBean;
    private MyBroadcastReceiver myBroadcastReceiver;
    private int mRoundType = 1;
    private boolean mFromConfirm;
    private int mContactsActionType = 1;
    /**
     * Passengers picked in SelectPassengerActivity or restored from the leg or an old order.
     * Throughout, type 1 counts as an adult and type 0 as a child. The list is cleared and
     * refilled on each picker result.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    /**
     * Departure span text in the form "begin-end". It comes from the booking time wheel, from the
     * leg, or from a class with a single span; gotPay requires it when classes_type is 2.
     */
    private String mSelectScrollTimeDuration;
    /**
     * Coupon deduction as a money string, derived by setCouponData or getCouponPrice from the
     * coupon held in tv_coupon_price's tag. setCouponData(null) leaves it null, and the 不使用 path
     * sets it to 0.00.
     */
    private String mCouponAmount;
    /**
     * Payable total as a money string. CalculatePrice starts it from the fares, takes off activity
     * deductions and, in the picked-coupon branch, the coupon as well, and floors it at 0.00.
     */
    private String mTotalMoney = "0.00";
    /**
     * Head counts behind getTotalMoney. setCountTextVal and fillLegData keep them in step with the
     * count fields, and changePassenter keeps them in step with the passenger list.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;
    /**
     * Start and end site ids joined by an underscore for the last fare lookup started by
     * loadEndSitePrice. A matching key skips a repeat request, and an error clears the key so the
     * next call retries.
     */
    private String mArriveSitePriceQueryKey;
    /**
     * Per-head adult and child fares copied from mEndSite in CalculatePrice and getFreeAmount;
     * they are empty until the first price calculation.
     */
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private String mClassesId;

    private String site_time = "";

    /**
     * mj_use is the user's choice in the mj activity dialog. The two can_use_coupon flags come
     * from the first fr_rule and the first ir_rule; when one is false and its activity applies,
     * CalculatePrice drops the coupon.
     */
    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    /**
     * Activity ids of the mj and lj rules in force. They are sent with coupon queries and saved
     * into the leg.
     */
    private String mj_activity_id = null;
    private String mj_uuid = "";
    /**
     * True when the user picked 不使用 in the coupon list or it was restored from the leg;
     * CalculatePrice then shows the total without a coupon.
     */
    private boolean mNotUseCoupon = false;

    /**
     * Seconds counter. initDatas resets it to 1 and posts message 2000, and handleMessage adds one
     * and re-posts each second until onDestroy removes the messages.
     */
    private int duration = 1;

    /**
     * 1 for ordinary bookings and 2 when the class reports is_enterprise == 1. Enterprise bookings
     * multiply the total by enterprise_discount and skip the activity and coupon paths.
     */
    private int belong_type = 1;

    /**
     * Set by CalculatePrice when an lj rule of discounts_type 2 took one adult fare off.
     * getFreeAmount then frees the child fare for a single adult, so the same adult fare is not
     * freed twice.
     */
    private boolean isLjsingleton = false;
    /**
     * True once a coupon has been picked or restored, or 不使用 restored. While it is true,
     * CalculatePrice subtracts the held coupon instead of asking the server for the best one.
     * Count and passenger changes set it back to false.
     */
    private boolean isChoose = false;
    /**
     * Seats picked on the seat map, in click order. deleteSeat trims from the end when the head
     * count drops, and writeBackAndNext joins their numbers into mLeg.seatNo.
     */
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    private final int what_duration = 2000;
    /**
     * Id of the first ir_rule; it is cleared at the start of getCanJoinActivity and set again in
     * its success callback.
     */
    private String lj_activity_id = null;

    /**
     * Opens the booking screen for a leg as a fresh booking rather than as an edit from the
     * confirm screen.
     */
    public static void jump2Me(Activity fromActivity, int roundType) {
        jump2Me(fromActivity, roundType, false);
    }

    /**
     * Starts the screen with the leg type and the edit flag; roundType 1 is the outbound leg.
     */
    public static void jump2Me(Activity fromActivity, int roundType, boolean fromConfirm) {
        Intent formIntent = new Intent(fromActivity, TcuBusTripBookingActivity.class);
        formIntent.putExtra(ROUND_TYPE_KEY, roundType);
        formIntent.putExtra(FROM_CONFIRM_KEY, fromConfirm);
        fromActivity.startActivity(formIntent);
    }

    /**
     * Care display mode picks a separate layout; both layouts need every view id bound above.
     */
    @Override
    public int getLayoutId() {
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_tcubus_trip_booking_care_mode;
        } else {
            return R.layout.actiity_tcubus_trip_booking;
        }
    }


    /**
     * Sets up theme colours, the insurance receiver, the title, the timer and the scroll effect,
     * then starts loading. It runs after initHolderData because it reads mLeg and mRoundType.
     */
    private void initDatas() {
        btn_next.setBackground(GlobalData.getInstance().getGradientDrawable());
        // When editing from the confirm screen the button only confirms. Otherwise it names the
        // next step: the return leg when this is the outbound leg, and the confirmation when this
        // is the return leg.
        if (mFromConfirm) {
            btn_next.setText("确定");
        } else {
            btn_next.setText(mRoundType == 1 ? "下一步：填写返程信息" : "下一步：确认预定信息");
        }

        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // 广播接收者，接收保险页面返回的
        MmApplication.getInstance().selectedInsurance = null;
        // The insurance choice from any earlier booking is cleared just above, before the screen
        // starts listening for new choices.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(myBroadcastReceiver, filter);

        // Restores the remark saved on the leg.
        if (!TextUtils.isEmpty(mLeg.remark)) tv_remark.setText(mLeg.remark);

        // 将小写字母转为大写的输入过滤器（创建后未使用）
        new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char tem = source.charAt(i);
                    if (Character.isLowerCase(tem)) {
                        char[] temp = new char[end - start];
                        TextUtils.getChars(source, start, end, temp, 0);
                        return new String(temp).toUpperCase();
                    }
                }
                return null;
            }
        };
        showTripTitle();

        // Starts the once-per-second counter handled in handleMessage.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        // The agreement box starts ticked.
        mAgreeIv.setSelected(true);
        mClassesId = mLeg.classesId;
        // The class details are requested only from this callback. If no user is logged in,
        // getCanJoinActivity returns without calling back, so the class is loaded only for a
        // logged-in user.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });
        // Child and baby minus buttons start disabled; setCountTextVal enables each one once its
        // count leaves zero.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        // Adds strike-through to the original price by OR-ing the paint flag, which keeps the
        // flags already set.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价加删除线
        // Only for classes with banner images, the top bar fades in over the first 590 px of
        // scroll. Example: a scrollY of 295 gives q 0.5, a banner nav alpha of 0.5 and ll_nav
        // hidden. Beyond 590, q is capped at 1, the alpha is 0 and ll_nav is shown.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int Y = scrollView.getScrollY();
                    float q = Y / 590F;
                    if (q > 1) {
                        q = 1;
                    }
                    if (Y > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    } else {
                        ll_nav.setVisibility(View.GONE);
                    }
                    ll_banner_nav_layout.setAlpha(1 - q);
                }
            }
        });

    }

    /**
     * initHolderData must run first because initDatas reads mLeg and mRoundType. Location starts
     * only after the permission check succeeds; refusing it closes the screen.
     */
    @Override
    public void initLoad() {
        initHolderData();
        initDatas();



        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Location updates every 2000 ms go to geoLocationObserver until onDestroy stops
                // them.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        // Sizes the spacer view to the status bar height once that height is known; the null check
        // guards the case where the spacer is not bound.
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

    /**
     * Paired with unregisterFlowActivity in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoundTripBookingHolder.registerFlowActivity(this);
        setFullscreen(true);
    }

    /**
     * Reads the leg type and edit flag from the intent, picks the matching leg from the holder,
     * and copies its areas, site ids and booking time into the static fields that
     * initOnorOffAddress reads later. The remark, rebook id and order id are nulled, so this
     * screen starts as a new booking.
     */
    private void initHolderData() {
        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 1);
        mFromConfirm = getIntent().getBooleanExtra(FROM_CONFIRM_KEY, false);

        mHolder = RoundTripBookingHolder.getInstance();
        mLeg = mHolder.getLeg(mRoundType);

        mStartArea = new SelectCityResult();
        mStartArea.id = mLeg.startAreaId;
        mStartArea.name = mLeg.startAreaName;

        mArrivedArea = new SelectCityResult();
        mArrivedArea.id = mLeg.arriveAreaId;
        mArrivedArea.name = mLeg.arriveAreaName;


        // Only the ids are kept here. initOnorOffAddress matches them against the fresh site lists
        // and falls back to the saved SiteResult objects when no id matches.
        mGet_on_site_id = mLeg.getOnSite != null ? mLeg.getOnSite.site_id : null;
        mGet_down_site_id = mLeg.getDownSite != null ? mLeg.getDownSite.site_id : null;

        mSend_time = mLeg.bookingGoTime;

        mRemark = null;
        mRebook_order_id = null;
        mOrderId = null;
    }

    /**
     * Wires the back icon and tags the title: a green 去程 tag for leg 1 and an orange 返程 tag
     * otherwise, with the start and arrive area names as the title. Each view is used only when it
     * is found.
     */
    private void showTripTitle() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        if (iv_back != null)
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        TextView tv_trip_tag = (TextView) findViewById(R.id.tv_trip_tag);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        int trip_tag_res = 0;
        String tag_des = null;
        if (mRoundType == 1) {
            trip_tag_res = R.drawable.tcubus_trip_tag_green;
            tag_des = "去程";
        } else {
            trip_tag_res = R.drawable.tcubus_trip_tag_orange;
            tag_des = "返程";
        }
        if (tv_trip_tag != null) {
            tv_trip_tag.setText(tag_des);
            tv_trip_tag.setBackgroundResource(trip_tag_res);
        }
        if (tv_title != null) {
            tv_title.setText(mLeg.startAreaName + "-" + mLeg.arriveAreaName);
        }
    }

    /**
     * Shows a long, centred custom toast that lists the carry-child rules; callers throttle it
     * with a 2000 ms fast-click check.
     */
    private void showXtToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view_toast = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null);
        TextView tv_message = (TextView) view_toast.findViewById(R.id.tv_message);
        tv_message.setText("1.身高1.2米以下的儿童，且不单独占座；\n" +
                "2.每班携童不超过核定载客人数的10％；\n" +
                "3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");
        toast.setView(view_toast);
        toast.show();
    }

    /*
    * 地理位置变化回调
    * */
    private Location mCurrentLocation;
    /**
     * Fixes with no location or with a latitude of exactly 0 are ignored. Otherwise the latest
     * location is kept and its city code saved.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            if (location == null || location.getLocation() == null || location.getLocation().getLatitude() == 0) {
            } else {
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    /**
     * Held so that a second tap dismisses the previous mj dialog before a new one opens.
     */
    Mj_Activity_lDialog mj_activity_lDialog = null;

    /**
     * One handler for every bound clickable view, switching on the view id. Many branches
     * dereference mCurrentBean, so they assume the class details have loaded.
     */
    @OnClick({R.id.ll_back, R.id.ll_coupon_select,
            R.id.tv_up_address, R.id.tv_down_address, R.id.ll_remark_layout,
            R.id.iv_up_close, R.id.iv_down_close, R.id.tv_start_address,
            R.id.tv_end_address, R.id.ll_authentication,R.id.ll_add_relevance, R.id.iv_adult_add, R.id.iv_children_add,
            R.id.iv_adult_minus, R.id.iv_children_minus, R.id.layout_stroke_confirm_contacts_change_root,
            R.id.layout_stroke_confirm_changed_time_root, R.id.iv_stroke_confirm_agree, R.id.iv_stroke_confirm_agree_text,
            R.id.tv_refund_rule,R.id.tv_refund_notice,R.id.layout_mjyh,R.id.tv_stroke_confirm,R.id.iv_withchildren,
            R.id.tv_withchildren,R.id.iv_withchildren_wh,R.id.iv_baby_add,R.id.iv_baby_minus
            ,R.id.tv_stroke_confirm_notice,
            R.id.btn_next})
    public void onClick(View view) {
        String coupon;
        switch (view.getId()) {
            case R.id.btn_next:
                gotPay();
                break;
            case R.id.iv_baby_add:
                // A carried child is added only while the count stays below both the adult count
                // and baby_sell_num. Example: with 2 adults and 2 carried children, the tap is
                // refused with the toast saying carried children cannot outnumber adults.
                int adult_num = Utils.toInt(tv_adult_count.getText().toString());
                int baby_num = Utils.toInt(tv_baby_count.getText().toString());
                if (baby_num >= adult_num) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                if (baby_num >= mCurrentBean.baby_sell_num) {
                    showToast("超过可售携童数量");
                    return;
                }
                // Flag 3 marks the baby counter, which skips the seat and sell-number checks that
                // setCountTextVal applies to adults and children.
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1, 3);
                break;
            case R.id.iv_baby_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0, 3);
                break;
            case R.id.iv_withchildren_wh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                    showXtToast();
                }
                break;
            case R.id.tv_withchildren:
            case R.id.iv_withchildren:
                // Turning carry-child off zeroes the baby count and disables both baby buttons.
                // Turning it on enables only the add button, since the count is still zero.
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
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.ll_add_relevance:
                // maxSize caps how many passengers the picker allows. When rebooking, it is the
                // old order's passenger count (real-name) or its adult plus child numbers.
                // Otherwise it is the current adult plus child count, or 1 for business_mode 2.
                // Example: 2 adults and 1 child allow 3.
                int maxSize = 0;
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    maxSize = (interCityCarOrdersInfoResult.is_auth_autonym==1?interCityCarOrdersInfoResult.passenger_list.size():Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num));
                } else {
                    maxSize = getAdultCount() + childrenCount();
                    if (mCurrentBean.business_mode==2)maxSize=1;
                }

                Intent intent3 = new Intent(this, SelectPassengerActivity.class);
                intent3.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent3.putExtra("maxSize", maxSize);
                intent3.putExtra("mCurrentBean",mCurrentBean);
                intent3.putExtra("adultCount",getAdultCount());
                intent3.putExtra("childrenCount",childrenCount());
                intent3.putExtra("isCheckType",true);
                intent3.putExtra("isCityAndTcuBus",true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedPassenger",(Serializable) selectedPassenger);
                intent3.putExtras(bundle);
                // Request code 20002 tells onActivityResult that these are associated passengers,
                // which also refreshes the "still need" tip.
                startActivityForResultWithAnim(intent3,20002);
                break;
            case R.id.ll_authentication:
                // For real-name picking the cap is the class's sell_num rather than the current
                // counts. It is still 1 for business_mode 2 and the old order's size when
                // rebooking.
                maxSize = 0;
                if (mRebook_order_id != null && interCityCarOrdersInfoResult != null) {
                    maxSize = (interCityCarOrdersInfoResult.is_auth_autonym==1?interCityCarOrdersInfoResult.passenger_list.size():Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num));
                } else {
                    maxSize = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode==2)maxSize=1;
                }

                Intent intent2 = new Intent(this, SelectPassengerActivity.class);
                intent2.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent2.putExtra("maxSize", maxSize);
                intent2.putExtra("isCityAndTcuBus",true);
                intent2.putExtra("mCurrentBean",mCurrentBean);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("selectedPassenger",(Serializable) selectedPassenger);
                intent2.putExtras(bundle2);
                startActivityForResultWithAnim(intent2,20001);
                break;
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                // Opens the refund and change rules page with the terminal and platform parameters
                // appended; nothing happens when the class has no rule link.
                coupon = mCurrentBean.refund_protocol;
                if (coupon == null || "".equals(coupon)) return;
                toWebActivityWithAnim("退改签规则",coupon+"&terminal=3&platform=tfx");
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            case R.id.tv_up_address:
                // Applies the recommended boarding site held in the view's tag, and does nothing
                // without a tag. A site whose buy_status is not 1 is refused with a "stopped
                // selling" toast. On success it fetches the rebooking info, shows the site time,
                // updates the rest-site icon and reprices.
                try {
                    if (tv_up_address.getTag() == null) return;
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        if (mStartSite.buy_status == 1){
                            tv_start_address.setText(mStartSite.site_name);
                            getClassesSiteReissueInfo(mClassesId,mStartSite.site_id);
                            if (mStartSite.site_time!=null){
                                mSelectTimeShowTv.setText(getStartDate()+mStartSite.site_time);
                                setTimeTips(mStartSite);
                            }
                        }else {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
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
            // Works like the boarding recommendation, but for the alighting site and without the
            // time or rebooking lookups.
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) return;
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {
                        if (mEndSite.buy_status == 1){
                            tv_end_address.setText(mEndSite.site_name);
                        }else {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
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
            // Both ends open the site picker with request code 1050; the third argument is 1 for
            // boarding and 2 for alighting, and the result returns both sites. The fast-click
            // check stops double launches.
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(TcuBusTripSiteSelectedActivity.jump2MeForResult(getActivity(),mRoundType,1),1050);
                }
                break;
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    startActivityForResultWithAnim(TcuBusTripSiteSelectedActivity.jump2MeForResult(getActivity(),mRoundType,2),1050);
                }
                break;
            case R.id.ll_coupon_select:
                // The coupon list opens only when a coupon can apply: the label is not 不可用, both
                // sites are chosen, passengers are picked for real-name classes, and something is
                // left to pay after activity deductions.
                if ("不可用".equals(tv_coupon_price.getText().toString()))return;
                if ("".equals(tv_start_address.getText().toString())){
                    showToast("请您先选择上车点!");
                    return;
                }

                if ("".equals(tv_end_address.getText().toString())){
                    showToast("请您先选择下车点!");
                    return;
                }
                if (mCurrentBean.isAuthAutoNym()){
                    if (selectedPassenger==null || selectedPassenger.size()==0){
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                // With a zero total and no held coupon there is nothing to discount.
                if (Utils.toDouble(mTotalMoney)<=0 && tv_coupon_price.getTag()==null)return;
                // The list is priced on the gross fare minus activity deductions. Example: a gross
                // of 100.00 with 20.00 off gives 80.00; a zero or negative result returns without
                // opening the list.
                String total_price=MoneyCalculateUtils.subtract(getTotalMoney(),getActivityPrice());
                if (Utils.toDouble(total_price)<=0)return;
                String selectedCouponSn = "";
                // Passes the held coupon's id so the list can mark the current choice.
                if (tv_coupon_price.getTag() != null) {
                    CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();
                    if (couponResult2 != null && couponResult2.detail != null && couponResult2.detail.size() > 0) {
                        selectedCouponSn = couponResult2.detail.get(0).coupon_id;
                    }
                }
                Intent intent = MyCouponActivity.jump2Me(this, 1,mClassesId, total_price,
                        selectedCouponSn, mRebook_order_id, lj_activity_id,mj_activity_id,2);
                // The coupon used on the other leg is passed for exclusion, so one coupon does not
                // cover both legs.
                String otherLegCouponSn = getOtherLegCouponSn();
                if (!TextUtils.isEmpty(otherLegCouponSn)) {
                    intent.putExtra("exclude_coupon_sn", otherLegCouponSn);
                }
                startActivityForResultWithAnim(intent, REQUEST_SELECT_COUPON_CODE);
                break;
            case R.id.ll_remark_layout:
                Intent remarkIntent = new Intent(this, AddRemarkActivity.class);
                remarkIntent.putExtra("remark", tv_remark.getText().toString());
                remarkIntent.putExtra("business_type", 3);
                startActivityForResultWithAnim(remarkIntent, 20008);
                break;
            case R.id.layout_stroke_confirm_changed_time_root:
                // Lists each booking span as "begin-end" in a wheel, with the current span
                // preselected; nothing opens when the class has no spans.
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = mCurrentBean.booking_time_span;
                if (booking_time_span!=null && booking_time_span.size()>0){
                List<String> strings = new ArrayList<>();
                for (ClassesInfoResult.BookIngTimeSpan bookIngTimeSpan : booking_time_span) {
                    strings.add(bookIngTimeSpan.booking_time_begin+"-"+ bookIngTimeSpan.booking_time_end);
                }
                WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this,
                        convert2WheelSingleList(strings),mSelectScrollTimeDuration);
                // On a pick, the span is stored and shown after the date prefix, the title shows
                // only for classes_type 1, and the boarding site's tip is shown if a site is set.
                wheelSingleSelectDialog.setmWheelSingleSelectListener(bean -> {
                    mSelectTimeShowTv.setVisibility(View.VISIBLE);
                    if (mCurrentBean.classes_type==1)
                        mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                    mSelectScrollTimeDuration = bean.getName();
                    mSelectTimeShowTv.setText(getStartDate()+mSelectScrollTimeDuration);
                    if (mStartSite!=null) {
                        mPromptTv.setText(mStartSite.site_tips);
                        mPromptTv.setVisibility(View.VISIBLE);
                    }
                    setPayBtnEnabled();
                });

                if (!isFinishing())wheelSingleSelectDialog.show();
                }
                break;
            // Count changes clear isChoose so the next price run asks for the best coupon again;
            // then the "still need" tip is refreshed.
            case R.id.iv_adult_add:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1, 1);
                setAssociationTips();
                break;
            case R.id.iv_adult_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0, 1);
                // Lowering a count can leave more associated passengers of that type than tickets;
                // the extra ones are dropped from the end of the list.
                removeExtraAssociatedPassenger(1);
                setAssociationTips();
                break;
            case R.id.iv_children_add:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1, 2);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0, 2);
                removeExtraAssociatedPassenger(2);
                setAssociationTips();
                break;
            // Changing the contact first passes the login check. The dialog is seeded with the
            // current contact id taken from the phone view's tag.
            case R.id.layout_stroke_confirm_contacts_change_root:
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(mContactsPhone.getTag() != null ? mContactsPhone.getTag().toString() : null);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                try {
                                    // A contact whose name equals the phone number shows only the
                                    // number. The chosen id goes into the tag so the dialog can
                                    // mark it next time.
                                    if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)) {
                                        mContactsName.setText(customerPassengerGetListResult.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    } else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }
                                    mContactsPhone.setText(customerPassengerGetListResult.phone);
                                    mContactsPhone.setTag(customerPassengerGetListResult.id);

                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }
                            }

                            // Closing with a contact applies it the same way; closing with null
                            // keeps the current contact.
                            @Override
                            public void close(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                if (customerPassengerGetListResult != null) {
                                    try {
                                        if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)) {
                                            mContactsName.setText(customerPassengerGetListResult.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        } else {
                                            mContactsName.setText("");
                                            mContactsName.setVisibility(View.GONE);
                                        }
                                        mContactsPhone.setText(customerPassengerGetListResult.phone);
                                        mContactsPhone.setTag(customerPassengerGetListResult.id);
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
            // Opens the mj rule dialog with the head count and the gross fare; business_mode 2
            // passes passenger_seats as the count. canJoinActivityResult must be set at this
            // point.
            case R.id.layout_mjyh:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()){
                    if (canJoinActivityResult.fr_rule != null
                            && canJoinActivityResult.fr_rule.size() > 0) {
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        if (mCurrentBean!=null && mCurrentBean.business_mode==2){
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(),
                                    mj_use, canJoinActivityResult,
                                    Utils.toInt(mCurrentBean.passenger_seats),
                                    getTotalMoney());
                        }else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use,
                                    canJoinActivityResult,
                                    getNumberPassengers(), getTotalMoney());
                        }
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String _activity_id, String uuid) {
                                // The dialog reports whether the activity is used and which rule
                                // was chosen. Declining shows 不使用, and CalculatePrice then clears
                                // mj_activity_id.
                                mj_use = use;
                                mj_activity_id = _activity_id;
                                mj_uuid = uuid;
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        if (!isFinishing())mj_activity_lDialog.show();
                    }
                }
                break;
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                // Toggles the agreement tick. setPayBtnEnabled is called afterwards and enables
                // the confirm button whatever the tick state.
                if (mAgreeIv.isSelected()) {
                    mAgreeIv.setSelected(false);
                } else {
                    mAgreeIv.setSelected(true);
                }
                setPayBtnEnabled();
                break;
            case R.id.tv_stroke_confirm:
                gotPay();
                break;
            case R.id.tv_stroke_confirm_notice:
                // Opens the passenger notice page for this class.
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
        }
    }

    /**
     * Shakes a field to draw attention: it moves 25 px down and back, 100 ms per pass, repeated 3
     * times in reverse mode, and turns the hint red when it starts. The hint colour is not
     * restored afterwards.
     */
    private void startShakeAndRedAnimation(TextView mTextView) {
        Animation translateAnimation = new TranslateAnimation(0, 0, 0, 25);
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mTextView.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(translateAnimation);
    }

    /**
     * Validates before saving and stops at the first failure: boarding site, alighting site, a
     * time span for classes_type 2, passengers or head counts, sale limits for classes other than
     * business_mode 2, then the seat count. Only after that does the login check run, and on
     * success it calls writeBackAndNext.
     */
    private void gotPay() {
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
        // A missing span pulses the time text instead of showing a toast: it shrinks to 0.8 in 140
        // ms, then grows to 1.2 in 80 ms, both around its centre.
        if (mCurrentBean.classes_type == 2) {
            if (TextUtils.isEmpty(mSelectScrollTimeDuration)) {//未选择出发时间
                final float pivotX = mSelectTimeShowTv.getWidth() / 2f;
                final float pivotY = mSelectTimeShowTv.getHeight() / 2f;
                Animation animation = new ScaleAnimation(1, 0.8f, 1, 0.8f, pivotX, pivotY);
                animation.setDuration(140);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation animation2 = new ScaleAnimation(1, 1.2f, 1, 1.2f, pivotX, pivotY);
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
        }

        if (mCurrentBean.isAuthAutoNym()) {//如果实名发车
            if (this.selectedPassenger == null || this.selectedPassenger.size() == 0) {
                showToast("请您先选择乘车人!");
                return;
            }
        } else {
            if (getAdultCount() + childrenCount() <= 0) {
                showToast("成人或儿童至少选择1人!");
                return;
            }
        }

        // Business_mode 2 skips the sale limits. Example: with sell_num 3, 2 adults and 2 children
        // pass the first two checks and fail the combined one.
        if (mCurrentBean.business_mode != 2) {

            if (getAdultCount() > mCurrentBean.sell_num) {
                showToast("可售成人票数不足, 仅剩" + mCurrentBean.sell_num + "张, 请减少成人");
                return;
            }

            if (childrenCount() > mCurrentBean.sell_num) {
                showToast("可售儿童票数不足, 仅剩" + mCurrentBean.sell_num + "张, 请减少儿童");
                return;
            }

            if ((getAdultCount() + childrenCount()) > mCurrentBean.sell_num) {
                showToast("本班次可售票数不足, 仅剩" + mCurrentBean.sell_num + "张, 请减少乘车人");
                return;
            }

            if (babyCount() > mCurrentBean.baby_sell_num) {
                showToast("超过可售携童数量" + mCurrentBean.baby_sell_num + "张, 请减少携童");
                return;
            }
        }

        // With a seat map, every counted head needs a seat; fewer picked seats than getSumCount
        // stops the booking.
        if (hasSeatLayout(mCurrentBean) && selectedList.size() < getSumCount()) {
            showToast("请选择" + (getSumCount()) + "个座位!");
            return;
        }

        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {//判断登录
            @Override
            public void onlogin() {
                writeBackAndNext();
            }
        }, TcuBusTripBookingActivity.this);
    }

    //保存信息，并跳转下一页面
    private void writeBackAndNext() {
        // Saves the screen state into mLeg and moves on. Sites and booking time come first, then
        // counts, class flags, passengers, seats, coupon, deductions, contact and remark.
        mLeg.getOnSite = mStartSite;
        mLeg.getDownSite = mEndSite;
        // A flexible class (classes_type 2) keeps the chosen span; otherwise the boarding site's
        // time is saved.
        if (mCurrentBean.classes_type == 2 && !TextUtils.isEmpty(mSelectScrollTimeDuration)) {
            mLeg.bookingGoTime = mSelectScrollTimeDuration;
        } else if (mStartSite != null) {
            mLeg.bookingGoTime = mStartSite.site_time;
        }

        mLeg.adultNum = getAdultCount();
        mLeg.childrenNum = childrenCount();
        mLeg.babyNum = babyCount();

        // The class's real-name and ticket flags are saved so that fillLegData can later tell
        // whether the saved counts still fit the class.
        mLeg.authAutonym = mCurrentBean.is_auth_autonym;
        mLeg.sellChildrenTicket = mCurrentBean.is_sell_children_ticket;
        mLeg.sellBabyTicket = mCurrentBean.is_sell_baby_ticket;

        // Passengers are keyed by id in insertion order. Entries that are null or lack an id are
        // dropped, and a repeated id keeps the later object in the first slot.
        LinkedHashMap<String, CustomerPassengerGetListResult> passengers = new LinkedHashMap<>();
        if (selectedPassenger != null) {
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p != null && p.id != null) {
                    passengers.put(p.id, p);
                }
            }
        }
        mLeg.selectedPassengers = passengers;
        // Seat numbers are joined with commas in pick order, for example "3,5"; with no seats the
        // string stays empty.
        String selectSeat = "";
        for (SeatInfoMatrixResult result : this.selectedList) {
            if ("".equals(selectSeat)) {
                selectSeat = result.no;
            } else {
                selectSeat = selectSeat + "," + result.no;
            }
        }
        mLeg.seatNo = selectSeat;

        // The coupon is rebuilt from the tag on each save. Fields missing on the detail item are
        // filled from the wrapper so the leg holds a complete coupon; a coupon_type of null or -1
        // counts as missing.
        mLeg.coupon = null;
        mLeg.notUseCoupon = mNotUseCoupon;

        //保存券
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 couponResult = (CouponResult2) tv_coupon_price.getTag();
            if (couponResult != null && couponResult.detail != null && couponResult.detail.size() > 0) {

                mLeg.coupon = couponResult.detail.get(0);
                if (mLeg.coupon != null) {
                    if (mLeg.coupon.coupon_type == null || mLeg.coupon.coupon_type == -1) {
                        mLeg.coupon.coupon_type = couponResult.coupon_type;
                    }

                    if (TextUtils.isEmpty(mLeg.coupon.amount)) {
                        mLeg.coupon.amount = couponResult.amount;
                    }

                    if (TextUtils.isEmpty(mLeg.coupon.discount)) {
                        mLeg.coupon.discount = couponResult.discount;
                    }

                    if (TextUtils.isEmpty(mLeg.coupon.discount_amount)) {
                        mLeg.coupon.discount_amount = couponResult.discount_amount;
                    }
                }

            }
        }

        // A coupon already used on the other leg stops the save. By this point mLeg already holds
        // the new sites, counts, passengers, seats and coupon.
        if (mLeg.coupon != null) {
            if (isOtherLegCoupon(mLeg.coupon.coupon_sn)) {//如果使用了另一程的券
                showToast("该优惠券已在另一程使用, 请重新选择");
                return;
            }
        }

        String mjDeduction = getMjDeduction();
        String ljDeduction = getLjDeduction();
        String couponAmount = this.mCouponAmount;

        // Example: a total of 100.00 with mj 30, lj 80 and coupon 20 gives mj 30, lj 70 (what is
        // left) and coupon 0. A zero total leaves the three values unclamped.
        double total = Utils.toDouble(getTotalMoney());

        // Clamp each deduction in turn so the combined deductions never exceed the total
        if (total > 0) {

            double mj = Utils.toDouble(mjDeduction);
            mj = Math.min(mj, total);

            double lj = Utils.toDouble(ljDeduction);
            lj = Math.min(lj, total - mj);

            double coupon = Utils.toDouble(couponAmount);
            coupon = Math.min(coupon, total - mj - lj);
            coupon = Math.max(coupon, 0);

            mjDeduction = Utils.decimalFormat(mj);
            ljDeduction = Utils.decimalFormat(lj);
            couponAmount = Utils.decimalFormat(coupon);
        }

        mLeg.couponAmount = couponAmount;

        // The activity ids and the clamped deductions are kept on the leg next to the coupon
        // amount.
        mLeg.mjActivityId = mj_activity_id;
        mLeg.ljActivityId = lj_activity_id;
        mLeg.mjDeduction = mjDeduction;
        mLeg.ljDeduction = ljDeduction;

        //联系人
        mLeg.filled = true;
        // The leg is marked filled just above, so fillLegData restores it when this leg's screen
        // opens again. The contact is saved from the visible text, trimmed.
        mLeg.contacts = mContactsName.getText().toString().trim();
        mLeg.contactsPhone = mContactsPhone.getText().toString().trim();

        mLeg.remark = tv_remark.getText().toString();

        // An edit from the confirm screen just closes. Otherwise the outbound leg copies shared
        // data to the return leg and opens its class list, and the return leg opens the confirm
        // screen.
        if (mFromConfirm) {//只修改
            finishActivity();
        } else {
            if (mRoundType == 1) {//第一程
                //执行填充
                carryToSecondLeg();//去第二程
                goSecondLegClassesList();//第二程班车
            } else {
                startActivityWithAnim(TcuBusTripConfirmActivity.jump2Me(getActivity()), false);
            }
        }
    }

    //携带信息到第二段
    private void carryToSecondLeg() {
        // Prefills the return leg from this one. The contact is copied only when the return leg
        // has no phone yet, while passengers, counts and class flags are overwritten. Each
        // passenger is passed through copy() before it is stored in the return leg's map.
        RoundTripBookingHolder.LegBooking secondLeg = mHolder.secondLeg;
        if (TextUtils.isEmpty(secondLeg.contactsPhone)) {//没填联系人
            secondLeg.contacts = mLeg.contacts;//填联系人
            secondLeg.contactsPhone = mLeg.contactsPhone;
        }

        LinkedHashMap<String, CustomerPassengerGetListResult> passengers2nd = new LinkedHashMap<>();
        if (mLeg.selectedPassengers != null) {
            for (Map.Entry<String, CustomerPassengerGetListResult> entry : mLeg.selectedPassengers.entrySet()) {
                CustomerPassengerGetListResult value2 = entry.getValue() == null ? null : entry.getValue().copy();
                passengers2nd.put(entry.getKey(), value2);
            }
        }
        secondLeg.selectedPassengers = passengers2nd;

        secondLeg.adultNum = mLeg.adultNum;
        secondLeg.childrenNum = mLeg.childrenNum;
        secondLeg.babyNum = mLeg.babyNum;

        secondLeg.authAutonym = mLeg.authAutonym;
        secondLeg.sellChildrenTicket = mLeg.sellChildrenTicket;
        secondLeg.sellBabyTicket = mLeg.sellBabyTicket;

        // Marking the return leg filled makes its screen restore these values.
        secondLeg.filled = true;
    }

    /**
     * Returns the coupon serial held by the other leg, or null when that leg has no coupon.
     */
    private String getOtherLegCouponSn() {
        int otherLegType = mRoundType == 1 ? 2 : 1;
        RoundTripBookingHolder.LegBooking leg = mHolder.getLeg(otherLegType);
        if (leg != null && leg.coupon != null) {
            return leg.coupon.coupon_sn;
        }
        return null;
    }

    /**
     * An empty serial never counts as the other leg's coupon.
     */
    private boolean isOtherLegCoupon(String whichCoupon) {
        String otherLegCouponSn = getOtherLegCouponSn();
        return !TextUtils.isEmpty(whichCoupon) && whichCoupon.equals(otherLegCouponSn);
    }

    //去第二程班车
    private void goSecondLegClassesList() {
        // Opens the class list for the return trip: the start and end areas are swapped, the date
        // is the return date or, if that is empty, the outbound date, and round type 2 is passed.
        Intent intent = new Intent(getActivity(), TcuBusRoundClassesListActivity.class);

        //第二程数据
        intent.putExtra("start.data.key", mHolder.endArea);//终点站
        intent.putExtra("end.data.key", mHolder.startArea);//起点站

        intent.putExtra("date.data.key",
                !TextUtils.isEmpty(mHolder.backDate) ? mHolder.backDate : mHolder.goDate);
        intent.putExtra("date.min.key", mHolder.minDate);
        intent.putExtra("date.max.key", mHolder.maxDate);

        intent.putExtra("round.type.key", 2);

        startActivityWithAnim(intent, false);
    }

    /**
     * Drops associated passengers of the given type (1 means adults, anything else children) from
     * the end of the list until their number fits the new count, then rebuilds the rows. Real-name
     * classes are skipped because their counts come from the list itself. Example: 3 selected
     * adults and a count of 2 remove the last adult.
     */
    private void removeExtraAssociatedPassenger(int passengerType) {
        if (mCurrentBean == null) {
            return;
        }
        if (mCurrentBean.isAuthAutoNym()) {
            return;
        }
        if (selectedPassenger == null || selectedPassenger.isEmpty()) {
            return;
        }
        final int newCount = passengerType == 1 ? getAdultCount() : childrenCount();
        // 1 for adults, 0 for everyone else
        final int wantedType = passengerType == 1 ? 1 : 0;

        int oldCount = 0;
        for (CustomerPassengerGetListResult p : selectedPassenger) {
            // A null type counts as a child, as in setAssociationTips.
            int type2 = p.type != null && p.type == 1 ? 1 : 0;
            if (wantedType == type2) {
                oldCount++;
            }
        }

        if (oldCount <= newCount) {
            return;
        }

        for (int i = selectedPassenger.size() - 1; (i >= 0 && oldCount > newCount); i--) {
            CustomerPassengerGetListResult p = selectedPassenger.get(i);
            int type2 = p.type != null && p.type == 1 ? 1 : 0;
            if (wantedType == type2) {
                selectedPassenger.remove(i);
                oldCount--;
            }
        }

        // Rebuilds the associated-passenger rows and reprices.
        changePassenter(20002);

    }

    /**
     * Shows how many more associated passengers the counts need. Example: counts of 3 adults and 1
     * child with 1 adult and 1 child picked show 还需选择2位成人. Passengers whose type is not 1 count as
     * children, and the tip is hidden when nothing is missing or nobody is picked.
     */
    private void setAssociationTips() {
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            final int newAdultNum = getAdultCount();
            final int newChildNum = childrenCount();

            int adultNum = 0;
            int childNum = 0;
            for (CustomerPassengerGetListResult p : selectedPassenger) {
                if (p.type != null && p.type == 1) {
                    adultNum++;
                } else {
                    childNum++;
                }
            }

            String tips = "";
            if (newAdultNum > adultNum) {
                tips = (newAdultNum - adultNum) + "位成人";
            }

            if (newChildNum > childNum) {
                tips += " " + (newChildNum - childNum) + "位儿童";
            }

            if (!TextUtils.isEmpty(tips)) {
                tv_relevance_tips.setText("还需选择" + tips);
                tv_relevance_tips.setVisibility(View.VISIBLE);
            } else {
                tv_relevance_tips.setVisibility(View.INVISIBLE);
            }

        } else {
            tv_relevance_tips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles every launched picker. Any RESULT_OK reaches the CalculatePrice call at the end,
     * unless the coupon branch returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 20008://备注

                if (resultCode == RESULT_OK) {
                    tv_remark.setText(data.getStringExtra("remark"));
                }

                break;
            case 20001:
            case 20002:

                if (resultCode == RESULT_OK) {
                    // The picker returns a map, and the list is rebuilt in that map's iteration
                    // order, replacing the old selection.
                    Map<String, CustomerPassengerGetListResult> selectedMap = (Map<String, CustomerPassengerGetListResult>) data.getSerializableExtra("selectedMap");

                    selectedPassenger.clear();

                    if (selectedMap != null) {
                        Iterator iter = selectedMap.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();

                            selectedPassenger.add((CustomerPassengerGetListResult) entry.getValue());
                        }
                    }

                    // Only associated picks (20002) refresh the "still need" tip; both modes
                    // rebuild the passenger rows.
                    if (requestCode == 20002) {
                        setAssociationTips();
                    }

                    changePassenter(requestCode);
                }

                break;
            case REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE://手机号码
                if (requestCode == REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE && resultCode == RESULT_OK) {
                    // The result has the form "name,mobile"; a value without a comma throws, and
                    // the exception is only logged.
                    String data_key = data.getStringExtra("data.key");

                    if (!TextUtils.isEmpty(data_key)) {
                        try {
                            String contactsName = data_key.split(",")[0];
                            String mobile = data_key.split(",")[1];

                            if (!contactsName.equals(mobile)) {
                                mContactsName.setText(contactsName);
                                mContactsName.setVisibility(View.VISIBLE);
                            } else {
                                mContactsName.setText("");
                                mContactsName.setVisibility(View.GONE);
                            }

                            mContactsPhone.setText(mobile);

                        } catch (Exception e) {
                            CmLog.e("异常", e.getMessage());
                        }
                    }
                }
                break;
            case 1050://上下车点
                if (requestCode == 1050 && resultCode == RESULT_OK) {
                    // The site picker returns both ends. Each one present replaces the current
                    // site and updates its labels, rest-site icon and recommendation row.
                    mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
                    mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");

                    if (mStartSite != null) {
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);

                        // site_time gets the suffix here, but setTimeTips below sets it again from
                        // the date prefix and the raw time.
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

                        // Shows the new site's remaining count and starts its fare lookup.
                        refreshSellNum();

                        if (ll_down_recommend.getVisibility() != View.GONE) {
                            ll_down_recommend.setVisibility(View.GONE);
                        }
                    }

                }
                break;
            case REQUEST_SELECT_COUPON_CODE://优惠券
                if (resultCode == RESULT_OK) {
                    CouponResult couponResult = (CouponResult) data.getSerializableExtra("data.key");

                    if (couponResult != null) {
                        // Returning here also skips the reprice below, so the previous coupon
                        // stays in effect.
                        if (isOtherLegCoupon(couponResult.coupon_sn)) {
                            showToast("该优惠券已在另一程使用, 请重新选择");
                            return;
                        }
                        // A picked coupon sets isChoose, so CalculatePrice keeps it instead of
                        // asking for the best one. The coupon is wrapped as a CouponResult2 whose
                        // single detail is the picked coupon, the same shape the tag holds
                        // elsewhere.
                        mNotUseCoupon = false;
                        isChoose = true;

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
                    } else {
                        // A null result means 不使用 was chosen: the held coupon is cleared and the
                        // amount set to 0.00.
                        mNotUseCoupon = true;
                        tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                        tv_coupon_price.setTag(null);
                        tv_coupon_price.setText("不使用");
                        mCouponAmount = "0.00";

                        mDisCountTextTv.setText("");
                        mDisCountTextTv.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;

        }

        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }

    }

    /**
     * Zeroes the payable total and hides the discount text; used while a price cannot be computed
     * yet.
     */
    private void resetPrice() {
        mTotalMoney = "0.00";
        mTotalPrice.setText("¥ 0.00");

        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * 计算价格
     */
    private void CalculatePrice() {
        // Recomputes the payable total. It needs an alighting site, passengers for real-name
        // classes and both site labels. It then prices the heads at mEndSite's fares, takes off
        // the mj and lj deductions, floors the result at zero and picks how the coupon applies. It
        // re-enters itself through the fare lookup and the passenger rebuild.
        if (mEndSite == null) {
            return;
        }

        // Seats beyond the current head count are released before pricing.
        deleteSeat();

        // Cleared on each run; the lj type 2 branch below sets it again.
        isLjsingleton = false;

        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                //如果是需要实名制的线路,但是没有乘车人，需要重置总价
                resetPrice();
                return;
            }

        }

        //如果没有选择上下车点
        if (tv_start_address.getText() == null || "".equals(tv_start_address.getText().toString())) {
            resetPrice();
            return;
        }

        if (tv_end_address.getText() == null || "".equals(tv_end_address.getText().toString())) {
            resetPrice();
            return;
        }

        //查询到达站详情和购买成功的最新余票
        if (TextUtils.isEmpty(mEndSite.adult_price)) {
            //加载数据中，等待结果返回再计算
            if (loadEndSitePrice()) {
                // The fare lookup has just started, and its callback reruns CalculatePrice. If
                // this site pair was already requested, loadEndSitePrice returns false and pricing
                // continues with whatever fare is present.
                return;
            }
        }

        String adult_price = mEndSite.adult_price;
        String baby_price = mEndSite.baby_price;

        int num_adult = 0;
        int num_baby = 0;

        // Real-name classes count type 1 as adults and type 0 as children from the list; other
        // classes read the two count fields. The child count is priced at baby_price.
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
                if (bean.type != null && bean.type == 0) {
                    num_baby++;
                } else if (bean.type != null && bean.type == 1) {
                    num_adult++;
                }
            }
        } else {
            num_adult = Utils.toInt(tv_adult_count.getText().toString());
            num_baby = Utils.toInt(tv_children_count.getText().toString());
        }

        mAdultPrice = adult_price;
        mChildrenPrice = baby_price;
        // Example: an adult fare of 30.00 and a child fare of 15.00 with 2 adults and 1 child give
        // 75.00.
        mTotalMoney = MoneyCalculateUtils.addition(
                MoneyCalculateUtils.multiply(adult_price, String.valueOf(num_adult)),
                MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(num_baby)));


        // 设置满减优惠活动信息
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null
                && canJoinActivityResult.fr_rule.size() > 0 && belong_type == 1) {
            // PriceUtils picks the best mj rule for the head count and the gross fare. Example:
            // 75.00 with a rule worth 10.00 drops to 65.00 when mj_use is true; when it is false
            // the row stays shown but the id is cleared. Enterprise bookings skip this block.
            mj_activity_id = null;
            mj_uuid = null;
            CanJoinActivityResult can_join_bean = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
            String discounts_amount = "0";
            if (can_join_bean != null) {
                mj_activity_id = can_join_bean.activity_id;
                mj_uuid = can_join_bean.uuid;
                discounts_amount = can_join_bean.discounts_amount;
            }
            if (mj_activity_id == null) {
                layout_mjyh.setVisibility(View.GONE);
            } else {
                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, discounts_amount);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);
            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        boolean canJoinLjy = false;
        //添加立减优惠活动
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type == 1) {
            // Only the first ir_rule applies. Type 1 subtracts a fixed amount, type 2 one adult
            // fare (or one child fare when there are no adults), and type 3 makes the total zero.
            // Example: 65.00 with type 2 and a 30.00 adult fare leaves 35.00.
            canJoinLjy = true;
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

        //总价不能小于0
        if (Utils.toDouble(mTotalMoney) <= 0) {
            // Deductions can exceed the fares, so any total at or below zero becomes 0.00.
            mTotalMoney = "0.00";
        }
        // Coupon handling, where the first match wins: an applied activity that forbids coupons,
        // then 不使用, then the enterprise discount, then a zero total, then the server's best coupon
        // when none was picked (its callback sets the total text), otherwise the picked coupon.
        if ((mj_activity_id != null && !mj_can_use_coupon) || (canJoinLjy && !lj_can_use_coupon)) {
            // setCouponData(null) clears the tag, so getCouponPrice below takes its no-coupon path
            // and only shows the activity deduction.
            setCouponData(null);
            //如果都不能使用优惠券
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (mNotUseCoupon) {
            setCouponData(null);
            tv_coupon_price.setText("不使用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            //不使用优惠券
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (mCurrentBean != null && belong_type == 2) {
            //如果是企业用户
            mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
            // The enterprise total was multiplied by enterprise_discount just above. Example:
            // 100.00 with a discount of 0.9 shows 90.00.
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (Utils.toDouble(mTotalMoney) <= 0) {
            if (!isChoose) {
                setCouponData(null);
            }
            setDk();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        } else if (!isChoose) {
            //如果用户没有选择优惠券，查询最优惠的优惠券数据
            getUserBestCoupon(mTotalMoney);
        } else {
            //查询已经选择的优惠券
            getCouponPrice();
            // getCouponPrice has just refreshed mCouponAmount for the current total. Example:
            // 65.00 with a 10.00 amount coupon shows 55.00.
            mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        }

        setPayBtnEnabled();

        // For a seat map the tip asks for one seat per counted head; zero heads clear it.
        if (hasSeatLayout(mCurrentBean)) {
            int total = num_adult + num_baby;
            if (total <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + total + "个座位");
            }
        }

        // Refreshes the mj row for the current counts.
        setMjXS();
    }

    /**
     * Shows the activity deduction, capped at the gross fare, as 已抵扣 … 元 for non-enterprise
     * bookings when it is positive; otherwise the text is hidden.
     */
    private void setDk() {
        String dk = getActivityPrice();
        if (Utils.toDouble(dk) > Utils.toDouble(getTotalMoney())) {
            dk = getTotalMoney();
        }

        if (belong_type != 2 && Utils.toDouble(dk) > 0) {
            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='"
                    + GlobalData.getInstance().getSecondaryColorOne() + "'>" + dk + "</font>元"));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    /**
     * 加载到达站信息
     */
    private boolean loadEndSitePrice() {
        // Fetches fares and remaining seats for the alighting sites of the current boarding site.
        // It returns true only when it started a request, so the caller waits. It returns false
        // when data is missing or the same site pair was already requested. The key is set before
        // the request and cleared on error so a later call can retry.
        if (mCurrentBean == null || mStartSite == null || mEndSite == null
                || TextUtils.isEmpty(mStartSite.site_id)
                || TextUtils.isEmpty(mEndSite.site_id)
                ) {
            return false;
        }
        //如果查询过最新的价格，则不再去查询
        String stempKey = mStartSite.site_id + "_" + mEndSite.site_id;
        // Example key: boarding id 12 and alighting id 34 give "12_34".
        if (stempKey.equals(mArriveSitePriceQueryKey)) {
            return false;
        }

        mArriveSitePriceQueryKey = stempKey;
        new TcuBusCarTask(TcuBusTripBookingActivity.class.getSimpleName()).getArriveSiteInfo(mClassesId, mStartSite.site_id, null,
                new ResponseCallback<BaseResponse<ClassesInfoResult>>() {

                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        ClassesInfoResult result = response.getResult();
                        if (result == null || result.site_list == null) {
                            return;
                        }

                        // The arrive list is replaced, and the fares and sell_num of the matching
                        // alighting site are copied onto mEndSite before repricing. If no site
                        // matches, mEndSite keeps its old values.
                        mCurrentBean.arrive_site_list = result.site_list;

                        //更新价格信息
                        if (mEndSite != null) {
                            for (SiteResult siteResult : result.site_list) {
                                if (mEndSite.site_id != null && mEndSite.site_id.equals(siteResult.site_id)) {
                                    mEndSite.adult_price = siteResult.adult_price;
                                    mEndSite.baby_price = siteResult.baby_price;
                                    mEndSite.child_price = siteResult.child_price;

                                    mEndSite.sell_num = siteResult.sell_num;
                                    break;
                                }
                            }

                            refreshSellNum();
                        }

                        CalculatePrice();

                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        mArriveSitePriceQueryKey = null;
                    }

                    @Override
                    public void onFinish(int requestCode) {

                    }
                });


        return true;

    }

    /**
     * 获取改签说明
     */
    private void getClassesSiteReissueInfo(String classes_id, String start_site_id) {

        // Shows whether the ticket can be rebooked and the latest refund rule for the boarding
        // site. Both are hidden first, so old text does not stay while the request runs, and each
        // is shown only for a new booking without a rebook order id.
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);

        new TcuBusCarTask(TcuBusTripBookingActivity.class.getSimpleName()).getClassesSiteReissueInfo(classes_id, start_site_id,
                new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onStart(int requestCode) {

                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                        ClassesInfoResult classesInfoResult = response.getResult();

                        if (classesInfoResult != null) {
                            //显示：可改签
                            if (classesInfoResult.can_rebook == 1 && mRebook_order_id == null) {
                                tv_can_rebook.setVisibility(View.VISIBLE);
                            } else {
                                tv_can_rebook.setVisibility(View.GONE);
                            }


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
                    public void onError(ResponseException e, int requestCode) {
                        ToastUtils.show(TcuBusTripBookingActivity.this.getActivity(), e.getResult_msg());
                    }

                    @Override
                    public void onFinish(int requestCode) {

                    }
                });
    }

    /**
     * Loads the class details. On error, a refresh view retries the same call. On success the
     * screen is built in order: protocols, supplier, enterprise flag, banner or plain header,
     * business_mode 2 count, class layout, contact, sites, notice, and last fillLegData, so
     * restored leg values override the defaults set before it.
     */
    private void getDataFromServer() {
        TcuBusCarTask carTask = new TcuBusCarTask(TcuBusTripBookingActivity.class.getSimpleName());
        carTask.getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {

            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException e, int returnCode) {
                showToast(e.getResult_msg());
                mAidLayout.showRefreshView(v -> getDataFromServer());
            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> baseResponse, int returnCode) {
                if(baseResponse == null)
                    return;
                getProtocols("14");
                if(mAidLayout.isShown())
                    mAidLayout.setVisibility(View.GONE);
                mCurrentBean = baseResponse.getResult();
                if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                    tv_supplier_name.setText("车票服务提供方："+ mCurrentBean.supplier_name);
                    tv_supplier_name.setVisibility(View.VISIBLE);
                }else {
                    tv_supplier_name.setVisibility(View.GONE);
                }
                if(mCurrentBean.is_auth_autonym == 1){
                    ll_relevance.setVisibility(View.GONE);
                }else{
                    ll_relevance.setVisibility(View.VISIBLE);
                }
                // belong_type is set here, after the activity callback has already checked it
                // against its starting value of 1.
                if(mCurrentBean.is_enterprise == 1){
                    belong_type = 2;
                }else{
                    belong_type = 1;
                }
                ClassesInfoResult.LineSubAbout line_sub_about = new ClassesInfoResult.LineSubAbout();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                // With banner images, the content starts 290 dp down below the banner and the
                // scroll fade applies. Without them it starts 10 dp down and the plain top bar is
                // shown.
                if(mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null){
                    setFullscreen();
                    tv_start_area.setText(mCurrentBean.start_area_name+ "一" + mCurrentBean.arrive_area_name);
                    ll_banner_nav_layout.setVisibility(View.VISIBLE);
                    params.setMargins(DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,290),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),0);
                    ll_content.setLayoutParams(params);
                    customBanner.setVisibility(View.VISIBLE);
                    customBanner.init(TcuBusTripBookingActivity.this,mCurrentBean);
                    customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                        @Override
                        public void back() {
                            finishActivity();
                        }
                    });
                }else{
                    params.setMargins(DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),DisplayUtil.dip2px(TcuBusTripBookingActivity.this,10),0);
                    ll_content.setLayoutParams(params);
                    customBanner.setVisibility(View.GONE);
                    ll_nav.setVisibility(View.VISIBLE);
                    ll_banner_nav_layout.setVisibility(View.GONE);
                }
                // Business_mode 2 shows passenger_seats as a fixed count.
                if(mCurrentBean.business_mode == 2){
                    ll_charter.setVisibility(View.VISIBLE);
                    tv_charter_count.setText(mCurrentBean.passenger_seats);
                }else{
                    ll_charter.setVisibility(View.GONE);
                }
                showClassesInfo(mCurrentBean);
                setContactsInfo();
                initOnorOffAddress();
                showNoticeDialog();
                fillLegData();
            }
        });
    }
    /**
     * Clears the saved "do not remind" time once a month has passed since it, then shows the line
     * notice dialog when isShowLineNotice allows it. The same day one month later already counts
     * as passed, since only compareTo == -1 keeps the time. A time that fails to parse leaves the
     * calendar at now, so it is not cleared.
     */
    private void showNoticeDialog() {
        String nowtime = DateSynchronizationManager.getCurrentDate();
        String savedNoticeTime = AccountSpManager.getInterCityCarClassesInfoNoticeFlag(); // 上次选择后不再提示时保存的时间

        if (!TextUtils.isEmpty(savedNoticeTime)) {
            DateTime now = new DateTime(nowtime);
            DateTime sevenDays ;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sdf.parse(savedNoticeTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            sevenDays = new DateTime(sdf.format(calendar.getTime()));

            if(now.compareTo(sevenDays) != -1){
                // 超过一个月立即清除存储的提醒时间
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }

        }
        boolean isShowStrokeNotice = false; // 是否显示通知对话框
        // 如果有行车通知，则判断是否要显示通知框
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            String lineId = mCurrentBean.line_id;
            String notifyId = mCurrentBean.line_notify.notify_id;
            isShowStrokeNotice = isShowLineNotice(lineId, notifyId);
        }

        // The dialog links to the passenger notice and the refund rules; its button saves the
        // current time when the user ticked the box.
        if (isShowStrokeNotice) {
            LineNotifyResult lineNotify = null;
            if (isShowStrokeNotice && mCurrentBean != null) {
                lineNotify = mCurrentBean.line_notify;
                if (lineNotify != null) {
                    lineNotify.line_id = mCurrentBean.line_id;
                }
            }

            StrokeNoticeDialog strokeNoticeDialog = new StrokeNoticeDialog(this,  lineNotify,  false,mCurrentBean);

            strokeNoticeDialog.setOnClickListenerForLook(v -> {
              toWebActivityWithAnim("乘车须知",mCurrentBean.passenger_notice_url);
                strokeNoticeDialog.dismiss();
            });

            strokeNoticeDialog.setOnClickListenerForButton(v -> {
                if (strokeNoticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(nowtime);
                }
            });
            strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String strokeContractUrl = mCurrentBean.refund_protocol;
                    if (strokeContractUrl == null || "".equals(strokeContractUrl)) {
                        return;
                    }
                    strokeContractUrl = strokeContractUrl + "&terminal=3&platform=tfx";
                    String title = "退改签规则";
                    toWebActivityWithAnim(title, strokeContractUrl);
                }
            });
            if (!isFinishing()) {
                strokeNoticeDialog.show();
            }
        }
    }
    /**
     * Decides whether a line notice should show. Missing ids prevent it from showing, and an empty
     * store lets it show. A stored entry for the same line and notice hides it until a month after
     * the entry's tagDate.
     */
    private boolean isShowLineNotice(String lineId, String noticeId) {
        if (lineId == null || noticeId == null) {
            return false;
        }
        List<LineNotifyResult> lineNotifies = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (lineNotifies == null || lineNotifies.size() == 0) {
            return true;
        }
        for (LineNotifyResult tmp : lineNotifies) {
            if (tmp.line_id == null) {
                continue;
            }

            if (tmp.line_id.equals(lineId) && tmp.notify_id.equals(noticeId)) {
                String tagTime = tmp.tagDate;
                String nowtime = DateSynchronizationManager.getCurrentDate();

                DateTime now = new DateTime(nowtime);
                DateTime sevenDays ;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(sdf.parse(tagTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.add(Calendar.MONTH, 1);
                sevenDays = new DateTime(sdf.format(calendar.getTime()));

                // 同一条通知在一个月内已标记过，不再显示
                if(now.compareTo(sevenDays) == -1){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Fills the contact from the leg when the leg has a phone, hiding the name when it is empty or
     * equals the phone. Otherwise the booking contact is looked up and applied in a similar way.
     * Both paths end with setPayBtnEnabled.
     */
    private void setContactsInfo() {
        if (!TextUtils.isEmpty(mLeg.contactsPhone)) {
            String contactName = mLeg.contacts;
            if (TextUtils.isEmpty(contactName) || contactName.equals(mLeg.contactsPhone)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                mContactsName.setVisibility(View.VISIBLE);
                mContactsName.setText(contactName);
            }

            mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(mLeg.contactsPhone);
            setPayBtnEnabled();
        } else {
            InterCityCarUtils.searchBookingContactInfo((contactName, contactPhone) -> {
                if (TextUtils.isEmpty(contactName)) {
                    mContactsName.setVisibility(View.GONE);
                } else if (contactName.equals(contactPhone)) {
                    // 联系人名称与手机号码相同时，不显示联系人名称
                } else {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(contactName);
                }

                mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
                mContactsPhone.setText(contactPhone);
                setPayBtnEnabled();
            });
        }
    }

    /**
     * Shows the boarding site's tip and time. A site with a time shows the date prefix plus that
     * time and hides the title. A site without a time reuses the text already shown, and hides the
     * tip when that text is empty or the class is flexible. A suffix is appended inside an HTML
     * font tag.
     */
    private void setTimeTips(SiteResult mSelectedSite) {
        mPromptTv.setText(mSelectedSite.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);

        // 乘车日期
        if(mSelectedSite.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if(site_time == null || "".equals(site_time)){
                mPromptTv.setVisibility(View.GONE);
            }else if(mCurrentBean != null && mCurrentBean.classes_type != 2){
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }else{
                mPromptTv.setVisibility(View.GONE);
            }
        }else {
            site_time = getStartDate() + mSelectedSite.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }
        String showTime = site_time;
        // 后缀
        if (mSelectedSite.site_time_suffix != null) {
            showTime += ("  <font size='18'>" + mSelectedSite.site_time_suffix + "</font>");
        }

        if (null == showTime) {
            return;
        }

        mSelectTimeShowTv.setText(Html.fromHtml(showTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 成人数量与儿童数量总和
     */
    private int getSumCount() {
        // Heads that need seats: type 0 and type 1 passengers for real-name classes, or the adult
        // plus child counts otherwise. Carried children are not counted, and passengers with
        // another or a null type are left out.
        int sumCount =0;
        int adult = 0;
        int chilren = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 0){
                    chilren ++;
                }else if(passenger.type != null && passenger.type == 1){
                    adult ++;
                }
            }
        }else{
            adult = Utils.toInt(tv_adult_count.getText().toString());
            chilren = Utils.toInt(tv_children_count.getText().toString());
        }
        sumCount = adult + chilren; // 选中的乘车人数量
        return sumCount;
    }
    /**
     * 成人数量
     */
    private int getAdultCount() {
        // Adult count from type 1 passengers or from the adult field; it needs mCurrentBean.
        int adult = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 0){
                }else if(passenger.type != null && passenger.type == 1){
                    adult ++;
                }
            }
        }else{
            adult = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult;
    }
    /**
     * 儿童数量
     */

    private int childrenCount() {
        // Child count from type 0 passengers or from the child field.
        int chilren = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 0){
                    chilren ++;
                }
            }
        }else{
            chilren = Utils.toInt(tv_children_count.getText().toString());
        }
        return chilren;
    }
    /**
     * 婴儿数量
     */
    private int babyCount() {
        // Carried children: for real-name classes each type 1 passenger with is_carry_baby 1
        // counts as one; otherwise the baby field is read.
        int babyCount = 0;
        if (mCurrentBean.isAuthAutoNym()){
            for (CustomerPassengerGetListResult passenger : selectedPassenger){
                if(passenger.type != null && passenger.type == 1 && passenger.is_carry_baby == 1){
                    babyCount ++;
                }
            }
        }else{
            babyCount = Utils.toInt(tv_baby_count.getText().toString());
        }
        return babyCount;
    }
    /**
     * 已预定的情况下人数减少，删除预定座位
     */
    private void deleteSeat() {
        // Frees seats when the head count falls below the number of picked seats. Seats after the
        // first getSumCount are reset to the unselected icon on whichever map is in use and then
        // dropped. Example: seats [A, B, C] with 2 heads keep A and B and reset C.
        if(mCurrentBean == null || mCurrentBean.seat_info == null || mCurrentBean.seat_info.rage == null){
            return;
        }
        if(selectedList == null || selectedList.size() == 0){
            return;
        }

        int peopleSize = getSumCount();
        //判断预定的数量与已选座位的大小
        if(peopleSize < selectedList.size()){
            List<SeatInfoMatrixResult> choosedList = new ArrayList<>();
            //循环已选座位
            for(int i = 1;i <= selectedList.size();i++){
                //人数减少后对比选择的座位的数量，大于预定人数则从后面靠后的依次删除
                if(i > peopleSize){
                    SeatInfoMatrixResult cancelBean = selectedList.get(i - 1);
                    if(cancelBean != null){

                        if(mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4){
                            //纵向座位布局
                            ImageView cancelView = ll_lengthways_layout.findViewWithTag(cancelBean.x+","+cancelBean.y);
                            if(cancelView != null){
                                cancelView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }else{
                            //横向座位布局
                            ImageView cancelView = ll_transverse_layout.findViewWithTag(cancelBean.x+","+cancelBean.y);
                            if(cancelView != null){
                                cancelView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                }else{
                    //人数减少后对比选择的座位的数量，大于预定人数则从后面靠前的依次预定
                    SeatInfoMatrixResult seatBean = selectedList.get(i - 1);
                    choosedList.add(seatBean);
                }
            }
            selectedList.clear();
            selectedList.addAll(choosedList);
        }
        setSeatTips();
    }
    /**
     * 计算剩余座位数
     */
    private int getAvailableSeats() {
        // Counts seats with sell_status 1; setCountTextVal uses it to cap the adult and child
        // counts.
        int availableSeats = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return availableSeats;
        }
        List<SeatInfoMatrixResult> seatInfos = mCurrentBean.seat_info.matrix;
        if (seatInfos == null || seatInfos.size() == 0) {
            return availableSeats;
        }

        for (SeatInfoMatrixResult seatInfo : seatInfos) {
            if (seatInfo.sell_status == 1) {
                availableSeats++;
            }
        }

        return availableSeats;
    }

    /**
     * Toggles a seat found by its "x,y" tag. A picked seat is released, and a new one is refused
     * once the seats match the head count. A type 1 seat shows a warning about children or carried
     * children, and the seat is still picked after the warning. The tip text is then refreshed.
     */
    private void chooseSeat(ClassesInfoResult bean, ImageView imageView) {
        SeatInfoMatrixResult seatInfo = getSeatInfoByXy(imageView.getTag().toString(), bean);
        if (isExist(seatInfo)) {
            selectedList.remove(seatInfo);
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            } else {
                if (childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1) {
                    showToast("儿童不能坐副驾!");
                }
                if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && seatInfo.type != null && seatInfo.type == 1) {
                    showToast("携童不能坐副驾!");
                }
                if (childrenCount() > 0 && seatInfo.type != null && seatInfo.type == 1
                        && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                    showToast("儿童和携童不能坐副驾!");
                }
                selectedList.add(seatInfo);
                if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
                } else {
                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
                }
            }
        }
        setSeatTips();
    }

    /**
     * Lists the picked seats as 3号,5号 in pick order inside a highlighted sentence; the tip is
     * hidden when none are picked.
     */
    private void setSeatTips() {
        String str = "";
        if (selectedList != null && selectedList.size() > 0) {
            for (SeatInfoMatrixResult bean : selectedList) {
                if (str == "") {
                    str = bean.no + "号";
                } else {
                    str = str + "," + bean.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + str + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by coordinates, so a different object for the same seat still counts as picked.
     */
    private boolean isExist(SeatInfoMatrixResult seatInfo) {
        boolean isFlag = false;
        if (selectedList != null && selectedList.size() != 0) {
            for (SeatInfoMatrixResult bean : selectedList) {
                if ((bean.x + "," + bean.y).equals(seatInfo.x + "," + seatInfo.y)) {
                    isFlag = true;
                }
            }
        }
        return isFlag;
    }

    /**
     * Builds the seat map. Vehicles with rage.x over 3 and rage.y over 4 use the lengthways
     * layout, with one column per x holding y seats tagged "(x+1),(y+1)". Others use the
     * transverse layout, with one column per y holding seats from x down to 1. Seats start
     * disabled, and setSeatImg enables those on sale.
     */
    private void createSeatLayout(ClassesInfoResult bean) {
        selectedList.clear();
        if (bean.seat_info != null) {
            // 判断车辆类型展示
            if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                ll_transverse_layout.setVisibility(View.GONE);
                ll_lengthways_layout.setVisibility(View.VISIBLE);
                int w;
                // Column width is a share of 60% of the screen width. Example: on a 1080 px
                // screen, 648 px split over 5 columns gives 129 px each.
                if (bean.seat_info.rage.y > 4) {
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 5;
                } else {
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 4;
                }
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                imageViewLayoutParams.setMargins(0, 20, 0, 20);
                for (int x = 0; x < bean.seat_info.rage.x; x++) {
                    LinearLayout layout = new LinearLayout(this);
                    layout.setLayoutParams(linearLayoutParams);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    for (int y = 0; y < bean.seat_info.rage.y; y++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setLayoutParams(imageViewLayoutParams);
                        imageView.setEnabled(false);
                        imageView.setTag((x + 1) + "," + (y + 1));
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        layout.addView(imageView);
                    }
                    ll_lengthways_layout.addView(layout);
                }
                setSeatImg(bean, ll_lengthways_layout);
            } else {
                int w;
                // When rage.x is 2 or less, 60% of the screen is split into 3 columns, otherwise
                // into 5. Example: 1080 px with rage.x 2 gives 216 px. For rage.x up to 3 and
                // rage.y up to 3, each column gets 60 px more.
                if (bean.seat_info.rage.x <= 2) {
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 3;
                } else {
                    w = ((int) (DeviceInfo.getScreenWidth(this) * 0.6)) / 5;
                }
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w, DisplayUtil.dip2px(this, 110));
                LinearLayout.LayoutParams imageViewLayoutParams;
                if (bean.seat_info.rage.x > 3) {
                    imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));
                    imageViewLayoutParams.setMargins(0, 10, 0, 10);
                } else {
                    imageViewLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));
                    imageViewLayoutParams.setMargins(0, 20, 0, 20);
                    if (bean.seat_info.rage.y <= 3) {
                        w += 60;
                        linearLayoutParams = new LinearLayout.LayoutParams(w, DisplayUtil.dip2px(this, 110));
                    } else {
                        linearLayoutParams = new LinearLayout.LayoutParams(w, DisplayUtil.dip2px(this, 110));
                    }
                }
                ll_transverse_layout.setVisibility(View.VISIBLE);
                ll_lengthways_layout.setVisibility(View.GONE);
                for (int y = 0; y < bean.seat_info.rage.y; y++) {
                    LinearLayout layout = new LinearLayout(this);
                    layout.setLayoutParams(linearLayoutParams);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER);
                    for (int x = bean.seat_info.rage.x; x > 0; x--) {
                        ImageView imageView = new ImageView(this);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                chooseSeat(bean, imageView);
                            }
                        });
                        imageView.setLayoutParams(imageViewLayoutParams);
                        imageView.setEnabled(false);
                        imageView.setTag(x + "," + (y + 1));
                        layout.addView(imageView);
                    }
                    ll_seat_layout.addView(layout);
                }
                setSeatImg(bean, ll_seat_layout);
            }
        }
    }

    /**
     * Sets each seat's icon from the matrix, found by its "x,y" tag. Type 0 seats get their own
     * icon, rotated -90 on the transverse map, and stay disabled. Seats with sell_status 1 get the
     * free icon and are enabled. Seats with sell_status 2 get another icon and stay disabled.
     */
    private void setSeatImg(ClassesInfoResult bean, LinearLayout linearLayout) {
        if (bean == null || bean.seat_info == null || bean.seat_info.matrix != null) {
            for (SeatInfoMatrixResult result : bean.seat_info.matrix) {
                ImageView imageView = linearLayout.findViewWithTag(result.x + "," + result.y);
                if (imageView != null) {
                    if (result.type != null && result.type == 0) {
                        imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                        } else {
                            imageView.setRotation(-90);
                        }
                    } else if (result.sell_status == 1) {
                        if (bean.seat_info.rage.x > 3 && bean.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setEnabled(true);
                    } else if (result.sell_status == 2) {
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
     * Finds the matrix entry for an "x,y" tag, or returns null when none matches.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String seatStr, ClassesInfoResult bean) {
        SeatInfoMatrixResult result = null;
        for (SeatInfoMatrixResult resultBean : bean.seat_info.matrix) {
            if (seatStr.equals(resultBean.x + "," + resultBean.y)) {
                result = resultBean;
                break;
            }
        }
        return result;
    }

    /**
     * A seat map is shown only when the class allows seat choice and has a range and a non-empty
     * matrix.
     */
    private boolean hasSeatLayout(ClassesInfoResult bean) {
        return bean != null && (bean.is_choose_seat == 1 && bean.seat_info != null && bean.seat_info.rage != null && bean.seat_info.matrix != null && !bean.seat_info.matrix.isEmpty());
    }

    /**
     * Lays out the booking form for the class. A stopped class closes the screen with a toast. A
     * flexible class shows the time row, and a single span is chosen automatically. Real-name
     * classes show the passenger picker; others show counters for adults and, depending on the
     * ticket flags, for children and babies. Business_mode 2 locks the counts at 1, 0 and 0.
     */
    private void showClassesInfo(ClassesInfoResult bean) {
        tv_child_tips.setText(bean.children_choose_tips);
        if (hasSeatLayout(bean)) {
            createSeatLayout(bean);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        //判断是否停班，如果停班，则不允许申请
        if (bean.isStopClasses()) {
            this.showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        if (bean.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        List<ClassesInfoResult.BookIngTimeSpan> bookingSpanList = bean.booking_time_span;
        if (bookingSpanList != null && bookingSpanList.size() == 1) {
            mSelectScrollTimeDuration = bookingSpanList.get(0).booking_time_begin + "-" + bookingSpanList.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (bean.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }
        if (bean.isAuthAutoNym()) {
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            if (bean.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }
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
        if (bean.business_mode == 2) {
            ll_unauthentication.setVisibility(View.VISIBLE);
            ll_seat.setVisibility(View.GONE);
            tv_child_tips.setVisibility(View.GONE);
            rl_child.setVisibility(View.GONE);
            rl_baby.setVisibility(View.GONE);
            tv_baby_tips.setVisibility(View.GONE);
            tv_actual_lable.setText("票数");
            tv_actual_tips.setVisibility(View.GONE);
            tv_adult_count.setText("1");
            tv_children_count.setText("0");
            tv_baby_count.setText("0");
            mAdultCount = 1;
            mChildrenCount = 0;
            iv_adult_minus.setEnabled(false);
            iv_children_minus.setEnabled(false);
            iv_baby_minus.setEnabled(false);
            findViewById(R.id.iv_adult_add).setEnabled(false);
            findViewById(R.id.iv_children_add).setEnabled(false);
            findViewById(R.id.iv_baby_add).setEnabled(false);
        }
        // A flexible class with send start and end times shows the time row, with a smaller tip
        // font when an advance time is set.
        if (bean.classes_type == 2 && !TextUtils.isEmpty(bean.send_start_time)
                && !TextUtils.isEmpty(bean.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            boolean advanceTime = !TextUtils.isEmpty(bean.subscribe_advance_time);
            if (advanceTime) {
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * Gross fare from the count fields and the fares, before any deduction. Example: 2 adults at
     * 30.00 and 1 child at 15.00 give 75.00. It reads mAdultCount and mChildrenCount, which
     * changePassenter sets from the passenger list.
     */
    private String getTotalMoney() {
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply("" + mAdultCount, mAdultPrice), MoneyCalculateUtils.multiply("" + mChildrenCount, mChildrenPrice));
    }

    /**
     * Heads used by the mj rule: passenger_seats for business_mode 2, otherwise the type 1 and
     * type 0 passengers or the two counters.
     */
    public int getNumberPassengers() {
        int adultCount = 0;
        int childrenCount = 0;
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        }
        if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult bean : selectedPassenger) {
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

    private void calculationTotalPriceByCoupon() {
        if (mCurrentBean == null) return;
        String totalPrice;
        // An enterprise booking (belong_type 2) multiplies the total by the enterprise discount
        // and ignores the coupon. Any other booking subtracts the coupon amount, unless a chosen
        // coupon has already been taken off mTotalMoney.
        if (mCurrentBean != null && belong_type == 2) {
            totalPrice = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
        } else {
            totalPrice = isChoose ? mTotalMoney : MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
        }
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalPrice));
        // Also frees any seats beyond the current head count.
        deleteSeat();
    }

    //将数据转化为单列数据
    private List<WheelSingleBean> convert2WheelSingleList(List<String> oriList) {
        // Wraps each string as a wheel item, using the string as both name and value.
        List<WheelSingleBean> list = new ArrayList<>();
        if (oriList != null && oriList.size() > 0) {

            for (String str : oriList) {
                WheelSingleBean wheelSingleBean = new WheelSingleBean();
                wheelSingleBean.setName(str);
                wheelSingleBean.setObj(str);
                list.add(wheelSingleBean);
            }
        }
        return list;
    }

    /**
     * 切换乘车人
     */
    private void changePassenter(int mode){
        // Rebuilds the passenger rows. Mode 20001 puts real-name passengers into ll_passengers
        // with carried-child boxes; mode 20002 puts associated passengers into ll_passenger_list
        // with those controls hidden. It clears isChoose, reprices, and sets mAdultCount and
        // mChildrenCount from the types in the list.
        isChoose = false;
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        CalculatePrice();

        if (selectedPassenger != null && selectedPassenger.size() != 0){
            // For classes that sell baby tickets outside mode 20001, the baby counter is spread
            // over the first adults in the list, one tick each.
            int tempBabyCount = Utils.toInt(tv_baby_count.getText().toString());
            int temAdultCount = 0;
            int tempChildrenCount = 0;
            for (CustomerPassengerGetListResult bean : selectedPassenger){
                View child ;
                if (GlobalData.getInstance().getDisplayMode()) {
                    child = View.inflate(this,R.layout.layout_passenger_item_tcubus_care_mode,null);
                } else {
                    child = View.inflate(this,R.layout.layout_passenger_item_tcubus,null);
                }
                
                ImageView iv_withchildren = (ImageView) child.findViewById(R.id.iv_withchildren_wh);
                if (bean.type == 1){
                    temAdultCount += 1;
                    iv_withchildren.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                                return;
                            //点击携客弹窗
                            showXtToast();
                        }
                    });
                    iv_withchildren.setVisibility(View.VISIBLE);
                }else{
                    tempChildrenCount += 1;
                    iv_withchildren.setVisibility(View.GONE);
                }
                ((TextView)child.findViewById(R.id.tv_name)).setText(bean.name);
                ImageView iv_baby_ck = (ImageView)child.findViewById(R.id.iv_baby_ck);
                TextView tv_baby_ck = (TextView)child.findViewById(R.id.tv_baby_ck);
                // Which baby controls show depends first on the baby ticket flag, the real-name
                // flag and the mode; the type and baby_sell_num checks below then override that.
                if (mCurrentBean.is_sell_baby_ticket.intValue() == 1){
                    if (tempBabyCount > 0 && bean.type == 1 && mode != 20001){
                        iv_baby_ck.setSelected(true);
                        iv_baby_ck.setVisibility(View.VISIBLE);
                        tv_baby_ck.setVisibility(View.VISIBLE);
                        iv_withchildren.setVisibility(View.VISIBLE);
                        tempBabyCount --;
                    }else if (mCurrentBean.is_auth_autonym.intValue() == 1){
                        if (bean.type == 1 && mode != 20001){
                            if (bean.is_carry_baby == 1){
                                iv_baby_ck.setSelected(true);
                            }
                            iv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            tv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            iv_baby_ck.setVisibility(View.VISIBLE);
                            tv_baby_ck.setVisibility(View.VISIBLE);
                            iv_withchildren.setVisibility(View.VISIBLE);
                        }else{
                            iv_baby_ck.setVisibility(View.GONE);
                            tv_baby_ck.setVisibility(View.GONE);
                            iv_withchildren.setVisibility(View.GONE);
                        }
                    }else{
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }else{
                    if (mCurrentBean.is_auth_autonym.intValue() == 1){
                        if (bean.type == 1 && mode != 20001){
                            if (bean.is_carry_baby == 1){
                                iv_baby_ck.setSelected(true);
                            }
                            iv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            tv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                            iv_baby_ck.setVisibility(View.VISIBLE);
                            tv_baby_ck.setVisibility(View.VISIBLE);
                            iv_withchildren.setVisibility(View.VISIBLE);
                        }else{
                            iv_baby_ck.setVisibility(View.GONE);
                            tv_baby_ck.setVisibility(View.GONE);
                            iv_withchildren.setVisibility(View.GONE);
                        }
                    }else{
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }
                
                //删除
                ((ImageView)child.findViewById(R.id.iv_delete)).setOnClickListener(new MyPassengerListener(bean,mode));
                ((TextView)child.findViewById(R.id.tv_idcard)).setText(IDCardUtil.hiddenIdCard32(bean.id_card));
                ImageView iv_type = (ImageView)child.findViewById(R.id.iv_type);
                if (bean.type != null && bean.type == 0){
                    iv_type.setImageResource(R.mipmap.icon_adult_gray);
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                }else{
                    iv_type.setImageResource(R.mipmap.icon_adult);
                    // Adults get the carried-child box when baby tickets are on sale and
                    // baby_sell_num is above 0; in mode 20001 its tick follows is_carry_baby.
                    if (mCurrentBean.is_sell_baby_ticket.intValue() == 1 && (mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0  )){
                        if (mode == 20001){
                            iv_baby_ck.setSelected(bean.is_carry_baby == 1);
                        }
                        iv_baby_ck.setVisibility(View.VISIBLE);
                        tv_baby_ck.setVisibility(View.VISIBLE);
                        iv_withchildren.setVisibility(View.VISIBLE);
                        iv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                        tv_baby_ck.setOnClickListener(new MyPassengerListener(bean, iv_baby_ck,mode));
                    }else{
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }

                // When rebooking an order for a class that is not real-name, the baby controls are
                // hidden.
                if (mRebook_order_id != null){
                    if (!mCurrentBean.isAuthAutoNym()){
                        iv_baby_ck.setVisibility(View.GONE);
                        tv_baby_ck.setVisibility(View.GONE);
                        iv_withchildren.setVisibility(View.GONE);
                    }
                }
                if (mode == 20001){
                    ll_passengers.addView(child);
                }else{
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    iv_withchildren.setVisibility(View.GONE);
                    ll_passenger_list.addView(child);
                }
                // The price is recomputed once per row, so a long list runs CalculatePrice many
                // times.
                CalculatePrice();
            }
            mAdultCount = temAdultCount;
            mChildrenCount = tempChildrenCount;
        }
    }

    /**
     * Changes one counter by one: count 1 adds and 0 subtracts, and flags 1, 2 and 3 mean adult,
     * child and baby. Adding an adult or child checks the current total against free seats,
     * sell_num and rolling_max_passenger_num before the step. Example: sell_num 4 with 3 adults
     * and 1 child refuses a fifth head. Subtracting stops at 0.
     */
    private void setCountTextVal(TextView tv, int count, int flags) {
        String val = tv.getText().toString();
        if (count == 1) {
            val = Utils.toInt(val) + 1 + "";
            int adultCount = Utils.toInt(tv_adult_count.getText().toString());
            int childrenCount = Utils.toInt(tv_children_count.getText().toString());
            if (flags == 1 || flags == 2) {
                if (hasSeatLayout(mCurrentBean)) {
                    if (adultCount + childrenCount >= getAvailableSeats()) {
                        showToast("不能超过可售座位数" + getAvailableSeats());
                        return;
                    }
                }
                if (childrenCount + adultCount >= mCurrentBean.sell_num) {
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num != null
                        && mCurrentBean.rolling_max_passenger_num > 0
                        && mCurrentBean.rolling_max_passenger_num <= (childrenCount + adultCount)) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }
        } else {
            if (Utils.toInt(val) > 0) {
                val = Utils.toInt(val) - 1 + "";
            }
        }

        tv.setText(val);
        if ("0".equals(tv_adult_count.getText().toString()))
            iv_adult_minus.setEnabled(false);
        else
            iv_adult_minus.setEnabled(true);

        if ("0".equals(tv_baby_count.getText().toString()))
            iv_baby_minus.setEnabled(false);
        else
            iv_baby_minus.setEnabled(true);

        if ("0".equals(tv_children_count.getText().toString()))
            iv_children_minus.setEnabled(false);
        else
            iv_children_minus.setEnabled(true);

        // The counts are read back, the baby count is held at or below the adult count, and the
        // price is recomputed. Example: lowering adults to 1 with 2 babies sets babies to 1.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        if (Utils.toInt(tv_baby_count.getText().toString()) >= mAdultCount){
            tv_baby_count.setText(mAdultCount+"");
        }
        CalculatePrice();
    }
    
    /**
     * Enables the confirm button unconditionally.
     */
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    /**
     * Restores a filled leg after the class loads. If the class's real-name or ticket flags differ
     * from the saved ones, passengers and seats are cleared and the counts reset to 1 adult, 0
     * children and 0 babies. Counts, passengers, the coupon or 不使用, and the seats are then
     * restored before one reprice.
     */
    private void fillLegData() {
        if (mLeg == null || !mLeg.filled || mCurrentBean == null)
            return;

        if (!isLegConditionMatched()) {
            // 班次配置与上一次不一致，不恢复人数、座位、乘车人
            mLeg.selectedPassengers = null;
            mLeg.adultNum = 1;
            mLeg.childrenNum = 0;
            mLeg.babyNum = 0;
            mLeg.seatNo = null;
        }

        if (!mCurrentBean.isAuthAutoNym() && mCurrentBean.business_mode != 2) {
            mAdultCount = mLeg.adultNum;
            mChildrenCount = mLeg.childrenNum;
            tv_adult_count.setText(String.valueOf(mLeg.adultNum));
            tv_children_count.setText(String.valueOf(mLeg.childrenNum));
            tv_baby_count.setText(String.valueOf(mLeg.babyNum));
            iv_adult_minus.setEnabled(mLeg.adultNum > 0);
            iv_children_minus.setEnabled(mLeg.childrenNum > 0);
            iv_baby_minus.setEnabled(mLeg.babyNum > 0);
        }
        if (mLeg.selectedPassengers != null && mLeg.selectedPassengers.size() > 0) {
            selectedPassenger.clear();
            selectedPassenger.addAll(mLeg.selectedPassengers.values());
            changePassenter(mCurrentBean.isAuthAutoNym() ? 20001 : 20002);
        }

        mNotUseCoupon = mLeg.notUseCoupon;
        // Coupon types 1, 2 and 3 (amount, discount and free) are restored; any other type is
        // ignored.
        Integer couponType = mLeg.coupon == null ? null : mLeg.coupon.coupon_type;
        boolean hasCoupon = couponType != null && (couponType == 1 || couponType == 2 || couponType == 3);

        if (mLeg.coupon != null && hasCoupon) {
            isChoose = true;
            CouponResult couponResult = mLeg.coupon;
            CouponResult2 couponResult2 = new CouponResult2();
            couponResult2.amount = couponResult.amount;
            couponResult2.discount = couponResult.discount;
            couponResult2.discount_amount = couponResult.discount_amount;
            couponResult2.coupon_type = couponResult.coupon_type;
            couponResult2.coupon_sn = couponResult.coupon_sn;
            couponResult2.coupon_channel = couponResult.channel;
            List<CouponResult> detail = new ArrayList<>();
            detail.add(couponResult);
            couponResult2.detail = detail;
            setCouponData(couponResult2);
            // If setCouponData produced no amount, the amount saved on the leg is shown and the
            // coupon put back in the tag.
            if (TextUtils.isEmpty(mCouponAmount) && !TextUtils.isEmpty(mLeg.couponAmount)) {
                mCouponAmount = mLeg.couponAmount;
                tv_coupon_price.setText("-" + getString(R.string.money_symbol) + (mCouponAmount));
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
                tv_coupon_price.setTag(couponResult2);
            }
        } else if (mNotUseCoupon) {
            // A restored 不使用 also sets isChoose, so no best coupon is fetched.
            isChoose = true;
            tv_coupon_price.setTag(null);
            tv_coupon_price.setText("不使用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            ll_coupon_select.setVisibility(View.VISIBLE);
        }

        restoreSelectedSeats();
        CalculatePrice();
    }

    /**
     * Reselects saved seats by number. A seat is taken only if it is on sale and not already
     * picked, and restoring stops once the seats reach the head count.
     */
    private void restoreSelectedSeats() {
        if (mLeg == null || TextUtils.isEmpty(mLeg.seatNo))
            return;
        if (mCurrentBean == null || mCurrentBean.is_choose_seat != 1 || mCurrentBean.seat_info == null || mCurrentBean.seat_info.rage == null || mCurrentBean.seat_info.matrix == null)
            return;

        boolean hasAisle = mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4;
        LinearLayout vLayout = hasAisle ? ll_lengthways_layout : ll_transverse_layout;

        String[] seatNos = mLeg.seatNo.split(",");
        for (String seatNo : seatNos) {
            if (TextUtils.isEmpty(seatNo))
                continue;
            if (selectedList.size() >= getSumCount())
                break;
            for (SeatInfoMatrixResult item : mCurrentBean.seat_info.matrix) {
                if (seatNo.equals(item.no) && item.sell_status == 1 && !isExist(item)) {
                    selectedList.add(item);
                    ImageView image = (ImageView) vLayout.findViewWithTag(item.x + "," + item.y);
                    if (image != null) {
                        image.setImageResource(hasAisle ? R.mipmap.icon_car_seat_yxz_s : R.mipmap.icon_car_seat_yxz);
                    }
                    break;
                }
            }
        }
        setSeatTips();
    }

    /**
     * True when the saved flags match the class. Missing data on either side counts as a match, so
     * legs saved without flags restore unchanged.
     */
    private boolean isLegConditionMatched() {
        if (mLeg == null || mCurrentBean == null ||
                mLeg.authAutonym == null || mLeg.sellChildrenTicket == null || mLeg.sellBabyTicket == null)
            return true;
        return mLeg.authAutonym.equals(mCurrentBean.is_auth_autonym) &&
                mLeg.sellChildrenTicket.equals(mCurrentBean.is_sell_children_ticket) &&
                mLeg.sellBabyTicket.equals(mCurrentBean.is_sell_baby_ticket);
    }
    /**
     * Picks the boarding and alighting sites. First, sites with is_default_choose 1 are taken,
     * with the last one winning for each type, and shown only when site_model is 1 and buy_status
     * is 1. Then the leg's saved ids override them, falling back to the leg's saved objects. Last,
     * the send time is shown and, with both sites set, the price is computed.
     */
    private void initOnorOffAddress() {
        List<SiteResult> siteList = mCurrentBean.site_list;
        if (siteList == null || siteList.size() <= 0) {
            return;
        }
        List<SiteResult> startSiteList = new ArrayList<>();
        List<SiteResult> endSiteList = new ArrayList<>();
        for (SiteResult siteResult : siteList) {
            if (siteResult.site_type == 1) {
                if (siteResult.is_default_choose == 1)
                    mStartSite = siteResult;
                startSiteList.add(siteResult);
            } else if (siteResult.site_type == 2) {
                if (siteResult.is_default_choose == 1)
                    mEndSite = siteResult;
                endSiteList.add(siteResult);
            }
        }

        // 默认上车
        if (mStartSite != null) {

            // The send time comes from the leg when saved, otherwise from the default boarding
            // site.
            if (mSend_time == null) {
                mSend_time = mStartSite.site_time;
            }

            if (mStartSite != null && mStartSite.site_model == 1 && mStartSite.buy_status == 1) {
                if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                    tv_start_address.setText(mStartSite.site_name);
                } else {
                    tv_start_address.setText(mStartSite.site_address);
                }
                getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            }
            setIsRestSite(1);

        }

        // 默认下车
        if (mEndSite != null) {

            if (mEndSite != null && mEndSite.site_model == 1 && mEndSite.buy_status == 1) {
                if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                    tv_end_address.setText(mEndSite.site_name);
                } else {
                    tv_end_address.setText(mEndSite.site_address);
                }
            }
            setIsRestSite(2);
        }

        boolean startSet = false;
        if (mGet_on_site_id != null) {
            for (SiteResult siteResult : startSiteList) {
                if (!siteResult.site_id.equals(mGet_on_site_id))
                    continue;
                mStartSite = siteResult;
                startSet = true;
                break;
            }
        }
        // When no id matches, the saved site object itself is reused.
        if (!startSet && mLeg.getOnSite != null) {
            mStartSite = mLeg.getOnSite;
            startSet = true;
        }

        if (startSet && mStartSite != null) {
            if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                tv_start_address.setText(mStartSite.site_name);
            } else {
                tv_start_address.setText(mStartSite.site_address);
            }
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            if (mSend_time == null) {
                mSend_time = mStartSite.site_time;
            }
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            setIsRestSite(1);
        }

        boolean endSet = false;
        if (mGet_down_site_id != null) {
            for (SiteResult siteResult : endSiteList) {
                if (!siteResult.site_id.equals(mGet_down_site_id))
                    continue;
                mEndSite = siteResult;
                endSet = true;
                break;
            }
        }
        if (!endSet && mLeg.getDownSite != null) {
            mEndSite = mLeg.getDownSite;
            endSet = true;
        }

        if (endSet && mEndSite != null) {

            if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                tv_end_address.setText(mEndSite.site_name);
            } else {
                tv_end_address.setText(mEndSite.site_address);
            }
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            setIsRestSite(2);
        }
        

        // For classes_type 1 the title ends up hidden; the span shown is the saved send time after
        // the date prefix.
        if (mSend_time != null ) {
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

        if (mStartSite != null && mEndSite != null) {
            ll_up_recommend.setVisibility(View.GONE);
            ll_down_recommend.setVisibility(View.GONE);
            CalculatePrice();
        }
        if (mStartSite != null) {
            setTimeTips(mStartSite);
        }

        refreshSellNum();
    }

    /**
     * Shows the alighting site's remaining seats and starts its fare lookup; the count is hidden
     * when there is no site.
     */
    private void refreshSellNum() {

        if (mEndSite != null) {

            tv_sell_num.setText("余 " + mEndSite.sell_num);
            tv_sell_num.setVisibility(View.VISIBLE);

            loadEndSitePrice();
        } else {
            tv_sell_num.setVisibility(View.GONE);
        }

    }


    /**
     * Releases what the screen started: the flow registration, the login callback, location
     * updates, the counter messages, the insurance receiver and the banner loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RoundTripBookingHolder.unregisterFlowActivity(this);
        LoginUtil.clear();

        MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        removeMessages(2000);
        if(myBroadcastReceiver != null){
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
        if (customBanner != null) {
            customBanner.stopLoopTask();
        }
    }

    /**
     * Adds one to duration and posts itself again a second later.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2000) {// 每秒累加一次计时
            duration++;
            mHandler.sendEmptyMessageDelayed(2000, 1000);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the date prefix for times from send_date in yyyy-MM-dd form: "MM月dd日 (desc) ", or
     * without the brackets when there is no description. It returns an empty string when the class
     * is not loaded or the date fails to parse.
     */
    private String getStartDate() {
        String desc = "";
        try {
            if (mCurrentBean != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
                String time1 = CustomDateUtils.descriptiveData(
                        format.parse(mCurrentBean.send_date).getTime());
                if (time1 != null) {
                    desc = format2.format(format.parse(mCurrentBean.send_date))
                            + " (" + time1 + ") ";
                } else {
                    desc = format2.format(format.parse(mCurrentBean.send_date))
                            + " ";
                }
            }
            return desc;
        } catch (Exception e) {
            e.getMessage();
        }
        return desc;
    }


    /**
     * 获取协议
     */
    private void getProtocols(String protocol_types) {
        // Builds the agreement sentence once the class loads: the type 14 protocol title, then the
        // passenger notice and the refund rules when the class has links for them. Each title gets
        // a bold black clickable span, located by its last occurrence in the text. The text is
        // shown only when at least one title was added.
        final CustomerLoginTask task = new CustomerLoginTask(this);

        task.getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProtocolsResult> response, int code) {
                List<ProtocolsResult> listResult = response.result;
                String str = "点击支付表示已阅读并同意";
                String protocol_title = "";
                if (listResult != null) {

                    for (ProtocolsResult protocol : listResult) {
                        if (protocol.protocol_type.equals("14")) {
                            protocol_title = "《" + protocol.title + "》";
                            str = str + "《" + protocol.title + "》";
                        }
                    }
                }
                String order_notice_title = "";
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null &&
                        !"".equals(mCurrentBean.passenger_notice_url)) {
                    str = str + " " + "《乘客须知》";
                    order_notice_title = "《乘客须知》";
                }
                String refund_protocol_title = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null &&
                        !"".equals(mCurrentBean.refund_protocol)) {
                    str = str + " " + "《退改签规则》";
                    refund_protocol_title = "《退改签规则》";
                }
                if (!str.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(str);

                    // 查找协议
                    if (!protocol_title.equals("")) {
                        int start = str.lastIndexOf(protocol_title);
                        int end = start + protocol_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(TcuBusTripBookingActivity.this, WebPageLoadProtocolActivity.class);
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
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 查找乘客须知
                    if (!order_notice_title.equals("")) {
                        int start = str.lastIndexOf(order_notice_title);
                        int end = start + order_notice_title.length();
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
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 查找退改签规则
                    if (!refund_protocol_title.equals("")) {
                        int start = str.lastIndexOf(refund_protocol_title);
                        int end = start + refund_protocol_title.length();
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (mCurrentBean == null)
                                    return;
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
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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

    /**
     * 获取最合适优惠券
     *
     * @param start_site_id 起点站点id
     */
    public void getUserBestCoupon(String start_site_id) {
        // Asks the server for the best coupon; the return leg passes the outbound leg's coupon so
        // it is excluded. The reply is ignored if the user picked a coupon or 不使用 in the meantime.
        // With no coupon the total shows undiscounted; otherwise the coupon's first detail fills
        // its discount fields, and the total drops by the coupon or applies the enterprise
        // discount.
        TcuBusCarTask usercouponlistTask = new TcuBusCarTask(this);
        String other_leg_coupon_sn = null;
        if (mRoundType == 2) {
            other_leg_coupon_sn = getOtherLegCouponSn();
        }
        usercouponlistTask.getUserBestCoupon(GlobalData.getInstance().getLoginUserInfo().user_id,
                start_site_id, mClassesId, mRebook_order_id, lj_activity_id, mj_activity_id, other_leg_coupon_sn,
                new ResponseCallback<BaseResponse<CouponResult2>>() {
                    @Override
                    public void onStart(int tag) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult2> bean, int tag) {
                        if (!isChoose && !mNotUseCoupon) {
                            CouponResult2 coupon = bean.getResult();
                            if (coupon == null) {
                                getCouponPrice();
                                setCouponData(null);
                                tv_coupon_price.setTag(null);
                                mTotalPrice.setText(String.format(
                                        getString(R.string.money_symbol_placeholder), mTotalMoney));
                                return;
                            }

                            if (coupon.detail != null) {
                                coupon.discount = coupon.detail.get(0).discount;
                                coupon.discount_amount = coupon.detail.get(0).discount_amount;
                            }
                            tv_coupon_price.setTag(null);
                            setCouponData(coupon);
                            String totalMoney = (mCurrentBean != null && belong_type == 2) ?
                                    MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount) :
                                    MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            mTotalPrice.setText(String.format(
                                    getString(R.string.money_symbol_placeholder), totalMoney));
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int tag) {
                    }

                    @Override
                    public void onFinish(int tag) {
                    }
                });
    }

    /**
     * 是否未选择乘车人
     */
    private boolean isNoPassengerSelected() {
        // Business_mode 2 counts as having passengers.
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return false;
        } else {
            return getNumberPassengers() == 0;
        }
    }


    /**
     * 获取优惠价格金额
     */
    private void getCouponPrice() {
        // Recomputes mCouponAmount from the tagged coupon for the current total. Amount coupons
        // are capped at the total. Discount coupons take (1 - discount) of the total, capped by a
        // nonzero discount_amount. Free coupons take one fare, capped at the gross minus the
        // activity deduction. Example: discount 0.8 on 100.00 gives 20.00, capped at 15.00 when
        // discount_amount is 15.00. Without a tag, only the activity deduction is shown.
        if (tv_coupon_price != null && tv_coupon_price.getTag() != null) {
            CouponResult2 coupon = (CouponResult2) tv_coupon_price.getTag();
            if (1 == coupon.coupon_type) { //金额优惠券
                //如果优惠金额大于订单金额 默认优惠金额等于订单金额
                if (Utils.toDouble(coupon.amount) > Utils.toDouble(mTotalMoney)) {
                    mCouponAmount = mTotalMoney;
                } else {
                    mCouponAmount = coupon.amount;
                }
            } else if (2 == coupon.coupon_type) { //折扣券
                String discountvalue = MoneyCalculateUtils.subtract("1", coupon.discount);//获取1元折扣掉多少
                String discountAmount = MoneyCalculateUtils.multiply3(mTotalMoney, discountvalue); //获取折扣掉的金额
                if (!TextUtils.isEmpty(coupon.discount_amount) && !"0.00".equals(coupon.discount_amount) &&
                        Double.valueOf(discountAmount) > Double.valueOf(coupon.discount_amount)) {
                    mCouponAmount = coupon.discount_amount;
                } else {
                    mCouponAmount = discountAmount;
                }
            } else if (3 == coupon.coupon_type) { //免费券
                mCouponAmount = getFreeAmount();
                if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                    mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
                }
            }

            if (!TextUtils.isEmpty(mCouponAmount) && !isNoPassengerSelected()) {

                //如果选择不使用优惠券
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
            } else {
                tv_coupon_price.setText("不可用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            }
            // The shown deduction is the coupon plus the activity deduction, capped at the gross
            // fare.
            String d = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
            if (Utils.toDouble(d) > Utils.toDouble(getTotalMoney())) {
                d = getTotalMoney();
            }
            //企业定制不展示已抵扣
            if (belong_type != 2 && Utils.toDouble(d) > 0) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + d + "</font>元"));
                mDisCountTextTv.setVisibility(View.VISIBLE);
            } else {
                mDisCountTextTv.setVisibility(View.GONE);
            }
        } else {
            setDk();
        }
    }

    /**
     * 设置优惠券并计算优惠金额
     */
    private void setCouponData(CouponResult2 coupon) {
        // Applies a coupon using the same amount rules as getCouponPrice. The tag is cleared first
        // and set again only when an amount results, passengers are present and 不使用 is off;
        // otherwise the label reads 不使用 or 不可用. The coupon row is then shown along with the
        // combined deduction.
        mCouponAmount = null;
        tv_coupon_price.setTag(null);
        if (coupon != null && 1 == coupon.coupon_type) { //金额优惠券
            //如果优惠金额大于订单金额 默认优惠金额等于订单金额
            if (Utils.toDouble(coupon.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = coupon.amount;
            }
        } else if (coupon != null && 2 == coupon.coupon_type) { //折扣券
            String discountvalue = MoneyCalculateUtils.subtract("1", coupon.discount);//获取1元折扣掉多少
            String discountAmount = MoneyCalculateUtils.multiply3(mTotalMoney, discountvalue); //获取折扣掉的金额
            if (!TextUtils.isEmpty(coupon.discount_amount) && !"0.00".equals(coupon.discount_amount) &&
                    Double.valueOf(discountAmount) > Double.valueOf(coupon.discount_amount)) {
                mCouponAmount = coupon.discount_amount;
            } else {
                mCouponAmount = discountAmount;
            }
        } else if (coupon != null && 3 == coupon.coupon_type) { //免费券
            mCouponAmount = getFreeAmount();
            if (Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());
            }
        }

        if (!TextUtils.isEmpty(mCouponAmount) && !isNoPassengerSelected()) {

            //如果选择不使用优惠券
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
        } else {
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        }
        ll_coupon_select.setVisibility(View.VISIBLE);
        String d = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice());
        if (Utils.toDouble(d) > Utils.toDouble(getTotalMoney())) {
            d = getTotalMoney();
        }
        //企业定制不展示已抵扣
        if (belong_type != 2 && Utils.toDouble(d) > 0) {
            mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + d + "</font>元"));
            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
            mDisCountTextTv.setVisibility(View.GONE);
        }
    }


    /**
     * Chooses the fare a free coupon covers: the child fare when a single adult's fare already
     * went to the lj rule, else the adult fare, else the child fare, else 0. It also refreshes the
     * cached fares from mEndSite, and returns null when there is no alighting site.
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
        } else if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice)> 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    /**
     * Loads an earlier order with a progress dialog and applies it; errors are ignored.
     */
    private void getOrderInfo(String orderId) {
        TcuBusCarTask userTask = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());

        userTask.getInterCityOrderInfo(orderId,1,new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

            @Override
            public void onStart(int tag) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response,int tag) {
                interCityCarOrdersInfoResult = response.getResult();
                initOrderInfo(interCityCarOrdersInfoResult);
            }

            @Override
            public void onFinish(int tag) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException e,int tag) {
            }
        });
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
     * Prefills the form from an old order: passengers that have an id card; counts for classes
     * that are not real-name, where an adult carrying a baby adds a baby; the contact and the
     * remark; and sites matched by id among purchasable sites. Then the site views update and the
     * price is recomputed.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult result) {
        if (result == null) {
            return;
        }
        /*联系人 乘客名称 乘客联系电话*/
        if (result.passenger_list != null && result.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult opr : result.passenger_list) {
                if(TextUtils.isEmpty(opr.id_card))
                    continue;
                CustomerPassengerGetListResult cpr = new CustomerPassengerGetListResult();
                cpr.name = opr.name;
                cpr.phone = opr.phone;
                cpr.id_card = opr.id_card;
                cpr.type = opr.type;
                cpr.is_carry_baby = opr.is_carry_baby;
                cpr.id_type = opr.id_type;
                selectedPassenger.add(cpr);
            }
            if (mCurrentBean.isAuthAutoNym())
                changePassenter(20001);
            else
                changePassenter(20002);
        }

        if (!mCurrentBean.isAuthAutoNym() && mCurrentBean.business_mode != 2) {
            /*成人 儿童 婴儿*/
            int adultCount = 0, childrenCount = 0, babyCount = 0;
            if (result.passenger_list != null && result.passenger_list.size() > 0) {
                for (OrderPassengerResult oInfo : result.passenger_list) {
                    if (oInfo.type == 1) {// 成人
                        adultCount++;
                        if (oInfo.is_carry_baby == 1)
                            babyCount++;
                    } else// 儿童
                        childrenCount++;
                }
            }

            mChildrenCount = childrenCount;
            mAdultCount = adultCount;

            tv_adult_count.setText(adultCount + "");
            tv_children_count.setText(childrenCount + "");
            tv_baby_count.setText(babyCount + "");
        }

        String customerName = result.contacts;
        String customerPhone = result.contacts_phone;
        mContactsName.setText(customerName);
        mContactsPhone.setText(customerPhone);

        tv_remark.setText(result.remark);

        if (result.address_info != null) {
            // 地址
            if (mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
                for (SiteResult sr : mCurrentBean.site_list) {
                    // 上车地址设置
                    if (sr.buy_status == 1 && sr.site_type == 1 && sr.site_id.equals(result.address_info.get_on_site_id)) {
                        mStartSite = sr;
                        // 下车地址设置
                    } else if (sr.buy_status == 1 && sr.site_type == 2 && sr.site_id.equals(result.address_info.get_down_site_id)) {
                        mEndSite = sr;
                    }
                }
            }
        }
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
            refreshSellNum();
            if (ll_down_recommend.getVisibility() != View.GONE) {
                ll_down_recommend.setVisibility(View.GONE);
            }
        }
        CalculatePrice();
    }

    /**
     * Loads joinable activities for the class; the return leg sends the outbound leg's lj activity
     * id. For non-enterprise bookings, the first ir_rule fills the lj row and its coupon flag, and
     * the first fr_rule sets the mj coupon flag while each fr rule gets a random uuid. Nothing
     * happens without a logged-in user.
     */
    private void getCanJoinActivity(ClassesInfoActivity.CanJoinActivityCallback callback) {
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null) {
            return;
        }
        lj_activity_id = null;
        String activity_id = null;
        if (mRoundType == 2 && mHolder.firstLeg != null) {
            activity_id = mHolder.firstLeg.ljActivityId;
        }
        new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(user.user_id,
                mClassesId,
                mRebook_order_id,
                activity_id,
                new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CanJoinActivityResult> responseBody, int requstCode) {
                        canJoinActivityResult = responseBody.getResult();
                        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0
                                && belong_type != 2) {
                            lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1 ? true : false;
                            tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                            lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                            tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                            layout_ljyh.setVisibility(View.VISIBLE);
                        } else {
                            layout_ljyh.setVisibility(View.GONE);
                        }
                        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0
                                && belong_type != 2) {
                            mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1 ? true : false;
                            for (CanJoinActivityResult mj : canJoinActivityResult.fr_rule) {
                                mj.uuid = UUID.randomUUID().toString();
                            }
                        } else {
                            layout_mjyh.setVisibility(View.GONE);
                        }
                        if (callback != null) {
                            callback.httpComplete();
                        }
                    }

                    @Override
                    public void onError(ResponseException e, int requstCode) {
                        super.onError(e, requstCode);
                        // The trip data still loads without activity data.
                        if (callback != null) {
                            callback.httpComplete();
                        }
                    }
                });
    }

    /**
     * Refreshes the mj row while mj_use is on: it finds the best rule for the heads and the gross
     * fare and shows its name and description. The row is hidden when no rule fits, the name is
     * empty, or the booking is enterprise.
     */
    private void setMjXS() {
        if (mj_use) {
            if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null) {
                int adult, children;
                if (mCurrentBean.isAuthAutoNym()) {
                    adult = children = 0;
                    for (CustomerPassengerGetListResult cp : selectedPassenger) {
                        if (cp.type != null && cp.type == 0) {
                            children++;
                        } else if (cp.type != null && cp.type == 1) {
                            adult++;
                        }
                    }
                } else {
                    adult = Utils.toInt(tv_adult_count.getText().toString());
                    children = Utils.toInt(tv_children_count.getText().toString());
                }
                String totalPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adult)),
                        MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children)));
                String name = "";
                String desc = "";
                if (canJoinActivityResult.fr_rule != null) {
                    CanJoinActivityResult candidate = PriceUtils.getMjActivityId(getNumberPassengers(),
                            Utils.toDouble(totalPrice),
                            canJoinActivityResult.fr_rule);
                    if (candidate != null) {
                        name = candidate.activity_name;
                        desc = candidate.activity_desc;
                        mj_activity_id = candidate.activity_id;
                        mj_uuid = candidate.uuid;
                    }
                }
                if (mj_activity_id == null || name == null || "".equals(name)
                        || belong_type == 2) {
                    tv_mjyh_jg.setText("");
                    layout_mjyh.setVisibility(View.GONE);
                } else {
                    tv_mjyh.setText(name);
                    tv_mjyh_jg.setText(desc);
                    layout_mjyh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Total activity deduction on the gross fare once both sites are chosen: the best mj rule's
     * amount when mj_use is on, plus the first ir_rule by type (a fixed amount, one fare, or for
     * type 3 the whole gross, which replaces the sum). Example: a gross of 75.00 with mj 10.00 and
     * a type 1 lj of 5.00 gives 15.00.
     */
    private String getActivityPrice() {
        if (canJoinActivityResult == null) {
            return "0.00";
        }
        String dis_amount = "0.00";
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalPrice = getTotalMoney();
            CanJoinActivityResult candidate = PriceUtils.getMjActivityId(getNumberPassengers(),
                    Utils.toDouble(totalPrice),
                    canJoinActivityResult.fr_rule);
            dis_amount = MoneyCalculateUtils.addition(dis_amount, candidate != null ? candidate.discounts_amount : "0");
        }
        if (canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {// 优惠
                dis_amount = MoneyCalculateUtils.addition(dis_amount, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {// 优惠价
                if (getAdultCount() > 0) {
                    dis_amount = MoneyCalculateUtils.addition(dis_amount, mAdultPrice);
                } else if (childrenCount() > 0) {
                    dis_amount = MoneyCalculateUtils.addition(dis_amount, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {// 免单
                dis_amount = getTotalMoney();
            }
        }
        return dis_amount;
    }

    /**
     * The mj amount saved on the leg: the best rule's amount for ordinary bookings with mj on and
     * both sites chosen, otherwise 0.
     */
    private String getMjDeduction() {
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            if (belong_type == 1) {
                CanJoinActivityResult candidate = PriceUtils.getMjActivityId(getNumberPassengers(),
                        Utils.toDouble(getTotalMoney()),
                        canJoinActivityResult.fr_rule);
                if (candidate != null && !TextUtils.isEmpty(candidate.discounts_amount)) {
                    return candidate.discounts_amount;
                } else {
                    return "0";
                }
            } else {
                return "0";
            }
        } else
            return "0";
    }

    /**
     * The lj amount saved on the leg, by the first ir_rule's type: a fixed amount, one adult or
     * child fare, or the whole gross. It is 0 for enterprise bookings, without both sites, or when
     * no heads are counted.
     */
    private String getLjDeduction() {
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && !canJoinActivityResult.ir_rule.isEmpty() && isSetAddress()) {
            if (belong_type == 1) {
                CanJoinActivityResult ljObj = canJoinActivityResult.ir_rule.get(0);
                if (ljObj.discounts_type == 1) {// 优惠
                    return !TextUtils.isEmpty(ljObj.discounts_amount) ? ljObj.discounts_amount : "0";
                } else if (ljObj.discounts_type == 2) {// 优惠价
                    if (getAdultCount() > 0) {
                        return !TextUtils.isEmpty(mAdultPrice) ? mAdultPrice : "0";
                    } else if (childrenCount() > 0) {
                        return !TextUtils.isEmpty(mChildrenPrice) ? mChildrenPrice : "0";
                    }
                } else if (ljObj.discounts_type == 3) {// 免单
                    return getTotalMoney();
                }
            } else {
                return "0";
            }
        }
        return "0";
    }

    /**
     * True once both site labels have text.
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
    /**
     * Shows the animated rest-site icon for the boarding site (state 1) or the alighting site (any
     * other state) when is_rest_site is 1, with a listener for its images. Otherwise the icon is
     * made invisible but keeps its space.
     */
    private void setIsRestSite(int state) {
        if (state == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new StartSiteImagesClickListener(this));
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
                iv_end_yz.setOnClickListener(new EndSiteImagesClickListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Click handler for a passenger row: the delete button removes the passenger and rebuilds the
     * rows in the same mode, and the carried-child box toggles is_carry_baby. imageView is set
     * only by the three-argument constructor, which is used for the box.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        ImageView imageView;
        private int type;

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
                case R.id.iv_delete:
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
                case R.id.iv_baby_ck:
                case R.id.tv_baby_ck:
                    if (imageView.isSelected()) {
                        imageView.setSelected(false);
                        item.is_carry_baby = 0;
                    } else {
                        // A new carried child is refused once babyCount reaches baby_sell_num.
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
