/*
 * Binds the four progress views of OnlineUpgradeDialog from its window; no click handlers are
 * wired, so unbind only nulls the fields. Each lookup throws if its id is absent or the view has
 * the wrong type.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class OnlineUpgradeDialog_ViewBinding implements Unbinder {
  private OnlineUpgradeDialog target;

  @UiThread
  public OnlineUpgradeDialog_ViewBinding(OnlineUpgradeDialog target) {
    // Searches the decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineUpgradeDialog_ViewBinding(OnlineUpgradeDialog target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_file_size = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tv_file_size'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineUpgradeDialog target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so setUpgradeProgress can no longer be called
    // on it.
    target.tv_title = null;
    target.tv_file_size = null;
    target.tv_progress = null;
    target.progressBar = null;
  }
}
