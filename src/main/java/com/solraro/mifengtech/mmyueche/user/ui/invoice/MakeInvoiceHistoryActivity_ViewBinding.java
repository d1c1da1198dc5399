/*
 * Hooks click listeners onto the five history items of MakeInvoiceHistoryActivity and forwards
 * every click to its onClick. No view is stored in an activity field. The views are kept only in
 * this object's fields, so unbind can remove their listeners. unbind works once and throws on a
 * second call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MakeInvoiceHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Null means the bindings are already released.
   */
  private MakeInvoiceHistoryActivity target;

  private View view2131296581;

  private View view2131296520;

  private View view2131296493;

  private View view2131296492;

  private View view2131296484;

  /**
   * Looks up views from the activity's window decor view, so the window must exist at this point.
   */
  public MakeInvoiceHistoryActivity_ViewBinding(MakeInvoiceHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the five listeners capture it. Each listener passes the clicked view,
   * and onClick tells the views apart by id.
   */
  public MakeInvoiceHistoryActivity_ViewBinding(final MakeInvoiceHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the item is missing from the view tree, naming the onClick method that needs it.
    view = Utils.findRequiredView(source, R.id.layout_ticket_item, "method 'onClick'");
    view2131296581 = view;
    // Debounced, so a fast double tap opens InvoiceHistoryItemActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_intercity_item, "method 'onClick'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cjss_item, "method 'onClick'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cjgj_item, "method 'onClick'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bc_item, "method 'onClick'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Fails on a second call instead of calling setOnClickListener on fields that are already
    // null.
    MakeInvoiceHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures the activity, so it is removed from its view before the reference is
    // dropped.
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
