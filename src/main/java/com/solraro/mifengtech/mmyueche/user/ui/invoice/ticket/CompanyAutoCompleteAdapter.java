/*
 * Backs an auto-complete dropdown of InvoiceOpenParam entries and shows each entry's title in a
 * stock one-line row. Callers fill or replace the public data list from outside. The filter never
 * narrows that list. It hands back the current list and count, then asks the view to refresh. When
 * a suggestion is picked, convertResultToString supplies that entry's title as the text placed in
 * the input.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;

import java.util.List;

/**
 * 发票抬头输入框的企业联想列表。列表内容由页面按输入查询后填入 data，过滤不再筛选
 */
public class CompanyAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Public and can be reassigned. getCount treats null as zero rows, but getItem and getView
     * index into the list directly, so they rely on positions below getCount.
     */
    public List<InvoiceOpenParam> data;
    private final Context mContext;

    public CompanyAutoCompleteAdapter(List<InvoiceOpenParam> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused. A new simple_list_item_1 row is inflated only when no recycled view
            // is passed in.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).title);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = data;
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((InvoiceOpenParam) resultValue).title;
            }
        };
    }
}
