/*
 * Lists insurance policy records, showing insured name, price, policy number and a status label
 * for each. The row layout is picked from GlobalData's display mode each time it is requested.
 * Both layouts must therefore contain every view id that bindItemViewData sets.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

public class InsuranceDetailAdapter extends MmRecyclerDefaultAdapter<InsuranceResult> {
    public InsuranceDetailAdapter(Context context, List<InsuranceResult> datas) {
        super(context, datas);
    }

    @Override
    public int getAdapterLayoutId() {
        // When display mode is on, the care-mode layout is used; otherwise the standard one.
        if (GlobalData.getInstance().getDisplayMode())
            return R.layout.adapter_insurance_detail_item_care_mode;
        return R.layout.adapter_insurance_detail_item;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InsuranceResult t) {

        // The whole insured-name block is hidden for a null or empty name rather than showing a
        // blank field.
        if (t.insured_name != null && !"".equals(t.insured_name)) {
            holder.setText(R.id.tv_name, t.insured_name);
            holder.setVisibility(R.id.ll_insured_name, true);
        } else {
            holder.setVisibility(R.id.ll_insured_name, false);
        }
        // An empty price clears the text, so a recycled row shows no stale amount.
        if (t.insurance_price != null && !"".equals(t.insurance_price)) {
            holder.setText(R.id.tv_price, "￥" + t.insurance_price);
        } else {
            holder.setText(R.id.tv_price, "");
        }
        holder.setText(R.id.tv_policy_no, t.policy_no);
        holder.setText(R.id.tv_status, getStatus(t.insurance_status));

    }
    /**
     * Maps status codes 0 through 7 to fixed labels. Any other code, such as 8 or -1, yields an
     * empty string.
     */
    private String getStatus(int status){
        switch (status){
            case 0:
                return "待出保";
            case 1:
                return "出保中";
            case 2:
                return "出保成功";
            case 3:
                return "出保失败";
            case 4:
                return "待退保";
            case 5:
                return "退保中";
            case 6:
                return "退保成功";
            case 7:
                return "退保失败";
            default:
                return "";
        }
    }
}
