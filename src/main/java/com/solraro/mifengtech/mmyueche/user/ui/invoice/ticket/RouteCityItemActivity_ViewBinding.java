/*
 * Looks up each view the activity uses by id and fails with a descriptive message when a required
 * view is missing or has the wrong type. Clicks on the next button and on the rules label go to
 * the activity's onClick through debouncing listeners. unbind nulls those fields and detaches both
 * listeners; a second call throws because target is already null.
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

public class RouteCityItemActivity_ViewBinding implements Unbinder {
  private RouteCityItemActivity target;

  private View tvNextView;
  private View tvRoleTipsView;

  public RouteCityItemActivity_ViewBinding(RouteCityItemActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RouteCityItemActivity_ViewBinding(RouteCityItemActivity target, View source) {
    this.target = target;

    View view;
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'",
            LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'",
            XRecyclerView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'",
            LinearLayout.class);
    target.ll_total = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'll_total'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    // The message names both the field and the click method, since this view serves both.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    // Kept so that unbind can remove the listener after the activity's field has been nulled.
    tvNextView = view;
    // The debouncing listener drops rapid repeat taps, which helps avoid a double start of the
    // invoice-info request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_route_count = Utils.findRequiredViewAsType(source, R.id.tv_route_count, "field 'tv_route_count'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_role_tips, "field 'tv_role_tips' and method 'onClick'");
    target.tv_role_tips = Utils.castView(view, R.id.tv_role_tips, "field 'tv_role_tips'", TextView.class);
    tvRoleTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RouteCityItemActivity target = this.target;
    if (target == null) {
      // A null target marks a binding that has already been cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // Listeners are removed through the saved views because the activity's own fields were nulled
    // above.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvRoleTipsView.setOnClickListener(null);
    tvRoleTipsView = null;
  }
}
