/*
 * Butter Knife binding for ActivityFragment: it finds tv_examine, iv_ad and iv_loading under the
 * given root and routes clicks on the first two to the fragment's OnClick. unbind clears the
 * fields and removes both listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.welcome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View tvExamineView;
  private View ivAdView;

  public ActivityFragment_ViewBinding(final ActivityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, so a layout without
    // tv_examine fails at bind time instead of on a click.
    view = Utils.findRequiredView(source, R.id.tv_examine, "field 'tv_examine' and method 'OnClick'");
    target.tv_examine = Utils.castView(view, R.id.tv_examine, "field 'tv_examine'", TextView.class);
    tvExamineView = view;
    // The debouncing listener ignores a second click that arrives before the next main-thread
    // frame, so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'OnClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_examine = null;
    target.iv_ad = null;
    target.iv_loading = null;

    // Removing the listeners drops their references to the fragment, which would otherwise stay
    // reachable from the views.
    tvExamineView.setOnClickListener(null);
    tvExamineView = null;
    ivAdView.setOnClickListener(null);
    ivAdView = null;
  }
}
