/*
 * Butter Knife binding for WebPageLoadProtocolActivity: it finds contentWb and progressView in the
 * view tree and stores them in the activity's fields, and unbind clears both fields again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class WebPageLoadProtocolActivity_ViewBinding implements Unbinder {
  private WebPageLoadProtocolActivity target;

  public WebPageLoadProtocolActivity_ViewBinding(WebPageLoadProtocolActivity target) {
    // The window's decor view is the search root, so both ids must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public WebPageLoadProtocolActivity_ViewBinding(WebPageLoadProtocolActivity target, View source) {
    this.target = target;

    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.progressView = Utils.findRequiredView(source, R.id.web_load_progress_view, "field 'progressView'");
  }

  @Override
  public void unbind() {
    WebPageLoadProtocolActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWb = null;
    target.progressView = null;
  }
}
