/*
 * Binds the classes list screen's views into activity fields and wires nine views to one shared
 * onClick. Three views are stored in a field and are also clickable. Six are click-only and the
 * rest are field-only. Each clickable view is kept in its own field so unbind can remove its
 * listener. unbind nulls every target field, clears those nine listeners, and throws if called a
 * second time. Because every click goes to the same method, the activity's onClick must tell the
 * sources apart by the view it receives.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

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

public class TcuBusClassesListActivity_ViewBinding implements Unbinder {
  private TcuBusClassesListActivity target;

  /**
   * One field per clickable view, set in the constructor and cleared in unbind. A new click
   * binding needs its own field, a listener here and a matching cleanup pair in unbind, or that
   * listener keeps its activity reference.
   */
  private View view7f0911f9;
  private View view7f0911fa;
  private View view7f0915d8;
  private View view7f0910f0;
  private View view7f091206;
  private View view7f091207;
  private View view7f091208;
  private View view7f091209;
  private View view7f0915d9;

  public TcuBusClassesListActivity_ViewBinding(TcuBusClassesListActivity target) {
    // Convenience form that searches the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusClassesListActivity_ViewBinding(final TcuBusClassesListActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is of another type, it throws IllegalStateException naming
    // the quoted field. A layout without any of these ids therefore fails as soon as the binding
    // is built.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    // Looked up as a plain View first, so one reference serves both the click listener and, after
    // the cast below, the typed field.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    // The cast checks that the view is a LinearLayout and throws with the quoted field name if it
    // is not.
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    view7f0911f9 = view;
    // Debounced, so a second tap arriving before the first has been handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to ff_calendar these are field-only bindings with no click handling.
    target.ll_where = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'll_where'", LinearLayout.class);
    target.tv_stroke_endorse = Utils.findRequiredViewAsType(source, R.id.tv_stroke_endorse, "field 'tv_stroke_endorse'", TextView.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_start_city, "field 'mStartCityTv'", TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_end_city, "field 'mEndCityTv'", TextView.class);
    target.iv_activity_center = Utils.findRequiredViewAsType(source, R.id.iv_activity_center, "field 'iv_activity_center'", ImageView.class);
    target.iv_xjky = Utils.findRequiredViewAsType(source, R.id.iv_xjky, "field 'iv_xjky'", ImageView.class);
    target.ll_activity_layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'll_activity_layout'", LinearLayout.class);
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    // Same pattern as the calendar layout: the view is both a typed field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_stroke_line, "field 'iv_stroke_line' and method 'onClick'");
    target.iv_stroke_line = Utils.castView(view, R.id.iv_stroke_line, "field 'iv_stroke_line'", ImageView.class);
    view7f0911fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // The third and last view that is both a field and clickable. The views after this one are
    // click-only.
    view = Utils.findRequiredView(source, R.id.tv_only_can_sell, "field 'tv_only_can_sell' and method 'onClick'");
    target.tv_only_can_sell = Utils.castView(view, R.id.tv_only_can_sell, "field 'tv_only_can_sell'", TextView.class);
    view7f0915d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only bindings start here. The activity has no field for these views, so the only
    // reference to each is the local view field used by unbind.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f0910f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_layout, "method 'onClick'");
    view7f091206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_layout, "method 'onClick'");
    view7f091207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_layout, "method 'onClick'");
    view7f091208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon_approach, "method 'onClick'");
    view7f091209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ninth and last click source. It gets its own field like the others so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.ll_linecondition, "method 'onClick'");
    view7f0915d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TcuBusClassesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the check
    // above and throws.
    this.target = null;

    // Nulling the fields stops the activity from holding these views after unbinding.
    target.mRecyclerView = null;
    target.mCalendarNavView = null;
    target.ll_calendar_layout = null;
    target.ll_where = null;
    target.tv_stroke_endorse = null;
    target.rl_service = null;
    target.mStartCityTv = null;
    target.mEndCityTv = null;
    target.iv_activity_center = null;
    target.iv_xjky = null;
    target.ll_activity_layout = null;
    target.rl_nav = null;
    target.ff_calendar = null;
    target.iv_stroke_line = null;
    target.ll_empty = null;
    target.tv_tips = null;
    target.tv_only_can_sell = null;

    // Each stored view has its listener removed and then its field cleared, in the same pairs as
    // they were set in the constructor.
    view7f0911f9.setOnClickListener(null);
    view7f0911f9 = null;

    view7f0911fa.setOnClickListener(null);
    view7f0911fa = null;

    view7f0915d8.setOnClickListener(null);
    view7f0915d8 = null;

    view7f0910f0.setOnClickListener(null);
    view7f0910f0 = null;

    view7f091206.setOnClickListener(null);
    view7f091206 = null;

    view7f091207.setOnClickListener(null);
    view7f091207 = null;

    view7f091208.setOnClickListener(null);
    view7f091208 = null;

    view7f091209.setOnClickListener(null);
    view7f091209 = null;

    view7f0915d9.setOnClickListener(null);
    view7f0915d9 = null;
  }
}
