/*
 * Wires the views of a CallCarFragment layout into the fragment's fields and routes their events
 * back to it, in the Butter Knife binding style. The constructor finds each required view in the
 * source hierarchy and casts it to its field's type. For six interactive views it also installs a
 * listener that calls the fragment's onClick or onCheckedChanged, and keeps those six views in
 * private fields. unbind reverses all of this: it nulls every bound field, removes the six
 * listeners and drops the target. It is meant to run once after the constructor.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollFrameLayout;

public class CallCarFragment_ViewBinding<T extends CallCarFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Views that carry listeners are held here so that unbind can detach those listeners after the
   * fragment's own fields have been nulled.
   */
  private View viewTimeSelector;

  private View viewPersonnelSelector;

  private View viewCostEstimate;

  private View viewPush;

  private View viewCallCar;

  private View viewSugar;

  /**
   * source is the root view to search. If a view is absent or is not the field's class, the lookup
   * fails with an error that quotes the description string naming the field.
   */
  public CallCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field and a listener.
    View view;
    target.ll_cartypetxt = Utils.findRequiredViewAsType(source, R.id.ll_cartypetxt, "field 'll_cartypetxt'", LinearLayout.class);
    target.sf_layout = Utils.findRequiredViewAsType(source, R.id.sf_layout, "field 'sf_layout'", ScrollFrameLayout.class);
    target.iv_cable = Utils.findRequiredViewAsType(source, R.id.iv_cable, "field 'iv_cable'", ImageView.class);
    target.ll_cartype = Utils.findRequiredViewAsType(source, R.id.ll_cartype, "field 'll_cartype'", LinearLayout.class);
    target.ll_circle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.ll_describe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'll_describe'", LinearLayout.class);
    target.iv_triangle = Utils.findRequiredViewAsType(source, R.id.iv_triangle, "field 'iv_triangle'", ImageView.class);
    target.tv_cartips = Utils.findRequiredViewAsType(source, R.id.tv_cartips, "field 'tv_cartips'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field,
    // remembered for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_timeselector, "field 'll_timeselector' and method 'onClick'");
    target.ll_timeselector = Utils.castView(view, R.id.ll_timeselector, "field 'll_timeselector'", LinearLayout.class);
    viewTimeSelector = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_personnelselector, "field 'll_personnelselector' and method 'onClick'");
    target.ll_personnelselector = Utils.castView(view, R.id.ll_personnelselector, "field 'll_personnelselector'", LinearLayout.class);
    viewPersonnelSelector = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_transportpeople = Utils.findRequiredViewAsType(source, R.id.tv_transportpeople, "field 'tv_transportpeople'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_costestimate, "field 'll_costestimate' and method 'onClick'");
    target.ll_costestimate = Utils.castView(view, R.id.ll_costestimate, "field 'll_costestimate'", LinearLayout.class);
    viewCostEstimate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.iv_doubt = Utils.findRequiredViewAsType(source, R.id.iv_doubt, "field 'iv_doubt'", ImageView.class);
    // vv_cost is bound as a plain View with no cast, as is ll_female further down.
    target.vv_cost = Utils.findRequiredView(source, R.id.vv_cost, "field 'vv_cost'");
    target.tv_tickets = Utils.findRequiredViewAsType(source, R.id.tv_tickets, "field 'tv_tickets'", TextView.class);
    // The toggle gets a checked-change listener instead of a click listener, so the fragment's
    // onCheckedChanged receives the button and its new checked state.
    view = Utils.findRequiredView(source, R.id.tb_push, "field 'tb_push' and method 'onCheckedChanged'");
    target.tb_push = Utils.castView(view, R.id.tb_push, "field 'tb_push'", ToggleButton.class);
    viewPush = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the toggle's new checked state.
        target.onCheckedChanged(p0, p1);
      }
    });
    // The call button, like the other click targets, shares the fragment's single onClick, which
    // has to tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.btn_callCar, "field 'btn_callCar' and method 'onClick'");
    target.btn_callCar = Utils.castView(view, R.id.btn_callCar, "field 'btn_callCar'", Button.class);
    viewCallCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sugar, "field 'iv_sugar' and method 'onClick'");
    target.iv_sugar = Utils.castView(view, R.id.iv_sugar, "field 'iv_sugar'", ImageView.class);
    viewSugar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_root_view = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'll_root_view'", LinearLayout.class);
    target.ll_female = Utils.findRequiredView(source, R.id.ll_female, "field 'll_female'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the fragment drop its references to the destroyed view
    // hierarchy.
    target.ll_cartypetxt = null;
    target.sf_layout = null;
    target.iv_cable = null;
    target.ll_cartype = null;
    target.ll_circle = null;
    target.iv_point = null;
    target.ll_describe = null;
    target.iv_triangle = null;
    target.tv_cartips = null;
    target.ll_timeselector = null;
    target.tv_time = null;
    target.ll_personnelselector = null;
    target.tv_transportpeople = null;
    target.ll_costestimate = null;
    target.tv_money = null;
    target.iv_doubt = null;
    target.vv_cost = null;
    target.tv_tickets = null;
    target.tb_push = null;
    target.btn_callCar = null;
    target.tv_phone = null;
    target.tv_coupon = null;
    target.iv_sugar = null;
    target.ll_root_view = null;
    target.ll_female = null;

    // Each listener captures the target, so removing the listeners ends the views' hold on the
    // fragment. viewPush has to be cast back to CompoundButton to clear its checked-change
    // listener.
    viewTimeSelector.setOnClickListener(null);
    viewTimeSelector = null;
    viewPersonnelSelector.setOnClickListener(null);
    viewPersonnelSelector = null;
    viewCostEstimate.setOnClickListener(null);
    viewCostEstimate = null;
    ((CompoundButton) viewPush).setOnCheckedChangeListener(null);
    viewPush = null;
    viewCallCar.setOnClickListener(null);
    viewCallCar = null;
    viewSugar.setOnClickListener(null);
    viewSugar = null;

    // Cleared last, because the steps above still read the local copy of the target.
    this.target = null;
  }
}
