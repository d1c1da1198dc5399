/*
 * Binds the views of NewMainCarActivity's layout to its fields and sends clicks on five of them to
 * the activity's OnClick method. The constructor finds each required view under the root, casts it
 * to the field's type and assigns it. For each clickable view it stores the view here and installs
 * a listener that forwards the click. unbind() may run once: it clears the activity's fields and
 * then removes and forgets the five listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.map.MMapView;
import com.solraro.mifengtech.mmyueche.user.ui.component.ArrangeImageTipView;

public class NewMainCarActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); this null marks the binding as already released.
     */
    private NewMainCarActivity target;

    /**
     * These fields keep the clickable views so their listeners can be removed during unbind().
     */
    private View view2131296767;

    private View view2131296785;

    private View view2131296397;

    private View view2131297020;

    private View view2131296513;

    /**
     * Looks views up from the decor view, so the layout must be inflated before this runs.
     */
    public NewMainCarActivity_ViewBinding(NewMainCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The click handler here is named OnClick, with a capital O, and every listener below forwards
     * the clicked view to it.
     */
    public NewMainCarActivity_ViewBinding(final NewMainCarActivity target, View source) {
        this.target = target;

        View view;
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        // The layout id mapview is stored in the field mapView, whose type is MMapView.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MMapView.class);
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'OnClick'");
        target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
        view2131296767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        // ll_appointment must be an ArrangeImageTipView in the layout, despite the layout-style
        // name, or castView throws.
        target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", ArrangeImageTipView.class);
        target.ll_startingpoint = Utils.findRequiredViewAsType(source, R.id.ll_startingpoint, "field 'll_startingpoint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.edt_start, "field 'edt_start' and method 'OnClick'");
        target.edt_start = Utils.castView(view, R.id.edt_start, "field 'edt_start'", TextView.class);
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.edt_end, "field 'edt_end' and method 'OnClick'");
        target.edt_end = Utils.castView(view, R.id.edt_end, "field 'edt_end'", TextView.class);
        view2131296397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_callcar, "field 'tv_cancel_callcar' and method 'OnClick'");
        target.tv_cancel_callcar = Utils.castView(view, R.id.tv_cancel_callcar, "field 'tv_cancel_callcar'", TextView.class);
        view2131297020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.tv_status_tip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'tv_status_tip'", TextView.class);
        target.iv_intercity_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_intercity_home_bg, "field 'iv_intercity_home_bg'", ImageView.class);
        // iv_left only gets a listener and no activity field; it is the last view bound and the
        // last one unbound.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'OnClick'");
        view2131296513 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        NewMainCarActivity target = this.target;
        // Calling unbind() a second time throws here instead of running the clean-up again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_nav = null;
        target.mapView = null;
        target.iv_location = null;
        target.ll_appointment = null;
        target.ll_startingpoint = null;
        target.edt_start = null;
        target.edt_end = null;
        target.tv_cancel_callcar = null;
        target.tv_status_tip = null;
        target.iv_intercity_home_bg = null;

        // Removing the listeners drops the anonymous listener objects, which hold the activity,
        // from the views.
        view2131296767.setOnClickListener(null);
        view2131296767 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296397.setOnClickListener(null);
        view2131296397 = null;
        view2131297020.setOnClickListener(null);
        view2131297020 = null;
        view2131296513.setOnClickListener(null);
        view2131296513 = null;
    }
}
