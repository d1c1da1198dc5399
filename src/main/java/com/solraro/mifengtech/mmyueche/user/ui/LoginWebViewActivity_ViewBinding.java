/*
 * Connects LoginWebViewActivity's WebView, back button and navigation bar fields to views found by
 * id, and sets those fields to null in unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class LoginWebViewActivity_ViewBinding implements Unbinder {
    private LoginWebViewActivity target;

    public LoginWebViewActivity_ViewBinding(LoginWebViewActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LoginWebViewActivity_ViewBinding(LoginWebViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LoginWebViewActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
        target.iv_back = null;
        target.rl_nav = null;
    }
}
