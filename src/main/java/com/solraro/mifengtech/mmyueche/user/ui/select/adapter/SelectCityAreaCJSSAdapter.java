/*
 * Lists AreaInfoResult areas by area_name, each with an optional parenthesized parent name,
 * grouped under headers from the upper-cased first pinyin letter. updateHeaderChar records in
 * mIndexArray the first position of each letter. That map is built in the constructor and
 * refreshed by an observer on onChanged. The SectionIndexer methods, getLetters and
 * bindItemViewData all read the map, so a letter index built from getLetters jumps to the same
 * rows that show headers.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAreaCJSSAdapter extends MmRecyclerDefaultAdapter<AreaInfoResult> implements SectionIndexer {

    public SelectCityAreaCJSSAdapter(Context context, List<? extends AreaInfoResult> list) {
        super(context, (List<AreaInfoResult>) list);
        updateHeaderChar();
        // Only notifyDataSetChanged reaches this observer, so range notifications do not refresh
        // the letter positions.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHeaderChar();
            }
        });
    }

    /**
     * Char code to first position. The initializer runs before the constructor body, so the first
     * rebuild finds it ready.
     */
    private SparseIntArray mIndexArray = new SparseIntArray();

    /**
     * For pinyin chengdu, chongqing, dali this stores C→0 and D→2. The second C is skipped because
     * its key already exists.
     */
    private void updateHeaderChar() {
        mIndexArray.clear();
        for (int i = 0; i < mList.size(); i++) {
            AreaInfoResult item = mList.get(i);
            if (TextUtils.isEmpty(item.pinyin)) {
                continue;
            }
            char sectionName = item.pinyin.toUpperCase().charAt(0);
            if (mIndexArray.indexOfKey(sectionName) > -1) {
                continue;
            }
            mIndexArray.put(sectionName, i);
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        // With that map, 'D' (68) returns 2, and a missing letter returns -1.
        return mIndexArray.get(i, -1);
    }

    @Override
    public int getSectionForPosition(int i) {
        AreaInfoResult bean = mList.get(i);
        return bean.pinyin.toUpperCase().charAt(0);
    }

    /**
     * SparseIntArray orders its keys ascending, so the letters are alphabetical even if mList is
     * not.
     */
    public List<String> getLetters() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mIndexArray.size(); i++) {
            String letter = String.valueOf((char) mIndexArray.keyAt(i));
            list.add(letter);
        }
        return list;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_city_station_select;
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final AreaInfoResult item) {
        holder.setText(R.id.tv_name, item.area_name);

        if (!TextUtils.isEmpty(item.p_area_id)) {
            holder.setVisibility(R.id.tv_city_station_select_parent, true);
            holder.setText(R.id.tv_city_station_select_parent, "(" + item.p_area_name + ")");
        } else {
            holder.setVisibility(R.id.tv_city_station_select_parent, false);
        }

        // The listener is captured at bind time, so later calls to setOnItemClickListener affect
        // only newly bound rows.
        if (mOnItemClickListener != null) {
            holder.setOnClickListener(R.id.layout_city_station_select_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, item);
                }
            });
        }

        // hasPinyin is checked again in the condition below, because get without a default returns
        // 0 for an absent letter and would otherwise match row 0.
        boolean hasPinyin = !TextUtils.isEmpty(item.pinyin);
        char sectionName = hasPinyin ? item.pinyin.toUpperCase().charAt(0) : ' ';
        if (hasPinyin && mIndexArray.get(sectionName) == holder.getWrapAdapterPosition()) {
            holder.setText(R.id.tv_first_char, (sectionName + "").toUpperCase());
            holder.setVisibility(R.id.tv_first_char, true);

            // Row 0 hides line1 so the top header has no divider above it.
            holder.setVisibility(R.id.line1, holder.getWrapAdapterPosition() == 0 ? false : true);
            holder.setVisibility(R.id.line2, true);
            holder.setVisibility(R.id.line3, false);
        } else {
            holder.setVisibility(R.id.tv_first_char, false);

            holder.setVisibility(R.id.line1, false);
            holder.setVisibility(R.id.line2, false);
            holder.setVisibility(R.id.line3, true);
        }
    }

    protected RecyclerBaseAdapter.OnItemClickListener mOnItemClickListener;

    @Override
    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener<AreaInfoResult> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
