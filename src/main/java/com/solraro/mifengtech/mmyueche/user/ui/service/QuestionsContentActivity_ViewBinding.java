/*
 * Attaches QuestionsContentActivity's recycler_view field to its layout view and clears it again
 * in unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class QuestionsContentActivity_ViewBinding implements Unbinder {
    private QuestionsContentActivity target;

    public QuestionsContentActivity_ViewBinding(QuestionsContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionsContentActivity_ViewBinding(QuestionsContentActivity target, View source) {
        this.target = target;

        // Throws if no XRecyclerView with this id exists under the root.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        QuestionsContentActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
    }
}
