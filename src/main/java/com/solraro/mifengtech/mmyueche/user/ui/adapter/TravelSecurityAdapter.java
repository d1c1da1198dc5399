/*
 * bindItemViewData fills one row per InsuranceList entry: the name, the description (its view
 * hidden when empty), the formatted price and the check mark. Each bind sets a new click listener
 * on the row, and that listener reads mListener only at click time. The adapter never changes
 * is_selected itself. A listener that toggles it must also refresh the list before the check mark
 * changes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo.InsuranceList;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * 出行保障列表: name, description and price per person of each insurance; the row with
 * is_selected 1 shows as checked. A tap hands the row to the listener.
 */
public class TravelSecurityAdapter extends MmRecyclerDefaultAdapter<InsuranceList> {

    private OnItemClickListener mListener;

    public TravelSecurityAdapter(Context context, List<InsuranceList> dataList) {
        super(context, dataList);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_travel_security;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InsuranceList item) {
        holder.setText(R.id.tv_insurance_name, item.insurance_name);
        holder.setText(R.id.tv_insurance_desc, item.insurance_desc);
        holder.setVisibility(R.id.tv_insurance_desc, !TextUtils.isEmpty(item.insurance_desc));
        // A null amount leaves the price blank. Otherwise the amount's string form goes through
        // priceDisplayFormat, with "¥" before it and "/人" after it.
        holder.setText(R.id.tv_insurance_price, item.insurance_amount == null ? ""
                : "¥" + Utils.priceDisplayFormat("" + item.insurance_amount) + "/人");
        holder.setImageResource(R.id.iv_selected, item.is_selected == 1 ? R.mipmap.chk_selected : R.mipmap.chk_no_selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so a listener set or replaced after binding
                // still receives taps on rows already shown.
                if (mListener != null) {
                    mListener.onItemClick(v, item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, InsuranceList datas);
    }
}
