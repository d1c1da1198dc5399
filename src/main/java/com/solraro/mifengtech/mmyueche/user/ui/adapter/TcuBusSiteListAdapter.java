/*
 * Shows a list of sites as one text row each. onCreateViewHolder inflates the row layout, the
 * ViewHolder binds its TextView through Butter Knife, and bindItemViewData writes each
 * SiteResult's site_name into it. Data handling and item lookup come from MmRecyclerBaseAdapter.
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
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class TcuBusSiteListAdapter extends MmRecyclerBaseAdapter<SiteResult, TcuBusSiteListAdapter.ViewHolder> {


    public TcuBusSiteListAdapter(Context context) {
        super(context);
    }

    /**
     * The list is a raw type, so its element type is not checked here. An element that is not a
     * SiteResult would fail when a row is bound.
     */
    public TcuBusSiteListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, SiteResult item) {
        // Only site_name is shown. The row has no click handling of its own.
        holder.tv_site_name.setText(item.site_name);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tcubus_area_site_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_site_name)
        TextView tv_site_name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
