/*
 * Binds the views of a MakeInvoiceConfirmDialog's layout to the dialog's fields and sends taps on
 * the close icon and the submit button to its onClick(View). The constructor finds each view by id
 * under the source view, checks its type, and keeps the two clickable views so their listeners can
 * be detached later. unbind() is valid once after construction: it nulls every bound field on the
 * dialog, detaches both listeners and forgets the dialog, so a second call throws
 * IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MakeInvoiceConfirmDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value marks the bindings as already released.
   */
  private MakeInvoiceConfirmDialog target;

  private View view7f0901e2;

  /**
   * Submit button view, held only so unbind() can remove its listener.
   */
  private View view7f0900fd;

  /**
   * Uses the window's decor view as the search root, so the dialog's layout must already be
   * installed in its window.
   */
  public MakeInvoiceConfirmDialog_ViewBinding(MakeInvoiceConfirmDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeInvoiceConfirmDialog_ViewBinding(final MakeInvoiceConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the close icon id is not found under source; the message
    // names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    view7f0900fd = view;
    // Both clickable views share the dialog's onClick, which branches on the view id; the
    // debouncing wrapper drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining ids are bound only as fields; each must exist in the layout with the matching
    // view class, or binding fails with IllegalStateException.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tax_no = Utils.findRequiredViewAsType(source, R.id.tv_tax_no, "field 'tv_tax_no'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_express_address = Utils.findRequiredViewAsType(source, R.id.tv_express_address, "field 'tv_express_address'", TextView.class);
    target.ll_passenger = Utils.findRequiredViewAsType(source, R.id.ll_passenger, "field 'll_passenger'", LinearLayout.class);
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.ll_company_info = Utils.findRequiredViewAsType(source, R.id.ll_company_info, "field 'll_company_info'", LinearLayout.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tv_company_address'", TextView.class);
    target.tv_company_phone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tv_company_phone'", TextView.class);
    target.tv_bank_address = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tv_bank_address'", TextView.class);
    target.ll_company_bank = Utils.findRequiredViewAsType(source, R.id.ll_company_bank, "field 'll_company_bank'", LinearLayout.class);
    target.ll_company_phone = Utils.findRequiredViewAsType(source, R.id.ll_company_phone, "field 'll_company_phone'", LinearLayout.class);
    target.ll_company_address = Utils.findRequiredViewAsType(source, R.id.ll_company_address, "field 'll_company_address'", LinearLayout.class);
    target.ll_content_layout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'll_content_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MakeInvoiceConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the dialog object lives on; any dialog
    // method that touches them after this throws NullPointerException.
    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.tv_title = null;
    target.tv_tax_no = null;
    target.tv_contact = null;
    target.tv_phone = null;
    target.tv_express_address = null;
    target.ll_passenger = null;
    target.ll_company = null;
    target.ll_email = null;
    target.tv_email = null;
    target.ll_company_info = null;
    target.tv_company_address = null;
    target.tv_company_phone = null;
    target.tv_bank_address = null;
    target.ll_company_bank = null;
    target.ll_company_phone = null;
    target.ll_company_address = null;
    target.ll_content_layout = null;

    // Detaching the listeners stops the views from pointing back at the dialog through the
    // anonymous listeners.
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
