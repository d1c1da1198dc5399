/*
 * Shows a prompt that summarizes the selected intercity car orders before an invoice request,
 * grouped by invoice kind. setSelectedOrders splits the orders on open_invoice_type and counts
 * distinct branch companies in each group. It writes count sentences into the bound text views and
 * hides the paper section when only one kind is present. InterCityCarInvoiceDialog_ViewBinding
 * fills the view fields, so the setters must run after binding or they hit null views. onClick
 * closes the dialog for all three buttons and, for submit only, forwards the click to the listener
 * from setOnClickListenerForSubmitBtn.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

import java.util.ArrayList;
import java.util.List;

public class InterCityCarInvoiceDialog extends DefaultDialog {

    @BindView(R.id.tv_dialog_intercitycar_invoice_prompt_electronics_type)
    TextView mElectronicsTypeTv;

    @BindView(R.id.tv_dialog_intercitycar_invoice_prompt_electronics_count)
    TextView mElectronicsCountTv;
    @BindView(R.id.tv_dialog_intercitycar_invoice_prompt_electronics_text)
    TextView mElectronicsTextTv;

    @BindView(R.id.layout_dialog_intercitycar_invoice_prompt_paper_root)
    LinearLayout mPaperRootLayout;
    @BindView(R.id.tv_dialog_intercitycar_invoice_prompt_paper_count)
    TextView mPaperCountTv;

    @BindView(R.id.tv_dialog_intercitycar_invoice_prompt_paper_text)
    TextView mPaperTextTv;

    /**
     * Optional; while null, submit only dismisses the dialog.
     */
    private View.OnClickListener mSubmitBtnListener;

    public InterCityCarInvoiceDialog(Context context) {
        super(context);
    }

    public InterCityCarInvoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public InterCityCarInvoiceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void initLoad() {

    }

    /**
     * Fills the electronics count line from the shared two-argument format, company count first
     * and order count second, using the strings exactly as given.
     */
    public void setElectronicsCount(String electronicsCompany, String electronicsOrder) {
        this.mElectronicsCountTv.setText(String.format(getContext().getString(R.string.invoice_interciey_prompt_explain),
                electronicsCompany,
                electronicsOrder));
    }

    public void setPaperCount(String paperCompany,String paperOrder){
    }

    /**
     * The list must be non-null, since the for-each throws on null. An order with
     * open_invoice_type 0 counts as paper; any other value counts as electronic.
     */
    public void setSelectedOrders(List<InterCityCarInvoiceOrderResult> selectedItems) {
        List<InterCityCarInvoiceOrderResult> paperOrders = new ArrayList<>(5);
        List<InterCityCarInvoiceOrderResult> electronicsOrders = new ArrayList<>(5);
        List<String> paperCompanyIds = new ArrayList<>(5);
        List<String> electronicsCompanyIds = new ArrayList<>(5);
        for (InterCityCarInvoiceOrderResult item : selectedItems) {
            if (item.open_invoice_type == 0) {
                paperOrders.add(item);
                // Company ids are deduplicated by String.equals, so the count is distinct companies,
                // not orders. For example, ids 7, 7 and 9 give two companies.
                if (!paperCompanyIds.contains(item.branch_company_id)) {
                    paperCompanyIds.add(item.branch_company_id);
                }
            } else {
                electronicsOrders.add(item);
                if (!electronicsCompanyIds.contains(item.branch_company_id)) {
                    electronicsCompanyIds.add(item.branch_company_id);
                }
            }
        }
        // One kind present, or none: the paper section is hidden and the first section shows
        // whichever kind exists. An empty list takes the paper-empty branch and shows 0 companies
        // and 0 orders.
        if (paperOrders.size() == 0 || electronicsOrders.size() == 0) {
            if (paperOrders.size() == 0) {
                this.mPaperRootLayout.setVisibility(View.GONE);
                // The type label keeps its layout text here and only the count line is written.
                // Example: three electronic orders from two companies format as ("2", "3").
                int electronicsOrderCount = electronicsOrders.size();
                this.mElectronicsCountTv.setText(String.format(getContext().getString(R.string.invoice_interciey_prompt_explain),
                        electronicsCompanyIds.size() + "",
                        electronicsOrderCount + ""));
            } else if (electronicsOrders.size() == 0) {
                // Paper only: the first section is relabelled with the fixed paper label and
                // reused. Its text line gets the mailing sentence, one parcel per distinct
                // company.
                this.mPaperRootLayout.setVisibility(View.GONE);
                this.mElectronicsTypeTv.setText("纸质发票");
                int paperCompanyCount = paperCompanyIds.size();
                this.mElectronicsCountTv.setText(String.format(getContext().getString(R.string.invoice_interciey_prompt_explain),
                        paperCompanyCount + "",
                        paperOrders.size() + ""));
                // %1$s receives the int company count, so paper orders from companies 7, 7 and 9
                // give 2.
                this.mElectronicsTextTv.setText(String.format("邮寄%1$s份快递", paperCompanyCount));
            }
        } else {
            // Both kinds present: each section gets its own counts, and only the paper section
            // gets the mailing sentence.
            int paperOrderCount = paperOrders.size();
            int electronicOrderCount = electronicsOrders.size();

            int electronicsCompanyCount = electronicsCompanyIds.size();
            int paperCompanyCount = paperCompanyIds.size();
            this.mElectronicsCountTv.setText(String.format(getContext().getString(R.string.invoice_interciey_prompt_explain),
                    electronicsCompanyCount + "",
                    electronicOrderCount + ""));
            this.mPaperCountTv.setText(String.format(getContext().getString(R.string.invoice_interciey_prompt_explain),
                    paperCompanyCount + "",
                    paperOrderCount + ""));
            this.mPaperTextTv.setText(String.format("邮寄%1$s份快递", paperCompanyCount));
        }
    }

    /**
     * Replaces any earlier listener; pass null to clear it.
     */
    public void setOnClickListenerForSubmitBtn(View.OnClickListener listener) {
        this.mSubmitBtnListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_intercitycar_invoice_prompt;
    }

    /**
     * The close icon and the cancel button only dismiss. Submit dismisses first and then passes
     * the clicked view to the listener.
     */
    @OnClick({R.id.btn_dialog_intercitycar_invoice_prompt_submit, R.id.cv_dialog_intercitycar_invoice_prompt_close,
            R.id.btn_dialog_intercitycar_invoice_prompt_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_intercitycar_invoice_prompt_submit:
                this.dismiss();
                if (this.mSubmitBtnListener != null) {
                    this.mSubmitBtnListener.onClick(v);
                }
                break;
            case R.id.cv_dialog_intercitycar_invoice_prompt_close:
                this.dismiss();
                break;
            case R.id.btn_dialog_intercitycar_invoice_prompt_cancel:
                this.dismiss();
                break;
        }
    }
}
