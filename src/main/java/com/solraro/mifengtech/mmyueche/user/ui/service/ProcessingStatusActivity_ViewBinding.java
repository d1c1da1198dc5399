/*
 * Connects ProcessingStatusActivity's annotated fields to views in the layout and routes
 * back-button clicks to its onClick. unbind undoes both.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

public class ProcessingStatusActivity_ViewBinding implements Unbinder {
    private ProcessingStatusActivity target;

    /**
     * Kept so that unbind can detach the click listener from the back view.
     */
    private View view7f09035b;

    public ProcessingStatusActivity_ViewBinding(ProcessingStatusActivity target) {
        // With no explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ProcessingStatusActivity_ViewBinding(final ProcessingStatusActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has another type. The quoted text names the field in that
        // error.
        target.mTabsPts = Utils.findRequiredViewAsType(source, R.id.pt_processing_status, "field 'mTabsPts'", PagerSlidingTabStrip.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f09035b = view;
        // The debouncing listener ignores a rapid second click, so the activity is not finished
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ProcessingStatusActivity target = this.target;
        // Calling unbind a second time is an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabsPts = null;
        target.viewpager = null;

        view7f09035b.setOnClickListener(null);
        view7f09035b = null;
    }
}
