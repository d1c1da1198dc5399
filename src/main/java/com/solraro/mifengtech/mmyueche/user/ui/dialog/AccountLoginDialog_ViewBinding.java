/*
 * Wires an AccountLoginDialog to its layout. It looks up seven views into the dialog's fields and
 * attaches a click listener to five views that forwards to the dialog's onClick. It keeps those
 * five views so unbind can detach the listeners and null the fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AccountLoginDialog_ViewBinding<T extends AccountLoginDialog> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. iv_close has no dialog
   * field, so viewClose is its only reference.
   */
  private View viewSendPhone;

  private View viewConfirm;

  private View viewAgreement;

  private View viewCheckAgreement;

  private View viewClose;

  /**
   * Lookups throw if a required id is absent or has the wrong type. The description string names
   * the field and method for that error message.
   */
  public AccountLoginDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_telphone_code = Utils.findRequiredViewAsType(source, R.id.et_telphone_code, "field 'et_telphone_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_phone, "field 'btn_send_phone' and method 'onClick'");
    target.btn_send_phone = Utils.castView(view, R.id.btn_send_phone, "field 'btn_send_phone'", Button.class);
    viewSendPhone = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until the main
    // thread has run again. It then forwards to the dialog's single onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_verifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'et_verifycode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkbox_operation = Utils.findRequiredViewAsType(source, R.id.checkbox_operation, "field 'checkbox_operation'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = Utils.castView(view, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checkagreement, "field 'tv_checkagreement' and method 'onClick'");
    target.tv_checkagreement = Utils.castView(view, R.id.tv_checkagreement, "field 'tv_checkagreement'", TextView.class);
    viewCheckAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Fields are nulled before listeners are detached. A second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_telphone_code = null;
    target.btn_send_phone = null;
    target.et_verifycode = null;
    target.btn_confirm = null;
    target.checkbox_operation = null;
    target.tv_agreement = null;
    target.tv_checkagreement = null;

    // Detaching each listener drops the view's reference back to the dialog held by the anonymous
    // listener.
    viewSendPhone.setOnClickListener(null);
    viewSendPhone = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewCheckAgreement.setOnClickListener(null);
    viewCheckAgreement = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
