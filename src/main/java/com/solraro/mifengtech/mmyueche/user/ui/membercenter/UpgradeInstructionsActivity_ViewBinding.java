/*
 * Connects UpgradeInstructionsActivity to its layout in Butter Knife style. The constructor looks
 * up each required view in the source view, which is the window's decor view by default, stores it
 * in the activity's fields, and sends clicks on iv_back to onclick through a debouncing listener.
 * unbind reverses this: it nulls every field and detaches the click listener. It may run only
 * once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.membercenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class UpgradeInstructionsActivity_ViewBinding implements Unbinder {
  private UpgradeInstructionsActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view7f09035b;

  public UpgradeInstructionsActivity_ViewBinding(UpgradeInstructionsActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeInstructionsActivity_ViewBinding(final UpgradeInstructionsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all seven ids.
    target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
    target.ll_pay_growths_layout = Utils.findRequiredViewAsType(source, R.id.ll_pay_growths_layout, "field 'll_pay_growths_layout'", LinearLayout.class);
    target.ll_level_growths = Utils.findRequiredViewAsType(source, R.id.ll_level_growths, "field 'll_level_growths'", LinearLayout.class);
    target.ll_level_item = Utils.findRequiredViewAsType(source, R.id.ll_level_item, "field 'll_level_item'", LinearLayout.class);
    target.tv_rules_info = Utils.findRequiredViewAsType(source, R.id.tv_rules_info, "field 'tv_rules_info'", TextView.class);
    target.ll_rules_info = Utils.findRequiredViewAsType(source, R.id.ll_rules_info, "field 'll_rules_info'", LinearLayout.class);
    target.webview_rules_info = Utils.findRequiredViewAsType(source, R.id.webview_rules_info, "field 'webview_rules_info'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    view7f09035b = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap calls
    // onclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeInstructionsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_page = null;
    target.ll_pay_growths_layout = null;
    target.ll_level_growths = null;
    target.ll_level_item = null;
    target.tv_rules_info = null;
    target.ll_rules_info = null;
    target.webview_rules_info = null;

    // Removing the listener drops the reference that its inner class holds to the activity.
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
  }
}
