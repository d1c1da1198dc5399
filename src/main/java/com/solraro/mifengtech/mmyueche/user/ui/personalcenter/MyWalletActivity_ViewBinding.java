/*
 * Connects MyWalletActivity's three text fields and its OnClick method to views found under a root
 * view, and undoes this in unbind. The three clickable rows each get a DebouncingOnClickListener
 * that forwards to the activity's OnClick. Those rows are remembered in fields so their listeners
 * can be detached later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View llInvoiceView;
  private View llCouponView;
  private View llBalanceView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The window's decor view is used as the root, so the activity's layout must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    // The required lookups throw when the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.tv_activityinfo = Utils.findRequiredViewAsType(source, R.id.tv_activityinfo, "field 'tv_activityinfo'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_coupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tv_coupons'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_invoice, "method 'OnClick'");
    // Kept so unbind can detach this listener after the activity's fields are cleared.
    llInvoiceView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap on a row does not
    // open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'OnClick'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'OnClick'");
    llBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // target is nulled first, so a second unbind call fails here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_activityinfo = null;
    target.tv_balance = null;
    target.tv_coupons = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    llInvoiceView.setOnClickListener(null);
    llInvoiceView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llBalanceView.setOnClickListener(null);
    llBalanceView = null;
  }
}
