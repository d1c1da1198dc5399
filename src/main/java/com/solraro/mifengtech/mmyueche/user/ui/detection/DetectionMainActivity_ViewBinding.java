/*
 * Connects DetectionMainActivity's annotated view fields and its onClick method to views in the
 * activity's window. The constructor finds each view by id and stores it in the matching activity
 * field. It gives each clickable view a debouncing listener that forwards to target.onClick, and
 * unbind undoes all of this in one call. The binder keeps its own reference to each clickable
 * view, so listeners can be detached even from views that have no activity field.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionMainActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null so that a second unbind can be detected.
     */
    private DetectionMainActivity target;
    /**
     * This field and the View fields after it hold the clickable views only so that unbind can
     * detach their listeners.
     */
    private View ivLeftView;
    private View tvQhView;
    private View llNullView;
    private View tvLjblView;
    private View llJjView;
    private View llSfbzView;
    private View llYwxzView;
    private View llDhView;
    private View llDzView;
    private View tvNjddView;

    public DetectionMainActivity_ViewBinding(DetectionMainActivity target) {
        // With no root given, the activity's decor view is searched, so every id below must exist
        // somewhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public DetectionMainActivity_ViewBinding(final DetectionMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type. A layout change therefore fails here, at
        // binding, rather than later when the field is used.
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        // A view that is both a field and a click target is looked up once and then cast, so the
        // field and the listener share one view object.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'onClick'");
        target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener drops any click, on any debounced view, that arrives before
        // the main thread runs the re-enable posted by the last accepted click. This keeps a very
        // quick double tap from opening a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_jcz = Utils.findRequiredViewAsType(source, R.id.tv_jcz, "field 'tv_jcz'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_qh, "field 'tv_qh' and method 'onClick'");
        target.tv_qh = Utils.castView(view, R.id.tv_qh, "field 'tv_qh'", LinearLayout.class);
        tvQhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_null, "field 'll_null' and method 'onClick'");
        target.ll_null = Utils.castView(view, R.id.ll_null, "field 'll_null'", LinearLayout.class);
        llNullView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ljbl, "field 'tv_ljbl' and method 'onClick'");
        target.tv_ljbl = Utils.castView(view, R.id.tv_ljbl, "field 'tv_ljbl'", TextView.class);
        tvLjblView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_company_business_hours_desc = Utils.findRequiredViewAsType(source, R.id.tv_company_business_hours_desc, "field 'tv_company_business_hours_desc'", TextView.class);
        // ll_jj and the views after it have no activity field. They are click targets only, and
        // their error message names just the method.
        view = Utils.findRequiredView(source, R.id.ll_jj, "method 'onClick'");
        llJjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sfbz, "method 'onClick'");
        llSfbzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ywxz, "method 'onClick'");
        llYwxzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dh, "method 'onClick'");
        llDhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dz, "method 'onClick'");
        llDzView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_njdd, "method 'onClick'");
        tvNjddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DetectionMainActivity target = this.target;
        // A second call to unbind throws, because the first call clears target before doing
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are nulled, code in the activity that runs after unbind sees null instead of
        // views from a released layout.
        target.rl_nav = null;
        target.iv_left = null;
        target.tv_jcz = null;
        target.tv_qh = null;
        target.ll_content = null;
        target.ll_null = null;
        target.tv_ljbl = null;
        target.tv_company_business_hours_desc = null;

        // Each listener captures the final target, so detaching it also frees the activity from
        // the view.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvQhView.setOnClickListener(null);
        tvQhView = null;
        llNullView.setOnClickListener(null);
        llNullView = null;
        tvLjblView.setOnClickListener(null);
        tvLjblView = null;
        llJjView.setOnClickListener(null);
        llJjView = null;
        llSfbzView.setOnClickListener(null);
        llSfbzView = null;
        llYwxzView.setOnClickListener(null);
        llYwxzView = null;
        llDhView.setOnClickListener(null);
        llDhView = null;
        llDzView.setOnClickListener(null);
        llDzView = null;
        tvNjddView.setOnClickListener(null);
        tvNjddView = null;
    }
}
