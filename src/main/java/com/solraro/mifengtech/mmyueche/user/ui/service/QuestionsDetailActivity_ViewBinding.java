/*
 * Fills QuestionsDetailActivity's tv_question and webView fields from its layout, and unbind sets
 * both back to null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class QuestionsDetailActivity_ViewBinding implements Unbinder {
    private QuestionsDetailActivity target;

    public QuestionsDetailActivity_ViewBinding(QuestionsDetailActivity target) {
        // Views are looked up from the window's decor view when no root is given.
        this(target, target.getWindow().getDecorView());
    }

    public QuestionsDetailActivity_ViewBinding(QuestionsDetailActivity target, View source) {
        this.target = target;

        target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
        // Throws if the id is missing or the view is not a WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        QuestionsDetailActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_question = null;
        target.webView = null;
    }
}
