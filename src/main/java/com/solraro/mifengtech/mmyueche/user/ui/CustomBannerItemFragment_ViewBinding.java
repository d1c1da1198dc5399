/*
 * Connects a CustomBannerItemFragment to the banner ImageView in its inflated layout and drops
 * that reference again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CustomBannerItemFragment_ViewBinding implements Unbinder {
  private CustomBannerItemFragment target;

  public CustomBannerItemFragment_ViewBinding(CustomBannerItemFragment target, View source) {
    this.target = target;

    // Fails fast if the layout has no ivBanner view or that view is not an ImageView.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    CustomBannerItemFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
  }
}
