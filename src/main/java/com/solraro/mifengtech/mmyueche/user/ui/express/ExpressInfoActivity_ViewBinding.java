/*
 * Binds ExpressInfoActivity's views. The constructor resolves every required id against the given
 * root and assigns each view to the activity field of matching type, including the map view and
 * the calendar navigation widget. It gives eight views a debouncing click listener that forwards
 * to the activity's onClick(View), and it keeps those eight views in this binder's fields. Four of
 * them (the navigation bar, the collection-time row, and the start and end layouts) have no
 * activity field and are reachable only through this binder. unbind must be called at most once;
 * it clears the activity's view fields and detaches all eight listeners.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.CalendarNavView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class ExpressInfoActivity_ViewBinding implements Unbinder {
  /**
   * A null target marks a binder whose unbind has already run.
   */
  private ExpressInfoActivity target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can detach it.
   */
  private View calendarLayoutView;
  private View startHistoryAddressView;
  private View endHistoryAddressView;
  private View confirmView;
  private View navView;
  private View bookingCollectionTimeView;
  private View startLayoutView;
  private View endLayoutView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set before
   * this binder is built.
   */
  public ExpressInfoActivity_ViewBinding(ExpressInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressInfoActivity_ViewBinding(final ExpressInfoActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or mistyped id throws
    // IllegalStateException; the fields assigned before it stay set and the later ones stay null.
    target.ff_calendar = Utils.findRequiredViewAsType(source, R.id.ff_calendar, "field 'ff_calendar'", FrameLayout.class);
    target.mCalendarNavView = Utils.findRequiredViewAsType(source, R.id.mCalendarNavView, "field 'mCalendarNavView'", CalendarNavView.class);
    View view;
    // The calendar layout is both a field and a click source, so it is fetched once with
    // findRequiredView and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.ll_calendar_layout, "field 'll_calendar_layout' and method 'onClick'");
    target.ll_calendar_layout = Utils.castView(view, R.id.ll_calendar_layout, "field 'll_calendar_layout'", LinearLayout.class);
    calendarLayoutView = view;
    // Rapid repeat taps are filtered by the debouncing listener before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight handlers call the same onClick, so the activity has to branch on the view it
        // receives.
        target.onClick(p0);
      }
    });
    target.ll_time_range = Utils.findRequiredViewAsType(source, R.id.ll_time_range, "field 'll_time_range'", LinearLayout.class);
    target.tv_start_area = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'tv_start_area'", TextView.class);
    target.tv_end_area = Utils.findRequiredViewAsType(source, R.id.tv_end_area, "field 'tv_end_area'", TextView.class);
    target.tv_start_sites = Utils.findRequiredViewAsType(source, R.id.tv_start_sites, "field 'tv_start_sites'", TextView.class);
    target.tv_end_sites = Utils.findRequiredViewAsType(source, R.id.tv_end_sites, "field 'tv_end_sites'", TextView.class);
    target.et_start_user_name = Utils.findRequiredViewAsType(source, R.id.et_start_user_name, "field 'et_start_user_name'", EditText.class);
    target.et_start_user_phone = Utils.findRequiredViewAsType(source, R.id.et_start_user_phone, "field 'et_start_user_phone'", EditText.class);
    target.tv_start_user_address = Utils.findRequiredViewAsType(source, R.id.tv_start_user_address, "field 'tv_start_user_address'", TextView.class);
    target.et_end_user_name = Utils.findRequiredViewAsType(source, R.id.et_end_user_name, "field 'et_end_user_name'", EditText.class);
    target.et_end_user_phone = Utils.findRequiredViewAsType(source, R.id.et_end_user_phone, "field 'et_end_user_phone'", EditText.class);
    target.tv_end_user_address = Utils.findRequiredViewAsType(source, R.id.tv_end_user_address, "field 'tv_end_user_address'", TextView.class);
    target.tv_booking_collection_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_collection_time, "field 'tv_booking_collection_time'", TextView.class);
    // The two history-address text views are bound exactly like the calendar layout: as a field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_start_history_address, "field 'tv_start_history_address' and method 'onClick'");
    target.tv_start_history_address = Utils.castView(view, R.id.tv_start_history_address, "field 'tv_start_history_address'", TextView.class);
    startHistoryAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_history_address, "field 'tv_end_history_address' and method 'onClick'");
    target.tv_end_history_address = Utils.castView(view, R.id.tv_end_history_address, "field 'tv_end_history_address'", TextView.class);
    endHistoryAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map view is bound like any other view; nothing here touches its lifecycle.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", LinearLayout.class);
    target.ll_action = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'll_action'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The confirm view is a TextView, not a Button, yet it is clickable in the same way.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field receives rl_nav, so the description mentions only the method, and navView is the
    // sole handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.rl_nav, "method 'onClick'");
    navView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The collection-time row and the two address layouts below follow the same listener-only
    // pattern as rl_nav.
    view = Utils.findRequiredView(source, R.id.ll_booking_collection_time, "method 'onClick'");
    bookingCollectionTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_layout, "method 'onClick'");
    startLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_layout, "method 'onClick'");
    endLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled first, so calling unbind again
    // throws "Bindings already cleared." instead of clearing twice.
    ExpressInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are cleared here; a field newly bound above
    // needs a matching null assignment in this method.
    target.ff_calendar = null;
    target.mCalendarNavView = null;
    target.ll_calendar_layout = null;
    target.ll_time_range = null;
    target.tv_start_area = null;
    target.tv_end_area = null;
    target.tv_start_sites = null;
    target.tv_end_sites = null;
    target.et_start_user_name = null;
    target.et_start_user_phone = null;
    target.tv_start_user_address = null;
    target.et_end_user_name = null;
    target.et_end_user_phone = null;
    target.tv_end_user_address = null;
    target.tv_booking_collection_time = null;
    target.tv_start_history_address = null;
    target.tv_end_history_address = null;
    target.mMapView = null;
    target.ll_nodata = null;
    target.ll_action = null;
    target.scrollView = null;
    target.tv_confirm = null;

    // Each listener captures the activity as final, so detaching it before the reference is
    // dropped stops a surviving view from keeping the activity reachable.
    calendarLayoutView.setOnClickListener(null);
    calendarLayoutView = null;
    startHistoryAddressView.setOnClickListener(null);
    startHistoryAddressView = null;
    endHistoryAddressView.setOnClickListener(null);
    endHistoryAddressView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    navView.setOnClickListener(null);
    navView = null;
    bookingCollectionTimeView.setOnClickListener(null);
    bookingCollectionTimeView = null;
    startLayoutView.setOnClickListener(null);
    startLayoutView = null;
    endLayoutView.setOnClickListener(null);
    endLayoutView = null;
  }
}
