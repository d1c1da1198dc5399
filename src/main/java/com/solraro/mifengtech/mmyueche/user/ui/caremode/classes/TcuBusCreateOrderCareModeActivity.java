package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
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

public class TcuBusCreateOrderCareModeActivity extends DefaultActivity {

    private static final String DATA_KEY = "data.key";

    private static final int LOCATION_REQUEST = 1;
    private static final String CLASSED_ID_KEY = "classes.id.key";
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    @BindView(R.id.tv_relevance_tips)
    TextView tv_relevance_tips;
    @BindView(R.id.tv_ljyh)
    TextView tv_ljyh;
    @BindView(R.id.tv_mjyh)
    TextView tv_mjyh;
    @BindView(R.id.iv_company_pay)
    ImageView iv_company_pay;
    @BindView(R.id.iv_personage_pay)
    ImageView iv_personage_pay;
    @BindView(R.id.iv_withchildren)
    ImageView iv_withchildren;

    @BindView(R.id.rl_baby)
    RelativeLayout rl_baby;
    @BindView(R.id.rl_child)
    RelativeLayout rl_child;
    @BindView(R.id.iv_start_yz)
    ImageView iv_start_yz;
    @BindView(R.id.iv_end_yz)
    ImageView iv_end_yz;
    @BindView(R.id.tv_actual_lable)
    TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips)
    TextView tv_actual_tips;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.tv_seat_no_tips)
    TextView tv_seat_no_tips;

    @BindView(R.id.tv_child_tips)
    TextView tv_child_tips;
    @BindView(R.id.tv_baby_tips)
    TextView tv_baby_tips;

    @BindView(R.id.tv_supplier_name)
    TextView tv_supplier_name;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_children_count)
    TextView tv_children_count;
    @BindView(R.id.tv_baby_count)
    TextView tv_baby_count;
    @BindView(R.id.tv_adult_count)
    TextView tv_adult_count;
    @BindView(R.id.tv_seat_tips)
    TextView tv_seat_tips;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.iv_adult_minus)
    ImageView iv_adult_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.customBanner)
    CustomBanner customBanner;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;

    @BindView(R.id.ll_authentication_root)
    LinearLayout ll_authentication_root;
    @BindView(R.id.ll_unauthentication)
    LinearLayout ll_unauthentication;

    //退款规则
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;

    @BindView(R.id.ll_relevance)
    LinearLayout ll_relevance;
    @BindView(R.id.ll_add_relevance)
    LinearLayout ll_add_relevance;

    @BindView(R.id.tv_up_address)
    TextView tv_up_address;
    @BindView(R.id.tv_down_address)
    TextView tv_down_address;
    @BindView(R.id.ll_up_recommend)
    LinearLayout ll_up_recommend;
    @BindView(R.id.ll_down_recommend)
    LinearLayout ll_down_recommend;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.tv_start_area)
    TextView tv_start_area;
    @BindView(R.id.tv_start_address)
    TextView tv_start_address;
    @BindView(R.id.tv_end_address)
    TextView tv_end_address;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;

    @BindView(R.id.tv_charter_count)
    TextView tv_charter_count;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;

    @BindView(R.id.layout_ljyh)
    LinearLayout layout_ljyh;

    @BindView(R.id.tv_ljyh_jg)
    TextView tv_ljyh_jg;
    @BindView(R.id.tv_mjyh_jg)
    TextView tv_mjyh_jg;
    @BindView(R.id.tv_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.layout_mjyh)
    LinearLayout layout_mjyh;
    @BindView(R.id.ll_coupon_select)
    LinearLayout ll_coupon_select;

    @BindView(R.id.tv_personage_pay_txt)
    TextView tv_personage_pay_txt;
    @BindView(R.id.tv_company_pay_txt)
    TextView tv_company_pay_txt;
    @BindView(R.id.ff_page)
    FrameLayout ff_page;
    @BindView(R.id.ff_company_pay)
    FrameLayout ff_company_pay;
    @BindView(R.id.ff_pay_personage)
    FrameLayout ff_pay_personage;
    @BindView(R.id.ll_pay_type_selected)
    LinearLayout ll_pay_type_selected;

    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;
    @BindView(R.id.ll_charter)
    LinearLayout ll_charter;
    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;
    @BindView(R.id.iv_time_arrow)
    ImageView iv_time_arrow;

    @BindView(R.id.ll_passenger_list)
    LinearLayout ll_passenger_list;
    @BindView(R.id.ll_passengers)
    LinearLayout ll_passengers;

    @BindView(R.id.tv_stroke_prompt)
    TextView mPromptTv;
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
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout mSelectTimeLayout;

    //保险协议
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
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
     * These order fields are static, so their values persist across instances of this activity for
     * the life of the process. mRemark is copied into the remark view only when it is non-null.
     */
    private static String mRemark;

    //保存起点、终点的区县城市
    private static SelectCityResult mArrivedArea;
    private static SelectCityResult mStartArea;

    //总花费价格
    private String mTotalMoney = "0.00";
    //成人个数
    private int mAdultCount = 1;
    private int mChildrenCount;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";

    private boolean mNotUseCoupon = false;
    private String mCouponAmount;
    private CouponResult mCurrentCoupon;
    private ClassesInfoResult mCurrentBean;
    private Location mCurrentLocation;
    private String mSelectScrollTimeDuration;
    private String site_time = "";
    private int mContactsActionType = 1;

    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private String lj_activity_id = null;
    private int duration = 1;
    private int belong_type = 1;
    private final int what_duration = 2000;

    CanJoinActivityResult canJoinActivityResult;

    SiteResult mEndSite;
    SiteResult mStartSite;
    private String mClassesId;
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;

    /**
     * Request codes for the coupon, contact, boarding-site and drop-off-site screens. They are
     * distinct from each other and from LOCATION_REQUEST.
     */
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true); // 设置全屏属性
    }

    /**
     * Reads the start and end sites and the class id from the intent, styles the buttons from the
     * global theme, and registers the insurance receiver. It also attaches the scroll and
     * time-text listeners.
     */
    private void initDatas() {
        // 起始站和终点站信息
        mStartSite = (SiteResult) getIntent().getSerializableExtra("data.start.key");
        mEndSite = (SiteResult) getIntent().getSerializableExtra("data.end.key");
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());

        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Clears the application-wide insurance choice before the insurance receiver is
        // registered, so this order starts with no insurance selected.
        MmApplication.getInstance().selectedInsurance = null;
        /*广播接收者_开始*/
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action makes the receiver recompute the total price.
        filter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, filter);
        /*广播接收者_结束*/

        if (mRemark != null) {
            tv_remark.setText(mRemark);
        }

        // 将小写字母转为大写的输入过滤器
        InputFilter filter2 = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the typed text as it is. If any lowercase letter is
                // present, the whole inserted range is replaced by its uppercase copy, so typing
                // "ab1" yields "AB1".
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

        showNavTitle(getIntent().getStringExtra("mStartAreaName") + "-" + getIntent().getStringExtra("mArrivedAreaName"));
        // duration restarts at 1 each time data is initialised. The first message, with code
        // what_duration, is posted after a 1000 ms delay.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        mAgreeIv.setSelected(true);

        mClassesId = getIntent().getStringExtra(CLASSED_ID_KEY);
        // The class details are requested only after the activity-eligibility call completes, so
        // the details load always follows the eligibility result.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });

        // The child and infant minus buttons start disabled, while the adult count starts at 1.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        // setFlags replaces all of the paint's existing flags with strike-through alone.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A non-null rebook order id switches the screen to the rebook menu and hides the normal
        // confirm bar. Otherwise the reverse applies.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Fading and the nav toggle run only when the current class has banner images.
                // Before the class data arrives, scrolling leaves both untouched.
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int scorllY = scrollView.getScrollY(); // y轴滑动距离
                    // 590 px is the scroll distance at which the banner's nav layer becomes fully
                    // transparent. For example, scrollY 295 gives alpha 0.5. The percent is capped
                    // at 1 so the alpha never goes below 0, and the top nav bar appears only once
                    // the scroll passes 590.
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
                // Blank or whitespace-only text counts as no time selected. Only classes_type 2
                // then shows the time-period hint at 14sp; every other type clears the hint.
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
                    // Once a time is shown it is bold at 16sp. The arrow appears only for
                    // classes_type 2.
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
     * Data setup runs before the location permission request and the status-bar sizing.
     */
    @Override
    public void initLoad() {
        initDatas();
        // The callback is set before the permission check starts, so a granted permission starts
        // location updates and a denial closes the screen.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // The location manager receives 2000 as the second argument to startLocation.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, TcuBusCreateOrderCareModeActivity.this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        //状态栏高度
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // The view may already be null when the height callback runs, so the height is
                // applied only if it is still bound.
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Keeps the latest valid position in mCurrentLocation for later use on this screen.
     */
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // A null location, or a latitude of exactly 0, is treated as no fix and ignored. This
            // also leaves the last saved city code unchanged.
            if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null || tencentGeoLocation.getLocation().getLatitude() == 0) {
                return;
            }
            mCurrentLocation = new Location(tencentGeoLocation.getLocation());
            // Each valid fix overwrites the saved last city code with the fix's area code.
            GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
        }
    };

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every insurance broadcast recomputes the total through the coupon path, whatever the
            // intent carries.
            calculationTotalPriceByCoupon();
        }
    }

    Mj_Activity_lDialog mj_activity_lDialog = null;
    private boolean isLjsingleton = false;

    private boolean isChoose = false;
    //已选择的乘车人集合
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    //已选的座位
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();

    /**
     * Shows the child-ticket rules in a long, centred toast with a custom layout.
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
}
