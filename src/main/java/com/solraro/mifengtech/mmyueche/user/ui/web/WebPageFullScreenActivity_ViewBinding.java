/*
 * Binds WebPageFullScreenActivity's WebView, progress strip and close icon by view id, using the
 * window's decor view as the search root unless another root is passed, and nulls all three fields
 * on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class WebPageFullScreenActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already released.
     */
    private WebPageFullScreenActivity target;

    public WebPageFullScreenActivity_ViewBinding(WebPageFullScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebPageFullScreenActivity_ViewBinding(WebPageFullScreenActivity target, View source) {
        this.target = target;

        target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
        target.progressView = Utils.findRequiredView(source, R.id.web_load_progress_view, "field 'progressView'");
        // A missing iv_close id throws here, just as the other two required lookups do.
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebPageFullScreenActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.contentWb = null;
        target.progressView = null;
        target.iv_close = null;
    }
}
