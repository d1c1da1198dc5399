/*
 * Connects Mj_Activity_lDialog's views to its fields and click handler. It binds the confirm text,
 * both row containers, the tips text and the chip layout. The confirm text and the close icon get
 * debounced listeners that forward to target.OnClick. unbind nulls these fields and detaches the
 * listeners, and it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;

public class Mj_Activity_lDialog_ViewBinding implements Unbinder {
  private Mj_Activity_lDialog target;

  /**
   * The confirm view is kept separately so its listener can be removed after the dialog's field is
   * nulled.
   */
  private View tvStrokeConfirmView;

  private View ivCloseView;

  public Mj_Activity_lDialog_ViewBinding(Mj_Activity_lDialog target) {
    // Searches the dialog's decor view, so the normal and care-mode layouts must both contain
    // every required id.
    this(target, target.getWindow().getDecorView());
  }

  public Mj_Activity_lDialog_ViewBinding(final Mj_Activity_lDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: tv_stroke_confirm is both a field and a click source, and a missing view
    // fails here with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_stroke_confirm, "field 'tv_stroke_confirm' and method 'OnClick'");
    target.tv_stroke_confirm = Utils.castView(view, R.id.tv_stroke_confirm, "field 'tv_stroke_confirm'", TextView.class);
    tvStrokeConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_activity_layout = Utils.findRequiredViewAsType(source, R.id.ll_activity_layout, "field 'll_activity_layout'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // The chip container must be a WarpLinearLayout, or the cast fails at bind time instead of
    // during initData.
    target.all_activity = Utils.findRequiredViewAsType(source, R.id.all_activity, "field 'all_activity'", WarpLinearLayout.class);
    // iv_close is bound only for clicks, so the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'OnClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Mj_Activity_lDialog target = this.target;
    // The field is nulled before cleanup, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_stroke_confirm = null;
    target.ll_activity_layout = null;
    target.tv_tips = null;
    target.all_activity = null;

    // Removing listeners drops the references the anonymous classes hold to the dialog.
    tvStrokeConfirmView.setOnClickListener(null);
    tvStrokeConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
