/*
 * Shows service rating tags by name in adapter_service_label rows.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderCommentGetCancellistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * @Description 服务评价-标签列表适配器
 */
public class ServiceLabelAdapter extends MmRecyclerDefaultAdapter<CustomerOrderCommentGetCancellistResult.Tag> {

    public ServiceLabelAdapter(Context context, List<CustomerOrderCommentGetCancellistResult.Tag> itemDataList) {
        super(context, itemDataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerOrderCommentGetCancellistResult.Tag item) {
        // Each bind clears the label's selected state, so a reused row does not carry over a
        // selection made on an earlier tag. The adapter keeps no record of which tags were chosen.
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_service_label);
        textView.setSelected(false);
        holder.setText(R.id.tv_service_label, item.name);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_service_label;
    }
}
