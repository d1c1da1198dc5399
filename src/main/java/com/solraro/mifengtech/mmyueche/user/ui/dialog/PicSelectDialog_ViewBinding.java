/*
 * This ButterKnife binding attaches debounced click listeners to PicSelectDialog's cancel, photo
 * and take views, each forwarding to onClick. No fields of the dialog are assigned. unbind
 * detaches the listeners and may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PicSelectDialog_ViewBinding implements Unbinder {
  private PicSelectDialog target;

  /**
   * The listened views are kept only so that unbind can remove their listeners.
   */
  private View view2131296441;

  private View view2131300249;

  private View view2131299883;

  public PicSelectDialog_ViewBinding(PicSelectDialog target) {
    // The root is the window's decor view, so the dialog's layout must already be set for the
    // required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public PicSelectDialog_ViewBinding(final PicSelectDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296441 = view;
    // Debouncing makes a double tap reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo, "method 'onClick'");
    view2131300249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onClick'");
    view2131299883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PicSelectDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131300249.setOnClickListener(null);
    view2131300249 = null;
    view2131299883.setOnClickListener(null);
    view2131299883 = null;
  }
}
