/*
 * Lists recommended lines, showing one start area name and one end area name per row in the
 * item_recommend_lines layout.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * 推荐线路适配器
 * */
public class RecommendLinessAdapter extends MmRecyclerDefaultAdapter<RecommendLinesResult> {

    public RecommendLinessAdapter(Context context, List<RecommendLinesResult> itemDataList) {
        super(context, itemDataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, RecommendLinesResult item) {
        // Names longer than two characters are cut to their first two characters plus "...", so
        // "ABCD" becomes "AB...". Null names and names of up to two characters are passed on
        // unchanged.
        if(item.start_area_name != null && item.start_area_name.length() > 2) {
            holder.setText(R.id.tv_start, item.start_area_name.substring(0, 2) + "...");
        }else{
            holder.setText(R.id.tv_start, item.start_area_name);
        }
        // The end name follows the same two-character rule.
        if(item.end_area_name != null && item.end_area_name.length() > 2) {
            holder.setText(R.id.tv_end, item.end_area_name.substring(0, 2) + "...");
        }else{
            holder.setText(R.id.tv_end, item.end_area_name);
        }
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_recommend_lines;
    }
}
