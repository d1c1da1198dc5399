/*
 * Shows the invoice details a user entered so they can be confirmed before submission. initLoad
 * copies the fields of the given InvoiceOpenParam into text views and decides which sections are
 * visible from its type, its title_type and the reset flag. The submit button dismisses the dialog
 * and forwards the click to the listener set through setSubmitListener, while the close icon only
 * dismisses. Without an InvoiceOpenParam, initLoad fills in and shows nothing.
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

public class MakeInvoiceConfirmCityDialog extends DefaultDialog {

    /**
     * The dismiss comes before the listener runs, so the listener receives the submit button view
     * after the dialog has closed.
     */
    @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_submit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cv_two_btn_tip_close:
                dismiss();
                break;
            case R.id.btn_two_btn_tip_submit:
                dismiss();
                if (mSubmitListener != null) {
                    mSubmitListener.onClick(view);
                }
                break;
        }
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
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_company_phone)
    TextView tv_company_phone;
    @BindView(R.id.tv_bank_address)
    TextView tv_bank_address;
    @BindView(R.id.tv_express_address)
    TextView tv_express_address;

    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.ll_passenger)
    LinearLayout ll_passenger;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_company_info)
    LinearLayout ll_company_info;
    @BindView(R.id.ll_base_info)
    LinearLayout ll_base_info;
    @BindView(R.id.ll_content_layout)
    LinearLayout ll_content_layout;
    @BindView(R.id.ll_company_phone)
    LinearLayout ll_company_phone;
    @BindView(R.id.ll_company_address)
    LinearLayout ll_company_address;
    @BindView(R.id.ll_company_bank)
    LinearLayout ll_company_bank;

    /**
     * 按钮点击事件监听
     */
    private View.OnClickListener mSubmitListener;
    public InvoiceOpenParam invoiceOpenParam;

    public void setContent(String content) {
        mcontentTv.setText(content);
    }

    public void setBtnText(String btnText) {
        mSubmitBtn.setText(btnText);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.mSubmitListener = listener;
    }

    /**
     * Set only by the three-argument constructor; when true, initLoad never makes the email
     * section visible.
     */
    private boolean ResetInvoice = false;


    public MakeInvoiceConfirmCityDialog(Context context) {
        super(context);
    }

    public MakeInvoiceConfirmCityDialog(Context context, InvoiceOpenParam invoiceOpenParam, boolean resetInvoice) {
        super(context);
        this.invoiceOpenParam = invoiceOpenParam;
        this.ResetInvoice = resetInvoice;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The common fields are filled for every type, including those whose sections end up
        // hidden.
        if (invoiceOpenParam != null) {
            tv_title.setText(invoiceOpenParam.title);
            tv_tax_no.setText(invoiceOpenParam.tax_no);
            tv_email.setText(invoiceOpenParam.email);
            tv_contact.setText(invoiceOpenParam.contact);
            tv_phone.setText(invoiceOpenParam.contact_phone);
            tv_express_address.setText(invoiceOpenParam.express_address);
            // type must not be null, since equals is called on it. Exactly "2" shows only the
            // passenger section and hides company, base info and email, without touching the
            // company detail rows.
            if (invoiceOpenParam.type.equals("2")) {
                ll_company_info.setVisibility(View.GONE);
                ll_base_info.setVisibility(View.GONE);
                ll_company.setVisibility(View.GONE);
                ll_email.setVisibility(View.GONE);
                ll_passenger.setVisibility(View.VISIBLE);
            } else {
                // Title type 1 shows the company section. Each optional company row appears only
                // when its value is non-empty, and otherwise keeps the visibility it has in the
                // layout.
                if (invoiceOpenParam.title_type == 1) {
                    if (invoiceOpenParam.company_address != null && !"".equals(invoiceOpenParam.company_address)) {
                        tv_company_address.setText(invoiceOpenParam.company_address);
                        ll_company_address.setVisibility(View.VISIBLE);
                    }
                    if (invoiceOpenParam.company_tel!= null && !"".equals(invoiceOpenParam.company_tel)) {
                        tv_company_phone.setText(invoiceOpenParam.company_tel);
                        ll_company_phone.setVisibility(View.VISIBLE);
                    }
                    if (invoiceOpenParam.cons_bank_account!= null && !"".equals(invoiceOpenParam.cons_bank_account)) {
                        tv_bank_address.setText(invoiceOpenParam.cons_bank_account);
                        ll_company_bank.setVisibility(View.VISIBLE);
                    }

                      //公司
                    ll_company.setVisibility(View.VISIBLE);
                    if(invoiceOpenParam.type.equals("3")){
                    }

                }
                // Base info is shown for every type except exactly "2".
                ll_base_info.setVisibility(View.VISIBLE);
                //重开发票不需要填写邮箱
                if (!ResetInvoice) {
                    ll_email.setVisibility(View.VISIBLE);
                }
                // Uses contains rather than equals, so any type string other than exactly "2" that
                // includes the character 2 also shows the passenger section alongside base info.
                if (invoiceOpenParam.type.contains("2")) {
                    ll_passenger.setVisibility(View.VISIBLE);
                }


            }
            // Reached for every non-null param, so the content area is shown in both branches.
            ll_content_layout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowLayoutParams) {
        // Only the width is forced to the screen width; the height is left to the base dialog.
        windowLayoutParams.width = ScreenUtils.getScreenWidth(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_makeinvoice_confirm_city;
    }

}
