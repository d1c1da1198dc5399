/*
 * initLoad reads the BcOrderInfoResult stored by newInstance and inflates one row per
 * amount_detail entry. Each row goes into the base or other-fee container according to its type,
 * and its amount is added to that group's sum. The two sums and the order's total_amount are then
 * written out. Without the argument, initLoad returns before touching any view.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.AmountDetailResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * 包车费用明细: the fee rows of amount_detail, base fees (type 1) and other fees (type 2) each
 * with their sum, and the order total.
 */
public class BcAmountDetailFragment extends DefaultFragment {

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_bc_amount_detail;
    }

    @Override
    protected void initLoad() {
        if (getArguments() == null || getArguments().getSerializable("bcOrderInfoResult") == null) {
            return;
        }
        BcOrderInfoResult bcOrderInfoResult = (BcOrderInfoResult) getArguments().getSerializable("bcOrderInfoResult");
        LinearLayout ll_base_item = findViewById(R.id.ll_base_item);
        LinearLayout ll_append_item = findViewById(R.id.ll_append_item);
        float base = 0;
        float append = 0;
        if (bcOrderInfoResult.amount_detail != null) {
            for (AmountDetailResult detail : bcOrderInfoResult.amount_detail) {
                // Inflated with a null root, so the row's own root layout attributes are dropped,
                // and addView gives it the container's default params.
                LinearLayout item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_bc_price_item, null);
                ((TextView) item.findViewById(R.id.tv_fee_name)).setText(detail.fee_name);
                ((TextView) item.findViewById(R.id.tv_amount)).setText("￥" + detail.amount);
                if (detail.type == 1) {
                    base += (float) Utils.toDouble(detail.amount);
                    ll_base_item.addView(item);
                } else if (detail.type == 2) {
                    append += (float) Utils.toDouble(detail.amount);
                    ll_append_item.addView(item);
                }
            }
        }
        ((TextView) findViewById(R.id.tv_base_price)).setText("￥" + Utils.decimalFormat(base));
        ((TextView) findViewById(R.id.tv_append_price)).setText("￥" + Utils.decimalFormat(append));
        ((TextView) findViewById(R.id.tv_total_amount)).setText("￥" + bcOrderInfoResult.total_amount);
    }

    /**
     * The order is stored under "bcOrderInfoResult", like its sibling pages.
     */
    public static BcAmountDetailFragment newInstance(BcOrderInfoResult bcOrderInfoResult) {
        BcAmountDetailFragment fragment = new BcAmountDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bcOrderInfoResult", bcOrderInfoResult);
        fragment.setArguments(bundle);
        return fragment;
    }
}
