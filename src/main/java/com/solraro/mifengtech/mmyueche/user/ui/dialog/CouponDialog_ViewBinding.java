/*
 * Connects a CouponDialog to its layout. The constructor stores the ll_item container in the
 * dialog's field and sends clicks on iv_close and btn_more to the dialog's OnClick through
 * debouncing listeners. unbind undoes this by clearing the field and both listeners, and it may
 * run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CouponDialog_ViewBinding implements Unbinder {
  private CouponDialog target;

  private View view2131296441;

  private View view2131296415;

  public CouponDialog_ViewBinding(CouponDialog target) {
    // The dialog window's decor view is the root for the lookups, so the dialog's content must
    // already be set. A required view that is absent makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public CouponDialog_ViewBinding(final CouponDialog target, View source) {
    this.target = target;

    View view;
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'OnClick'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CouponDialog target = this.target;
    // A second unbind finds target null and throws here instead of touching the already cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
