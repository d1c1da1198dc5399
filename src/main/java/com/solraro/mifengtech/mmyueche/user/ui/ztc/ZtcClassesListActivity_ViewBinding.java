/*
 * Connects the activity's annotated view fields to views found under a root view, and routes
 * clicks on the calendar bar, the swap icon and the back icon to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. Each lookup fails if its
 * view is missing or has the wrong type. The three clicked views are kept in fields so that unbind
 * can detach their listeners after clearing every view field.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.CalendarNavView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;

public class ZtcClassesListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; while it is null, a further unbind fails.
   */
  private ZtcClassesListActivity target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view7f0905dd;

  private View view7f090464;

  private View view7f090458;

  /**
   * For use once the activity's layout has been set, since every view is looked up under the decor
   * view.
   */
  public ZtcClassesListActivity_ViewBinding(ZtcClassesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZtcClassesListActivity_ViewBinding(final ZtcClassesListActivity target, View source) {
    this.target = target;

    View view;
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.tv_start_site = Utils.findRequiredViewAsType(source, R.id.tv_start_site, "field 'tv_start_site'", TextView.class);
    target.tv_end_site = Utils.findRequiredViewAsType(source, R.id.tv_end_site, "field 'tv_end_site'", TextView.class);
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    // This view is both stored in a field and given a click handler, so the lookup must succeed
    // before either step.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    view7f0905dd = view;
    // The debouncing listener drops clicks that arrive in quick succession, then passes the
    // clicked view to onClick, which tells the cases apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.iv_calendar_indicate = Utils.findRequiredViewAsType(source, R.id.iv_calendar_indicate, "field 'iv_calendar_indicate'", ImageView.class);
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_stroke_line, "field 'iv_stroke_line' and method 'onClick'");
    target.iv_stroke_line = Utils.castView(view, R.id.iv_stroke_line, "field 'iv_stroke_line'", ImageView.class);
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_stroke_endorse = Utils.findRequiredViewAsType(source, R.id.tv_stroke_endorse, "field 'tv_stroke_endorse'", TextView.class);
    // The back icon has no field in the activity; it only needs its click handler.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Drops every view reference the activity holds, and throws if called a second time.
   */
  @Override
  public void unbind() {
    ZtcClassesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nav = null;
    target.tv_start_site = null;
    target.tv_end_site = null;
    target.ff_calendar = null;
    target.ll_calendar_layout = null;
    target.iv_calendar_indicate = null;
    target.mCalendarNavView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_tips = null;
    target.iv_stroke_line = null;
    target.tv_stroke_endorse = null;

    // Removes the listeners so the views no longer call back into the activity after unbinding.
    view7f0905dd.setOnClickListener(null);
    view7f0905dd = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
  }
}
