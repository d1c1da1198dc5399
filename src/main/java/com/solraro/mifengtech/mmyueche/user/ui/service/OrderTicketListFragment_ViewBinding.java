/*
 * ButterKnife binding that runs the base-class bindings first, then looks up the required
 * recycler_view as an XRecyclerView for mRecyclerView. unbind clears that field and then the base
 * bindings.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class OrderTicketListFragment_ViewBinding extends SimpleListFragment_ViewBinding {
  private OrderTicketListFragment target;

  public OrderTicketListFragment_ViewBinding(OrderTicketListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing from the layout or is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderTicketListFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
