/*
 * Shows balance-change records in the adapter_money_records row layout. Each row gets an operation
 * label, time and amount. Type 60 rows are labelled "车费支付" in the default colour, and all other
 * types are labelled "充值" in the pink colour.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.SpannableUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerMoneyDetailsResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

/**
 * 我的余额明细适配器
 *
 */
public class MyMoneyRecordsAdapter extends MmRecyclerDefaultAdapter<CustomerMoneyDetailsResult> {



    public MyMoneyRecordsAdapter(Context context, List<CustomerMoneyDetailsResult> data) {
        super(context, data);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CustomerMoneyDetailsResult item) {
        String display = item.type == 60 ? "车费支付" : "充值";
        int textColor = item.type == 60 ? R.color.color_txt_default : R.color.color_f2699c;
        holder.setTextColor(R.id.tv_money, textColor);
        //type 60 为车费支付，其余为充值
        if (TextUtils.isEmpty(item.tips)) {
            holder.setText(R.id.tv_money_operation_type, display);
        } else {
            // The tips are added in parentheses after the label. The coloured span runs from the
            // end of the label to just before the closing parenthesis. For example, "充值" with tips
            // "x" gives "充值 (x)", length 6, with span 2..5 colouring " (x".
            String tips = display + " (" + item.tips + ")";
            holder.setText(R.id.tv_money_operation_type, SpannableUtils.getColorSpannable(tips, display.length(),
                    tips.length() - 1, ResourceUtils.getColor(mContext, R.color.color_f2699c)));
        }
        holder.setText(R.id.tv_money_operation_time, item.date);
        holder.setText(R.id.tv_money, item.money);
    }

    @Override
    public int getAdapterLayoutId() {
        // Row layout that must contain tv_money, tv_money_operation_type and
        // tv_money_operation_time, the IDs the bind step writes to.
        return R.layout.adapter_money_records;
    }


}
