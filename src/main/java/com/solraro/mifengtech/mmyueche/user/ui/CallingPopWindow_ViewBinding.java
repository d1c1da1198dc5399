/*
 * Binds CallingPopWindow's view fields. The constructor looks up each id in the given source view
 * and stores the result in the matching field of the target, and unbind sets those fields back to
 * null. findRequiredViewAsType throws if an id is missing or the view has another class, and its
 * message names the field. The layout must therefore hold every id listed here with the matching
 * view class.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.common.core.widget.ShapeImageView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.BothLineProgress;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundAngleImageView;

public class CallingPopWindow_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where null then marks this binding as already released.
   */
  private CallingPopWindow target;

  public CallingPopWindow_ViewBinding(final CallingPopWindow target, View source) {
    this.target = target;

    // Each lookup is checked against the declared class, so changing a view's type in the layout
    // also requires changing the matching field type.
    target.ll_money = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'll_money'", LinearLayout.class);
    target.fl_tip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'fl_tip'", FrameLayout.class);
    target.bp_progress = Utils.findRequiredViewAsType(source, R.id.bp_progress, "field 'bp_progress'", BothLineProgress.class);
    target.riv_ad = Utils.findRequiredViewAsType(source, R.id.riv_ad, "field 'riv_ad'", RoundAngleImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_waittime = Utils.findRequiredViewAsType(source, R.id.tv_waittime, "field 'tv_waittime'", TextView.class);
    target.tv_money01 = Utils.findRequiredViewAsType(source, R.id.tv_money01, "field 'tv_money01'", TextView.class);
    target.tv_money02 = Utils.findRequiredViewAsType(source, R.id.tv_money02, "field 'tv_money02'", TextView.class);
    target.tv_money_calling = Utils.findRequiredViewAsType(source, R.id.tv_money_calling, "field 'tv_money_calling'", TextView.class);
    target.tv_callcarInfo = Utils.findRequiredViewAsType(source, R.id.tv_callcarInfo, "field 'tv_callcarInfo'", TextView.class);
    // The five ShapeImageView slots are bound through separate ids, one per field, and all five
    // must be present.
    target.siv_01 = Utils.findRequiredViewAsType(source, R.id.siv_01, "field 'siv_01'", ShapeImageView.class);
    target.siv_02 = Utils.findRequiredViewAsType(source, R.id.siv_02, "field 'siv_02'", ShapeImageView.class);
    target.siv_03 = Utils.findRequiredViewAsType(source, R.id.siv_03, "field 'siv_03'", ShapeImageView.class);
    target.siv_04 = Utils.findRequiredViewAsType(source, R.id.siv_04, "field 'siv_04'", ShapeImageView.class);
    target.siv_05 = Utils.findRequiredViewAsType(source, R.id.siv_05, "field 'siv_05'", ShapeImageView.class);
  }

  @Override
  public void unbind() {
    CallingPopWindow target = this.target;
    // A second unbind throws instead of passing silently, so each binding may be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first and then nulls every view field, so after this the
    // popup holds none of these views. The popup must not use them after unbind.
    this.target = null;

    target.ll_money = null;
    target.fl_tip = null;
    target.bp_progress = null;
    target.riv_ad = null;
    target.tv_tips = null;
    target.tv_waittime = null;
    target.tv_money01 = null;
    target.tv_money02 = null;
    target.tv_money_calling = null;
    target.tv_callcarInfo = null;
    target.siv_01 = null;
    target.siv_02 = null;
    target.siv_03 = null;
    target.siv_04 = null;
    target.siv_05 = null;
  }
}
