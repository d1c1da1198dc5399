/*
 * Shows the user's coupons as two swipeable pages, a CouponListFragment and a TravelCardFragment,
 * under a tab strip. initLoad sets the title and builds the fragments and their tab titles in
 * matching order. It hands both lists to a FragmentListAdapter on the ViewPager, then attaches the
 * tab strip to the pager and styles it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment.CouponListFragment;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment.TravelCardFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCouponCenterActivity extends DefaultActivity {
    @BindView(R.id.pt_coup_type_tabs)
    PagerSlidingTabStrip pt_coup_type_tabs;
    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;
    private CouponListFragment couponListFragment;
    private TravelCardFragment travelCardFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon_center;
    }


    @Override
    public void initLoad() {
        showNavTitleDefault("我的优惠券");
        couponListFragment = CouponListFragment.newInstance();
        travelCardFragment = TravelCardFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(couponListFragment);
        fragments.add(travelCardFragment);
        List<String> titles = new ArrayList<>();
        titles.add("优惠券");
        titles.add("出行卡");
        // Titles are passed as an array in the same order as the fragments, so title i labels page
        // i.
        FragmentListAdapter pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[titles.size()]));
        viewpager.setAdapter(pagerAdapter);
        // The limit equals the number of pages, currently 2, so every page stays attached while
        // switching, even if more pages are added to the list.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        pt_coup_type_tabs.setTypeface(null, Typeface.NORMAL);
        pt_coup_type_tabs.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int pos) {
                if (pos > viewpager.getChildCount()) {

                }
            }
        });
        pt_coup_type_tabs.setViewPager(viewpager);
        pt_coup_type_tabs.setTabPaddingLeftRight(1);
        // The colour string comes from GlobalData; Color.parseColor throws
        // IllegalArgumentException if the string is not a valid colour such as "#RRGGBB".
        pt_coup_type_tabs.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        // 20dp converted to pixels for this display.
        pt_coup_type_tabs.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20));
    }
}
