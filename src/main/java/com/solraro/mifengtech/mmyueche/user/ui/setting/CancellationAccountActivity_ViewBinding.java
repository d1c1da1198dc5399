package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Butter Knife binding for CancellationAccountActivity: the constructor looks up three views by id
 * and stores them in the activity's fields. There are no click bindings, so unbind only sets those
 * fields to null, and a second unbind throws.
 */
public class CancellationAccountActivity_ViewBinding implements Unbinder {
  private CancellationAccountActivity target;

  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target,
      View source) {
    this.target = target;

    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    target.tv_cancel_tips = Utils.findRequiredViewAsType(source, R.id.tv_cancel_tips, "field 'tv_cancel_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    CancellationAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.ll_next = null;
    target.tv_cancel_tips = null;
  }
}
