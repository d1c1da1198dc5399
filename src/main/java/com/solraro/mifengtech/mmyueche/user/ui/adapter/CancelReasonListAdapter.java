/*
 * Shows cancellation reasons in a RecyclerView, one text row per reason. The context and list go
 * to the base adapter. onCreateViewHolder inflates each row with the inherited mContext, and
 * bindItemViewData writes the reason's name into it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetcancellistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class CancelReasonListAdapter extends MmRecyclerBaseAdapter<CustomerOrderGetcancellistResult, CancelReasonListAdapter.ViewHolder> {


    public CancelReasonListAdapter(Context context, List<CustomerOrderGetcancellistResult> list) {
        super(context, list);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerOrderGetcancellistResult object) {
        // If name is null, the row's text is left empty.
        holder.tv_name.setText(object.name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent supplies layout params, but attachToRoot is false because RecyclerView attaches
        // the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_cancelreason, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding here fills tv_name before any bindItemViewData call reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
