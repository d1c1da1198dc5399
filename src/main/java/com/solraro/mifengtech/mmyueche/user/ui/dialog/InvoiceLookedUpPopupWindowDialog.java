/*
 * Bottom-anchored, full-width dialog that lists the logged-in user's invoice titles. initLoad
 * builds the adapter, wires its actions, attaches it to the list, and then fetches the titles into
 * it. Choosing "use" on an item dismisses the dialog and hands that item to the registered
 * callback. Tapping a row dismisses and opens the title-add screen in edit mode with that item.
 * The add button opens the same screen with no extras, while the close icon and outside touches
 * only dismiss.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InvoiceLookedUpDialogAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InvoiceTitleAddActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

public class InvoiceLookedUpPopupWindowDialog extends SimpleDialog {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_add)
    Button btn_add;
    /**
     * Created in initLoad before the title request starts, so the response always has an adapter
     * to fill.
     */
    private InvoiceLookedUpDialogAdapter mAdapter;
    /**
     * Row taps are ignored while this is null.
     */
    private InvoiceLookedUpPopupWindowDialogCallback mInvoiceLookedUpPopupWindowDialogCallback;

    public InvoiceLookedUpPopupWindowDialog(final Context context) {
        super(context);
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // The add button's background comes from a shared gradient held in GlobalData.
        btn_add.setBackground(GlobalData.getInstance().getGradientDrawable());
        mAdapter = new InvoiceLookedUpDialogAdapter(getContext());
        mAdapter.setmInvoiceLookedUpDialogAdapterAction(new InvoiceLookedUpDialogAdapter.InvoiceLookedUpDialogAdapterAction() {
            @Override
            public void useItem(InvoiceInfoResult mInvoiceTagParam) {
                // Closes the dialog before handing the chosen title to the callback.
                dismiss();
                mInvoiceLookedUpPopupWindowDialogCallback.onClickItem(mInvoiceTagParam);
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<InvoiceInfoResult>() {
            @Override
            public void onItemClick(View view, InvoiceInfoResult invoiceInfoResult) {
                // The edit screen opens only when a callback is registered; otherwise the tap does
                // nothing.
                if (mInvoiceLookedUpPopupWindowDialogCallback != null) {
                    dismiss();
                    Intent intent = new Intent(getContext(), InvoiceTitleAddActivity.class);
                    intent.putExtra("isEdit", true);
                    // The receiving screen must read these exact keys; putExtra compiles here only
                    // because InvoiceInfoResult is Parcelable or Serializable.
                    intent.putExtra("mInvoiceOpenParam", invoiceInfoResult);
                    getContext().startActivity(intent);
                }
            }
        });

        // Requested last, after the adapter and layout manager are attached.
        invoiceTitleList();
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
        params.width = ScreenUtils.getScreenWidth(getContext());
    }

    @OnClick({R.id.btn_add, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Dismisses, then opens the add screen with no extras, unlike the edit path.
                dismiss();
                getContext().startActivity(new Intent(getContext(), InvoiceTitleAddActivity.class));
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    public void initView() {
        // Outside touches cancel the dialog; the window is pinned to the bottom, full width and as
        // tall as its content.
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    private void invoiceTitleList() {
        InvoiceTask invoiceTask = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        // Lists titles for the logged-in user's user_sn; only the success path is handled in this
        // class.
        invoiceTask.invoiceTitleList(GlobalData.getInstance().getLoginUserInfo().user_sn, new SimpleCallback<BaseResponse<InvoiceInfoResult>>() {

            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> invoiceInfoResultBaseResponse, int requestCode) {

                if (invoiceInfoResultBaseResponse != null) {
                    // Replaces the list wholesale: clear, add the result, then notify so the
                    // RecyclerView redraws.
                    mAdapter.clear();
                    mAdapter.addList(invoiceInfoResultBaseResponse.result);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setmInvoiceLookedUpPopupWindowDialogCallback(InvoiceLookedUpPopupWindowDialogCallback mInvoiceLookedUpPopupWindowDialogCallback) {
        this.mInvoiceLookedUpPopupWindowDialogCallback = mInvoiceLookedUpPopupWindowDialogCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_invoice_lookedup;
    }


    /**
     * Receives the title the user chose to use.
     */
    public interface InvoiceLookedUpPopupWindowDialogCallback {
        void onClickItem(InvoiceInfoResult mInvoiceTagParam);
    }
}
