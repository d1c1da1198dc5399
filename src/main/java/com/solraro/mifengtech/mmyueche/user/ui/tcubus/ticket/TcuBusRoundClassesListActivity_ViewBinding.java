/*
 * Wires the views of the round-trip classes list screen into a TcuBusRoundClassesListActivity. The
 * constructor finds each view by id under a root view and stores it in the activity's fields. It
 * attaches debounced click listeners that all forward to target.onClick. Views that only carry a
 * click keep a private reference here, so unbind can detach their listeners. unbind must run
 * exactly once: it nulls the activity's view fields, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.ticket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.CalendarNavView;
import com.common.core.widget.xrecyclerview.XRecyclerViewInterCity;
import com.solraro.mifengtech.mmyueche.user.R;

/**
 * TcuBusRoundClassesListActivity 的视图绑定类。
 * 由 ButterKnife 生成。
 */
public class TcuBusRoundClassesListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it as the already-cleared
   * marker.
   */
  private TcuBusRoundClassesListActivity target;

  /**
   * Kept so unbind can remove the calendar layout's listener; the activity's own
   * ll_calendar_layout field is nulled separately.
   */
  private View calendarLayoutView;

  public TcuBusRoundClassesListActivity_ViewBinding(TcuBusRoundClassesListActivity target) {
    // 以 Activity 的 DecorView 作为查找控件的根视图
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing under source or the view has the wrong
   * type, so the layout must contain every id used here. The string argument only names the field
   * or method in that error message.
   */
  public TcuBusRoundClassesListActivity_ViewBinding(final TcuBusRoundClassesListActivity target, View source) {
    this.target = target;

    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    target.tv_trip_tag = Utils.findRequiredViewAsType(source, R.id.tv_trip_tag, "field 'tv_trip_tag'", android.widget.TextView.class);
    target.mStartCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_start_city, "field 'mStartCityTv'", android.widget.TextView.class);
    target.mEndCityTv = Utils.findRequiredViewAsType(source, R.id.tv_stroke_end_city, "field 'mEndCityTv'", android.widget.TextView.class);
    // Reused for every view that gets a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    // castView types the same found view, so ll_calendar_layout and calendarLayoutView refer to
    // one view object.
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    calendarLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // been posted back to the main thread, so quick double taps reach onClick once. The clicked
    // view p0 is passed straight through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerViewInterCity.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", android.widget.TextView.class);
    target.ll_where = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'll_where'", LinearLayout.class);
    target.iv_stroke_line = Utils.findRequiredViewAsType(source, R.id.iv_stroke_line, "field 'iv_stroke_line'", android.widget.ImageView.class);
    target.rl_service = Utils.findRequiredViewAsType(source, R.id.rl_service, "field 'rl_service'", RelativeLayout.class);
    target.ll_activity_layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'll_activity_layout'", LinearLayout.class);
    target.iv_xjky = Utils.findRequiredViewAsType(source, R.id.iv_xjky, "field 'iv_xjky'", android.widget.ImageView.class);
    target.iv_activity_center = Utils.findRequiredViewAsType(source, R.id.iv_activity_center, "field 'iv_activity_center'", android.widget.ImageView.class);
    // From here on, views are bound for clicks only. They get no activity field, just a private
    // reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_icon_approach, "method 'onClick'");
    iconApproachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    stokeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_layout, "method 'onClick'");
    startLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_layout, "method 'onClick'");
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time_layout, "method 'onClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_linecondition, "method 'onClick'");
    lineConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  @Override
  public void unbind() {
    // Reads and clears target first, so a second call sees null and throws IllegalStateException
    // instead of touching the released activity.
    TcuBusRoundClassesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor, so the activity no longer refers to its view
    // tree after unbind.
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
    target.iv_stroke_line = null;
    target.rl_service = null;
    target.ll_activity_layout = null;
    target.iv_xjky = null;
    target.iv_activity_center = null;

    // Each listener is removed before its reference is dropped. All these fields are set in the
    // constructor, so unbind relies on construction having completed without throwing.
    calendarLayoutView.setOnClickListener(null);
    calendarLayoutView = null;
    iconApproachView.setOnClickListener(null);
    iconApproachView = null;
    stokeBackView.setOnClickListener(null);
    stokeBackView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    lineConditionView.setOnClickListener(null);
    lineConditionView = null;
  }
  /**
   * Declared after unbind but assigned in the constructor like calendarLayoutView, with one field
   * per click-only view.
   */
  private View iconApproachView;
  private View stokeBackView;
  private View startLayoutView;
  private View endLayoutView;
  private View timeLayoutView;
  private View lineConditionView;
}
