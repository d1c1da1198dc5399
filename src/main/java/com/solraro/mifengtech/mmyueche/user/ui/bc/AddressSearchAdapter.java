/*
 * Recycler adapter for address search results. onCreateViewHolder inflates one row layout per
 * holder, and the ViewHolder binds its three text views through ButterKnife. bindItemViewData then
 * fills those views from one AddressItemEntity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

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

public class AddressSearchAdapter extends MmRecyclerBaseAdapter<AddressItemEntity, AddressSearchAdapter.ViewHolder> {

    public AddressSearchAdapter(Context context) {
        super(context);
    }

    public AddressSearchAdapter(Context context, List<AddressItemEntity> list) {
        super(context, list);
    }
    @Override
    protected void bindItemViewData(ViewHolder viewHolder, AddressItemEntity model) {
        viewHolder.tv_title.setText(model.name);
        // Distance is shown only when it is positive, so 2.5 becomes "2.5km". Zero or a negative
        // value clears the text instead of hiding the view, so a recycled row never keeps an old
        // distance.
        if(model.distance>0){
            viewHolder.tv_distance.setText(model.distance + "km");
        }else{
            viewHolder.tv_distance.setText("");
        }

        // An empty or null address hides the line. The VISIBLE in the other branch undoes a GONE
        // left by an earlier item in a recycled row.
        if(!TextUtils.isEmpty(model.address)){
            viewHolder.tv_address.setText(model.address);
            viewHolder.tv_address.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_address.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still applies the row's own layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bc_address_search_layout,viewGroup,false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder{
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_distance)
        TextView tv_distance;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
