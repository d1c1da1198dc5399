/*
 * Looks up the history screen's list, content, tip and empty views by id and stores them in
 * InvoiceHistoryItemActivity's fields, throwing at bind time if any is missing or of the wrong
 * type. unbind nulls them and throws IllegalStateException if called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class InvoiceHistoryItemActivity_ViewBinding implements Unbinder {
  private InvoiceHistoryItemActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public InvoiceHistoryItemActivity_ViewBinding(InvoiceHistoryItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceHistoryItemActivity_ViewBinding(InvoiceHistoryItemActivity target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceHistoryItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail fast.
    this.target = null;

    target.ll_content = null;
    target.tv_tips = null;
    target.recycler_view = null;
    target.ll_empty = null;
  }
}
