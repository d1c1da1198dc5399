/*
 * Binds InvoiceTitleAddActivity's views for ButterKnife. The constructor looks up each required
 * view by id and assigns it to the activity's field. For the two type labels, the delete and add
 * buttons and the default row, it also installs a debouncing listener that forwards to the
 * activity's onClick. unbind reverses this, nulling each field and listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * 添加/编辑发票抬头
 */
public class InvoiceTitleAddActivity_ViewBinding implements Unbinder {
    private InvoiceTitleAddActivity target;

    /**
     * Kept so unbind can detach the listeners; ll_set_default has no field on the activity, so it
     * is held only here.
     */
    private View viewTvCompany;
    private View viewTvPersonal;
    private View viewBtnDelete;
    private View viewBtnAdd;
    private View viewLlSetDefault;

    public InvoiceTitleAddActivity_ViewBinding(InvoiceTitleAddActivity target) {
        // Binds against the window's decor view, so every id is searched in the whole content.
        this(target, target.getWindow().getDecorView());
    }

    public InvoiceTitleAddActivity_ViewBinding(final InvoiceTitleAddActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws with the quoted field name, so a layout change
        // breaks the screen at open time.
        target.iv_set_default = Utils.findRequiredViewAsType(source, R.id.iv_set_default, "field 'iv_set_default'", ImageView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.tv_company, "field 'tv_company' and method 'onClick'");
        target.tv_company = Utils.castView(view, R.id.tv_company, "field 'tv_company'", TextView.class);
        viewTvCompany = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap on add sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tv_personal' and method 'onClick'");
        target.tv_personal = Utils.castView(view, R.id.tv_personal, "field 'tv_personal'", TextView.class);
        viewTvPersonal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", AutoCompleteTextView.class);
        target.tv_tax_no = Utils.findRequiredViewAsType(source, R.id.tv_tax_no, "field 'tv_tax_no'", EditText.class);
        target.et_company_address = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'et_company_address'", EditText.class);
        target.et_company_phone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'et_company_phone'", EditText.class);
        target.et_cons_bank_account = Utils.findRequiredViewAsType(source, R.id.et_cons_bank_account, "field 'et_cons_bank_account'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
        target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
        target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
        viewBtnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Only a listener is bound here; the activity keeps no reference to this row.
        view = Utils.findRequiredView(source, R.id.ll_set_default, "method 'onClick'");
        viewLlSetDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InvoiceTitleAddActivity target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_set_default = null;
        target.tv_company = null;
        target.tv_personal = null;
        target.ll_company = null;
        target.et_title = null;
        target.tv_tax_no = null;
        target.et_company_address = null;
        target.et_company_phone = null;
        target.et_cons_bank_account = null;
        target.btn_delete = null;
        target.btn_add = null;

        // Listeners are removed before the view references are dropped, so the detached views no
        // longer call back into the activity.
        viewTvCompany.setOnClickListener(null);
        viewTvCompany = null;
        viewTvPersonal.setOnClickListener(null);
        viewTvPersonal = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
        viewLlSetDefault.setOnClickListener(null);
        viewLlSetDefault = null;
    }
}
