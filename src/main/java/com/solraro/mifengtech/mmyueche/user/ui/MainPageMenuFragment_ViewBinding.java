/*
 * Connects MainPageMenuFragment's RecyclerView field to the view with its id inside the fragment's
 * root view, and clears it on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageMenuFragment_ViewBinding implements Unbinder {
    private MainPageMenuFragment target;

    /**
     * source is the view tree to search, here the fragment's root view.
     */
    public MainPageMenuFragment_ViewBinding(MainPageMenuFragment target, View source) {
        this.target = target;

        target.mRecyclerViewShortcutMenu = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShortcutMenu, "field 'mRecyclerViewShortcutMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainPageMenuFragment target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewShortcutMenu = null;
    }
}
