/*
 * Connects the refund dialog's views to its fields and sends taps on its submit, cancel and close
 * views to the dialog's onClick method. The constructor finds each view by id in the source
 * hierarchy, stores it on the dialog, and keeps the three clickable views in its own fields.
 * unbind uses those fields to remove the listeners. unbind may run at most once, and afterwards
 * the dialog's view fields are null again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TicketOrderRefundDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private TicketOrderRefundDialog target;

  /**
   * Submit view, kept only so unbind can remove its click listener; the next two fields do the
   * same for the cancel and close views.
   */
  private View view2131296497;

  private View view2131296498;

  private View view2131296618;

  public TicketOrderRefundDialog_ViewBinding(TicketOrderRefundDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TicketOrderRefundDialog_ViewBinding(final TicketOrderRefundDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // text only names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_order_refund_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dialog_ticket_order_refund_submit, "field 'mSubmitBtn' and method 'onClick'");
    // The submit view is stored as a TextView, so any TextView subclass in the layout satisfies
    // the cast.
    target.mSubmitBtn = Utils.castView(view, R.id.btn_dialog_ticket_order_refund_submit, "field 'mSubmitBtn'", TextView.class);
    view2131296497 = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_ticket_order_refund_cancel, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_dialog_ticket_order_refund_cancel, "field 'mCancelBtn'", Button.class);
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_order_refund_total_price, "field 'mTotalPrice'", TextView.class);
    target.mAdultTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_order_refund_adult, "field 'mAdultTv'", TextView.class);
    target.mAdultLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_ticket_order_refund_adult, "field 'mAdultLayout'", RelativeLayout.class);
    target.mChildrenTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_order_refund_children, "field 'mChildrenTv'", TextView.class);
    target.mServiceTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_order_refund_service, "field 'mServiceTv'", TextView.class);
    target.mInsuranceTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_ticket_order_refund_insurance, "field 'mInsuranceTv'", TextView.class);
    target.mChildrenLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_ticket_order_refund_children, "field 'mChildrenLayout'", RelativeLayout.class);
    target.mServiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_ticket_order_refund_service, "field 'mServiceLayout'", RelativeLayout.class);
    target.mInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.layout_dialog_ticket_order_refund_insurance, "field 'mInsuranceLayout'", RelativeLayout.class);
    // The close view gets no field on the dialog; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketOrderRefundDialog target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later call hits the check above.
    this.target = null;

    target.mTitleTv = null;
    target.mSubmitBtn = null;
    target.mCancelBtn = null;
    target.mTotalPrice = null;
    target.mAdultTv = null;
    target.mAdultLayout = null;
    target.mChildrenTv = null;
    target.mServiceTv = null;
    target.mInsuranceTv = null;
    target.mChildrenLayout = null;
    target.mServiceLayout = null;
    target.mInsuranceLayout = null;

    // Removing the listeners stops these views, which may outlive the binding, from calling back
    // into the dialog.
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
  }
}
