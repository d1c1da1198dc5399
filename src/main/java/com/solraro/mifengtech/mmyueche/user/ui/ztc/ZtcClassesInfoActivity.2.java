package com.solraro.mifengtech.mmyueche.user.ui.ztc;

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
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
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

public class ZtcClassesInfoActivity extends DefaultActivity {

    @BindView(R.id.tv_stroke_confirm)
    TextView mConfirmTv;
    @BindView(R.id.tv_stroke_confirm_total_price)
    TextView mTotalPrice;
    @BindView(R.id.iv_stroke_confirm_agree)
    ImageView mAgreeIv;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;
    @BindView(R.id.ll_banner_nav_layout)
    LinearLayout ll_banner_nav_layout;
 @BindView(R.id.view_statusbarheight)
    View view_statusbarheight;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.iv_children_minus)
    ImageView iv_children_minus;

    @BindView(R.id.iv_baby_minus)
    ImageView iv_baby_minus;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;

    @BindView(R.id.tv_airport_message)
    TextView tv_airport_message;

    @BindView(R.id.ll_flight_no_layout)
    LinearLayout ll_flight_no_layout;

    @BindView(R.id.tv_remark)
    TextView tv_remark;

    @BindView(R.id.layout_stroke_confirm_bottom)
    LinearLayout layout_stroke_confirm_bottom;
    @BindView(R.id.ll_gq_menu)
    LinearLayout ll_gq_menu;
    @BindView(R.id.ll_insurance_layout)
    LinearLayout ll_insurance_layout;
    @BindView(R.id.ll_page_index_layout)
    LinearLayout ll_page_index_layout;
    @BindView(R.id.rl_service)
    RelativeLayout rl_service;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.viewPager)
    MainPageViewPager viewPager;

    private String mClassesId;
    private ClassesInfoResult mCurrentBean;
    SiteResult mStartSite;
    SiteResult mEndSite;
    private InterCityCarLocation mLocation;
    private ProtocolManager mProtocolManager;
    GeoLocationObserver geoLocationObserver;

