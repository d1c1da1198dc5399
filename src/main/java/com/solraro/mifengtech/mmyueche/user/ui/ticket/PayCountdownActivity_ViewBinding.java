/*
 * Connects PayCountdownActivity to its layout: the constructor looks up each bound view by id in a
 * source view, casts it to its field type and assigns it, and also routes clicks on the pay button
 * to the activity's onClick. unbind nulls every field, detaches the pay button listener and drops
 * the activity reference, so it may run once only.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.PayLayout;

public class PayCountdownActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here is how a repeated unbind is detected.
   */
  private PayCountdownActivity target;

  /**
   * The pay button is kept in its own field so unbind can still remove the listener after
   * target.btn_pay is nulled.
   */
  private View btnPayView;

  public PayCountdownActivity_ViewBinding(PayCountdownActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PayCountdownActivity_ViewBinding(final PayCountdownActivity target, View source) {
    this.target = target;

    View view;
    target.tv_route_pay_title_time = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_title_time, "field 'tv_route_pay_title_time'", TextView.class);
    // One lookup serves both the btn_pay field and the click handler; the description names both
    // so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    // castView checks the already found view against Button instead of searching again; a wrong
    // type raises IllegalStateException.
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    btnPayView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a quick double tap usually reaches onClick once and does not start two
    // payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.tv_route_pay_send_time = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_send_time, "field 'tv_route_pay_send_time'", TextView.class);
    target.tv_route_pay_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_order_sn, "field 'tv_route_pay_order_sn'", TextView.class);
    target.tv_route_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_route_pay_amount, "field 'tv_route_pay_amount'", TextView.class);
    target.mStartAddressInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_count_down_start_address_info, "field 'mStartAddressInfoTv'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.layout_route_pay_select_layout, "field 'payLayout'", PayLayout.class);
    target.tv_is_electronic_invoice = Utils.findRequiredViewAsType(source, R.id.tv_is_electronic_invoice, "field 'tv_is_electronic_invoice'", TextView.class);
    target.tv_runtype = Utils.findRequiredViewAsType(source, R.id.tv_runtype, "field 'tv_runtype'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_date_tips = Utils.findRequiredViewAsType(source, R.id.tv_date_tips, "field 'tv_date_tips'", TextView.class);
    target.tv_start_city = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tv_start_city'", TextView.class);
    target.tv_end_city = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tv_end_city'", TextView.class);
    target.ll_runtype = Utils.findRequiredViewAsType(source, R.id.ll_runtype, "field 'll_runtype'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayCountdownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than null the fields again.
    this.target = null;

    target.tv_route_pay_title_time = null;
    target.btn_pay = null;
    target.tv_start = null;
    target.tv_end = null;
    target.tv_route_pay_send_time = null;
    target.tv_route_pay_order_sn = null;
    target.tv_route_pay_amount = null;
    target.mStartAddressInfoTv = null;
    target.payLayout = null;
    target.tv_is_electronic_invoice = null;
    target.tv_runtype = null;
    target.tv_date = null;
    target.tv_date_tips = null;
    target.tv_start_city = null;
    target.tv_end_city = null;
    target.ll_runtype = null;

    // Removing the listener releases the anonymous listener, which holds the activity.
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
