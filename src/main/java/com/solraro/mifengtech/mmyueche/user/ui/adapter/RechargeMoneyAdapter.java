/*
 * Shows recharge options through the shared default adapter, which uses the adapter_recharge_money
 * layout for each row. Each row shows the pay amount and, after the prefix "得", the presented
 * amount.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerRechargeOptionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * 充值金额适配器
 * */
public class RechargeMoneyAdapter extends MmRecyclerDefaultAdapter<CustomerRechargeOptionResult> {

    public RechargeMoneyAdapter(Context context, List<CustomerRechargeOptionResult> itemDataList) {
        super(context, itemDataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerRechargeOptionResult item) {
        holder.setText(R.id.tv_pay, item.pay);
        // presented is joined by string concatenation, so whatever its type, its text form is
        // shown after "得".
        holder.setText(R.id.tv_presented, "得" + item.presented);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_recharge_money;
    }
}
