/*
 * Binds the XRecyclerView with id recycler_view into OrderIntercityListFragment once the base list
 * bindings exist, and releases it in unbind before the base class releases its own.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class OrderIntercityListFragment_ViewBinding extends SimpleListFragment_ViewBinding {
  private OrderIntercityListFragment target;

  public OrderIntercityListFragment_ViewBinding(OrderIntercityListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not an XRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderIntercityListFragment target = this.target;
    // Unbinding twice fails here because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
