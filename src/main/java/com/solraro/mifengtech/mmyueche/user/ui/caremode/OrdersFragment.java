package com.solraro.mifengtech.mmyueche.user.ui.caremode;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.core.fragment.SimpleFragment;
import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.InterCityCarOrdersFragmentCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.TcuBusOrdersFragmentCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.WaitTravelOrderFragmentCareMode;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist.WaitlistOrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders tab of care mode. Four order lists are paged in a ScrollViewPager, with a
 * PagerSlidingTabStrip as the header.
 */
public class OrdersFragment extends SimpleFragment {

    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;
    @BindView(R.id.pt_my_travel_tabs)
    PagerSlidingTabStrip mTabsPts;

    private WaitTravelOrderFragmentCareMode mWaitTravelOrderFragment;
    private InterCityCarOrdersFragmentCareMode mInterCityCarOrdersFragment;
    private TcuBusOrdersFragmentCareMode mTcuBusOrdersFragment;
    private WaitlistOrdersFragment mWaitlistOrdersFragment;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_care_mode_order;
    }

    @Override
    protected void initLoad() {
        mWaitTravelOrderFragment = new WaitTravelOrderFragmentCareMode();
        mInterCityCarOrdersFragment = new InterCityCarOrdersFragmentCareMode();
        mTcuBusOrdersFragment = new TcuBusOrdersFragmentCareMode();
        mWaitlistOrdersFragment = new WaitlistOrdersFragment();
        // The order of entries here must match titlelist below: page i is labelled titlelist[i].
        List<Fragment> list = new ArrayList<>();
        list.add(mWaitTravelOrderFragment);
        list.add(mInterCityCarOrdersFragment);
        list.add(mTcuBusOrdersFragment);
        list.add(mWaitlistOrdersFragment);
        List<String> titlelist = new ArrayList<>();
        FragmentListAdapter adapter;
        titlelist.add("待出行");
        titlelist.add("城际");
        titlelist.add("便民快巴");
        titlelist.add("候补");
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        adapter = new FragmentListAdapter(getChildFragmentManager(), list, titlelist.toArray(new String[0]));
        viewpager.setAdapter(adapter);
        // The offscreen limit equals the page count (4), so every page is kept once created and
        // switching tabs does not rebuild it.
        viewpager.setOffscreenPageLimit(list.size());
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
        mTabsPts.setTypeface(null, Typeface.NORMAL);
        mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int index) {
                if (index > viewpager.getChildCount()) {

                }
            }
        });
        mTabsPts.setViewPager(viewpager);
        mTabsPts.setTabPaddingLeftRight(1);
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // recognised colour.
        mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        // The indicator is 20dp wide, converted to pixels for the current screen density.
        mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20));
    }

    /**
     * Switches to page index. An index at or above the adapter's page count is ignored.
     */
    public void selectedModel(int index) {
        if (viewpager.getAdapter() != null && index < viewpager.getAdapter().getCount()) {
            viewpager.setCurrentItem(index);
        }
    }
}
