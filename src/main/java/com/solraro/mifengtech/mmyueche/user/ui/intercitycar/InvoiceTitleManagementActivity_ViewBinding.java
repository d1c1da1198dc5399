/*
 * Looks up the activity's recycler, empty layout and add button under a root view, stores them in
 * its fields, and routes the button's clicks to onClick. unbind reverses this. The one-argument
 * constructor uses the window decor view as the root, so it only finds views after the content
 * layout is set. Clicks go through DebouncingOnClickListener, which collapses rapid repeated taps.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceTitleManagementActivity_ViewBinding implements Unbinder {
  private InvoiceTitleManagementActivity target;

  /**
   * Keeps the button so unbind can detach its listener after the target's fields are nulled.
   */
  private View view2131296422;

  public InvoiceTitleManagementActivity_ViewBinding(InvoiceTitleManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceTitleManagementActivity_ViewBinding(final InvoiceTitleManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // findRequiredView throws if the id is missing. The string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'onClick'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", Button.class);
    view2131296422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceTitleManagementActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.ll_empty = null;
    target.btn_add = null;

    // Clearing the listener drops the button's reference to the activity through the click
    // callback.
    view2131296422.setOnClickListener(null);
    view2131296422 = null;
  }
}
