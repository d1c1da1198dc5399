/*
 * Wires the views of a MakeInvoiceConfirmCityDialog's layout into the dialog's fields and sends
 * taps on the close icon and the submit button to its onClick(View). The two-argument constructor
 * finds each view by id under the source view and casts it to the field's type. It also keeps the
 * two clickable views so their listeners can be removed later. unbind() is valid once after
 * construction: it nulls the dialog's view fields, detaches both click listeners and drops its own
 * references, so a second call throws IllegalStateException.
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

public class MakeInvoiceConfirmCityDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields are filled in; unbind() sets this to null and uses the null to detect a
   * repeated call.
   */
  private MakeInvoiceConfirmCityDialog target;

  /**
   * Close icon view, kept only so unbind() can remove its click listener.
   */
  private View view7f0901e2;

  private View view7f0900fd;

  /**
   * Searches from the dialog window's decor view, so the dialog's content must already be
   * installed in its window; getWindow() is dereferenced without a check.
   */
  public MakeInvoiceConfirmCityDialog_ViewBinding(MakeInvoiceConfirmCityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MakeInvoiceConfirmCityDialog_ViewBinding(final MakeInvoiceConfirmCityDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this field and method when the id is
    // absent under source, so a layout missing this view fails at bind time rather than later
    // through a null field.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view7f0901e2 = view;
    // The debouncing listener suppresses rapid repeated taps before it forwards the tapped view to
    // the dialog's onClick, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in one call; a view of the wrong class fails
    // the cast with an IllegalStateException that names the field.
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.ll_base_info = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'll_base_info'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so a second unbind() stops at the null check
    // instead of touching the views again.
    MakeInvoiceConfirmCityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.ll_base_info = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer
    // back to the dialog.
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
