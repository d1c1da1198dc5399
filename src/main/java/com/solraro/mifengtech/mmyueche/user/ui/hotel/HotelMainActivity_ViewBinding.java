/*
 * Binds HotelMainActivity's view fields by id and sends clicks on nine views to its single
 * onClick, then undoes both in unbind. Each view that gets a listener is also kept in a field of
 * its own, used only so unbind can remove that listener. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops a rapid repeat click.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class HotelMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HotelMainActivity target;

  /**
   * Each view field holds one click-bound view, kept only so unbind can detach its listener.
   */
  private View view2131297388;

  private View view2131298160;

  private View view2131297248;

  private View view2131299940;

  private View view2131299032;

  private View view2131299960;

  private View view2131299126;

  private View view2131297241;

  private View view2131297150;

  public HotelMainActivity_ViewBinding(HotelMainActivity target) {
    // The activity's window decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HotelMainActivity_ViewBinding(final HotelMainActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time, naming the field, if the layout lacks the id or the type
    // does not match.
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_date_count = Utils.findRequiredViewAsType(source, R.id.tv_date_count, "field 'tv_date_count'", TextView.class);
    // Views that are both a field and a click target are found once, and the same instance is
    // cast, stored and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    view2131297388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131298160 = view;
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
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    view2131299940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query, "field 'tv_query' and method 'onClick'");
    target.tv_query = Utils.castView(view, R.id.tv_query, "field 'tv_query'", TextView.class);
    view2131299126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three that follow have no activity field; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ll_date_layout01, "method 'onClick'");
    view2131299032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rooms, "method 'onClick'");
    view2131299960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onClick'");
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotelMainActivity target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code must not use them after
    // unbinding.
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
    target.tv_query = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131297388.setOnClickListener(null);
    view2131297388 = null;
    view2131298160.setOnClickListener(null);
    view2131298160 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131299940.setOnClickListener(null);
    view2131299940 = null;
    view2131299126.setOnClickListener(null);
    view2131299126 = null;
    view2131299032.setOnClickListener(null);
    view2131299032 = null;
    view2131299960.setOnClickListener(null);
    view2131299960 = null;
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
  }
}
