/*
 * Binds HomeDialogAdsDialog's annotated carousel and root-layout fields to views found under the
 * dialog window, and routes taps on the root layout and the close icon to its onClick through
 * debouncing listeners. Both clicked views are kept so that unbind can remove their listeners.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class HomeDialogAdsDialog_ViewBinding implements Unbinder {
  private HomeDialogAdsDialog target;

  private View llRootClickView;
  private View ivCloseClickView;

  public HomeDialogAdsDialog_ViewBinding(HomeDialogAdsDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeDialogAdsDialog_ViewBinding(final HomeDialogAdsDialog target, View source) {
    this.target = target;

    // Throws if the carousel view is missing or has another type.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.banner_list, "field 'mBannerV'", Banner.class);
    View view;
    // One lookup serves both the field and the click binding for the root layout.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root' and method 'onClick'");
    target.ll_root = Utils.castView(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    llRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close icon has no field in the dialog; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeDialogAdsDialog target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerV = null;
    target.ll_root = null;

    llRootClickView.setOnClickListener(null);
    llRootClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
  }
}
