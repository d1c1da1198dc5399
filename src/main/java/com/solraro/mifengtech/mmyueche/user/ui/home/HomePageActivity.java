/*
 * Hosts three pages, built in initLoad from fragmentList as HomeFragment, OrdersFragment and
 * ProfileFragment, in a ViewPager2 whose swiping is turned off. Pages change only through the
 * bottom navigation listener or through onNewIntent reading a "fragment_index" extra, and the
 * orders and profile tabs open a login screen instead while no user is logged in. initLoad also
 * starts a location request that stops itself after the first usable fix and saves its city code.
 * Back presses use a two-step exit flag that handleMessage resets, and the file also holds helpers
 * for a tab bounce animation, a depth page transformer and a coupon dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.ProfileFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mywallet.MyCouponActivity;
import com.solraro.mifengtech.mmyueche.user.utils.RequestCodeUtils;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomePageActivity extends DefaultActivity {

    private ViewPager2 viewPager;
    private BottomNavigationView bottomNavigationView;
    /**
     * Entry order is the page position: index 0 home, 1 orders, 2 profile, and both the adapter
     * and findPageFragment read it by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        StatusBarUtil.setLightStatusBar(this, false, true);
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        // 切换到指定页面，并按需传递业务模式
        final int fragmentIndex = intent.getIntExtra("fragment_index", -1);
        // The index is used directly as a menu item index, so it must be 0, 1 or 2 or getItem
        // throws; -1 means the extra was absent and nothing changes.
        if (fragmentIndex != -1) {
            bottomNavigationView.getMenu().getItem(fragmentIndex).setChecked(true);
            viewPager.setCurrentItem(fragmentIndex);

            if (fragmentIndex == 0) {
                String transportPudMode = intent.getStringExtra("transport_pud_mode");
                if (transportPudMode != null) {
                    // The fragment is looked up now, but selectedModel runs 300 ms later on the
                    // main looper, after setCurrentItem has been issued.
                    Fragment fragment = findPageFragment(fragmentIndex);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (fragment != null && fragmentIndex == 0 && fragment instanceof HomeFragment) {
                            ((HomeFragment)fragment).selectedModel(transportPudMode);
                        }
                    }, 300);
                }
            } else if (fragmentIndex == 1) {
                int ordersModel = intent.getIntExtra("businessType", -1);
                if (ordersModel != -1) {
                    Fragment fragment = findPageFragment(fragmentIndex);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (fragment != null && fragmentIndex == 1 && fragment instanceof OrdersFragment) {
                            ((OrdersFragment)fragment).selectedModel(ordersModel);
                        }
                    }, 300);
                }
            }
        }
    }

    @Override
    public void initLoad() {
        OssManager.getInstance().getOss();
        if (fragmentList != null) {
            // Clearing first keeps the list at exactly three entries if initLoad runs again, which
            // getItemCount relies on.
            fragmentList.clear();
        }

        // 初始化 Fragments
        fragmentList.add(new HomeFragment());
        fragmentList.add(new OrdersFragment());
        fragmentList.add(new ProfileFragment());

        //初始化sdk
        MmApplication.getInstance().initSDK();
        // 定位：首个有效位置保存城市编码后即停止
        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);

        // 设置适配器
        viewPager = findViewById(R.id.view_pager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(this);
        viewPager.setAdapter(adapter);

        // With three pages a limit of 2 keeps both neighbours of any page alive, so every page
        // stays created while the activity lives.
        viewPager.setOffscreenPageLimit(2); // 设置预加载的页面数量

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        // 关闭图标着色
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        // This list is replaced a few lines later by setNavTextColor, so the theme color is what
        // the tabs end up using.
        bottomNavigationView.setItemTextColor(getColorStateList(R.color.bottom_nav_text_color));

        viewPager.setUserInputEnabled(false); // 禁用用户手动滑动
        setNavTextColor();
    }

    private void setNavTextColor() {
        // 获取主题色
        int themeColor = Color.parseColor(GlobalData.getInstance().getThemeColor());

        // 默认颜色
        int defaultColor = Color.parseColor("#000000");

        // 定义颜色状态列表
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // 未选中状态
                        new int[]{android.R.attr.state_checked}   // 选中状态
                },
                new int[]{
                        defaultColor,  // 未选中状态的颜色
                        themeColor     // 选中状态的颜色
                }
        );

        // 应用颜色状态列表
        bottomNavigationView.setItemTextColor(colorStateList);
    }

    /**
     * Returns the page fragment that the fragment manager holds for position, which after a
     * restore is the rebuilt instance, falling back to the list entry.
     */
    private Fragment findPageFragment(int position) {
        // The match is by class, so the first fragment of the same type held by the manager wins;
        // with three distinct page classes each position maps to one type.
        Class<?> type = fragmentList.get(position).getClass();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return fragmentList.get(position);
    }

    private class ViewPagerAdapter extends FragmentStateAdapter {

        public ViewPagerAdapter(@NonNull AppCompatActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the same instances stored in fragmentList, so after a restore the manager
            // may hold rebuilt copies instead, which is why findPageFragment searches the manager
            // first.
            return fragmentList.get(position);
        }

        @Override
        public int getItemCount() {
            // Fixed to three, matching the three entries added in initLoad.
            return 3;
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    viewPager.setCurrentItem(0, true);
                    return true;
                case R.id.navigation_orders:
                    // Returning false leaves the previous tab highlighted, so a logged-out user
                    // who taps orders sees the login screen while the bar stays on home.
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        Intent intent = new Intent(getActivity(), LoginWebViewActivity.class);
                        startActivityForResultWithAnim(intent, RequestCodeUtils.LoginRequestCode);
                        return false;
                    }
                    viewPager.setCurrentItem(1, true);
                    return true;
                case R.id.navigation_profile:
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        Intent loginIntent = new Intent(getActivity(), LoginWebViewActivity.class);
                        startActivityForResultWithAnim(loginIntent, RequestCodeUtils.LoginRequestCode);
                        return false;
                    }
                    viewPager.setCurrentItem(2, true);
                    return true;
            }
            return false;
        }
    };

    private void animateBottomNavigationItem(int position) {
        try {
            // Reads BottomNavigationView's private field "menuView" by reflection; if it is
            // missing or not a ViewGroup, the catch below only prints the stack trace.
            Field field = BottomNavigationView.class.getDeclaredField("menuView");
            field.setAccessible(true);
            @SuppressWarnings("RedundantCast")
            View itemView = ((ViewGroup) field.get(bottomNavigationView)).getChildAt(position);

            ImageView iconImageView = itemView.findViewById(R.id.icon);
            TextView textView = itemView.findViewById(R.id.smallLabel);

            if (iconImageView != null) {
                // Clearing before the null check stops any running view animation on whichever of
                // the two views was found.
                iconImageView.clearAnimation();
            }

            if (textView != null) {
                textView.clearAnimation();
            }

            if (iconImageView == null || textView == null) {
                return;
            }

            // The icon grows to 1.3 times its size and back while the label rises 8 pixels and
            // returns, all together over 300 ms.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iconImageView, "scaleX", 1f, 1.3f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iconImageView, "scaleY", 1f, 1.3f, 1f);
            ObjectAnimator translateY_text = ObjectAnimator.ofFloat(textView, "translationY", 0, -8f, 0);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY, translateY_text);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for the window after a first back press during which a second press finishes the
     * activity.
     */
    private boolean appExit = false;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Message 0 is the delayed one sent by onKeyDown, so the exit window closes 2000
                // ms after the first press.
                appExit = false;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Example: a press at 0 ms shows the toast and sets the flag, and a second press at
            // 1500 ms finishes; a second press at 2500 ms comes after the reset and only shows the
            // toast again.
            if (appExit) {
                //退出APP
                MmApplication.getInstance().isShowCheckCodeDialog = false;
                finish();
            } else {
                appExit = true;
                showToast("再按一次退出");
                mHandler.sendEmptyMessageDelayed(0, 2000);
            }
            // Every back press is consumed here, so the default back handling never runs for this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (geoLocationObserver != null) {
            // Stops location when no valid fix arrived before destruction; the observer otherwise
            // already stopped itself.
            MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
        }

        if (fragmentList != null) {
            fragmentList.clear();
        }
    }

    GeoLocationObserver geoLocationObserver = new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // A null fix, a missing location or a latitude of exactly 0 is ignored and the
            // observer stays registered for the next update.
            if (tencentGeoLocation == null || tencentGeoLocation.getLocation() == null || tencentGeoLocation.getLocation().getLatitude() == 0) {
            } else {
                Location location = new Location(tencentGeoLocation.getLocation());
                MmApplication.getInstance().getLocationManager().setmLastLocation(location);
                //关闭定位
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);

                // The city code comes from the same fix that was just saved as the last location.
                GlobalData.getInstance().saveLastCityCode(location.getAdCode());
            }
        }
    };

    /**
     * Pages at or left of center keep normal sliding, while the page coming from the right fades
     * and shrinks in place behind it.
     */
    public static class DepthPageTransformer implements ViewPager2.PageTransformer {

        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1f) { // [-Infinity, -1)
                // This page is way off-screen to the left.
                view.setAlpha(0f);

            } else if (position <= 0f) { // [-1, 0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1f);
                // Resets translation and scale, since the same view may earlier have been shrunk
                // while on the right.
                view.setTranslationX(0f);
                view.setScaleX(1f);
                view.setScaleY(1f);

            } else if (position <= 1f) { // (0, 1]
                // Fade the page out.
                view.setAlpha(1f - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1, +Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0f);
            }
        }
    }

    private void receiveCouponNotice() {
        // Returns early without a request when no user is logged in, since the request needs the
        // logged-in user's user_id.
        if (GlobalData.getInstance().getLoginUserInfo() == null) return;
        //获取优惠券和通知
        new CommonServiceTask(this).receiveCouponNotice(GlobalData.getInstance().getLoginUserInfo().user_id,
                1, new SimpleCallback<BaseResponse<CouponResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<CouponResult> data, int what) {
                        // The dialog opens only for a non-null response whose result list has at
                        // least one coupon; an empty result shows nothing.
                        if (data != null && data.result != null && data.result.size() > 0) {
                            showCouponDialog(data.result);
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                        super.onFinish(what);
                    }
                });
    }

    private void showCouponDialog(List<CouponResult> result) {
        CouponDialog couponDialog = new CouponDialog(this, result);
        couponDialog.setCouponDialogCallback(new CouponDialog.CouponDialogCallback() {
            @Override
            public void more() {
                // The dialog's "more" action leaves it to open the full coupon list screen.
                toActivityWithAnim(MyCouponActivity.class);
            }
        });
        couponDialog.show();
    }
}
