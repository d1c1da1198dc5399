/*
 * Binds MainActivity's map screen: it fills fourteen view fields on the activity and routes clicks
 * from six views to the activity's OnClick, all from one inflated source view. The constructor
 * needs every listed id present with the stated class. unbind reverses both steps, may run only
 * once, and leaves target's fields null. Field names and ids do not always match: mDrawerLayout
 * comes from dl_left and mapView from map.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.common.core.widget.SlidingMenu;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.EventFrameLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Null only after unbind, which checks it to reject a repeat call.
   */
  protected T target;

  /**
   * The six clickable views are held so unbind can remove their listeners; two of them,
   * tv_cancel_callorder and ll_left, have no field on target.
   */
  private View ivRightbtnView;

  private View ivLocationView;

  private View edtStartView;

  private View edtEndView;

  private View cancelCallOrderView;

  private View leftLayoutView;

  /**
   * Lookups run in order and stop at the first absent or wrongly typed view, throwing with the
   * field name; fields assigned before that point stay set.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The drawer field is filled from dl_left and must be a SlidingMenu, or the cast fails.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_left, "field 'mDrawerLayout'", SlidingMenu.class);
    target.iv_leftbtn = Utils.findRequiredViewAsType(source, R.id.iv_leftbtn, "field 'iv_leftbtn'", ImageView.class);
    // A clickable view is found once, cast for the field and stored for unbind, so the same View
    // object is both target.iv_rightbtn and ivRightbtnView.
    view = Utils.findRequiredView(source, R.id.iv_rightbtn, "field 'iv_rightbtn' and method 'OnClick'");
    target.iv_rightbtn = Utils.castView(view, R.id.iv_rightbtn, "field 'iv_rightbtn'", ImageView.class);
    ivRightbtnView = view;
    // All six listeners call the same OnClick, which has to branch on v; the debouncing listener
    // lets only one click through until the main thread runs its next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'OnClick'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_startingpoint = Utils.findRequiredViewAsType(source, R.id.ll_startingpoint, "field 'll_startingpoint'", LinearLayout.class);
    target.fragment_left_menu = Utils.findRequiredViewAsType(source, R.id.fragment_left_menu, "field 'fragment_left_menu'", EventFrameLayout.class);
    target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", LinearLayout.class);
    // edt_start and edt_end are bound as TextView, so any TextView subclass in the layout passes
    // the cast.
    view = Utils.findRequiredView(source, R.id.edt_start, "field 'edt_start' and method 'OnClick'");
    target.edt_start = Utils.castView(view, R.id.edt_start, "field 'edt_start'", TextView.class);
    edtStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_end, "field 'edt_end' and method 'OnClick'");
    target.edt_end = Utils.castView(view, R.id.edt_end, "field 'edt_end'", TextView.class);
    edtEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The MapView is only bound here; nothing in this class forwards lifecycle calls to it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.rl_header1 = Utils.findRequiredViewAsType(source, R.id.rl_header1, "field 'rl_header1'", RelativeLayout.class);
    target.rl_header2 = Utils.findRequiredViewAsType(source, R.id.rl_header2, "field 'rl_header2'", RelativeLayout.class);
    target.fragment_call_car = Utils.findRequiredViewAsType(source, R.id.fragment_call_car, "field 'fragment_call_car'", FrameLayout.class);
    target.tv_status_tip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'tv_status_tip'", TextView.class);
    // This view gets a listener but no field, so the activity can reach it only as the v passed to
    // OnClick.
    view = Utils.findRequiredView(source, R.id.tv_cancel_callorder, "method 'OnClick'");
    cancelCallOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'OnClick'");
    leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here rather than reaching the views that were already nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.iv_leftbtn = null;
    target.iv_rightbtn = null;
    target.iv_location = null;
    target.ll_startingpoint = null;
    target.fragment_left_menu = null;
    target.ll_appointment = null;
    target.edt_start = null;
    target.edt_end = null;
    target.mapView = null;
    target.rl_header1 = null;
    target.rl_header2 = null;
    target.fragment_call_car = null;
    target.tv_status_tip = null;

    // Listeners come off before the references are dropped, so a view that outlives unbind no
    // longer calls OnClick on the activity.
    ivRightbtnView.setOnClickListener(null);
    ivRightbtnView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    edtStartView.setOnClickListener(null);
    edtStartView = null;
    edtEndView.setOnClickListener(null);
    edtEndView = null;
    cancelCallOrderView.setOnClickListener(null);
    cancelCallOrderView = null;
    leftLayoutView.setOnClickListener(null);
    leftLayoutView = null;

    this.target = null;
  }
}
