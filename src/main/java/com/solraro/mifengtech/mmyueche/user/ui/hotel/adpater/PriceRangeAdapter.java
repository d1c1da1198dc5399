/*
 * Lists price-range strings as tappable chips and highlights the chip equal to selectedPriceRange.
 * Two specific range strings are shown with fixed labels. bindItemViewData sets each row's colors,
 * label and click handler. A tap stores the raw range string as the selection and forwards it to
 * the registered PriceRangeItemClickListener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class PriceRangeAdapter extends MmRecyclerBaseAdapter<String, PriceRangeAdapter.ViewHolder> {
    public String selectedPriceRange;
    private PriceRangeItemClickListener priceRangeItemClickListener;

    public PriceRangeAdapter(Context context) {
        super(context);
    }

    public PriceRangeAdapter(Context context, List<String> datas, String selectedPriceRange) {
        super(context, datas);
        this.selectedPriceRange = selectedPriceRange;
    }

    public void setSelectedPriceRange(String selectedPriceRange) {

        this.selectedPriceRange = selectedPriceRange;
    }

    public String getSelectedPriceRange() {

        return selectedPriceRange;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final String item) {

        // A null or empty selection highlights nothing. Otherwise the match is on the raw string,
        // so a selection of "100-299" highlights only the chip whose item is exactly "100-299".
        if (!TextUtils.isEmpty(selectedPriceRange) && selectedPriceRange.equals(item)) {
            holder.tv_name.setBackgroundResource(R.drawable.rounded_e3edef_bg_2);

            holder.tv_name.setTextColor(Color.parseColor("#2168EB"));
        } else {
            holder.tv_name.setBackgroundResource(R.drawable.rounded_f4f4f4_bg_2);
            holder.tv_name.setTextColor(Color.parseColor("#000000"));
        }

        // Only the displayed text changes for these two ranges. The click still passes on the raw
        // string, such as "0-99".
        if("0-99".equals(item)){
            holder.tv_name.setText("100以下");
        }else if("1500-20000".equals(item)){
            holder.tv_name.setText("1500以上");
        }else{
            holder.tv_name.setText(item);
        }

        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field changes right away, but nothing here rebinds rows. The old and new
                // chips change color only after the rows are bound again.
                selectedPriceRange = item;
                if (priceRangeItemClickListener != null) {

                    priceRangeItemClickListener.onItemClick(item);
                }

            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the list_hotel_search_history_item layout, which must contain R.id.tv_name for
        // the view binding to succeed.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_hotel_search_history_item,
                parent, false));
    }


    public void setPriceRangeItemClickListener(PriceRangeItemClickListener priceRangeItemClickListener) {
        this.priceRangeItemClickListener = priceRangeItemClickListener;
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tv_name through PriceRangeAdapter$ViewHolder_ViewBinding. It throws if the
            // inflated layout has no R.id.tv_name view.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PriceRangeItemClickListener {
        void onItemClick(String hotelKeyword);
    }

}
