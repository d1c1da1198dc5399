/*
 * Connects the four SplashActivity view fields to the views with matching ids in source, and
 * clears them on unbind. The constructor must run before those fields are used. Only one unbind is
 * allowed, because a second call finds target null and throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call looks up the id and casts the view to the field's type. The quoted text names the
    // field in the error raised when the view is missing.
    target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rl_welcome = Utils.findRequiredViewAsType(source, R.id.rl_welcome, "field 'rl_welcome'", RelativeLayout.class);
    target.iv_welcome = Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'iv_welcome'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_splash = null;
    target.viewpager = null;
    target.rl_welcome = null;
    target.iv_welcome = null;

    // Clearing target here is what makes a repeated unbind throw rather than null the fields a
    // second time.
    this.target = null;
  }
}
