/*
 * Attaches SimpleListFragment's views with ButterKnife: the constructor finds fgt_simple_list_root
 * and recycler_view in the given fragment view and assigns them to mRootLayout and mRecyclerView,
 * and unbind clears both fields and the target.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class SimpleListFragment_ViewBinding implements Unbinder {

    private SimpleListFragment target;

    /**
     * findRequiredViewAsType throws when either id is absent from source or has a different type,
     * so the layout must contain both views.
     */
    public SimpleListFragment_ViewBinding(SimpleListFragment target, View source) {
        this.target = target;

        target.mRootLayout = Utils
            .findRequiredViewAsType(source, R.id.fgt_simple_list_root, "field 'mRootLayout'",
                FrameLayout.class);

        target.mRecyclerView = Utils
            .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                XRecyclerView.class);
    }

    @Override
    public void unbind() {
        SimpleListFragment target = this.target;
        // Throws on a second unbind because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRootLayout = null;
    }
}
