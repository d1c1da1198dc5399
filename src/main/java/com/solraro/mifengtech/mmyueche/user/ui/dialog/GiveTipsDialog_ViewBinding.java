/*
 * Connects GiveTipsDialog to its layout: the constructor finds each view by id in the source view,
 * casts it to the field's type and stores it on the dialog, and wires tv_tips, tv_money01 and
 * tv_money02 to the dialog's OnClick through debouncing listeners. unbind() later clears those
 * fields and listeners, and a second unbind() throws because target is already null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;

public class GiveTipsDialog_ViewBinding implements Unbinder {
  private GiveTipsDialog target;

  /**
   * The three clickable views are kept so unbind() can detach their listeners after the dialog
   * fields are cleared.
   */
  private View tvTipsView;
  private View tvMoney01View;
  private View tvMoney02View;

  /**
   * Binds against the window's decor view, so the dialog's content must already be set or the
   * required lookups fail.
   */
  public GiveTipsDialog_ViewBinding(GiveTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiveTipsDialog_ViewBinding(final GiveTipsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.fl_tip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'fl_tip'", FrameLayout.class);
    target.ll_points = Utils.findRequiredViewAsType(source, R.id.ll_points, "field 'll_points'", LinearLayout.class);
    target.siv_01 = Utils.findRequiredViewAsType(source, R.id.siv_01, "field 'siv_01'", ShapeImageView.class);
    target.siv_02 = Utils.findRequiredViewAsType(source, R.id.siv_02, "field 'siv_02'", ShapeImageView.class);
    target.siv_03 = Utils.findRequiredViewAsType(source, R.id.siv_03, "field 'siv_03'", ShapeImageView.class);
    target.siv_04 = Utils.findRequiredViewAsType(source, R.id.siv_04, "field 'siv_04'", ShapeImageView.class);
    target.siv_05 = Utils.findRequiredViewAsType(source, R.id.siv_05, "field 'siv_05'", ShapeImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips' and method 'OnClick'");
    target.tv_tips = Utils.castView(view, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    tvTipsView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap on an amount sends a single tip request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money01, "field 'tv_money01' and method 'OnClick'");
    target.tv_money01 = Utils.castView(view, R.id.tv_money01, "field 'tv_money01'", TextView.class);
    tvMoney01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_callcarInfo = Utils.findRequiredViewAsType(source, R.id.tv_callcarInfo, "field 'tv_callcarInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money02, "field 'tv_money02' and method 'OnClick'");
    target.tv_money02 = Utils.castView(view, R.id.tv_money02, "field 'tv_money02'", TextView.class);
    tvMoney02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiveTipsDialog target = this.target;
    // Clearing target first makes any later unbind() fail here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_tip = null;
    target.ll_points = null;
    target.siv_01 = null;
    target.siv_02 = null;
    target.siv_03 = null;
    target.siv_04 = null;
    target.siv_05 = null;
    target.tv_tips = null;
    target.tv_money01 = null;
    target.tv_money = null;
    target.tv_callcarInfo = null;
    target.tv_money02 = null;
    target.ll_money = null;

    // Listeners are removed so the views no longer reach the dialog through the forwarding
    // callbacks.
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    tvMoney01View.setOnClickListener(null);
    tvMoney01View = null;
    tvMoney02View.setOnClickListener(null);
    tvMoney02View = null;
  }
}
