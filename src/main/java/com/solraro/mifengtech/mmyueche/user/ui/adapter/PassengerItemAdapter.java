/*
 * Lists passenger strings, inflating one adapter_passenger row per entry. bindItemViewData is
 * empty, so each row shows only what the layout itself holds, whatever the string is. The holder
 * declares no bound fields but still calls ButterKnife.bind on its view.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class PassengerItemAdapter extends MmRecyclerBaseAdapter<String, PassengerItemAdapter.ViewHolder> {

    /**
     * Takes a raw List, so element types are not checked here; binding receives each element as a
     * String.
     */
    public PassengerItemAdapter(Context context, List listData) {
        super(context, listData);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, String passenger) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_passenger, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
