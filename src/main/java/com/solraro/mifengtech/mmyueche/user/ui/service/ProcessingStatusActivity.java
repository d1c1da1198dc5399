/*
 * Hosts three AllProcessingListFragment pages, created with arguments 0, 1 and 2 and titled all,
 * processing and completed, in a ScrollViewPager tied to a PagerSlidingTabStrip. DefaultActivity
 * supplies the layout through getLayoutId and calls initLoad. initLoad builds the pager first and
 * the tab strip after it. The back icon finishes the activity.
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

public class ProcessingStatusActivity extends DefaultActivity {

    @BindView(R.id.pt_processing_status)
    PagerSlidingTabStrip mTabsPts;

    @BindView(R.id.viewpager)
    ScrollViewPager viewpager;

    private AllProcessingListFragment mAllProcess, ingProcess, completeProcess;


    @Override
    public int getLayoutId() {
        return R.layout.activity_service_processing;
    }

    @Override
    public void initLoad() {
        // The fragment order must line up with the titles list, since the adapter pairs
        // fragments[i] with titles[i].
        mAllProcess = AllProcessingListFragment.newInstance(0);
        ingProcess = AllProcessingListFragment.newInstance(1);
        completeProcess = AllProcessingListFragment.newInstance(2);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mAllProcess);
        fragments.add(ingProcess);
        fragments.add(completeProcess);
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("处理中");
        titles.add("已完结");
        viewpager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments, titles
                .toArray(new String[0])));
        // A limit equal to the page count (3) keeps every fragment alive, so switching tabs does
        // not rebuild their lists.
        viewpager.setOffscreenPageLimit(fragments.size());
        mTabsPts.setTypeface(null, Typeface.NORMAL);
        mTabsPts.setOnTabPageClickListener(new PagerSlidingTabStrip.OnTabPageClickListener() {
            @Override
            public void onTabPageClick(int position) {
                if (position > viewpager.getChildCount()) {
                    return;
                }
            }
        });
        // This is called after setAdapter, so the strip has pages and titles to draw.
        mTabsPts.setViewPager(viewpager);
        mTabsPts.setTabPaddingLeftRight(1);
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color.
        mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20));
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            default:
                break;
        }
    }
}
