/*
 * Shows one order passenger's insurance entries in a vertical list with divider lines. The list is
 * loaded once, by a request keyed on the order_id and order_detail_id extras.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InsuranceDetailAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险详情：一位乘客在订单中的保险明细
 */
public class InsuranceDetailActivity extends DefaultActivity {

    /**
     * A final list given to the adapter at setup. Responses refill it in place and never replace
     * it.
     */
    private final List<InsuranceResult> mInsuranceList = new ArrayList<>();
    private InsuranceDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_detail;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("保险详情");
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        mAdapter = new InsuranceDetailAdapter(this, mInsuranceList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new LineItemDecoration(this, 0, 1, ResourceUtils.getColor(this, R.color.color_line)));
        recyclerview.setAdapter(mAdapter);
        // Runs after the adapter is attached, so mAdapter is already set when the reply arrives. A
        // missing extra is passed on as null.
        orderDetailInsuranceList(getIntent().getStringExtra("order_id"), getIntent().getStringExtra("order_detail_id"));
    }

    private void orderDetailInsuranceList(String orderId, String orderDetailId) {
        new CommonServiceTask(this).orderDetailInsuranceList(orderId, orderDetailId, new ProgressResponseCallback<BaseResponse<InsuranceResult>>() {
            @Override
            public void onSuccess(BaseResponse<InsuranceResult> response, int requestCode) {
                // A null response or a null result leaves the current list untouched, so a failed
                // first load leaves the screen empty.
                if (response == null || response.result == null) {
                    return;
                }
                // Clearing before addAll replaces the entries instead of appending to them, so a
                // repeated load never duplicates rows. notifyDataSetChanged then redraws every
                // row.
                mInsuranceList.clear();
                mInsuranceList.addAll(response.result);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
