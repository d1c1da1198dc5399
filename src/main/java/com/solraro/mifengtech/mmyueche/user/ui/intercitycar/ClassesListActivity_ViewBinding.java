/*
 * Connects ClassesListActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also attaches a debounced click listener to
 * eight of the views, and each listener forwards to target.onClick, which must tell the views
 * apart by id. References to those eight clickable views are kept here so unbind can detach their
 * listeners. Construct once after the layout is in place, then unbind exactly once, because a
 * second unbind throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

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

public class ClassesListActivity_ViewBinding implements Unbinder {
  private ClassesListActivity target;

  /**
   * These fields hold only views that received a click listener, so unbind can remove it. Views
   * bound to activity fields alone need no entry here.
   */
  private View llCalendarLayoutView;
  private View ivStrokeLineView;
  private View tvCharterPhoneView;
  private View ivIconApproachView;
  private View ivStrokeBackView;
  private View llStartLayoutView;
  private View llEndLayoutView;
  private View llTimeLayoutView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set. A view missing from the layout makes the lookups below throw rather than leave a field
   * null.
   */
  public ClassesListActivity_ViewBinding(ClassesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassesListActivity_ViewBinding(final ClassesListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call both finds the view and checks its class. The quoted text
    // names the field and appears only in the exception raised when the id is absent or the type
    // differs.
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_start_city, "field 'mStartCityTv'", TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_end_city, "field 'mEndCityTv'", TextView.class);
    // A view that is both a field and a click target is found once untyped and cast separately.
    // That same instance is then remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    llCalendarLayoutView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, before the
    // main thread has re-enabled clicks, so a quick double tap reaches onClick once. Every
    // listener in this class passes the tapped view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_calendar_indicate = Utils.findRequiredViewAsType(source, R.id.iv_calendar_indicate, "field 'iv_calendar_indicate'", ImageView.class);
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_dian_start = Utils.findRequiredViewAsType(source, R.id.iv_dian_start, "field 'iv_dian_start'", ImageView.class);
    target.iv_dian_end = Utils.findRequiredViewAsType(source, R.id.iv_dian_end, "field 'iv_dian_end'", ImageView.class);
    target.iv_dian_time = Utils.findRequiredViewAsType(source, R.id.iv_dian_time, "field 'iv_dian_time'", ImageView.class);
    target.ll_where = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'll_where'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_stroke_line, "field 'iv_stroke_line' and method 'onClick'");
    target.iv_stroke_line = Utils.castView(view, R.id.iv_stroke_line, "field 'iv_stroke_line'", ImageView.class);
    ivStrokeLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.tv_stroke_endorse = Utils.findRequiredViewAsType(source, R.id.tv_stroke_endorse, "field 'tv_stroke_endorse'", TextView.class);
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", FrameLayout.class);
    target.iv_charter_bg = Utils.findRequiredViewAsType(source, R.id.iv_charter_bg, "field 'iv_charter_bg'", ImageView.class);
    target.ll_ll_charter_l = Utils.findRequiredViewAsType(source, R.id.ll_ll_charter_l, "field 'll_ll_charter_l'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_charter_phone, "field 'tv_charter_phone' and method 'onClick'");
    target.tv_charter_phone = Utils.castView(view, R.id.tv_charter_phone, "field 'tv_charter_phone'", TextView.class);
    tvCharterPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_business = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'll_business'", LinearLayout.class);
    target.ll_cjss = Utils.findRequiredViewAsType(source, R.id.ll_cjss, "field 'll_cjss'", LinearLayout.class);
    target.iv_cjss_logo = Utils.findRequiredViewAsType(source, R.id.iv_cjss_logo, "field 'iv_cjss_logo'", ImageView.class);
    // From here on the views carry only a click handler and have no field in the activity, so the
    // description mentions the method alone.
    view = Utils.findRequiredView(source, R.id.iv_icon_approach, "method 'onClick'");
    ivIconApproachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    ivStrokeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_layout, "method 'onClick'");
    llStartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_layout, "method 'onClick'");
    llEndLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_layout, "method 'onClick'");
    llTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the target first so a second call fails with IllegalStateException. It then nulls every
   * activity field set by the constructor and removes each click listener, which drops the
   * anonymous listeners' hold on the activity.
   */
  @Override
  public void unbind() {
    ClassesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping these views alive after unbinding. Code
    // that touches these fields afterwards will see null.
    target.rl_nav = null;
    target.ff_calendar = null;
    target.mStartCityTv = null;
    target.mEndCityTv = null;
    target.ll_calendar_layout = null;
    target.iv_calendar_indicate = null;
    target.mCalendarNavView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_tips = null;
    target.iv_dian_start = null;
    target.iv_dian_end = null;
    target.iv_dian_time = null;
    target.ll_where = null;
    target.iv_stroke_line = null;
    target.rl_service = null;
    target.tv_stroke_endorse = null;
    target.ll_charter = null;
    target.iv_charter_bg = null;
    target.ll_ll_charter_l = null;
    target.tv_charter_phone = null;
    target.ll_business = null;
    target.ll_cjss = null;
    target.iv_cjss_logo = null;

    // Listeners are removed before the references are dropped, because the views could outlive
    // this object and would otherwise still call into the old activity.
    llCalendarLayoutView.setOnClickListener(null);
    llCalendarLayoutView = null;
    ivStrokeLineView.setOnClickListener(null);
    ivStrokeLineView = null;
    tvCharterPhoneView.setOnClickListener(null);
    tvCharterPhoneView = null;
    ivIconApproachView.setOnClickListener(null);
    ivIconApproachView = null;
    ivStrokeBackView.setOnClickListener(null);
    ivStrokeBackView = null;
    llStartLayoutView.setOnClickListener(null);
    llStartLayoutView = null;
    llEndLayoutView.setOnClickListener(null);
    llEndLayoutView = null;
    llTimeLayoutView.setOnClickListener(null);
    llTimeLayoutView = null;
  }
}
