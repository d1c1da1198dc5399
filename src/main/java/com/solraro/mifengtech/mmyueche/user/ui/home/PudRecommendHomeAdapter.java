/*
 * Shows AirportItem entries in a RecyclerView using adapter_pud_recommend_home rows. Each row's
 * airport_name is set to the item's transport_hub_name, and the ViewHolder binds that view when it
 * is created.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class PudRecommendHomeAdapter extends MmRecyclerBaseAdapter<AirportItem,PudRecommendHomeAdapter.ViewHolder> {

    public PudRecommendHomeAdapter(Context context, List<AirportItem> datas) {
        super(context, datas);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.airport_name)
        TextView airport_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, AirportItem item) {
        // There is no city prefix here, unlike PudRecommendAdapter, so the row shows only
        // transport_hub_name.
        holder.airport_name.setText(item.transport_hub_name);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This uses a different row layout from PudRecommendAdapter, but it still needs a view
        // with id airport_name for the holder to bind.
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.adapter_pud_recommend_home, parent, false));
    }
}
