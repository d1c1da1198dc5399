/*
 * Shows the logged-in user's invoice titles in a pull-to-refresh list, with an add button and a
 * tap-to-edit path, both leading to InvoiceTitleAddActivity. initLoad sets up the adapter, row
 * dividers, item click and refresh listener once. onResume and every pull-down call
 * invoiceTitleList, which replaces the adapter rows with the server result and switches between
 * the list and the empty placeholder. Because the list reloads on every resume, titles added or
 * edited on the other screen appear on return without any result being passed back.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InvoiceLookedUpDialogAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

public class InvoiceTitleManagementActivity extends DefaultActivity {

    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.btn_add)
    Button        btn_add;

    private InvoiceLookedUpDialogAdapter mAdapter;

    @OnClick(R.id.btn_add)
    public void onClick(View view) {
        // The id check keeps this handler limited to the add button if other views are ever bound
        // to it.
        if (view.getId() == R.id.btn_add) {
            toActivityWithAnim(InvoiceTitleAddActivity.class);
        }
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("发票抬头管理", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithAnim();
            }
        });
        btn_add.setBackground(GlobalData.getInstance().getGradientDrawable());
        mAdapter = new InvoiceLookedUpDialogAdapter(this, true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.addItemDecoration(new LineItemDecoration(getActivity(), 0, 1,
                ResourceUtils.getColor(getActivity(), R.color.color_line)));
        recyclerview.setAdapter(mAdapter);
        // Tapping a row opens the add screen in edit mode, passing the tapped InvoiceInfoResult
        // under "mInvoiceOpenParam" with "isEdit" set to true. The receiving screen has to read
        // these same keys.
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InvoiceInfoResult>() {
            @Override
            public void onItemClick(View view, InvoiceInfoResult invoiceInfoResult) {
                Intent intent = new Intent(InvoiceTitleManagementActivity.this, InvoiceTitleAddActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("mInvoiceOpenParam", invoiceInfoResult);
                startActivityWithAnim(intent, false);
            }
        });
        // The request sends no paging parameter, so load-more is switched off and onLoadMore is
        // left empty.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                invoiceTitleList();

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first start right after initLoad and again each time the user comes back
        // from the add or edit screen, keeping the list current.
        invoiceTitleList();
    }


    private void invoiceTitleList() {
        // The request is keyed by the logged-in user's user_sn, so this screen expects login info
        // to be present.
        new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName()).invoiceTitleList(GlobalData.getInstance()
                .getLoginUserInfo().user_sn, new SimpleCallback<BaseResponse<InvoiceInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> response, int code) {
                // A null response leaves the previous rows untouched. The visibility check below
                // still runs on whatever the adapter already holds.
                if (response != null) {
                    mAdapter.clear();
                    mAdapter.addList(response.result);
                    mAdapter.notifyDataSetChanged();
                }
                // Either a null list or an empty list shows the placeholder instead of the
                // RecyclerView.
                if (mAdapter.getList() == null || mAdapter.getList().size() == 0) {
                    recyclerview.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                } else {
                    ll_empty.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinish(int code) {
                super.onFinish(code);
                // Both indicators are reset once the request finishes, so the pull-down spinner
                // stops even when onSuccess was not reached.
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_title_mg;
    }
}
