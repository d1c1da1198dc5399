/*
 * Connects DetectionStationMapActivity's @BindView fields and its @OnClick handler to the views
 * found under a root view, and undoes this in unbind. Each clickable view gets a
 * DebouncingOnClickListener that forwards to target.onClick, and is kept in a field so that unbind
 * can detach its listener.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class DetectionStationMapActivity_ViewBinding implements Unbinder {
  private DetectionStationMapActivity target;

  private View view2131300059;

  private View view2131299325;

  private View view2131297248;

  private View view2131297241;

  public DetectionStationMapActivity_ViewBinding(DetectionStationMapActivity target) {
    // When only the activity is given, its window's decor view is the root used for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DetectionStationMapActivity_ViewBinding(final DetectionStationMapActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws, with the given description, if the id is missing from the layout
    // or the view has the wrong type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key' and method 'onClick'");
    target.tv_search_key = Utils.castView(view, R.id.tv_search_key, "field 'tv_search_key'", TextView.class);
    view2131300059 = view;
    // The debouncing listener ignores a second click that comes before the main thread re-enables
    // clicks, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131299325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_map_select_custom_icon_text = Utils.findRequiredViewAsType(source, R.id.tv_map_select_custom_icon_text, "field 'tv_map_select_custom_icon_text'", TextView.class);
    target.ll_pointSelected_layout = Utils.findRequiredViewAsType(source, R.id.ll_pointSelected_layout, "field 'll_pointSelected_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // iv_left has no field; only its click is bound, and onClick handles it by closing the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetectionStationMapActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tv_search_key = null;
    target.tv_confirm = null;
    target.tv_map_select_custom_icon_text = null;
    target.ll_pointSelected_layout = null;
    target.iv_location = null;
    target.iv_arrow = null;

    // The listeners are removed so that these views no longer hold a reference to the activity
    // through target.onClick.
    view2131300059.setOnClickListener(null);
    view2131300059 = null;
    view2131299325.setOnClickListener(null);
    view2131299325 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
  }
}
