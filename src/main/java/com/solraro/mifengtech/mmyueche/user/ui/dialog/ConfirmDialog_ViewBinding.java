/*
 * Binds ConfirmDialog's message text, both buttons and the close icon to its fields. Clicks on the
 * three clickable views go to the dialog's onClick through debouncing listeners. Each clickable
 * view is held in its own field so unbind can remove its listener. unbind also nulls the dialog's
 * view fields and drops the target, so it can run only once.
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

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View view2131296738;

  private View view2131296509;

  private View view2131296508;

  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // Looks the views up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    // The close view is fetched once and serves two roles: it becomes the mCloseCv field, cast to
    // ImageView, and it is the click source.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mcontentTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_content, "field 'mcontentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.btn_two_btn_tip_submit, "field 'mSubmitBtn'", Button.class);
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_btn_tip_cancel, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = Utils.castView(view, R.id.btn_two_btn_tip_cancel, "field 'mCancelBtn'", Button.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    // Calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.mCancelBtn = null;

    // Detaching the listeners stops the three views from calling back into the released dialog.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
