/*
 * Connects TcuBusOrdersFragment to its layout. The constructor looks up required views by id,
 * assigns the date text and the two tab icons to the fragment's fields, and routes clicks on the
 * date text and both tab containers to target.onClick through debouncing listeners. The clicked
 * views are kept so that unbind can detach their listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListFragment_ViewBinding;

public class TcuBusOrdersFragment_ViewBinding extends SimpleListFragment_ViewBinding {
    private TcuBusOrdersFragment target;

    private View view7f090ee7;
    private View view7f09079a;
    private View view7f09079b;

    public TcuBusOrdersFragment_ViewBinding(final TcuBusOrdersFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The date text is used both as a field and as a click source, so the view is looked up
        // once and reused for both.
        view = Utils.findRequiredView(source, R.id.tv_selected_date, "field 'tv_selected_date' and method 'onClick'");
        target.tv_selected_date = Utils.castView(view, R.id.tv_selected_date, "field 'tv_selected_date'", TextView.class);
        view7f090ee7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_sgy = Utils.findRequiredViewAsType(source, R.id.iv_sgy, "field 'iv_sgy'", ImageView.class);
        target.iv_sgyh = Utils.findRequiredViewAsType(source, R.id.iv_sgyh, "field 'iv_sgyh'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_sgy, "method 'onClick'");
        view7f09079a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sgyh, "method 'onClick'");
        view7f09079b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TcuBusOrdersFragment target = this.target;
        // A second unbind call fails here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulls the fields and detaches the listeners, so the fragment and its views no longer
        // refer to each other after unbinding.
        target.tv_selected_date = null;
        target.iv_sgy = null;
        target.iv_sgyh = null;

        view7f090ee7.setOnClickListener(null);
        view7f090ee7 = null;
        view7f09079a.setOnClickListener(null);
        view7f09079a = null;
        view7f09079b.setOnClickListener(null);
        view7f09079b = null;

        super.unbind();
    }
}
