/*
 * Binds DetectionStationItemActivity's recycler view and back button under a root view, and undoes
 * both on unbind. Clicks on iv_left go through a debouncing listener to target.onClick. ivLeftView
 * is kept so that unbind can remove that listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionStationItemActivity_ViewBinding implements Unbinder {

    private DetectionStationItemActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View ivLeftView;

    public DetectionStationItemActivity_ViewBinding(DetectionStationItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetectionStationItemActivity_ViewBinding(final DetectionStationItemActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding them to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DetectionStationItemActivity target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
    }
}
