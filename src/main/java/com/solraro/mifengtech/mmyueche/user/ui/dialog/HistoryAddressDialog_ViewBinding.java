/*
 * Connects HistoryAddressDialog to its layout: it stores ll_history_layout on the dialog and wires
 * iv_close to onClick through a debouncing listener, keeping that view so unbind() can detach the
 * listener. unbind() clears both and throws if called twice.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HistoryAddressDialog_ViewBinding implements Unbinder {
  private HistoryAddressDialog target;

  private View ivCloseView;

  public HistoryAddressDialog_ViewBinding(HistoryAddressDialog target) {
    // Looks up views in the dialog window's decor view, so content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryAddressDialog_ViewBinding(final HistoryAddressDialog target, View source) {
    this.target = target;

    View view;
    target.ll_history_layout = Utils.findRequiredViewAsType(source, R.id.ll_history_layout, "field 'll_history_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryAddressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_history_layout = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
