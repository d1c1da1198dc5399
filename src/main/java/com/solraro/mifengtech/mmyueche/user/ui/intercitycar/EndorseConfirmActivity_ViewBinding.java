/*
 * Attaches the views of an endorse-confirmation screen to fields of an EndorseConfirmActivity, and
 * sends taps on five of them to that activity's onClick. The constructor looks up each required
 * view by id under a root view and assigns it to the matching field on the target. For each
 * clickable view it also keeps the view in a private field and installs a debouncing click
 * listener. The unbind method undoes all of this by clearing the target's fields, detaching the
 * listeners and dropping the stored views, and it works only once per binding.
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

public class EndorseConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private EndorseConfirmActivity target;

  /**
   * Each viewNNN field keeps one view that received a click listener, so that unbind can detach it
   * later; all five are set in the constructor and nulled in unbind.
   */
  private View view2131689637;

  private View view2131689692;

  private View view2131689716;

  private View view2131689731;

  private View view2131689745;

  /**
   * Uses the activity window's decor view as the lookup root, so every id is searched across the
   * whole window content.
   */
  public EndorseConfirmActivity_ViewBinding(EndorseConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EndorseConfirmActivity_ViewBinding(final EndorseConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if no view has this id or if the view is not of
    // the given class, and the quoted text names the field in that error. The first failure aborts
    // the constructor and leaves any earlier fields already assigned.
    target.tv_send_date = Utils.findRequiredViewAsType(source, R.id.tv_send_date, "field 'tv_send_date'", TextView.class);
    target.tv_adult_count = Utils.findRequiredViewAsType(source, R.id.tv_adult_count, "field 'tv_adult_count'", TextView.class);
    target.tv_children_count = Utils.findRequiredViewAsType(source, R.id.tv_children_count, "field 'tv_children_count'", TextView.class);
    // The lookup and the cast are split here so that the same View object can both fill the field
    // and receive the listener; the description also names onClick for error reporting.
    view = Utils.findRequiredView(source, R.id.tv_seat_no, "field 'tv_seat_no' and method 'onClick'");
    target.tv_seat_no = Utils.castView(view, R.id.tv_seat_no, "field 'tv_seat_no'", TextView.class);
    view2131689637 = view;
    // A debouncing listener ignores further taps until it re-enables itself on the main thread, so
    // a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share the target's single onClick, so the activity must tell
        // them apart by the view it is passed.
        target.onClick(p0);
      }
    });
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_refund_amound = Utils.findRequiredViewAsType(source, R.id.tv_refund_amound, "field 'tv_refund_amound'", TextView.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_instructions, "field 'tv_instructions' and method 'onClick'");
    target.tv_instructions = Utils.castView(view, R.id.tv_instructions, "field 'tv_instructions'", TextView.class);
    view2131689692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    view2131689716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131689731 = view;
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
    // Here the listener goes on the LinearLayout row itself, so a tap anywhere inside the remark
    // row reaches onClick.
    view = Utils.findRequiredView(source, R.id.ll_remark, "field 'll_remark' and method 'onClick'");
    target.ll_remark = Utils.castView(view, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    view2131689745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_cj_price = Utils.findRequiredViewAsType(source, R.id.tv_cj_price, "field 'tv_cj_price'", TextView.class);
    target.tv_adult_label = Utils.findRequiredViewAsType(source, R.id.tv_adult_label, "field 'tv_adult_label'", TextView.class);
    target.ll_baby_count_layout = Utils.findRequiredViewAsType(source, R.id.ll_baby_count_layout, "field 'll_baby_count_layout'", LinearLayout.class);
    target.tv_baby_count = Utils.findRequiredViewAsType(source, R.id.tv_baby_count, "field 'tv_baby_count'", TextView.class);
  }

  @Override
  public void unbind() {
    EndorseConfirmActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, which marks the binding as consumed before any fields are
    // touched.
    this.target = null;

    // Nulling every bound field stops the activity from holding on to its views after unbind.
    // Activity code that reads these fields afterwards will get null.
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
    target.tv_adult_label = null;
    target.ll_baby_count_layout = null;
    target.tv_baby_count = null;

    // Each listener captures the final target, so it is removed here; otherwise the views would
    // keep the activity reachable after unbind.
    view2131689637.setOnClickListener(null);
    view2131689637 = null;
    view2131689692.setOnClickListener(null);
    view2131689692 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689745.setOnClickListener(null);
    view2131689745 = null;
  }
}
