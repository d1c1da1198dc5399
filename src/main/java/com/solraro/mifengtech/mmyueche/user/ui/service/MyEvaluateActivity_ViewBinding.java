/*
 * Finds the tab strip, the pager and the back button in the activity's view tree. It assigns the
 * first two to the activity's fields and routes back-button clicks to MyEvaluateActivity.onClick,
 * and unbind undoes each of these steps.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.PagerSlidingTabStrip;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewPager;

public class MyEvaluateActivity_ViewBinding implements Unbinder {
    private MyEvaluateActivity target;

    private View view7f09035b;

    public MyEvaluateActivity_ViewBinding(MyEvaluateActivity target) {
        // Without an explicit root view, the window's decor view is searched, and it holds the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyEvaluateActivity_ViewBinding(final MyEvaluateActivity target, View source) {
        this.target = target;

        target.mTabsPts = Utils.findRequiredViewAsType(source, R.id.pt_processing_status, "field 'mTabsPts'", PagerSlidingTabStrip.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ScrollViewPager.class);
        view7f09035b = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
        // tap calls onClick once.
        view7f09035b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyEvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabsPts = null;
        target.viewpager = null;

        // The listener is removed before the view reference is dropped. This binding implements
        // Unbinder directly, so there is no base unbind to call.
        view7f09035b.setOnClickListener(null);
        view7f09035b = null;
    }
}
