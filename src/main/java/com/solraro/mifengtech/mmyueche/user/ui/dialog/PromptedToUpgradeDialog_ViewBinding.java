/*
 * This ButterKnife binding assigns PromptedToUpgradeDialog's five view fields. For btn_close,
 * btn_upgrade and iv_close, it also attaches debounced click listeners that forward to onClick.
 * unbind nulls those fields and listeners and may run only once.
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

public class PromptedToUpgradeDialog_ViewBinding implements Unbinder {
  private PromptedToUpgradeDialog target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131296510;

  private View view2131296438;

  private View view2131297150;

  public PromptedToUpgradeDialog_ViewBinding(PromptedToUpgradeDialog target) {
    // The root is the window's decor view, so the layout has to be in place before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PromptedToUpgradeDialog_ViewBinding(final PromptedToUpgradeDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    view2131296510 = view;
    // Debouncing lets only the first of several quick taps reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
    target.btn_upgrade = Utils.castView(view, R.id.btn_upgrade, "field 'btn_upgrade'", Button.class);
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are fields only, with no listener attached.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    PromptedToUpgradeDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_close = null;
    target.btn_upgrade = null;
    target.iv_close = null;
    target.tv_title = null;
    target.tv_content = null;

    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
