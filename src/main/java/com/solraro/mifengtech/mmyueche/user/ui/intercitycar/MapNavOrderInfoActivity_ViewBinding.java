/*
 * ButterKnife binding that finds the five @BindView views of MapNavOrderInfoActivity in its layout
 * and assigns them to its fields. unbind clears those fields again and can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class MapNavOrderInfoActivity_ViewBinding implements Unbinder {
  private MapNavOrderInfoActivity target;

  public MapNavOrderInfoActivity_ViewBinding(MapNavOrderInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapNavOrderInfoActivity_ViewBinding(MapNavOrderInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_addressInfo = Utils.findRequiredViewAsType(source, R.id.ll_addressInfo, "field 'll_addressInfo'", LinearLayout.class);
    target.ll_order_index_layout = Utils.findRequiredViewAsType(source, R.id.ll_order_index_layout, "field 'll_order_index_layout'", LinearLayout.class);
    target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
    target.viewPagerOrder = Utils.findRequiredViewAsType(source, R.id.viewPagerOrder, "field 'viewPagerOrder'", MainPageViewPager.class);
  }

  @Override
  public void unbind() {
    MapNavOrderInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.ll_addressInfo = null;
    target.ll_order_index_layout = null;
    target.ll_imgs = null;
    target.viewPagerOrder = null;
  }
}
