/*
 * Binds the map, search, tip, address and service-phone views of
 * NewMapSelectCarSiteDropInActivity. It also routes five clickable views to the activity's
 * onClick. Two of those views, tv_search_key and ll_address_beyond_tips_layout, are both stored as
 * fields and clickable, so they are looked up once and then cast. The constructor must run after
 * the layout exists. unbind nulls each field and listener and may be called only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class NewMapSelectCarSiteDropInActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; while it holds the activity, the five listeners also reach it through their
   * captured copy.
   */
  private NewMapSelectCarSiteDropInActivity target;

  /**
   * One field per clickable view, each holding a reference only so unbind can remove its listener.
   */
  private View view2131559682;

  private View view2131558704;

  private View view2131558675;

  private View view2131558681;

  private View view2131558680;

  public NewMapSelectCarSiteDropInActivity_ViewBinding(NewMapSelectCarSiteDropInActivity target) {
    // The decor view is used as the root, so call this after setContentView, or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public NewMapSelectCarSiteDropInActivity_ViewBinding(
      final NewMapSelectCarSiteDropInActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // A single lookup serves both the field and the listener, so both always refer to the same
    // view instance; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tv_search_key' and method 'onClick'");
    // castView throws if the view is not a TextView, before any listener is attached.
    target.tv_search_key = Utils.castView(view, R.id.tv_search_key, "field 'tv_search_key'", TextView.class);
    view2131559682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each field-only lookup is required: a layout without the id makes this constructor throw
    // rather than leave the field null.
    target.tv_carsite_text = Utils.findRequiredViewAsType(source, R.id.tv_carsite_text, "field 'tv_carsite_text'", TextView.class);
    target.ll_site_tips_layout = Utils.findRequiredViewAsType(source, R.id.ll_site_tips_layout, "field 'll_site_tips_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_address_beyond_tips_layout, "field 'll_address_beyond_tips_layout' and method 'onClick'");
    target.ll_address_beyond_tips_layout = Utils.castView(view, R.id.ll_address_beyond_tips_layout, "field 'll_address_beyond_tips_layout'", LinearLayout.class);
    view2131558704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_address_info_layout = Utils.findRequiredViewAsType(source, R.id.ll_address_info_layout, "field 'll_address_info_layout'", LinearLayout.class);
    target.tv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tv_service_phone'", TextView.class);
    // The last three views are clickable only and have no activity field, so the stored View
    // reference is their only handle here.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    view2131558675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips_close, "method 'onClick'");
    view2131558681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ff_link, "method 'onClick'");
    view2131558680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewMapSelectCarSiteDropInActivity target = this.target;
    // Reads target into a local before nulling the field, so the clearing below still works on the
    // bound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tv_search_key = null;
    target.tv_carsite_text = null;
    target.ll_site_tips_layout = null;
    target.ll_address_beyond_tips_layout = null;
    target.ll_address_info_layout = null;
    target.tv_service_phone = null;

    // Each listener is removed before its reference is dropped, because the view would otherwise
    // keep the activity alive through the captured target.
    view2131559682.setOnClickListener(null);
    view2131559682 = null;
    view2131558704.setOnClickListener(null);
    view2131558704 = null;
    view2131558675.setOnClickListener(null);
    view2131558675 = null;
    view2131558681.setOnClickListener(null);
    view2131558681 = null;
    view2131558680.setOnClickListener(null);
    view2131558680 = null;
  }
}
