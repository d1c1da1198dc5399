/*
 * Lists coupons for an order. Each row shows the amount, name, issuer, the joined usage rules and
 * the validity text, using the adapter_coupon layout.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCouponGetByOrderlistResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * 选择优惠券适配器
 * */
public class SelectCouponAdapter extends MmRecyclerDefaultAdapter<CustomerCouponGetByOrderlistResult> {

    public SelectCouponAdapter(Context context, List<CustomerCouponGetByOrderlistResult> itemDataList) {
        super(context, itemDataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerCouponGetByOrderlistResult item) {
        // money is prefixed with the full-width yen sign "￥".
        holder.setText(R.id.tv_coupon_money, "￥" + item.money);
        holder.setText(R.id.tv_couponname, item.name);

        // A missing or blank business_name falls back to the app_name string resource.
        if(item.business_name != null && !"".equals(item.business_name.trim())){
            holder.setText(R.id.tv_business_name, item.business_name);
        }else{
            holder.setText(R.id.tv_business_name, mContext.getResources().getString(R.string.app_name));
        }

        // Joins the non-blank explain texts with ";". For example "A", " " and "B" give "A;B".
        // tv_coupon_content is cleared when describe has no entries.
        if(item.describe != null && item.describe.size() > 0){
            String couponContent = "";
            // Entries whose explain is null or only whitespace are skipped, so a list of only
            // blank entries leaves the text empty.
            for (int i = 0; i < item.describe.size(); i++) {
                if (item.describe.get(i).explain != null && !item.describe.get(i).explain.trim().equals("")) {
                    if (couponContent == "") {
                        couponContent = item.describe.get(i).explain;
                    } else {
                        couponContent = couponContent + ";" + item.describe.get(i).explain;
                    }
                }
            }
            holder.setText(R.id.tv_coupon_content, couponContent);
        }else{
            // With no describe entries the text is cleared, so a reused row does not keep an
            // earlier coupon's rules.
            holder.setText(R.id.tv_coupon_content, "");
        }

        holder.setText(R.id.tv_expirydate, item.validity);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_coupon;
    }
}
