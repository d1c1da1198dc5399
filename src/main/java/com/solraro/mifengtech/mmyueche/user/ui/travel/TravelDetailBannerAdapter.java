package com.solraro.mifengtech.mmyueche.user.ui.travel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One fragment per banner. It keeps its own copy of the list, separate from the caller's.
 */
public class TravelDetailBannerAdapter extends FragmentStateAdapter {

    private List<BannerResult> dataList;

    private int generation;

    public TravelDetailBannerAdapter(@NonNull FragmentActivity fragmentActivity, List<BannerResult> data) {
        super(fragmentActivity);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (data != null) {
            dataList.addAll(data);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Every page gets the whole list, so tapping any image can open a preview of all of them.
        return TravelDetailBannerFragment.newInstance(dataList.get(position), dataList);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return ((long) generation << 32) + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        return (int) (itemId >>> 32) == generation && (itemId & 0xFFFFFFFFL) < dataList.size();
    }

    /**
     * Replaces the copy in place. A null list makes addAll throw a NullPointerException.
     */
    public void updateData(List<BannerResult>  newDatalist) {
        dataList.clear();
        dataList.addAll(newDatalist);
        generation++;
        notifyDataSetChanged();
    }
}
