/*
 * Connects TcuBusEndorseConfirmActivity to its inflated layout. The constructor looks up each view
 * by id, assigns it to the matching activity field, and gives five views click listeners that
 * forward to the activity's onClick. Those five clickable views are also kept here so that unbind
 * can detach their listeners. unbind nulls every activity field the constructor set, along with
 * the listener views, and may run only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class TcuBusEndorseConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been
   * released.
   */
  private TcuBusEndorseConfirmActivity target;

  /**
   * These five views are held only so that unbind can remove their click listeners.
   */
  private View seatNoView;
  private View instructionsView;
  private View cancelView;
  private View submitView;
  private View remarkView;

  /**
   * Binds against the window's decor view, so the activity's content layout must already be set
   * when this runs.
   */
  public TcuBusEndorseConfirmActivity_ViewBinding(TcuBusEndorseConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusEndorseConfirmActivity_ViewBinding(final TcuBusEndorseConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // so a layout lacking any of these ids fails at bind time, not at first use.
    target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    // Clickable views are found once as a plain View, then cast for the field, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_seat_no, "field 'tv_seat_no' and method 'onClick'");
    target.tv_seat_no = Utils.castView(view, R.id.tv_seat_no, "field 'tv_seat_no'", TextView.class);
    seatNoView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until a task it
    // posts to the main thread re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which dispatches on the view id.
        target.onClick(p0);
      }
    });
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_refund_amound = Utils.findRequiredViewAsType(source, R.id.tv_refund_amound, "field 'tv_refund_amound'", TextView.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_instructions, "field 'tv_instructions' and method 'onClick'");
    target.tv_instructions = Utils.castView(view, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    instructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click here reaches onClick's submit case, which starts the order request.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_get_on_address = Utils.findRequiredViewAsType(source, R.id.tv_get_on_address, "field 'tv_get_on_address'", TextView.class);
    target.tv_get_down_address = Utils.findRequiredViewAsType(source, R.id.tv_get_down_address, "field 'tv_get_down_address'", TextView.class);
    target.ll_realname_layout = Utils.findRequiredViewAsType(source, R.id.ll_realname_layout, "field 'll_realname_layout'", LinearLayout.class);
    target.ll_realname_no_layout = Utils.findRequiredViewAsType(source, R.id.ll_realname_no_layout, "field 'll_realname_no_layout'", LinearLayout.class);
    target.ll_adult_count_layout = Utils.findRequiredViewAsType(source, R.id.ll_adult_count_layout, "field 'll_adult_count_layout'", LinearLayout.class);
    target.ll_children_count_layout = Utils.findRequiredViewAsType(source, R.id.ll_children_count_layout, "field 'll_children_count_layout'", LinearLayout.class);
    target.ll_cj = Utils.findRequiredViewAsType(source, R.id.ll_cj, "field 'll_cj'", LinearLayout.class);
    target.ll_xjg = Utils.findRequiredViewAsType(source, R.id.ll_xjg, "field 'll_xjg'", LinearLayout.class);
    target.ll_jjg = Utils.findRequiredViewAsType(source, R.id.ll_jjg, "field 'll_jjg'", LinearLayout.class);
    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_insurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'll_insurance'", LinearLayout.class);
    target.tv_insurance_num = Utils.findRequiredViewAsType(source, R.id.tv_insurance_num, "field 'tv_insurance_num'", TextView.class);
    // The whole remark row, not just its text, is the click target.
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'll_remark' and method 'onClick'");
    target.ll_remark = Utils.castView(view, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_cj_price = Utils.findRequiredViewAsType(source, R.id.tv_cj_price, "field 'tv_cj_price'", TextView.class);
    target.ll_baby_count_layout = Utils.findRequiredViewAsType(source, R.id.ll_baby_count_layout, "field 'll_baby_count_layout'", LinearLayout.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fields reachable after this.target is cleared just below.
    TcuBusEndorseConfirmActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops its references to the views of the layout.
    target.tv_send_date = null;
    target.tv_adult_count = null;
    target.tv_children_count = null;
    target.tv_seat_no = null;
    target.tv_contact = null;
    target.tv_refund_amound = null;
    target.tv_actual_amount = null;
    target.tv_instructions = null;
    target.btn_cancel = null;
    target.btn_submit = null;
    target.tv_get_on_address = null;
    target.tv_get_down_address = null;
    target.ll_realname_layout = null;
    target.ll_realname_no_layout = null;
    target.ll_adult_count_layout = null;
    target.ll_children_count_layout = null;
    target.ll_cj = null;
    target.ll_xjg = null;
    target.ll_jjg = null;
    target.ll_seat = null;
    target.ll_insurance = null;
    target.tv_insurance_num = null;
    target.ll_remark = null;
    target.tv_remark = null;
    target.tv_cj_price = null;
    target.ll_baby_count_layout = null;
    target.tv_baby_count = null;

    // The constructor set each of these views, so they are non-null here, and clearing the
    // listeners stops clicks from reaching the released activity.
    seatNoView.setOnClickListener(null);
    seatNoView = null;
    instructionsView.setOnClickListener(null);
    instructionsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
  }
}
