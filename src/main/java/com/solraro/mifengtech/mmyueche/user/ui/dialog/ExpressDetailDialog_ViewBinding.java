/*
 * Connects an ExpressDetailDialog's price text views to its layout and forwards clicks on three
 * views to the dialog's onClick. The constructor binds everything in one pass. unbind() clears the
 * fields, detaches each listener, and throws if called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ExpressDetailDialog_ViewBinding implements Unbinder {
  private ExpressDetailDialog target;

  private View tvXdView;

  private View tvMxView;

  private View tvJjgzView;

  /**
   * Searches from the window's decor view, so the dialog's content must be set before this runs.
   */
  public ExpressDetailDialog_ViewBinding(ExpressDetailDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressDetailDialog_ViewBinding(final ExpressDetailDialog target, View source) {
    this.target = target;

    View view;
    target.tv_base_price = Utils.findRequiredViewAsType(source, R.id.tv_base_price, "field 'tv_base_price'", TextView.class);
    target.tv_add_price = Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'", TextView.class);
    target.tv_zj = Utils.findRequiredViewAsType(source, R.id.tv_zj, "field 'tv_zj'", TextView.class);
    // tv_xd is both a field and a click source, so it is looked up once, cast for the field, and
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_xd, "field 'tv_xd' and method 'onClick'");
    target.tv_xd = Utils.castView(view, R.id.tv_xd, "field 'tv_xd'", TextView.class);
    tvXdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_mx and tv_jjgz have no field on the dialog. They are bound only for clicks, but are still
    // required, so a layout without them fails to bind.
    view = Utils.findRequiredView(source, R.id.tv_mx, "method 'onClick'");
    tvMxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jjgz, "method 'onClick'");
    tvJjgzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressDetailDialog target = this.target;
    // A null target means unbind() already ran, so a second call throws instead of touching the
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_base_price = null;
    target.tv_add_price = null;
    target.tv_zj = null;
    target.tv_xd = null;

    // Listeners are removed because each one captures target; keeping them would keep the dialog
    // reachable through its views.
    tvXdView.setOnClickListener(null);
    tvXdView = null;
    tvMxView.setOnClickListener(null);
    tvMxView = null;
    tvJjgzView.setOnClickListener(null);
    tvJjgzView = null;
  }
}
