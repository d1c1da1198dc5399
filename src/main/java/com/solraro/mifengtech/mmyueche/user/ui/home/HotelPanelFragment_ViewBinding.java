/*
 * Connects HotelPanelFragment's annotated view fields and its single onClick handler to the
 * inflated layout. The constructor finds each view by id, stores it into the matching target
 * field, and attaches a debounced listener that forwards the clicked view to target.onClick.
 * unbind reverses this by nulling the fields and detaching every listener. It must be called
 * exactly once, after the constructor.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelPanelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind therefore throws instead of silently repeating.
   */
  private HotelPanelFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners. Three of them
   * (ll_date_layout01, ll_rooms, iv_switch) have no field on the fragment.
   */
  private View view7f0801a3;

  private View view7f0801e3;

  private View view7f080213;

  private View view7f0801db;

  private View view7f0801d3;

  private View view7f080219;

  private View view7f080234;

  private View view7f0800de;

  public HotelPanelFragment_ViewBinding(final HotelPanelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tv_query' and method 'onClick'");
    target.tv_query = Utils.castView(view, R.id.tv_query, "field 'tv_query'", TextView.class);
    view7f0801a3 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. The clicked view is passed through so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only looked up and cast, and no listener reference is kept
    // for them.
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_date_count = Utils.findRequiredViewAsType(source, R.id.tv_date_count, "field 'tv_date_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view7f0801e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view7f080213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_location_info = Utils.findRequiredViewAsType(source, R.id.ll_location_info, "field 'll_location_info'", LinearLayout.class);
    target.tv_location_address = Utils.findRequiredViewAsType(source, R.id.tv_location_address, "field 'tv_location_address'", TextView.class);
    target.tv_rooms = Utils.findRequiredViewAsType(source, R.id.tv_rooms, "field 'tv_rooms'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'onClick'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    view7f0801db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view7f0801d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets a listener but no fragment field, so only the local reference remains for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_date_layout01, "method 'onClick'");
    view7f080219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rooms, "method 'onClick'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onClick'");
    view7f0800de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelPanelFragment target = this.target;
    // Guards against unbinding twice, and clears target before the views so the guard trips on any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after its layout is released.
    target.tv_query = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.tv_date_count = null;
    target.tv_address = null;
    target.tv_city = null;
    target.ll_location_info = null;
    target.tv_location_address = null;
    target.tv_rooms = null;
    target.iv_location = null;
    target.iv_close = null;

    // Detaching each listener drops the views' references to the listener, which holds the
    // fragment as target.
    view7f0801a3.setOnClickListener(null);
    view7f0801a3 = null;
    view7f0801e3.setOnClickListener(null);
    view7f0801e3 = null;
    view7f080213.setOnClickListener(null);
    view7f080213 = null;
    view7f0801db.setOnClickListener(null);
    view7f0801db = null;
    view7f0801d3.setOnClickListener(null);
    view7f0801d3 = null;
    view7f080219.setOnClickListener(null);
    view7f080219 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f0800de.setOnClickListener(null);
    view7f0800de = null;
  }
}
