package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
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

public class TcuBusCreateOrderActivity extends DefaultActivity {

    @BindView(R.id.crv_stroke_confirmation_no_data)
    CommonRemindView mAidLayout;
    @BindView(R.id.tv_stroke_confirm_contacts_name)
    TextView         mContactsName;
    @BindView(R.id.tv_stroke_confirm_contacts_phone)
    TextView         mContactsPhone;
    @BindView(R.id.tv_stroke_confirm_contacts_change)
    TextView         mChangedContactsTv;
    @BindView(R.id.tv_stroke_confirm_changed_time_title)
    TextView         mSelectTimeTitleTv;
    @BindView(R.id.layout_stroke_confirm_changed_time_root)
    LinearLayout     mSelectTimeLayout;
    @BindView(R.id.tv_stroke_confirm_changed_time_show)
    TextView         mSelectTimeShowTv;             //选择时间滚动显示栏
    @BindView(R.id.tv_stroke_prompt)
    TextView         mPromptTv;
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout     layout_stroke_confirm_bottom;
    @BindView(R.id.tv_stroke_confirm_discount_text)
    TextView         mDisCountTextTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.tv_stroke_confirm_protocol)
    TextView mProtocolTv;
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.tv_can_rebook)
    TextView tv_can_rebook;
    @BindView(R.id.ll_refund_rule)
    LinearLayout ll_refund_rule;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_latest_refund_rule)
    TextView tv_latest_refund_rule;
    @BindView(R.id.tv_refund_notice)
    TextView tv_refund_notice;
    @BindView(R.id.layout_mjyh) LinearLayout layout_mjyh;
    @BindView(R.id.tv_mjyh_jg) TextView tv_mjyh_jg;
    @BindView(R.id.tv_mjyh) TextView tv_mjyh;
    @BindView(R.id.layout_ljyh) LinearLayout layout_ljyh;
    @BindView(R.id.tv_ljyh_jg) TextView tv_ljyh_jg;
    @BindView(R.id.tv_ljyh) TextView tv_ljyh;

    @BindView(R.id.tv_personage_pay_txt) TextView tv_personage_pay_txt;
    @BindView(R.id.iv_personage_pay) ImageView iv_personage_pay;
    @BindView(R.id.ff_pay_personage) FrameLayout ff_pay_personage;


    @BindView(R.id.tv_company_pay_txt) TextView tv_company_pay_txt;
    @BindView(R.id.iv_company_pay) ImageView iv_company_pay;
    @BindView(R.id.ff_company_pay) FrameLayout ff_company_pay;

    private static final int LOCATION_REQUEST=1;
    @BindView(R.id.ff_page) FrameLayout ff_page;
    @BindView(R.id.ll_page) LinearLayout ll_page;
    @BindView(R.id.view_statusbarheight) View view_statusbarheight;
    @BindView(R.id.tv_remark) TextView tv_remark;
    @BindView(R.id.btn_submit) Button btn_submit;
    @BindView(R.id.ll_content) LinearLayout ll_content;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.ll_nav) LinearLayout ll_nav;
    @BindView(R.id.ll_banner_nav_layout) LinearLayout ll_banner_nav_layout;
    @BindView(R.id.customBanner) CustomBanner customBanner;
    @BindView(R.id.ll_seat_layout) LinearLayout ll_seat_layout;
    @BindView(R.id.ll_transverse_layout) LinearLayout ll_transverse_layout;
    @BindView(R.id.ll_lengthways_layout) LinearLayout ll_lengthways_layout;
    @BindView(R.id.ll_coupon_select) LinearLayout ll_coupon_select;
    private String site_time="";
    private static final int REQUEST_SUPPLEMENT_MODIFY_CONTACTS_CODE = 1010;
    private static final int REQUEST_SELECT_COUPON_CODE = 1030;
    private int mContactsActionType = 1;
    private static final String CLASSED_ID_KEY = "classes.id.key";
    private static final String DATA_KEY = "data.key";
    private List<CustomerPassengerGetListResult> selectedPassenger=new ArrayList<>();
    @BindView(R.id.ll_passenger_list) LinearLayout ll_passenger_list;
    @BindView(R.id.ll_passengers) LinearLayout ll_passengers;
    @BindView(R.id.ll_unauthentication) LinearLayout ll_unauthentication;
    @BindView(R.id.ll_authentication_root) LinearLayout ll_authentication_root;
    @BindView(R.id.tv_adult_count) TextView tv_adult_count;
    @BindView(R.id.iv_adult_minus) ImageView iv_adult_minus;
    @BindView(R.id.iv_withchildren) ImageView iv_withchildren;
    @BindView(R.id.ll_pay_type_selected) LinearLayout ll_pay_type_selected;
    @BindView(R.id.ll_charter) LinearLayout ll_charter;
    @BindView(R.id.tv_charter_count) TextView tv_charter_count;
    @BindView(R.id.ll_relevance) LinearLayout ll_relevance;
    @BindView(R.id.tv_relevance_tips) TextView tv_relevance_tips;
    @BindView(R.id.ll_add_relevance) LinearLayout ll_add_relevance;
    @BindView(R.id.iv_children_minus) ImageView iv_children_minus;
    @BindView(R.id.tv_children_count) TextView tv_children_count;
    @BindView(R.id.rl_baby) RelativeLayout rl_baby;
    @BindView(R.id.iv_baby_minus) ImageView iv_baby_minus;
    @BindView(R.id.tv_baby_count) TextView tv_baby_count;
    @BindView(R.id.rl_child) RelativeLayout rl_child;
    @BindView(R.id.tv_original_price) TextView tv_original_price;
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
    @BindView(R.id.tv_seat_no_tips) TextView tv_seat_no_tips;
    @BindView(R.id.tv_supplier_name) TextView tv_supplier_name;
    @BindView(R.id.iv_start_yz) ImageView iv_start_yz;
    @BindView(R.id.iv_end_yz) ImageView iv_end_yz;
    private static SelectCityResult mStartArea,mArrivedArea;
    private static String mGet_on_site_id,mGet_down_site_id,mSend_time,mRebook_order_id,mOrderId;
    private static String mRemark;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private String mCouponAmount;
    private int mChildrenCount;
    @BindView(R.id.tv_baby_tips) TextView tv_baby_tips;
    @BindView(R.id.tv_child_tips) TextView tv_child_tips;
    @BindView(R.id.tv_actual_lable) TextView tv_actual_lable;
    @BindView(R.id.tv_actual_tips) TextView tv_actual_tips;
    private String mSelectScrollTimeDuration;
    @BindView(R.id.tv_stroke_confirm_notice)
    TextView tv_stroke_confirm_notice;
    private String mClassesId;
    private ClassesInfoResult mCurrentBean;

    public static Intent getJumpIntent(Activity activity, String classesId) {
        return getJumpIntent(activity, classesId, null,null,null);
    }

    /**
     * initDatas reads mStartArea.name and mArrivedArea.name unguarded, so both areas must be
     * non-null before this activity starts.
     */
    public static Intent getJumpIntent(Activity activity, String classesId, InterCityCarLocation bean , SelectCityResult start_area, SelectCityResult arrive_area) {
        Intent jumpIntent = new Intent(activity, TcuBusCreateOrderActivity.class);
        jumpIntent.putExtra(CLASSED_ID_KEY, classesId);
        if (bean != null) {
            jumpIntent.putExtra(DATA_KEY, bean);}
        // These statics outlive the intent and every later instance reads them, so each overload
        // leaves any field it does not assign holding whatever the last launch stored there.
        mStartArea = start_area;
        mArrivedArea = arrive_area;
        return jumpIntent;
    }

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
        return jumpIntent;
    }

    /**
     * mj_id and coupon_code are accepted but never read here; only remark, rebook id, areas, site
     * ids and send time are kept.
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
     * Sets no start or arrive area, so the activity relies on an earlier getJumpIntent call having
     * stored mStartArea and mArrivedArea.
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
     * Kept as text; the total starts at "0.00" until a price is computed.
     */
    private String mTotalMoney="0.00";
    /**
     * An order starts with one adult.
     */
    private int mAdultCount =1;

    private CouponResult mCurrentCoupon;
    private String mAdultPrice="",mChildrenPrice="";
    private boolean mj_use = true,mj_can_use_coupon = true,lj_can_use_coupon = true;
    private String mj_activity_id=null;
    private String mj_uuid = "";
    private Location mCurrentLocation;
    private boolean mNotUseCoupon=false;
    private int duration = 1;
    private int belong_type =1;
    GeoLocationObserver geoLocationObserver=new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // A latitude of exactly 0 is treated as no fix, so the previous mCurrentLocation and
            // the saved city code are kept.
            if(tencentGeoLocation!=null&&tencentGeoLocation.getLocation()!=null&&tencentGeoLocation.getLocation().getLatitude()!=0){
                mCurrentLocation=new Location(tencentGeoLocation.getLocation());
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getAdCode());
            }
        }
    };

    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Any broadcast with the insurance action triggers a price recalculation, so the coupon total
     * follows the chosen insurance.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }

    Mj_Activity_lDialog mj_activity_lDialog=null;
    private String lj_activity_id = null;
    private boolean isLjsingleton=false;

    private boolean isChoose=false;
    CanJoinActivityResult canJoinActivityResult;

    private List<SeatInfoMatrixResult> selectedList=new ArrayList<>();
    InterCityCarOrdersInfoResult interCityCarOrdersInfoResult;



    private static final int REQUEST_SELECT_SITE_GETON = 1040;
    private static final int REQUEST_SELECT_SITE_GETOFF = 1050;
    private final int what_duration=2000;

    private void initDatas() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // Clears any insurance picked on an earlier screen before the receiver starts listening,
        // so the first recalculation does not count it.
        MmApplication.getInstance().selectedInsurance =null;

        IntentFilter intent = new IntentFilter();
        intent.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver,intent);

        if(mRemark!=null){
            tv_remark.setText(mRemark);
        }

        // Turns any inserted text containing a lowercase letter into upper case, for example "ab1"
        // becomes "AB1"; returning null keeps the input unchanged.
        InputFilter inputFilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // i and i1 bound the inserted range, so only the new characters are scanned and
                // copied.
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

        // Needs both static areas set by getJumpIntent; a null area throws here.
        showNavTitle(mStartArea.name+"-"+ mArrivedArea.name);

        // Reset to 1 before the delayed message is posted, so every visit starts counting from the
        // same value.
        duration = 1;

        // The message is handled one second later, with what_duration as its what code.
        mHandler.sendEmptyMessageDelayed(what_duration,1000);

        // The agreement box starts ticked.
        mAgreeIv.setSelected(true);
        mClassesId = getIntent().getStringExtra(CLASSED_ID_KEY);
        // Class data is fetched only after the activity-eligibility request completes, so
        // getDataFromServer runs with that result available.
        getCanJoinActivity(new ClassesInfoActivity.CanJoinActivityCallback() {
            @Override
            public void httpComplete() {
                getDataFromServer();
            }
        });

        // Child and baby counts start at zero, so their minus buttons begin disabled.
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A rebook id switches the bottom area to the rebook menu and hides the normal confirm
        // bar; with no id the reverse holds.
        if(mRebook_order_id!=null){
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        }else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Fading applies only when the class has banner images; otherwise scrolling
                // changes nothing.
                if(mCurrentBean!=null&&mCurrentBean.line_sub_about!=null&&mCurrentBean.line_sub_about.imgs!=null){
                    int y = scrollView.getScrollY();
                    // The banner fades over the first 590 px of scroll, for example y = 295 gives
                    // alpha 0.5 and banner opacity 0.5; beyond 590 alpha stays at 1 and the banner
                    // is fully transparent.
                    float alpha = (float) y / 590;
                    if (alpha > 1) {
                        alpha = 1f;
                    }
                    // The compact nav bar appears only once the banner has fully faded, past 590
                    // px.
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

    @Override
    public void initLoad() {
        initDatas();
        // The callback is set before the check runs, so location starts only after the permission
        // is granted and a refusal closes the screen.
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
                // The view may be null when the height arrives, so the resize is skipped in that
                // case.
                if(view_statusbarheight!=null) {
                    // size the placeholder view to the status bar height
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    linearParams.height = height;
                    view_statusbarheight.setLayoutParams(linearParams);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In full-screen mode content draws under the status bar; the placeholder sized in
        // initLoad reserves that height.
        setFullscreen(true);
    }


    /**
     * Built with a custom layout and centred, so the child-ticket rules show in the middle of the
     * screen for the long duration.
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
}
