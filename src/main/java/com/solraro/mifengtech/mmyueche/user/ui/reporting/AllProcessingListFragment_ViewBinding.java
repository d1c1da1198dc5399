/*
 * Binds the layout's recycler_view to the fragment's mRecyclerView after the base class binds its
 * own views. unbind nulls that field before delegating to the base class. Because unbind clears
 * target on its first call, a second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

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
