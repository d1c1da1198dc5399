/*
 * Lists SelectCityResult rows grouped by the upper-cased first letter of each item's pinyin, and
 * implements SectionIndexer so a letter index can jump to a group. updateHeaderChar fills
 * mIndexArray with each letter's char code mapped to the first position holding it. The
 * constructor builds this map once, and an observer rebuilds it on each onChanged.
 * bindItemViewData uses the same map to draw a letter header on the first row of each group.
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

public class SelectCityAreaAdapter extends MmRecyclerDefaultAdapter<SelectCityResult> implements SectionIndexer {

    public SelectCityAreaAdapter(Context context, List<? extends SelectCityResult> list) {
        super(context, (List<SelectCityResult>) list);
        updateHeaderChar();
        // Only onChanged, which notifyDataSetChanged triggers, rebuilds the index. Range
        // notifications such as inserts leave mIndexArray as it was.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateHeaderChar();
            }
        });
    }

    /**
     * The initializer runs after super(...) returns and before the constructor body continues, so
     * the constructor's updateHeaderChar call sees an empty, non-null array.
     */
    private SparseIntArray mIndexArray = new SparseIntArray();

    /**
     * Skips empty pinyin and keeps only the first position per letter. For example, beijing,
     * anshan, baoding gives B→0 and A→1, because baoding's B is already stored.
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
        return mIndexArray.get(i, -1);
    }

    @Override
    public int getSectionForPosition(int i) {
        SelectCityResult bean = mList.get(i);
        return bean.pinyin.toUpperCase().charAt(0);
    }

    /**
     * SparseIntArray keeps keys sorted, so the letters come out in char order rather than list
     * order; the example above yields A, B.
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
            return R.layout.adapter_city_station_select_care_mode;
        }
        return R.layout.adapter_city_station_select;
    }

    @Override
    protected void bindItemViewData(final ViewHolder holder, final SelectCityResult item) {
        holder.setText(R.id.tv_name, item.name);

        if (!TextUtils.isEmpty(item.p_area_id)) {
            holder.setVisibility(R.id.tv_city_station_select_parent, true);
            holder.setText(R.id.tv_city_station_select_parent, "(" + item.p_area_name + ")");
        } else {
            holder.setVisibility(R.id.tv_city_station_select_parent, false);
        }

        if (mOnItemClickListener != null) {
            holder.setOnClickListener(R.id.layout_city_station_select_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, item);
                }
            });
        }

        // Empty pinyin is excluded before the lookup, because get without a default returns 0 for
        // a missing letter and would then match row 0.
        char sectionName = TextUtils.isEmpty(item.pinyin) ? ' ' : item.pinyin.toUpperCase().charAt(0);
        if (!TextUtils.isEmpty(item.pinyin) && mIndexArray.get(sectionName) == holder.getWrapAdapterPosition()) {
            holder.setText(R.id.tv_first_char, (sectionName + "").toUpperCase());
            holder.setVisibility(R.id.tv_first_char, true);

            // line1 stays hidden on row 0, so no divider sits above the top header.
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
