/*
 * Shows coupon packages in four swipeable tabs, each holding a PkgCoupFragment created with a
 * different type string. The base activity takes the layout from getLayoutId and then calls
 * initLoad, which builds the fragments. It pairs them with tab titles by list position, hands them
 * to a FragmentListAdapter, and links the tab strip to the pager. The back arrow's click, bound
 * through CouponCenterActivity_ViewBinding, finishes the activity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment.PkgCoupFragment;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券中心
 */
public class CouponCenterActivity extends DefaultActivity {

    @BindView(R.id.pt_coup_type_tabs)
    PagerSlidingTabStrip pt_coup_type_tabs;
    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;
    private PkgCoupFragment allCoupFragment;//全部优惠券
    private PkgCoupFragment cjzcCoupFragment;//城际专车优惠券
    private PkgCoupFragment kcCoupFragment;//快车优惠券
    /**
     * Created with the type string "10" in initLoad and shown under the second tab.
     */
    private PkgCoupFragment bmkbCoupFragment;
    @BindView(R.id.lightStatus)
    View lightStatus;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initLoad runs, so the screen is already full-screen, with the status bar
        // styled, when the pages are built.
        setFullscreen(true);
        StatusBarUtil.setLightStatusBar(this,false,true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coup_pkg_center;
    }

    @Override
    public void initLoad() {
        // The first tab passes null as its type string. The other three pass "10", "2" and "1".
        allCoupFragment = PkgCoupFragment.newInstance(null);
        bmkbCoupFragment = PkgCoupFragment.newInstance("10");
        cjzcCoupFragment = PkgCoupFragment.newInstance("2");
        kcCoupFragment = PkgCoupFragment.newInstance("1");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(allCoupFragment);
        fragments.add(bmkbCoupFragment);
        fragments.add(cjzcCoupFragment);
        fragments.add(kcCoupFragment);
        // Titles are matched to fragments only by index, so both lists must keep the same order
        // and length (four each).
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("便民快巴");
        titles.add("城际专车");
        titles.add("快车");
        // toArray(new String[0]) gives an array sized to the list, here four titles.
        viewpager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments, titles.toArray(new String[0])));
        // The limit equals the page count (4). Any selected page then has at most three
        // neighbours, so every tab's fragment stays alive while swiping.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pt_coup_type_tabs.setTypeface(null, Typeface.NORMAL);
        pt_coup_type_tabs.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int position) {
                if(position > viewpager.getChildCount()){
                }
            }
        });
        // Called after setAdapter, so the strip is attached to a pager that already holds its four
        // pages.
        pt_coup_type_tabs.setViewPager(viewpager);
        pt_coup_type_tabs.setTabPaddingLeftRight(1);
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color.
        pt_coup_type_tabs.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        pt_coup_type_tabs.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20));
    }

    /**
     * iv_back is the only id bound here, so any other view reaching this method matches no case
     * and does nothing.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
        }
    }
}
