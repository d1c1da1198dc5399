/*
 * Shows a list of AirportItem entries in a RecyclerView. Each row is inflated from
 * adapter_pud_recommend, and its ViewHolder binds airport_name. The row text is the item's
 * transport_hub_name, prefixed by the city given at construction when that city is non-empty.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.content.Context;
import android.text.TextUtils;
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

public class PudRecommendAdapter extends MmRecyclerBaseAdapter<AirportItem,PudRecommendAdapter.ViewHolder> {

    private String currentCity;

    public PudRecommendAdapter(Context context, List<AirportItem> datas, String currentCity) {
        super(context, datas);
        this.currentCity = currentCity;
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
        // TextUtils.isEmpty treats null and "" alike, so both show the hub name alone; with city
        // "Shanghai" and hub "Pudong" the text is "Shanghai  Pudong", with two spaces between
        // them.
        if (!TextUtils.isEmpty(currentCity)){
            holder.airport_name.setText(currentCity+"  "+item.transport_hub_name);
        }else {
            holder.airport_name.setText(item.transport_hub_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.adapter_pud_recommend, parent, false));
    }
}
