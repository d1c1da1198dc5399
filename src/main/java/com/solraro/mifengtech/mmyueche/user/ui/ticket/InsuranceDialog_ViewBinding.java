/*
 * Wires an InsuranceDialog to its layout: the constructor looks up the price-item container and
 * the tv_y and tv_n views, stores the container in the dialog and sends clicks on both views to
 * the dialog's single OnClick handler, which tells them apart by the clicked view; unbind undoes
 * all of this once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class InsuranceDialog_ViewBinding implements Unbinder {
  private InsuranceDialog target;

  /**
   * Kept so unbind can detach the listener, because the dialog has no field for these two views.
   */
  private View tvYView;

  private View tvNView;

  public InsuranceDialog_ViewBinding(InsuranceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceDialog_ViewBinding(final InsuranceDialog target, View source) {
    this.target = target;

    View view;
    target.ll_price_item = Utils.findRequiredViewAsType(source, R.id.ll_price_item, "field 'll_price_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_y, "method 'OnClick'");
    tvYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_n, "method 'OnClick'");
    tvNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InsuranceDialog target = this.target;
    // Clearing target first makes any second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_price_item = null;

    tvYView.setOnClickListener(null);
    tvYView = null;
    tvNView.setOnClickListener(null);
    tvNView = null;
  }
}
