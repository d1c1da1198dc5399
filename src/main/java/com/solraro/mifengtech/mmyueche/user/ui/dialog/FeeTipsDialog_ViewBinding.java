/*
 * Connects a FeeTipsDialog's text views and confirm button to its layout and forwards clicks on
 * the phone text, the confirm button and the close icon to the dialog's OnClick. Each required
 * lookup fails if the id is missing. unbind() clears the fields and listeners once and throws on a
 * repeat call.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class FeeTipsDialog_ViewBinding implements Unbinder {
  private FeeTipsDialog target;

  private View tvPhoneView;

  private View btnConfirmView;

  private View ivCloseView;

  /**
   * Uses the window's decor view as the lookup root, which requires the dialog's content view to
   * be set already.
   */
  public FeeTipsDialog_ViewBinding(FeeTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeeTipsDialog_ViewBinding(final FeeTipsDialog target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    // tv_phone is both a typed field and a click source, so the looked-up view is cast for the
    // field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'OnClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_confirm must be a Button instance in the layout, or the cast check throws.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'OnClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The close icon has no field on the dialog. It is looked up only to attach the click
    // listener, and the view is kept so unbind() can detach it.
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
    FeeTipsDialog target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_amount = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_phone = null;
    target.btn_confirm = null;

    // Detaching each listener releases the anonymous class that holds target, so these views no
    // longer keep the dialog reachable.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
