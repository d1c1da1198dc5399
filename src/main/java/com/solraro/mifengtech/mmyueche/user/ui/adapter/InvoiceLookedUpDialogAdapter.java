/*
 * Lists saved invoice titles. Outside the management page, each row also offers a use control that
 * hands its item to a callback. The isManagementPage flag is set through the constructor that
 * takes it or through the public field, and is checked on every bind to decide whether that
 * control is shown. The callback is optional and is read at click time, so it may be registered
 * after rows are bound.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.View;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerDefaultAdapter;

import java.util.List;

public class InvoiceLookedUpDialogAdapter extends MmRecyclerDefaultAdapter<InvoiceInfoResult> {
    /**
     * Public and not final, so it can change after construction; only rows bound afterwards follow
     * the new value.
     */
    public boolean isManagementPage = false;

    public void setmInvoiceLookedUpDialogAdapterAction(InvoiceLookedUpDialogAdapterAction mInvoiceLookedUpDialogAdapterAction) {
        this.mInvoiceLookedUpDialogAdapterAction = mInvoiceLookedUpDialogAdapterAction;
    }

    private InvoiceLookedUpDialogAdapterAction mInvoiceLookedUpDialogAdapterAction;

    public InvoiceLookedUpDialogAdapter(Context context) {
        super(context);
    }

    public InvoiceLookedUpDialogAdapter(Context context, List<InvoiceInfoResult> datas) {
        super(context, datas);
    }
    public InvoiceLookedUpDialogAdapter(Context context, boolean isManagementPage) {
        super(context);
        this.isManagementPage = isManagementPage;
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, final InvoiceInfoResult item) {
        // Visibility is set in both branches because rows are recycled between items.
        if (isManagementPage){
            holder.setVisibility(R.id.tv_sy, false);
        }else {
            holder.setVisibility(R.id.tv_sy,true);
            holder.setOnClickListener(R.id.tv_sy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap does nothing when no action has been registered.
                    if (mInvoiceLookedUpDialogAdapterAction != null)
                        mInvoiceLookedUpDialogAdapterAction.useItem(item);

                }
            });
        }
        // Only the value 1 shows the default tag; any other value hides it.
        if (item.is_default == 1)
            holder.setVisibility(R.id.tv_default,true);
        else
            holder.setVisibility(R.id.tv_default,false);
        holder.setText(R.id.tv_title, item.title);
        // The tax number is shown only when title_type is 1; every other type hides it.
        if (item.title_type == 1) {
            holder.setText(R.id.tv_tax_no, item.tax_no);
            holder.setVisibility(R.id.tv_tax_no, true);
        } else
            holder.setVisibility(R.id.tv_tax_no, false);

    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.adapter_invoice_lookedup_dialog;
    }

    /**
     * Callback that receives the invoice title whose use control was tapped.
     */
    public interface InvoiceLookedUpDialogAdapterAction {
        void useItem(InvoiceInfoResult item);
    }
}
