/*
 * ButterKnife binding for MapSelectCarSiteActivity. It assigns six view fields from the layout and
 * routes clicks on four views to the activity's single onClick, passing the clicked view. The
 * clicked views are also kept in the view7f090097, view7f090669, view7f090668 and view7f0903e0
 * fields, so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class MapSelectCarSiteActivity_ViewBinding implements Unbinder {
  private MapSelectCarSiteActivity target;

  /**
   * Holds the confirm-route button, which is bound both as mSubmit and as a click source.
   */
  private View view7f090097;

  private View view7f090669;

  private View view7f090668;

  private View view7f0903e0;

  public MapSelectCarSiteActivity_ViewBinding(MapSelectCarSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapSelectCarSiteActivity_ViewBinding(final MapSelectCarSiteActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mGetONTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_map_select_get_on_time, "field 'mGetONTimeTv'", TextView.class);
    target.mGetOnTv = Utils.findRequiredViewAsType(source, R.id.tv_geton, "field 'mGetOnTv'", TextView.class);
    target.mGetOffTv = Utils.findRequiredViewAsType(source, R.id.tv_getoff, "field 'mGetOffTv'", TextView.class);
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.tv_map_select_carsite_text, "field 'mTextTv'", TextView.class);
    // One lookup serves both the mSubmit field and the click listener; castView then checks that
    // the view is a Button.
    view = Utils.findRequiredView(source, R.id.bt_confirm_route, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = Utils.castView(view, R.id.bt_confirm_route, "field 'mSubmit'", Button.class);
    view7f090097 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_geton, ll_getoff and iv_location are bound only for clicks and have no field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_geton, "method 'onClick'");
    view7f090669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_getoff, "method 'onClick'");
    view7f090668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view7f0903e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapSelectCarSiteActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mGetONTimeTv = null;
    target.mGetOnTv = null;
    target.mGetOffTv = null;
    target.mTextTv = null;
    target.mSubmit = null;

    // The listeners are removed so these views no longer call into the activity after unbinding.
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f090669.setOnClickListener(null);
    view7f090669 = null;
    view7f090668.setOnClickListener(null);
    view7f090668 = null;
    view7f0903e0.setOnClickListener(null);
    view7f0903e0 = null;
  }
}
