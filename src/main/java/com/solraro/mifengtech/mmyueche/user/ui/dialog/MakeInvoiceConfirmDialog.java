/*
 * Shows a full-width confirmation dialog that summarises an invoice request from an
 * InvoiceOpenParam before it is submitted. After the views are bound, initLoad() copies the
 * request's text fields into the layout and shows or hides rows according to title_type, type and
 * the reset flag. Tapping the close icon only dismisses the dialog; tapping submit dismisses it
 * and then calls the listener passed to setSubmitListener, if one was set. The content and
 * button-text setters touch views, so they need the views bound first.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class MakeInvoiceConfirmDialog extends DefaultDialog {

    /**
     * Request to display; it stays null with the single-argument constructor, and initLoad() then
     * skips all field filling.
     */
    public InvoiceOpenParam invoiceOpenParam;

    /**
     * When true, initLoad() shows the company address, phone and bank rows that have values, and
     * at the end it hides the email row.
     */
    private boolean ResetInvoice = false;

    public MakeInvoiceConfirmDialog(Context context, InvoiceOpenParam invoiceOpenParam, boolean resetInvoice) {
        super(context);
        this.invoiceOpenParam = invoiceOpenParam;
        this.ResetInvoice = resetInvoice;

    }

    @BindView(R.id.cv_two_btn_tip_close)
    ImageView mCloseCv;

    @BindView(R.id.tv_two_btn_tip_content)
    TextView mcontentTv;

    @BindView(R.id.btn_two_btn_tip_submit)
    Button mSubmitBtn;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tax_no)
    TextView tv_tax_no;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_express_address)
    TextView tv_express_address;
    @BindView(R.id.ll_passenger)
    LinearLayout ll_passenger;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.ll_company_info)
    LinearLayout ll_company_info;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    @BindView(R.id.tv_company_phone)
    TextView tv_company_phone;
    @BindView(R.id.tv_bank_address)
    TextView tv_bank_address;
    @BindView(R.id.ll_company_bank)
    LinearLayout ll_company_bank;
    @BindView(R.id.ll_company_phone)
    LinearLayout ll_company_phone;
    @BindView(R.id.ll_company_address)
    LinearLayout ll_company_address;
    @BindView(R.id.ll_content_layout)
    LinearLayout ll_content_layout;

    /**
     * Called after dismiss() on a submit tap; when null, submit just closes the dialog.
     */
    private View.OnClickListener mSubmitListener;

    public MakeInvoiceConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Dereferences the bound view, so a call made before the views are bound throws
     * NullPointerException.
     */
    public void setContent(String content) {
        mcontentTv.setText(content);
    }

    public void setBtnText(String content) {
        mSubmitBtn.setText(content);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        mSubmitListener = listener;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Only the width is changed, to the full screen width reported by ScreenUtils; the height
        // is left as given.
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        lp.width = screenWidth;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_makeinvoice_confirm;
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // The submit background comes from the shared GlobalData drawable and is set even when no
        // request was given.
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        if (null != invoiceOpenParam) {
            tv_title.setText(invoiceOpenParam.title);
            tv_tax_no.setText(invoiceOpenParam.tax_no);
            tv_contact.setText(invoiceOpenParam.contact);
            tv_phone.setText(invoiceOpenParam.contact_phone);
            tv_express_address.setText(invoiceOpenParam.express_address);
            // title_type 1 selects the company layout; any other value selects the passenger
            // layout.
            if (1 == invoiceOpenParam.title_type) {
                ll_company.setVisibility(View.VISIBLE);
                ll_passenger.setVisibility(View.GONE);

                if (ResetInvoice) {
                    // Each optional company row is shown only for a non-null, non-empty value; an
                    // empty value leaves the row at whatever visibility the layout gives it.
                    if (null != invoiceOpenParam.company_address && !"".equals(invoiceOpenParam.company_address)) {
                        tv_company_address.setText(invoiceOpenParam.company_address);
                        ll_company_address.setVisibility(View.VISIBLE);
                    }
                    if (null != invoiceOpenParam.company_tel && !"".equals(invoiceOpenParam.company_tel)) {
                        tv_company_phone.setText(invoiceOpenParam.company_tel);
                        ll_company_phone.setVisibility(View.VISIBLE);
                    }
                    if (null != invoiceOpenParam.cons_bank_account && !"".equals(invoiceOpenParam.cons_bank_account)) {
                        tv_bank_address.setText(invoiceOpenParam.cons_bank_account);
                        ll_company_bank.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_company_info.setVisibility(View.GONE);
                }
            } else {
                ll_company_info.setVisibility(View.GONE);
                ll_company.setVisibility(View.GONE);
                ll_passenger.setVisibility(View.VISIBLE);
                // The type check below sets ll_passenger again for every type, so its result is
                // the one that stays.
                if ("1".equals(invoiceOpenParam.type) || "3".equals(invoiceOpenParam.type)) {
                    ll_passenger.setVisibility(View.GONE);
                } else {
                    ll_passenger.setVisibility(View.VISIBLE);
                }

            }
            // Types "1" and "3" show the email row and hide the passenger row; e.g. title_type 1,
            // type "1", reset false gives company and email visible, passenger and company info
            // hidden, content visible.
            if ("1".equals(invoiceOpenParam.type) || "3".equals(invoiceOpenParam.type)) {
                ll_email.setVisibility(View.VISIBLE);

                tv_email.setText(invoiceOpenParam.email);
                ll_passenger.setVisibility(View.GONE);
            } else {
                ll_email.setVisibility(View.GONE);
                ll_passenger.setVisibility(View.VISIBLE);
            }
            // Only type "2" hides the content block; e.g. title_type 0 with type "2" leaves
            // passenger visible and email, company and content hidden.
            if ("2".equals(invoiceOpenParam.type)) {
                ll_content_layout.setVisibility(View.GONE);
            } else {
                ll_content_layout.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the type checks, so a reset hides the email row even for type "1" or "3", and
        // also when there is no request.
        if (ResetInvoice) {
            ll_email.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit})
    public void onClick(View view) {
        // Dispatching on the id lets one handler serve both bound views; any other id is ignored.
        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                // Dismissing before the callback means the listener runs after the dialog starts
                // closing, and it receives the submit button as its view.
                dismiss();
                if (null != mSubmitListener) {
                    mSubmitListener.onClick(view);
                }
                break;
            default:
                break;
        }
    }
}
