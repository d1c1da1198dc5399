/*
 * Looks up the fragment's views by id under a given root view, stores them in the fragment's
 * fields, and forwards clicks on tv_check_order to the fragment's onClick. unbind reverses all of
 * this and may run only once per instance.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainPageOrderTcuBusFragment_ViewBinding implements Unbinder {
    private MainPageOrderTcuBusFragment target;

    /**
     * Raw view of tv_check_order, kept here so unbind can still detach its listener after the
     * fragment's field is nulled.
     */
    private View view7f090bb7;

    public MainPageOrderTcuBusFragment_ViewBinding(final MainPageOrderTcuBusFragment target, View source) {
        this.target = target;

        View view;
        target.tv_start_area_name = Utils.findRequiredViewAsType(source, R.id.tv_start_area_name, "field 'tv_start_area_name'", TextView.class);
        target.tv_arrive_area_name = Utils.findRequiredViewAsType(source, R.id.tv_arrive_area_name, "field 'tv_arrive_area_name'", TextView.class);
        target.tv_sendtime = Utils.findRequiredViewAsType(source, R.id.tv_sendtime, "field 'tv_sendtime'", TextView.class);
        // The view is looked up once and used twice: it is cast for the field and kept as a plain
        // View for the listener. A missing id makes the lookup throw, and the quoted text names
        // the failed binding.
        view = Utils.findRequiredView(source, R.id.tv_check_order, "field 'tv_check_order' and method 'onClick'");
        target.tv_check_order = Utils.castView(view, R.id.tv_check_order, "field 'tv_check_order'", TextView.class);
        view7f090bb7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.iv_business_type = Utils.findRequiredViewAsType(source, R.id.iv_business_type, "field 'iv_business_type'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainPageOrderTcuBusFragment target = this.target;
        // target is cleared before the fields are, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_start_area_name = null;
        target.tv_arrive_area_name = null;
        target.tv_sendtime = null;
        target.tv_check_order = null;
        target.iv_business_type = null;

        // The listener captures the fragment, so removing it drops the view's reference back to
        // the fragment.
        view7f090bb7.setOnClickListener(null);
        view7f090bb7 = null;
    }
}
