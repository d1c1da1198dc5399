/*
 * Butter Knife binding for PdfPreviewActivity: the constructor finds the required WebView
 * content_wb and the progress bar view in the given view, by default the decor view, and assigns
 * them to contentWb and progressView, failing if either is missing or the WebView has the wrong
 * type. unbind clears both fields and the target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class PdfPreviewActivity_ViewBinding implements Unbinder {
  private PdfPreviewActivity target;

  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfPreviewActivity_ViewBinding(PdfPreviewActivity target, View source) {
    this.target = target;

    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.progressView = Utils.findRequiredView(source, R.id.web_load_progress_view, "field 'progressView'");
  }

  @Override
  public void unbind() {
    PdfPreviewActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWb = null;
    target.progressView = null;
  }
}
