/*
 * Binds InvoiceMainHistoryRuleActivity to its view tree: one field, mBottomLayout, plus click
 * listeners on nine items that all forward to the activity's single onClick. Each clickable view
 * is kept in a field here so unbind can take its listener off again. The two items the activity
 * wires by hand in onCreate are not touched here. unbind nulls mBottomLayout, removes the nine
 * listeners, and throws if called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceMainHistoryRuleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  private InvoiceMainHistoryRuleActivity target;

  private View view2131296536;

  private View view2131296538;

  private View view2131296534;

  private View view2131296535;

  private View view2131296537;

  private View view2131296581;

  private View view2131296520;

  private View view2131296539;

  private View view2131296484;

  /**
   * Looks up views from the whole window, so the activity's window must exist when this runs.
   */
  public InvoiceMainHistoryRuleActivity_ViewBinding(InvoiceMainHistoryRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below captures it. All nine views call the same
   * onClick, which tells them apart by view id.
   */
  public InvoiceMainHistoryRuleActivity_ViewBinding(final InvoiceMainHistoryRuleActivity target,
      View source) {
    this.target = target;

    View view;
    // Must be a LinearLayout. initLoad hides it in the history and rule modes.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_invoice_main_bottom, "field 'mBottomLayout'", LinearLayout.class);
    // Views that only trigger a method are looked up without a cast, because no typed field
    // receives them.
    view = Utils.findRequiredView(source, R.id.layout_invoice_main_intercity_item, "method 'onClick'");
    view2131296536 = view;
    // The debouncing listener ignores a second click that arrives while an earlier debounced click
    // is still pending in the same frame, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invoice_main_tourism_item, "method 'onClick'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invoice_main_carrenting_item, "method 'onClick'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invoice_main_history_item, "method 'onClick'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invoice_main_rule_item, "method 'onClick'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ticket_item, "method 'onClick'");
    view2131296581 = view;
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
    view = Utils.findRequiredView(source, R.id.layout_invoice_title_mg, "method 'onClick'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bc item is bound last. Like the others, it is released in unbind in the same order.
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
    InvoiceMainHistoryRuleActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's only bound field.
    target.mBottomLayout = null;

    // Removing each listener matters because the listener captures the activity. Left on its view,
    // it would keep the activity reachable.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
