/*
 * Binds the views of the order detail screen to the fields of CJSSOrderDetailActivity and connects
 * four clickable views to the activity's single onClick handler, following ButterKnife's Unbinder
 * contract. The constructor looks up each id under a root view and stores the cast result in the
 * activity field of the same name. Each click listener it attaches forwards the tapped view to
 * target.onClick. unbind later clears the target reference, nulls every field it filled, and
 * removes all four listeners. A second call to unbind throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class CJSSOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. This field is non-null only while the bindings are live, and unbind
   * sets it to null, so the same field also records that unbind has already run.
   */
  private CJSSOrderDetailActivity target;

  /**
   * This field and the three view fields below hold only the views that received click listeners,
   * so that unbind can detach those listeners again.
   */
  private View viewOnlineService;

  private View viewOrderCreate;

  private View viewStrokeBack;

  private View viewOrderDetail;

  /**
   * Uses the window's decor view as the search root, so every required id must exist somewhere in
   * the activity's view hierarchy when this constructor runs.
   */
  public CJSSOrderDetailActivity_ViewBinding(CJSSOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CJSSOrderDetailActivity_ViewBinding(final CJSSOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view by id and casts it to the given class. If the id is
    // missing or the type does not match, it throws, and the quoted text names the field in the
    // error message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_order_step = Utils.findRequiredViewAsType(source, R.id.ll_order_step, "field 'll_order_step'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_driver_info = Utils.findRequiredViewAsType(source, R.id.ll_driver_info, "field 'll_driver_info'", LinearLayout.class);
    target.tv_driver_score = Utils.findRequiredViewAsType(source, R.id.tv_driver_score, "field 'tv_driver_score'", TextView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tv_platenumber = Utils.findRequiredViewAsType(source, R.id.tv_platenumber, "field 'tv_platenumber'", TextView.class);
    target.iv_call_phone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.tv_start_user = Utils.findRequiredViewAsType(source, R.id.tv_start_user, "field 'tv_start_user'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_end_area = Utils.findRequiredViewAsType(source, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    target.tv_end_user = Utils.findRequiredViewAsType(source, R.id.tv_end_user, "field 'tv_end_user'", TextView.class);
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.tv_order_share = Utils.findRequiredViewAsType(source, R.id.tv_order_share, "field 'tv_order_share'", TextView.class);
    // For views that are both a field and a click source, the lookup runs once with
    // findRequiredView. castView then types that same view for the field, and the listener is
    // attached to that same reference.
    view = Utils.findRequiredView(source, R.id.tv_online_service, "field 'tv_online_service' and method 'onClick'");
    target.tv_online_service = Utils.castView(view, R.id.tv_online_service, "field 'tv_online_service'", TextView.class);
    viewOnlineService = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap does not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same onClick with the clicked view, so the activity must
        // tell the sources apart by view id.
        target.onClick(clicked);
      }
    });
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.ll_order_info = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'll_order_info'", LinearLayout.class);
    target.tv_jjr = Utils.findRequiredViewAsType(source, R.id.tv_jjr, "field 'tv_jjr'", TextView.class);
    target.tv_jjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dh, "field 'tv_jjr_dh'", TextView.class);
    target.tv_jjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_jjr_dz, "field 'tv_jjr_dz'", TextView.class);
    target.tv_sjr = Utils.findRequiredViewAsType(source, R.id.tv_sjr, "field 'tv_sjr'", TextView.class);
    target.tv_sjr_dh = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dh, "field 'tv_sjr_dh'", TextView.class);
    target.tv_sjr_dz = Utils.findRequiredViewAsType(source, R.id.tv_sjr_dz, "field 'tv_sjr_dz'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_weight_add_price = Utils.findRequiredViewAsType(source, R.id.tv_weight_add_price, "field 'tv_weight_add_price'", TextView.class);
    target.tv_actual_amount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tv_actual_amount'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_create, "field 'tv_order_create' and method 'onClick'");
    target.tv_order_create = Utils.castView(view, R.id.tv_order_create, "field 'tv_order_create'", TextView.class);
    viewOrderCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_goods_info = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tv_goods_info'", TextView.class);
    // iv_stroke_back and tv_order_detail are bound only for clicks and no activity field is
    // assigned, which is why the message text names just the method.
    view = Utils.findRequiredView(source, R.id.iv_stroke_back, "method 'onClick'");
    viewStrokeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_detail, "method 'onClick'");
    viewOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled before any cleanup, so a repeated
    // unbind fails the null check and throws IllegalStateException instead of clearing twice.
    CJSSOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views, and any later use of
    // these fields sees null.
    target.mMapView = null;
    target.ll_order_step = null;
    target.scrollView = null;
    target.ll_driver_info = null;
    target.tv_driver_score = null;
    target.tv_driver_name = null;
    target.tv_platenumber = null;
    target.iv_call_phone = null;
    target.tv_order_sn = null;
    target.tv_start_area = null;
    target.tv_start_user = null;
    target.tv_status = null;
    target.tv_end_area = null;
    target.tv_end_user = null;
    target.ll_action = null;
    target.tv_cancel = null;
    target.tv_order_share = null;
    target.tv_online_service = null;
    target.tv_pay = null;
    target.ll_order_info = null;
    target.tv_jjr = null;
    target.tv_jjr_dh = null;
    target.tv_jjr_dz = null;
    target.tv_sjr = null;
    target.tv_sjr_dh = null;
    target.tv_sjr_dz = null;
    target.tv_price = null;
    target.tv_weight_add_price = null;
    target.tv_actual_amount = null;
    target.tv_weight = null;
    target.tv_order_create = null;
    target.tv_goods_info = null;

    // Each anonymous listener captures the final target, so the listeners are removed here to stop
    // the views from keeping the activity reachable.
    viewOnlineService.setOnClickListener(null);
    viewOnlineService = null;
    viewOrderCreate.setOnClickListener(null);
    viewOrderCreate = null;
    viewStrokeBack.setOnClickListener(null);
    viewStrokeBack = null;
    viewOrderDetail.setOnClickListener(null);
    viewOrderDetail = null;
  }
}
