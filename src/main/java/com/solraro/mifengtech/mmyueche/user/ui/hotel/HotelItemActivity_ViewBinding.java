/*
 * Connects HotelItemActivity's fields to views in its layout and sends clicks from eight views to
 * the activity's single onClick, which must tell the sources apart by the view it receives. The
 * constructor assigns fields and attaches DebouncingOnClickListener instances. It also keeps each
 * clickable view in a private field so that unbind can detach its listener. unbind nulls the
 * activity's view fields and those listeners, and it may run only once for each binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class HotelItemActivity_ViewBinding implements Unbinder {
  private HotelItemActivity target;

  /**
   * These views are held only so that unbind can remove their click listeners.
   */
  private View view7f090c73;

  private View view7f090bcd;

  private View view7f090b36;

  private View view7f0903d9;

  private View view7f090734;

  private View view7f090787;

  private View view7f090628;

  private View view7f0905ca;

  public HotelItemActivity_ViewBinding(HotelItemActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HotelItemActivity_ViewBinding(final HotelItemActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.ff_content = Utils.findRequiredViewAsType(source, R.id.ff_content, "field 'ff_content'", FrameLayout.class);
    // tv_distance is both a field and a click source. One findRequiredView result is cast into the
    // field and also given the listener. tv_city and tv_address below follow the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_distance, "field 'tv_distance' and method 'onClick'");
    target.tv_distance = Utils.castView(view, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    view7f090c73 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it has been re-enabled on
    // the main thread after the previous click, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view7f090bcd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date, room, people, price, level and selection views only display values and get no
    // listener.
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_room_num = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
    target.tv_people_num = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tv_people_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view7f090b36 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.iv_price_level = Utils.findRequiredViewAsType(source, R.id.iv_price_level, "field 'iv_price_level'", ImageView.class);
    target.tv_selection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'tv_selection'", TextView.class);
    target.tv_selection_count = Utils.findRequiredViewAsType(source, R.id.tv_selection_count, "field 'tv_selection_count'", TextView.class);
    target.iv_selection = Utils.findRequiredViewAsType(source, R.id.iv_selection, "field 'iv_selection'", ImageView.class);
    // iv_left, ll_price_level, ll_selection, ll_date and ll_bed have no field in the activity.
    // They are looked up only to attach the click listener, but each must still exist in the
    // layout or the lookup throws.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price_level, "method 'onClick'");
    view7f090734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selection, "method 'onClick'");
    view7f090787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view7f090628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bed, "method 'onClick'");
    view7f0905ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelItemActivity target = this.target;
    // Rejects a second unbind, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the activity no longer holds references to its view tree after
    // unbinding.
    target.mRecyclerView = null;
    target.ff_content = null;
    target.tv_distance = null;
    target.tv_city = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.tv_room_num = null;
    target.tv_people_num = null;
    target.tv_address = null;
    target.tv_price = null;
    target.tv_level = null;
    target.iv_price_level = null;
    target.tv_selection = null;
    target.tv_selection_count = null;
    target.iv_selection = null;

    // The listener is removed from each stored view before the reference is dropped, so those
    // views no longer call back into the activity.
    view7f090c73.setOnClickListener(null);
    view7f090c73 = null;
    view7f090bcd.setOnClickListener(null);
    view7f090bcd = null;
    view7f090b36.setOnClickListener(null);
    view7f090b36 = null;
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
    view7f090734.setOnClickListener(null);
    view7f090734 = null;
    view7f090787.setOnClickListener(null);
    view7f090787 = null;
    view7f090628.setOnClickListener(null);
    view7f090628 = null;
    view7f0905ca.setOnClickListener(null);
    view7f0905ca = null;
  }
}
