/*
 * Shows the insurance options offered for a ticket as list rows, and lets a tap on a row record
 * that option as the selected insurance for the whole app. onCreateViewHolder inflates a row and
 * ButterKnife binds its views. bindItemViewData fills the texts, then picks icon, colour and
 * background by comparing the row's id with MmApplication's selectedInsurance, and toggles the
 * optional parts. The click handler copies the row into a new InsuranceResult, stores it on the
 * application singleton and sends a broadcast. Other screens learn of the choice through that
 * shared field and broadcast.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class InstructionsItemTicketAdapter extends MmRecyclerBaseAdapter<TicketClassInfo.InsuranceList,InstructionsItemTicketAdapter.ViewHolder> {

    public InstructionsItemTicketAdapter(Context context) {
        super(context);
    }

    /**
     * Takes a raw List, so the element type is not checked when the list is passed in.
     */
    public InstructionsItemTicketAdapter(Context context, List datas) {
        super(context, datas);
    }


    @Override
    protected void bindItemViewData(ViewHolder holder, final TicketClassInfo.InsuranceList insuranceResult) {

        holder.tv_product_name.setText(insuranceResult.insurance_name);
        holder.tv_product_quota.setText(insuranceResult.insurance_quota);
        // A price is shown only for ids other than "-1" that have a non-empty amount. For example,
        // amount "5" becomes "¥ ", then the formatted value, then "/人". Id "-1" or an empty amount
        // shows "X".
        if(!"-1".equals(insuranceResult.insurance_id)
                && insuranceResult.insurance_amount!=null && !"".equals(insuranceResult.insurance_amount)){
            // The "" prefix turns the amount into a String before it is formatted.
            String s= Utils.priceDisplayFormat(""+insuranceResult.insurance_amount);
            holder.tv_product_price.setText("¥ "+s+"/人");
        }else{
            holder.tv_product_price.setText("X");
        }

        // A row counts as selected only when the stored product id equals this row's id. Nothing
        // in this adapter refreshes the list after a tap, so the highlight moves only when rows
        // are bound again.
        if(MmApplication.getInstance().selectedInsurance != null
                && MmApplication.getInstance().selectedInsurance.insurance_product_id != null
                && MmApplication.getInstance().selectedInsurance.insurance_product_id.equals(insuranceResult.insurance_id)){

            holder.iv_icon.setImageResource(R.mipmap.icon_pinan_bz_qc);
            holder.tv_product_name.setTextColor(Color.parseColor("#5F67EC"));
            // A selected "-1" row gets a different background from other selected rows.
            if("-1".equals(insuranceResult.insurance_id)){
                holder.ll_insurance_item.setBackgroundResource(R.drawable.border_insurance_no);
            }else{
                holder.ll_insurance_item.setBackgroundResource(R.drawable.border_insurance_yes);
            }
        }else{
            // Unselected rows reset colour, icon and background explicitly, because a recycled
            // holder may still carry selected styling from an earlier item.
            holder.tv_product_name.setTextColor(Color.parseColor("#2D2E33"));
            holder.iv_icon.setImageResource(R.mipmap.icon_pinan_bz_qc);
            holder.ll_insurance_item.setBackgroundResource(R.drawable.rounded_canel_bg);

        }

        // This runs after the selection branch, so a "-1" row ends with the alternative icon
        // whether it is selected or not.
        if(insuranceResult.insurance_id != null && "-1".equals(insuranceResult.insurance_id)){
            holder.iv_icon.setImageResource(R.mipmap.icon_pinan_bz_qc_hs);
        }

        // The tips container is shown only when a description exists. The description text itself
        // is set at the end of the method in every case.
        if(insuranceResult.insurance_desc != null && !"".equals(insuranceResult.insurance_desc)){
            holder.ll_tips.setVisibility(View.VISIBLE);
        }else{
            holder.ll_tips.setVisibility(View.GONE);
        }

        // The item text is rendered as HTML after format, so "A|B" shows as two lines.
        if(insuranceResult.insurance_product_item == null || "".equals(insuranceResult.insurance_product_item)){
            holder.tv_insurance_product_item.setVisibility(View.GONE);

        }else{
            holder.tv_insurance_product_item.setText(Html.fromHtml(format(insuranceResult.insurance_product_item)));
            holder.tv_insurance_product_item.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and captures this row's item, so a recycled holder
        // reports the item it currently shows.
        holder.ll_insurance_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The InsuranceList fields are copied one by one into the InsuranceResult shape
                // that readers of selectedInsurance expect.
                InsuranceResult result=new InsuranceResult();
                result.insurance_product_id=insuranceResult.insurance_id;
                result.insurance_product_name=insuranceResult.insurance_name;
                result.insurance_product_price=insuranceResult.insurance_amount;
                result.insurance_product_quota=insuranceResult.insurance_quota;
                result.insurance_product_desc=insuranceResult.insurance_desc;
                result.insurance_product_item=insuranceResult.insurance_product_item;
                result.is_default_choose=insuranceResult.is_selected;

                // The shared selection is replaced before the broadcast goes out, so receivers
                // already see the new value.
                MmApplication.getInstance().selectedInsurance = result;
                // Receivers must register for exactly this action string to hear about a new
                // selection.
                Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                mContext.sendBroadcast(intent);
            }
        });
        holder.tv_insurance_product_desc.setText(insuranceResult.insurance_desc);


    }

    /**
     * 将 | 替换为换行标签
     */
    private String format(String str){
        // Every occurrence is replaced, not just the first. Any other markup in the input passes
        // through unchanged into Html.fromHtml.
        str = str.replace("|","<br>");
        return str;
    }


    @Override
    public InstructionsItemTicketAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so the RecyclerView
        // attaches it itself using the parent's layout params.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_insurance_item, parent, false));
        return holder;
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        /**
         * 保险图标
         */
        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        /**
         * 保险item
         */
        @BindView(R.id.ll_insurance_item)
        LinearLayout ll_insurance_item;
        /**
         * 保险名称
         */
        @BindView(R.id.tv_product_name)
        TextView tv_product_name;
        /**
         * 保额
         */
        @BindView(R.id.tv_product_quota)
        TextView tv_product_quota;
        /**
         * 保险价格
         */
        @BindView(R.id.tv_product_price)
        TextView tv_product_price;
        /**
         * 保险提示副标题
         */
        @BindView(R.id.ll_tips)
        LinearLayout ll_tips;
        /**
         * 保险详情内容
         */
        @BindView(R.id.tv_insurance_product_item)
        TextView tv_insurance_product_item;
        /**
         * 保险描述
         */
        @BindView(R.id.tv_insurance_product_desc)
        TextView tv_insurance_product_desc;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means all eight view fields are set before
            // bindItemViewData first runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
