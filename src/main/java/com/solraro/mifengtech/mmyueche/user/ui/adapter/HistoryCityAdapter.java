/*
 * Shows each TicketCityBaseResult in the history city list by its name, using the
 * adapter_ticket_history_city layout.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * @description 历史城市选择
 */
public class HistoryCityAdapter extends MmRecyclerDefaultAdapter<TicketCityBaseResult> {

    public HistoryCityAdapter(Context context, List<? extends TicketCityBaseResult> data) {
        // The unchecked cast lets a list of any TicketCityBaseResult subtype be passed without
        // copying it.
        super(context, (List<TicketCityBaseResult>) data);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, TicketCityBaseResult item) {
        holder.setText(R.id.textView, item.name);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_ticket_history_city;
    }

}
