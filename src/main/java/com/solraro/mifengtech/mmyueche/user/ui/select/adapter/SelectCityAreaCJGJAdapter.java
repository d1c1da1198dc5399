/*
 * Lists SelectCityResult rows with a parent-area label and a tappable site count, grouped under
 * letter headers taken from the first pinyin character. updateHeaderChar maps each upper-cased
 * letter to its first position in mIndexArray. The map is built in the constructor and rebuilt on
 * each onChanged, and it feeds the SectionIndexer lookups, getLetters and the header decision in
 * bindItemViewData. Row taps go to mOnItemClickListener, while site-count taps go to the separate
 * SelectCityAreaCJGJAdapterCallback, so a caller may set either one or both.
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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAreaCJGJAdapter extends MmRecyclerDefaultAdapter<SelectCityResult> implements SectionIndexer {
    /**
     * Stays null until setmSelectCityAreaCJGJAdapterCallback is called, and the site-count click
     * checks it before use.
     */
    private SelectCityAreaCJGJAdapterCallback mSelectCityAreaCJGJAdapterCallback;

    /**
     * Receives the whole row item whose site-count label was tapped.
     */
    public interface SelectCityAreaCJGJAdapterCallback {
        void siteInfo(SelectCityResult selectCityResult);
    }

    public SelectCityAreaCJGJAdapter(Context context, List<? extends SelectCityResult> list) {
        super(context, (List<SelectCityResult>) list);
        updateHeaderChar();
        // Only onChanged rebuilds mIndexArray. Inserts or removals signalled by range
        // notifications leave stale positions.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHeaderChar();
            }
        });
    }

    /**
     * Maps each char code to its first position. It is initialized before the constructor body
     * calls updateHeaderChar.
     */
    private SparseIntArray mIndexArray = new SparseIntArray();

    /**
     * Rows with empty pinyin get no letter. Later rows with an already seen letter are skipped, so
     * for guangzhou, gaoyou the map holds G→0.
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
        // Returns -1 when the letter has no rows. Continuing the example, 'G' (71) gives 0.
        return mIndexArray.get(i, -1);
    }

    @Override
    public int getSectionForPosition(int i) {
        SelectCityResult bean = mList.get(i);
        return bean.pinyin.toUpperCase().charAt(0);
    }

    /**
     * Keys come out in ascending char order, so the index is alphabetical regardless of list
     * order.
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
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.adapter_cjgj_station_select_care_mode;
        }
        return R.layout.adapter_cjgj_station_select;
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final SelectCityResult item) {
        holder.setText(R.id.tv_name, item.name);

        // Unlike the layouts with parentheses, the parent name is shown bare, and it is cleared to
        // an empty string rather than hidden.
        if (!TextUtils.isEmpty(item.p_area_id)) {
            holder.setText(R.id.tv_city_station_select_parent, item.p_area_name);
        } else {
            holder.setText(R.id.tv_city_station_select_parent, "");
        }

        // site_num is concatenated as is, so 3 yields 共3个站点 and 0 still shows a label even though
        // its tap does nothing.
        holder.setText(R.id.tv_site_num, "共" + item.site_num + "个站点");
        // The site-count tap reports only for a positive count. The callback is read at click
        // time, so it may be set after binding.
        holder.setOnClickListener(R.id.tv_site_num, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.site_num > 0 && null != mSelectCityAreaCJGJAdapterCallback) {
                    mSelectCityAreaCJGJAdapterCallback.siteInfo(item);
                }
            }
        });
        // Read at bind time, so the listener must be set before rows bind to reach them.
        if (mOnItemClickListener != null) {
            holder.setOnClickListener(R.id.layout_city_station_select_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, item);
                }
            });
        }

        char sectionName = TextUtils.isEmpty(item.pinyin) ? 0 : item.pinyin.toUpperCase().charAt(0);
        // The -1 default cannot equal a non-negative position when the letter is absent, so no
        // separate pinyin check is needed; empty pinyin maps to char 0 and shows no header.
        if (mIndexArray.get(sectionName, -1) == holder.getWrapAdapterPosition()) {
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

    public void setmSelectCityAreaCJGJAdapterCallback(SelectCityAreaCJGJAdapterCallback selectCityAreaCJGJAdapterCallback) {
        mSelectCityAreaCJGJAdapterCallback = selectCityAreaCJGJAdapterCallback;
    }
}
