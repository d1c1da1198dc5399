/*
 * Keeps the selection only as the string selectedLevel. Every bind splits it to choose a row's
 * colours, and every tap rebuilds it from the tapped change and hands the new value to the
 * listener. Row highlighting is worked out from selectedLevel each time a row is bound.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-select list of labels (star levels, hotel types, bed types). The selection is one string
 * of the chosen labels joined with "," in list order, e.g. "三星级,五星级"; null when nothing is
 * chosen.
 */
public class StarLevelAdapter extends MmRecyclerBaseAdapter<String, StarLevelAdapter.ViewHolder> {
    /**
     * Null or empty means nothing is selected. Labels are split on ",", so a label containing a
     * comma would never match as selected.
     */
    private String selectedLevel;
    private StarLevelItemClickListener starLevelItemClickListener;

    public StarLevelAdapter(Context context, List<String> datas, String selectedLevel) {
        super(context, datas);
        this.selectedLevel = selectedLevel;
    }

    public void setSelectedLevel(String selectedLevel) {
        this.selectedLevel = selectedLevel;
    }

    public String getSelectedLevel() {
        return selectedLevel;
    }

    /**
     * Returns a fresh mutable list, so the click handler can add or remove entries without
     * changing selectedLevel. For example, "三星级,五星级" gives [三星级, 五星级].
     */
    private List<String> getSelectedList() {
        if (TextUtils.isEmpty(selectedLevel)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(selectedLevel.split(",")));
    }

    @Override
    protected void bindItemViewData(StarLevelAdapter.ViewHolder holder, final String item) {
        // The string is split again for every bound row. Selected rows get the light background
        // with blue text, and others get grey with black text.
        if (getSelectedList().contains(item)) {
            holder.tv_name.setBackgroundResource(R.drawable.rounded_e3edef_bg_2);
            holder.tv_name.setTextColor(Color.parseColor("#2168EB"));
        } else {
            holder.tv_name.setBackgroundResource(R.drawable.rounded_f4f4f4_bg_2);
            holder.tv_name.setTextColor(Color.parseColor("#000000"));
        }
        holder.tv_name.setText(item);
        holder.tv_name.setOnClickListener(v -> {
            // 点一下选中，再点取消；选中项按列表顺序拼接
            List<String> selected = getSelectedList();
            if (selected.contains(item)) {
                selected.remove(item);
            } else {
                selected.add(item);
            }
            // Rebuilding in mList order makes the result independent of tap order. With list [一星级,
            // 三星级, 五星级] and selection "五星级", tapping 三星级 gives "三星级,五星级".
            List<String> ordered = new ArrayList<>();
            for (String label : mList) {
                if (selected.contains(label)) {
                    ordered.add(label);
                }
            }
            // Deselecting the last item stores null, not an empty string.
            selectedLevel = ordered.isEmpty() ? null : TextUtils.join(",", ordered);
            // A listener is optional. Without one, the new selection is only kept in
            // selectedLevel.
            if (starLevelItemClickListener != null) {
                starLevelItemClickListener.onItemClick(selectedLevel);
            }
        });
    }

    @Override
    public StarLevelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the history item layout, which supplies the tv_name view.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_hotel_search_history_item,
                parent, false));
    }

    public void setStarLevelItemClickListener(StarLevelItemClickListener starLevelItemClickListener) {
        this.starLevelItemClickListener = starLevelItemClickListener;
    }

    static class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface StarLevelItemClickListener {
        /**
         * Receives the joined selection string, or null when nothing is selected.
         */
        void onItemClick(String tag);
    }
}
