/*
 * Binds CancelOrderSuccessActivity's six view fields from a root view and sends clicks on the
 * phone icon and recharge button to the activity's onClick through debouncing listeners. The two
 * clickable views are not stored on the target, so they are kept in fields here; this lets unbind
 * detach their listeners. unbind nulls the target's fields and throws if called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

public class CancelOrderSuccessActivity_ViewBinding implements Unbinder {
    private CancelOrderSuccessActivity target;

    private View view7f09040a;
    private View view7f0900e5;

    public CancelOrderSuccessActivity_ViewBinding(CancelOrderSuccessActivity target) {
        // The default root is the window's decor view, so the activity's content must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CancelOrderSuccessActivity_ViewBinding(final CancelOrderSuccessActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or the view has a
        // different type.
        target.ll_page = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'll_page'", LinearLayout.class);
        target.civ_pic = Utils.findRequiredViewAsType(source, R.id.civ_pic, "field 'civ_pic'", CircleImageView.class);
        target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
        target.iv_driver_sex = Utils.findRequiredViewAsType(source, R.id.iv_driver_sex, "field 'iv_driver_sex'", ImageView.class);
        target.tv_car_card = Utils.findRequiredViewAsType(source, R.id.tv_car_card, "field 'tv_car_card'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        // Click-only binding: the view is looked up with a message naming the method, and it is
        // not assigned to any field of the target.
        view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
        view7f09040a = view;
        // The debouncing listener suppresses rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
        view7f0900e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the target's fields are still
        // nulled below.
        CancelOrderSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_page = null;
        target.civ_pic = null;
        target.tv_driver_name = null;
        target.iv_driver_sex = null;
        target.tv_car_card = null;
        target.tv_tip = null;

        view7f09040a.setOnClickListener(null);
        view7f09040a = null;
        view7f0900e5.setOnClickListener(null);
        view7f0900e5 = null;
    }
}
