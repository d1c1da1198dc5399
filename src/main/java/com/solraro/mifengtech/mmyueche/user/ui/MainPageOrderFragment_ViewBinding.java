/*
 * Connects MainPageOrderFragment's five view fields by id and sends clicks on tv_check_order to
 * the fragment's onClick. The clickable view is kept in checkOrderView so that unbind can remove
 * its listener after clearing the fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageOrderFragment_ViewBinding implements Unbinder {
    private MainPageOrderFragment target;

    private View checkOrderView;

    public MainPageOrderFragment_ViewBinding(MainPageOrderFragment target, View source) {
        this.target = target;

        target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
        target.tv_arrive_area_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_area_name, "field 'tv_arrive_area_name'", TextView.class);
        target.tv_sendtime = Utils.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'tv_sendtime'", TextView.class);
        View view;
        // The view is found and cast in two steps because the untyped reference is kept for the
        // click listener as well as the field.
        view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order' and method 'onClick'");
        target.tv_check_order = Utils.castView(view, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
        // It is kept so unbind can remove the listener, since the fragment field is nulled first.
        checkOrderView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap does not open the
        // next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This uses the constructor's target parameter, not the field, so the listener
                // keeps pointing at the fragment after unbind clears the field; removing the
                // listener in unbind ends that.
                target.onClick(v);
            }
        });
        target.iv_business_type = Utils.findRequiredViewAsType(source, R.id.iv_business_type, "field 'iv_business_type'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainPageOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_area_name = null;
        target.tv_arrive_area_name = null;
        target.tv_sendtime = null;
        target.tv_check_order = null;
        target.iv_business_type = null;

        // Removing the listener drops its hold on the fragment from the view.
        checkOrderView.setOnClickListener(null);
        checkOrderView = null;
    }
}
