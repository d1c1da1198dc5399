/*
 * Binds TravelCardFragment's root FrameLayout and XRecyclerView from the inflated view after the
 * base binding has run, and clears both fields on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.couppkg.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class TravelCardFragment_ViewBinding extends SimpleListFragment_ViewBinding {
    private TravelCardFragment target;

    public TravelCardFragment_ViewBinding(TravelCardFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must provide both views.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.fgt_simple_list_root, "field 'mRootLayout'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        TravelCardFragment target = this.target;
        // A second unbind throws instead of clearing again; this class's fields are nulled before
        // the base unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mRecyclerView = null;

        super.unbind();
    }
}
