/*
 * Screen for adding a new invoice title or editing an existing one, chosen by the isEdit extra. In
 * edit mode it reads an InvoiceInfoResult from the mInvoiceOpenParam extra, fills the fields and
 * shows the delete button; without that extra it closes at once. One onClick handler, bound by
 * ButterKnife, switches between company and personal type and toggles the default flag. On add or
 * delete it validates the fields, builds an InvoiceOpenParam and calls InvoiceTask. Each request
 * closes the screen on a non-null response and shows the server's message on error.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InvoiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.InvoiceOpenParam;
import com.solraro.mifengtech.mmyueche.user.model.response.InvoiceInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirmOneBtn;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InterCityCarInvoiceActivity;

public class InvoiceTitleAddActivity extends DefaultActivity {
    /**
     * Replaced with the edit title in edit mode before showNavTitleDefault reads it.
     */
    private String pageTitle = "添加发票抬头";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_title_add;
    }

    @BindView(R.id.iv_set_default)
    ImageView iv_set_default;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_personal)
    TextView tv_personal;

    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.et_title)
    AutoCompleteTextView et_title;
    @BindView(R.id.tv_tax_no)
    EditText tv_tax_no;
    @BindView(R.id.et_company_address)
    EditText et_company_address;
    @BindView(R.id.et_company_phone)
    EditText et_company_phone;
    @BindView(R.id.et_cons_bank_account)
    EditText et_cons_bank_account;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_add)
    Button btn_add;


    public boolean isDefault = false;      //是否是默认
    /**
     * Kept in step with the type labels by their click cases, and sent as param.title_type.
     */
    public int title_type = 1;     //抬头类型（1：公司 2：个人）

    public boolean isEdit = false ;

    /**
     * The title being edited; it stays null in add mode, which the delete case checks.
     */
    private InvoiceInfoResult mInvoiceOpenParam;

    @Override
    public void initLoad() {
        // Edit setup has to run before showNavTitleDefault, because it changes pageTitle.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        btn_add.setBackground(GlobalData.getInstance().getGradientDrawable());
        //编辑发票
        if (isEdit) {
            if (getIntent().getSerializableExtra("mInvoiceOpenParam") == null) {
                // Returns before the nav bar and notice dialog are set up, so a bad edit request
                // shows neither.
                finishActivity();
                return;
            }
            pageTitle = "编辑发票抬头";
            mInvoiceOpenParam = (InvoiceInfoResult) getIntent().getSerializableExtra("mInvoiceOpenParam");
            btn_delete.setVisibility(View.VISIBLE);
            initInvoiceTitle();
        }

        showNavTitleDefault(pageTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });


        /**
         * 弹窗提示银行账号信息仅用于开票业务
         */
        DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(this);
        // The bank account notice is shown on every open, in add and edit mode alike.
        dialogConfirmOneBtn.setContent("若您填写开户行银行账号，该信息仅用开票业务使用");
        dialogConfirmOneBtn.setBtn_confirm("确定");
        dialogConfirmOneBtn.show();
    }

    /**
     * 初始化
     */
    private void initInvoiceTitle() {
        if (mInvoiceOpenParam == null) return;
        et_title.setText(mInvoiceOpenParam.title);
        tv_tax_no.setText(mInvoiceOpenParam.tax_no);
        et_company_address.setText(mInvoiceOpenParam.company_address);
        et_company_phone.setText(mInvoiceOpenParam.company_tel);
        et_cons_bank_account.setText(mInvoiceOpenParam.cons_bank_account);
        this.title_type = mInvoiceOpenParam.title_type;
        if (this.title_type == 1) {
            //公司抬头
            tv_company.performClick();
            ll_company.setVisibility(View.VISIBLE);
        } else {
            // 个人
            tv_personal.performClick();
            ll_company.setVisibility(View.GONE);
        }

        // Only is_default 1 counts as default; any other value clears the flag and shows the
        // unchecked icon.
        if (mInvoiceOpenParam.is_default == 1) {
            isDefault = true;
            iv_set_default.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
        } else {
            isDefault = false;
            iv_set_default.setImageResource(R.mipmap.btn_stroke_confirm_n);
        }
    }

    /**
     * Handles every bound view by id. Add and delete send requests; the type and default cases
     * only change local state, which is read when add is pressed.
     */
    @OnClick({R.id.ll_set_default, R.id.tv_company, R.id.tv_personal, R.id.btn_delete, R.id.btn_add})
    public void onClick(View v) {

        switch (v.getId()) {
            //添加发票抬头
            case R.id.btn_add:
                String title = et_title.getText().toString().trim();
                if ("".equals(title)) {
                    showToast("请填写发票抬头");
                    return;
                }
                // Like the other fields, the tax number is trimmed before the check and before
                // it is sent.
                String tax_no = tv_tax_no.getText().toString().trim();
                // The tax number is required only for company titles; a personal title may leave
                // it empty.
                if (title_type == 1 && "".equals(tax_no)) {
                    showToast("请填写纳税人识别号");
                    return;
                }

                String company_address = et_company_address.getText().toString().trim();
                String company_tel = et_company_phone.getText().toString().trim();
                String cons_bank_account = et_cons_bank_account.getText().toString().trim();

                InvoiceOpenParam param = new InvoiceOpenParam();
                param.title = title;
                param.user_sn = GlobalData.getInstance().getLoginUserInfo().user_sn;

                // Empty optional fields are left unset on the param instead of being sent as empty
                // strings.
                if (!"".equals(tax_no)) {
                    param.tax_no = tax_no;
                }
                if (!"".equals(company_address)) {
                    param.company_address = company_address;
                }
                if (!"".equals(company_tel)) {
                    param.company_tel = company_tel;
                }

                if (!"".equals(cons_bank_account)) {
                    param.cons_bank_account = cons_bank_account;
                }

                // The field is set only when the flag is on; otherwise it is left untouched.
                if (isDefault) {
                    param.is_default = 1;
                }
                param.title_type = title_type;


                //在编辑模式下(添加抬头时不用传titleid)
                if (isEdit) {
                    // Only an edit sends title_id, so the server can tell which stored title to
                    // replace.
                    param.title_id = mInvoiceOpenParam.title_id;
                    if (GlobalData.getInstance().getLoginUserInfo() != null)
                        param.user_sn = GlobalData.getInstance().getLoginUserInfo().user_sn;

                    editInvoiceTitle(param);
                } else {
                    addInvoiceTitle(param);
                }

                break;
            //删除按钮
            case R.id.btn_delete:
                // Nothing is sent in add mode, where there is no stored title, or when no user is
                // logged in.
                if (mInvoiceOpenParam == null
                        || mInvoiceOpenParam.title_id == null
                        || GlobalData.getInstance().getLoginUserInfo() == null) return;

                deleteInvoiceTitle(mInvoiceOpenParam.title_id, GlobalData.getInstance().getLoginUserInfo().user_sn);
                break;
            // Flips the flag and its icon together; the flag is sent only when add is pressed.
            case R.id.ll_set_default:
                if (isDefault) {
                    isDefault = false;
                    iv_set_default.setImageResource(R.mipmap.btn_stroke_confirm_n);
                } else {
                    isDefault = true;
                    iv_set_default.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
                }
                break;
            //公司抬头
            case R.id.tv_company:
                // setCompoundDrawables draws with the drawable's own bounds, so each icon is given
                // its intrinsic minimum size first.
                Drawable drawableSelectedCompany = getResources().getDrawable(R.mipmap.chk_selected);
                drawableSelectedCompany.setBounds(0, 0, drawableSelectedCompany.getMinimumWidth(), drawableSelectedCompany.getMinimumHeight());
                tv_company.setCompoundDrawables(drawableSelectedCompany, null, null, null);

                Drawable drawableN = getResources().getDrawable(R.mipmap.icon_checkbox_bg_unselected);
                drawableN.setBounds(0, 0, drawableN.getMinimumWidth(), drawableN.getMinimumHeight());
                tv_personal.setCompoundDrawables(drawableN, null, null, null);

                // Company type shows the extra company fields and makes the tax number required on
                // add.
                ll_company.setVisibility(View.VISIBLE);
                title_type = 1;
                break;
            //个人抬头
            case R.id.tv_personal:
                Drawable drawableN2 = getResources().getDrawable(R.mipmap.icon_checkbox_bg_unselected);
                drawableN2.setBounds(0, 0, drawableN2.getMinimumWidth(), drawableN2.getMinimumHeight());
                tv_company.setCompoundDrawables(drawableN2, null, null, null);

                Drawable drawableSelectedPersonal = getResources().getDrawable(R.mipmap.chk_selected);
                drawableSelectedPersonal.setBounds(0, 0, drawableSelectedPersonal.getMinimumWidth(), drawableSelectedPersonal.getMinimumHeight());
                tv_personal.setCompoundDrawables(drawableSelectedPersonal, null, null, null);

                // Hiding the company fields does not clear them, so text typed there is still sent
                // if not empty.
                ll_company.setVisibility(View.GONE);
                title_type = 2;
                break;
        }
    }

    /**
     * 添加发票抬头
     */
    private void addInvoiceTitle(InvoiceOpenParam param) {
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.addInvoiceTitle(param, new SimpleCallback<BaseResponse<InvoiceInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> invoiceInfoResultBaseResponse, int requstCode) {
                // A null response leaves the screen open with no toast.
                if (invoiceInfoResultBaseResponse == null) return;
                showToast("操作成功!");
                finishWithAnim();
            }

            @Override
            public void onError(ResponseException e, int requstCode) {
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 编辑抬头
     */
    private void editInvoiceTitle(InvoiceOpenParam param) {
        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.editInvoiceTitle(param, new SimpleCallback<BaseResponse<InvoiceInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> invoiceInfoResultBaseResponse, int requstCode) {
                if (invoiceInfoResultBaseResponse == null) return;
                showToast("操作成功!");
                finishWithAnim();
            }

            @Override
            public void onError(ResponseException e, int requstCode) {
                showToast(e.getResult_msg());
            }
        });
    }

    /**
     * 删除抬头
     */
    private void deleteInvoiceTitle(String title_id, String user_sn) {

        InvoiceTask task = new InvoiceTask(InterCityCarInvoiceActivity.class.getSimpleName());
        task.deleteInvoiceTitle(title_id, user_sn, new SimpleCallback<BaseResponse<InvoiceInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<InvoiceInfoResult> invoiceInfoResultBaseResponse, int requstCode) {
                if (invoiceInfoResultBaseResponse == null) return;
                showToast("操作成功!");
                finishWithAnim();
            }

            @Override
            public void onError(ResponseException e, int requstCode) {
                showToast(e.getResult_msg());
            }
        });
    }
}
