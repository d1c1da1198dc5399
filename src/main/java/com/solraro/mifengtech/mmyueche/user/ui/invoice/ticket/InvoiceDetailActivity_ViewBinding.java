/*
 * Looks up the invoice detail screen's views by resource id and stores them in the
 * InvoiceDetailActivity's fields, failing at bind time if any required id is absent or has the
 * wrong type. Three of them, the history button, the submit button and the preview text, also get
 * debouncing click listeners that all forward to the activity's single onClick(View), so that
 * method must tell them apart by the view it receives. The constructor runs once at bind time.
 * unbind reverses it by nulling every field and detaching the three listeners, and may be called
 * only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private InvoiceDetailActivity target;

  /**
   * The three clickable views are kept here, apart from the activity fields, so unbind can still
   * reach them to remove their listeners after it has nulled those fields.
   */
  private View btnHistoryView;

  private View btnSubmitView;

  private View tvInvoicePreviewView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's content can be
   * found. The content view must already be set when this runs, or the required lookups fail.
   */
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceDetailActivity_ViewBinding(final InvoiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout under source or the view is not
    // of the given class. The quoted text only names the field in that error message.
    target.tv_open_datetime = Utils.findRequiredViewAsType(source, R.id.tv_open_datetime, "field 'tv_open_datetime'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_express_address = Utils.findRequiredViewAsType(source, R.id.tv_express_address, "field 'tv_express_address'", TextView.class);
    target.tv_express_company = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tv_express_company'", TextView.class);
    target.tv_express_no = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tv_express_no'", TextView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_tax_no = Utils.findRequiredViewAsType(source, R.id.tv_tax_no, "field 'tv_tax_no'", TextView.class);
    target.tv_invoice_content = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tv_invoice_content'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_create_datetime = Utils.findRequiredViewAsType(source, R.id.tv_create_datetime, "field 'tv_create_datetime'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_tips_city = Utils.findRequiredViewAsType(source, R.id.tv_tips_city, "field 'tv_tips_city'", TextView.class);
    target.ll_express = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'll_express'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_email_menu = Utils.findRequiredViewAsType(source, R.id.ll_email_menu, "field 'll_email_menu'", LinearLayout.class);
    // The view is fetched once as a plain View and then cast, so the same object serves as the
    // typed button field and as the listener holder kept in btnHistoryView.
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btn_history' and method 'onClick'");
    target.btn_history = Utils.castView(view, R.id.btn_history, "field 'btn_history'", Button.class);
    btnHistoryView = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the clicked
    // view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the history button: a click here reaches the same onClick, distinguished
    // only by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_status_tips, "field 'tv_status_tips'", TextView.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ll_city_order_layout = Utils.findRequiredViewAsType(source, R.id.ll_city_order_layout, "field 'll_city_order_layout'", LinearLayout.class);
    target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.ll_identify = Utils.findRequiredViewAsType(source, R.id.ll_identify, "field 'll_identify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice_preview, "field 'tv_invoice_preview' and method 'onClick'");
    target.tv_invoice_preview = Utils.castView(view, R.id.tv_invoice_preview, "field 'tv_invoice_preview'", TextView.class);
    tvInvoicePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_invoice_status_tips = Utils.findRequiredViewAsType(source, R.id.tv_invoice_status_tips, "field 'tv_invoice_status_tips'", TextView.class);
    target.tv_audit_cause = Utils.findRequiredViewAsType(source, R.id.tv_audit_cause, "field 'tv_audit_cause'", TextView.class);
    target.ll_express_company_layout = Utils.findRequiredViewAsType(source, R.id.ll_express_company_layout, "field 'll_express_company_layout'", LinearLayout.class);
    target.ll_express_no_layout = Utils.findRequiredViewAsType(source, R.id.ll_express_no_layout, "field 'll_express_no_layout'", LinearLayout.class);
    target.ll_passenger_list = Utils.findRequiredViewAsType(source, R.id.ll_passenger_list, "field 'll_passenger_list'", LinearLayout.class);
    target.ll_ll_passenger_item = Utils.findRequiredViewAsType(source, R.id.ll_ll_passenger_item, "field 'll_ll_passenger_item'", LinearLayout.class);
    target.ll_invoice_content_layout = Utils.findRequiredViewAsType(source, R.id.ll_invoice_content_layout, "field 'll_invoice_content_layout'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second unbind sees null
    // and throws instead of silently repeating the work.
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_open_datetime = null;
    target.tv_email = null;
    target.tv_contact = null;
    target.tv_phone = null;
    target.tv_express_address = null;
    target.tv_express_company = null;
    target.tv_express_no = null;
    target.tv_title_2 = null;
    target.tv_tax_no = null;
    target.tv_invoice_content = null;
    target.tv_amount = null;
    target.tv_create_datetime = null;
    target.tv_tips = null;
    target.tv_tips_city = null;
    target.ll_express = null;
    target.ll_email = null;
    target.ll_email_menu = null;
    target.btn_history = null;
    target.btn_submit = null;
    target.tv_status = null;
    target.tv_status_tips = null;
    target.ll_root = null;
    target.ll_city_order_layout = null;
    target.ll_order_item = null;
    target.view_line = null;
    target.ll_identify = null;
    target.tv_invoice_preview = null;
    target.tv_invoice_status_tips = null;
    target.tv_audit_cause = null;
    target.ll_express_company_layout = null;
    target.ll_express_no_layout = null;
    target.ll_passenger_list = null;
    target.ll_ll_passenger_item = null;
    target.ll_invoice_content_layout = null;
    target.ll_title = null;

    // Listeners are removed from the kept views so those views no longer hold the anonymous
    // classes that capture the activity.
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvInvoicePreviewView.setOnClickListener(null);
    tvInvoicePreviewView = null;
  }
}
