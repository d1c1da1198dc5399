/*
 * ButterKnife binding that assigns the activity's sixteen view fields from the layout and routes
 * taps on tv_solved and tv_unsolved to the activity's onClick. The constructor looks up each view
 * as a required view of the declared type. The two clickable views are also kept in their own
 * fields so unbind can detach their listeners. unbind nulls the same view fields and removes both
 * listeners; it has no base binding to chain to because it implements Unbinder directly.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.travel.CustomStaggeredRecyclerView;

public class ProcessingDetailActivity_ViewBinding implements Unbinder {
  private ProcessingDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvSolvedView;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvUnsolvedView;

  public ProcessingDetailActivity_ViewBinding(ProcessingDetailActivity target) {
    // For an activity, the window's decor view serves as the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public ProcessingDetailActivity_ViewBinding(final ProcessingDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested type, so a layout change surfaces when the activity binds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomStaggeredRecyclerView.class);
    target.tv_complaint_question = Utils.findRequiredViewAsType(source, R.id.tv_complaint_question, "field 'tv_complaint_question'", TextView.class);
    target.tv_complaint_status = Utils.findRequiredViewAsType(source, R.id.tv_complaint_status, "field 'tv_complaint_status'", TextView.class);
    target.tv_complaint_datetime = Utils.findRequiredViewAsType(source, R.id.tv_complaint_datetime, "field 'tv_complaint_datetime'", TextView.class);
    target.tv_complaint_channel = Utils.findRequiredViewAsType(source, R.id.tv_complaint_channel, "field 'tv_complaint_channel'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    target.tv_get_on_address = Utils.findRequiredViewAsType(source, R.id.tv_get_on_address, "field 'tv_get_on_address'", TextView.class);
    target.tv_get_down_address = Utils.findRequiredViewAsType(source, R.id.tv_get_down_address, "field 'tv_get_down_address'", TextView.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    target.ll_processes = Utils.findRequiredViewAsType(source, R.id.ll_processes, "field 'll_processes'", LinearLayout.class);
    // tv_solved is both a field and a click target, so it is found as a plain view first, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_solved, "field 'tv_solved' and method 'onClick'");
    target.tv_solved = Utils.castView(view, R.id.tv_solved, "field 'tv_solved'", TextView.class);
    tvSolvedView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before calling doClick.
    // Both buttons call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unsolved, "field 'tv_unsolved' and method 'onClick'");
    // Same lookup, cast and listener pattern as tv_solved, feeding the same onClick.
    target.tv_unsolved = Utils.castView(view, R.id.tv_unsolved, "field 'tv_unsolved'", TextView.class);
    tvUnsolvedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_solved_tips = Utils.findRequiredViewAsType(source, R.id.tv_solved_tips, "field 'tv_solved_tips'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProcessingDetailActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.recyclerView = null;
    target.tv_complaint_question = null;
    target.tv_complaint_status = null;
    target.tv_complaint_datetime = null;
    target.tv_complaint_channel = null;
    target.tv_order_type = null;
    target.tv_send_date = null;
    target.tv_get_on_address = null;
    target.tv_get_down_address = null;
    target.ll_order_info = null;
    target.ll_processes = null;
    target.tv_solved = null;
    target.tv_unsolved = null;
    target.tv_solved_tips = null;
    target.ll_page = null;
    target.ll_bottom = null;

    // Removing the listeners drops the views' references, through the listener objects, back to
    // the activity.
    tvSolvedView.setOnClickListener(null);
    tvSolvedView = null;
    tvUnsolvedView.setOnClickListener(null);
    tvUnsolvedView = null;
  }
}
