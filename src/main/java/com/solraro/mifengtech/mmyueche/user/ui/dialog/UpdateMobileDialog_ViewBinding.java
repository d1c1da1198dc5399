/*
 * Binds UpdateMobileDialog's fields by view id and routes clicks on the send, confirm and close
 * views to its onClick; unbind undoes both. A missing required view makes the lookup fail with the
 * quoted field or method name in its message.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class UpdateMobileDialog_ViewBinding implements Unbinder {
    private UpdateMobileDialog target;

    private View sendPhoneView;
    private View confirmView;
    private View closeView;

    public UpdateMobileDialog_ViewBinding(UpdateMobileDialog target) {
        // Searches the dialog window's decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateMobileDialog_ViewBinding(final UpdateMobileDialog target, View source) {
        this.target = target;

        View view;
        target.et_telphone_code = Utils.findRequiredViewAsType(source, R.id.et_telphone_code, "field 'et_telphone_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_send_phone, "field 'btn_send_phone' and method 'onClick'");
        target.btn_send_phone = Utils.castView(view, R.id.btn_send_phone, "field 'btn_send_phone'", Button.class);
        // Kept so unbind can detach the listener.
        sendPhoneView = view;
        // The debouncing listener swallows rapid repeated clicks, so a double tap does not send
        // two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_verifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'et_verifycode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close view only carries a click handler; the dialog keeps no field for it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateMobileDialog target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling fields and listeners drops the references between the views and the dialog.
        target.et_telphone_code = null;
        target.btn_send_phone = null;
        target.et_verifycode = null;
        target.btn_confirm = null;

        sendPhoneView.setOnClickListener(null);
        sendPhoneView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
