/*
 * Recycler adapter base that passes construction on to RecyclerBaseAdapter and supplies a view
 * holder that binds ButterKnife fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;

import java.util.List;

public abstract class MmRecyclerBaseAdapter<T, VH extends RecyclerBaseAdapter.RecyclerBaseViewHolder> extends RecyclerBaseAdapter<T,VH> {

    public MmRecyclerBaseAdapter(Context context) {
        super(context);
    }

    public MmRecyclerBaseAdapter(Context context, List<T> dataList) {
        super(context,dataList);
    }

    public static class MmBindViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder{
        public MmBindViewHolder(View itemView) {
            super(itemView);
            // Binding in the base constructor fills the annotated view fields declared in
            // subclasses, so they are ready as soon as super(itemView) returns.
            ButterKnife.bind(this,itemView);
        }
    }
}
