package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityCreateOrderCareModeActivity extends DefaultActivity {
    private static String mGet_on_site_name = "";
    private static String mGet_down_site_name = "";
    private static int mBooking_mode = 1;
    private static SelectCityResult mStartArea, mArrivedArea;//起点区域,终点区域
    private static String mGet_on_site_id;//上车站点
    private static String mGet_down_site_id;//下车站点
    private static String mSend_time;//定制发车时间
    private static String mRemark;//备注
    private static int mIs_required_flight_no;//是否必须填写航班号
    private static String mFlight_no;//航班号
    private static String mRebook_order_id;//改签订单id
    private static int mTransport_pud_mode = -1;//乘车方式
    private static int Purpose = 1;
    private static int businessType = 1;
    public static String current_selected_date;

    /**
     * Only the class id and location travel in the Intent; every other argument goes into static
     * fields that outlive this call and are shared by all instances. This overload leaves the two
     * site names as any earlier call set them.
     */
    public static Intent getJumpIntent(String remark, String orderId, Activity context, String mClassId, InterCityCarLocation location,
                                       SelectCityResult start, SelectCityResult arrived, String on_site_id,
                                       String down_site_id, String time, int required_flight_no, String flightNo,
                                       int bookingMode,int transport_pud_mode, int purpose, String current_date, int businessType) {


        Intent mIntent = new Intent(context, CityCreateOrderCareModeActivity.class);
        mIntent.putExtra("classes.id.key", mClassId);

        if (location != null)
            mIntent.putExtra("data.key", location);
        mRebook_order_id = orderId;
        mStartArea = start;
        mArrivedArea = arrived;
        mGet_on_site_id = on_site_id;
        mGet_down_site_id = down_site_id;
        mSend_time = time;
        mRemark = remark;
        mIs_required_flight_no = required_flight_no;
        mFlight_no = flightNo;
        mBooking_mode = bookingMode;
        mTransport_pud_mode = transport_pud_mode;
        Purpose = purpose;
        current_selected_date = current_date;
        CityCreateOrderCareModeActivity.businessType = businessType;


        return mIntent;
    }

    /**
     * Same as the overload above, but also overwrites both site names, so the title is built from
     * them when both are non-empty.
     */
    public static Intent getJumpIntent(String remark, String orderId, Activity context, String mClassId, InterCityCarLocation location,
                                       SelectCityResult start, SelectCityResult arrived, String on_site_id,
                                       String down_site_id, String time, int required_flight_no, String flightNo,
                                       int bookingMode, int transport_pud_mode, int purpose, String current_date, int businessType, String mGet_on_site_name, String mGet_down_site_name) {


        Intent mIntent = new Intent(context, CityCreateOrderCareModeActivity.class);
        mIntent.putExtra("classes.id.key", mClassId);

        if (location != null)
            mIntent.putExtra("data.key", location);
        mRebook_order_id = orderId;
        mStartArea = start;
        mArrivedArea = arrived;
        mGet_on_site_id = on_site_id;
        mGet_down_site_id = down_site_id;
        mSend_time = time;
        mRemark = remark;
        mIs_required_flight_no = required_flight_no;
        mFlight_no = flightNo;
        mBooking_mode = bookingMode;
        mTransport_pud_mode = transport_pud_mode;
        Purpose = purpose;
        current_selected_date = current_date;
        CityCreateOrderCareModeActivity.businessType = businessType;
        CityCreateOrderCareModeActivity.mGet_on_site_name = mGet_on_site_name;
        CityCreateOrderCareModeActivity.mGet_down_site_name = mGet_down_site_name;


        return mIntent;
    }

    /**
     * Sets only the two extras; every static field keeps whatever value an earlier call left.
     */
    public static Intent getJumpIntent(Activity context, String mClassId, InterCityCarLocation location) {
        Intent mIntent = new Intent(context, CityCreateOrderCareModeActivity.class);
        mIntent.putExtra("classes.id.key", mClassId);
        if (location != null)
            mIntent.putExtra("data.key", location);
        return mIntent;
    }


    private ClassesInfoResult mCurrentBean;
    private String mClassesId;//班次ID
    private InterCityCarLocation mLocation;
    private int duration;
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;
    private ProtocolManager mProtocolManager;
    GeoLocationObserver geoLocationObserver;

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;//确认订单提交

    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;//是否同意用户协议


    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;//总价

    @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;//statusbarheight布局
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;//下标布局
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;//滑块布局
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;//安全认证
    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;
    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;
    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.tv_original_price)
    TextView tv_original_price;

    @BindView(R.id.rl_service)
    RelativeLayout rl_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate, before initLoad builds the views.
        setFullscreen(true);

    }

    private void initDatas() {
        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // Clears any insurance chosen on an earlier screen, because the selection lives on the
        // application object and outlives this activity.
        MmApplication.getInstance().selectedInsurance = null;
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        // Registered with the activity context, so every broadcast of this action recalculates the
        // total price while the activity is alive.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);//动态注册广播

        if (mRemark != null)
            tv_remark.setText(mRemark);


        //小写转大写的输入过滤器，创建后未使用
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // If any character in the inserted range is lowercase, the whole range is replaced
                // by its uppercase copy. Returning null keeps the input unchanged.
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


        // A named title is used only when both site names are non-empty; otherwise the area names
        // are used, which requires mStartArea and mArrivedArea to be non-null.
        if (!TextUtils.isEmpty(mGet_on_site_name) && !TextUtils.isEmpty(mGet_down_site_name)) {
            // Keeps the first 8 characters. For example, a 10-character name shows as its first 8
            // characters plus "...", then "-" and the full drop-off name.
            if(mGet_on_site_name.length() > 8) {
                //上车站点名过长时截断
                if (mRebook_order_id != null) {
                    showNavTitle(mGet_on_site_name.substring(0, 8) + "..." + "-" + mGet_down_site_name + "(改签)");
                } else {
                    showNavTitle(mGet_on_site_name.substring(0, 8) + "..." + "-" + mGet_down_site_name);
                }
            }else{
                if (mRebook_order_id != null) {
                    showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name + "(改签)");
                } else {
                    showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name);
                }
            }
        } else {
            if (mRebook_order_id != null)
                showNavTitle(mStartArea.name + "-" + mArrivedArea.name + "(改签)");
            else
                showNavTitle(mStartArea.name + "-" + mArrivedArea.name);
        }
        // A non-null rebook order id marks a rebooking, which appends "(改签)" to the title and
        // decides whether the flight number row is shown.
        if (mRebook_order_id != null) {
            if (mIs_required_flight_no == 1) {
                tv_airport_message.setText(mFlight_no);
                ll_flight_no_layout.setVisibility(View.VISIBLE);
            } else {
                ll_flight_no_layout.setVisibility(View.GONE);
            }
        }
        duration = 1;
        mHandler.sendEmptyMessageDelayed(2000, 1000L);
        mLocation = new InterCityCarLocation();
        mAgreeIv.setSelected(true);
        mProtocolManager = ProtocolManager.create();
        mClassesId = getIntent().getStringExtra("classes.id.key");
        getDataFromServer();
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);
        // setFlags replaces all paint flags with strike-through only, rather than adding it to the
        // existing ones.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // A rebooking shows its own menu and hides the normal confirm bar and the authentication
        // row.
        if (mRebook_order_id != null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
            ll_authentication.setVisibility(View.GONE);
        } else {
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
            ll_authentication.setVisibility(View.VISIBLE);
        }

        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Runs only once the class info with banner images has loaded; earlier
                        // scroll events change nothing.
                        if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
                            int scrollY = scrollView.getScrollY();
                            // Fades the banner nav over the first 590 px of scroll. For example,
                            // scrollY 295 gives alpha 0.5, so the banner is half transparent.
                            // Alpha is capped at 1, so the banner never goes below fully
                            // transparent.
                            float alpha = (float) scrollY / 590;
                            if (alpha > 1) {
                                alpha = 1;
                            }
                            if (scrollY > 590) {
                                ll_nav.setVisibility(View.VISIBLE);
                            } else {
                                ll_nav.setVisibility(View.VISIBLE);
                            }
                            ll_banner_nav_layout.setAlpha(Float.valueOf(1.0f - alpha));
                        }
                    }
                });
        getProtocols();
    }

    private void initInsurance(List<InsuranceResult> insurances) {
        //先清空下标
        ll_page_index_layout.removeAllViews();

        // With no insurances, the dots are still cleared but the pager and the visibility of the
        // insurance layout are left as they were.
        if (insurances == null || insurances.size() == 0)
            return;
        ArrayList<Fragment> mFragmentList = new ArrayList<>();
        List<InsuranceResult> list = null;
        InsuranceResult selectInsurance = null;
        for (int i = 0; i < insurances.size(); i++) {
            if (list == null)
                list = new ArrayList<>();
            list.add(insurances.get(i));
            // Pages hold at most three entries and the last page takes the remainder. For example,
            // 7 insurances give pages of 3, 3 and 1 and three dots. Each page adds one dot, so dot
            // index equals page index.
            if (list.size() == 3 || i == insurances.size() - 1) {
                mFragmentList.add(InsuranceFragment.newInstance((ArrayList<InsuranceResult>) list));
                View mView = new View(getApplication());
                if (mFragmentList.size() == 1) {
                    mView.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    mView.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                // Dots are 20×20 px with 10 px on each side. The first dot starts gray to match
                // page 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.setMargins(10, 0, 10, 0);
                mView.setLayoutParams(params);
                ll_page_index_layout.addView(mView);
                list = null;
            }
            // An entry whose product id is "-1" becomes the default selection. If several match,
            // the last one wins.
            if ("-1".equals(insurances.get(i).insurance_product_id)) {
                selectInsurance = insurances.get(i);
            }
        }
        if (selectInsurance != null) {
            //设置默认
            MmApplication.getInstance().selectedInsurance = selectInsurance;
            // This reaches MyBroadcastReceiver, which initDatas registers before getDataFromServer
            // runs, so the price is recalculated with the default insurance.
            sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
        }


        //添加viewpager
        Fragment[] fragments = mFragmentList.toArray(new Fragment[mFragmentList.size()]);
        viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(),
                fragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights only the dot at the selected position and resets all the others.
                int childCount = ll_page_index_layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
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

    private void showXtToast() {
        // A long, centered toast whose content is the activity_xt_tips layout instead of plain
        // text.
        Toast mToast = new Toast(this);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.activity_xt_tips, null);
        mToast.setView(v);
        mToast.show();
    }

    @Override
    public void initLoad() {
        // initDatas runs first, so the location request, status bar sizing and service button all
        // come after the receiver is registered and the class info request has started.
        initDatas();
        //定位
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                //成功后获取定位
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                finishActivity();
            }
        });
        PermissionCheck.PermissionCheckCallback(1, this, "\"示例出行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int statusBarHeight) {
                // 动态修改状态栏的高度
                if (view_statusbarheight != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    view_statusbarheight.setLayoutParams(layoutParams);
                }
            }
        });

        // The floating service button appears only when the system config is loaded and online
        // service status is 1.
        if (SystemConfigManager.getInstance().getSystemConfig() != null && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1) {
            FloatDragView.addFloatDragView(CityCreateOrderCareModeActivity.this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("sourcepage", "城际线路预定");
                    // Line name and travel date are sent only after the class info has loaded;
                    // before that, only the source page is sent.
                    if (mCurrentBean != null) {
                        map.put("linename", mCurrentBean.line_sub_name);
                        map.put("traveldate", mCurrentBean.send_date);
                    }
                    OnlineServiceUtils.getInstance().startService(CityCreateOrderCareModeActivity.this, map);
                }
            }, R.mipmap.icon_new_service);
        }
    }

    /**
     * Ignores the intent content; any delivery of the registered action just triggers a
     * recalculation.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            calculationTotalPriceByCoupon();
        }
    }
}
