/*
 * Connects a RefundTipsAlertDialog to its layout. Required views are looked up from a root view
 * and stored in the dialog's fields. The close icon and the close button both send their clicks to
 * the dialog's onClick through debounced listeners. unbind() undoes this once, clearing the
 * dialog's fields and both listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class RefundTipsAlertDialog_ViewBinding implements Unbinder {
  private RefundTipsAlertDialog target;

  private View iv_closeView;

  private View cv_stroke_child_notice_closeView;

  public RefundTipsAlertDialog_ViewBinding(RefundTipsAlertDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the window must already exist
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RefundTipsAlertDialog_ViewBinding(final RefundTipsAlertDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    // Assigned without a cast, so the field accepts a plain View. A missing id makes
    // findRequiredView throw with the quoted description.
    target.iv_close = view;
    iv_closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and content views get no listener, so they need no tracking field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_stroke_child_notice_close, "field 'cv_stroke_child_notice_close' and method 'onClick'");
    target.cv_stroke_child_notice_close = Utils.castView(view, R.id.cv_stroke_child_notice_close, "field 'cv_stroke_child_notice_close'", Button.class);
    cv_stroke_child_notice_closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundTipsAlertDialog target = this.target;
    // Because target is cleared first, a second unbind() fails here instead of touching listener
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tv_title = null;
    target.tv_content = null;
    target.cv_stroke_child_notice_close = null;

    iv_closeView.setOnClickListener(null);
    iv_closeView = null;
    cv_stroke_child_notice_closeView.setOnClickListener(null);
    cv_stroke_child_notice_closeView = null;
  }
}
