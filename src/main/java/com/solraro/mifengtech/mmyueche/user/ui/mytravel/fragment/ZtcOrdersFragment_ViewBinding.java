/*
 * Connects ZtcOrdersFragment's views to its fields and its click handler. The constructor looks up
 * the date label and the two tab icons and assigns them to the fragment, then wires the date label
 * and the two tab containers to the fragment's onClick through debouncing listeners. Each
 * clickable view is kept in a field so unbind can detach its listener later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class ZtcOrdersFragment_ViewBinding extends SimpleListFragment_ViewBinding {
    private ZtcOrdersFragment target;

    private View view7f090ee7;
    private View view7f09079a;
    private View view7f09079b;

    public ZtcOrdersFragment_ViewBinding(ZtcOrdersFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing view fails here with the description given, naming the field and method that
        // need it.
        view = Utils.findRequiredView(source, R.id.tv_selected_date, "field 'tv_selected_date' and method 'onClick'");
        target.tv_selected_date = Utils.castView(view, R.id.tv_selected_date, "field 'tv_selected_date'", TextView.class);
        view7f090ee7 = view;
        // The debouncing listener drops rapid repeated taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_sgy = Utils.findRequiredViewAsType(source, R.id.iv_sgy, "field 'iv_sgy'", ImageView.class);
        target.iv_sgyh = Utils.findRequiredViewAsType(source, R.id.iv_sgyh, "field 'iv_sgyh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_sgy, "method 'onClick'");
        view7f09079a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sgyh, "method 'onClick'");
        view7f09079b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the fields and listeners exactly once; target is nulled first, so a second call
     * throws.
     */
    @Override
    public void unbind() {
        ZtcOrdersFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_selected_date = null;
        target.iv_sgy = null;
        target.iv_sgyh = null;

        view7f090ee7.setOnClickListener(null);
        view7f090ee7 = null;
        view7f09079a.setOnClickListener(null);
        view7f09079a = null;
        view7f09079b.setOnClickListener(null);
        view7f09079b = null;

        // The parent's bindings are released last, after this class's own.
        super.unbind();
    }
}
