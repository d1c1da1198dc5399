/*
 * Connects a DelBtnDialog to its views with ButterKnife helpers. Each required view is found under
 * a root view, cast to the field's type and stored straight into the dialog's package-visible
 * field. The three clickable views get debouncing listeners that all call the dialog's single
 * onClick. Those view references are kept so unbind can later clear the dialog's fields and detach
 * the listeners, and unbind may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DelBtnDialog_ViewBinding implements Unbinder {
  private DelBtnDialog target;

  private View cvCloseView;

  private View btnSubmitView;

  private View btnCancelView;

  public DelBtnDialog_ViewBinding(DelBtnDialog target) {
    // Without an explicit root, every lookup starts at the dialog window's decor view, so the
    // layout must already be on the window or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DelBtnDialog_ViewBinding(final DelBtnDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming this description, and castView throws if
    // the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    cvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_cancel, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_two_btn_tip_cancel, "field 'mCancelBtn'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DelBtnDialog target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.mCancelBtn = null;

    // The anonymous listeners capture the dialog, so detaching them drops those references from
    // the views.
    cvCloseView.setOnClickListener(null);
    cvCloseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
