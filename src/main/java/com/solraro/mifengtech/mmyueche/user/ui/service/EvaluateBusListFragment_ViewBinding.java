/*
 * Binds the recycler_view view in the fragment's layout to mRecyclerView, on top of the base
 * SimpleListFragment bindings, and clears that field again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class EvaluateBusListFragment_ViewBinding extends SimpleListFragment_ViewBinding {
    private EvaluateBusListFragment target;

    public EvaluateBusListFragment_ViewBinding(EvaluateBusListFragment target, View view) {
        super(target, view);
        this.target = target;

        // findRequiredViewAsType throws if the layout has no recycler_view or if that view is not
        // an XRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        EvaluateBusListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.mRecyclerView = null;

        super.unbind();
    }
}
