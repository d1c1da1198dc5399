package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFlightPlanFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation screen for an airport line trip. It handles passenger counts, pick-up and drop-off
 * sites, coupons, insurance pages, payment type and, when a rebook order id is given, rebooking.
 */
public class  ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener{


    /**
     * Arguments are handed over through static fields, not Intent extras, so the returned Intent
     * carries nothing of its own. The last call wins: building a second jump intent overwrites the
     * values an open instance still reads, and none of them survive process death.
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

    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;//选择乘客界面

    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;

    //修改联系⼈、乘车联系⼈
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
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
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    //预约时长以及预约提示
    @BindView(R.id.tv_booking_time_span)
    TextView tv_booking_time_span;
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
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;


    //滚动特惠文案
    @BindView(R.id.tv_stroke_confirm_notice)TextView tv_stroke_confirm_notice;

    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;//成人减号

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;//儿童

    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;//儿童减号

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;//婴儿

    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;//婴儿减号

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
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;

    /*** 退款规则 */
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    //上车点和下车点
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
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
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    /*** 下车点 */
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;

    @BindView(R.id.tv_clearFlight)
    ImageView tv_clearFlight;
    @BindView(R.id.ll_flight_no_val)
    LinearLayout ll_flight_no_val;
    /*** 枢纽-上车地点 */
    @BindView(R.id.tv_airport_address)
    TextView tv_airport_address;

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    /*** 行程确认-底部布局 */
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    /*** 行程确认-协议 */
    @BindView(R.id.layout_stroke_confirm_protocol_top)
    WarpLinearLayout layout_stroke_confirm_protocol_top;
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
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    /**
     * Static fields shared by every instance of this screen.
     */
    private static String mGet_on_site_id;
    private static String mGet_down_site_id;
    private final String NOT_USE_COUPON_TEST = "无可用";

    private final int what_duration = 2000;

    private static String mStartDate;
    private String site_time = "";
    private String mSelectScrollTimeDuration;

    private static SelectCityResult mStartArea;
    private static SelectCityResult mArrivedArea;
    private static int mBusiness_mode;
    private static String mRebook_order_id;
    private int mContactsActionType = 1;//是否修改联系⼈Id


    private MyBroadcastReceiver myBroadcastReceiver;
    private IntentFilter intentFilter;


    private String mClassesId;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<CustomerPassengerGetListResult>();
    /**
     * Amounts are kept as formatted strings, starting at "0.00".
     */
    private String mTotalMoney = "0.00";
    private String mCouponAmount;
    private CouponResult mCurrentCoupon;
    /**
     * At least one adult is counted by default, with no children.
     */
    private int mAdultCount = 1, mChildrenCount;
    private String mAdultPrice = "", mChildrenPrice = "";
    private boolean mIsSelectCoupon = false;
    public static int mSpecial_offer_status;
    private boolean mNotUseCoupon = false;
    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;

    private static final int LOCATION_REQUEST = 0x01;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private int duration = 1;
    private int belong_type = 1;//选中公司或者个人 1个人 2公司
    public List<SiteResult> startSiteList = new ArrayList<SiteResult>();
    public List<SiteResult> endSiteList = new ArrayList<SiteResult>();
    private AirportModeLineInfoResult mAirportModeLineInfoResult;
    private boolean isLjsingleton = false;
    private String lj_activity_id = null;

    CanJoinActivityResult canJoinActivityResult;
    ClassesInfoResult mCurrentBean;

    private Location mCurrentLocation;
    private InterCityCarLocation mLocation;
    private ProtocolManager mProtocolManager;

    private SiteResult mEndSite;
    private SiteResult mStartSite;

    private BottomDialogFragment bottomDialogFragment;
    private BottomDialogFlightPlanFragment mBottomDialogFlightPlanFragment;

    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();//选中的座位列表


    private void initDatas() {

        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());

        // Clears any insurance left over from an earlier screen before this line's list is loaded.
        MmApplication.getInstance().selectedInsurance = null;

        // The action string must stay identical to the one sent from initInsurance. Every
        // insurance broadcast triggers a recount of the total price.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");//此处可添加其他
        myBroadcastReceiver = new MyBroadcastReceiver();
        this.getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        showNavTitleDefault("");

        duration = 1;
        // Starts the delayed what_duration message after one second, with duration reset to 1
        // first.
        mHandler.sendEmptyMessageDelayed(what_duration, 1 * 1000);
        mLocation = new InterCityCarLocation();
        // The agreement checkbox starts ticked.
        mAgreeIv.setSelected(true);
        mProtocolManager = ProtocolManager.create();
        MmApplication.getInstance().getLocationManager().addLocationListener(this);

        // Both counters start at their minimum, with children at 0, so the minus buttons begin
        // disabled.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        //默认：隐藏改签菜单
        ll_gq_menu.setVisibility(View.GONE);
        layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);

        // Precondition: getJumpIntent must have run first in this process, or mStartArea and
        // mArrivedArea are null and this line throws.
        showNavTitleDefault(mStartArea.name + "-" + mArrivedArea.name);
        CommonUtils.isToday(mStartDate);

        // A non-null rebook order id switches to the rebook menu and hides the normal submit bar.
        // Otherwise the booking bar stays.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        // Static, so it is reset here or a site id from a previous instance would carry over.
        mGet_on_site_id = null; //用来记录当前上车点id
        setContactsInfo();
        httpAirportModeLineInfo();
        httpAirportModeLineGetOnSites();
    }

    @Override
    public void initLoad() {
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        mConfirmTv.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Data setup and the first requests run before the location permission check below, so
        // they do not wait for its result.
        initDatas();

        // On success the activity registers for location updates. If the location permission is
        // refused, the screen is closed.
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

    /*** 广播实现保险 */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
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
        // Fixed span offsets 16 to 24 on the trimmed notice text. The text must be at least 24
        // characters or setSpan throws IndexOutOfBoundsException. Changing the wording of that
        // string moves the link.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(getResources().getColor(R.color.new_theme_color));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(View widget) {
                                        // An empty or missing URL is passed on as an empty string
                                        // rather than null.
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
        tv_insurance_notice.setMovementMethod(LinkMovementMethod.getInstance());//不加这个无法添加下划线文字点击事件

        ArrayList<InsuranceResult> mList = new ArrayList<>();
        List<Fragment> mFragmentList = new ArrayList<>();
        InsuranceResult selectedInsurance = null;//默认选中保险

        // Groups the list into pages of at most 3 items, each with one indicator dot. For example,
        // 7 items give pages of 3, 3 and 1 and three dots. The first dot starts highlighted to
        // match page 0.
        for (int i = 0; i < mInsuranceResultList.size(); i++) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mList.add(mInsuranceResultList.get(i));

            if (mList.size() == 3 || i == mInsuranceResultList.size() - 1) {
                mFragmentList.add(InsuranceFragment.newInstance(mList));

                // Dot size and margins are raw pixel values, not dp.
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
                // Reset so the next item starts a fresh list; each fragment keeps the list it was
                // given.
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

        // The adapter is built from the pages collected above. The page listener is added on each
        // call to this method.
        viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(), mFragmentList.toArray(new Fragment[]{})));
        viewPager.setCurrentItem(0);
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
     * Shows a centered, long-duration toast using the custom tips layout instead of plain text.
     */
    private void showXtToast() {
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null));
        toast.show();
    }

}
