/*
 * Shows address search hits in a RecyclerView. Each row is inflated from one layout, and its views
 * are bound through ButterKnife in the holder. bindItemViewData then fills them from an
 * AddressItemEntity in the list passed at construction.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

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
 * @Description: 地址搜索适配器
 */
public class AddressSearchAdapter extends MmRecyclerBaseAdapter<AddressItemEntity, AddressSearchAdapter.ViewHolder> {

    public AddressSearchAdapter(Context context) {
        super(context);
    }

    public AddressSearchAdapter(Context context, List<AddressItemEntity> datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(ViewHolder viewHolder, AddressItemEntity data) {
        viewHolder.tv_title.setText(data.name);
        if(data.distance>0){
            viewHolder.tv_distance.setText(data.distance + "km");
        }else {
            viewHolder.tv_distance.setText("");
        }
        if (!TextUtils.isEmpty(data.address)) {
            viewHolder.tv_address.setText(data.address);
            viewHolder.tv_address.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_address.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params while leaving
        // RecyclerView to attach it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bc_address_search_layout, parent, false));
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
            // Binds the fields above within this row's item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
