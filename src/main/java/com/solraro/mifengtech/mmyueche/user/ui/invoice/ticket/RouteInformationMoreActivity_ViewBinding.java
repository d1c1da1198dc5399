/*
 * Binds the views of RouteInformationMoreActivity's layout to the activity's fields, sends taps on
 * the submit button to the activity's onClick, and undoes both in unbind. The constructor looks up
 * each view by id and fails if a view is missing or has the wrong type. It keeps the button in
 * btnSubmitView so unbind can detach the listener, and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class RouteInformationMoreActivity_ViewBinding implements Unbinder {
  private RouteInformationMoreActivity target;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RouteInformationMoreActivity_ViewBinding(RouteInformationMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteInformationMoreActivity_ViewBinding(final RouteInformationMoreActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_company_address = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'et_company_address'", EditText.class);
    target.et_company_phone = Utils.findRequiredViewAsType(source, R.id.et_company_phone, "field 'et_company_phone'", EditText.class);
    target.et_cons_bank_account = Utils.findRequiredViewAsType(source, R.id.et_cons_bank_account, "field 'et_cons_bank_account'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The button is first looked up as a plain View so that one object can be cast into the field
    // and also kept in btnSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_header_bg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'iv_header_bg'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteInformationMoreActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_company_address = null;
    target.et_company_phone = null;
    target.et_cons_bank_account = null;
    target.et_remark = null;
    target.btn_submit = null;
    target.iv_header_bg = null;
    target.tv_count = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the
    // button would otherwise keep.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
