/*
 * Connects DetectionAddressActivity's MapView field and its back-button click, using either the
 * activity window or a given root view, and undoes both on unbind.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class DetectionAddressActivity_ViewBinding implements Unbinder {
    private DetectionAddressActivity target;

    private View viewIvLeft;

    public DetectionAddressActivity_ViewBinding(DetectionAddressActivity target) {
        // The window's decor view is used as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DetectionAddressActivity_ViewBinding(final DetectionAddressActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        viewIvLeft = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DetectionAddressActivity target = this.target;
        // Calling unbind a second time throws instead of failing silently on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;

        // Removing the listener and the stored view reference stops the back button from holding
        // on to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
