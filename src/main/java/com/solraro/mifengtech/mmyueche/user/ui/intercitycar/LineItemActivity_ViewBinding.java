/*
 * Connects LineItemActivity's list and back-to-main-page button to views in its layout for
 * ButterKnife, routes the button's clicks to the activity's onClick, and undoes all of it in
 * unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class LineItemActivity_ViewBinding implements Unbinder {
  private LineItemActivity target;

  private View view2131299544;

  public LineItemActivity_ViewBinding(LineItemActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LineItemActivity_ViewBinding(final LineItemActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_gotoMainPage, "field 'tv_gotoMainPage' and method 'onClick'");
    target.tv_gotoMainPage = Utils.castView(view, R.id.tv_gotoMainPage, "field 'tv_gotoMainPage'", TextView.class);
    view2131299544 = view;
    // Debounced so rapid repeat taps do not call onClick, and so finishActivity, several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LineItemActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_gotoMainPage = null;

    view2131299544.setOnClickListener(null);
    view2131299544 = null;
  }
}
