/*
 * Connects the five view fields of SelectCityAreaFragment to views in a source view and later
 * clears them. Each id is looked up with findRequiredViewAsType, which throws if the view is
 * absent or has another type. unbind sets the fields to null and can succeed only once per
 * binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SelectCityAreaFragment_ViewBinding implements Unbinder {
    private SelectCityAreaFragment target;

    public SelectCityAreaFragment_ViewBinding(SelectCityAreaFragment target, View source) {
        this.target = target;

        // The source view must hold all five ids with these view types, or construction fails at
        // the first one that does not match.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.ll_null = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        target.tv_null_tips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips, "field 'tv_null_tips'", TextView.class);
        target.iv_bee = Utils.findRequiredViewAsType(source, R.id.iv_bee, "field 'iv_bee'", ImageView.class);
        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectCityAreaFragment target = this.target;
        // target is cleared on the first unbind, so a repeat call throws rather than clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.ll_null = null;
        target.tv_null_tips = null;
        target.iv_bee = null;
        target.tv_msg = null;
    }
}
