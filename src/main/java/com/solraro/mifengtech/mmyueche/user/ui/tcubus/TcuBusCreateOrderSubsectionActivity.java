package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomBanner;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.Mj_Activity_lDialog;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.List;

public class TcuBusCreateOrderSubsectionActivity extends DefaultActivity {

    private final static String DATA_KEY = "data.key";
    private final static String CLASSED_ID_KEY = "classes.id.key";
    /**
     * Request codes must stay distinct so each returned result can be matched to the screen that
     * produced it.
     */
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 0x3F2;
    private static final int REQUEST_SELECT_COUPON_CODE = 0x406;
    private static final int REQUEST_SELECT_SITE_GETON = 0x410;
    private final static int REQUEST_SELECT_SITE_GETOFF = 0x41A;
    /**
     * These are static, so every instance of this screen shares one value, and each run of
     * initDatas overwrites what an earlier instance stored.
     */
    private static int mTripType = 1;
    private static String mOrderId;
    private static String mRebook_order_id;
    private static String mRemark;
    private static String mSend_time;

    @Override
    public int getLayoutId() {

        // Both layouts must contain every view id bound with @BindView. ButterKnife throws when a
        // required binding is absent.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_tcu_bus_create_order_care_mode;
        } else {
            return R.layout.actiity_tcu_bus_create_order;
        }
    }

    /**
     * Passed as the request code of the location permission check.
     */
    private static final int LOCATION_REQUEST = 1;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String site_time = "";
    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;


    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;


    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;

    @BindView(R.id.rl_child)
    RelativeLayout rl_child;

    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;
    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;

    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;

    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;

    CanJoinActivityResult canJoinActivityResult;
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_page)
    FrameLayout ff_page;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_time_arrow)
    ImageView iv_time_arrow;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView mChangedContactsTv;
    private int mChildrenCount;
    private String mClassesId;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView mContactsPhone;
    private String mCouponAmount;
    private ClassesInfoResult mCurrentBean;
    private CouponResult mCurrentCoupon;
    private Location mCurrentLocation;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView mDisCountTextTv;
    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    private String mSelectScrollTimeDuration;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView mSelectTimeShowTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    private MyBroadcastReceiver myBroadcastReceiver;

    @BindView(R.id.tv_add_relevance)
    TextView tv_add_relevance;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;

    private int mContactsActionType = 1;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mTotalMoney = "0.00";
    /**
     * An order starts with one adult and a total of "0.00" until prices are calculated.
     */
    private int mAdultCount = 1;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private boolean mNotUseCoupon = false;
    private int duration = 1;
    private int belong_type = 1;

    // Keeps the latest valid location and stores its city code
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // A null location, a null inner location or a latitude of exactly 0 counts as no fix.
            // In that case the previous mCurrentLocation and city code are kept.
            if (location != null && location.getLocation() != null && location.getLocation().getLatitude() != 0) {
                mCurrentLocation = new Location(location.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    Mj_Activity_lDialog mj_activity_lDialog = null;
    private boolean isLjsingleton = false;
    private boolean isChoose = false;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    private final int what_duration;
    private String lj_activity_id;

    public TcuBusCreateOrderSubsectionActivity() {
        // This is used as the message code for mHandler, not as a time. The delay is the separate
        // 1000 ms passed in initDatas.
        what_duration = 2000;
        lj_activity_id = null;
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every insurance broadcast recomputes the total. The intent's contents are not read
            // here.
            calculationTotalPriceByCoupon();
        }
    }

    private void initDatas() {
        mStartSite = (SiteResult) getIntent().getSerializableExtra("data.start.key");
        mEndSite = (SiteResult) getIntent().getSerializableExtra("data.end.key");
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Cleared before the receiver is registered, so no selection from an earlier order is used
        // before a new insurance broadcast arrives.
        MmApplication.getInstance().selectedInsurance = null;
        //广播接收保险数据
        IntentFilter intentFilter = new IntentFilter();
        // This action string has to match the sender's action exactly. Otherwise
        // calculationTotalPriceByCoupon is never triggered.
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        mRemark = getIntent().getStringExtra("remark");
        mRebook_order_id = getIntent().getStringExtra("rebook_order_id");
        mOrderId = getIntent().getStringExtra("mOrderId");
        mTripType = getIntent().getIntExtra("trip_type", 1);

            // The remark is set only when the extra is present. Otherwise tv_remark keeps its
            // layout text.
            if (mRemark != null) {
                tv_remark.setText(mRemark);
            }
        // Java string concatenation turns a missing area extra into the text "null" in the title.
        showNavTitle(getIntent().getStringExtra("mStartAreaName") + "-" + getIntent().getStringExtra("mArrivedAreaName"));
        // Reset to 1 before the delayed handler message is queued, so the first message after
        // opening always sees 1.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        mAgreeIv.setSelected(true);
        mClassesId = getIntent().getStringExtra(CLASSED_ID_KEY);
        // The server data is requested only after the activity-eligibility call completes, so
        // getDataFromServer runs after that call has had its chance to fill canJoinActivityResult.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A rebook order id switches the screen to rebook mode: the ll_gq_menu bar is shown in
        // place of the normal confirm bottom bar.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // Fading only happens when the current class has banner images. Otherwise
                        // scrolling leaves the nav bar and banner as they are.
                        if (mCurrentBean != null && mCurrentBean.line_sub_about != null && (mCurrentBean.line_sub_about.imgs) != null) {
                            int scrollY = scrollView.getScrollY();
                            //此时的距离和欲定高度的商值 如果大于1 表示已经高于 banner图，那么设置为1即可
                            float h = (float) scrollY / 590;
                            if (h > 1) {
                                h = 1;
                            }
                            // The banner fades over the first 590 px of scroll. Example: scrollY
                            // 295 gives h 0.5 and alpha 0.5. At scrollY 590, h is 1 and alpha 0,
                            // but the nav bar appears only above 590 because the test is strict.
                            if (scrollY > 590) {

                                ll_nav.setVisibility(View.VISIBLE);

                            } else {

                                ll_nav.setVisibility(View.GONE);
                            }

                            ll_banner_nav_layout.setAlpha(1 - h);
                        }

                    }
                });


        mSelectTimeShowTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty. For classes_type 2, the empty state shows
                // a 12 sp hint. For other types the hint is cleared and the text size is left at
                // whatever was set last.
                if ("".equals(s.toString().trim())) {
                    mSelectTimeShowTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if (mCurrentBean != null && mCurrentBean.classes_type == 2) {
                        mSelectTimeShowTv.setHint("请选择出行时段，并确保该时段内随时可乘车");
                        mSelectTimeShowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    } else {
                        mSelectTimeShowTv.setHint("");
                    }
                    iv_time_arrow.setVisibility(View.GONE);
                } else {
                    // Non-empty text is always bold at 16 sp. The time arrow is shown only for
                    // classes_type 2.
                    mSelectTimeShowTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mSelectTimeShowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    if (mCurrentBean != null && mCurrentBean.classes_type == 2) {
                        mSelectTimeShowTv.setHint("");
                        iv_time_arrow.setVisibility(View.VISIBLE);
                    } else {
                        iv_time_arrow.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    @Override
    public void initLoad() {

        // initDatas runs first so the bound views, the receiver and the intent fields are set up
        // before any permission or location callback can use them.
        initDatas();

        // The callback is registered before the permission request, so the request's result has a
        // handler to reach.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {

                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2*1000);
            }

            @Override
            public void checkErrorTodo() {

                // If location permission is refused, the screen closes instead of continuing
                // without a location.
                finishActivity();

            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // The callback may arrive after the view binding has gone, so a null view is
                // skipped.
                if (view_statusbarheight != null) {
                    // This cast requires view_statusbarheight's parent to be a LinearLayout in
                    // both layouts. Any other parent causes a ClassCastException.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(layoutParams);
                }
            }
        });

    }

    private void showXtToast() {
        Toast mToast = new Toast(this);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout params declared on the inflated root are not applied.
        View layout = inflater.inflate(R.layout.activity_xt_tips,
                null);

        TextView message = (TextView) layout.findViewById(R.id.tv_message);
        message.setText("1.身高1.2米以下的儿童，且不单独占座；\n" +
                "2.每班携童不超过核定载客人数的10％；\n" +
                "3.每个成人可申请一张携童票，超过人数或要求提供座位，请按规定购票。");

        // Android 11 and later do not show toasts with a custom view while the app is in the
        // background, so this tip appears only while the screen is in the foreground.
        mToast.setView(layout);

        mToast.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }

}
