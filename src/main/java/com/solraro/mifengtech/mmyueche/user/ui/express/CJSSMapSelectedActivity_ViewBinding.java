/*
 * Looks up CJSSMapSelectedActivity's map, text, layout, scroll and button views by id, and routes
 * taps on five views to the activity's single onClick. Each clickable view is kept in its own
 * field so that unbind can detach its listener. iv_location and ff_link are bound only for clicks
 * and are never assigned to activity fields. unbind nulls the fields and removes the listeners. It
 * may run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class CJSSMapSelectedActivity_ViewBinding implements Unbinder {
    private CJSSMapSelectedActivity target;

    /**
     * These five fields hold the clickable views only so that unbind can clear their listeners.
     */
    private View view7f090edb;

    private View view7f0905a1;

    private View view7f0900b9;

    private View view7f0903e0;

    private View view7f090286;

    public CJSSMapSelectedActivity_ViewBinding(CJSSMapSelectedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it and calls its onClick.
     */
    public CJSSMapSelectedActivity_ViewBinding(final CJSSMapSelectedActivity target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
        // The lookup message names both the field and the method, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key' and method 'onClick'");
        target.tv_search_key = Utils.castView(view, R.id.tv_search_key, "field 'tv_search_key'", TextView.class);
        view7f090edb = view;
        // DebouncingOnClickListener drops rapid repeated clicks before doClick forwards them to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_address_beyond_tips_layout, "field 'll_address_beyond_tips_layout' and method 'onClick'");
        target.ll_address_beyond_tips_layout = Utils.castView(view, R.id.ll_address_beyond_tips_layout, "field 'll_address_beyond_tips_layout'", LinearLayout.class);
        view7f0905a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_address_info_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_info_layout, "field 'll_address_info_layout'", LinearLayout.class);
        target.ll_search_layout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'll_search_layout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tv_service_phone'", TextView.class);
        // Only a click handler is needed here, so the view is found but never stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
        view7f0903e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Like iv_location, ff_link is used only as a click source.
        view = Utils.findRequiredView(source, R.id.ff_link, "method 'onClick'");
        view7f090286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CJSSMapSelectedActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.tv_search_key = null;
        target.ll_address_beyond_tips_layout = null;
        target.ll_address_info_layout = null;
        target.ll_search_layout = null;
        target.scrollView = null;
        target.btn_confirm = null;
        target.tv_service_phone = null;

        // Removing the listeners drops the reference each listener holds to the activity through
        // target, then the stored views are released.
        view7f090edb.setOnClickListener(null);
        view7f090edb = null;
        view7f0905a1.setOnClickListener(null);
        view7f0905a1 = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f0903e0.setOnClickListener(null);
        view7f0903e0 = null;
        view7f090286.setOnClickListener(null);
        view7f090286 = null;
    }
}
