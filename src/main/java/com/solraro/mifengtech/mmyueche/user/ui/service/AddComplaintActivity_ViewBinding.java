/*
 * Binds AddComplaintActivity's fields to views in its layout with ButterKnife and routes clicks on
 * iv_01 and tv_submit to the activity's onClick. The constructor looks up each required view by
 * id, and the lookup throws if a view is missing or has the wrong type. It keeps the two clickable
 * views so that unbind can detach their listeners. unbind may run only once: it clears the target
 * and all bound fields, and a second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class AddComplaintActivity_ViewBinding implements Unbinder {
  private AddComplaintActivity target;

  private View iv01ClickView;

  private View submitClickView;

  public AddComplaintActivity_ViewBinding(AddComplaintActivity target) {
    // This form binds against the window's decor view, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddComplaintActivity_ViewBinding(final AddComplaintActivity target, View source) {
    this.target = target;

    target.et_common_feedback_content = Utils.findRequiredViewAsType(source, R.id.et_common_feedback_content, "field 'et_common_feedback_content'", EditText.class);
    target.tv_common_feedback_count = Utils.findRequiredViewAsType(source, R.id.tv_common_feedback_count, "field 'tv_common_feedback_count'", TextView.class);
    target.ll_tpsp = Utils.findRequiredViewAsType(source, R.id.ll_tpsp, "field 'll_tpsp'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_01, "field 'iv_01' and method 'onClick'");
    target.iv_01 = Utils.castView(view, R.id.iv_01, "field 'iv_01'", ImageView.class);
    iv01ClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls onClick, so a quick
    // double tap on submit does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_common_feedback_content = null;
    target.tv_common_feedback_count = null;
    target.ll_tpsp = null;
    target.iv_01 = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    iv01ClickView.setOnClickListener(null);
    iv01ClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
