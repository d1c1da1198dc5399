/*
 * Binds a CarServiceFragment to its layout. The constructor finds the map view, the location
 * button, the appointment and start-point containers, the start and end fields, the cancel text
 * and the status tip by id, and assigns them to the fragment's fields. Four of those views also
 * forward clicks to the fragment's OnClick(View) method. unbind() clears every field and listener
 * once, and a second call throws.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.map.MMapView;
import com.solraro.mifengtech.mmyueche.user.ui.component.ArrangeImageTipView;

public class CarServiceFragment_ViewBinding implements Unbinder {
  private CarServiceFragment target;

  /**
   * These four views are the ones with click listeners. They are kept here so unbind() can detach
   * them even after the fragment's own fields are nulled.
   */
  private View mLocationView;

  private View mStartView;

  private View mEndView;

  private View mCancelCallcarView;

  /**
   * Each lookup throws if its id is absent from source. The constructor either binds every view or
   * fails part way, with the earlier fields already assigned.
   */
  public CarServiceFragment_ViewBinding(final CarServiceFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapView'", MMapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'iv_location' and method 'OnClick'");
    target.iv_location = Utils.castView(view, R.id.iv_location, "field 'iv_location'", ImageView.class);
    mLocationView = view;
    // All four listeners call the same target.OnClick, so the fragment must branch on the view
    // passed in. Debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // ll_appointment is cast to ArrangeImageTipView and ll_startingpoint to LinearLayout. If the
    // layout declares another class under those ids, the lookup throws here.
    target.ll_appointment = Utils.findRequiredViewAsType(source, R.id.ll_appointment, "field 'll_appointment'", ArrangeImageTipView.class);
    target.ll_startingpoint = Utils.findRequiredViewAsType(source, R.id.ll_startingpoint, "field 'll_startingpoint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edt_start, "field 'edt_start' and method 'OnClick'");
    target.edt_start = Utils.castView(view, R.id.edt_start, "field 'edt_start'", TextView.class);
    mStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edt_end, "field 'edt_end' and method 'OnClick'");
    target.edt_end = Utils.castView(view, R.id.edt_end, "field 'edt_end'", TextView.class);
    mEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_callcar, "field 'tv_cancel_callcar' and method 'OnClick'");
    target.tv_cancel_callcar = Utils.castView(view, R.id.tv_cancel_callcar, "field 'tv_cancel_callcar'", TextView.class);
    mCancelCallcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_status_tip = Utils.findRequiredViewAsType(source, R.id.tv_status_tip, "field 'tv_status_tip'", TextView.class);
  }

  /**
   * Clearing this.target before anything else makes unbind one-shot: a repeat call sees null and
   * throws.
   */
  @Override
  public void unbind() {
    CarServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.iv_location = null;
    target.ll_appointment = null;
    target.ll_startingpoint = null;
    target.edt_start = null;
    target.edt_end = null;
    target.tv_cancel_callcar = null;
    target.tv_status_tip = null;

    // Removing each listener drops the captured target, so a view that outlives the fragment does
    // not keep the fragment alive.
    mLocationView.setOnClickListener(null);
    mLocationView = null;
    mStartView.setOnClickListener(null);
    mStartView = null;
    mEndView.setOnClickListener(null);
    mEndView = null;
    mCancelCallcarView.setOnClickListener(null);
    mCancelCallcarView = null;
  }
}
