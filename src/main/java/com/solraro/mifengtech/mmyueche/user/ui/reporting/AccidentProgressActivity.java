/*
 * Shows accident report progress as three swipeable tabs on a shared layout. Each page is a list
 * fragment created with a status value: -1 for all, and 1 and 2 for the other two tabs. The titles
 * array must keep the same order as the fragments list so each tab label matches its page. The tab
 * strip is attached to the pager, and its indicator takes the current theme colour.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FragmentListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 事故上报进度：全部、处理中、已完结三个标签，各为一页 AllProcessingListFragment（状态 -1 不筛选、1、2）
 */
public class AccidentProgressActivity extends DefaultActivity {

    @Override
    public int getLayoutId() {
        // 与投诉处理进度页同一套控件
        return R.layout.activity_service_processing;
    }

    @Override
    public void initLoad() {
        TextView tv_title = findViewById(R.id.tv_title);
        // The null check lets the shared layout work even when it has no title view.
        if (tv_title != null) {
            tv_title.setText("上报进度");
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        PagerSlidingTabStrip mTabsPts = findViewById(R.id.pt_processing_status);
        ScrollViewPager viewpager = findViewById(R.id.viewpager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AllProcessingListFragment.newInstance(-1));
        fragments.add(AllProcessingListFragment.newInstance(1));
        fragments.add(AllProcessingListFragment.newInstance(2));
        String[] titles = {"全部", "处理中", "已完结"};
        viewpager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit covers all three pages, so switching tabs does not rebuild the lists.
        viewpager.setOffscreenPageLimit(fragments.size());
        mTabsPts.setTypeface(null, Typeface.NORMAL);
        mTabsPts.setViewPager(viewpager);
        mTabsPts.setTabPaddingLeftRight(1);
        mTabsPts.setIndicatorColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        // 20 dp, converted to pixels for the device density.
        mTabsPts.setIndicatorWidth(DisplayUtil.dip2px(getActivity(), 20));
    }
}
