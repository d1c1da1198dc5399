package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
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

/*
 * Booking screen for one leg of a round trip.
 */
public class TcuBusTripBookingActivity extends DefaultActivity {

    // 保险选择变化后重新计算总价
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any insurance change sent by broadcast triggers a fresh total that takes the current
            // coupon into account.
            calculationTotalPriceByCoupon();
        }
    }

    private static final int LOCATION_REQUEST = 1;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    
    public static final String ROUND_TYPE_KEY = "round.type.key";
    public static final String FROM_CONFIRM_KEY = "from.confirm.key";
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

    private RoundTripBookingHolder mHolder;
    private RoundTripBookingHolder.LegBooking mLeg;
    private CouponResult mCurrentCoupon;
    static private SelectCityResult mStartArea;
    static private SelectCityResult mArrivedArea;
    static private String mGet_on_site_id;
    static private String mGet_down_site_id;
    static private String mSend_time;
    static private String mRemark;
    static private String mRebook_order_id;
    CanJoinActivityResult canJoinActivityResult;
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private ClassesInfoResult mCurrentBean;
    private MyBroadcastReceiver myBroadcastReceiver;
    private int mRoundType = 1;
    private boolean mFromConfirm;
    private int mContactsActionType = 1;
    private List<CustomerPassengerGetListResult> selectedPassenger = new ArrayList<>();
    private String mSelectScrollTimeDuration;
    private String mCouponAmount;
    /**
     * The total starts at "0.00" until the price has been calculated.
     */
    private String mTotalMoney = "0.00";
    /**
     * One adult is booked by default.
     */
    private int mAdultCount = 1;
    private int mChildrenCount;
    private String mArriveSitePriceQueryKey;
    private String mAdultPrice = "";
    private String mChildrenPrice = "";
    private String mClassesId;

    private String site_time = "";

    private boolean mj_use = true;
    private boolean mj_can_use_coupon = true;
    private boolean lj_can_use_coupon = true;
    private String mj_activity_id = null;
    private String mj_uuid = "";
    private boolean mNotUseCoupon = false;

    private int duration = 1;

    private int belong_type = 1;

    private boolean isLjsingleton = false;
    private boolean isChoose = false;
    private List<SeatInfoMatrixResult> selectedList = new ArrayList<>();
    private final int what_duration = 2000;
    private String lj_activity_id = null;

    public static void jump2Me(Activity fromActivity, int roundType) {
        // This overload is for normal forward navigation, so fromConfirm is false.
        jump2Me(fromActivity, roundType, false);
    }

    public static void jump2Me(Activity fromActivity, int roundType, boolean fromConfirm) {
        Intent formIntent = new Intent(fromActivity, TcuBusTripBookingActivity.class);
        formIntent.putExtra(ROUND_TYPE_KEY, roundType);
        formIntent.putExtra(FROM_CONFIRM_KEY, fromConfirm);
        fromActivity.startActivity(formIntent);
    }

    @Override
    public int getLayoutId() {
        // Both layouts must contain every id bound with @BindView, since a missing view makes
        // binding fail.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.actiity_tcubus_trip_booking_care_mode;
        } else {
            return R.layout.actiity_tcubus_trip_booking;
        }
    }


    private void initDatas() {
        btn_next.setBackground(GlobalData.getInstance().getGradientDrawable());
        // When the screen is opened from the confirm page, the button only confirms. Otherwise the
        // outbound leg leads to the return leg, and the return leg leads to confirmation.
        if (mFromConfirm) {
            btn_next.setText("确定");
        } else {
            btn_next.setText(mRoundType == 1 ? "下一步：填写返程信息" : "下一步：确认预定信息");
        }

        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // 广播接收者，接收保险页面返回的
        MmApplication.getInstance().selectedInsurance = null;
        IntentFilter filter = new IntentFilter();
        // This action string must match the one the insurance page broadcasts, or the total will
        // not be recalculated.
        filter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, filter);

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

        // The counter is reset to 1 before the first tick is posted one second later.
        duration = 1;
        mHandler.sendEmptyMessageDelayed(what_duration, 1000);
        mAgreeIv.setSelected(true);
        mClassesId = mLeg.classesId;
        // Activity eligibility is fetched first, and the trip data is requested only after that
        // call completes.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });
        // The adult count starts at 1 and the children count at 0, so both child and baby minus
        // buttons start disabled.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//原价加删除线
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The fade and the sticky nav only apply once server data with banner images has
                // arrived. Before that, scrolling changes nothing.
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                    int Y = scrollView.getScrollY();
                    // The banner fades over the first 590 px of scrolling. For example, a scroll
                    // of 295 px gives q = 0.5 and a banner alpha of 0.5. From 590 px on, q is
                    // clamped to 1, so the banner is fully transparent.
                    float q = Y / 590F;
                    if (q > 1) {
                        q = 1;
                    }
                    // The sticky nav appears only past 590 px, which is the same point where the
                    // banner alpha reaches 0.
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

    @Override
    public void initLoad() {
        initHolderData();
        initDatas();



        // The callback is set before the check starts, so it is in place whenever the result comes
        // back. If the permission is denied, the screen closes.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                // Locating starts only after the permission is granted.
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(LOCATION_REQUEST, this, "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");

        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // The height is applied only while the bound view is present.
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
        // The activity joins the booking flow before anything else in setup runs.
        RoundTripBookingHolder.registerFlowActivity(this);
        setFullscreen(true);
    }

    private void initHolderData() {
        // A round type of 1 is the outbound leg; any other value is treated as the return leg.
        mRoundType = getIntent().getIntExtra(ROUND_TYPE_KEY, 1);
        mFromConfirm = getIntent().getBooleanExtra(FROM_CONFIRM_KEY, false);

        // The holder must be read before initDatas runs, because initDatas, showTripTitle and the
        // title views all read mLeg.
        mHolder = RoundTripBookingHolder.getInstance();
        mLeg = mHolder.getLeg(mRoundType);

        mStartArea = new SelectCityResult();
        mStartArea.id = mLeg.startAreaId;
        mStartArea.name = mLeg.startAreaName;

        mArrivedArea = new SelectCityResult();
        mArrivedArea.id = mLeg.arriveAreaId;
        mArrivedArea.name = mLeg.arriveAreaName;


        // A site id stays null when the leg has no boarding or alighting site chosen yet.
        mGet_on_site_id = mLeg.getOnSite != null ? mLeg.getOnSite.site_id : null;
        mGet_down_site_id = mLeg.getDownSite != null ? mLeg.getDownSite.site_id : null;

        mSend_time = mLeg.bookingGoTime;

        // These fields are static and outlive any one screen, so they are cleared here to drop
        // values left over from an earlier booking.
        mRemark = null;
        mRebook_order_id = null;
        mOrderId = null;
    }

    private void showTripTitle() {
        // The back button and the title views are looked up by id and may be absent from a layout,
        // hence the null checks.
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
        // The outbound leg gets the green tag and the return leg gets the orange tag.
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

    private void showXtToast() {
        // A custom view is used so that the rules text shows centered for the long duration.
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
    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation location) {
            // A missing location, or a latitude of exactly 0, is treated as no fix. In that case,
            // the last saved city code is kept.
            if (location == null || location.getLocation() == null || location.getLocation().getLatitude() == 0) {
            } else {
                mCurrentLocation = new Location(location.getLocation());
                // The area code of each valid fix is stored as the last known city code.
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    Mj_Activity_lDialog mj_activity_lDialog = null;

}
