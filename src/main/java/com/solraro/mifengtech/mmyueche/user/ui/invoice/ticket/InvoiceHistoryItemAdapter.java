/*
 * Fills each row of an invoice history list from an InterCityCarInvoiceResult. onCreateViewHolder
 * inflates the row layout and wraps it in a ViewHolder whose constructor binds five TextViews
 * through ButterKnife. bindItemViewData then takes a holder and its item and turns the item's
 * string codes into display labels for status, invoice kind and business type, with the date,
 * route and amount shown as given.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class InvoiceHistoryItemAdapter extends MmRecyclerBaseAdapter<InterCityCarInvoiceResult, InvoiceHistoryItemAdapter.ViewHolder> {

    public InvoiceHistoryItemAdapter(Context context) {
        super(context);
    }

    public InvoiceHistoryItemAdapter(Context context, List<InterCityCarInvoiceResult> list) {
        super(context, list);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, InterCityCarInvoiceResult item) {

        holder.tv_open_datetime.setText(item.open_datetime);

        // Comparing with "0".equals means a null invoice_status falls through to the final "其他"
        // label instead of throwing. Code "0" has two labels: business_type "1" or "9" gets "开票中",
        // any other business_type gets "待开发票".
        if ("0".equals(item.invoice_status)) {
            if (("1".equals(item.business_type)) || ("9".equals(item.business_type)))
                holder.tv_invoice_status.setText("开票中  ");
            else
                holder.tv_invoice_status.setText("待开发票  ");

            // Every status branch sets the colour, and all of them use black, so a reused row's
            // colour is written on each bind.
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else if ("1".equals(item.invoice_status)) {
            holder.tv_invoice_status.setText("已开发票  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else if ("2".equals(item.invoice_status)) {
            holder.tv_invoice_status.setText("重开审核中  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else if ("3".equals(item.invoice_status)) {
            holder.tv_invoice_status.setText("重开审核不通过  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else if ("4".equals(item.invoice_status)) {
            holder.tv_invoice_status.setText("待退票  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else if ("5".equals(item.invoice_status)) {
            holder.tv_invoice_status.setText("退票失败  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else if ("9".equals(item.invoice_status)) {
            holder.tv_invoice_status.setText("开票失败  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.tv_invoice_status.setText("其他  ");
            holder.tv_invoice_status.setTextColor(Color.parseColor("#000000"));
        }

        holder.tv_travel.setText(item.travel);

        // The label is the invoice kind, then " | " and the business name. For example, type "3"
        // with business_type "2" gives "全电发票 | 汽车票". Any type other than "1" or "3", including
        // null, gives the mailed paper label.
        String strType = "";
        if ("1".equals(item.type)) {
            strType = "普通电子发票";
        } else if ("3".equals(item.type)) {
            strType = "全电发票";
        } else {
            strType = "纸质发票(邮寄)";
        }
        // A business_type with no match, such as "10" or null, leaves only the invoice kind, with
        // no separator.
        if ("1".equals(item.business_type)) {
            strType += " | " + "城际专车";
        } else if ("2".equals(item.business_type)) {
            strType += " | " + "汽车票";
        } else if ("3".equals(item.business_type)) {
            strType += " | " + "旅游";
        } else if ("4".equals(item.business_type)) {
            strType += " | " + "租车";
        } else if ("5".equals(item.business_type)) {
            strType += " | " + "快车";
        } else if ("6".equals(item.business_type)) {
            strType += " | " + "通勤";
        } else if ("9".equals(item.business_type)) {
            strType += " | " + "城际闪送";
        } else if ("13".equals(item.business_type)) {
            strType += " | " + "包车";
        }

        holder.tv_type.setText(strType);
        // Plain string concatenation, so a null amount is shown as "￥null".
        holder.tv_amount.setText("￥" + item.amount);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it, leaving the RecyclerView to attach it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_invoice_histroy_item, viewGroup, false));
    }

    /**
     * The fields are package-private and non-final so the generated binding class can assign them
     * when the constructor calls ButterKnife.bind.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_travel)
        TextView tv_travel;
        @BindView(R.id.tv_open_datetime)
        TextView tv_open_datetime;
        @BindView(R.id.tv_amount)
        TextView tv_amount;
        @BindView(R.id.tv_invoice_status)
        TextView tv_invoice_status;
    }

}
