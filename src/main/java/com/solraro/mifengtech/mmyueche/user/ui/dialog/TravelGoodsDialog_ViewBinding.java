/*
 * Binds the product dialog's row container and sends taps on its close icon to the dialog's
 * onClick. The close view is kept so unbind can detach its listener, and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TravelGoodsDialog_ViewBinding implements Unbinder {
  private TravelGoodsDialog target;

  private View view2131296577;

  public TravelGoodsDialog_ViewBinding(TravelGoodsDialog target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TravelGoodsDialog_ViewBinding(final TravelGoodsDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a LinearLayout.
    target.ll_recommend_goods_layout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_goods_layout, "field 'll_recommend_goods_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296577 = view;
    // A debounced listener, so a fast double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TravelGoodsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_recommend_goods_layout = null;

    // Detaches the listener so the close view no longer calls back into the dialog.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
