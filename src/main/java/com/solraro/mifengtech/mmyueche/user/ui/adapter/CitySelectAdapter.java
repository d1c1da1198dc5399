/*
 * Shows a selectable list of areas as single text rows in a RecyclerView. The base adapter
 * receives the context and list, onCreateViewHolder inflates each row with the inherited mContext,
 * and bindItemViewData puts the area's city text into the row.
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
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class CitySelectAdapter extends MmRecyclerBaseAdapter<GetAreaAllResult, CitySelectAdapter.ViewHolder> {
    public CitySelectAdapter(Context context, List<GetAreaAllResult> list) {
        super(context, list);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, GetAreaAllResult object) {
        // Only the city field is shown; if it is null, the row is left blank.
        holder.tv_city.setText(object.city);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_city_select, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_city)
        TextView tv_city;

        public ViewHolder(View itemView) {
            super(itemView);
            // tv_city must be bound here before the first bindItemViewData call.
            ButterKnife.bind(this, itemView);
        }
    }
}
