/*
 * Lists insurance products in a recycler list and lets the user pick one. Each row shows a name,
 * quota, price and an optional item list and description. A row is styled as selected when its
 * insurance_product_id matches MmApplication's selectedInsurance. A tap stores that row's product
 * as the selection and sends a broadcast with the action android.broadcastreceiver.my.insurance.
 * The selection therefore lives in the application object, not in this adapter.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class InstructionsItemAdapter extends MmRecyclerBaseAdapter<InsuranceResult,InstructionsItemAdapter.ViewHolder>{

    public InstructionsItemAdapter(Context context) {
        super(context);
    }

    public InstructionsItemAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InsuranceResult insuranceResult) {

        // When GlobalData reports this display mode, the product name is enlarged to 18sp.
        if(GlobalData.getInstance().getDisplayMode())
            holder.tv_product_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        holder.tv_product_name.setText(insuranceResult.insurance_product_name);
        holder.tv_product_quota.setText(insuranceResult.insurance_product_quota);

        // A null or empty price shows "X". Otherwise the value goes through
        // Utils.priceDisplayFormat and is shown as "¥ <price>/人".
        if(insuranceResult.insurance_product_price!=null && !"".equals(insuranceResult.insurance_product_price))
        holder.tv_product_price.setText("¥ "+Utils.priceDisplayFormat(insuranceResult.insurance_product_price+"")+"/人");
        else
        holder.tv_product_price.setText("X");

        //初始化选中
        if(MmApplication.getInstance().selectedInsurance != null && MmApplication.getInstance().selectedInsurance.insurance_product_id != null &&
                MmApplication.getInstance().selectedInsurance.insurance_product_id.equals(insuranceResult.insurance_product_id)) {

            holder.iv_icon.setImageResource(R.mipmap.icon_pinan_bz_qc);
            // The background depends on the price: a selected product without one gets
            // border_insurance_no, and one with a price gets border_insurance_yes.
            if(insuranceResult.insurance_product_price==null||"".equals(insuranceResult.insurance_product_price)) {   //没有价格的时候
                holder.ll_insurance_item.setBackgroundResource(R.drawable.border_insurance_no);
            }else {
                holder.ll_insurance_item.setBackgroundResource(R.drawable.border_insurance_yes);  //选中时的背景颜色
           }
        }else {
            holder.tv_product_name.setTextColor(Color.parseColor("#000000")); //未选中时颜色
            holder.iv_icon.setImageResource(R.mipmap.icon_pinan_bz_qc);
            holder.ll_insurance_item.setBackgroundResource(R.drawable.rounded_canel_bg);     //默认背景颜色
        }

        //不购买保险
        if(insuranceResult.insurance_product_id!=null&&"-1".equals(insuranceResult.insurance_product_id)){
            holder.iv_icon.setImageResource(R.mipmap.icon_pinan_bz_qc_hs);
        }
        //描述
        if(insuranceResult.insurance_product_desc!=null&&!"".equals(insuranceResult.insurance_product_desc)) {
            holder.ll_tips.setVisibility(View.VISIBLE);
        }else {
          holder.ll_tips.setVisibility(View.GONE);
      }

        if(insuranceResult.insurance_product_item!=null&&!"".equals(insuranceResult.insurance_product_item)) {
            // For example, "A|B" becomes "A<br>B", which Html.fromHtml shows as two lines.
            holder.tv_insurance_product_item.setText(Html.fromHtml(format(insuranceResult.insurance_product_item)));
            holder.tv_insurance_product_item.setVisibility(View.VISIBLE);
        }
        else
            holder.tv_insurance_product_item.setVisibility(View.GONE);

        // The whole row is the tap target. The handler does not restyle any row; it only records
        // the choice and broadcasts it.
        holder.ll_insurance_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmApplication.getInstance().selectedInsurance= insuranceResult;
                Intent intent = new Intent("android.broadcastreceiver.my.insurance");
                mContext.sendBroadcast(intent);
            }
        });

        holder.tv_insurance_product_desc.setText(insuranceResult.insurance_product_desc);
    }

    /**
     * Replaces every "|" with an HTML line break. The input must not be null, which the caller
     * checks before calling.
     */
    private String format(String inputString){
        return inputString.replace("|", "<br>");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The row is inflated against parent with attachToRoot false, so the RecyclerView attaches
        // the row itself.
        View view = inflater.inflate(R.layout.include_insurance_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        @BindView(R.id.ll_insurance_item)
        LinearLayout ll_insurance_item;

        @BindView(R.id.tv_product_name)
        TextView tv_product_name;

        @BindView(R.id.tv_product_quota)
        TextView tv_product_quota;

        @BindView(R.id.tv_product_price)
        TextView tv_product_price;

        @BindView(R.id.ll_tips)
        LinearLayout ll_tips;

        @BindView(R.id.tv_insurance_product_item)
        TextView tv_insurance_product_item;

        @BindView(R.id.tv_insurance_product_desc)
        TextView tv_insurance_product_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
