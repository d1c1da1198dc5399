/*
 * Binds the confirmation dialog's close icon, title, content and both buttons into its fields.
 * Taps on the close icon and both buttons go to the dialog's onClick. The three clickable views
 * are kept so unbind can detach their listeners, and unbind clears every field it set. unbind may
 * run only once.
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

public class TwoBtnTipDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private TwoBtnTipDialog target;

  private View view2131296508;

  private View view2131296509;

  private View view2131296738;

  public TwoBtnTipDialog_ViewBinding(TwoBtnTipDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public TwoBtnTipDialog_ViewBinding(final TwoBtnTipDialog target, View source) {
    this.target = target;

    View view;
    // Looked up untyped so the same view can be cast into mCloseCv and also given a listener;
    // castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    view2131296738 = view;
    // The debouncing listener drops a tap that arrives before its posted re-enable has run, so one
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and content are bound as fields only, with no click handling.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_title, "field 'mTitleTv'", TextView.class);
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
    TwoBtnTipDialog target = this.target;
    // A repeated unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mTitleTv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.mCancelBtn = null;

    // Removes each listener so these views stop calling back into the dialog after unbind.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
  }
}
