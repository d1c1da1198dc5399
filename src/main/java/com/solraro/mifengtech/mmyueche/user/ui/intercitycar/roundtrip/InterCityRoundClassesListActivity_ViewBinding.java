/*
 * Binds the views of InterCityRoundClassesListActivity's layout into that activity's fields and
 * wires six clickable views to its onClick method, using Butter Knife's Utils lookups. The
 * constructor looks up every view once, from the window's decor view or a given root, and keeps
 * each clickable view in a private field of this object. unbind reverses the constructor: it nulls
 * every activity field, detaches the six listeners and drops the stored views. It may run only
 * once per binder.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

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

/**
 * One binder serves one activity instance. It holds that activity and the clickable views until
 * unbind is called.
 */
public class InterCityRoundClassesListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value here is what makes a
   * second unbind call fail.
   */
  private InterCityRoundClassesListActivity target;

  /**
   * Each of these six fields keeps a clickable view only so unbind can remove its listener. Five
   * of those views have no matching field on the activity.
   */
  private View llCalendarLayoutView;

  private View iconApproachView;

  private View strokeBackView;

  private View startLayoutView;

  private View endLayoutView;

  private View timeLayoutView;

  public InterCityRoundClassesListActivity_ViewBinding(InterCityRoundClassesListActivity target) {
    // Searching from the decor view covers the whole window. Every required id must therefore be
    // present in the activity's content once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public InterCityRoundClassesListActivity_ViewBinding(final InterCityRoundClassesListActivity target,
                                                       View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from source or if the view is
    // not of the given class. The quoted text names the field in that error.
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    target.tv_trip_tag = Utils.findRequiredViewAsType(source, R.id.tv_trip_tag, "field 'tv_trip_tag'", TextView.class);
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_start_city, "field 'mStartCityTv'", TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_end_city, "field 'mEndCityTv'", TextView.class);
    // Reused for each view that needs a click listener, so it always holds the most recent lookup.
    View view;
    // ll_calendar_layout is both a field and a click source. It is found as a plain View first and
    // cast for the field, and the same View is kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    llCalendarLayoutView = view;
    // DebouncingOnClickListener drops any click that arrives before clicks are re-enabled on the
    // main thread. A quick double tap therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners forward to the same target.onClick, so that method has to tell the
        // views apart itself, for example by id.
        target.onClick(clickedView);
      }
    });
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.ll_where = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'll_where'", LinearLayout.class);
    target.iv_dian_start = Utils.findRequiredViewAsType(source, R.id.iv_dian_start, "field 'iv_dian_start'", ImageView.class);
    target.iv_dian_end = Utils.findRequiredViewAsType(source, R.id.iv_dian_end, "field 'iv_dian_end'", ImageView.class);
    target.iv_dian_time = Utils.findRequiredViewAsType(source, R.id.iv_dian_time, "field 'iv_dian_time'", ImageView.class);
    target.iv_stroke_line = Utils.findRequiredViewAsType(source, R.id.iv_stroke_line, "field 'iv_stroke_line'", ImageView.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.ll_activity_layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'll_activity_layout'", LinearLayout.class);
    target.iv_xjky = Utils.findRequiredViewAsType(source, R.id.iv_xjky, "field 'iv_xjky'", ImageView.class);
    target.iv_activity_center = Utils.findRequiredViewAsType(source, R.id.iv_activity_center, "field 'iv_activity_center'", ImageView.class);
    target.ll_business = Utils.findRequiredViewAsType(source, R.id.ll_business, "field 'll_business'", LinearLayout.class);
    target.ll_charter = Utils.findRequiredViewAsType(source, R.id.ll_charter, "field 'll_charter'", FrameLayout.class);
    target.iv_charter_bg = Utils.findRequiredViewAsType(source, R.id.iv_charter_bg, "field 'iv_charter_bg'", ImageView.class);
    target.ll_ll_charter_l = Utils.findRequiredViewAsType(source, R.id.ll_ll_charter_l, "field 'll_ll_charter_l'", LinearLayout.class);
    target.tv_charter_phone = Utils.findRequiredViewAsType(source, R.id.tv_charter_phone, "field 'tv_charter_phone'", TextView.class);
    target.ll_cjss = Utils.findRequiredViewAsType(source, R.id.ll_cjss, "field 'll_cjss'", LinearLayout.class);
    target.iv_cjss_logo = Utils.findRequiredViewAsType(source, R.id.iv_cjss_logo, "field 'iv_cjss_logo'", ImageView.class);
    // From here on the clickable views have no activity field. Only the binder's own reference and
    // the listener are set.
    view = Utils.findRequiredView(source, R.id.iv_icon_approach, "method 'onClick'");
    iconApproachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    strokeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_layout, "method 'onClick'");
    startLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_layout, "method 'onClick'");
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_layout, "method 'onClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityRoundClassesListActivity target = this.target;
    // Calling unbind twice throws here instead of touching the already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder is marked as used even if a later step
    // throws.
    this.target = null;

    // After these assignments, any activity code that reads these fields gets null, so it must not
    // run after unbind.
    target.rl_nav = null;
    target.ff_calendar = null;
    target.tv_trip_tag = null;
    target.mStartCityTv = null;
    target.mEndCityTv = null;
    target.ll_calendar_layout = null;
    target.mCalendarNavView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_tips = null;
    target.ll_where = null;
    target.iv_dian_start = null;
    target.iv_dian_end = null;
    target.iv_dian_time = null;
    target.iv_stroke_line = null;
    target.rl_service = null;
    target.ll_activity_layout = null;
    target.iv_xjky = null;
    target.iv_activity_center = null;
    target.ll_business = null;
    target.ll_charter = null;
    target.iv_charter_bg = null;
    target.ll_ll_charter_l = null;
    target.tv_charter_phone = null;
    target.ll_cjss = null;
    target.iv_cjss_logo = null;

    // Removing each listener stops a late click from calling onClick on an activity whose fields
    // are now null.
    llCalendarLayoutView.setOnClickListener(null);
    llCalendarLayoutView = null;
    iconApproachView.setOnClickListener(null);
    iconApproachView = null;
    strokeBackView.setOnClickListener(null);
    strokeBackView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
  }
}
