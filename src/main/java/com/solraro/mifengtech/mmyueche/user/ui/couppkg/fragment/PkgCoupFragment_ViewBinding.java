/*
 * ButterKnife binding that first runs the base fragment binding and then looks up the root frame
 * and recycler view in the fragment's view. unbind nulls both fields before running the base
 * unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class PkgCoupFragment_ViewBinding extends SimpleListFragment_ViewBinding {
  private PkgCoupFragment target;

  public PkgCoupFragment_ViewBinding(PkgCoupFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.fgt_simple_list_root, "field 'mRootLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PkgCoupFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
