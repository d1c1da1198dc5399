/*
 * Hosts two tabs in a ScrollViewPager: the intercity evaluation list and the bus evaluation list,
 * with a PagerSlidingTabStrip above them and a back button that closes the screen. initLoad builds
 * the fragments and their titles as parallel lists and hands them to FragmentListAdapter. Only
 * after the pager has its adapter does it link the tab strip to the pager and style the strip.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateActivity extends DefaultActivity {

    @BindView(R.id.pt_processing_status)
    PagerSlidingTabStrip mTabsPts;
    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;

    private EvaluateIntercityListFragment evaluateIntercityListFragment;
    private EvaluateBusListFragment evaluateBusListFragment;

    @Override
    public void initLoad() {
        evaluateIntercityListFragment = new EvaluateIntercityListFragment();
        evaluateBusListFragment = new EvaluateBusListFragment();

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(evaluateIntercityListFragment);
        mFragments.add(evaluateBusListFragment);
        // Titles pair with mFragments by index: the first title labels the intercity fragment and
        // the second labels the bus fragment. Adding a tab means adding to both lists in the same
        // order.
        List<String> mTitles = new ArrayList<>();
        mTitles.add("城际专车");
        mTitles.add("便民快巴");
        viewpager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), mFragments, mTitles.toArray(new String[]{})));
        // With the limit equal to the page count of 2, both fragments stay created when switching
        // tabs. Each fragment therefore keeps its loaded list instead of being rebuilt.
        viewpager.setOffscreenPageLimit(mFragments.size());
        mTabsPts.setTypeface(null, Typeface.NORMAL);
        mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int position) {
                if (position > viewpager.getChildCount()) {

                }
            }
        });
        mTabsPts.setViewPager(viewpager);
        mTabsPts.setTabPaddingLeftRight(1);
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color.
        mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        // Converts 20 dp to pixels for the current screen density.
        mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20.0f));
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finishActivity();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }
}
