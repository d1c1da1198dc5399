/*
 * Shows an order's refund rules in one text view. newInstance stores the order result as a
 * serializable argument, and initLoad reads it back, joins its refund_rule entries into a single
 * string and sets extra line spacing. When the argument, the result or its rule array is missing
 * or empty, initLoad leaves the view untouched.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

public class BcRefundRuleFragment extends DefaultFragment{

    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    /**
     * Filled from the fragment arguments in initLoad; stays null when no result was passed.
     */
    private BcOrderInfoResult bcOrderInfoResult;

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    @Override
    protected void initLoad() {
        if (getArguments() != null && getArguments().getSerializable("bcOrderInfoResult") != null) {
            bcOrderInfoResult = (BcOrderInfoResult) getArguments().getSerializable("bcOrderInfoResult");
            // Newlines go only between entries, never after the last, so ["a","b","c"] becomes
            // "a\nb\nc".
            if(bcOrderInfoResult != null && bcOrderInfoResult.refund_rule != null && bcOrderInfoResult.refund_rule.length > 0){
                StringBuffer buffer = new StringBuffer();
                for (int i=0; i<bcOrderInfoResult.refund_rule.length; i++){
                    buffer.append(bcOrderInfoResult.refund_rule[i]);
                    if(i < bcOrderInfoResult.refund_rule.length -1){
                        buffer.append("\n");
                    }
                }
                // Adds 10dp, converted to pixels, above the normal line height; the multiplier of
                // 1.0 keeps the height scale itself unchanged.
                tv_refund_rule.setLineSpacing(DisplayUtil.dip2px(getActivity(),10),1.0f);
                tv_refund_rule.setText(buffer.toString());
            }
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_bc_refund_rule;
    }


    /**
     * The key "bcOrderInfoResult" must match the one initLoad reads, or the rules never appear.
     */
    public static BcRefundRuleFragment newInstance(BcOrderInfoResult bcOrderInfoResult){
        BcRefundRuleFragment bcRefundRuleFragment = new BcRefundRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bcOrderInfoResult", bcOrderInfoResult);
        bcRefundRuleFragment.setArguments(bundle);
        return  bcRefundRuleFragment;
    }
}
