/*
 * Binds WebPageActivity's WebView and progress strip by view id, searching the window's decor view
 * unless another root is passed, and clears both fields again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class WebPageActivity_ViewBinding implements Unbinder {
    private WebPageActivity target;

    public WebPageActivity_ViewBinding(WebPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
        this.target = target;

        target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
        // Required lookups throw when the layout lacks either id, naming the field in the message.
        target.progressView = Utils.findRequiredView(source, R.id.web_load_progress_view, "field 'progressView'");
    }

    @Override
    public void unbind() {
        WebPageActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.contentWb = null;
        target.progressView = null;
    }
}
