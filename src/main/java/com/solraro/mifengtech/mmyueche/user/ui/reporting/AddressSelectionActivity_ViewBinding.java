/*
 * Binds AddressSelectionActivity's views to its fields and routes taps on five of them to its
 * onClick. The constructor looks up each view by id through ButterKnife's Utils, which throws if a
 * required view is missing or has the wrong type. Every clickable view is kept so that unbind can
 * detach its listener and clear the activity's fields, and unbind may succeed only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * 地址选择
 */
public class AddressSelectionActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that is how a repeated unbind is detected.
   */
  private AddressSelectionActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View viewSiteLayout;
  private View viewSearchKey;
  private View viewLocation;
  private View viewConfirm;
  private View viewLeft;

  public AddressSelectionActivity_ViewBinding(AddressSelectionActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddressSelectionActivity_ViewBinding(final AddressSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_pointSelected_layout = Utils.findRequiredViewAsType(source, R.id.ll_pointSelected_layout, "field 'll_pointSelected_layout'", LinearLayout.class);
    // ll_site_layout gets both a field and a click handler, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.ll_site_layout, "field 'll_site_layout' and method 'onClick'");
    target.ll_site_layout = Utils.castView(view, R.id.ll_site_layout, "field 'll_site_layout'", LinearLayout.class);
    viewSiteLayout = view;
    // The debouncing listener drops a rapid second click, so a double tap does not, for example,
    // return a result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_site_name = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'tv_site_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key' and method 'onClick'");
    target.tv_search_key = Utils.castView(view, R.id.tv_search_key, "field 'tv_search_key'", TextView.class);
    viewSearchKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_operation_prompt = Utils.findRequiredViewAsType(source, R.id.tv_operation_prompt, "field 'tv_operation_prompt'", TextView.class);
    // iv_location, btn_confirm and iv_left only have click bindings and no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSelectionActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ll_pointSelected_layout = null;
    target.ll_site_layout = null;
    target.tv_site_name = null;
    target.tv_search_key = null;
    target.tv_operation_prompt = null;

    // Removing the listeners drops the views' references back to the activity.
    viewSiteLayout.setOnClickListener(null);
    viewSiteLayout = null;
    viewSearchKey.setOnClickListener(null);
    viewSearchKey = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
