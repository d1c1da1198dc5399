/*
 * Runs the care-mode main screen: a three-page ViewPager2 with home, orders and profile, switched
 * only from the bottom navigation because swiping is disabled. Orders and profile need a logged-in
 * user; without one, a login screen is started for a result and the tab selection is refused.
 * initLoad creates the fragments and views and starts a one-shot location request whose first
 * valid fix is stored and saved as a city code. A second back press within two seconds closes the
 * screen, and a delayed handler message clears the pending-exit flag.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.RequestCodeUtils;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 适老化模式主页面
 */
public class CareModeMainActivity extends DefaultActivity {

    private ViewPager2 viewPager;
    private BottomNavigationView bottomNavigationView;

    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Replaced in onNewIntent by the HomeFragment the fragment manager currently holds.
     */
    HomeFragment homeFragment;

    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    viewPager.setCurrentItem(0, true);
                    return true;
                case R.id.navigation_orders:
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        startActivityForResultWithAnim(new Intent(getActivity(), LoginWebViewActivity.class), RequestCodeUtils.LoginRequestCode);
                        // Returning false leaves the previously selected tab highlighted while the
                        // login screen opens.
                        return false;
                    }
                    viewPager.setCurrentItem(1, true);
                    return true;
                case R.id.navigation_profile:
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        startActivityForResultWithAnim(new Intent(getActivity(), LoginWebViewActivity.class), RequestCodeUtils.LoginRequestCode);
                        return false;
                    }
                    viewPager.setCurrentItem(2, true);
                    return true;
            }
            return false;
        }
    };

    /**
     * Set by the first back press and cleared by handler message 0 two seconds later.
     */
    private boolean appExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        StatusBarUtil.setLightStatusBar(this, false, true);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent == null) return;
        // The index is used directly as a menu position, so it must be 0–2; Menu.getItem throws
        // for any other value.
        int selectIndex = intent.getIntExtra("fragment_index", -1);
        if (selectIndex != -1) {
            bottomNavigationView.getMenu().getItem(selectIndex).setChecked(true);
            viewPager.setCurrentItem(selectIndex);
        }

        int businessType = intent.getIntExtra("business_type", -1);
        if (businessType == 2 || businessType == 10) {  // 只处理业务类型 2 和 10，其他类型不切换 Tab
            if (homeFragment != null) {
                // Takes the HomeFragment instance the fragment manager actually holds, which can
                // differ from the one created in initLoad; if none is found, the existing
                // reference is used.
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof HomeFragment) {
                        homeFragment = (HomeFragment) f;
                    }
                }
                homeFragment.selectedTabByBusinessType(businessType);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_care_mode_main;
    }

    @Override
    public void initLoad() {
        // The list is cleared first, so it holds exactly the three new fragments in page order 0,
        // 1, 2, which the adapter and the navigation indexes rely on.
        if (fragmentList != null)
            fragmentList.clear();

        homeFragment = new HomeFragment();
        fragmentList.add(homeFragment);
        OrdersFragment ordersFragment = new OrdersFragment();
        fragmentList.add(ordersFragment);
        ProfileFragment profileFragment = new ProfileFragment();
        fragmentList.add(profileFragment);

        MmApplication.getInstance().initSDK();
        // 定位：首个有效位置保存城市编码后即停止
        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(this));
        // With three pages, a limit of 2 keeps all of them alive from any current page.
        viewPager.setOffscreenPageLimit(2);

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // A null tint list lets the menu icons draw in their own colors.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        bottomNavigationView.setItemTextColor(getColorStateList(R.color.bottom_nav_text_color));

        viewPager.setUserInputEnabled(false);

        bottomNavigationView.setItemTextAppearanceActive(R.style.BottomNavigationTextSizeCareMode);
        bottomNavigationView.setItemTextAppearanceInactive(R.style.BottomNavigationTextSizeCareMode);

        // Runs last, so its theme-based colors replace the resource color list set above.
        setNavTextColor();

    }


    private void setNavTextColor() {
        String themeColor = GlobalData.getInstance().getThemeColor();
        // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
        // valid color string.
        int themeColorInt = Color.parseColor(themeColor);
        int blackColor = Color.parseColor("#000000");
        
        // States are matched in order: unchecked items are black and the checked item uses the
        // theme color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{ -android.R.attr.state_checked},
                        new int[]{ android.R.attr.state_checked}
                },
                new int[]{
                        blackColor,
                        themeColorInt
                }
        );
        bottomNavigationView.setItemTextColor(colorStateList);
    }

    private class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull AppCompatActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instances prepared in initLoad instead of creating new ones, so position
            // must stay within the three entries.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            // Fixed at 3 to match the three fragments and navigation items.
            return 3;
        }
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(@Nullable TencentGeoLocation tencentGeoLocation) {
            // A latitude of exactly 0 is treated as no fix, so updates keep arriving until a real
            // position comes in.
            if(tencentGeoLocation != null && tencentGeoLocation.getLocation() != null && tencentGeoLocation.getLocation().getLatitude() != 0){
                Location location = new Location(tencentGeoLocation.getLocation());
                MmApplication.getInstance().getLocationManager().setmLastLocation(location);
                // The observer is removed after the first valid fix, so only one location and city
                // code are saved per start.
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                GlobalData.getInstance().saveLastCityCode(location.getAdCode());
            }

        }
    };

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                appExit = false;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (appExit) {
                MmApplication.getInstance().isShowCheckCodeDialog = false;
                finish();
            } else {
                appExit = true;
                showToast("再按一次退出");
                // Message 0 arrives after 2000 ms and clears appExit, which sets the window for
                // the second back press.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates here as well, in case no valid fix arrived before the screen
        // closed.
        if(geoLocationObserver != null)
            MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        
        if (fragmentList != null) {
            fragmentList.clear();
        }
        
        homeFragment = null;
    }

}
