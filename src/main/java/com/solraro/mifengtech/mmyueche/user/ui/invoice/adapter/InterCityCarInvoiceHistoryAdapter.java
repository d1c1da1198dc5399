/*
 * Lists past intercity invoice applications, one read-only row per
 * InterCityCarInvoiceHistoryResult. onCreateViewHolder inflates the history item layout, and the
 * ViewHolder binds its fields through ButterKnife. bindItemViewData then writes the apply time,
 * the invoice type text, the status text and the formatted amount into those fields. Unlike the
 * order list, this adapter keeps no selection and sets no click handling.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceHistoryResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class InterCityCarInvoiceHistoryAdapter
        extends MmRecyclerBaseAdapter<InterCityCarInvoiceHistoryResult, InterCityCarInvoiceHistoryAdapter.ViewHolder> {
    public InterCityCarInvoiceHistoryAdapter(Context context) {
        super(context);
    }

    public InterCityCarInvoiceHistoryAdapter(Context context, List<InterCityCarInvoiceHistoryResult> list) {
        super(context, list);
    }

    @Override
    protected void bindItemViewData(ViewHolder vh, InterCityCarInvoiceHistoryResult result) {
        // Each row shows the application time, not the trip date.
        vh.mYearTv.setText(result.apply_time);
        vh.mInvoiceTypeTv.setText(result.getInvoiceTypeText());
        vh.mStatusTv.setText(result.getStatusText());
        // The amount uses the same money_symbol_placeholder format as the order list, so prices
        // look the same in both lists.
        vh.mPriceTv.setText(String.format(mContext.getString(R.string.money_symbol_placeholder), result.amount));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to parent; the RecyclerView adds the row when it lays it out.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_intercitycar_invoice_history_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The holder's fields are filled by ButterKnife.bind in its constructor, so they are ready
     * before bindItemViewData runs.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_intercitycar_invoice_history_item_year)
        TextView mYearTv;                    //年月日
        @BindView(R.id.tv_intercitycar_invoice_history_item_type)
        TextView mInvoiceTypeTv;             //行程类型
        @BindView(R.id.tv_intercitycar_invoice_history_item_status)
        TextView mStatusTv;                  //申请状态
        @BindView(R.id.tv_intercitycar_invoice_history_price)
        TextView mPriceTv;                   //价格
        @BindView(R.id.tv_intercitycar_invoice_history_item_division)
        View mDivisionView;                   //分割线

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
