/*
 * Binds QuestionsTypeActivity's recycler_view field to its layout view and clears it in unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class QuestionsTypeActivity_ViewBinding implements Unbinder {
    private QuestionsTypeActivity target;

    public QuestionsTypeActivity_ViewBinding(QuestionsTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionsTypeActivity_ViewBinding(QuestionsTypeActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not an XRecyclerView.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        QuestionsTypeActivity target = this.target;
        // A repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
    }
}
