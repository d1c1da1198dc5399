/*
 * Supplies one fragment per OrderListResult to a ViewPager2, choosing a care-mode or regular
 * fragment from the global display mode when each fragment is created. Created fragments are
 * remembered by position. This lets updateData push new order data into them directly, as well as
 * notifying the pager.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home.viewager2;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;

import java.util.ArrayList;
import java.util.List;

public class WaitOrderAdapter extends FragmentStateAdapter {
    private List<OrderListResult> dataList;

    /**
     * Keyed by adapter position; each createFragment call overwrites the entry for its position,
     * and no entry is removed here.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public WaitOrderAdapter(@NonNull FragmentActivity fragmentActivity, List<OrderListResult> dataList) {
        super(fragmentActivity);
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if(dataList!=null){
            this.dataList.addAll(dataList);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The mode is read each time a fragment is created, so pages created after a mode change
        // use the other fragment type.
        if(GlobalData.getInstance().getDisplayMode()){
            WaitOrderCareModeFragment careModeFragment =  WaitOrderCareModeFragment.newInstance(dataList.get(position));
            fragments.put(position,careModeFragment );
            return careModeFragment;
        }else{
            WaitOrderFragment waitOrderFragment =   WaitOrderFragment.newInstance(dataList.get(position));
            fragments.put(position,waitOrderFragment );
            return waitOrderFragment;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * dataList must not be null. After replacing the list and notifying, cached fragments are
     * updated directly. With the default position-based ids, the pager keeps existing fragments
     * rather than creating new ones.
     */
    public void updateData( List<OrderListResult> dataList){
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();

        // The bound is the number of cached entries, not their keys. The cached fragment's own type
        // decides the cast, since the display mode may have changed since it was created.
        for (int i = 0; i < dataList.size(); i++) {
            if (i < fragments.size()) { // 确保position有效
                // SparseArray.get returns null for a missing key, and null fails both instanceof
                // checks, so positions without a cached fragment are skipped.
                Fragment cached = fragments.get(i);
                if(cached instanceof WaitOrderCareModeFragment){
                    WaitOrderCareModeFragment fragment =(WaitOrderCareModeFragment) cached;
                    if (fragment != null) { // 检查Fragment实例是否存活
                        fragment.updateData(dataList.get(i));

                    }
                }else if(cached instanceof WaitOrderFragment){
                    WaitOrderFragment fragment =(WaitOrderFragment) cached;
                    if (fragment != null) { // 检查Fragment实例是否存活
                        fragment.updateData(dataList.get(i));
                    }
                }
            }
        }
    }
}
