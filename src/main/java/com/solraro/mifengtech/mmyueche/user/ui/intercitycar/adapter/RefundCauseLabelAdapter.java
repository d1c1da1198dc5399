/*
 * Shows refund reasons as label chips with at most one chosen through selectItem. selectItem
 * toggles an item in selectedList and rebinds the whole list, bindItemViewData styles each chip
 * from that list, and getSelectText joins the chosen names into one string.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.ArrayList;
import java.util.List;

public class RefundCauseLabelAdapter extends MmRecyclerDefaultAdapter<CommonDictResult> {
    /**
     * Package-private and compared with contains and remove, so matching relies on
     * CommonDictResult's equals.
     */
    List<CommonDictResult> selectedList = new ArrayList<>();

    public RefundCauseLabelAdapter(Context mContext, List<CommonDictResult> mListData) {
        super(mContext, mListData);
    }

    /**
     * Tapping the chosen label deselects it; tapping another replaces the choice, so the list
     * never holds more than one item through this method.
     */
    public void selectItem(CommonDictResult item) {
        if (selectedList.contains(item)) {
            selectedList.remove(item);
        } else {
            selectedList.clear();
            selectedList.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Names are joined with commas and the trailing comma is removed. Example: chosen names "A"
     * and "B" give "A,B,", then "A,B"; an empty list gives "".
     */
    public String getSelectText() {
        StringBuilder builder = new StringBuilder();
        for (CommonDictResult item : selectedList) {
            builder.append(item.dict_name);
            builder.append(",");
        }
        // Skipped when the list is empty, where deleteCharAt(-1) would throw.
        if (builder.length() > 0) {
            return builder.deleteCharAt(builder.length() - 1).toString();
        }
        return "";
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final CommonDictResult item) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_intercitycar_order_label);
        // The selected state comes from the list on every bind, so recycled chips never keep stale
        // styling.
        if (selectedList.contains(item)) {
            textView.setSelected(true);
            textView.setBackground(GlobalData.getInstance().getGradientDrawable());
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            textView.setSelected(false);
            textView.setBackgroundResource(R.drawable.border_black_white);
            textView.setTextColor(Color.parseColor("#000000"));
        }
        textView.setBackground(GlobalData.getInstance().createSelectorDrawableTag(mContext));
        // The label text is set last, after the styling has been chosen.
        holder.setText(R.id.tv_intercitycar_order_label, item.dict_name);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.intercitycar_order_label;
    }
}