private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * These fields are static, so they outlive this activity and are shared by every instance.
     * Whatever value was set last is the one that applies here.
     */
    private static int mIs_required_flight_no;
    private static String mFlight_no;
    private static String mRebook_order_id;
    private static String mRemark;

    /**
     * This is fired for the insurance action whenever the selected insurance changes, and it
     * recomputes the total price.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            calculationTotalPriceByCoupon();
        }
    }
    private int duration;

    private void initDatas() {

        btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
        mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        // The selection is cleared before loading, so a choice from an earlier screen does not
        // carry into this price.
        MmApplication.getInstance().selectedInsurance=null;

        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");

        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        if(mRemark!=null){
            tv_remark.setText(mRemark);
        }

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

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

        // A non-null rebook order id switches the screen to rebook mode. The flight row is shown
        // only when mIs_required_flight_no is 1.
        if(mRebook_order_id!=null) {
            // mStartSite and mEndSite must already be set here, because their site_name is read
            // without a null check.
            showNavTitle(mStartSite.site_name+"-"+mEndSite.site_name+"(改签)");
            if(mIs_required_flight_no==1){
                tv_airport_message.setText(mFlight_no);
                ll_flight_no_layout.setVisibility(View.VISIBLE);
            }else{
                ll_flight_no_layout.setVisibility(View.GONE);
            }
        }else {
            showNavTitle(mStartSite.site_name+"-"+mEndSite.site_name);
        }
        duration=1;
        mHandler.sendEmptyMessageDelayed(2000,1000);

        mLocation = new InterCityCarLocation();
        mAgreeIv.setSelected(true);
        mProtocolManager = ProtocolManager.create();
        mClassesId = getIntent().getStringExtra("classes.id.key");


        getDataFromServer();

        //默认禁用
        iv_children_minus.setEnabled(false);
        iv_baby_minus.setEnabled(false);

        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // In rebook mode the rebook menu replaces the normal confirm bar. Exactly one of the two
        // is ever visible.
        if(mRebook_order_id!=null) {
            ll_gq_menu.setVisibility(View.VISIBLE);
            layout_stroke_confirm_bottom.setVisibility(View.GONE);
        }else{
            ll_gq_menu.setVisibility(View.GONE);
            layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
        }

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mCurrentBean != null && mCurrentBean.line_sub_about != null) {
                    if (mCurrentBean.line_sub_about.imgs != null) {
                        int h = scrollView.getScrollY();
                        // The banner fades linearly over the first 590px of scroll. At 295px the
                        // alpha is 0.5, and from 590px on it is 0 and the nav bar is shown. This
                        // only happens once the loaded class has images.
                        float rate = h / 590f;
                        if (rate > 1) {
                            rate = 1;
                        }
                        if (h > 590) {
                            ll_nav.setVisibility(View.VISIBLE);
                        } else {
                            ll_nav.setVisibility(View.GONE);
                        }

                        ll_banner_nav_layout.setAlpha(1 - rate);

                    }
                }
            }
        });
        getProtocols();
    }

    @Override
    public void initLoad() {
        initDatas();
        // The callback is set before the permission request, so its result can reach it. Location
        // starts only once permission succeeds, and a denial closes this screen.
        PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
            @Override
            public void checkSuccessTodo() {
                MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
            }

            @Override
            public void checkErrorTodo() {
                ZtcClassesInfoActivity.this.finishActivity();
            }
        });

        String remindStr = "\"天府行\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。";

        PermissionCheck.PermissionCheckCallback(1, this, remindStr);



        //设置状态栏
        ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
            @Override
            public void onStatusBarHeightRetrieved(int height) {
                // The height arrives through a callback, so the bound view is checked before its
                // layout params are changed.
                if(view_statusbarheight!=null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view_statusbarheight.getLayoutParams();
                    lp.height = height;
                    view_statusbarheight.setLayoutParams(lp);
                }
            }
        });



        // 绘制悬浮客服按钮
        if(SystemConfigManager.getInstance().getSystemConfig()!=null && SystemConfigManager.getInstance().getSystemConfig().online_service_status==1){
            // 添加悬浮按钮
            FloatDragView.addFloatDragView(this, rl_service, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 启动客服系统
                    HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("sourcepage", "城际线路预定");
                    // The line name and travel date are sent only after the class info has loaded.
                    // Before that, only the source page is passed.
                    if(mCurrentBean!=null) {
                        hashMap.put("linename", mCurrentBean.line_sub_name);
                        hashMap.put("traveldate", mCurrentBean.send_date);
                    }
                    OnlineServiceUtils.getInstance().startService(ZtcClassesInfoActivity.this, hashMap);
                }
            }, R.mipmap.icon_new_service);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }


    /**
     * This builds the paged insurance picker and its index dots from the list, then makes the
     * insurance section visible.
     */
    private void initInsurance(List<InsuranceResult> list) {
        ll_page_index_layout.removeAllViews();
        // The dots are cleared first. If the list is null or empty, nothing else changes, so the
        // insurance section keeps its current visibility.
        if (list == null || list.size() == 0)
            return;

        ArrayList<InsuranceResult> resultList = null;
        List<Fragment> fragmentList = new ArrayList<Fragment>();

        InsuranceResult initialInsurance=null;

        for (int i = 0; i < list.size(); i++) {
            if (resultList == null) {
                resultList = new ArrayList<InsuranceResult>();
            }
            resultList.add(list.get(i));

                // Insurance items are grouped three to a page, and the last page takes whatever is
                // left. For example, 7 items give pages of 3, 3 and 1, with one index dot per
                // page.
                if (resultList.size() == 3 || i == list.size() - 1) {
                    fragmentList.add(InsuranceFragment.newInstance(resultList));
                View pageIndexView = new View(getApplication());
                // Only the first page's dot starts gray, which matches setCurrentItem(0) below.
                if (fragmentList.size() == 1) {
                    pageIndexView.setBackgroundResource(R.drawable.circle_gray);
                } else {
                    pageIndexView.setBackgroundResource(R.drawable.circle_f2f2f2);
                }
                // These sizes are raw pixels, not dp, so the dots are 20px wide with 10px on each
                // side.
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(20, 20);
                ll.setMargins(10, 0, 10, 0);
                pageIndexView.setLayoutParams(ll);
                ll_page_index_layout.addView(pageIndexView);
                resultList = null;
            }
            // An item whose insurance_product_id is "-1" becomes the initial selection. If several
            // match, the last one wins.
            if("-1".equals(list.get(i).insurance_product_id)){
                initialInsurance=list.get(i);
            }
        }

        if(initialInsurance!=null){
            MmApplication.getInstance().selectedInsurance = initialInsurance;
            // This action matches the filter registered in initDatas, so MyBroadcastReceiver
            // recalculates the total for the preselected insurance.
            sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
        }

        MainPageMenuPagerAdapter adapter = new MainPageMenuPagerAdapter(
                getSupportFragmentManager(), fragmentList.toArray(new Fragment[0]));
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Dot i belongs to page i because exactly one dot is added per fragment.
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



    /**
     * This shows the activity_xt_tips layout as a long toast centered on screen.
     */
    private void showXtToast(){

        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater mInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.activity_xt_tips, null);

        toast.setView(view);
        toast.show();

    }

}
