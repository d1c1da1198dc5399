/*
 * Shows recent AreaInfoResult choices by area_name in one fixed layout. There is no grouping,
 * indexing or click wiring beyond what MmRecyclerDefaultAdapter supplies.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

public class SelectCityHistoryCJSSAdapter extends MmRecyclerDefaultAdapter<AreaInfoResult> {
    public SelectCityHistoryCJSSAdapter(Context context, List<? extends AreaInfoResult> list) {
        super(context, (List<AreaInfoResult>) list);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_history_city;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, AreaInfoResult item) {
        // area_name is bound, not a name field, because this adapter works with AreaInfoResult.
        holder.setText(R.id.textView, item.area_name);
    }
}
