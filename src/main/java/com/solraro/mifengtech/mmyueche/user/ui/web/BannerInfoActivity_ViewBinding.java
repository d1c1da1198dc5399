/*
 * Butter Knife binding for BannerInfoActivity: the constructor finds wbv_banner_content in the
 * given view, by default the window's decor view, and assigns it to mContentWbv, failing if it is
 * absent or not a WebView. unbind clears that field and the target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class BannerInfoActivity_ViewBinding implements Unbinder {
  private BannerInfoActivity target;

  public BannerInfoActivity_ViewBinding(BannerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BannerInfoActivity_ViewBinding(BannerInfoActivity target, View source) {
    this.target = target;

    target.mContentWbv = Utils.findRequiredViewAsType(source, R.id.wbv_banner_content, "field 'mContentWbv'", WebView.class);
  }

  @Override
  public void unbind() {
    BannerInfoActivity target = this.target;
    // Nulling target on the first unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentWbv = null;
  }
}
