/*
 * Binds OneBtnTipDialog's views from its window and wires the close and submit buttons to its
 * onClick through ButterKnife debouncing listeners. Both button views are also kept here so that
 * unbind can detach their listeners. unbind clears the dialog's view fields and the listeners, and
 * can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class OneBtnTipDialog_ViewBinding implements Unbinder {
  private OneBtnTipDialog target;

  private View view2131296738;

  private View view2131296509;

  @UiThread
  public OneBtnTipDialog_ViewBinding(OneBtnTipDialog target) {
    // Looks up views in the dialog's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneBtnTipDialog_ViewBinding(final OneBtnTipDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the quoted description, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.cv_two_btn_tip_close, "field 'mCloseCv' and method 'onClick'");
    target.mCloseCv = Utils.castView(view, R.id.cv_two_btn_tip_close, "field 'mCloseCv'", ImageView.class);
    // Kept so that unbind can remove the click listener from the close view.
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
    target.tv_two_btn_tip_title = Utils.findRequiredViewAsType(source, R.id.tv_two_btn_tip_title, "field 'tv_two_btn_tip_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneBtnTipDialog target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseCv = null;
    target.mcontentTv = null;
    target.mSubmitBtn = null;
    target.tv_two_btn_tip_title = null;

    // Removing the listeners stops the views from holding references back to the dialog.
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
  }
}
