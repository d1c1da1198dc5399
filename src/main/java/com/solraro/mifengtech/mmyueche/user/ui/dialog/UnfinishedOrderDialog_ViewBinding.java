/*
 * Binds the back button into UnfinishedOrderDialog and wires it and the close icon to the dialog's
 * OnClick through DebouncingOnClickListener. The close icon has no field in the dialog, so it is
 * referenced only from this object. unbind clears the button field and both listeners, and throws
 * IllegalStateException if it is called twice.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class UnfinishedOrderDialog_ViewBinding implements Unbinder {
  private UnfinishedOrderDialog target;

  private View view2131296426;

  private View view2131297150;

  public UnfinishedOrderDialog_ViewBinding(UnfinishedOrderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnfinishedOrderDialog_ViewBinding(final UnfinishedOrderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back_item, "field 'btn_back_item' and method 'OnClick'");
    target.btn_back_item = Utils.castView(view, R.id.btn_back_item, "field 'btn_back_item'", Button.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The message names only the method because the close icon is looked up solely for its click
    // handler, with no field to fill.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnfinishedOrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back_item = null;

    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    // Detaching this listener is the only cleanup for the close icon, since no dialog field refers
    // to it.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
