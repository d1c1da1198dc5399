/*
 * Binds RouteItemActivity's views to its fields and sends taps on Next and on the rule tip to the
 * activity's single onClick, which tells them apart by view id. The constructor looks up each view
 * by id and fails if a view is missing or has the wrong type. It keeps the two clickable views so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class RouteItemActivity_ViewBinding implements Unbinder {
  private RouteItemActivity target;

  private View tvNextView;

  private View tvRoleTipsView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RouteItemActivity_ViewBinding(RouteItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteItemActivity_ViewBinding(final RouteItemActivity target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // A clickable view is first looked up as a plain View so that one object can be cast into the
    // field and also kept in tvNextView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on Next opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_route_count = Utils.findRequiredViewAsType(source, R.id.tv_route_count, "field 'tv_route_count'", TextView.class);
    // The same lookup pattern, kept in tvRoleTipsView, and routed to the same onClick as Next.
    view = Utils.findRequiredView(source, R.id.tv_role_tips, "field 'tv_role_tips' and method 'onClick'");
    target.tv_role_tips = Utils.castView(view, R.id.tv_role_tips, "field 'tv_role_tips'", TextView.class);
    tvRoleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RouteItemActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.tv_tips = null;
    target.recycler_view = null;
    target.ll_bottom = null;
    target.ll_empty = null;
    target.tv_next = null;
    target.tv_amount = null;
    target.tv_route_count = null;
    target.tv_role_tips = null;

    // Detaching both listeners drops their anonymous classes' references to the activity, which
    // the views would otherwise keep.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvRoleTipsView.setOnClickListener(null);
    tvRoleTipsView = null;
  }
}
