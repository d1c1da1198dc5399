/*
 * Binds the activity's view fields to views by id and clears them again. Each
 * findRequiredViewAsType call looks up one id in the source view and casts it, so every layout the
 * activity may inflate must contain all these ids. unbind sets the same fields to null and may run
 * only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class EditSeatNoActivity_ViewBinding implements Unbinder {
  private EditSeatNoActivity target;

  public EditSeatNoActivity_ViewBinding(EditSeatNoActivity target) {
    // Uses the window's decor view as the source, so lookups search the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public EditSeatNoActivity_ViewBinding(EditSeatNoActivity target, View source) {
    this.target = target;

    target.ll_seat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'll_seat'", LinearLayout.class);
    target.ll_seat_layout = Utils.findRequiredViewAsType(source, R.id.ll_seat_layout, "field 'll_seat_layout'", LinearLayout.class);
    target.ll_transverse_layout = Utils.findRequiredViewAsType(source, R.id.ll_transverse_layout, "field 'll_transverse_layout'", LinearLayout.class);
    target.ll_lengthways_layout = Utils.findRequiredViewAsType(source, R.id.ll_lengthways_layout, "field 'll_lengthways_layout'", LinearLayout.class);
    target.tv_seat_tips = Utils.findRequiredViewAsType(source, R.id.tv_seat_tips, "field 'tv_seat_tips'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditSeatNoActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_seat = null;
    target.ll_seat_layout = null;
    target.ll_transverse_layout = null;
    target.ll_lengthways_layout = null;
    target.tv_seat_tips = null;
    target.tv_confirm = null;
    target.ll_page = null;
    target.rl_nav = null;
  }
}
