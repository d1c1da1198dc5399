/*
 * Shows recent SelectCityResult choices, binding only each item's name into a single text view.
 * The layout switches to a care-mode variant when GlobalData's display-mode flag is set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

public class SelectCityHistoryAdapter extends MmRecyclerDefaultAdapter<SelectCityResult> {
    public SelectCityHistoryAdapter(Context context, List<? extends SelectCityResult> list) {
        super(context, (List<SelectCityResult>) list);
    }

    @Override
    public int getAdapterLayoutId() {
        // The flag is read each time a layout id is requested, not once per adapter.
        if (GlobalData.getInstance().getDisplayMode()) {
            return R.layout.adapter_history_city_care_mode;
        }
        return R.layout.adapter_history_city;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, SelectCityResult item) {
        holder.setText(R.id.textView, item.name);
    }
}
