/*
 * Shows the logged-in customer's money-detail records as a paged list. The base list screen gets
 * its adapter from getAdapter and calls onRefresh or onLoadMore with the current paging
 * parameters. Both hooks send the same request through httpCustomerMoneyDetails. That request
 * fills mDatas, the one list the adapter was built over.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.util.TypedValue;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.task.MywalletTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerMoneyDetails;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerMoneyDetailsResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MyMoneyRecordsAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额账单列表
 */
public class MyMoneyRecordsActivity extends SimpleListActivity {
    /**
     * The adapter is built over this same list object, so rows added or cleared here are the rows
     * it holds; the field is never reassigned.
     */
    private List<CustomerMoneyDetailsResult> mDatas = new ArrayList<>();
    private MyMoneyRecordsAdapter mAdapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        mAdapter = new MyMoneyRecordsAdapter(this, mDatas);
        return mAdapter;
    }

    @Override
    protected void onAddItemDecoration() {
        // Separator height is 1dp converted to pixels and truncated to int; for example, at a
        // display density of 3 it becomes 3 px.
        super.addItemDecoration(new LineItemDecoration(this, 1,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()),
                getResources().getColor(R.color.color_pagebg_default)));
    }

    @Override
    public void initLoad() {
        refreshData();
    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {
        httpCustomerMoneyDetails(commonParamBean);
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {
        httpCustomerMoneyDetails(commonParamBean);
    }

    /**
     * No request is sent while no login info is stored. Paging comes from commonParamBean, so on
     * success page_index 1 replaces mDatas while any later page is appended after the rows already
     * loaded.
     */
    public void httpCustomerMoneyDetails(final BaseRequest.CommonParamBean commonParamBean) {
        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        CustomerMoneyDetails customerMoneyDetails = new CustomerMoneyDetails();
        customerMoneyDetails.customerid = "" + loginInfo.getCustomer_id();
        new MywalletTask(MyMoneyRecordsActivity.this).customer_money_details(customerMoneyDetails, commonParamBean, 1, new SimpleListCallBack<BaseResponse<CustomerMoneyDetailsResult>>() {
            @Override
            public void onSuccessBack(BaseResponse<CustomerMoneyDetailsResult> response, int requestCode) {
                if (response != null && response.result != null) {
                    if (commonParamBean.page_index == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(response.result);
                }
            }
        });
    }
}
