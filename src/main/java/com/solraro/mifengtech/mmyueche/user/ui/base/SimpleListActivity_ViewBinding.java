/*
 * Attaches SimpleListActivity's list view with ButterKnife: the constructors look up recycler_view
 * and assign it to mRecyclerView, and unbind clears that field and the stored target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class SimpleListActivity_ViewBinding implements Unbinder {

    private SimpleListActivity target;

    public SimpleListActivity_ViewBinding(SimpleListActivity target) {
        // Searching from the window's decor view lets the lookup cover the whole activity content.
        this(target, target.getWindow().getDecorView());
    }

    public SimpleListActivity_ViewBinding(SimpleListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils
            .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                XRecyclerView.class);
    }

    @Override
    public void unbind() {
        SimpleListActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
