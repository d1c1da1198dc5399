/*
 * Runs the form where a rider books seats on one bus class and submits the order. The static
 * getJumpIntent factories park route areas, preset sites, send time, remark and any rebook or
 * order id in static fields. initLoad reads them, requests the joinable activities and only then
 * loads the class into mCurrentBean, which shapes sites, seat map, counters and notices. Every
 * change to sites, counts, passengers, coupon or payer type ends in CalculatePrice, which rebuilds
 * mTotalMoney from unit prices minus activities and then applies an enterprise discount or a
 * coupon. gotPay and createOrder validate the form and send the order.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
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
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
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
 * Order-creation screen for the bus booking flow.
 *
 * 填写订单信息
 *
 * Order-confirmation screen for one class in mCurrentBean. It handles boarding and alighting
 * sites, passenger counts, coupons and the protocol notice before payment.
 */
public class TcuBusCreateOrderActivity extends DefaultActivity {

    /**
     * Placeholder shown instead of the page when the class request fails. Its refresh action calls
     * getDataFromServer again, and a later success hides it.
     */
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView         mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView         mContactsPhone;
    /**
     * Label of the contact change row; setContactsInfo sets its text once the booking contact is
     * known.
     */
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView         mChangedContactsTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView         mSelectTimeTitleTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout     mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView         mSelectTimeShowTv;             //选择时间滚动显示栏
    /**
     * Shows the boarding site's site_tips. setTimeTips and the time picker show it, and
     * setTimeTips hides it again when no time text is available or the class is type 2.
     */
    @BindView(R.id.tv_stroke_prompt)
    TextView         mPromptTv;
    /**
     * Normal bottom bar with the total and the pay button; initDatas hides it in rebook mode and
     * shows ll_gq_menu instead.
     */
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout     layout_stroke_confirm_bottom;
    /**
     * Deduction text built by setDk, getCouponPrice and setCouponData. It is hidden for company
     * payment and whenever nothing is deducted.
     */
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView         mDisCountTextTv;
    /**
     * Shows mTotalMoney through the money_symbol_placeholder format. When CalculatePrice starts a
     * best-coupon lookup, this text is only updated once that request answers.
     */
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    /**
     * Pay button. The order requests disable it in onStart and enable it again in onFinish, and
     * setPayBtnEnabled turns it on unconditionally.
     */
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    /**
     * Its selected state is the agreement flag. initDatas starts it selected, the agree row
     * toggles it, and gotPay refuses to go on while it is unselected.
     */
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    /**
     * Filled by getProtocols with one clickable span per protocol link; it stays hidden when no
     * link text was appended.
     */
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    /**
     * Rebook-only bar, shown when mRebook_order_id is set in place of the normal bottom bar.
     */
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    /**
     * Shown by getClassesSiteReissueInfo when the boarding site reports can_rebook 1 and the
     * screen is not in rebook mode.
     */
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /**
     * Latest refund rule text from the site reissue request; it is only shown outside rebook mode.
     */
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    /**
     * Full-reduction activity row. CalculatePrice and setMjXS show it when a fr_rule matches the
     * passenger count and amount, and tapping it opens Mj_Activity_lDialog.
     */
    @BindView(R.id.layout_mjyh) LinearLayout layout_mjyh;
    @BindView(R.id.tv_mjyh_jg) TextView tv_mjyh_jg;
    @BindView(R.id.tv_mjyh) TextView tv_mjyh;
    /**
     * Instant-reduction activity row, filled from the first ir_rule in getCanJoinActivity and
     * hidden when belong_type is 2.
     */
    @BindView(R.id.layout_ljyh) LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh_jg) TextView tv_ljyh_jg;
    @BindView(R.id.tv_ljyh) TextView tv_ljyh;

    /**
     * Personal-payment option; choosing it sets belong_type to 1.
     */
    @BindView(R.id.tv_personage_pay_txt) TextView tv_personage_pay_txt;
    @BindView(R.id.iv_personage_pay) ImageView iv_personage_pay;
    @BindView(R.id.ff_pay_personage) FrameLayout ff_pay_personage;


    /**
     * Company-payment option; choosing it sets belong_type to 2. CalculatePrice then skips both
     * activity blocks and, unless coupons were turned off, multiplies the total by
     * enterprise_discount instead of applying a coupon.
     */
    @BindView(R.id.tv_company_pay_txt) TextView tv_company_pay_txt;
    @BindView(R.id.iv_company_pay) ImageView iv_company_pay;
    @BindView(R.id.ff_company_pay) FrameLayout ff_company_pay;

    /**
     * Request code handed to PermissionCheck for the location prompt in initLoad.
     */
    private static final int LOCATION_REQUEST=1;
    @BindView(R.id.ff_page) FrameLayout ff_page;
    @BindView(R.id.ll_page) LinearLayout ll_page;
    /**
     * Spacer whose height initLoad sets to the status-bar height, because the page runs in
     * fullscreen mode.
     */
    @BindView(R.id.view_statusbarheight) View view_statusbarheight;
    /**
     * Remark text. It is filled from the static mRemark, from AddRemarkActivity's result or from a
     * loaded order, and createOrder sends it as params.remark.
     */
    @BindView(R.id.tv_remark) TextView tv_remark;
    @BindView(R.id.btn_submit) Button btn_submit;
    /**
     * Content card. getDataFromServer sets its top margin to 290 dp when a banner is shown and to
     * 10 dp otherwise.
     */
    @BindView(R.id.ll_content) LinearLayout ll_content;
    /**
     * Its scroll offset drives the nav fade set up in initDatas; gotPay scrolls it to the top when
     * a site is missing.
     */
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.ll_nav) LinearLayout ll_nav;
    @BindView(R.id.ll_banner_nav_layout) LinearLayout ll_banner_nav_layout;
    /**
     * Image carousel fed from mCurrentBean; onDestroy stops its loop task.
     */
    @BindView(R.id.customBanner) CustomBanner customBanner;
    /**
     * Holds the seat columns built in the compact branch of createSeatLayout; seat icons are found
     * by their "x,y" tag.
     */
    @BindView(R.id.ll_seat_layout) LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout) LinearLayout ll_transverse_layout;
    /**
     * Holds the tall seat layout used when rage.x is above 3 and rage.y above 4.
     */
    @BindView(R.id.ll_lengthways_layout) LinearLayout ll_lengthways_layout;
    /**
     * Coupon row. setCouponData makes it visible, and the click handler opens MyCouponActivity
     * only when some amount remains after activity discounts.
     */
    @BindView(R.id.ll_coupon_select) LinearLayout ll_coupon_select;
    /**
     * Departure time of the chosen boarding site, plus its suffix where one is set; it is passed
     * on to the rebook confirm screen.
     */
    private String site_time="";
    /**
     * Request codes for the contact editor and the coupon list; onActivityResult matches results
     * on them.
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private int mContactsActionType = 1;
    /**
     * Intent extra keys. The class id is read in initDatas, and the location bean is optional.
     */
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";
    /**
     * Passengers picked in SelectPassengerActivity or copied from a loaded order. For real-name
     * classes it is the source of the adult, child and baby counts. Otherwise it holds associated
     * passengers that createOrder checks against the counters.
     */
    private List<CustomerPassengerGetListResult> selectedPassenger=new ArrayList<>();
    @BindView(R.id.ll_passenger_list) LinearLayout ll_passenger_list;
    @BindView(R.id.ll_passengers) LinearLayout ll_passengers;
    @BindView(R.id.ll_unauthentication) LinearLayout ll_unauthentication;
    @BindView(R.id.ll_authentication_root) LinearLayout ll_authentication_root;
    /**
     * Adult counter text. For classes without real-name booking, this text and tv_children_count
     * and tv_baby_count are the passenger counts that prices and validation read.
     */
    @BindView(R.id.tv_adult_count) TextView tv_adult_count;
    @BindView(R.id.iv_adult_minus) ImageView iv_adult_minus;
    @BindView(R.id.iv_withchildren) ImageView iv_withchildren;
    /**
     * Payment-type chooser, shown only when the class reports is_enterprise 1.
     */
    @BindView(R.id.ll_pay_type_selected) LinearLayout ll_pay_type_selected;
    /**
     * Charter section, shown when business_mode is 2; its count comes from passenger_seats.
     */
    @BindView(R.id.ll_charter) LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count) TextView tv_charter_count;
    /**
     * Passenger association section, shown only for classes whose is_auth_autonym is not 1.
     */
    @BindView(R.id.ll_relevance) LinearLayout ll_relevance;
    /**
     * Hint of how many adults or children still need an associated passenger; setAssociationTips
     * maintains it.
     */
    @BindView(R.id.tv_relevance_tips) TextView tv_relevance_tips;
    @BindView(R.id.ll_add_relevance) LinearLayout ll_add_relevance;
    @BindView(R.id.iv_children_minus) ImageView iv_children_minus;
    @BindView(R.id.tv_children_count) TextView tv_children_count;
    @BindView(R.id.rl_baby) RelativeLayout rl_baby;
    @BindView(R.id.iv_baby_minus) ImageView iv_baby_minus;
    @BindView(R.id.tv_baby_count) TextView tv_baby_count;
    @BindView(R.id.rl_child) RelativeLayout rl_child;
    /**
     * Original price; initDatas draws it struck through.
     */
    @BindView(R.id.tv_original_price) TextView tv_original_price;
    /**
     * Coupon amount label. Its tag holds the CouponResult2 in use, or null when no coupon applies.
     * createOrder and getCouponPrice read the coupon from this tag.
     */
    @BindView(R.id.tv_coupon_price) TextView tv_coupon_price;
    @BindView(R.id.tv_seat_tips) TextView tv_seat_tips;
    @BindView(R.id.ll_seat) LinearLayout ll_seat;
    @BindView(R.id.tv_start_area) TextView tv_start_area;
    @BindView(R.id.tv_start_address) TextView tv_start_address;
    @BindView(R.id.tv_end_address) TextView tv_end_address;
    @BindView(R.id.tv_up_address) TextView tv_up_address;
    @BindView(R.id.tv_down_address) TextView tv_down_address;
    @BindView(R.id.tv_detail) TextView tv_detail;
    @BindView(R.id.ll_up_recommend) LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend) LinearLayout ll_down_recommend;
    /**
     * Asks for as many seats as there are adults plus children; it is set at the end of
     * CalculatePrice.
     */
    @BindView(R.id.tv_seat_no_tips) TextView tv_seat_no_tips;
    @BindView(R.id.tv_supplier_name) TextView tv_supplier_name;
    /**
     * Icons shown next to a site whose is_rest_site is 1; see setIsRestSite.
     */
    @BindView(R.id.iv_start_yz) ImageView iv_start_yz;
    @BindView(R.id.iv_end_yz) ImageView iv_end_yz;
    /**
     * Static so that getJumpIntent can hand the areas to the instance it starts. They outlive the
     * activity, and an overload that does not assign a field leaves the value from an earlier call
     * in place.
     */
    private static SelectCityResult mStartArea,mArrivedArea;
    /**
     * Preset boarding and alighting site ids, send time, rebook order id and existing order id. A
     * non-null mRebook_order_id switches the screen to rebook mode, while a non-null mOrderId only
     * loads that order to prefill the form.
     */
    private static String mGet_on_site_id,mGet_down_site_id,mSend_time,mRebook_order_id,mOrderId;
    private static String mRemark;
    /**
     * Chosen boarding and alighting sites. The address texts are only filled after the matching
     * site object is assigned, so CalculatePrice can read add_price once both texts are non-empty.
     */
    SiteResult mStartSite;
    SiteResult mEndSite;
    /**
     * Coupon deduction as a money string. setCouponData first clears it to null, and an empty
     * value makes the coupon label show "不可用".
     */
    private String mCouponAmount;
    private int mChildrenCount;
    @BindView(R.id.tv_baby_tips) TextView tv_baby_tips;
    @BindView(R.id.tv_child_tips) TextView tv_child_tips;
    @BindView(R.id.tv_actual_lable) TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips) TextView tv_actual_tips;
    /**
     * Chosen departure span or send time. For classes_type 2, gotPay refuses to go on while it is
     * empty, and createOrder sends it as booking_go_time.
     */
    private String mSelectScrollTimeDuration;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    private String mClassesId;
    private ClassesInfoResult mCurrentBean;

    /**
     * Forwards with no location bean and null areas, which also clears the static site ids, order
     * ids and remark.
     */
    public static Intent getJumpIntent(Activity activity, String classesId) {
        return getJumpIntent(activity, classesId, null,null,null);
    }

    /**
     * Stores the areas statically and clears the preset sites, rebook id, order id and remark.
     * mSend_time is not touched, so it keeps the value from an earlier call.
     */
    public static Intent getJumpIntent(Activity activity, String classesId, InterCityCarLocation bean , SelectCityResult start_area, SelectCityResult arrive_area) {
        Intent jumpIntent = new Intent(activity, TcuBusCreateOrderActivity.class);
        jumpIntent.putExtra(CLASSED_ID_KEY, classesId);
        if (bean != null) {
            jumpIntent.putExtra(DATA_KEY, bean);}
        mStartArea = start_area;
        mArrivedArea = arrive_area;
        mRebook_order_id = null;
        mOrderId = null;
        mRemark = null;
        mGet_on_site_id = null;
        mGet_down_site_id = null;
        return jumpIntent;
    }

    /**
     * Same as the five-argument form, but also presets the boarding and alighting site ids and the
     * send time; rebook id, order id and remark are cleared.
     */
    public static Intent getJumpIntent(Activity activity, String classesId, InterCityCarLocation bean , SelectCityResult start_area, SelectCityResult arrive_area, String get_on_site_id, String get_down_site_id,String send_time) {
        Intent jumpIntent = new Intent(activity, TcuBusCreateOrderActivity.class);
        jumpIntent.putExtra(CLASSED_ID_KEY, classesId);
        if (bean != null) {
            jumpIntent.putExtra(DATA_KEY, bean);}
        mStartArea = start_area;
        mArrivedArea = arrive_area;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;
        mRebook_order_id = null;
        mOrderId = null;
        mRemark = null;
        return jumpIntent;
    }

    /**
     * Rebook entry. A non-null rebook_id makes initDatas show the rebook bar and makes createOrder
     * ask for a rebook quote instead of creating an order. mOrderId is left as it was.
     */
    public static Intent getJumpIntent(String remark,String rebook_id,Activity activity, String classesId, InterCityCarLocation bean , SelectCityResult start_area, SelectCityResult arrive_area, String get_on_site_id, String get_down_site_id,String send_time,int mj_id,String coupon_code) {
        Intent jumpIntent = new Intent(activity, TcuBusCreateOrderActivity.class);
        jumpIntent.putExtra(CLASSED_ID_KEY, classesId);
        if (bean != null) {
            jumpIntent.putExtra(DATA_KEY, bean);}
        mRebook_order_id = rebook_id;
        mStartArea = start_area;
        mArrivedArea = arrive_area;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;
        mRemark = remark;
        return jumpIntent;
    }

    /**
     * Like the previous overload, but also stores orderId, which getDataFromServer loads when no
     * rebook id is set.
     */
    public static Intent getJumpIntent(String remark,String rebook_id,Activity activity, String classesId, InterCityCarLocation bean , SelectCityResult start_area, SelectCityResult arrive_area, String get_on_site_id, String get_down_site_id,String send_time,int mj_id,String coupon_code,String orderId) {
        Intent jumpIntent = new Intent(activity, TcuBusCreateOrderActivity.class);
        jumpIntent.putExtra(CLASSED_ID_KEY, classesId);
        if (bean != null) {
            jumpIntent.putExtra(DATA_KEY, bean);}
        mRebook_order_id = rebook_id;
        mStartArea = start_area;
        mArrivedArea = arrive_area;
        mGet_on_site_id = get_on_site_id;
        mGet_down_site_id = get_down_site_id;
        mSend_time = send_time;
        mRemark = remark;
        mOrderId = orderId;
        return jumpIntent;
    }

    /**
     * Only fills the intent extras; every static field keeps whatever an earlier getJumpIntent
     * call stored.
     */
    public static Intent getJumpIntent(Activity activity, String classesId, InterCityCarLocation bean) {
        Intent jumpIntent = new Intent(activity, TcuBusCreateOrderActivity.class);
        jumpIntent.putExtra(CLASSED_ID_KEY, classesId);
        if (bean != null) {
            jumpIntent.putExtra(DATA_KEY, bean);
        }
        return jumpIntent;
    }

    /**
     * Running payable amount as a money string. CalculatePrice rebuilds it, the coupon paths
     * change it, and createOrder sends it as order_amount.
     */
    private String mTotalMoney="0.00";
    /**
     * Adult and child counts used by getTotalMoney and the fee dialog. They are reassigned from
     * the counters, the passenger list or a loaded order at several points rather than derived on
     * demand.
     */
    private int mAdultCount =1;

    private CouponResult mCurrentCoupon;
    /**
     * Unit prices for one adult and one child. CalculatePrice sets them, and getFreeAmount
     * recomputes them with its own child formula.
     */
    private String mAdultPrice="",mChildrenPrice="";
    /**
     * mj_use is the user's choice in the full-reduction dialog. The two can_use_coupon flags come
     * from the first fr_rule and ir_rule and decide whether a coupon may stack with that activity.
     */
    private boolean mj_use = true,mj_can_use_coupon = true,lj_can_use_coupon = true;
    /**
     * Id of the full-reduction rule that CalculatePrice or setMjXS picked; createOrder sets
     * is_join_fr_activity to 1 when it is non-null.
     */
    private String mj_activity_id=null;
    private String mj_uuid = "";
    /**
     * Last device fix from geoLocationObserver; createOrder sends fixed values when it is still
     * null.
     */
    private Location mCurrentLocation;
    /**
     * Set when the coupon screen returns no coupon. CalculatePrice then keeps coupons off until a
     * coupon is picked again.
     */
    private boolean mNotUseCoupon=false;
    /**
     * Seconds counter that handleMessage increments; initDatas resets it to 1.
     */
    private int duration = 1;
    /**
     * 1 for personal and 2 for company payment. It is set from is_enterprise on load and by the
     * two payment options.
     */
    private int belong_type =1;
    /**
     * Keeps the latest fix whose latitude is non-zero and saves its area code as the last city
     * code; fixes without a location are ignored.
     */
    GeoLocationObserver geoLocationObserver=new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            if(tencentGeoLocation!=null&&tencentGeoLocation.getLocation()!=null&&tencentGeoLocation.getLocation().getLatitude()!=0){
                mCurrentLocation=new Location(tencentGeoLocation.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    /**
     * Handles the insurance broadcast registered in initDatas. It only re-shows the total and
     * trims surplus seats; it does not recompute prices.
     */
    private MyBroadcastReceiver myBroadcastReceiver;
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    /**
     * Kept so that an open full-reduction dialog can be dismissed before a new one opens.
     */
    Mj_Activity_lDialog mj_activity_lDialog=null;
    /**
     * Id of the first instant-reduction rule. It is reset before each activity request and sent
     * with coupon lookups.
     */
    private String lj_activity_id = null;
    /**
     * True only while the first ir_rule has discounts_type 2 and at least one adult was counted.
     * getFreeAmount then returns the child unit price when there is exactly one adult.
     */
    private boolean isLjsingleton=false;

    /**
     * True once the user picked a coupon. While it is false, CalculatePrice asks the server for
     * the best coupon; count and passenger changes reset it.
     */
    private boolean isChoose=false;
    CanJoinActivityResult canJoinActivityResult;

    /**
     * Seats the user tapped, in tap order; deleteSeat drops entries from the end when the
     * passenger count falls.
     */
    private List<SeatInfoMatrixResult> selectedList=new ArrayList<>();
    /**
     * Order loaded for rebook or prefill. In rebook mode its passenger counts cap the association
     * and passenger pickers.
     */
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;



    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    /**
     * Message id of the one-second tick. handleMessage and onDestroy use the literal 2000, which
     * matches it.
     */
    private final int what_duration=2000;

    /**
     * Sets up the screen once views are bound. The activity request goes out first and the class
     * request only in its callback, so canJoinActivityResult is ready for CalculatePrice when the
     * class data arrives.
     */
    private void initDatas() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Clears any insurance left on the application singleton by an earlier order.
        MmApplication.getInstance().selectedInsurance =null;

        // Registered here and unregistered in onDestroy; the broadcast only refreshes the shown
        // total.
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver,intent);

        if(mRemark!=null){
            tv_remark.setText(mRemark);
        }

        // Returns an upper-case copy of an input chunk that holds any lower-case letter, and null
        // otherwise, which keeps the input unchanged.
        InputFilter inputFilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                for (int index = i; index < i1; index++) {
                    if (Character.isLowerCase(charSequence.charAt(index))) {
                        char[] v = new char[i1 - i];
                        TextUtils.getChars(charSequence, i, i1, v, 0);
                        String s = new String(v).toUpperCase();//直接转换大写
                        return s;
                    }
                }
                return null;
            }
        };

        // Reads the static areas set by getJumpIntent, so both must be non-null by now.
        showNavTitle(mStartArea.name+"-"+ mArrivedArea.name);

        duration = 1;

        // Starts the one-second tick, which handleMessage keeps posting again until onDestroy
        // removes it.
        mHandler.sendEmptyMessageDelayed(what_duration,1000);

        mAgreeIv.setSelected(true);
        mClassesId = getIntent().getStringExtra(CLASSED_ID_KEY);
        // The class loads only after the activity request has answered, whether it succeeded or
        // not.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });

        // Child and baby counts begin with nothing to subtract, so their minus buttons start
        // disabled; setCountTextVal enables them later.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Rebook mode swaps the bottom bar for the rebook bar.
        if(mRebook_order_id!=null){
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        }else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        // Fades the banner nav as the page scrolls. alpha is scrollY / 590 capped at 1, and the
        // solid nav appears past 590 px. At scrollY 295 the banner nav is half transparent. Only
        // classes with banner images react.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(mCurrentBean!=null&&mCurrentBean.line_sub_about!=null&&mCurrentBean.line_sub_about.imgs!=null){
                    int y = scrollView.getScrollY();
                    float alpha = (float) y / 590;
                    if (alpha > 1) {
                        alpha = 1f;
                    }
                    if (y > 590) {
                        ll_nav.setVisibility(View.VISIBLE);
                    } else {
                        ll_nav.setVisibility(View.GONE);
                    }
                    ll_banner_nav_layout.setAlpha(1 - alpha);
                }
            }
        });

    }

    /**
     * Entry point called by the base class. It sets up data and then asks for location permission.
     * Granting starts location updates into geoLocationObserver, and refusing closes the screen.
     */
    @Override
    public void initLoad() {
        initDatas();
        // Registered before the check starts, so whichever result the check reports reaches this
        // callback.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver,2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST,this,"\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int height) {
                if(view_statusbarheight!=null) {
                    // size the placeholder view to the status bar height
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    linearParams.height = height;
                    view_statusbarheight.setLayoutParams(linearParams);
                }
            }
        });
    }

    /**
     * Switches to fullscreen after the base onCreate; the status-bar spacer set in initLoad makes
     * room for the bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }


    /**
     * Shows the with-child ticket rules as a long, centred toast with a custom layout; callers
     * throttle it with isFastClick(2000).
     */
    private void showXtToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout =  ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null);
        TextView tv_message=layout.findViewById(R.id.tv_message);
        tv_message.setText("1.身高1.2米以下的儿童，且不单独占座；\n" +
                "2.每班携童不超过核定载客人数的10％；\n" +
                "3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");
        toast.setView(layout);
        toast.show();
    }

    /**
     * Single click dispatcher that ButterKnife binds to every listed id. Most branches change
     * state and then let CalculatePrice or setPayBtnEnabled refresh the page.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_submit,
            R.id.ll_back,
                    R.id.iv_withchildren,
                    R.id.tv_withchildren,
                    R.id.iv_withchildren_wh,
            R.id.iv_adult_add, R.id.iv_adult_minus,
            R.id.iv_children_add, R.id.iv_children_minus,
            R.id.iv_baby_add, R.id.iv_baby_minus,
            R.id.tv_detail,
            R.id.ff_company_pay,R.id.ff_pay_personage,
            R.id.tv_stroke_confirm,R.id.layout_stroke_confirm_contacts_change_root,
            R.id.iv_stroke_confirm_agree,R.id.iv_stroke_confirm_agree_text,
            R.id.layout_stroke_confirm_changed_time_root,R.id.tv_stroke_confirm_notice,
            R.id.layout_mjyh,
            R.id.ll_coupon_select,
            R.id.tv_start_address,R.id.tv_end_address,
            R.id.iv_up_close,R.id.iv_down_close,
            R.id.tv_refund_rule, R.id.tv_refund_notice,
            R.id.ll_add_relevance,R.id.ll_authentication,R.id.ll_remark_layout,
            R.id.tv_up_address,
            R.id.tv_down_address,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.btn_cancel:
                finishActivity();
                break;

                case R.id.tv_stroke_confirm:
                case R.id.btn_submit:
                    gotPay();
                break;
            // Deselecting resets the baby count to 0 and disables both baby buttons. Selecting
            // enables only the add button, since the count is still 0. The price is not recomputed
            // here.
            case R.id.iv_withchildren:
            case R.id.tv_withchildren:
                if (iv_withchildren.isSelected()){//已选中
                    iv_withchildren.setSelected(false);
                    tv_baby_count.setText("0");
                    iv_baby_minus.setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(false);
                }else {
                    findViewById(R.id.iv_baby_minus).setEnabled(false);
                    findViewById(R.id.iv_baby_add).setEnabled(true);
                    iv_withchildren.setSelected(true);
                }
                break;
            case R.id.iv_withchildren_wh:
                if(com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000))
                    showXtToast();
                break;
            // Only restyles the two options and sets belong_type; the new type changes the price
            // at the next CalculatePrice.
            case R.id.ff_company_pay:
                belong_type=2;
                ff_company_pay.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.VISIBLE);
                iv_personage_pay.setVisibility(View.GONE);
                ff_pay_personage.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ff_pay_personage:
                belong_type=1;
                ff_pay_personage.setBackground(GlobalData.getInstance().createRoundedDrawable("#E2E3E5"));
                tv_personage_pay_txt.setTextColor(Color.parseColor("#000000"));
                iv_company_pay.setVisibility(View.GONE);
                iv_personage_pay.setVisibility(View.VISIBLE);
                ff_company_pay.setBackgroundResource(R.drawable.rounded_e2e3e5_bg_5);
                tv_company_pay_txt.setTextColor(Color.parseColor("#000000"));
                break;
            // For real-name classes the counts are rebuilt from selectedPassenger before the fee
            // dialog opens. Otherwise the count fields keep their last values and the baby count
            // comes from the counter. Nothing opens when there is no adult or child.
            case R.id.tv_detail:
                int babyCount=0;
                if(mCurrentBean.isAuthAutoNym()) {
                    mAdultCount=0;
                    mChildrenCount=0;
                    babyCount=0;
                    for (CustomerPassengerGetListResult customerPassengerGetListResult:selectedPassenger) {
                        if (customerPassengerGetListResult.type!=null&&customerPassengerGetListResult.type==1){
                            mAdultCount++;
                        }else if (customerPassengerGetListResult.type!=null&&customerPassengerGetListResult.type==0){
                            mChildrenCount++;
                        }
                        if (customerPassengerGetListResult.is_carry_baby==1){
                            babyCount++;
                        }

                    }

                }else {
                    babyCount = Utils.toInt(tv_baby_count.getText().toString());
                }
                if (mAdultCount <=0 && mChildrenCount <=0) {
                    return;
                }

                // The dialog gets the shown total, the deduction text and the unit prices, so it
                // shows whatever the last CalculatePrice left; its confirm action runs gotPay.
                ExpenseDetailDialog dialog = new ExpenseDetailDialog(TcuBusCreateOrderActivity.this,
                        mConfirmTv.isEnabled(),
                        mAdultCount, mChildrenCount,
                        mTotalPrice.getText().toString(),
                        mAdultPrice,
                        mChildrenPrice,
                        mCouponAmount,
                        babyCount,
                        mDisCountTextTv.getText().toString(),mCurrentBean.original_price,canJoinActivityResult,mCurrentBean.is_sell_children_ticket.intValue(),mj_use,mj_uuid,belong_type);
                dialog.setDialogCallback(() -> gotPay());
                if (!isFinishing()) {
                    dialog.show();
                }
                break;

            // Adult and child buttons go through setCountTextVal (type 1 is adult, 2 is child; num
            // 1 adds, 0 subtracts). Clearing isChoose lets CalculatePrice look up the best coupon
            // for the new count.
            case R.id.iv_adult_add:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 1,1);
                setAssociationTips();
                break;
            case R.id.iv_adult_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_adult_count), 0,1);
                setAssociationTips();
                break;
            case R.id.iv_children_add:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 1,2);
                setAssociationTips();
                break;
            case R.id.iv_children_minus:
                isChoose=false;
                setCountTextVal((TextView) findViewById(R.id.tv_children_count), 0,2);
                setAssociationTips();
                break;
            // Babies may reach neither the adult count nor baby_sell_num. With 2 adults and 2
            // babies the first check stops the add; with 3 adults, 2 babies and baby_sell_num 2
            // the second one does.
            case R.id.iv_baby_add:
                int adultCount = Utils.toInt(tv_adult_count.getText().toString());
                int babyCount1 = Utils.toInt(tv_baby_count.getText().toString());
                if (babyCount1 >= adultCount) {
                    showToast("携童数量不能大于成人");
                    return;
                }
                if (babyCount1 >= mCurrentBean.baby_sell_num.intValue()){
                    showToast("超过可售携童数量");
                    return;
                }

                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 1,3);
                break;
            case R.id.iv_baby_minus:
                setCountTextVal((TextView) findViewById(R.id.tv_baby_count), 0,3);
                break;

            // Request code 20008 brings the remark back through onActivityResult.
            case R.id.ll_remark_layout:
                Intent remarkIntent = new Intent(TcuBusCreateOrderActivity.this, AddRemarkActivity.class);
                remarkIntent.putExtra("remark", tv_remark.getText().toString());
                remarkIntent.putExtra("business_type", 3);

                startActivityForResultWithAnim(remarkIntent, 20008);
                break;
            // Both links open the class's refund_protocol URL with fixed query parameters
            // appended; nothing happens when there is no URL.
            case R.id.tv_refund_notice:
            case R.id.tv_refund_rule:
                String refund_protocol = mCurrentBean.refund_protocol;
                if (refund_protocol == null || "".equals(refund_protocol)) return;
                toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                break;
            // Toggles the agreement flag; setPayBtnEnabled enables the pay button in either state.
            case R.id.iv_stroke_confirm_agree:
            case R.id.iv_stroke_confirm_agree_text:
                if (mAgreeIv.isSelected())mAgreeIv.setSelected(false);
                else mAgreeIv.setSelected(true);
                setPayBtnEnabled();
                break;
            // The association picker is capped at the passenger total. In rebook mode that is the
            // original order's passenger count, or its adult plus child numbers when that order
            // was not real-name. Otherwise it is adults plus children, or 1 for a charter
            // (business_mode 2). The result comes back with request code 20002.
            case R.id.ll_add_relevance:
                int maxSize;
                if (mRebook_order_id!=null&&interCityCarOrdersInfoResult!=null){
                    if(interCityCarOrdersInfoResult.is_auth_autonym.intValue()==1){//已认证
                        maxSize=interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        maxSize= Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                }else {
                    maxSize = getAdultCount()+childrenCount();
                    if (mCurrentBean.business_mode==2){
                        maxSize=1;
                    }

                }
                Intent intent_contact = new Intent(TcuBusCreateOrderActivity.this, SelectPassengerActivity.class);
                intent_contact.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent_contact.putExtra("maxSize", maxSize);
                intent_contact.putExtra("mCurrentBean", mCurrentBean);
                intent_contact.putExtra("adultCount", getAdultCount());
                intent_contact.putExtra("childrenCount", childrenCount());
                intent_contact.putExtra("isCheckType",true);
                intent_contact.putExtra("isCityAndTcuBus",true);
                Bundle bundle_contact = new Bundle();
                bundle_contact.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent_contact.putExtras(bundle_contact);
                startActivityForResultWithAnim(intent_contact, 20002);

                break;
            // The real-name picker is capped by the class's sell_num, by 1 for a charter, or in
            // rebook mode by the original order's passengers. The result comes back with request
            // code 20001.
            case R.id.ll_authentication:
                int authMaxSize;
                if (mRebook_order_id!=null&&interCityCarOrdersInfoResult!=null){
                    if(interCityCarOrdersInfoResult.is_auth_autonym.intValue()==1){//已认证
                        authMaxSize=interCityCarOrdersInfoResult.passenger_list.size();
                    }else {
                        authMaxSize= Utils.toInt(interCityCarOrdersInfoResult.adult_num) + Utils.toInt(interCityCarOrdersInfoResult.children_num);
                    }
                }else {
                    authMaxSize = mCurrentBean.sell_num;
                    if (mCurrentBean.business_mode==2){
                        authMaxSize=1;
                    }

                }
                Intent intent_passenger = new Intent(TcuBusCreateOrderActivity.this, SelectPassengerActivity.class);
                intent_passenger.putExtra("children_choose_tips",mCurrentBean.children_choose_tips);
                intent_passenger.putExtra("maxSize", authMaxSize);
                intent_passenger.putExtra("isCityAndTcuBus",true);
                intent_passenger.putExtra("mCurrentBean", mCurrentBean);
                Bundle bundle_passenger = new Bundle();
                bundle_passenger.putSerializable("selectedPassenger", (Serializable) selectedPassenger);
                intent_passenger.putExtras(bundle_passenger);
                startActivityForResultWithAnim(intent_passenger, 20001);

                break;
            // Opens the contact picker behind a login gate. The phone view's tag holds the chosen
            // contact's id and is passed in to preselect it. A contact whose name equals its phone
            // is shown by phone only.
            case R.id.layout_stroke_confirm_contacts_change_root:
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        String stringExtra = null;
                        if (mContactsPhone.getTag() != null) {
                            stringExtra = mContactsPhone.getTag().toString();
                        }
                        SelectContactDialogFragment selectContactDialogFragment = SelectContactDialogFragment.newInstance(stringExtra);
                        selectContactDialogFragment.setmSelectContactDialogListener(new SelectContactDialogFragment.SelectContactDialogListener() {
                            @Override
                            public void onSelectContact(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                try {
                                    if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)){
                                        mContactsName.setText(customerPassengerGetListResult.name);
                                        mContactsName.setVisibility(View.VISIBLE);
                                    }else {
                                        mContactsName.setText("");
                                        mContactsName.setVisibility(View.GONE);
                                    }

                                    mContactsPhone.setText(customerPassengerGetListResult.phone);
                                    mContactsPhone.setTag(customerPassengerGetListResult.id);
                                } catch (Exception e) {
                                    CmLog.e("异常", e.getMessage());
                                }
                            }

                            @Override
                            public void close(CustomerPassengerGetListResult customerPassengerGetListResult) {
                                if (customerPassengerGetListResult != null){
                                    try {
                                        if (!customerPassengerGetListResult.name.equals(customerPassengerGetListResult.phone)){
                                            mContactsName.setText(customerPassengerGetListResult.name);
                                            mContactsName.setVisibility(View.VISIBLE);
                                        }else {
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
                }, this);
                break;
            // Offers each booking span as "begin-end" and preselects the current choice. Picking
            // one stores it in mSelectScrollTimeDuration, shows it after the start date and shows
            // the boarding site's tips. Nothing opens when there are no spans.
            case R.id.layout_stroke_confirm_changed_time_root:
                List<ClassesInfoResult.BookIngTimeSpan> booking_time_span = mCurrentBean.booking_time_span;

                if (booking_time_span != null && booking_time_span.size() > 0) {
                    List<String> strings = new ArrayList<>();
                    for (ClassesInfoResult.BookIngTimeSpan timeSpan : booking_time_span
                            ) {
                        strings.add(timeSpan.booking_time_begin + "-" + timeSpan.booking_time_end);
                    }
                    WheelSingleSelectDialog wheelSingleSelectDialog = new WheelSingleSelectDialog(this, convert2WheelSingleList(strings),mSelectScrollTimeDuration);
                    wheelSingleSelectDialog.setmWheelSingleSelectListener(bean -> {
                        mSelectTimeShowTv.setVisibility(View.VISIBLE);
                        if(mCurrentBean.classes_type.intValue()==1) {
                            mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                        }
                        mSelectScrollTimeDuration = bean.getName();
                        mSelectTimeShowTv.setText(getStartDate()+mSelectScrollTimeDuration);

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
            case R.id.tv_stroke_confirm_notice:
                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);
                break;
            // Opens the full-reduction chooser when fr_rule has entries, throttled by isFastClick.
            // A charter passes passenger_seats as the passenger count, other classes
            // getNumberPassengers. Turning the activity off clears mj_use, and CalculatePrice then
            // drops mj_activity_id.
            case R.id.layout_mjyh://满减优惠
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    if (canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0) {
                        if (mj_activity_lDialog != null) {
                            mj_activity_lDialog.dismiss();
                            mj_activity_lDialog = null;
                        }
                        if (mCurrentBean!=null&&mCurrentBean.business_mode==2){
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, Utils.toInt(mCurrentBean.passenger_seats), getTotalMoney());
                        }else {
                            mj_activity_lDialog = new Mj_Activity_lDialog(getActivity(), mj_use, canJoinActivityResult, getNumberPassengers(), getTotalMoney());
                        }
                        mj_activity_lDialog.setDialogCallback(new Mj_Activity_lDialog.DialogCallback() {
                            @Override
                            public void selected(boolean use, String activity_id, String uuid) {
                                mj_use = use;
                                mj_activity_id = activity_id;
                                mj_uuid = uuid;
                                if (!mj_use) {
                                    tv_mjyh_jg.setText("不使用");
                                }
                                CalculatePrice();
                            }
                        });
                        if (!isFinishing()){
                            mj_activity_lDialog.show();
                        }
                    }
                }
                break;
            // Opens the coupon list only when coupons are usable, both sites are set, a real-name
            // order has passengers and something is left after activity discounts. The list gets
            // the total minus the activity discount: a total of 145 with 20 off gives 125.
            case R.id.ll_coupon_select://优惠券
                if("不可用".equals(tv_coupon_price.getText().toString())){
                    return;
                }
                if("".equals(tv_start_address.getText().toString())){
                    showToast("请您先选择上车点!");
                    return;
                }
                if("".equals(tv_end_address.getText().toString())){
                    showToast("请您先选择下车点!");
                    return;
                }
                if (mCurrentBean.isAuthAutoNym()){
                    if (selectedPassenger==null||selectedPassenger.size()==0){
                        showToast("请您先选择乘车人!");
                        return;
                    }
                }
                if(Utils.toDouble(mTotalMoney)<=0&&tv_coupon_price.getTag()==null){
                    return;
                }
                String subMoney= MoneyCalculateUtils.subtract(getTotalMoney(),getActivityPrice());//总额-活动优惠
                if(Utils.toDouble(subMoney)<=0){
                    return;
                }
                String coupon_id="";
                // The current coupon's id, taken from the label's tag, lets the list mark it as
                // chosen.
                CouponResult2 couponResult2=(CouponResult2) tv_coupon_price.getTag();
                if(tv_coupon_price.getTag()!=null&&couponResult2!=null&&couponResult2.detail!=null&&couponResult2.detail.size()>0){
                    coupon_id =couponResult2.detail.get(0).coupon_id;
                }
                Intent intent_coupon=MyCouponActivity.jump2Me(TcuBusCreateOrderActivity.this, 1, mClassesId,subMoney,coupon_id,mRebook_order_id,lj_activity_id,mj_activity_id,2);
                startActivityForResultWithAnim(intent_coupon,REQUEST_SELECT_COUPON_CODE);
                break;
            case R.id.iv_up_close:
                ll_up_recommend.setVisibility(View.GONE);
                break;
            case R.id.iv_down_close:
                ll_down_recommend.setVisibility(View.GONE);
                break;
            //发车点
            case R.id.tv_start_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent intent_start_address = new Intent(getActivity(), SiteSelectedActivity.class);
                    intent_start_address.putExtra("mClassesId", mClassesId);
                    intent_start_address.putExtra("data.start.key", mStartSite);
                    intent_start_address.putExtra("data.end.key", mEndSite);
                    intent_start_address.putExtra("data.site_type.key", 1);
                    startActivityForResultWithAnim(intent_start_address, 1050);
                }
                break;
            //达到地
            case R.id.tv_end_address:
                if (com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick()) {
                    Intent intent_end_address = new Intent(getActivity(), SiteSelectedActivity.class);
                    intent_end_address.putExtra("mClassesId", mClassesId);
                    intent_end_address.putExtra("data.start.key", mStartSite);
                    intent_end_address.putExtra("data.end.key", mEndSite);
                    intent_end_address.putExtra("data.site_type.key", 2);
                    startActivityForResultWithAnim(intent_end_address, 1050);
                }
                break;

            // Accepts the recommended boarding site stored in the view's tag. A site whose
            // buy_status is not 1 is refused and the recommendation hidden. Otherwise it becomes
            // mStartSite, its reissue info and time are loaded, and the price is recomputed.
            case R.id.tv_up_address:
                try {
                    if (tv_up_address.getTag() == null) return;
                    mStartSite = (SiteResult) tv_up_address.getTag();
                    if (mStartSite != null) {
                        if (mStartSite.buy_status != 1)
                        {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_up_recommend.setVisibility(View.GONE);
                            return;
                        }else {
                            tv_start_address.setText(mStartSite.site_name);
                            getClassesSiteReissueInfo(mClassesId,mStartSite.site_id);
                            if (mStartSite.site_time != null){
                                mSelectTimeShowTv.setText(getStartDate()+mStartSite.site_time);
                                setTimeTips(mStartSite);
                            }
                        }
                    }
                    ll_up_recommend.setVisibility(View.GONE);
                    setIsRestSite(1);
                    CalculatePrice();
                }catch (Exception e){
                    e.printStackTrace();
                    ll_up_recommend.setVisibility(View.GONE);
                }


                break;
            // Same as above for the recommended alighting site; no time or reissue info is
            // involved.
            case R.id.tv_down_address:
                try {
                    if (tv_down_address.getTag() == null) return;
                    mEndSite = (SiteResult) tv_down_address.getTag();
                    if (mEndSite != null) {
                        if (mEndSite.buy_status != 1)
                        {
                            showToast("该站点当前班次已停售，请选择其他站点或班次");
                            ll_down_recommend.setVisibility(View.GONE);
                            return;
                        }else {
                            tv_end_address.setText(mEndSite.site_name);
                        }
                    }
                    ll_down_recommend.setVisibility(View.GONE);
                    setIsRestSite(2);
                    CalculatePrice();
                }catch (Exception e){
                    e.printStackTrace();
                    ll_down_recommend.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Jiggles a view 25 px down and back: 100 ms per pass with 3 reverse repeats gives four
     * passes, about 400 ms. It also turns the hint red, and nothing here sets that colour back.
     */
    private void startShakeAndRedAnimation(final TextView target) {

        TranslateAnimation mShowAction = new TranslateAnimation(
                0, 0,//平移动画的x轴移动的范围 参数1是开始x坐标，参数2是结束的时候的x坐标
                0, 25//平移动画的y轴移动的范围
        );
        mShowAction.setDuration(100);
        //设置动画的重复次数
        mShowAction.setRepeatCount(3);
        //设置动画的重复模式  REVERSE表示 重复的时候 是反转的模式
        mShowAction.setRepeatMode(TranslateAnimation.REVERSE);
        //动画的监听
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                //改变控件的文字颜色为红色
                target.setHintTextColor(Color.RED);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });

        target.startAnimation(mShowAction);
    }

    /**
     * The checks run in order: boarding site, alighting site, a chosen time span for classes_type
     * 2, then the agreement. Only when all of them pass does the login gate run createOrder.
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

        // For classes_type 2 without a time span, the time text shrinks to 80 % around its centre
        // in 140 ms and then gets an 80 ms 120 % scale as a nudge; the order is not sent.
        if (mCurrentBean.classes_type == 2
                && TextUtils.isEmpty(mSelectScrollTimeDuration)) { //未选时长

            final float toXValue = mSelectTimeShowTv.getWidth() / 2.0f;
            final float toYValue = mSelectTimeShowTv.getHeight() / 2.0f;


            ScaleAnimation scaleAnimationShow = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, toXValue, toYValue);
            scaleAnimationShow.setDuration(140);
            scaleAnimationShow.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ScaleAnimation scaleAnimationHidden = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, toXValue, toYValue);
                    scaleAnimationHidden.setDuration(80);
                    mSelectTimeShowTv.startAnimation(scaleAnimationHidden);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSelectTimeShowTv.startAnimation(scaleAnimationShow);
            return;
        } else if (!(mAgreeIv).isSelected()) {
            showToast("请阅读并同意协议");
            return;
        } else {
            // LoginUtil is cleared first so that only this callback is pending; createOrder runs
            // once the user is logged in.
            LoginUtil.clear();
            LoginUtil.setIlogin(new LoginUtil.ILogin() {
                @Override
                public void onlogin() {
                    createOrder();
                }
            }, this);

        }

    }

    /**
     * Shows how many adults and children still lack an associated passenger; any passenger whose
     * type is not 1 counts as a child here. With counters at 2 adults and 1 child and one adult
     * picked, the tip asks for 1 more adult and 1 more child.
     */
    private void setAssociationTips() {
        if (selectedPassenger != null && selectedPassenger.size() > 0) {
            int adult = getAdultCount();
            int children = childrenCount();
            int adultCount = 0;
            int childrenCount = 0;

            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 1) {
                    adultCount += 1;
                } else {
                    childrenCount += 1;
                }
            }

            String tips = "";
            if (adult > adultCount) {
                tips = (adult - adultCount) + "位成人";
            }
            if (children > childrenCount) {
                tips = tips + " " + (children - childrenCount) + "位儿童";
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
     * Applies results from the remark, passenger, contact, site and coupon screens; every
     * successful result ends with a price recalculation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //备注
        if (requestCode == 20008 && resultCode == RESULT_OK) {
            tv_remark.setText(data.getStringExtra("remark"));
        }
        if ((requestCode == 20001 || requestCode == 20002) && resultCode == RESULT_OK) {

            // The picker returns a map. selectedPassenger is rebuilt from its values in the map's
            // iteration order, and a missing map leaves the list empty.
            Map<String, CustomerPassengerGetListResult> selectedMap =
                    (Map<String, CustomerPassengerGetListResult>)
                            data.getSerializableExtra("selectedMap");

            selectedPassenger.clear();
            if (selectedMap != null) {
                for (Map.Entry<String, CustomerPassengerGetListResult> map : selectedMap.entrySet()) {
                    selectedPassenger.add(map.getValue());
                }
            }

            // Only the association picker (20002) has counter tips to refresh.
            if (requestCode == 20002) {
                setAssociationTips();
            }

            // The request code decides which list changePassenter fills and which baby controls it
            // shows.
            changePassenter(requestCode);
        }

        if (requestCode == REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE && resultCode == RESULT_OK) {
            // The contact editor returns "name,phone". A value without a comma throws on the
            // second index, and the exception is only logged.
            String key = data.getStringExtra("data.key");
            if (!TextUtils.isEmpty(key)) {
                try {
                    String name = key.split(",")[0];
                    String phone = key.split(",")[1];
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


        } else if (requestCode == 1050 && resultCode == RESULT_OK) {
            // Both site pickers return both sites, so either pick refreshes the boarding time, the
            // reissue info and both addresses.
            mStartSite = (SiteResult) data.getSerializableExtra("data.start.key");
            mEndSite = (SiteResult) data.getSerializableExtra("data.end.key");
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

        }else if (requestCode == REQUEST_SELECT_COUPON_CODE && resultCode == RESULT_OK){
            // A null coupon means the user chose none: the label shows "不使用" and the deduction is
            // zeroed. Otherwise the coupon is wrapped as a CouponResult2 with itself as the only
            // detail, and isChoose is set so that CalculatePrice applies it instead of fetching
            // the best coupon.
            CouponResult result= (CouponResult) data.getSerializableExtra("data.key");

            if (result==null){
                mNotUseCoupon=true;

                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
                tv_coupon_price.setTag(null);
                tv_coupon_price.setText("不使用");
                mCouponAmount="0.00";

                mDisCountTextTv.setText("");
                mDisCountTextTv.setVisibility(View.GONE);
            } else {
                mNotUseCoupon = false;
                isChoose=true;
                CouponResult2 result2=new CouponResult2();
                result2.amount=result.amount;
                result2.discount=result.discount;
                result2.discount_amount=result.discount_amount;
                result2.coupon_type=result.coupon_type;
                result2.coupon_sn=result.coupon_sn;
                result2.coupon_channel=result.channel;
                List<CouponResult> list=new ArrayList<>();
                list.add(result);
                result2.detail=list;
                setCouponData(result2);
            }
        }

        // Runs after the specific handling above, so the total reflects the new state.
        if (resultCode == RESULT_OK) {
            CalculatePrice();
        }
    }

    /**
     * Shows a zero total and hides the deduction text; used while the order is still incomplete.
     */
    private void resetPrice() {
        mTotalMoney="0.00";
        mTotalPrice.setText("¥ 0.00");
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the payable total. Unit prices are the class price plus both sites' add_price,
     * multiplied by the counts. The full-reduction and instant-reduction activities are
     * subtracted, the result is floored at zero, and then an enterprise discount or a coupon is
     * applied. It returns early with a zero total while passengers or sites are missing.
     */
    private void CalculatePrice() {
        isLjsingleton=false;
        if (mCurrentBean.isAuthAutoNym()) { //实名制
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

        // Reaching here means both address texts are filled, which happens only after mStartSite
        // and mEndSite were assigned.
        String price = mCurrentBean.price;
        String add_price_up = mStartSite.add_price;
        String add_price_down = mEndSite.add_price;

        // Counts come from selectedPassenger for real-name classes and from the counters
        // otherwise; passengers of any other type are not counted.
        int adult_count = 0;
        int children_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult item : selectedPassenger) {
                if (item.type != null && item.type == 0) {
                    children_count += 1;
                } else if (item.type != null && item.type == 1) {
                    adult_count += 1;
                }
            }

        } else {
            adult_count = Utils.toInt(tv_adult_count.getText().toString());
            children_count = Utils.toInt(tv_children_count.getText().toString());
        }

        // The adult unit price is price + boarding add_price + alighting add_price, for example 50
        // + 5 + 3 = 58.
        String adultPrice = MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, add_price_up), add_price_down);

        // Child unit price. When is_sell_children_ticket is not 1 it equals the adult price. For
        // supplier_type "2" it is children_price plus both add_price values. Otherwise it is the
        // adult price times children_price_scale through multiply3: 58 with scale 0.5 gives 29.
        String childrenPrice = (mCurrentBean.is_sell_children_ticket != 1) ? MoneyCalculateUtils.addition(MoneyCalculateUtils.addition(price, add_price_up), add_price_down) : (!TextUtils.isEmpty(mCurrentBean.supplier_type) && "2".equals(mCurrentBean.supplier_type)) ? MoneyCalculateUtils.addition(mCurrentBean.children_price, MoneyCalculateUtils.addition(add_price_up, add_price_down)) : MoneyCalculateUtils.multiply3(adultPrice, mCurrentBean.children_price_scale);

        mAdultPrice = adultPrice;
        mChildrenPrice = childrenPrice;

        // Total before discounts: 2 adults at 58 and 1 child at 29 give 145.
        mTotalMoney = MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(adultPrice, String.valueOf(adult_count)), MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(children_count)));

        //满减活动
        if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type==1) {
            mj_activity_id = null;
            mj_uuid = null;
            CanJoinActivityResult bestResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(mTotalMoney), canJoinActivityResult.fr_rule);
            String mj_activity_min = "0";
            if (bestResult != null) {
                mj_activity_id = bestResult.activity_id;
                mj_uuid = bestResult.uuid;
                mj_activity_min = bestResult.discounts_amount;
            }
            if (null == mj_activity_id) { //无符合条件的活动
                layout_mjyh.setVisibility(View.GONE);
            } else {

                if (mj_use) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mj_activity_min);
                } else {
                    mj_activity_id = null;
                }
                layout_mjyh.setVisibility(View.VISIBLE);

            }
        } else {
            layout_mjyh.setVisibility(View.GONE);
        }

        //立减活动
        boolean hasIr;
        // Only the first ir_rule counts. Type 1 subtracts discounts_amount. Type 2 subtracts one
        // adult unit price, or one child's when there are no adults, and sets isLjsingleton in the
        // adult case. Type 3 makes the order free.
        if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type==1) {
            hasIr = true;
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, canJoinActivityResult.ir_rule.get(0).discounts_amount);

            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mAdultPrice);
                    isLjsingleton=true;
                } else if (childrenCount() > 0) {
                    mTotalMoney = MoneyCalculateUtils.subtract(mTotalMoney, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                mTotalMoney = "0.00";

            }
        } else {
            hasIr = false;
        }


        // Discounts can exceed the total, so a negative or zero result becomes "0.00".
        if (Utils.toDouble(mTotalMoney) <= 0) {
            mTotalMoney = "0.00";

        }

        // Coupon stage. When an applied activity forbids coupons, the coupon is cleared and only
        // the activity deduction is shown. When the user opted out, the label says "不使用".
        // Otherwise company payment multiplies the total by enterprise_discount, a zero total only
        // shows the deduction, an unchosen coupon starts the asynchronous best-coupon lookup, and
        // a chosen coupon is subtracted here.
        if ((mj_activity_id != null && !mj_can_use_coupon)||(hasIr&&!lj_can_use_coupon)) {  //使用了满减或立减活动并且不能使用抵扣券
            setCouponData(null);
            getCouponPrice();
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        }else if (mNotUseCoupon){
            setCouponData(null);
            tv_coupon_price.setText("不使用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
        }else {

            if (mCurrentBean != null && belong_type==2) {
                mTotalMoney = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
            } else {
                //这里发起查询是否抵扣券
                if (Utils.toDouble(mTotalMoney) <= 0) {
                    setCouponData(null);
                    setDk();
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                } else if (!isChoose) {
                    // The total label is written in getUserBestCoupon's callback once the server
                    // answers.
                    getUserBestCoupon(mTotalMoney);
                }else {
                    // getCouponPrice refreshes mCouponAmount from the coupon in the label tag;
                    // with 125 and a 30 reduction coupon the total becomes 95.
                    getCouponPrice();
                    mTotalMoney=MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                    mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                }

            }
        }


        setPayBtnEnabled();

        // Asks for one seat per adult and child when the class has a seat map.
        if (hasSeatLayout(mCurrentBean)) {
            int seats = adult_count + children_count;
            if (seats <= 0) {
                tv_seat_no_tips.setText("");
            } else {
                tv_seat_no_tips.setText("请选择" + (seats) + "个座位");
            }
        }

        // Refreshes the full-reduction row for the final counts.
        setMjXS();
    }

    /**
     * Shows the activity deduction when no coupon is in play. For personal payment and a positive
     * deduction it shows the amount, capped at the undiscounted total from getTotalMoney.
     */
    private void setDk() {
        String discount_amount = getActivityPrice();
         if (belong_type!=2 &&Utils.toDouble(discount_amount) > 0) {
            if (Utils.toDouble(discount_amount) > Utils.toDouble(getTotalMoney())) {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + getTotalMoney() + "</font>元"));
            } else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + discount_amount + "</font>元"));
            }

            mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {

            mDisCountTextTv.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the rebook and refund hints, then shows them again from the boarding site's reissue
     * info; in rebook mode both stay hidden. Errors only show a toast.
     */
    private void getClassesSiteReissueInfo(String classesId, String siteId) {
        tv_can_rebook.setVisibility(View.GONE);
        tv_latest_refund_rule.setVisibility(View.GONE);
        TcuBusCarTask task = new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName());
        task.getClassesSiteReissueInfo(classesId, siteId, new ResponseCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> response, int requestCode) {
                ClassesInfoResult data = response.getResult();
                if (data != null) {
                    if (data.can_rebook==1 && mRebook_order_id == null) {
                        tv_can_rebook.setVisibility(View.VISIBLE);
                    }else {
                        tv_can_rebook.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(data.latest_refund_rule) && mRebook_order_id == null) {
                        tv_latest_refund_rule.setText(data.latest_refund_rule);
                        tv_latest_refund_rule.setVisibility(View.VISIBLE);
                    }else {
                        tv_latest_refund_rule.setVisibility(View.GONE);
                    }

                } else {
                    tv_can_rebook.setVisibility(View.GONE);
                    tv_latest_refund_rule.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                ToastUtils.show(TcuBusCreateOrderActivity.this.getActivity(), e.getResult_msg());
            }

            @Override
            public void onFinish(int requestCode) {

            }
        });
    }




    /**
     * Loads the class details. onFinish always reveals the page, and on error a refresh view
     * retries this method. On success the order of steps matters: mCurrentBean is stored before
     * any view setup, sites are set up before the notice dialog, and a rebook or existing order is
     * loaded last so that its passengers and sites replace the defaults.
     */
    private void getDataFromServer() {
        new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName())
                .getClassInfo(mClassesId, GlobalData.getInstance().getUserId(), 1, new ProgressResponseCallback<BaseResponse<ClassesInfoResult>>() {
                    @Override
                    public void onFinish(int tag) {
                        super.onFinish(tag);
                        ll_page.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int tag) {
                        showToast(e.getResult_msg());
                        mAidLayout.showRefreshView(view -> TcuBusCreateOrderActivity.this.getDataFromServer());
                    }

                    @Override
                    public void onSuccess(BaseResponse<ClassesInfoResult> result, int tag) {
                        // A null response leaves mCurrentBean unset; onFinish still reveals the
                        // page.
                        if (result == null) {
                            return;
                        }
                        // The protocol request starts before mCurrentBean is assigned, and its
                        // callback reads mCurrentBean only when it answers.
                        getProtocols("14");
                        if (mAidLayout.isShown()) {
                            mAidLayout.setVisibility(View.GONE);
                        }
                        mCurrentBean = result.getResult();

                        if (!TextUtils.isEmpty(mCurrentBean.supplier_name)) {
                            tv_supplier_name.setText("车票服务提供方：" + mCurrentBean.supplier_name);
                            tv_supplier_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_supplier_name.setVisibility(View.GONE);
                        }
                        if (mCurrentBean.is_auth_autonym == 1) {
                            ll_relevance.setVisibility(View.GONE);
                        } else {
                            ll_relevance.setVisibility(View.VISIBLE);
                        }
                        // Enterprise classes preselect company payment and show the payment
                        // chooser; other classes force personal payment and hide it.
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

                        ClassesInfoResult.LineSubAbout lineSubAbout = new ClassesInfoResult.LineSubAbout();

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_content.getLayoutParams();
                        // Banner images switch the page to fullscreen with a 290 dp top margin for
                        // the content card. Without images, the card sits 10 dp below the solid
                        // nav.
                        if (mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            setFullscreen();
                            tv_start_area.setText(mCurrentBean.start_area_name + "一" + mCurrentBean.arrive_area_name);
                            ll_banner_nav_layout.setVisibility(View.VISIBLE);
                            params.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 290), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            //添加轮播图
                            customBanner.setVisibility(View.VISIBLE);
                            customBanner.init(TcuBusCreateOrderActivity.this, mCurrentBean);
                            customBanner.setmCustomBannerCallback(new CustomBanner.CustomBannerCallback() {
                                @Override
                                public void back() {
                                    finishActivity();
                                }
                            });
                        } else {
                            params.setMargins(DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), DisplayUtil.dip2px(TcuBusCreateOrderActivity.this, 10), 0);
                            ll_content.setLayoutParams(params);
                            customBanner.setVisibility(View.GONE);
                            ll_nav.setVisibility(View.VISIBLE);
                            ll_banner_nav_layout.setVisibility(View.GONE);
                        }

                        //是否是包车
                        if (mCurrentBean.business_mode == 2) {
                            ll_charter.setVisibility(View.VISIBLE);

                            tv_charter_count.setText(mCurrentBean.passenger_seats);
                        } else {
                            ll_charter.setVisibility(View.GONE);
                        }

                        //显示班次的详细信息
                        showClassesInfo(mCurrentBean);

                        //获取联系人信息
                        setContactsInfo();


                        //班次信息的上下车时间

                        initOnorOffAddress();

                        //订单各种限制的制度
                        showNoticeDialog();

                        //获取重新编辑订单的信息
                        if (mRebook_order_id != null) {
                            // A rebook id takes precedence over a plain order id; either order
                            // fills passengers, contacts and sites in initOrderInfo.
                            getOrderInfo(mRebook_order_id);
                        } else if (mOrderId != null) {
                            getOrderInfo(mOrderId);
                        }
                    }
                });
    }

    /**
     * 乘票须知
     */
    private void showNoticeDialog() {
        // Clears the stored notice flag once a month has passed since it was saved, then shows the
        // line notice dialog when isShowLineNotice allows it.
        String currentDate = DateSynchronizationManager.getCurrentDate();
        String date = AccountSpManager.getInterCityCarClassesInfoNoticeFlag();
        boolean isShow = false;
        if (!TextUtils.isEmpty(date)) {
            DateTime currentDateTime = new DateTime(currentDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(simpleDateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            // Any compareTo result other than -1, meaning today is on or after the saved day plus
            // one month, clears the flag. A flag saved on the 10th of a month is cleared from the
            // 10th of the next month on.
            int compareTo = currentDateTime.compareTo(new DateTime(simpleDateFormat.format(calendar.getTime())));
            if (compareTo != -1) {
                AccountSpManager.saveInterCityCarClassesInfoNoticeFlag("");
            }
        }
        //须知和注意事项
        if (mCurrentBean != null && mCurrentBean.line_notify != null) {
            isShow = isShowLineNotice(mCurrentBean.line_id, mCurrentBean.line_notify.notify_id);
        }
        //如果满足显示的条件
        if (isShow) {
            LineNotifyResult lineNotify = null;
            //判断是否显示
            if (isShow && mCurrentBean != null) {
                lineNotify = mCurrentBean.line_notify;
                if (lineNotify != null) {
                    lineNotify.line_id = mCurrentBean.line_id;
                }
            }
            StrokeNoticeDialog noticeDialog = new StrokeNoticeDialog(this, lineNotify, false,mCurrentBean);
            noticeDialog.setOnClickListenerForLook(view -> {
                toWebActivityWithAnim("乘车须知", mCurrentBean.passenger_notice_url);
                noticeDialog.dismiss();
            });
            // The dialog's button saves today's date only while noticeDialog.isSelected() is true.
            noticeDialog.setOnClickListenerForButton(view -> {
                if (noticeDialog.isSelected()) {
                    AccountSpManager.saveInterCityCarClassesInfoNoticeFlag(currentDate);
                }
            });
            noticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog.StrokeNoticeDialogCallback() {
                @Override
                public void refundProtocolInfo() {
                    String refund_protocol = mCurrentBean.refund_protocol;
                    if (refund_protocol == null || "".equals(refund_protocol)) {
                        return;
                    }
                    toWebActivityWithAnim("退改签规则", refund_protocol + "&terminal=3&platform=tfx");
                }
            });
            if (!isFinishing()) {
                noticeDialog.show();
            }
        }
    }


    /**
     * 判断是否需要显示
     *
     * @param lineId
     * @return true       需要显示
     * false      不需要显示
     */
    private boolean isShowLineNotice(String lineId, String notify_id) {
        // A notice is shown when there is no stored list, or when no stored entry for this line
        // and notify id is less than a month old. The first matching entry younger than a month
        // returns false; older matches are skipped.
        if (lineId == null || notify_id == null) {
            return false;
        }

        List<LineNotifyResult> lineNotifyList = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
        if (lineNotifyList == null || lineNotifyList.size() == 0) {
            return true;
        }
        for (LineNotifyResult lineNotifyResult : lineNotifyList) {
            if (lineNotifyResult.line_id == null || !lineNotifyResult.line_id.equals(lineId)) {
                continue;
            }
            if (!lineNotifyResult.notify_id.equals(notify_id)) {
                continue;
            }
            // Each matching entry is compared with the current date from
            // DateSynchronizationManager, and tagDate is parsed as yyyy-MM-dd.
            String currentDate = DateSynchronizationManager.getCurrentDate();
            DateTime currentDateTime = new DateTime(currentDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(simpleDateFormat.parse(lineNotifyResult.tagDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.MONTH, 1);
            int compareTo = currentDateTime.compareTo(new DateTime(simpleDateFormat.format(calendar.getTime())));
            if (compareTo == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置联系人信息
     */
    private void setContactsInfo() {

        // Fills the booking contact asynchronously. A name equal to the mobile is not shown
        // separately, and an empty name hides the name view.
        InterCityCarUtils.searchBookingContactInfo((name, mobile) -> {
            if (TextUtils.isEmpty(name)) {
                mContactsName.setVisibility(View.GONE);
            } else {
                if (!name.equals(mobile)) {
                    mContactsName.setVisibility(View.VISIBLE);
                    mContactsName.setText(name);
                }
            }
            mChangedContactsTv.setText(
                    TcuBusCreateOrderActivity.this.getString(R.string.stroke_confirm_change_contacts));
            mContactsPhone.setText(mobile);
            setPayBtnEnabled();
        });
    }

    /**
     * 设置时间提示
     *
     * @param siteResult
     */
    private void setTimeTips(SiteResult siteResult) {
        // Shows the boarding site's tips and departure time. With a site_time the text is the
        // start date plus that time. Without it the text already shown is reused, and the tips are
        // hidden when that text is empty or the class is type 2. A site_time_suffix is appended in
        // a larger font through Html.fromHtml.
        mPromptTv.setText(siteResult.site_tips);
        mPromptTv.setVisibility(View.VISIBLE);
        if (siteResult.site_time == null) {
            site_time = mSelectTimeShowTv.getText().toString();
            if (site_time != null && !"".equals(site_time)) {
                if (mCurrentBean != null && mCurrentBean.classes_type != 2) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mPromptTv.setVisibility(View.GONE);
                }
            } else {
                mPromptTv.setVisibility(View.GONE);
            }
        } else {
            site_time = getStartDate() + siteResult.site_time;
            mSelectTimeTitleTv.setVisibility(View.GONE);
        }

        String showTime = site_time;
        if (siteResult.site_time_suffix != null) {
            showTime = showTime + "  <font size='18'>" + siteResult.site_time_suffix + "</font>";
        }
        if (showTime == null) {
            return;
        }
        mSelectTimeShowTv.setText(Html.fromHtml(showTime));
        mSelectTimeShowTv.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        mSelectTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 下单乘客的总数（成人加孩童）
     *
     * @return
     */
    private int getSumCount() {
        // Adult plus child count, from selectedPassenger for real-name classes or from the
        // counters otherwise; babies are not included.
        int adult_count = 0;
        int children_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if (passengerCheckBean.type != null && passengerCheckBean.type == 0) {
                    children_count++;
                } else if (passengerCheckBean.type != null && passengerCheckBean.type == 1) {
                    adult_count++;
                }
            }
        } else {
            adult_count = Utils.toInt(tv_adult_count.getText().toString());
            children_count = Utils.toInt(tv_children_count.getText().toString());
        }
        return adult_count + children_count;
    }

    /**
     * 下单成人的数量
     *
     * @return
     */
    private int getAdultCount() {
        // Adults are type 1 passengers for real-name classes; otherwise the adult counter is read.
        int adult_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if ((passengerCheckBean.type != null && passengerCheckBean.type == 0)) {
                    continue;
                } else {
                    if (passengerCheckBean.type != null && passengerCheckBean.type == 1) {
                        adult_count++;
                    }
                }
            }
        } else {
            adult_count = Utils.toInt(tv_adult_count.getText().toString());
        }
        return adult_count;
    }


    /**
     * 孩童数量
     *
     * @return
     */
    private int childrenCount() {
        // Children are type 0 passengers for real-name classes; otherwise the child counter is
        // read.
        int children_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if (passengerCheckBean.type != null && passengerCheckBean.type == 0) {
                    children_count++;
                }
            }
        } else {
            children_count = Utils.toInt(tv_children_count.getText().toString());
        }
        return children_count;
    }

    /**
     * Babies are type 1 passengers with is_carry_baby 1 for real-name classes; otherwise the baby
     * counter is read.
     */
    private int babyCount() {
        int baby_count = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult passengerCheckBean : selectedPassenger) {
                if (passengerCheckBean.type != null && passengerCheckBean.type == 1 && passengerCheckBean.is_carry_baby == 1) {
                    baby_count++;
                }
            }
        } else {
            baby_count = Utils.toInt(tv_baby_count.getText().toString());
        }
        return baby_count;
    }


    /**
     * 移除多余的座位
     */
    private void deleteSeat() {
        // Trims selectedList to the current passenger count and keeps the first picks. With 3
        // seats chosen and 2 passengers, the third seat's icon is reset and it is dropped. Seat
        // tips are refreshed either way.
        int sum_count = getSumCount();
        if (sum_count < selectedList.size()) {
            List<SeatInfoMatrixResult> tempList = new ArrayList<>();
            for (int i = 1; i <= selectedList.size(); i++) {
                if (i > sum_count) {
                    SeatInfoMatrixResult remove = selectedList.get(i - 1);
                    if (remove != null) {
                        // The same size test as in createSeatLayout decides which container holds
                        // the icon.
                        if (mCurrentBean.seat_info.rage.x > 3 && mCurrentBean.seat_info.rage.y > 4) {
                            ImageView imageView = ll_lengthways_layout.findViewWithTag(remove.x + "," + remove.y);
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        } else {
                            ImageView imageView = ll_transverse_layout.findViewWithTag(remove.x + "," + remove.y);
                            if (imageView != null) {
                                imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                            }
                        }
                    }
                } else {
                    tempList.add(selectedList.get(i - 1));
                }
            }
            selectedList.clear();
            selectedList.addAll(tempList);
        }
        setSeatTips();
    }

    /**
     * 剩余座位
     *
     * @return
     */
    private int getAvailableSeats() {
        // Counts matrix entries whose sell_status is 1; zero when the class has no seat info.
        int seatsNum = 0;
        if (mCurrentBean.seat_info == null || mCurrentBean.seat_info.matrix == null) {
            return seatsNum;
        }
        List<SeatInfoMatrixResult> matrix = mCurrentBean.seat_info.matrix;
        if (matrix == null || matrix.size() == 0) {
            return seatsNum;
        }
        for (SeatInfoMatrixResult result : matrix) {
            if (result.sell_status == 1) {
                seatsNum++;
            }
        }
        return seatsNum;
    }

    /**
     * 选择座位
     */
    private void chooseSeat(final ClassesInfoResult seat, final ImageView iv) {
        // Toggles one seat. A chosen seat is released. A new seat is refused once selectedList
        // holds as many seats as there are passengers. Picking a type 1 seat with children or
        // babies on the order only shows warning toasts and still selects it.
        SeatInfoMatrixResult view = getSeatInfoByXy(iv.getTag().toString(), seat);
        if (isExist(view)) {
            selectedList.remove(view);
            if (seat.seat_info.rage.x > 3 && seat.seat_info.rage.y > 4) {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_wxz);
            }
        } else {
            if (selectedList.size() >= getSumCount()) {
                showToast("所选座位数不能大于乘车人数量");
                return;
            }
            // Up to three toasts can appear when both children and babies are on the order.
            if (childrenCount() > 0 && view.type != null && view.type == 1) {
                showToast("儿童不能坐副驾!");
            }
            if (Utils.toInt(tv_baby_count.getText().toString()) > 0 && view.type != null && view.type == 1) {
                showToast("携童不能坐副驾!");
            }
            if (childrenCount() > 0 && view.type != null && view.type == 1
                    && Utils.toInt(tv_baby_count.getText().toString()) > 0) {
                showToast("儿童和携童不能坐副驾!");
            }

            selectedList.add(view);
            if (seat.seat_info.rage.x > 3 && seat.seat_info.rage.y > 4) {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz_s);
            } else {
                iv.setImageResource(R.mipmap.icon_car_seat_yxz);
            }
        }
        //提示信息
        setSeatTips();
    }

    /**
     * Lists the chosen seat numbers, such as "3号,5号", in tap order; the tip is hidden when no seat
     * is chosen.
     */
    private void setSeatTips() {
        String no = "";
        if (this.selectedList != null && this.selectedList.size() > 0) {
            for (SeatInfoMatrixResult result : selectedList) {
                // The identity test against "" works because no starts as that same literal and is
                // replaced on the first seat.
                if (no == "") {
                    no = result.no + "号";
                } else {
                    no = no + "," + result.no + "号";
                }
            }
            tv_seat_tips.setText(Html.fromHtml("您已选<font color='#FF5250'>" + no + "</font>座位，请上车时对号入座!"));
            tv_seat_tips.setVisibility(View.VISIBLE);
        } else {
            tv_seat_tips.setVisibility(View.GONE);
        }
    }

    /**
     * Matches on the "x,y" position rather than on object identity.
     */
    private boolean isExist(SeatInfoMatrixResult view) {
        if (this.selectedList == null || this.selectedList.size() == 0) {
            return false;
        }
        for (final SeatInfoMatrixResult result : this.selectedList) {
            if ((result.x + "," + result.y).equals(view.x + "," + view.y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建车辆图
     */
    private void createSeatLayout(final ClassesInfoResult data) {
        // Builds the seat map. When rage.x is above 3 and rage.y above 4, it draws rage.x columns
        // of rage.y icons tagged "column,row". Otherwise it draws rage.y columns of rage.x icons,
        // counted down from x and tagged "x,column". Previous picks are cleared first, and icons
        // stay disabled until setSeatImg enables the sellable seats.
        selectedList.clear();

        if (data.seat_info == null) {
            return;
        }
        if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
            // Inside this branch rage.y is above 4, so each column ends up a fifth of 60 % of the
            // screen width: on a 1080 px screen, 648 / 5 = 129 px.
            int a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 4;
            if (data.seat_info.rage.y > 4) {
                a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
            }
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(a, ViewGroup.LayoutParams.WRAP_CONTENT);   //加载座位

            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));   //加载座位图标
            param2.setMargins(0, 20, 0, 20);

            for (int i = 0; i < data.seat_info.rage.x; i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setLayoutParams(param1);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setGravity(Gravity.CENTER);

                for (int j = 0; j < data.seat_info.rage.y; j++) {
                    final ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(param2);
                    imageView.setEnabled(false);
                    imageView.setTag((i + 1) + "," + (j + 1));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            chooseSeat(data, imageView);
                        }
                    });
                    ll.addView(imageView);
                }
                ll_lengthways_layout.addView(ll);
            }
            setSeatImg(data, ll_lengthways_layout);
            return;
        }

        // Compact columns are a fifth of 60 % of the screen width, or a third when rage.x is at
        // most 2. With rage.x 2 and rage.y 3 on a 1080 px screen, 648 / 3 = 216, plus 60 for three
        // or fewer columns, gives 276 px.
        int a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 5;
        if (data.seat_info.rage.x <= 2) {
            a = (int) (DeviceInfo.getScreenWidth(this) * 0.6) / 3;
        }
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(a, DisplayUtil.dip2px(this, 110));   //加载座位
        LinearLayout.LayoutParams param2;   //加载座位图标
        // More than three rows per column use 20 dp icons with 10 px margins; otherwise the icons
        // are 25 dp with 20 px margins.
        if (data.seat_info.rage.x > 3) {   //大于三列
            param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 20));   //加载座位图标
            param2.setMargins(0, 10, 0, 10);
        } else {
            param2 = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 25), DisplayUtil.dip2px(this, 25));   //加载座位图标
            param2.setMargins(0, 20, 0, 20);
            if (data.seat_info.rage.y <= 3) {
                a = a + 60;
                param1 = new LinearLayout.LayoutParams(a, DisplayUtil.dip2px(this, 110));   //加载座位
            } else {
                param1 = new LinearLayout.LayoutParams(a, DisplayUtil.dip2px(this, 110));   //加载座位
            }
        }
        ll_transverse_layout.setVisibility(View.VISIBLE);
        ll_lengthways_layout.setVisibility(View.GONE);

        for (int i = 0; i < data.seat_info.rage.y; i++) {
            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(param1);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);

            // Icons are added from row rage.x down to 1, so the highest x sits at the top of each
            // column.
            for (int j = data.seat_info.rage.x; j > 0; j--) {
                final ImageView imageView = new ImageView(this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseSeat(data, imageView);
                    }
                });
                imageView.setLayoutParams(param2);
                imageView.setEnabled(false);
                imageView.setTag(j + "," + (i + 1));
                ll.addView(imageView);
            }
            ll_seat_layout.addView(ll);
        }
        setSeatImg(data, ll_seat_layout);
    }

    /**
     * Paints each matrix seat found by its tag. Type 0 gets its own fixed image, turned -90
     * degrees in the compact layout. sell_status 1 gets the free image and is enabled. sell_status
     * 2 gets another image and stays disabled.
     */
    private void setSeatImg(ClassesInfoResult data, LinearLayout linearLayout) {
        if (data == null || data.seat_info == null || data.seat_info.matrix == null) {
            return;
        }
        for (SeatInfoMatrixResult seat : data.seat_info.matrix) {
            ImageView imageView = (ImageView) linearLayout.findViewWithTag(seat.x + "," + seat.y);
            if (imageView != null) {

                if (seat.type != null && seat.type == 0) {
                    imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                    if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
                    } else {
                        imageView.setRotation(-90);
                    }
                } else {
                    if (seat.sell_status == 1) {
                        if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setEnabled(true);
                    } else if (seat.sell_status == 2) {
                        if (data.seat_info.rage.x > 3 && data.seat_info.rage.y > 4) {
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
     * Returns the matrix entry whose "x,y" matches the icon tag, or null.
     */
    private SeatInfoMatrixResult getSeatInfoByXy(String tag, ClassesInfoResult data) {
        for (SeatInfoMatrixResult seat : data.seat_info.matrix) {
            if (tag.equals(seat.x + "," + seat.y)) {
                return seat;
            }
        }
        return null;
    }

    /**
     * 是否存在车辆图
     */
    private boolean hasSeatLayout(ClassesInfoResult data) {
        // A seat map exists only when is_choose_seat is 1 and seat_info has a range and a
        // non-empty matrix.
        return data != null
                && data.is_choose_seat == 1
                && data.seat_info != null
                && data.seat_info.rage != null
                && data.seat_info.matrix != null
                && !data.seat_info.matrix.isEmpty();
    }

    /**
     * 展示班次/小班信息
     */
    private void showClassesInfo(ClassesInfoResult data) {
        //成人和儿童提示文案
        tv_child_tips.setText(data.children_choose_tips);
        // 是否有车辆选座
        if (hasSeatLayout(data)) {
            // Configures the form for the class. The seat map comes first, then the stop check,
            // which toasts and closes the screen for a stopped class, then time, passenger section
            // and charter visibility.
            createSeatLayout(data);
            ll_seat.setVisibility(View.VISIBLE);
        } else {
            ll_seat.setVisibility(View.GONE);
        }
        // 班次是否停用
        if (data.isStopClasses()) {
            showToast("该班次已停班，请您选择其它班次");
            finishWithAnim();
            return;
        }
        //如果是小班的下单
        if (data.classes_type == 2) {
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            mSelectTimeTitleTv.setVisibility(View.GONE);
            mSelectTimeLayout.setVisibility(View.VISIBLE);
        }
        //出发时间
        if (data.booking_time_span != null && data.booking_time_span.size() == 1) {
            // A single booking span is chosen automatically, so gotPay's time check passes without
            // the picker.
            mSelectScrollTimeDuration = data.booking_time_span.get(0).booking_time_begin + "-" +
                    data.booking_time_span.get(0).booking_time_end;
            mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);
            mSelectTimeShowTv.setVisibility(View.VISIBLE);
            if (data.classes_type != 2) {
                mSelectTimeTitleTv.setVisibility(View.VISIBLE);
            }
        }

        // Real-name classes pick passengers. Others use counters, where the baby row follows
        // isSellBabyTicket and the child row isSellChildrenTicket; with neither sold, the adult
        // counter is relabelled "票数".
        if (data.isAuthAutoNym()) {
            //实名制班次展示
            ll_authentication_root.setVisibility(View.VISIBLE);
            ll_unauthentication.setVisibility(View.GONE);
        } else {
            ll_authentication_root.setVisibility(View.GONE);
            ll_unauthentication.setVisibility(View.VISIBLE);
            //是否售卖携童票
            if (data.isSellBabyTicket()) {
                rl_baby.setVisibility(View.VISIBLE);
                tv_baby_tips.setVisibility(View.VISIBLE);
            } else {
                rl_baby.setVisibility(View.GONE);
                tv_baby_tips.setVisibility(View.GONE);
            }
            if (data.isSellChildrenTicket() || data.isSellBabyTicket()) {
                tv_child_tips.setVisibility(View.VISIBLE);
                tv_actual_lable.setText("成人");
                tv_actual_tips.setVisibility(View.GONE);
                if (!data.isSellChildrenTicket()) {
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
        // Charters hide both the counters and the seat map; the charter section shows the seat
        // count instead.
        if (data.business_mode == 2) {
            ll_unauthentication.setVisibility(View.GONE);
            ll_seat.setVisibility(View.GONE);
        }
        if (data.classes_type == 2 && !TextUtils.isEmpty(data.send_start_time)
                && !TextUtils.isEmpty(data.send_end_time)) {
            mSelectTimeLayout.setVisibility(View.VISIBLE);
            //预售时间
            if (!TextUtils.isEmpty(data.subscribe_advance_time)) {
                // A non-empty subscribe_advance_time shrinks the prompt text to 12 sp.
                mPromptTv.setTextSize(12);
            }
        }
    }

    /**
     * 计算总价
     */
    private String getTotalMoney() {
        // Undiscounted amount from the mAdultCount and mChildrenCount fields: 2 × 58 + 1 × 29 =
        // 145. Those fields are not refreshed here, so the result follows whatever last assigned
        // them.
        String a, b;
        a = "" + mAdultCount;
        b = "" + mChildrenCount;
        return MoneyCalculateUtils.addition(MoneyCalculateUtils.multiply(a, mAdultPrice),
                MoneyCalculateUtils.multiply(b, mChildrenPrice));
    }

    /**
     * Passenger count for activity rules: passenger_seats for charters, type 0 and 1 passengers
     * for real-name classes, otherwise the adult and child counters.
     */
    public int getNumberPassengers() {
        if (mCurrentBean != null && mCurrentBean.business_mode == 2) {
            return Utils.toInt(mCurrentBean.passenger_seats);
        } else if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
            int adult = 0;
            int child = 0;
            for (CustomerPassengerGetListResult temp : selectedPassenger) {
                if (temp.type != null && temp.type == 0) {
                    child += 1;
                } else if (temp.type != null && temp.type == 1) {
                    adult += 1;
                }

            }
            return child + adult;
        } else {
            return Utils.toInt(tv_adult_count.getText().toString()) + Utils.toInt(tv_children_count.getText().toString());
        }
    }

    /**
     * 计算优惠后的总额
     */
    private void calculationTotalPriceByCoupon() {
        // Called by the insurance broadcast and does nothing before the class is loaded. It only
        // shows mTotalMoney and then trims surplus seats.
        if (mCurrentBean == null) {
            return;
        }
        // mTotalMoney already holds the enterprise discount or the coupon deduction.
        String totalPrice = mTotalMoney;
        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), totalPrice));
        deleteSeat();
    }

    /**
     * Validates the form and builds CreateInterCityOrderParams. Each failed check shows a toast
     * and stops, and the checks run in a fixed order, so the first problem found is the one
     * reported. A rebook id sends the params to httpEndorseOrder, otherwise they go to
     * createOrderHttpCode.
     */
    private void createOrder() {
        // Counter values come first. For real-name classes they are replaced from
        // selectedPassenger further down, after the sell_num check has already used them.
        mChildrenCount = Utils.toInt(tv_children_count.getText().toString());
        mAdultCount = Utils.toInt(tv_adult_count.getText().toString());
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if (loginUserInfo == null) {
            showToast("请您先登录!");
            return;
        }
        if (mCurrentBean.isAuthAutoNym()) {
            if (selectedPassenger == null || selectedPassenger.size() == 0) {
                showToast("请您添加乘车人!");
                return;
            }
        }

        if (!mCurrentBean.isAuthAutoNym() && mAdultCount <= 0 && mChildrenCount <= 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人数量!");
            return;
        }

        // With sell_num 4, an order of 3 adults and 2 children is refused.
        if ((mChildrenCount + mAdultCount) > mCurrentBean.sell_num) {
            showToast("当前班次余票不足，可购票" + mCurrentBean.sell_num + "张");
            return;
        }
        String name = mContactsName.getText().toString().trim();
        String phone = mContactsPhone.getText().toString().trim();
        // The phone fills in for a missing name, and the name for a missing phone only when it is a
        // phone number. The order is refused when the phone is still empty.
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
        // With a seat map, the number of chosen seats must equal the passenger count.
        if (getSumCount() != selectedList.size() && hasSeatLayout(mCurrentBean)) {
            showToast("请选择" + getSumCount() + "个座位");
            return;
        }
        int babyNumber = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            mAdultCount = 0;
            mChildrenCount = 0;
            for (CustomerPassengerGetListResult customerPassengerGetListResult : selectedPassenger) {
                if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 1) {
                    mAdultCount++;
                } else if (customerPassengerGetListResult.type != null && customerPassengerGetListResult.type == 0) {
                    mChildrenCount++;
                }
                if (customerPassengerGetListResult.is_carry_baby == 1) {
                    babyNumber++;
                }
            }
        } else {
            babyNumber = Utils.toInt(tv_baby_count.getText().toString());
        }
        // Each baby needs an adult, so 1 adult with 2 babies is refused; babyNumber also may not
        // exceed baby_sell_num.
        if (mAdultCount < babyNumber) {
            showToast("携童数不能大于成人数！");
            return;
        }
        if (babyNumber > mCurrentBean.baby_sell_num) {
            showToast("超过可售携童数量");
            return;
        }
        if (mChildrenCount == 0 && mAdultCount == 0 && mCurrentBean.business_mode == 1) {
            showToast("请您添加乘车人");
            return;
        }

        // An empty total stops the order without a message.
        if (TextUtils.isEmpty(mTotalMoney)) {
            return;
        }

        CreateInterCityOrderParams params = new CreateInterCityOrderParams();
        String seat_no = "";
        // Seat numbers are joined in tap order, for example "3,5".
        for (SeatInfoMatrixResult temp : selectedList) {
            if (seat_no == "") {
                seat_no = temp.no;

            } else {
                seat_no += "," + temp.no;

            }
        }

        // The coupon in use comes from the coupon label's tag.
        if (tv_coupon_price.getTag() != null) {
            CouponResult2 bean = (CouponResult2) tv_coupon_price.getTag();
            if (bean != null && bean.detail != null && bean.detail.size() > 0) {
                params.coupon_sn = bean.detail.get(0).coupon_sn;
                params.coupon_channel = bean.coupon_channel;
                params.coupon_io_type = bean.detail.get(0).coupon_io_type;
            }
        }
        params.rebook_order_id = mRebook_order_id;
        params.seat_no = seat_no;
        params.user_id = loginUserInfo.user_id;
        params.classes_id = mClassesId;
        params.contacts = name;
        params.contacts_phone = phone;
        params.order_amount = mTotalMoney;
        params.adult_num = String.valueOf(mAdultCount);
        params.adult_price = mAdultPrice;
        params.children_num = String.valueOf(mChildrenCount);
        params.children_price = mChildrenPrice;
        params.baby_num = String.valueOf(babyNumber);
        params.belong_type = belong_type;

        params.remark = tv_remark.getText().toString();

        // Without a location fix, a fixed address and fixed coordinates are sent instead of the
        // device position.
        if (mCurrentLocation == null) {
            //当前地址为空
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

        // All selected passengers are sent. For classes with is_auth_autonym 0 they must match the
        // counters in total and in type: counters of 2 adults and 1 child need 3 associated
        // passengers, 2 of them type 1.
        if (selectedPassenger != null && selectedPassenger.size() > 0) {

            List<CreateInterCityOrderParams.VerificationPassenger> list = new ArrayList<>();
            for (CustomerPassengerGetListResult passenger : selectedPassenger) {
                CreateInterCityOrderParams.VerificationPassenger temp = new CreateInterCityOrderParams.VerificationPassenger();
                temp.is_carry_baby = "" + passenger.is_carry_baby;
                temp.passenger_name = passenger.name;
                temp.passenger_type = passenger.type;
                temp.id_card = passenger.id_card;
                temp.id_type = passenger.id_type;
                list.add(temp);
            }

            params.passenger_list = list;
            if (mCurrentBean.is_auth_autonym == 0) {
                if (selectedPassenger.size() != getAdultCount() + childrenCount()) {
                    showToast("关联人数与乘车人数量不匹配");
                    return;
                }
                int adultCount = 0;
                int childrenCount = 0;
                for (CustomerPassengerGetListResult selectPassenger : selectedPassenger) {
                    if (selectPassenger.type != null && selectPassenger.type == 1) {
                        adultCount++;
                    } else {
                        childrenCount++;
                    }
                }
                if (adultCount != getAdultCount() || childrenCount != childrenCount()) {
                    showToast("关联人类型和乘车人类型不匹配");
                    return;
                }
            }
        }

        if (mCurrentCoupon != null && belong_type != 2) {
            //优惠券
            params.coupon_id = mCurrentCoupon.coupon_id;
        }
        //处理摇摇车 预约时间
        if (mCurrentBean.classes_type == 2) {
            // Only classes_type 2 sends the chosen span as booking_go_time.
            if (!TextUtils.isEmpty(mSelectScrollTimeDuration)) {
                params.booking_go_time = mSelectScrollTimeDuration;
            }
        }
        params.is_join_fr_activity = mj_activity_id != null ? 1 : 0;
        params.travel_mode = 1;

        // Copies id, name and code of both areas into new objects and saves them as a commonly
        // used line.
        if (mStartArea != null && mArrivedArea != null) {
            SelectCityResult city = new SelectCityResult();
            city.id = mStartArea.id;
            city.name = mStartArea.name;
            city.code = mStartArea.code;
            SelectCityResult arrived_city = new SelectCityResult();
            arrived_city.id = mArrivedArea.id;
            arrived_city.name = mArrivedArea.name;
            arrived_city.code = mArrivedArea.code;
            GlobalData.getInstance().saveCommonlyLineTcuBus(city, arrived_city);
        }
        if (mRebook_order_id != null) {
            //改签
            httpEndorseOrder(params);
        } else {
            createOrderHttpCode(params);
        }
    }

    //改签
    private void httpEndorseOrder(final CreateInterCityOrderParams params) {
        // Asks the server for the rebook amounts. It copies refund_amound, actual_amount,
        // rebook_explain and need_pay from the JSON in the first result into the params and opens
        // the rebook confirm screen. A parse failure, including a missing need_pay, is only
        // printed.
        TcuBusCarTask busCarTask = new TcuBusCarTask(TcuBusCreateOrderActivity.class.getSimpleName());
        busCarTask.createInterCityRebookAmount(params, new ProgressResponseCallback<BaseResponse<String>>() {

            @Override
            public void onStart(int caseId) {
                mConfirmTv.setEnabled(false);
            }

            @Override
            public void onFinish(int caseId) {
                mConfirmTv.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<String> response, int caseId) {
                if (response != null) {
                    try {
                        String result = response.result.get(0);
                        JSONObject json = new JSONObject(result);
                        params.refund_amound = json.optString("refund_amound");
                        params.actual_amount = json.optString("actual_amount");
                        params.rebook_explain = json.optString("rebook_explain");
                        params.need_pay = json.getInt("need_pay");
                        Intent intent = new Intent(TcuBusCreateOrderActivity.this, TcuBusEndorseConfirmActivity.class);
                        intent.putExtra("mCreateInterCityOrderParams", params);
                        intent.putExtra("mClassesInfoResult", mCurrentBean);
                        intent.putExtra("mArrivedArea", mArrivedArea);
                        intent.putExtra("mStartArea", mStartArea);
                        // insurance_num is adults + children + babies, and it is added only when
                        // an insurance product other than "-1" is set.
                        if (params.insurance_product_id != null && !"-1".equals(params.insurance_product_id)) {
                            intent.putExtra("insurance_num", Utils.toInt(params.adult_num) + Utils.toInt(params.children_num) + Utils.toInt(params.baby_num));  //选择保险的人数
                        }
                        intent.putExtra("site_time", site_time);
                        intent.putExtra("remark", tv_remark.getText().toString());
                        intent.putExtra("mSelectScrollTimeDuration", mSelectScrollTimeDuration);
                        // Closes the class list before opening the rebook confirm screen.
                        AppManager.getAppManager().finishActivity(ClassesListActivity.class);
                        startActivityWithAnim(intent, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * 创建订单
     *
     * @param params
     */
    private void createOrderHttpCode(final CreateInterCityOrderParams params) {
        // Creates the order through the v4 endpoint from the v3 params. need_pay "0" closes any
        // open order details and class list and opens the new order's details. Otherwise the
        // payment screen opens with is_electronic_invoice passed on. An empty result does nothing.
        TcuBusCarTask busCarTask = new TcuBusCarTask(this);
        busCarTask.createOrderV4(CreateOrderV4Params.fromV3Params(params), new ProgressResponseCallback<BaseResponse<CreateOrderV4Result>>() {

            @Override
            public void onStart(int caseId) {
                mConfirmTv.setEnabled(false);
            }

            @Override
            public void onFinish(int caseId) {
                super.onFinish(caseId);
                mConfirmTv.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<CreateOrderV4Result> response, int caseId) {
                if (response != null && response.result != null && !response.result.isEmpty()) {
                    CreateOrderV4Result bean = response.result.get(0);
                    String order_id = bean.order_id;
                    if ("0".equals(bean.need_pay)) {
                        AppManager.getAppManager().finishActivity(TcuBusOrdersInfoActivity.class);  //关闭订单详情页面
                        AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                        Intent intent = new Intent(TcuBusCreateOrderActivity.this.getActivity(), TcuBusOrdersInfoActivity.class);
                        intent.putExtra("order_id", order_id);
                        startActivityWithAnim(intent, true);
                    } else {
                        AppManager.getAppManager().finishActivity(TcuBusClassesListActivity.class);
                        startActivityWithAnim(TcuBusRoutePayActivity.jump2Me(TcuBusCreateOrderActivity.this, order_id, mCurrentBean.is_electronic_invoice), true);  //跳转到支付页
                    }

                }
            }
        });

    }

    /**
     * Wraps each string as a WheelSingleBean whose name and object are both that string; null or
     * empty input gives an empty list.
     */
    private List<WheelSingleBean> convert2WheelSingleList(List<String> list) {
        List<WheelSingleBean> singleBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String name : list) {
                WheelSingleBean temp = new WheelSingleBean();
                temp.setName(name);
                temp.setObj(name);
                singleBeans.add(temp);
            }
        }
        return singleBeans;
    }


    //选择乘车人
    private void changePassenter(final int belongType) {
        // Rebuilds the passenger rows after a pick. belongType is the request code: 20001 rows go
        // to ll_passengers with baby controls, and other codes go to ll_passenger_list with baby
        // controls hidden. Resetting isChoose makes the next price pass look up the best coupon.
        // At the end, mAdultCount and mChildrenCount hold the listed type 1 and other passengers.
        isChoose = false;//选择人员回到单选
        ll_passengers.removeAllViews();
        ll_passenger_list.removeAllViews();
        CalculatePrice();
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            return;
        }

        // Babies from the counter that are still to be handed out to adult rows.
        int baby = Utils.toInt(tv_baby_count.getText().toString());
        int childre = 0;
        int adult = 0;
        for (CustomerPassengerGetListResult passenger : selectedPassenger) {
            View v = View.inflate(TcuBusCreateOrderActivity.this, R.layout.layout_passenger_item_tcubus, null);
            ImageView withChildren = (ImageView) v.findViewById(R.id.iv_withchildren_wh);
            //成人、儿童小红点
            if (passenger.type == 1) {
                adult++;
                withChildren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!com.solraro.mifengtech.mmyueche.user.utils.Utils.isFastClick(2000)) {
                            return;
                        }
                        showXtToast();
                    }
                });
                withChildren.setVisibility(View.VISIBLE);
            } else {
                childre++;
                withChildren.setVisibility(View.GONE);
            }
            TextView name = (TextView) v.findViewById(R.id.tv_name);
            name.setText(passenger.name);
            //携童是否选择按钮
            final ImageView iv_baby_ck = (ImageView) v.findViewById(R.id.iv_baby_ck);
            final TextView tv_baby_ck = (TextView) v.findViewById(R.id.tv_baby_ck);
            // 20001: 编辑状态
            if (mCurrentBean.is_sell_baby_ticket == 1 && baby > 0 && passenger.type == 1 && belongType != 20001) {
                baby--;
                iv_baby_ck.setSelected(true);
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                withChildren.setVisibility(View.VISIBLE);
            } else if (mCurrentBean.is_auth_autonym == 1 && passenger.type == 1 && belongType != 20001) {
                if (passenger.is_carry_baby == 1) {
                    iv_baby_ck.setSelected(true);
                }
                iv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                iv_baby_ck.setVisibility(View.VISIBLE);
                tv_baby_ck.setVisibility(View.VISIBLE);
                withChildren.setVisibility(View.VISIBLE);
            } else {
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                withChildren.setVisibility(View.GONE);
            }
            //删除按钮
            ImageView delete = (ImageView) v.findViewById(R.id.iv_delete);
            delete.setOnClickListener(new MyPassengerListener(passenger, belongType));
            TextView idcard = (TextView) v.findViewById(R.id.tv_idcard);
            idcard.setText(IDCardUtil.hiddenIdCard32(passenger.id_card));
            ImageView iv_type = (ImageView) v.findViewById(R.id.iv_type);
            //儿童是否显示可携带婴童
            if (passenger.type != null && passenger.type == 0) {
                // Later blocks override the visibility set earlier: first the type check, then
                // rebook mode for non-real-name classes, then the container choice, which hides
                // every baby control for rows outside 20001.
                iv_type.setImageResource(R.mipmap.icon_adult_gray);
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
            } else {
                iv_type.setImageResource(R.mipmap.icon_adult);
                if (mCurrentBean.is_sell_baby_ticket == 1 && mCurrentBean.baby_sell_num != null && mCurrentBean.baby_sell_num > 0) {
                    iv_baby_ck.setVisibility(View.VISIBLE);
                    tv_baby_ck.setVisibility(View.VISIBLE);
                    withChildren.setVisibility(View.VISIBLE);

                    iv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                    tv_baby_ck.setOnClickListener(new MyPassengerListener(passenger, iv_baby_ck, belongType));
                } else {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    withChildren.setVisibility(View.GONE);
                }
            }

            if (mRebook_order_id != null) {
                if (!mCurrentBean.isAuthAutoNym()) {
                    iv_baby_ck.setVisibility(View.GONE);
                    tv_baby_ck.setVisibility(View.GONE);
                    withChildren.setVisibility(View.GONE);
                }
            }

            if (belongType == 20001) {
                ll_passengers.addView(v);
            } else {
                iv_baby_ck.setVisibility(View.GONE);
                tv_baby_ck.setVisibility(View.GONE);
                withChildren.setVisibility(View.GONE);
                ll_passenger_list.addView(v);
            }
            // The price is recomputed after each row as well as once before the loop.
            CalculatePrice();
        }

        mAdultCount = adult;
        mChildrenCount = childre;
    }

    /**
     * Adds (num 1) or subtracts one from a counter. Adding adults or children is refused at the
     * seat-map limit, at sell_num and at rolling_max_passenger_num, and subtracting stops at 0.
     * Then the minus buttons follow their counts, the count fields are refreshed, the baby count
     * is capped at the adult count and the price is recomputed.
     */
    private void setCountTextVal(TextView textView, int num, int type) {
        String tempNumString = textView.getText().toString();
        if (num == 1) {
            tempNumString = (Utils.toInt(tempNumString) + 1) + "";
            int countTempNum1 = Utils.toInt(tv_adult_count.getText().toString());
            int countTempNum2 = Utils.toInt(tv_children_count.getText().toString());

            if (type == 1 || type == 2) {
                if (hasSeatLayout(mCurrentBean)) {
                    if ((countTempNum1 + countTempNum2) >= getAvailableSeats()) {
                        showToast("不能超过可售座位数" + getAvailableSeats());
                        return;
                    }
                }

                int countNum = (countTempNum1 + countTempNum2);

                // The limits compare the count before the add: with sell_num 5 and 3 + 2 already
                // counted, a sixth ticket is refused.
                if (countNum >= mCurrentBean.sell_num) {
                    showToast("不能超过可售票数" + mCurrentBean.sell_num);
                    return;
                }
                if (mCurrentBean.rolling_max_passenger_num <= countNum) {
                    showToast("一个订单最多只能订购" + mCurrentBean.rolling_max_passenger_num + "个座位!");
                    return;
                }
            }

        } else if (Utils.toInt(tempNumString) > 0) {
            tempNumString = (Utils.toInt(tempNumString) - 1) + "";
        }

        textView.setText(tempNumString);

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

        int mBabyCount = Utils.toInt(tv_baby_count.getText().toString());

        // 婴儿数不能超过成人数
        if (mBabyCount >= mAdultCount) {
            tv_baby_count.setText(mAdultCount + "");
        }

        CalculatePrice();
    }

    /**
     * Enables the pay button unconditionally; validation happens in gotPay and createOrder.
     */
    private void setPayBtnEnabled() {
        mConfirmTv.setEnabled(true);
    }

    /**
     * Picks the default boarding and alighting sites from site_list by is_default_choose. It then
     * applies the preset site ids from getJumpIntent and the send time, and recomputes the price
     * once both sites are known.
     */
    private void initOnorOffAddress() {

        List<SiteResult> siteList = mCurrentBean.site_list;
        if (siteList != null && siteList.size() > 0) {

            List<SiteResult> startSiteList = new ArrayList<>();//上车点列表
            List<SiteResult> endSiteList = new ArrayList<>();

            for (SiteResult site : siteList) {
                // site_type 1 marks boarding sites and 2 alighting sites; the last default of each
                // type wins.
                if (site.site_type == 1) {
                    if (site.is_default_choose == 1) {//1默认
                        mStartSite = site;
                    }
                    startSiteList.add(site);
                } else if (site.site_type == 2) {
                    if (site.is_default_choose == 1) {
                        mEndSite = site;
                    }
                    endSiteList.add(site);


                }
            }

            //起点
            if (mStartSite != null) {
                // A default boarding site replaces any send time from getJumpIntent with its own
                // site_time.
                mSend_time = mStartSite.site_time;

                // The address text is filled only for site_model 1 sites that are on sale, using
                // site_address when site_name is empty. Otherwise the site object is set while the
                // text stays empty, which keeps CalculatePrice at zero.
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
            //终点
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

            if (mGet_on_site_id != null) {
                //指定了上车点时选中该上车点,不再显示推荐上下车点
                if (mCurrentBean.start_area_type.intValue() == 1 && startSiteList.size() > 0) {
                    SiteResult selectedSite = null;
                    for (SiteResult site : startSiteList) {
                        if (site.site_id.equals(mGet_on_site_id)) {
                            selectedSite = site;
                            break;
                        }
                    }

                    if (selectedSite != null) {
                        mStartSite = selectedSite;
                        if (mStartSite.site_name != null && !"".equals(mStartSite.site_name)) {
                            tv_start_address.setText(mStartSite.site_name);
                        } else {
                            tv_start_address.setText(mStartSite.site_address);
                        }
                        getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                    }
                }
            }
            if (mGet_down_site_id != null) {
                if (mCurrentBean.end_area_type.intValue() == 1 && endSiteList.size() > 0) {
                    SiteResult selectedSite = null;
                    for (SiteResult site : endSiteList) {
                        if (site.site_id.equals(mGet_down_site_id)) {
                            selectedSite = site;
                            break;
                        }
                    }

                    if (selectedSite != null) {
                        mEndSite = selectedSite;
                        if (mEndSite.site_name != null && !"".equals(mEndSite.site_name)) {
                            tv_end_address.setText(mEndSite.site_name);
                        } else {
                            tv_end_address.setText(mEndSite.site_address);
                        }
                        ll_up_recommend.setVisibility(View.GONE);
                        ll_down_recommend.setVisibility(View.GONE);
                    }
                }
            }
            if (mSend_time != null) {
                mSelectTimeShowTv.setVisibility(View.VISIBLE);
                // For classes_type 1 the title is shown and then hidden again just below, so it
                // ends hidden.
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.VISIBLE);
                }
                mSelectTimeLayout.setVisibility(View.VISIBLE);
                if (mCurrentBean.classes_type == 1) {
                    mSelectTimeTitleTv.setVisibility(View.GONE);
                }

                mSelectScrollTimeDuration = mSend_time;
                mSelectTimeShowTv.setText(getStartDate() + mSelectScrollTimeDuration);//出发日期
            }

            // Once both sites are known, the recommendations are hidden and the price is computed.
            if (mStartSite != null && mEndSite != null) {//如果上下车点都选好，不要在推荐上下车点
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
     * Undoes initDatas and initLoad: it clears the login callback, stops location updates, removes
     * the pending tick, unregisters the insurance receiver and stops the banner loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * Counts seconds: each 2000 message increments duration and posts the next one a second later.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 每秒计时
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
     * Formats send_date as "MM月dd日", followed by the CustomDateUtils description in brackets when
     * one exists, and a trailing space. It returns an empty string when there is no class or the
     * date fails to parse.
     */
    private String getStartDate() {

        String startDate = "";
        SimpleDateFormat formatter;
        try {
            if (mCurrentBean != null) {
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatter2 = new SimpleDateFormat("MM月dd日");
                String day_diff = CustomDateUtils.descriptiveData(formatter.parse(mCurrentBean.send_date).getTime());
                if (day_diff != null) {
                    startDate = formatter2.format(formatter.parse(mCurrentBean.send_date)) + " (" + day_diff + ") ";
                } else {
                    startDate = formatter2.format(formatter.parse(mCurrentBean.send_date)) + " ";
                }

            }

        } catch (Exception e) {
            e.getMessage();
            return "";
        }
        return startDate;
    }

    /**
     * [获取协议列表]
     */
    private void getProtocols(String protocol_types) {
        // Builds the agreement sentence from the type-14 protocols, the passenger notice and the
        // refund rule, and makes each part a bold black clickable span. The text view stays hidden
        // when nothing was appended.
        new CustomerLoginTask(this).getProtocols(protocol_types, new SimpleCallback<BaseResponse<ProtocolsResult>>() {
            @Override
            public void onSuccess(final BaseResponse<ProtocolsResult> response, int code) {
                String tips = "点击支付表示已阅读并同意";
                String clickText = "";
                List<ProtocolsResult> list = response.result;
                if (list != null) {
                    for (ProtocolsResult item : list) {
                        if (item.protocol_type.equals("14")) {
                            clickText = "《" + item.title + "》";
                            tips += clickText;
                        }
                    }
                }
                String clickText1 = "";
                //乘客须知
                if (mCurrentBean != null && mCurrentBean.passenger_notice_url != null && !"".equals(mCurrentBean.passenger_notice_url)) {
                    clickText1 = "《乘客须知》";
                    tips += " " + clickText1;
                }
                //退改签规则
                String clickText2 = "";
                if (mCurrentBean != null && mCurrentBean.refund_protocol != null && !"".equals(mCurrentBean.refund_protocol)) {
                    clickText2 = "《退改签规则》";
                    tips += " " + clickText2;
                }
                if (!tips.equals("点击支付表示已阅读并同意")) {
                    SpannableString spannableString = new SpannableString(tips);

                    if (!clickText.equals("")) {
                        // Each span is placed at the last occurrence of its link text in the
                        // sentence.
                        int index = tips.lastIndexOf(clickText);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(TcuBusCreateOrderActivity.this, WebPageLoadProtocolActivity.class);
                                intent.putExtra("protocol_types", protocol_types);
                                startActivityWithAnim(intent, false);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000")); //设置文字颜色
                                ds.setUnderlineText(false);  //不显示下划线
                                ds.setFakeBoldText(true);
                            }

                        }, index, (index + clickText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!clickText1.equals("")) {
                        int index = tips.lastIndexOf(clickText1);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentBean == null) return;

                                toWebActivityWithAnim("乘客须知", mCurrentBean.passenger_notice_url);

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000")); //设置文字颜色
                                ds.setUnderlineText(false);  //不显示下划线
                                ds.setFakeBoldText(true);
                            }

                        }, index, (index + clickText1.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (!clickText2.equals("")) {
                        int index = tips.lastIndexOf(clickText2);
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentBean == null) return;
                                String url = mCurrentBean.refund_protocol;
                                if (url != null && !"".equals(url)) {
                                    String appHeight = "&terminal=3&platform=tfx";
                                    url += appHeight;
                                    toWebActivityWithAnim("退改签规则", url);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#000000")); //设置文字颜色
                                ds.setUnderlineText(false);  //不显示下划线
                                ds.setFakeBoldText(true);
                            }

                        }, index, (index + clickText2.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mProtocolTv.setText(spannableString);
                    mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
                    mProtocolTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(ResponseException e, int actionId) {
                super.onError(e, actionId);
            }
        });
    }

    /**
     * mCity_code carries the total passed in by CalculatePrice. Logged-in users get the best
     * coupon from the server. On success mTotalMoney is reset to that total and then reduced by
     * the coupon, or multiplied by enterprise_discount for company payment.
     */
    public void getUserBestCoupon(String mCity_code) {
        TcuBusCarTask busCarTask = new TcuBusCarTask(this);
        // Without a logged-in user no coupon is looked up and the total is shown as it is.
        if (GlobalData.getInstance().getLoginUserInfo() == null) {
            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mCity_code));
            return;
        }
        busCarTask.getUserBestCoupon(GlobalData.getInstance().getLoginUserInfo().user_id, mCity_code, mClassesId, mRebook_order_id, lj_activity_id,
                mj_activity_id, new ResponseCallback<BaseResponse<CouponResult2>>() {
                    @Override
                    public void onStart(int actionId) {
                    }

                    @Override
                    public void onSuccess(BaseResponse<CouponResult2> response, int actionId) {
                        // A null result means no coupon fits: the deduction shows only the
                        // activities, and the total stays as passed in.
                        CouponResult2 couponResult = response.getResult();
                        mTotalMoney = mCity_code;
                        if (couponResult == null) {
                            getCouponPrice();
                            setCouponData(null);
                            tv_coupon_price.setTag(null);
                            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                        } else {

                            if (couponResult.detail != null && !couponResult.detail.isEmpty()) {
                                couponResult.discount = couponResult.detail.get(0).discount;
                                couponResult.discount_amount = couponResult.detail.get(0).discount_amount;
                            }

                            tv_coupon_price.setTag(null);
                            setCouponData(couponResult);
                            String prizeAll;
                            if (mCurrentBean != null && belong_type == 2) {
                                prizeAll = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
                            } else {
                                // With a total of 125 and a 30 reduction coupon, 95 is stored and
                                // shown.
                                prizeAll = MoneyCalculateUtils.subtract(mTotalMoney, mCouponAmount);
                            }
                            mTotalMoney = prizeAll;
                            mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), prizeAll));

                        }
                    }

                    // On error no coupon is applied and the total without a coupon is shown.
                    @Override
                    public void onError(ResponseException e, int actionId) {
                        setCouponData(null);
                        mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), mTotalMoney));
                    }

                    @Override
                    public void onFinish(int actionId) {

                    }
                });

    }

    /**
     * Recomputes mCouponAmount from the coupon in the label tag against the current mTotalMoney;
     * without a tag only the activity deduction is shown. Type 1 reductions are capped at the
     * total. Type 2 discounts deduct (1 − discount) × total, capped by discount_amount. Type 3
     * frees one ticket, capped at the total minus the activity discount.
     */
    private void getCouponPrice() {
        if (tv_coupon_price == null || tv_coupon_price.getTag() == null) {
            setDk();
            return;
        }

        CouponResult2 couponResult2 = (CouponResult2) tv_coupon_price.getTag();//当前选中的优惠券

        if (1 == couponResult2.coupon_type) {//满减优惠不能大于总价
            if (Utils.toDouble(couponResult2.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = couponResult2.amount;
            }
        }else if (2 == couponResult2.coupon_type) {//折扣
            // With discount 0.8 and a total of 100 the deduction is 20; a discount_amount of 15
            // caps it at 15, while an empty value or "0.00" means no cap.
            String discount = MoneyCalculateUtils.subtract("1", couponResult2.discount);
            String amount = MoneyCalculateUtils.multiply3(mTotalMoney, discount);
            if(TextUtils.isEmpty(couponResult2.discount_amount) || "0.00".equals(couponResult2.discount_amount) || Double.valueOf(amount) <= Double.valueOf(couponResult2.discount_amount)) {//折扣券最高优惠金额额度不超过discount_amount,最高优惠金额为0则不限制额度
                mCouponAmount = amount;
            }else{
                mCouponAmount = couponResult2.discount_amount;
            }
        } else if (3 == couponResult2.coupon_type) {
            mCouponAmount = getFreeAmount();

            if(Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());//如果免费金额大于订单金额，则免费只能按订单金额的最大值
            }
        }

        if (TextUtils.isEmpty(mCouponAmount)){
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (mNotUseCoupon){
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            }else {
                if (Utils.toDouble(mCouponAmount) < 0){//优惠金额不能低于0
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                }else {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                }
                tv_coupon_price.setTag(couponResult2);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The deduction text shows the coupon plus activity amounts, capped at the undiscounted
        // total from getTotalMoney.
        String priceReduce = MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());

        if (belong_type == 2 || Utils.toDouble(priceReduce) <= 0){//无优惠金额
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (Utils.toDouble(priceReduce) > Utils.toDouble(getTotalMoney())){
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='"+ GlobalData.getInstance().getSecondaryColorOne()+"'>"+getTotalMoney()+"</font>元"));
            }else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" +GlobalData.getInstance().getSecondaryColorOne() + "'>" + priceReduce + "</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like getCouponPrice, but for a given coupon. It clears the amount and the tag first, so a
     * null coupon or an unknown coupon type leaves the label at "不可用". The tag is set only when
     * the coupon is usable and not opted out, and the coupon row is always shown.
     */
    private void setCouponData(CouponResult2 couponResult2) {
        mCouponAmount = null;
        tv_coupon_price.setTag(null);
        if (couponResult2 != null && 1 == couponResult2.coupon_type) {//满减优惠不能大于总价
            if (Utils.toDouble(couponResult2.amount) > Utils.toDouble(mTotalMoney)) {
                mCouponAmount = mTotalMoney;
            } else {
                mCouponAmount = couponResult2.amount;
            }
        }else if (couponResult2 != null && 2 == couponResult2.coupon_type) {//折扣
            String discount = MoneyCalculateUtils.subtract("1", couponResult2.discount);
            String amount = MoneyCalculateUtils.multiply3(mTotalMoney, discount);
            if(TextUtils.isEmpty(couponResult2.discount_amount) || "0.00".equals(couponResult2.discount_amount) || Double.valueOf(amount) <= Double.valueOf(couponResult2.discount_amount)) {//折扣券最高优惠金额额度不超过discount_amount,最高优惠金额为0则不限制额度
                mCouponAmount = amount;
            }else{
                mCouponAmount = couponResult2.discount_amount;
            }
        } else if (couponResult2 != null && 3 == couponResult2.coupon_type) {
            mCouponAmount = getFreeAmount();

            if(Utils.toDouble(MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice())) < Utils.toDouble(mCouponAmount)) {
                mCouponAmount = MoneyCalculateUtils.subtract(getTotalMoney(), getActivityPrice());//如果免费金额大于订单金额，则免费只能按订单金额的最大值
            }
        }

        if (TextUtils.isEmpty(mCouponAmount)){
            tv_coupon_price.setText("不可用");
            tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            mDisCountTextTv.setText("");
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (mNotUseCoupon){
                tv_coupon_price.setText("不使用");
                tv_coupon_price.setTextColor(Color.parseColor("#C5C8CB"));
            }else {
                if (Utils.toDouble(mCouponAmount) < 0){//优惠金额不能低于0
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + "0.00");
                }else {
                    tv_coupon_price.setText("-" + getString(R.string.money_symbol) + mCouponAmount);
                }
                tv_coupon_price.setTag(couponResult2);
                tv_coupon_price.setTextColor(Color.parseColor("#000000"));
            }
        }
        ll_coupon_select.setVisibility(View.VISIBLE);

        String priceReduce = MoneyCalculateUtils.addition(mCouponAmount,getActivityPrice());

        if (belong_type == 2 || Utils.toDouble(priceReduce) <= 0){//无优惠金额
            mDisCountTextTv.setVisibility(View.GONE);
        }else {
            if (Utils.toDouble(priceReduce) > Utils.toDouble(getTotalMoney())){
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='"+ GlobalData.getInstance().getSecondaryColorOne()+"'>"+getTotalMoney()+"</font>元"));
            }else {
                mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" +GlobalData.getInstance().getSecondaryColorOne() + "'>" + priceReduce + "</font>元"));
            }
            mDisCountTextTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取免费价格
     */
    private String getFreeAmount() {
        // Price of the ticket a free coupon covers. Unit prices are recomputed here, with the
        // child price as (price + boarding add_price) × scale plus alighting add_price × scale,
        // and they overwrite mAdultPrice and mChildrenPrice. With 50, 5, 3 and 0.5, an adult costs
        // 58 and a child 27.5 + 1.5 = 29.
        String adultPrice = MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price);
        //儿童单价 (上车站加价后的单价*儿童单价折扣比)
        String childPrice = MoneyCalculateUtils.multiply(MoneyCalculateUtils.addition(mCurrentBean.price, mStartSite.add_price), mCurrentBean.children_price_scale);

        adultPrice = MoneyCalculateUtils.addition(adultPrice, mEndSite.add_price);//成人车票单价 (加上下车站加价)
        childPrice = MoneyCalculateUtils.addition(childPrice, MoneyCalculateUtils.multiply(mEndSite.add_price, mCurrentBean.children_price_scale));//儿童车票单价 (加上下车站加价*儿童单价折扣比)

        mAdultPrice = adultPrice;
        mChildrenPrice = childPrice;
        // Returns the child price for exactly one adult while isLjsingleton is set; otherwise the
        // adult price if there are adults, else the child price if there are children, else "0".
        if(mAdultCount == 1 && isLjsingleton){//当只有一个人的时候免费单价按拉减的处理
            return childPrice;
        }
        if (mAdultCount > 0 && Utils.toDouble(mAdultPrice) > 0) {
            return mAdultPrice;
        }
        if (mChildrenCount > 0 && Utils.toDouble(mChildrenPrice) > 0) {
            return mChildrenPrice;
        }
        return "0";
    }

    /**
     * Loads an existing order behind a progress dialog. Errors are ignored, which leaves the form
     * on its defaults.
     */
    private void getOrderInfo(String orderId) {
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName())
                .getInterCityOrderInfo(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {

                    @Override
                    public void onStart(int requestCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onFinish(int requestCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestCode) {
                        interCityCarOrdersInfoResult = response.getResult();
                        initOrderInfo(interCityCarOrdersInfoResult);
                    }

                    @Override
                    public void onError(ResponseException error, int requestCode) {

                    }

                });
    }

    /**
     * Fills the form from an order. Passengers with an id_card become selectedPassenger, and
     * non-real-name classes get their counters from the order's types. Then come the contacts, the
     * remark and the order's sites while they are still on sale, and finally the price.
     */
    private void initOrderInfo(InterCityCarOrdersInfoResult order) {
        if (order == null) {
            return;
        }


        if (order.passenger_list != null && order.passenger_list.size() > 0) {
            selectedPassenger.clear();
            for (OrderPassengerResult passengerResult : order.passenger_list) {
                if (!TextUtils.isEmpty(passengerResult.id_card)) {
                    CustomerPassengerGetListResult customerPassenger = new CustomerPassengerGetListResult();

                    customerPassenger.name = passengerResult.name;
                    customerPassenger.phone = passengerResult.phone;
                    customerPassenger.id_card = passengerResult.id_card;
                    customerPassenger.type = passengerResult.type;
                    customerPassenger.is_carry_baby = passengerResult.is_carry_baby;
                    customerPassenger.id_type = passengerResult.id_type;

                    selectedPassenger.add(customerPassenger);
                }

            }
            // Real-name classes rebuild the rows as 20001 and other classes as 20002, matching the
            // two pickers.
            if (mCurrentBean.isAuthAutoNym()) {
                changePassenter(20001);
            }else {
                changePassenter(20002);
            }
        }

        if (!mCurrentBean.isAuthAutoNym()){
            //乘客人数设置
            int aduText = 0;
            // Babies are counted only on type 1 passengers, and every other type counts as a
            // child.
            int carText = 0;
            int childerText = 0;
            if (order.passenger_list != null && order.passenger_list.size() > 0) {
                for (OrderPassengerResult passengerResult : order.passenger_list) {
                    if (passengerResult.type == 1) {
                        aduText++;
                        if (passengerResult.is_carry_baby == 1) {
                            carText++;
                        }
                    } else {
                        childerText++;
                    }
                }
            }

            mChildrenCount = childerText;
            mAdultCount = aduText;

            tv_adult_count.setText("" + aduText);
            tv_children_count.setText("" + childerText);
            tv_baby_count.setText("" + carText);
        }



        String contacts_phone = order.contacts_phone;
        String contacts = order.contacts;

        mContactsName.setText(contacts);
        mContactsPhone.setText(contacts_phone);

        tv_remark.setText(order.remark);

        if (order.address_info != null && mCurrentBean.site_list != null && mCurrentBean.site_list.size() > 0) {
            for (SiteResult siteResult : mCurrentBean.site_list) {
                // A site matches only when it is on sale (buy_status 1) and of the right type;
                // otherwise the default site stays.
                if (siteResult.buy_status == 1 && (siteResult.site_type == 1) && siteResult.site_id.equals(order.address_info.get_on_site_id)) {
                    mStartSite = siteResult;
                } else if (siteResult.buy_status == 1 && (siteResult.site_type == 2) && siteResult.site_id.equals(order.address_info.get_down_site_id)) {
                    mEndSite = siteResult;
                }
            }
        }

        if (mStartSite != null){
            getClassesSiteReissueInfo(mClassesId, mStartSite.site_id);
            site_time = mStartSite.site_time;

            if (mStartSite.site_time_suffix != null){
                site_time = site_time + " " + mStartSite.site_time_suffix;
            }

            tv_start_address.setText(mStartSite.site_name);
            tv_start_address.setVisibility(View.VISIBLE);
            setIsRestSite(1);
            setTimeTips(mStartSite);

            if (ll_up_recommend.getVisibility() != View.GONE){
                ll_up_recommend.setVisibility(View.GONE);
            }
        }


        if (mEndSite != null){
            tv_end_address.setText(mEndSite.site_name);

            tv_end_address.setVisibility(View.VISIBLE);
            setIsRestSite(2);

            if (ll_down_recommend.getVisibility() != View.GONE){
                ll_down_recommend.setVisibility(View.GONE);
            }
        }

        CalculatePrice();

    }

    /**
     * 获取可以参与活动的接口
     */
    private void getCanJoinActivity(final ClassesInfoActivity.CanJoinActivityCallback canJoinActivityCallback){
        // With no logged-in user the request is not sent and the callback fires at once.
        UserInfoResult user = GlobalData.getInstance().getLoginUserInfo();
        if (user == null){
            if (canJoinActivityCallback != null){
                canJoinActivityCallback.httpComplete();
            }
            return;
        }
        // Resets the instant-reduction id before asking which activities this class can join. On
        // the first load this answer arrives before getDataFromServer sets belong_type, so the
        // belong_type checks below see the initial value 1.
        lj_activity_id = null;
        new TcuBusCarTask(ClassesInfoActivity.class.getSimpleName()).getCanJoinActivity(user.user_id,mClassesId,mRebook_order_id, new SimpleCallback<BaseResponse<CanJoinActivityResult>>() {

            @Override
            public void onSuccess(BaseResponse<CanJoinActivityResult> response, int requestCode) {
                canJoinActivityResult = response.getResult();

                // Only the first ir_rule fills the instant-reduction row and decides whether
                // coupons may stack with it.
                if (canJoinActivityResult != null && canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && belong_type != 2) {//拉减：返利活动
                    lj_can_use_coupon = canJoinActivityResult.ir_rule.get(0).can_use_coupon == 1;
                    tv_ljyh.setText(canJoinActivityResult.ir_rule.get(0).activity_name);
                    lj_activity_id = canJoinActivityResult.ir_rule.get(0).activity_id;
                    tv_ljyh_jg.setText(canJoinActivityResult.ir_rule.get(0).activity_desc);
                    layout_ljyh.setVisibility(View.VISIBLE);
                } else {
                    layout_ljyh.setVisibility(View.GONE);
                }


                // Each fr_rule gets a random uuid so that the best rule picked later can be told
                // apart; the coupon stacking flag again comes from the first rule.
                if (canJoinActivityResult != null && canJoinActivityResult.fr_rule != null && canJoinActivityResult.fr_rule.size() > 0 && belong_type != 2) {//满减：满人减钱活动
                    mj_can_use_coupon = canJoinActivityResult.fr_rule.get(0).can_use_coupon == 1;
                    //为每一个满减的活动规则设置了一个唯一的uuid，用于每次计算当使人数和金额改变的时候来判断要显示哪个活动要什么
                    for(CanJoinActivityResult joinActivityResult : canJoinActivityResult.fr_rule){
                        joinActivityResult.uuid = UUID.randomUUID().toString();
                    }
                } else {
                    layout_mjyh.setVisibility(View.GONE);
                }

                // The callback is also invoked from onError, so the class details load either way.
                if (canJoinActivityCallback != null){
                    canJoinActivityCallback.httpComplete();
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                super.onError(exception, requestCode);
                if (canJoinActivityCallback != null){
                    canJoinActivityCallback.httpComplete();
                }
            }

        });
    }

    /**
     * 展示当前适用的满减活动
     */
    private void setMjXS() {

        // Picks the best full-reduction rule again for the current counts and unit prices and
        // shows its name and description. Nothing changes while mj_use is false or there are no
        // rules. mj_activity_id and mj_uuid are updated before the company-payment check hides the
        // row.
        if (!mj_use) {
            return;
        }

        if (canJoinActivityResult == null || canJoinActivityResult.fr_rule == null) {
            return;
        }

        int adultCount = 0;
        int childrenCount = 0;
        if (mCurrentBean.isAuthAutoNym()) {
            for (CustomerPassengerGetListResult selectedPassengerBean : selectedPassenger) {
                if (selectedPassengerBean.type != null && selectedPassengerBean.type == 0) {//儿童
                    childrenCount++;
                } else if (selectedPassengerBean.type != null && selectedPassengerBean.type == 1) {//成人
                    adultCount++;
                }
            }

        } else {
            adultCount = Utils.toInt(tv_adult_count.getText().toString());
            childrenCount = Utils.toInt(tv_children_count.getText().toString());
        }
        String adultAmount = MoneyCalculateUtils.multiply(mAdultPrice, String.valueOf(adultCount));
        String childrenAmount = MoneyCalculateUtils.multiply(mChildrenPrice, String.valueOf(childrenCount));
        String totalAmount = MoneyCalculateUtils.addition(adultAmount, childrenAmount);

        String mjName = "";
        String rule = "";

        CanJoinActivityResult activityResult = null;
        if (canJoinActivityResult.fr_rule != null && (activityResult = PriceUtils.getMjActivityId(getNumberPassengers(),//获取当前适合的活动
                Utils.toDouble(totalAmount), canJoinActivityResult.fr_rule)) != null) {
            mjName = activityResult.activity_name;
            rule = activityResult.activity_desc;
            mj_activity_id = activityResult.activity_id;
            mj_uuid = activityResult.uuid;
        }
        //企业用户不展示满减活动
        if (mj_activity_id != null && mjName != null && !"".equals(mjName) && belong_type != 2) {
            tv_mjyh.setText(mjName);
            tv_mjyh_jg.setText(rule);
            layout_mjyh.setVisibility(View.VISIBLE);
        } else {
            tv_mjyh_jg.setText("");
            layout_mjyh.setVisibility(View.GONE);
        }
    }

    /**
     * Black status bar; together with isUseBlackFontWithStatusBar returning false, the status-bar
     * text is drawn light.
     */
    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.actiity_tcu_bus_create_order;
    }

    /**
     * Sum of the activity deductions the current form would get, based on the undiscounted
     * getTotalMoney; it stays zero until both addresses are set. A total of 145 with a best full
     * reduction of 20 and a type 1 instant reduction of 10 gives 30.
     */
    private String getActivityPrice() {
        if (canJoinActivityResult == null) return "0.00";
        String res = "0.00";
        //满减：fr_rule
        if (canJoinActivityResult.fr_rule != null && mj_use && isSetAddress()) {
            String totalMoney = getTotalMoney();
            CanJoinActivityResult canJoinActivityResult = PriceUtils.getMjActivityId(getNumberPassengers(), Utils.toDouble(totalMoney), this.canJoinActivityResult.fr_rule);
            res = MoneyCalculateUtils.addition(res, (canJoinActivityResult != null) ? canJoinActivityResult.discounts_amount : "0");
        }
        if (canJoinActivityResult.ir_rule != null && canJoinActivityResult.ir_rule.size() > 0 && isSetAddress()) {
            // Only the first ir_rule entry is read.
            if (canJoinActivityResult.ir_rule.get(0).discounts_type == 1) {
                res = MoneyCalculateUtils.addition(res, canJoinActivityResult.ir_rule.get(0).discounts_amount);
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 2) {
                if (getAdultCount() > 0)
                    res = MoneyCalculateUtils.addition(res, mAdultPrice);
                else if (childrenCount() > 0) {
                    res = MoneyCalculateUtils.addition(res, mChildrenPrice);
                }
            } else if (canJoinActivityResult.ir_rule.get(0).discounts_type == 3) {
                res = getTotalMoney();
            }
        }
        return res;
    }

    /**
     * num 1 handles the boarding site and any other value the alighting site. A site with
     * is_rest_site 1 gets an animated icon and a click listener; otherwise the icon is hidden but
     * keeps its space.
     */
    private void setIsRestSite(int num) {
        if (num == 1) {
            if (mStartSite == null) {
                return;
            }
            if (mStartSite.is_rest_site != null && mStartSite.is_rest_site == 1) {
                GlideUtils.loadImageGif(getActivity(), R.drawable.iv_yz_gif, iv_start_yz);
                iv_start_yz.setOnClickListener(new TcuBusCreateOrderActivityStartSiteImageListener(this));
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
                iv_end_yz.setOnClickListener(new TcuBusCreateOrderActivityEndSiteImageListener(this));
                iv_end_yz.setVisibility(View.VISIBLE);
            } else {
                iv_end_yz.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True once both address texts are non-empty.
     */
    private boolean isSetAddress() {
        if ("".equals(tv_start_address.getText().toString())) return false;
        if ("".equals(tv_end_address.getText().toString())) return false;
        return true;
    }

    /**
     * Click handler for a passenger row. The baby toggle flips is_carry_baby on the passenger
     * object within baby_sell_num, and delete removes the passenger and rebuilds the rows.
     */
    class MyPassengerListener implements View.OnClickListener {
        CustomerPassengerGetListResult item;
        private int type;
        ImageView imageView;

        /**
         * Delete-only constructor; imageView stays null, so this instance must handle only
         * iv_delete.
         */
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
                case R.id.tv_baby_ck:
                case R.id.iv_baby_ck:
                    // Turning a baby on is refused once babyCount reaches baby_sell_num; the price
                    // is not recomputed here.
                    if (imageView.isSelected()) {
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
                case R.id.iv_delete:
                    // changePassenter already recomputes the price; the extra CalculatePrice and
                    // the tips refresh follow the rebuilt list.
                    selectedPassenger.remove(item);
                    changePassenter(type);
                    CalculatePrice();
                    setAssociationTips();
                    break;
            }
        }
    }
}
