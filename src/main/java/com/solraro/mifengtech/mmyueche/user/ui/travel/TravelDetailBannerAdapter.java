/*
 * Gives ViewPager2 one page fragment per BannerResult, from its own copy of the list. Each
 * position gets an id that is never reused, so after updateData the old ids are unknown to
 * containsItem and FragmentStateAdapter discards the old fragments instead of reusing them.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;

import java.util.ArrayList;
import java.util.List;

public class TravelDetailBannerAdapter extends FragmentStateAdapter {

    private List<BannerResult> dataList;

    /**
     * Parallel to dataList, one id per position; nextItemId keeps growing across updates.
     */
    private final List<Long> itemIds = new ArrayList<>();
    private long nextItemId = 0;

    public TravelDetailBannerAdapter(@NonNull FragmentActivity fragmentActivity, List<BannerResult> data) {
        super(fragmentActivity);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        assignItemIds();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page gets its own item plus the whole list, which it uses for full-screen preview.
        return TravelDetailBannerFragment.newInstance(dataList.get(position), dataList);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    /**
     * For example, three items first get ids 0, 1, 2, and a later update with two items gets 3 and
     * 4.
     */
    private void assignItemIds() {
        itemIds.clear();
        for (int i = 0; i < dataList.size(); i++) {
            itemIds.add(nextItemId++);
        }
    }

    public void updateData(List<BannerResult>  newDatalist) {
        dataList.clear();
        dataList.addAll(newDatalist);
        assignItemIds();
        notifyDataSetChanged();
    }
}
