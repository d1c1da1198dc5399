/*
 * Wires a CallCarPopWindow to its inflated layout. The constructor looks up each required view by
 * id, stores most of them in the window's fields, and routes clicks on nine views to the window's
 * single onClick(View) method. unbind() undoes this once: it nulls the window's view fields and
 * detaches every click listener, so the views and the window stop referencing each other. The
 * constructor must run before unbind, and unbind may run only once per binding object.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class CallCarPopWindow_ViewBinding implements Unbinder {
  private CallCarPopWindow target;

  /**
   * Views with click listeners are held here so unbind() can detach them later. For the call-car
   * button and the three rows bound below without a target field, these fields are the only
   * references this class keeps.
   */
  private View mInstantView;

  private View mSubscribeView;

  private View mCheckedView;

  private View mAgreementView;

  private View mProtocolView;

  private View mBtnCallCarView;

  private View mCostEstimateView;

  private View mCartypeView;

  private View mPassengerView;

  /**
   * source is the root view searched for each id. A missing id makes the Utils lookup throw
   * IllegalStateException with the quoted description, so the layout must contain every one of
   * these ids.
   */
  public CallCarPopWindow_ViewBinding(final CallCarPopWindow target, View source) {
    this.target = target;

    View view;
    target.iv_sugar = Utils.findRequiredViewAsType(source, R.id.iv_sugar, "field 'iv_sugar'", ImageView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The same object then feeds the target field, the listener field and
    // setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_instant, "field 'tv_instant' and method 'onClick'");
    target.tv_instant = Utils.castView(view, R.id.tv_instant, "field 'tv_instant'", TextView.class);
    mInstantView = view;
    // Every listener forwards to the same target.onClick, so the window must branch on the view it
    // receives. The debouncing base class ignores clicks that arrive before its posted re-enable
    // runs, which stops a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tv_subscribe' and method 'onClick'");
    target.tv_subscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    mSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_passenger = Utils.findRequiredViewAsType(source, R.id.tv_passenger, "field 'tv_passenger'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_voucher = Utils.findRequiredViewAsType(source, R.id.tv_voucher, "field 'tv_voucher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_callcar_checkd, "field 'mCallCarCheckedIv' and method 'onClick'");
    target.mCallCarCheckedIv = Utils.castView(view, R.id.iv_callcar_checkd, "field 'mCallCarCheckedIv'", ImageView.class);
    mCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_callcar_agreement, "field 'mCallCarAgreementTv' and method 'onClick'");
    target.mCallCarAgreementTv = Utils.castView(view, R.id.tv_callcar_agreement, "field 'mCallCarAgreementTv'", TextView.class);
    mAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_callcar_speed_car_service_protocol, "field 'mCallCarProtocolTv' and method 'onClick'");
    target.mCallCarProtocolTv = Utils.castView(view, R.id.tv_callcar_speed_car_service_protocol, "field 'mCallCarProtocolTv'", TextView.class);
    mProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views only take clicks and have no field on the window. They are not cast,
    // and only the listener fields hold them.
    view = Utils.findRequiredView(source, R.id.btn_callCar, "method 'onClick'");
    mBtnCallCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_costestimate, "method 'onClick'");
    mCostEstimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cartype, "method 'onClick'");
    mCartypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_passenger, "method 'onClick'");
    mPassengerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind() copies target to a local and clears the field first. A second call therefore finds
   * null and throws IllegalStateException instead of nulling the fields again.
   */
  @Override
  public void unbind() {
    CallCarPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_sugar = null;
    target.tv_instant = null;
    target.tv_subscribe = null;
    target.tv_cartype = null;
    target.tv_passenger = null;
    target.tv_price = null;
    target.tv_voucher = null;
    target.mCallCarCheckedIv = null;
    target.mCallCarAgreementTv = null;
    target.mCallCarProtocolTv = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target and would otherwise keep the window reachable through any view that outlives
    // it.
    mInstantView.setOnClickListener(null);
    mInstantView = null;
    mSubscribeView.setOnClickListener(null);
    mSubscribeView = null;
    mCheckedView.setOnClickListener(null);
    mCheckedView = null;
    mAgreementView.setOnClickListener(null);
    mAgreementView = null;
    mProtocolView.setOnClickListener(null);
    mProtocolView = null;
    mBtnCallCarView.setOnClickListener(null);
    mBtnCallCarView = null;
    mCostEstimateView.setOnClickListener(null);
    mCostEstimateView = null;
    mCartypeView.setOnClickListener(null);
    mCartypeView = null;
    mPassengerView.setOnClickListener(null);
    mPassengerView = null;
  }
}
