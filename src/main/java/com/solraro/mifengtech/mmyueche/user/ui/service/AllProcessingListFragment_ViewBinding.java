/*
 * Extends the base list fragment's binding. The superclass binds its own views first, and then
 * this class looks up the required recycler_view as an XRecyclerView. unbind clears mRecyclerView
 * before it delegates to the superclass, and a second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class AllProcessingListFragment_ViewBinding extends SimpleListFragment_ViewBinding {
  private AllProcessingListFragment target;

  public AllProcessingListFragment_ViewBinding(AllProcessingListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    AllProcessingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
