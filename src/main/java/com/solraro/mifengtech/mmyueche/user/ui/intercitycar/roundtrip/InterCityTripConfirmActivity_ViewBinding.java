/*
 * Binds the views of InterCityTripConfirmActivity's layout into its fields and sends clicks on
 * four views to its OnClick method, using Butter Knife's Utils lookups. Most fields come in pairs
 * with the suffixes 1 and 2, plus the total, discount, pay button and bottom bar. The constructor
 * finds and stores the views. unbind, which is allowed once, nulls the fields, removes the four
 * listeners and drops the stored views.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.roundtrip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

/**
 * Holds the activity and the four click sources between construction and unbind.
 */
public class InterCityTripConfirmActivity_ViewBinding implements Unbinder {
  private InterCityTripConfirmActivity target;

  /**
   * Kept only so unbind can remove the listeners. tv_pay is also an activity field, but the other
   * three views are not.
   */
  private View payView;

  private View modify1View;

  private View modify2View;

  private View detailView;

  public InterCityTripConfirmActivity_ViewBinding(InterCityTripConfirmActivity target) {
    // Using the decor view as the root means every required id must exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public InterCityTripConfirmActivity_ViewBinding(final InterCityTripConfirmActivity target,
                                                  View source) {
    this.target = target;

    // These two are bound as plain View, so findRequiredView is used with no type check.
    target.view_top_bar_1 = Utils.findRequiredView(source, R.id.view_top_bar_1, "field 'view_top_bar_1'");
    target.view_top_bar_2 = Utils.findRequiredView(source, R.id.view_top_bar_2, "field 'view_top_bar_2'");
    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // name appears in that message.
    target.tv_tag_1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
    target.tv_tag_2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
    target.tv_route_1 = Utils.findRequiredViewAsType(source, R.id.tv_route_1, "field 'tv_route_1'", TextView.class);
    target.tv_route_2 = Utils.findRequiredViewAsType(source, R.id.tv_route_2, "field 'tv_route_2'", TextView.class);
    target.tv_time_1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tv_time_1'", TextView.class);
    target.tv_time_2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tv_time_2'", TextView.class);
    target.tv_geton_1 = Utils.findRequiredViewAsType(source, R.id.tv_geton_1, "field 'tv_geton_1'", TextView.class);
    target.tv_geton_2 = Utils.findRequiredViewAsType(source, R.id.tv_geton_2, "field 'tv_geton_2'", TextView.class);
    target.tv_getdown_1 = Utils.findRequiredViewAsType(source, R.id.tv_getdown_1, "field 'tv_getdown_1'", TextView.class);
    target.tv_getdown_2 = Utils.findRequiredViewAsType(source, R.id.tv_getdown_2, "field 'tv_getdown_2'", TextView.class);
    target.ll_passengers_1 = Utils.findRequiredViewAsType(source, R.id.ll_passengers_1, "field 'll_passengers_1'", LinearLayout.class);
    target.ll_passengers_2 = Utils.findRequiredViewAsType(source, R.id.ll_passengers_2, "field 'll_passengers_2'", LinearLayout.class);
    target.tv_contacts_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name_1, "field 'tv_contacts_name_1'", TextView.class);
    target.tv_contacts_phone_1 = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone_1, "field 'tv_contacts_phone_1'", TextView.class);
    target.tv_contacts_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_contacts_name_2, "field 'tv_contacts_name_2'", TextView.class);
    target.tv_contacts_phone_2 = Utils.findRequiredViewAsType(source, R.id.tv_contacts_phone_2, "field 'tv_contacts_phone_2'", TextView.class);
    target.tv_remark_1 = Utils.findRequiredViewAsType(source, R.id.tv_remark_1, "field 'tv_remark_1'", TextView.class);
    target.tv_remark_2 = Utils.findRequiredViewAsType(source, R.id.tv_remark_2, "field 'tv_remark_2'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    View view;
    // tv_pay is found once as a View and cast for the field, and the same object gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'OnClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    payView = view;
    // The debouncing listener ignores a click that comes before clicks are re-enabled. One quick
    // double tap on pay therefore reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same OnClick, which must branch on the clicked view.
        target.OnClick(clickedView);
      }
    });
    target.ll_bottom_layout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'll_bottom_layout'", LinearLayout.class);
    // The modify and detail views get listeners only, and the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.tv_modify_1, "method 'OnClick'");
    modify1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_2, "method 'OnClick'");
    modify2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'OnClick'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InterCityTripConfirmActivity target = this.target;
    // A second unbind throws rather than running against a cleared binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top_bar_1 = null;
    target.view_top_bar_2 = null;
    target.tv_tag_1 = null;
    target.tv_tag_2 = null;
    target.tv_route_1 = null;
    target.tv_route_2 = null;
    target.tv_time_1 = null;
    target.tv_time_2 = null;
    target.tv_geton_1 = null;
    target.tv_geton_2 = null;
    target.tv_getdown_1 = null;
    target.tv_getdown_2 = null;
    target.ll_passengers_1 = null;
    target.ll_passengers_2 = null;
    target.tv_contacts_name_1 = null;
    target.tv_contacts_phone_1 = null;
    target.tv_contacts_name_2 = null;
    target.tv_contacts_phone_2 = null;
    target.tv_remark_1 = null;
    target.tv_remark_2 = null;
    target.tv_total_price = null;
    target.tv_discount = null;
    target.tv_pay = null;
    target.ll_bottom_layout = null;

    // With the listeners gone, a late click can no longer reach OnClick after the fields are null.
    payView.setOnClickListener(null);
    payView = null;
    modify1View.setOnClickListener(null);
    modify1View = null;
    modify2View.setOnClickListener(null);
    modify2View = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
