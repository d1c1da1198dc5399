/*
 * Binds TcuBusSiteSelectedActivity's map view, action button row, site list layout and sliding
 * panel by id under the given root, or under the window's decor view, and assigns them to the
 * activity's fields. unbind nulls those four fields and throws if it is called a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class TcuBusSiteSelectedActivity_ViewBinding implements Unbinder {
  private TcuBusSiteSelectedActivity target;

  public TcuBusSiteSelectedActivity_ViewBinding(TcuBusSiteSelectedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TcuBusSiteSelectedActivity_ViewBinding(TcuBusSiteSelectedActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.llActionBtn = Utils.findRequiredViewAsType(source, R.id.ll_action_btn, "field 'llActionBtn'", LinearLayout.class);
    target.ll_site_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_layout, "field 'll_site_layout'", LinearLayout.class);
    // The sliding panel is bound as SiteCustomScrollView, so the slidingPanel view in the layout
    // must be of that type or the lookup fails.
    target.slidingPanel = Utils.findRequiredViewAsType(source, R.id.slidingPanel, "field 'slidingPanel'", SiteCustomScrollView.class);
  }

  @Override
  public void unbind() {
    TcuBusSiteSelectedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.llActionBtn = null;
    target.ll_site_layout = null;
    target.slidingPanel = null;
  }
}
