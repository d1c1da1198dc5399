/*
 * Recycler adapter for address search results. It shows each AddressItemEntity's title and
 * snippet, and gives the base adapter its row layout through getAdapterLayoutId.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.AddressItemEntity;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

public class AddressSearchResultsAdapter extends MmRecyclerDefaultAdapter<AddressItemEntity> {

    public AddressSearchResultsAdapter(Context context, List<AddressItemEntity> data) {
        super(context, data);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, AddressItemEntity item) {
        // Both text views are set on every bind, so a recycled row never keeps text from an
        // earlier item.
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_address, item.getSnippet());
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_address_search_result;
    }

}
