/*
 * Recycler adapter for address search results. onCreateViewHolder inflates a row layout whose
 * ViewHolder binds its views through ButterKnife, and bindItemViewData fills that row from one
 * AddressItemEntity. Item list handling and click dispatch come from MmRecyclerBaseAdapter.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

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
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

/**
 * 选择地址
 */

public class AddressSearchAdapter extends MmRecyclerBaseAdapter<AddressItemEntity, AddressSearchAdapter.ViewHolder> {


    public AddressSearchAdapter(Context context) {
        super(context);
    }

    public AddressSearchAdapter(Context context, List<AddressItemEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, AddressItemEntity itemData) {
        holder.tv_title.setText(itemData.name);

        // A distance shows only when it is positive, so a value of 2 reads "2km"; zero or a
        // negative value clears the text, which also resets a reused row.
        if(itemData.distance>0){
            holder.tv_distance.setText(itemData.distance + "km");
        }else {
            holder.tv_distance.setText("");
        }

        // A null or empty address hides the line entirely; visibility is set in both branches
        // because rows are reused.
        if(!TextUtils.isEmpty(itemData.address)){
            holder.tv_address.setText(itemData.address);
            holder.tv_address.setVisibility(View.VISIBLE);
        } else {
            holder.tv_address.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bc_address_search_layout,
                parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_address)
        TextView tv_address;

        @BindView(R.id.tv_distance)
        TextView tv_distance;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the three fields before any call reaches
            // bindItemViewData.
            ButterKnife.bind(this, itemView);
        }
    }

}
