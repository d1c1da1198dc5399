/*
 * Binds the activity's annotated fields to views by id and routes clicks on the next and rules
 * views to target.onClick. The one-argument constructor uses the window's decor view as the root
 * to search. unbind nulls every bound field and detaches both listeners, and it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.bc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class RouteBcItemActivity_ViewBinding implements Unbinder {
  private RouteBcItemActivity target;

  /**
   * Both click views are kept so that unbind can remove their listeners.
   */
  private View tvNextView;

  private View tvRoleTipsView;

  public RouteBcItemActivity_ViewBinding(RouteBcItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RouteBcItemActivity_ViewBinding(final RouteBcItemActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails at bind time, not later.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // next does not start two detail queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_route_count = Utils.findRequiredViewAsType(source, R.id.tv_route_count, "field 'tv_route_count'", TextView.class);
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
    RouteBcItemActivity target = this.target;
    // A second unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.tv_tips = null;
    target.recycler_view = null;
    target.ll_bottom = null;
    target.ll_total = null;
    target.ll_empty = null;
    target.tv_next = null;
    target.tv_amount = null;
    target.tv_route_count = null;
    target.tv_role_tips = null;

    // Detaching the listeners drops the views' references back to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvRoleTipsView.setOnClickListener(null);
    tvRoleTipsView = null;
  }
}
