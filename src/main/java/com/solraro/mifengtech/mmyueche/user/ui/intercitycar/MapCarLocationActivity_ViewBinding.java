/*
 * Connects MapCarLocationActivity's map view, car and driver info views and tips layout to its
 * layout for ButterKnife. Clicks on the phone icon, the car location icon and the tips close icon
 * all go to the activity's single onClick, which must tell them apart by view id. unbind reverses
 * this: it clears every bound field and removes the three click listeners, and it may be called
 * only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class MapCarLocationActivity_ViewBinding implements Unbinder {
  private MapCarLocationActivity target;

  private View view2131297252;

  private View view2131297253;

  private View view2131297425;

  /**
   * Uses the decor view as the lookup root, so this must run after the activity's content view is
   * set.
   */
  public MapCarLocationActivity_ViewBinding(MapCarLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapCarLocationActivity_ViewBinding(final MapCarLocationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the layout lacks the id or the view is not of the given type,
    // so layout and field types must stay in step.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mCarInfoRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_map_car_info_root, "field 'mCarInfoRootLayout'", LinearLayout.class);
    target.mCarLicensePlateTv = Utils.findRequiredViewAsType(source, R.id.tv_map_car_license_plate, "field 'mCarLicensePlateTv'", TextView.class);
    target.mCarSeatCountTv = Utils.findRequiredViewAsType(source, R.id.tv_map_car_seat_count, "field 'mCarSeatCountTv'", TextView.class);
    target.mCarColorTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_map_car_color_type, "field 'mCarColorTypeTv'", TextView.class);
    target.mCarPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_map_car_people_name_call, "field 'mCarPeopleName'", TextView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.tv_map_car_location_text, "field 'mNoticeTv'", TextView.class);
    // The phone icon is both stored in mPhoneIv and made clickable; the view is also kept in
    // view2131297252 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_map_car_info_phone, "field 'mPhoneIv' and method 'onClick'");
    target.mPhoneIv = Utils.castView(view, R.id.iv_map_car_info_phone, "field 'mPhoneIv'", ImageView.class);
    view2131297252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_site_tips_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_tips_layout, "field 'll_site_tips_layout'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.tv_driver_score = Utils.findRequiredViewAsType(source, R.id.tv_driver_score, "field 'tv_driver_score'", TextView.class);
    target.ll_driver_score = Utils.findRequiredViewAsType(source, R.id.ll_driver_score, "field 'll_driver_score'", LinearLayout.class);
    target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
    // The location icon is bound for clicks only, with no field on the activity, so its only
    // reference here is view2131297253.
    view = Utils.findRequiredView(source, R.id.iv_map_car_location, "method 'onClick'");
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tips close icon is likewise click-only and kept in view2131297425.
    view = Utils.findRequiredView(source, R.id.iv_tips_close, "method 'onClick'");
    view2131297425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapCarLocationActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer refers to its views.
    target.mMapView = null;
    target.mCarInfoRootLayout = null;
    target.mCarLicensePlateTv = null;
    target.mCarSeatCountTv = null;
    target.mCarColorTypeTv = null;
    target.mCarPeopleName = null;
    target.mNoticeTv = null;
    target.mPhoneIv = null;
    target.ll_site_tips_layout = null;
    target.ll_phone = null;
    target.tv_driver_score = null;
    target.ll_driver_score = null;
    target.ll_driver_info = null;

    // Each listener holds the activity through the captured target, so it is removed to keep the
    // views from keeping the activity reachable.
    view2131297252.setOnClickListener(null);
    view2131297252 = null;
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131297425.setOnClickListener(null);
    view2131297425 = null;
  }
}
