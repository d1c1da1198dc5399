/*
 * Shows SelectCityResult rows by area_name in one fixed layout, grouped by the upper-cased first
 * pinyin letter, and implements SectionIndexer for letter jumps. updateHeaderChar maps each
 * letter's char code to its first list position in mIndexArray. That map is built in the
 * constructor and rebuilt by an observer on onChanged. bindItemViewData and getLetters both read
 * it, so each row's header and the letter index agree with the list order seen at the last
 * rebuild.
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
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAreaAirportAdapter extends MmRecyclerDefaultAdapter<SelectCityResult> implements SectionIndexer {

    public SelectCityAreaAirportAdapter(Context context, List<? extends SelectCityResult> list) {
        super(context, (List<SelectCityResult>) list);
        updateHeaderChar();
        // Only a full data-set change triggers the rebuild. Range notifications keep the old
        // letter positions.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHeaderChar();
            }
        });
    }

    /**
     * Keys are upper-cased char codes and values are first positions. The initializer runs before
     * the constructor's updateHeaderChar call.
     */
    private SparseIntArray mIndexArray = new SparseIntArray();

    /**
     * A single pass keeps the first position of each letter: pinyin shanghai, suzhou gives only
     * S→0.
     */
    private void updateHeaderChar() {
        mIndexArray.clear();
        for (int i = 0; i < mList.size(); i++) {
            SelectCityResult item = mList.get(i);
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
        // Given 'S' (83) in that example this returns 0. A letter with no rows gives -1.
        return mIndexArray.get(i, -1);
    }

    @Override
    public int getSectionForPosition(int i) {
        SelectCityResult bean = mList.get(i);
        return bean.pinyin.toUpperCase().charAt(0);
    }

    /**
     * Keys are iterated in ascending order, so the index is alphabetical whatever order mList has.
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
    protected void bindItemViewData(final ViewHolder holder, final SelectCityResult item) {
        holder.setText(R.id.tv_name, item.area_name);

        // Hiding the parent label when p_area_id is empty resets a recycled row that showed one
        // before.
        if (!TextUtils.isEmpty(item.p_area_id)) {
            holder.setVisibility(R.id.tv_city_station_select_parent, true);
            holder.setText(R.id.tv_city_station_select_parent, "(" + item.p_area_name + ")");
        } else {
            holder.setVisibility(R.id.tv_city_station_select_parent, false);
        }

        // The listener is read at bind time, so setting it later affects only rows bound
        // afterwards.
        if (mOnItemClickListener != null) {
            holder.setOnClickListener(R.id.layout_city_station_select_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, item);
                }
            });
        }

        // Empty pinyin becomes char 0 here. The pinyin check that follows is what prevents the
        // default 0 from get matching row 0.
        char sectionName = TextUtils.isEmpty(item.pinyin) ? 0 : item.pinyin.toUpperCase().charAt(0);
        if (!TextUtils.isEmpty(item.pinyin) && mIndexArray.get(sectionName) == holder.getWrapAdapterPosition()) {
            holder.setText(R.id.tv_first_char, (sectionName + "").toUpperCase());
            holder.setVisibility(R.id.tv_first_char, true);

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
    public void setOnItemClickListener(RecyclerBaseAdapter.OnItemClickListener<SelectCityResult> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
