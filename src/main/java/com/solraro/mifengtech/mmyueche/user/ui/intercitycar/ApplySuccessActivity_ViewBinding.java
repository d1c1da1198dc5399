/*
 * Butter Knife binding that finds the submit button, stores it on the activity, and sends its
 * clicks to onClick through a debouncing listener. unbind reverses this by clearing the field and
 * the listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ApplySuccessActivity_ViewBinding implements Unbinder {
  private ApplySuccessActivity target;

  private View btnSubmitApplyView;

  public ApplySuccessActivity_ViewBinding(ApplySuccessActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ApplySuccessActivity_ViewBinding(final ApplySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btn_submit_apply; castView then checks that the view really is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_submit_apply, "field 'btn_submit_apply' and method 'onClick'");
    target.btn_submit_apply = Utils.castView(view, R.id.btn_submit_apply, "field 'btn_submit_apply'", Button.class);
    btnSubmitApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplySuccessActivity target = this.target;
    // A second unbind throws, so each binding instance can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit_apply = null;

    // btnSubmitApplyView is kept only so this listener can be removed here.
    btnSubmitApplyView.setOnClickListener(null);
    btnSubmitApplyView = null;
  }
}
