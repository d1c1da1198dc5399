/*
 * Connects TicketClassListActivity to its layout. The constructor looks up each view in the source
 * view, fills the activity's fields, and attaches debounced listeners that forward taps to the
 * activity's onClick. The activity branches on the tapped view's id. unbind clears the fields and
 * the listeners, and only one unbind call is allowed.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.CalendarNavView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CommonRecyclerView;
import com.solraro.mifengtech.mmyueche.user.ui.component.NoticlistTextView;

/**
 * Binds TicketClassListActivity's fields and routes the calendar, filter, back and clear taps to
 * its onClick. The numeric id in its @OnClick names no view of the layout and has no case there,
 * so it is not bound.
 */
public class TicketClassListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between construction and unbind; null means the bindings are already
   * cleared.
   */
  private TicketClassListActivity target;
  /**
   * Each of these six fields keeps a clicked view so unbind can detach its listener. Only
   * ll_calendar_layout among them is also exposed as an activity field.
   */
  private View llCalendarLayoutView;
  private View llStartLayoutView;
  private View llEndLayoutView;
  private View llTimeLayoutView;
  private View leftContainerLayoutView;
  private View ivClearView;

  /**
   * Binding against the decor view means every id below must be found anywhere in the activity's
   * window.
   */
  public TicketClassListActivity_ViewBinding(TicketClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The steps run in a fixed order, and the first view that is missing or of the wrong type
   * throws, so the fields after it stay unset.
   */
  public TicketClassListActivity_ViewBinding(final TicketClassListActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown when the id is missing or the view has
    // the wrong type.
    target.fl_picket_layout = Utils.findRequiredViewAsType(source, R.id.fl_picket_layout, "field 'fl_picket_layout'", View.class);
    target.rl_picker_friends_tip = Utils.findRequiredViewAsType(source, R.id.rl_picker_friends_tip, "field 'rl_picker_friends_tip'", View.class);
    target.tv_friends_tip = Utils.findRequiredViewAsType(source, R.id.tv_friends_tip, "field 'tv_friends_tip'", TextView.class);
    target.view_background = Utils.findRequiredViewAsType(source, R.id.view_background, "field 'view_background'", View.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_aty_ticket_class_list_title, "field 'mTitleTv'", TextView.class);
    // This view is both a field and a click target, so it is looked up as a plain View first and
    // cast separately below.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    // castView throws if the view is not a LinearLayout, naming the field in the error.
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    llCalendarLayoutView = view;
    // Every listener in this class forwards the tapped view to the same onClick, which tells the
    // taps apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These field-only views get no listener and so are not stored in the private fields.
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    target.ff_nav = Utils.findRequiredViewAsType(source, R.id.ff_nav, "field 'ff_nav'", FrameLayout.class);
    target.iv_calendar_indicate = Utils.findRequiredViewAsType(source, R.id.iv_calendar_indicate, "field 'iv_calendar_indicate'", ImageView.class);
    target.ll_where = Utils.findRequiredViewAsType(source, R.id.ll_where, "field 'll_where'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", CommonRecyclerView.class);
    target.ll_message_tip = Utils.findRequiredViewAsType(source, R.id.ll_message_tip, "field 'll_message_tip'", View.class);
    target.tv_message_tip = Utils.findRequiredViewAsType(source, R.id.tv_message_tip, "field 'tv_message_tip'", NoticlistTextView.class);
    target.iv_dian_start = Utils.findRequiredViewAsType(source, R.id.iv_dian_start, "field 'iv_dian_start'", ImageView.class);
    target.iv_dian_end = Utils.findRequiredViewAsType(source, R.id.iv_dian_end, "field 'iv_dian_end'", ImageView.class);
    target.iv_dian_time = Utils.findRequiredViewAsType(source, R.id.iv_dian_time, "field 'iv_dian_time'", ImageView.class);
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    // The start, end and time rows have only click handlers, so the activity gets no field for
    // them.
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
    // The back container tap also goes through the shared onClick, not through a separate method.
    view = Utils.findRequiredView(source, R.id.left_container_layout, "method 'onClick'");
    leftContainerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clear icon is the last binding, so it is set only if every lookup before it succeeded.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketClassListActivity target = this.target;
    // A second unbind throws here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field that the constructor filled is nulled so the activity stops holding the
    // views.
    target.fl_picket_layout = null;
    target.rl_picker_friends_tip = null;
    target.tv_friends_tip = null;
    target.view_background = null;
    target.mTitleTv = null;
    target.ll_calendar_layout = null;
    target.ff_calendar = null;
    target.ff_nav = null;
    target.iv_calendar_indicate = null;
    target.ll_where = null;
    target.recycler_view = null;
    target.ll_message_tip = null;
    target.tv_message_tip = null;
    target.iv_dian_start = null;
    target.iv_dian_end = null;
    target.iv_dian_time = null;
    target.mCalendarNavView = null;

    // Removing the listeners stops taps that arrive after unbind from reaching the cleared
    // activity.
    llCalendarLayoutView.setOnClickListener(null);
    llCalendarLayoutView = null;
    llStartLayoutView.setOnClickListener(null);
    llStartLayoutView = null;
    llEndLayoutView.setOnClickListener(null);
    llEndLayoutView = null;
    llTimeLayoutView.setOnClickListener(null);
    llTimeLayoutView = null;
    leftContainerLayoutView.setOnClickListener(null);
    leftContainerLayoutView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
