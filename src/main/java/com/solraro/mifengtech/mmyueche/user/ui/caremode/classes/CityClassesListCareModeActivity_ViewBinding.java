/*
 * Binds views from the activity's layout to its fields and sends clicks from four of those views
 * to the activity's single onClick method. The constructor looks up each id under a root view,
 * casts it to the declared type and stores it in the target's field. It also keeps every view that
 * gets a click listener in a field of this object. unbind can be called only once: it nulls the
 * target's view fields and detaches those listeners, so the activity holds no views afterwards.
 */
package com.solraro.mifengtech.mmyueche.user.ui.caremode.classes;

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

public class CityClassesListCareModeActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null between construction and the first unbind; unbind uses it to detect a second
   * call.
   */
  private CityClassesListCareModeActivity target;

  /**
   * Kept only so unbind can remove the listener set on the ll_calendar_layout view.
   */
  private View view7f0905dd;

  /**
   * Kept only so unbind can remove the listener set on the iv_stroke_line view.
   */
  private View view7f090464;

  /**
   * Kept only so unbind can remove the listener on iv_icon_approach, which has no field on the
   * target.
   */
  private View view7f0903ba;

  /**
   * Kept only so unbind can remove the listener on iv_stroke_back, which has no field on the
   * target.
   */
  private View view7f090458;

  public CityClassesListCareModeActivity_ViewBinding(CityClassesListCareModeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public CityClassesListCareModeActivity_ViewBinding(final CityClassesListCareModeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted text only names the field in that error message.
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_start_city, "field 'mStartCityTv'", TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_end_city, "field 'mEndCityTv'", TextView.class);
    // A view that has both a field and a handler is looked up once, cast for the field, then saved
    // in view7f0905dd for unbind.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    view7f0905dd = view;
    // The debouncing listener drops a click that arrives before the previous one has been released
    // on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view forwards to the same onClick, which must tell the views apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_stroke_line, "field 'iv_stroke_line' and method 'onClick'");
    target.iv_stroke_line = Utils.castView(view, R.id.iv_stroke_line, "field 'iv_stroke_line'", ImageView.class);
    view7f090464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.tv_stroke_endorse = Utils.findRequiredViewAsType(source, R.id.tv_stroke_endorse, "field 'tv_stroke_endorse'", TextView.class);
    // This view is only found so a listener can be attached; nothing is stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_icon_approach, "method 'onClick'");
    view7f0903ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    view7f090458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CityClassesListCareModeActivity target = this.target;
    // The field is read into a local and cleared before the fields are nulled, so a repeated
    // unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_nav = null;
    target.ff_calendar = null;
    target.mStartCityTv = null;
    target.mEndCityTv = null;
    target.ll_calendar_layout = null;
    target.mCalendarNavView = null;
    target.mRecyclerView = null;
    target.ll_empty = null;
    target.tv_tips = null;
    target.iv_stroke_line = null;
    target.rl_service = null;
    target.tv_stroke_endorse = null;

    // Each anonymous listener holds the target activity, so removing them stops the views from
    // keeping the unbound activity reachable.
    view7f0905dd.setOnClickListener(null);
    view7f0905dd = null;
    view7f090464.setOnClickListener(null);
    view7f090464 = null;
    view7f0903ba.setOnClickListener(null);
    view7f0903ba = null;
    view7f090458.setOnClickListener(null);
    view7f090458 = null;
  }
}
