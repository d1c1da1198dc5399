/*
 * Attaches the submit button and the phone text view to an UpdateMobileActivity and forwards
 * submit clicks to its OnClick. unbind detaches the listener and clears both fields, and it may
 * run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class UpdateMobileActivity_ViewBinding implements Unbinder {
  private UpdateMobileActivity target;

  private View view2131300233;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMobileActivity_ViewBinding(final UpdateMobileActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click binding. castView throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'OnClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", Button.class);
    // Kept only so unbind can remove the click listener.
    view2131300233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateMobileActivity target = this.target;
    // target being null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit = null;
    target.tv_mobile = null;

    view2131300233.setOnClickListener(null);
    view2131300233 = null;
  }
}
