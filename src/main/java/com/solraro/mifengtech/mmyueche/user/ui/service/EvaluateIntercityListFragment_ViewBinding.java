/*
 * Binds the recycler_view view in the fragment layout to mRecyclerView, after the base
 * SimpleListFragment bindings, and clears it again on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class EvaluateIntercityListFragment_ViewBinding extends SimpleListFragment_ViewBinding {
    private EvaluateIntercityListFragment target;

    public EvaluateIntercityListFragment_ViewBinding(EvaluateIntercityListFragment target, View view) {
        super(target, view);
        this.target = target;

        // Throws if recycler_view is absent from the layout or is not an XRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        EvaluateIntercityListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind call throws instead of clearing twice.
        this.target = null;

        // The subclass field is cleared before the base bindings are released in super.unbind.
        target.mRecyclerView = null;

        super.unbind();
    }
}
