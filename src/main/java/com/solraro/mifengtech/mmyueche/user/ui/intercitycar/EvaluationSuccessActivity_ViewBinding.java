/*
 * Binds EvaluationSuccessActivity's back button. A single lookup supplies both the tv_back_home
 * field and the click target, and clicks are wrapped in a DebouncingOnClickListener that forwards
 * to the activity's onClick. unbind clears the field and the listener, and it may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class EvaluationSuccessActivity_ViewBinding implements Unbinder {
    private EvaluationSuccessActivity target;

    private View viewBackHome;

    public EvaluationSuccessActivity_ViewBinding(EvaluationSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EvaluationSuccessActivity_ViewBinding(final EvaluationSuccessActivity target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, because a missing id breaks
        // both bindings.
        view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tv_back_home' and method 'onClick'");
        // castView checks that the found view is a TextView and throws a message naming the field
        // if it is not.
        target.tv_back_home = Utils.castView(view, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
        viewBackHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EvaluationSuccessActivity target = this.target;
        // target becomes null after the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_back_home = null;

        // Detaching the listener releases its captured reference to the activity.
        viewBackHome.setOnClickListener(null);
        viewBackHome = null;
    }
}
