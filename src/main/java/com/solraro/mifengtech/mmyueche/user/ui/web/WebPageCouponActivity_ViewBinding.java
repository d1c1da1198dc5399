/*
 * Binds WebPageCouponActivity's navigation bar, back icon, title text, WebView and progress strip
 * by view id. The one-argument constructor searches the activity window's decor view; the
 * two-argument form accepts any root. unbind clears the stored target first and then nulls each of
 * the five fields, so a second call finds no target and throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class WebPageCouponActivity_ViewBinding implements Unbinder {
    private WebPageCouponActivity target;

    public WebPageCouponActivity_ViewBinding(WebPageCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebPageCouponActivity_ViewBinding(WebPageCouponActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails at bind time with an
        // exception naming the field.
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
        target.progressView = Utils.findRequiredView(source, R.id.web_load_progress_view, "field 'progressView'");
    }

    @Override
    public void unbind() {
        WebPageCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rl_nav = null;
        target.iv_back = null;
        target.tv_title = null;
        target.contentWb = null;
        target.progressView = null;
    }
}
