/*
 * Supplies one CustomBannerItemFragment per BannerResult to a ViewPager2 and gives each item a
 * fresh numeric id. Because updateData issues new ids for every item, the pager treats all old
 * fragments as gone. It then creates new ones instead of reusing fragments bound to old data.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.ui.CustomBannerItemFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomBannerPagerAdapter extends FragmentStateAdapter {
    private List<BannerResult> dataList;
    private final List<Long> itemIds = new ArrayList<>();
    private long nextItemId = 0;

    /**
     * Copies the given list, so later changes to the caller's list do not affect this adapter;
     * null gives an empty adapter.
     */
    public CustomBannerPagerAdapter(@NonNull FragmentActivity fragmentActivity,List<BannerResult> dataList) {
        super(fragmentActivity);
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if(dataList!=null){
            this.dataList.addAll(dataList);
        }
        assignItemIds();
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // 根据position返回对应的Fragment实例
        return CustomBannerItemFragment.newInstance(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * getItemId and containsItem are overridden together so the pager can match its existing
     * fragments against the current ids.
     */
    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    /**
     * Ids come from a counter that is never reset. For example, three items get 0, 1 and 2, and a
     * later update with two items gets 3 and 4.
     */
    private void assignItemIds() {
        itemIds.clear();
        for (int i = 0; i < dataList.size(); i++) {
            itemIds.add(nextItemId++);
        }
    }

    public void updateData( List<BannerResult> dataList){
        this.dataList.clear();
        this.dataList.addAll(dataList);
        assignItemIds();
        notifyDataSetChanged();
    }
}
