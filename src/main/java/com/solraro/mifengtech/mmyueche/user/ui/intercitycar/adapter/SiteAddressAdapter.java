/*
 * Shows a list of address entries, each with a title, a snippet and a time, and inflates the
 * care-mode row layout when the global display mode is on. The type string passed to the
 * constructor decides whether the time appears, and requestType drives the title colour. The short
 * constructor leaves type empty and requestType 0, so times stay hidden and titles black. Each
 * view holder fills its TextViews through ButterKnife when it is created.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class SiteAddressAdapter extends MmRecyclerBaseAdapter<AddressItemEntity, SiteAddressAdapter.ViewHolder> {

    /**
     * Binding handles only 0 and 1. Any other value leaves the title colour as the recycled view
     * last had it.
     */
    private int mRequestType;
    private String route_type = "";

    public SiteAddressAdapter(Context context, List<AddressItemEntity> dataList, String type, int requestType) {
        super(context, dataList);
        route_type = type;
        mRequestType = requestType;
    }


    public SiteAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, AddressItemEntity dataEntity) {
        // Only the exact string "route_type_Multipoint" shows the time column; any other type
        // hides it, though its text is still set below.
        if ("route_type_Multipoint".equals(route_type)) {
            holder.tv_datetime.setVisibility(View.VISIBLE);
        } else {
            holder.tv_datetime.setVisibility(View.GONE);
        }
        if (mRequestType == 0) {
            holder.tv_title.setTextColor(Color.parseColor("#000000"));
        } else if (mRequestType == 1) {
            holder.tv_title.setTextColor(Color.parseColor("#000000"));
        }
        holder.tv_title.setText(dataEntity.getTitle());
        holder.tv_context.setText(dataEntity.getSnippet());

        holder.tv_datetime.setText(dataEntity.getTime());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must provide tv_title, tv_context and tv_datetime, because the holder binds
        // them as required views.
        if(GlobalData.getInstance().getDisplayMode()){
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_siteaddress_item_layout_care_mode, parent, false));

        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activity_siteaddress_item_layout, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_context)
        TextView tv_context;
        @BindView(R.id.tv_datetime)
        TextView tv_datetime;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three fields from itemView, so a missing id throws here, before any bind.
            ButterKnife.bind(this, itemView);
        }
    }

}
